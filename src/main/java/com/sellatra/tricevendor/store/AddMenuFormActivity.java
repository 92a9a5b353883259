/*
 * Runs a form that creates or edits one store product. onCreate reads the service configuration
 * and store menu from shared preferences and the mode from the launching intent, binds the views,
 * then starts Retrofit requests whose callbacks fill spinners, pick lists and section visibility.
 * User choices collect in activity fields (ids, selected labels, cutsList, catIds, singleImages,
 * multiImages, pathToStoredVideo), which saveUpdateStoreMenu copies into a MenuDetailsBean after a
 * chain of checks. callMethod sends that bean and, after a 200 reply, uploads the thumbnail, video
 * and extra images against the saved menu id, then shows a dialog that moves to another screen.
 * Inner adapters render the pick lists and write the user's picks straight back into those shared
 * fields.
 */
package com.sellatra.tricevendor.store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.VideoPlayerActivity;
import com.sellatra.tricevendor.beans.FilterBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.multiimages.activities.AlbumSelectActivity;
import com.sellatra.tricevendor.multiimages.models.Image;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.EditImageSwipeActivity;
import com.sellatra.tricevendor.utils.FileUtils;
import com.sellatra.tricevendor.utils.ImageRotator;
import com.sellatra.tricevendor.utils.ImageSwipeActivity;
import com.sellatra.tricevendor.utils.Utils;

import id.zelory.compressor.Compressor;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All form state lives in instance fields that many callbacks share. Because Retrofit delivers
 * replies on the main thread, no reply can run in the middle of onCreate. The placeholder strings
 * below do two jobs: each is item 0 of its spinner list, and the checks in saveUpdateStoreMenu
 * compare against it to decide that nothing was chosen. Changing one of these labels therefore
 * also changes what counts as unselected.
 */
public class AddMenuFormActivity extends AppCompatActivity {
    /**
     * Delivery types for magazine_spinner. WEEKLY switches the form to the weekday picker, whose
     * weekId is sent as days. FORTNIGHTLY and MONTHLY show a typed days field, which the save
     * checks accept only from 1 to 31.
     */
    private static final String WEEKLY = "Weekly";
    private static final String MONTHLY = "Monthly";
    private static final String FORTNIGHTLY = "Fortnightly";
    /**
     * Item 0 labels for the region, veg/non-veg, delivery, category and sub-category lists. For
     * example, getIndex returns 0 when a saved id has no label, so the spinner falls back to one
     * of these placeholders. The veg/non-veg check on save compares dishCatStr with
     * SELECT_CATEGORY.
     */
    private static final String SELECT_REGION = "Choose Region";
    private static final String SELECT_CATEGORY = "Veg/Non Veg";
    private static final String SELECT_DELIVERY = "Select";
    private static final String SELECT_STORE_CAT = "Select Category";
    private static final String SELECT_STORE_SUB_CAT = "Select sub Category";
    private static final String SELECT_EGG_STATUS = "Choose egg/egg less";
    private static final String SELECT_QTY = "Qty";
    private static final String SELECT_MIN_QTY = "Choose Min.Qty";
    private static final String SELECT_PLUS_QTY = "Choose Plus Qty";
    /**
     * Display labels for plusQtySpinner. Its listener turns them into the value strings "0.5" and
     * "1" before storing them in plusQtyStr, and saveUpdateStoreMenu compares plusQtyStr with
     * those value strings, not with these labels.
     */
    private static final String ONE_QTY = "1 Qty";
    private static final String HALF_QTY = "0.5 Qty";
    private static final String SELECT_SUBSCRIPTION_TYPE = "Select subscription type";
    /**
     * Minimum quantity choices for minQtySpinner when the unit is kg. HALF_KG is also the exact
     * text that reveals minQtyPriceLayout, in the spinner listener, in the typed-quantity watcher
     * and when edit data is restored. A selected value is parsed with Double.parseDouble on save,
     * so "1.5" is sent as 1.5.
     */
    private static final String HALF_KG = "0.5";
    private static final String ONE_KG = "1.0";
    private static final String ONE_HALF_KG = "1.5";
    private static final String TWO_KGS = "2.0";
    /**
     * Request code shared by the gallery video picker and the camera capture in openVideos.
     * onActivityResult handles both results the same way. Album image picks use the literal 2000
     * instead, and singleOrMulti tells those two image flows apart.
     */
    private final static int REQUEST_VIDEO_CAPTURE = 300;
    private FrameLayout video_frame;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Rows shown by imagesRecycler through PostImagesAdapter. In edit mode the server images
     * (isLocal false) come first, then newly picked local files (isLocal true). The list is
     * rebuilt from scratch on every multi-image pick.
     */
    List<LocalServerImagesBean> localImages;
    /**
     * Extra images from the album screen, assigned from each "Multi" result. After a successful
     * save, callMethod compresses every entry and uploads them in one "Images" request. It starts
     * as an empty list in onCreate, so its size checks never see null.
     */
    ArrayList<Image> multiImages;
    /**
     * Main image list; only index 0 is used. In edit mode an existing server image name is placed
     * here, so the save check singleImages.size() > 0 passes without a new pick. A "Single" album
     * result replaces the whole list.
     */
    private ArrayList<Image> singleImages;
    /**
     * Menu id that every media upload in callMethod is sent against. It is editMenuId when
     * editing, or the id from the save reply when creating. AddOptionsActivity also receives it as
     * menuId.
     */
    String savedMenuId;
    String editMenuId;
    /**
     * Server image URLs of the product being edited. They are used to rebuild localImages, to
     * count toward the four-image limit in the add-more handler, and to find the path of a server
     * image to delete.
     */
    List<String> editMultiImages;
    String globalCat;
    private MenuDetailsBean menuDetailsBean;
    private String userId;
    private String userName;
    private String appId;
    private String foodTypeNewOrEdit;
    private BottomSheetDialog dialog;
    private ImageView toolbarImg;
    private TextView toolbarTitle;
    private String mApproveOnEdit;
    private String mApproveStatus;
    /**
     * Days value for the magazine case. saveUpdateStoreMenu reloads it from dayses_edTxt, then
     * overwrites it with weekId when the delivery type is WEEKLY. Non-empty text must parse as an
     * integer, because Integer.valueOf and Integer.parseInt read it.
     */
    private String magzineDays;
    /**
     * Id of the chosen weekday from weekList, from 1 (SUNDAY) to 7 (SATURDAY), with 0 for the
     * SELECT entry. It is set by the weekday sheet or restored in edit mode, and sent as days for
     * weekly delivery.
     */
    private int weekId;
    /**
     * Set just before each album launch, because onPickImages and onPickMoreImages share request
     * code 2000. onActivityResult reads it to decide whether the result replaces singleImages or
     * multiImages.
     */
    private String singleOrMulti;
    /**
     * Keeps the min-quantity price row in step with the typed minimum order quantity. Only the
     * exact text "0.5" reveals the row. Any other non-empty text hides it and clears minQtyPrice,
     * so a leftover price is not sent, since saveUpdateStoreMenu sends minValue whenever that
     * field has text.
     */
    TextWatcher minQtyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Empty text leaves the row as it is, so clearing the field does not hide a price row
            // that is showing.
            if (!charSequence.toString().equals("") && charSequence.length() > 0) {


                // The comparison is on plain text, so "0.50" or ".5" count as other values: they
                // hide the row and clear the price.
                if (charSequence.toString().equals(HALF_KG)) {
                    minQtyPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    minQtyPriceLayout.setVisibility(View.GONE);
                    minQtyPrice.setText("");
                }

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextView createOrEditDishTxtview, priceFor, dishNameLabel;
    private EditText dishDescription,
            dishServesSize,
            dishPackingQuntity,
            availableStockEdtTxt,
            dishPrice,
            min_order_qty,
            minQtyPrice,
            subPrice,
            gstn_number,
            gst_percent_edttxt,
            subDeliveryTime,
            dayses_edTxt;
    private RatingBar spiceRating;
    private String storeId;
    private String storeFrontId;
    private Spinner regionSpinner,
            vegOrNvSpinner,
            qtySpinner,
            minQtySpinner,
            plusQtySpinner,
            catSpinner,
            del_spinner,
            magazine_spinner,
            eggLessSpinner;
    private Button uploadImageBtn, submitDishBtn, submit_next;
    /**
     * Selection state read at save time. Several of these hold ids on entry rather than labels:
     * regionStr, vegNvStr and storeCatStr in edit mode. The loaders map those ids back to labels
     * to preselect the spinners. storeCatStr becomes a label once the catSpinner listener runs.
     */
    private String foodImgUrl, regionStr, vegNvStr, deliveryStr,
            eggStatusStr, magzineSubTypeStr, delCatId, minQtyStr, plusQtyStr, qtyStr, storeCatId, storeCatStr, subscriptionStr, catSubType;
    private int size;
    private LinearLayout description_layout,
            price_layout,
            min_order_qty_layout,
            spice_layout,
            servesLayout,
            veg_nv_layout,
            subscription_layout,
            region_layout,
            min_del_layout,
            eggLess_layout,
            quantity_layout,
            tot_layout,
            tot_subscription_layout,
            AvailStockLayout,
            category_layout,
            minQtyPriceLayout,
            minQtySpinnerLayout,
            plusQtyLayout,
            daysLayout,
            weekLayout,
            cat_layout,
            sub_cat_layout,
            cutsLayout,
            gst_num_percent_layout, video_layout, with_out_subscription_layout, magazine_layout;
    private RadioGroup subscriptionRgroup, availble_gst_radio_group;
    /**
     * GST percent last read from gst_percent_edttxt, or 0.0 when GST is No. saveUpdateStoreMenu
     * puts it on both the menu bean and qtyPriceBean, and the create dialog passes it to
     * AddOptionsActivity as the "gst" extra.
     */
    private double gst_percent_edttxtVal = 0.0;
    private ImageView foodImagePreview, single_image_preview;
    private List<String> categoryList,
            regionList,
            minQtyList,
            plusQtyList,
            qtyTypeList,
            eggStatusList,
            storeDeliveryList,
            storeCategoryList,
            storeSubCategoryList,
            magzineSubTypeList,
            cutsList,
            fList;
    /**
     * Each loader fills a pair of maps: label to id, used to turn a spinner choice into an id, and
     * id to label, used to preselect a saved value in edit mode. catMapStr is assigned by both
     * getRegionCategoryList and getStoreCategoryList, so its contents depend on the order in which
     * their replies arrive.
     */
    private HashMap<String, String> catMap,
            regMap,
            delMapStr,
            delCatMap,
            regionMapStr,
            catMapStr,
            storeCatMap,
            storeSubCatMap,
            subCatMapStr,
            subTypeMap;
    private TextView sub_price_label, weekDay, select_sub_cat_txt, select_cat_txt;
    private List<GenericBean> cutsOptionsList, storeDelList;
    private GenericBean storeMenu;
    private List<WeekBean> weekList;
    private List<GenericBean> storeCatList;
    private List<GenericBean> storeSubCatList;
    private String catId, encodedString, storeSubCatId, storeMenuId, regionId;
    private ImageView play_btn;
    /**
     * Server id of the edited product's quantity/price row. It is copied onto qtyPriceBean only in
     * the edit branch of saveUpdateStoreMenu, so the update refers to that row. It stays null for
     * a new product.
     */
    private Long qtyPriceId;
    private VideoView video_view;
    /**
     * The single quantity/price entry filled from the views in saveUpdateStoreMenu. When creating
     * it is always attached to the menu bean. When editing it is attached only if MultipleQuantity
     * is "No".
     */
    private QtyPriceBean qtyPriceBean;
    /**
     * Save or update call built by saveUpdateStoreMenu and enqueued by callMethod. callMethod
     * relies on it being assigned first, which holds because both of its callers set it on the
     * line before.
     */
    private Call<Result> resultCall;
    private int count = 0;
    private ChipCloud cutsChipCloud;
    private Dialog dishTypeDialog;
    private String dishCatStr, dishRegionstr, pathToStoredVideo;
    private String menuDetailsId;
    private CardView add_store_images, add_more_store_images, add_store_video;
    private ServiceDetailsBean serviceDetailsBean;
    private PostImagesAdapter postAdapter;
    private CatTypeAdapter catTypeAdapter;
    private CatSubTypeAdapter catSubTypeAdapter;
    /**
     * Delivery service ids ticked in CatAdapter. It starts as an empty list, is replaced by the
     * edited product's ids when that list is non-empty, and is sent as deliveryIds only when it
     * holds at least one id.
     */
    private List<String> catIds = new ArrayList<>();
    /**
     * Week row most recently bound or clicked in WeekDayAdapter. Binding overwrites it, so it
     * reflects the user's pick only right after a click.
     */
    private WeekBean weekBean;
    private String serviceId;
    private RecyclerView del_recycler;
    private AutoCompleteTextView dishName;
    private RecyclerView cutsRecycler;
    private TextView label_txt;
    private String gstSelctedStr;
    private String gstNumber;
    private RecyclerView imagesRecycler;

    /**
     * Wraps the base context with ViewPump before the activity uses it, so views inflated by this
     * activity pass through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Loads regions into regionSpinner. The reply builds the label list and both maps, then
     * preselects the saved region by turning regionStr (an id) into its label. Without a network
     * connection nothing is requested and the spinner gets no adapter.
     */
    private void getRegions() {


        // The lists are reset before the network check, so an offline call leaves them empty
        // rather than holding data from an earlier call.
        regionList = new ArrayList<>();
        categoryList = new ArrayList<>();

        if (Utils.isNetworkAvailable(getApplicationContext())) {
            regMap = new HashMap<>();
            catMap = new HashMap<>();
            regionMapStr = new HashMap<>();
            catMapStr = new HashMap<>();

            BusyDialog busyDialog = new BusyDialog(AddMenuFormActivity.this, true, false);
            busyDialog.show();
            ApiClient.getClient().create(ApiInterface.class).
                    getRegions(preferences.getString("access_token_vendor", null))
                    .enqueue(new Callback<FilterBean>() {
                        @Override
                        public void onResponse(Call<FilterBean> call, Response<FilterBean> response) {
                            busyDialog.dismis();
                            FilterBean result = response.body();
                            // A null body or any code other than "200" leaves the spinner without
                            // new items. The busy dialog has already been dismissed at that point,
                            // so the screen does not stay blocked.
                            if ((result != null) && result.getResponseCode().equals("200")) {
                                List<GenericBean> list = result.getGenericList();
                                regionList = new ArrayList<>();
                                regionList.add(SELECT_REGION);

                                for (GenericBean bean : list) {
                                    regionList.add(bean.getValue());
                                    regMap.put(bean.getValue(), bean.getId());
                                    regionMapStr.put(bean.getId(), bean.getValue());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMenuFormActivity.this, R.layout.simple_spinner_item_1, regionList);
                                adapter.setDropDownViewResource(R.layout.single_choice_spinner_item);
                                regionSpinner.setAdapter(adapter);

                                // For a new product regionStr is null, the lookup returns null and
                                // getIndex returns 0, which keeps the SELECT_REGION placeholder
                                // selected. regionId is then filled in later by the spinner
                                // listener.
                                regionSpinner.setSelection(getIndex(regionSpinner, regionMapStr.get(regionStr)));


                            }
                        }

                        @Override
                        public void onFailure(Call<FilterBean> call, Throwable t) {
                            busyDialog.dismis();
                        }
                    });
        }

    }

    /**
     * Same pattern as getRegions for the veg/non-veg spinner, using the food categories of the
     * master data call. vegNvStr holds the saved veg id in edit mode and is turned back into its
     * label for preselection.
     */
    private void getRegionCategoryList() {
        categoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            catMap = new HashMap<>();
            catMapStr = new HashMap<>();
            BusyDialog busyDialog = new BusyDialog(AddMenuFormActivity.this, true, false);
            busyDialog.show();

            ApiClient.getClient().create(ApiInterface.class).
                    getMasterData(preferences.getString("access_token_vendor", null))
                    .enqueue(new Callback<FilterBean>() {
                        @Override
                        public void onResponse(Call<FilterBean> call, Response<FilterBean> response) {
                            busyDialog.dismis();
                            FilterBean result = response.body();
                            // This reply is checked through getStatusCode, whereas the region and
                            // store calls check getResponseCode.
                            if ((result != null) && result.getStatusCode().equals("200")) {
                                List<GenericBean> list = result.getFoodCategories();
                                categoryList = new ArrayList<>();
                                categoryList.add(SELECT_CATEGORY);

                                for (GenericBean bean : list) {
                                    categoryList.add(bean.getValue());
                                    catMap.put(bean.getValue(), bean.getId());
                                    catMapStr.put(bean.getId(), bean.getValue());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMenuFormActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, categoryList);
                                vegOrNvSpinner.setAdapter(adapter);
                                vegOrNvSpinner.setSelection(getIndex(vegOrNvSpinner, catMapStr.get(vegNvStr)));


                            }
                        }

                        @Override
                        public void onFailure(Call<FilterBean> call, Throwable t) {
                            busyDialog.dismis();
                        }
                    });
        }
    }

    /**
     * Linear search for the first item whose text equals myString, ignoring case. It returns 0
     * when nothing matches or myString is null, which is the placeholder position in every list
     * this activity builds. Example: with items [Qty, kg, litre] and myString "KG" it returns 1;
     * with "box" it returns 0.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            spinner.getItemAtPosition(i).toString();

            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Fetches sub-categories of storeCatId and rebuilds storeSubCatList and its two maps.
     * sub_cat_layout is shown only when the list has entries, and select_sub_cat_txt gets the
     * label of storeSubCatId. onCreate calls it once, and CatTypeAdapter calls it again each time
     * a category is picked.
     */
    private void getStoreSubCategoryList(String storeCatId) {
        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiClient.getClient().create(ApiInterface.class)
                    .getServiceSubCategories(storeCatId, preferences.getString("access_token_vendor", null))
                    .enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            // The maps are rebuilt at the start of every reply, before the status
                            // check, so a reply that is not "200" still leaves them empty and the
                            // label lookup below is skipped.
                            subCatMapStr = new HashMap<>();
                            storeSubCatMap = new HashMap<>();
                            busyDialog.dismis();
                            Result result = response.body();
                            if ((result != null) && "200".equalsIgnoreCase(result.getResponseCode())) {
                                storeSubCatList = result.getGenericList();
                                if (storeSubCatList != null && storeSubCatList.size() > 0) {
                                    sub_cat_layout.setVisibility(View.VISIBLE);
                                    storeSubCategoryList = new ArrayList<>();
                                    storeSubCategoryList.add(SELECT_STORE_SUB_CAT);
                                    for (GenericBean bean : storeSubCatList) {
                                        storeSubCategoryList.add(bean.getValue());
                                        storeSubCatMap.put(bean.getValue(), bean.getId());
                                        subCatMapStr.put(bean.getId(), bean.getValue());

                                    }
                                } else
                                    sub_cat_layout.setVisibility(View.GONE);

                                // When storeSubCatId is null or belongs to another category, the
                                // lookup is null and setText shows empty text. The save checks
                                // treat an empty label as "not chosen" whenever storeSubCatList
                                // has entries.
                                select_sub_cat_txt.setText(subCatMapStr.get(storeSubCatId));
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            busyDialog.dismis();
                        }
                    });
        } else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the store's delivery services. They are shown as checkboxes in a horizontal
     * del_recycler through CatAdapter, and the ids ticked there go into catIds. An empty or null
     * list hides min_del_layout.
     */
    private void getStoreDeliveryServices() {

        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiClient.getClient().create(ApiInterface.class)
                    .getStoreDeliveryServices(storeId, preferences.getString("access_token_vendor", null))
                    .enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            delMapStr = new HashMap<>();
                            delCatMap = new HashMap<>();
                            busyDialog.dismis();
                            Result result = response.body();
                            if ((result != null) && "200".equalsIgnoreCase(result.getResponseCode())) {
                                storeDelList = result.getGenericList();

                                if (storeDelList != null && storeDelList.size() > 0) {
                                    storeDeliveryList = new ArrayList<>();
                                    storeDeliveryList.add(SELECT_DELIVERY);
                                    min_del_layout.setVisibility(View.VISIBLE);
                                    for (GenericBean bean : storeDelList) {
                                        storeDeliveryList.add(bean.getValue());
                                        delCatMap.put(bean.getValue(), bean.getId());
                                        delMapStr.put(bean.getId(), bean.getValue());

                                    }


                                    // del_spinner is hidden and gets no adapter in this activity;
                                    // the delivery choice is made in del_recycler.
                                    del_spinner.setVisibility(View.GONE);
                                    CatAdapter adapter1 = new CatAdapter(storeDelList);
                                    del_recycler.setAdapter(adapter1);
                                    del_recycler.setHasFixedSize(true);
                                    del_recycler.setLayoutManager(new LinearLayoutManager(AddMenuFormActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                } else {
                                    min_del_layout.setVisibility(View.GONE);

                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            busyDialog.dismis();
                        }
                    });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the service's categories and fills catSpinner. It also records each category's type
     * in subTypeMap, which the catSpinner listener reads to decide whether the subscription
     * section is offered. storeCatStr holds a category id on entry, from the edited product or
     * from storeMenu.
     */
    private void getStoreCategoryList() {

        storeCategoryList = new ArrayList<>();

        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();

            ApiClient.getClient().create(ApiInterface.class).
                    getServiceCatagories(serviceId, preferences.getString("access_token_vendor", null)).
                    enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            // The maps are created inside the reply, so a category pick made
                            // before the reply arrives uses the maps from an earlier call, or
                            // fails if there is none.
                            catMapStr = new HashMap<>();
                            storeCatMap = new HashMap<>();
                            subTypeMap = new HashMap<>();
                            busyDialog.dismis();
                            Result result = response.body();
                            if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                                storeCatList = result.getGenericList();
                                storeCategoryList = new ArrayList<>();
                                storeCategoryList.add(SELECT_STORE_CAT);
                                for (GenericBean bean : storeCatList) {
                                    storeCategoryList.add(bean.getValue());
                                    storeCatMap.put(bean.getValue(), bean.getId());
                                    catMapStr.put(bean.getId(), bean.getValue());
                                    subTypeMap.put(bean.getId(), bean.getType());
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMenuFormActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, storeCategoryList);
                                catSpinner.setAdapter(adapter);
                                // storeCatStr is still an id here, and catMapStr turns it into the
                                // label for both the spinner and select_cat_txt. After the
                                // catSpinner listener runs, storeCatStr holds that label instead.
                                catSpinner.setSelection(getIndex(catSpinner, catMapStr.get(storeCatStr)));
                                select_cat_txt.setText(catMapStr.get(storeCatStr));
                            }

                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            busyDialog.dismis();
                        }
                    });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the fixed weekday list: a SELECT entry with id 0, then SUNDAY 1 through SATURDAY 7.
     * These ids are what weekId and the weekly days value carry. It must run before the edit
     * branch of onCreate, which scans this list to restore the weekday.
     */
    private void getWeekList() {
        weekList = new ArrayList<>();

        WeekBean bean = new WeekBean();
        bean.setWeekId(0);
        bean.setWeekName("SELECT");
        weekList.add(bean);

        WeekBean bean1 = new WeekBean();
        bean1.setWeekId(1);
        bean1.setWeekName("SUNDAY");
        weekList.add(bean1);
        WeekBean bean2 = new WeekBean();
        bean2.setWeekId(2);
        bean2.setWeekName("MONDAY");
        weekList.add(bean2);
        WeekBean bean3 = new WeekBean();
        bean3.setWeekId(3);
        bean3.setWeekName("TUESDAY");
        weekList.add(bean3);
        WeekBean bean4 = new WeekBean();
        bean4.setWeekId(4);
        bean4.setWeekName("WEDNESDAY");
        weekList.add(bean4);
        WeekBean bean5 = new WeekBean();
        bean5.setWeekId(5);
        bean5.setWeekName("THURSDAY");
        weekList.add(bean5);
        WeekBean bean6 = new WeekBean();
        bean6.setWeekId(6);
        bean6.setWeekName("FRIDAY");
        weekList.add(bean6);
        WeekBean bean7 = new WeekBean();
        bean7.setWeekId(7);
        bean7.setWeekName("SATURDAY");
        weekList.add(bean7);


    }

    /**
     * Loads the service's cut options into a two-column grid through CutsAdapter. Selected ids are
     * kept in cutsList, which onCreate restores for an edited product. A null or empty list hides
     * the section; a failed call changes nothing.
     */
    private void getCutOptionsList() {
        if (Utils.isNetworkAvailable(this)) {
            ApiClient.getClient().create(ApiInterface.class).getCutsOptions(serviceId, preferences.getString("access_token_vendor", null))
                    .enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {

                            Result result = response.body();
                            // Any non-null body is used, whatever its response code.
                            if (result != null) {
                                cutsOptionsList = result.getGenericList();
                                if (cutsOptionsList != null && cutsOptionsList.size() > 0) {
                                    cutsLayout.setVisibility(View.VISIBLE);
                                    CutsAdapter adapter = new CutsAdapter(AddMenuFormActivity.this, cutsOptionsList);
                                    cutsRecycler.setAdapter(adapter);
                                    cutsRecycler.setHasFixedSize(true);
                                    cutsRecycler.setLayoutManager(new GridLayoutManager(AddMenuFormActivity.this, 2));
                                } else {
                                    cutsLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Turns serviceDetailsBean's "Yes"/"No" flags into section visibility, then builds qtyTypeList
     * for the single-quantity case. It runs after the edit branch of onCreate, so qtyStr is
     * already known, and before qtySpinner's adapter is set from qtyTypeList.
     */
    private void setDataLayoutForm() {
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus())) {
            description_layout.setVisibility(View.VISIBLE);
        } else {
            description_layout.setVisibility(View.GONE);
        }
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus())) {
            spice_layout.setVisibility(View.VISIBLE);
        } else {
            spice_layout.setVisibility(View.GONE);
        }
        // Service "111" hides the section without subscription, shows subscription_layout and
        // relabels its price as the subscription price. saveUpdateStoreMenu later uses that price
        // as the product price for this service.
        if ("111".equalsIgnoreCase(serviceId)) {
            with_out_subscription_layout.setVisibility(View.GONE);
            subscription_layout.setVisibility(View.VISIBLE);
            sub_price_label.setText("Subscription Price");

        }

        // storeMenu's type decides whether the subscription radio section is offered at first.
        // Picking a category later decides it again from that category's type.
        if ("Yes".equalsIgnoreCase(storeMenu.getType())) {
            tot_subscription_layout.setVisibility(View.VISIBLE);
        } else {
            tot_subscription_layout.setVisibility(View.GONE);
        }
        magazine_layout.setVisibility(View.GONE);
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus())) {
            veg_nv_layout.setVisibility(View.VISIBLE);
        } else {
            veg_nv_layout.setVisibility(View.GONE);
        }
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getServefor())) {
            servesLayout.setVisibility(View.VISIBLE);
        } else {
            servesLayout.setVisibility(View.GONE);
        }
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getCutsOption())) {
            cutsLayout.setVisibility(View.VISIBLE);
            getCutOptionsList();
        } else {
            cutsLayout.setVisibility(View.GONE);
        }
        // The typed minimum order field is shown only when the service asks for a minimum quantity
        // and the unit is neither "kg" nor "Qty". Kilograms use minQtySpinner instead. The match
        // ignores case, so "KG" also hides the field.
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMinimumQty()) && (!"kg".equalsIgnoreCase(qtyStr) && !"Qty".equalsIgnoreCase(qtyStr))) {
            min_order_qty_layout.setVisibility(View.VISIBLE);
        } else {
            min_order_qty_layout.setVisibility(View.GONE);
        }
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus())) {
            eggLess_layout.setVisibility(View.VISIBLE);
        } else {
            eggLess_layout.setVisibility(View.GONE);
        }
        // Available stock is shown only when the service tracks stock and edits one quantity/price
        // row, which means MultipleQuantity is "No".
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getAvailableStock()) && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())) {
            AvailStockLayout.setVisibility(View.VISIBLE);
        } else {
            AvailStockLayout.setVisibility(View.GONE);
        }
        // With MultipleQuantity "No" the form edits one quantity/price row directly. For service
        // "111" the only unit is "paper" when storeMenu's sub id is "33", and "magazine"
        // otherwise. For other services a single configured unit is fixed, while two or more get a
        // placeholder in front and stay selectable.
        if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())) {
            price_layout.setVisibility(View.VISIBLE);
            quantity_layout.setVisibility(View.VISIBLE);
            qtyTypeList = new ArrayList<>();
            if ("111".equalsIgnoreCase(serviceId)) {
                if ("33".equalsIgnoreCase(storeMenu.getSubId())) {
                    qtyTypeList.add("paper");
                } else {
                    qtyTypeList.add("magazine");
                }
            } else {
                List<String> qtyTypeSting = new ArrayList<>();
                for (String string : serviceDetailsBean.getQtyTypes()) {

                    qtyTypeSting.add(string);

                }
                // With more than one unit the method returns here, so the locking below (spinner
                // disabled, packing quantity fixed at "1") applies only to services with zero or
                // one unit and to service "111". Example: qtyTypes [kg, g] gives [Qty, kg, g] and
                // an editable spinner.
                if (qtyTypeSting.size() > 1) {
                    qtyTypeList.add(SELECT_QTY);
                    for (String s : serviceDetailsBean.getQtyTypes()) {

                        qtyTypeList.add(s);

                    }
                    qtySpinner.setEnabled(true);
                    qtySpinner.setClickable(true);
                    return;
                } else {
                    for (String s : serviceDetailsBean.getQtyTypes()) {

                        qtyTypeList.add(s);

                    }
                }
            }
            qtySpinner.setEnabled(false);
            qtySpinner.setClickable(false);
            qtySpinner.setBackground(null);
            // The packing quantity is fixed at "1" and made read-only. Because of that, the
            // empty-quantity check on save cannot fail for these services.
            dishPackingQuntity.setText("1");
            dishPackingQuntity.setEnabled(false);
            dishPackingQuntity.setClickable(false);
            dishPackingQuntity.setFocusable(false);
        } else {
            // When MultipleQuantity is not "No", the price, min price and quantity inputs are
            // hidden. qtyTypeList then stays null, so onCreate sets no adapter on qtySpinner and
            // its listener is never called.
            price_layout.setVisibility(View.GONE);
            minQtyPriceLayout.setVisibility(View.GONE);
            quantity_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the content resolver for the DATA column of uri and returns the value in its first
     * row. When the resolver returns no cursor, the Uri's own path is returned instead.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(projection[0]);
            path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
    }

    /**
     * Handles two request codes: 2000 from the album picker, for the main image or extra images as
     * singleOrMulti says, and REQUEST_VIDEO_CAPTURE from the video picker or the camera. A
     * cancelled or failed result returns at once, so earlier picks stay as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {

            if ("Single".equalsIgnoreCase(singleOrMulti)) {

                // Replaces singleImages with the album result. In edit mode this drops the server
                // image entry, so the thumbnail upload after saving uses the newly picked local
                // file.
                singleImages = data.getParcelableArrayListExtra("images");
                if (singleImages != null && singleImages.size() > 0) {
                    File file = new File(singleImages.get(0).path);
                    single_image_preview.setVisibility(View.VISIBLE);
                    Glide.with(this).load(file).into(single_image_preview);
                    // Once a main image exists, the video section is shown, and so is the extra
                    // images card when the service allows multiple images.
                    video_layout.setVisibility(View.VISIBLE);
                    if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                        add_more_store_images.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // multiImages is set to this result, and localImages is rebuilt from scratch:
                // server images first (only when multiple images are allowed), then every file in
                // the new result.
                multiImages = data.getParcelableArrayListExtra("images");
                localImages = new ArrayList<>();
                if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                    if (editMultiImages != null && editMultiImages.size() > 0) {
                        for (String string : editMultiImages) {
                            LocalServerImagesBean localServerImagesBean = new LocalServerImagesBean();
                            localServerImagesBean.setPath(string);
                            localServerImagesBean.setLocal(false);
                            localImages.add(localServerImagesBean);
                        }
                    }

                    for (Image image : multiImages) {
                        LocalServerImagesBean localServerImagesBean = new LocalServerImagesBean();
                        localServerImagesBean.setLocal(true);
                        localServerImagesBean.setPath(image.path);
                        localImages.add(localServerImagesBean);
                    }

                } else {
                    for (Image image : multiImages) {
                        LocalServerImagesBean localServerImagesBean = new LocalServerImagesBean();
                        localServerImagesBean.setLocal(true);
                        localServerImagesBean.setPath(image.path);
                        localImages.add(localServerImagesBean);
                    }
                }


                // A new adapter is built on every multi pick and stored in postAdapter, the same
                // field that the server image delete flow replaces.
                postAdapter = new PostImagesAdapter(AddMenuFormActivity.this, localImages);
                imagesRecycler.setVisibility(View.VISIBLE);
                imagesRecycler.setAdapter(postAdapter);
                imagesRecycler.setHasFixedSize(true);
                imagesRecycler.setLayoutManager(new LinearLayoutManager(AddMenuFormActivity.this, LinearLayoutManager.HORIZONTAL, false));
            }


        } else if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_CAPTURE) {
            if (data != null) {
                Uri videoUri = data.getData();

                // The file path is kept for the "Video" upload in callMethod and for the player
                // intent; the Uri itself goes to the VideoView for the preview.
                pathToStoredVideo = FileUtils.getPath(getApplicationContext(), videoUri);
                video_frame.setVisibility(View.VISIBLE);
                video_view.setVideoURI(videoUri);
                // Seeks 1 ms into the video so the VideoView shows a frame from the start of the
                // video.
                video_view.seekTo(1);
                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddMenuFormActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videoUrl", pathToStoredVideo);
                        startActivity(intent);
                    }
                });
            }

        }

    }

    /**
     * Preconditions: the "serviceDetails" and "menuDetails" preferences and the storeId,
     * storeFrontId and foodEditOrNew extras must be present, because the code below uses them
     * without null checks. Order: views are bound, the category and delivery loads start, the edit
     * branch copies the product into fields and views, then the sub-category load,
     * setDataLayoutForm, spinner adapters and listeners follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_form_menu);

        // Preference file holding the access token sent with every request, the user ids, the
        // cached service and menu JSON, and the flags this screen writes back (updateStore,
        // updateCom, appid, ADLIMIT, cId).
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The service configuration's "Yes"/"No" strings drive most of the visibility choices and
        // checks on this screen. Its service id picks the categories and cut options to load.
        serviceDetailsBean = Utils.getObject(preferences.getString("serviceDetails", null), ServiceDetailsBean.class);
        // The chosen store menu entry. It supplies the title and category id for a new product,
        // the type that decides the subscription section at first, and the sub id tested together
        // with service "111".
        storeMenu = Utils.getObject(preferences.getString("menuDetails", null), GenericBean.class);
        storeId = getIntent().getExtras().getString("storeId");
        storeFrontId = getIntent().getExtras().getString("storeFrontId");
        // Pass exactly "edit" for edit mode. This line and the alert compare ignoring case, but
        // saveUpdateStoreMenu and callMethod use equals("edit"), so another spelling would mix
        // edit and create behaviour.
        foodTypeNewOrEdit = getIntent().getExtras().getString("foodEditOrNew");

        serviceId = serviceDetailsBean.getServiceId();

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbarSubTitle = (TextView) toolbar.findViewById(R.id.community_name);
        toolbarSubTitle.setText(preferences.getString("appName", null));

        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        createOrEditDishTxtview = (TextView) findViewById(R.id.create_or_edit_store_txtview);
        priceFor = (TextView) findViewById(R.id.price_for);
        dishNameLabel = (TextView) findViewById(R.id.label_dish_name);
        dishName = (AutoCompleteTextView) findViewById(R.id.create_new_dish_name);

        dishDescription = (EditText) findViewById(R.id.create_new_dish_desc);
        min_order_qty = (EditText) findViewById(R.id.min_order_qty);
        dishPackingQuntity = (EditText) findViewById(R.id.packing_quantity);
        availableStockEdtTxt = (EditText) findViewById(R.id.available_stock);
        dishPrice = (EditText) findViewById(R.id.create_new_dish_price);
        spiceRating = (RatingBar) findViewById(R.id.chef_spice_bar);
        gstn_number = (EditText) findViewById(R.id.gstn_number);
        video_view = (VideoView) findViewById(R.id.video_view);
        del_recycler = findViewById(R.id.del_recycler);


        description_layout = (LinearLayout) findViewById(R.id.description_layout);

        price_layout = (LinearLayout) findViewById(R.id.price_layout);
        spice_layout = (LinearLayout) findViewById(R.id.spice_layout);
        region_layout = (LinearLayout) findViewById(R.id.region_layout);
        veg_nv_layout = (LinearLayout) findViewById(R.id.veg_nv_layout);
        subscription_layout = (LinearLayout) findViewById(R.id.subscription_layout);
        servesLayout = (LinearLayout) findViewById(R.id.serves_for_layout);
        min_order_qty_layout = (LinearLayout) findViewById(R.id.min_order_qty_layout);
        eggLess_layout = (LinearLayout) findViewById(R.id.eggLess_layout);
        quantity_layout = (LinearLayout) findViewById(R.id.quantity_layout);
        cutsLayout = (LinearLayout) findViewById(R.id.cuts_layout);
        AvailStockLayout = (LinearLayout) findViewById(R.id.avail_stock_layout);
        with_out_subscription_layout = findViewById(R.id.with_out_subscription_layout);
        magazine_layout = findViewById(R.id.magazine_layout);
        daysLayout = findViewById(R.id.day_layout);
        weekLayout = findViewById(R.id.spinner_week_layout);
        tot_layout = findViewById(R.id.tot_layout);
        tot_subscription_layout = findViewById(R.id.tot_subscription_layout);
        add_store_images = findViewById(R.id.add_store_images);
        gst_num_percent_layout = findViewById(R.id.gst_num_percent_layout);
        add_store_video = findViewById(R.id.add_store_video);
        add_more_store_images = findViewById(R.id.add_more_store_images);
        availble_gst_radio_group = findViewById(R.id.availble_gst_radio_group);
        gst_percent_edttxt = findViewById(R.id.gst_percent_edttxt);
        min_del_layout = findViewById(R.id.min_del_layout);

        minQtySpinnerLayout = findViewById(R.id.min_kg_qty_spinner_layout);
        minQtyPriceLayout = findViewById(R.id.min_kg_price_layout);
        plusQtyLayout = findViewById(R.id.plus_qty_layout);
        cutsChipCloud = (ChipCloud) findViewById(R.id.cuts_chip_cloud);
        minQtyPrice = findViewById(R.id.min_qty_price);

        subPrice = findViewById(R.id.sub_price);
        subDeliveryTime = findViewById(R.id.sub_del_time);
        label_txt = findViewById(R.id.label_txt);
        dayses_edTxt = findViewById(R.id.dayses_edTxt);

        dishServesSize = (EditText) findViewById(R.id.create_new_dish_serve_size);
        category_layout = (LinearLayout) findViewById(R.id.category_layout);
        subscriptionRgroup = (RadioGroup) findViewById(R.id.subscription_group);

        regionSpinner = (Spinner) findViewById(R.id.create_new_dish_region);

        vegOrNvSpinner = (Spinner) findViewById(R.id.create_new_dish_category);
        qtySpinner = (Spinner) findViewById(R.id.qty_spinner);
        eggLessSpinner = (Spinner) findViewById(R.id.egg_eggless_spinner);
        catSpinner = (Spinner) findViewById(R.id.category_spinner);
        del_spinner = (Spinner) findViewById(R.id.del_spinner);
        magazine_spinner = (Spinner) findViewById(R.id.magazine_spinner);
        weekDay = findViewById(R.id.weekDay);

        plusQtySpinner = (Spinner) findViewById(R.id.plus_qty_spinner);
        minQtySpinner = (Spinner) findViewById(R.id.min_kg_qty_spinner);
        uploadImageBtn = (Button) findViewById(R.id.edit_chef_fav_upload_image);
        submitDishBtn = (Button) findViewById(R.id.submit_dish);
        submit_next = (Button) findViewById(R.id.submit_next);
        foodImagePreview = (ImageView) findViewById(R.id.food_item_image);
        cutsRecycler = findViewById(R.id.cuts_recycler);
        sub_price_label = findViewById(R.id.sub_price_label);
        imagesRecycler = findViewById(R.id.images_recycler);
        single_image_preview = findViewById(R.id.single_image_preview);
        video_layout = findViewById(R.id.video_layout);
        video_frame = findViewById(R.id.video_frame);
        cat_layout = findViewById(R.id.cat_layout);
        sub_cat_layout = findViewById(R.id.sub_cat_layout);
        select_cat_txt = findViewById(R.id.select_cat_txt);
        select_sub_cat_txt = findViewById(R.id.select_sub_cat_txt);


        play_btn = findViewById(R.id.play_btn);

        // The min quantity sections start hidden; setDataLayoutForm and the qtySpinner listener
        // decide later when each is shown.
        category_layout.setVisibility(View.GONE);
        min_order_qty_layout.setVisibility(View.GONE);
        plusQtyLayout.setVisibility(View.GONE);
        minQtyPriceLayout.setVisibility(View.GONE);
        minQtySpinnerLayout.setVisibility(View.GONE);

        Utils.checkAndRequestPermissions(this);
        // Built before the edit branch, which scans weekList to restore the weekday label and
        // weekId.
        getWeekList();

        // New containers, so the size checks in saveUpdateStoreMenu, callMethod and the add-more
        // handler never see null.
        qtyPriceBean = new QtyPriceBean();
        multiImages = new ArrayList<>();
        singleImages = new ArrayList<>();
        // Started before storeCatId and storeCatStr are assigned below. This works because the
        // reply reads storeCatStr only when it arrives, and replies run on the main thread after
        // onCreate has returned.
        getStoreCategoryList();
        getStoreDeliveryServices();


        // Edit mode: the product arrives as JSON in the "menuBean" extra. Its values go into the
        // views and into the selection fields that the loaders and spinners read later (regionStr,
        // vegNvStr, storeCatStr, qtyStr, minQtyStr, plusQtyStr, eggStatusStr, magzineSubTypeStr).
        if (foodTypeNewOrEdit.equalsIgnoreCase("edit")) {
            String str = getIntent().getStringExtra("menuBean");
            cat_layout.setVisibility(View.VISIBLE);
            category_layout.setVisibility(View.GONE);
            menuDetailsBean = Utils.getObject(str, MenuDetailsBean.class);
            createOrEditDishTxtview.setText("EDIT PRODUCT");

            // An existing main image is added to singleImages under its server name, which lets
            // saveUpdateStoreMenu pass the image check without a new pick.
            if (menuDetailsBean.getImageName() != null) {
                single_image_preview.setVisibility(View.VISIBLE);
                add_store_video.setVisibility(View.VISIBLE);
                Image image = new Image(1, "name", menuDetailsBean.getImageName(), false);
                singleImages.add(image);
                video_layout.setVisibility(View.VISIBLE);
                // Both loads skip Glide's memory and disk caches, so the image is fetched again
                // from its URL rather than taken from a cache.
                Glide.with(getApplicationContext())
                        .load(menuDetailsBean.getImageName())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.no_image)).into(toolbarImg);
                Glide.with(getApplicationContext())
                        .load(menuDetailsBean.getImageName())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true).placeholder(R.drawable.no_image))
                        .into(single_image_preview);
                if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                    add_more_store_images.setVisibility(View.VISIBLE);
                } else {
                    add_more_store_images.setVisibility(View.GONE);
                    imagesRecycler.setVisibility(View.GONE);
                }
            }

            if (menuDetailsBean.getVideoUrl() != null) {
                video_layout.setVisibility(View.VISIBLE);
                video_frame.setVisibility(View.VISIBLE);

                Uri videoUri = Uri.parse(menuDetailsBean.getVideoUrl());

                video_view.setVideoURI(videoUri);
                video_view.seekTo(1);

                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddMenuFormActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videoUrl", menuDetailsBean.getVideoUrl());
                        startActivity(intent);
                    }
                });
            } else {
                video_frame.setVisibility(View.GONE);
            }
            // Only a non-empty server list replaces catIds; otherwise the empty list from the
            // field initialiser stays.
            if (menuDetailsBean.getDeliveryIds() != null
                    && menuDetailsBean.getDeliveryIds().size() > 0
            ) {
                catIds = menuDetailsBean.getDeliveryIds();
            }
            toolbarTitle.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));
            menuDetailsId = String.valueOf(menuDetailsBean.getMenuDetailsId());
            storeCatId = menuDetailsBean.getCategoryId();
            storeMenuId = menuDetailsBean.getStoreMenuId();
            mApproveOnEdit = menuDetailsBean.getApproveOnEdit();
            mApproveStatus = menuDetailsBean.getApproveStatus();
            // String.valueOf on a null days value gives "null". That value is not sent, because
            // saveUpdateStoreMenu reloads magzineDays from dayses_edTxt first.
            magzineDays = String.valueOf(menuDetailsBean.getDays());
            editMenuId = menuDetailsBean.getMenuDetailsId();
            editMultiImages = menuDetailsBean.getImages();
            storeSubCatId = menuDetailsBean.getSubCategoryId();
            // Server images are shown at once, so they can be viewed before anything new is
            // picked. localImages is built here from editMultiImages in the same order.
            if (editMultiImages != null) {
                localImages = new ArrayList<>();
                for (String string : editMultiImages) {
                    LocalServerImagesBean localServerImagesBean = new LocalServerImagesBean();
                    localServerImagesBean.setLocal(false);
                    localServerImagesBean.setPath(string);
                    localImages.add(localServerImagesBean);
                }
                PostImagesAdapter adapter = new PostImagesAdapter(AddMenuFormActivity.this, localImages);
                imagesRecycler.setVisibility(View.VISIBLE);
                imagesRecycler.setAdapter(adapter);
                imagesRecycler.setHasFixedSize(true);
                imagesRecycler.setLayoutManager(new LinearLayoutManager(AddMenuFormActivity.this, LinearLayoutManager.HORIZONTAL, false));
            }

            // Copied into an ArrayList because CutsAdapter adds and removes ids, and the
            // fixed-size list from Arrays.asList cannot grow or shrink.
            if ("Yes".equalsIgnoreCase(serviceDetailsBean.getCutsOption())) {
                if (menuDetailsBean.getCutsOptions() != null) {
                    List<String> list = Arrays.asList(menuDetailsBean.getCutsOptions());
                    cutsList = new ArrayList<>(list);
                }
            }

            // Restores the days text, and the weekday label and weekId whose week id equals days.
            // Example: days 4 puts "4" in the days field, shows WEDNESDAY and sets weekId to 4.
            // Null days leaves all three untouched.
            for (WeekBean bean : weekList) {
                if (menuDetailsBean.getDays() != null) {
                    dayses_edTxt.setText(String.valueOf(menuDetailsBean.getDays()));
                    if (menuDetailsBean.getDays().intValue() == bean.getWeekId()) {
                        weekDay.setText(bean.getWeekName());
                        weekId = bean.getWeekId();
                    }
                }
            }

            // A GST of 0 is taken to mean no GST: the No radio is checked and the percent section
            // hidden. A non-zero value fills the percent field and sets gstSelctedStr to "Yes"
            // without changing the radio group.
            if (menuDetailsBean.getGst() != 0) {
                gst_percent_edttxt.setText(String.valueOf(menuDetailsBean.getGst()));

                gstSelctedStr = "Yes";
            } else {
                gstSelctedStr = "No";
                availble_gst_radio_group.check(R.id.gst_no);
                gst_num_percent_layout.setVisibility(View.GONE);
            }
            dishName.setText(menuDetailsBean.getTitle());
            dishDescription.setText(menuDetailsBean.getDescription());

            // A GST number saved in preferences is shown and locked; without one the field stays
            // editable and whatever is typed is sent when GST is Yes.
            if (preferences.getString("gstNumber", null) != null) {
                gstn_number.setText(preferences.getString("gstNumber", null));
                gstn_number.setEnabled(false);
                gstn_number.setClickable(false);
            } else {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }
            // This local variable only feeds the views. The field qtyPriceBean stays the empty
            // instance created above and is filled from the views on save, and qtyPriceId links it
            // to the server row.
            QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
            if (qtyPriceBean != null) {
                dishPackingQuntity.setText(qtyPriceBean.getQtyValue());
                dishPrice.setText(String.valueOf(qtyPriceBean.getPrice()));
                qtyStr = qtyPriceBean.getQtyType();
                qtyPriceId = qtyPriceBean.getQtyPriceId();
                subPrice.setText(String.valueOf(qtyPriceBean.getSubscriptionPrice()));
                if (qtyPriceBean.getAvailableQty() != null) {
                    availableStockEdtTxt.setText(qtyPriceBean.getAvailableQty());
                }
            }
            foodImagePreview.setVisibility(View.VISIBLE);
            foodImgUrl = menuDetailsBean.getImageName();
            // vegNvStr keeps the veg id for getRegionCategoryList to turn into a label. The same
            // id picks the egg label: "4" gives EGG, "3" gives EGG LESS, anything else the
            // placeholder. A null veg leaves eggStatusStr null, which also selects the
            // placeholder.
            vegNvStr = menuDetailsBean.getVeg();
            if (menuDetailsBean.getVeg() != null) {
                if (menuDetailsBean.getVeg().equals("4")) {
                    eggStatusStr = "EGG";
                } else if (menuDetailsBean.getVeg().equals("3")) {
                    eggStatusStr = "EGG LESS";
                } else {
                    eggStatusStr = "Choose egg/egg less";
                }
            }
            regionStr = menuDetailsBean.getRegionId();
            storeCatStr = menuDetailsBean.getCategoryId();
            deliveryStr = menuDetailsBean.getDeliveryServiceId();
            // A null spice level shows as zero stars, which fails the spice check on save when the
            // service requires a rating.
            spiceRating.setRating(menuDetailsBean.getSpicyLevel() != null ? menuDetailsBean.getSpicyLevel() : 0);
            subDeliveryTime.setText(menuDetailsBean.getDeliveryTime());
            if (menuDetailsBean.getDeliveryType() != null) {
                magzineSubTypeStr = menuDetailsBean.getDeliveryType();
            } else {
                magzineSubTypeStr = SELECT_SUBSCRIPTION_TYPE;
            }
            // The number is turned into text for matching. For example 0.5 becomes "0.5", equals
            // HALF_KG and reveals the min price row, while 1.0 becomes "1.0" and preselects ONE_KG
            // in minQtySpinner.
            minQtyStr = String.valueOf(menuDetailsBean.getMininumQty());
            if (minQtyStr.equals(HALF_KG)) {
                minQtyPriceLayout.setVisibility(View.VISIBLE);
            }
            min_order_qty.setText(String.valueOf(menuDetailsBean.getMininumQty()));

            // Zero means no minimum price is stored, so the field stays empty and no minValue is
            // sent unless the user types one.
            if (menuDetailsBean.getMinValue() != 0) {
                minQtyPrice.setText(String.valueOf(menuDetailsBean.getMinValue()));
            }
            // 1 and 0.5 map back to the spinner labels so the right item is preselected; any other
            // value leaves the placeholder, which blocks the save for kg units until a step is
            // picked.
            if (menuDetailsBean.getPlusQty() == 1) {
                plusQtyStr = ONE_QTY;
            } else if (menuDetailsBean.getPlusQty() == 0.5) {
                plusQtyStr = HALF_QTY;
            } else {
                plusQtyStr = SELECT_PLUS_QTY;
            }

            Glide.with(getApplicationContext())
                    .load(foodImgUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.no_image)).into(foodImagePreview);


            // Restores the subscription radio. The price section is shown for Yes and Only unless
            // MultipleQuantity is "Yes"; any other value, or null, checks No. The radio listener
            // is only attached later in onCreate, so visibility is set by hand here.
            if (menuDetailsBean.getSubscription() != null) {
                if (menuDetailsBean.getSubscription().equals("Yes")) {
                    subscriptionRgroup.check(R.id.subscription_yes);

                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes"))
                        subscription_layout.setVisibility(View.VISIBLE);
                    else
                        subscription_layout.setVisibility(View.GONE);
                } else if (menuDetailsBean.getSubscription().equals("No")) {
                    subscriptionRgroup.check(R.id.subscription_no);
                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes"))
                        subscription_layout.setVisibility(View.GONE);
                    else
                        subscription_layout.setVisibility(View.GONE);
                } else {
                    if (menuDetailsBean.getSubscription().equals("Only")) {
                        subscriptionRgroup.check(R.id.subscription_only);
                        if (!serviceDetailsBean.getMultipleQuantity().equals("Yes"))
                            subscription_layout.setVisibility(View.VISIBLE);
                        else
                            subscription_layout.setVisibility(View.GONE);
                    } else {
                        subscriptionRgroup.check(R.id.subscription_no);
                    }
                }
            } else {
                subscriptionRgroup.check(R.id.subscription_no);
            }
        } else {
            // New product: the category comes from storeMenu's id, which is used both as
            // storeCatId for saving and as storeCatStr for preselecting once the categories load.
            toolbarTitle.setText(storeMenu.getValue());
            createOrEditDishTxtview.setText("CREATE PRODUCT");
            globalCat = getIntent().getExtras().getString("globalCat");
            storeCatId = storeMenu.getId();
            storeCatStr = storeMenu.getId();
            if ("yes".equalsIgnoreCase(globalCat)) {
                cat_layout.setVisibility(View.VISIBLE);
            } else {
                cat_layout.setVisibility(View.VISIBLE);
            }
            if (preferences.getString("gstNumber", null) != null) {
                gstn_number.setText(preferences.getString("gstNumber", null));
                gstn_number.setEnabled(false);

                gstn_number.setClickable(false);
            } else {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }
        }
        // Runs in both modes with the current storeCatId. The reply also sets select_sub_cat_txt
        // from storeSubCatId, which is null for a new product, so that label starts empty.
        getStoreSubCategoryList(storeCatId);
        cat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomSheet();
            }
        });
        sub_cat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubBottomSheet();
            }
        });

        // Opens the main image full screen in ImageSwipeActivity at position 0. The preview is
        // made visible only after singleImages has gained an entry, in the edit branch or in
        // onActivityResult.
        single_image_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Result result = new Result();
                List<LocalServerImagesBean> list = new ArrayList<>();
                LocalServerImagesBean localServerImagesBean = new LocalServerImagesBean();
                localServerImagesBean.setPath(singleImages.get(0).path);
                list.add(localServerImagesBean);
                result.setImageList(list);
                Intent intent = new Intent(AddMenuFormActivity.this, ImageSwipeActivity.class);
                intent.putExtra("pos", 0);
                intent.putExtra("title", dishName.getText().toString());
                intent.putExtra("json", Utils.getJson(result));
                startActivity(intent);
            }
        });

        // Must come after the edit branch, because it reads qtyStr and builds qtyTypeList, and the
        // qtySpinner adapter further down depends on that list.
        setDataLayoutForm();
        // Both replies preselect from vegNvStr and regionStr, which the edit branch has already
        // set; for a new product those are null and the placeholders stay.
        getRegionCategoryList();
        getRegions();
        weekDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });

        eggStatusList = new ArrayList<>();
        eggStatusList.add(SELECT_EGG_STATUS);
        eggStatusList.add("EGG");
        eggStatusList.add("EGG LESS");
        ArrayAdapter<String> adapterEggStatus = new ArrayAdapter<String>(AddMenuFormActivity.this,
                android.R.layout.simple_spinner_dropdown_item, eggStatusList);
        eggLessSpinner.setAdapter(adapterEggStatus);
        // eggStatusStr is null for a new product, so getIndex returns 0 and the placeholder stays
        // selected until the user picks.
        eggLessSpinner.setSelection(getIndex(eggLessSpinner, eggStatusStr));

        minQtyList = new ArrayList<>();
        minQtyList.add(SELECT_MIN_QTY);
        minQtyList.add(HALF_KG);
        minQtyList.add(ONE_KG);
        minQtyList.add(ONE_HALF_KG);
        minQtyList.add(TWO_KGS);
        ArrayAdapter<String> adapterMinQty = new ArrayAdapter<String>(AddMenuFormActivity.this,
                android.R.layout.simple_spinner_dropdown_item, minQtyList);
        minQtySpinner.setAdapter(adapterMinQty);
        minQtySpinner.setSelection(getIndex(minQtySpinner, minQtyStr));

        plusQtyList = new ArrayList<>();
        plusQtyList.add(SELECT_PLUS_QTY);
        plusQtyList.add(HALF_QTY);
        plusQtyList.add(ONE_QTY);

        magzineSubTypeList = new ArrayList<>();
        magzineSubTypeList.add(SELECT_SUBSCRIPTION_TYPE);
        magzineSubTypeList.add(WEEKLY);
        magzineSubTypeList.add(FORTNIGHTLY);
        magzineSubTypeList.add(MONTHLY);

        ArrayAdapter<String> adapterMagSubType = new ArrayAdapter<String>(AddMenuFormActivity.this,
                android.R.layout.simple_spinner_dropdown_item, magzineSubTypeList);
        magazine_spinner.setAdapter(adapterMagSubType);
        magazine_spinner.setSelection(getIndex(magazine_spinner, magzineSubTypeStr));

        ArrayAdapter<String> adapterPlusQty = new ArrayAdapter<String>(AddMenuFormActivity.this,
                android.R.layout.simple_spinner_dropdown_item, plusQtyList);
        plusQtySpinner.setAdapter(adapterPlusQty);
        plusQtySpinner.setSelection(getIndex(plusQtySpinner, plusQtyStr));
        // qtyTypeList is null when MultipleQuantity is not "No", and qtySpinner then gets no
        // adapter. qtyStr is preselected here in edit mode; for a new product the first entry is
        // selected.
        if (qtyTypeList != null) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMenuFormActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, qtyTypeList);
            qtySpinner.setAdapter(adapter);
            qtySpinner.setSelection(getIndex(qtySpinner, qtyStr));
        }

        // Keeps dishCatStr, which the veg/non-veg check reads, and maps it to catId, which is sent
        // as the veg value. The spinner's first child is the view showing the selection; it is
        // greyed as a hint for the placeholder.
        vegOrNvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dishCatStr = vegOrNvSpinner.getItemAtPosition(i).toString();

                if (dishCatStr.equals(SELECT_CATEGORY)) {
                    ((TextView) vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) vegOrNvSpinner.getChildAt(0)).setTextSize(12);
                // catId is also written by the egg spinner listener, so whichever of the two fired
                // last decides the veg value that is sent.
                catId = catMap.get(dishCatStr);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dishRegionstr = regionSpinner.getItemAtPosition(i).toString();

                if (dishRegionstr.equals(SELECT_REGION)) {
                    ((TextView) regionSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) regionSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) regionSpinner.getChildAt(0)).setTextSize(12);
                // The placeholder has no map entry, so regionId becomes null when it is selected.
                regionId = regMap.get(dishRegionstr);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Chooses the minimum quantity controls that fit the unit. "kg" uses minQtySpinner (only
        // when the service asks for a minimum) plus the plus-quantity step; other units use the
        // typed min_order_qty, except "Qty", which hides it. In every branch the min price row
        // follows minQtyStr being exactly "0.5".
        qtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                qtyStr = qtySpinner.getItemAtPosition(i).toString();

                if (qtyStr.equals(SELECT_QTY)) {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) qtySpinner.getChildAt(0)).setTextSize(12);
                if (qtyStr != null) {
                    if (qtyStr.equals("kg") && "Yes".equalsIgnoreCase(serviceDetailsBean.getMinimumQty())) {
                        minQtySpinnerLayout.setVisibility(View.VISIBLE);
                        plusQtyLayout.setVisibility(View.VISIBLE);
                        min_order_qty_layout.setVisibility(View.GONE);
                        if (minQtyStr != null) {
                            if (minQtyStr.equals(HALF_KG)) {
                                minQtyPriceLayout.setVisibility(View.VISIBLE);
                            } else
                                minQtyPriceLayout.setVisibility(View.GONE);
                        } else
                            return;
                    } else if (qtyStr.equals("kg") && "No".equalsIgnoreCase(serviceDetailsBean.getMinimumQty())) {
                        // kg with MinimumQty "No": no minimum picker or typed minimum, only the
                        // plus-quantity step.
                        minQtySpinnerLayout.setVisibility(View.GONE);
                        plusQtyLayout.setVisibility(View.VISIBLE);
                        min_order_qty_layout.setVisibility(View.GONE);
                        if (minQtyStr != null) {
                            if (minQtyStr.equals(HALF_KG)) {
                                minQtyPriceLayout.setVisibility(View.VISIBLE);
                            } else
                                minQtyPriceLayout.setVisibility(View.GONE);
                        } else
                            return;
                    } else {
                        // Example: unit "litre" with MinimumQty "Yes" shows the typed minimum
                        // field, while the placeholder "Qty" hides it, since "Qty" is not a real
                        // unit.
                        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMinimumQty()) && !qtyStr.equalsIgnoreCase("Qty")) {
                            min_order_qty_layout.setVisibility(View.VISIBLE);
                        } else {
                            min_order_qty_layout.setVisibility(View.GONE);
                        }
                        plusQtyLayout.setVisibility(View.GONE);
                        if (minQtyStr != null) {
                            if (minQtyStr.equals(HALF_KG)) {
                                minQtyPriceLayout.setVisibility(View.VISIBLE);
                            } else
                                minQtyPriceLayout.setVisibility(View.GONE);
                        }
                        minQtySpinnerLayout.setVisibility(View.GONE);

                    }
                } else {
                    return;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // EGG and EGG LESS set catId to "4" and "3". Choosing the placeholder returns early and
        // leaves catId as it was; the egg check on save still blocks it when the service requires
        // an egg status.
        eggLessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                eggStatusStr = eggLessSpinner.getItemAtPosition(i).toString();

                if (eggStatusStr.equals(SELECT_EGG_STATUS)) {
                    ((TextView) eggLessSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) eggLessSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) eggLessSpinner.getChildAt(0)).setTextSize(12);

                if (eggStatusStr.equals("EGG")) {
                    catId = "4";
                } else if (eggStatusStr.equals("EGG LESS")) {
                    catId = "3";
                } else {
                    return;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Turns the picked label into storeCatId and its type into catSubType. A type other than
        // "Yes" hides the subscription section and checks the No radio. The placeholder maps to a
        // null id and null type, so it also hides subscriptions.
        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                storeCatStr = catSpinner.getItemAtPosition(i).toString();

                if (storeCatStr.equals(SELECT_STORE_CAT)) {
                    ((TextView) catSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) catSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) catSpinner.getChildAt(0)).setTextSize(12);
                storeCatId = storeCatMap.get(storeCatStr);
                catSubType = subTypeMap.get(storeCatId);
                if ("Yes".equalsIgnoreCase(catSubType)) {
                    tot_subscription_layout.setVisibility(View.VISIBLE);
                } else {
                    tot_subscription_layout.setVisibility(View.GONE);
                    subscriptionRgroup.check(R.id.subscription_no);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        del_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                deliveryStr = del_spinner.getItemAtPosition(i).toString();

                if (deliveryStr.equals(SELECT_DELIVERY)) {
                    ((TextView) del_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) del_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) del_spinner.getChildAt(0)).setTextSize(12);

                delCatId = delCatMap.get(deliveryStr);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Anything other than "0.5" hides the min price row and clears its text, so no minValue is
        // sent. For kg units saveUpdateStoreMenu parses this value, sending 0 for the placeholder.
        minQtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                minQtyStr = minQtySpinner.getItemAtPosition(i).toString();

                if (minQtyStr.equals(SELECT_MIN_QTY)) {
                    ((TextView) minQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) minQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) minQtySpinner.getChildAt(0)).setTextSize(12);

                if (minQtyStr != null) {
                    if (minQtyStr.equals(HALF_KG)) {
                        minQtyPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        minQtyPriceLayout.setVisibility(View.GONE);
                        minQtyPrice.setText("");
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The placeholder hides the whole tot_layout. WEEKLY shows the weekday picker, and
        // FORTNIGHTLY or MONTHLY show the typed days field that the save checks limit to 1 to 31.
        magazine_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                magzineSubTypeStr = magazine_spinner.getItemAtPosition(i).toString();

                if (magzineSubTypeStr.equals(SELECT_SUBSCRIPTION_TYPE)) {
                    ((TextView) magazine_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) magazine_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) magazine_spinner.getChildAt(0)).setTextSize(12);

                if (SELECT_SUBSCRIPTION_TYPE.equalsIgnoreCase(magzineSubTypeStr)) {
                    tot_layout.setVisibility(View.GONE);
                } else if (WEEKLY.equalsIgnoreCase(magzineSubTypeStr)) {
                    tot_layout.setVisibility(View.VISIBLE);
                    weekLayout.setVisibility(View.VISIBLE);
                    daysLayout.setVisibility(View.GONE);
                } else {
                    tot_layout.setVisibility(View.VISIBLE);
                    weekLayout.setVisibility(View.GONE);
                    daysLayout.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Turns the label into the value string kept in plusQtyStr: "0.5 Qty" becomes "0.5" and "1
        // Qty" becomes "1"; anything else stores the placeholder text. In edit mode plusQtyStr
        // first holds a label for preselection, and this listener replaces it with the value.
        plusQtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String string = plusQtySpinner.getItemAtPosition(i).toString();

                if (string.equals(SELECT_PLUS_QTY)) {
                    ((TextView) plusQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) plusQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) plusQtySpinner.getChildAt(0)).setTextSize(12);

                if (string.equals(HALF_QTY)) {
                    string = String.valueOf(0.5);
                } else if (string.equals(ONE_QTY)) {
                    string = String.valueOf(1);
                } else {
                    string = SELECT_PLUS_QTY;
                }
                plusQtyStr = string;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Keeps subscriptionStr and the subscription price section in step with the radio. The
        // price section shows only for Yes or Only when MultipleQuantity is not "Yes".
        // saveUpdateStoreMenu reads the checked button's text again, so both routes end at the
        // same value.
        subscriptionRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.subscription_yes) {
                    subscriptionStr = "Yes";
                    if (serviceDetailsBean.getMultipleQuantity().equals("Yes"))
                        subscription_layout.setVisibility(View.GONE);
                    else
                        subscription_layout.setVisibility(View.VISIBLE);
                } else if (i == R.id.subscription_no) {
                    subscriptionStr = "No";
                    if (serviceDetailsBean.getMultipleQuantity().equals("Yes"))
                        subscription_layout.setVisibility(View.GONE);
                    else
                        subscription_layout.setVisibility(View.GONE);
                } else if (i == R.id.subscription_only) {
                    subscriptionStr = "Only";
                    if (serviceDetailsBean.getMultipleQuantity().equals("Yes"))
                        subscription_layout.setVisibility(View.GONE);
                    else
                        subscription_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        uploadImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickImage();
            }
        });

        add_store_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
            }
        });

        // Yes reads the percent typed so far, with empty text counting as 0.0, and shows the GST
        // section; No sets it to 0.0 and hides the section. saveUpdateStoreMenu reads the percent
        // again, so typing after choosing Yes is still counted.
        availble_gst_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.gst_yes) {
                    gstSelctedStr = "Yes";
                    if (!"".equalsIgnoreCase(gst_percent_edttxt.getText().toString())) {
                        gst_percent_edttxtVal = Double.valueOf(gst_percent_edttxt.getText().toString());
                    } else {
                        gst_percent_edttxtVal = 0.0;
                    }
                    gst_num_percent_layout.setVisibility(View.VISIBLE);
                } else if (i == R.id.gst_no) {
                    gstSelctedStr = "No";
                    gst_percent_edttxtVal = 0.0;
                    gst_num_percent_layout.setVisibility(View.GONE);
                }
            }
        });
        submitDishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveUpdateStoreMenu(foodTypeNewOrEdit);


            }
        });

        // Attached only after the edit branch has filled min_order_qty, so restoring the saved
        // value does not run the watcher and clear minQtyPrice.
        min_order_qty.addTextChangedListener(minQtyWatcher);
        add_store_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickImages();
            }
        });
        // The cap of four counts the edited product's server images plus the images picked so far.
        // size is kept in a field because onPickMoreImages uses it for the picker limit. Example:
        // 2 server images and 1 picked give size 3, so the picker may return 1 more.
        add_more_store_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Edit".equalsIgnoreCase(foodTypeNewOrEdit) && editMultiImages != null) {
                    size = editMultiImages.size() + multiImages.size();
                } else {
                    size = multiImages.size();
                }
                if (size < 4) {
                    onPickMoreImages();
                } else {
                    Toast.makeText(AddMenuFormActivity.this, "You can't add more than 4 images...", Toast.LENGTH_LONG).show();
                }
            }
        });
        add_store_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);

            }
        });

        submit_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddMenuFormActivity.this, AddOptionsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the image cropper with guidelines shown and no preset source Uri.
     */
    public void onPickImage() {
        CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Opens the album picker for the main image, limited to one. ADLIMIT is written with commit(),
     * which finishes before the picker is started.
     */
    public void onPickImages() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        singleOrMulti = "Single";
        editor.putString("ADLIMIT", "Yes").commit();
        intent.putExtra("limit", 1);

        startActivityForResult(intent, 2000);
    }

    /**
     * The limit is 4 - size when the service allows multiple images, otherwise 1. size must
     * already be set by the add-more handler. Example: size 1 gives a limit of 3.
     */
    public void onPickMoreImages() {
        singleOrMulti = "Multi";
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        int limit = 1;
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
            editor.putString("ADLIMIT", "No").commit();
            limit = 4 - size;
        } else {
            editor.putString("ADLIMIT", "Yes").commit();
        }
        intent.putExtra("limit", limit);

        startActivityForResult(intent, 2000);
    }

    /**
     * Lets the user record a video or pick one from the gallery; both return under
     * REQUEST_VIDEO_CAPTURE. Camera capture starts only if some activity on the device can handle
     * the capture intent.
     */
    public void openVideos() {

        final CharSequence[] items = {"Camera", "Videos", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(AddMenuFormActivity.this);
        builder.setTitle("Select From...");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                if (items[which].equals("Camera")) {
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
                    }
                } else if (items[which].equals("Videos")) {

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                    startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);


                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
                // Runs after any choice, so the dialog closes whether or not an activity was
                // started.
                dialog.dismiss();

            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Shows weekList in a bottom sheet. The dialog is kept in a field because a click in
     * WeekDayAdapter dismisses it through that field.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        dialog = new BottomSheetDialog(this);
        RecyclerView cutoffRecycler = view.findViewById(R.id.cutoff_recycler);
        TextView header_txt = view.findViewById(R.id.title_bottom_sheet);
        header_txt.setText("SELECT WEEKDAY");
        cutoffRecycler.setAdapter(new WeekDayAdapter(this, weekList));
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(this));
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Reads every input into a new MenuDetailsBean and the shared qtyPriceBean, then runs
     * mode-specific checks in order; the first failing check shows a Toast and stops. When all
     * pass and a main image exists, it prepares the save or update call and passes it to
     * callMethod; without a main image it flashes the image card.
     */
    private void saveUpdateStoreMenu(String typeOfAdd) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The checked button's visible text decides subscriptionStr, not its id: "Only
        // Subscription" maps to "Only", and any other text to "No". With no button checked, the
        // category type catSubType is used as is.
        int selectedRadioButtonId = subscriptionRgroup.getCheckedRadioButtonId();
        if (selectedRadioButtonId != -1) {
            RadioButton radioButton = (RadioButton) findViewById(selectedRadioButtonId);
            String ss = radioButton.getText().toString();
            if (ss.equals("Yes"))
                subscriptionStr = "Yes";
            else if (ss.equals("No")) {
                subscriptionStr = "No";
            } else if (ss.equals("Only Subscription")) {
                subscriptionStr = "Only";
            } else {
                subscriptionStr = "No";
            }

        } else {
            subscriptionStr = catSubType;
        }

        // With no GST button checked, gstSelctedStr keeps what the edit branch or the GST listener
        // set.
        selectedRadioButtonId = availble_gst_radio_group.getCheckedRadioButtonId();
        if (selectedRadioButtonId != -1) {
            RadioButton radioButton = (RadioButton) findViewById(selectedRadioButtonId);
            gstSelctedStr = radioButton.getText().toString();
            if (gstSelctedStr.equals("Yes"))
                gstSelctedStr = "Yes";
            else {
                gstSelctedStr = "No";
            }
        }

        gstNumber = gstn_number.getText().toString();

        String datadishName = dishName.getText().toString();
        String dishServesSize_serve = dishServesSize.getText().toString();
        String datadishpackingQty = dishPackingQuntity.getText().toString();
        String datadishdescr = dishDescription.getText().toString();
        String dataminOrderQty = min_order_qty.getText().toString();

        String datadishPrice = dishPrice.getText().toString();
        String dataMinQtyPrice = minQtyPrice.getText().toString();

        String dataAvailStock = availableStockEdtTxt.getText().toString();

        // Stars are rounded to a whole number: 3.5 becomes 4. A result of 0 fails the spice check
        // when the service requires a rating.
        int spiceRate = Math.round(spiceRating.getRating());
        magzineDays = dayses_edTxt.getText().toString();

        String dataSubPrice = subPrice.getText().toString();
        double subPriceVal = 0;
        // matches("") is true only for empty text. An empty field leaves 0, which the subscription
        // price check rejects when a price is required.
        if (!dataSubPrice.matches("")) {
            subPriceVal = Double.parseDouble(dataSubPrice);
        }
        String dataSubDelTime = subDeliveryTime.getText().toString();

        MenuDetailsBean menuDerails = new MenuDetailsBean();
        menuDerails.setTitle(datadishName);
        // storeId and userId must be numeric strings, because they are parsed with Long.parseLong.
        menuDerails.setStoreId(Long.parseLong(storeId));

        menuDerails.setDescription(datadishdescr);
        menuDerails.setEncodeString(encodedString);
        menuDerails.setSpicyLevel(spiceRate);
        menuDerails.setRegionId(regionId);
        menuDerails.setVeg(catId);
        menuDerails.setCategoryId(storeCatId);
        menuDerails.setSubCategoryId(storeSubCatId);
        menuDerails.setServiceId(serviceId);
        menuDerails.setSubscription(subscriptionStr);
        menuDerails.setChefId(Long.parseLong(userId));
        menuDerails.setDeliveryTime(dataSubDelTime);
        menuDerails.setStoreMenuId(storeMenuId);
        menuDerails.setStoreFrontId(storeFrontId);

        // Delivery ids are attached only when at least one is ticked.
        if (catIds != null && catIds.size() > 0) {
            menuDerails.setDeliveryIds(catIds);
        }

        // The GST number is attached only when GST is Yes and the field has text. A GST of Yes
        // with an empty number is stopped by the GST check further down.
        if ("Yes".equalsIgnoreCase(gstSelctedStr)) {
            if (!"".equalsIgnoreCase(gstNumber)) {
                menuDerails.setGstNumber(gstNumber);
            }
        }


        // Cut ids are sent as an array, and only when at least one is selected.
        if (cutsList != null && cutsList.size() != 0) {
            menuDerails.setCutsOptions(cutsList.toArray(new String[cutsList.size()]));
        }

        // Sent only when the min price field has text. It is parsed with Integer.parseInt, so it
        // must be a whole number such as "120".
        if (minQtyPrice.length() > 0) {
            menuDerails.setMinValue(Integer.parseInt(dataMinQtyPrice));
        }

        // Example: plusQtyStr "0.5" sends 0.5 and "1" sends 1.0, while empty or the placeholder
        // sends 0. A null plusQtyStr, when plusQtySpinner's listener has not run, leaves the
        // bean's default.
        if (plusQtyStr != null) {

            if (plusQtyStr != null && !plusQtyStr.equals("") && !plusQtyStr.equals(SELECT_PLUS_QTY)) {
                if (plusQtyStr.equals(HALF_KG)) {
                    menuDerails.setPlusQty(Double.parseDouble(plusQtyStr));
                } else if (plusQtyStr.equals("1")) {
                    menuDerails.setPlusQty(Double.parseDouble(String.valueOf(1)));
                }
            } else {
                menuDerails.setPlusQty(Double.parseDouble(String.valueOf(0)));
            }

        }

        // For kg the minimum comes from minQtySpinner, with the placeholder sending 0. For other
        // units it comes from the typed field, with empty text sending 0. A null qtyStr sets no
        // minimum at all.
        if (qtyStr != null) {
            if (qtyStr.equals("kg")) {
                if (minQtyStr != null) {
                    double mimq;
                    if (minQtyStr.equals(SELECT_MIN_QTY) || minQtyStr == null) {
                        mimq = Double.parseDouble(String.valueOf(0));
                    } else {
                        mimq = Double.parseDouble(minQtyStr);
                    }
                    menuDerails.setMininumQty(mimq);
                }
            } else {
                if (dataminOrderQty.equals("")) {
                    menuDerails.setMininumQty(Double.parseDouble(String.valueOf(0)));
                } else
                    menuDerails.setMininumQty(Double.parseDouble(dataminOrderQty));
            }

        }
        // When GST is Yes but the percent field is empty, gst_percent_edttxtVal keeps its earlier
        // value; the GST check below then stops the save anyway.
        double gstperctemp;
        if ("Yes".equalsIgnoreCase(gstSelctedStr)) {
            String gstpr = gst_percent_edttxt.getText().toString();
            if (!gstpr.matches("")) {


                gstperctemp = Double.parseDouble(gstpr);
                gst_percent_edttxtVal = gstperctemp;
            }
        } else {
            gstperctemp = 0;
            gst_percent_edttxtVal = gstperctemp;
        }

        menuDerails.setGst(gst_percent_edttxtVal);

        // Filled from the views on every save. For service "111" the value, type and price are
        // overwritten just below.
        qtyPriceBean.setQtyValue(datadishpackingQty);
        qtyPriceBean.setQtyType(qtyStr);

        qtyPriceBean.setGstPercent(gst_percent_edttxtVal);

        qtyPriceBean.setSubscriptionPrice(subPriceVal);
        qtyPriceBean.setAvailableQty(dataAvailStock);

        // Weekly delivery sends the weekday id as days: WEDNESDAY gives "4", while SELECT leaves
        // 0, which the weekday check blocks by its label.
        if (WEEKLY.equalsIgnoreCase(magzineSubTypeStr)) {
            magzineDays = String.valueOf(weekId);
        }

        // Service "111" does not use the normal price inputs: the price equals the subscription
        // price, the quantity is "1" and the subscription is set to Only. Sub id "33" uses the
        // unit "paper"; otherwise the unit is "magazine" and the delivery type and days are sent.
        if ("111".equalsIgnoreCase(serviceId)) {

            if ("33".equalsIgnoreCase(storeMenu.getSubId())) {
                qtyPriceBean.setSubscriptionPrice(subPriceVal);
                qtyPriceBean.setPrice(subPriceVal);
                qtyPriceBean.setQtyValue("1");

                menuDerails.setSubscription("Only");
                qtyPriceBean.setQtyType("paper");
            } else {
                qtyPriceBean.setSubscriptionPrice(subPriceVal);
                qtyPriceBean.setPrice(subPriceVal);
                qtyPriceBean.setQtyValue("1");

                menuDerails.setSubscription("Only");
                menuDerails.setDeliveryType(magzineSubTypeStr);
                qtyPriceBean.setQtyType("magazine");
                // Empty days text is not sent; any other text is parsed as an integer.
                if (!"".equalsIgnoreCase(magzineDays)) {
                    menuDerails.setDays(Integer.valueOf(magzineDays));
                }
            }

        }

        if (Utils.isNetworkAvailable(AddMenuFormActivity.this)) {
            String countryName = select_sub_cat_txt.getText().toString();

            String alertTitle, alertMessage;
            // Edit mode attaches the quantity/price row only for single-quantity services, sends
            // the approval values back unchanged, and starts its checks with the category label.
            if (typeOfAdd.equals("edit")) {
                alertTitle = "Edit ";
                alertMessage = datadishName + " Updated Successfully";
                if (qtyPriceId != null) {
                    qtyPriceBean.setQtyPriceId(qtyPriceId);

                }
                if (serviceDetailsBean.getMultipleQuantity().equals("No")) {
                    menuDerails.setQtyPrice(qtyPriceBean);
                }
                //update service
                menuDerails.setMenuDetailsId(menuDetailsId);
                menuDerails.setApproveOnEdit(mApproveOnEdit);
                menuDerails.setApproveStatus(mApproveStatus);

                // The placeholder label counts as no category chosen.
                if (SELECT_STORE_CAT.equalsIgnoreCase(select_cat_txt.getText().toString())) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select category", Toast.LENGTH_LONG).show();
                } else if (storeSubCatList != null && storeSubCatList.size() > 0 && "".equalsIgnoreCase(select_sub_cat_txt.getText().toString())) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select sub category", Toast.LENGTH_LONG).show();
                } else if ("".equalsIgnoreCase(datadishName)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Product name", Toast.LENGTH_LONG).show();
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "".equalsIgnoreCase(datadishpackingQty) && !"111".equalsIgnoreCase(serviceId)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Quantity value", Toast.LENGTH_LONG).show();
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "Qty".equalsIgnoreCase(qtyStr) && !"111".equalsIgnoreCase(serviceId)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Select Quantity type", Toast.LENGTH_LONG).show();
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && datadishPrice.equals("") && !"111".equalsIgnoreCase(serviceId)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Quantity price", Toast.LENGTH_LONG).show();
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && qtyStr != null && "kg".equalsIgnoreCase(qtyStr) && SELECT_PLUS_QTY.equalsIgnoreCase(plusQtyStr)) {
                    Toast.makeText(AddMenuFormActivity.this, "Choose Plus Quantity", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus()) && spiceRate == 0) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Spice rating", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus()) && SELECT_CATEGORY.equalsIgnoreCase(dishCatStr)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Veg/non veg category", Toast.LENGTH_LONG).show();
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && SELECT_SUBSCRIPTION_TYPE.equalsIgnoreCase(magzineSubTypeStr)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Subscription Delivery type", Toast.LENGTH_LONG).show();
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && WEEKLY.equalsIgnoreCase(magzineSubTypeStr) && "SELECT".equalsIgnoreCase(weekDay.getText().toString())) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Delivery Week", Toast.LENGTH_LONG).show();
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && (MONTHLY.equalsIgnoreCase(magzineSubTypeStr) || FORTNIGHTLY.equalsIgnoreCase(magzineSubTypeStr)) && (magzineDays.isEmpty() || magzineDays.length() == 0 || magzineDays.equals("") || magzineDays == null || Integer.parseInt(magzineDays) == 0 || Integer.parseInt(magzineDays) > 31)) {
                    // Only 1 to 31 is accepted, so "0" or "45" fail. The empty-text conditions
                    // come first, so parseInt is only reached for non-empty text.
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Delivery Days", Toast.LENGTH_LONG).show();
                    dayses_edTxt.requestFocus();
                    dayses_edTxt.setError("Please Enter Delivery days");
                } else if (("Yes".equalsIgnoreCase(subscriptionStr) || "Only".equalsIgnoreCase(subscriptionStr) || "111".equalsIgnoreCase(serviceId)) && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && (dataSubPrice.matches("") || subPriceVal <= 0) && !"No".equalsIgnoreCase(catSubType)) {
                    // A subscription price above zero is needed for Yes, Only or service "111" on
                    // a single-quantity service, unless the category type is "No"; the create
                    // branch has no such exception.
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Subscription Price", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus()) && datadishdescr.equals("")) {
                    Toast.makeText(AddMenuFormActivity.this, "Please write dish description", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(gstSelctedStr) && (gst_percent_edttxt.getText().toString().equals("") || "".equalsIgnoreCase(gstNumber))) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Gst Percent and number", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus()) && SELECT_EGG_STATUS.equalsIgnoreCase(eggStatusStr)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select egg status", Toast.LENGTH_LONG).show();
                } else {
                    // An edited product with a server image already has an entry in singleImages,
                    // so this passes without a new pick.
                    if (singleImages.size() > 0) {
                        resultCall = apiService.updateMyStoreMenu(menuDerails,
                                preferences.getString("access_token_vendor", null));
                        Utils.getJson(menuDerails);
                        callMethod(alertTitle, alertMessage);

                    } else {
                        // Without a main image, the image card is coloured, scrolled into view and
                        // blinked: one 50 ms fade plus five reversed repeats, six runs in all.
                        add_store_images.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        label_txt.setTextColor(getResources().getColor(R.color.white));
                        this.add_store_images.getParent().
                                requestChildFocus(this.add_store_images, this.add_store_images);
                        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(50);
                        animation1.setStartOffset(20);
                        animation1.setRepeatMode(Animation.REVERSE);
                        animation1.setRepeatCount(5);
                        add_store_images.startAnimation(animation1);
                    }
                }
            } else {
                // Create mode always attaches the quantity/price row and begins with the name
                // check; the category check is not part of this branch.
                alertTitle = "New ";
                alertMessage = datadishName + " added to the menu successfully";
                menuDerails.setQtyPrice(qtyPriceBean);

                if ("".equalsIgnoreCase(datadishName)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Product name", Toast.LENGTH_LONG).show();
                } else if (storeSubCatList != null && storeSubCatList.size() > 0 && "".equalsIgnoreCase(select_sub_cat_txt.getText().toString())) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select sub category", Toast.LENGTH_LONG).show();
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "".equalsIgnoreCase(datadishpackingQty) && !"111".equalsIgnoreCase(serviceId)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Quantity value", Toast.LENGTH_LONG).show();
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "Qty".equalsIgnoreCase(qtyStr) && !"111".equalsIgnoreCase(serviceId)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Select Quantity type", Toast.LENGTH_LONG).show();
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && datadishPrice.equals("") && !"111".equalsIgnoreCase(serviceId)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Quantity price", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(gstSelctedStr) && (gst_percent_edttxt.getText().toString().equals("") || "".equalsIgnoreCase(gstNumber))) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Gst Percent and number", Toast.LENGTH_LONG).show();
                } else if (qtyStr != null && "kg".equalsIgnoreCase(qtyStr) && SELECT_PLUS_QTY.equalsIgnoreCase(plusQtyStr)) {
                    // Unlike the edit branch, this kg check applies whatever MultipleQuantity is.
                    Toast.makeText(AddMenuFormActivity.this, "Choose Plus Quantity", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus()) && spiceRate == 0) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Spice rating", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus()) && SELECT_CATEGORY.equalsIgnoreCase(dishCatStr)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Veg/non veg category", Toast.LENGTH_LONG).show();
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && SELECT_SUBSCRIPTION_TYPE.equalsIgnoreCase(magzineSubTypeStr)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Subscription Delivery type", Toast.LENGTH_LONG).show();
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && WEEKLY.equalsIgnoreCase(magzineSubTypeStr) && "SELECT".equalsIgnoreCase(weekDay.getText().toString())) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select Delivery Week", Toast.LENGTH_LONG).show();
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && (MONTHLY.equalsIgnoreCase(magzineSubTypeStr) || FORTNIGHTLY.equalsIgnoreCase(magzineSubTypeStr)) && (magzineDays.isEmpty() || magzineDays.length() == 0 || magzineDays.equals("") || magzineDays == null || Integer.parseInt(magzineDays) == 0 || Integer.parseInt(magzineDays) > 31)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Delivery days", Toast.LENGTH_LONG).show();
                    dayses_edTxt.requestFocus();
                    dayses_edTxt.setError("Please Enter Delivery days");
                } else if (("Yes".equalsIgnoreCase(subscriptionStr) || "Only".equalsIgnoreCase(subscriptionStr) || "111".equalsIgnoreCase(serviceId)) && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && (dataSubPrice.matches("") || subPriceVal <= 0)) {
                    // Here any subscription of Yes or Only, or service "111", on a single-quantity
                    // service needs a price above zero; catSubType is not consulted.
                    Toast.makeText(AddMenuFormActivity.this, "Please Enter Subscription Price ", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus()) && datadishdescr.equals("")) {
                    Toast.makeText(AddMenuFormActivity.this, "Please write dish description", Toast.LENGTH_LONG).show();
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus()) && SELECT_EGG_STATUS.equalsIgnoreCase(eggStatusStr)) {
                    Toast.makeText(AddMenuFormActivity.this, "Please select egg status", Toast.LENGTH_LONG).show();
                } else {
                    if (singleImages.size() > 0) {
                        resultCall = apiService.saveStoreMenu(menuDerails,
                                preferences.getString("access_token_vendor", null));
                        Utils.getJson(menuDerails);
                        callMethod(alertTitle, alertMessage);
                    } else {
                        add_store_images.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        label_txt.setTextColor(getResources().getColor(R.color.white));
                        this.add_store_images.getParent().
                                requestChildFocus(this.add_store_images, this.add_store_images);
                        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
                        animation1.setDuration(50);
                        animation1.setStartOffset(20);
                        animation1.setRepeatMode(Animation.REVERSE);
                        animation1.setRepeatCount(5);
                        add_store_images.startAnimation(animation1);
                    }
                }
            }
        } else {
            Toast.makeText(AddMenuFormActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Enqueues resultCall under a busy dialog. On a 200 reply it sets savedMenuId, then queues up
     * to three separate uploads against it: "Thumbnail" from singleImages[0], "Video" from
     * pathToStoredVideo and "Images" from multiImages. Only the thumbnail reply leads to the
     * success dialog.
     */
    private void callMethod(String alertTitle, String alertMessage) {

        BusyDialog busyDialog = new BusyDialog(AddMenuFormActivity.this, true, false);
        busyDialog.show();
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                // Media uploads and the final dialog happen only on a 200 reply. A failed save, or
                // a non-200 reply, sends no media and asks to try again.
                busyDialog.dismis();
                if ((result != null) && result.getResponseCode().equals("200")) {

                    // Records in preferences that the store's products changed.
                    editor.putString("updateStore", "Yes").commit();

                    if (foodTypeNewOrEdit.equals("edit")) {
                        savedMenuId = editMenuId;
                    } else {
                        savedMenuId = result.getMenuId();
                        // For a new product, a missing appid in preferences is filled from the
                        // reply's community id, and updateCom records whether that happened
                        // ("yes") or not ("no").
                        if (appId == null) {
                            editor.putString("appid", result.getCommunityId()).commit();
                            editor.putString("updateCom", "yes").commit();
                        } else
                            editor.putString("updateCom", "no").commit();
                    }
                    if (singleImages != null && singleImages.size() > 0) {
                        List<MultipartBody.Part> files = new ArrayList<MultipartBody.Part>();
                        File file1 = new File(singleImages.get(0).path);
                        // Compressed before upload; compressImageFile hands back the original file
                        // if compression throws.
                        file1 = compressImageFile(AddMenuFormActivity.this, file1);
                        RequestBody filePart1 = RequestBody.create(
                                MediaType.parse("undefined"),
                                file1);

                        files.add(MultipartBody.Part.createFormData("files", file1.getName(), filePart1));
                        // This dialog shadows the outer one, which was dismissed at the start of
                        // the reply.
                        BusyDialog busyDialog = new BusyDialog(AddMenuFormActivity.this, true, false);
                        busyDialog.show();

                        ApiClient.getClient().create(ApiInterface.class).
                                upload(preferences.getString("access_token_vendor", null),
                                        files, savedMenuId, "Thumbnail").enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                Result result = response.body();
                                if ((result != null) && "200".equalsIgnoreCase(result.getResponseCode())) {
                                    // After an edited product's new thumbnail is accepted, the old
                                    // server image is deleted by the last segment of its path:
                                    // "a/b/c.jpg" sends "c.jpg". A 200 reply to the delete marks
                                    // updateStore again.
                                    if ("Edit".equalsIgnoreCase(foodTypeNewOrEdit) && singleImages.size() > 0 && menuDetailsBean.getImageName() != null && Utils.isNetworkAvailable(getApplicationContext())) {
                                        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                        String imageName[] = menuDetailsBean.getImageName().split("/");
                                        apiService.deleteProductImage(imageName[imageName.length - 1], editMenuId,
                                                preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                                            @Override
                                            public void onResponse(Call<Result> call, Response<Result> response) {
                                                Result result = response.body();
                                                if ((result != null) && "200".equalsIgnoreCase(result.getResponseCode())) {
                                                    editor.putString("updateStore", "yes").commit();

                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Result> call, Throwable t) {

                                            }
                                        });

                                    }
                                }
                                // The dialog appears once the thumbnail upload has answered.
                                // It does not wait for the video or image uploads queued after
                                // the thumbnail upload.
                                alert();

                                busyDialog.dismis();
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {

                                busyDialog.dismis();
                                alert();
                            }
                        });
                    }
                    // The video is sent as one part without compression; the reply is not acted
                    // on.
                    if (pathToStoredVideo != null) {

                        List<MultipartBody.Part> files = new ArrayList<MultipartBody.Part>();
                        File filename = new File(pathToStoredVideo);
                        RequestBody filePart = RequestBody.create(
                                MediaType.parse("undefined"),
                                filename);

                        files.add(MultipartBody.Part.createFormData("files", filename.getName(), filePart));

                        ApiClient.getClient().create(ApiInterface.class).
                                upload(preferences.getString("access_token_vendor", null),
                                        files, savedMenuId, "Video").enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                Result result = response.body();
                                if ((result != null) && "200".equalsIgnoreCase(result.getResponseCode())) {
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {

                            }
                        });

                    }
                    // All extra images go in a single request, each compressed first and each part
                    // named "files".
                    if (multiImages.size() > 0) {

                        List<MultipartBody.Part> files1 = new ArrayList<MultipartBody.Part>();

                        for (int i = 0; i < multiImages.size(); i++) {

                            File file = new File(multiImages.get(i).path);
                            file = compressImageFile(AddMenuFormActivity.this, file);
                            RequestBody filePart = RequestBody.create(
                                    MediaType.parse("undefined"),
                                    file);

                            files1.add(MultipartBody.Part.createFormData("files", file.getName(), filePart));
                        }

                        ApiClient.getClient().create(ApiInterface.class).
                                upload(preferences.getString("access_token_vendor", null),
                                        files1, savedMenuId, "Images").enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                Result result = response.body();
                                if ((result != null) && "200".equalsIgnoreCase(result.getResponseCode())) {
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {

                            }
                        });

                    }
                } else {
                    Toast.makeText(AddMenuFormActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(AddMenuFormActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            }

            // Edit mode returns to StoreProductsActivity with FLAG_ACTIVITY_CLEAR_TOP. Create mode
            // goes on to AddOptionsActivity with the saved menu id, store id, subscription choice,
            // service id, GST percent and title. In both cases this activity then finishes, and
            // the dialog cannot be cancelled.
            private void alert() {
                if ("Edit".equalsIgnoreCase(foodTypeNewOrEdit)) {
                    new LovelyStandardDialog(AddMenuFormActivity.this)
                            .setButtonsColorRes(R.color.colorPrimaryDark)
                            .setTopColorRes(R.color.colorPrimary)
                            .setIcon(R.drawable.emoticon_neutral)
                            .setTitle(alertTitle)
                            .setMessage(alertMessage)
                            .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(AddMenuFormActivity.this, StoreProductsActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    editor.putString("updateStore", "yes").commit();
                                    startActivity(intent);
                                    finish();
                                }
                            }))
                            .setCancelable(false)
                            .show();
                } else {
                    new LovelyStandardDialog(AddMenuFormActivity.this)
                            .setButtonsColorRes(R.color.colorPrimaryDark)
                            .setTopColorRes(R.color.colorPrimary)
                            .setIcon(R.drawable.emoticon_neutral)
                            .setTitle(alertTitle)
                            .setMessage(alertMessage)
                            .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(AddMenuFormActivity.this, AddOptionsActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    editor.putString("updateStore", "yes").commit();
                                    intent.putExtra("menuId", savedMenuId);
                                    intent.putExtra("new", "new");
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("subStatus", subscriptionStr);
                                    intent.putExtra("sid", serviceId);
                                    intent.putExtra("gst", String.valueOf(gst_percent_edttxtVal));
                                    intent.putExtra("title", dishName.getText().toString());
                                    startActivity(intent);
                                    finish();
                                }
                            }))
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }

    /**
     * Lists weekList in the weekday sheet. Tapping a row dismisses the sheet, shows the day name,
     * stores weekId and clears the typed days field, since weekly delivery uses the weekday
     * instead.
     */
    public class WeekDayAdapter extends RecyclerView.Adapter<WeekHolder> {

        LayoutInflater inflater;
        List<WeekBean> weeks;

        public WeekDayAdapter(Context ctx, List<WeekBean> weeks) {
            this.weeks = weeks;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cutoff_item, parent, false);
            WeekHolder holder = new WeekHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, int position) {
            // Overwritten on every bind, so the field holds the user's choice only after the click
            // handler below runs.
            weekBean = weeks.get(position);

            holder.cutoffName.setText(weekBean.getWeekName());

            holder.cutoffName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read again from weeks at click time, using the position captured
                    // when the row was bound.
                    WeekBean bean1 = weeks.get(position);
                    weekBean = bean1;
                    dialog.dismiss();
                    weekDay.setText(weekBean.getWeekName());
                    weekId = weekBean.getWeekId();
                    dayses_edTxt.setText("");
                }
            });

        }

        @Override
        public int getItemCount() {
            return weeks.size();
        }
    }

    public class WeekHolder extends RecyclerView.ViewHolder {
        TextView cutoffName;

        public WeekHolder(View itemView) {
            super(itemView);
            cutoffName = (TextView) itemView.findViewById(R.id.cutoff_name);
        }
    }

    /**
     * Shows cut options, with selection read from cutsList by id. A tap adds or removes the id in
     * cutsList, and notifyDataSetChanged then rebinds every row, so the styling in
     * onBindViewHolder is what finally shows.
     */
    public class CutsAdapter extends RecyclerView.Adapter<cutHolder> {

        LayoutInflater inflater;
        List<GenericBean> items;

        public CutsAdapter(Context ctx, List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public cutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.hou_slot_item, parent, false);
            cutHolder holder = new cutHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(cutHolder holder, int position) {
            // A row counts as selected when its id is in cutsList, restored from the edited
            // product or built by earlier taps.
            GenericBean bean = items.get(position);
            holder.hourName.setText(bean.getValue());

            if (cutsList != null && (cutsList.contains(bean.getId()))) {
                holder.selectedImage.setVisibility(View.VISIBLE);
                holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                holder.hourName.setTextColor(getResources().getColor(R.color.white));

            } else {
                holder.selectedImage.setVisibility(View.GONE);
                holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_rectangular_hint));
                holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
            }

            holder.hourName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GenericBean bean1 = items.get(position);
                    // A null or empty cutsList gets a new list. A non-empty list without this id
                    // falls through to the add below; one with the id removes it and returns.
                    if (cutsList != null && (cutsList.size() > 0)) {


                        if (cutsList.contains(bean1.getId())) {
                            cutsList.remove(bean1.getId());
                            holder.selectedImage.setVisibility(View.GONE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                            holder.hourName.setTextColor(getResources().getColor(R.color.white));

                            notifyDataSetChanged();
                            return;
                        }
                    } else {
                        cutsList = new ArrayList<>();
                    }

                    cutsList.add(bean1.getId());
                    holder.selectedImage.setVisibility(View.VISIBLE);
                    holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                    holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));

                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class cutHolder extends RecyclerView.ViewHolder {

        TextView hourName;
        RelativeLayout hourLayout;
        ImageView selectedImage;

        public cutHolder(View itemView) {
            super(itemView);

            hourName = (TextView) itemView.findViewById(R.id.hour_name);
            hourLayout = itemView.findViewById(R.id.hour_layout);
            selectedImage = itemView.findViewById(R.id.selected_img);
        }
    }

    /**
     * Opens a searchable dialog over storeSubCatList. Picking a row sets storeSubCatId and its
     * label and closes the dialog. With no sub-categories the dialog opens with an empty list,
     * because no adapter is set.
     */
    private void openSubBottomSheet() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.type_of_cat_sheet, null);

        dishTypeDialog = new Dialog(this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        SearchView searchView = view.findViewById(R.id.search_view);
        ImageView closeBtn = view.findViewById(R.id.close);


        // While a finger is down, the parents are asked not to intercept touches, so typing and
        // scrolling in the sheet stay with this view. The event is then passed to the view itself
        // and reported as consumed.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                v.onTouchEvent(event);
                return true;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                v.onTouchEvent(event);
                return true;
            }
        });

        // Links the SearchView to this activity's searchable configuration, then expands it and
        // drops focus, so the keyboard does not open straight away.
        SearchManager searchManager = (SearchManager) getSystemService(this.SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(false);
        searchView.setQueryHint("search sub category");
        searchView.clearFocus();


        // The adapter is kept in a field so the query listener below can reach its filter.
        if (storeSubCatList != null && storeSubCatList.size() > 0) {
            catSubTypeAdapter = new CatSubTypeAdapter(this, storeSubCatList);
            recyclerView.setAdapter(catSubTypeAdapter);
            recyclerView.setHasFixedSize(true);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        dishTypeDialog.setContentView(view);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dishTypeDialog.show();

        // Submitting and every keystroke both filter the list; returning false leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (catSubTypeAdapter != null)
                    catSubTypeAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (catSubTypeAdapter != null)
                    catSubTypeAdapter.getFilter().filter(newText);

                return false;
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dishTypeDialog.cancel();
            }
        });
    }


    /**
     * Same searchable dialog as the sub-category sheet, over storeCatList. Picking a category
     * reloads the sub-categories for it.
     */
    private void openBottomSheet() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.type_of_cat_sheet, null);

        dishTypeDialog = new Dialog(this, R.style.SheetDialog);

        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        SearchView searchView = view.findViewById(R.id.search_view);
        ImageView closeBtn = view.findViewById(R.id.close);

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                v.onTouchEvent(event);
                return true;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                v.onTouchEvent(event);
                return true;
            }
        });

        SearchManager searchManager = (SearchManager) getSystemService(this.SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(false);
        searchView.setQueryHint("search category");
        searchView.clearFocus();


        // With no categories loaded yet, the dialog opens empty and a search changes nothing,
        // since catTypeAdapter stays null or keeps an older list.
        if (storeCatList != null && storeCatList.size() > 0) {
            catTypeAdapter = new CatTypeAdapter(this, storeCatList);
            recyclerView.setAdapter(catTypeAdapter);
            recyclerView.setHasFixedSize(true);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        dishTypeDialog.setContentView(view);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dishTypeDialog.show();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (catTypeAdapter != null)
                    catTypeAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (catTypeAdapter != null)
                    catTypeAdapter.getFilter().filter(newText);

                return false;
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dishTypeDialog.cancel();
            }
        });
    }

    /**
     * items is the full list and subFilteredList the rows shown. Clicks read from subFilteredList,
     * so a position refers to a filtered row, not to the full list.
     */
    public class CatSubTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable {

        List<GenericBean> items;
        LayoutInflater inflater;
        private List<GenericBean> subFilteredList;

        public CatSubTypeAdapter(Context context, List<GenericBean> items) {
            this.items = items;
            this.subFilteredList = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {


                    // Case-insensitive substring match: the query "veg" matches "Non Veg" and "Veg
                    // Roll" but not "Paneer".
                    String charString = charSequence.toString().toLowerCase();
                    // An empty query restores the full list. Any other query is matched against
                    // the full list, so deleting letters brings entries back.
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {

                        resultList = items;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean row : items) {


                            if (row.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(row);
                            }


                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;

                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    subFilteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            if (subFilteredList != null)
                return subFilteredList.size();
            else
                return 0;
        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.dish_type_item, parent, false);
            DishTypeHolder holder = new DishTypeHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, int position) {
            GenericBean bean1 = subFilteredList.get(position);
            holder.typeName.setText(bean1.getValue());


            holder.typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading from the filtered list keeps the picked id in line with the text the
                    // user tapped.
                    GenericBean bean = subFilteredList.get(position);
                    storeSubCatId = bean.getId();

                    select_sub_cat_txt.setText(bean.getValue());
                    select_sub_cat_txt.setTextColor(getResources().getColor(R.color.black));
                    dishTypeDialog.cancel();
                }
            });
        }
    }

    /**
     * Filterable list of categories, matched like the sub-category list.
     */
    public class CatTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable {

        /**
         * Same filtering as CatSubTypeAdapter, but a pick here changes the category and so the
         * sub-category list.
         */
        List<GenericBean> items;
        LayoutInflater inflater;
        private List<GenericBean> subFilteredList;

        public CatTypeAdapter(Context context, List<GenericBean> items) {
            this.items = items;
            this.subFilteredList = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {


                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {

                        resultList = items;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean row : items) {


                            if (row.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(row);
                            }


                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;

                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    subFilteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            if (subFilteredList != null)
                return subFilteredList.size();
            else
                return 0;
        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.dish_type_item, parent, false);
            DishTypeHolder holder = new DishTypeHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, int position) {
            GenericBean bean1 = subFilteredList.get(position);
            holder.typeName.setText(bean1.getValue());


            holder.typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pick stores the category id, in storeCatId and in the "cId" preference,
                    // reloads the sub-categories (whose reply resets the sub-category label), and
                    // shows or hides subscriptions by the category type. A type other than "Yes"
                    // also checks the No radio.
                    GenericBean bean = subFilteredList.get(position);

                    select_cat_txt.setText(bean.getValue());
                    select_cat_txt.setTextColor(getResources().getColor(R.color.black));
                    storeCatId = bean.getId();
                    editor.putString("cId", bean.getId()).commit();
                    catSubType = bean.getType();
                    getStoreSubCategoryList(storeCatId);
                    if ("Yes".equalsIgnoreCase(catSubType)) {
                        tot_subscription_layout.setVisibility(View.VISIBLE);
                    } else {
                        tot_subscription_layout.setVisibility(View.GONE);
                        subscriptionRgroup.check(R.id.subscription_no);
                    }
                    dishTypeDialog.cancel();
                }
            });
        }
    }

    public class DishTypeHolder extends RecyclerView.ViewHolder {

        TextView typeName;
        LinearLayout typeLayout;

        public DishTypeHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.dish_type_item);
            typeLayout = itemView.findViewById(R.id.dish_type_item_layout);
        }
    }

    public class PostImagesHolder extends RecyclerView.ViewHolder {
        ImageView image, deleteImage;

        public PostImagesHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.post_add_item_image);
            deleteImage = (ImageView) itemView.findViewById(R.id.delete_im);
        }
    }

    /**
     * Shows localImages: local files load from disk, with a delete icon when multiple images are
     * allowed, and server URLs load as given. Tapping an image opens ImageSwipeActivity at that
     * position with the whole list passed as JSON.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder> {

        List<LocalServerImagesBean> items;
        LayoutInflater inflater;

        final AddMenuFormActivity activity = AddMenuFormActivity.this;
        public PostImagesAdapter(Context ctx, List<LocalServerImagesBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public PostImagesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.post_images_list_layout, parent, false);
            PostImagesHolder holder = new PostImagesHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(PostImagesHolder holder, int position) {
            LocalServerImagesBean item = items.get(position);

            // Local rows come from the album picks, and their path is a file on the device.
            if (item.isLocal()) {
                // load from local path

                if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                    holder.deleteImage.setVisibility(View.VISIBLE);
                }
                File file = new File(item.getPath());
                Glide.with(AddMenuFormActivity.this).load(file).into(holder.image);
            } else
                Glide.with(AddMenuFormActivity.this).load(item.getPath()).into(holder.image);

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LocalServerImagesBean item = items.get(position);
                    if (item.isLocal()) {

                        multiImages.remove(position);
                        items.remove(position);
                    } else {
                        String path = editMultiImages.get(position);
                        if (Utils.isNetworkAvailable(getApplicationContext()) && editMultiImages.size() > 1) {
                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                            String imagePath[] = path.split("/");

                            apiService.deleteProductImage(imagePath[imagePath.length - 1], menuDetailsId,
                                    preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    Result result = response.body();
                                    if ((result != null) && "200".equalsIgnoreCase(result.getResponseCode())) {
                                        editor.putString("updateStore", "yes").commit();
                                        editMultiImages.remove(path);
                                        items.remove(position);
                                        postAdapter = new PostImagesAdapter(AddMenuFormActivity.this, items);
                                        imagesRecycler.setAdapter(postAdapter);
                                        postAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {

                                }
                            });


                        }
                    }
                    notifyDataSetChanged();
                }
            });
            holder.deleteImage.setOnClickListener(new FormImageDeleteClickListener(this, position));

            // The viewer gets the full items list and the position that was tapped, so it opens on
            // that image.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalServerImagesBean item = items.get(position);
                    Result result = new Result();
                    result.setImageList(items);
                    Intent intent = new Intent(AddMenuFormActivity.this, ImageSwipeActivity.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("title", dishName.getText().toString());
                    intent.putExtra("json", Utils.getJson(result));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Shows plain server image URLs. Tapping one opens EditImageSwipeActivity at that position,
     * with the list passed as the edit image list in JSON.
     */
    public class EditImagesAdapter extends RecyclerView.Adapter<PostImagesHolder> {

        List<String> items;
        LayoutInflater inflater;

        public EditImagesAdapter(Context ctx, List<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public PostImagesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.post_images_list_layout, parent, false);
            PostImagesHolder holder = new PostImagesHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(PostImagesHolder holder, int position) {
            String item = items.get(position);
            Glide.with(AddMenuFormActivity.this).load(item).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item = items.get(position);
                    Result result = new Result();
                    result.setEditImageList(items);

                    Intent intent = new Intent(AddMenuFormActivity.this, EditImageSwipeActivity.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("title", dishName.getText().toString());
                    intent.putExtra("json", Utils.getJson(result));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Delivery service checkboxes. A box is ticked when its id is in catIds, and toggling it adds
     * or removes the id there; saveUpdateStoreMenu sends catIds as deliveryIds.
     */
    public class CatAdapter extends RecyclerView.Adapter<CategoryHolder> {
        LayoutInflater inflater;
        List<GenericBean> items;

        public CatAdapter(List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(AddMenuFormActivity.this);
        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.delivery_checked_item, parent, false);
            CategoryHolder holder = new CategoryHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
            GenericBean bean = items.get(position);
            holder.checkBox.setText(bean.getValue());

            // Ids are compared ignoring case, and a matching box gets the selected look.
            if (catIds != null && catIds.size() > 0) {
                for (String string : catIds) {
                    if (string.equalsIgnoreCase(bean.getId())) {
                        holder.checkBox.setChecked(true);
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            // Set after the pre-tick above, so on a first bind restoring a ticked box does not add
            // its id again.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        catIds.add(items.get(position).getId());
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    } else {
                        // The argument is a String, so remove(Object) deletes the first equal id
                        // rather than an index.
                        catIds.remove(items.get(position).getId());
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.hint));
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.type_of_cat);
        }
    }

    /**
     * Uses Compressor with its default settings. On an IOException the original file is returned,
     * so the upload still goes ahead with the full-size image.
     */
    public static File compressImageFile(Context mContext, File file) {
        try {
            return new Compressor(mContext).compressToFile((file));
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
    }

    /**
     * Reads the EXIF orientation tag from the file and returns the bitmap turned to match:
     * rotations of 90, 180 and 270 go through ImageRotator, and the two mirror cases through flip.
     * A missing tag counts as normal, and normal or any other value returns the input bitmap
     * unchanged.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String image_absolute_path) throws IOException {

        ExifInterface ei = new ExifInterface(image_absolute_path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                return ImageRotator.rotate(bitmap, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return ImageRotator.rotate(bitmap, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return ImageRotator.rotate(bitmap, 270);

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flip(bitmap, true, false);

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flip(bitmap, false, true);

            default:
                return bitmap;
        }
    }

    /**
     * A scale of -1 on an axis mirrors along it; for example horizontal only gives scale (-1, 1).
     * createBitmap with filtering on returns a bitmap of the same width and height.
     */
    public static Bitmap flip(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as PNG to fileName and returns a File for that path, or null when the
     * bitmap is null. The quality value has no effect on PNG. Write errors are only printed, and
     * the stream is closed in finally in every case.
     */
    private File saveBitmap(Bitmap bitmap, String fileName) {

        File fileImage = null;
        if (bitmap != null) {
            fileImage = new File(fileName);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileImage;
    }

    /**
     * Decodes the image behind a content Uri through a read-only file descriptor, which is closed
     * after decoding. It returns null if decoding fails, or if an IOException is thrown before the
     * image is assigned.
     */
    private Bitmap uriToBitmap(Uri uri) {

        Bitmap image = null;
        try {
            // Reading the file
            ParcelFileDescriptor parcelFileDescriptor =
                    getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();

        } catch (IOException ex) {

        }

        return image;
    }
}
