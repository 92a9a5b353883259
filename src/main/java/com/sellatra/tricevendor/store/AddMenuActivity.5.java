package com.sellatra.tricevendor.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.VideoPlayerActivity;
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.multiimages.models.Image;
import com.sellatra.tricevendor.utils.FileUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddMenuActivity extends AppCompatActivity {

    private CardView step1Card, step2Card;
    private Button next_btn;

    private CardView add_more_store_images;
    private ImageView single_image_preview;
    private FrameLayout video_frame;

    private ArrayList<Image> singleImages;
    ArrayList<Image> multiImages;
    List<LocalServerImagesBean> localImages;

    private RecyclerView imagesRecycler;
    private PostImagesAdapter postAdapter;

    private String singleOrMulti;
    private int size;
    private ServiceDetailsBean serviceDetailsBean;
    private LinearLayout video_layout;
    private LinearLayout prev_sub_layout;

    private ImageView play_btn;
    private VideoView video_view;
    List<String> editMultiImages;
    private String pathToStoredVideo;


    @Override
    protected void attachBaseContext(Context newBase) {

        // Wrapping the base context lets ViewPump intercept every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed pick returns here, so the previous selection, preview and video
        // stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            // Only "Single", in any case, takes this branch; any other value, null included, is
            // handled as a multi-image pick.
            if ("Single".equalsIgnoreCase(singleOrMulti)) {
                singleImages = data.getParcelableArrayListExtra("images");
                if (singleImages != null && singleImages.size() > 0) {
                    File imgFile = new File(singleImages.get(0).path);
                    single_image_preview.setVisibility(View.VISIBLE);

                    Glide.with(AddMenuActivity.this).load(imgFile).into(single_image_preview);
                    video_layout.setVisibility(View.VISIBLE);

                    // The add-more card only appears when the service allows multiple images.
                    if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                        add_more_store_images.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                multiImages = data.getParcelableArrayListExtra(
                        "images");
                // The list is rebuilt on every pick, so earlier local picks are replaced, while
                // server images are re-added from editMultiImages each time.
                localImages = new ArrayList<>();


                if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                    // Images already on the server come first, then the newly picked local ones
                    if (editMultiImages != null && editMultiImages.size() > 0) {
                        // Server entries are marked non-local so the adapter can tell them apart
                        // from files on the device.
                        for (String key : editMultiImages) {
                            LocalServerImagesBean bean = new LocalServerImagesBean();
                            bean.setPath(key);
                            bean.setLocal(false);
                            localImages.add(bean);
                        }
                    }

                    for (Image image : multiImages) {
                        LocalServerImagesBean bean = new LocalServerImagesBean();
                        bean.setLocal(true);
                        bean.setPath(image.path);
                        localImages.add(bean);
                    }
                } else {
                    for (Image image : multiImages) {
                        LocalServerImagesBean bean = new LocalServerImagesBean();
                        bean.setLocal(true);
                        bean.setPath(image.path);
                        localImages.add(bean);
                    }
                }


                // A fresh adapter is created per result because localImages is a new list each
                // time.
                postAdapter = new PostImagesAdapter(this, localImages);
                imagesRecycler.setVisibility(View.VISIBLE);
                imagesRecycler.setAdapter(postAdapter);
                imagesRecycler.setHasFixedSize(true);
                imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }


        } else if (resultCode == RESULT_OK && requestCode == 300) {
            if (data != null) {
                Uri uri = data.getData();
                // The resolved file path is kept for the player screen, while the preview below
                // plays straight from the content URI.
                pathToStoredVideo = FileUtils.getPath(getApplicationContext(), uri);

                video_frame.setVisibility(View.VISIBLE);
                video_view.setVideoURI(uri);
                // Seeking to 1 ms renders a frame as a still preview without starting playback.
                video_view.seekTo(1);

                // The listener reads pathToStoredVideo when clicked, so it always opens the most
                // recently picked video.
                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddMenuActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videoUrl", pathToStoredVideo);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Returns null when the URI cannot be opened; the descriptor is closed only after decoding has
     * read it.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getApplicationContext().getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {

        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // On step 1, back leaves the screen; on step 2 it slides back to step 1 instead.
        if (step1Card.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
        if (step2Card.getVisibility() == View.VISIBLE) {
            step1Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_out_right));
            step1Card.setVisibility(View.VISIBLE);
            step2Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_in_right));
            step2Card.setVisibility(View.GONE);
            next_btn.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_out_right));
            next_btn.setVisibility(View.VISIBLE);
            prev_sub_layout.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_in_right));
            prev_sub_layout.setVisibility(View.GONE);
        }
    }

}
