/*
 * Robolectric tests that start each screen of the posts area, and the pickers and players it
 * opens, from hand-built intents, with a test session logged in. The intent helper turns
 * alternating name and value arguments into extras, and open builds the activity, runs its setup
 * and drains the main looper before returning it. Three tests then drive views through the shared
 * Screens helpers. They wait with idleUntil for a toast or a volume change, or check that no
 * activity was started. The JSON constants feed the screens that read json or commentJson extras.
 */
package com.sellatra.tricevendor.post;

import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.activities.ImagePickerActivity;
import com.sellatra.tricevendor.activities.VideoPlayerActivity;
import com.sellatra.tricevendor.multiimages.activities.AlbumSelectActivity;
import com.sellatra.tricevendor.utils.EditImageSwipeActivity;
import com.sellatra.tricevendor.utils.ImageSwipeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opens every screen of the posts area (and the pickers it starts) with a logged-in session. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    /**
     * Post payload with two image URLs and a video file type, every URL on loopback port 1, so no
     * real server is reached.
     */
    private static final String AD = "{\"adId\":7,\"adUserId\":\"1\",\"title\":\"Fresh mangoes\","
            + "\"description\":\"<b>Sweet</b>\",\"adImages\":[\"http://127.0.0.1:1/a.jpg\",\"http://127.0.0.1:1/b.jpg\"],"
            + "\"fileType\":\"video\",\"videoUrl\":\"http://127.0.0.1:1/v.mp4\"}";
    /**
     * Comment payload passed as commentJson to both reply screens.
     */
    private static final String COMMENT = "{\"commentId\":3,\"comment\":\"Nice\",\"userId\":\"2\","
            + "\"userName\":\"asha\",\"commentedOn\":\"today\"}";
    /**
     * Index 0 of imageList is an Image entry and index 1 a Video entry, so the pos extra picks
     * which kind the swipe screens show first.
     */
    private static final String IMAGES = "{\"imageList\":[{\"url\":\"http://127.0.0.1:1/a.jpg\",\"type\":\"Image\"},"
            + "{\"url\":\"http://127.0.0.1:1/v.mp4\",\"type\":\"Video\"}],"
            + "\"editImageList\":[\"http://127.0.0.1:1/a.jpg\",\"http://127.0.0.1:1/b.jpg\"]}";

    /**
     * Extras must alternate a String name and its value. Integer and Long values get their typed
     * putExtra, and any other value is cast to String, so a different type throws
     * ClassCastException. An odd count of arguments fails at extras[i + 1]. Example: ("pos", 0)
     * puts an int extra pos = 0.
     */
    private static Intent intent(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else if (extras[i + 1] instanceof Long) intent.putExtra((String) extras[i], (Long) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Object... extras) {
        // setup() takes the activity through create, start and resume before it is returned.
        T activity = Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
        // Runs work the screen posted to the main thread while starting, so callers see it
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getWindow().getDecorView());
        return activity;
    }

    @Test
    public void everyPostScreenOpens() {
        // Both endpoints point at port 1 on the loopback address, giving the screens a backend
        // that cannot answer.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        System.setProperty("ws.url", "ws://127.0.0.1:1/wss");
        TestSession.login("1", "token");

        MyPostedAdsActivity posts = open(MyPostedAdsActivity.class);
        ViewPager pager = posts.findViewById(R.id.viewpager);
        // Page 0 is already showing, so pages 1 to 3 are selected in turn, idling after each so
        // work posted by the page change runs.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        open(AdPostActivity.class);
        open(EditPostActivity.class, "json", AD);
        open(ViewPostActivity.class, "addId", "7");
        open(PostCommentsActivity.class, "addId", "7", "postUserId", "1");
        open(PostReplayCommentActivity.class, "commentJson", COMMENT, "cId", "7", "postUserId", "1");
        open(CommentReplyActivity.class, "commentJson", COMMENT, "cId", "7", "postUserId", "1");
        // pos 0 opens on the image entry, while the edit swipe screen below starts at pos 1.
        open(PostImagesSwipeActivity.class, "json", IMAGES, "pos", 0, "title", "Fresh mangoes");
        open(ImageSwipeActivity.class, "json", IMAGES, "pos", 0, "title", "Fresh mangoes");
        open(EditImageSwipeActivity.class, "json", IMAGES, "pos", 1, "title", "Fresh mangoes");
        // Picker options 1 and 0 are both opened, so each branch of the picker starts once.
        open(ImagePickerActivity.class, "image_picker_option", 1);
        open(ImagePickerActivity.class, "image_picker_option", 0);
        open(VideoPlayerActivity.class, "videoUrl", "http://127.0.0.1:1/v.mp4");
        open(AlbumSelectActivity.class, "limit", 5);
    }

    /** Offline, saving an edited post fails: the busy dialog closes and asks to try later (it stayed up for good). */
    @Test
    public void editPostSaveFailsOffline() {
        System.setProperty("api.url", "http://127.0.0.1:1/");
        System.setProperty("ws.url", "ws://127.0.0.1:1/wss");
        TestSession.login("1", "token");

        EditPostActivity form = open(EditPostActivity.class, "json", AD);
        // Each tap opens the dialog the next tap reaches into: preview, then the bottom sheet's
        // full post, then the confirm dialog.
        tap(form.findViewById(R.id.preview_post));
        tap(dialog(BottomSheetDialog.class).findViewById(R.id.full_post));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_post));
        // The failure toast, not a fixed delay, marks the moment the save attempt has ended.
        assertTrue(idleUntil(() -> "Please try after some time.".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse("the busy dialog closed", ShadowDialog.getLatestDialog().isShowing());
    }

    /** A video page plays at half the music volume, whatever it was (it asked for 50, past the maximum: full volume). */
    @Test
    public void postVideoPlaysAtHalfVolume() {
        TestSession.login("1", "token");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starting from volume 1 lets the wait below tell when the player has changed the volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);

        open(PostImagesSwipeActivity.class, "json", IMAGES, "pos", 1, "title", "Fresh mangoes");
        assertTrue(idleUntil(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) != 1, 10_000));
        // Integer division, so a maximum of 15 expects 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Offline, the post's details never arrive: comments, like and share do nothing (they crashed). */
    @Test
    public void viewPostTapsBeforeDetailsOffline() {
        System.setProperty("api.url", "http://127.0.0.1:1/");
        System.setProperty("ws.url", "ws://127.0.0.1:1/wss");
        TestSession.login("1", "token");
        // Storage permission is held before the share tap, so that tap is not refused at the
        // permission stage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ViewPostActivity view = open(ViewPostActivity.class, "addId", "7");
        tap(view.findViewById(R.id.comments_l));
        tap(view.findViewById(R.id.like_l));
        tap(view.findViewById(R.id.share_l));
        // Null means none of the three taps started another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
