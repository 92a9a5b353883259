package com.sellatra.tricevendor.backend;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The start command, {@code mvn -B -ntp test -Dtest=StartApp}: starts the stand-in backend with its seed data,
 * launches the manifest's launcher activity under Robolectric (following a splash to the screen it opens),
 * idles the main looper until the backend's answers are in, prints the screen's visible texts and writes
 * target/screens/<Activity>.png (and <Activity>-dialog.png when a dialog is up).
 * {@code -Dstart.as=<userId>} starts with that vendor signed in (a session the backend knows). Backend.start() also
 * starts the STOMP stand-in of the posts' live counts and points ws.url at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            String as = System.getProperty("start.as");
            if (as != null && !as.isEmpty()) {
                backend.signIn(as);
            }
            System.out.println("Stand-in backend at " + backend.url() + " (seed data " + Data.SEED_FILE + ")");
            System.out.println("STOMP stand-in (live post counts) at " + System.getProperty("ws.url"));
            Activity activity = Screens.launch(backend);
            String name = activity.getClass().getSimpleName();
            print("Screen " + activity.getClass().getName(), Screens.texts(activity));
            File png = Screens.screenshot(activity.getWindow().getDecorView(), name);
            System.out.println("Screenshot " + png);
            List<String> dialog = Screens.dialogTexts();
            if (!dialog.isEmpty()) {
                print("Dialog", dialog);
                View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                System.out.println("Screenshot " + Screens.screenshot(decor, name + "-dialog"));
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("Backend calls: " + backend.data().calls());
        } finally {
            backend.release();
        }
    }

    private static void print(String title, List<String> texts) {
        System.out.println(title + ":");
        for (String text : texts) {
            System.out.println("  " + text.replace("\n", "\n  "));
        }
    }
}
