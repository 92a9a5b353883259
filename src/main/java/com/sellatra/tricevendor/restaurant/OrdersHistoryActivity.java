/*
 * A plain screen that only inflates the orders history layout, with no data loading or listeners
 * of its own.
 */
package com.sellatra.tricevendor.restaurant;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sellatra.tricevendor.R;

public class OrdersHistoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_history);
    }
}
