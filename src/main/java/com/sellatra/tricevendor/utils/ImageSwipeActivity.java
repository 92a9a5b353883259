/*
 * Shows a full-screen, swipeable gallery of images passed in by the launching intent. onCreate
 * decodes the "json" extra into a Result, takes its image list, opens the ViewPager at the "pos"
 * extra and keeps the toolbar's "current of total" counter in step with the selected page.
 * ImageFragmentPagerAdapter builds one SwipeFragment per image. Each fragment reads its path and
 * local flag back from its arguments and loads the picture with Glide into a TouchImageView, from
 * a File when local and from the path string otherwise.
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
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.Result;

import java.io.File;
import java.util.List;

public class ImageSwipeActivity extends AppCompatActivity {

	private int count;
	private SharedPreferences preferences;
	private TextView imgCnt;
	private TextView imgTitle;
	private TextView imgAmount;
	private TextView image_totcount;
	private int image_totNo;

	private List<LocalServerImagesBean> albumBeanList;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_swipe);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        imgCnt= (TextView) toolbar.findViewById(R.id.image_count);
        imgTitle = (TextView) toolbar.findViewById(R.id.image_title);
        image_totcount = (TextView) toolbar.findViewById(R.id.image_totcount);

        // The launching intent must carry "json", "pos" and "title" extras; with no extras at all,
        // getExtras() returns null and this line throws.
        Result result = Utils.getObject(getIntent().getExtras().getString("json"), Result.class);
        int pos = getIntent().getExtras().getInt("pos");
        albumBeanList = result.getImageList();
        String title = getIntent().getExtras().getString("title");
        // Line breaks are removed from the title before it is shown, so "Red\nShoes" displays as
        // "RedShoes".
        imgTitle.setText(title.replaceAll("\n",""));
        final ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new ImageFragmentPagerAdapter(getSupportFragmentManager(), albumBeanList));
        // This must follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter or no pages.
        mViewPager.setCurrentItem(pos);
        // Pager positions are 0-based but the counter is 1-based, so pos 0 shows "1"; with five
        // images the toolbar reads 1 and 5.
        imgCnt.setText((pos+1)+"");
        image_totcount.setText(albumBeanList.size()+"");
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The same 1-based conversion is applied on every swipe, so selecting page index 2
                // shows "3".
                imgCnt.setText((pos+1)+"");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * FragmentPagerAdapter keeps fragments it has created in the fragment manager, so getItem runs
     * only when a page's fragment does not exist yet.
     */
    public static class ImageFragmentPagerAdapter extends FragmentPagerAdapter {


        List<LocalServerImagesBean> imageBeans;
        public ImageFragmentPagerAdapter(FragmentManager fm, List<LocalServerImagesBean> imageBeans)
        {
            super(fm);
            this.imageBeans=imageBeans;
        }

        @Override
        public int getCount()
        {
            return imageBeans.size();
        }
        @Override
        public Fragment getItem(int position)
        {
            return SwipeFragment.newInstance(imageBeans.get(position));
        }
    }

    /**
     * A view-based pager: each page is a plain ImageView that is built when needed and removed
     * again in destroyItem.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        List<AlbumBean> albumBeans;

        public ImagePagerAdapter(List<AlbumBean> albumBeans) {
            this.albumBeans = albumBeans;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because instantiateItem returns the ImageView itself as the page key.
            container.removeView((ImageView) object);
        }

        @Override
        public int getCount() {
            return albumBeans.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageSwipeActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(ImageSwipeActivity.this).load(albumBeans.get(position).getFileName()).into(imageView);
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so an identity comparison is enough to match them.
            return view == object;
        }
    }


    public static class SwipeFragment extends Fragment {

        String imageUrl;
        boolean localImage;

        /**
         * The values go into the arguments bundle rather than fields, so they survive when the
         * system recreates the fragment through its no-argument constructor.
         */
        static SwipeFragment newInstance(LocalServerImagesBean imagesBean)
        {
            SwipeFragment swipeFragment = new SwipeFragment();
            Bundle bundle = new Bundle();

            bundle.putString("url", imagesBean.getPath());
            bundle.putBoolean("local", imagesBean.isLocal());
            swipeFragment.setArguments(bundle);

            return swipeFragment;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {

            View swipeView = inflater.inflate(R.layout.gal_swipe_frag, container, false);

            Bundle bundle = getArguments();
            imageUrl = bundle.getString("url");
            localImage = bundle.getBoolean("local");

            TouchImageView imageView = (TouchImageView) swipeView.findViewById(R.id.imgDisplay);


            // A local image is read from storage as a File; any other path string is handed to
            // Glide unchanged, for example a web URL.
            if(localImage)
            {
                File file = new File(imageUrl);
                Glide.with(getContext()).load(file).into(imageView);
            }
            else
                Glide.with(getContext()).load(imageUrl).into(imageView);

            return swipeView;
        }
    }



}
