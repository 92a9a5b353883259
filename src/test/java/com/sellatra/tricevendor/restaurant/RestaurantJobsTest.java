/*
 * Robolectric tests that drive a signed-in vendor's restaurant screens with taps and typing, then
 * check both what the screens show and what the backend's data holds afterwards. setUp starts a
 * fresh Backend for each test, grants location, camera and storage permissions and turns GPS on;
 * tearDown releases the backend, so no test sees another's changes. The helpers open a started
 * intent and wait for its calls (open), find a list row by its text (row), drive the date and time
 * pickers (pick) and wait for a toast (toast). Most tests sign in or open the dashboard, open a
 * screen, act, let the calls settle, then read the stored JSON through restaurant() or dish().
 */
package com.sellatra.tricevendor.restaurant;

import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static com.sellatra.tricevendor.backend.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The restaurant jobs as a signed-in vendor runs them from the dashboard, against the
 * stand-in backend: details and kitchen timings, delivery options, offer codes, the menu, adding and editing a dish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")   // a tall screen: the lists lay out all their rows
public class RestaurantJobsTest {
    /**
     * The device position the details test simulates, and the only point PlaceGeocoder answers
     * for; the saved latitude is compared with LAT to within 1e-6.
     */
    private static final double LAT = 12.9698, LON = 77.7500;
    /**
     * The address line the geocoder hands back, expected both in the address field and in the
     * stored record.
     */
    private static final String PLACE = "ITPL Main Road, Whitefield, Bengaluru";

    /**
     * Created in setUp and released in tearDown; every helper reads and signs in through it.
     */
    private Backend backend;

    /** Reverse geocoding of the device's place (Robolectric's ShadowGeocoder answers per Geocoder; the screen makes one per tap). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Returns one Address only when both coordinates lie within 0.01 degrees of LAT and LON
         * and maxResults is positive, and an empty list otherwise; for example a latitude of
         * 12.975 differs by 0.0052 and still matches.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (Math.abs(latitude - LAT) < 0.01 && Math.abs(longitude - LON) < 0.01 && maxResults > 0) {
                Address address = new Address(Locale.ENGLISH);
                address.setAddressLine(0, PLACE);
                address.setLatitude(LAT);
                address.setLongitude(LON);
                found.add(address);
            }
            return found;
        }
    }

    @Before
    public void setUp() {
        backend = Backend.start();
        // Granted up front so the screens' runtime permission checks pass without a prompt, and
        // the location manager is switched on with GPS enabled so a simulated GPS fix reaches the
        // settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        backend.release();
    }

    /**
     * Signs in as partner "101", the same id that restaurant() looks up.
     */
    private Activity dashboard() {
        return Screens.dashboard(backend, "101");
    }

    /** Opens the screen the intent names (asserting its class) and waits for its calls. */
    private Activity open(Intent intent, Class<? extends Activity> expected) {
        // Compares class names as strings: an intent without a component gives "null", so an
        // implicit intent fails the assertion with the intent in its message instead of throwing.
        assertEquals(intent.toString(), expected.getName(), String.valueOf(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        Activity screen = Screens.open(intent);
        // Waits for the calls the new screen made, so assertions read loaded data rather than an
        // empty layout.
        Screens.settle(backend);
        return screen;
    }

    private Activity settingsScreen() {
        // Opens the settings screen directly, without going through the dashboard tile.
        backend.signIn("101");
        return open(new Intent(RuntimeEnvironment.getApplication(), RestaurantSettingsActivity.class), RestaurantSettingsActivity.class);
    }

    private JsonObject restaurant() {
        // Looked up again on each call; tests change the returned object before a screen opens (to
        // seed a state) and read it after a save.
        return backend.data().find("restaurants", "partnerId", "101");
    }

    private JsonObject dish(String name) {
        // Returns null once the dish is gone, which the delete step in theMenu asserts.
        return backend.data().find("dishes", "dishName", name);
    }

    private static void toast(String text) {
        // Polls for up to 10 000 ms until the latest toast equals the text exactly; only the
        // latest toast counts, so a later toast that replaces the expected one makes this fail.
        assertTrue("toast \"" + text + "\", the last one is " + ShadowToast.getTextOfLatestToast(),
                idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The id must name a TextView in the given view tree, or the cast or the lookup fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list with a text that holds the given one. */
    private static View row(Activity screen, int list, String text) {
        // Only children that are laid out are scanned, which is why the class asks for a tall
        // screen: rows below the fold would not be found.
        RecyclerView recycler = screen.findViewById(list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // A contains-match on the row's joined texts, so "Lunch" also matches a row that reads
            // "Lunch Timings"; the first match wins.
            if (texts(recycler.getChildAt(i)).toString().contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\": " + texts(recycler));
    }

    /** The date, then the time, in the pickers that the field opens. */
    private static void pick(View field, int daysAhead, int hour, int minute) {
        // The field opens the date dialog first; the time dialog appears only after the date is
        // confirmed, so the two steps must run in this order.
        tap(field);
        Calendar day = Calendar.getInstance();
        // Today plus daysAhead, e.g. 1 gives tomorrow and 10 the day ten days out.
        day.add(Calendar.DATE, daysAhead);
        DatePickerDialog date = dialog(DatePickerDialog.class);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = dialog(TimePickerDialog.class);
        time.updateTime(hour, minute);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String dateTime(int daysAhead, String time) {
        // The form of a stored validity, e.g. dateTime(1, "18:00") is tomorrow's Data.date
        // followed by " 18:00".
        return com.sellatra.tricevendor.backend.Data.date(daysAhead) + " " + time;
    }

    /**
     * A restaurant that isn't set up yet: the tile opens the settings, the vendor names it, takes the
     * address from the device's location, adds a lunch slot, closes dinner and saves; the tile then opens the menu.
     */
    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void restaurantDetailsAndKitchenTimings() {
        // Marks the restaurant as not set up and drops its name and address, so the dashboard tile
        // leads to the settings and the form has to fill both.
        restaurant().addProperty("status", "NotUpdated");
        restaurant().remove("partner");
        restaurant().remove("address");
        Activity dashboard = dashboard();
        tap(dashboard.findViewById(R.id.dishes_layout));
        Activity settings = open(started(), RestaurantSettingsActivity.class);
        // The seeded slots and description are expected before anything is typed.
        assertTrue(texts(settings).toString(), texts(settings).containsAll(Arrays.asList("Lunch Timings", "Dinner Timings",
                "12:00 - 13:00", "14:00 - 15:00", "19:30 - 20:30", "South Indian meals and biryani")));

        type(settings, R.id.restaurant_name, "Ravi's Kitchen");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        // The fix is delivered and the looper idled before get_location is tapped; without it the
        // screen has no position to geocode.
        shadowOf((LocationManager) settings.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(getMainLooper()).idle();
        tap(settings.findViewById(R.id.get_location));
        // The address comes from PlaceGeocoder, so it matches only because the simulated position
        // lies inside its 0.01 degree window.
        assertEquals(PLACE, text(settings, R.id.restaurant_address));
        // Taps the slot with that text inside the lunch row, adding it to lunch's selection.
        tap(row(settings, R.id.timings_recycler, "Lunch Timings"), "14:00 - 15:00");
        // Turning dinner's switch makes it stored as "Closed".
        tap(row(settings, R.id.timings_recycler, "Dinner Timings").findViewById(R.id.switch_on_off));
        tap(settings.findViewById(R.id.radio_pickup));
        tap(settings.findViewById(R.id.save_timings));
        // Saving finishes the screen once the success toast shows.
        toast("Restaurant details saved");
        assertTrue(settings.isFinishing());

        JsonObject saved = restaurant();
        assertEquals("Updated", Json.str(saved, "status"));
        assertEquals("Ravi's Kitchen", Json.str(saved, "partner"));
        assertEquals(PLACE, Json.str(saved, "address"));
        assertEquals(LAT, Json.num(saved, "latitude"), 1e-6);
        assertEquals("Pickup", Json.str(saved, "deliveryType"));
        JsonArray timings = saved.getAsJsonArray("kitchenTimings");
        // Lunch's selected slots after the tap, compared as JSON text, so their order counts as
        // well.
        assertEquals("[\"4111\",\"4112\",\"4113\"]", timings.get(0).getAsJsonObject().get("selectedSolts").toString());
        assertEquals("Open", Json.str(timings.get(0).getAsJsonObject(), "status"));
        assertEquals("Closed", Json.str(timings.get(1).getAsJsonObject(), "status"));

        tap(dashboard.findViewById(R.id.dishes_layout));
        // With status now "Updated", the same tile starts the menu instead of the settings.
        assertEquals(RestaurantMenuActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The kitchen timings screen turned while a time picker is open: the picker comes back and can be closed. */
    @Test
    public void kitchenTimePickerOnATurn() {
        backend.signIn("101");
        // setup() runs the activity through create, start and resume, which recreate() needs.
        ActivityController<FoodSettingsActivity> settings = Robolectric.buildActivity(FoodSettingsActivity.class).setup();
        Screens.settle(backend);
        tap(row(settings.get(), R.id.timings_recycler, "Lunch Timings").findViewById(R.id.start_time_picker));
        // Rebuilds the activity as a configuration change does while the picker is open; the
        // screen must show the picker again.
        settings.recreate();
        Screens.settle(backend);
        // Confirming the restored picker must leave the screen open.
        tap(dialog(TimePickerDialog.class).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(settings.get().isFinishing());
    }

    /** The kitchen's coupon code cleared: its field stays, so a new code can be typed. */
    @Test
    public void kitchenCouponCodeCleared() {
        backend.signIn("101");
        Activity settings = Robolectric.buildActivity(FoodSettingsActivity.class).setup().get();
        Screens.settle(backend);
        // The coupon field is cleared to empty text; it must still be on screen afterwards.
        type(settings, R.id.coupon_code, "");
        assertTrue(settings.findViewById(R.id.coupon_code).isShown());
    }

    /** My Earnings' dues with the server out of reach: a load error, not "no dues". */
    @Test
    public void duesOffline() {
        backend.signIn("101");
        // The backend is released and the API address pointed at port 1, where nothing listens, so
        // every call fails with a connection error.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there
        Activity earnings = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyEarningsActivity.class));
        tap(earnings.findViewById(R.id.food_store_delivery_cardview_wallet));
        // Waits up to 10 s for the load error; the empty-dues message must not show in its place.
        assertTrue(texts(earnings).toString(), idleUntil(() -> texts(earnings).contains("Unable to load invoices. Please try again."), 10_000));
        assertFalse(texts(earnings).contains("You don't have any Dues"));
    }

    /** The Deliveries tab: lunch's own-delivery charge and free-delivery amount, saved and shown again. */
    @Test
    public void deliveryOptions() {
        Activity settings = settingsScreen();
        tap(settings.findViewById(R.id.deliveries_card));
        View lunch = row(settings, R.id.delivery_options_recycler, "Lunch");
        assertTrue(((CheckBox) lunch.findViewById(R.id.own_delivery_chk)).isChecked());
        assertFalse(((CheckBox) lunch.findViewById(R.id.trice_delivery_chk)).isChecked());
        // The seeded lunch charge; the two fields are then set directly before saving.
        assertEquals("20", text(lunch, R.id.delivery_charge));
        ((TextView) lunch.findViewById(R.id.delivery_charge)).setText("25");
        ((TextView) lunch.findViewById(R.id.free_delivery_charge)).setText("400");
        tap(settings.findViewById(R.id.save));
        toast("Delivery Settings Saved");

        // The first kitchenDeliveries entry holds the lunch options.
        JsonObject saved = restaurant().getAsJsonArray("kitchenDeliveries").get(0).getAsJsonObject();
        assertEquals(25, (int) Json.num(saved, "deliveryCharge"));
        assertEquals(400, (int) Json.num(saved, "freeDeliveryAmt"));
        // Compared as JSON text, so the order of the options counts.
        assertEquals("[\"Pickup\",\"OwnDelivery\"]", saved.get("deliveryOptions").toString());

        // A fresh settings screen shows that the values come back from the backend, not from the
        // old views.
        Activity again = settingsScreen();
        tap(again.findViewById(R.id.deliveries_card));
        View shown = row(again, R.id.delivery_options_recycler, "Lunch");
        assertEquals("25", text(shown, R.id.delivery_charge));
        assertEquals("400", text(shown, R.id.free_delivery_charge));
    }

    /** Lunch's platform delivery ticked and own delivery unticked (its charge fields close): both saved. */
    @Test
    public void deliveryOptionTicks() {
        Activity settings = settingsScreen();
        tap(settings.findViewById(R.id.deliveries_card));
        View lunch = row(settings, R.id.delivery_options_recycler, "Lunch");
        tap(lunch.findViewById(R.id.trice_delivery_chk));
        tap(lunch.findViewById(R.id.own_delivery_chk));
        // Unticking own delivery hides the charge fields.
        assertFalse(lunch.findViewById(R.id.delivery_charge_layout).isShown());
        tap(settings.findViewById(R.id.save));
        toast("Delivery Settings Saved");
        JsonObject saved = restaurant().getAsJsonArray("kitchenDeliveries").get(0).getAsJsonObject();
        // Own delivery is replaced by the platform option, and pickup stays first.
        assertEquals("[\"Pickup\",\"TriceDelivery\"]", saved.get("deliveryOptions").toString());
    }

    /** The Offers tab: a new code with its validity, listed first; the edit icon loads a code back into the form. */
    @Test
    public void offerCodes() {
        Activity settings = settingsScreen();
        tap(settings.findViewById(R.id.offers_card));
        // The seeded code must be listed before a new one is added.
        assertTrue(texts(settings).toString(), texts(settings).toString().contains("LUNCH10"));
        tap(settings.findViewById(R.id.add_more));
        type(settings, R.id.coupon_code, "DINNER15");
        type(settings, R.id.coupon_percent, "15");
        type(settings, R.id.max_discount_amt, "300");
        type(settings, R.id.max_cashback_amt, "60");
        // Starts tomorrow at 18:00 and expires ten days out at 22:30.
        pick(settings.findViewById(R.id.start_date), 1, 18, 0);
        pick(settings.findViewById(R.id.expire_date), 10, 22, 30);
        tap(settings.findViewById(R.id.add_offer));
        toast("Offer code DINNER15 saved");

        JsonObject offer = backend.data().find("restaurantOffers", "offerCode", "DINNER15");
        // The offer is stored under kitchen id "401", the same id that ends the share URL in
        // theMenu.
        assertEquals("401", Json.str(offer, "kitchenId"));
        assertEquals("15", Json.str(offer, "offerPercent"));
        // The field mapping this test pins: max_discount_amt (300) is stored as orderAmount and
        // max_cashback_amt (60) as maxAmount.
        assertEquals(300, (int) Json.num(offer, "orderAmount"));
        assertEquals(60, (int) Json.num(offer, "maxAmount"));
        assertEquals(dateTime(1, "18:00"), Json.str(offer, "validityStart"));
        assertEquals(dateTime(10, "22:30"), Json.str(offer, "validityEnds"));
        // Lets the list reload, so the new code sits at position 0.
        Screens.settle(backend);
        RecyclerView list = settings.findViewById(R.id.offers_list_recycler);
        assertTrue(texts(list).toString(), texts(list.getChildAt(0)).toString().contains("DINNER15"));

        tap(row(settings, R.id.offers_list_recycler, "LUNCH10").findViewById(R.id.edit_offer));
        assertEquals("LUNCH10", text(settings, R.id.coupon_code));
        // An existing code loads with its code field disabled, and the button reads UPDATE instead
        // of add.
        assertFalse(settings.findViewById(R.id.coupon_code).isEnabled());
        assertEquals("10", text(settings, R.id.coupon_percent));
        assertEquals("UPDATE", text(settings, R.id.add_offer));
    }

    /**
     * The drawer's My Restaurant: the menu by category and veg type; a dish switched off, another deleted
     * after its confirm; the restaurant shared with its message, URL and (seeded) picture.
     */
    @Test
    public void theMenu() throws IOException {
        Activity dashboard = dashboard();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // Runs the drawer item's action directly, without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_restaurant, 0);
        Activity menu = open(started(), RestaurantMenuActivity.class);
        assertTrue(texts(menu).toString(), texts(menu).containsAll(Arrays.asList("All", "Rice and Biryani", "Curries",
                "Veg Biryani", "Curd Rice", "Chicken Chettinad", "₹ 120", "[500 g]")));
        // No "Breads" tab may appear in the menu.
        assertFalse(texts(menu).contains("Breads"));

        // Taps the "Curries" category, which filters the list down to its dishes.
        tap(menu.getWindow().getDecorView(), "Curries");
        Screens.settle(backend);
        assertFalse(texts(menu).contains("Veg Biryani"));
        assertTrue(texts(menu).contains("Chicken Chettinad"));
        tap(menu.findViewById(R.id.my_cat_recycler), "All");
        Screens.settle(backend);   // the whole menu is shown before the veg filter is tapped, as a user waits for it
        // The veg filter keeps veg dishes only: Curd Rice stays and Chicken Chettinad goes.
        tap(menu.findViewById(R.id.chef_all_veg));
        Screens.settle(backend);
        assertTrue(texts(menu).contains("Curd Rice"));
        assertFalse(texts(menu).contains("Chicken Chettinad"));

        CompoundButton curdRiceOn = row(menu, R.id.my_menu_recycler, "Curd Rice").findViewById(R.id.menu_on_off);
        // Curd Rice starts switched on; one tap turns it off, stored as "InActive".
        assertTrue(curdRiceOn.isChecked());
        tap(curdRiceOn);
        toast("Dish updated successfully");
        assertEquals("InActive", Json.str(dish("Curd Rice"), "dishStatus"));

        tap(row(menu, R.id.my_menu_recycler, "Curd Rice").findViewById(R.id.delete_item));
        // The confirm dialog is found by its question; the dish is deleted only after YES.
        Dialog confirm = dialog("Do you want to Delete Dish?");
        tap(confirm.getWindow().getDecorView(), "YES");
        toast("Dish deleted successfully");
        assertNull(dish("Curd Rice"));
        Screens.settle(backend);
        assertFalse(texts(menu).contains("Curd Rice"));
        assertTrue(texts(menu).contains("Veg Biryani"));

        tap(menu.findViewById(R.id.share_kitchen));
        // A one-element array so the lambda can keep the intent; once found it is not overwritten,
        // because the check short-circuits before the next poll takes another intent.
        Intent[] started = new Intent[1];
        idleUntil(() -> {   // Picasso hands its result over after a 200 ms batch delay on the (Robolectric) clock
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            return started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        }, 10_000);
        Intent chooser = started[0];
        assertNotNull("the share chooser opens", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is "Order from", the restaurant name, then the backend URL followed by
        // restaurant/401.
        assertEquals("Order from Ravi's Kitchen " + backend.url() + "restaurant/401", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * A blank 64 by 48 bitmap compressed to PNG gives the bytes of a valid image for the cropper
     * to read.
     */
    private static byte[] png() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Picks the photo in the cropper that the form's upload button opens, crops it and hands the crop back. */
    private void photo(Activity form) throws IOException {
        // Written to the app's cache directory, where the cropper can read it through a file URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paneer.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(png());
        }
        tap(form.findViewById(R.id.upload_Img_btn));
        // The upload button starts the cropper; this intent is kept, because the cropper's result
        // must be delivered to the form against it.
        Intent crop = started();
        Activity cropper = Screens.open(crop);
        // Opening the cropper starts a GET_CONTENT pick; the test answers it with the PNG's file
        // URI.
        Intent pick = started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(cropper.findViewById(R.id.stubs_crop_done));
        // Forwards the cropper's result code and data to the form as the result of the crop
        // intent, which is how the form receives the cropped file.
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * From the menu's add button, a new dish with its cropped photo (preview, then createDish and
     * uploadDishImage): back on the menu with it; then its price changed through the edit icon (updateDishDetails).
     */
    @Test
    public void addAndEditADish() throws IOException {
        backend.signIn("101");
        Activity menu = open(new Intent(RuntimeEnvironment.getApplication(), RestaurantMenuActivity.class), RestaurantMenuActivity.class);
        FloatingActionMenu fab = menu.findViewById(R.id.fab_menu);
        // Taps each child button of the FAB menu except action_a, which opens the menu; the
        // one-second idle then lets it open before action_a is tapped.
        for (int i = 0; i < fab.getChildCount(); i++) {
            if (fab.getChildAt(i) instanceof FloatingActionButton && fab.getChildAt(i).getId() != R.id.action_a) {
                tap(fab.getChildAt(i));   // the menu button opens the menu
            }
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(menu.findViewById(R.id.action_a));
        Activity form = open(started(), CreateMenuActivity.class);
        // The form opened from the add button is in "new" mode.
        assertEquals("new", form.getIntent().getStringExtra("editType"));
        type(form, R.id.dish_name, "Paneer Butter Masala");
        type(form, R.id.dish_desc, "Cottage cheese in tomato gravy");
        type(form, R.id.packing_quantity, "400 g");
        type(form, R.id.dish_price, "150");
        tap(form.findViewById(R.id.type_of_dish_layout));
        // The category sheet is found by one of its texts; the loop taps the item layout of the
        // row that holds "Curries".
        RecyclerView types = dialog("Curries").findViewById(R.id.recyclerView);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (texts(types.getChildAt(i)).contains("Curries")) {
                tap(types.getChildAt(i).findViewById(R.id.dish_type_item_layout));
            }
        }
        tap(form.findViewById(R.id.veg_radio_btn));
        // Ticks "Dinner" as the time the dish is served.
        tap(form.getWindow().getDecorView(), "Dinner");
        photo(form);
        tap(form.findViewById(R.id.preview_btn));
        Intent previewIntent = started();
        Activity preview = open(previewIntent, DishPreviewActivity.class);
        assertTrue(texts(preview).toString(), texts(preview).containsAll(Arrays.asList("Paneer Butter Masala", "₹ 150", "[400 g]", "CREATE MENU")));
        tap(preview.findViewById(R.id.create_dish));
        toast("Dish created successfully");
        // The intent started after creating, opened later to check the menu it leads back to.
        Intent back = started();

        JsonObject dish = dish("Paneer Butter Masala");
        // The picked category is stored as id "42".
        assertEquals("42", Json.str(dish, "categoryId"));
        assertEquals(150, (int) Json.num(dish, "menuPrice"));
        assertEquals("Veg", Json.str(dish, "vegNonVegType"));
        assertEquals("[\"Dinner\"]", dish.get("availableFor").toString());
        assertEquals("Pending", Json.str(dish, "approveStatus"));
        String imageUrl = Json.str(dish, "dishImageUrl");
        // The image is stored under the backend's files/ path, and its bytes equal the file whose
        // path the preview intent carried in "path".
        assertTrue(imageUrl, imageUrl.startsWith(backend.url() + "files/"));
        assertArrayEquals(Files.readAllBytes(new File(previewIntent.getStringExtra("path")).toPath()), backend.data().file(imageUrl));

        Activity menuAgain = open(back, RestaurantMenuActivity.class);
        View row = row(menuAgain, R.id.my_menu_recycler, "Paneer Butter Masala");
        assertTrue(texts(row).toString(), texts(row).containsAll(Arrays.asList("₹ 150", "Pending")));
        // The menu reopens on the new dish's category, so a curry shows and a rice dish does not.
        assertTrue("the menu opens on the dish's category", texts(menuAgain).contains("Chicken Chettinad"));
        assertFalse(texts(menuAgain).contains("Veg Biryani"));

        tap(row.findViewById(R.id.edit_item));
        Activity edit = open(started(), CreateMenuActivity.class);
        assertEquals("Curries", text(edit, R.id.type_of_dish));
        // The edit form restores the category and the ticked "Dinner" row.
        assertTrue(((CheckBox) row(edit, R.id.serve_recycler, "Dinner").findViewById(R.id.serve_item)).isChecked());
        type(edit, R.id.dish_price, "160");
        tap(edit.findViewById(R.id.preview_btn));
        Activity update = open(started(), DishPreviewActivity.class);
        tap(update.findViewById(R.id.create_dish));
        toast("Dish updated successfully");
        assertEquals(RestaurantMenuActivity.class.getName(), started().getComponent().getClassName());
        // Reads the object fetched before the update, so it expects the new price on that same
        // record; the image URL is unchanged.
        assertEquals(160, (int) Json.num(dish, "menuPrice"));
        assertEquals(imageUrl, Json.str(dish, "dishImageUrl"));
        // Exactly one upload: the edit sent the unchanged image again in no call.
        assertEquals(1, backend.data().calls("uploadDishImage").size());
    }

    /**
     * The errors the screens check: the restaurant's name left empty, an offer that ends before it starts (the
     * backend refuses it, the form stays), a dish without a price.
     */
    @Test
    public void errors() {
        Activity settings = settingsScreen();
        // An empty name stops the save in the app: the toast shows and no saveRestaurantDetails
        // call is made.
        type(settings, R.id.restaurant_name, "");
        tap(settings.findViewById(R.id.save_timings));
        toast("Please Enter Restaurant name");
        assertTrue(backend.data().calls("saveRestaurantDetails").isEmpty());

        tap(settings.findViewById(R.id.offers_card));
        tap(settings.findViewById(R.id.add_more));
        type(settings, R.id.coupon_code, "LATE20");
        type(settings, R.id.coupon_percent, "20");
        // Starts five days out and expires two days out, so it ends before it starts.
        pick(settings.findViewById(R.id.start_date), 5, 10, 0);
        pick(settings.findViewById(R.id.expire_date), 2, 10, 0);
        tap(settings.findViewById(R.id.add_offer));
        Screens.settle(backend);
        // The call is made exactly once and the backend refuses it: nothing is stored and the form
        // stays open.
        assertEquals("the backend refused it", 1, backend.data().calls("saveRestaurantOffers").size());
        assertNull(backend.data().find("restaurantOffers", "offerCode", "LATE20"));
        assertTrue("the form stays open", settings.findViewById(R.id.offer_form).isShown());

        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), CreateMenuActivity.class).putExtra("editType", "new"),
                CreateMenuActivity.class);
        // A name without a price: the preview is refused with a toast and no screen is started.
        type(form, R.id.dish_name, "Plain Dosa");
        tap(form.findViewById(R.id.preview_btn));
        toast("Please Enter Dish Price");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
