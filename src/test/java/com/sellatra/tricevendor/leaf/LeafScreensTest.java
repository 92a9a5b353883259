/*
 * Smoke-tests that each listed activity and fragment can be created and resumed under Robolectric
 * with a signed-in session, and checks how two screens react when the backend address cannot be
 * reached. The main test does not stop at the first broken screen. open and the fragment loops
 * catch any Throwable and hand it to fail, which records the root cause and the first stack frame
 * in the project's own packages. A single assertion at the end then reports every broken screen
 * together. Before any screen starts, the api.url system property points at a loopback port where
 * no server answers.
 */
package com.sellatra.tricevendor.leaf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.activities.AllFeedbacksActiviy;
import com.sellatra.tricevendor.activities.ContactUsActivity;
import com.sellatra.tricevendor.activities.NotificationsActitvity;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.dashboard.AddDropPointUserActivity;
import com.sellatra.tricevendor.dashboard.AdvertismentsActivity;
import com.sellatra.tricevendor.dashboard.DropPointUsersActivity;
import com.sellatra.tricevendor.dashboard.MyAdsActivity;
import com.sellatra.tricevendor.dashboard.NewMyOrdersActivity;
import com.sellatra.tricevendor.dashboard.OrderFeedbacksActivity;
import com.sellatra.tricevendor.dashboard.SearchOrderActivity;
import com.sellatra.tricevendor.dashboard.TotalOrdersActivity;
import com.sellatra.tricevendor.fragments.CommunityFragment;
import com.sellatra.tricevendor.fragments.EmptyFrag;
import com.sellatra.tricevendor.fragments.FAQFrag;
import com.sellatra.tricevendor.fragments.HelpAndSupportFrag;
import com.sellatra.tricevendor.fragments.LegalFrag;
import com.sellatra.tricevendor.fragments.TodayStoreOrdersFrag;
import com.sellatra.tricevendor.fragments.UpcomingStoreOrdersFrag;
import com.sellatra.tricevendor.invoice.ChefInvoiceStatementActivity;
import com.sellatra.tricevendor.invoice.ChefPendingInvoiceFrag;
import com.sellatra.tricevendor.invoice.ChefSettledInvoiceFrag;
import com.sellatra.tricevendor.invoice.ChefWalletInvoiceFrag;
import com.sellatra.tricevendor.invoice.InvoicesActivity;
import com.sellatra.tricevendor.subscription.CalendarWiseDetailsActivity;
import com.sellatra.tricevendor.subscription.IndividualSubscriptionActivity;
import com.sellatra.tricevendor.subscription.MonthlySubscriptionsFrag;
import com.sellatra.tricevendor.subscription.NewVendorSubscriptionsActivity;
import com.sellatra.tricevendor.subscription.SubscribersActivity;
import com.sellatra.tricevendor.subscription.SubscriptionActivity;
import com.sellatra.tricevendor.subscription.SubscriptionDetailsActivity;
import com.sellatra.tricevendor.subscription.TodaySubscriptionFrag;
import com.sellatra.tricevendor.subscription.TomorrowSubscriptionsFrag;
import com.sellatra.tricevendor.subscription.TowerWiseSubscriptionsFrag;
import com.sellatra.tricevendor.subscription.VendorSubscriptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each screen of the leaf area opens (with the session a login leaves) and so do the fragments it hosts. */
@RunWith(RobolectricTestRunner.class)
public class LeafScreensTest {

    /**
     * Failure messages gathered during one test; JUnit makes a new instance per test method, so
     * the list starts empty each time.
     */
    private final List<String> failures = new ArrayList<>();

    @Test
    public void everyScreenOpens() {
        // Loopback port 1 has no server, so any request a screen makes on start fails. This test
        // only checks that the screens open.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        // Keys beyond those the login writes go onto the same editor and are committed once;
        // "list" holds an invoice as JSON.
        TestSession.login("1", "token").putString("appName", "Green Park").putString("appid", "1")
                .putString("list", "{\"invoiceId\":\"7\",\"invoiceNumber\":\"INV-7\",\"storeName\":\"Store\",\"storeId\":\"3\",\"gstAmount\":18.0,\"generatedOn\":\"2024-01-05\"}")
                .commit();
        // The same subscription JSON is passed as the "json" extra to both subscription detail
        // screens below.
        String sub = "{\"subscription\":\"Milk\",\"subscriptionQty\":\"Litre\",\"todayDaySubscription\":2}";

        // Each call is independent: a screen that throws is recorded, and the next one still
        // opens.
        open(ContactUsActivity.class);
        open(NotificationsActitvity.class);
        open(AllFeedbacksActiviy.class);
        open(SearchOrderActivity.class);
        open(TotalOrdersActivity.class);
        open(NewMyOrdersActivity.class);
        open(OrderFeedbacksActivity.class);
        open(DropPointUsersActivity.class);
        // Extras are given as key/value pairs; this opens the form with "foodEditOrNew" set to
        // "new".
        open(AddDropPointUserActivity.class, "foodEditOrNew", "new");
        open(MyAdsActivity.class);
        open(AdvertismentsActivity.class, "newEditType", "new");
        // Opened a second time in "edit" mode with an ad bean, so both start-up branches of this
        // screen run.
        open(AdvertismentsActivity.class, "newEditType", "edit", "adEditBean", "{\"addSpaceId\":4,\"title\":\"Fresh milk\",\"days\":\"5\"}");
        open(CalendarWiseDetailsActivity.class, "subId", "5", "uname", "Asha", "name", "Asha", "mobile", "9000000000", "address", "Block A");
        open(IndividualSubscriptionActivity.class, "subServiceId", "2", "menuId", "3", "dataFor", "Today", "json", sub);
        open(NewVendorSubscriptionsActivity.class, "catImage", "");
        open(SubscribersActivity.class);
        open(SubscriptionActivity.class, "catImage", "");
        open(SubscriptionDetailsActivity.class, "menuId", "3", "dataFor", "Today", "json", sub, "blockId", "1", "blockName", "A");
        open(VendorSubscriptionsActivity.class);
        open(ChefInvoiceStatementActivity.class);
        // Opened once with status "due" and once with "paid", so each branch of the invoice list
        // starts.
        open(InvoicesActivity.class, "catImage", "", "status", "due", "earnCount", "2");
        open(InvoicesActivity.class, "catImage", "", "status", "paid", "earnCount", "2");

        // Each AndroidX fragment gets a fresh host activity, so a failure in one fragment leaves
        // no state behind for the next.
        for (Fragment fragment : new Fragment[]{new CommunityFragment(), new FAQFrag(), new HelpAndSupportFrag(),
                new LegalFrag(), new TodayStoreOrdersFrag(), new UpcomingStoreOrdersFrag(), new TodaySubscriptionFrag(),
                new TomorrowSubscriptionsFrag(), new TowerWiseSubscriptionsFrag(), new MonthlySubscriptionsFrag()}) {
            try {
                // setup() drives the bare host through create, start and resume before the
                // fragment is added.
                AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                // commitNow adds the fragment synchronously, so its view creation throws inside
                // this try. A plain commit would defer that work to the looper.
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                // Running the posted main-thread work here catches errors from callbacks queued
                // during creation as well.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                fail(fragment.getClass().getSimpleName(), t);
            }
        }
        // framework fragments
        for (android.app.Fragment fragment : new android.app.Fragment[]{new EmptyFrag(), new ChefPendingInvoiceFrag(),
                new ChefSettledInvoiceFrag(), new ChefWalletInvoiceFrag()}) {
            // These are platform android.app.Fragment classes, so they need the framework
            // FragmentManager and not the support one.
            try {
                Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                // getFragmentManager is the framework manager; commitNow again runs creation
                // before the idle.
                host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                fail(fragment.getClass().getSimpleName(), t);
            }
        }
        // The message joins every recorded failure, one per line; the test passes only when none
        // was recorded.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Contact Us when the backend can't be reached: the busy dialog goes and a message shows. */
    @Test
    public void contactUsWithoutAConnection() {
        // No server answers at this address, so the contact details request fails.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        TestSession.login("1", "token").commit();
        Robolectric.buildActivity(ContactUsActivity.class).setup();
        // Polls the looper until the latest toast carries the error text, giving up after 10,000
        // ms.
        assertTrue(Screens.idleUntil(() -> "Unable to load contact details.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The latest dialog is the busy dialog the screen showed while loading; it must be
        // dismissed once the error arrives.
        assertFalse("the busy dialog is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The invoice statement when its details can't be had (no backend): the busy dialog closes and the error shows. */
    @Test
    public void invoiceStatementWithoutBackend() {
        System.setProperty("api.url", "http://127.0.0.1:1/");
        // Session entry "list" holds the invoice JSON, with fewer fields than in everyScreenOpens.
        TestSession.login("1", "token").putString("list", "{\"invoiceId\":\"7\",\"storeName\":\"Store\",\"gstAmount\":18.0}").commit();
        Activity statement = Robolectric.buildActivity(ChefInvoiceStatementActivity.class).setup().get();
        // The expected text is read from the app's string resource, so the check follows any
        // change to that string.
        String error = statement.getString(R.string.server_error_msg);
        assertTrue(Screens.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * extras must hold an even number of strings, key then value. With an odd count, extras[i + 1]
     * runs past the end, and that throw happens outside the try.
     */
    private void open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        try {
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so errors in any of these land in the catch.
            Robolectric.buildActivity(screen, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) {
            // Only the simple class name is recorded, so two opens of the same class show under
            // one name.
            fail(screen.getSimpleName(), t);
        }
    }

    private void fail(String what, Throwable t) {
        // Follows getCause to the innermost exception, since framework wrappers usually carry the
        // useful cause at the bottom.
        Throwable root = t;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        StackTraceElement at = null;
        // Picks the first frame in the project's own packages, which points at app code rather
        // than framework internals. If none is found, at stays null and the " at …" part is
        // dropped.
        for (StackTraceElement e : root.getStackTrace()) {
            if (e.getClassName().startsWith("com.sellatra")) {
                at = e;
                break;
            }
        }
        // For example: "ContactUsActivity: java.lang.NullPointerException at <first project
        // frame>".
        failures.add(what + ": " + root + (at != null ? " at " + at : ""));
        // The full trace still goes to the test output for closer reading.
        t.printStackTrace();
    }
}
