/*
 * Runs the signed-in dashboard's jobs end to end. Each test starts a Backend, signs user 101 in
 * and launches the app onto NewVendorDashboardActivity. It then taps rows, dialogs and the drawer,
 * and checks the screen against counts and records read from the Backend's data. Rows are found by
 * searching the view tree for a shown TextView (label) and climbing up to the RecyclerView item
 * that holds it (row); own then finds a view inside that item without entering nested lists. The
 * Play update service is replaced by a shadow that returns a FakeAppUpdateManager, reset before
 * each test. Pushes go through MSGReceiver and MSGService to a posted notification, and its
 * content intent shows which screen it opens.
 */
package com.sellatra.tricevendor.dashboard;

import static android.os.Looper.getMainLooper;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.ContactUsActivity;
import com.sellatra.tricevendor.activities.NotificationsActitvity;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.downloadFile.DownloadService;
import com.sellatra.tricevendor.notifications.MSGService;
import com.sellatra.tricevendor.post.ViewPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/**
 * The dashboard jobs (summary, registration and the update prompt, today's restaurant orders, store
 * orders by slot, order summaries and their downloads, notifications, contact/share/marketplace, push) as a
 * signed-in vendor runs them from the dashboard against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DashboardJobsTest.ShadowAppUpdateManagerFactory.class)
public class DashboardJobsTest {

    /** Stands in for Play's update service: the app's AppUpdateManagerFactory.create hands the library's fake. */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Static because the shadowed create is static. It is created on the first call unless a
         * test set it before the launch, which lets that test decide what the app sees; setUp
         * resets it so no state carries over from a previous test.
         */
        static FakeAppUpdateManager manager;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            if (manager == null) {
                manager = new FakeAppUpdateManager(context);
            }
            return manager;
        }
    }

    private Backend backend;
    /**
     * Robolectric's application for the current test; the field is set again for each test
     * instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = Backend.start();
        // Without this reset, a manager left by registrationAndUpdatePrompt, with its pending
        // update, would reach later tests.
        ShadowAppUpdateManagerFactory.manager = null;
    }

    @After
    public void tearDown() {
        backend.release();
    }

    private NewVendorDashboardActivity dashboard() {
        // Gives user 101 a session before the launch, so the launch opens the dashboard and not
        // the login screen.
        backend.signIn("101");
        Activity screen = Screens.launch(backend);
        assertTrue(screen.getClass().getName(), screen instanceof NewVendorDashboardActivity);
        return (NewVendorDashboardActivity) screen;
    }

    private Data data() {
        return backend.data();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).isShown();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    /** The shown text view with the id whose text starts with the given one, under root. */
    private static TextView label(View root, int id, String text) {
        // Returns the first matching TextView in depth-first order, so where two rows start with
        // the same text, the earlier one wins.
        return label(root, v -> v.getId() == id && v.getText().toString().startsWith(text));
    }

    /** The list row (a RecyclerView's item) holding the label with the id and text. */
    private static View row(View root, int id, String text) {
        // One 50 ms frame, so the RecyclerViews lay out their rows before the search.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));   // a frame: the lists lay out their rows
        View v = label(root, id, text);
        if (v == null) {
            throw new AssertionError("no row shows \"" + text + "\": " + texts(root));
        }
        // Climbs until the parent is a RecyclerView; the view returned is that RecyclerView's
        // direct child, the row itself.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private boolean toast(String text) {
        // Polls for up to 10 s, since most toasts appear only after a Backend answer.
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    private JsonObject restaurantOrder(String number) {
        return data().find("restaurantOrders", "orderNumber", number);
    }

    private JsonObject storeItem(String orderId) {
        // The first item in the store order's ordersItems array.
        JsonArray items = data().find("storeOrders", "orderId", orderId).getAsJsonArray("ordersItems");
        return items.get(0).getAsJsonObject();
    }

    /** Taps the dialog's view that shows the text (the app pads some button texts with spaces). */
    private static void tapText(Dialog dialog, String text) {
        // Trims the view's text so that buttons padded with spaces still match. If nothing
        // matches, the dialog's root view is tapped instead.
        View padded = label(dialog.getWindow().getDecorView(), v -> text.equals(v.getText().toString().trim()));
        tap(padded != null ? padded : dialog.getWindow().getDecorView());
    }

    private static TextView label(View root, Predicate<TextView> wanted) {
        // Hidden subtrees are skipped whole, so views in a hidden tab or pane are never matched.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && wanted.test((TextView) root)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = label(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row's own view with the id (not one in a list nested in the row). */
    private static View own(View row, int id) {
        if (row.getId() == id) {
            return row;
        }
        // Does not descend into a RecyclerView, so a dish's view inside an order row is not
        // returned for the order itself.
        if (row instanceof ViewGroup && !(row instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = own(((ViewGroup) row).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String status(View restaurantOrder) {
        return ((TextView) own(restaurantOrder, R.id.ready_status)).getText().toString();
    }

    private static void menu(Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idles so the click's work and any dialog it opens are done before the test continues.
        shadowOf(getMainLooper()).idle();
    }

    /** A user's pull on the page: down, a long drag downwards, up. */
    private void pullToRefresh(SwipeRefreshLayout swipe) {
        // All events share one down time t. Moves go from y=40 to y=1000 in 40 px steps, 25 moves
        // at t+40 to t+1000 ms, and the up comes at t+1100 ms.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        // The drag far exceeds the pull threshold, so the layout should already be refreshing when
        // the finger lifts.
        assertTrue("the pull sets the spinner going", swipe.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never ends; at its end the layout calls its listener
        try {
            // mListener is a private field of SwipeRefreshLayout, so it is read by reflection and
            // called directly.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Screens.settle(backend);
    }

    /** The settled invoices' total as the earnings tile writes it. */
    private String earnings() {
        double total = 0;
        for (JsonObject invoice : data().where("invoices", "_vendorId", "101")) {
            // Only Settled invoices count. Three settled invoices of 100, 200.5 and 0 give 300.5,
            // written "300.5 /-".
            total += "Settled".equals(Json.str(invoice, "status")) ? Json.num(invoice, "netPayableAmount") : 0;
        }
        // "#.##" rounds to two decimals and drops trailing zeros: 430.0 gives "430 /-" and 1200.25
        // gives "1200.25 /-".
        return new DecimalFormat("#.##").format(total) + " /-";
    }

    /**
     * Greeting, counters computed from the records, service tiles, order cards and drawer items as the
     * vendor's services decide; after records change, a pull on the page shows the new state.
     */
    @Test
    public void summary() {
        NewVendorDashboardActivity dash = dashboard();
        assertTrue(texts(dash).toString(), texts(dash).stream().anyMatch(t -> t.matches("Good \\w+ Ravi")));
        assertEquals(earnings(), text(dash, R.id.earn_count));
        // The orders counter adds store orders, matched by _vendorId, to restaurant orders,
        // matched by partnerId.
        int orders = data().where("storeOrders", "_vendorId", "101").size()
                + data().where("restaurantOrders", "partnerId", "101").size();
        assertEquals(String.valueOf(orders), text(dash, R.id.orders_count));
        assertEquals(String.valueOf(data().where("dishes", "partnerId", "101").size()), text(dash, R.id.dishes_count));
        assertEquals(String.valueOf(data().where("posts", "adUserId", "101").size()), text(dash, R.id.ads_count));
        long subscribers = data().where("subscriptions", "_vendorId", "101").stream()
                .filter(s -> "Active".equals(Json.str(s, "status"))).count();
        assertEquals(String.valueOf(subscribers), text(dash, R.id.sub_count));
        List<String> tiles = texts(dash.findViewById(R.id.list_services));
        // The service tiles for the vendor's initial services, in this order.
        assertEquals(List.of("RESTAURANT", "STORE", "SUBSCRIPTIONS", "INVOICES", "USERS", "EVENTS"), tiles);
        assertTrue(shown(dash, R.id.restaurant_orders_card));
        assertTrue(shown(dash, R.id.store_orders_card));
        assertTrue(shown(dash, R.id.dishes_layout));
        NavigationView nav = dash.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_users).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_invoice).isVisible());

        String before = text(dash, R.id.earn_count);
        // Adding a settled invoice changes the total, and stopping every subscription leaves no
        // active subscribers.
        data().add("invoices", Json.obj("invoiceId", "704", "_vendorId", "101", "netPayableAmount", 500.5, "status", "Settled"));
        for (JsonObject s : data().where("subscriptions", "_vendorId", "101")) {
            s.addProperty("status", "Stopped");
        }
        // Replaces the vendor's service list; the assertions below fix which tiles, cards and
        // drawer items remain.
        data().vendor("101").add("_services", Json.tree(List.of("3", "6")));
        pullToRefresh(dash.findViewById(R.id.swipe_refresh_layout));
        // The recomputed total differs from the earlier one, so the equality check that follows
        // proves the tile was refreshed.
        assertNotEquals(before, earnings());
        assertEquals(earnings(), text(dash, R.id.earn_count));
        assertFalse("no subscribers: the tile hides", shown(dash, R.id.sub_layout));
        assertEquals(List.of("STORE", "INVOICES"), texts(dash.findViewById(R.id.list_services)));
        assertFalse(shown(dash, R.id.restaurant_orders_card));
        assertFalse(shown(dash, R.id.dishes_layout));
        assertTrue(shown(dash, R.id.store_orders_card));
        assertFalse(nav.getMenu().findItem(R.id.nav_users).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_invoice).isVisible());
    }

    /**
     * The dashboard registers the push id, the app version and the device; the drawer shows the version;
     * Play's update service (the library's fake here) has an update: the non-cancellable prompt starts the flow.
     */
    @Test
    public void registrationAndUpdatePrompt() {
        // The push id is stored before the dashboard opens, so registration sends it as the
        // device's regids.
        app.getSharedPreferences("FCM", Context.MODE_PRIVATE).edit().putString("fcmRegId", "fcm-token-7").commit();
        ShadowAppUpdateManagerFactory.manager = new FakeAppUpdateManager(app);
        // Sets an IMMEDIATE update with version code 50 before the launch, so the dashboard's
        // update check finds it.
        ShadowAppUpdateManagerFactory.manager.setUpdateAvailable(50, AppUpdateType.IMMEDIATE);
        NewVendorDashboardActivity dash = dashboard();

        JsonObject device = data().find("deviceRegistrations", "userId", "101");
        assertEquals("fcm-token-7", Json.str(device, "regids"));
        assertEquals("Android", Json.str(device, "signUpFrom"));
        assertEquals("4.8", Json.str(data().vendor("101"), "_appVersion"));
        assertEquals("Vendor", Json.str(data().find("deviceInfo", "userId", "101"), "userType"));
        NavigationView nav = dash.findViewById(R.id.nav_view);
        View version = nav.getMenu().findItem(R.id.nav_log_version).getActionView();
        assertEquals("- Version 4.8", ((TextView) version.findViewById(R.id.version_no)).getText().toString());

        Dialog prompt = dialog("New update is now available on play store. Please update now.\nThanks!");
        // The prompt cannot be dismissed with back or an outside tap; Update is the only way out.
        assertFalse(shadowOf(prompt).isCancelable());
        tapText(prompt, "Update");
        assertTrue(ShadowAppUpdateManagerFactory.manager.isImmediateFlowVisible());
    }

    /**
     * A preparing order is made ready (READY? / "Out for delivery?"), then delivered against the OTP the
     * customer gives (a wrong one is refused); a ready pickup order is delivered with its own OTP.
     */
    @Test
    public void todaysRestaurantOrdersReadyAndDeliver() {
        NewVendorDashboardActivity dash = dashboard();
        View list = dash.findViewById(R.id.restaurant_orders_recycler);
        // Today's orders are those whose servingDate equals Data.date(0).
        long todays = data().where("restaurantOrders", "partnerId", "101").stream()
                .filter(o -> Data.date(0).equals(Json.str(o, "servingDate"))).count();
        assertEquals(String.valueOf(todays), text(dash, R.id.today_rest_orders_cnt));
        View order = row(list, R.id.order_number, "#3001");
        assertEquals("Out for delivery?", status(order));
        // The tap goes to the status card, not to its text; own keeps the search inside this
        // order's row.
        tap(own(order, R.id.ready_status_card));
        tapText(dialog("Confirm order ready?"), "YES");
        assertTrue(toast("Order status updated"));
        assertEquals("Ready", Json.str(restaurantOrder("3001"), "status"));
        // The list reloads, and the row is looked up again because the old row view may have been
        // rebound.
        Screens.settle(backend);

        order = row(list, R.id.order_number, "#3001");
        assertEquals("DELIVER?", status(order));
        tap(own(order, R.id.ready_status_card));
        Dialog otp = dialog("OTP");
        String right = Json.str(restaurantOrder("3001"), "orderOtp");
        ((EditText) otp.findViewById(R.id.pin_number)).setText(right.equals("0000") ? "1111" : "0000");
        tapText(otp, "OK");
        // The wrong OTP is refused, the order stays Ready and the dialog stays open for another
        // try.
        assertTrue(toast("Something went wrong"));
        assertEquals("Ready", Json.str(restaurantOrder("3001"), "status"));
        ((EditText) otp.findViewById(R.id.pin_number)).setText(right);
        tapText(otp, "OK");
        // With the right OTP the dialog closes, and the Backend marks the order Delivered.
        assertTrue(idleUntil(() -> !otp.isShowing(), 10_000));
        assertEquals("Delivered", Json.str(restaurantOrder("3001"), "status"));
        Screens.settle(backend);
        assertEquals("DELIVERED", status(row(list, R.id.order_number, "#3001")));

        // Order 3002 is a ready pickup order: its card asks "Confirm delivery?" and needs no OTP
        // dialog.
        tap(own(row(list, R.id.order_number, "#3002"), R.id.ready_status_card));
        tapText(dialog("Confirm delivery?"), "YES");
        assertTrue(idleUntil(() -> "Delivered".equals(Json.str(restaurantOrder("3002"), "status")), 10_000));
        Screens.settle(backend);
        assertEquals("DELIVERED", status(row(list, R.id.order_number, "#3002")));
    }

    /** CANCEL on a restaurant order cancels the dishes checked, with the reason picked. */
    @Test
    public void todaysRestaurantOrderCancel() {
        NewVendorDashboardActivity dash = dashboard();
        View order = row(dash.findViewById(R.id.restaurant_orders_recycler), R.id.order_number, "#3003");
        View dish = row(order, R.id.name, "Chicken Chettinad");
        // Ticks one dish inside the order; the dish is found with row inside the order's own row.
        tap(dish.findViewById(R.id.checked_item));
        tap(own(order, R.id.cancel_order));
        Dialog reasons = dialog("Reason for cancel");
        tapText(reasons, "Store closed for the day");
        tapText(reasons, "YES");
        assertTrue(toast("Order status updated"));

        // The checked dish is the second entry of menuDishes. It alone is Cancelled, with the
        // reason's code, while the order stays Preparing.
        JsonObject cancelled = restaurantOrder("3003").getAsJsonArray("menuDishes").get(1).getAsJsonObject();
        assertEquals("Cancelled", Json.str(cancelled, "status"));
        assertEquals("1202", Json.str(cancelled, "_refundReason"));
        assertEquals("Preparing", Json.str(restaurantOrder("3003"), "status"));
        Screens.settle(backend);
        dish = row(row(dash.findViewById(R.id.restaurant_orders_recycler), R.id.order_number, "#3003"), R.id.name, "Chicken Chettinad");
        // After the reload, the cancelled dish shows "Cancelled" in place of its price.
        assertEquals("Cancelled", ((TextView) dish.findViewById(R.id.tot_price)).getText().toString());
    }

    /**
     * The Today and Upcoming tabs with their counts, slots, orders and items; CANCEL on a store order
     * cancels the checked item with the reason picked, and the list reloads; in a two-item order only the ticked item.
     */
    @Test
    public void storeOrdersBySlotAndCancel() {
        NewVendorDashboardActivity dash = dashboard();
        String today = Data.date(0);
        long todays = data().where("storeOrders", "_vendorId", "101").stream().filter(o -> today.equals(Json.str(o, "orderDate"))).count();
        // Upcoming orders are those whose orderDate sorts after today's date string.
        long later = data().where("storeOrders", "_vendorId", "101").stream().filter(o -> today.compareTo(Json.str(o, "orderDate")) < 0).count();
        assertEquals(String.valueOf(todays), text(dash, R.id.today_store_orders_cnt));
        assertEquals(String.valueOf(later), text(dash, R.id.up_store_orders_cnt));
        View todayList = dash.findViewById(R.id.store_orders_recycler);
        List<String> shownToday = texts(todayList);
        assertTrue(shownToday.toString(), shownToday.containsAll(List.of("7 AM - 9 AM", "ORDER ID# : 2001 (North)", "Banana Chips", "Murukku")));

        // The Upcoming tab loads its own list and hides today's list.
        tap(dash.findViewById(R.id.store_upcoming_orders_layout));
        Screens.settle(backend);
        List<String> upcoming = texts(dash.findViewById(R.id.store_orders_up_recycler));
        assertTrue(upcoming.toString(), upcoming.containsAll(List.of("5 PM - 7 PM", "ORDER ID# : 2003 (North)", "Ragi Flour")));
        assertFalse(shown(dash, R.id.store_orders_recycler));

        tap(dash.findViewById(R.id.store_today_orders_layout));
        Screens.settle(backend);
        View order = row(dash.findViewById(R.id.store_orders_recycler), R.id.order_id, "ORDER ID# : 2001");
        tap(order.findViewById(R.id.item_check));
        tap(own(order, R.id.cancel_order));
        Dialog reasons = dialog("Reason for cancel");
        tapText(reasons, "Item out of stock");
        tapText(reasons, "YES");
        assertTrue(idleUntil(() -> "Cancelled".equals(Json.str(storeItem("2001"), "status")), 10_000));
        assertEquals("1201", Json.str(storeItem("2001"), "_refundReason"));
        // The order's only item was cancelled, so the whole order's deliveryStatus becomes
        // Cancelled.
        assertEquals("Cancelled", Json.str(data().find("storeOrders", "orderId", "2001"), "deliveryStatus"));
        Screens.settle(backend);
        order = row(dash.findViewById(R.id.store_orders_recycler), R.id.order_id, "ORDER ID# : 2001");
        assertEquals("CANCELLED", ((TextView) order.findViewById(R.id.item_order_amt)).getText().toString());
        // A cancelled order shows CANCELLED in place of its amount and no longer offers Cancel.
        assertFalse(own(order, R.id.cancel_order).isShown());

        order = row(dash.findViewById(R.id.store_orders_recycler), R.id.order_id, "ORDER ID# : 2002");
        // In the two-item order 2002, only Mango Pickle is ticked.
        tap(row(order, R.id.name, "Mango Pickle").findViewById(R.id.item_check));
        tap(own(order, R.id.cancel_order));
        reasons = dialog("Reason for cancel");
        tapText(reasons, "Item out of stock");
        tapText(reasons, "YES");
        JsonArray items = data().find("storeOrders", "orderId", "2002").getAsJsonArray("ordersItems");
        assertTrue(idleUntil(() -> "Cancelled".equals(Json.str(items.get(0).getAsJsonObject(), "status")), 10_000));
        Screens.settle(backend);
        // The unticked item stays PENDING, and so does the order's deliveryStatus.
        assertEquals("only the ticked line", "PENDING", Json.str(items.get(1).getAsJsonObject(), "status"));
        assertEquals("Pending", Json.str(data().find("storeOrders", "orderId", "2002"), "deliveryStatus"));
        order = row(dash.findViewById(R.id.store_orders_recycler), R.id.order_id, "ORDER ID# : 2002");
        assertEquals("CANCELLED", ((TextView) row(order, R.id.name, "Mango Pickle").findViewById(R.id.item_order_amt)).getText().toString());
        assertEquals("PENDING", ((TextView) row(order, R.id.name, "Murukku").findViewById(R.id.item_order_amt)).getText().toString());
    }

    /** An item ticked, then unticked while a pull to refresh (which clears the ticks) reloads the list. */
    @Test
    public void storeItemUntickedDuringRefresh() throws Exception {
        NewVendorDashboardActivity dash = dashboard();
        View check = row(dash.findViewById(R.id.store_orders_recycler), R.id.order_id, "ORDER ID# : 2001").findViewById(R.id.item_check);
        tap(check);
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");   // what a pull to refresh calls
        // The listener is called directly to start a reload without waiting for the spinner
        // animation.
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(dash.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // The second tap clears the tick while the reload is still in flight; after settling, no
        // item is ticked, so Cancel warns.
        tap(check);   // before the reload arrives
        Screens.settle(backend);
        tap(own(row(dash.findViewById(R.id.store_orders_recycler), R.id.order_id, "ORDER ID# : 2001"), R.id.cancel_order));
        assertTrue(toast("Please select atleast one item."));
    }

    /** Runs the DownloadService the dialog started; returns the file it saved in Downloads. */
    private File download(String name) throws Exception {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Clears earlier toasts, so the wait below matches only the toast of this download.
        ShadowToast.reset();
        // Runs the service's intent synchronously on this thread.
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertTrue(toast("File downloaded in Downloads folder"));
        assertTrue(file.getPath(), file.exists());
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer intent points at the saved file: its data path ends with the file name.
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith("/" + name));
        return file;
    }

    /**
     * "Summary" and "Order summary" show the day's orders grouped by store; Download saves the
     * spreadsheet the backend computed (tab-separated) in Downloads and opens it.
     */
    @Test
    public void orderSummariesAndDownloads() throws Exception {
        // A temporary directory serves as external storage, and its Download folder is created
        // before the dashboard writes there.
        Path storage = Files.createTempDirectory("sdcard");   // the device's shared storage, with its Download folder
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // Granted before the dashboard opens; errors() omits this, and then no download starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewVendorDashboardActivity dash = dashboard();
        tap(dash.findViewById(R.id.cumulation));
        Dialog summary = dialog("Summary");
        List<String> rows = texts(summary.getWindow().getDecorView());
        // The Summary dialog groups the day's store order lines; quantity and unit share one text,
        // and the price is shown with the rupee sign.
        assertTrue(rows.toString(), rows.containsAll(List.of("Ravi's Pantry", "Banana Chips", "2 250 g", "\u20B9 90", "Mango Pickle")));
        tapText(summary, "Download");
        String sheet = new String(Files.readAllBytes(download("Ravi's Pantry 101 Summary.xls").toPath()), StandardCharsets.UTF_8);
        assertTrue(sheet, sheet.startsWith("Store\tProduct\tQuantity\tUnit\tPrice\tAmount\n"));
        assertTrue(sheet, sheet.contains("Ravi's Pantry\tBanana Chips\t2\t250 g\t90\t180\n"));
        // The sheet's last line holds the total in the Amount column: 180 + 180 + 70 = 430.
        assertTrue(sheet, sheet.endsWith("Total\t\t\t\t\t430\n"));   // 180 + 180 + 70
        assertEquals("computed by the stand-in", 200, data().calls("downloadOrderSummary").get(0).status);
        summary.dismiss();

        tap(dash.findViewById(R.id.order_summary));
        Dialog orders = dialog("Today Order Summary");
        rows = texts(orders.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.containsAll(List.of("# 20011", "(North)", "Banana Chips 250 g", "Lake View")));
        tapText(orders, "Download");
        sheet = new String(Files.readAllBytes(download("101 Today OrderSummary.xls").toPath()), StandardCharsets.UTF_8);
        // One tab-separated line for each order item: number, store, area, place, product,
        // quantity, unit, price, amount and status.
        assertTrue(sheet, sheet.contains("20021\tRavi's Pantry\tNorth\tLake View\tMango Pickle\t1\t500 g\t180\t180\tPENDING\n"));
        assertTrue(sheet, sheet.endsWith("\t430\n"));
    }

    /** The bell opens the notifications the backend holds for the vendor, newest first. */
    @Test
    public void notifications() {
        NewVendorDashboardActivity dash = dashboard();
        tap(dash.findViewById(R.id.notification_bell_layout));
        Intent next = started();
        assertEquals(NotificationsActitvity.class.getName(), next.getComponent().getClassName());
        Activity screen = Screens.open(next);
        Screens.settle(backend);
        // Three seconds of idling let the loading skeleton give way to the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));   // the skeleton gives way to the list
        List<String> shown = texts(screen.findViewById(R.id.notifications_recyclerview));
        assertTrue(shown.toString(), shown.containsAll(List.of("New Order", "Order 2002 placed for today 7 AM - 9 AM",
                Data.date(0), "Payment settled", "INV-2024-0702 paid to your account")));
        // Newest first: the first notification's title comes before the second's.
        assertTrue("newest first", shown.indexOf("New Order") < shown.indexOf("Payment settled"));
        assertFalse("another vendor's", shown.contains("Welcome"));
    }

    /** Contact Us (dialer, email), Share App (the chooser), Marketplace App (the app, else its store page). */
    @Test
    public void contactShareAndMarketplace() {
        NewVendorDashboardActivity dash = dashboard();
        menu(dash, R.id.nav_contact);
        Intent next = started();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        Activity contact = Screens.open(next);
        Screens.settle(backend);
        // The contact screen fills its fields from the Backend's answer, hence the settle above.
        assertEquals("18001234567", text(contact, R.id.contact_mobile));
        assertEquals("12 MG Road, Bengaluru 560001", text(contact, R.id.contact_address));
        tap(contact.findViewById(R.id.contact_mobile));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getDataString());
        tap(contact.findViewById(R.id.contact_mail));
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@vendorportal.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        menu(dash, R.id.nav_share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share opens a chooser around a text intent whose text links to this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please download and install it :"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + app.getPackageName()));

        menu(dash, R.id.nav_market);
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.sellatra.foodpotsnew"));
        // Without the marketplace app installed, the drawer item opens the app's store page and
        // shows a toast.
        assertTrue(toast("App not installed"));

        ComponentName main = new ComponentName("com.sellatra.foodpotsnew", "com.sellatra.foodpotsnew.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for that package makes the same drawer item start the
        // app itself.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        menu(dash, R.id.nav_market);
        assertEquals(main, started().getComponent());
    }

    /** A push as Play services hands it over: the manifest's RECEIVE broadcast to MSGReceiver, which starts MSGService. */
    private Notification push(String... extras) {
        // The category is this app's package, as on a push the platform delivers; extras are key
        // and value pairs.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so get(0) below returns this push's notification.
        manager.cancelAll();
        app.sendBroadcast(push);
        shadowOf(getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MSGService.class.getName(), service.getComponent().getClassName());
        // Runs MSGService's work on this thread; the poll below still allows for any part that
        // finishes later.
        Robolectric.buildIntentService(MSGService.class, service).create().handleIntent();
        assertTrue("a notification is posted", idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10_000));
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static Intent opens(Notification n) {
        // The notification opens the last of its PendingIntent's saved intents, so that one names
        // the screen.
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    /**
     * "New Order" rings with the order sound, "New Comment" opens the post, an image push opens the
     * notifications, any other push opens the dashboard.
     */
    @Test
    public void pushNotifications() {
        backend.signIn("101");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification order = push("title", "New Order", "message", "Order 2004 placed");
        assertEquals("Order 2004 placed", String.valueOf(order.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // A "New Order" push goes to a channel whose sound is the app's raw notification resource;
        // other titles use other_sound.
        assertEquals("android.resource://" + app.getPackageName() + "/raw/notification",
                String.valueOf(manager.getNotificationChannel(order.getChannelId()).getSound()));
        assertEquals(NewVendorDashboardActivity.class.getName(), opens(order).getComponent().getClassName());

        Notification other = push("title", "Payment settled", "message", "INV-2024-0703 paid");
        assertEquals(NewVendorDashboardActivity.class.getName(), opens(other).getComponent().getClassName());
        assertEquals("android.resource://" + app.getPackageName() + "/raw/other_sound",
                String.valueOf(manager.getNotificationChannel(other.getChannelId()).getSound()));

        Notification comment = push("title", "New Comment", "message", "Nice chips!", "messageType", "AdComment", "messageFrom", "901");
        Intent post = opens(comment);
        assertEquals(ViewPostActivity.class.getName(), post.getComponent().getClassName());
        // A comment push opens ViewPostActivity, with messageFrom passed as the addId extra.
        assertEquals("901", post.getStringExtra("addId"));

        // Serves a PNG from the Backend and passes its reference as the push's image extra.
        String image = data().storeFile("offer.png", png(), "image/png");
        Notification picture = push("title", "Festival offer", "message", "Flat 10%25 off", "image", image);
        // The message is URL-decoded: "%25" becomes "%".
        assertEquals("Flat 10% off", String.valueOf(picture.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(NotificationsActitvity.class.getName(), opens(picture).getComponent().getClassName());
    }

    /** An image push shows the image it names. */
    @Test
    public void imagePushShowsItsImage() {
        backend.signIn("101");
        Notification picture = push("title", "Festival offer", "message", "Flat 10%25 off", "image", data().storeFile("offer.png", png(), "image/png"));
        assertNotNull(picture.getLargeIcon());
    }

    private static byte[] png() {
        // A 4x4 bitmap, just large enough to compress into a valid PNG.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The errors the dashboard checks: CANCEL with nothing checked, no reason, the reason that needs a comment;
     * READY on an order that has moved on meanwhile; Download without the storage permission; a vendor with no
     * notifications.
     */
    @Test
    public void errors() {
        NewVendorDashboardActivity dash = dashboard();
        View order = row(dash.findViewById(R.id.store_orders_recycler), R.id.order_id, "ORDER ID# : 2001");
        tap(own(order, R.id.cancel_order));
        // Cancel with nothing ticked only shows a toast.
        assertTrue(toast("Please select atleast one item."));
        tap(order.findViewById(R.id.item_check));
        tap(own(order, R.id.cancel_order));
        Dialog reasons = dialog("Reason for cancel");
        tapText(reasons, "YES");
        assertTrue(toast("Please Select Reason"));
        // "Other (please comment)" requires a comment, and no cancel call reaches the Backend
        // until one is entered.
        tapText(reasons, "Other (please comment)");
        tapText(reasons, "YES");
        assertTrue(toast("Please enter Comment"));
        assertTrue(data().calls("cancelStoreOrder").isEmpty());
        ((EditText) reasons.findViewById(R.id.cancel_comment_txt)).setText("Customer asked by phone");
        tapText(reasons, "YES");
        assertTrue(idleUntil(() -> "Cancelled".equals(Json.str(storeItem("2001"), "status")), 10_000));
        // The comment is stored as the item's _refundComment.
        assertEquals("Customer asked by phone", Json.str(storeItem("2001"), "_refundComment"));

        View food = row(dash.findViewById(R.id.restaurant_orders_recycler), R.id.order_number, "#3001");
        // The record changes after the row was drawn, so the row still offers READY when it is
        // tapped.
        restaurantOrder("3001").addProperty("status", "Cancelled");   // cancelled by the customer meanwhile
        tap(own(food, R.id.ready_status_card));
        tapText(dialog("Confirm order ready?"), "YES");
        assertTrue(toast("Please try after sometime"));
        Screens.settle(backend);
        // The refused READY is followed by a reload that shows the order as CANCELLED.
        assertEquals("CANCELLED", status(row(dash.findViewById(R.id.restaurant_orders_recycler), R.id.order_number, "#3001")));

        tap(dash.findViewById(R.id.cumulation));
        tapText(dialog("Summary"), "Download");
        // This test grants no storage permission, so Download starts no service.
        assertNull("no download without the storage permission", shadowOf(app).getNextStartedService());

        // Switches the session to vendor 103, who has no notifications, and opens the screen
        // directly.
        backend.signIn("103");
        Activity empty = Screens.open(new Intent(app, NotificationsActitvity.class));
        Screens.settle(backend);
        assertTrue(shown(empty, R.id.dont_have_orders));
        // With no notifications, the empty-state view shows and the list stays hidden.
        assertFalse(shown(empty, R.id.notifications_recyclerview));
    }
}
