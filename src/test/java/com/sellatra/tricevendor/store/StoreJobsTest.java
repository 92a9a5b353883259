/*
 * Robolectric tests that drive a signed-in vendor's store screens and check both what the screens
 * show and what the backend stored, through backend.data()'s find, where, calls and file.
 * storeTile signs in vendor "101", launches the dashboard, drains what it started on launch and
 * taps the STORE tile; next() then opens the next started app screen and waits for its calls.
 * products(service) builds on storeTile and a service card, and fillSingleForm drives the product
 * form through pickImages, select and the pick sheets. Most tests end with noErrors, which asserts
 * that every call the backend recorded returned status 200.
 */
package com.sellatra.tricevendor.store;

import static com.sellatra.tricevendor.backend.Screens.find;
import static android.os.Looper.getMainLooper;
import static com.sellatra.tricevendor.backend.Json.str;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static com.sellatra.tricevendor.backend.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;

import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.dashboard.SearchProductsActivity;
import com.sellatra.tricevendor.multiimages.activities.AlbumSelectActivity;
import com.sellatra.tricevendor.multiimages.models.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The store jobs as a signed-in vendor runs them from the dashboard's store tile,
 * against the stand-in backend: what the vendor sees, and what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * A new backend per test, from setUp, released in tearDown, so seeded data starts the same in
     * each test.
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

    /** Signs Ravi in, opens the dashboard and taps its store tile: the screen the tile starts. */
    private Activity storeTile() {
        backend.signIn("101");
        Activity dashboard = Screens.launch(backend);
        // Drains the intents the dashboard started on launch, so the next started() returns the
        // tile's intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the dashboard started on its own (settings pages)
        }
        // The "STORE" label may not be clickable itself, so clickable walks up to the view that
        // holds the listener.
        tap(clickable(find(dashboard.getWindow().getDecorView(), "STORE")));
        return next();
    }

    /** Opens the next screen of the app that was started (skipping system pages such as location settings). */
    private Activity next() {
        Intent intent = started();
        // Implicit intents (no component, such as a system settings page) are skipped until an app
        // screen's intent comes up.
        while (intent.getComponent() == null) {
            intent = started();
        }
        Activity next = Screens.open(intent);
        Screens.settle(backend);
        return next;
    }

    /**
     * Climbs parents until a view with a click listener; it returns null if none has one, and the
     * tap on it then fails.
     */
    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Takes every call recorded since the backend started; one non-200 status fails the test, with
     * the call in the message.
     */
    private void noErrors() {
        for (Data.Call call : backend.data().calls()) {
            assertEquals(call.toString(), 200, call.status);
        }
    }

    /** The store tile opens the store front: header, timings, address, approval, the service cards. */
    @Test
    public void myStoreFront() {
        Activity store = storeTile();
        assertEquals(StoresActivity.class, store.getClass());
        List<String> seen = texts(store);
        // The store front shows the name, approval, community, delivery note, address and the
        // "Store" card.
        assertTrue(seen.toString(), seen.containsAll(List.of("Ravi's Pantry", "APPROVED", "Green Meadows", "Delivered Next Morning",
                "B-304, Green Meadows", "Store")));
        assertTrue(((SwitchCompat) store.findViewById(R.id.pause_switcher)).isChecked());
        // Both the store's pause switch and the Fresh Cuts card switch start on.
        assertTrue(((SwitchCompat) serviceCard(store, "Fresh Cuts").findViewById(R.id.service_switch)).isChecked());
        noErrors();
    }

    /** A vendor with no store: the tile opens the new store form; the store is created with its image, and the tile then opens it. */
    @Test
    public void createStoreFront() {
        // Vendor "102" has no store, so the tile starts the new store form.
        backend.signIn("102");
        Activity dashboard = Screens.launch(backend);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the dashboard started on its own (settings pages)
        }
        View tile = clickable(find(dashboard.getWindow().getDecorView(), "STORE"));
        tap(tile);
        Intent intent = started();
        assertEquals(CreateNewStoreActivity.class.getName(), intent.getComponent().getClassName());
        // Built through a controller so the form can later be paused and resumed.
        ActivityController<CreateNewStoreActivity> controller = Robolectric.buildActivity(CreateNewStoreActivity.class, intent).setup();
        CreateNewStoreActivity form = controller.get();
        tap(form.findViewById(R.id.change_community));
        Activity communities = next();
        tap(clickable(find(communities.getWindow().getDecorView(), "Lake View")));
        communities.finish();
        // The picker is finished and the form paused and resumed, so the form's resume path runs
        // and shows the picked community.
        controller.pause().resume();
        assertTrue(texts(form).contains("Lake View"));

        type(form, R.id.store_name, "Meena's Kitchen");
        type(form, R.id.store_mobile, "9123456780");
        type(form, R.id.store_address, "A-101, Green Meadows");
        type(form, R.id.store_description, "Idli batter and chutneys");
        tap(form.findViewById(R.id.store_image));
        // The image tap starts a pick for result; the test writes a PNG and returns its file URI
        // as that result.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File picture = new File(form.getCacheDir(), "front.png");
        try {
            Files.write(picture.toPath(), png());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        tap(form.findViewById(R.id.submit_btn));
        // The form finishes once the store is saved; the toast is read after that.
        assertTrue(idleUntil(form::isFinishing, 10_000));
        assertEquals("Store created", ShadowToast.getTextOfLatestToast());

        JsonObject created = backend.data().find("stores", "_vendorId", "102");
        assertEquals("Meena's Kitchen", str(created, "name"));
        assertEquals("3", str(created, "appId"));
        // The uploaded image is stored with some bytes.
        assertTrue(backend.data().file(str(created, "image")).length > 0);
        // The same tile, tapped again, now opens the new store front, still PENDING approval.
        tap(tile);
        Activity store = next();
        assertEquals(StoresActivity.class, store.getClass());
        assertTrue(texts(store).toString(), texts(store).containsAll(List.of("Meena's Kitchen", "PENDING", "Lake View")));
        noErrors();
    }

    /** The store's edit: the form shows the store; the new details are saved. */
    @Test
    public void editStoreFront() {
        Activity store = storeTile();
        tap(store.findViewById(R.id.edit_store));
        Activity form = next();
        assertEquals(CreateNewStoreActivity.class, form.getClass());
        // The edit form is filled from the stored store.
        assertEquals("B-304, Green Meadows", ((TextView) form.findViewById(R.id.store_address)).getText().toString());
        type(form, R.id.store_description, "Snacks, pickles, staples and sweets");
        tap(form.findViewById(R.id.submit_btn));
        assertTrue(idleUntil(form::isFinishing, 10_000));
        assertEquals("Store updated", ShadowToast.getTextOfLatestToast());
        // The description changes and the name stays as it was.
        assertEquals("Snacks, pickles, staples and sweets", str(backend.data().find("stores", "storeId", "201"), "description"));
        assertEquals("Ravi's Pantry", str(backend.data().find("stores", "storeId", "201"), "name"));
        noErrors();
    }

    /** The store switch pauses and reopens the store; a service's switch closes it here or everywhere. */
    @Test
    public void pauseAndReopen() {
        Activity store = storeTile();
        // Each switch tap asks for confirmation; the status changes only after the positive
        // button.
        tap(store.findViewById(R.id.pause_switcher));
        tap(dialog("Confirm Store Close?").findViewById(R.id.custom_dialog_positive));
        assertTrue(idleUntil(() -> "Your store is hidden for the customers".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("Pause", str(backend.data().find("stores", "storeId", "201"), "status"));
        // Settles before the next tap, so the switch shows the state just saved.
        Screens.settle(backend);
        tap(store.findViewById(R.id.pause_switcher));
        tap(dialog("Confirm Store Re-Open?").findViewById(R.id.custom_dialog_positive));
        assertTrue(idleUntil(() -> "Your store is available for the customer's orders".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("On", str(backend.data().find("stores", "storeId", "201"), "status"));
        Screens.settle(backend);

        tap(serviceCard(store, "Fresh Cuts").findViewById(R.id.service_switch));
        // Fresh Cuts is closed in the store's own community only; Store is then closed in all
        // communities.
        tap(dialog("Close My Fresh Cuts Service In ?").getWindow().getDecorView(), "Green Meadows Only");
        assertTrue(idleUntil(() -> "Your Fresh Cuts service is hidden for the customers".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        Screens.settle(backend);
        assertFalse(((SwitchCompat) serviceCard(store, "Fresh Cuts").findViewById(R.id.service_switch)).isChecked());
        tap(serviceCard(store, "Store").findViewById(R.id.service_switch));
        tap(dialog("Close My Store Service In ?").getWindow().getDecorView(), "All Communities");
        assertTrue(idleUntil(() -> "Your Store service is hidden for the customers".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Over every service row of store 201: rows with serviceId "3" or "31" must be paused and
        // any other row must stay on.
        for (JsonObject s : backend.data().where("storeServices", "storeId", "201")) {
            boolean closed = Json.same(s, "serviceId", "3") || Json.same(s, "serviceId", "31");
            assertEquals(s.toString(), closed ? "Pause" : "On", str(s, "serviceStatus"));
        }
        noErrors();
    }

    /** A category store's page (tile "HOME MADE", Lakshmi 104): promote a product, close the store in this community only. */
    @Test
    public void categoryStorePage() {
        Activity sweets = sweets();
        assertEquals(MyStoreDetailsActivity.class, sweets.getClass());
        // Promoting asks first; after "Yes" the product is stored as promoted and the row shows
        // the unpromote icon.
        tap(row(sweets, "Besan Laddu").findViewById(R.id.promote_item));
        tap(dialog("Are you sure you want to promote this item").getWindow().getDecorView(), "Yes");
        Screens.settle(backend);
        assertEquals("Yes", str(backend.data().find("products", "menuDetailsId", "2111"), "promotionStatus"));
        assertTrue(row(sweets, "Besan Laddu").findViewById(R.id.unpromote_item).isShown());

        tap(sweets.findViewById(R.id.pause_switcher));
        // "This Community" closes the store through exactly one pauseMyMenu call, which pauses the
        // store and each of its service rows.
        tap(dialog("Close My Store In ?").getWindow().getDecorView(), "This Community");
        assertTrue(idleUntil(() -> "Your store is hidden for the customers".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(1, backend.data().calls("pauseMyMenu").size());
        assertEquals("Pause", str(backend.data().find("stores", "storeId", "211"), "status"));
        for (JsonObject s : backend.data().where("storeServices", "storeId", "211")) {
            assertEquals(s.toString(), "Pause", str(s, "serviceStatus"));
        }
        noErrors();
    }

    /** Lakshmi's (104) category store Sweets, opened from the dashboard's tile "HOME MADE". */
    private Activity sweets() {
        // Vendor "104"; the "HOME MADE" tile leads to a list of types, and "Sweets" in it to the
        // category store's page.
        backend.signIn("104");
        Activity dashboard = Screens.launch(backend);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the dashboard started on its own (settings pages)
        }
        tap(clickable(find(dashboard.getWindow().getDecorView(), "HOME MADE")));
        Activity types = next();
        tap(clickable(find(types.getWindow().getDecorView(), "Sweets")));
        return next();
    }

    /** A category store's page: a product without a spice level shows in the list and opens in its edit form. */
    @Test
    public void categoryStoreProductWithoutSpiceLevel() {
        // The field is removed before the page opens, so the page loads a product that lacks it.
        backend.data().find("products", "menuDetailsId", "2111").remove("spicyLevel");
        Activity sweets = sweets();
        assertTrue(texts(sweets).toString(), texts(sweets).contains("Besan Laddu"));
        tap(row(sweets, "Besan Laddu").findViewById(R.id.menu_item_edit));
        Activity form = next();
        assertEquals(AddMenuActivity.class, form.getClass());
        assertEquals("Besan Laddu", ((TextView) form.findViewById(R.id.create_new_dish_name)).getText().toString());
    }

    /** Add category on a category store's page: a pull to refresh drops the ticked category, and submit with it. */
    @Test
    public void addCategoryAfterRefresh() throws Exception {
        Activity sweets = sweets();
        tap(sweets.findViewById(R.id.add_category));
        Activity categories = next();
        assertEquals(ServiceCategoriesActivity.class, categories.getClass());
        // Ticking a category enables submit.
        tap(row(categories, "Barfis").findViewById(R.id.cat_chkbox));
        assertTrue(categories.findViewById(R.id.submit_btn).isEnabled());
        // Reads SwipeRefreshLayout's private listener and calls onRefresh directly, as a pull
        // gesture would; a library without that field fails here with NoSuchFieldException.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");   // what a pull to refresh calls
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(categories.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        Screens.settle(backend);
        // After the refresh the tick is gone and submit is disabled again.
        assertFalse(((android.widget.CheckBox) row(categories, "Barfis").findViewById(R.id.cat_chkbox)).isChecked());
        assertFalse("nothing is ticked, so nothing can be submitted", categories.findViewById(R.id.submit_btn).isEnabled());
    }

    /** Sharing the store, then a product, sends the (seeded) image and link to the chooser and records the share. */
    @Test
    public void shareStore() {
        // Granted before sharing, since the share writes the picture to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity store = storeTile();
        tap(store.findViewById(R.id.share_store));
        // The overload that waits for an intent with this action, not next() that opens a screen.
        Intent chooser = next(Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Order from Ravi's Pantry " + backend.url() + "store/201", send.getStringExtra(Intent.EXTRA_TEXT));
        // The picture goes out as a content URI of the app's file provider.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.sellatra.tricevendor.provider/"));
        // The backend records the share with its URL.
        JsonObject share = backend.data().find("shares", "_userId", "101");
        assertEquals(backend.url() + "store/201", str(share, "shareUrl"));

        Screens.settle(backend);
        tap(serviceCard(store, "Store").findViewById(R.id.card_item));
        Activity products = next();
        // Sharing a product uses the product's own text and link.
        tap(row(products, "Banana Chips").findViewById(R.id.share_item));
        send = next(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try Banana Chips from Ravi's Pantry " + backend.url() + "product/311", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.sellatra.tricevendor.provider/"));
        Screens.settle(backend);
        // The second share recorded for this user is the product's.
        assertEquals(backend.url() + "product/311", str(backend.data().where("shares", "_userId", "101").get(1), "shareUrl"));
        noErrors();
    }

    /** A service card lists its categories and products; hide a product, delete one, hide a category. */
    @Test
    public void serviceProducts() {
        Activity products = products("Store");
        assertEquals(StoreProductsActivity.class, products.getClass());
        List<String> seen = texts(products);
        // Rows show each product's quantity and price in the form "250 g - 90/-".
        assertTrue(seen.toString(), seen.containsAll(List.of("Snacks", "Banana Chips", "250 g - 90/-", "Murukku", "APPROVED")));

        // Hiding asks first; after "Ok" the product is stored as "InActive" and its edit icon is
        // disabled.
        tap(row(products, "Murukku").findViewById(R.id.item_switch));
        tap(dialog("Are you sure you want hide Murukku?").getWindow().getDecorView(), "Ok");
        assertTrue(idleUntil(() -> "Murukku Menu is now hidden".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("InActive", str(backend.data().find("products", "menuDetailsId", "312"), "status"));
        Screens.settle(backend);
        assertFalse(row(products, "Murukku").findViewById(R.id.menu_item_edit).isEnabled());

        // Deleting confirms through a SweetAlertDialog; the product is stored as "Deleted" and
        // leaves the list.
        tap(row(products, "Banana Chips").findViewById(R.id.menu_item_delete));
        tap(Screens.dialog(SweetAlertDialog.class).getWindow().getDecorView(), "Ok");
        assertTrue(idleUntil(() -> "Banana Chips Deletion Successful".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        Screens.settle(backend);
        assertEquals("Deleted", str(backend.data().find("products", "menuDetailsId", "311"), "status"));
        assertFalse(texts(products).contains("Banana Chips"));

        // The category switch is looked up from the row's root view, since it sits outside the
        // product rows.
        tap(row(products, "Murukku").getRootView().findViewById(R.id.cat_switch));
        tap(dialog("Are you sure you want hide Category - Snacks?").getWindow().getDecorView(), "Ok");
        assertTrue(idleUntil(() -> "Category - Snacks is now hidden".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("InActive", str(backend.data().find("storeCategories", "id", "301"), "status"));
        noErrors();
    }

    /** A new product on the single form: details, thumbnail and two images, then quantity and price with its break-up. */
    @Test
    public void addProduct() throws IOException {
        Activity products = products("Store");
        // The add button is looked up from the root view of a row.
        tap(row(products, "Murukku").getRootView().findViewById(R.id.add_menu_item));
        Activity form = next();
        assertEquals(AddMenuActivity.class, form.getClass());
        fillSingleForm(form, "Kerala Mixture", "Chips", "60");
        // The break-up for a price of 60: a margin of 3 and a total of 63, i.e. 60 plus 5 %.
        assertEquals("3", ((TextView) form.findViewById(R.id.trice_margin_price)).getText().toString());
        assertEquals("63", ((TextView) form.findViewById(R.id.product_price_amt)).getText().toString());
        // Goes back to the first page to add two more images, then forward again to submit.
        tap(form.findViewById(R.id.previous_btn));
        pickImages(form, R.id.add_more_store_images, 2);
        tap(form.findViewById(R.id.next_btn));
        tap(form.findViewById(R.id.submit_dish));
        tap(Screens.dialog("Kerala Mixture added to the menu successfully").getWindow().getDecorView(), "Ok");
        Screens.settle(backend);
        // After the dialog the app returns to the product list.
        assertEquals(StoreProductsActivity.class.getName(), started().getComponent().getClassName());

        JsonObject saved = backend.data().find("products", "title", "Kerala Mixture");
        // Stored under the list's category "301" and the picked sub category "3011", pending
        // approval.
        assertEquals("301", str(saved, "categoryId"));
        assertEquals("3011", str(saved, "subCategoryId"));
        assertEquals("Pending", str(saved, "approveStatus"));
        // The stored partner price equals the total shown on the form.
        assertEquals(63.0, saved.getAsJsonObject("qtyPrice").get("partnerPrice").getAsDouble(), 0.001);
        assertTrue(backend.data().file(str(saved, "imageName")).length > 0);
        // Both extra images are stored with the product.
        assertEquals(saved.toString(), 2, saved.getAsJsonArray("images").size());
        noErrors();
    }

    /** A price typed from its decimal point gets its break-up once it is a number. */
    @Test
    public void priceFromDecimalPoint() throws IOException {
        Activity products = products("Store");
        tap(row(products, "Murukku").getRootView().findViewById(R.id.add_menu_item));
        Activity form = next();
        // Typing "." alone must not break the form; ".5" then gives a base price of 0.5.
        fillSingleForm(form, "Kerala Mixture", "Chips", ".");
        type(form, R.id.create_new_dish_price, ".5");
        Screens.settle(backend);
        assertEquals("0.5", ((TextView) form.findViewById(R.id.base_price_amt)).getText().toString());
    }

    /** The category sheet's search matches the whole list, so deleting letters brings categories back. */
    @Test
    public void categorySearch() {
        Activity products = products("Store");
        tap(row(products, "Murukku").getRootView().findViewById(R.id.add_menu_item));
        Activity form = next();
        tap(form.findViewById(R.id.cat_layout));
        Dialog sheet = dialog("Pickles");
        androidx.appcompat.widget.SearchView search = sheet.findViewById(R.id.search_view);
        // "sn" hides Pickles; deleting back to "s" must bring it back, so the filter runs over the
        // whole list and not over the last result.
        search.setQuery("sn", false);
        Screens.settle(backend);
        assertFalse(texts(sheet.getWindow().getDecorView()).contains("Pickles"));
        search.setQuery("s", false);
        Screens.settle(backend);
        assertTrue(texts(sheet.getWindow().getDecorView()).toString(),
                texts(sheet.getWindow().getDecorView()).containsAll(List.of("Snacks", "Pickles", "Staples", "Sweets")));
    }

    /**
     * An edit of a product with 12 % GST: GST "Yes" and its percent shown; a server image deleted, a video
     * and a new thumbnail picked (each uploaded once), a new price with its GST; the old (seeded) thumbnail goes.
     */
    @Test
    public void editProduct() throws IOException {
        // Seeds a 12 % GST on Murukku and two stored images before the form opens; first and
        // second are the URLs storeFile returned.
        JsonObject murukku = backend.data().find("products", "menuDetailsId", "312");
        String thumbnail = str(murukku, "imageName");
        murukku.getAsJsonObject("qtyPrice").addProperty("gstPercent", 12);
        String first = backend.data().storeFile("murukku-1.png", png(), "image/png");
        String second = backend.data().storeFile("murukku-2.png", png(), "image/png");
        murukku.add("images", Json.array(List.of(first, second)));
        Activity products = products("Store");
        tap(row(products, "Murukku").findViewById(R.id.menu_item_edit));
        Activity form = next();
        assertEquals(AddMenuActivity.class, form.getClass());
        assertEquals("Murukku", ((TextView) form.findViewById(R.id.create_new_dish_name)).getText().toString());
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.gst_yes)).isChecked());
        assertEquals("12.0", ((TextView) form.findViewById(R.id.gst_percent_edttxt)).getText().toString());

        RecyclerView images = form.findViewById(R.id.images_recycler);
        // Deletes the image at adapter position 0, the first one.
        tap(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_im));
        tap(dialog("Are you sure you want to delete this image?").getWindow().getDecorView(), "Yes");
        assertTrue(idleUntil(() -> "Image deleted".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Only the second image is left, and the first file is gone from storage.
        assertEquals(Json.array(List.of(second)), murukku.get("images"));
        assertEquals(null, backend.data().file(first));

        tap(form.findViewById(R.id.add_store_video));
        ShadowActivity.IntentForResult video = shadowOf(form).getNextStartedActivityForResult();
        // The video button starts an ACTION_PICK for result.
        assertEquals(Intent.ACTION_PICK, video.intent.getAction());
        File clip = new File(form.getCacheDir(), "clip.mp4");
        // An 8-byte file; the final check compares the uploaded video's length with it.
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(form).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // The new thumbnail is written as product-0.png, the name the stored imageName must end
        // with.
        pickImages(form, 1);
        tap(form.findViewById(R.id.next_btn));
        type(form, R.id.create_new_dish_price, "75");
        Screens.settle(backend);
        // 87.75 is 75 plus 12.75, i.e. 17 % of 75 on top of the price.
        assertEquals("87.75", ((TextView) form.findViewById(R.id.product_price_amt)).getText().toString());
        tap(form.findViewById(R.id.submit_dish));
        tap(Screens.dialog("Murukku Updated Successfully").getWindow().getDecorView(), "Ok");
        Screens.settle(backend);

        assertEquals(75.0, murukku.getAsJsonObject("qtyPrice").get("price").getAsDouble(), 0.001);
        assertEquals(12.0, murukku.getAsJsonObject("qtyPrice").get("gstPercent").getAsDouble(), 0.001);
        assertEquals(87.75, murukku.getAsJsonObject("qtyPrice").get("partnerPrice").getAsDouble(), 0.001);
        assertTrue(str(murukku, "imageName").endsWith("product-0.png"));
        // Replacing the thumbnail removes the old stored file.
        assertEquals(null, backend.data().file(thumbnail));
        assertTrue(backend.data().file(str(murukku, "videoUrl")).length == 8);
        assertEquals(2, backend.data().calls("upload").size());   // the thumbnail and the video, once each
        noErrors();
    }

    /** A product with options (multi form): saved with its thumbnail and more images, then "add options" opens the options screen for it. */
    @Test
    public void addProductWithOptions() throws IOException {
        // Fresh Cuts uses the multi form; saving it starts the options screen instead of returning
        // to the list.
        Activity products = products("Fresh Cuts");
        tap(row(products, "Chicken Curry Cut").getRootView().findViewById(R.id.add_menu_item));
        Activity form = next();
        assertEquals(AddMenuFormActivity.class, form.getClass());
        pickImages(form, 1);
        pickImages(form, R.id.add_more_store_images, 2);
        type(form, R.id.create_new_dish_name, "Chicken Boneless");
        type(form, R.id.create_new_dish_desc, "Breast pieces, skinless");
        select(form, R.id.create_new_dish_category, "Non-Veg");
        tap(form.findViewById(R.id.submit_dish));
        tap(dialog("Chicken Boneless added to the menu successfully").getWindow().getDecorView(), "Ok");
        Intent options = started();
        assertEquals(AddOptionsActivity.class.getName(), options.getComponent().getClassName());

        JsonObject saved = backend.data().find("products", "title", "Chicken Boneless");
        // The options screen receives the new product's menuDetailsId as "menuId".
        assertEquals(str(saved, "menuDetailsId"), options.getStringExtra("menuId"));
        assertEquals("321", str(saved, "categoryId"));
        assertTrue(backend.data().file(str(saved, "imageName")).length > 0);
        // Settles before counting images, which are stored after the product itself.
        Screens.settle(backend);
        assertEquals(2, saved.getAsJsonArray("images").size());   // the more images, sent once
        noErrors();
    }

    /** A product's quantity options: add one with its price break-up, hide one, delete one (a tall screen shows them all). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void quantityOptions() {
        Activity products = products("Fresh Cuts");
        tap(row(products, "Chicken Curry Cut").findViewById(R.id.plate_quantity_price));
        Activity options = next();
        assertEquals(AddOptionsActivity.class, options.getClass());
        assertTrue(texts(options).toString(), texts(options).containsAll(List.of("500 g", "1 kg")));

        tap(options.findViewById(R.id.add_more));
        type(options, R.id.qty_value, "250");
        // The unit spinner is set before the price, each followed by a settle so the break-up uses
        // both.
        select(options, R.id.qty_spinner, "g");
        Screens.settle(backend);
        type(options, R.id.qty_price, "75");
        Screens.settle(backend);
        // The break-up for an option priced 75 gives 85, 10 on top.
        assertEquals("85", ((TextView) options.findViewById(R.id.product_price_amt)).getText().toString());
        tap(options.findViewById(R.id.add_btn));
        assertTrue(idleUntil(() -> "Option added successfully".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        Screens.settle(backend);
        // The new option is looked up by its quantity value "250".
        JsonObject added = backend.data().find("menuStock", "qtyValue", "250");
        assertEquals(85.0, added.get("partnerPrice").getAsDouble(), 0.001);
        assertTrue(texts(options).contains("250 g"));

        // Hiding "1 kg" marks option 3312 as "InActive"; deleting "500 g" marks 3311 as "Deleted"
        // and takes the row out of the list.
        tap(row(options, "1 kg").findViewById(R.id.menu_item_hide));
        tap(Screens.dialog(SweetAlertDialog.class).getWindow().getDecorView(), "Ok");
        assertTrue(idleUntil(() -> "Option is now hidden".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("InActive", str(backend.data().find("menuStock", "qtyPriceId", "3312"), "status"));
        Screens.settle(backend);

        tap(row(options, "500 g").findViewById(R.id.menu_item_delete_qty));
        tap(Screens.dialog(SweetAlertDialog.class).getWindow().getDecorView(), "Ok");
        assertTrue(idleUntil(() -> "Option is Deleted".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("Deleted", str(backend.data().find("menuStock", "qtyPriceId", "3311"), "status"));
        Screens.settle(backend);
        assertFalse(texts(options).contains("500 g"));
        noErrors();
    }

    /** An option's price typed from its decimal point gets its break-up once it is a number. */
    @Test
    public void optionPriceFromDecimalPoint() {
        Activity products = products("Fresh Cuts");
        tap(row(products, "Chicken Curry Cut").findViewById(R.id.plate_quantity_price));
        Activity options = next();
        tap(options.findViewById(R.id.add_more));
        // "." alone must not break the form; with no quantity, add is refused with a toast.
        type(options, R.id.qty_price, ".");
        Screens.settle(backend);
        tap(options.findViewById(R.id.add_btn));
        assertEquals("Please enter Quantity value", ShadowToast.getTextOfLatestToast());
        type(options, R.id.qty_price, ".5");
        Screens.settle(backend);
        // Once ".5" is typed the base price shows 0.5.
        assertEquals("0.5", ((TextView) options.findViewById(R.id.base_price_amt)).getText().toString());
    }

    /** "add category" on the store front: pick a service and a catalogue category; its first product adds it to the store. */
    @Test
    public void addCategory() throws IOException {
        Activity store = storeTile();
        tap(store.findViewById(R.id.add_category));
        Activity categories = next();
        assertEquals(StoreServiceCategoriesActivity.class, categories.getClass());
        // The service sheet is found by "Fresh Cuts" and "Store" is picked in it, which lists that
        // service's catalogue categories.
        tap(categories.findViewById(R.id.cat_layout));
        tap(clickable(find(dialog("Fresh Cuts").getWindow().getDecorView(), "Store")));
        Screens.settle(backend);
        assertTrue(texts(categories).toString(), texts(categories).containsAll(List.of("Snacks", "Sweets")));
        // A catalogue category opens the product form in global category mode ("globalCat" =
        // "yes").
        tap(clickable(find(categories.getWindow().getDecorView(), "Sweets")));
        Intent intent = started();
        assertEquals(AddMenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("yes", intent.getStringExtra("globalCat"));

        Activity form = Screens.open(intent);
        Screens.settle(backend);
        assertTrue(texts(form).contains("Sweets"));
        fillSingleForm(form, "Besan Laddoo", "Laddoos", "120");
        tap(form.findViewById(R.id.submit_dish));
        tap(Screens.dialog("Besan Laddoo added to the menu successfully").getWindow().getDecorView(), "Ok");
        // The catalogue category is added to the store as "304" only when its first product is
        // saved, and that product is stored under it.
        assertEquals("Sweets", str(backend.data().find("storeCategories", "id", "304"), "value"));
        assertEquals("304", str(backend.data().find("products", "title", "Besan Laddoo"), "categoryId"));
        noErrors();
    }

    /** A service without catalogue categories, picked after one with some, lists none of the first one's. */
    @Test
    public void addCategoryForAServiceWithoutCategories() {
        // Service "31" has no catalogue categories in this run.
        backend.data().remove("serviceCategories", "_serviceId", "31");
        Activity store = storeTile();
        tap(store.findViewById(R.id.add_category));
        Activity categories = next();
        tap(categories.findViewById(R.id.cat_layout));
        tap(clickable(find(dialog("Fresh Cuts").getWindow().getDecorView(), "Store")));
        Screens.settle(backend);
        assertTrue(texts(categories).toString(), texts(categories).contains("Snacks"));
        // Switching from Store to Fresh Cuts must clear Store's categories instead of keeping them
        // on screen.
        tap(categories.findViewById(R.id.cat_layout));
        tap(clickable(find(dialog("Store").getWindow().getDecorView(), "Fresh Cuts")));
        Screens.settle(backend);
        assertFalse(texts(categories).toString(), texts(categories).contains("Snacks"));
    }

    /** "add category" while the backend can't be reached: the busy dialog goes and a message shows. */
    @Test
    public void addCategoryWithoutAConnection() {
        Activity store = storeTile();
        // Released after the store front has loaded, so only the calls after the tap fail.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there
        tap(store.findViewById(R.id.add_category));
        Screens.open(started());
        assertTrue(idleUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The busy dialog is the latest dialog; it must be dismissed once the error toast shows.
        assertFalse("the busy dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Search own products from the dashboard and the store front; a found product is hidden from the results; no match says so. */
    @Test
    public void searchProducts() {
        // The dashboard's search field opens the same search screen; its results are checked, then
        // it is closed.
        tap(Screens.dashboard(backend, "101").findViewById(R.id.search_txt));
        Activity fromDashboard = next();
        type(fromDashboard, R.id.search_view, "pickle");
        tap(fromDashboard.findViewById(R.id.search_btn));
        Screens.settle(backend);
        assertTrue(texts(fromDashboard).toString(), texts(fromDashboard).containsAll(List.of("Mango Pickle", "500 g - 180/-")));
        fromDashboard.finish();

        Activity store = storeTile();
        tap(store.findViewById(R.id.search));
        Activity search = next();
        assertEquals(SearchProductsActivity.class, search.getClass());
        // The test_view is hidden before any search.
        assertFalse(search.findViewById(R.id.test_view).isShown());
        type(search, R.id.search_view, "pickle");
        tap(search.findViewById(R.id.search_btn));
        Screens.settle(backend);
        assertTrue(texts(search).toString(), texts(search).containsAll(List.of("Mango Pickle", "500 g - 180/-")));
        // The results hold only matching products.
        assertFalse(texts(search).contains("Murukku"));

        // A product hidden from the results is stored as "InActive", just as from the list.
        tap(row(search, "Mango Pickle").findViewById(R.id.item_switch));
        tap(dialog("Are you sure you want hide Mango Pickle?").getWindow().getDecorView(), "Ok");
        assertTrue(idleUntil(() -> "Mango Pickle Menu is now hidden".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("InActive", str(backend.data().find("products", "menuDetailsId", "313"), "status"));
        Screens.settle(backend);

        type(search, R.id.search_view, "biryani");
        tap(search.findViewById(R.id.search_btn));
        Screens.settle(backend);
        // No match shows a message with the term between spaced quotes.
        assertTrue(texts(search).contains("No results for ' biryani '"));

        // Each term searched is a recent chip, once; a chip's tap searches its term again.
        View recent = search.findViewById(R.id.recent_items_recycler);
        assertEquals(List.of("pickle", "biryani"), texts(recent));
        // The count of searches before the chip's tap; the tap must add exactly one.
        int searches = backend.data().calls("getMyStoreProductsBySearchKeys").size();
        tap(Screens.inRow(recent, "pickle", R.id.tag_layout));
        Screens.settle(backend);
        assertEquals(searches + 1, backend.data().calls("getMyStoreProductsBySearchKeys").size());
        assertTrue(texts(search).toString(), texts(search).contains("Mango Pickle"));
        // Searching a term again adds no second chip.
        assertEquals(List.of("pickle", "biryani"), texts(recent));
        noErrors();
    }

    /** A found product that has no spice level shows in the results. */
    @Test
    public void searchProductWithoutSpiceLevel() {
        // The found product lacks this field in this run.
        backend.data().find("products", "menuDetailsId", "313").remove("spicyLevel");
        Activity store = storeTile();
        tap(store.findViewById(R.id.search));
        Activity search = next();
        type(search, R.id.search_view, "pickle");
        tap(search.findViewById(R.id.search_btn));
        Screens.settle(backend);
        assertTrue(texts(search).toString(), texts(search).contains("Mango Pickle"));
    }

    /** The price sheet: a new price, a product's discount, the service's discount in all communities; the sheet reloads. */
    @Test
    public void priceSheet() {
        Activity store = storeTile();
        tap(serviceCard(store, "Store").findViewById(R.id.price_sheet));
        Activity sheet = next();
        assertEquals(PriceSheetActivity.class, sheet.getClass());
        // The sheet shows the price and the total, 90 and 94.5 (90 plus 5 %).
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(List.of("Banana Chips", "\u20B9 90", "\u20B9 94.5")));

        tap(row(sheet, "Banana Chips").findViewById(R.id.item_price_edit));
        Dialog price = dialog("EDIT PRICE");
        ((TextView) price.findViewById(R.id.buffer_dates_edtTxt)).setText("100");
        // A new price of 100 is stored as a partner price of 105, and the sheet reloads to show
        // it.
        tap(price.findViewById(R.id.submit_buffer_dates_btn));
        assertTrue(idleUntil(() -> "Price updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        JsonObject chips = backend.data().find("products", "menuDetailsId", "311").getAsJsonObject("qtyPrice");
        assertEquals(105.0, chips.get("partnerPrice").getAsDouble(), 0.001);
        Screens.settle(backend);
        assertTrue(texts(sheet).contains("\u20B9 105"));

        tap(row(sheet, "Murukku").findViewById(R.id.discount_price_edit));
        Dialog discount = dialog("DISCOUNT IN %");
        ((TextView) discount.findViewById(R.id.buffer_dates_edtTxt)).setText("10");
        tap(discount.findViewById(R.id.submit_buffer_dates_btn));
        assertTrue(idleUntil(() -> "Discount Price updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The product's discount is stored as "10".
        assertEquals("10", str(backend.data().find("products", "menuDetailsId", "312"), "discount"));
        Screens.settle(backend);

        type(sheet, R.id.store_flat_discount, "5");
        tap(sheet.findViewById(R.id.store_discount_submit));
        // Clears the toast from the product's discount, which has the same text, so the wait below
        // can only match the new one.
        ShadowToast.reset();
        tap(dialog("Apply Discount to Store Service In ?").getWindow().getDecorView(), "All Communities");
        assertTrue(idleUntil(() -> "Discount Price updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The Store service (id "3") rows of store 201, one per community; each gets the flat
        // discount of 5.
        List<JsonObject> services = backend.data().where("storeServices", "serviceId", "3");
        services.removeIf(s -> !Json.same(s, "storeId", "201"));
        assertEquals(2, services.size());
        for (JsonObject s : services) {
            assertEquals(s.toString(), "5", str(s, "flatDiscount"));
        }
        noErrors();
    }

    /** An offer code for one product (service, category, sub category, item), valid from tomorrow for a week; the list shows it. */
    @Test
    public void storeOffer() {
        Activity store = storeTile();
        tap(store.findViewById(R.id.offer_settings));
        Activity offers = next();
        assertEquals(StoreOffersActivity.class, offers.getClass());
        type(offers, R.id.coupon_code, "MURUKKU10");
        type(offers, R.id.coupon_percent, "10");
        // Starts tomorrow at 9:00 and expires eight days out at 21:00.
        pickDateTime(offers.findViewById(R.id.start_date), 1, 9);
        pickDateTime(offers.findViewById(R.id.expire_date), 8, 21);
        // Each sheet lists what the previous pick allows, so service, category, sub category and
        // item are picked in this order.
        pickInSheet(offers, R.id.service_list_layout, "Store");
        pickInSheet(offers, R.id.stores_cat_list_layout, "Snacks");
        pickInSheet(offers, R.id.stores_sub_cat_list_layout, "Namkeen");
        pickInSheet(offers, R.id.stores_items_list_layout, "Murukku");
        tap(offers.findViewById(R.id.add_offer));
        assertTrue(idleUntil(() -> "Offer code MURUKKU10 saved".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        Screens.settle(backend);

        JsonObject offer = backend.data().find("storeOffers", "offerCode", "MURUKKU10");
        assertEquals("312", str(offer, "productId"));
        assertEquals("Murukku", str(offer, "offerFor"));
        // The stored start is tomorrow's date with hour 09.
        assertTrue(str(offer, "validityStart"), str(offer, "validityStart").startsWith(Data.date(1) + " 09:"));
        assertTrue(texts(offers).toString(), texts(offers).contains("Offer For : Murukku"));

        tap(offers.findViewById(R.id.add_more));
        type(offers, R.id.coupon_code, "FRESH5");
        type(offers, R.id.coupon_percent, "5");
        pickDateTime(offers.findViewById(R.id.start_date), 1, 9);
        pickDateTime(offers.findViewById(R.id.expire_date), 8, 21);
        // Picking only a service stores the offer for the service, with no category or product id.
        pickInSheet(offers, R.id.service_list_layout, "Fresh Cuts");
        tap(offers.findViewById(R.id.add_offer));
        assertTrue(idleUntil(() -> "Offer code FRESH5 saved".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        Screens.settle(backend);
        JsonObject fresh = backend.data().find("storeOffers", "offerCode", "FRESH5");
        assertEquals("31", str(fresh, "serviceId"));
        assertEquals(fresh.toString(), null, str(fresh, "categoryId"));
        assertEquals(fresh.toString(), null, str(fresh, "productId"));
        assertTrue(texts(offers).toString(), texts(offers).containsAll(List.of("Offer For : Fresh Cuts", "Offer For : Murukku")));
        noErrors();
    }

    /**
     * The offer's sheets: the service search finds "Fresh" as typed; a service without categories, picked after one
     * with some, offers none of the first one's; the service sheet opened again lists every service.
     */
    @Test
    public void offerSheets() {
        // Service "31" has no catalogue categories in this run.
        backend.data().remove("serviceCategories", "_serviceId", "31");
        Activity store = storeTile();
        tap(store.findViewById(R.id.offer_settings));
        Activity offers = next();
        type(offers, R.id.coupon_code, "FRESH5");
        pickInSheet(offers, R.id.service_list_layout, "Store");
        tap(offers.findViewById(R.id.service_list_layout));
        Dialog sheet = dialog("Fresh Cuts");
        ((androidx.appcompat.widget.SearchView) sheet.findViewById(R.id.search_view_city)).setQuery("Fresh", false);
        Screens.settle(backend);
        View services = sheet.findViewById(R.id.filter_items_recycler);
        // The search keeps only services whose names match "Fresh".
        assertTrue(texts(services).toString(), texts(services).contains("Fresh Cuts") && !texts(services).contains("Store"));
        tap(clickable(find(services, "Fresh Cuts")));
        Screens.settle(backend);

        tap(offers.findViewById(R.id.stores_cat_list_layout));
        Screens.settle(backend);
        // After switching from Store to Fresh Cuts, the category sheet must not offer Store's
        // categories.
        assertFalse(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Snacks"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(offers.findViewById(R.id.service_list_layout));
        Screens.settle(backend);
        // Reopened, the service sheet lists every service again, whatever was typed in its search
        // before.
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().containsAll(List.of("Store", "Fresh Cuts")));
    }

    /** Picks today + days at the hour in the date picker and then the time picker the field opens. */
    private static void pickDateTime(View field, int days, int hour) {
        tap(field);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // Takes the latest dialog as the date picker and casts it, so the field must open one
        // directly; the minute is always 0.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the picker sheet of the field and picks the item with the text. */
    private void pickInSheet(Activity activity, int field, String item) {
        // Settles before opening, so the sheet holds data that depends on earlier picks, and after
        // the pick, so the next field sees it.
        Screens.settle(backend);
        tap(activity.findViewById(field));
        Screens.settle(backend);
        // The sheet is found by a dialog showing the item's text, and the tap goes to that item's
        // clickable parent.
        tap(clickable(find(dialog(item).getWindow().getDecorView(), item)));
        Screens.settle(backend);
    }

    /** The product form's errors: no name, then no price; nothing is saved. */
    @Test
    public void productFormErrors() throws IOException {
        Activity products = products("Store");
        tap(row(products, "Murukku").getRootView().findViewById(R.id.add_menu_item));
        Activity form = next();
        // With an empty name the form stops at the next step with the name toast.
        fillSingleForm(form, "", "Chips", "");
        assertEquals("Please Enter Product name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.create_new_dish_name, "Kerala Mixture");
        tap(form.findViewById(R.id.next_btn));
        tap(form.findViewById(R.id.submit_dish));
        assertEquals("Please Enter Quantity price", ShadowToast.getTextOfLatestToast());
        Screens.settle(backend);
        // Neither error made a save call, and no product was stored.
        assertTrue(backend.data().calls("saveStoreMenu").isEmpty());
        assertEquals(null, backend.data().find("products", "title", "Kerala Mixture"));
    }

    /** A search key under 3 characters sends nothing; an offer ending before it starts is refused; at the day's share limit the store can't be shared. */
    @Test
    public void searchOfferAndShareErrors() {
        // Five shares of the store dated today; the store front then hides its share button.
        for (int i = 0; i < 5; i++) {
            backend.data().add("shares", Json.obj("shareUrl", backend.url() + "store/201", "_userId", "101", "_date", Data.date(0)));
        }
        Activity store = storeTile();
        assertFalse(store.findViewById(R.id.share_store).isShown());

        tap(store.findViewById(R.id.search));
        Activity search = next();
        // "mu" has two characters, so no search call is made.
        type(search, R.id.search_view, "mu");
        tap(search.findViewById(R.id.search_btn));
        Screens.settle(backend);
        assertTrue(backend.data().calls("getMyStoreProductsBySearchKeys").isEmpty());
        search.finish();

        tap(store.findViewById(R.id.offer_settings));
        Activity offers = next();
        type(offers, R.id.coupon_code, "LATE");
        type(offers, R.id.coupon_percent, "5");
        // Starts eight days out and ends tomorrow, so it ends before it starts.
        pickDateTime(offers.findViewById(R.id.start_date), 8, 9);
        pickDateTime(offers.findViewById(R.id.expire_date), 1, 9);
        tap(offers.findViewById(R.id.add_offer));
        Screens.settle(backend);
        // The call is made once and nothing is stored; since noErrors passes, the refusal came
        // back with status 200, and the form stays with the code still in it.
        assertEquals(1, backend.data().calls("saveStoreOffers").size());
        assertTrue(backend.data().where("storeOffers", "storeId", "201").isEmpty());
        assertTrue(offers.findViewById(R.id.offer_form).isShown());
        assertTrue(texts(offers).contains("LATE"));
        noErrors();
    }

    /** Fills the single product form as a user does: thumbnail, name, description, veg, sub category; next; quantity and price. */
    private void fillSingleForm(Activity form, String name, String subCategory, String price) throws IOException {
        // The thumbnail comes first, then the first page; next_btn moves to the quantity and price
        // page.
        pickImages(form, 1);
        type(form, R.id.create_new_dish_name, name);
        type(form, R.id.create_new_dish_desc, "Made at home this week");
        select(form, R.id.create_new_dish_category, "Veg");
        tap(form.findViewById(R.id.sub_cat_layout));
        tap(clickable(find(dialog(subCategory).getWindow().getDecorView(), subCategory)));
        tap(form.findViewById(R.id.next_btn));
        type(form, R.id.packing_quantity, "200");
        select(form, R.id.qty_spinner, "g");
        // Settles after the unit and after the price, so the break-up is computed before the
        // caller reads it.
        Screens.settle(backend);
        type(form, R.id.create_new_dish_price, price);
        Screens.settle(backend);
    }

    /** Picks the thumbnail: the form's image card, then the album picker. */
    private static void pickImages(Activity form, int count) throws IOException {
        pickImages(form, R.id.add_store_images, count);
    }

    /** Picks pictures in the album picker the form's button started (limit as the form asks). */
    private static void pickImages(Activity form, int button, int count) throws IOException {
        tap(form.findViewById(button));
        // The button must start the album picker for result, or the assertion fails.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Thumbnails are written as product-<i>.png and other images as image-<i>.png, e.g.
            // two extra images give image-0.png and image-1.png.
            File file = new File(form.getCacheDir(), (button == R.id.add_store_images ? "product-" : "image-") + i + ".png");
            Files.write(file.toPath(), png());
            // Each Image is built as already selected, with its index as id.
            images.add(new Image(i, file.getName(), file.getPath(), true));
        }
        // Returned under "images" as the picker's result, then the looper idles so the form
        // handles it.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        shadowOf(getMainLooper()).idle();
    }

    /** Picks the item with the text in the spinner, as a user does. */
    private static void select(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares each entry's String.valueOf with the item, so adapters of plain strings
            // match.
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                // Selecting and idling lets the spinner's selection listener run, as a user's pick
                // does.
                spinner.setSelection(i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // Fails when no entry matches.
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** The store tile, then the named service's card: its product list. */
    private Activity products(String service) {
        Activity store = storeTile();
        tap(serviceCard(store, service).findViewById(R.id.card_item));
        return next();
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + ": " + texts(activity));
        }
        // Climbs from the text to the view whose parent is a RecyclerView, i.e. the whole row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The card of the named service on the store front (scrolled into view). */
    private static View serviceCard(Activity store, String service) {
        RecyclerView cards = store.findViewById(R.id.store_cat_recycler);
        // Scrolls each adapter position into view and idles so its holder is bound; a holder off
        // screen is null and is skipped.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(i);
            // The first card that holds the service's text is returned.
            if (card != null && find(card.itemView, service) != null) {
                return card.itemView;
            }
        }
        throw new AssertionError("no " + service + " card: " + texts(cards));
    }

    /** The next started intent with the action (waiting for the backend and image loads). */
    private static Intent next(String action) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            System.gc();   // a collection while the picture loads, as on a device: a weakly held share is lost
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));   // past Picasso's 200 ms batch delay, however slow the collection
            // Drains every started intent on each poll, keeping the last one with the action, so
            // intents started before it do not block the wait.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            // Stops polling once an intent is found; after the 10 s limit an AssertionError is
            // thrown instead.
            return found[0] != null;
        }, 10_000);
        if (found[0] == null) {
            throw new AssertionError("nothing started with " + action);
        }
        return found[0];
    }

    /** A small PNG, as a picked or uploaded image. */
    private static byte[] png() {
        // An 8 by 8 bitmap filled green and compressed to PNG, so each picked or stored image has
        // real bytes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
