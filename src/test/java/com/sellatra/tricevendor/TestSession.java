package com.sellatra.tricevendor;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

/** The session that a login leaves in SharedPreferences, for tests that start behind the login. */
public final class TestSession {
    public static final String PREFS = "trice_vendor_0.1";

    private TestSession() {}

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the keys that LoginActivity writes after a successful login. */
    public static SharedPreferences.Editor login(String userId, String accessToken) {
        SharedPreferences.Editor editor = prefs().edit()
                .putString("userId", userId)
                .putString("access_token_vendor", "Bearer " + accessToken)
                .putString("userName", "Vendor")
                .putString("userType", "Vendor")
                .putString("loginStatus", "Yes");
        editor.commit();
        return editor;
    }
}
