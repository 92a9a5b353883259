/*
 * Lets a vendor edit an existing discovery ad that arrives as JSON in the launching intent. The
 * screen is filled with the ad's title, rich-text description, up to five server images and an
 * optional server video. The user can then delete server media, pick new images or a video, and
 * choose a post type with its category, item or dish. Chip and bottom-sheet adapters write their
 * picks into activity fields such as postType, storeId, kitchenId, catId, servingDate and
 * servingFor, and the preview click copies these into the bean. The compact preview leads to a
 * full-screen preview, whose confirm button calls submitPost to save the bean and then upload the
 * new media under the ad id the server returns.
 */
package com.sellatra.tricevendor.post;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.chinalwb.are.glidesupport.GlideApp;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.ImagePickerActivity;
import com.sellatra.tricevendor.activities.VideoPlayerActivity;
import com.sellatra.tricevendor.beans.DiscoveryAdBean;
import com.sellatra.tricevendor.beans.FilterBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.multiimages.activities.AlbumSelectActivity;
import com.sellatra.tricevendor.multiimages.models.Image;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.FileUtils;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.github.mthli.knife.KnifeText;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all edit state in fields that the nested adapters share. The adapters are inner
 * (non-static) classes, so their click and bind code writes straight into catId, dishId, postType
 * and the other selection fields.
 */
public class EditPostActivity extends AppCompatActivity {

    private TextView ad_video_btn, ad_more_img_btn,delete_video_btn;
    private RecyclerView images_recycler;
    private VideoView video_view;
    /**
     * Wraps the inline VideoView and play_btn. It is shown at start for a server video and again
     * when a new video is picked.
     */
    private FrameLayout video_frame;
    private ImageView play_btn;
    private TextView preview_post;
    /**
     * Tappable slot containers. A tap records the slot number in flag and opens the camera or
     * gallery choice. After a pick fills a slot, the next container is revealed.
     */
    private RelativeLayout image_1, image_2, image_3,image_4,image_5;
    private TextView food_item, rest_item;
    /**
     * Labels of the pickers. They show the picked value in black, or a hint in hint color after a
     * type chip is tapped.
     */
    private TextView store_category, store_sub_category, store_item;
    private EditText title, desc_edit_text;
    private RecyclerView post_serve_for_recycler, post_dates_recycler, post_type_recycler;
    /**
     * Rows that open the picker sheets. The type chip bound as selected decides which of them are
     * visible.
     */
    private LinearLayout stores_cat_list_layout, stores_items_list_layout, food_items_list_layout, restaurant_items_list_layout, stores_sub_cat_list_layout;

    private SharedPreferences preferences;
    /**
     * Selection state that the adapters fill and that the preview click and the request builders
     * read. Each id stays null until its chip binds or its row is tapped. titleStr and descStr are
     * captured on preview and reused by both preview dialogs.
     */
    private String userId, appId, storeId, kitchenId, dishId, storeItemId, catId, subCatId, servingFor, titleStr, descStr, servingDate, postType, encodedString;
    /**
     * Adapters of the picker sheets, kept as fields so that each sheet's search box can reach the
     * adapter its asynchronous response installs.
     */
    private CatAdapter catAdapter;
    private StoreSubCatAdapter storeSubCatAdapter;
    private StoreItemsAdapter storeItemsAdapter;
    private FoodItemsAdapter foodItemsAdapter;
    private KnifeText knife;
    /**
     * catDialog is shared by the four bottom-sheet pickers. Each opening replaces it, and the
     * adapters' row clicks dismiss whichever sheet is current.
     */
    private BottomSheetDialog catDialog, previewDialog;
    private Dialog fullPreviewDialog;
    /**
     * Picture views for slots 1 to 5. Each shows either a server image loaded at start or an image
     * picked later for that slot.
     */
    ImageView image1View,image2View,image3View,image4View,image5View;
    /**
     * onCreate makes a delete button visible only for slots that started with a server image. A
     * new pick for a slot does not show its button.
     */
    ImageView deleteImage1Button,deleteImage2Button,deleteImage3Button,deleteImage4Button,deleteImage5Button;
    /**
     * Request code for single-slot picks through ImagePickerActivity. The album picker uses the
     * literal 2000 and the video pick uses REQUEST_VIDEO_CAPTURE. onActivityResult dispatches on
     * these three codes.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Uris of the single-slot picks, one per slot, set when that slot's result arrives.
     */
    Uri image1Uri,image2Uri,image3Uri,image4Uri,image5Uri;
    /**
     * Slot number, 1 to 5, of the last tapped image container. onActivityResult reads it to choose
     * which Uri field, view and localImages index receive the picked image. Example: tapping
     * image_3 sets 3, so the result lands in localImages index 2 and image_4 becomes visible.
     */
    private int flag;
    /**
     * localImages holds local file paths by slot index, with null where nothing was picked.
     * serverImages holds the ad's existing image URLs. The preview loops and the submit loop skip
     * null entries.
     */
    private List<String> localImages,serverImages;
    private static final int REQUEST_VIDEO_CAPTURE = 300;
    /**
     * Local path of a video picked in this session, or null when none was picked. A non-null value
     * puts the thumbnail first in the preview with a play button, and makes submitPost upload the
     * video and its thumbnail.
     */
    private String pathToStoredVideo = null;
    /**
     * Full path of the PNG thumbnail written for the picked video. It is used as the first preview
     * image and as the file for the thumbnail upload.
     */
    private String thumbnailPath;
    /**
     * The last list returned by the album picker. Its size gates the add-more button at five.
     */
    private ArrayList<Image> multiImages;
    private List<HashMap<String, Bitmap>> postImages;
    /**
     * The ad being edited, parsed from the json extra. The preview click writes the edits back
     * into it, and submitPost sends it.
     */
    DiscoveryAdBean adBean;
    /**
     * Pager adapter of the most recently opened full preview.
     */
    private ImageViewPagerAdapter imagePagerAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump's interceptors act on every view this activity
        // inflates. It has to happen here, before setContentView inflates the layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists at this point because the toolbar was just installed as the
        // support action bar. Its up arrow leads to onBackPressed through the navigation listener
        // below.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Session values come from this private preferences file: userId and appid here, and the
        // vendor access token, store name and profile image, which are read again where they are
        // needed.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        appId = preferences.getString("appid", null);
        Bundle bundle = getIntent().getExtras();
        // getExtras() and the json extra are dereferenced directly, so the launching intent must
        // carry both.
        String json = bundle.getString("json");
        adBean = Utils.getObject(json, DiscoveryAdBean.class);
        ad_video_btn = findViewById(R.id.ad_video_btn);
        ad_more_img_btn = findViewById(R.id.ad_more_img_btn);
        images_recycler = findViewById(R.id.images_recycler);
        video_view = findViewById(R.id.video_view);
        video_frame = findViewById(R.id.video_frame);
        play_btn = findViewById(R.id.play_btn);
        preview_post = findViewById(R.id.preview_post);
        store_category = findViewById(R.id.store_category);
        store_sub_category = findViewById(R.id.store_sub_category);
        store_item = findViewById(R.id.store_item);
        food_item = findViewById(R.id.food_item);
        rest_item = findViewById(R.id.rest_item);
        post_type_recycler = findViewById(R.id.post_type_recycler);
        post_dates_recycler = findViewById(R.id.post_dates_recycler);
        stores_cat_list_layout = findViewById(R.id.stores_cat_list_layout);
        stores_sub_cat_list_layout = findViewById(R.id.stores_sub_cat_list_layout);
        stores_items_list_layout = findViewById(R.id.stores_items_list_layout);
        food_items_list_layout = findViewById(R.id.food_items_list_layout);
        restaurant_items_list_layout = findViewById(R.id.restaurant_items_list_layout);
        post_serve_for_recycler = findViewById(R.id.post_serve_for_recycler);
        title = findViewById(R.id.title);
        desc_edit_text = findViewById(R.id.desc_edit_text);
        // Arrays.asList over a new String[5] gives a fixed-size list of five nulls. set by slot
        // index works, but add or remove would throw UnsupportedOperationException.
        localImages = Arrays.asList(new String[5]);
        image1View = findViewById(R.id.i1);
        image2View = findViewById(R.id.i2);
        image3View = findViewById(R.id.i3);
        image4View = findViewById(R.id.i4);
        image5View = findViewById(R.id.i5);
        ImageView upload = findViewById(R.id.upload);
        image_1 = findViewById(R.id.image_1);
        image_2 = findViewById(R.id.image_2);
        image_3 = findViewById(R.id.image_3);
        image_4 = findViewById(R.id.image_4);
        image_5 = findViewById(R.id.image_5);
        deleteImage1Button = findViewById(R.id.delete_i1);
        deleteImage2Button = findViewById(R.id.delete_i2);
        deleteImage3Button = findViewById(R.id.delete_i3);
        deleteImage4Button = findViewById(R.id.delete_i4);
        deleteImage5Button = findViewById(R.id.delete_i5);
        knife = findViewById(R.id.knife);
        knife.setSelection(knife.getEditableText().length());
        // Wires the formatting toolbar to knife before the stored description is loaded into it.
        callEditorMethods();
        delete_video_btn = findViewById(R.id.delete_video_btn);
        title.setText(adBean.getTitle());
        // Loads the stored description as HTML so its existing formatting shows in the editor.
        // knife.toHtml turns the edited text back into HTML on preview.
        knife.fromHtml(adBean.getDescription());
        // Server images fill the slots in list order. Each check reveals one more slot as the size
        // grows, so three URLs fill slots 1 to 3 with images and delete buttons and leave slots 4
        // and 5 untouched.
        if(adBean.getAdImages()!=null && adBean.getAdImages().size()>0){
            serverImages = adBean.getAdImages();
            if(adBean.getAdImages().size()>=1){
                deleteImage1Button.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(adBean.getAdImages().get(0)).into(image1View);
            }
            if(adBean.getAdImages().size()>=2){
                deleteImage2Button.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(adBean.getAdImages().get(1)).into(image2View);
            }
            if(adBean.getAdImages().size()>=3){
                deleteImage3Button.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(adBean.getAdImages().get(2)).into(image3View);
            }
            if(adBean.getAdImages().size()>=4){
                deleteImage4Button.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(adBean.getAdImages().get(3)).into(image4View);
            }
            if(adBean.getAdImages().size()==5){
                deleteImage5Button.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(adBean.getAdImages().get(4)).into(image5View);
            }
        }
        // The file type is compared case-insensitively. A video ad loads its URL into the inline
        // VideoView, and seekTo(1) moves to the first millisecond so a frame shows instead of a
        // blank view.
        if("video".equalsIgnoreCase(adBean.getFileType())){
            delete_video_btn.setVisibility(View.VISIBLE);
            video_frame.setVisibility(View.VISIBLE);
            video_view.setVideoPath(adBean.getVideoUrl());
            video_view.seekTo(1);
        }
        // Each of the five image delete handlers asks for confirmation in its own dialog, then
        // sends the last path segment of that slot's URL to deleteAdImage. Only a response with a
        // non-null body clears the slot: its list entry becomes null and the picture and delete
        // button are hidden. A failure closes the dialog and shows a toast, and a null body only
        // closes the dialog.
        deleteImage1Button.setOnClickListener(view ->
        {
            View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
            TextView title = viewDialog.findViewById(R.id.title);
            TextView cancel = viewDialog.findViewById(R.id.cart_no);
            TextView proceed = viewDialog.findViewById(R.id.cart_yes);
            TextView msg = viewDialog.findViewById(R.id.cart_msg);
            msg.setText("Do you want delete this image?");
            Dialog dialog = new Dialog(EditPostActivity.this);
            dialog.setContentView(viewDialog);
            // The dialog is not cancelable, so back and outside taps do nothing. It closes only
            // through the cancel button or the outcome of the request.
            dialog.setCancelable(false);
            dialog.show();
            proceed.setText("YES");
            title.setText("Delete Image");
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            proceed.setOnClickListener(v -> {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // Takes the file name after the last slash. For a URL ending in /ads/42/pic.jpg
                // the name sent is pic.jpg, and a URL without any slash is sent whole.
                String[] imagesSplits = adBean.getAdImages().get(0).split("/");
                String imageName = imagesSplits[imagesSplits.length - 1];
                // The ad id and file name identify the media on the server. The same endpoint also
                // serves the video delete below.
                Call<Result> resultCall = apiInterface.deleteAdImage(adBean.getAdId(),imageName,preferences.getString("access_token_vendor", null));
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        // The dialog closes on any HTTP response. Retrofit gives a null body for
                        // error codes, and such a response leaves the slot as it was.
                        dialog.dismiss();
                        if(result!=null){
                            // Setting the entry to null instead of removing it keeps the later
                            // entries at their indexes. The other delete handlers therefore still
                            // read their own URLs by fixed index.
                            adBean.getAdImages().set(0,null);
                            image1View.setVisibility(View.GONE);
                            deleteImage1Button.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
        // Same flow as slot 1, using index 1 of the ad's image list and the second picture view.
        deleteImage2Button.setOnClickListener(view ->
        {
            View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
            TextView title = viewDialog.findViewById(R.id.title);
            TextView cancel = viewDialog.findViewById(R.id.cart_no);
            TextView proceed = viewDialog.findViewById(R.id.cart_yes);
            TextView msg = viewDialog.findViewById(R.id.cart_msg);
            msg.setText("Do you want delete this image?");
            Dialog dialog = new Dialog(EditPostActivity.this);
            dialog.setContentView(viewDialog);
            dialog.setCancelable(false);
            dialog.show();
            proceed.setText("YES");
            title.setText("Delete Image");
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            proceed.setOnClickListener(v -> {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                String[] imagesSplits = adBean.getAdImages().get(1).split("/");
                String imageName = imagesSplits[imagesSplits.length - 1];
                Call<Result> resultCall = apiInterface.deleteAdImage(adBean.getAdId(),imageName,preferences.getString("access_token_vendor", null));
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        dialog.dismiss();
                        if(result!=null){
                            // Index 1 of the list maps to slot 2. The preview loops skip the null
                            // left here.
                            adBean.getAdImages().set(1,null);
                            image2View.setVisibility(View.GONE);
                            deleteImage2Button.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
        // Same flow for slot 3, using index 2 of the ad's image list.
        deleteImage3Button.setOnClickListener(view ->
        {
            View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
            TextView title = viewDialog.findViewById(R.id.title);
            TextView cancel = viewDialog.findViewById(R.id.cart_no);
            TextView proceed = viewDialog.findViewById(R.id.cart_yes);
            TextView msg = viewDialog.findViewById(R.id.cart_msg);
            msg.setText("Do you want delete this image?");
            Dialog dialog = new Dialog(EditPostActivity.this);
            dialog.setContentView(viewDialog);
            dialog.setCancelable(false);
            dialog.show();
            proceed.setText("YES");
            title.setText("Delete Image");
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            proceed.setOnClickListener(v -> {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                String[] imagesSplits = adBean.getAdImages().get(2).split("/");
                String imageName = imagesSplits[imagesSplits.length - 1];
                Call<Result> resultCall = apiInterface.deleteAdImage(adBean.getAdId(),imageName,preferences.getString("access_token_vendor", null));
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        dialog.dismiss();
                        if(result!=null){
                            adBean.getAdImages().set(2,null);
                            image3View.setVisibility(View.GONE);
                            deleteImage3Button.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
        // Same flow for slot 4, using index 3.
        deleteImage4Button.setOnClickListener(view ->
        {
            View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
            TextView title = viewDialog.findViewById(R.id.title);
            TextView cancel = viewDialog.findViewById(R.id.cart_no);
            TextView proceed = viewDialog.findViewById(R.id.cart_yes);
            TextView msg = viewDialog.findViewById(R.id.cart_msg);
            msg.setText("Do you want delete this image?");
            Dialog dialog = new Dialog(EditPostActivity.this);
            dialog.setContentView(viewDialog);
            dialog.setCancelable(false);
            dialog.show();
            proceed.setText("YES");
            title.setText("Delete Image");
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            proceed.setOnClickListener(v -> {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                String[] imagesSplits = adBean.getAdImages().get(3).split("/");
                String imageName = imagesSplits[imagesSplits.length - 1];
                Call<Result> resultCall = apiInterface.deleteAdImage(adBean.getAdId(),imageName,preferences.getString("access_token_vendor", null));
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        dialog.dismiss();
                        if(result!=null){
                            adBean.getAdImages().set(3,null);
                            image4View.setVisibility(View.GONE);
                            deleteImage4Button.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
        // Same flow for slot 5, using index 4 of the ad's image list.
        deleteImage5Button.setOnClickListener(view ->
        {
            View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
            TextView title = viewDialog.findViewById(R.id.title);
            TextView cancel = viewDialog.findViewById(R.id.cart_no);
            TextView proceed = viewDialog.findViewById(R.id.cart_yes);
            TextView msg = viewDialog.findViewById(R.id.cart_msg);
            msg.setText("Do you want delete this image?");
            Dialog dialog = new Dialog(EditPostActivity.this);
            dialog.setContentView(viewDialog);
            dialog.setCancelable(false);
            dialog.show();
            proceed.setText("YES");
            title.setText("Delete Image");
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            proceed.setOnClickListener(v -> {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                String[] imagesSplits = adBean.getAdImages().get(4).split("/");
                String imageName = imagesSplits[imagesSplits.length - 1];
                Call<Result> resultCall = apiInterface.deleteAdImage(adBean.getAdId(),imageName,preferences.getString("access_token_vendor", null));
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        dialog.dismiss();
                        if(result!=null){
                            adBean.getAdImages().set(4,null);
                            image5View.setVisibility(View.GONE);
                            deleteImage5Button.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
        // The video delete reuses deleteAdImage with the last path segment of the video URL. A
        // non-null body hides the video frame and its delete button.
        delete_video_btn.setOnClickListener(view ->
        {
            View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
            TextView title = viewDialog.findViewById(R.id.title);
            TextView cancel = viewDialog.findViewById(R.id.cart_no);
            TextView proceed = viewDialog.findViewById(R.id.cart_yes);
            TextView msg = viewDialog.findViewById(R.id.cart_msg);
            msg.setText("Do you want delete this video?");
            Dialog dialog = new Dialog(EditPostActivity.this);
            dialog.setContentView(viewDialog);
            dialog.setCancelable(false);
            dialog.show();
            proceed.setText("YES");
            title.setText("Delete Video");
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            proceed.setOnClickListener(v -> {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // For a URL ending in /media/clip.mp4 the name sent is clip.mp4.
                String[] imagesSplits = adBean.getVideoUrl().split("/");
                String imageName = imagesSplits[imagesSplits.length - 1];
                Call<Result> resultCall = apiInterface.deleteAdImage(adBean.getAdId(),imageName,preferences.getString("access_token_vendor", null));
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        dialog.dismiss();
                        if(result!=null){
                            // Only the views change here. pathToStoredVideo is not touched, so a
                            // video picked in this session still goes into the preview and the
                            // upload.
                            video_frame.setVisibility(View.GONE);
                            delete_video_btn.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });
        // flag must be set before the picker opens, because the result returns later through
        // onActivityResult carrying only the request code.
        image_1.setOnClickListener(view -> {
            flag = 1;
            showImagePickerOptions();
        });
        image_2.setOnClickListener(view -> {
            flag = 2;
            showImagePickerOptions();
        });
        image_3.setOnClickListener(view -> {
            flag = 3;
            showImagePickerOptions();
        });
        image_4.setOnClickListener(view -> {
            flag = 4;
            showImagePickerOptions();
        });
        image_5.setOnClickListener(view -> {
            flag = 5;
            showImagePickerOptions();
        });
        ImagePickerActivity.clearCache(EditPostActivity.this);
        multiImages = new ArrayList<>();
        postImages = new ArrayList<>();
        // Opens the system video picker. The chosen video comes back under REQUEST_VIDEO_CAPTURE,
        // where a thumbnail is written and the inline player is switched to it.
        ad_video_btn.setOnClickListener(view -> {
            // ACTION_PICK on the external video collection returns the content Uri of the chosen
            // item in data.getData().
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(Intent.EXTRA_AUTO_LAUNCH_SINGLE_CHOICE, true);
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        });
        // Checks title and description, writes them and the current picks into adBean, then opens
        // the compact preview. The title check compares the raw text, so a title made only of
        // spaces passes.
        preview_post.setOnClickListener(view -> {
            titleStr = title.getText().toString();
            descStr = knife.toHtml();
            // equalsIgnoreCase with an empty string is used as an emptiness test, so case plays no
            // part here.
            if (titleStr.equalsIgnoreCase("")) {
                Toast.makeText(EditPostActivity.this, "Please enter title.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (descStr.equalsIgnoreCase("")) {
                Toast.makeText(EditPostActivity.this, "Please enter description.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The edits go into adBean in place. Backing out of the preview and editing again
            // overwrites the same fields.
            adBean.setTitle(titleStr);
            adBean.setDescription(descStr);
            // The bean's user id is set from the session's userId, replacing whatever the parsed
            // ad held.
            adBean.setAdUserId(userId);
            // The picks go into the bean as AdPostActivity sets them. The type and serving chips
            // open on their first entries, not the post's own, so they count only with a category,
            // item or dish picked under them.
            if ("Store".equalsIgnoreCase(postType) && (catId != null || storeItemId != null)) {
                adBean.setStoreId(Long.parseLong(storeId));
                if (catId != null)
                    adBean.setCategoryId(Long.parseLong(catId));
                if (subCatId != null)
                    adBean.setSubCategoryId(Long.parseLong(subCatId));
                if (storeItemId != null)
                    adBean.setProductId(Long.parseLong(storeItemId));
            } else if ("HomeKitchen".equalsIgnoreCase(postType) && dishId != null) {
                adBean.setKitchenId(Long.parseLong(kitchenId));
                adBean.setServingDate(servingDate);
                adBean.setServingFor(servingFor);
                adBean.setProductId(Long.parseLong(dishId));
            }
            // The preview receives the same bean that submitPost later sends.
            openBottomPreview(adBean);
        });
        // The album picker opens while the last album result held fewer than five images. The
        // picker itself is also told the limit of five.
        ad_more_img_btn.setOnClickListener(view -> {
            if (multiImages.size() < 5)
                onPickImage();
            else {
                Toast.makeText(EditPostActivity.this, "You can't add more than 5 images...", Toast.LENGTH_LONG).show();
            }
        });
        // Each row opens its own bottom sheet. The row's visibility, and so whether it can be
        // tapped, follows the type chip bound as selected.
        stores_cat_list_layout.setOnClickListener(view -> {
            openStoreCats();
        });
        stores_items_list_layout.setOnClickListener(view -> {
            openStoreItems();
        });
        food_items_list_layout.setOnClickListener(view -> {
            openFoodItems();
        });
        stores_sub_cat_list_layout.setOnClickListener(view -> {
            openStoreSubCat();
        });
        // Starts the chip chain. The type list binds its first chip as selected; for a
        // home-kitchen type that fetches dates, and the first date in turn fetches serving
        // options.
        getPostTypes();
    }

    public void onPickImage() {
        // Here we specify how many images we can pick.
        int limit = 5;
        // Start AlbumActivity with limit
        Intent intent = new Intent(EditPostActivity.this, AlbumSelectActivity.class);
        // onActivityResult reads album results under request code 2000, as a parcelable list in
        // the images extra.
        intent.putExtra("limit", limit);
        startActivityForResult(intent, 2000);
    }

    /**
     * Fetches the vendor's post types and installs AdsTypeAdapter only for a non-empty list. A
     * failure or an empty list leaves the chip row empty and postType null.
     */
    public void getPostTypes() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> resultCall = apiInterface.getStoresForAds(userId, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> list = result.getGenericList();
                    if (list != null && list.size() > 0) {
                        // Each response builds a new adapter whose selectedPosition starts at 0,
                        // so the first chip becomes the active type.
                        post_type_recycler.setAdapter(new EditPostActivity.AdsTypeAdapter(list));
                        post_type_recycler.setHasFixedSize(true);
                        post_type_recycler.setLayoutManager(new LinearLayoutManager(EditPostActivity.this, RecyclerView.HORIZONTAL, false));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Called by the home-kitchen type chip each time it binds as selected. It installs a new
     * AdsDateAdapter, which moves the date selection back to the first entry.
     */
    public void getPostDates() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> resultCall = apiInterface.getServingForDates(userId, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> list = result.getGenericList();
                    if (list != null && list.size() > 0) {
                        post_dates_recycler.setAdapter(new EditPostActivity.AdsDateAdapter(list));
                        post_dates_recycler.setHasFixedSize(true);
                        post_dates_recycler.setLayoutManager(new LinearLayoutManager(EditPostActivity.this, RecyclerView.HORIZONTAL, false));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Requests serving options for the current servingDate. The new ServingOptionsAdapter binds
     * its first option as selected, which sets servingFor.
     */
    public void getServingOptions() {
        FilterBean filterBean = new FilterBean();
        filterBean.setUserId(userId);
        // servingDate holds the id of the date chip that just bound as selected.
        filterBean.setServingDate(servingDate);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> resultCall = apiInterface.getServingForOptions(filterBean, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> list = result.getGenericList();
                    if (list != null && list.size() > 0) {
                        post_serve_for_recycler.setAdapter(new EditPostActivity.ServingOptionsAdapter(list));
                        post_serve_for_recycler.setHasFixedSize(true);
                        post_serve_for_recycler.setLayoutManager(new LinearLayoutManager(EditPostActivity.this, RecyclerView.HORIZONTAL, false));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Dispatches on three request codes. A single pick fills one slot from the path extra, an
     * album pick fills localImages from index 0 up, and a video pick stores its path, writes a
     * thumbnail and shows the inline player.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            if (flag == 1) {
                // ImagePickerActivity returns the Uri of the picked image under the path extra.
                image1Uri = data.getParcelableExtra("path");
                try {
                    // The returned bitmap is not kept. The call throws IOException for a Uri that
                    // cannot be read, which skips the remaining steps for this slot.
                    MediaStore.Images.Media.getBitmap(getContentResolver(), image1Uri);
                    // FileUtils.getPath turns the content Uri into a file path. submitPost later
                    // opens that path as a File for upload.
                    String imgPath = FileUtils.getPath(getApplicationContext(), image1Uri);
                    GlideApp.with(this).load(image1Uri.toString()).into(image1View);
                    image1View.setVisibility(View.VISIBLE);
                    localImages.set(0, imgPath);
                    // Revealing the next container lets the slots fill one at a time, so a pick
                    // for slot 1 makes slot 2 tappable.
                    image_2.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (flag == 2) {
                image2Uri = data.getParcelableExtra("path");
                try {
                    MediaStore.Images.Media.getBitmap(getContentResolver(), image2Uri);
                    String imgPath = FileUtils.getPath(getApplicationContext(), image2Uri);
                    GlideApp.with(this).load(image2Uri.toString()).into(image2View);
                    image2View.setVisibility(View.VISIBLE);
                    localImages.set(1, imgPath);
                    image_3.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (flag == 3) {
                image3Uri = data.getParcelableExtra("path");
                try {
                    MediaStore.Images.Media.getBitmap(getContentResolver(), image3Uri);
                    String imgPath = FileUtils.getPath(getApplicationContext(), image3Uri);
                    GlideApp.with(this).load(image3Uri.toString()).into(image3View);
                    localImages.set(2, imgPath);
                    image_4.setVisibility(View.VISIBLE);
                    image3View.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    // For this slot a read failure is shown to the user as a toast with the
                    // exception text, instead of being printed.
                    Toast.makeText(EditPostActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            if (flag == 4) {
                image4Uri = data.getParcelableExtra("path");
                try {
                    MediaStore.Images.Media.getBitmap(getContentResolver(), image4Uri);
                    String imgPath = FileUtils.getPath(getApplicationContext(), image4Uri);
                    GlideApp.with(this).load(image4Uri.toString()).into(image4View);
                    localImages.set(3, imgPath);
                    image_5.setVisibility(View.VISIBLE);
                    image4View.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (flag == 5) {
                image5Uri = data.getParcelableExtra("path");
                try {
                    MediaStore.Images.Media.getBitmap(getContentResolver(), image5Uri);
                    String imgPath = FileUtils.getPath(getApplicationContext(), image5Uri);
                    GlideApp.with(this).load(image5Uri.toString()).into(image5View);
                    // Slot 5 is the last one, so no further container is revealed.
                    localImages.set(4, imgPath);
                    image5View.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An album result overwrites localImages from index 0 in picker order. With two images,
        // indexes 0 and 1 get their paths and indexes 2 to 4 keep whatever they held.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            multiImages = data.getParcelableArrayListExtra("images");
            for (int i = 0; i < multiImages.size(); i++) {
                // Image.path is already a file path, so it is stored without Uri resolution.
                localImages.set(i, multiImages.get(i).path);
            }
        }
        // The thumbnail name is the video file name up to its first dot. For clip.final.mp4 that
        // gives clip, written as clip.png in the private thumbnail directory.
        if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_CAPTURE) {
            if (data != null) {
                Uri uri = data.getData();
                pathToStoredVideo = FileUtils.getPath(getApplicationContext(), uri);
                // FULL_SCREEN_KIND asks for a full-size frame. The bitmap is written to disk and
                // is not shown directly.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(pathToStoredVideo, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                File vidFile = new File(pathToStoredVideo);
                String fileName = vidFile.getName().split("\\.")[0];
                String thumbPath = saveToInternalSorage(thumbnail, fileName);
                // saveToInternalSorage returns only the directory, so the same name and the .png
                // extension are appended here to match the file it wrote.
                thumbnailPath = thumbPath + "/" + fileName + ".png";
                video_frame.setVisibility(View.VISIBLE);
                // The inline player switches to the local video Uri, replacing any server video
                // shown at start.
                video_view.setVideoURI(uri);
                video_view.seekTo(1);
                // The play button is wired only after a local video is picked, and it plays that
                // local path in VideoPlayerActivity.
                play_btn.setOnClickListener(view -> {
                    Intent intent = new Intent(EditPostActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoUrl", pathToStoredVideo);
                    startActivity(intent);
                });
            }
        }
    }

    /**
     * Builds the compact preview sheet. It shows the profile image and store name from
     * preferences, the captured title and description, and a media area whose layout depends on
     * how many media entries there are.
     */
    private void openBottomPreview(DiscoveryAdBean discoveryAdBean) {
        // A new sheet is built on each preview tap. The field keeps only the latest one, so its
        // Edit button cancels that sheet.
        previewDialog = new BottomSheetDialog(this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.post_preview_dialog, null);
        ImageView proImage = view.findViewById(R.id.pro_img);
        Glide.with(EditPostActivity.this).load(preferences.getString("userImage", null)).into(proImage);
        TextView editPost = view.findViewById(R.id.edit_post);
        TextView postNow = view.findViewById(R.id.full_post);
        TextView userName = view.findViewById(R.id.user_name);
        KnifeText desc = view.findViewById(R.id.knife_desc);
        userName.setText(preferences.getString("sName", null));
        CardView imgsLayout = view.findViewById(R.id.images_layout);
        LinearLayout postView = view.findViewById(R.id.post_view_layout);
        RecyclerView postImagesRecycler = view.findViewById(R.id.post_images_recycler);
        LinearLayout threeImagesLayout = view.findViewById(R.id.three_image_layout);
        RelativeLayout dynamicImagesLayout = view.findViewById(R.id.dynamic_images_layout);
        RelativeLayout singleImageLayout = view.findViewById(R.id.single_image_layout);
        ImageView playBtnThree = view.findViewById(R.id.play_button_three);
        ImageView playBtnSingle = view.findViewById(R.id.play_button_single);
        ImageView threeThreeImage = view.findViewById(R.id.three_three_image);
        ImageView threeTwoImage = view.findViewById(R.id.three_two_image);
        ImageView threeOneImage = view.findViewById(R.id.three_one_image);
        ImageView singleImage = view.findViewById(R.id.single_image);
        // Order matters here. The new video's thumbnail comes first so the adapters can place the
        // play button on position 0, followed by the remaining server URLs and then the local
        // picks in slot order.
        List<String> images = new ArrayList<>();
        // The two branches differ only in the leading thumbnail entry.
        if (pathToStoredVideo != null) {
            images.add(thumbnailPath);
            if(serverImages!=null && serverImages.size()>0){
                for(String url:serverImages){
                    if(url!=null){
                        images.add(url);
                    }
                }
            }
            for(String url:localImages){
                if(url!=null){
                    images.add(url);
                }
            }
        } else {
            if(serverImages!=null && serverImages.size()>0){
                for(String url:serverImages){
                    if(url!=null){
                        images.add(url);
                    }
                }
            }
            for(String url:localImages){
                if(url!=null){
                    images.add(url);
                }
            }
        }
        // The layout is chosen by the number of entries. One entry uses the single image, three
        // use the three-image layout, and two, or four or more, use a two-column grid. Example: a
        // thumbnail, two server images and two local picks make five entries, so the grid gets a
        // count of four and the fifth entry is not shown.
        if (images.size() > 0) {
            imgsLayout.setVisibility(View.VISIBLE);
            if (images.size() == 1) {
                dynamicImagesLayout.setVisibility(View.VISIBLE);
                singleImageLayout.setVisibility(View.VISIBLE);
                Glide.with(EditPostActivity.this).load(images.get(0)).into(singleImage);

                if (pathToStoredVideo != null) {
                    playBtnSingle.setVisibility(View.VISIBLE);
                } else {
                    playBtnSingle.setVisibility(View.GONE);
                }
            } else if (images.size() == 2 || images.size() >= 4) {
                dynamicImagesLayout.setVisibility(View.GONE);
                postImagesRecycler.setVisibility(View.VISIBLE);
                postImagesRecycler.setHasFixedSize(true);
                postImagesRecycler.setLayoutManager(new GridLayoutManager(EditPostActivity.this, 2));
                // The grid adapter reports this count as its item count, so at most four cells
                // show even when more entries exist.
                int count = 4;
                if (images.size() == 2) {
                    count = 2;
                } else if (images.size() < 4) {
                    count = 0;
                }
                postImagesRecycler.setAdapter(new EditPostActivity.PostImagesAdapter(images, discoveryAdBean.getFileType(), count));
            } else if (images.size() == 3) {
                dynamicImagesLayout.setVisibility(View.VISIBLE);
                threeImagesLayout.setVisibility(View.VISIBLE);
                postImagesRecycler.setVisibility(View.GONE);
                Glide.with(EditPostActivity.this).load(images.get(0)).into(threeOneImage);
                Glide.with(EditPostActivity.this).load(images.get(1)).into(threeTwoImage);
                Glide.with(EditPostActivity.this).load(images.get(2)).into(threeThreeImage);
                if (pathToStoredVideo != null) {
                    playBtnThree.setVisibility(View.VISIBLE);
                } else {
                    playBtnThree.setVisibility(View.GONE);
                }
            }
        } else {
            // With no media, the whole image card is hidden and only the text shows.
            imgsLayout.setVisibility(View.GONE);
        }
        TextView titleText = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.desc);
        titleText.setText(titleStr);
        titleText.setTypeface(Utils.getMontDBTypeface(EditPostActivity.this));
        // The description is rendered from the HTML captured at preview time, not from the live
        // editor.
        desc.fromHtml(descStr);
        // Edit closes the sheet and leaves every field as it was, ready for further changes.
        editPost.setOnClickListener(ve -> {
            previewDialog.cancel();
        });
        previewDialog.setContentView(view);
        // The sheet is not cancelable, so only Edit or Post now closes it.
        previewDialog.setCancelable(false);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        previewDialog.show();
        // Post now passes the bean and this same media list on, so both previews show identical
        // media.
        postNow.setOnClickListener(v -> {
            previewDialog.dismiss();
            openFullPreview(discoveryAdBean, images);
        });
    }

    /**
     * The request filters by kitchenId, servingDate and servingFor. Each is null until the type,
     * date and serving chips have bound a selection.
     */
    private void openFoodItems() {
        // Opens the dish picker sheet. The list loads asynchronously, so until the response
        // arrives the search box has no new adapter to filter.
        catDialog = new BottomSheetDialog(EditPostActivity.this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        RecyclerView recyclerView = view.findViewById(R.id.filter_items_recycler);
        FilterBean filterBean = new FilterBean();
        filterBean.setUserId(userId);
        filterBean.setKitchenId(kitchenId);
        filterBean.setServingDate(servingDate);
        filterBean.setServingFor(servingFor);
        // A row tap in FoodItemsAdapter sets dishId. The preview click needs that id before it
        // copies home-kitchen picks into the bean.
        Call<Result> resultCall = ApiClient.getClient().create(ApiInterface.class).getServingDishes(filterBean, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> list = result.getGenericList();
                    if (list != null && list.size() > 0) {
                        foodItemsAdapter = new EditPostActivity.FoodItemsAdapter(list);
                        recyclerView.setAdapter(foodItemsAdapter);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(EditPostActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The field is null only until the first successful dish response since the
                // activity started.
                if (foodItemsAdapter != null) {
                    foodItemsAdapter.getFilter().filter(s);
                }
                return true;
            }
        });
        // While a finger is down on the search box, ancestors are asked not to intercept the
        // gesture, and lifting the finger releases that request. The view gets the event directly,
        // and true is returned so the event counts as handled.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events once again.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch event itself.
                view.onTouchEvent(motionEvent);
                return true;
            }
        });
        catDialog.show();
    }

    /**
     * Full-screen confirmation view. It shows the same header and text as the compact preview,
     * plus an auto-scrolling pager with dots over the media list. Its confirm button dismisses it
     * and calls submitPost, the only path in this activity that saves the ad.
     */
    private void openFullPreview(DiscoveryAdBean discoveryAdBean, List<String> images) {
        // Theme_Light with FEATURE_NO_TITLE gives a title-less dialog. requestWindowFeature must
        // run before setContentView.
        fullPreviewDialog = new Dialog(EditPostActivity.this, android.R.style.Theme_Light);
        fullPreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.post_full_preview_dialog, null);
        ImageView proImage = view.findViewById(R.id.pro_img);
        Glide.with(EditPostActivity.this).load(preferences.getString("userImage", null)).into(proImage);
        TextView editPost = view.findViewById(R.id.edit_post);
        TextView postNow = view.findViewById(R.id.confirm_post);
        TextView userName = view.findViewById(R.id.user_name);
        RelativeLayout noImageLayout = view.findViewById(R.id.no_image_layout);
        userName.setText(preferences.getString("sName", null));
        KnifeText desc = view.findViewById(R.id.knife_desc);
        AutoScrollViewPager viewPager = view.findViewById(R.id.post_image_pager);
        DotsIndicator dotsIndicator = view.findViewById(R.id.post_dots_indicator);
        TextView titleText = view.findViewById(R.id.title_txt);
        TextView description = view.findViewById(R.id.description);
        titleText.setText(titleStr);
        titleText.setTypeface(Utils.getMontDBTypeface(EditPostActivity.this));
        desc.fromHtml(descStr);
        // openBottomPreview always passes a list, possibly an empty one, and an empty list gives
        // the pager zero pages.
        if (images != null) {
            imagePagerAdapter = new EditPostActivity.ImageViewPagerAdapter(EditPostActivity.this, images);
            // The pager is configured and given its adapter before the dots indicator attaches to
            // it. Auto-scroll starts last, with 5000 as its interval.
            viewPager.setScrollFactor(5);
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(imagePagerAdapter);
            dotsIndicator.setViewPager(viewPager);
            viewPager.startAutoScroll(5000);
        } else {
            // This branch runs only for a null list, and it hides the no-image layout.
            noImageLayout.setVisibility(View.GONE);
        }
        editPost.setOnClickListener(v -> {
            fullPreviewDialog.cancel();
        });
        fullPreviewDialog.setContentView(view);
        fullPreviewDialog.setCancelable(false);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        fullPreviewDialog.show();
        postNow.setOnClickListener(view1 -> {
            fullPreviewDialog.dismiss();
            // The full preview closes before the save starts, and submitPost's busy dialog takes
            // over.
            submitPost(discoveryAdBean);
        });
    }

    /**
     * Opens the category sheet for storeId, which is set only when a Store chip binds as selected.
     * A row tap sets catId and decides whether the sub-category row shows.
     */
    private void openStoreCats() {
        catDialog = new BottomSheetDialog(EditPostActivity.this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        RecyclerView recyclerView = view.findViewById(R.id.filter_items_recycler);
        // storeId is null when no Store chip has bound yet, and it is sent as it is.
        Call<Result> resultCall = ApiClient.getClient().create(ApiInterface.class).getStoreCategories(storeId, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> list = result.getGenericList();
                    if (list != null && list.size() > 0) {
                        catAdapter = new EditPostActivity.CatAdapter(list);
                        recyclerView.setAdapter(catAdapter);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(EditPostActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (catAdapter != null) {
                    catAdapter.getFilter().filter(s);
                }
                return true;
            }
        });
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events once again.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch event itself.
                view.onTouchEvent(motionEvent);
                return true;
            }
        });
        catDialog.show();
    }

    /**
     * Opens the product sheet, filtered by store, category and sub-category. catId and subCatId
     * may still be null here, and the FilterBean carries them as they are.
     */
    private void openStoreItems() {
        catDialog = new BottomSheetDialog(EditPostActivity.this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        RecyclerView recyclerView = view.findViewById(R.id.filter_items_recycler);
        FilterBean filterBean = new FilterBean();
        filterBean.setUserId(userId);
        filterBean.setStoreId(storeId);
        filterBean.setCategoryId(catId);
        filterBean.setSubCategoryId(subCatId);
        // A row tap in StoreItemsAdapter sets storeItemId. That id alone is enough for the preview
        // click to copy store picks.
        Call<Result> resultCall = ApiClient.getClient().create(ApiInterface.class).getStoreCategoryProducts(filterBean, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> list = result.getGenericList();
                    if (list != null && list.size() > 0) {
                        storeItemsAdapter = new EditPostActivity.StoreItemsAdapter(list);
                        recyclerView.setAdapter(storeItemsAdapter);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(EditPostActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (storeItemsAdapter != null) {
                    storeItemsAdapter.getFilter().filter(s);
                }
                return true;
            }
        });
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events once again.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch event itself.
                view.onTouchEvent(motionEvent);
                return true;
            }
        });
        catDialog.show();
    }

    /**
     * Uses the same getStoreSubCategories request that the category tap made to decide whether
     * this row is visible, this time to fill the list.
     */
    private void openStoreSubCat() {
        catDialog = new BottomSheetDialog(EditPostActivity.this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        RecyclerView recyclerView = view.findViewById(R.id.filter_items_recycler);
        FilterBean filterBean = new FilterBean();
        filterBean.setUserId(userId);
        filterBean.setStoreId(storeId);
        filterBean.setCategoryId(catId);
        Call<Result> resultCall = ApiClient.getClient().create(ApiInterface.class).getStoreSubCategories(filterBean, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> list = result.getGenericList();
                    if (list != null && list.size() > 0) {
                        storeSubCatAdapter = new EditPostActivity.StoreSubCatAdapter(list);
                        recyclerView.setAdapter(storeSubCatAdapter);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(EditPostActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (storeSubCatAdapter != null) {
                    storeSubCatAdapter.getFilter().filter(s);
                }
                return true;
            }
        });
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events once again.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch event itself.
                view.onTouchEvent(motionEvent);
                return true;
            }
        });
        catDialog.show();
    }

    /**
     * Searchable list for the shared sheet. items holds the full response and filteredItems the
     * rows shown; both are the same list until the first non-empty query.
     */
    public class CatAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> items;
        List<GenericBean> filteredItems;
        LayoutInflater inflater;

        /**
         * Filtering replaces filteredItems and never changes items, so clearing the query restores
         * the whole response.
         */
        public CatAdapter(List<GenericBean> items) {
            this.items = items;
            filteredItems = items;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs performFiltering on a worker thread and publishResults on the
                    // main thread. An empty query restores the full list. Otherwise each item
                    // value and the query are lowercased before the contains test.
                    String charString = constraint.toString().toLowerCase();
                    List<GenericBean> filteredList = new ArrayList<>();
                    if (charString.isEmpty()) {
                        filteredList = items;
                    } else {
                        for (GenericBean bean : items) {
                            if (bean.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Rebinding after the swap refreshes each row's click handler, so the position
                    // a handler captured indexes the filtered list that is on screen.
                    filteredItems = (ArrayList<GenericBean>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            // position indexes filteredItems, not items, so a tap during a search picks the row as
            // it is displayed.
            holder.catText.setText(filteredItems.get(position).getValue());
            holder.catLayout.setOnClickListener(view -> {
                // The sheet closes before the request is sent. The response only toggles the
                // sub-category row: it is shown for a non-empty list and hidden for an empty one,
                // and left as it was on failure or a null body.
                catDialog.dismiss();
                catId = filteredItems.get(position).getId();
                store_category.setText(filteredItems.get(position).getValue());
                store_category.setTextColor(getResources().getColor(R.color.black));
                FilterBean filterBean = new FilterBean();
                filterBean.setUserId(userId);
                filterBean.setStoreId(storeId);
                filterBean.setCategoryId(catId);
                Call<Result> resultCall = ApiClient.getClient().create(ApiInterface.class).getStoreSubCategories(filterBean, preferences.getString("access_token_vendor", null));
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if (result != null) {
                            List<GenericBean> list = result.getGenericList();
                            if (list != null && list.size() > 0) {
                                stores_sub_cat_list_layout.setVisibility(View.VISIBLE);
                            } else {
                                stores_sub_cat_list_layout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }
                });
            });
        }

        @Override
        public int getItemCount() {
            // Counts the rows shown, so a search with no match gives an empty list.
            return filteredItems.size();
        }
    }

    /**
     * Holder shared by the four searchable adapters, all of which inflate categories_item_layout.
     */
    public class CatHolder extends RecyclerView.ViewHolder {
        LinearLayout catLayout;
        TextView catText;

        public CatHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            catLayout = itemView.findViewById(R.id.cat_layout);
            catText = itemView.findViewById(R.id.cat_item);
        }
    }

    /**
     * Filters the same way as CatAdapter. A tap sets subCatId and the sub-category label, with no
     * follow-up request.
     */
    public class StoreSubCatAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> items;
        List<GenericBean> filteredItems;
        LayoutInflater inflater;

        public StoreSubCatAdapter(List<GenericBean> items) {
            this.items = items;
            filteredItems = items;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Matching is a case-insensitive substring test. The query cab matches both
                    // Cabbage and Red Cabbage.
                    String charString = constraint.toString().toLowerCase();
                    List<GenericBean> filteredList = new ArrayList<>();
                    if (charString.isEmpty()) {
                        filteredList = items;
                    } else {
                        for (GenericBean bean : items) {
                            if (bean.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filteredItems = (ArrayList<GenericBean>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            holder.catText.setText(filteredItems.get(position).getValue());
            holder.catLayout.setOnClickListener(view -> {
                catDialog.dismiss();
                // The id, not the label, is what the product request and the preview click use.
                subCatId = filteredItems.get(position).getId();
                store_sub_category.setText(filteredItems.get(position).getValue());
                store_sub_category.setTextColor(getResources().getColor(R.color.black));
            });
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }
    }

    /**
     * Same pattern for store products. A tap sets storeItemId and the item label.
     */
    public class StoreItemsAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> items;
        List<GenericBean> filteredItems;
        LayoutInflater inflater;

        public StoreItemsAdapter(List<GenericBean> items) {
            this.items = items;
            filteredItems = items;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // An empty query after a search hands back the original response list as the
                    // result.
                    String charString = constraint.toString().toLowerCase();
                    List<GenericBean> filteredList = new ArrayList<>();
                    if (charString.isEmpty()) {
                        filteredList = items;
                    } else {
                        for (GenericBean bean : items) {
                            if (bean.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filteredItems = (ArrayList<GenericBean>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            holder.catText.setText(filteredItems.get(position).getValue());
            holder.catLayout.setOnClickListener(view -> {
                catDialog.dismiss();
                storeItemId = filteredItems.get(position).getId();
                store_item.setText(filteredItems.get(position).getValue());
                store_item.setTextColor(getResources().getColor(R.color.black));
            });
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }
    }

    /**
     * Same pattern for dishes. A tap sets dishId and the dish label.
     */
    public class FoodItemsAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> items;
        List<GenericBean> filteredItems;
        LayoutInflater inflater;

        public FoodItemsAdapter(List<GenericBean> items) {
            this.items = items;
            filteredItems = items;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The query and each value are lowercased before comparing, so Paneer and
                    // paneer match equally.
                    String charString = constraint.toString().toLowerCase();
                    List<GenericBean> filteredList = new ArrayList<>();
                    if (charString.isEmpty()) {
                        filteredList = items;
                    } else {
                        for (GenericBean bean : items) {
                            if (bean.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filteredItems = (ArrayList<GenericBean>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            holder.catText.setText(filteredItems.get(position).getValue());
            holder.catLayout.setOnClickListener(view -> {
                catDialog.dismiss();
                dishId = filteredItems.get(position).getId();
                food_item.setText(filteredItems.get(position).getValue());
                food_item.setTextColor(getResources().getColor(R.color.black));
            });
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }
    }

    /**
     * Horizontal type chips. The chip at selectedPosition, the first one to start with, applies
     * its type each time it binds: it sets postType, the matching store or kitchen id, and the
     * visibility of the picker rows. Binding can repeat, so a home-kitchen chip bound as selected
     * calls getPostDates again on each bind.
     */
    public class AdsTypeAdapter extends RecyclerView.Adapter<EditPostActivity.AdsTypeHolder> {
        List<GenericBean> items;
        LayoutInflater inflater;
        /**
         * Starts at 0, so the first chip is applied as soon as the adapter binds it.
         */
        int selectedPosition = 0;

        public AdsTypeAdapter(List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @NonNull
        @NotNull
        @Override
        public EditPostActivity.AdsTypeHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new EditPostActivity.AdsTypeHolder(inflater.inflate(R.layout.ads_type_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull EditPostActivity.AdsTypeHolder holder, int position) {
            GenericBean bean = items.get(position);
            // The label is shown upper-cased. The type tests below use getType, not this label.
            holder.dateText.setText(bean.getValue().toUpperCase());
            if (position == selectedPosition) {
                // postType decides which picks the preview click copies into the bean.
                postType = items.get(position).getType();
                if ("HomeKitchen".equalsIgnoreCase(bean.getType())) {
                    getPostDates();
                    post_dates_recycler.setVisibility(View.VISIBLE);
                    stores_cat_list_layout.setVisibility(View.GONE);
                    stores_items_list_layout.setVisibility(View.GONE);
                    food_items_list_layout.setVisibility(View.VISIBLE);
                    restaurant_items_list_layout.setVisibility(View.GONE);
                    post_serve_for_recycler.setVisibility(View.VISIBLE);
                    stores_sub_cat_list_layout.setVisibility(View.GONE);
                    // Home kitchens store their id in kitchenId, which the dish request and the
                    // preview click read.
                    kitchenId = bean.getId();
                } else if ("Store".equalsIgnoreCase(bean.getType())) {
                    post_dates_recycler.setVisibility(View.GONE);
                    stores_cat_list_layout.setVisibility(View.VISIBLE);
                    stores_items_list_layout.setVisibility(View.VISIBLE);
                    food_items_list_layout.setVisibility(View.GONE);
                    restaurant_items_list_layout.setVisibility(View.GONE);
                    post_serve_for_recycler.setVisibility(View.GONE);
                    stores_sub_cat_list_layout.setVisibility(View.GONE);
                    // A Store chip sets storeId for the category, sub-category and product
                    // requests and for the bean.
                    storeId = bean.getId();
                } else if ("Restaurant".equalsIgnoreCase(bean.getType())) {
                    post_dates_recycler.setVisibility(View.GONE);
                    stores_cat_list_layout.setVisibility(View.GONE);
                    stores_items_list_layout.setVisibility(View.GONE);
                    food_items_list_layout.setVisibility(View.GONE);
                    restaurant_items_list_layout.setVisibility(View.GONE);
                    post_serve_for_recycler.setVisibility(View.GONE);
                    stores_sub_cat_list_layout.setVisibility(View.GONE);
                    // A restaurant type hides every picker row and reuses kitchenId for its id.
                    // The preview click copies nothing for this type, so only the title and
                    // description change.
                    kitchenId = bean.getId();
                }
                // A selected chip gets the selected background with primary-dark text, and the
                // others get the unselected background with light hint text.
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.dateText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.dateText.setTextColor(getResources().getColor(R.color.lighthint));
            }
            // A tap clears every dish, category, sub-category and item pick, resets their labels
            // to hints, and rebinds all chips so that the tapped one applies its type. Example:
            // with chips Store and HomeKitchen, tapping the second sets selectedPosition to 1 and
            // clears catId; the rebind then sets postType to HomeKitchen, sets kitchenId and
            // fetches dates.
            holder.dateText.setOnClickListener(view -> {
                GenericBean genericBean = items.get(position);
                selectedPosition = position;
                food_item.setText("Select Your Dish");
                food_item.setTextColor(getResources().getColor(R.color.hint));
                dishId = null;
                store_category.setText("Select Category");
                store_category.setTextColor(getResources().getColor(R.color.hint));
                catId = null;
                store_sub_category.setText("Select Sub Category");
                store_sub_category.setTextColor(getResources().getColor(R.color.hint));
                subCatId = null;
                store_item.setText("Select Item");
                store_item.setTextColor(getResources().getColor(R.color.hint));
                storeItemId = null;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Date chips. On every bind the selected chip's id becomes servingDate and getServingOptions
     * runs, which replaces the serving-option adapter and so moves servingFor back to the first
     * option.
     */
    public class AdsDateAdapter extends RecyclerView.Adapter<EditPostActivity.AdsTypeHolder> {
        List<GenericBean> items;
        LayoutInflater inflater;
        int selectedPosition = 0;

        public AdsDateAdapter(List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @NonNull
        @NotNull
        @Override
        public EditPostActivity.AdsTypeHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new EditPostActivity.AdsTypeHolder(inflater.inflate(R.layout.ads_type_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull EditPostActivity.AdsTypeHolder holder, int position) {
            GenericBean bean = items.get(position);
            holder.dateText.setText(bean.getValue());
            if (position == selectedPosition) {
                // The chip's id, not its label, is sent as the serving date.
                servingDate = items.get(position).getId();
                getServingOptions();
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.dateText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.dateText.setTextColor(getResources().getColor(R.color.lighthint));
            }
            // Tapping a date only moves the selection, and the rebind that follows updates
            // servingDate and fetches that date's options. dishId is not cleared here.
            holder.dateText.setOnClickListener(view -> {
                GenericBean genericBean = items.get(position);
                selectedPosition = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Serving-option chips. The chip bound as selected sets servingFor, which the dish request
     * uses and the preview click copies for home-kitchen posts.
     */
    public class ServingOptionsAdapter extends RecyclerView.Adapter<EditPostActivity.AdsTypeHolder> {
        List<GenericBean> items;
        LayoutInflater inflater;
        int selectedPosition = 0;

        public ServingOptionsAdapter(List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @NonNull
        @NotNull
        @Override
        public EditPostActivity.AdsTypeHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new EditPostActivity.AdsTypeHolder(inflater.inflate(R.layout.ads_type_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull EditPostActivity.AdsTypeHolder holder, int position) {
            GenericBean bean = items.get(position);
            holder.dateText.setText(bean.getValue());
            if (position == selectedPosition) {
                // Set during binding, so servingFor follows the chip marked as selected as soon as
                // the row is drawn.
                servingFor = items.get(position).getId();
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.dateText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.dateText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.dateText.setTextColor(getResources().getColor(R.color.lighthint));
            }
            holder.dateText.setOnClickListener(view -> {
                GenericBean genericBean = items.get(position);
                selectedPosition = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holder for the three chip adapters. Its one text view carries whatever label the chip shows.
     */
    public class AdsTypeHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public AdsTypeHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_item);
        }
    }

    /**
     * Saves the edited bean first. Uploads start only after a body with responseCode "200"
     * arrives, because every upload is keyed by result.getAddId(). The video and thumbnail uploads
     * are separate requests, and only a failed video upload is reported. Only the image upload, or its absence,
     * decides when the success dialog appears and the activity finishes.
     */
    public void submitPost(DiscoveryAdBean discoveryAdBean) {
        // One busy dialog covers the save request, and a second one appears only for the image
        // upload.
        BusyDialog busyDialog = new BusyDialog(EditPostActivity.this, false, "Please wait...", false);
        busyDialog.show();
        // The whole bean is posted, including the ids copied by the preview click and any fields
        // kept from the parsed ad.
        Call<Result> resultCall = ApiClient.getClient().create(ApiInterface.class).saveDiscoveryAds(discoveryAdBean, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                busyDialog.dismis();
                // The save counts only when the body's responseCode equals 200, compared as a
                // string. Anything else shows a retry toast and uploads nothing.
                if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                    if (pathToStoredVideo != null) {
                        File file = new File(pathToStoredVideo);
                        // Each file becomes a multipart part named files that carries the file
                        // name. The last argument of uploadAdImgs labels the media kind: Video,
                        // Thumbnail or Image.
                        RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), file);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), fileBody);
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(filePart);
                        // result.getAddId() from the save response ties the upload to the saved
                        // ad.
                        Call<Result> resultCall1 = apiInterface.uploadAdImgs(preferences.getString("access_token_vendor", null), parts, result.getAddId(), "Video");
                        resultCall1.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                Toast.makeText(EditPostActivity.this, "Video upload failed. Please try after some time.", Toast.LENGTH_LONG).show();
                            }
                        });
                        // The thumbnail upload is sent right after the video call is queued, not
                        // after it completes, so the two uploads can finish in either order.
                        file = new File(thumbnailPath);
                        fileBody = RequestBody.create(MediaType.parse("undefined"), file);
                        filePart = MultipartBody.Part.createFormData("files", file.getName(), fileBody);
                        apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        parts = new ArrayList<>();
                        parts.add(filePart);
                        Call<Result> resultCall2 = apiInterface.uploadAdImgs(preferences.getString("access_token_vendor", null), parts, result.getAddId(), "Thumbnail");
                        resultCall2.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {

                            }
                        });
                    }
                    // localImages holds five entries from onCreate onward, so the outcome here
                    // turns on whether any slot holds a path.
                    if (localImages != null && localImages.size() > 0) {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        // Only non-null slots are sent, all in one request. With paths in slots 0
                        // and 2, the request carries two parts in that order.
                        for (int i = 0; i < localImages.size(); i++) {
                            String url = localImages.get(i);
                            if (url != null) {
                                File file = new File(url);
                                RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), file);
                                MultipartBody.Part filePart = MultipartBody.Part.createFormData("files", file.getName(), fileBody);
                                parts.add(filePart);

                            }
                        }
                        if (parts.size() > 0) {
                            BusyDialog busyDialog1 = new BusyDialog(EditPostActivity.this, false, "Please wait...", false);
                            busyDialog1.show();
                            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                            Call<Result> resultCall1 = apiInterface.uploadAdImgs(preferences.getString("access_token_vendor", null), parts, result.getAddId(), "Image");
                            resultCall1.enqueue(new Callback<Result>() {
                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    // The success dialog waits for a non-null body, and its button
                                    // finishes the activity. Without a body the user sees a retry
                                    // toast and stays on the screen, while the ad keeps the edits
                                    // already saved.
                                    busyDialog1.dismis();
                                    Result result = response.body();
                                    if (result != null) {
                                        View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                                        TextView proceed = viewDialog.findViewById(R.id.cart_yes);
                                        TextView msg = viewDialog.findViewById(R.id.cart_msg);
                                        msg.setText("You will get a notification once your post is approved.");
                                        Dialog dialog1 = new Dialog(EditPostActivity.this);
                                        dialog1.setContentView(viewDialog);
                                        dialog1.setCancelable(false);
                                        dialog1.show();
                                        proceed.setOnClickListener(v -> {
                                            dialog1.dismiss();
                                            finish();
                                        });
                                    } else {
                                        Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {
                                    busyDialog1.dismis();
                                    Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // With no new images, the save alone is enough to show the success
                            // dialog, even while a video upload may still be running.
                            View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                            TextView proceed = viewDialog.findViewById(R.id.cart_yes);
                            TextView msg = viewDialog.findViewById(R.id.cart_msg);
                            msg.setText("You will get a notification once your post is approved.");
                            Dialog dialog = new Dialog(EditPostActivity.this);
                            dialog.setContentView(viewDialog);
                            dialog.setCancelable(false);
                            dialog.show();
                            proceed.setOnClickListener(v -> {
                                dialog.dismiss();
                                finish();
                            });
                        }
                    } else {
                        View viewDialog = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                        TextView proceed = viewDialog.findViewById(R.id.cart_yes);
                        TextView msg = viewDialog.findViewById(R.id.cart_msg);
                        msg.setText("You will get a notification once your post is approved.");
                        Dialog dialog = new Dialog(EditPostActivity.this);
                        dialog.setContentView(viewDialog);
                        dialog.setCancelable(false);
                        dialog.show();
                        proceed.setOnClickListener(v -> {
                            dialog.dismiss();
                            finish();
                        });
                    }
                } else {
                    Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // A network failure on the save shows a retry toast. Nothing is uploaded and the
                // screen stays open.
                busyDialog.dismis();
                Toast.makeText(EditPostActivity.this, "Please try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes the bitmap as a PNG named fineName.png in the app-private videoThumbDir directory and
     * returns the directory's absolute path, not the file's path; callers append the file name.
     * Failures while writing are printed, and the directory path is still returned.
     */
    private String saveToInternalSorage(Bitmap bitmapImage, String fineName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // Context.getDir creates the directory when it is missing and prefixes its name with app_.
        File directory = cw.getDir("videoThumbDir", Context.MODE_PRIVATE);
        // Create the thumbnail directory
        if (!directory.exists()) {
            boolean bool = directory.mkdir();
        }
        // A repeated name overwrites the file, so picking the same video twice rewrites a single
        // thumbnail file.
        File mypath = new File(directory, fineName + ".png");
        FileOutputStream fos = null;
        try {
            // Opening the stream creates or truncates the file. The PNG encoder ignores the
            // quality value of 100, because PNG is lossless.
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Grid cells for the compact preview. The item count is the imageCount passed in, not the list
     * size, so with five entries and a count of four only the first four cells bind.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<EditPostActivity.PostImagesHolder> {
        LayoutInflater inflater;
        private final List<String> images;
        int imageCount;

        /**
         * Receives the media list from openBottomPreview, whose first entry is the thumbnail when
         * a new video was picked.
         */
        public PostImagesAdapter(List<String> images, String fileType, int imageCount) {
            this.images = images;
            this.imageCount = imageCount;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @NonNull
        @NotNull
        @Override
        public EditPostActivity.PostImagesHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new EditPostActivity.PostImagesHolder(inflater.inflate(R.layout.prev_img_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull EditPostActivity.PostImagesHolder holder, int position) {
            String image = images.get(position);
            // When a new video is present, position 0 holds its thumbnail, so only that cell gets
            // a play button.
            if (pathToStoredVideo != null) {
                if (position == 0) {
                    holder.playButton.setVisibility(View.VISIBLE);
                } else {
                    holder.playButton.setVisibility(View.GONE);
                }
            } else {
                holder.playButton.setVisibility(View.GONE);
            }
            if (image != null) {
                Glide.with(EditPostActivity.this).load(image).into(holder.postImage);
            }
        }

        @Override
        public int getItemCount() {
            return imageCount;
        }
    }

    public class PostImagesHolder extends RecyclerView.ViewHolder {
        ImageView postImage, playButton;

        public PostImagesHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.play_button);
            postImage = itemView.findViewById(R.id.post_image);
        }
    }

    /**
     * Pager pages for the full preview, one page for each media entry. instantiateItem returns the
     * inflated view itself as the page key, which isViewFromObject compares and destroyItem
     * removes.
     */
    public class ImageViewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private final Context context;
        private final List<String> images;

        public ImageViewPagerAdapter(Context context, List<String> stringList) {
            this.context = context;
            this.images = stringList;
            inflater = LayoutInflater.from(EditPostActivity.this);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per media entry, and zero pages for an empty list.
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // attachToRoot is false because the page is added to the container explicitly below.
            View view = inflater.inflate(R.layout.exp_image_slider, container, false);
            ImageView imageView = view.findViewById(R.id.image_pager_image);
            String image = images.get(position);
            ImageView playButton = view.findViewById(R.id.play_button);
            // Mirrors the grid: page 0 shows the play button when the first entry is the new
            // video's thumbnail.
            if (pathToStoredVideo != null) {
                if (position == 0) {
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.GONE);
                }
            } else {
                playButton.setVisibility(View.GONE);
            }
            Glide.with(EditPostActivity.this).load(image).into(imageView);
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so matching a view to its key is a plain equals
            // check.
            return view.equals(object);
        }
    }

    /**
     * Binds the ten toolbar buttons to knife, and each acts on knife's current selection. Their
     * long clicks are consumed, so a long press does nothing.
     */
    private void callEditorMethods() {
        setupBold();
        setupItalic();
        setupUnderline();
        setupStrikethrough();
        setupBullet();
        setupQuote();
        setupLink();
        setupClear();
        undo();
        redo();
    }

    /**
     * Toggles bold: if the selection already contains bold it is removed, otherwise it is applied.
     * The long-click listener returns true to consume the gesture.
     */
    private void setupBold() {
        ImageView bold = (ImageView) findViewById(R.id.bold);
        bold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.bold(!knife.contains(KnifeText.FORMAT_BOLD));
            }

        });
        bold.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Toggles italic on the selection in the same way, removing the format where it is already
     * present.
     */
    private void setupItalic() {
        ImageView italic = (ImageView) findViewById(R.id.italic);
        italic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.italic(!knife.contains(KnifeText.FORMAT_ITALIC));
            }

        });
        italic.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Toggles underline on the selection, using the same contains test to decide between applying
     * and removing.
     */
    private void setupUnderline() {
        ImageView underline = (ImageView) findViewById(R.id.underline);
        underline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.underline(!knife.contains(KnifeText.FORMAT_UNDERLINED));
            }

        });
        underline.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Toggles strikethrough on the selection, using the same contains test.
     */
    private void setupStrikethrough() {
        ImageView strikethrough = (ImageView) findViewById(R.id.strikethrough);
        strikethrough.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.strikethrough(!knife.contains(KnifeText.FORMAT_STRIKETHROUGH));
            }

        });
        strikethrough.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Toggles bullet formatting, applying it unless the selection already contains a bullet.
     */
    private void setupBullet() {
        ImageView bullet = (ImageView) findViewById(R.id.bullet);
        bullet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.bullet(!knife.contains(KnifeText.FORMAT_BULLET));
            }

        });
        bullet.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Toggles quote formatting, applying it unless the selection already contains a quote.
     */
    private void setupQuote() {
        ImageView quote = (ImageView) findViewById(R.id.quote);
        quote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.quote(!knife.contains(KnifeText.FORMAT_QUOTE));
            }

        });
        quote.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Opens the link dialog instead of toggling a format.
     */
    private void setupLink() {
        ImageView link = (ImageView) findViewById(R.id.link);
        link.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLinkDialog();
            }

        });
        link.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Calls knife.clearFormats on the editor. Like the other buttons, its long press is consumed.
     */
    private void setupClear() {
        ImageView clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.clearFormats();
            }

        });
        clear.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Steps knife's edit history back by one.
     */
    private void undo() {
        ImageView undo = (ImageView) findViewById(R.id.undo);
        undo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.undo();
            }

        });
        undo.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Steps knife's edit history forward by one.
     */
    private void redo() {
        ImageView redo = (ImageView) findViewById(R.id.redo);
        redo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                knife.redo();
            }

        });
        redo.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Reads the selection before the dialog opens, so the link applies to the range that was
     * selected when the button was tapped. OK links that captured range to the trimmed input.
     */
    private void showLinkDialog() {
        final int start = knife.getSelectionStart();
        final int end = knife.getSelectionEnd();

        AlertDialog.Builder builder = new AlertDialog.Builder(EditPostActivity.this);
        builder.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.dialog_link, null, false);
        final EditText editText = (EditText) view.findViewById(R.id.edit);

        builder.setView(view);
        builder.setTitle("LINK");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = editText.getText().toString().trim();
                // Blank input, after trimming, closes the dialog without changing the text.
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                knife.link(input, start, end);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing.
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Offers camera or gallery. Both start ImagePickerActivity with REQUEST_IMAGE, and the target
     * slot is already fixed by flag.
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(EditPostActivity.this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }

            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }
        });
    }

    /**
     * Option 0 asks for the camera with a locked 1:1 crop and a cap of 1000 by 1000 pixels on the
     * result.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(EditPostActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Option 1 asks for the gallery with the same 1:1 crop but no size cap.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(EditPostActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Decodes the full bitmap from a read-only descriptor and then closes it. An IOException while
     * opening or closing gives null, and so does a file that cannot be decoded, because
     * decodeFileDescriptor returns null for it.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

            // The descriptor is closed once decoding is done, since the decoded bitmap no longer
            // needs it.
            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {
            return null;
        }
    }
}
