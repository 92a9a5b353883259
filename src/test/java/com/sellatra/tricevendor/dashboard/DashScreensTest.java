/*
 * A smoke test: it opens each activity, calls private methods that build dialogs, binds one order
 * row, and runs a push and the renewal alarm. It fails if any of these throws over a missing view,
 * resource or class. No backend answers: api.url points at a closed port, and a session is stored
 * before each test so that screens behind the login open.
 */
package com.sellatra.tricevendor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.activities.ForgotPwdOtp;
import com.sellatra.tricevendor.activities.LoginActivity;
import com.sellatra.tricevendor.activities.OtpActivity;
import com.sellatra.tricevendor.activities.PrivacyPolicyActivity;
import com.sellatra.tricevendor.activities.SetPinActivity;
import com.sellatra.tricevendor.activities.SupportActivity;
import com.sellatra.tricevendor.activities.TermsAndConditions;
import com.sellatra.tricevendor.alaram.AuthService;
import com.sellatra.tricevendor.notifications.MSGReceiver;
import com.sellatra.tricevendor.notifications.MSGService;
import com.sellatra.tricevendor.restaurant.bean.MenuCardBean;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dash screens, their dialogs and order rows open without a missing view, resource or class. */
@RunWith(RobolectricTestRunner.class)
public class DashScreensTest {

    @Before
    public void session() {
        // No server listens at this address, so the screens' requests fail and only the code that
        // needs no answer runs.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        // Stores the keys of a logged-in vendor, so activities that check for a session stay open.
        TestSession.login("1", "token");
    }

    /**
     * The extras come as key and value pairs: ("uId", "1", "mobile", "9876543210") puts uId=1 and
     * mobile=9876543210.
     */
    private static <T extends AppCompatActivity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // dialogs that open only on a backend answer
    private static void call(Object target, String name, Object... args) throws Exception {
        // getDeclaredMethods lists the class's own methods, private ones included but not
        // inherited ones. The first method whose name and parameter count match is called, in the
        // order the method returns them, which is unspecified.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // An exception thrown by the called method arrives wrapped in
                // InvocationTargetException and fails the test.
                m.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void screensOpen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Opens the PIN sheet directly with "1", without a Login tap or an answer from a backend.
        call(login, "openBottomPinLayout", "1");
        open(ForgotPwdOtp.class, "pin", "pin", "uId", "1", "mobile", "9876543210");
        open(SetPinActivity.class, "pin", "pin", "uId", "1", "mobile", "9876543210");
        open(OtpActivity.class);
        open(SupportActivity.class);
        open(TermsAndConditions.class);
        open(PrivacyPolicyActivity.class);

        NewVendorDashboardActivity dashboard = open(NewVendorDashboardActivity.class);
        call(dashboard, "viewDialog");
        call(dashboard, "viewPanDialog");
        call(dashboard, "loadPhoto", "http://127.0.0.1:1/x.png");
        call(dashboard, "updateDishStatus", "Ready", "1");
        call(dashboard, "getCumulation", "2024-01-01", "d");
        // Runs the drawer handler with the logout item, so its confirmation dialog is built.
        call(dashboard, "onNavigationItemSelected", dashboard.<com.google.android.material.navigation.NavigationView>findViewById(
                com.sellatra.tricevendor.R.id.nav_view).getMenu().findItem(com.sellatra.tricevendor.R.id.nav_logout));

        // a restaurant order card with its dishes
        MenuCardBean order = new MenuCardBean();
        order.setOrderNumber("42");
        order.setStatus("Preparing");
        order.setDeliveryMode("OwnDelivery");
        // Built with dashboard.new because the adapter is an inner class of the activity. The raw
        // cast lets a generic holder be passed back to onBindViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter) dashboard.new TodayRestOrderHeaderAdapter(Collections.singletonList(order));
        FrameLayout parent = new FrameLayout(dashboard);
        // The FrameLayout serves only as the parent for inflating the row; view type 0 is passed.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        // The bound row shows the order number with a "#" prefix, and its order layout is visible.
        assertEquals("#42", ((NewVendorDashboardActivity.TodayRestOrderHeaderHolder) holder).orderNumberText.getText().toString());
        assertEquals(View.VISIBLE, ((NewVendorDashboardActivity.TodayRestOrderHeaderHolder) holder).orderLayout.getVisibility());
    }

    @Test
    public void pushShowsNotificationAndLoginSchedulesRenewal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The ComponentName makes the broadcast explicit, so it reaches MSGReceiver directly.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(context, MSGReceiver.class))
                .putExtra("title", "New Order").putExtra("message", "Order%2042");
        context.sendOrderedBroadcast(push, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // MSGReceiver started MSGService; onHandleIntent is called by reflection so that it runs
        // here on the test thread.
        call(Robolectric.buildService(MSGService.class, service).create().get(), "onHandleIntent", service);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Seeds a refresh token and countDown before AuthService starts; the test checks only that
        // an alarm is then scheduled.
        TestSession.prefs().edit().putString("refresh_token_vendor", "r").putInt("countDown", 3600).commit();
        Robolectric.buildService(AuthService.class).startCommand(0, 1);
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
