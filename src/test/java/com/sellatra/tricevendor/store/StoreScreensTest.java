/*
 * Smoke-tests the store screens under Robolectric. Each test stores a logged-in session and aims
 * the API at an address that refuses connections, so every backend call fails. Screens are
 * launched through open, which records any throwable's stack trace in the shared failures list
 * instead of stopping at the first one. One test checks that two screens dismiss their busy dialog
 * and show an error toast when loading fails. The other launches every store screen with the
 * extras it reads, then inflates each layout named in PARTS inside one host activity. Both tests
 * end by asserting the list is empty, with all traces joined into the message.
 */
package com.sellatra.tricevendor.store;

import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.dashboard.SearchProductsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/** Each store screen opens, and each part it inflates builds, with the session that login leaves (no backend: calls fail). */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /**
     * JUnit creates a new test instance for each test method, so entries never carry over from one
     * test to the next; each entry is one screen or layout that threw.
     */
    private final List<String> failures = new ArrayList<>();

    /** The rows, sheets and dialogs that the store screens inflate. */
    private static final String[] PARTS = {
            "bottom_sheet_dialog", "buffer_days_dialog", "cat_item_sub_event_layout",
            "cat_item_sub_service_layout", "cat_item_sub_support_layout", "cat_item_support_layout",
            "cat_item_txt", "community_bottom_sheet_dialog", "community_items",
            "create_home_made_types_list_item", "cutoff_item", "delivery_checked_item",
            "discount_edit_dialog", "discount_layout", "dish_type_item", "fragment_bottom_sheet_dialog",
            "home_made_types_list_item", "hou_slot_item", "item_skeleton_stores", "new_cat_dialog",
            "new_store_dialog", "offer_item", "post_images_list_layout", "price_edit_dialog",
            "price_sheet_category_item", "price_sheet_item_layout", "product_slot_item",
            "qty_price_list_item", "radio_sheet", "search_cat_item_layout", "service_catagory_item",
            "service_category_item", "service_cutoff_layout", "service_off_on_layout",
            "simple_spinner_item_1", "single_choice_spinner_item", "store_off_on_layout",
            "store_service_item", "tags_item_layout", "type_of_cat_sheet", "weekday_item"
    };

    /**
     * Extras come as key, value pairs, so the count must be even: with an odd count, extras[i + 1]
     * is out of range on the last pass.
     */
    private void open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Steps by two, so ("key", "Home made", "catId", "2") puts key=Home made, then catId=2.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        try {
            // setup() runs create, start, resume and visible in turn, so an error in any of those
            // lifecycle steps lands in the catch below.
            Robolectric.buildActivity(type, intent).setup();
        } catch (Throwable t) {
            // The whole stack trace is kept, not just the message, so the final assertion shows
            // where inside the screen the failure happened.
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            failures.add(type.getSimpleName() + ": " + trace);
        }
    }

    /** Offline, the community list (HomeMadeTypes) and the price sheet's menus fail: the busy dialog closes and says so. */
    @Test
    public void busyDialogsCloseOffline() {
        // Every request now fails to connect, which sends the screens down their error path.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        // Commits so the screens find the user id and token in preferences as soon as they are
        // created.
        TestSession.login("1", "token").commit();
        open(HomeMadeTypesActivity.class, "key", "Home made", "catId", "2", "catImage", "");
        // Polls until the latest toast carries the error text, giving up at the 10_000 limit; a
        // false return fails the test.
        assertTrue(idleUntil(() -> "Unable to load communities".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The latest dialog is the busy dialog shown while loading; after the failed call it must
        // no longer be showing.
        assertFalse("the busy dialog closed", ShadowDialog.getLatestDialog().isShowing());
        open(PriceSheetActivity.class, "key", "Home made", "serviceId", "7", "catImage", "", "storeId", "5");
        assertTrue(idleUntil(() -> "Unable to load menus, please try again".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse("the busy dialog closed", ShadowDialog.getLatestDialog().isShowing());
        // open swallows throwables, so a crash while launching either screen only surfaces through
        // this check.
        assertTrue(String.join("\n\n", failures), failures.isEmpty());
    }

    /**
     * Fills the session with every preference key the store screens parse, launches each screen,
     * then inflates every layout named in PARTS.
     */
    @Test
    public void everyStoreScreenOpens() {
        System.setProperty("api.url", "http://127.0.0.1:1/");
        // The service and item JSON strings are stored in preferences; item is also passed as the
        // menuDetailsBean extra further down.
        String service = "{\"serviceId\":\"7\",\"service\":\"Home made\",\"formType\":\"StoreForm\",\"multiImages\":\"Yes\"}";
        String item = "{\"menuDetailsId\":\"11\",\"title\":\"Dosa\",\"storeId\":5}";
        TestSession.login("1", "token")
                .putString("appid", "3").putString("appName", "Green Park")
                .putString("storeFrontId", "5").putString("SstoreId", "5").putString("SserviceId", "7")
                .putString("serviceDetails", service).putString("menuSubDetails", item)
                .putString("menuDetails", "{\"id\":\"4\",\"value\":\"Sweets\"}")
                .commit();

        // Each open is independent: a throw in one screen is recorded and the next screen still
        // launches.
        open(StoresActivity.class);
        open(MyStoreDetailsActivity.class);
        open(StoreProductsActivity.class);
        open(HomeMadeTypesActivity.class, "key", "Home made", "catId", "2", "catImage", "");
        open(CreateNewStoreActivity.class, "storeType", "new", "key", "Home made", "serviceId", "7", "catImage", "");
        // The same screen again, with storeType "edit" and a storeId, so the branch for editing an
        // existing store is exercised too.
        open(CreateNewStoreActivity.class, "storeType", "edit", "storeId", "5", "key", "My store", "catImage", "");
        open(CloneNewStoreActivity.class, "key", "Home made", "serviceId", "7", "catImage", "");
        open(CommunitySearchActivity.class);
        open(AddMenuActivity.class, "foodEditOrNew", "new", "storeId", "5", "storeFrontId", "5", "globalCat", "yes");
        open(AddMenuFormActivity.class, "foodEditOrNew", "new", "storeId", "5", "storeFrontId", "5", "globalCat", "yes");
        open(AddOptionsActivity.class, "new", "new", "menuId", "11", "subStatus", "No", "title", "Dosa", "gst", "5", "storeId", "5");
        open(CustomDatesActivity.class, "storeId", "5", "storeName", "My store", "ts", "", "type", "store", "appId", "3", "sid", "7", "slotType", "custom");
        open(CustomTimeSlotsActivity.class, "storeId", "5", "storeName", "My store");
        open(ServiceTimeSlotsActivity.class, "storeId", "5", "storeName", "My store", "appId", "3", "sid", "7", "type", "store", "slotType", "custom");
        open(SameDayNinghtyMinDeliveryActivity.class, "json", "{\"serviceId\":\"7\"}", "storeId", "5", "storeName", "My store", "appId", "3", "sid", "7", "type", "store", "slotType", "sameDay");
        open(PriceSheetActivity.class, "key", "Home made", "serviceId", "7", "catImage", "", "storeId", "5");
        open(ServiceCategoriesActivity.class, "serviceId", "7", "storeId", "5");
        open(StoreServiceCategoriesActivity.class, "globalCat", "yes");
        open(StoreOffersActivity.class, "appId", "3");
        open(SetDeliveryToProductActivity.class, "menuDetailsBean", item);
        open(SearchProductsActivity.class, "appId", "3", "stId", "5");

        // A set-up activity gives a themed context, so layouts that use theme attributes inflate
        // as they would in the app.
        Activity host = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        for (String part : PARTS) {
            try {
                // Reflection reads the id by name from the generated R.layout class; a name with
                // no such field throws NoSuchFieldException, which is recorded like an inflate
                // error.
                int id = R.layout.class.getField(part).getInt(null);
                // A throwaway LinearLayout parent lets layout params be resolved, and attachToRoot
                // false keeps the view from being added to it.
                LayoutInflater.from(host).inflate(id, new LinearLayout(host), false);
            } catch (Throwable t) {
                failures.add(part + ": " + t);
            }
        }
        // One assertion covers both the launches and the inflations.
        assertTrue(String.join("\n\n", failures), failures.isEmpty());
    }
}
