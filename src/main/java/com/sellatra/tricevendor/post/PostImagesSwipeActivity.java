/*
 * Shows a post's media items as full-screen pages you can swipe through. The pager opens at a
 * chosen index, and the toolbar shows the current page number and the total. onCreate parses the
 * item list from the intent and gives it to a pager adapter. The adapter builds an image page or a
 * video page for each item, based on the item's type. Each page receives its item serialized as
 * JSON in the fragment arguments. A video page starts playing when it becomes the visible page and
 * publishes its player in the static videoView; an image page stops that player when it becomes
 * visible. onDestroy clears both static fields.
 */
package com.sellatra.tricevendor.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.utils.TouchImageView;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

public class PostImagesSwipeActivity extends AppCompatActivity {

  private TextView imgCnt;
  private TextView imgTitle;
  private TextView image_totcount;
  /**
   * Zero-based index from the "pos" extra. onCreate increments it once to get the one-based number
   * shown in the counter.
   */
  private int imagePosition;
  List<LocalServerImagesBean> imageList;
  /**
   * Holds the player from the most recently played video page. Image pages read it to stop
   * playback, so it is shared across all pages.
   */
  public static VideoView videoView ;
  /**
   * Set in onCreate and nulled in onDestroy, so the static field does not keep this activity's
   * toolbar after the activity is gone.
   */
  public static Toolbar mTopToolbar;

  public static class ImageFragmentPagerAdapter extends FragmentPagerAdapter {
    List<LocalServerImagesBean> images;

    public ImageFragmentPagerAdapter(FragmentManager fm,List<LocalServerImagesBean> images) {
      super(fm);
      this.images = images;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
      return images.size();
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {

      // The page kind comes from the item's type, compared case-insensitively, so "VIDEO" and
      // "video" both give a video page. Each item reaches its page as JSON through Utils.getJson.
      if("Image".equalsIgnoreCase(images.get(position).getType()))
        return SwipeFragment.newInstance(Utils.getJson(images.get(position)));
      else if("Video".equalsIgnoreCase(images.get(position).getType()))
        return SwipeVideoFragment.newInstance(Utils.getJson(images.get(position)));

      return null;
    }

  }
  public static class SwipeFragment extends Fragment {

    public SwipeFragment() {
      // Required empty public constructor
    }

    private MediaController mediaControls;
    LocalServerImagesBean imageBean;
    /**
     * Create a new instance of this fragment holding the given
     * item as JSON under the "url" argument.
     */
    static SwipeFragment newInstance(String url1) {
      SwipeFragment f = new SwipeFragment();
      Bundle args = new Bundle();
      args.putString("url",url1);
      f.setArguments(args);
      return f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout
      View v = inflater.inflate(R.layout.gal_swipe_frag, container, false);
        // The "url" argument holds the whole item as JSON, not only its address. It is turned back
        // into a bean here, and the bean's URL is then loaded.
        imageBean = Utils.getObject(this.getArguments().getString("url"),LocalServerImagesBean.class);
      TouchImageView newsImage = (TouchImageView) v.findViewById(R.id.imgDisplay);
        newsImage.setVisibility(View.VISIBLE);
        // Glide loads the URL asynchronously and scales the image to fit inside the view, keeping
        // its aspect ratio, without cropping.
        Glide.with(getContext()).load(imageBean.getUrl()).fitCenter().into(newsImage);
      return v;
    }

    /**
     * The pager calls this when the page becomes or stops being the primary page, possibly before
     * onCreateView has run. This check reads only the static player, so it works even before this
     * page's views exist.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if (isVisibleToUser) {
        // Stop any video still playing from a video page
        if (PostImagesSwipeActivity.videoView != null && PostImagesSwipeActivity.videoView.isPlaying())
          PostImagesSwipeActivity.videoView.stopPlayback();
      }
    }
  }

  public static class SwipeVideoFragment extends Fragment {

    public SwipeVideoFragment() {
      // Required empty public constructor
    }

    private VideoView pageVideoView;

    private MediaController mediaControls;
    LocalServerImagesBean imageBean;
    /**
     * Create a new instance of this fragment holding the given
     * item as JSON under the "url" argument.
     */
    static SwipeVideoFragment newInstance(String url1) {
      SwipeVideoFragment f = new SwipeVideoFragment();
      Bundle args = new Bundle();
      args.putString("url",url1);
      f.setArguments(args);
      return f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout
      View v = inflater.inflate(R.layout.vid_swipe_frag, container, false);
      imageBean = Utils.getObject(this.getArguments().getString("url"),LocalServerImagesBean.class);
      // This page keeps its own player; the shared static player is rebound when this page plays.
      pageVideoView = (VideoView) v.findViewById(R.id.video_player);
      RelativeLayout rLay = (RelativeLayout) v.findViewById(R.id.video_layout);
      rLay.setVisibility(View.VISIBLE);
      return v;
    }

    /**
     * This can run before onCreateView, when imageBean is still null. The bean is set only in
     * onCreateView, so it also serves as the flag that the view is ready.
     */
    @Override public void setUserVisibleHint(final boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if (isVisibleToUser) {
        if(imageBean != null) {
          playVideo();
        } else {
          // View not created yet; retry shortly
          new CountDownTimer(100,100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
              // The timer fires onFinish about 100 ms after start and is never restarted. If the
              // bean, the view or the activity is still missing at that point, playback does not
              // start on this visit. The getActivity check matters because playVideo needs the
              // activity for the controller and the audio service.
              if (imageBean != null && pageVideoView != null && getActivity() != null)
                playVideo();
            }
          }.start();
        }
      }
    }

    /**
     * Rebinding the shared player to this page first is what lets an image page shown later stop
     * this exact playback.
     */
    public void playVideo() {
      videoView = pageVideoView;
      videoView.setVideoPath(imageBean.getUrl());
      videoView.start();
      // The controller is built once per fragment instance and reused on later visits, anchored to
      // this page's player.
      if (mediaControls == null) {
        mediaControls = new MediaController(getActivity());
        mediaControls.setAnchorView(videoView);
      }
      videoView.setMediaController(mediaControls);
      AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
      // Set the music stream to half its volume
      audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_images_swipe);

    mTopToolbar = findViewById(R.id.my_toolbar);
    setSupportActionBar(mTopToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mTopToolbar.setNavigationOnClickListener(v -> onBackPressed());
    imgCnt = mTopToolbar.findViewById(R.id.image_count);
    imgTitle = mTopToolbar.findViewById(R.id.image_title);
    image_totcount = mTopToolbar.findViewById(R.id.image_totcount);

    // Expects the extras "json" (a Result holding the item list), "pos" and "title". getExtras()
    // must not be null, and "title" must be present because replaceAll is called on it.
    Result res = Utils.getObject(getIntent().getExtras().getString("json"), Result.class);
    imagePosition = getIntent().getExtras().getInt("pos");
    imageList = res.getImageList();
    String title = getIntent().getExtras().getString("title");
    imgTitle.setText(Utils.getInitCaps(title.replaceAll("\n","")));

    ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
    viewPager.setAdapter(new ImageFragmentPagerAdapter(getSupportFragmentManager(),imageList));
    // The pager page is set before the counter text. For pos 0 the counter shows "1" and the total
    // shows the list size, for example "1" of "5".
    viewPager.setCurrentItem(imagePosition);
    imagePosition++;
    imgCnt.setText(imagePosition+"");
    image_totcount.setText(imageList.size()+"");
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Pager positions start at zero while the counter starts at one, so selecting position 2
        // shows "3".
        imgCnt.setText((position+1)+"");
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Both static fields outlive the activity, so they are cleared here to drop this screen's
    // player and toolbar views.
    videoView = null;
    mTopToolbar = null;
  }
}
