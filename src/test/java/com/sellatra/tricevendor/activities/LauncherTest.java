/*
 * Checks where the launcher sends a user. SplashActivity is run through its lifecycle, must
 * finish, and the activity it started is read from its shadow. With no stored session that is
 * LoginActivity; after TestSession.login it is NewVendorDashboardActivity. Each target is then set
 * up from that intent to show it opens. No backend runs.
 */
package com.sellatra.tricevendor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.dashboard.NewVendorDashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher sends a user without a session to the login screen, and one with a session to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void noBackend() {
        // Set before each test, so any request the opened screens make cannot connect to anything.
        System.setProperty("api.url", "http://127.0.0.1:1/");
    }

    private Intent launch() {
        // setup() runs the activity through create, start and resume, which is where the splash
        // picks its next screen and finishes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutSession() {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so it opens with exactly the extras the splash
        // passed.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }

    @Test
    public void opensDashboardWithSession() {
        TestSession.login("1", "token");
        Intent next = launch();
        assertEquals(NewVendorDashboardActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(NewVendorDashboardActivity.class, next).setup();
    }
}
