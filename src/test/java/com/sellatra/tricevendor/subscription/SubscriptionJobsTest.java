/*
 * Drives the subscription and service screens against a Backend that is started and signed in
 * before each test and released after it. Tests reach a screen either by tapping through from the
 * dashboard and following the started intent with openStarted, or by opening it directly. They
 * then call settle so the backend's answers are bound before reading the visible texts. Assertions
 * compare those texts with the seeded records and read backend.data() back to check what a screen
 * saved or which calls it made. The offline tests release the backend and point the API at an
 * unreachable address, then check that busy dialogs close and error toasts appear.
 */
package com.sellatra.tricevendor.subscription;

import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.settle;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.services.MyServiceDetailsActivity;
import com.sellatra.tricevendor.services.ServiceSubscriptionActivity;
import com.sellatra.tricevendor.services.ServicesActivity;
import com.sellatra.tricevendor.services.SubscriptionPriceActivity;
import com.sellatra.tricevendor.store.CreateNewStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

/**
 * The subscription jobs from the dashboard of vendor 101, against the stand-in backend. The seed
 * (stubs/server/seed/subscriptions.json): coffee every day for Anita (1, tower A) and Meera (2, tower B, paused
 * from tomorrow), a stopped coffee for Farah, a weekday millet box in Lake View, a curd paused today and tomorrow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SubscriptionJobsTest {
    /**
     * The coffee title is used to find rows in the demand, details and calendar screens.
     */
    private static final String COFFEE = "Filter Coffee Decoction";

    /**
     * A new backend is created for each test in setUp and released in tearDown; some tests sign in
     * again as another vendor partway through.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.signIn("101");
    }

    @After
    public void tearDown() {
        backend.release();
    }

    /**
     * Intents without a component are skipped, so the first explicit intent must target expected
     * or the name check fails; the screen is then opened and settled, ready to be read.
     */
    private Activity openStarted(Class<?> expected) {
        Intent next = started();
        while (next.getComponent() == null) {   // the dashboard's request for the contacts permissions
            next = started();
        }
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = Screens.open(next);
        settle(backend);
        return screen;
    }

    /** The dashboard, its subscriptions tile tapped: the subscriptions screen. */
    private Activity subscriptions() {
        // inRow finds the row around the "SUBSCRIPTIONS" text by its R.id.ll1 container, so the
        // tap lands on the clickable tile rather than on the label.
        Activity dashboard = Screens.launch(backend);
        tap(Screens.inRow(dashboard.getWindow().getDecorView(), "SUBSCRIPTIONS", R.id.ll1));
        return openStarted(NewVendorSubscriptionsActivity.class);
    }

    /** Taps the tab and returns its page. */
    private View tab(Activity screen, int index) {
        // Tapping the tab's own view runs the TabLayout selection as a user tap would; settle then
        // lets that tab's request be answered before its page is read.
        tap(((TabLayout) screen.findViewById(R.id.tag_tablayout)).getTabAt(index).view);
        settle(backend);
        return page(screen, index);
    }

    /** The page's fragment is the one the pager added (a new adapter reuses it), found by the pager's tag. */
    private static View page(Activity screen, int index) {
        // The tag is the one FragmentPagerAdapter gives its pages, for example index 3 gives
        // "android:switcher:" + pager id + ":3"; the page must already exist, or findFragmentByTag
        // returns null and getView throws.
        return ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tag_viewpager + ":" + index).getView();
    }

    /** Today's, tomorrow's, a tower's and a calendar day's demand, per item with quantity and price. */
    @Test
    public void subscriptionDemand() {
        Activity screen = subscriptions();
        assertEquals("SUBSCRIPTIONS", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());

        View today = tab(screen, 0);
        // A row reads title, size, quantity, total and "View": today both daily coffees count, 1 +
        // 2 = 3 cups, at 40 each makes 120.
        assertEquals(List.of(COFFEE, "200 ml", "3", "120 /-", "View"), texts(Screens.inRow(today, COFFEE, R.id.sub_item_card)));
        assertTrue(texts(today).containsAll(List.of("Beverages", "Breakfast", "Dairy", "Millet Breakfast Box", "Fresh Curd")));

        View tomorrow = tab(screen, 1);
        // Tomorrow the tower B subscriber is paused, so only 1 cup is left, 1 × 40 = 40.
        assertEquals(List.of(COFFEE, "200 ml", "1", "40 /-", "View"), texts(Screens.inRow(tomorrow, COFFEE, R.id.sub_item_card)));

        View towers = tab(screen, 2);
        assertTrue(texts(towers).containsAll(List.of("A", "B", "C")));
        // The first tower, A, is selected when the page opens, and its single subscriber gives 1
        // cup for 40.
        assertEquals("tower A first", List.of(COFFEE, "200 ml", "1", "40 /-", "View"), texts(Screens.inRow(towers, COFFEE, R.id.sub_item_card)));
        tap(Screens.find(towers, "B"));
        settle(backend);
        // Tower B's subscriber takes 2 cups a day, so 2 × 40 = 80.
        assertEquals(List.of(COFFEE, "200 ml", "2", "80 /-", "View"), texts(Screens.inRow(towers, COFFEE, R.id.sub_item_card)));

        View monthly = tab(screen, 3);
        LocalDate now = LocalDate.now();
        assertEquals(now.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "(" + now.getYear() + ") Delivery Data",
                ((TextView) monthly.findViewById(R.id.month_name)).getText().toString());
        // Picks a neighbouring day in the same month: tomorrow, unless today is the month's last
        // day, in which case yesterday (on the 31st it picks the 30th).
        LocalDate other = now.plusDays(1).getMonth() == now.getMonth() ? now.plusDays(1) : now.minusDays(1);
        // Calendar cells show the day zero-padded, so the 5th is found as "05".
        tap(Screens.inRow(monthly.findViewById(R.id.delivery_data_recycler), String.format("%02d", other.getDayOfMonth()), R.id.cell));
        settle(backend);
        assertEquals(com.sellatra.tricevendor.utils.Utils.dateFormat(other.toString()),
                ((TextView) monthly.findViewById(R.id.data_date_txt)).getText().toString());
        // A later day matches tomorrow's demand (1 cup, 40); an earlier day comes before the
        // pause, so it matches today's (3 cups, 120).
        String coffee = other.isAfter(now) ? "1" : "3", price = other.isAfter(now) ? "40 /-" : "120 /-";
        assertEquals(List.of(COFFEE, "200 ml", coffee, price, "View"), texts(Screens.inRow(monthly, COFFEE, R.id.sub_item_card)));

        // The community name in the toolbar opens the community picker as a bottom sheet.
        tap(screen.findViewById(R.id.com_name));
        BottomSheetDialog sheet = Screens.dialog(BottomSheetDialog.class);
        View communities = sheet.getWindow().getDecorView();
        assertTrue(texts(communities).containsAll(List.of("COMMUNITIES", "All Communities", "Green Meadows", "Lake View")));
        tap(Screens.inRow(communities, "Lake View", R.id.community_card));
        settle(backend);
        assertEquals("Lake View", ((TextView) screen.findViewById(R.id.com_name)).getText().toString());
        // The monthly page is re-read after the community changes; its list is filtered to Lake
        // View, so the millet box shows and the coffee does not.
        View lakeView = page(screen, 3);
        assertTrue(texts(lakeView).contains("Millet Breakfast Box"));
        assertTrue(!texts(lakeView).contains(COFFEE));
    }

    /** Leaving the subscriptions before the backend answers: the tabs drop the late answers (they crashed the app). */
    @Test
    public void leaveTheDemandBeforeItComes() {
        // setup, pause, stop and destroy all run while this block holds the data's monitor, so the
        // screen is gone before any answer can be delivered.
        synchronized (backend.data()) {   // the backend answers once the screen is gone
            Robolectric.buildActivity(NewVendorSubscriptionsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NewVendorSubscriptionsActivity.class).putExtra("catImage", ""))
                    .setup().pause().stop().destroy();
        }
        // settle now delivers the held answers to the destroyed screen; the test passes only if
        // that delivery throws nothing.
        settle(backend);
        // At least two demand calls prove that requests went out before the screen was destroyed,
        // so the answers truly arrived late.
        assertTrue("today's and tomorrow's demand asked for", backend.data().calls("getDaySubscriptionsData").size() >= 2);
    }

    /** The demand by block in the older screen (SubscriptionActivity): tapped again after tower A lost its subscriptions, the first chip shows its own items. */
    @Test
    public void blocksAfterTheyChange() {
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class).putExtra("catImage", ""));
        settle(backend);
        // Tapping R.id.monthly_txt fills tower_layout with one chip per block, followed by the
        // selected block's items.
        tap(screen.findViewById(R.id.monthly_txt));
        settle(backend);
        assertTrue(texts(screen.findViewById(R.id.tower_layout)).containsAll(List.of("A", "C", "B", COFFEE, "Fresh Curd")));
        // Drops every subscription whose _block is A, so the next load returns only blocks B and
        // C.
        backend.data().remove("subscriptions", "_block", "A");
        // The second tap reloads the blocks; the check below expects chip A gone and the items of
        // a remaining block, such as the millet box, in its place.
        tap(screen.findViewById(R.id.monthly_txt));
        settle(backend);
        List<String> seen = texts(screen.findViewById(R.id.tower_layout));
        assertTrue(seen.toString(), seen.containsAll(List.of("C", "B", "Millet Breakfast Box")) && !seen.contains("A"));
    }

    /** An item of today's demand opens its subscribers with the day's quantities. */
    @Test
    public void whoSubscribedToAnItem() {
        Activity screen = subscriptions();
        // Today's page is passed as the root, so the tap opens that day's subscribers for the
        // coffee.
        tap(Screens.inRow(tab(screen, 0), COFFEE, R.id.sub_item_card));
        Activity details = openStarted(SubscriptionDetailsActivity.class);
        List<String> seen = texts(details);
        // The header joins quantity and size ("3 200 ml") and shows the day's total of ₹ 120; each
        // subscriber row carries its own price and quantity, 1 or 2.
        assertTrue(seen.toString(), seen.containsAll(List.of("Today", COFFEE, "3 200 ml", "₹ 120", "Anita Shah", "A-204, Green Meadows",
                "Meera Iyer", "B-402, Green Meadows", "40 /-", "1", "2")));
        // Only subscribers with something to deliver today are listed, so the stopped and the
        // paused subscriber are both missing.
        assertTrue("no stopped or paused subscriber", !seen.contains("Farah Khan") && !seen.contains("Sanjay Rao"));
        // Tapping a subscriber's number starts a dial intent; the expected "tel:" value is read
        // from the stored record, so the number is not repeated in the test.
        tap(Screens.inRow(details.getWindow().getDecorView(), "Anita Shah", R.id.subscriber_no));
        assertEquals("tel:" + Json.str(backend.data().find("subscriptions", "userName", "Anita Shah"), "subscriberMobile"),
                Screens.started().getDataString());
    }

    /** The subscribers counter lists every subscription; the search finds by name, mobile, address or item. */
    @Test
    public void allSubscribers() {
        Activity dashboard = Screens.launch(backend);
        assertEquals("2", ((TextView) dashboard.findViewById(R.id.sub_count)).getText().toString());
        tap(dashboard.findViewById(R.id.sub_layout));
        Activity screen = openStarted(SubscribersActivity.class);
        List<String> seen = texts(screen);
        assertTrue(seen.toString(), seen.containsAll(List.of("TOTAL SUBSCRIBERS", "Anita Shah", "Kiran Das", "Farah Khan", "Meera Iyer",
                "Sanjay Rao", "Millet Breakfast Box (1 box)", "9000022222", "C-12, Lake View", "80 /-", "Pending")));
        // Both ends of the pause are formatted with Utils.dateFormat, the same formatter the
        // screen uses, so the texts match exactly.
        assertTrue("Meera's pause", seen.contains(": " + com.sellatra.tricevendor.utils.Utils.dateFormat(Data.date(1)) + " To "
                + com.sellatra.tricevendor.utils.Utils.dateFormat(Data.date(3))));

        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Each pair is a query and the name it must bring up; the cases cover an address, a mobile
        // number, an item and a name.
        for (String[] query : new String[][] {{"lake view", "Kiran Das"}, {"9000044444", "Meera Iyer"}, {"curd", "Sanjay Rao"}, {"farah", "Farah Khan"}}) {
            // Passing false changes the query without submitting it, so only the text-change
            // listener filters the list.
            search.setQuery(query[0], false);
            // The filter may finish later, so idleUntil polls until the expected name is shown and
            // a non-matching name is gone.
            assertTrue(query[0], idleUntil(() -> texts(screen).contains(query[1]) && !texts(screen).contains(
                    query[1].equals("Anita Shah") ? "Kiran Das" : "Anita Shah"), 5_000));
        }
    }

    /** With a subscriber whose address isn't on record: the search still finds the others (the list went blank). */
    @Test
    public void searchPastAMissingAddress() {
        // The address field is removed before the screen loads, so the adapter receives a record
        // without it.
        backend.data().find("subscriptions", "userName", "Anita Shah").remove("subscriberAddress");
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SubscribersActivity.class));
        settle(backend);
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("kiran", false);
        assertTrue(idleUntil(() -> texts(screen).contains("Kiran Das") && !texts(screen).contains("Anita Shah"), 5_000));
    }

    /** A subscriber's calendar: the item, this month's bill, last month's delivered quantity. */
    @Test
    public void oneSubscriptionsCalendar() {
        Activity dashboard = Screens.launch(backend);
        tap(dashboard.findViewById(R.id.sub_layout));
        Activity subscribers = openStarted(SubscribersActivity.class);
        // A row of the subscribers list opens that subscription's calendar.
        tap(Screens.inRow(subscribers.findViewById(R.id.sub_list_recycler), "Anita Shah", R.id.sub_item_layout));
        Activity calendar = openStarted(CalendarWiseDetailsActivity.class);

        LocalDate now = LocalDate.now(), last = now.minusMonths(1);
        String month = now.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        // For a 30-day month the first bill is 40 × 30 = 1200; the second is 40 × 70 = 2800.
        List<String> wanted = List.of(COFFEE + " (200 ml)", "40 /-", "Anita Shah", "9000011111",
                month + "  :  ₹ " + 40 * now.lengthOfMonth() + " /-",   // every day of this month, 1 a day
                month + "  :  ₹ " + 40 * 70 + " /-");                   // what the 70 days since she subscribed cost
        boolean shown = idleUntil(() -> texts(calendar).containsAll(wanted), 5_000);
        assertTrue(texts(calendar).toString(), shown);
        // the two answers race: a details answer that comes after the cells are bound still shows its bill
        ReflectionHelpers.setField(calendar, "estimatedBill", null);
        ((RecyclerView) calendar.findViewById(R.id.delivery_data_recycler)).getAdapter().notifyDataSetChanged();
        ReflectionHelpers.callInstanceMethod(calendar, "getSubscriptionDetails");
        assertTrue(idleUntil(() -> texts(calendar).containsAll(wanted), 5_000));
        // The left arrow moves to the previous month; one cup a day means the delivered total
        // equals that month's length, for example "Total Delivered : 31".
        tap(calendar.findViewById(R.id.left));
        assertTrue(idleUntil(() -> texts(calendar).contains("Total Delivered : " + last.lengthOfMonth()), 5_000));
        assertTrue(texts(calendar).contains(last.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "(" + last.getYear() + ") Delivery Data"));
    }

    /** Without a connection each demand tab, an item's subscribers, a calendar and the other subscription screens close their busy dialog (they stayed up for good). */
    @Test
    public void subscriptionsWithoutAConnection() {
        // The backend is released first, so nothing answers at any address.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), NewVendorSubscriptionsActivity.class).putExtra("catImage", ""));
        // Tabs 0 to 3 each load on their own, and each must close its dialog within the 5_000
        // limit.
        for (int index = 0; index < 4; index++) {
            tab(screen, index);
            assertTrue("tab " + index, idleUntil(() -> !busy(), 5_000));
        }
        // showedToast matches any toast shown so far, not just the latest, so the message may have
        // come from any of the four tabs.
        assertTrue(ShadowToast.showedToast("Unable to load subscriptions"));

        Screens.open(new Intent(RuntimeEnvironment.getApplication(), IndividualSubscriptionActivity.class).putExtra("subServiceId", "661")
                .putExtra("menuId", "651").putExtra("dataFor", "Today").putExtra("json", "{\"subscription\":\"" + COFFEE + "\"}"));
        assertTrue(idleUntil(() -> !busy(), 5_000));
        assertTrue(ShadowToast.showedToast("Unable to load subscriptions. Please try again."));

        Screens.open(new Intent(RuntimeEnvironment.getApplication(), CalendarWiseDetailsActivity.class).putExtra("subId", "601")
                .putExtra("uname", "Green Meadows").putExtra("name", "Anita Shah").putExtra("mobile", "9000011111").putExtra("address", "A-204"));
        assertTrue(idleUntil(() -> !busy(), 5_000));
        assertTrue(ShadowToast.showedToast("Unable to load subscription details"));
        Intent subscribers = new Intent(RuntimeEnvironment.getApplication(), SubscribersActivity.class);
        Intent demand = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class).putExtra("catImage", "");
        Intent details = new Intent(RuntimeEnvironment.getApplication(), SubscriptionDetailsActivity.class).putExtra("menuId", "1")
                .putExtra("dataFor", "Today").putExtra("json", "{\"subscription\":\"" + COFFEE + "\"}").putExtra("blockId", "All");
        // Three more screens are opened in turn with a wider 10_000 limit; the short class name
        // labels whichever one fails.
        for (Intent intent : new Intent[] {subscribers, demand, details}) {
            Screens.open(intent);
            assertTrue(intent.getComponent().getShortClassName(), idleUntil(() -> !busy(), 10_000));
        }
    }

    private static boolean busy() {
        // True while any dialog shown during the test is still up, so a dialog left open by an
        // earlier screen also counts as busy.
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    /** Vendor 1401's laundry service store, as ServicesActivity hands it over (the services test shows that tap). */
    private Activity laundryStore() {
        // Writes the preferences the store screen reads instead of tapping through
        // ServicesActivity; commit writes them before the screen is opened.
        TestSession.prefs().edit().putString("Skey", "Laundry").putString("SserviceId", "61").putString("SstoreId", "1411")
                .putString("appName", "Green Meadows").putString("appid", "2").commit();
        Activity store = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyServiceDetailsActivity.class));
        settle(backend);
        return store;
    }

    /**
     * Returns null when no product has that title; the errors test relies on this to show nothing
     * was saved.
     */
    private JsonObject product(String title) {
        return backend.data().find("products", "title", title);
    }

    /**
     * The services tile: the community and the vendor's service stores; a store's items hidden and
     * deleted; the other services open a new store; the subscriptions button opens the subscription tabs.
     */
    @Test
    public void services() {
        backend.signIn("1401");
        Activity dashboard = Screens.launch(backend);
        tap(Screens.inRow(dashboard.getWindow().getDecorView(), "SERVICES", R.id.ll1));
        Activity services = openStarted(ServicesActivity.class);
        assertTrue(texts(services).containsAll(List.of("SERVICES", "Green Meadows", "Laundry")));

        tap(services.findViewById(R.id.create_store_card));
        // Screens.dialog finds the dialog showing the given text, here the list of services to
        // open a store for.
        View choices = Screens.dialog("Tailoring").getWindow().getDecorView();
        assertTrue(texts(choices).contains("Yoga Classes"));
        tap(Screens.inRow(choices, "Tailoring", R.id.card_item));
        Intent create = started();
        assertEquals(CreateNewStoreActivity.class.getName(), create.getComponent().getClassName());
        // The create intent carries storeType "new" and the chosen service's id.
        assertEquals("new", create.getStringExtra("storeType"));
        assertEquals("26", create.getStringExtra("serviceId"));

        tap(services.findViewById(R.id.fab_layout));
        Activity serviceSubscriptions = openStarted(ServiceSubscriptionActivity.class);
        assertTrue(texts(serviceSubscriptions).containsAll(List.of("Today", "Tomorrow", "Tower Wise", "Monthly", "No subscriptions")));

        tap(Screens.inRow(services.getWindow().getDecorView(), "Laundry", R.id.card_item));
        Activity store = openStarted(MyServiceDetailsActivity.class);
        assertTrue(texts(store).toString(), texts(store).containsAll(List.of("Laundry", "Kavya's Laundry", "APPROVED", "IRONING",
                "Shirt Ironing", "Rs. 12/-", "Trouser Ironing", "Rs. 15/-")));

        tap(Screens.inRow(store.getWindow().getDecorView(), "Trouser Ironing", R.id.menu_item_hide));
        // Confirming with "Ok" sends the hide request; after settle the product's status is
        // InActive and its row shows the hidden label.
        tap(Screens.dialog("Are you sure you want hide Trouser Ironing?").getWindow().getDecorView(), "Ok");
        settle(backend);
        assertEquals("InActive", Json.str(product("Trouser Ironing"), "status"));
        assertTrue(texts(store).contains("Hidden, tap to show"));

        tap(Screens.inRow(store.getWindow().getDecorView(), "Shirt Ironing", R.id.menu_item_delete));
        tap(Screens.dialog("Are you sure you want delete Shirt Ironing").getWindow().getDecorView(), "Ok");
        settle(backend);
        // Any status that begins with "Delete" counts as deleted.
        assertTrue(Json.str(product("Shirt Ironing"), "status").startsWith("Delete"));
    }

    /** A local vendor's services and service subscriptions keep the stored community: no picker, no community list fetched. */
    @Test
    public void localVendorKeepsTheCommunity() {
        backend.signIn("1401");
        // Marks the vendor as Local with a stored community; neither screen may then show the
        // community picker or fetch the list of communities.
        TestSession.prefs().edit().putString("userType", "Local").putString("appid", "3").putString("appName", "Lake View").commit();
        Activity services = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ServicesActivity.class)
                .putExtra("key", "Services").putExtra("catId", "22").putExtra("catImage", ""));
        settle(backend);
        tap(services.findViewById(R.id.fab_layout));
        Activity serviceSubscriptions = openStarted(ServiceSubscriptionActivity.class);
        for (Activity screen : List.of(services, serviceSubscriptions)) {
            assertFalse(screen.findViewById(R.id.com_layout).isShown());
            assertTrue(texts(screen).toString(), texts(screen).contains("Lake View"));
        }
        // The laundry store belongs to another community, so it is not listed under the stored
        // one.
        assertFalse("Green Meadows' store", texts(services).contains("Laundry"));
        assertEquals("3", TestSession.prefs().getString("appid", null));
        assertTrue(backend.data().calls("getVendorCommunities").isEmpty());
    }

    /**
     * A service model priced from the store's category: the model, the price with GST, the platform's
     * share worked out by the backend, saved into the store, which lists it; then an item's price edited.
     */
    @Test
    public void priceAServiceModel() {
        backend.signIn("1401");
        Activity store = laundryStore();
        tap(Screens.inRow(store.getWindow().getDecorView(), "IRONING", R.id.add_menu_item));
        Activity form = openStarted(SubscriptionPriceActivity.class);
        // The platform's percentage is shown before any price is entered.
        assertEquals("(10%)", ((TextView) form.findViewById(R.id.sub_trice_percent_label)).getText().toString());

        tap(form.findViewById(R.id.com_name));
        View models = Screens.dialog("Select Model").getWindow().getDecorView();
        assertTrue(texts(models).contains("Saree Ironing"));
        // Models the store already offers are left out of the picker.
        assertTrue("offered already", !texts(models).contains("Shirt Ironing"));
        tap(Screens.inRow(models, "Saree Ironing", R.id.community_card));
        // Turning GST on shows the GST percent field; the settle calls after each step let the
        // form recompute its totals.
        tap(form.findViewById(R.id.gst_yes));
        settle(backend);
        Screens.type(form, R.id.gst_percent_edttxt, "5");
        settle(backend);
        Screens.type(form, R.id.sub_price, "20");
        settle(backend);
        // With a price of 20, the 10% share is 2; GST at 5% of 20 is 1, and half of that, 0.5,
        // shows as CGST.
        assertEquals("2", ((TextView) form.findViewById(R.id.sub_trice_margin_price)).getText().toString());
        assertEquals("1", ((TextView) form.findViewById(R.id.sub_tot_tax_price)).getText().toString());
        assertEquals("0.5", ((TextView) form.findViewById(R.id.sub_price_cgst)).getText().toString());

        tap(form.findViewById(R.id.add_btn));
        // Saving returns to the store screen, reopened so it lists the new item.
        Activity reloaded = openStarted(MyServiceDetailsActivity.class);
        assertEquals("Price menu added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject saree = product("Saree Ironing");
        // The saved product is filed under the store's IRONING category and awaits approval, which
        // the store shows as PENDING.
        assertEquals("1421", Json.str(saree, "categoryId"));
        assertEquals("Pending", Json.str(saree, "approveStatus"));
        assertEquals("5", Json.str(saree.getAsJsonObject("qtyPrice"), "gstPercent"));
        assertTrue(texts(reloaded).containsAll(List.of("Saree Ironing", "Rs. 20/-", "PENDING")));

        tap(Screens.inRow(reloaded.getWindow().getDecorView(), "Trouser Ironing", R.id.menu_item_edit));
        Activity edit = openStarted(SubscriptionPriceActivity.class);
        // The edit form opens prefilled with the item's current price of 15.
        assertEquals("15", ((TextView) edit.findViewById(R.id.sub_price)).getText().toString());
        Screens.type(edit, R.id.sub_price, "18");
        settle(backend);
        tap(edit.findViewById(R.id.add_btn));
        // Consumes the intent that returns to the store after the update.
        started();
        assertEquals("Price menu updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("18", Json.str(product("Trouser Ironing").getAsJsonObject("qtyPrice"), "subscriptionPrice"));
    }

    /**
     * The errors the screens check: an item with nothing to deliver today is dimmed and opens nothing; a search
     * that matches no subscriber; the price form without a model, a price (a lone decimal point is none) or the GST percent.
     */
    @Test
    public void errors() {
        Activity screen = subscriptions();
        // Today's page is loaded when the screen opens, so it is read without tapping its tab.
        View curd = Screens.inRow(page(screen, 0), "Fresh Curd", R.id.sub_item_card);
        assertEquals("paused today", List.of("Fresh Curd", "500 g", "0", "0 /-"), texts(curd));
        // A row with nothing to deliver is dimmed to alpha 0.4.
        assertEquals(0.4f, curd.getAlpha(), 0.01f);
        // Drains every intent started so far, so the null check after the tap sees only what the
        // tap itself started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the dashboard's permission requests
        }
        tap(curd);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity subscribers = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SubscribersActivity.class));
        settle(backend);
        SearchView search = (SearchView) ((Toolbar) subscribers.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // "zzz" matches no name, mobile, address or item, so the adapter ends up empty.
        search.setQuery("zzz", false);
        assertTrue(idleUntil(() -> ((RecyclerView) subscribers.findViewById(R.id.sub_list_recycler)).getAdapter().getItemCount() == 0, 5_000));
        assertTrue(!texts(subscribers).contains("Anita Shah"));

        backend.signIn("1401");
        Activity store = laundryStore();
        tap(Screens.inRow(store.getWindow().getDecorView(), "IRONING", R.id.add_menu_item));
        Activity form = openStarted(SubscriptionPriceActivity.class);
        // The form checks the model first, then the price, then the GST percent; each tap shows
        // the toast for the first missing field.
        tap(form.findViewById(R.id.add_btn));
        assertEquals("Please Select Model", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.com_name));
        tap(Screens.inRow(Screens.dialog("Select Model").getWindow().getDecorView(), "Saree Ironing", R.id.community_card));
        tap(form.findViewById(R.id.add_btn));
        assertEquals("Please Enter subscription Price", ShadowToast.getTextOfLatestToast());
        Screens.type(form, R.id.sub_price, ".");
        // Clears the recorded toasts so the next assertion sees a new toast, not the identical
        // message left by the previous tap.
        ShadowToast.reset();
        tap(form.findViewById(R.id.add_btn));
        assertEquals("a lone decimal point is no price", "Please Enter subscription Price", ShadowToast.getTextOfLatestToast());
        // GST is turned on and a valid price typed, but no percent, so only the last check fails.
        tap(form.findViewById(R.id.gst_yes));
        Screens.type(form, R.id.sub_price, "20");
        settle(backend);
        tap(form.findViewById(R.id.add_btn));
        assertEquals("Please Enter Gst Percent", ShadowToast.getTextOfLatestToast());
        // No saved product and no addServiceMenuToStore call show that each rejected tap stopped
        // before sending any request.
        assertNull("nothing saved", product("Saree Ironing"));
        assertEquals(0, backend.data().calls("addServiceMenuToStore").size());
    }
}
