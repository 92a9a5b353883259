/*
 * Shows a swipeable gallery of images, with a toolbar counter showing the current position and the
 * total. onCreate reads a JSON Result, a start position and a title from the intent extras, takes
 * the image URL list from the Result, and hands it to ImageFragmentPagerAdapter, which builds one
 * SwipeFragment per URL that loads its image into a TouchImageView with Glide. A page-change
 * listener keeps the counter in step as the user swipes. The toolbar is held in a static field
 * that onDestroy clears.
 */
package com.sellatra.tricevendor.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.AlbumBean;
import com.sellatra.tricevendor.beans.Result;

import java.text.DecimalFormat;
import java.util.List;

public class EditImageSwipeActivity extends AppCompatActivity{

    List<String> imageUrls;
    private SharedPreferences preferences;

    DecimalFormat formatter = new DecimalFormat("#,###,###");
    private TextView imgCnt,imgAmount, imgTitle, image_totcount;
    private int image_totNo;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_swipe);

        // The toolbar holds the count, title and total views looked up below, so it must be found
        // and installed first.
        mTopToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(mTopToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled (true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTopToolbar.setNavigationOnClickListener(v -> onBackPressed());

        imgCnt = (TextView) mTopToolbar.findViewById(R.id.image_count);
        imgTitle = (TextView) mTopToolbar.findViewById(R.id.image_title);
        image_totcount = (TextView) mTopToolbar.findViewById(R.id.image_totcount);

        // The intent must carry json, pos and title extras; a missing extras bundle or a missing
        // title throws here.
        String json = getIntent().getExtras().getString("json");
        Result result = Utils.getObject(json, Result.class);
        int pos = getIntent().getExtras().getInt("pos");
        imageUrls = result.getEditImageList();
        String title = getIntent().getExtras().getString("title");
        // Line breaks are removed so the title shows as one line of text.
        imgTitle.setText(title.replaceAll("\n",""));

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        ImageFragmentPagerAdapter viewPagerAdapter = new ImageFragmentPagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(viewPagerAdapter);
        // pos is zero-based and must lie within the image list; for example pos 2 with five images
        // opens the third image.
        pager.setCurrentItem(pos);

        // Set by hand because the listener is added after setCurrentItem and so is not told about
        // the starting page; with pos 2 and five images the toolbar reads 3 and 5.
        imgCnt.setText(""+(pos+1));
        image_totcount.setText(""+imageUrls.size());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so the first image shows as 1.
                imgCnt.setText(""+(position+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar sits in a static field, so it is cleared here to stop it keeping this
        // activity's views alive after the activity is gone.
        mTopToolbar = null;
    }


    /**
     * Builds plain ImageView pages from AlbumBean file names; each page is added at index 0 and
     * removed again by identity in destroyItem.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        List<AlbumBean> albums;

        public ImagePagerAdapter(List<AlbumBean> album) {
            this.albums = album;
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(EditImageSwipeActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(EditImageSwipeActivity.this)
                    .load(albums.get(position).getFileName())
                    .into(imageView);
            container.addView(imageView, 0);
            return imageView;
        }
    }



    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem
     * builds a page for a URL only when no fragment exists for that position yet.
     */
    public static class ImageFragmentPagerAdapter extends FragmentPagerAdapter {
        List<String> images;
        public ImageFragmentPagerAdapter(FragmentManager fragmentManager, List<String> images) {
            super(fragmentManager);
            this.images = images;
        }
        @Override
        public int getCount() {
            return images.size();
        }
        @Override
        public Fragment getItem(int i) {
            return SwipeFragment.newInstance(images.get(i));
        }
    }

    public static class SwipeFragment extends Fragment {

        String url;
        /**
         * The URL travels in the arguments Bundle rather than a constructor, so it survives when
         * the system recreates the fragment with its no-argument constructor.
         */
        static SwipeFragment newInstance(String imageUrl) {
            SwipeFragment swipeFragment = new SwipeFragment();
            Bundle args = new Bundle();
            args.putString("url", imageUrl);
            swipeFragment.setArguments(args);
            return swipeFragment;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view itself.
            View swipeView = inflater.inflate(R.layout.gal_swipe_frag, container, false);
            url = getArguments().getString("url");
            // The layout's imgDisplay view must be a TouchImageView, or this cast fails.
            TouchImageView imageView = (TouchImageView) swipeView.findViewById(R.id.imgDisplay);
            Glide.with(getContext())
                    .load(url)
                    .into( imageView);
            return swipeView;
        }
    }

    public static Toolbar mTopToolbar;

}
