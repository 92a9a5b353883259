/*
 * Screen that shows the subscription form layout; it adds no logic beyond setting the content
 * view.
 */
package com.sellatra.tricevendor.services;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sellatra.tricevendor.R;

public class SubscriptionFormActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_form);
    }
}
