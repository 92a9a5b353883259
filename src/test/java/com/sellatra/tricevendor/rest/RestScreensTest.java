/*
 * Opens every screen of the restaurant, food, events, services and profile packages once, with the
 * session and preferences TestSession sets and the extras each screen expects. No backend is
 * running, and api.url points at a port where nothing listens. Each open, fragment check, tap and
 * page change records any failure in the failures list instead of stopping the test, so later
 * screens still run. A screen that fails to open yields null, and the helpers skip null. The
 * single assertion at the end reports every collected failure together.
 */
package com.sellatra.tricevendor.rest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.events.EventConsumersActivity;
import com.sellatra.tricevendor.events.EventDatesActivity;
import com.sellatra.tricevendor.events.EventsActivity;
import com.sellatra.tricevendor.events.EventsFormActivity;
import com.sellatra.tricevendor.events.FixedSlotsActivity;
import com.sellatra.tricevendor.food.AddForCookingActivity;
import com.sellatra.tricevendor.food.AllFoodsActivity;
import com.sellatra.tricevendor.food.CheffFavFoodsActivity;
import com.sellatra.tricevendor.food.CreateNewDishActivity;
import com.sellatra.tricevendor.food.FoodFeedbackActivity;
import com.sellatra.tricevendor.food.HomeFoodActivity;
import com.sellatra.tricevendor.food.NewFoodPreviewActivity;
import com.sellatra.tricevendor.profile.EditVendorProfileActivity;
import com.sellatra.tricevendor.profile.FssaiActivity;
import com.sellatra.tricevendor.profile.VendorProfileActivity;
import com.sellatra.tricevendor.restaurant.CreateMenuActivity;
import com.sellatra.tricevendor.restaurant.DishPreviewActivity;
import com.sellatra.tricevendor.restaurant.FoodSettingsActivity;
import com.sellatra.tricevendor.restaurant.MyEarningsActivity;
import com.sellatra.tricevendor.restaurant.OrdersHistoryActivity;
import com.sellatra.tricevendor.restaurant.RestaurantMenuActivity;
import com.sellatra.tricevendor.restaurant.RestaurantSettingsActivity;
import com.sellatra.tricevendor.services.MyServiceDetailsActivity;
import com.sellatra.tricevendor.services.ServiceSubscriptionActivity;
import com.sellatra.tricevendor.services.ServicesActivity;
import com.sellatra.tricevendor.services.ServicesFormActivity;
import com.sellatra.tricevendor.services.SubscriptionFormActivity;
import com.sellatra.tricevendor.services.SubscriptionPriceActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens every screen of the restaurant, food, events, services and profile areas (and the
 * fragments they host) with the session a login leaves, the extras and preferences their starters
 * pass, and no backend: each must come up without an exception from a missing view, resource or class.
 */
@RunWith(RobolectricTestRunner.class)
public class RestScreensTest {
    /**
     * Collects one message per failure, so a single run names every broken screen rather than only
     * the first.
     */
    private final List<String> failures = new ArrayList<>();

    @Test
    public void everyScreenOpens() {
        // Port 1 on localhost has nothing listening, so the screens' requests fail rather than
        // reach a server.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        // The session plus the preference keys these screens read at start; several hold JSON
        // strings shaped like the records the screens parse.
        TestSession.login("1", "token").putString("appid", "1").putString("CookAppId", "1").putString("appName", "Green Park")
                .putString("cat", "{\"foodCategoryId\":\"1\",\"foodCategory\":\"Curries\",\"categoryType\":\"VEG\",\"spiceStatus\":\"Yes\"}")
                .putString("js", "{\"foodId\":1,\"foodName\":\"Dal\",\"servesFor\":\"2\",\"price\":100,\"foodType\":\"Veg\",\"category\":\"Curries\"}")
                .putString("newfoodjson", "{\"foodName\":\"Dal\",\"servesFor\":\"2\"}")
                .putString("serviceDetails", "{\"serviceId\":\"5\",\"formType\":\"EventsForm\",\"imageStatus\":\"Yes\",\"multipleQuantity\":\"No\",\"descriptionStatus\":\"Yes\",\"qtyTypeRequired\":\"Yes\",\"qtyTypes\":[\"Ticket\"]}")
                .putString("menuDetails", "{\"categoryId\":\"3\",\"category\":\"Main\",\"serviceCategory\":\"2\",\"status\":\"Active\"}")
                .putString("Skey", "Car wash").putString("SserviceId", "5").putString("SstoreId", "7").putString("ScatImage", "")
                .putString("Fkey", "Home food").putString("eName", "Fair").putString("eAppId", "1").putString("eId", "7")
                .commit();

        open(CreateMenuActivity.class, new Intent().putExtra("editType", "new"));
        open(DishPreviewActivity.class, new Intent().putExtra("editType", "new").putExtra("json", "{\"dishName\":\"Dal\",\"menuPrice\":100.0}"));
        open(FoodSettingsActivity.class, new Intent());
        // Earnings starts on SettledFragment; tapping the wallet card is expected to switch it to
        // ToBeInvoicedFragment.
        Activity earnings = open(MyEarningsActivity.class, new Intent());
        hosts(earnings, "SettledFragment");
        click(earnings, R.id.food_store_delivery_cardview_wallet);
        hosts(earnings, "ToBeInvoicedFragment");
        open(OrdersHistoryActivity.class, new Intent());
        open(RestaurantMenuActivity.class, new Intent());
        open(RestaurantSettingsActivity.class, new Intent());

        open(AddForCookingActivity.class, new Intent());
        open(AllFoodsActivity.class, new Intent());
        open(CheffFavFoodsActivity.class, new Intent());
        open(CreateNewDishActivity.class, new Intent().putExtra("foodEditOrNew", "new"));
        open(FoodFeedbackActivity.class, new Intent().putExtra("json", "{\"foodId\":1,\"foodName\":\"Dal\"}"));
        // Home food shows the categories and dishes fragments first; page 2 of its pager brings
        // FoodHistoryFrag.
        Activity homeFood = open(HomeFoodActivity.class, new Intent());
        hosts(homeFood, "FoodCategoriesFrag", "DishesTobeMadeFrag");
        page(homeFood, R.id.tag_viewpager, 2);
        hosts(homeFood, "FoodHistoryFrag");
        open(NewFoodPreviewActivity.class, new Intent());

        open(EventConsumersActivity.class, new Intent());
        open(EventDatesActivity.class, new Intent().putExtra("storeId", "7").putExtra("storeName", "Fair"));
        open(EventsActivity.class, new Intent().putExtra("key", "Events").putExtra("catId", "9").putExtra("catImage", ""));
        open(EventsFormActivity.class, new Intent().putExtra("storeId", "7").putExtra("storeFrontId", "8").putExtra("foodEditOrNew", "new"));
        open(FixedSlotsActivity.class, new Intent().putExtra("storeId", "7").putExtra("storeName", "Fair"));

        open(ServicesActivity.class, new Intent().putExtra("key", "Services").putExtra("catId", "4").putExtra("catImage", ""));
        open(MyServiceDetailsActivity.class, new Intent());
        // The subscription screen is opened and its fragment checked in one step.
        hosts(open(ServiceSubscriptionActivity.class, new Intent().putExtra("catImage", "")), "TodayServiceSubscriptionFrag");
        open(ServicesFormActivity.class, new Intent());
        open(SubscriptionFormActivity.class, new Intent());
        open(SubscriptionPriceActivity.class, new Intent().putExtra("storeId", "7").putExtra("storeFrontId", "8").putExtra("serId", "5").putExtra("foodEditOrNew", "new"));

        open(VendorProfileActivity.class, new Intent().putExtra("cs", "pro"));
        open(EditVendorProfileActivity.class, new Intent());
        open(FssaiActivity.class, new Intent());

        // The message counts the failures and lists each one on its own line.
        assertTrue(failures.size() + " screen(s) failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Sets the class on the given intent and runs the activity through create, start and resume;
     * any Throwable, errors such as a missing class included, is recorded and null returned.
     */
    private Activity open(Class<? extends Activity> type, Intent intent) {
        try {
            return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        } catch (Throwable t) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            // Keeps only the first 14 lines of the trace: a 40-line trace is cut to 14, while one
            // shorter than 14 lines does not match and is kept whole.
            failures.add(type.getSimpleName() + ": " + trace.toString().replaceAll("(?s)((?:[^\n]*\n){14}).*", "$1"));
            return null;
        }
    }

    /** Records a failure unless each named fragment is attached to the activity with its view. */
    @SuppressWarnings("deprecation")
    private void hosts(Activity activity, String... names) {
        // A null activity is one that failed to open, and that failure is already recorded.
        if (activity == null) return;
        // Idling commits pending fragment transactions before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> present = new ArrayList<>();
        // Counts only support-library fragments that have a view, that is, fragments actually laid
        // out.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) present.add(f.getClass().getSimpleName());
            }
        }
        // The platform fragment manager is checked too, for a fragment placed in fragment_place.
        android.app.Fragment old = activity.getFragmentManager().findFragmentById(R.id.fragment_place);
        if (old != null && old.getView() != null) present.add(old.getClass().getSimpleName());
        for (String name : names) {
            // The message lists the fragments that were present, to show what came up instead.
            if (!present.contains(name)) failures.add(activity.getClass().getSimpleName() + ": " + name + " not shown (" + present + ")");
        }
    }

    private void click(Activity activity, int id) {
        if (activity == null) return;
        try {
            // A missing view makes findViewById return null, which ends up here as a recorded
            // failure; the idle lets work posted by the click run inside the try.
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) {
            failures.add(activity.getClass().getSimpleName() + " after a tap: " + t);
        }
    }

    /**
     * Changes the pager's page without idling; the next hosts call idles before it checks.
     */
    private void page(Activity activity, int pagerId, int item) {
        if (activity == null) return;
        try {
            ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(item);
        } catch (Throwable t) {
            failures.add(activity.getClass().getSimpleName() + " paging: " + t);
        }
    }
}
