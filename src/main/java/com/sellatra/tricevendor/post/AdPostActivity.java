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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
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

import io.github.mthli.knife.KnifeText;

import java.io.File;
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

public class AdPostActivity extends AppCompatActivity {

    /**
     * Request code for ImagePickerActivity results from both the camera and gallery paths;
     * onActivityResult pairs it with flag to decide which slot receives the image.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Request code for the ACTION_PICK video chooser started by ad_video_btn; the matching result
     * sets pathToStoredVideo and writes the thumbnail file.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 300;
    /**
     * Opened in onCreate and read for the user id, the vendor access token sent with every API
     * call, and the name and profile image shown in both previews.
     */
    private SharedPreferences preferences;
    private String userId;
    /**
     * Rich-text editor for the description; its toHtml output becomes descStr when preview is
     * tapped, and the toolbar buttons bound by callEditorMethods act on its current selection.
     */
    private KnifeText knife;
    private TextView ad_video_btn;
    private TextView ad_more_img_btn;
    private RecyclerView images_recycler;
    private VideoView video_view;
    private FrameLayout video_frame;
    private ImageView play_btn;
    private TextView preview_post;
    private RecyclerView post_type_recycler;
    private RecyclerView post_dates_recycler;
    private LinearLayout stores_cat_list_layout;
    private LinearLayout stores_sub_cat_list_layout;
    private LinearLayout stores_items_list_layout;
    private LinearLayout food_items_list_layout;
    private LinearLayout restaurant_items_list_layout;
    private RecyclerView post_serve_for_recycler;
    private EditText title;
    private EditText desc_edit_text;

    /**
     * Snapshot of the title taken when preview is tapped; both preview dialogs read it, so edits
     * made after tapping preview appear only in the next preview.
     */
    private String titleStr;
    private String descStr;
    /**
     * Result of the multi-image album picker; the add-more button compares its size against five,
     * and onActivityResult copies its paths into localImages.
     */
    private ArrayList<Image> multiImages;
    private List<HashMap<String, Bitmap>> postImages;
    /**
     * Null until a video is picked; once set, it puts the thumbnail first in the preview entries,
     * turns on the play overlays and makes submitPost upload the video and its thumbnail.
     */
    private String pathToStoredVideo = null;
    private BottomSheetDialog previewDialog;
    /**
     * Shared by the four list pickers: each open replaces it with a new sheet, and the item
     * adapters dismiss whichever sheet is current when a row is tapped.
     */
    private BottomSheetDialog catDialog;
    private TextView store_category;
    /**
     * Id of the selected Store post type, kept as the string from GenericBean.getId; the category
     * requests send it as is, and the preview parses it with Long.parseLong.
     */
    private String storeId;
    /**
     * Category, subcategory and store item ids form a chain. Choosing a category clears the
     * subcategory and item, choosing a subcategory clears the item, and tapping a post type clears
     * all three.
     */
    private String catId;
    private String subCatId;
    private TextView store_sub_category;
    /**
     * servingDate and servingFor are written while the selected rows of the date and
     * serving-option lists are bound, not when they are tapped, so they hold the first entry until
     * the user taps another.
     */
    private String servingDate;
    private String servingFor;
    /**
     * Dish id from the food item picker; it is optional in a home kitchen post and cleared
     * whenever a post type row is tapped.
     */
    private String dishId;
    private TextView rest_item;
    private TextView food_item;
    /**
     * Holds the id of the selected HomeKitchen or Restaurant type. For any type other than Store
     * and HomeKitchen, the preview shows a retry toast while this is still null.
     */
    private String kitchenId;
    private TextView store_item;
    private String storeItemId;
    private String encodedString;
    /**
     * Containers for slots five down to two; each is revealed when the slot before it receives an
     * image, so the slots open one at a time.
     */
    private RelativeLayout image_5;
    private RelativeLayout image_4;
    private RelativeLayout image_3;
    private RelativeLayout image_2;
    /**
     * Kept in a field so the category search listener, which is created before the list arrives,
     * can filter the list once it loads.
     */
    private CatAdapter catAdapter;
    private String appId;
    /**
     * Absolute path of the PNG thumbnail written for the picked video. It is shown in the
     * previews, uploaded in submitPost, and compared by value in PostImagesAdapter to place the
     * play overlay.
     */
    private String thumbnailPath;
    private Dialog fullPreviewDialog;
    /**
     * Type string of the selected post-type row, set on bind. The preview matches it
     * case-insensitively against Store and HomeKitchen; anything else, including null before the
     * types load, takes the remaining branch.
     */
    private String postType;
    /**
     * One entry per image slot, index 0 for the first slot through index 4 for the fifth; null
     * marks an empty slot, and the index order decides preview and upload order.
     */
    private List<String> localImages;
    /**
     * Image URL of the most recently chosen item that had one; it fills the first slot view and
     * joins the preview only when the first local slot is empty.
     */
    private String serverImage;
    /**
     * The food, subcategory and item adapters are kept in fields for the same reason as
     * catAdapter: their search listeners check them for null until the list arrives.
     */
    private FoodItemsAdapter foodItemsAdapter;
    private StoreSubCatAdapter storeSubCatAdapter;
    private StoreItemsAdapter storeItemsAdapter;

    /**
     * Binds every editor toolbar button to knife; each helper looks up its button with
     * findViewById, so this must run after setContentView.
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
     * Starts ImagePickerActivity in camera mode with a locked 1:1 crop and a 1000 by 1000 size
     * cap; the picked image comes back under REQUEST_IMAGE.
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(AdPostActivity.this, ImagePickerActivity.class);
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
     * Works like the camera launch but in gallery mode and without the size-cap extras, so only
     * the 1:1 crop is requested.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(AdPostActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Shows a bottom-sheet summary of the post built from the current fields. Its layout depends
     * on how many preview entries exist, and its full-post button passes the same entry list to
     * openFullPreview.
     */
    private void openBottomPreview(DiscoveryAdBean adBean) {
        previewDialog = new BottomSheetDialog(AdPostActivity.this, R.style.DialogStyle);
        LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = lf.inflate(R.layout.post_preview_dialog, null);
        ImageView proImage = (ImageView) mView.findViewById(R.id.pro_img);
        Glide.with(AdPostActivity.this).load(preferences.getString("userImage", null)).into(proImage);
        TextView editPost = (TextView) mView.findViewById(R.id.edit_post);
        TextView fullPost = (TextView) mView.findViewById(R.id.full_post);
        TextView userName = (TextView) mView.findViewById(R.id.user_name);
        KnifeText description = (KnifeText) mView.findViewById(R.id.knife_desc);
        // The name and profile image come from preferences, not from the bean, so the preview
        // shows the signed-in vendor.
        userName.setText(preferences.getString("sName", null));
        CardView images_layout = mView.findViewById(R.id.images_layout);

        LinearLayout post_view_layout = mView.findViewById(R.id.post_view_layout);
        RecyclerView post_images_recycler = mView.findViewById(R.id.post_images_recycler);
        LinearLayout three_image_layout = mView.findViewById(R.id.three_image_layout);
        RelativeLayout dynamic_images_layout = mView.findViewById(R.id.dynamic_images_layout);
        RelativeLayout single_image_layout = mView.findViewById(R.id.single_image_layout);

        ImageView play_button_three = mView.findViewById(R.id.play_button_three);
        ImageView play_button_single = mView.findViewById(R.id.play_button_single);
        ImageView three_three_image = mView.findViewById(R.id.three_three_image);
        ImageView three_two_image = mView.findViewById(R.id.three_two_image);
        ImageView three_one_image = mView.findViewById(R.id.three_one_image);
        ImageView single_image = mView.findViewById(R.id.single_image);

        List<String> imgs = new ArrayList<>();
        // Builds the ordered list shown in the preview: the video thumbnail when a video is chosen
        // (first, where the play overlay goes), then the optional server image, then the non-null
        // local images in slot order. For example, a video plus slots 1 and 3 gives
        // [thumbnail, slot1, slot3].
        if(pathToStoredVideo!=null){
            imgs.add(thumbnailPath);
            // The server image counts only while the first slot has no local image, because a
            // picked first image takes over that slot.
            if(serverImage != null && localImages.get(0) ==null)
                imgs.add(serverImage);
            for (String localImage : localImages) {
                if (localImage != null) {
                    imgs.add(localImage);
                }
            }
        }else{
            if(serverImage != null && localImages.get(0) ==null)
                imgs.add(serverImage);
            for (String localImage : localImages) {
                if (localImage != null) {
                    imgs.add(localImage);
                }
            }
        }


        // Three layouts cover the entry counts: one entry uses the single image view, three use
        // the fixed three-image row, and two or four or more use a two-column grid. An empty list
        // hides the image card.
        if(imgs.size()>0){
            images_layout.setVisibility(View.VISIBLE);
            if(imgs.size()==1 ){
                dynamic_images_layout.setVisibility(View.VISIBLE);
                single_image_layout.setVisibility(View.VISIBLE);
                Glide.with(AdPostActivity.this).load(imgs.get(0)).into(single_image);
                play_button_single.setVisibility(pathToStoredVideo != null ? View.VISIBLE:View.GONE);
            } else if(imgs.size()==2 || imgs.size()>=4){
                dynamic_images_layout.setVisibility(View.GONE);
                post_images_recycler.setVisibility(View.VISIBLE);
                post_images_recycler.setHasFixedSize(true);
                // This number becomes the grid adapter's item count, not its column count: 2 for
                // two entries and 4 for four or more. Five or six entries therefore still bind
                // four cells, in a 2 by 2 grid.
                int noOfColumns = 0;
                if(imgs.size()==2){
                    noOfColumns = 2;
                    post_images_recycler.setLayoutManager(new GridLayoutManager(AdPostActivity.this,2));
                }else if(imgs.size()>=4){
                    noOfColumns = 4;
                    post_images_recycler.setLayoutManager(new GridLayoutManager(AdPostActivity.this,2));
                }
                PostImagesAdapter postImagesAdapter = new PostImagesAdapter(imgs, adBean.getFileType(), noOfColumns);
                post_images_recycler.setAdapter(postImagesAdapter);
            } else if(imgs.size()==3){
                dynamic_images_layout.setVisibility(View.VISIBLE);
                three_image_layout.setVisibility(View.VISIBLE);
                post_images_recycler.setVisibility(View.GONE);
                Glide.with(AdPostActivity.this).load(imgs.get(0)).into(three_one_image);
                Glide.with(AdPostActivity.this).load(imgs.get(1)).into(three_two_image);
                Glide.with(AdPostActivity.this).load(imgs.get(2)).into(three_three_image);
                // The three-image row gets a play overlay when a video is chosen, because the
                // thumbnail is then its first image.
                if(pathToStoredVideo!=null){
                    play_button_three.setVisibility(View.VISIBLE);
                }else{
                    play_button_three.setVisibility(View.GONE);
                }
            }
        }else{
            images_layout.setVisibility(View.GONE);
        }

        TextView titleView = (TextView) mView.findViewById(R.id.title);
        TextView desc = (TextView) mView.findViewById(R.id.desc);


        titleView.setText(titleStr);
        titleView.setTypeface(Utils.getMontDBTypeface(AdPostActivity.this));
        // fromHtml renders the HTML captured from the editor, so the preview shows the same bold,
        // italic, bullet and link formatting.
        description.fromHtml(descStr);
        // Cancelling returns to the form with every field intact; nothing is reset.
        editPost.setOnClickListener(v -> previewDialog.cancel());

        previewDialog.setContentView(mView);
        // Back presses and outside taps do not close the sheet, so it closes only through edit or
        // full post.
        previewDialog.setCancelable(false);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        previewDialog.show();

        // Dismisses this sheet before opening the full preview so only one preview is on screen,
        // and reuses imgs so both previews show the same order.
        fullPost.setOnClickListener(view -> {
            previewDialog.dismiss();
            openFullPreview(adBean, imgs);
        });
    }


    /**
     * Lists dishes for the chosen kitchen, serving date and serving-for option in a searchable
     * bottom sheet; tapping one sets dishId through FoodItemsAdapter.
     */
    private void openFoodItems(){
        catDialog = new BottomSheetDialog(AdPostActivity.this, R.style.DialogStyle);
        LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = lf.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(mView);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        RecyclerView filterItemsRecycler = mView.findViewById(R.id.filter_items_recycler);
        // All three filter values come from the post-type, date and serving-option rows bound
        // earlier; any value that is still null is sent as null.
        FilterBean bean = new FilterBean();
        bean.setKitchenId(kitchenId);
        bean.setServingDate(servingDate);
        bean.setServingFor(servingFor);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // A failed call, a null body or an empty list leaves the recycler without an adapter, so
        // the sheet shows only its search box.
        apiInterface.getServingDishes(bean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if(result != null){
                    List<GenericBean> genericBeans = result.getGenericList();
                    if(genericBeans!=null && genericBeans.size()>0){
                        // A new adapter is created for each response and stored in the field that
                        // the search listener below filters.
                        foodItemsAdapter = new FoodItemsAdapter(genericBeans);
                        filterItemsRecycler.setAdapter(foodItemsAdapter);
                        filterItemsRecycler.setHasFixedSize(true);
                        filterItemsRecycler.setLayoutManager(new LinearLayoutManager(AdPostActivity.this));
                    }
                }
            }
        });

        SearchView searchView = mView.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The null check covers typing before the response has arrived.
                if(foodItemsAdapter!=null)
                    foodItemsAdapter.getFilter().filter(newText);
                return true;
            }
        });

        // Stops the bottom sheet's parent from taking scroll gestures that start on the search box
        // until the finger lifts.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the search view handle the event itself.
                v.onTouchEvent(event);
                // Returning true marks the event consumed once the SearchView has handled it, so
                // no other listener receives it.
                return true;
            }
        });
        // The sheet opens right away; the list fills in later, when the response arrives.
        catDialog.show();
    }

    /**
     * Full-screen, light-themed preview with an auto-scrolling pager over the same entries as the
     * bottom sheet; confirming here is the only path into submitPost.
     */
    private void openFullPreview(DiscoveryAdBean discoveryAdBean, List<String> imgs){
        fullPreviewDialog = new Dialog(this, android.R.style.Theme_Light);
        fullPreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = lf.inflate(R.layout.post_full_preview_dialog, null);
        ImageView proImage = (ImageView) mView.findViewById(R.id.pro_img);
        Glide.with(AdPostActivity.this).load(preferences.getString("userImage", null)).into(proImage);
        TextView editPost = (TextView) mView.findViewById(R.id.edit_post);
        TextView fullPost = (TextView) mView.findViewById(R.id.confirm_post);
        TextView userName = (TextView) mView.findViewById(R.id.user_name);
        RelativeLayout no_image_layout = mView.findViewById(R.id.no_image_layout);
        userName.setText(preferences.getString("sName", null));
        KnifeText description = (KnifeText) mView.findViewById(R.id.knife_desc);
        AutoScrollViewPager viewPager = mView.findViewById(R.id.post_image_pager);
        DotsIndicator dotsIndicator = mView.findViewById(R.id.post_dots_indicator);
        TextView title = mView.findViewById(R.id.title_txt);
        TextView desc = mView.findViewById(R.id.description);
        title.setTypeface(Utils.getMontDBTypeface(AdPostActivity.this));
        title.setText(titleStr);
        description.fromHtml(descStr);
        // openBottomPreview always passes a list, so the pager is set up; an empty list yields a
        // pager with no pages.
        if (imgs != null) {
            // Kept in a field; the pages are built from the shared imgs list, so the entry order
            // set in openBottomPreview decides which page carries the play icon.
            imagePagerAdapter = new ImageViewPagerAdapter(AdPostActivity.this, imgs);
            viewPager.setScrollFactor(5.0);
            // Keeps up to four pages on each side of the current one alive, so swiping back and
            // forth over a typical post does not rebuild pages.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(imagePagerAdapter);
            dotsIndicator.setViewPager(viewPager);
            viewPager.startAutoScroll(5000);
        } else {
            no_image_layout.setVisibility(View.GONE);
        }

        editPost.setOnClickListener(v -> fullPreviewDialog.cancel());

        fullPreviewDialog.setContentView(mView);
        // As with the bottom sheet, back presses and outside taps do nothing; edit or confirm
        // closes the dialog.
        fullPreviewDialog.setCancelable(false);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        fullPreviewDialog.show();
        // The bean was built when preview was tapped, so confirm submits the title, description
        // and ids as they stood at that moment.
        fullPost.setOnClickListener(view -> {
            fullPreviewDialog.dismiss();
            submitPost(discoveryAdBean);
        });

    }

    /**
     * Lists the categories of the selected store in a searchable bottom sheet; tapping one runs
     * CatAdapter's click handling.
     */
    private void openStoreCats(){
        catDialog = new BottomSheetDialog(AdPostActivity.this, R.style.DialogStyle);
        LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = lf.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(mView);
        // Once the dialog is shown, the peek height is set to 80 percent of the screen height,
        // truncated to whole pixels: a 2000 pixel tall screen gives a 1600 pixel peek, so the list
        // opens mostly expanded.
        catDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.8));
            }
        });

        RecyclerView filterItemsRecycler = mView.findViewById(R.id.filter_items_recycler);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // storeId comes from the Store post-type row; the call runs each time the sheet opens, so
        // the list is always refetched.
        apiInterface.getStoreCategories(storeId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if(result != null){
                    List<GenericBean> genericBeans = result.getGenericList();
                    if(genericBeans!=null && genericBeans.size()>0){
                        catAdapter = new CatAdapter(genericBeans);
                        filterItemsRecycler.setAdapter(catAdapter);
                        filterItemsRecycler.setHasFixedSize(true);
                        filterItemsRecycler.setLayoutManager(new LinearLayoutManager(AdPostActivity.this));
                    }
                }
            }
        });

        SearchView searchView = mView.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(catAdapter!=null)
                    catAdapter.getFilter().filter(newText);
                return true;
            }
        });

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the search view handle the event itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        catDialog.show();
    }

    /**
     * Lists products of the selected store filtered by category and subcategory; either id may
     * still be null and is then sent as null.
     */
    private void openStoreItems(){
        catDialog = new BottomSheetDialog(AdPostActivity.this, R.style.DialogStyle);
        LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = lf.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(mView);
        catDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.8));
            }
        });

        RecyclerView filterItemsRecycler = mView.findViewById(R.id.filter_items_recycler);
        FilterBean bean = new FilterBean();
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        bean.setCategoryId(catId);
        bean.setSubCategoryId(subCatId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getStoreCategoryProducts(bean,preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if(result != null){
                    List<GenericBean> genericBeans = result.getGenericList();
                    if(genericBeans!=null && genericBeans.size()>0){
                        storeItemsAdapter = new StoreItemsAdapter(genericBeans);
                        filterItemsRecycler.setAdapter(storeItemsAdapter);
                        filterItemsRecycler.setHasFixedSize(true);
                        filterItemsRecycler.setLayoutManager(new LinearLayoutManager(AdPostActivity.this));
                    }
                }
            }
        });

        SearchView searchView = mView.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(storeItemsAdapter!=null)
                    storeItemsAdapter.getFilter().filter(newText);
                return true;
            }
        });

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the search view handle the event itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        catDialog.show();
    }


    /**
     * Lists the subcategories of the chosen category; CatAdapter shows the row that opens this
     * sheet only after a non-empty subcategory list came back.
     */
    private void openStoreSubCat(){
        catDialog = new BottomSheetDialog(AdPostActivity.this, R.style.DialogStyle);
        LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = lf.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(mView);
        catDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.8));
            }
        });
        RecyclerView filterItemsRecycler = mView.findViewById(R.id.filter_items_recycler);
        FilterBean bean = new FilterBean();
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        bean.setCategoryId(catId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getStoreSubCategories(bean,preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if(result != null){
                    List<GenericBean> genericBeans = result.getGenericList();
                    if(genericBeans!=null && genericBeans.size()>0){
                        storeSubCatAdapter = new StoreSubCatAdapter(genericBeans);
                        filterItemsRecycler.setAdapter(storeSubCatAdapter);
                        filterItemsRecycler.setHasFixedSize(true);
                        filterItemsRecycler.setLayoutManager(new LinearLayoutManager(AdPostActivity.this));
                    }
                }
            }
        });

        SearchView searchView = mView.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(storeSubCatAdapter!=null)
                    storeSubCatAdapter.getFilter().filter(newText);
                return true;
            }
        });

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the search view handle the event itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        catDialog.show();
    }

    /**
     * Binds the redo button to knife.redo, the counterpart of undo below.
     */
    private void redo() {
        ImageView redoButton = (ImageView) findViewById(R.id.redo);
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knife.redo();
            }
        });
        // Returning true consumes the long press, so holding the button does nothing and the click
        // does not fire on release; every toolbar button below uses the same pattern.
        redoButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Writes the bitmap as a PNG named fName plus .png into the app-private directory from getDir.
     * It returns that directory's absolute path, not the file's, so the caller appends the file
     * name itself. A later video with the same name stem overwrites the earlier thumbnail.
     */
    private String saveToInternalSorage(Bitmap bitmapImage, String fName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // private app directory for video thumbnails
        File directory = cw.getDir("videoThumbDir", Context.MODE_PRIVATE);
        // Create the directory if missing
        if(!directory.exists()){
            directory.mkdir();
        }
        File mypath=new File(directory, fName+".png");

        FileOutputStream fos = null;
        // Errors are printed and swallowed, and the directory path is still returned; a null
        // bitmap throws inside the try after the output file has already been created.
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle whether or not compression succeeded.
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
     * Binds the layout, sets up the form's listeners and state, then requests the post types. View
     * lookups must follow setContentView, and the preference reads must come before any request
     * that sends userId or the token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_post);
        Toolbar toolBar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        // userId is read once here, and every later request and bean uses this copy.
        userId = preferences.getString("userId", null);
        appId = preferences.getString("appid", null);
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
        firstImageView = findViewById(R.id.i1);
        secondImageView = findViewById(R.id.i2);
        thirdImageView = findViewById(R.id.i3);
        fourthImageView = findViewById(R.id.i4);
        fifthImageView = findViewById(R.id.i5);
        ImageView upload = findViewById(R.id.upload);
        image_2 = findViewById(R.id.image_2);
        image_3 = findViewById(R.id.image_3);
        image_4 = findViewById(R.id.image_4);
        image_5 = findViewById(R.id.image_5);
        knife = findViewById(R.id.knife);
        // Puts the cursor after any existing text so that typing appends.
        knife.setSelection(knife.getEditableText().length());
        callEditorMethods();
        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each slot stores its 1-based number in flag before the picker opens; onActivityResult
        // reads flag to choose the slot view and the localImages index, which is flag minus one.
        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 2;
                showImagePickerOptions();
            }
        });
        thirdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 3;
                showImagePickerOptions();
            }
        });
        fourthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 4;
                showImagePickerOptions();
            }
        });
        fifthImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 5;
                showImagePickerOptions();
            }
        });
        ImagePickerActivity.clearCache(this);
        multiImages = new ArrayList<>();
        postImages = new ArrayList<>();
        // A fixed-size list of five nulls: set replaces a slot, while add or remove would throw
        // UnsupportedOperationException.
        localImages = Arrays.asList(new String[5]);

        // Opens the system picker for videos in external media storage; the result arrives under
        // REQUEST_VIDEO_CAPTURE.
        ad_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent takeVideoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                takeVideoIntent.putExtra(Intent.EXTRA_AUTO_LAUNCH_SINGLE_CHOICE, true);
                startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
            }
        });

        preview_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads both inputs at tap time into the fields that the previews display.
                titleStr = title.getText().toString();
                descStr = knife.toHtml();
                // The title is checked before the description, so an empty form reports the
                // missing title first.
                if(!titleStr.equalsIgnoreCase("")){
                    if(!descStr.equalsIgnoreCase("")){
                        DiscoveryAdBean discoveryAdBean = new DiscoveryAdBean();
                        discoveryAdBean.setTitle(titleStr);
                        discoveryAdBean.setDescription(descStr);
                        discoveryAdBean.setAdUserId(userId);
                        // The bean's ids depend on the post type. Store carries the store id plus
                        // whichever of category, subcategory and product is non-null; HomeKitchen
                        // carries kitchen, serving date, serving-for and an optional dish; any
                        // other type needs only a kitchen id.
                        if("Store".equalsIgnoreCase(postType)){
                            // Ids are held as strings on this screen and turned into longs only
                            // here, when the bean is filled.
                            discoveryAdBean.setStoreId(Long.parseLong(storeId));
                            if(catId!=null)
                                discoveryAdBean.setCategoryId(Long.parseLong(catId));
                            if(subCatId!=null)
                                discoveryAdBean.setSubCategoryId(Long.parseLong(subCatId));
                            if(storeItemId!=null)
                                discoveryAdBean.setProductId(Long.parseLong(storeItemId));
                        }else if("HomeKitchen".equalsIgnoreCase(postType)){
                            discoveryAdBean.setKitchenId(Long.parseLong(kitchenId));
                            // The serving date and serving-for values go into the bean as the
                            // strings their rows supplied.
                            discoveryAdBean.setServingDate(servingDate);
                            discoveryAdBean.setServingFor(servingFor);
                            if(dishId!=null)
                                discoveryAdBean.setProductId(Long.parseLong(dishId));
                        }else{
                            // For example, tapping preview before the post types have loaded
                            // leaves postType and kitchenId null; that case lands here and shows
                            // the retry toast without opening a preview.
                            if(kitchenId == null){
                                Toast.makeText(AdPostActivity.this,"Please try after some time.",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            discoveryAdBean.setKitchenId(Long.parseLong(kitchenId));
                        }

                        // The same bean object flows through both previews to submitPost.
                        openBottomPreview(discoveryAdBean);
                    }else{
                        Toast.makeText(AdPostActivity.this, "Please enter description.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AdPostActivity.this, "Please enter title.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ad_more_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five matches the album picker's limit; once a selection of five has come back,
                // further picks are refused with a toast.
                if(multiImages.size()<5) {
                    onPickImage();
                }else{
                    Toast.makeText(AdPostActivity.this,"You can't add more than 5 images...",Toast.LENGTH_LONG).show();
                }
            }
        });


        // Each row opens a fresh bottom sheet that fetches its list again.
        stores_cat_list_layout.setOnClickListener(view -> openStoreCats());
        stores_items_list_layout.setOnClickListener(view -> openStoreItems());
        food_items_list_layout.setOnClickListener(view -> openFoodItems());
        stores_sub_cat_list_layout.setOnClickListener(view -> openStoreSubCat());
        // Starts the request chain: post types first, then, for a home kitchen, dates and serving
        // options, each triggered by binding the selected row of the previous list.
        getPostTypes();

    }

    private void setupBold() {
        ImageView bold = (ImageView) findViewById(R.id.bold);
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contains reports whether the selection already has the format, so passing its
                // negation toggles it: bold text becomes plain and plain text becomes bold.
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

    private void setupBullet() {
        ImageView bullet = (ImageView) findViewById(R.id.bullet);
        bullet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles bullets the same way as bold, based on whether the selection already has
                // the bullet format.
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

    private void setupLink() {
        ImageView link = (ImageView) findViewById(R.id.link);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link dialog for whatever text is selected in the editor.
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

    private void showLinkDialog() {
        // The selection range is captured before the dialog is built, so the link applies to the
        // text that was selected when the button was tapped, even after focus moves to the
        // dialog's field.
        final int textStart = knife.getSelectionStart();
        final int textEnd = knife.getSelectionEnd();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses do not close the dialog, so only OK or CANCEL does.
        builder.setCancelable(false);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_link, null, false);
        final EditText linkEdit = dialogView.findViewById(R.id.edit);
        builder.setView(dialogView);
        builder.setTitle("LINK");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entry is trimmed, and an empty or whitespace-only entry closes the dialog
                // without adding a link.
                final String linkStr = linkEdit.getText().toString().trim();
                if (TextUtils.isEmpty(linkStr)) {
                    return;
                }
                knife.link(linkStr, textStart, textEnd);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void undo() {
        ImageView undoButton = (ImageView) findViewById(R.id.undo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                knife.undo();
            }
        });
        undoButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Lets the user choose camera or gallery; both launches return under REQUEST_IMAGE, where flag
     * decides the slot.
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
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
     * Searchable list of subcategories. genericItems keeps the full server list, displayedItems
     * holds what the recycler shows, and both start as the same list.
     */
    public class StoreSubCatAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        LayoutInflater layoutInflater;
        List<GenericBean> displayedItems;
        List<GenericBean> genericItems;
        public StoreSubCatAdapter(List<GenericBean> genericBeans) {
            this.genericItems = genericBeans;
            this.displayedItems = genericBeans;
            layoutInflater = LayoutInflater.from(AdPostActivity.this);
        }


        @Override
        public Filter getFilter() {
            // A new Filter is created per call; Android runs performFiltering on a worker thread
            // and publishResults on the main thread, where the shown list is swapped.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<GenericBean> filteredList;
                    // An empty query restores the full list. Otherwise the filter keeps entries
                    // whose lowercased value contains the lowercased query.
                    if (charString.isEmpty()) {
                        filteredList = genericItems;
                    } else {
                        filteredList = new ArrayList<>();
                        for (GenericBean item : genericItems) {
                            // Example: the query "Fru" matches "Fresh Fruits" because both sides
                            // are lowercased before contains.
                            if(item.getValue().toLowerCase().contains(charString.toLowerCase())){
                                filteredList.add(item);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    displayedItems = (ArrayList<GenericBean>) filterResults.values;
                    // Every row is rebound because the filtered list can differ from the previous
                    // one in length and order.
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return displayedItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            holder.categoryText.setText(displayedItems.get(position).getValue());
            // A tap takes the item's image as serverImage when it has one, closes the sheet,
            // records the subcategory and resets the item choice, since items are fetched per
            // subcategory.
            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(displayedItems.get(position).getImageURL()!=null) {
                        serverImage = displayedItems.get(position).getImageURL();
                        setServerImage();
                    }
                    catDialog.dismiss();
                    subCatId = displayedItems.get(position).getId();
                    store_sub_category.setText(displayedItems.get(position).getValue());
                    store_sub_category.setTextColor(getResources().getColor(R.color.black));
                    store_item.setText("Select Item");
                    store_item.setTextColor(getResources().getColor(R.color.hint));
                    storeItemId= null;
                }
            });

        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(layoutInflater.inflate(R.layout.categories_item_layout,parent,false));
        }
    }


    /**
     * Searchable product list that filters like StoreSubCatAdapter; a tap records storeItemId and,
     * when the product has one, its image.
     */
    public class StoreItemsAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        LayoutInflater layoutInflater;
        List<GenericBean> displayedItems;
        List<GenericBean> genericItems;
        public StoreItemsAdapter(List<GenericBean> genericBeans) {
            this.genericItems = genericBeans;
            this.displayedItems = genericBeans;
            layoutInflater = LayoutInflater.from(AdPostActivity.this);
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<GenericBean> filteredList;
                    if (charString.isEmpty()) {
                        filteredList = genericItems;
                    } else {
                        filteredList = new ArrayList<>();
                        for (GenericBean item : genericItems) {
                            if(item.getValue().toLowerCase().contains(charString.toLowerCase())){
                                filteredList.add(item);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    displayedItems = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return displayedItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            holder.categoryText.setText(displayedItems.get(position).getValue());
            // Choosing a product changes only storeItemId, its label and possibly serverImage; the
            // category and subcategory stay as they were.
            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(displayedItems.get(position).getImageURL()!=null) {
                        serverImage = displayedItems.get(position).getImageURL();
                        setServerImage();
                    }
                    catDialog.dismiss();
                    storeItemId = displayedItems.get(position).getId();
                    store_item.setText(displayedItems.get(position).getValue());
                    store_item.setTextColor(getResources().getColor(R.color.black));
                }
            });

        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(layoutInflater.inflate(R.layout.categories_item_layout,parent,false));
        }
    }

    /**
     * Searchable dish list that filters the same way; a tap sets dishId and the label and may
     * replace serverImage, leaving the store fields untouched.
     */
    public class FoodItemsAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        LayoutInflater layoutInflater;
        List<GenericBean> displayedItems;
        List<GenericBean> genericItems;
        public FoodItemsAdapter(List<GenericBean> genericBeans) {
            this.genericItems = genericBeans;
            this.displayedItems = genericBeans;
            layoutInflater = LayoutInflater.from(AdPostActivity.this);
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<GenericBean> filteredList;
                    if (charString.isEmpty()) {
                        filteredList = genericItems;
                    } else {
                        filteredList = new ArrayList<>();
                        for (GenericBean item : genericItems) {
                            if(item.getValue().toLowerCase().contains(charString.toLowerCase())){
                                filteredList.add(item);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    displayedItems = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return displayedItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            holder.categoryText.setText(displayedItems.get(position).getValue());
            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(displayedItems.get(position).getImageURL()!=null) {
                        serverImage = displayedItems.get(position).getImageURL();
                        setServerImage();
                    }
                    catDialog.dismiss();
                    dishId = displayedItems.get(position).getId();
                    food_item.setText(displayedItems.get(position).getValue());
                    food_item.setTextColor(getResources().getColor(R.color.black));
                }
            });

        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(layoutInflater.inflate(R.layout.categories_item_layout,parent,false));
        }
    }


    /**
     * Category list. A tap records the category and clears the subcategory and item that depend on
     * it, then asks the server for subcategories only to decide whether the subcategory row is
     * shown.
     */
    public class CatAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> genericItems;
        List<GenericBean> displayedItems;
        LayoutInflater layoutInflater;

        public CatAdapter(List<GenericBean> genericBeans) {
            this.genericItems = genericBeans;
            this.displayedItems = genericBeans;
            layoutInflater = LayoutInflater.from(AdPostActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<GenericBean> filteredList;
                    if (charString.isEmpty()) {
                        filteredList = genericItems;
                    } else {
                        filteredList = new ArrayList<>();
                        for (GenericBean item : genericItems) {
                            if(item.getValue().toLowerCase().contains(charString.toLowerCase())){
                                filteredList.add(item);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    displayedItems = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return displayedItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, int position) {
            holder.categoryText.setText(displayedItems.get(position).getValue());
            holder.categoryLayout.setOnClickListener(v -> {
                // The sheet is dismissed first, before any field is updated.
                catDialog.dismiss();
                if(displayedItems.get(position).getImageURL()!=null) {
                    serverImage = displayedItems.get(position).getImageURL();
                    setServerImage();
                }
                // The category id is kept as the item's string id; the subcategory request below
                // sends it together with storeId and userId.
                catId = displayedItems.get(position).getId();
                store_category.setText(displayedItems.get(position).getValue());
                store_category.setTextColor(getResources().getColor(R.color.black));
                subCatId = null;
                store_sub_category.setText("Select Sub Category");
                store_sub_category.setTextColor(getResources().getColor(R.color.hint));
                store_item.setText("Select Item");
                store_item.setTextColor(getResources().getColor(R.color.hint));
                storeItemId = null;

                FilterBean bean = new FilterBean();
                bean.setUserId(userId);
                bean.setStoreId(storeId);
                bean.setCategoryId(catId);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // The response list is not kept; openStoreSubCat fetches it again when the row is
                // tapped.
                apiInterface.getStoreSubCategories(bean,preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if(result != null){
                            List<GenericBean> genericBeans = result.getGenericList();
                            // Example: a category with three subcategories shows the row and one
                            // with none hides it; a failed call or a null body leaves the row as
                            // it was.
                            if(genericBeans!=null && genericBeans.size()>0){
                                stores_sub_cat_list_layout.setVisibility(View.VISIBLE);
                            }else{
                                stores_sub_cat_list_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            });

        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(layoutInflater.inflate(R.layout.categories_item_layout,parent,false));
        }
    }


    /**
     * Row holder shared by the four list adapters: one label inside one tappable layout.
     */
    public class CatHolder extends RecyclerView.ViewHolder {
        TextView categoryText;
        LinearLayout categoryLayout;
        public CatHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            categoryLayout = itemView.findViewById(R.id.cat_layout);
            categoryText = itemView.findViewById(R.id.cat_item);
        }
    }

    /**
     * Horizontal list of serving-for options; selectedPosition starts at 0, so the first option is
     * highlighted and written to servingFor on the first bind.
     */
    public class ServingOptionsAdapter extends RecyclerView.Adapter<AdsTypeHolder> {
        List<GenericBean> genericBeans;
        int selectedPosition = 0;
        LayoutInflater layoutInflater;

        public ServingOptionsAdapter(List<GenericBean> genericBeans) {
            this.genericBeans = genericBeans;
            layoutInflater = LayoutInflater.from(AdPostActivity.this);
        }


        @Override
        public int getItemCount() {
            return genericBeans.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull AdsTypeHolder holder, int position) {
            GenericBean bean = genericBeans.get(position);
            holder.labelView.setText(bean.getValue());
            if (position == selectedPosition) {
                // servingFor is set while the selected row is bound, so the value changes when
                // notifyDataSetChanged rebinds after a tap, not in the click itself.
                servingFor = genericBeans.get(position).getId();
                holder.labelView.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.labelView.setTextColor(AdPostActivity.this.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.labelView.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.labelView.setTextColor(AdPostActivity.this.getResources().getColor(R.color.lighthint));

            }
            holder.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GenericBean bea2n = genericBeans.get(position);
                    selectedPosition = position;
                    // Rebinding all rows moves the highlight and, through the bind above, updates
                    // servingFor.
                    notifyDataSetChanged();
                }
            });

        }

        @NonNull
        @NotNull
        @Override
        public AdsTypeHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new AdsTypeHolder(layoutInflater.inflate(R.layout.ads_type_item_layout, parent, false));
        }
    }

    /**
     * Horizontal list of serving dates; binding the selected row sets servingDate and requests the
     * serving options for that date.
     */
    public class AdsDateAdapter extends RecyclerView.Adapter<AdsTypeHolder> {
        List<GenericBean> genericBeans;
        int selectedPosition = 0;
        LayoutInflater layoutInflater;

        public AdsDateAdapter(List<GenericBean> genericBeans) {
            this.genericBeans = genericBeans;
            layoutInflater = LayoutInflater.from(AdPostActivity.this);
        }


        @Override
        public int getItemCount() {
            return genericBeans.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull AdsTypeHolder holder, int position) {
            GenericBean bean = genericBeans.get(position);
            holder.labelView.setText(bean.getValue());
            if (position == selectedPosition) {
                servingDate = genericBeans.get(position).getId();
                // Each bind of the selected row repeats this request, and each response replaces
                // the options adapter, which resets its selection to the first option.
                getServingOptions();
                holder.labelView.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.labelView.setTextColor(AdPostActivity.this.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.labelView.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.labelView.setTextColor(AdPostActivity.this.getResources().getColor(R.color.lighthint));

            }
            holder.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GenericBean bea2n = genericBeans.get(position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });

        }

        @NonNull
        @NotNull
        @Override
        public AdsTypeHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new AdsTypeHolder(layoutInflater.inflate(R.layout.ads_type_item_layout, parent, false));
        }
    }

    /**
     * Horizontal list of post types; binding the selected row sets postType, the type's id and the
     * visible picker rows, so the first type is active as soon as the list loads.
     */
    public class AdsTypeAdapter extends RecyclerView.Adapter<AdsTypeHolder> {
        List<GenericBean> genericBeans;
        int selectedPosition = 0;
        LayoutInflater layoutInflater;

        public AdsTypeAdapter(List<GenericBean> genericBeans) {
            this.genericBeans = genericBeans;
            layoutInflater = LayoutInflater.from(AdPostActivity.this);
        }


        @Override
        public int getItemCount() {
            return genericBeans.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull AdsTypeHolder holder, int position) {
            GenericBean bean = genericBeans.get(position);
            // Labels are shown upper-cased, while postType keeps the server's spelling; the
            // comparisons ignore case anyway.
            holder.labelView.setText(bean.getValue().toUpperCase());
            if (position == selectedPosition) {
                if(bean.getImageURL()!=null) {
                    serverImage = bean.getImageURL();
                    setServerImage();
                }
                // Example: a selected HomeKitchen row stores its id as kitchenId, fetches dates
                // and shows the date, dish and serving-for rows while hiding the store rows. A
                // Store row stores storeId and shows the category and item rows instead.
                postType = genericBeans.get(position).getType();
                if("HomeKitchen".equalsIgnoreCase(bean.getType())){
                    kitchenId = bean.getId();
                    getPostDates();
                    post_dates_recycler.setVisibility(View.VISIBLE);
                    stores_cat_list_layout.setVisibility(View.GONE);
                    stores_items_list_layout.setVisibility(View.GONE );
                    food_items_list_layout.setVisibility(View.VISIBLE);
                    restaurant_items_list_layout.setVisibility(View.GONE);
                    post_serve_for_recycler.setVisibility(View.VISIBLE);
                    stores_sub_cat_list_layout.setVisibility(View.GONE);
                }else if("Store".equalsIgnoreCase(bean.getType())){
                    post_dates_recycler.setVisibility(View.GONE);
                    stores_cat_list_layout.setVisibility(View.VISIBLE);
                    stores_items_list_layout.setVisibility(View.VISIBLE);
                    food_items_list_layout.setVisibility(View.GONE);
                    restaurant_items_list_layout.setVisibility(View.GONE);
                    post_serve_for_recycler.setVisibility(View.GONE);
                    stores_sub_cat_list_layout.setVisibility(View.GONE);
                    storeId = bean.getId();
                }else if("Restaurant".equalsIgnoreCase(bean.getType())){
                    post_dates_recycler.setVisibility(View.GONE);
                    stores_cat_list_layout.setVisibility(View.GONE);
                    stores_items_list_layout.setVisibility(View.GONE );
                    food_items_list_layout.setVisibility(View.GONE);
                    restaurant_items_list_layout.setVisibility(View.GONE);
                    post_serve_for_recycler.setVisibility(View.GONE);
                    stores_sub_cat_list_layout.setVisibility(View.GONE);
                    kitchenId = bean.getId();
                }
                holder.labelView.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.labelView.setTextColor(AdPostActivity.this.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.labelView.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.labelView.setTextColor(AdPostActivity.this.getResources().getColor(R.color.lighthint));

            }
            holder.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GenericBean bea2n = genericBeans.get(position);
                    selectedPosition = position;
                    // Clearing the dish and store selections before rebinding keeps ids chosen
                    // under the previous type out of the next preview.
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
                }
            });

        }

        @NonNull
        @NotNull
        @Override
        public AdsTypeHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new AdsTypeHolder(layoutInflater.inflate(R.layout.ads_type_item_layout, parent, false));
        }
    }

    /**
     * Single-label holder used by the type, date and serving-option lists.
     */
    public class AdsTypeHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public AdsTypeHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.date_item);
        }
    }


    /**
     * Three independent checks handle slot images, the album selection and the picked video. Each
     * needs RESULT_OK, so a cancelled picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Each slot branch reads the cropped image Uri from the "path" extra and loads it into
            // the slot view. It stores the path returned by FileUtils.getPath at index flag minus
            // one and reveals the next slot container.
            if (flag == 1) {

                firstImageUri = data.getParcelableExtra("path");
                try {
                    // The decoded bitmap is not used afterwards, but an IOException here skips the
                    // rest of the branch, so an unreadable image leaves the slot unchanged.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), firstImageUri);


                    String path = FileUtils.getPath(getApplicationContext(), firstImageUri);


                    GlideApp.with(AdPostActivity.this)
                            .load(firstImageUri.toString())
                            .into(firstImageView);
                    localImages.set(0, path);

                    image_2.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            if (flag == 2) {
                secondImageUri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), secondImageUri);

                    String path = FileUtils.getPath(getApplicationContext(), secondImageUri);

                    GlideApp.with(AdPostActivity.this)
                            .load(secondImageUri.toString())
                            .into(secondImageView);
                    localImages.set(1, path);

                    image_3.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (flag == 3) {
                thirdImageUri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), thirdImageUri);


                    String path = FileUtils.getPath(getApplicationContext(), thirdImageUri);

                    GlideApp.with(AdPostActivity.this)
                            .load(thirdImageUri.toString())
                            .into(thirdImageView);
                    localImages.set(2, path);

                    image_4.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    // In the third slot the exception text is shown as a toast instead of being
                    // printed.
                    Toast.makeText(AdPostActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            if (flag == 4) {
                fourthImageUri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fourthImageUri);
                    String path = FileUtils.getPath(getApplicationContext(), fourthImageUri);

                    GlideApp.with(AdPostActivity.this)
                            .load(fourthImageUri.toString())
                            .into(fourthImageView);
                    localImages.set(3, path);

                    image_5.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The fifth slot has no next container to reveal.
            if (flag == 5) {
                fifthImageUri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fifthImageUri);
                    String path = FileUtils.getPath(getApplicationContext(), fifthImageUri);

                    GlideApp.with(AdPostActivity.this)
                            .load(fifthImageUri.toString())
                            .into(fifthImageView);
                    localImages.set(4, path);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Album results replace localImages from index 0 upward, one path per selected image: two
        // picked images overwrite the first two slots and leave the others as they were.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            multiImages = data.getParcelableArrayListExtra("images");
            for (int i = 0; i < multiImages.size(); i++) {
                localImages.set(i, multiImages.get(i).path);
            }
        }
        if (resultCode == RESULT_OK) {
            // The file path is kept instead of the Uri because the thumbnail, the player and the
            // upload all work from a file.
            if (requestCode == REQUEST_VIDEO_CAPTURE) {
                if(data!=null) {
                    Uri videoUri = data.getData();
                    pathToStoredVideo = FileUtils.getPath(getApplicationContext(), videoUri);
                    // FULL_SCREEN_KIND asks for a full-size frame rather than a small thumbnail.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(pathToStoredVideo, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                    File f = new File(pathToStoredVideo);
                    // The name stem is the part before the first dot: "clip.v2.mp4" gives "clip",
                    // so the thumbnail becomes clip.png.
                    String fileName = f.getName().split("\\.")[0];
                    String thumbDir = saveToInternalSorage(thumb, fileName);
                    // saveToInternalSorage returns only the directory, so the file name is joined
                    // back on here.
                    thumbnailPath = thumbDir + "/" + fileName + ".png";

                    video_frame.setVisibility(View.VISIBLE);
                    video_view.setVideoURI(videoUri);
                    // Seeking to the first millisecond lets the VideoView display a frame before
                    // playback starts.
                    video_view.seekTo(1);

                    // Playback happens in VideoPlayerActivity, which receives the file path rather
                    // than the Uri.
                    play_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AdPostActivity.this,VideoPlayerActivity.class);
                            intent.putExtra("videoUrl",pathToStoredVideo);
                            startActivity(intent);

                        }
                    });

                }
            }
        }
    }

    /**
     * Opens the album picker with a limit of five; the result comes back under request code 2000,
     * which onActivityResult matches.
     */
    public void onPickImage() {
        Intent i = new Intent(this, AlbumSelectActivity.class);
        // this is the image limit
        i.putExtra("limit", 5);
        startActivityForResult(i, 2000);
    }

    /**
     * Fetches the serving-for options for the selected date; a non-empty answer replaces the
     * options list, whose first row then sets servingFor.
     */
    public void getServingOptions() {
        FilterBean filterBean = new FilterBean();
        filterBean.setUserId(userId);
        filterBean.setServingDate(servingDate);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getServingForOptions(filterBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> genericBeans = result.getGenericList();
                    if (genericBeans != null && genericBeans.size() > 0) {
                        ServingOptionsAdapter servingOptionsAdapter = new ServingOptionsAdapter(genericBeans);
                        post_serve_for_recycler.setAdapter(servingOptionsAdapter);
                        post_serve_for_recycler.setHasFixedSize(true);
                        // The options scroll horizontally, like the date and post-type lists.
                        post_serve_for_recycler.setLayoutManager(new LinearLayoutManager(AdPostActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    }
                }
            }
        });
    }

    /**
     * Fetches the serving dates for the user; the first bind of the new AdsDateAdapter sets
     * servingDate and chains into getServingOptions.
     */
    public void getPostDates() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getServingForDates(userId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> genericBeans = result.getGenericList();
                    if (genericBeans != null && genericBeans.size() > 0) {
                        AdsDateAdapter adsDateAdapter = new AdsDateAdapter(genericBeans);
                        post_dates_recycler.setAdapter(adsDateAdapter);
                        post_dates_recycler.setHasFixedSize(true);
                        post_dates_recycler.setLayoutManager(new LinearLayoutManager(AdPostActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    }
                }
            }
        });
    }

    /**
     * Loads the post types that start the form; only a non-empty answer installs AdsTypeAdapter,
     * whose first bind selects the first type.
     */
    public void getPostTypes() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getStoresForAds(userId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> genericBeans = result.getGenericList();
                    if (genericBeans != null && genericBeans.size() > 0) {
                        AdsTypeAdapter adsTypeAdapter = new AdsTypeAdapter(genericBeans);
                        post_type_recycler.setAdapter(adsTypeAdapter);
                        post_type_recycler.setHasFixedSize(true);
                        post_type_recycler.setLayoutManager(new LinearLayoutManager(AdPostActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    }
                }
            }
        });
    }

    /**
     * Decodes the image behind a content Uri through a read-only file descriptor, closing the
     * descriptor after decoding; an IOException yields null.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(selectedFileUri, "r");
            Bitmap image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());

            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Slot number of the pick in progress, set by the slot click handlers and read in
     * onActivityResult.
     */
    private int flag = 0;
    private ImageView firstImageView, secondImageView, thirdImageView, fourthImageView, fifthImageView;
    private ImageViewPagerAdapter imagePagerAdapter;
    /**
     * Last Uri picked for each slot, overwritten by every new pick for that slot.
     */
    Uri firstImageUri, secondImageUri, thirdImageUri, fourthImageUri, fifthImageUri;

    /**
     * Saves the ad and, when the response code is "200", uploads its media against the returned ad
     * id; the first busy dialog covers only the save call.
     */
    public void submitPost(DiscoveryAdBean discoveryAdBean) {
        BusyDialog busyDialog = new BusyDialog(AdPostActivity.this, false, "Please wait...", false);
        busyDialog.show();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.saveDiscoveryAds(discoveryAdBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(AdPostActivity.this,"Please try after some time.",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                busyDialog.dismis();
                // Only a body whose response code equals "200" counts as saved; a null body or any
                // other code shows the retry toast.
                if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                    // The video and its thumbnail go up as two separate multipart calls tagged
                    // "Video" and "Thumbnail". They run alongside the image upload, and the
                    // success dialog does not wait for them.
                    if(pathToStoredVideo!=null){
                        BusyDialog busyDialog1 = new BusyDialog(AdPostActivity.this, false, "Please wait...", false);
                        busyDialog1.show();
                        File file1 = new File(pathToStoredVideo);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("undefined"), file1);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("files",
                                file1.getName(), requestFile);
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        List<MultipartBody.Part> files1 = new ArrayList<>();
                        files1.add(body);
                        // getAddId from the save response links each upload to the ad that was
                        // just created.
                        apiInterface.uploadAdImgs(preferences.getString("access_token_vendor", null), files1, result.getAddId(),"Video").enqueue(new Callback<Result>() {
                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                busyDialog1.dismis();
                                Toast.makeText(AdPostActivity.this,"Video upload failed. Please try after some time.",Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                busyDialog1.dismis();
                            }
                        });
                        File thumb = new File(thumbnailPath);
                        RequestBody thumbReq = RequestBody.create(MediaType.parse("undefined"), thumb);
                        MultipartBody.Part tr = MultipartBody.Part.createFormData("files",
                                thumb.getName(), thumbReq);
                        ApiInterface api2 = ApiClient.getClient().create(ApiInterface.class);
                        List<MultipartBody.Part> list_files2 = new ArrayList<>();
                        list_files2.add(tr);
                        // This call's callbacks are empty, so a thumbnail upload failure is not
                        // reported, unlike a video failure.
                        api2.uploadAdImgs(preferences.getString("access_token_vendor", null), list_files2, result.getAddId(),"Thumbnail").enqueue(new Callback<Result>() {
                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {

                            }
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {

                            }
                        });
                    }
                    // localImages always holds five entries, so this branch runs; parts are built
                    // only for non-null slots, in slot order.
                    if (localImages != null && localImages.size() > 0) {
                        BusyDialog busyDialog1 = new BusyDialog(AdPostActivity.this, false, "Please wait...", false);
                        busyDialog1.show();
                        List<MultipartBody.Part> multipartBodyList = new ArrayList<>();
                        for (int j =0; j<localImages.size(); j++) {
                            if (localImages.get(j) != null) {
                                File file = new File(localImages.get(j));
                                RequestBody requestBody = RequestBody.create(MediaType.parse("undefined"), file);
                                // Every part uses the form name "files" with the file's own name;
                                // for example, filling slots 1 and 3 gives two parts, in that
                                // order.
                                multipartBodyList.add(MultipartBody.Part.createFormData("files", file.getName(), requestBody));
                            }
                        }
                        // With no local images the success dialog opens at once, without an upload
                        // call.
                        if (multipartBodyList.size() > 0) {
                            ApiClient.getClient().create(ApiInterface.class).uploadAdImgs(preferences.getString("access_token_vendor", null), multipartBodyList, result.getAddId(),"Image").enqueue(new Callback<Result>() {
                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {
                                    busyDialog1.dismis();
                                    Toast.makeText(AdPostActivity.this,"Please try after some time.",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    busyDialog1.dismis();
                                    Result imageResult = response.body();
                                    // A null image reply closes the busy dialog and leaves the
                                    // user on this screen with a retry message.
                                    if (imageResult != null) {
                                        View mView = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                                        TextView yesBtn = mView.findViewById(R.id.cart_yes);
                                        TextView cartMsg = mView.findViewById(R.id.cart_msg);
                                        cartMsg.setText("You will get a notification once your post is approved.");
                                        Dialog orderAlert = new Dialog(AdPostActivity.this);
                                        orderAlert.setContentView(mView);
                                        orderAlert.setCancelable(false);
                                        orderAlert.show();
                                        // Closing the success dialog also finishes the activity,
                                        // returning to the previous screen.
                                        yesBtn.setOnClickListener(view -> {
                                            orderAlert.dismiss();
                                            finish();
                                        });
                                    }else{
                                        Toast.makeText(AdPostActivity.this,"Please try after some time.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }else{
                            busyDialog1.dismis();
                            View mView = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                            TextView yesBtn = mView.findViewById(R.id.cart_yes);
                            TextView cartMsg = mView.findViewById(R.id.cart_msg);
                            cartMsg.setText("You will get a notification once your post is approved.");
                            Dialog orderAlert = new Dialog(AdPostActivity.this);
                            orderAlert.setContentView(mView);
                            orderAlert.setCancelable(false);
                            orderAlert.show();
                            yesBtn.setOnClickListener(view -> {
                                orderAlert.dismiss();
                                finish();
                            });
                        }
                    }else{
                        View mView = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                        TextView yesBtn = mView.findViewById(R.id.cart_yes);
                        TextView cartMsg = mView.findViewById(R.id.cart_msg);
                        cartMsg.setText("You will get a notification once your post is approved.");
                        Dialog orderAlert = new Dialog(AdPostActivity.this);
                        orderAlert.setContentView(mView);
                        orderAlert.setCancelable(false);
                        orderAlert.show();
                        yesBtn.setOnClickListener(view -> {
                            orderAlert.dismiss();
                            finish();
                        });
                    }
                }else{
                    Toast.makeText(AdPostActivity.this,"Please try after some time.",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Grid adapter for the bottom-sheet preview; its item count is the third constructor argument
     * rather than the list size, so the caller must never pass more than the list holds.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder> {

        private final List<String> images;
        LayoutInflater inflater;
        int itemCount;

        public PostImagesAdapter(List<String> imgs, String fileType, int noOfColumns) {
            images = imgs;
            itemCount = noOfColumns;
            inflater = LayoutInflater.from(AdPostActivity.this);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull PostImagesHolder holder, int position) {
            // Positions come straight from the shared entry list, so the order built in
            // openBottomPreview decides which cell shows which image.
            String imageUrl = images.get(position);
            // The video thumbnail entry carries the play overlay whenever a video is chosen.
            if(pathToStoredVideo!=null && imageUrl != null && imageUrl.equals(thumbnailPath)){
                holder.playButton.setVisibility(View.VISIBLE);
            }else{
                holder.playButton.setVisibility(View.GONE);
            }
            if (imageUrl != null) {
                Glide.with(AdPostActivity.this).load(imageUrl).into(holder.postImage);
            }
        }

        @NonNull
        @NotNull
        @Override
        public PostImagesHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.prev_img_item_layout, parent, false);
            return new PostImagesHolder(view);
        }
    }

    public class PostImagesHolder extends RecyclerView.ViewHolder {
        ImageView postImage;
        ImageView playButton;

        public PostImagesHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.play_button);
            postImage = itemView.findViewById(R.id.post_image);
        }
    }

    /**
     * Pager adapter for the full preview; each page inflates its own view, which doubles as the
     * page key checked in isViewFromObject.
     */
    public class ImageViewPagerAdapter extends PagerAdapter {
        private final List<String> imageList;
        private final Context contextt;
        private LayoutInflater inflater;

        public ImageViewPagerAdapter(Context context, List<String> imgs) {
            contextt = context;
            imageList = imgs;
            inflater = LayoutInflater.from(AdPostActivity.this);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count is the full entry list, so unlike the grid every entry gets a page.
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.exp_image_slider, container,
                    false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_pager_image);
            String img = imageList.get(position);
            ImageView play_button = view.findViewById(R.id.play_button);
            // openBottomPreview puts the video thumbnail first, so page 0 carries the play icon
            // whenever a video is chosen.
            if(pathToStoredVideo!=null && position == 0){
                play_button.setVisibility(View.VISIBLE);
            }else{
                play_button.setVisibility(View.GONE);
            }
            Glide.with(AdPostActivity.this).load(img).into(imageView);
            // The page view is returned as the key object, and destroyItem later removes that same
            // view from the container.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    /**
     * Shows the current serverImage in the first slot view and reveals the second slot so another
     * image can be added; it runs whenever a chosen item brings an image URL.
     */
    public void setServerImage(){
        GlideApp.with(AdPostActivity.this)
                .load(serverImage)
                .into(firstImageView);
        image_2.setVisibility(View.VISIBLE);
    }

}
