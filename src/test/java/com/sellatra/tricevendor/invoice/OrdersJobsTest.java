/*
 * Runs the vendor's order, feedback, delivery-user and invoice screens under Robolectric as user
 * 101, each test starting from the dashboard with a fresh backend. Navigation goes through the
 * next and fromDrawer helpers, which assert which activity a tap or drawer item started, open it,
 * and settle the backend so the loads have been answered before texts are read. Reads of backend
 * records are made while holding the lock on backend.data(), and one test holds that lock on
 * purpose to keep the backend from answering while the vendor moves on. Offline cases release the
 * backend and point api.url at a closed local port, then wait for the screen's failure toast. The
 * PDF test also sets up external storage in a temporary directory and runs DownloadService
 * directly.
 */
package com.sellatra.tricevendor.invoice;

import static android.os.Looper.getMainLooper;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.settle;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static com.sellatra.tricevendor.backend.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.dashboard.AddDropPointUserActivity;
import com.sellatra.tricevendor.dashboard.DropPointUsersActivity;
import com.sellatra.tricevendor.dashboard.OrderFeedbacksActivity;
import com.sellatra.tricevendor.dashboard.SearchOrderActivity;
import com.sellatra.tricevendor.dashboard.TotalOrdersActivity;
import com.sellatra.tricevendor.downloadFile.DownloadService;
import com.sellatra.tricevendor.restaurant.RestaurantMenuActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The order, feedback, delivery-user and invoice jobs as a signed-in vendor
 * runs them from the dashboard, against the stand-in backend: what the vendor sees, and what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    /**
     * Created fresh by setUp for each test and released by tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.release();
    }

    private Activity dashboard() {
        // The dashboard opened for signed-in user 101; every test starts here.
        return Screens.dashboard(backend, "101");
    }

    /** Taps the view on screen, then opens the activity it started (and lets the backend answer). */
    private Activity next(View tapped, Class<? extends Activity> expected) {
        tap(tapped);
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Screens.open(intent);
        settle(backend);
        return screen;
    }

    private Activity fromDrawer(Activity dashboard, int item, Class<? extends Activity> expected) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Screens.open(intent);
        settle(backend);
        return screen;
    }

    private static View root(Dialog dialog) {
        // The dialog's whole view tree, which tap, texts and inRow search by text.
        return dialog.getWindow().getDecorView();
    }

    private static void toast(String text) {
        // Polls for up to ten seconds until the latest toast equals the text, so an earlier toast
        // with the same text does not count; on failure the message shows what the latest toast
        // was.
        assertTrue("toast \"" + text + "\", latest: " + ShadowToast.getTextOfLatestToast(),
                idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    private static void pickDate(Activity screen, int field, LocalDate date) {
        tap(screen.findViewById(field));
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        // LocalDate months run 1 to 12 and the picker's 0 to 11, so 15 March becomes
        // updateDate(year, 2, 15); idling afterwards lets the screen's date listener run.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private JsonObject record(String list, String key, String value) {
        // Reads under the lock on backend.data(), so a lookup never runs while the backend is
        // answering a call; holding this lock is also what stalls answers in
        // pendingInvoicesLeftOrOffline.
        synchronized (backend.data()) {
            return backend.data().find(list, key, value);
        }
    }

    // ---- the order search ----

    /**
     * The dashboard's order search; cluster North, community Lake View, "pickle"; the slot's "check all",
     * a reason, YES: "Selected items deleted", and the search shows the item CANCELLED.
     */
    @Test
    public void searchOrdersAndCancelItems() {
        Activity search = next(dashboard().findViewById(R.id.search_order), SearchOrderActivity.class);
        assertEquals("All", ((TextView) search.findViewById(R.id.cluster_search)).getText().toString());
        // Opening the search loads the community list exactly once.
        assertEquals(1, backend.data().calls("getAppartementList").size());

        tap(search.findViewById(R.id.cluster_search));
        tap(Screens.inRow(root(dialog(BottomSheetDialog.class)), "North", R.id.community_card));
        settle(backend);
        // Picking the North cluster sends getCommunities, and the first such call must have been
        // answered with status 200.
        assertEquals(200, backend.data().calls("getCommunities").get(0).status);
        tap(search.findViewById(R.id.com_search));
        Dialog communities = dialog("COMMUNITIES");
        assertTrue(texts(root(communities)).containsAll(List.of("Green Meadows", "Lake View")));
        assertFalse("Palm Grove is in the East cluster", texts(root(communities)).contains("Palm Grove"));
        tap(Screens.inRow(root(communities), "Lake View", R.id.community_card));

        type(search, R.id.search_view, "pickle");
        tap(search.findViewById(R.id.search_btn));
        settle(backend);
        List<String> found = texts(search);
        assertTrue(found.toString(), found.containsAll(List.of("PICKLE", "Mango Pickle", "# 20021", "PENDING", "# 19813", "DELIVERED")));
        // The search is limited to Lake View and to "pickle", so Murukku lines and order 19803
        // must not appear.
        assertFalse("only the pickle lines of Lake View", found.contains("Murukku") || found.contains("# 19803"));

        tap(search.findViewById(R.id.slot_check_all));
        tap(search.findViewById(R.id.slot_cancel_order));
        Dialog reason = dialog("Reason for cancel");
        tap(root(reason), "Item out of stock");
        tap(reason.findViewById(R.id.custom_dialog_positive));
        // The toast is awaited before settle, because it comes from the cancel call's answer.
        toast("Selected items deleted");
        settle(backend);
        assertTrue(texts(search).toString(), texts(search).contains("CANCELLED"));
        // Order 2002 holds both lines: only the first, the pickle that was searched and ticked, is
        // cancelled, and the Murukku line stays PENDING.
        JsonArray items = record("storeOrders", "orderId", "2002").getAsJsonArray("ordersItems");
        assertEquals("CANCELLED", Json.str(items.get(0).getAsJsonObject(), "status").toUpperCase());
        assertEquals("the order's Murukku was not in the search", "PENDING", Json.str(items.get(1).getAsJsonObject(), "status"));
    }

    /**
     * The order search's errors: a key shorter than 3 characters searches without one (every order, by order id); the
     * cancel button with nothing ticked; YES without a reason; the reason that needs a comment without one.
     */
    @Test
    public void searchErrors() {
        Activity search = next(dashboard().findViewById(R.id.search_order), SearchOrderActivity.class);
        // Two characters are below the three-character minimum, so the search runs without a key
        // and groups by order id with no key header.
        type(search, R.id.search_view, "pi");
        tap(search.findViewById(R.id.search_btn));
        settle(backend);
        List<String> all = texts(search);
        assertTrue(all.toString(), all.containsAll(List.of("ORDER ID# : 2001", "ORDER ID# : 2003", "ORDER ID# : 1980")));
        assertFalse("no key, no group header", all.contains("PI"));

        tap(search.findViewById(R.id.slot_cancel_order));
        toast("Please select atleast one item.");

        tap(search.findViewById(R.id.slot_check_all));
        tap(search.findViewById(R.id.slot_cancel_order));
        Dialog reason = dialog("Reason for cancel");
        tap(reason.findViewById(R.id.custom_dialog_positive));
        toast("Please Select Reason");
        tap(root(reason), "Other (please comment)");
        tap(reason.findViewById(R.id.custom_dialog_positive));
        toast("Please enter Comment");
        assertTrue(reason.isShowing());
        // None of the refusals reached the backend: the reason dialog stays open and no cancel
        // call was made.
        assertTrue(backend.data().calls("cancelStoreOrder").isEmpty());
    }

    // ---- the order history ----

    /**
     * The Orders counter opens the order history of the last month, a chip per store, the first store's
     * lines ten at a time; a later start date narrows it, and the other store's chip shows its lines.
     */
    @Test
    public void orderHistory() {
        Activity history = next(dashboard().findViewById(R.id.orders_layout), TotalOrdersActivity.class);
        assertTrue(texts(history).containsAll(List.of("Ravi's Pantry", "Ravi's Kitchen", "Order No: # 2001", "Banana Chips")));
        RecyclerView orders = history.findViewById(R.id.orders_recycler);
        // The first page holds exactly ten lines.
        assertEquals("the first page", 10, orders.getAdapter().getItemCount());
        // Scrolling to position 9, the last row of the first page, asks for the next page, which
        // arrives two seconds later, so three seconds of idling covers it.
        orders.scrollToPosition(9);                                  // to the end of the page
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));   // the next page comes 2 s after the scroll
        int month = orders.getAdapter().getItemCount();
        assertTrue("the next page: " + month, month > 10);
        // The month's oldest line, order 1980, is the last row once the second page has loaded.
        seeRow(orders, month - 1, "Order No: # 1980", "Mango Pickle", "360/-");   // the month's oldest line

        pickDate(history, R.id.start_date_show, LocalDate.now().minusDays(5));
        tap(history.findViewById(R.id.search_history));
        settle(backend);
        assertTrue(texts(history).containsAll(List.of("Order No: # 2001", "Banana Chips")));
        // With the start five days back, order 1990 is the oldest line left, because 1985 falls
        // before the new start.
        seeRow(orders, orders.getAdapter().getItemCount() - 1, "Order No: # 1990", "Order : Delivered");   // 1985 is older

        // The second store's chip replaces the list with that store's lines, ending with order
        // 2990.
        tap(history.getWindow().getDecorView(), "Ravi's Kitchen");
        seeRow(orders, orders.getAdapter().getItemCount() - 1, "Order No: # 2990", "Chicken Chettinad", "220/-");
    }

    private static void seeRow(RecyclerView list, int position, String... shown) {
        // Scrolls and idles so the row at that position is bound before the texts are checked; the
        // check covers the whole visible list and not that one row alone.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of(shown)));
    }

    // ---- feedback ----

    /**
     * Drawer Feedbacks: the restaurant's feedback of the last month, then the store's: rating labels,
     * comments, items (two, then "View 1 more item") and compliments; older feedback is left out.
     */
    @Test
    public void customerFeedback() {
        Activity dashboard = dashboard();
        tap(dashboard.findViewById(R.id.dishes_layout));   // the restaurant's menu once: the dashboard keeps its kitchenId
        assertEquals(RestaurantMenuActivity.class.getName(), started().getComponent().getClassName());
        settle(backend);
        Activity feedback = fromDrawer(dashboard, R.id.nav_feedback, OrderFeedbacksActivity.class);
        List<String> kitchen = texts(feedback);
        assertTrue(kitchen.toString(), kitchen.containsAll(List.of("Order ID #2980", "(Good)", "Veg Biryani", "Curd Rice")));
        assertTrue(kitchen.stream().anyMatch(t -> t.startsWith("Biryani was great")));

        // Switches from the restaurant's feedback to the store's, which must not show the
        // restaurant's order 2980 or the two-month-old order 1950.
        tap(Screens.inRow(feedback.getWindow().getDecorView(), "Store Feedbacks", R.id.pick_drop_card));
        settle(backend);
        List<String> store = texts(feedback);
        assertTrue(store.toString(), store.containsAll(List.of("Order ID #1981", "(Awesome)", "Ragi Flour", "Banana Chips",
                "View 1 more item", "Order ID #1985", "(Meh)", "Murukku")));
        assertFalse("two months old", store.contains("Order ID #1950"));
        assertFalse(store.contains("Order ID #2980"));
        View firstOrder = ((RecyclerView) feedback.findViewById(R.id.store_feedbacks_recycler)).getChildAt(0);
        // The first store order's compliments are counted as child views of its inner list.
        assertEquals("its two compliments", 2, ((ViewGroup) firstOrder.findViewById(R.id.feedback_images_recycler)).getChildCount());
    }

    // ---- delivery users ----

    /**
     * Drawer Users: the vendor's delivery users; add one (saveVendorUsers, whose path ends in a space),
     * edit it to InActive (updateVendorUsers); call and email open the dialer and the email app.
     */
    @Test
    public void deliveryUsers() {
        Activity users = fromDrawer(dashboard(), R.id.nav_users, DropPointUsersActivity.class);
        assertTrue(texts(users).containsAll(List.of("Suresh Suresh", "9000044444", "Lakshmi Lakshmi")));

        Activity add = next(users.findViewById(R.id.add_drop_point_user), AddDropPointUserActivity.class);
        type(add, R.id.drop_user_fname, "Kiran");
        type(add, R.id.dp_user_lname, "Das");
        type(add, R.id.dp_mobile_number, "9000066666");
        type(add, R.id.dp_email, "kiran.das@example.com");
        select(add, R.id.boy_type_spinner, "DeliveryBoy");
        tap(add.findViewById(R.id.save_dp));
        // After Ok the app starts the user list again, so the new list is opened from the started
        // intent and reloaded.
        tap(root(dialog("New DeliveryBoy User")), "Ok");
        users = Screens.open(started());
        settle(backend);
        RecyclerView list = users.findViewById(R.id.users_list);
        // Three users are listed: the two already there and the new one in the last row, Active
        // and owned by vendor 101.
        assertEquals(3, list.getAdapter().getItemCount());
        seeRow(list, 2, "Kiran Das", "9000066666", "kiran.das@example.com", "DeliveryBoy", "Active");
        JsonObject kiran = record("users", "mobileNumber", "9000066666");
        assertEquals("101", Json.str(kiran, "_vendorId"));

        // Edit opens the same form filled in from the row; changing only the status and saving
        // stores InActive under the same userId.
        tap(Screens.inRow(users.getWindow().getDecorView(), "Kiran Das", R.id.edit_drop_user));
        Activity edit = Screens.open(started());
        assertEquals("Kiran", ((TextView) edit.findViewById(R.id.drop_user_fname)).getText().toString());
        select(edit, R.id.status_spinner, "InActive");
        tap(edit.findViewById(R.id.save_dp));
        tap(root(dialog("UPDATE DeliveryBoy User")), "Ok");
        users = Screens.open(started());
        settle(backend);
        seeRow(users.findViewById(R.id.users_list), 2, "Kiran Das", "InActive");
        assertEquals("InActive", Json.str(record("users", "userId", Json.str(kiran, "userId")), "status"));

        tap(Screens.inRow(users.getWindow().getDecorView(), "Kiran Das", R.id.drop_user_mobile));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000066666", dial.getDataString());
        // Registers an app that handles mailto SENDTO, so the email tap has an activity to resolve
        // to and its intent can be read.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "mail.app";
        app.activityInfo.name = "mail.app.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, app);
        tap(Screens.inRow(users.getWindow().getDecorView(), "Kiran Das", R.id.drop_user_mail));
        Intent email = started();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("kiran.das@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static void select(Activity screen, int spinner, String item) {
        // Compares each adapter item with equals, so only a spinner whose items are the given
        // strings can match; when none matches the test fails with an AssertionError.
        Spinner s = screen.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    // ---- earnings and invoices ----

    /**
     * The Earnings counter: settled and pending totals, the wallet amount; the settled invoices; the
     * wallet's orders, "generate invoice": a pending invoice per store of those orders, and the wallet is empty.
     */
    @Test
    public void earningsAndInvoices() {
        Activity invoices = next(dashboard().findViewById(R.id.earning_layout), InvoicesActivity.class);
        // Settled, pending and wallet totals as the Earnings screen formats them; the wallet shows
        // two decimals and the other two show none.
        assertEquals("2823 /-", ((TextView) invoices.findViewById(R.id.settled_amount)).getText().toString());
        assertEquals("941 /-", ((TextView) invoices.findViewById(R.id.pending_amount)).getText().toString());
        assertEquals("291.71/-", ((TextView) invoices.findViewById(R.id.wallet_invoice_amount)).getText().toString());
        assertTrue(texts(invoices).containsAll(List.of("# INV-2024-0701", "# INV-2024-0702", "SETTLED")));

        tap(invoices.findViewById(R.id.food_store_delivery_cardview_wallet));
        settle(backend);
        List<String> wallet = texts(invoices);
        assertTrue(wallet.toString(), wallet.containsAll(List.of("Ravi's Pantry", "Ravi's Kitchen", "Order No: # 2990", "Chicken Chettinad")));
        tap(invoices.findViewById(R.id.invoice_txt));
        // Confirms through the SweetAlert confirm button, after which the Invoice Generated dialog
        // is acknowledged and the wallet shows as empty.
        tap(dialog("Do you really generate Invoice..").findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        tap(root(dialog("Invoice Generated")), "Ok");
        settle(backend);
        assertTrue(texts(invoices).contains("No wallet invoices"));

        List<JsonObject> pending;
        synchronized (backend.data()) {
            pending = backend.data().where("invoices", "status", "Pending");
        }
        // Three pending invoices: INV-2024-0703, which was already pending, plus one new invoice
        // for each of the two stores whose orders were in the wallet.
        assertEquals(3, pending.size());
        JsonObject kitchen = pending.stream().filter(i -> Json.same(i, "storeName", "Ravi's Kitchen")).findFirst().get();
        assertEquals("207.02", Json.str(kitchen, "netPayableAmount"));     // 2990: Chicken Chettinad 220
        // The pantry invoice's amount is compared as the number 84.69.
        assertTrue(pending.stream().anyMatch(i -> Json.same(i, "storeName", "Ravi's Pantry") && Json.same(i, "netPayableAmount", 84.69)));
        tap(invoices.findViewById(R.id.food_store_delivery_cardview_pending));
        settle(backend);
        // The pending tab lists both the old invoice and the kitchen's new one with its amount.
        assertTrue(texts(invoices).containsAll(List.of("# INV-2024-0703", "# " + Json.str(kitchen, "invoiceNumber"), "₹ 207.02")));
    }

    /**
     * The pending invoices left (back, then the settled ones) before they came: the settled ones show (it crashed);
     * then the pending ones while the backend can't be reached: the busy dialog closes and says so (it stayed up).
     */
    @Test
    public void pendingInvoicesLeftOrOffline() {
        Activity invoices = next(dashboard().findViewById(R.id.earning_layout), InvoicesActivity.class);
        // Holding the data lock keeps the backend from answering the pending request, so Back
        // closes its busy dialog and the settled tab is chosen before any answer comes.
        synchronized (backend.data()) {   // the backend answers once the vendor has moved on
            tap(invoices.findViewById(R.id.food_store_delivery_cardview_pending));
            ShadowDialog.getLatestDialog().onBackPressed();
            tap(invoices.findViewById(R.id.food_store_delivery_cardview));
        }
        // Settling releases the held answers; the screen must then show the settled invoices and
        // not the late pending one.
        settle(backend);
        assertTrue(texts(invoices).containsAll(List.of("# INV-2024-0701", "SETTLED")));
        assertFalse(texts(invoices).contains("# INV-2024-0703"));

        // With nothing listening, the pending request fails and the screen must say so and close
        // its busy dialog.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there
        tap(invoices.findViewById(R.id.food_store_delivery_cardview_pending));
        toast("Unable to load invoices. Please try again.");
        assertFalse("the busy dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The wallet's orders of a store that fit on the screen show without a loading row, then and later. */
    @Test
    public void walletOrdersWithoutLoadingRow() {
        Activity invoices = next(dashboard().findViewById(R.id.earning_layout), InvoicesActivity.class);
        tap(invoices.findViewById(R.id.food_store_delivery_cardview_wallet));
        settle(backend);
        // Idles past the two-second delay of a load-more, so a loading row would have had time to
        // appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));   // past the 2 s of a "load more"
        RecyclerView list = invoices.findViewById(R.id.chef_wallet_recycler);
        // Exactly one row, order 2990 of the kitchen store, with no extra loading row.
        assertEquals(1, list.getAdapter().getItemCount());           // Ravi's Kitchen: order 2990
    }

    /**
     * A pending invoice's card opens its statement: the vendor, the totals computed from its lines, the
     * lines; "Download PDF": DownloadService saves the backend's PDF of that invoice and opens it.
     */
    @Test
    public void invoiceStatementAndPdf() throws Exception {
        // Grants storage permission and makes a temporary directory serve as both the storage root
        // and the public directory, so Download ends up under it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Path storage = Files.createTempDirectory("storage");   // a phone's: Download is under the storage root
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        Activity invoices = next(dashboard().findViewById(R.id.earning_layout), InvoicesActivity.class);
        tap(invoices.findViewById(R.id.food_store_delivery_cardview_pending));
        settle(backend);
        tap(Screens.inRow(invoices.getWindow().getDecorView(), "# INV-2024-0703", R.id.pending_settled_cardview));
        Activity statement = Screens.open(started());
        settle(backend);
        // Clears the started activity from the statement's permission request, so the later
        // started() returns the PDF view intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();   // its permission request
        List<String> shown = texts(statement);
        // The statement's vendor, totals and lines; the totals include the pending 941 net payable
        // that the Earnings screen shows.
        assertTrue(shown.toString(), shown.containsAll(List.of("INV-2024-0703", "Ravi Kumar", "9876543210",
                "1000/-", "47.61", "50/-", "9/-", "950", "941/-", "59/-", "Murukku", "Mango Pickle", "Banana Chips")));

        tap(statement.findViewById(R.id.invoice_txt));
        // Download PDF starts DownloadService rather than an activity; the service is then built
        // and run directly, once the Download directory exists.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Ravi's Pantry INV-2024-0703 Invoice.pdf");
        // The PDF is opened through the app's content provider, with its file name URI-encoded.
        assertEquals(Uri.parse("content://com.sellatra.tricevendor.provider/external/Download/" + Uri.encode(pdf.getName())), view.getData());
        // PDFBox extracts the text of the saved file, which must name the invoice, contain a line
        // item and state the net payable of 941.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text, text.contains("Invoice INV-2024-0703") && text.contains("Murukku")
                    && text.contains("Net payable: 941"));
        }
    }

    /**
     * The errors of the other screens: an empty required field of the user form, a mobile number that already
     * is a user, and a feedback range that ends before it starts.
     */
    @Test
    public void formAndRangeErrors() {
        Activity dashboard = dashboard();
        Activity users = fromDrawer(dashboard, R.id.nav_users, DropPointUsersActivity.class);
        Activity add = next(users.findViewById(R.id.add_drop_point_user), AddDropPointUserActivity.class);
        // Only the last name is filled in, so the first refusal is for the first name, and the
        // next is for the missing delivery-boy type.
        type(add, R.id.dp_user_lname, "Das");
        tap(add.findViewById(R.id.save_dp));
        toast("Enter first name");
        type(add, R.id.drop_user_fname, "Kiran");
        // 9000044444 already belongs to a listed user, so the third save is refused and no user
        // named Kiran is stored.
        type(add, R.id.dp_mobile_number, "9000044444");
        type(add, R.id.dp_email, "kiran.das@example.com");
        tap(add.findViewById(R.id.save_dp));
        toast("Select DeliveryBoy type");
        select(add, R.id.boy_type_spinner, "DeliveryBoy");
        tap(add.findViewById(R.id.save_dp));
        toast("This mobile number is already a user");
        assertNull(record("users", "firstName", "Kiran"));

        Activity feedback = fromDrawer(dashboard, R.id.nav_feedback, OrderFeedbacksActivity.class);
        // The no-feedback view is hidden at first; an end date two months back comes before the
        // start, so the search empties the list.
        assertFalse(feedback.findViewById(R.id.no_feedback).isShown());
        pickDate(feedback, R.id.end_date_show, LocalDate.now().minusMonths(2));
        tap(feedback.findViewById(R.id.search_btn));
        settle(backend);
        assertTrue(feedback.findViewById(R.id.no_feedback).isShown());
        assertFalse(texts(feedback).contains("Order ID #2980"));
    }
}
