/*
 * Chooses the first screen from the stored LANDING_STATUS preference and finishes itself, so Back
 * from that screen does not return here.
 */
package com.sellatra.tricevendor.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sellatra.tricevendor.dashboard.NewVendorDashboardActivity;
import com.sellatra.tricevendor.utils.Constants;

/**
 * The launcher: the dashboard when a login has left loginStatus "Yes", the login screen otherwise.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is null when never set, and equalsIgnoreCase returns false for null, so a
        // fresh install goes to LoginActivity. Because matching ignores case, "yes" also opens the
        // dashboard.
        String loginStatus = getSharedPreferences(Constants.SHARED_PREF_KEY, MODE_PRIVATE)
                .getString(Constants.LANDING_STATUS, null);
        startActivity(new Intent(this, "Yes".equalsIgnoreCase(loginStatus)
                ? NewVendorDashboardActivity.class : LoginActivity.class));
        finish();
    }
}
