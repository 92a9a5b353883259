package com.sellatra.tricevendor.backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the start runner and the job tests do with screens: launch, wait for the backend, read texts, draw. */
public final class Screens {
    private Screens() {}

    /** The launcher activity's intent, found in the manifest through the PackageManager. */
    public static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    /** Builds and shows the activity the intent names (setup(): create, start, resume, visible). */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the launcher and follows the activities it starts while it finishes (a splash that forwards):
     * returns the screen a user sees.
     */
    public static Activity launch(Backend backend) {
        Activity activity = open(launcherIntent());
        settle(backend);
        for (int hops = 0; hops < 5 && activity.isFinishing(); hops++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = open(next);
            settle(backend);
        }
        return activity;
    }

    /**
     * The vendor signed in on a phone that passed its one-time OTP check, launched onto the dashboard; the
     * permission requests the dashboard starts with are dropped from the started activities.
     */
    public static Activity dashboard(Backend backend, String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("triceOTP", Context.MODE_PRIVATE)
                .edit().putString("otpStatus", "yes").commit();
        backend.signIn(userId);
        Activity screen = launch(backend);
        if (!(screen instanceof com.sellatra.tricevendor.dashboard.NewVendorDashboardActivity)) {
            throw new AssertionError("not the dashboard: " + screen.getClass().getName());
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    /** Types into the activity's text field as a user would (setText on the EditText). */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets the main looper run what the tap posted. */
    public static void tap(View view) {
        if (!view.isShown()) {
            throw new AssertionError("a user can't tap a view that isn't shown: " + view);
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the shown view under root whose text is the given one (a dialog's "Ok"). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        }
        tap(view);
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** The view with the id in the row (or card) under root that shows the text: the text's nearest ancestor that holds one. */
    public static View inRow(View root, String text, int id) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        }
        for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            View found = row.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " beside \"" + text + "\"");
    }

    /** The next activity the app started (waiting for the backend's answer up to 10 s), or an AssertionError. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10_000);
        if (next[0] == null) {
            throw new AssertionError("no activity was started");
        }
        return next[0];
    }

    /** The latest dialog that is showing and shows the text (waiting up to 10 s), or an AssertionError. */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        idleUntil(() -> (found[0] = showing(d -> texts(d.getWindow().getDecorView()).contains(text))) != null, 10_000);
        if (found[0] == null) {
            throw new AssertionError("no dialog shows \"" + text + "\"; the latest one shows " + dialogTexts());
        }
        return found[0];
    }

    /** The latest dialog of the type that is showing (waiting up to 10 s), or an AssertionError. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        idleUntil(() -> (found[0] = showing(type::isInstance)) != null, 10_000);
        if (found[0] == null) {
            throw new AssertionError("no " + type.getSimpleName() + " is showing");
        }
        return type.cast(found[0]);
    }

    private static Dialog showing(java.util.function.Predicate<Dialog> wanted) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && wanted.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds (answers from the backend arrive there); false on timeout. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.nanoTime() / 1_000_000 + timeoutMs;
        while (!condition.getAsBoolean() && System.nanoTime() / 1_000_000 < deadline) {
            shadowOf(getMainLooper()).idle();
            pause();
        }
        shadowOf(getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Idles the main looper until the backend has had no new call for a while (at most 10 s). */
    public static void settle(Backend backend) {
        long deadline = System.nanoTime() / 1_000_000 + 10_000;
        int seen = -1;
        long quietSince = 0;
        while (System.nanoTime() / 1_000_000 < deadline) {
            shadowOf(getMainLooper()).idle();
            int calls = backend.data().calls().size();
            long now = System.nanoTime() / 1_000_000;
            if (calls != seen) {
                seen = calls;
                quietSince = now;
            } else if (now - quietSince > 400) {
                break;
            }
            pause();
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits 10 ms, and moves the main looper's (Robolectric's) clock on as much, as a device's clock moves. */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
    }

    /** The texts a user sees in the activity's window: labels, buttons, typed text, "[hint]" of empty fields. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a user sees under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of the dialog on top, or an empty list when none is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() > 0) {
                out.add(shown.toString().trim());
            } else if (text instanceof EditText && text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * A GSM SMS-DELIVER PDU (3GPP TS 23.040) as a phone hands it to SMS_RECEIVED receivers in the "pdus" extra:
     * an alphanumeric sender and a body in the GSM 7-bit default alphabet (plain letters, digits, space, . , -).
     */
    public static byte[] smsPdu(String sender, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00);                              // no SMSC address
        pdu.write(0x04);                              // SMS-DELIVER, no more messages
        byte[] address = septets(sender);
        pdu.write((sender.length() * 7 + 3) / 4);     // address length in semi-octets
        pdu.write(0xD0);                              // alphanumeric, GSM 7-bit
        pdu.write(address, 0, address.length);
        pdu.write(0x00);                              // protocol identifier
        pdu.write(0x00);                              // GSM 7-bit default alphabet
        byte[] stamp = {0x42, 0x20, 0x71, 0x21, 0x03, 0x54, 0x00};   // service centre time stamp
        pdu.write(stamp, 0, stamp.length);
        byte[] text = septets(body);
        pdu.write(body.length());                     // user data length in septets
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    /** Packs 7-bit characters (the GSM default alphabet agrees with ASCII on the ones smsPdu allows). */
    private static byte[] septets(String s) {
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7, c = s.charAt(i) & 0x7F;
            out[bit / 8] |= (byte) (c << (bit % 8));
            if (bit % 8 > 1 && bit / 8 + 1 < out.length) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }

    /**
     * Plays the user's part in the image cropper (stubs/lib) that the activity has just started for result:
     * picks a picture (a solid PNG of the colour, written to the cache), taps "Crop", and hands the cropped
     * image back to the activity. Returns the picture's file.
     */
    public static File cropPicture(Activity host, int color) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        if (request == null || !CropImageActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("the cropper was not started");
        }
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        File png = new File(host.getCacheDir(), "picture-" + Integer.toHexString(color) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        tap(cropper.findViewById(com.sellatra.tricevendor.R.id.stubs_crop_done));
        shadowOf(host).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(getMainLooper()).idle();
        return png;
    }

    /** Draws the view into target/screens/<name>.png (needs @GraphicsMode(NATIVE) to show anything). */
    public static File screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", System.getProperty("user.dir")), "target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
