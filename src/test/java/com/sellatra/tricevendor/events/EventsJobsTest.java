/*
 * End-to-end Robolectric tests of the vendor app's delivery-slot, product-window, home-made store,
 * cloning, community and event screens, each driven by taps as a user would make them. Each test
 * signs a vendor into the backend and reaches a screen either through dashboard tiles or through a
 * hand-built intent. It then asserts the toast, the screen's views and the records the backend
 * stored. The helpers chain: tile signs in and taps a dashboard tile; tapOn finds a text,
 * scrolling lists through reveal, and climbs to a clickable ancestor; next and show open the
 * following screen and let the backend's replies land; record searches the stored data. setUp
 * gives every test a fresh backend and a fresh LocalBroadcastManager, and tearDown fails the test
 * if any screen hit an endpoint that answered 501.
 */
package com.sellatra.tricevendor.events;

import static com.sellatra.tricevendor.backend.Screens.find;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static com.sellatra.tricevendor.backend.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.downloadFile.DownloadService;
import com.sellatra.tricevendor.store.AddMenuActivity;
import com.sellatra.tricevendor.store.CloneNewStoreActivity;
import com.sellatra.tricevendor.store.CommunitySearchActivity;
import com.sellatra.tricevendor.store.CreateNewStoreActivity;
import com.sellatra.tricevendor.store.CustomDatesActivity;
import com.sellatra.tricevendor.store.CustomTimeSlotsActivity;
import com.sellatra.tricevendor.store.HomeMadeTypesActivity;
import com.sellatra.tricevendor.store.MyStoreDetailsActivity;
import com.sellatra.tricevendor.store.SameDayNinghtyMinDeliveryActivity;
import com.sellatra.tricevendor.store.ServiceCategoriesActivity;
import com.sellatra.tricevendor.store.ServiceTimeSlotsActivity;
import com.sellatra.tricevendor.store.SetDeliveryToProductActivity;
import com.sellatra.tricevendor.store.StoreProductsActivity;
import com.sellatra.tricevendor.store.StoresActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Delivery slots, category stores, cloning and events as a signed-in vendor runs
 * them from the dashboard, against the stand-in backend: what the vendor sees, and what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest {
    /**
     * Started fresh in setUp for each test. Its data holds the seeded records the screens read and
     * the calls they made, which record and tearDown inspect.
     */
    private Backend backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = Backend.start();
        // LocalBroadcastManager keeps the first Application it met (an earlier test's): start afresh with this one
        java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Setting the static field to null (the receiver is ignored for statics) makes the next
        // getInstance build a manager around this test's Application, so broadcasts reach this
        // test's screens.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Releases the backend before checking. The loop then turns any call answered with status
        // 501 into a failure naming that call, even if the test's own assertions passed.
        backend.release();
        for (Data.Call call : backend.data().calls()) {
            assertTrue("every endpoint the screens called has its handler: " + call, call.status != 501);
        }
    }

    // ---- getting around ----

    /** Signs the vendor in (Ravi 101: store; Lakshmi 104: home-made and events), taps the dashboard tile: the screen it starts. */
    private Activity tile(String vendor, String title) {
        // Signing in first makes the dashboard launch as that vendor. Vendor "101" has the store
        // front; "104" has the home-made stores and the events.
        backend.signIn(vendor);
        Activity dashboard = Screens.launch(backend);
        // The empty body only drains activities the dashboard started on launch. Without this,
        // next() after the tap could return one of those pages instead of the tile's screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the dashboard started on its own (settings pages)
        }
        tapOn(dashboard, title);
        return next();
    }

    /** Opens the next screen of the app that was started (skipping system pages such as location settings). */
    private Activity next() {
        // Intents without a component are implicit ones, such as system settings actions, and are
        // skipped. The first explicit one is taken to be the app's next screen.
        Intent intent = started();
        while (intent.getComponent() == null) {
            intent = started();
        }
        return show(intent);
    }

    private Activity show(Intent intent) {
        // Settling right after opening applies the backend's answers to the screen's startup
        // requests, so the test reads a loaded screen.
        Activity next = Screens.open(intent);
        Screens.settle(backend);
        return next;
    }

    private void tapOn(Activity screen, String text) {
        // Searches the whole window's view tree, so rows and buttons anywhere on the activity can
        // be found.
        tapOn(screen.getWindow().getDecorView(), text);
    }

    /** Taps the row or button that shows the text (the nearest view with a click listener). */
    private void tapOn(View root, String text) {
        View view = reveal(root, text);
        assertNotNull("no \"" + text + "\" on screen: " + texts(root), view);
        // The matched view is often a label, for example a TextView inside a list row. Climbing to
        // the first ancestor with a click listener makes the tap reach the handler that row or
        // button actually has.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
        // Settling after every tap lets any request the tap made be answered before the caller
        // asserts.
        Screens.settle(backend);
    }

    /** The view that shows the text, scrolling the lists under root to it when it is further down. */
    private static View reveal(View root, String text) {
        // Only when the text is not already laid out are lists scrolled. Each shown list is
        // stepped one position at a time, and the main looper is idled so the new row binds before
        // searching again. The loop condition stops at the first hit and skips lists without an
        // adapter. The method returns null when no list holds the text.
        View view = find(root, text);
        List<RecyclerView> lists = new java.util.ArrayList<>();
        lists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; view == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                view = find(root, text);
            }
        }
        return view;
    }

    private static void lists(View view, List<RecyclerView> out) {
        // Walks the tree depth first, collecting only lists that are shown, so hidden lists are
        // never scrolled. It also recurses into a RecyclerView's own children, so nested lists are
        // collected too.
        if (view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list row (RecyclerView item) that shows the text. */
    private static View row(Activity screen, String text) {
        View view = reveal(screen.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on screen: " + texts(screen), view);
        // Climbs until the parent is a RecyclerView, so the returned view is the whole item.
        // findViewById on it then finds that row's buttons and not a same-id button in another
        // row.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The store front (dashboard tile "STORE"), then "Set Delivery" on the service card. */
    private Activity setDelivery(String service) {
        // The service's row holds the "Set Delivery" button. What appears next depends on the
        // service: a slot screen that callers open with next(), or a dialog read with dialog().
        Activity store = tile("101", "STORE");
        assertEquals(StoresActivity.class, store.getClass());
        tapOn(row(store, service), "Set Delivery");
        return store;
    }

    private static String toast() {
        // Returns the text of the most recent toast only. Tests that need to tell two failures
        // apart reset the toast record first.
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject record(String list, String... keysAndValues) {
        // Holds the data object's monitor while iterating the list. The arguments come in
        // key/value pairs: ("storeId", "201", "weekId", "1") matches an object only when Json.same
        // holds for both pairs. An odd count of arguments would index past the array's end.
        synchronized (backend.data()) {
            for (com.google.gson.JsonElement e : backend.data().list(list)) {
                boolean all = true;
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    all &= Json.same(e.getAsJsonObject(), keysAndValues[i], keysAndValues[i + 1]);
                }
                if (all) {
                    return e.getAsJsonObject();
                }
            }
        }
        // No matching object gives null, which tests use to assert that something was not stored.
        return null;
    }

    private static String field(JsonObject o, String key) {
        return Json.str(o, key);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- the jobs ----

    /** A service's weekly slots: tick a slot on Sunday, a cutoff, this service here; reopening shows them. */
    @Test
    public void weeklyDeliverySlots() {
        // Service "Store" of store 201 in community 2. The same values appear in serviceSlots(),
        // which other tests open directly.
        setDelivery("Store");
        Activity slots = next();
        assertEquals(ServiceTimeSlotsActivity.class, slots.getClass());
        assertTrue(texts(slots).toString(), texts(slots).containsAll(List.of("SUN", "MON", "SAT", "7 AM - 8 AM")));
        tapOn(slots, "7 AM - 8 AM");
        // Opening the cutoff shows a sheet whose default text is "30 Min before", which is how
        // dialog() finds it.
        tap(slots.findViewById(R.id.cut_off_layout));
        tapOn(dialog("30 Min before").getWindow().getDecorView(), "2 days before");
        tap(slots.findViewById(R.id.submit_btn));
        // Submitting asks for the scope. one_serv_one_com limits the save to this service in this
        // community, which the assertion on community 3 below checks.
        Dialog scope = dialog("Apply to Store Service only");
        tap(scope.findViewById(R.id.one_serv_one_com));
        tapOn(scope.getWindow().getDecorView(), "Save");
        assertEquals("Time slots updated successfully", toast());
        assertTrue(slots.isFinishing());
        JsonObject sunday = record("deliverySlots", "storeId", "201", "serviceId", "3", "communityId", "2", "weekId", "1");
        // Sunday is weekId 1, and the ticked "7 AM - 8 AM" is stored as slot id "1".
        assertEquals("[\"1\"]", sunday.get("storeSlots").toString());
        // "2 days before" is stored as hours: 2 × 24 = 48.
        assertEquals("48", field(sunday, "orderCutOff"));
        // Monday (weekId 2) is asserted to hold ["1","2"], slots this test never ticked.
        assertEquals("[\"1\",\"2\"]", record("deliverySlots", "storeId", "201", "serviceId", "3", "communityId", "2", "weekId", "2")
                .get("storeSlots").toString());
        assertNull("Lake View keeps its own slots", record("deliverySlots", "communityId", "3"));

        // Reopening with the same intent checks what the screen reads back from the backend, not
        // what it kept in memory.
        Activity again = show(slots.getIntent());
        // the screen asks for the days and the hours at once; the hours show the day's ticks when they come
        // second, else once the day is tapped
        tapOn(again, "SUN");
        Screens.settle(backend);
        // Only the ticked hour's row shows its selection mark; the next hour's stays gone.
        assertEquals(View.VISIBLE, row(again, "7 AM - 8 AM").findViewById(R.id.selected_img).getVisibility());
        assertEquals(View.GONE, row(again, "8 AM - 9 AM").findViewById(R.id.selected_img).getVisibility());
        assertEquals("2 days before", ((TextView) again.findViewById(R.id.cutoff_txt)).getText().toString());
    }

    /** Delivery weekdays: Tuesday on with a cutoff, for every service of the store in every community. */
    @Test
    public void deliveryWeekdays() {
        setDelivery("Fresh Batches");
        Activity dates = next();
        assertEquals(CustomDatesActivity.class, dates.getClass());
        // TUE is weekId 3 under the Sunday-first numbering the slot test shows.
        tapOn(dates, "TUE");
        tap(dates.findViewById(R.id.cut_off_layout));
        tapOn(dialog("30 Min before").getWindow().getDecorView(), "12 hrs before");
        tap(dates.findViewById(R.id.submit_btn));
        Dialog scope = dialog("Apply to All services to All communities");
        // This scope writes one record per service and community pair. Here there are three:
        // service 34 and service 3 in community 2, and service 3 in community 3.
        tap(scope.findViewById(R.id.all_services_all_community));
        tapOn(scope.getWindow().getDecorView(), "Save");
        assertEquals("Time slots updated successfully", toast());
        for (String[] s : new String[][] {{"34", "2"}, {"3", "2"}, {"3", "3"}}) {
            JsonObject tuesday = record("deliverySlots", "storeId", "201", "serviceId", s[0], "communityId", s[1], "weekId", "3");
            // "12 hrs before" is stored as the number of hours, "12".
            assertEquals("12", field(tuesday, "orderCutOff"));
            // The weekday records carry the service's single slot text instead of slot ids.
            assertEquals("[\"7 AM - 9 AM\"]", tuesday.get("storeSlots").toString());
        }
    }

    /** 90-minute delivery hours, 10 AM to 8 PM, in this community. */
    @Test
    public void sameDayHours() {
        setDelivery("Express");
        Activity hours = next();
        assertEquals(SameDayNinghtyMinDeliveryActivity.class, hours.getClass());
        // The screen opens on 9AM before anything is picked.
        assertEquals("9AM", ((TextView) hours.findViewById(R.id.start_hours_text)).getText().toString());
        tap(hours.findViewById(R.id.start_hours_layout));
        tapOn(dialog("START TIME").getWindow().getDecorView(), "10AM");
        tap(hours.findViewById(R.id.end_hours_layout));
        tapOn(dialog("END TIME").getWindow().getDecorView(), "8PM");
        tap(hours.findViewById(R.id.single));
        tap(hours.findViewById(R.id.submit_btn));
        Screens.settle(backend);
        assertEquals("time slots updated successfully", toast());
        JsonObject express = record("storeServices", "storeId", "201", "serviceId", "33");
        // Hours are stored on the 24-hour clock: 10AM gives "10" and 8PM gives "20".
        assertEquals("10", field(express, "startTime"));
        assertEquals("20", field(express, "endTime"));
    }

    /** Cutoff days of a service (store front), buffer days of a home-made store (its page). */
    @Test
    public void cutoffAndBufferDays() {
        Activity store = setDelivery("Bulk Orders");
        // For this service "Set Delivery" opens a cutoff dialog on the store front itself, not a
        // new screen.
        Dialog cutoff = dialog("Set Order Cutoff Days");
        ((Spinner) cutoff.findViewById(R.id.cutoff_spinner)).setSelection(4);
        // Spinner selection callbacks are posted to the looper, so the settle lets the dialog see
        // the new value before Single and Submit.
        Screens.settle(backend);
        tap(cutoff.findViewById(R.id.single));
        tapOn(cutoff.getWindow().getDecorView(), "Submit");
        assertEquals("Buffer days updated successfully", toast());
        assertEquals("4", field(record("storeServices", "storeId", "201", "serviceId", "35"), "cutoffDays"));

        // A second sign-in in the same test, as vendor "104", to reach a home-made store's page.
        Activity types = tile("104", "HOME MADE");
        tapOn(types, "Bakery");
        Activity bakery = next();
        assertEquals(MyStoreDetailsActivity.class, bakery.getClass());
        tapOn(bakery, "DELIVERY BUFFER DAYS");
        // The buffer-days prompt is found by its class because it has no title text to search for.
        Dialog buffer = dialog(androidx.appcompat.app.AlertDialog.class);
        ((TextView) buffer.findViewById(R.id.buffer_dates_edtTxt)).setText("5");
        tap(buffer.findViewById(R.id.submit_buffer_dates_btn));
        Screens.settle(backend);
        assertEquals("Buffer days updated successfully", toast());
        // The buffer is stored on the store itself (212) as advancedDays, unlike the service-level
        // cutoffDays above.
        assertEquals("5", field(record("stores", "storeId", "212"), "advancedDays"));
    }

    /** A product's own delivery window: dates and cutoff; the list shows it. */
    @Test
    public void productDeliveryWindow() {
        Activity store = tile("101", "STORE");
        tap(row(store, "Store").findViewById(R.id.view_products));
        Activity products = next();
        assertEquals(StoreProductsActivity.class, products.getClass());
        // Product 2011 is the one the slot record below is keyed by.
        tap(row(products, "Kodubale").findViewById(R.id.set_product_delivery));
        Activity window = next();
        assertEquals(SetDeliveryToProductActivity.class, window.getClass());
        // Two yyyy-MM-dd dates from Data, 3 and 9 apart as Data.date's argument gives. start is
        // earlier than end, which the save requires (see errors).
        String start = Data.date(3), end = Data.date(9);
        pickDate(window, R.id.start_date_show, start);
        pickDate(window, R.id.end_date_show, end);
        tap(window.findViewById(R.id.cutoff_txt));
        tapOn(dialog("30 Min before").getWindow().getDecorView(), "6 hrs before");
        tap(window.findViewById(R.id.save_slot));
        Screens.settle(backend);
        assertEquals("Product wise delivery slot updated successfully", toast());
        JsonObject slot = record("productSlots", "productId", "2011");
        assertEquals(start, field(slot, "startDate"));
        assertEquals(end, field(slot, "endDate"));
        // "6 hrs before" is stored as "6".
        assertEquals("6", field(slot, "cutoff"));

        Activity again = show(window.getIntent());
        // The reopened window shows the saved cutoff label under "Cutoff:" on a new line.
        assertTrue(texts(again).toString(), texts(again).toString().contains("Cutoff: \n6 hrs before"));
    }

    /** Picks the date in the screen's date dialog as a user would (yyyy-MM-dd given). */
    private void pickDate(Activity screen, int field, String ymd) {
        tap(screen.findViewById(field));
        // The picker is found by its class, since it has no title to search for.
        android.app.DatePickerDialog picker = dialog(android.app.DatePickerDialog.class);
        String[] d = ymd.split("-");
        // DatePicker months count from 0, so the month part is reduced by one: "…-03-…" sets month
        // index 2.
        picker.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        // The positive button fires the dialog's date-set listener, which fills the screen's field
        // as a user's OK would.
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** A home-made store's own slots: Sunday 6 PM - 7 PM; the store keeps them. */
    @Test
    public void homeMadeStoreSlots() {
        Activity types = tile("104", "HOME MADE");
        tapOn(types, "Sweets");
        Activity sweets = next();
        tapOn(sweets, "SET DELIVERY SLOTS");
        Activity slots = next();
        assertEquals(CustomTimeSlotsActivity.class, slots.getClass());
        tapOn(slots, "6 PM - 7 PM");
        tap(slots.findViewById(R.id.submit_btn));
        Screens.settle(backend);
        assertEquals("Time slots updated successfully", toast());
        // Store 211's Sunday (weekId 1) record holds the ticked 6 PM - 7 PM as slot id "4".
        assertEquals("[\"4\"]", record("storeCustomSlots", "storeId", "211", "weekId", "1").get("storeSlots").toString());
    }

    /** Offline when the slot screens open, online again: an hour, the cutoff and Save wait for the days (they crashed). */
    @Test
    public void slotsBeforeTheDaysCame() {
        backend.signIn("101");
        // Keeps the current network so it can be restored after the screens have opened.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, each slot screen opens without loading its days and hours.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity slots = show(serviceSlots());
        Activity custom = show(new Intent(app(), CustomTimeSlotsActivity.class).putExtra("storeId", "211").putExtra("storeName", "Sweets"));
        Activity dates = show(deliveryDates());
        // Online again before the taps, so any request the taps make could go out.
        shadowOf(network).setActiveNetworkInfo(online);
        for (Activity screen : List.of(slots, custom)) {
            // Switches to one-hour slots and taps an hour on screens whose days never loaded; the
            // test passes only if neither screen throws.
            tap(screen.findViewById(R.id.one_hour_slot_btn));
            Screens.settle(backend);
            tapOn(screen, "7 AM - 8 AM");
        }
        for (Activity screen : List.of(slots, custom, dates)) {
            tap(screen.findViewById(R.id.cut_off_layout));
            // The condition is true only when a latest dialog exists and is showing. Each screen
            // must refuse to open its cutoff sheet until a day is loaded.
            assertFalse("no cutoff sheet without a day", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        }
        tap(slots.findViewById(R.id.submit_btn));
        Dialog scope = dialog("Apply to Store Service only");
        tap(scope.findViewById(R.id.one_serv_one_com));
        tapOn(scope.getWindow().getDecorView(), "Save");
        // Saving the service slots with nothing loaded is refused with this message instead of
        // sending a save.
        assertEquals("Time slots not loaded", toast());
        tap(dates.findViewById(R.id.submit_btn));
        scope = dialog("Apply to Fresh Batches Service only");
        tap(scope.findViewById(R.id.one_serv_one_com));
        tapOn(scope.getWindow().getDecorView(), "Save");
        tap(custom.findViewById(R.id.submit_btn));
        // None of the three screens may close, since nothing was saved.
        assertFalse(slots.isFinishing() || dates.isFinishing() || custom.isFinishing());
    }

    /** The backend can't be reached at Save: each slot screen closes its busy dialog and says so (it stayed up, silent). */
    @Test
    public void slotsSavedWithoutAConnection() {
        backend.signIn("101");
        // Every screen is opened and filled while the backend still answers, so only the Save
        // itself meets the missing connection.
        Activity slots = show(serviceSlots());
        tapOn(slots, "7 AM - 8 AM");
        tap(slots.findViewById(R.id.submit_btn));
        Dialog scope = dialog("Apply to Store Service only");
        // The scope is picked now, but Save is tapped only after the backend is gone.
        tap(scope.findViewById(R.id.one_serv_one_com));
        Activity dates = show(deliveryDates());
        tapOn(dates, "TUE");
        tap(dates.findViewById(R.id.submit_btn));
        Dialog datesScope = dialog("Apply to Fresh Batches Service only");
        tap(datesScope.findViewById(R.id.one_serv_one_com));
        Activity custom = show(new Intent(app(), CustomTimeSlotsActivity.class).putExtra("storeId", "211").putExtra("storeName", "Sweets"));
        tapOn(custom, "6 PM - 7 PM");
        // The 90-minute screen receives its service record as JSON, built from the backend's
        // stored record for service 33.
        Activity hours = show(new Intent(app(), SameDayNinghtyMinDeliveryActivity.class).putExtra("storeId", "201")
                .putExtra("sid", "33").putExtra("type", "Express").putExtra("appId", "2").putExtra("slotType", "90MintsSlots")
                .putExtra("json", Json.with(backend.data().find("storeServices", "serviceId", "33")).toString()));
        tap(hours.findViewById(R.id.single));
        // The backend is released before the saves. From here the app's base URL points at port 1,
        // where the request cannot connect.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there

        for (Runnable save : List.<Runnable>of(() -> tapOn(scope.getWindow().getDecorView(), "Save"),
                () -> tapOn(datesScope.getWindow().getDecorView(), "Save"), () -> tap(custom.findViewById(R.id.submit_btn)))) {
            // Clearing earlier toasts makes sure the wait below matches a toast from this save,
            // not one left over.
            ShadowToast.reset();
            save.run();
            // Waits up to 10 seconds of idling for the failure toast, since the failed request
            // finishes off the main thread.
            assertTrue(Screens.idleUntil(() -> "Unable to update time slots".equals(toast()), 10_000));
            // The busy dialog each save shows must be dismissed once the failure is known.
            assertFalse("the busy dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        }
        tap(hours.findViewById(R.id.submit_btn));
        // The 90-minute screen words its failure differently from the other three.
        assertTrue(Screens.idleUntil(() -> "Unable to update time slots, please try again".equals(toast()), 10_000));
        assertFalse(slots.isFinishing() || dates.isFinishing() || custom.isFinishing() || hours.isFinishing());
    }

    private static Intent serviceSlots() {
        // The intent the store front would send for service 3 ("Store") of store 201 in community
        // 2, using weekly custom slots.
        return new Intent(app(), ServiceTimeSlotsActivity.class).putExtra("storeId", "201").putExtra("storeName", "Ravi's Pantry")
                .putExtra("appId", "2").putExtra("sid", "3").putExtra("type", "Store").putExtra("slotType", "CustomSlots");
    }

    private static Intent deliveryDates() {
        // Service 34 ("Fresh Batches") using weekday dates. The "ts" slot text "7 AM - 9 AM" is
        // the text deliveryWeekdays finds stored for each weekday.
        return new Intent(app(), CustomDatesActivity.class).putExtra("storeId", "201").putExtra("storeName", "Ravi's Pantry")
                .putExtra("appId", "2").putExtra("sid", "34").putExtra("type", "Fresh Batches").putExtra("ts", "7 AM - 9 AM")
                .putExtra("slotType", "OnlyDates");
    }

    /**
     * Tile 2 lists the vendor's home-made stores; a store's page, a new category (listed with no items, its
     * first item added from its row); "create" offers the rest.
     */
    @Test
    public void categoryStore() {
        Activity types = tile("104", "HOME MADE");
        List<String> seen = texts(types);
        assertTrue(seen.toString(), seen.containsAll(List.of("Green Meadows", "Sweets", "Bakery")));
        // Tiffins is a home-made service with no store yet, so it is not listed; it is offered by
        // the create dialog instead.
        assertFalse(seen.contains("Tiffins"));
        tap(types.findViewById(R.id.create_store_card));
        Dialog create = dialog("Tiffins");
        // The create dialog leaves out services the vendor already has a store for, such as
        // Sweets.
        assertFalse(texts(create.getWindow().getDecorView()).contains("Sweets"));
        tapOn(create.getWindow().getDecorView(), "Tiffins");
        Intent newStore = started();
        assertEquals(CreateNewStoreActivity.class.getName(), newStore.getComponent().getClassName());
        assertEquals("new", newStore.getStringExtra("storeType"));
        // Service 24 is the Tiffins service; the new-store form receives it through the intent.
        assertEquals("24", newStore.getStringExtra("serviceId"));

        tapOn(types, "Sweets");
        Activity sweets = next();
        assertEquals(MyStoreDetailsActivity.class, sweets.getClass());
        assertTrue(texts(sweets).toString(), texts(sweets).containsAll(List.of("Lakshmi's Sweets", "LADDUS", "Besan Laddu")));
        tap(sweets.findViewById(R.id.edit_store));
        Intent edit = started();
        assertEquals(CreateNewStoreActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("storeType"));
        assertEquals("211", edit.getStringExtra("storeId"));
        tap(sweets.findViewById(R.id.add_category));
        Activity categories = next();
        assertEquals(ServiceCategoriesActivity.class, categories.getClass());
        // Ticking Barfis in the category list and submitting adds it to store 211 as category id
        // 2302.
        tap(row(categories, "Barfis").findViewById(R.id.cat_chkbox));
        tap(categories.findViewById(R.id.submit_btn));
        Screens.settle(backend);
        // The expected toast begins with a space; the comparison is exact.
        assertEquals(" Category - Barfis is added successfully", toast());
        assertEquals("Barfis", field(record("storeCategories", "storeId", "211", "id", "2302"), "value"));
        tapOn(types, "Sweets");
        Activity again = next();
        // The store page shows category names in capitals, so the row is found by "BARFIS".
        View barfis = row(again, "BARFIS");
        assertTrue("the new category has no items yet", barfis.findViewById(R.id.no_menu_txt).isShown());
        tap(barfis.findViewById(R.id.add_menu_item));
        Intent first = started();
        assertEquals(AddMenuActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("new", first.getStringExtra("foodEditOrNew"));
        // Before starting AddMenuActivity, the page stores the menu details in shared preferences;
        // its categoryId ties the new item to the chosen category.
        String menu = app().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE).getString("menuDetails", null);
        assertEquals("2302", field(new com.google.gson.JsonParser().parse(menu).getAsJsonObject(), "categoryId"));

        tapOn(types, "Green Meadows");
        // Switching the community to Lake View shows an empty list for this vendor and stores its
        // id, "3", as the app id.
        tapOn(dialog("COMMUNITIES").getWindow().getDecorView(), "Lake View");
        assertTrue(texts(types).toString(), types.findViewById(R.id.empty_layout).isShown());
        assertEquals("3", app().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE).getString("appid", null));
    }

    /** Clone the Green Meadows sweets store into Lake View: Lake View then lists it, with its products. */
    @Test
    public void cloneStore() {
        Activity types = tile("104", "HOME MADE");
        tapOn(types, "Green Meadows");
        tapOn(dialog("COMMUNITIES").getWindow().getDecorView(), "Lake View");
        // With Lake View's list empty, its own create card offers the services to start.
        tap(types.findViewById(R.id.create_store_card1));
        tapOn(dialog("Sweets").getWindow().getDecorView(), "Sweets");
        Activity create = next();
        tap(create.findViewById(R.id.clone_store));
        Activity clone = next();
        assertEquals(CloneNewStoreActivity.class, clone.getClass());
        // Ticking the Green Meadows row copies that community's Sweets store into Lake View.
        tap(row(clone, "Clone From Green Meadows").findViewById(R.id.cat_chkbox));
        tap(clone.findViewById(R.id.submit_btn));
        Screens.settle(backend);
        assertTrue(clone.isFinishing());

        JsonObject copy = null;
        for (JsonObject s : backend.data().where("stores", "_vendorId", "104")) {
            // Keeps the last of the vendor's stores with service 23 in community 3; the loop does
            // not stop at the first match.
            copy = Json.same(s, "serviceId", "23") && Json.same(s, "appId", "3") ? s : copy;
        }
        assertEquals("Lakshmi's Sweets", field(copy, "name"));
        // The copied store's products include the source store's Besan Laddu, found by the copy's
        // new storeId.
        assertEquals("Besan Laddu", field(record("products", "storeId", field(copy, "storeId")), "title"));
        Activity again = tile("104", "HOME MADE");
        tapOn(again, "Green Meadows");
        tapOn(dialog("COMMUNITIES").getWindow().getDecorView(), "Lake View");
        assertTrue(texts(again).toString(), texts(again).contains("Sweets"));
    }

    /** The new-store form's community: search, pick; the save then creates the store there. */
    @Test
    public void pickCommunity() {
        Activity types = tile("104", "HOME MADE");
        tap(types.findViewById(R.id.create_store_card));
        tapOn(dialog("Tiffins").getWindow().getDecorView(), "Tiffins");
        // Built through a controller, not show(), so the test can pause and resume the form after
        // the search screen closes, as returning from another screen would.
        org.robolectric.android.controller.ActivityController<CreateNewStoreActivity> form =
                Robolectric.buildActivity(CreateNewStoreActivity.class, started()).setup();
        Activity create = form.get();
        tap(create.findViewById(R.id.change_community));
        Activity search = next();
        assertEquals(CommunitySearchActivity.class, search.getClass());
        ((androidx.appcompat.widget.SearchView) search.findViewById(R.id.search_view)).setQuery("palm", false);
        Screens.settle(backend);
        assertFalse(texts(search).contains("Lake View"));
        tapOn(search, "Palm Grove");
        search.finish();
        // The form reads the chosen community again when resumed; without the pause and resume its
        // label would not change.
        form.pause().resume();
        assertEquals("Palm Grove", ((TextView) create.findViewById(R.id.community_name)).getText().toString());
        type(create, R.id.store_name, "Ravi's Tiffins");
        tap(create.findViewById(R.id.submit_btn));
        Screens.settle(backend);
        JsonObject tiffins = record("stores", "name", "Ravi's Tiffins");
        // Palm Grove is community "4"; the store lands there with the Tiffins service 24.
        assertEquals("4", field(tiffins, "appId"));
        assertEquals("24", field(tiffins, "serviceId"));
    }

    /**
     * Tile 17 lists the vendor's events in the community; an event opens its store front, "create" the form:
     * a second and a third event in the community, listed; a new event's "Set Delivery" sets its dates.
     */
    @Test
    public void events() {
        Activity events = tile("104", "EVENTS");
        assertEquals(EventsActivity.class, events.getClass());
        assertTrue(texts(events).toString(), texts(events).containsAll(List.of("Diwali Food Mela", "4 PM - 9 PM at the clubhouse")));
        tap(events.findViewById(R.id.create_store_card));
        Intent create = started();
        assertEquals(CreateNewStoreActivity.class.getName(), create.getComponent().getClassName());
        // Service 17 is events; the "event" extra marks the form as an event form.
        assertEquals("17", create.getStringExtra("serviceId"));
        assertEquals("Event", create.getStringExtra("event"));
        tapOn(events, "Diwali Food Mela");
        Activity front = next();
        assertEquals(StoresActivity.class, front.getClass());
        assertTrue(texts(front).toString(), texts(front).containsAll(List.of("Diwali Food Mela", "Events")));

        for (String name : List.of("Holi Mela", "Onam Sadya")) {   // a second and a third event in Green Meadows
            // The same create intent is opened twice. Both events are created in community 2,
            // showing that a community may hold several events.
            Activity form = show(create);
            type(form, R.id.store_name, name);
            tap(form.findViewById(R.id.submit_btn));
            Screens.settle(backend);
            assertEquals("Store created", toast());
            assertEquals("2", field(record("stores", "name", name), "appId"));
        }
        Activity again = tile("104", "EVENTS");
        assertTrue(texts(again).toString(), texts(again).containsAll(List.of("Diwali Food Mela", "Holi Mela", "Onam Sadya")));
        tapOn(again, "Holi Mela");
        Activity holi = next();
        tapOn(row(holi, "Events"), "Set Delivery");
        Activity dates = next();
        // A new event's "Set Delivery" opens the date screen, not a weekly slot screen.
        assertEquals("a new event's slots are its dates (the catalogue's EventSlots)", EventDatesActivity.class, dates.getClass());
        ((TextView) dates.findViewById(R.id.time_editxt)).setText("18:00");
        // A time is entered before any date exists, so the screen must refuse it with a message.
        tap(dates.findViewById(R.id.add_time));   // a time before any date: the screen asks for a date
        assertEquals("Please add a date first.", toast());
    }

    /** A local vendor's events and home-made screens keep the stored community: no picker, no community list fetched. */
    @Test
    public void localVendorKeepsTheCommunity() {
        backend.signIn("104");
        // commit writes the preferences at once, so both screens read a local vendor in Lake View
        // when they open.
        app().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE).edit().putString("userType", "Local")
                .putString("appid", "3").putString("appName", "Lake View").commit();
        // These extras are what the dashboard's Events (17) and Home made (2) tiles would pass.
        Activity events = show(new Intent(app(), EventsActivity.class).putExtra("key", "Events").putExtra("catId", "17").putExtra("catImage", ""));
        Activity types = show(new Intent(app(), HomeMadeTypesActivity.class).putExtra("key", "Home made").putExtra("catId", "2").putExtra("catImage", ""));
        for (Activity screen : List.of(events, types)) {
            // A local vendor gets no community picker; the stored community's name is shown
            // instead.
            assertFalse(screen.findViewById(R.id.com_layout).isShown());
            assertTrue(texts(screen).toString(), texts(screen).contains("Lake View"));
        }
        assertFalse("Green Meadows' event", texts(events).contains("Diwali Food Mela"));
        assertEquals("3", app().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE).getString("appid", null));
        // Neither screen may fetch the vendor's communities, and the stored app id must stay "3".
        assertTrue(backend.data().calls("getVendorCommunities").isEmpty());
    }

    /** The event's store front (EventsActivity → the event). */
    private Activity eventFront() {
        // The Diwali Food Mela event is store 801 in the slot and product records below.
        Activity events = tile("104", "EVENTS");
        tapOn(events, "Diwali Food Mela");
        return next();
    }

    /** An event date, then a time with its cutoff; the grid and the list show them. */
    @Test
    public void eventDates() {
        Activity front = eventFront();
        tapOn(row(front, "Events"), "Set Delivery");
        Activity dates = next();
        assertEquals(EventDatesActivity.class, dates.getClass());
        // The event's existing times are listed when the screen opens.
        assertTrue(texts(dates).toString(), texts(dates).containsAll(List.of("16:00", "18:30")));
        String day = Data.date(12);
        String[] d = day.split("-");
        ((TextView) dates.findViewById(R.id.event_editxt)).setText(d[2] + "-" + d[1] + "-" + d[0]);
        tap(dates.findViewById(R.id.add_date));
        Screens.settle(backend);
        assertNotNull(record("eventSlots", "storeId", "801", "orderDate", day));
        // Each grid cell shows the month's short name and the day on two lines; tapping one
        // selects that date for the time below.
        tapOn(dates, com.sellatra.tricevendor.utils.Utils.getMonthStr(Integer.parseInt(d[1])) + "\n" + d[2]);
        tap(dates.findViewById(R.id.cut_off_layout));
        tapOn(dialog("SLOT CUTOFF").getWindow().getDecorView(), "3 hrs before");
        tap(dates.findViewById(R.id.cut_off_layout));
        // Opening the sheet again and cancelling it must keep the 3-hour pick, as orderCutOff "3"
        // below shows.
        dialog("SLOT CUTOFF").cancel();   // looked again, kept the pick
        ((TextView) dates.findViewById(R.id.time_editxt)).setText("17:30");
        tap(dates.findViewById(R.id.add_time));
        Screens.settle(backend);
        JsonObject slot = record("eventSlots", "storeId", "801", "orderDate", day);
        // The time is stored on the date's record as its single slot.
        assertEquals("[\"17:30\"]", slot.get("storeSlots").toString());
        assertEquals("3", field(slot, "orderCutOff"));
        assertTrue(texts(dates).toString(), texts(dates).contains("17:30"));
    }

    /** An event ticket through the event form (the service's margin, a cropped picture); the event's products list it. */
    @Test
    public void eventItem() throws java.io.IOException {
        Activity front = eventFront();
        tap(row(front, "Events").findViewById(R.id.view_products));
        Activity products = next();
        assertEquals(StoreProductsActivity.class, products.getClass());
        assertTrue(texts(products).toString(), texts(products).contains("Entry Pass"));
        tap(products.findViewById(R.id.add_menu_item));
        Activity form = next();
        assertEquals(EventsFormActivity.class, form.getClass());
        type(form, R.id.create_new_dish_name, "Family Pass");
        // Only the last typed price counts for the values checked below.
        type(form, R.id.create_new_dish_price, ".");   // the start of ".5": no price yet
        type(form, R.id.create_new_dish_price, "350");
        type(form, R.id.available_stock, "50");
        Screens.settle(backend);
        // The service's 5% margin on 350 is 350 × 0.05 = 17.5; the price shown to buyers is 350 +
        // 17.5 = 367.5.
        assertEquals("17.5", ((TextView) form.findViewById(R.id.trice_margin_price)).getText().toString());   // the service's 5%
        assertEquals("367.5", ((TextView) form.findViewById(R.id.product_price_amt)).getText().toString());
        tap(form.findViewById(R.id.edit_chef_fav_upload_image));
        // The crop yields a 64-pixel-wide picture, which the form shows at once.
        Screens.cropPicture(form, Color.GREEN);
        assertEquals(64, ((BitmapDrawable) ((ImageView) form.findViewById(R.id.food_item_image)).getDrawable()).getBitmap().getWidth());
        tap(form.findViewById(R.id.submit_dish));
        tapOn(dialog("Family Pass added to the menu successfully").getWindow().getDecorView(), "Ok");
        // Confirming the dialog returns to the event's product list.
        assertEquals(StoreProductsActivity.class.getName(), started().getComponent().getClassName());
        JsonObject pass = record("products", "storeId", "801", "title", "Family Pass");
        assertEquals("350", field(pass.getAsJsonObject("qtyPrice"), "price"));
        assertEquals("50", field(pass.getAsJsonObject("qtyPrice"), "availableQty"));
        // The stored partnerPrice is compared as a number within 0.001 of the 367.5 shown on the
        // form.
        assertEquals(367.5, Json.num(pass.getAsJsonObject("qtyPrice"), "partnerPrice"), 0.001);
        // The picture is stored as a file under the product's imageName and must not be empty.
        assertTrue(backend.data().file(field(pass, "imageName")).length > 0);
        assertNull("the picture is kept as a file, not as text", pass.get("encodeString"));
        Activity list = show(products.getIntent());
        ImageView image = row(list, "Family Pass").findViewById(R.id.store_sub_image);
        // The row's image loads asynchronously, so this waits for a bitmap whose height × 4 equals
        // width × 3. For example, 64 × 48 passes: 48 × 4 = 192 = 64 × 3.
        assertTrue("the row shows the 4:3 picture, not the square placeholder", Screens.idleUntil(() ->
                image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() * 4
                == ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() * 3, 10_000));
    }

    /** The event's responses (its store page's summary): the download writes the spreadsheet to Downloads and opens it. */
    @Test
    public void eventResponses() throws Exception {
        // Grants storage permission and points the public directories at Robolectric's external
        // storage, so the Downloads folder exists for the service to write into.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File storage = Environment.getExternalStorageDirectory();   // a phone's shared storage, with its Download folder
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        Activity front = eventFront();
        tap(front.findViewById(R.id.download_summary));
        Activity consumers = next();
        assertEquals(EventConsumersActivity.class, consumers.getClass());
        tap(consumers.findViewById(R.id.download_summary));
        // The download runs in DownloadService; the test takes the service intent the consumers
        // screen started.
        Intent download = shadowOf((Application) app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // onHandleIntent is protected, so it is called by reflection on a created service
        // instance. The work then runs on the test thread instead of on a background thread.
        java.lang.reflect.Method handle = DownloadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildIntentService(DownloadService.class, download).create().get(), download);
        // The toast is posted from the service, so the test idles until one appears.
        Screens.idleUntil(() -> toast() != null, 10_000);
        assertEquals("File downloaded in Downloads folder", toast());
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is named from the event's name, the vendor id and "EventsSummary".
        File sheet = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Diwali Food Mela 104 EventsSummary.xls");
        String xml = new String(Files.readAllBytes(sheet.toPath()), StandardCharsets.UTF_8);
        // The sheet is XML: two of the event's respondents must appear in it and a third must not.
        assertTrue(xml, xml.contains("Anita Shah") && xml.contains("Kiran Das") && !xml.contains("Farah Khan"));
        // A total of 600 appears as a numeric cell.
        assertTrue(xml, xml.contains("<Data ss:Type=\"Number\">600.0</Data>"));
    }

    /** The checks: no slot ticked, an end hour before the start, an end date before the start, empty fields, a second Sweets store. */
    @Test
    public void errors() {
        backend.signIn("101");
        // appId 3 is a community where store 201 has no slot records; the null check below proves
        // none was written.
        Activity slots = show(new Intent(app(), ServiceTimeSlotsActivity.class).putExtra("storeId", "201")
                .putExtra("storeName", "Ravi's Pantry").putExtra("appId", "3").putExtra("sid", "3")
                .putExtra("type", "Store").putExtra("slotType", "CustomSlots"));
        tap(slots.findViewById(R.id.submit_btn));
        Dialog scope = dialog("Apply to Store Service only");
        // Saving without a scope is refused with "Please select one".
        tapOn(scope.getWindow().getDecorView(), "Save");
        assertEquals("Please select one", toast());
        tap(scope.findViewById(R.id.one_serv_one_com));
        tapOn(scope.getWindow().getDecorView(), "Save");
        // With a scope but no slot ticked, the save must neither close the screen nor write a
        // record for community 3.
        assertFalse(slots.isFinishing());
        assertNull(record("deliverySlots", "communityId", "3"));

        JsonObject express = backend.data().find("storeServices", "serviceId", "33");
        Activity hours = show(new Intent(app(), SameDayNinghtyMinDeliveryActivity.class).putExtra("storeId", "201")
                .putExtra("sid", "33").putExtra("type", "Express").putExtra("appId", "2").putExtra("slotType", "90MintsSlots")
                .putExtra("json", Json.with(express).toString()));
        tap(hours.findViewById(R.id.submit_btn));
        // The 90-minute screen requires a choice of single or all communities before anything
        // else.
        assertEquals("Please select all or single community", toast());
        tap(hours.findViewById(R.id.start_hours_layout));
        tapOn(dialog("START TIME").getWindow().getDecorView(), "8PM");
        tap(hours.findViewById(R.id.end_hours_layout));
        tapOn(dialog("END TIME").getWindow().getDecorView(), "10AM");
        tap(hours.findViewById(R.id.single));
        tap(hours.findViewById(R.id.submit_btn));
        Screens.settle(backend);
        assertFalse(hours.isFinishing());
        // The end hour 10AM is before the start 8PM, so the save is refused; the service record
        // read before still has endTime "18".
        assertEquals("18", field(express, "endTime"));

        Activity window = show(new Intent(app(), SetDeliveryToProductActivity.class)
                .putExtra("menuDetailsBean", Json.with(backend.data().find("products", "menuDetailsId", "2011")).toString()));
        tap(window.findViewById(R.id.save_slot));
        // The product window checks the start date first, then the end date.
        assertEquals("Please Select Start Date", toast());
        pickDate(window, R.id.start_date_show, Data.date(9));
        tap(window.findViewById(R.id.save_slot));
        assertEquals("Please Select End Date", toast());
        // An end date 4 days out against a start 9 days out ends before it starts, so nothing is
        // stored for product 2011.
        pickDate(window, R.id.end_date_show, Data.date(4));
        tap(window.findViewById(R.id.save_slot));
        Screens.settle(backend);
        assertFalse(window.isFinishing());
        assertNull(record("productSlots", "productId", "2011"));

        Activity dates = show(new Intent(app(), EventDatesActivity.class).putExtra("storeId", "801").putExtra("storeName", "Diwali Food Mela"));
        // Both buttons check their own empty field, and each shows its own message.
        tap(dates.findViewById(R.id.add_date));
        assertEquals("Please select date.", toast());
        tap(dates.findViewById(R.id.add_time));
        assertEquals("Please select time.", toast());

        backend.signIn("104");   // events may be several in a community, a home-made service's store only one
        // Community 2 already has this vendor's Sweets store (service 23). A home-made service
        // allows one store per community, unlike events.
        app().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE).edit().putString("appid", "2").commit();
        Activity second = show(new Intent(app(), CreateNewStoreActivity.class).putExtra("storeType", "new").putExtra("serviceId", "23"));
        type(second, R.id.store_name, "Lakshmi's Sweets Two");
        tap(second.findViewById(R.id.submit_btn));
        Screens.settle(backend);
        // The refused save is shown as a toast, and no second store is stored.
        assertEquals("Could not save the store", toast());
        assertNull(record("stores", "name", "Lakshmi's Sweets Two"));
    }
}
