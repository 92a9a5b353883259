/*
 * Drives the home-food screens end to end under Robolectric against a fresh test backend per test,
 * then checks both what the screens show and what the backend stored. Most tests start from the
 * favourites screen of category 7101 or from the dashboard's drawer, and each step taps a view,
 * opens the activity that the tap started, and settles the backend before asserting. The helpers
 * share one Backend, set up before and released after every test. Some tests also write
 * SharedPreferences directly, so a screen opened with a bare Intent has the session and category
 * it expects. Offline cases release the backend and point api.url at a closed local port so the
 * calls that follow cannot connect.
 */
package com.sellatra.tricevendor.food;

import static com.sellatra.tricevendor.backend.Screens.inRow;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.open;
import static com.sellatra.tricevendor.backend.Screens.settle;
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
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.beans.FoodBean;
import com.sellatra.tricevendor.helper.DBHelper;
import com.sellatra.tricevendor.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The home-food jobs from the dashboard's "Home Made Food" drawer item, through the screens,
 * against the stand-in backend: what the chef sees and what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FoodJobsTest {
    /**
     * Recreated by setUp for each test and released in tearDown, so records added or removed by
     * one test never reach the next; several tests also edit its records in place before opening a
     * screen.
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

    /** Ravi signed in (with the community that LoginActivity stores as CookAppId), on the dashboard. */
    private Activity dashboard() {
        // Signs in before launching, because the dashboard is launched directly and never passes
        // through the login screen.
        signIn();
        return Screens.launch(backend);
    }

    private void signIn() {
        // Registers user 101 with the backend, then writes CookAppId to the shared prefs by hand,
        // since the login screen that would normally store it is skipped.
        backend.signIn("101");
        TestSession.prefs().edit().putString("CookAppId", "2").commit();
    }

    /** The drawer's "Home Made Food" item opens HomeFoodActivity on its Categories tab. */
    private Activity homeFood(Activity dashboard) {
        // Fires the drawer item through the menu rather than tapping the drawer, so the drawer
        // does not need to be open; the started intent is then opened and checked to be
        // HomeFoodActivity before the backend settles.
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_homefood, 0);
        Activity home = open(started());
        assertTrue(home instanceof HomeFoodActivity);
        settle(backend);
        return home;
    }

    /** Opens the screen that the last tap started, and waits for its calls. */
    private Activity next() {
        // Only valid right after a tap that started an activity, because started() reads the last
        // started intent.
        Activity screen = open(started());
        settle(backend);
        return screen;
    }

    private void tab(Activity home, int index) {
        // Selecting a tab triggers that tab's loading calls, so settle has to follow before any
        // texts are read.
        TabLayout tabs = home.findViewById(R.id.tag_tablayout);
        tabs.getTabAt(index).select();
        settle(backend);
    }

    /** The category as FoodCategoriesFrag hands it on ("cat" in the prefs), then its favourites screen. */
    private Activity favourites(String categoryId) {
        // Signs in only when no userId is in the prefs, so this can follow dashboard() without
        // registering the user a second time, or run on its own.
        if (TestSession.prefs().getString("userId", null) == null) {
            signIn();
        }
        // Reads the category record from the backend data and stores it under "cat", because the
        // favourites screen is opened with a bare Intent and reads its category from the prefs.
        JsonObject category = backend.data().find("foodCategories", "foodCategoryId", categoryId);
        TestSession.prefs().edit().putString("cat", Json.visible(category).toString()).commit();
        Activity favourites = open(new Intent(RuntimeEnvironment.getApplication(), CheffFavFoodsActivity.class));
        settle(backend);
        return favourites;
    }

    private void fab(Activity favourites, int id) {
        ((FloatingActionMenu) favourites.findViewById(R.id.fab_menu)).open(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(favourites.findViewById(id));
    }

    /** Chicken Biryani's "add for cooking" from its favourites, with tomorrow's meals loaded. */
    private Activity cookingChickenBiryaniTomorrow() {
        // Taps the add-for-cooking button in the row that holds "Chicken Biryani", then picks the
        // Tomorrow chip and settles so the meals for that date are loaded before the caller picks
        // one.
        tap(inRow(favourites("7101").getWindow().getDecorView(), "Chicken Biryani", R.id.addForCookBtn));
        Activity form = next();
        tap(form.getWindow().getDecorView(), "Tomorrow");
        settle(backend);
        return form;
    }

    private JsonObject favourite(String name) {
        // Scans user 101's chefFoods and returns the first exact name match, or null when none
        // matches; callers pass lowercase names because the backend keeps "paneer biryani" while
        // the screen shows "Paneer Biryani".
        for (JsonObject food : backend.data().where("chefFoods", "_chefId", "101")) {
            if (name.equals(Json.str(food, "foodName"))) {
                return food;
            }
        }
        return null;
    }

    private JsonObject cooked(String id) {
        // Looks up a cooked-food record by its foodAvailableId; the tests both read this record
        // and change it in place before opening screens.
        return backend.data().find("cookedFoods", "foodAvailableId", id);
    }

    @Test
    public void categoriesAndFavouriteFoods() {
        Activity home = homeFood(dashboard());
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("Biryani") && shown.contains("Sweets"));
        // Soups exists in the data but is inactive, so the Categories tab must leave it out.
        assertFalse("an inactive category", shown.contains("Soups"));

        tap(inRow(home.getWindow().getDecorView(), "Biryani", R.id.cat_cardview));
        Activity favourites = next();
        assertTrue(texts(favourites).containsAll(List.of("Chicken Biryani", "Veg Biryani")));

        fab(favourites, R.id.action_a);
        Activity all = next();
        assertTrue(texts(all).contains("ADDED TO FAVOURITES"));
        tap(inRow(all.getWindow().getDecorView(), "Paneer Biryani", R.id.cheff_all_foods_cell_button));
        // Counts getAllFoods calls before Ok is tapped, so the next assertion can prove that
        // closing the all-dishes screen starts no further load.
        int loads = backend.data().calls("getAllFoods").size();
        tap(dialog("This dish is now added to your favourites").getWindow().getDecorView(), "Ok");
        settle(backend);
        assertTrue(all.isFinishing());
        assertEquals("the closing screen loads nothing more", loads, backend.data().calls("getAllFoods").size());
        assertNotNull(favourite("paneer biryani"));
        // Opens a new favourites screen, so its list comes from the backend and not from the
        // screen that was already open.
        assertTrue(texts(favourites("7101")).contains("Paneer Biryani"));

        favourites = favourites("7101");
        tap(inRow(favourites.getWindow().getDecorView(), "Veg Biryani", R.id.menu_item_delete));
        tap(dialog("Remove Food").getWindow().getDecorView(), "Yes");
        settle(backend);
        // The toast is the delete call's success message; then both the backend record and the
        // still-open screen's list must have dropped Veg Biryani.
        assertEquals("Chef favourite food deleted successfully", ShadowToast.getTextOfLatestToast());
        assertNull(favourite("veg biryani"));
        assertFalse(texts(favourites).contains("Veg Biryani"));
    }

    /** Offline, the all-dishes screen says that a favourite and its list failed, and lets go of its busy dialog. */
    @Test
    public void allFoodsOffline() {
        fab(favourites("7101"), R.id.action_a);
        Activity all = next();
        // The all-dishes screen has already loaded its list, so after the release only the
        // add-to-favourites tap and the veg filter reach the closed port.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there
        tap(inRow(all.getWindow().getDecorView(), "Paneer Biryani", R.id.cheff_all_foods_cell_button));
        // Waits up to ten seconds, because the failing connection is reported asynchronously
        // before the toast appears.
        assertTrue(Screens.idleUntil(() -> ShadowToast.showedToast("Unable to add to favourites, please try again"), 10_000));
        tap(all.findViewById(R.id.chef_all_veg));
        assertTrue(Screens.idleUntil(() -> ShadowToast.showedToast("Unable to load dishes, please try again"), 10_000));
        // After both failures the latest dialog, the busy one, must be dismissed.
        assertFalse("the busy dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newHomeDish() throws Exception {
        fab(favourites("7101"), R.id.action_b);
        Activity form = next();
        // The add-dish button opens the same form used for editing, with foodEditOrNew set to
        // "new".
        assertEquals("new", form.getIntent().getStringExtra("foodEditOrNew"));
        type(form, R.id.create_new_dish_name, "egg biryani");
        type(form, R.id.packing_quantity, "500 g");
        type(form, R.id.create_new_dish_desc, "Basmati rice, eggs, spices");
        type(form, R.id.create_new_dish_price, "200");
        type(form, R.id.create_new_dish_serve_size, "1");
        // Entering a price of 200 makes the form show 239 as the customer price;
        // offerADishForACookingDate expects the same gap of 39 (230 shown as 269).
        assertEquals("239/-", ((TextView) form.findViewById(R.id.custom_price)).getText().toString());
        ((Spinner) form.findViewById(R.id.create_new_dish_category)).setSelection(2);   // Non-Veg
        tap(form.findViewById(R.id.edit_chef_fav_upload_image));
        Screens.cropPicture(form, Color.YELLOW);
        tap(form.findViewById(R.id.create_chef_fav_dish_save));

        Activity preview = next();
        assertTrue(texts(preview).containsAll(List.of("egg biryani", "₹ 200", "500 g")));
        // The cropped picture is read back from DBHelper, where the form leaves it for the
        // preview, and later compared byte for byte with the uploaded file.
        byte[] picture = new DBHelper(preview).getImage();
        assertNotNull("the cropped picture is kept in DBHelper", picture);
        tap(preview.findViewById(R.id.preview_submit));
        tap(dialog("Thank you for creating a new dish.").getWindow().getDecorView(), "Ok");

        JsonObject food = backend.data().find("foods", "foodName", "egg biryani");
        // A new dish is stored as Pending, and the Non-Veg spinner position is saved as category
        // "4".
        assertEquals("Pending", Json.str(food, "_status"));
        assertEquals("4", Json.str(food, "category"));
        assertArrayEquals(picture, backend.data().file(Json.str(food, "foodImg")));
        // After Ok the app has started the favourites screen; it is then reopened through the
        // helper, and the new dish shows with its pending-approval mark.
        assertEquals(CheffFavFoodsActivity.class.getName(), started().getComponent().getClassName());
        Activity favourites = favourites("7101");
        assertTrue(texts(favourites).contains("Egg Biryani"));
        assertTrue(inRow(favourites.getWindow().getDecorView(), "Egg Biryani", R.id.pendingApprove).isShown());
    }

    /** The cuisine picked for a new dish goes with it to the preview that submits it. */
    @Test
    public void aNewDishKeepsItsCuisine() throws Exception {
        fab(favourites("7101"), R.id.action_b);
        Activity form = next();
        type(form, R.id.create_new_dish_name, "egg biryani");
        type(form, R.id.packing_quantity, "500 g");
        type(form, R.id.create_new_dish_desc, "Basmati rice, eggs, spices");
        type(form, R.id.create_new_dish_price, "200");
        type(form, R.id.create_new_dish_serve_size, "1");
        ((Spinner) form.findViewById(R.id.create_new_dish_category)).setSelection(2);   // Non-Veg
        ((Spinner) form.findViewById(R.id.create_new_dish_region)).setSelection(2);     // Punjabi
        tap(form.findViewById(R.id.edit_chef_fav_upload_image));
        Screens.cropPicture(form, Color.YELLOW);
        tap(form.findViewById(R.id.create_chef_fav_dish_save));
        // Opening the preview is enough for this test: the form hands the draft over as JSON under
        // "newfoodjson" in the prefs, and that draft must carry spinner position 2 as region "2".
        next();
        FoodBean draft = Utils.getObject(TestSession.prefs().getString("newfoodjson", null), FoodBean.class);
        assertEquals("2", draft.getFoodRegion());
    }

    @Test
    public void offerADishForACookingDate() {
        Activity form = cookingChickenBiryaniTomorrow();
        tap(form.getWindow().getDecorView(), "Lunch");
        type(form, R.id.cooking_quantity, "5");
        type(form, R.id.chef_price, "230");
        ((RatingBar) form.findViewById(R.id.chef_spice_bar)).setRating(3);
        tap(form.findViewById(R.id.halal_yes));
        tap(form.findViewById(R.id.chef_add_for_cooking_submit));
        // Answers No to the meal-status dialog that is titled with tomorrow's date, after which
        // the offer has been saved.
        tap(dialog(Data.date(1) + " Lunch status").getWindow().getDecorView(), "No");

        // Finds the offer by its availableFor value for tomorrow; the chef price of 230 is stored
        // as entered, while price holds 269, and the halal choice is kept because the dish is
        // non-veg.
        JsonObject offered = backend.data().find("cookedFoods", "availableFor", Data.date(1) + ",2");
        assertEquals(230, (int) Json.num(offered, "chefPrice"));
        assertEquals("269", Json.str(offered, "price"));
        assertEquals(5, (int) Json.num(offered, "foodQty"));
        assertEquals("the halal choice of a non-veg dish", "Yes", Json.str(offered, "halalStatus"));
        // After the offer the app returns to HomeFoodActivity; its second tab lists the offer
        // under tomorrow's formatted date and LUNCH.
        Activity home = next();
        assertTrue(home instanceof HomeFoodActivity);
        tab(home, 1);
        assertTrue(texts(home).toString(), texts(home).contains(Utils.dateFormat(Data.date(1)) + " - LUNCH"));
    }

    /** The chips of the last answer stay while offline; a tap on one after another date must not crash. */
    @Test
    public void aMealPickedOfflineAfterAnotherDate() {
        Activity form = cookingChickenBiryaniTomorrow();
        // Clearing the active network makes the screen treat itself as offline, so the chips
        // loaded for tomorrow stay while Today and then Lunch are tapped.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(form.getWindow().getDecorView(), "Today");
        tap(form.getWindow().getDecorView(), "Lunch");
        assertFalse(form.isFinishing());
    }

    @Test
    public void todaysKitchen() {
        Activity home = homeFood(dashboard());
        tab(home, 1);
        tap(inRow(home.getWindow().getDecorView(), "Chicken Biryani", R.id.chef_today_plus));
        settle(backend);
        // One tap on plus stores a quantity of 11 for offer 7501.
        assertEquals(11, (int) Json.num(cooked("7501"), "foodQty"));

        tap(inRow(home.getWindow().getDecorView(), "Chicken Biryani", R.id.edit_price));
        View priceDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) priceDialog.findViewById(R.id.edit_price_editTxt)).setText("230");
        ((TextView) priceDialog.findViewById(R.id.offer_price_txt)).setText("200");
        tap(priceDialog.findViewById(R.id.update_price));
        settle(backend);
        // With 230 entered as the price and 200 as the offer price, the backend stores 239 and the
        // card shows an M.R.P of 269, each 39 above the figure it comes from.
        assertEquals("239", Json.str(cooked("7501"), "price"));
        assertTrue(texts(home).contains("M.R.P ₹269 /-"));

        tap(home.getWindow().getDecorView(), "Set close time");
        View closeDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) closeDialog.findViewById(R.id.breakfast_hour_edittext)).setText("13");
        ((TextView) closeDialog.findViewById(R.id.breakfast_min_edittext)).setText("30");
        tap(closeDialog.findViewById(R.id.save_breakfast));
        settle(backend);
        assertEquals("Lunch Closed times saved successfully", ShadowToast.getTextOfLatestToast());
        // The close-time dialog saves 13:30 as Lunch's close time, and closeHr 13 lands on the
        // offer.
        assertEquals(13, (int) Json.num(cooked("7501"), "closeHr"));

        tap(inRow(home.getWindow().getDecorView(), "Chicken Biryani", R.id.share));
        settle(backend);
        // Share first downloads the dish picture, so a download-complete broadcast is sent by hand
        // before the chooser intent is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle(backend);
        Intent chooser = started();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(backend.url() + "share/dish/7501"));
        // Each share is also recorded once in the backend under the sharing user.
        assertEquals(1, backend.data().where("shares", "_userId", "101").size());

        tap(inRow(home.getWindow().getDecorView(), "Chicken Biryani", R.id.close_dish));
        tap(dialog("Do you really want to Close this Dish?").findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        settle(backend);
        // After closing the dish the stored quantity is 4, the same count that theFormsRefuse's
        // message reports as already ordered.
        assertEquals(4, (int) Json.num(cooked("7501"), "foodQty"));
    }

    @Test
    public void aDishWithoutAPictureIsShared() {
        // With foodImg removed there is nothing to download, so the share text still carries the
        // dish link but no stream is attached.
        cooked("7501").remove("foodImg");
        Activity home = homeFood(dashboard());
        tab(home, 1);
        tap(inRow(home.getWindow().getDecorView(), "Chicken Biryani", R.id.share));
        settle(backend);
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(backend.url() + "share/dish/7501"));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void historyAndFeedback() {
        Activity home = homeFood(dashboard());
        tab(home, 2);
        // The History tab lists the dish served three days ago, and its feedback screen shows both
        // comments and a total rating of 5.
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of(Data.date(-3), "Veg Biryani")));
        tap(inRow(home.getWindow().getDecorView(), "Veg Biryani", R.id.feed));
        Activity feedback = next();
        assertTrue(texts(feedback).containsAll(List.of("Loved it", "Good, a bit spicy")));
        assertEquals(5, ((RatingBar) feedback.findViewById(R.id.feed_total_rating)).getRating(), 0);
    }

    @Test
    public void theFormsRefuse() {
        // a new dish without a name, then without a price
        fab(favourites("7101"), R.id.action_b);
        Activity form = next();
        // Saving with every field empty must be refused first for the name; once a name and other
        // fields are filled, the price is the next field refused.
        tap(form.findViewById(R.id.create_chef_fav_dish_save));
        assertTrue(Screens.dialogTexts().contains("Please enter dish name"));
        type(form, R.id.create_new_dish_name, "egg biryani");
        type(form, R.id.packing_quantity, "500 g");
        type(form, R.id.create_new_dish_desc, "Rice and eggs");
        tap(form.findViewById(R.id.create_chef_fav_dish_save));
        assertTrue(Screens.dialogTexts().contains("Please enter the price"));

        // fewer to cook than the orders taken
        cooked("7501").addProperty("foodQty", 4);
        Activity home = homeFood(dashboard());
        tab(home, 1);
        tap(inRow(home.getWindow().getDecorView(), "Chicken Biryani", R.id.chef_today_minus));
        assertTrue(Screens.dialogTexts().contains("You can not reduce as your order quantity 4 is already ordered by users."));
        assertEquals(4, (int) Json.num(cooked("7501"), "foodQty"));

        // a history whose end is before its start has nothing in it
        tab(home, 2);
        // A start two days back and an end five days back give a range that ends before it starts,
        // and the search then shows the empty-orders view.
        pickDate(home, R.id.start_date_show, -2);
        pickDate(home, R.id.end_date_show, -5);
        tap(home.findViewById(R.id.search_history));
        settle(backend);
        assertTrue(home.findViewById(R.id.dont_have_orders).isShown());
    }

    /** Taps the date field and picks today plus the days in its date picker. */
    private static void pickDate(Activity screen, int field, int days) {
        // Calendar months are zero-based like the picker's, so the fields go in unchanged; the
        // positive button is tapped for real so the screen's date listener runs.
        tap(screen.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, days);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
