/*
 * Drives the vendor's post screens end to end under Robolectric against a local backend that setUp
 * starts and signs in as user "101". Each test taps views as a user would, then checks the texts
 * shown, the intents started and the records the backend stored. The helpers wrap the Screens
 * utilities: myPosts and tab reach a status page, card and tapRow find rows, sheet waits for a
 * picker, and send types into a message box. callAs acts as a second user over HTTP with its own
 * token, so updates pushed through the STOMP server can be seen arriving on an open screen.
 * subscribed and closeEndsLive compare that server's subscriber counts per destination before and
 * after.
 */
package com.sellatra.tricevendor.post;

import static com.sellatra.tricevendor.backend.Screens.find;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.inRow;
import static com.sellatra.tricevendor.backend.Screens.settle;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.ImagePickerActivity;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.backend.StompServer;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The posts jobs through the screens against the stand-in backend and its STOMP stand-in:
 * what the vendor sees, what the backend stored, and the counts and comments that arrive live.
 */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {
    /**
     * The backend for the current test only; setUp replaces it each time.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend per test, so data changed by one test (likes, posts, comments) never
        // leaks into another.
        backend = Backend.start();
        // The app's calls run as vendor 101 unless a test signs in someone else, as
        // postWithoutStoreOrKitchen does with 102.
        backend.signIn("101");
    }

    @After
    public void tearDown() {
        // Released after each test so the next start begins from fresh data.
        backend.release();
    }

    // ---- helpers ----

    private JsonObject post(String adId) {
        // Reads the backend's current data on each call, so polling this inside idleUntil sees
        // updates the app made.
        return backend.data().find("posts", "adId", adId);
    }

    private Activity open(Intent intent) {
        Activity screen = Screens.open(intent);
        // Lets the screen's start-up requests finish before the caller looks at its views.
        settle(backend);
        return screen;
    }

    /** The dashboard's Posts counter, as a signed-in vendor taps it. */
    private MyPostedAdsActivity myPosts() {
        Activity dashboard = Screens.launch(backend);
        tap(dashboard.findViewById(R.id.ads_layout));
        // started() is the intent the tap launched; the class check makes a wrong target fail here
        // rather than as a cast error.
        Intent intent = started();
        assertEquals(MyPostedAdsActivity.class.getName(), intent.getComponent().getClassName());
        return (MyPostedAdsActivity) open(intent);
    }

    /** The tab's page (0 Active, 1 Approved, 2 Pending, 3 Rejected), shown and loaded. */
    private View tab(MyPostedAdsActivity posts, int page) {
        ((ViewPager) posts.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Switching pages lets the tab's fragment load its list; settling waits for that load.
        settle(backend);
        // The array index follows the page order, so page 2 maps to PendingPostsFragment.
        Class<?>[] tabs = {PostedAdsFragment.class, ApprovedPostsFragment.class, PendingPostsFragment.class, RejectedPostsFragment.class};
        // Searches the attached fragments by type, so it works whatever order the pager attached
        // them in.
        for (Fragment f : posts.getSupportFragmentManager().getFragments()) {
            if (tabs[page].isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The card (row) of the list that shows the title. */
    private static View card(View page, String title) {
        // A RecyclerView's children are only the rows currently laid out, so a card must be in
        // view to be found.
        ViewGroup list = page.findViewById(R.id.ads_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        // The error lists the texts found, which shows what the list held instead.
        throw new AssertionError("no card \"" + title + "\" in " + texts(list));
    }

    /** Taps the row that shows the text: the text's nearest ancestor with a click listener (picker rows). */
    private static void tapRow(View root, String text) {
        View view = find(root, text);
        // Climbs from the text view to the first ancestor with a click listener. The loop stops at
        // the view root, whose parent is not a View, and leaves null there.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row \"" + text + "\" in " + texts(root));
        }
        tap(view);
    }

    /** The picker sheet that opened, once its list shows the texts. */
    private static View sheet(String... shown) {
        // The one-element array lets the lambda hand back the decor view it matched.
        View[] sheet = new View[1];
        // Waits until the newest dialog is a bottom sheet whose texts include every requested one;
        // a sheet still loading its list keeps the wait going.
        assertTrue("a sheet shows " + List.of(shown), idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && texts(sheet[0] = decor(ShadowDialog.getLatestDialog())).containsAll(List.of(shown)), 10_000));
        return sheet[0];
    }

    /** The shown view with the id (comment rows hold hidden copies of the screen's message box). */
    private static View shown(View view, int id) {
        // isShown skips the hidden copies. The search is depth first, so the first shown match in
        // tree order wins.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a message in the screen's message box and taps send; a sent message clears the box. */
    private static void send(Activity screen, String message) {
        // Each lookup starts at the decor view and skips the hidden copies in comment rows that
        // share these ids.
        TextView box = (TextView) shown(screen.getWindow().getDecorView(), R.id.et_message);
        box.setText(message);
        tap(shown(screen.getWindow().getDecorView(), R.id.btn_send));
        // Only a non-blank message is awaited. errors() sends a blank one and instead checks that
        // no request was made.
        if (!message.trim().isEmpty()) {
            assertTrue("sent: " + message, idleUntil(() -> box.getText().length() == 0, 10_000));
        }
    }

    private static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Whether the text shows (waiting up to 10 s), the screen's list scrolled to its end as a user would. */
    private boolean shows(Activity screen, String text) {
        return idleUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.post_comments_recycler);
            // The list may be missing or empty. Scrolling to the last item binds the newest row so
            // its text can be found.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return texts(screen).contains(text);
        }, 10_000);
    }

    /** Picks images in the album picker the screen opened (its result, request 2000). */
    private static void pickAlbum(Activity screen, int count) throws Exception {
        Intent album = started();
        assertEquals(AlbumSelectActivity.class.getName(), album.getComponent().getClassName());
        // The album picker must be started with a limit of 5 images.
        assertEquals(5, album.getIntExtra("limit", 0));
        ArrayList<Image> images = new ArrayList<>();
        // Writes files photo1.jpg to photoN.jpg holding "jpeg 1" to "jpeg N". createPost later
        // checks that the second stored image holds "jpeg 2".
        for (int i = 1; i <= count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            Files.write(file.toPath(), ("jpeg " + i).getBytes(StandardCharsets.UTF_8));
            images.add(new Image(i, file.getName(), file.getPath(), true));
        }
        // Delivers the picked images back to the screen as the result of the album intent it
        // started.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
    }

    /** Preview (bottom sheet) -> full preview -> confirm; returns the success dialog. */
    private Dialog previewAndConfirm(Activity screen) {
        tap(screen.findViewById(R.id.preview_post));
        // Preview opens a bottom sheet; its full_post button opens the full preview, whose
        // confirm_post sends the post.
        BottomSheetDialog sheet = dialog(BottomSheetDialog.class);
        tap(sheet.findViewById(R.id.full_post));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_post));
        // The success dialog is found by its message, so a failed send leaves no such dialog and
        // fails here.
        return dialog("You will get a notification once your post is approved.");
    }

    /** A call to the backend from another user's app (a second client). */
    private String callAs(String userId, String method, String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        http.setRequestMethod(method);
        // Each call gets a fresh token for userId, so the backend sees a different user than the
        // signed-in vendor.
        http.setRequestProperty("Authorization", "Bearer " + backend.data().issueToken(userId).access);
        // A body is sent only when json is given; GET calls pass null.
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A non-200 status fails the test before the body is read.
        assertEquals(200, http.getResponseCode());
        return read(http.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; it can return 0 only for an empty
        // buffer, and this one is not empty.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** Waits until the screen that was just opened has subscribed to the destination on the STOMP stand-in. */
    private static void subscribed(String destination, int before) {
        // Waits for more subscribers than before rather than for at least one, since earlier
        // screens may still be subscribed to the same destination.
        assertTrue("subscribed to " + destination, idleUntil(() -> StompServer.subscribers(destination) > before, 10_000));
    }

    /** Opens the screen until it has subscribed, then closes it: the subscription goes, and no reconnect brings it back. */
    private static void closeEndsLive(Class<? extends Activity> type, Intent intent, String destination) {
        // Counting first lets the later checks compare against the count this screen started from.
        int before = StompServer.subscribers(destination);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        subscribed(destination, before);
        // Pause, stop and destroy run in the order the lifecycle requires.
        screen.pause().stop().destroy();
        assertTrue("unsubscribed from " + destination, idleUntil(() -> StompServer.subscribers(destination) == before, 10_000));
        // Waiting a full second with the count never above before shows that no reconnect
        // re-subscribed after the close.
        assertFalse("no reconnect to " + destination, idleUntil(() -> StompServer.subscribers(destination) > before, 1_000));
    }

    /** The reply is stored URL-encoded as the app sent it, under Anita's comment, with post 901's id and its owner's. */
    private void assertReply(String typed) throws Exception {
        // Looks the reply up by its URL-encoded text; URLEncoder turns spaces into "+", "+" into
        // "%2B", "%" into "%25" and "&" into "%26", so "2+1 packs" is stored as "2%2B1+packs".
        JsonObject reply = backend.data().find("postComments", "comment", URLEncoder.encode(typed, "UTF-8"));
        // 9011 is the id of the comment being replied to, the same commentId the reply screen is
        // given in liveCountsEndWithTheScreen.
        assertEquals("9011", Json.str(reply, "replyId"));
        assertEquals("901", Json.str(reply, "postId"));
        assertEquals("101", Json.str(reply, "postUserId"));
    }

    // ---- the jobs ----

    /** My posts by status, from the dashboard; like, share, POST within the day's limit. */
    @Test
    public void myPostsByStatus() {
        // Attaches a stored image to post 903 so that its card has an image to show, which is
        // checked further down.
        post("903").getAsJsonArray("adImages").add(backend.data().storeFile("murukku.jpg", "m".getBytes(StandardCharsets.UTF_8), "image/jpeg"));
        MyPostedAdsActivity posts = myPosts();

        View active = tab(posts, 0);
        View chips = card(active, "Fresh banana chips today");
        // RE POST and ORDER NOW must be present as exact texts, since texts returns a list and
        // contains matches whole strings.
        assertTrue(texts(chips).containsAll(List.of("Approved", "3", "6", "RE POST", "ORDER NOW")));
        tap(chips.findViewById(R.id.like_l));
        // The like goes from the three seeded likes to four in the post's _likes array.
        assertTrue(idleUntil(() -> post("901").getAsJsonArray("_likes").size() == 4, 10_000));
        // Storage permission is granted first so the share goes ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(chips.findViewById(R.id.share_l));
        // The share is wrapped in a chooser; the actual send intent is its EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("See Ravi Kumar's post Fresh banana chips today " + backend.url() + "post/901",
                share.getStringExtra(Intent.EXTRA_TEXT));
        tap(chips.findViewById(R.id.post_view_layout));
        // Tapping the card's view area opens the post with its id under the "addId" extra.
        assertEquals("901", started().getStringExtra("addId"));

        assertTrue(texts(tab(posts, 2)).contains("Weekend biryani pre-orders"));
        // The rejected card shows its rejection comment under a "Comments:" line.
        assertTrue(texts(tab(posts, 3)).contains("Comments:\nThe photo does not show the product."));

        View murukku = card(tab(posts, 1), "Murukku for the festival");
        assertTrue("the card shows its image", murukku.findViewById(R.id.single_image).isShown());
        // tap(view, text) taps the view showing that text inside the card.
        tap(murukku, "POST");
        tap(decor(dialog("Your post will be published now.")), "YES");
        // Confirming posts the approved item: the backend marks post 903 as "Posted".
        assertTrue(idleUntil(() -> "Posted".equals(Json.str(post("903"), "postStatus")), 10_000));
        settle(backend);
        View approved = tab(posts, 1);
        // After one post today, neither POST nor RE POST may show on any approved card.
        assertFalse("today's one post is used: no POST / RE POST left", texts(approved).contains("POST")
                || texts(approved).contains("RE POST"));
        // The posted item now also appears on the Active tab.
        assertTrue(texts(tab(posts, 0)).contains("Murukku for the festival"));
    }

    /** A post from the Posts screen's "+": a store's category and item, then a HomeKitchen dish, album images; it waits under Pending. */
    @Test
    public void createPost() throws Exception {
        MyPostedAdsActivity posts = myPosts();
        tap(posts.findViewById(R.id.add_post));
        Activity form = open(started());
        // The form lists the vendor's store and kitchen as post types.
        assertTrue(texts(form).containsAll(List.of("RAVI'S PANTRY", "RAVI'S KITCHEN")));

        tap(form.findViewById(R.id.stores_cat_list_layout));
        // Waits for all three categories before tapping, so the tap cannot land on a half-loaded
        // sheet.
        tapRow(sheet("Snacks", "Pickles", "Staples"), "Snacks");
        // Picking a category triggers the request for its items, which settling waits for.
        settle(backend);
        tap(form.findViewById(R.id.stores_items_list_layout));
        tapRow(sheet("Banana Chips", "Murukku"), "Murukku");
        assertTrue(texts(form).containsAll(List.of("Snacks", "Murukku")));

        // Switching to the kitchen loads its serving days and meals, which the next assertion
        // checks.
        tap(form.getWindow().getDecorView(), "RAVI'S KITCHEN");
        settle(backend);
        assertTrue(texts(form).containsAll(List.of("Today", "Tomorrow", "Lunch", "Dinner")));
        tap(form.findViewById(R.id.food_items_list_layout));
        tapRow(sheet("Veg Biryani", "Curd Rice"), "Curd Rice");

        tap(form.findViewById(R.id.ad_more_img_btn));
        // Two album images are added; their order is kept in adImages.
        pickAlbum(form, 2);
        Screens.type(form, R.id.title, "Curd rice for lunch");
        Screens.type(form, R.id.knife, "With pomegranate");
        tap(decor(previewAndConfirm(form)), "OK");
        // OK on the success dialog closes the form.
        assertTrue(form.isFinishing());

        // The new post is found by title, since its id is assigned by the backend.
        JsonObject saved = backend.data().find("posts", "title", "Curd rice for lunch");
        assertEquals("Pending", Json.str(saved, "approveStatus"));
        assertEquals("401", Json.str(saved, "kitchenId"));
        // Data.date(0) is today's date in the backend's format; "Today" was the day selected.
        assertEquals(Data.date(0), Json.str(saved, "servingDate"));
        assertEquals("Lunch", Json.str(saved, "servingFor"));
        assertEquals("502", Json.str(saved, "productId"));
        assertTrue(Json.str(saved, "description").contains("With pomegranate"));
        assertEquals(2, saved.getAsJsonArray("adImages").size());
        // The second image holds "jpeg 2", which shows that the album order survived the upload.
        assertArrayEquals("jpeg 2".getBytes(StandardCharsets.UTF_8), backend.data().file(saved.getAsJsonArray("adImages").get(1).getAsString()));
        assertTrue(texts(tab(posts, 2)).contains("Curd rice for lunch"));
    }

    /** A picker's search ignores case: "Snacks" as typed, capital first, finds the category (nothing matched a capital). */
    @Test
    public void pickerSearchIgnoresCase() {
        // Opens the form directly rather than through the dashboard, since only the picker is
        // under test.
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), AdPostActivity.class));
        tap(form.findViewById(R.id.stores_cat_list_layout));
        View sheet = sheet("Snacks", "Pickles", "Staples");
        View list = sheet.findViewById(R.id.filter_items_recycler);
        ((SearchView) sheet.findViewById(R.id.search_view_city)).setQuery("Snacks", false);
        // Passes only when Snacks is listed and Pickles is filtered out.
        assertTrue(idleUntil(() -> texts(list).contains("Snacks") && !texts(list).contains("Pickles"), 10_000));
    }

    /** Edit a rejected post from its card: an image deleted, one from the album and one from the gallery, a new title. */
    @Test
    public void editPost() throws Exception {
        String photo = backend.data().storeFile("pickles.jpg", "old".getBytes(StandardCharsets.UTF_8), "image/jpeg");
        // Gives post 904 a stored image, so the delete below has something to remove.
        post("904").getAsJsonArray("adImages").add(photo);
        MyPostedAdsActivity posts = myPosts();
        tap(card(tab(posts, 3), "Pickle combo offer").findViewById(R.id.edit_post));
        Activity form = open(started());
        assertEquals("Pickle combo offer", ((TextView) form.findViewById(R.id.title)).getText().toString());

        tap(form.findViewById(R.id.delete_i1));
        tap(decor(dialog("Do you want delete this image?")), "YES");
        assertTrue(idleUntil(() -> post("904").getAsJsonArray("adImages").size() == 0, 10_000));
        // Deleting removes the image from the post and also its file from the backend.
        assertNull(backend.data().file(photo));

        tap(form.findViewById(R.id.ad_more_img_btn));
        pickAlbum(form, 1);
        tap(form.findViewById(R.id.image_2));
        ListView options = ((AlertDialog) dialog("Choose from gallery")).getListView();
        // Selects the dialog's second option, which must lead to the image picker checked next.
        options.performItemClick(options.getChildAt(1), 1, 1);
        Intent picker = started();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");
        Files.write(cropped.toPath(), "cropped".getBytes(StandardCharsets.UTF_8));
        // The picker returns the cropped file's Uri under "path".
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(cropped)));
        Screens.type(form, R.id.title, "Mango and lime pickle combo");
        tap(decor(previewAndConfirm(form)), "OK");

        JsonObject edited = post("904");
        assertEquals("Mango and lime pickle combo", Json.str(edited, "title"));
        assertEquals("Pending", Json.str(edited, "approveStatus"));
        // Resubmitting clears the stored rejection comment (the field name is spelled as the
        // backend stores it).
        assertNull(Json.str(edited, "rejectCommnet"));
        // Two images: the album pick first and the gallery pick second, whose bytes are checked
        // next.
        assertEquals(2, edited.getAsJsonArray("adImages").size());
        assertArrayEquals("cropped".getBytes(StandardCharsets.UTF_8), backend.data().file(edited.getAsJsonArray("adImages").get(1).getAsString()));
        assertTrue(texts(tab(posts, 2)).contains("Mango and lime pickle combo"));
    }

    /** An edit's picks are saved: a store post's category and item, a kitchen post's dish and meal (both were dropped). */
    @Test
    public void editPostPicks() {
        MyPostedAdsActivity posts = myPosts();
        tap(card(tab(posts, 2), "Weekend biryani pre-orders").findViewById(R.id.edit_post));
        Activity form = open(started());
        tap(form.getWindow().getDecorView(), "RAVI'S KITCHEN");
        settle(backend);
        // Selects the Dinner meal before picking the dish.
        tap(form.getWindow().getDecorView(), "Dinner");
        tap(form.findViewById(R.id.food_items_list_layout));
        tapRow(sheet("Veg Biryani"), "Veg Biryani");
        tap(decor(previewAndConfirm(form)), "OK");
        // The edit must save the new meal, today's serving date and the dish's product id.
        assertEquals("Dinner", Json.str(post("902"), "servingFor"));
        assertEquals(Data.date(0), Json.str(post("902"), "servingDate"));
        assertEquals("501", Json.str(post("902"), "productId"));

        tap(card(tab(posts, 3), "Pickle combo offer").findViewById(R.id.edit_post));
        form = open(started());
        tap(form.findViewById(R.id.stores_cat_list_layout));
        tapRow(sheet("Snacks", "Pickles", "Staples"), "Snacks");
        settle(backend);
        tap(form.findViewById(R.id.stores_items_list_layout));
        tapRow(sheet("Banana Chips", "Murukku"), "Murukku");
        tap(decor(previewAndConfirm(form)), "OK");
        // The second edit saves a store post's category and item ids.
        assertEquals("301", Json.str(post("904"), "categoryId"));
        assertEquals("312", Json.str(post("904"), "productId"));
    }

    /** View a post (the Active card's tap); likes change the count live over STOMP, also another user's. */
    @Test
    public void viewPostWithLiveCounts() throws Exception {
        post("901").getAsJsonArray("adImages").add(backend.data().storeFile("chips.jpg", "chips".getBytes(StandardCharsets.UTF_8), "image/jpeg"));
        // Counting before opening lets subscribed wait for this screen's own subscription.
        int before = StompServer.subscribers("/topic/adUpdates");
        Activity view = open(new Intent(RuntimeEnvironment.getApplication(), ViewPostActivity.class).putExtra("addId", "901"));
        subscribed("/topic/adUpdates", before);
        assertTrue(texts(view).containsAll(List.of("Fresh banana chips today", "Ravi Kumar", "3", "6", "Crispy and fresh!",
                "Thank you, Anita!", "Loved them")));
        TextView claps = view.findViewById(R.id.clap_count);

        tap(view.findViewById(R.id.like_l));
        // The count goes from 3 to 4 after the vendor's own like.
        assertTrue(idleUntil(() -> "4".contentEquals(claps.getText()), 10_000));
        // A second user likes over HTTP; the count reaches 5 only through the STOMP push to the
        // open screen.
        callAs("1506", "GET", "api/discovery/saveAdLike?userId=1506&adId=901", null);
        assertTrue("another user's like shows live", idleUntil(() -> "5".contentEquals(claps.getText()), 10_000));

        tap(view.findViewById(R.id.post_image_pager).findViewById(R.id.image_pager_image));
        assertEquals(PostImagesSwipeActivity.class.getName(), started().getComponent().getClassName());
        tap(view.findViewById(R.id.comments_l));
        Intent comments = started();
        assertEquals(PostCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("901", comments.getStringExtra("addId"));
        assertEquals("101", comments.getStringExtra("postUserId"));
        // the Reply of the first reply row (under Anita's comment: Ravi's "Thank you, Anita!")
        tap(find(view.findViewById(R.id.post_comments_recycler).findViewById(R.id.sub_comments_recycler), "Reply"));
        Intent reply = started();
        assertEquals(CommentReplyActivity.class.getName(), reply.getComponent().getClassName());
    }

    /**
     * Comments and replies from the dashboard's post; a new comment from another user appears live in the open
     * screen; a reply (commas, "+", "%", "&") reads as typed on every post screen and carries the post's and its owner's ids.
     */
    @Test
    public void commentsAndReplies() throws Exception {
        MyPostedAdsActivity posts = myPosts();
        tap(card(tab(posts, 0), "Fresh banana chips today").findViewById(R.id.post_view_layout));
        Activity view = open(started());
        // Counted before the comments screen opens, while the post screen is still open.
        int before = StompServer.subscribers("/topic/adComments/901");
        tap(view.findViewById(R.id.comments_l));
        Activity comments = open(started());
        subscribed("/topic/adComments/901", before);
        assertTrue(texts(comments).containsAll(List.of("Crispy and fresh!", "Thank you, Anita!", "Anita Shah")));

        send(comments, "Yes, we deliver *daily*");
        // The screen shows the text without the asterisks.
        assertTrue(shows(comments, "Yes, we deliver daily"));
        // The stored comment keeps the asterisks and is URL-encoded: "," becomes "%2C" and spaces
        // become "+".
        assertEquals("101", Json.str(backend.data().find("postComments", "comment", "Yes%2C+we+deliver+*daily*"), "userId"));

        // The body is already URL-encoded, as the app sends it; the screen must decode it to
        // "Great, thanks".
        callAs("1101", "POST", "api/discovery/sendAdComment", "{\"userId\":\"1101\",\"postId\":901,\"comment\":\"Great%2C+thanks\"}");
        assertTrue("another user's comment shows live", shows(comments, "Great, thanks"));

        RecyclerView list = comments.findViewById(R.id.post_comments_recycler);
        list.scrollToPosition(0);
        // Scrolls back so the first comment's row is bound; the wait's result is not checked, and
        // the next find fails if the row is missing.
        idleUntil(() -> texts(list).contains("Anita Shah"), 10_000);
        tap(find(list, "Reply"));   // on Anita's comment, the first
        Intent intent = started();
        // The comments screen already holds a subscription to this destination, so the thread
        // screen is awaited as one more.
        int replies = StompServer.subscribers("/topic/adComments/901");
        Activity thread = open(intent);
        subscribed("/topic/adComments/901", replies);
        assertTrue(texts(thread).containsAll(List.of("Anita Shah's Comment", "Crispy and fresh!", "Thank you, Anita!")));
        String restocked = "Restocked: 2+1 packs, 10% off & free delivery";
        send(thread, restocked);
        assertTrue("the reply arrives live", shows(thread, restocked));
        assertReply(restocked);
        // The comments screen still open underneath must also show the reply, after scrolling back
        // to the top.
        list.scrollToPosition(0);
        assertTrue(idleUntil(() -> texts(list).contains(restocked), 10_000));

        tap(card(tab(posts, 0), "Fresh banana chips today").findViewById(R.id.post_view_layout));   // the post again
        view = open(started());
        assertTrue(texts(view).containsAll(List.of("Crispy and fresh!", restocked)));
        // inRow finds the reply button in the row that shows the given text.
        tap(inRow(view.findViewById(R.id.post_comments_recycler), restocked, R.id.cmnt_reply));
        Intent replyIntent = started();
        assertEquals(CommentReplyActivity.class.getName(), replyIntent.getComponent().getClassName());
        Activity replyForm = open(replyIntent);
        assertTrue(texts(replyForm).containsAll(List.of("Anita Shah's Comment", "Crispy and fresh!", restocked)));
        String tomorrow = "See you tomorrow, 100% fresh + crisp & warm";
        send(replyForm, tomorrow);
        assertTrue(shows(replyForm, tomorrow));
        assertReply(tomorrow);
        list.scrollToPosition(0);
        // The comments screen receives this second reply as well.
        assertTrue(idleUntil(() -> texts(list).contains(tomorrow), 10_000));
    }

    /** Leaving a post's screen, its comments or a comment's replies ends its live counts: the socket closes and stays closed. */
    @Test
    public void liveCountsEndWithTheScreen() {
        closeEndsLive(ViewPostActivity.class, new Intent().putExtra("addId", "901"), "/topic/adUpdates");
        closeEndsLive(PostCommentsActivity.class, new Intent().putExtra("addId", "901").putExtra("postUserId", "101"),
                "/topic/adComments/901");
        // The reply screen gets the comment as JSON plus the post's and owner's ids, and listens
        // on the post's comment topic.
        closeEndsLive(PostReplayCommentActivity.class, new Intent().putExtra("commentJson", "{\"commentId\":9011}")
                .putExtra("cId", "901").putExtra("postUserId", "101"), "/topic/adComments/901");
    }

    /** A vendor with neither a store nor a kitchen has no post type: the preview asks to try later (it crashed). */
    @Test
    public void postWithoutStoreOrKitchen() {
        // Vendor 102 has neither a store nor a kitchen, so the form has no post type to offer.
        backend.signIn("102");
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), AdPostActivity.class));
        Screens.type(form, R.id.title, "Fresh today");
        Screens.type(form, R.id.knife, "Just baked");
        tap(form.findViewById(R.id.preview_post));
        // The preview then shows this toast instead of opening.
        assertEquals("Please try after some time.", ShadowToast.getTextOfLatestToast());
    }

    /** The checks these screens make: an empty title, more images than the limit, the day's posts used, an empty comment. */
    @Test
    public void errors() throws Exception {
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), AdPostActivity.class));
        Screens.type(form, R.id.knife, "Fresh today");
        tap(form.findViewById(R.id.preview_post));
        // Without a title, the preview stops with this toast.
        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.ad_more_img_btn));
        // Five images fill the limit, so the next tap is refused.
        pickAlbum(form, 5);
        tap(form.findViewById(R.id.ad_more_img_btn));
        assertEquals("You can't add more than 5 images...", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the backend's save call.
        assertEquals(0, backend.data().calls("saveDiscoveryAds").size());

        // A posting record for today uses up the day's limit before the Posts screen loads.
        backend.data().add("adPostings", Json.obj("_userId", "101", "_adId", "901", "_date", Data.date(0)));
        MyPostedAdsActivity posts = (MyPostedAdsActivity) open(new Intent(RuntimeEnvironment.getApplication(), MyPostedAdsActivity.class));
        View approved = tab(posts, 1);
        assertTrue(texts(approved).contains("Murukku for the festival"));
        // With the limit used, no approved card offers POST or RE POST.
        assertFalse(texts(approved).contains("POST") || texts(approved).contains("RE POST"));

        Activity comments = open(new Intent(RuntimeEnvironment.getApplication(), PostCommentsActivity.class)
                .putExtra("addId", "901").putExtra("postUserId", "101"));
        // A message of only spaces; send does not wait for it to clear.
        send(comments, "   ");
        settle(backend);
        // Settling first lets any request finish, so zero calls shows that nothing was sent.
        assertEquals(0, backend.data().calls("sendAdComment").size());
    }
}
