package com.sellatra.tricevendor.store;

import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The store jobs (jobs.md §3 D, 26-36) as a signed-in vendor runs them from the dashboard's store tile,
 * against the stand-in backend: what the vendor sees, and what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.release();
    }

    /** Signs Ravi in, opens the dashboard and taps its store tile: the screen the tile starts. */
    private Activity storeTile() {
        backend.signIn("101");
        Activity dashboard = Screens.launch(backend);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the dashboard started on its own (settings pages)
        }
        tap(clickable(find(dashboard.getWindow().getDecorView(), "STORE")));
        return next();
    }

    /** Opens the next screen of the app that was started (skipping system pages such as location settings). */
    private Activity next() {
        Intent intent = started();
        while (intent.getComponent() == null) {
            intent = started();
        }
        Activity next = Screens.open(intent);
        Screens.settle(backend);
        return next;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void noErrors() {
        for (Data.Call call : backend.data().calls()) {
            assertEquals(call.toString(), 200, call.status);
        }
    }

    /** Job 26: the store tile opens the store front: header, timings, address, approval, the service cards. */
    @Test
    public void myStoreFront() {
        Activity store = storeTile();
        assertEquals(StoresActivity.class, store.getClass());
        List<String> seen = texts(store);
        assertTrue(seen.toString(), seen.contains("Ravi's Pantry"));
        assertTrue(seen.toString(), seen.contains("APPROVED"));
        assertTrue(seen.toString(), seen.contains("Green Meadows"));
        assertTrue(seen.toString(), seen.contains("Store"));
        assertTrue(seen.toString(), seen.contains("Fresh Cuts"));
        noErrors();
    }
}
