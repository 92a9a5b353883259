/*
 * Runs a two-step vendor form that creates a new store product or edits a saved one, chosen by the
 * "foodEditOrNew" extra. onCreate reads the service and menu objects from shared preferences and
 * starts the network loads that fill the category, sub-category, delivery, veg/non-veg and region
 * choices. In edit mode it also prefills every field from the "menuBean" JSON; it then wires the
 * listeners. Next runs saveUpdateStoreMenu, which checks the step-1 fields, builds mDetatilsBean
 * and shows step 2. Submit checks quantities and prices, completes mDetatilsBean and qtyPriceBean,
 * and stores the save or update call in resultCall for callMethod, which runs it and then uploads
 * the thumbnail, video and extra images. Price and GST edits call calculateGst, whose response
 * replaces qtyPriceBean and fills both price break-ups, while the inner adapters write straight
 * into activity state such as cutsList, catIds, weekId, storeCatId and storeSubCatId.
 */
package com.sellatra.tricevendor.store;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.helper.DBHelper;
import com.sellatra.tricevendor.multiimages.models.Image;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FilterBean;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.utils.BusyDialog;
import id.zelory.compressor.Compressor;
import java.io.File;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.sellatra.tricevendor.utils.ImageRotator;
import java.io.FileOutputStream;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.activities.VideoPlayerActivity;
import com.sellatra.tricevendor.utils.FileUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import java.io.FileDescriptor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AdapterView;
import androidx.appcompat.widget.Toolbar;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.utils.ImageSwipeActivity;
import java.util.Arrays;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.sellatra.tricevendor.multiimages.activities.AlbumSelectActivity;
import com.sellatra.tricevendor.utils.EditImageSwipeActivity;

/**
 * Form for adding or editing a dish on the store menu. Prices are sent to the server, which
 * returns the GST and platform-margin break-up for both the one-off and the subscription price.
 *
 * Menu item form in two steps. Step 1 collects and validates the item fields, and step 2 is shown
 * once those pass.
 *
 * One screen for creating and editing a store product. The intent extra "foodEditOrNew" picks the
 * mode; "edit" prefills every field from the JSON extra "menuBean".
 */
public class AddMenuActivity extends AppCompatActivity {

    /**
     * Request code for the video picker. Both image pickers use 2000 instead, and onActivityResult
     * tells the two kinds of result apart by these codes.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 300;
    private AutoCompleteTextView dishName;
    private ImageView stepOneImg, stepTwoImg, play_btn, single_image_preview, foodImagePreview, toolbarImg;
    private LinearLayout stepOneLayout, stepTwoLayout, cat_layout, description_layout, price_layout, quantity_layout, category_layout, prev_sub_layout, min_del_layout, min_order_qty_layout, daysLayout,
            servesLayout, AvailStockLayout, magazine_layout, region_layout, veg_nv_layout, spice_layout, eggLess_layout, with_out_subscription_layout, subscription_layout, price_gst_layout, sub_price_gst_layout, tot_gst_price_layout, video_layout,
            plusQtyLayout, minQtyPriceLayout, weekLayout, gst_num_percent_layout, sub_cat_layout, cutsLayout, minQtySpinnerLayout, tot_subscription_layout, tot_layout;
    private EditText dishDescription, weekPrice, subPrice, dishPrice, minQtyPrice, subDeliveryTime, availableStockEdtTxt, dayses_edTxt, dishServesSize, dishPackingQuntity, min_order_qty, gst_percent_edttxt, gstn_number;
    private Button next_btn, submitDishBtn, previous_btn, uploadImageBtn;
    private Spinner del_spinner, catSpinner, qtySpinner, magazine_spinner, regionSpinner, vegOrNvSpinner, eggLessSpinner, plusQtySpinner, minQtySpinner;
    private CardView add_store_images, add_more_store_images, step1Card, step2Card, add_store_video;
    private RadioGroup subscriptionRgroup, gst_radio_group, availble_gst_radio_group;
    private RecyclerView imagesRecycler, cutsRecycler, del_recycler;
    private RatingBar spiceRating;
    private TextView weekDay, select_cat_txt, dishNameLabel, label_txt, priceFor, createOrEditDishTxtview, toolbarTitle, base_price_amt, product_price_amt, price_cgst, price_gst_percent, price_sgst, cgst_percent_label, sgst_percent_label, trice_percent_label, trice_margin_price, tot_tax_price,
            sub_base_price_amt, sub_product_price_amt, sub_price_cgst, sub_price_gst_percent, sub_price_sgst, sub_cgst_percent_label, sub_sgst_percent_label, sub_trice_percent_label, sub_trice_margin_price, sub_tot_tax_price, select_sub_cat_txt, sub_price_label;

    /**
     * Weekday id picked in the weekday sheet: 1 for SUNDAY through 7 for SATURDAY, 0 for the
     * "SELECT" placeholder. For Weekly items, submit sends this id as the item's days value.
     */
    private int weekId;
    /**
     * Number of extra images already attached. The add-more click sets it, and onPickMoreImages
     * reads it to give the picker a limit of 4 minus size.
     */
    private int size;
    private List<WeekBean> weekList;
    private List<GenericBean> storeCatList, storeSubCatList, storeDelList, minQtyList;
    /**
     * subscriptionStr ends up as "Yes", "No" or "Only". catId is the veg/non-veg or egg value that
     * step 1 sends as veg. singleOrMulti marks which image picker was launched last.
     * pathToStoredVideo is the picked video's file path, and chargeType decides whether the
     * platform charge is labelled as a percent or as a rupee amount.
     */
    private String pathToStoredVideo, encodedString = null, gstSelctedStr, gstNumber, vegNvStr, regionId, qtyStr = null, appId, eggStatusStr = null, regionStr,
            delCatId, userId, minQtyStr = null, userName, deliveryStr, val, singleOrMulti, storeId, storeMenuId, chargeType, storeFrontId, minQtyPriceStr, storeSubCatId, serviceId, catId,
            subscriptionStr = null, magzineDays, dishCatStr = null;
    /**
     * catSubType is the selected category's type: "Yes" makes the subscription question available,
     * and step 1 falls back to this value when no subscription radio is checked. storeCatId is the
     * category id sent with the item.
     */
    private String catSubType, storeCatId;

    /**
     * Lookup tables come in pairs. catMap, delCatMap, minPair, regMap, storeCatMap and
     * storeSubCatMap map a label to its id; catMapStr, delMapStr, regionMapStr, subCatMapStr and
     * minRevPair map an id back to its label. subTypeMap maps a category id to its type. The
     * loaders create fresh maps each time they run.
     */
    private HashMap<String, String> catMap, delCatMap, minPair, minRevPair, subTypeMap, regMap, catMapStr, subCatMapStr, delMapStr, regionMapStr, storeCatMap, storeSubCatMap;


    private List<String> storeCategoryList, storeSubCategoryList, storeDeliveryList;
    private BottomSheetDialog dialog;
    /**
     * Shared by the category and the sub-category sheet. The adapters cancel whichever sheet was
     * opened last.
     */
    private Dialog dishTypeDialog;
    private List<String> fList, magzineSubTypeList, regionList, eggStatusList, qtyTypeList, plusQtyList, minList;
    /**
     * plusQtyStr holds a spinner label while it is being prefilled, and number text ("0.5", "1",
     * "0.1", "0.25") once the plus-qty listener has run. magzineSubTypeStr is the subscription
     * delivery-type label. menuDetailsId, mApproveOnEdit and mApproveStatus are copied from the
     * saved item and sent back unchanged on edit.
     */
    private String magzineSubTypeStr, dishRegionstr = null, dishQty, createDesc, foodTypeNewOrEdit, plusQtyStr = null, foodImgUrl, dishPriceAmt, QtyStrVal = null, menuDetailsId, createStatusTitle, mApproveOnEdit, mApproveStatus;
    /**
     * Ids of the cut options the vendor selected. CutsAdapter toggles them, and step 1 sends them
     * as an array when the list is non-empty.
     */
    private List<String> cutsList;
    private List<GenericBean> cutsOptionsList;
    private PostImagesAdapter postAdapter;
    private byte[] imageBytes;
    /**
     * The item being saved. saveUpdateStoreMenu creates it in step 1 and the submit handler
     * completes it, so submit assumes step 1 has already passed.
     */
    private MenuDetailsBean mDetatilsBean;
    /**
     * The saved item parsed from the "menuBean" extra; it is set only in edit mode.
     */
    private MenuDetailsBean menuDetailsBean;
    /**
     * Service settings read from preferences. Its Yes/No flags decide which sections are shown and
     * which checks run.
     */
    private ServiceDetailsBean serviceDetailsBean;
    private WeekBean weekBean;
    /**
     * Menu entry read from preferences. Its id is the category for new items, its type decides
     * whether subscriptions are offered, and its sub id takes part in the service "111" rules.
     */
    private GenericBean storeMenu;
    private FrameLayout video_frame;
    private VideoView video_view;
    private ChipCloud cutsChipCloud;
    private List<String> categoryList;
    private String storeCatStr;
    /**
     * Rows for the image strip: saved images are marked non-local and images picked in this
     * session are marked local.
     */
    List<LocalServerImagesBean> localImages;
    private CatTypeAdapter catTypeAdapter;
    private CatSubTypeAdapter catSubTypeAdapter;
    /**
     * The thumbnail choice; only the first entry is ever used. In edit mode it is seeded with the
     * saved image.
     */
    private ArrayList<Image> singleImages;
    /**
     * Extra images picked in this session. callMethod uploads them after a successful save.
     */
    ArrayList<Image> multiImages;
    /**
     * URLs of the saved extra images in edit mode. They count toward the four-image limit.
     */
    List<String> editMultiImages;

    private final static String FORTNIGHTLY = "Fortnightly";
    private final static String WEEKLY = "Weekly";
    private final static String MONTHLY = "Monthly";
    private final static String SELECT_CATEGORY = "Veg/Non Veg";
    private final static String SELECT_STORE_CAT = "Select Category";
    private final static String SELECT_STORE_SUB_CAT = "Select sub Category";
    private final static String SELECT_SUBSCRIPTION_TYPE = "Select subscription type";
    private final static String SELECT_EGG_STATUS = "Choose egg/egg less";
    private final static String SELECT_QTY = "Qty";
    private final static String SELECT_PLUS_QTY = "Choose Plus Qty";
    private final static String SELECT_MIN_QTY = "Choose Min.Qty";
    private final static String SELECT_REGION = "Choose Region";
    private final static String SELECT_DELIVERY = "Select";

    /**
     * Opened in onCreate. It supplies the access token that every request sends.
     */
    SharedPreferences preferences;
    /**
     * Id of the saved price row in edit mode, null for new items. It is copied into qtyPriceBean
     * whenever it is present.
     */
    private Long qtyPriceId;
    /**
     * The price bean that gets sent. onCreate creates it empty, each calculateGst response
     * replaces it, and the submit handler then sets the price, quantity and type on it.
     */
    private QtyPriceBean qtyPriceBean;
    private final static String ONE_QTY = "1 kg";
    private final static String HUN_QTY = "100 gm";
    private final static String TWO_FIFTY_QTY = "250 gm";
    private final static String HALF_QTY = "0.5 kg";

    private final static String HALF_KG = "0.5";
    private final static String HUN_GMS = "0.1";
    private final static String ONE_HALF_KG = "1.5";

    private final static String ONE_KG = "1.0";
    private final static String TWO_KGS = "2.0";
    private final static String TWO_FIFTY_GMS = "0.25";

    private final static String ONE_KG_VAL = "1 kg";
    private final static String HUN_GMS_VAL = "100 gm";
    private final static String TWO_KGS_VAL = "2 kg";

    private final static String TWO_FIFTY_GMS_VAL = "250 gm";
    private final static String HALF_KG_VAL = "500 gm";
    private final static String ONE_HALF_KG_VAL = "1.5 kg";

    /**
     * The saved item's id in edit mode. Uploads and the deletion of the old thumbnail both target
     * this id.
     */
    String editMenuId;
    String globalCat;
    private String availStockTxt;
    /**
     * Ids of the delivery services ticked in CatAdapter. Edit mode prefills the list, and step 1
     * sends it only when it is non-empty.
     */
    private List<String> catIds = new ArrayList<>();
    private DBHelper dbHelper;
    SharedPreferences.Editor editor;

    String extraText;
    String extraValue = null;
    /**
     * Shared by every amount shown in the price break-up.
     *
     * Formats charges with at most two decimals, e.g. 12.345 becomes "12.35" and 5.0 becomes "5".
     *
     * At most two decimals, with no trailing zeros: 10.0 formats as "10", 7.25 as "7.25".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * The save or update call built by the submit handler and then run by callMethod.
     */
    private Call<Result> resultCall = null;
    private int count = 0;
    private boolean formOneStatus = false;
    /**
     * Parsed subscription price. If the field is empty at submit, it keeps its last value, which
     * is 0.0 unless an earlier submit set it.
     */
    private double subScrPrice = 0.0;
    private double gst_percent_edttxtVal = 0.0;
    /**
     * Stays 0.0 until getCharges receives a non-null platform charge.
     *
     * Kept between responses; only overwritten when the server sends a value.
     */
    private double tricePlatformCharge = 0.0;

    // Shows the min. qty price field only when half a kg is chosen
    TextWatcher minQtyWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // An empty field leaves the layout as it is. Only the exact text "0.5" shows the price
            // row; "0.50" or ".5" count as other values, so they hide the row and wipe any min.
            // qty price already typed.
            if (!sequence.toString().equals("") && sequence.length() > 0) {
                if (sequence.toString().equals("0.5")) {
                    minQtyPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    minQtyPriceLayout.setVisibility(View.GONE);
                    minQtyPrice.setText("");
                }
            }
        }
    };

    // Recalculates the price break-up; clears it when the price is emptied
    TextWatcher dishPriceWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Both branches ask the server for a fresh break-up. The zeros written in the else
            // branch appear at once, but if the later response has a body, calculateGst refills
            // these rows with the server's figures and rewrites the subscription rows as well.
            if (!"".equalsIgnoreCase(sequence.toString().trim()) && sequence.length() > 0) {
                calculateGst();
            } else {
                calculateGst();
                dishPrice.setHint("Enter Price");
                base_price_amt.setText("0");
                price_cgst.setText("0");
                price_sgst.setText("0");
                price_gst_percent.setText("0");
                trice_margin_price.setText("0");
                tot_tax_price.setText("0");
                product_price_amt.setText("0");
            }
        }
    };

    // Recalculates the subscription price break-up; clears it when the price is emptied
    TextWatcher subPriceWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Same pattern as the price watcher: the zeros appear immediately, and a later
            // response with a body overwrites them along with the one-off rows.
            if (!"".equalsIgnoreCase(sequence.toString().trim()) && sequence.length() > 0) {
                calculateGst();
            } else {
                calculateGst();
                subPrice.setHint("Enter Subscription Price");
                sub_base_price_amt.setText("0");
                sub_price_cgst.setText("0");
                sub_price_sgst.setText("0");
                sub_price_gst_percent.setText("0");
                sub_trice_margin_price.setText("0");
                sub_tot_tax_price.setText("0");
                sub_product_price_amt.setText("0");
            }
        }
    };

    /**
     * Recomputes the break-up whenever the GST percent text changes. An emptied field also
     * triggers a recalculation; calculateGst then sends a GST of 0, so the totals show the no-GST
     * figures.
     */
    TextWatcher gstRecalcWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (!"".equalsIgnoreCase(sequence.toString().trim()) && sequence.length() > 0) {
                calculateGst();
            } else {
                calculateGst();
                dishPrice.setHint("Enter Price");
                subPrice.setHint("Enter Subscription Price");
            }
        }
    };


    /**
     * Builds a fresh request from the current field text rather than from qtyPriceBean. The
     * request holds the one-off and subscription prices when they parse, the GST percent, and the
     * platform charge and charge type kept in fields. Nothing delays or batches the calls, so
     * typing "120" into the price field sends three requests, for 1, 12 and 120. A response with a
     * body replaces qtyPriceBean, which submit later fills in and sends, so the saved GST percent
     * is whatever the server last returned. Failures and empty bodies change nothing.
     */
    private void calculateGst() {
        QtyPriceBean priceBean = new QtyPriceBean();
        if (!"".equalsIgnoreCase(dishPrice.getText().toString())) {
            try {
                priceBean.setPrice(Float.valueOf(dishPrice.getText().toString()));
            } catch (NumberFormatException e) {
                // A lone "." is not yet a number, so the price is left unset.
            }
        }

        if (!"".equalsIgnoreCase(subPrice.getText().toString())) {
            try {
                priceBean.setSubscriptionPrice(Float.valueOf(subPrice.getText().toString()));
            } catch (NumberFormatException e) {
                // A lone "." is not yet a number, so the subscription price is left unset.
            }
        }

        // The GST choice is read from the radio group itself, so the request matches what is on
        // screen. With nothing checked, gstSelctedStr keeps its previous value; it starts as null,
        // which counts as no GST.
        final int gstradioButtonID = availble_gst_radio_group.getCheckedRadioButtonId();
        if (gstradioButtonID != -1) {
            String availGst = ((RadioButton) findViewById(gstradioButtonID)).getText().toString();

            if (availGst.equals("Yes")) {
                gstSelctedStr = "Yes";


            } else {
                gstSelctedStr = "No";
            }
        }

        // GST applies only when Yes is in force and the percent field has text. Yes with "18"
        // sends 18.0; No sends 0.0 even if "18" is still in the hidden field.
        priceBean.setGstPercent(!"".equalsIgnoreCase(gst_percent_edttxt.getText().toString()) && "Yes".equalsIgnoreCase(gstSelctedStr) ? Float.valueOf(gst_percent_edttxt.getText().toString()) : 0.0);
        // For new items, tricePlatformCharge and chargeType come from getStoreServiceDetails or
        // getCharges; for edits they come from the menu bean. Until one of those sets them, 0.0
        // and null are sent.
        priceBean.setTriceCharge(tricePlatformCharge);
        priceBean.setChargeType(chargeType);
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Utils.getJson(priceBean);
        apiInterface.productPriceCalculation(priceBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<QtyPriceBean>() {
            @Override
            public void onResponse(Call<QtyPriceBean> call, Response<QtyPriceBean> response) {

                // Only a body is kept, so an empty response leaves both qtyPriceBean and the
                // break-up showing the previous figures.
                QtyPriceBean body = response.body();
                if (body != null) {
                    qtyPriceBean = body;
                }

                if (body != null) {
                    // decimalFormat trims the amounts, so a base price of 100.0 shows as "100" and
                    // a CGST of 9.456 shows as "9.46".
                    base_price_amt.setText(decimalFormat.format(qtyPriceBean.getPrice()));
                    price_cgst.setText(decimalFormat.format(qtyPriceBean.getCgst()));
                    price_sgst.setText(decimalFormat.format(qtyPriceBean.getSgst()));
                    price_gst_percent.setText(decimalFormat.format(qtyPriceBean.getGstPercent()));
                    trice_margin_price.setText(decimalFormat.format(qtyPriceBean.getTricePrice()));
                    tot_tax_price.setText(decimalFormat.format(qtyPriceBean.getTaxblePrice()));
                    product_price_amt.setText(decimalFormat.format(Double.valueOf(qtyPriceBean.getPartnerPrice())));

                    // The second block shows the same break-up for the subscription price, read
                    // from the sub-prefixed getters.
                    sub_base_price_amt.setText(decimalFormat.format(qtyPriceBean.getSubscriptionPrice()));
                    sub_price_cgst.setText(decimalFormat.format(qtyPriceBean.getSubcgst()));
                    sub_price_sgst.setText(decimalFormat.format(qtyPriceBean.getSubsgst()));
                    sub_price_gst_percent.setText(decimalFormat.format(qtyPriceBean.getGstPercent()));
                    sub_trice_margin_price.setText(decimalFormat.format(qtyPriceBean.getTriceSubPrice()));
                    sub_tot_tax_price.setText(decimalFormat.format(qtyPriceBean.getTaxbleSubPrice()));
                    sub_product_price_amt.setText(decimalFormat.format(Double.valueOf(qtyPriceBean.getPartnerSubPrice())));

                    cgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getCgstPercent()) + "%)");
                    sgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getSgstPercent()) + "%)");

                    // The subscription labels reuse the CGST and SGST percents from the same
                    // response, as the sub GST row reuses the single GST percent; only the amounts
                    // differ between the two break-ups.
                    sub_cgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getCgstPercent()) + "%)");
                    sub_sgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getSgstPercent()) + "%)");
                }

            }

            @Override
            public void onFailure(Call<QtyPriceBean> call, Throwable t) {
            }
        });
    }


    /**
     * Id that the uploads in callMethod attach their files to.
     */
    String currentMenuId;

    /**
     * Runs the save or update call that submit stored in resultCall, so resultCall must be set
     * first. On response code "200" it settles currentMenuId, then starts independent uploads: the
     * thumbnail if singleImages has an entry, the video if pathToStoredVideo is set, and the extra
     * images if multiImages is non-empty. Only the thumbnail upload's callbacks show the closing
     * dialog, so leaving the screen depends on a thumbnail, which step 1 requires. msgHeading and
     * msgTxt are that dialog's title and text.
     */
    private void callMethod(final String msgHeading, final String msgTxt) {
        // This dialog covers only the save call. Every outcome of that call dismisses it, and on
        // success it is gone before any upload starts.
        final BusyDialog busyDialog = new BusyDialog(this, true, false);
        busyDialog.show();
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    if (result.getResponseCode().equals("200")) {
                        busyDialog.dismis();
                        if (foodTypeNewOrEdit.equals("edit")) {
                            // Edits upload to the existing item's id; new items upload to the id
                            // the server has just assigned.
                            currentMenuId = editMenuId;
                        } else {
                            currentMenuId = result.getMenuId();
                            // appId was read from the "appid" preference in onCreate. When none
                            // existed, this response's community id is stored as "appid" and
                            // "updateCom" becomes "yes"; otherwise "updateCom" is "no". commit
                            // writes synchronously, so these values are stored before the uploads
                            // begin.
                            if (appId == null) {
                                editor.putString("appid", result.getCommunityId()).commit();
                                editor.putString("updateCom", "yes").commit();
                            } else {
                                editor.putString("updateCom", "no").commit();
                            }
                        }

                        if (singleImages != null && singleImages.size() > 0) {
                            // Upload the thumbnail first; the alert is shown once it succeeds or fails
                            List<MultipartBody.Part> files = new ArrayList<>();
                            // Only the first picked image becomes the thumbnail. In edit mode
                            // without a new pick, this is the entry onCreate built from the saved
                            // image.
                            File file = new File(singleImages.get(0).path);
                            File compressedImageFile = compressImageFile(AddMenuActivity.this, file);
                            // MediaType.parse returns null for "undefined", which has no
                            // type/subtype slash, so this part carries no content type of its own.
                            // The video and extra-image parts are built the same way.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), compressedImageFile);
                            files.add(MultipartBody.Part.createFormData("files", compressedImageFile.getName(), fileBody));
                            // A second busy dialog, local to the upload, because the first one was
                            // dismissed above.
                            final BusyDialog busyDialog = new BusyDialog(AddMenuActivity.this, true, false);
                            busyDialog.show();
                            ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);
                            // The upload takes the token, the file parts under the form name
                            // "files", the target menu id, and the kind label "Thumbnail". The
                            // video and the extra images use the labels "Video" and "Images".
                            Call<Result> up = apiInterface1.upload(preferences.getString("access_token_vendor",
                                    null), files, currentMenuId, "Thumbnail");
                            up.enqueue(new Callback<Result>() {
                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    Result result = response.body();
                                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                                        // After a successful thumbnail upload on an edit, the old
                                        // server image is deleted by its file name, taken as the
                                        // last path segment: "images/old.png" gives "old.png". The
                                        // delete runs in the background and the dialog below does
                                        // not wait for it.
                                        if ("Edit".equalsIgnoreCase(foodTypeNewOrEdit)) {
                                            if (singleImages.size() > 0 && menuDetailsBean.getImageName() != null && Utils.isNetworkAvailable(getApplicationContext())) {
                                                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                                String[] strs = menuDetailsBean.getImageName().split("/");
                                                String value = strs[strs.length - 1];
                                                Call<Result> response2 = apiInterface.deleteProductImage(value, editMenuId, preferences.getString("access_token_vendor", null));
                                                response2.enqueue(new Callback<Result>() {
                                                    @Override
                                                    public void onResponse(Call<Result> call, Response<Result> response) {
                                                        Result genericBean = response.body();
                                                        if (genericBean != null) {
                                                            if ("200".equalsIgnoreCase(genericBean.getResponseCode())) {
                                                                // A successful delete marks the store for refresh
                                                                // through the "updateStore" preference.
                                                                editor.putString("updateStore", "yes").commit();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result> call, Throwable t) {
                                                    }
                                                });
                                            }
                                        }
                                        // The dialog appears whether the upload succeeded or
                                        // failed, each time with the heading and text passed to
                                        // callMethod.
                                        alert();
                                        busyDialog.dismis();
                                    } else {
                                        busyDialog.dismis();
                                        alert();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {
                                    busyDialog.dismis();
                                    alert();
                                }
                            });
                        }
                        // The video and extra-image uploads start without waiting for the
                        // thumbnail, and they report nothing to the user.
                        if (pathToStoredVideo != null) {
                            videoCode();
                        }


                        if (multiImages.size() > 0) {
                            multiImagesCode();
                        }
                    } else {
                        busyDialog.dismis();
                        Toast.makeText(AddMenuActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    busyDialog.dismis();
                    Toast.makeText(AddMenuActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            // Compresses every picked extra image and sends them all in one multipart request
            // labelled "Images" against currentMenuId. Saved images held in editMultiImages are
            // not sent again.
            private void multiImagesCode() {

                List<MultipartBody.Part> files = new ArrayList<>();
                int size = multiImages.size();
                for (int i = 0; i < size; i++) {
                    File file = new File(multiImages.get(i).path);
                    File compressedImageFile = compressImageFile(AddMenuActivity.this, file);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), compressedImageFile);
                    files.add(MultipartBody.Part.createFormData("files", compressedImageFile.getName(), fileBody));
                }
                String token = preferences.getString("access_token_vendor", null);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> up = apiInterface.upload(token, files, currentMenuId, "Images");

                up.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if (result != null) {
                            result.getResponseCode().equals("200");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }
                });
            }

            // Sends the picked video file as it is, without compression, in a request labelled
            // "Video". pathToStoredVideo comes from FileUtils.getPath in onActivityResult.
            private void videoCode() {
                List<MultipartBody.Part> files = new ArrayList<>();
                File file = new File(pathToStoredVideo);
                RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), file);
                files.add(MultipartBody.Part.createFormData("files", file.getName(), fileBody));
                String token = preferences.getString("access_token_vendor", null);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> up = apiInterface.upload(token, files, currentMenuId, "Video");

                up.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if (result != null) {
                            "200".equalsIgnoreCase(result.getResponseCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }
                });
            }

            // Closing dialog that cannot be cancelled, so the vendor has to press Ok. Ok sets
            // "updateStore" to "yes", opens StoreProductsActivity with FLAG_ACTIVITY_CLEAR_TOP,
            // which clears any activities above an existing instance of it, and finishes this
            // screen.
            private void alert() {
                LovelyStandardDialog alert = new LovelyStandardDialog(AddMenuActivity.this);
                alert.setButtonsColorRes(R.color.colorPrimaryDark);
                alert.setTopColorRes(R.color.colorPrimary);
                alert.setIcon(R.drawable.emoticon_neutral);
                alert.setTitle(msgHeading);
                alert.setMessage(msgTxt);
                alert.setCancelable(false);
                alert.setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(AddMenuActivity.this, StoreProductsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        editor.putString("updateStore", "yes").commit();
                        startActivity(intent);
                        finish();
                    }
                }));
                alert.show();
            }

            // A failed save only removes the busy dialog and the form stays as it was. A Retrofit
            // call can run only once, and submit builds a new resultCall on each press, so the
            // vendor can simply try again.
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
            }
        });
    }

    /**
     * Compresses with the Compressor library's default settings. If compression throws an
     * IOException, the original file is returned, so the upload still goes ahead with the
     * uncompressed image.
     */
    public static File compressImageFile(Context context, File file) {
        try {
            return new Compressor(context).compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Mirrors a bitmap: a scale of -1 on an axis flips that axis, so horizontal=true with
     * vertical=false scales by (-1, 1). The result is a new bitmap of the same size, drawn with
     * filtering.
     */
    public static Bitmap flip(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Second attempt at the platform charge, made from getStoreServiceDetails when that response
     * had no charge type. It sends the same request, but without the app id. A "Percent" type
     * labels both margin rows "(5%)" for a charge of 5, a "Rupees" type shows "(₹ 5)", and any
     * other type leaves the labels alone. A null charge type here ends the chain; nothing retries.
     */
    private void getCharges() {
        if (Utils.isNetworkAvailable(AddMenuActivity.this)) {

            StoreServiceBean bean = new StoreServiceBean();
            bean.setServiceId(serviceId);
            bean.setStoreId(storeId);
            Utils.getJson(bean);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreServiceBean> call = apiInterface.getStoreServiceDetails(bean,
                    preferences.getString("access_token_vendor", null));

            call.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {
                    StoreServiceBean bean = response.body();
                    if (bean != null) {
                        if ("200".equalsIgnoreCase(bean.getResponseCode())) {
                            chargeType = bean.getChargeType();
                            if (chargeType != null) {
                                if (bean.getPlatformCharge() != null) {
                                    tricePlatformCharge = bean.getPlatformCharge();
                                }
                                // The new charge is used only by later calculateGst calls; the
                                // break-up already on screen is not recalculated here.
                                if ("Percent".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                    sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
                                    sub_trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(AddMenuActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads this service's cut options into a two-column grid. setDataLayoutForm has already made
     * cutsLayout visible. An empty list hides it again, while a failed or empty response leaves it
     * visible with no items.
     */
    private void getCutOptionsList() {
        if (Utils.isNetworkAvailable(AddMenuActivity.this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getCutsOptions(serviceId, preferences.getString("access_token_vendor",
                    null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        cutsOptionsList = result.getGenericList();
                        if (cutsOptionsList != null && cutsOptionsList.size() > 0) {
                            cutsLayout.setVisibility(View.VISIBLE);
                            // CutsAdapter marks the options whose id is in cutsList, which edit
                            // mode prefilled from the saved item.
                            CutsAdapter cutsAdapter = new CutsAdapter(AddMenuActivity.this, cutsOptionsList);
                            cutsRecycler.setAdapter(cutsAdapter);
                            cutsRecycler.setHasFixedSize(true);
                            cutsRecycler.setLayoutManager(new GridLayoutManager(AddMenuActivity.this, 2));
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

    // Position of the first spinner item matching the text (case-insensitive), or 0
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        String str = "";
        spinner.getCount();
        // Example: items ["Qty", "kg", "piece"] with "KG" give 1. A null or unmatched text gives
        // 0, which is the placeholder at the top of every list in this class, so missing prefill
        // data selects the placeholder. Items are cast to String, so the spinner's adapter must
        // hold strings.
        for (int i = 0; i < spinner.getCount(); i++) {
            str = (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Fills the veg/non-veg spinner from the master data's food categories, after a "Veg/Non Veg"
     * placeholder, recording label to id in catMap and id to label in catMapStr. This load checks
     * getStatusCode, whereas the other loads check getResponseCode. catMap and catMapStr are also
     * reassigned by getRegions, and catMapStr by getStoreCategoryList, so their contents depend on
     * which call ran last.
     */
    private void getRegionCategoryList() {
        categoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            catMap = new HashMap<>();
            catMapStr = new HashMap<>();
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<FilterBean> call = apiInterface.getMasterData(preferences.getString("access_token_vendor",
                    null));
            call.enqueue(new Callback<FilterBean>() {
                @Override
                public void onResponse(Call<FilterBean> call, Response<FilterBean> response) {
                    busyDialog.dismis();
                    FilterBean bean = response.body();
                    if (bean != null) {
                        if (bean.getStatusCode().equals("200")) {
                            List<GenericBean> sub_cat_list = bean.getFoodCategories();
                            categoryList = new ArrayList<>();
                            categoryList.add("Veg/Non Veg");
                            for (GenericBean genericBean : sub_cat_list) {
                                categoryList.add(genericBean.getValue());
                                catMap.put(genericBean.getValue(), genericBean.getId());
                                catMapStr.put(genericBean.getId(), genericBean.getValue());
                            }
                            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(AddMenuActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, categoryList);
                            vegOrNvSpinner.setAdapter(cAdapter);
                            // In edit mode vegNvStr holds the saved id, so the spinner opens on
                            // its label; for new items it is null and the placeholder shows. The
                            // selection reaches the item-selected listener registered in onCreate,
                            // which stores the matching id in catId.
                            vegOrNvSpinner.setSelection(getIndex(vegOrNvSpinner, catMapStr.get(vegNvStr)));
                        }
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
     * Fills the region spinner the same way: a "Choose Region" placeholder, regMap from label to
     * id and regionMapStr from id to label. When it starts, it also resets categoryList, catMap
     * and catMapStr, the same containers getRegionCategoryList fills.
     */
    private void getRegions() {
        regionList = new ArrayList<>();
        categoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            regMap = new HashMap<>();
            catMap = new HashMap<>();
            regionMapStr = new HashMap<>();
            catMapStr = new HashMap<>();
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<FilterBean> call = apiInterface.getRegions(preferences.getString("access_token_vendor",
                    null));
            call.enqueue(new Callback<FilterBean>() {
                @Override
                public void onResponse(Call<FilterBean> call, Response<FilterBean> response) {
                    busyDialog.dismis();
                    FilterBean bean = response.body();
                    if (bean != null) {
                        if (bean.getResponseCode().equals("200")) {
                            List<GenericBean> sub_cat_list = bean.getGenericList();
                            regionList = new ArrayList<>();
                            regionList.add("Choose Region");
                            for (GenericBean genericBean : sub_cat_list) {
                                regionList.add(genericBean.getValue());
                                regMap.put(genericBean.getValue(), genericBean.getId());
                                regionMapStr.put(genericBean.getId(), genericBean.getValue());
                            }
                            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(AddMenuActivity.this,
                                    R.layout.simple_spinner_item_1, regionList);
                            cAdapter.setDropDownViewResource(R.layout.single_choice_spinner_item);
                            regionSpinner.setAdapter(cAdapter);
                            // In edit mode the saved regionStr id picks the opening label. The
                            // region listener turns the chosen label back into regionId through
                            // regMap, and step 1 puts regionId in the bean.
                            regionSpinner.setSelection(getIndex(regionSpinner, regionMapStr.get(regionStr)));
                        }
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
     * Loads the store categories for this service. storeCatList feeds the category sheet, and
     * catSpinner gets the labels after a "Select Category" placeholder. storeCatMap maps a label
     * to its id, and subTypeMap maps an id to the category's type, whose "Yes" value offers the
     * subscription question.
     */
    private void getStoreCategoryList() {
        storeCategoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(AddMenuActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getServiceCatagories(serviceId,
                    preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    catMapStr = new HashMap<>();
                    storeCatMap = new HashMap<>();
                    subTypeMap = new HashMap<>();
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            storeCatList = result.getGenericList();
                            storeCategoryList = new ArrayList<>();
                            storeCategoryList.add("Select Category");
                            for (GenericBean genericBean : storeCatList) {
                                storeCategoryList.add(genericBean.getValue());
                                storeCatMap.put(genericBean.getValue(), genericBean.getId());
                                catMapStr.put(genericBean.getId(), genericBean.getValue());
                                subTypeMap.put(genericBean.getId(), genericBean.getType());
                            }
                            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(AddMenuActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, storeCategoryList);
                            catSpinner.setAdapter(cAdapter);
                            // storeCatStr holds a category id at this point in both modes, so
                            // select_cat_txt shows that category's label; an id missing from the
                            // list leaves the text empty. The listener fired by this selection
                            // then sets storeCatId and catSubType from the maps built above.
                            catSpinner.setSelection(getIndex(catSpinner, catMapStr.get(storeCatStr)));
                            select_cat_txt.setText(catMapStr.get(storeCatStr));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                }
            });
        } else {
            Toast.makeText(AddMenuActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Loads the store's delivery services and shows them as a horizontal row of checkboxes through
     * CatAdapter, whose ticks edit catIds. The dropdown del_spinner is hidden, although the label
     * list and both maps are still built from the same data. An empty or missing list hides the
     * whole delivery section.
     */
    private void getStoreDeliveryServices(){

        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            final BusyDialog busyDialog = new BusyDialog(AddMenuActivity.this,true,false);
            busyDialog.show();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = api.getStoreDeliveryServices(storeId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    delMapStr = new HashMap<>();
                    delCatMap = new HashMap<>();

                    busyDialog.dismis();

                    Result result = response.body();
                    if(result != null){

                        if("200".equalsIgnoreCase(result.getResponseCode())){

                            storeDelList = result.getGenericList();

                            if(storeDelList != null && storeDelList.size() > 0)
                            {
                                min_del_layout.setVisibility(View.VISIBLE);
                                storeDeliveryList = new ArrayList<>();
                                storeDeliveryList.add("Select");
                                for (GenericBean bean :  storeDelList) {
                                    storeDeliveryList.add(bean.getValue());
                                    delCatMap.put(bean.getValue(), bean.getId());
                                    delMapStr.put(bean.getId(), bean.getValue());
                                }

                                del_spinner.setVisibility(View.GONE);

                                CatAdapter catAdapter = new CatAdapter(storeDelList);
                                del_recycler.setAdapter(catAdapter);
                                del_recycler.setHasFixedSize(true);
                                del_recycler.setLayoutManager(new LinearLayoutManager(AddMenuActivity.this, LinearLayoutManager.HORIZONTAL, false));

                            }
                            else{
                                min_del_layout.setVisibility(View.GONE);
                            }

                        }

                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                }
            });

        }
        else {
            Toast.makeText(AddMenuActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Called only for new items. It asks for the store's service details, including the app id
     * when one is stored, to learn how the platform charge applies. A known charge type sets
     * tricePlatformCharge and the margin labels as getCharges does, and a null charge type falls
     * through to getCharges. Edits take the same values from the menu bean instead.
     */
    private void getStoreServiceDetails(){

        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            StoreServiceBean bean = new StoreServiceBean();
            if(appId != null) {
                bean.setAppId(appId);
            }
            bean.setServiceId(serviceId);
            bean.setStoreId(storeId);

            Utils.getJson(bean);

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreServiceBean> call = api.getStoreServiceDetails(bean, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {

                    StoreServiceBean bean = response.body();
                    if(bean != null){

                        if("200".equalsIgnoreCase(bean.getResponseCode())){

                            chargeType = bean.getChargeType();
                            if(chargeType != null) {
                                if (bean.getPlatformCharge() != null) {
                                    tricePlatformCharge = bean.getPlatformCharge();
                                }


                                if ("Percent".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                    sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");
                                    sub_trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");
                                }
                            }else
                            {
                                getCharges();
                            }

                        }

                    }

                }

                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable t) {

                }
            });

        }
        else {
            Toast.makeText(AddMenuActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Loads the sub-categories of categoryId. onCreate calls it with the current category, and
     * CatTypeAdapter calls it again whenever a category is picked. A non-empty list shows the
     * sub-category row and becomes the data for openSubBottomSheet; an empty list hides the row.
     */
    private void getStoreSubCategoryList(String categoryId){

        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            final BusyDialog busyDialog = new BusyDialog(AddMenuActivity.this,true,false);
            busyDialog.show();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = api.getServiceSubCategories(categoryId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    subCatMapStr = new HashMap<>();
                    storeSubCatMap = new HashMap<>();

                    busyDialog.dismis();

                    Result result = response.body();
                    if(result != null){

                        if("200".equalsIgnoreCase(result.getResponseCode())){

                            storeSubCatList = result.getGenericList();

                            if(storeSubCatList != null && storeSubCatList.size() > 0)
                            {
                                sub_cat_layout.setVisibility(View.VISIBLE);
                                storeSubCategoryList = new ArrayList<>();
                                storeSubCategoryList.add("Select sub Category");
                                for (GenericBean bean :  storeSubCatList) {
                                    storeSubCategoryList.add(bean.getValue());
                                    storeSubCatMap.put(bean.getValue(), bean.getId());
                                    subCatMapStr.put(bean.getId(), bean.getValue());
                                }
                            }
                            else{
                                sub_cat_layout.setVisibility(View.GONE);
                            }

                            // The label is looked up from storeSubCatId, which is not cleared when
                            // the category changes. The old choice still shows only if the new
                            // list contains the same id; otherwise the text becomes empty and step
                            // 1 asks for a new pick.
                            select_sub_cat_txt.setText(subCatMapStr.get(storeSubCatId));

                        }

                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                }
            });

        }
        else {
            Toast.makeText(AddMenuActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }


    private void onBackClick(View view)
    {
        onBackPressed();
    }


    /**
     * Builds the fixed list for the weekday sheet: a "SELECT" placeholder with id 0, then SUNDAY
     * to SATURDAY with ids 1 to 7. The id is what a Weekly item stores as its days value, so
     * Wednesday is saved as 4, and edit mode maps a stored 4 back to WEDNESDAY.
     */
    private void getWeekList()
    {
        weekList = new ArrayList<>();
        WeekBean bean = new WeekBean();
        bean.setWeekId(0);
        bean.setWeekName("SELECT");
        weekList.add(bean);

        WeekBean sunday = new WeekBean();
        sunday.setWeekId(1);
        sunday.setWeekName("SUNDAY");
        weekList.add(sunday);

        WeekBean monday = new WeekBean();
        monday.setWeekId(2);
        monday.setWeekName("MONDAY");
        weekList.add(monday);

        WeekBean tuesday = new WeekBean();
        tuesday.setWeekId(3);
        tuesday.setWeekName("TUESDAY");
        weekList.add(tuesday);

        WeekBean wednesday = new WeekBean();
        wednesday.setWeekId(4);
        wednesday.setWeekName("WEDNESDAY");
        weekList.add(wednesday);

        WeekBean thursday = new WeekBean();
        thursday.setWeekId(5);
        thursday.setWeekName("THURSDAY");
        weekList.add(thursday);

        WeekBean friday = new WeekBean();
        friday.setWeekId(6);
        friday.setWeekName("FRIDAY");
        weekList.add(friday);

        WeekBean saturday = new WeekBean();
        saturday.setWeekId(7);
        saturday.setWeekName("SATURDAY");
        weekList.add(saturday);
    }

    private static void onEmptyClick(View view){
        // Do nothing.
    }

    /**
     * Returns the bitmap turned upright according to the EXIF orientation tag of the file at
     * image_absolute_path. Tags for 90, 180 and 270 degrees go through ImageRotator, and the
     * mirror tags go through flip. A missing tag reads as ORIENTATION_NORMAL; any other value,
     * including transpose and transverse, returns the input unchanged. Reading the EXIF data can
     * throw an IOException, which is passed on to the caller.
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
     * Opens a searchable sheet that lists storeCatList. A new CatTypeAdapter is created each time
     * the sheet opens, so an earlier search filter does not carry over. CatTypeAdapter handles a
     * row tap and also closes dishTypeDialog. If no categories have loaded yet, the sheet opens
     * with an empty list.
     */
    private void openBottomSheet(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.type_of_cat_sheet, null);

        dishTypeDialog = new Dialog(this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        SearchView searchView = (SearchView)view.findViewById(R.id.search_view);
        ImageView close =view.findViewById(R.id.close);

        // While a finger is down on the search field, the parent is told not to take over the
        // gesture, and lifting the finger hands control back. The event is still passed to the
        // view itself, and returning true marks it as handled here.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        // Same touch handling for the list, so that scrolling inside it is not taken over by the
        // enclosing view.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // setIconified(false) opens the search field at once, and clearFocus then leaves it open
        // but without focus.
        searchView.setIconified(false);

        searchView.setQueryHint("search by name..");

        searchView.clearFocus();


        if(storeCatList != null && storeCatList.size() > 0)
        {
            catTypeAdapter = new CatTypeAdapter(AddMenuActivity.this, storeCatList);
            recyclerView.setAdapter(catTypeAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        }

        dishTypeDialog.setContentView(view);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dishTypeDialog.show();

        // Each submit or text change filters the adapter by name. Returning false leaves the
        // SearchView's own handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if(catTypeAdapter != null) {
                    catTypeAdapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(catTypeAdapter != null) {
                    catTypeAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dishTypeDialog.cancel();
            }
        });
    }

    /**
     * Same sheet as openBottomSheet, but it lists storeSubCatList through CatSubTypeAdapter, whose
     * row tap sets storeSubCatId and closes the sheet.
     */
    private void openSubBottomSheet(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.type_of_cat_sheet, null);

        dishTypeDialog = new Dialog(this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        SearchView searchView = (SearchView)view.findViewById(R.id.search_view);
        ImageView close =view.findViewById(R.id.close);

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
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
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setIconified(false);

        searchView.setQueryHint("search sub category");

        searchView.clearFocus();


        if(storeSubCatList != null && storeSubCatList.size() > 0)
        {
            catSubTypeAdapter = new CatSubTypeAdapter(AddMenuActivity.this, storeSubCatList);
            recyclerView.setAdapter(catSubTypeAdapter);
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
            public boolean onQueryTextSubmit(String s) {
                if(catSubTypeAdapter != null) {
                    catSubTypeAdapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(catSubTypeAdapter != null) {
                    catSubTypeAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dishTypeDialog.cancel();
            }
        });
    }

    /**
     * Writes the bitmap to path as a PNG and returns a File for that path. PNG is lossless, so the
     * quality value of 100 has no effect. A write error is only printed and the File is still
     * returned; a null bitmap returns null.
     */
    private File saveBitmap(Bitmap bitmap, String path) {
        File file = null;
        if (bitmap != null) {
            FileOutputStream fos = null;
            file = new File(path);
            try {
                fos = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            catch (Exception e) {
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
        }
        return file;
    }

    /**
     * Step-1 handler behind the Next button. It settles subscriptionStr, reads the text fields,
     * then runs a chain of checks in which only the first failure is reported, by toast followed
     * by return. When every check passes and a thumbnail exists, it creates mDetatilsBean from the
     * step-1 values and slides step 2 into view. Edit and new mode run almost the same checks;
     * only edit also rejects the category placeholder.
     */
    private void saveUpdateStoreMenu(String addOrEdit){
        String msg = "No Internet Connection";
        Toast toast = null;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Radio text maps to the stored value: "Yes" gives "Yes", "Only Subscription" gives
        // "Only", and anything else gives "No". With no radio checked, the selected category's
        // type is used as it is.
        int selectedId = subscriptionRgroup.getCheckedRadioButtonId();
        if (selectedId != -1)
        {
            RadioButton options = (RadioButton) findViewById(selectedId);
            String selectedText = options.getText().toString();
            if(selectedText.equals("Yes"))
            {
                subscriptionStr = "Yes";
            }
            else if(selectedText.equals("No"))
            {
                subscriptionStr= "No";
            }else if(selectedText.equals("Only Subscription"))
            {
                subscriptionStr= "Only";
            }else{
                subscriptionStr= "No";
            }
        }else{
            subscriptionStr = catSubType;
        }
        String title = dishName.getText().toString();
        String description = dishDescription.getText().toString();
        String servesSize = dishServesSize.getText().toString();
        availStockTxt = availableStockEdtTxt.getText().toString();
        // Rounds the rating bar's value: 2.5 stars becomes 3 and 0.4 becomes 0, which fails the
        // spice check wherever that check applies.
        int spicyRating = Math.round(spiceRating.getRating());
        magzineDays = dayses_edTxt.getText().toString();
        String deliveryTime = subDeliveryTime.getText().toString();

        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            if (addOrEdit.equals("edit")){

                createStatusTitle = "Edit ";
                createDesc = title + " Updated Successfully";

                // In edit mode the category label must not be the placeholder text. New mode skips
                // this check because its category comes from storeMenu.
                if ("Select Category".equalsIgnoreCase(select_cat_txt.getText().toString())) {
                    msg = "Please select category";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                }
                else if (storeSubCatList != null && storeSubCatList.size() > 0 && "".equalsIgnoreCase(select_sub_cat_txt.getText().toString())) {
                    Toast.makeText(AddMenuActivity.this, "Please select sub category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equalsIgnoreCase(title)) {
                    Toast.makeText(AddMenuActivity.this, "Please Enter Product name", Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus()) && spicyRating == 0.0) {
                    Toast.makeText(AddMenuActivity.this, "Please select Spice rating", Toast.LENGTH_LONG).show();
                    return;
                }  else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus()) && "Veg/Non Veg".equalsIgnoreCase(dishCatStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Veg/non veg category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) &&  "Select subscription type".equalsIgnoreCase(magzineSubTypeStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Subscription Delivery type", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && "Weekly".equalsIgnoreCase(magzineSubTypeStr) && "SELECT".equalsIgnoreCase(weekDay.getText().toString())) {
                    msg = "Please select Delivery Week";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && ("Monthly".equalsIgnoreCase(magzineSubTypeStr) || "Fortnightly".equalsIgnoreCase(magzineSubTypeStr))
                        && (magzineDays.isEmpty() || magzineDays.length() == 0 || magzineDays.equals("") || magzineDays == null || Integer.parseInt(magzineDays) == 0 || Integer.parseInt(magzineDays) > 31)) {
                    msg = "Please Enter Delivery days";
                    Toast.makeText(AddMenuActivity.this, "Please Enter Delivery Days", Toast.LENGTH_LONG).show();
                    dayses_edTxt.requestFocus();
                    dayses_edTxt.setError(msg);
                    return;
                }  else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus()) && description.equals("")) {
                    msg = "Please write dish description";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus()) && "Choose egg/egg less".equalsIgnoreCase(eggStatusStr)) {
                    msg = "Please select egg status";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if (singleImages.size() > 0) {
                    // A new bean is made on every pass. Pressing Previous and then Next again
                    // rebuilds it from the current fields, dropping any values an earlier submit
                    // set on the old bean.
                    mDetatilsBean = new MenuDetailsBean();
                    mDetatilsBean.setTitle(title);
                    mDetatilsBean.setStoreId(Long.parseLong(storeId));
                    mDetatilsBean.setDescription(description);
                    mDetatilsBean.setEncodeString(encodedString);
                    mDetatilsBean.setSpicyLevel(spicyRating);
                    mDetatilsBean.setRegionId(regionId);
                    mDetatilsBean.setVeg(catId);
                    mDetatilsBean.setCategoryId(storeCatId);
                    mDetatilsBean.setSubCategoryId(storeSubCatId);
                    mDetatilsBean.setServiceId(serviceId);
                    mDetatilsBean.setSubscription(subscriptionStr);
                    // userId comes from preferences and storeId from the extras, both as strings.
                    // They must be numeric, because Long.parseLong throws otherwise.
                    mDetatilsBean.setChefId(Long.parseLong(userId));
                    mDetatilsBean.setDeliveryTime(deliveryTime);
                    mDetatilsBean.setStoreMenuId(storeMenuId);
                    mDetatilsBean.setStoreFrontId(storeFrontId);
                    if (catIds != null && catIds.size() > 0) {
                        mDetatilsBean.setDeliveryIds(catIds);
                    }
                    if (cutsList != null && cutsList.size() != 0) {
                        mDetatilsBean.setCutsOptions(cutsList.toArray(new String[cutsList.size()]));
                    }
                    mDetatilsBean.setMenuDetailsId(menuDetailsId);
                    mDetatilsBean.setApproveOnEdit(mApproveOnEdit);
                    mDetatilsBean.setApproveStatus(mApproveStatus);
                    // Edit only: the saved price-row id, the quantity text and the stock text are
                    // copied into qtyPriceBean, which is the last calculateGst response or the
                    // empty bean from onCreate. Submit sets these values again.
                    if (qtyPriceId != null) {
                        qtyPriceBean.setQtyPriceId(qtyPriceId);
                    }
                    qtyPriceBean.setQtyValue(dishQty);
                    qtyPriceBean.setAvailableQty(availStockTxt);
                } else {
                    // No image chosen: highlight the image card and blink it
                    add_store_images.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    label_txt.setTextColor(getResources().getColor(R.color.white));
                    add_store_images.getParent().requestChildFocus(add_store_images, add_store_images);
                    final Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(50);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the card fades back
                    // A repeat count of 5 with REVERSE plays the 50 ms fade six times, alternating
                    // in and out, for a short blink. The card keeps its highlight colour
                    // afterwards.
                    animation.setRepeatCount(5);
                    add_store_images.startAnimation(animation);
                    return;
                }
            } else {
                createStatusTitle = "New ";
                createDesc = title + " added to the menu successfully";

                if (storeSubCatList != null && storeSubCatList.size() > 0 && "".equalsIgnoreCase(select_sub_cat_txt.getText().toString())) {
                    Toast.makeText(AddMenuActivity.this, "Please select sub category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equalsIgnoreCase(title)) {
                    Toast.makeText(AddMenuActivity.this, "Please Enter Product name", Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus()) && spicyRating == 0.0) {
                    Toast.makeText(AddMenuActivity.this, "Please select Spice rating", Toast.LENGTH_LONG).show();
                    return;
                }  else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus()) && "Veg/Non Veg".equalsIgnoreCase(dishCatStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Veg/non veg category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && "Select subscription type".equalsIgnoreCase(magzineSubTypeStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Subscription Delivery type", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && "Weekly".equalsIgnoreCase(magzineSubTypeStr) && "SELECT".equalsIgnoreCase(weekDay.getText().toString())) {
                    msg = "Please select Delivery Week";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && ("Monthly".equalsIgnoreCase(magzineSubTypeStr) || "Fortnightly".equalsIgnoreCase(magzineSubTypeStr))
                        && (magzineDays.isEmpty() || magzineDays.length() == 0 || magzineDays.equals("") || magzineDays == null || Integer.parseInt(magzineDays) == 0 || Integer.parseInt(magzineDays) > 31)) {
                    msg = "Please Enter Delivery days";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    dayses_edTxt.requestFocus();
                    dayses_edTxt.setError(msg);
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus()) && description.equals("")) {
                    msg = "Please write dish description";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus()) && "Choose egg/egg less".equalsIgnoreCase(eggStatusStr)) {
                    msg = "Please select egg status";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if (singleImages.size() > 0) {
                    mDetatilsBean = new MenuDetailsBean();
                    mDetatilsBean.setTitle(title);
                    mDetatilsBean.setStoreId(Long.parseLong(storeId));
                    mDetatilsBean.setDescription(description);
                    mDetatilsBean.setEncodeString(encodedString);
                    mDetatilsBean.setSpicyLevel(spicyRating);
                    mDetatilsBean.setRegionId(regionId);
                    mDetatilsBean.setVeg(catId);
                    mDetatilsBean.setCategoryId(storeCatId);
                    mDetatilsBean.setSubCategoryId(storeSubCatId);
                    mDetatilsBean.setServiceId(serviceId);
                    mDetatilsBean.setSubscription(subscriptionStr);
                    mDetatilsBean.setChefId(Long.parseLong(userId));
                    mDetatilsBean.setDeliveryTime(deliveryTime);
                    mDetatilsBean.setStoreMenuId(storeMenuId);
                    mDetatilsBean.setStoreFrontId(storeFrontId);
                    // gstNumber is read from its field only in the submit handler, so on a first
                    // pass it is still null here. Submit sets the GST number on the bean again.
                    if("Yes".equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)){
                        mDetatilsBean.setGstNumber(gstNumber);
                    }
                    if (cutsList != null && cutsList.size() != 0) {
                        mDetatilsBean.setCutsOptions(cutsList.toArray(new String[cutsList.size()]));
                    }
                    if (catIds != null && catIds.size() > 0) {
                        mDetatilsBean.setDeliveryIds(catIds);
                    }
                } else {
                    // No image chosen: highlight the image card and blink it
                    add_store_images.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    label_txt.setTextColor(getResources().getColor(R.color.white));
                    add_store_images.getParent().requestChildFocus(add_store_images, add_store_images);
                    final Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(50);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the card fades back
                    animation.setRepeatCount(5);
                    add_store_images.startAnimation(animation);
                    return;
                }
            }

            // Passing step 1 swaps the cards: step 1 and Next slide out to the left, and step 2
            // with the Previous/submit row slides in from the right. The return keeps the
            // no-network toast below from running.
            step1Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.left_out));
            step1Card.setVisibility(View.GONE);

            step2Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.right_in));
            step2Card.setVisibility(View.VISIBLE);
            next_btn.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.left_out));
            next_btn.setVisibility(View.GONE);
            prev_sub_layout.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.right_in));
            prev_sub_layout.setVisibility(View.VISIBLE);
            return;
        }else {
            // Reached only without a connection, when msg still holds its initial text.
            toast = Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * Shows or hides each form section from the Yes/No flags in serviceDetailsBean and from the
     * storeMenu values, and builds qtyTypeList for the quantity spinner. It runs in onCreate after
     * the edit prefill, so qtyStr already holds the saved quantity type when the min-order row is
     * decided. Service "111" replaces the one-off price with the subscription price.
     */
    private void setDataLayoutForm(){
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus())){
            description_layout.setVisibility(View.VISIBLE);
        }else {
            description_layout.setVisibility(View.GONE);
        }

        if("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus())){
            spice_layout.setVisibility(View.VISIBLE);
        }else {
            spice_layout.setVisibility(View.GONE);
        }
        if("111".equalsIgnoreCase(serviceId)){
            with_out_subscription_layout.setVisibility(View.GONE);
            subscription_layout.setVisibility(View.VISIBLE);
            sub_price_gst_layout.setVisibility(View.VISIBLE);
            price_gst_layout.setVisibility(View.GONE);
            price_layout.setVisibility(View.GONE);
            sub_price_label.setText("Subscription Price");
        }
        // The subscription question shows when storeMenu's type is "Yes". Picking a category later
        // sets it again from that category's type.
        if("Yes".equalsIgnoreCase(storeMenu.getType())){
            tot_subscription_layout.setVisibility(View.VISIBLE);
        }else {
            tot_subscription_layout.setVisibility(View.GONE);
        }
        // The subscription delivery controls are for service "111" unless the menu sub id is "33",
        // matching the checks in step 1.
        if("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId())){
            magazine_layout.setVisibility(View.VISIBLE);
        }else {
            magazine_layout.setVisibility(View.GONE);
        }
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus())){
            veg_nv_layout.setVisibility(View.VISIBLE);
        }else {
            veg_nv_layout.setVisibility(View.GONE);
        }
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getServefor())){
            servesLayout.setVisibility(View.VISIBLE);
        }else {
            servesLayout.setVisibility(View.GONE);
        }
        // Cut options are loaded only for services that have them, and getCutOptionsList may hide
        // the section again if the list comes back empty.
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getCutsOption())){
            cutsLayout.setVisibility(View.VISIBLE);
            getCutOptionsList();
        }else {
            cutsLayout.setVisibility(View.GONE);
        }
        // The numeric minimum-order row shows for quantity types other than "kg" and the "Qty"
        // placeholder. A null qtyStr, as for new items, also shows it. For "kg", the qty spinner
        // listener shows the min-qty spinner instead.
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getMinimumQty()) && !"kg".equalsIgnoreCase(qtyStr) && !"Qty".equalsIgnoreCase(qtyStr)){
            min_order_qty_layout.setVisibility(View.VISIBLE);
        }else {
            min_order_qty_layout.setVisibility(View.GONE);
        }
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus())){
            eggLess_layout.setVisibility(View.VISIBLE);
        }else {
            eggLess_layout.setVisibility(View.GONE);
        }
        // Available stock is asked for only on single-price items, and only for services that
        // track stock.
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getAvailableStock())
                && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())){
            AvailStockLayout.setVisibility(View.VISIBLE);
        }else {
            AvailStockLayout.setVisibility(View.GONE);
        }
        // Single-price items (multiple quantity "No") get the quantity section. Service "111" has
        // one fixed type. Otherwise, several types from the service such as ["kg", "piece"] become
        // ["Qty", "kg", "piece"], the spinner stays usable, and the method returns before the lock
        // below. A single type such as ["piece"] keeps just that entry and falls through to the
        // lock.
        if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())){
            quantity_layout.setVisibility(View.VISIBLE);
            qtyTypeList = new ArrayList<>();
            if("111".equalsIgnoreCase(serviceId)){
                if("33".equalsIgnoreCase(storeMenu.getSubId())){
                    qtyTypeList.add("paper");
                }else {
                    qtyTypeList.add("magazine");
                }
            }else {
                List<String> qtyTypes = new ArrayList<>();
                for (String data : serviceDetailsBean.getQtyTypes()) {
                    qtyTypes.add(data);
                }
                if (qtyTypes.size() > 1) {
                    qtyTypeList.add("Qty");
                    for (String data : serviceDetailsBean.getQtyTypes()) {
                        qtyTypeList.add(data);
                    }
                    qtySpinner.setEnabled(true);
                    qtySpinner.setClickable(true);
                    return;
                }
                for (String data : serviceDetailsBean.getQtyTypes()) {
                    qtyTypeList.add(data);
                }
            }
            // A single quantity type: lock the spinner and the packing quantity
            qtySpinner.setEnabled(false);
            qtySpinner.setClickable(false);
            qtySpinner.setBackground(null);
            dishPackingQuntity.setText("1");
            dishPackingQuntity.setEnabled(false);
            dishPackingQuntity.setClickable(false);
            dishPackingQuntity.setFocusable(false);
        }else {
            minQtyPriceLayout.setVisibility(View.GONE);
            quantity_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the weekday sheet over weekList. The sheet is kept in the dialog field because
     * WeekDayAdapter dismisses it when a day is tapped.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        dialog = new BottomSheetDialog(this);
        RecyclerView cutoffRecycler = view.findViewById(R.id.cutoff_recycler);
        TextView sheetTitleTxt = view.findViewById(R.id.title_bottom_sheet);
        sheetTitleTxt.setText("SELECT WEEKDAY");
        AddMenuActivity.WeekDayAdapter adapter = new AddMenuActivity.WeekDayAdapter(this, weekList);
        cutoffRecycler.setAdapter(adapter);
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(this));
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Wraps the base context with ViewPump so that every view this activity inflates passes
     * through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Handles results from the image pickers (request 2000) and the video picker. Both image
     * pickers share code 2000, and singleOrMulti, set just before each launch, tells them apart. A
     * cancelled or failed pick returns at once and leaves earlier choices in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            if ("Single".equalsIgnoreCase(singleOrMulti)) {
                // A new single pick replaces singleImages completely, so callMethod uploads this
                // image as the thumbnail instead of the saved one.
                singleImages = data.getParcelableArrayListExtra("images");
                if (singleImages != null && singleImages.size() > 0) {
                    File imgFile = new File(singleImages.get(0).path);
                    single_image_preview.setVisibility(View.VISIBLE);

                    Glide.with(AddMenuActivity.this).load(imgFile).into(single_image_preview);
                    video_layout.setVisibility(View.VISIBLE);

                    if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                        add_more_store_images.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                // Each extra-image pick replaces multiImages, so images from an earlier pick in
                // this session drop out of both the strip and the upload.
                multiImages = data.getParcelableArrayListExtra(
                        "images");
                // localImages is rebuilt from scratch. For example, two saved images plus one new
                // pick give three rows, with the saved ones first.
                localImages = new ArrayList<>();


                if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                    // Images already on the server come first, then the newly picked local ones
                    if (editMultiImages != null && editMultiImages.size() > 0) {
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


                postAdapter = new PostImagesAdapter(this, localImages);
                imagesRecycler.setVisibility(View.VISIBLE);
                imagesRecycler.setAdapter(postAdapter);
                imagesRecycler.setHasFixedSize(true);
                imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }


        } else if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_CAPTURE) {
            if (data != null) {
                Uri uri = data.getData();
                // The content Uri is turned into a file path because videoCode builds a File from
                // it; the preview itself plays from the Uri.
                pathToStoredVideo = FileUtils.getPath(getApplicationContext(), uri);

                video_frame.setVisibility(View.VISIBLE);
                video_view.setVideoURI(uri);
                video_view.seekTo(1);

                // Play opens VideoPlayerActivity with the local file path, not with the Uri.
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
     * Decodes the image behind a content Uri through a read-only file descriptor. An IOException,
     * which includes a missing file, gives null, and decodeFileDescriptor also returns null for
     * data it cannot decode.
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

    /**
     * What Back does depends on the step. On step 1 the default back runs and closes the screen.
     * On step 2 it returns to step 1 with the same animations as the Previous button, and
     * everything entered is kept.
     */
    @Override
    public void onBackPressed() {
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

    /**
     * Sets up the screen in a fixed order: preferences and extras, view lookups, network loads,
     * then edit prefill or new-item setup, then layout flags, spinners and listeners. The loads
     * only start requests here. Their callbacks run on the main thread after onCreate returns, so
     * fields set later in this method, such as storeCatStr, vegNvStr and regionStr, are in place
     * when the responses preselect spinner items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_menu);
        // Every token, id and flag this screen uses lives in the "trice_vendor_0.1" preferences,
        // and editor writes back to the same file.
        editor = (preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE)).edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Both objects are parsed from JSON held in preferences. This screen reads them
        // throughout, starting with getServiceId just below, so both entries must be present.
        serviceDetailsBean = Utils.getObject(preferences.getString("serviceDetails", null), ServiceDetailsBean.class);
        storeMenu = Utils.getObject(preferences.getString("menuDetails", null), GenericBean.class);

        // The extras storeId, storeFrontId and foodEditOrNew are required. foodEditOrNew picks the
        // mode: "edit", in any letter case, means edit, and any other value means a new item.
        storeId = getIntent().getExtras().getString("storeId");
        storeFrontId = getIntent().getExtras().getString("storeFrontId");
        foodTypeNewOrEdit = getIntent().getExtras().getString("foodEditOrNew");
        serviceId = serviceDetailsBean.getServiceId();
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        TextView communityNameView = (TextView) toolbar.findViewById(R.id.community_name);
        communityNameView.setText(preferences.getString("appName", null));
        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        base_price_amt = (TextView) findViewById(R.id.base_price_amt);
        price_cgst = (TextView) findViewById(R.id.price_cgst);
        price_sgst = (TextView) findViewById(R.id.price_sgst);
        price_gst_percent = (TextView) findViewById(R.id.price_gst_percent);
        trice_margin_price = (TextView) findViewById(R.id.trice_margin_price);
        tot_tax_price = (TextView) findViewById(R.id.tot_tax_price);
        product_price_amt = (TextView) findViewById(R.id.product_price_amt);
        min_del_layout = (LinearLayout) findViewById(R.id.min_del_layout);

        sub_base_price_amt = (TextView) findViewById(R.id.sub_base_price_amt);
        sub_price_cgst = (TextView) findViewById(R.id.sub_price_cgst);
        sub_price_sgst = (TextView) findViewById(R.id.sub_price_sgst);
        sub_price_gst_percent = (TextView) findViewById(R.id.sub_price_gst_percent);
        sub_trice_margin_price = (TextView) findViewById(R.id.sub_trice_margin_price);
        sub_tot_tax_price = (TextView) findViewById(R.id.sub_tot_tax_price);
        sub_product_price_amt = (TextView) findViewById(R.id.sub_product_price_amt);

        gst_percent_edttxt = (EditText) findViewById(R.id.gst_percent_edttxt);
        sub_price_gst_layout = (LinearLayout) findViewById(R.id.sub_price_gst_layout);
        price_gst_layout = (LinearLayout) findViewById(R.id.price_gst_layout);
        tot_gst_price_layout = (LinearLayout) findViewById(R.id.tot_gst_price_layout);

        trice_percent_label = (TextView) findViewById(R.id.trice_percent_label);
        sub_trice_percent_label = (TextView) findViewById(R.id.sub_trice_percent_label);
        sgst_percent_label = (TextView) findViewById(R.id.sgst_percent_label);
        cgst_percent_label = (TextView) findViewById(R.id.cgst_percent_label);
        sub_sgst_percent_label = (TextView) findViewById(R.id.sub_sgst_percent_label);
        sub_cgst_percent_label = (TextView) findViewById(R.id.sub_cgst_percent_label);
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
        del_recycler = (RecyclerView) findViewById(R.id.del_recycler);
        video_view = (VideoView) findViewById(R.id.video_view);
        description_layout = (LinearLayout) findViewById(R.id.description_layout);
        price_layout = (LinearLayout) findViewById(R.id.price_layout);
        spice_layout = (LinearLayout) findViewById(R.id.spice_layout);
        region_layout = (LinearLayout) findViewById(R.id.region_layout);
        veg_nv_layout = (LinearLayout) findViewById(R.id.veg_nv_layout);
        subscription_layout = (LinearLayout) findViewById(R.id.subscription_layout);
        play_btn = (ImageView) findViewById(R.id.play_btn);
        video_frame = (FrameLayout) findViewById(R.id.video_frame);
        gst_num_percent_layout = (LinearLayout) findViewById(R.id.gst_num_percent_layout);

        gst_radio_group = (RadioGroup) findViewById(R.id.gst_radio_group);
        gstn_number = (EditText) findViewById(R.id.gstn_number);
        video_layout = (LinearLayout) findViewById(R.id.video_layout);
        servesLayout = (LinearLayout) findViewById(R.id.serves_for_layout);
        min_order_qty_layout = (LinearLayout) findViewById(R.id.min_order_qty_layout);

        eggLess_layout = (LinearLayout) findViewById(R.id.eggLess_layout);
        quantity_layout = (LinearLayout) findViewById(R.id.quantity_layout);
        cutsLayout = (LinearLayout) findViewById(R.id.cuts_layout);
        AvailStockLayout = (LinearLayout) findViewById(R.id.avail_stock_layout);
        with_out_subscription_layout = (LinearLayout) findViewById(R.id.with_out_subscription_layout);

        magazine_layout = (LinearLayout) findViewById(R.id.magazine_layout);
        daysLayout = (LinearLayout) findViewById(R.id.day_layout);
        weekLayout = (LinearLayout) findViewById(R.id.spinner_week_layout);
        tot_layout = (LinearLayout) findViewById(R.id.tot_layout);
        tot_subscription_layout = (LinearLayout) findViewById(R.id.tot_subscription_layout);

        add_store_images = (CardView) findViewById(R.id.add_store_images);
        step1Card = (CardView) findViewById(R.id.card_item_step1);
        step2Card = (CardView) findViewById(R.id.card_item_step2);

        stepOneLayout = (LinearLayout) findViewById(R.id.step1_layout);
        stepTwoLayout = (LinearLayout) findViewById(R.id.step2_layout);
        add_store_video = (CardView) findViewById(R.id.add_store_video);
        add_more_store_images = (CardView) findViewById(R.id.add_more_store_images);
        stepOneImg = (ImageView) findViewById(R.id.step1_img);
        stepTwoImg = (ImageView) findViewById(R.id.step2_img);
        next_btn = (Button) findViewById(R.id.next_btn);
        previous_btn = (Button) findViewById(R.id.previous_btn);
        prev_sub_layout = (LinearLayout) findViewById(R.id.prev_sub_layout);
        single_image_preview = (ImageView) findViewById(R.id.single_image_preview);
        minQtySpinnerLayout = (LinearLayout) findViewById(R.id.min_kg_qty_spinner_layout);
        minQtyPriceLayout = (LinearLayout) findViewById(R.id.min_kg_price_layout);
        plusQtyLayout = (LinearLayout) findViewById(R.id.plus_qty_layout);
        cutsChipCloud = (ChipCloud) findViewById(R.id.cuts_chip_cloud);
        minQtyPrice = (EditText) findViewById(R.id.min_qty_price);
        subPrice = (EditText) findViewById(R.id.sub_price);
        subDeliveryTime = (EditText) findViewById(R.id.sub_del_time);

        label_txt = (TextView) findViewById(R.id.label_txt);
        dayses_edTxt = (EditText) findViewById(R.id.dayses_edTxt);
        dishServesSize = (EditText) findViewById(R.id.create_new_dish_serve_size);

        category_layout = (LinearLayout) findViewById(R.id.category_layout);
        cat_layout = (LinearLayout) findViewById(R.id.cat_layout);
        select_cat_txt = (TextView) findViewById(R.id.select_cat_txt);
        sub_cat_layout = (LinearLayout) findViewById(R.id.sub_cat_layout);
        select_sub_cat_txt = (TextView) findViewById(R.id.select_sub_cat_txt);
        subscriptionRgroup = (RadioGroup) findViewById(R.id.subscription_group);
        availble_gst_radio_group = (RadioGroup) findViewById(R.id.availble_gst_radio_group);

        regionSpinner = (Spinner) findViewById(R.id.create_new_dish_region);
        vegOrNvSpinner = (Spinner) findViewById(R.id.create_new_dish_category);
        qtySpinner = (Spinner) findViewById(R.id.qty_spinner);
        eggLessSpinner = (Spinner) findViewById(R.id.egg_eggless_spinner);
        catSpinner = (Spinner) findViewById(R.id.category_spinner);
        del_spinner = (Spinner) findViewById(R.id.del_spinner);
        magazine_spinner = (Spinner) findViewById(R.id.magazine_spinner);
        weekDay = (TextView) findViewById(R.id.weekDay);
        plusQtySpinner = (Spinner) findViewById(R.id.plus_qty_spinner);
        minQtySpinner = (Spinner) findViewById(R.id.min_kg_qty_spinner);

        uploadImageBtn = (Button) findViewById(R.id.edit_chef_fav_upload_image);
        submitDishBtn = (Button) findViewById(R.id.submit_dish);
        foodImagePreview = (ImageView) findViewById(R.id.food_item_image);
        cutsRecycler = (RecyclerView) findViewById(R.id.cuts_recycler);
        sub_price_label = (TextView) findViewById(R.id.sub_price_label);
        imagesRecycler = (RecyclerView) findViewById(R.id.images_recycler);
        category_layout.setVisibility(View.GONE);

        min_order_qty_layout.setVisibility(View.GONE);
        plusQtyLayout.setVisibility(View.GONE);
        minQtyPriceLayout.setVisibility(View.GONE);
        minQtySpinnerLayout.setVisibility(View.GONE);

        Utils.checkAndRequestPermissions(this);

        getWeekList();

        // Created before the loads and the prefill because both of them add to these objects.
        // qtyPriceBean is later replaced by each calculateGst response.
        qtyPriceBean = new QtyPriceBean();
        multiImages = new ArrayList<>();
        singleImages = new ArrayList<>();

        // These two loads do not depend on the mode. The sub-category load waits until storeCatId
        // is known, after the branch below.
        getStoreCategoryList();
        getStoreDeliveryServices();
        if (foodTypeNewOrEdit.equalsIgnoreCase("edit")) {
            String menuBean = getIntent().getStringExtra("menuBean");
            cat_layout.setVisibility(View.VISIBLE);
            category_layout.setVisibility(View.GONE);
            menuDetailsBean = Utils.getObject(menuBean, MenuDetailsBean.class);
            createOrEditDishTxtview.setText("EDIT PRODUCT");
            // Without a saved image, the preview stays hidden and singleImages stays empty, so
            // step 1 requires a pick.
            if (menuDetailsBean.getImageName() != null) {
                single_image_preview.setVisibility(View.VISIBLE);
                add_store_video.setVisibility(View.VISIBLE);

                // The saved image URL is wrapped in an Image and added to singleImages, so the
                // preview tap, the step-1 image check and the thumbnail upload in callMethod all
                // see it.
                Image image = new Image(1L, "name", menuDetailsBean.getImageName(), false);
                singleImages.add(image);
                video_layout.setVisibility(View.VISIBLE);

                // Caching is switched off for both views, so the image is fetched from the server
                // each time rather than from Glide's caches.
                Glide.with(getApplicationContext())
                        .load(menuDetailsBean.getImageName())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.no_image))
                        .into(toolbarImg);

                Glide.with(getApplicationContext())
                        .load(menuDetailsBean.getImageName())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.no_image))
                        .into(single_image_preview);
                if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                    add_more_store_images.setVisibility(View.VISIBLE);
                } else {
                    add_more_store_images.setVisibility(View.GONE);
                    imagesRecycler.setVisibility(View.GONE);
                }
            }

            // A saved video is previewed from its URL, and Play opens the player with that URL.
            // pathToStoredVideo stays null, so no video is uploaded unless a new one is picked.
            if (menuDetailsBean.getVideoUrl() != null) {
                video_layout.setVisibility(View.VISIBLE);
                video_frame.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(menuDetailsBean.getVideoUrl());
                video_view.setVideoURI(uri);
                video_view.seekTo(1);
                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(AddMenuActivity.this, VideoPlayerActivity.class);
                        mIntent.putExtra("videoUrl", menuDetailsBean.getVideoUrl());
                        startActivity(mIntent);
                    }
                });
            } else {
                video_frame.setVisibility(View.GONE);
            }

            // Saved delivery ids become catIds, which CatAdapter reads to tick the matching boxes.
            if (menuDetailsBean.getDeliveryIds() != null && menuDetailsBean.getDeliveryIds().size() > 0) {
                catIds = menuDetailsBean.getDeliveryIds();
            }
            toolbarTitle.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));
            menuDetailsId = String.valueOf(menuDetailsBean.getMenuDetailsId());
            storeCatId = menuDetailsBean.getCategoryId();
            storeMenuId = menuDetailsBean.getStoreMenuId();
            mApproveOnEdit = menuDetailsBean.getApproveOnEdit();
            mApproveStatus = menuDetailsBean.getApproveStatus();
            // Weekly items store the weekday id in the days value; other subscription items store
            // a day count in the same value.
            magzineDays = String.valueOf(menuDetailsBean.getDays());
            editMenuId = menuDetailsBean.getMenuDetailsId();
            editMultiImages = menuDetailsBean.getImages();
            storeSubCatId = menuDetailsBean.getSubCategoryId();
            chargeType = menuDetailsBean.getChargeType();
            tricePlatformCharge = menuDetailsBean.getPlatformCharge();


            if ("Percent".equalsIgnoreCase(chargeType)) {
                trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
            } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
                sub_trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
            }
            // Saved extra images become non-local rows. PostImagesAdapter makes the delete icon
            // visible only on local rows.
            if (editMultiImages != null) {

                localImages = new ArrayList<>();
                for (String item : editMultiImages) {
                    LocalServerImagesBean bean = new LocalServerImagesBean();
                    bean.setLocal(false);
                    bean.setPath(item);
                    localImages.add(bean);
                }

                PostImagesAdapter adapter = new PostImagesAdapter(AddMenuActivity.this, localImages);
                imagesRecycler.setVisibility(View.VISIBLE);
                imagesRecycler.setAdapter(adapter);
                imagesRecycler.setHasFixedSize(true);
                imagesRecycler.setLayoutManager(new LinearLayoutManager(AddMenuActivity.this, LinearLayoutManager.HORIZONTAL, false));
            }
            if ("Yes".equalsIgnoreCase(serviceDetailsBean.getCutsOption())) {

                if (menuDetailsBean.getCutsOptions() != null) {
                    // The saved cut ids are copied into an ArrayList because CutsAdapter adds and
                    // removes ids, and the list from Arrays.asList has a fixed size.
                    List<String> wordList = Arrays.asList(menuDetailsBean.getCutsOptions());
                    cutsList = new ArrayList<>(wordList);
                }
            }

            // Matches the saved days against the weekday ids: a stored 4 shows WEDNESDAY and sets
            // weekId to 4. A Monthly value such as 15 matches no day, so only the days field
            // receives it.
            for (WeekBean bean : weekList) {
                if (menuDetailsBean.getDays() != null) {
                    dayses_edTxt.setText(String.valueOf(menuDetailsBean.getDays()));
                    if (menuDetailsBean.getDays().intValue() == bean.getWeekId()) {

                        weekDay.setText(bean.getWeekName());
                        weekId = bean.getWeekId();
                    }
                }
            }

            dishName.setText(menuDetailsBean.getTitle());
            dishDescription.setText(menuDetailsBean.getDescription());
            // This local bean shadows the qtyPriceBean field. The field stays the empty bean made
            // above until calculateGst replaces it.
            QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
            if (qtyPriceBean != null) {
                dishPackingQuntity.setText(qtyPriceBean.getQtyValue());
                // The watchers on these fields and the GST radio listener are attached later in
                // onCreate, so these setText and check calls trigger nothing; calculateGst below
                // is called directly instead.
                dishPrice.setText(decimalFormat.format(qtyPriceBean.getPrice()));
                qtyStr = qtyPriceBean.getQtyType();
                qtyPriceId = qtyPriceBean.getQtyPriceId();
                subPrice.setText(String.valueOf(qtyPriceBean.getSubscriptionPrice()));

                if (qtyPriceBean.getAvailableQty() != null) {
                    availableStockEdtTxt.setText(qtyPriceBean.getAvailableQty());
                }

                // A GST percent of exactly 0.0 is taken as "no GST": the No option is checked and
                // the GST fields are hidden. Any other percent checks Yes and fills the percent in.
                // calculateGst then refreshes the price breakdown from the prefilled values.
                if (qtyPriceBean.getGstPercent() != 0.0) {
                    availble_gst_radio_group.check(R.id.gst_yes);
                    gst_percent_edttxt.setText(String.valueOf(qtyPriceBean.getGstPercent()));
                } else {
                    availble_gst_radio_group.check(R.id.gst_no);
                    gst_num_percent_layout.setVisibility(View.GONE);
                }
                calculateGst();

            }
            // A GST number already stored in preferences is shown and locked. Otherwise the vendor
            // types one in step 2.
            if (preferences.getString("gstNumber", null) != null) {
                gstn_number.setText(preferences.getString("gstNumber", null));
                gstn_number.setEnabled(false);
                gstn_number.setClickable(false);
            } else {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }
            foodImagePreview.setVisibility(View.VISIBLE);
            foodImgUrl = menuDetailsBean.getImageName();
            vegNvStr = menuDetailsBean.getVeg();

            // The saved veg value doubles as the egg status: "4" reads as EGG and "3" as EGG LESS,
            // the same codes the egg spinner writes into catId.
            if (menuDetailsBean.getVeg() != null) {
                if (menuDetailsBean.getVeg().equals("4")) {
                    eggStatusStr = "EGG";
                } else if (menuDetailsBean.getVeg().equals("3")) {
                    eggStatusStr = "EGG LESS";
                } else {
                    eggStatusStr = "Choose egg/egg less";
                }
            }

            // Both hold ids, which the region and category loads use to preselect their spinners
            // when the responses arrive.
            regionStr = menuDetailsBean.getRegionId();
            storeCatStr = menuDetailsBean.getCategoryId();
            spiceRating.setRating(menuDetailsBean.getSpicyLevel() != null ? menuDetailsBean.getSpicyLevel().intValue() : 0);
            subDeliveryTime.setText(menuDetailsBean.getDeliveryTime());
            if (menuDetailsBean.getDeliveryType() != null) {
                magzineSubTypeStr = menuDetailsBean.getDeliveryType();
            } else {
                magzineSubTypeStr = "Select subscription type";
            }
            // String.valueOf of the saved minimum gives text such as "0.5" or "1.0". That is the
            // same text used as ids in the min-qty list below, so minRevPair turns it back into
            // "500 gm" or "1 kg".
            minQtyStr = String.valueOf(menuDetailsBean.getMininumQty());
            if (minQtyStr.equals("0.5")) {
                minQtyPriceLayout.setVisibility(View.VISIBLE);
            }
            min_order_qty.setText(String.valueOf(menuDetailsBean.getMininumQty()));
            if (menuDetailsBean.getMinValue() != 0) {
                minQtyPrice.setText(String.valueOf(menuDetailsBean.getMinValue()));
            }
            // The saved step is turned back into a plus-qty spinner label, so 0.5 gives "0.5 kg"
            // and 0.25 gives "250 gm"; any other value selects the placeholder. The spinner
            // listener later replaces the label with the number text submit expects.
            if (menuDetailsBean.getPlusQty() == 1.0) {
                plusQtyStr = "1 kg";
            } else if (menuDetailsBean.getPlusQty() == 0.5) {
                plusQtyStr = "0.5 kg";
            } else if (menuDetailsBean.getPlusQty() == 0.1) {
                plusQtyStr = "100 gm";
            } else if (menuDetailsBean.getPlusQty() == 0.25) {
                plusQtyStr = "250 gm";
            } else {
                plusQtyStr = "Choose Plus Qty";
            }
            Glide.with(getApplicationContext())
                    .load(foodImgUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.no_image))
                    .into(foodImagePreview);

            // The subscription radio listener is attached further down, so the visibility it would
            // set for the saved choice is applied here by hand. With multiple quantities, only the
            // total-GST row is hidden.
            if (menuDetailsBean.getSubscription() != null) {
                if (menuDetailsBean.getSubscription().equals("Yes")) {
                    subscriptionRgroup.check(R.id.subscription_yes);
                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes")) {
                        subscription_layout.setVisibility(View.VISIBLE);
                        sub_price_gst_layout.setVisibility(View.VISIBLE);
                        price_layout.setVisibility(View.VISIBLE);
                        price_gst_layout.setVisibility(View.VISIBLE);
                    } else {
                        tot_gst_price_layout.setVisibility(View.GONE);
                    }
                } else if (menuDetailsBean.getSubscription().equals("No")) {
                    subscriptionRgroup.check(R.id.subscription_no);
                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes")) {
                        subscription_layout.setVisibility(View.GONE);
                        sub_price_gst_layout.setVisibility(View.GONE);
                        price_layout.setVisibility(View.VISIBLE);
                        price_gst_layout.setVisibility(View.VISIBLE);
                    } else {
                        tot_gst_price_layout.setVisibility(View.GONE);
                    }

                } else if (menuDetailsBean.getSubscription().equals("Only")) {
                    subscriptionRgroup.check(R.id.subscription_only);
                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes")) {
                        subscription_layout.setVisibility(View.VISIBLE);
                        sub_price_gst_layout.setVisibility(View.VISIBLE);
                        price_layout.setVisibility(View.GONE);
                        price_gst_layout.setVisibility(View.GONE);
                    } else {
                        tot_gst_price_layout.setVisibility(View.GONE);
                    }

                } else {
                    subscriptionRgroup.check(R.id.subscription_no);
                }
            } else {
                subscriptionRgroup.check(R.id.subscription_no);
            }
        } else {
            // New items belong to the category in storeMenu, and their platform charge comes from
            // getStoreServiceDetails.
            toolbarTitle.setText(storeMenu.getValue());
            getStoreServiceDetails();
            createOrEditDishTxtview.setText("CREATE PRODUCT");

            globalCat = getIntent().getExtras().getString("globalCat");
            storeCatId = storeMenu.getId();
            storeCatStr = storeMenu.getId();
            cat_layout.setVisibility(View.VISIBLE);
            if (preferences.getString("gstNumber", null) != null) {
                gstn_number.setText(preferences.getString("gstNumber", null));
                gstn_number.setEnabled(false);
                gstn_number.setClickable(false);
            } else {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }
        }
        // Runs in both modes once storeCatId is known: the saved category for edits, or
        // storeMenu's id for new items.
        getStoreSubCategoryList(storeCatId);
        cat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBottomSheet();
            }
        });
        sub_cat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubBottomSheet();
            }
        });

        single_image_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe viewer takes a JSON Result that holds a one-image list. The preview is
                // visible only once singleImages has an entry.
                Result result = new Result();
                List<LocalServerImagesBean> list = new ArrayList<>();
                LocalServerImagesBean bean = new LocalServerImagesBean();
                bean.setPath(singleImages.get(0).path);
                list.add(bean);
                result.setImageList(list);
                Intent intent = new Intent(AddMenuActivity.this, ImageSwipeActivity.class);
                intent.putExtra("pos", 0);
                intent.putExtra("title", dishName.getText().toString());
                intent.putExtra("json", Utils.getJson(result));
                startActivity(intent);
            }
        });
        // Runs after the prefill so that saved values such as qtyStr are in place, and before the
        // qty spinner is filled below, because it builds qtyTypeList.
        setDataLayoutForm();

        getRegionCategoryList();
        getRegions();

        weekDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });

        eggStatusList = new ArrayList<>();
        eggStatusList.add("Choose egg/egg less");
        eggStatusList.add("EGG");
        eggStatusList.add("EGG LESS");
        ArrayAdapter<String> eggLessAdapter = new ArrayAdapter<>(AddMenuActivity.this, android.R.layout.simple_spinner_dropdown_item, eggStatusList);
        eggLessSpinner.setAdapter(eggLessAdapter);
        // eggStatusStr is null for new items, which selects the placeholder.
        int index = getIndex(eggLessSpinner, eggStatusStr);
        eggLessSpinner.setSelection(index);

        minQtyList = new ArrayList<>();
        minList = new ArrayList<>();
        // minPair maps a label to its quantity text ("500 gm" to "0.5") and minRevPair does the
        // reverse. The placeholder uses its own label as id, so choosing it makes minQtyStr
        // "Choose Min.Qty", which submit stores as 0.0.
        minPair = new HashMap<>();
        minRevPair = new HashMap<>();
        GenericBean selectMinQty = new GenericBean();
        selectMinQty.setId("Choose Min.Qty");
        selectMinQty.setValue("Choose Min.Qty");

        GenericBean gram100 = new GenericBean();
        gram100.setId("0.1");
        gram100.setValue("100 gm");

        GenericBean gram250 = new GenericBean();
        gram250.setId("0.25");
        gram250.setValue("250 gm");

        GenericBean gram500 = new GenericBean();
        gram500.setId("0.5");
        gram500.setValue("500 gm");

        GenericBean kg1 = new GenericBean();
        kg1.setId("1.0");
        kg1.setValue("1 kg");

        GenericBean kg1_5 = new GenericBean();
        kg1_5.setId("1.5");
        kg1_5.setValue("1.5 kg");

        GenericBean kg2 = new GenericBean();
        kg2.setId("2.0");
        kg2.setValue("2 kg");

        minQtyList.add(selectMinQty);
        minQtyList.add(gram100);
        minQtyList.add(gram250);
        minQtyList.add(gram500);
        minQtyList.add(kg1);
        minQtyList.add(kg1_5);
        minQtyList.add(kg2);

        if (minQtyList != null && minQtyList.size() > 0) {
            for (GenericBean minQty : minQtyList) {
                minList.add(minQty.getValue());
                minPair.put(minQty.getValue(), minQty.getId());
                minRevPair.put(minQty.getId(), minQty.getValue());
            }
        }
        ArrayAdapter<String> minAdapter = new ArrayAdapter<>(AddMenuActivity.this, android.R.layout.simple_spinner_dropdown_item, minList);
        minQtySpinner.setAdapter(minAdapter);
        // For new items minQtyStr is null. Looking up the null key gives null, which selects the
        // placeholder.
        int minIndex = getIndex(minQtySpinner, minRevPair.get(minQtyStr));
        minQtySpinner.setSelection(minIndex);

        plusQtyList = new ArrayList<>();
        plusQtyList.add("Choose Plus Qty");
        plusQtyList.add("100 gm");
        plusQtyList.add("250 gm");
        plusQtyList.add("0.5 kg");
        plusQtyList.add("1 kg");

        magzineSubTypeList = new ArrayList<>();
        magzineSubTypeList.add("Select subscription type");
        magzineSubTypeList.add("Weekly");
        magzineSubTypeList.add("Fortnightly");
        magzineSubTypeList.add("Monthly");

        ArrayAdapter<String> magSubTypeAdapter = new ArrayAdapter<>(AddMenuActivity.this, android.R.layout.simple_spinner_dropdown_item, magzineSubTypeList);
        magazine_spinner.setAdapter(magSubTypeAdapter);
        int subTypeIndex = getIndex(magazine_spinner, magzineSubTypeStr);
        magazine_spinner.setSelection(subTypeIndex);

        ArrayAdapter<String> plusQtyAdapter = new ArrayAdapter<>(AddMenuActivity.this, android.R.layout.simple_spinner_dropdown_item, plusQtyList);
        plusQtySpinner.setAdapter(plusQtyAdapter);
        int plusQtyIndex = getIndex(plusQtySpinner, plusQtyStr);
        plusQtySpinner.setSelection(plusQtyIndex);

        // qtyTypeList is built only for services with single-price items; otherwise the qty
        // spinner gets no adapter.
        if (qtyTypeList != null) {
            ArrayAdapter<String> qtyAdapter = new ArrayAdapter<>(AddMenuActivity.this, android.R.layout.simple_spinner_dropdown_item, qtyTypeList);
            qtySpinner.setAdapter(qtyAdapter);
            int qtyindex = getIndex(qtySpinner, qtyStr);
            qtySpinner.setSelection(qtyindex);
        }

        vegOrNvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                dishCatStr = vegOrNvSpinner.getItemAtPosition(position).toString();
                // The shown item is greyed while the placeholder is selected, and the same styling
                // is repeated for every spinner below.
                if (dishCatStr.equals("Veg/Non Veg")) {
                    ((TextView) vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) vegOrNvSpinner.getChildAt(0)).setTextSize(12);
                // catId receives the id of the chosen label; the placeholder has no entry and
                // gives null. The egg spinner writes the same field, so whichever spinner changed
                // last decides the veg value step 1 sends.
                catId = catMap.get(dishCatStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                dishRegionstr = regionSpinner.getItemAtPosition(position).toString();
                if (dishRegionstr.equals("Choose Region")) {
                    ((TextView) regionSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) regionSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) regionSpinner.getChildAt(0)).setTextSize(12);
                // The placeholder has no entry in regMap, so choosing it makes regionId null.
                regionId = regMap.get(dishRegionstr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        qtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                qtyStr = qtySpinner.getItemAtPosition(position).toString();
                if (qtyStr.equals("Qty")) {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) qtySpinner.getChildAt(0)).setTextSize(12);
                // Three layouts by type. "kg" with minimum quantity on shows the min-qty spinner
                // and the plus-qty step. "kg" without it shows only the plus-qty step. Any other
                // type shows the numeric minimum-order field (when minimum quantity is on and a
                // real type is chosen) and hides both kg controls. In each case the min price row
                // follows minQtyStr being "0.5", and a null minQtyStr leaves that row as it was.
                if (qtyStr != null) {
                    if (qtyStr.equals("kg") && "Yes".equalsIgnoreCase(serviceDetailsBean.getMinimumQty())) {
                        minQtySpinnerLayout.setVisibility(View.VISIBLE);
                        plusQtyLayout.setVisibility(View.VISIBLE);
                        min_order_qty_layout.setVisibility(View.GONE);

                        if (minQtyStr == null) {
                            return;
                        } else if (minQtyStr.equals("0.5")) {
                            minQtyPriceLayout.setVisibility(View.VISIBLE);
                        } else {
                            minQtyPriceLayout.setVisibility(View.GONE);
                        }

                    } else if (qtyStr.equals("kg") && "No".equalsIgnoreCase(serviceDetailsBean.getMinimumQty())) {
                        minQtySpinnerLayout.setVisibility(View.GONE);
                        plusQtyLayout.setVisibility(View.VISIBLE);
                        min_order_qty_layout.setVisibility(View.GONE);
                        if (minQtyStr == null) {
                            return;
                        }
                        if (minQtyStr.equals("0.5")) {
                            minQtyPriceLayout.setVisibility(View.VISIBLE);

                        } else {
                            minQtyPriceLayout.setVisibility(View.GONE);
                        }

                    } else {
                        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMinimumQty()) && !qtyStr.equalsIgnoreCase("Qty")) {
                            min_order_qty_layout.setVisibility(View.VISIBLE);
                        } else {
                            min_order_qty_layout.setVisibility(View.GONE);
                        }

                        plusQtyLayout.setVisibility(View.GONE);

                        if (minQtyStr != null) {
                            if (minQtyStr.equals("0.5")) {
                                minQtyPriceLayout.setVisibility(View.VISIBLE);

                            } else {
                                minQtyPriceLayout.setVisibility(View.GONE);
                            }
                        }

                        minQtySpinnerLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        eggLessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                eggStatusStr = eggLessSpinner.getItemAtPosition(position).toString();
                if (eggStatusStr.equals("Choose egg/egg less")) {
                    ((TextView) eggLessSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) eggLessSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) eggLessSpinner.getChildAt(0)).setTextSize(12);

                // EGG and EGG LESS overwrite catId with "4" and "3"; the placeholder leaves catId
                // untouched.
                if (eggStatusStr.equals("EGG")) {
                    catId = "4";
                } else if (eggStatusStr.equals("EGG LESS")) {
                    catId = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // From here on storeCatStr holds the chosen label, not the id it was seeded with.
                // The spinner opens on whatever getStoreCategoryList preselected; if that was the
                // placeholder, storeCatId becomes null and the subscription choice is forced to
                // No.
                storeCatStr = catSpinner.getItemAtPosition(position).toString();

                if (storeCatStr.equals("Select Category")) {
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
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        del_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                deliveryStr = del_spinner.getItemAtPosition(position).toString();
                if (deliveryStr.equals("Select")) {
                    ((TextView) del_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) del_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) del_spinner.getChildAt(0)).setTextSize(12);
                delCatId = delCatMap.get(deliveryStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        minQtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                QtyStrVal = minQtySpinner.getItemAtPosition(position).toString();

                if (QtyStrVal.equals("Choose Min.Qty")) {
                    ((TextView) minQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) minQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) minQtySpinner.getChildAt(0)).setTextSize(12);

                // minQtyStr gets the quantity text for the label, so "250 gm" gives "0.25". Only
                // "0.5" keeps the min price row; any other choice also clears the price typed
                // there.
                minQtyStr = minPair.get(QtyStrVal);

                if (minQtyStr != null) {
                    if (minQtyStr.equals("0.5")) {
                        minQtyPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        minQtyPriceLayout.setVisibility(View.GONE);
                        minQtyPrice.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        magazine_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                magzineSubTypeStr = magazine_spinner.getItemAtPosition(position).toString();
                if (magzineSubTypeStr.equals("Select subscription type")) {
                    ((TextView) magazine_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) magazine_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) magazine_spinner.getChildAt(0)).setTextSize(12);
                // Weekly asks for a weekday from the sheet, Fortnightly and Monthly ask for a day
                // count, and the placeholder hides both.
                if ("Select subscription type".equalsIgnoreCase(magzineSubTypeStr)) {
                    tot_layout.setVisibility(View.GONE);
                } else if ("Weekly".equalsIgnoreCase(magzineSubTypeStr)) {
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
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        plusQtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String plusQtsStr = plusQtySpinner.getItemAtPosition(position).toString();

                if (plusQtsStr.equals("Choose Plus Qty")) {
                    ((TextView) plusQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) plusQtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) plusQtySpinner.getChildAt(0)).setTextSize(12);

                // Labels become the number text that submit expects: "0.5 kg" gives "0.5", "1 kg"
                // gives "1" (String.valueOf of the int 1), "100 gm" gives "0.1" and "250 gm" gives
                // "0.25".
                if (plusQtsStr.equals("0.5 kg")) {
                    plusQtyStr = String.valueOf(0.5);
                } else if (plusQtsStr.equals("1 kg")) {
                    plusQtyStr = String.valueOf(1);
                } else if (plusQtsStr.equals("100 gm")) {
                    plusQtyStr = String.valueOf(0.1);
                } else if (plusQtsStr.equals("250 gm")) {
                    plusQtyStr = String.valueOf(0.25);
                } else {
                    plusQtyStr = "Choose Plus Qty";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        subscriptionRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Yes shows both price rows, No only the one-off price, and Only only the
                // subscription price. For services with multiple quantities those price rows are
                // not used, so only the total-GST row is hidden.
                if (checkedId == R.id.subscription_yes) {
                    subscriptionStr = "Yes";
                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes")) {
                        subscription_layout.setVisibility(View.VISIBLE);
                        sub_price_gst_layout.setVisibility(View.VISIBLE);
                        price_gst_layout.setVisibility(View.VISIBLE);
                        price_layout.setVisibility(View.VISIBLE);
                    } else {
                        tot_gst_price_layout.setVisibility(View.GONE);
                    }
                } else if (checkedId == R.id.subscription_no) {
                    subscriptionStr = "No";
                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes")) {
                        subscription_layout.setVisibility(View.GONE);
                        sub_price_gst_layout.setVisibility(View.GONE);
                        price_gst_layout.setVisibility(View.VISIBLE);
                        price_layout.setVisibility(View.VISIBLE);

                    } else {
                        tot_gst_price_layout.setVisibility(View.GONE);
                    }

                } else if (checkedId == R.id.subscription_only) {
                    subscriptionStr = "Only";
                    if (!serviceDetailsBean.getMultipleQuantity().equals("Yes")) {
                        subscription_layout.setVisibility(View.VISIBLE);
                        sub_price_gst_layout.setVisibility(View.VISIBLE);
                        price_gst_layout.setVisibility(View.GONE);
                        price_layout.setVisibility(View.GONE);

                    } else {
                        tot_gst_price_layout.setVisibility(View.GONE);
                    }
                }
            }
        });

        availble_gst_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes reveals the GST number and percent fields and No hides them; either way the
                // break-up is recalculated. calculateGst reads the radio itself to decide whether
                // the percent counts.
                if (checkedId == R.id.gst_yes) {
                    gstSelctedStr = "Yes";
                    gst_percent_edttxtVal = "".equalsIgnoreCase(gst_percent_edttxt.getText().toString()) ? 0.0 : Double.valueOf(gst_percent_edttxt.getText().toString());
                    gst_num_percent_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.gst_no) {
                    gstSelctedStr = "No";
                    gst_percent_edttxtVal = 0.0;
                    gst_num_percent_layout.setVisibility(View.GONE);
                } else {
                    return;
                }

                calculateGst();

            }
        });


        uploadImageBtn.setOnClickListener(v -> onPickImages());
        // Step-2 handler. It reads the price, quantity and GST fields and runs its checks in
        // order, showing the first failure and returning. It then completes mDetatilsBean from
        // step 1 and qtyPriceBean from the last calculateGst response, stores the update or save
        // call in resultCall and passes it to callMethod. Edits set the one-off price only when
        // not subscription-only, set the subscription price only when not "No", and attach
        // qtyPriceBean only for single-price services; new items always attach it.
        submitDishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                dishPriceAmt = dishPrice.getText().toString();
                val = subPrice.getText().toString();
                // A lone "." is no price: the checks below treat it as an empty field.
                if (".".equals(dishPriceAmt)) dishPriceAmt = "";
                if (".".equals(val)) val = "";
                dishQty = dishPackingQuntity.getText().toString();
                minQtyPriceStr = minQtyPrice.getText().toString();

                int selectedId = availble_gst_radio_group.getCheckedRadioButtonId();

                // Re-reads the GST choice so that the checks below use what is on screen.
                if (selectedId != -1) {

                    RadioButton radioButton = (RadioButton) findViewById(selectedId);
                    final String isSelectedText = radioButton.getText().toString();

                    if (isSelectedText.equals("Yes")) {
                        gstSelctedStr = "Yes";
                    } else {
                        gstSelctedStr = "No";
                    }
                }
                gstNumber = gstn_number.getText().toString();

                if (foodTypeNewOrEdit.equals("edit")) {
                    createStatusTitle = "Edit ";
                    createDesc = dishName.getText().toString() + " Updated Successfully";
                    // The quantity checks apply to single-price services other than "111": a
                    // quantity value and a real type are required, and "kg" also needs a plus-qty
                    // step.
                    if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "".equalsIgnoreCase(dishQty) && !"111".equalsIgnoreCase(serviceId)) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Quantity value", Toast.LENGTH_LONG).show();
                        return;
                    } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "Qty".equalsIgnoreCase(qtyStr) && !"111".equalsIgnoreCase(serviceId)) {
                        Toast.makeText(AddMenuActivity.this, "Please Select Quantity type", Toast.LENGTH_LONG).show();
                        return;
                    } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && qtyStr != null && "kg".equalsIgnoreCase(qtyStr) && "Choose Plus Qty".equalsIgnoreCase(plusQtyStr)) {
                        Toast.makeText(AddMenuActivity.this, "Choose Plus Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if ("Yes".equalsIgnoreCase(gstSelctedStr) && (gst_percent_edttxt.getText().toString().equals("") || "".equalsIgnoreCase(gstNumber))) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Gst Percent and number", Toast.LENGTH_LONG).show();
                        return;
                    } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && dishPriceAmt.equals("") && !"111".equalsIgnoreCase(serviceId) && !"Only".equalsIgnoreCase(subscriptionStr)) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Quantity price", Toast.LENGTH_LONG).show();
                        return;
                    } else if (("Yes".equalsIgnoreCase(subscriptionStr) || "Only".equalsIgnoreCase(subscriptionStr) || "111".equalsIgnoreCase(serviceId)) && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && val.matches("") && !"No".equalsIgnoreCase(catSubType) && !"No".equalsIgnoreCase(subscriptionStr)) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Subscription Price", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (!"".equalsIgnoreCase(val)) {
                            subScrPrice = Double.parseDouble(val);
                        }

                        if (!"Only".equalsIgnoreCase(subscriptionStr)) {
                            qtyPriceBean.setPrice(Double.valueOf(dishPriceAmt));
                        }
                        if (!"No".equalsIgnoreCase(subscriptionStr))
                            qtyPriceBean.setSubscriptionPrice(subScrPrice);

                        // The GST stored on the item is the percent from the last calculateGst
                        // response, not the text in the field.
                        mDetatilsBean.setGst(qtyPriceBean.getGstPercent());

                        // The min-qty price is sent as a whole number.
                        if (minQtyPrice.length() > 0) {
                            mDetatilsBean.setMinValue(Integer.parseInt(minQtyPriceStr));
                        }
                        if ("Yes".equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)) {
                            mDetatilsBean.setGstNumber(gstNumber);
                        }

                        if (plusQtyStr != null) {

                            // plusQtyStr holds the number text set by the plus-qty listener. "1"
                            // becomes 1.0 and "0.25" becomes 0.25, while the placeholder or empty
                            // text becomes 0.0; a null plusQtyStr sets nothing.
                            if (plusQtyStr.equals("") || plusQtyStr == null || plusQtyStr.equals("Choose Plus Qty")) {
                                mDetatilsBean.setPlusQty(0.0);
                            } else {
                                if (plusQtyStr.equals("0.5")) {
                                    mDetatilsBean.setPlusQty(Double.parseDouble(plusQtyStr));
                                } else if (plusQtyStr.equals("1")) {
                                    mDetatilsBean.setPlusQty(1.0);
                                } else if (plusQtyStr.equals("0.1")) {
                                    mDetatilsBean.setPlusQty(0.1);
                                } else if (plusQtyStr.equals("0.25")) {
                                    mDetatilsBean.setPlusQty(0.25);
                                }
                            }
                        }
                        qtyPriceBean.setQtyValue(dishQty);
                        qtyPriceBean.setAvailableQty(availStockTxt);
                        // For "kg" the minimum order is the min-qty spinner's value, so "1.5"
                        // gives 1.5 and the placeholder gives 0.0. For other types it is the typed
                        // number, so "3" gives 3.0, and an empty field gives 0.0.
                        if (qtyStr != null) {
                            if (qtyStr.equals("kg")) {
                                if (minQtyStr != null) {
                                    if (minQtyStr.equals("Choose Min.Qty") || minQtyStr == null) {
                                        mDetatilsBean.setMininumQty(0.0);
                                    } else {
                                        mDetatilsBean.setMininumQty(Double.parseDouble(minQtyStr));
                                    }
                                }
                            } else {
                                if (min_order_qty.getText().toString().equals("")) {
                                    mDetatilsBean.setMininumQty(0.0);
                                } else {
                                    mDetatilsBean.setMininumQty(Double.parseDouble(min_order_qty.getText().toString()));
                                }
                            }

                        }

                        if (qtyPriceId != null) {
                            qtyPriceBean.setQtyPriceId(qtyPriceId);
                        }
                        // Quantity value, type and stock are taken from the fields once more, so
                        // these are the values the request carries.
                        qtyPriceBean.setQtyValue(dishPackingQuntity.getText().toString());
                        qtyPriceBean.setQtyType(qtyStr);

                        qtyPriceBean.setAvailableQty(availableStockEdtTxt.getText().toString());

                        // A Weekly item sends its weekday id as days; FRIDAY, for example, becomes
                        // "6".
                        if ("Weekly".equalsIgnoreCase(magzineSubTypeStr)) {
                            magzineDays = String.valueOf(weekId);
                        }
                        // Service "111" items are always subscription-only, with quantity "1" and
                        // a price equal to the subscription price. Sub id "33" gives type "paper"
                        // with no delivery details; any other sub id gives type "magazine" with
                        // the delivery type and, when set, the days.
                        if ("111".equalsIgnoreCase(serviceId)) {
                            if ("33".equalsIgnoreCase(storeMenu.getSubId())) {
                                qtyPriceBean.setSubscriptionPrice(subScrPrice);
                                qtyPriceBean.setPrice(subScrPrice);
                                qtyPriceBean.setQtyValue("1");
                                mDetatilsBean.setSubscription("Only");
                                qtyPriceBean.setQtyType("paper");
                            } else {
                                qtyPriceBean.setSubscriptionPrice(subScrPrice);
                                qtyPriceBean.setPrice(subScrPrice);
                                qtyPriceBean.setQtyValue("1");
                                mDetatilsBean.setSubscription("Only");
                                mDetatilsBean.setDeliveryType(magzineSubTypeStr);
                                qtyPriceBean.setQtyType("magazine");
                                if (!"".equalsIgnoreCase(magzineDays))
                                    mDetatilsBean.setDays(Integer.valueOf(magzineDays));
                            }
                        }
                        if (serviceDetailsBean.getMultipleQuantity().equals("No")) {
                            mDetatilsBean.setQtyPrice(qtyPriceBean);
                        }
                        // resultCall is set only after every check has passed; each failed check
                        // returned before reaching callMethod.
                        resultCall = apiInterface.updateMyStoreMenu(mDetatilsBean, preferences.getString("access_token_vendor", null));
                    }
                } else {
                    createStatusTitle = "New ";
                    createDesc = dishName.getText().toString() + " added to the menu successfully";
                    if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "".equalsIgnoreCase(dishQty) && !"111".equalsIgnoreCase(serviceId)) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Quantity value", Toast.LENGTH_LONG).show();
                        return;
                    } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "Qty".equalsIgnoreCase(qtyStr) && !"111".equalsIgnoreCase(serviceId)) {
                        Toast.makeText(AddMenuActivity.this, "Please Select Quantity type", Toast.LENGTH_LONG).show();
                        return;
                    } else if (qtyStr != null && "kg".equalsIgnoreCase(qtyStr) && "Choose Plus Qty".equalsIgnoreCase(plusQtyStr)) {
                        Toast.makeText(AddMenuActivity.this, "Choose Plus Quantity", Toast.LENGTH_LONG).show();
                        return;
                    } else if ("Yes".equalsIgnoreCase(gstSelctedStr) && (gst_percent_edttxt.getText().toString().equals("") || "".equalsIgnoreCase(gstNumber))) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Gst Percent and Number", Toast.LENGTH_LONG).show();
                        return;
                    } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && dishPriceAmt.equals("") && !"111".equalsIgnoreCase(serviceId) && !"Only".equalsIgnoreCase(subscriptionStr)) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Quantity price", Toast.LENGTH_LONG).show();
                        return;
                    } else if (("Yes".equalsIgnoreCase(subscriptionStr) || "Only".equalsIgnoreCase(subscriptionStr) || "111".equalsIgnoreCase(serviceId)) && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && val.matches("") && !"No".equalsIgnoreCase(catSubType) && !"No".equalsIgnoreCase(subscriptionStr)) {
                        Toast.makeText(AddMenuActivity.this, "Please Enter Subscription Price", Toast.LENGTH_LONG).show();
                        return;
                    } else {


                        // New items set the one-off price only when one was typed. They always set
                        // the subscription price, 0.0 when none was given.
                        if (!"".equalsIgnoreCase(dishPriceAmt))
                            qtyPriceBean.setPrice(Double.valueOf(dishPriceAmt));
                        if (!"".equalsIgnoreCase(val)) {
                            subScrPrice = Double.parseDouble(val);
                        }
                        qtyPriceBean.setSubscriptionPrice(subScrPrice);
                        mDetatilsBean.setGst(qtyPriceBean.getGstPercent());

                        if (minQtyPrice.length() > 0) {
                            mDetatilsBean.setMinValue(Integer.parseInt(minQtyPriceStr));
                        }
                        if ("Yes".equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)) {
                            mDetatilsBean.setGstNumber(gstNumber);
                        }

                        if (plusQtyStr != null) {
                            if (plusQtyStr.equals("") || plusQtyStr == null || plusQtyStr.equals("Choose Plus Qty")) {
                                mDetatilsBean.setPlusQty(0.0);
                            } else {
                                if (plusQtyStr.equals("0.5")) {
                                    mDetatilsBean.setPlusQty(Double.parseDouble(plusQtyStr));
                                } else if (plusQtyStr.equals("1")) {
                                    mDetatilsBean.setPlusQty(1.0);
                                } else if (plusQtyStr.equals("0.1")) {
                                    mDetatilsBean.setPlusQty(0.1);
                                } else if (plusQtyStr.equals("0.25")) {
                                    mDetatilsBean.setPlusQty(0.25);
                                }
                            }
                        }
                        qtyPriceBean.setQtyValue(dishQty);
                        qtyPriceBean.setAvailableQty(availStockTxt);

                        if (qtyStr != null) {
                            if (qtyStr.equals("kg")) {
                                if (minQtyStr != null) {
                                    if (minQtyStr.equals("Choose Min.Qty") || minQtyStr == null) {
                                        mDetatilsBean.setMininumQty(0.0);
                                    } else {
                                        mDetatilsBean.setMininumQty(Double.parseDouble(minQtyStr));
                                    }
                                }
                            } else {
                                if (min_order_qty.getText().toString().equals("")) {
                                    mDetatilsBean.setMininumQty(0.0);
                                } else {
                                    mDetatilsBean.setMininumQty(Double.parseDouble(min_order_qty.getText().toString()));
                                }
                            }
                        }

                        qtyPriceBean.setQtyValue(dishPackingQuntity.getText().toString());
                        qtyPriceBean.setQtyType(qtyStr);
                        qtyPriceBean.setAvailableQty(availableStockEdtTxt.getText().toString());

                        if ("Weekly".equalsIgnoreCase(magzineSubTypeStr)) {
                            magzineDays = String.valueOf(weekId);
                        }

                        if ("111".equalsIgnoreCase(serviceId)) {
                            if ("33".equalsIgnoreCase(storeMenu.getSubId())) {
                                qtyPriceBean.setSubscriptionPrice(subScrPrice);
                                qtyPriceBean.setPrice(subScrPrice);
                                qtyPriceBean.setQtyValue("1");
                                mDetatilsBean.setSubscription("Only");
                                qtyPriceBean.setQtyType("paper");
                            } else {
                                qtyPriceBean.setSubscriptionPrice(subScrPrice);
                                qtyPriceBean.setPrice(subScrPrice);
                                qtyPriceBean.setQtyValue("1");
                                mDetatilsBean.setSubscription("Only");
                                mDetatilsBean.setDeliveryType(magzineSubTypeStr);
                                qtyPriceBean.setQtyType("magazine");
                                if (!"".equalsIgnoreCase(magzineDays))
                                    mDetatilsBean.setDays(Integer.valueOf(magzineDays));
                            }
                        }

                        // New items carry qtyPriceBean whatever the quantity mode.
                        mDetatilsBean.setQtyPrice(qtyPriceBean);
                        resultCall = apiInterface.saveStoreMenu(mDetatilsBean, preferences.getString("access_token_vendor", null));
                    }
                }
                Utils.getJson(mDetatilsBean);
                callMethod(createStatusTitle, createDesc);
            }
        });

        // Attached only now so that the prefill setText calls above did not each start a price
        // calculation.
        min_order_qty.addTextChangedListener(minQtyWatcher);
        dishPrice.addTextChangedListener(dishPriceWatcher);
        subPrice.addTextChangedListener(subPriceWatcher);
        gst_percent_edttxt.addTextChangedListener(gstRecalcWatcher);

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the step-1 checks, passing the mode so that the edit-only category check
                // applies.
                saveUpdateStoreMenu(foodTypeNewOrEdit);
            }
        });

        previous_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the step-2 branch of onBackPressed. The fields and mDetatilsBean stay as
                // they are until Next rebuilds the bean.
                step1Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_out_right));
                step1Card.setVisibility(View.VISIBLE);

                step2Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_in_right));
                step2Card.setVisibility(View.GONE);

                next_btn.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_out_right));
                next_btn.setVisibility(View.VISIBLE);

                prev_sub_layout.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.slide_in_right));
                prev_sub_layout.setVisibility(View.GONE);

            }
        });

        add_store_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickImages();
            }
        });

        add_more_store_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the images already attached: saved ones plus the current pick in edit
                // mode, only the current pick otherwise. For example, two saved and one picked
                // make 3, which still opens the picker with a limit of 1; four shows the toast.
                // onPickMoreImages reads the same size.
                if ("Edit".equalsIgnoreCase(foodTypeNewOrEdit) && editMultiImages != null) {
                    size = editMultiImages.size() + multiImages.size();
                } else {
                    size = multiImages.size();
                }
                if (size < 4) {
                    onPickMoreImages();
                } else {
                    Toast.makeText(AddMenuActivity.this, "You can't add more than 4 images...", Toast.LENGTH_LONG).show();
                }
            }
        });

        add_store_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for videos. The result comes back under REQUEST_VIDEO_CAPTURE,
                // and onActivityResult uses the Uri from getData().
                Intent build = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                build.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(build, REQUEST_VIDEO_CAPTURE);
            }
        });
    }

    public void onPickImage()
    {

        // Starts the crop screen with guidelines shown.
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    public void onPickImages()
    {

        // Picks the thumbnail: one image, with "ADLIMIT" committed as "Yes" before launch, and the
        // result handled as Single under request 2000.
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        singleOrMulti = "Single";
        editor.putString("ADLIMIT","Yes").commit();
        int limit = 1;
        intent.putExtra("limit", limit);
        startActivityForResult(intent, 2000);

    }


    public void onPickMoreImages()
    {

        // Picks extra images. When the service allows several, the limit is whatever remains of
        // four, so a size of 1 lets the picker take 3; otherwise a single image is allowed. size
        // must be set beforehand, which the add-more click does.
        singleOrMulti = "Multi";

        Intent intent = new Intent(this, AlbumSelectActivity.class);
        int limit;
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
            editor.putString("ADLIMIT","No").commit();
            limit = 4 - size;
        } else {
            editor.putString("ADLIMIT","Yes").commit();
            limit = 1;
        }

        intent.putExtra("limit", limit);
        startActivityForResult(intent, 2000);
    }

    public void stepOneShowHideMethod()
    {
        // Collapses or expands the step-1 section, with the chevron pointing right when it is
        // collapsed and down when it is open.
        if(stepOneLayout.getVisibility() == View.VISIBLE)
        {
            stepOneLayout.setVisibility(View.GONE);
            stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_right));
        }
        else
        {
            stepOneLayout.setVisibility(View.VISIBLE);
            stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_down));
        }


    }


    public void stepTwoShowHideMethod()
    {
        // Same toggle for the step-2 section.
        if(stepTwoLayout.getVisibility() == View.VISIBLE)
        {
            stepTwoLayout.setVisibility(View.GONE);

            stepTwoImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_right));
        }
        else
        {
            stepTwoLayout.setVisibility(View.VISIBLE);
            stepTwoImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_down));
        }

    }

    /**
     * Row views for one cut option: its name, the row background, and a tick shown when the option
     * is selected.
     */
    public class cutHolder extends RecyclerView.ViewHolder{

        TextView hourName;
        RelativeLayout hourLayout;
        ImageView selectedImage;
        public cutHolder(View view)
        {
            super(view);
            hourName = view.findViewById(R.id.hour_name);
            hourLayout = view.findViewById(R.id.hour_layout);
            selectedImage = view.findViewById(R.id.selected_img);
        }
    }

    /**
     * Grid of cut options whose selection lives in the activity's cutsList as ids, which step 1
     * sends as the item's cut options.
     */
    public class CutsAdapter extends RecyclerView.Adapter<cutHolder>
    {
        List<GenericBean> beans;
        LayoutInflater inflater;
        public CutsAdapter(Context context,List<GenericBean> beans)
        {
            this.beans = beans;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return beans.size();
        }

        @Override
        public void onBindViewHolder(final cutHolder holder, final int position)
        {
            final GenericBean bean = beans.get(position);
            holder.hourName.setText(bean.getValue());


            // Each bind draws the row from cutsList alone, so its look always matches the stored
            // ids.
            if(cutsList != null && cutsList.contains(bean.getId()))
            {

                holder.selectedImage.setVisibility(View.VISIBLE);
                holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                holder.hourName.setTextColor(getResources().getColor(R.color.white));
            }
            else
            {
                holder.selectedImage.setVisibility(View.GONE);
                holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_rectangular_hint));
                holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
            }


            // A tap adds or removes the id and calls notifyDataSetChanged. The rebind then
            // restyles every row from cutsList, so the bind, not the styling set just before,
            // decides the final look.
            holder.hourName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GenericBean bean = beans.get(position);

                    if(cutsList != null && cutsList.size() > 0) {

                        if (cutsList.contains(bean.getId())) {
                            cutsList.remove(bean.getId());

                            holder.selectedImage.setVisibility(View.GONE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                            holder.hourName.setTextColor(getResources().getColor(R.color.white));
                            notifyDataSetChanged();

                        } else {
                            cutsList.add(bean.getId());


                            holder.selectedImage.setVisibility(View.VISIBLE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                            holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
                            notifyDataSetChanged();
                        }

                    }
                    else
                    {
                        // A null or empty list is replaced by a new one holding just this id.
                        cutsList = new ArrayList<>();
                        cutsList.add(bean.getId());


                        holder.selectedImage.setVisibility(View.VISIBLE);
                        holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                        holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
                        notifyDataSetChanged();
                    }



                }
            });


        }

        @Override
        public cutHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.hou_slot_item,parent,false);
            return new cutHolder(view);
        }
    }

    public class WeekHolder extends RecyclerView.ViewHolder{

        TextView cutoffName;

        public WeekHolder(View view)
        {
            super(view);
            cutoffName = view.findViewById(R.id.cutoff_name);
        }
    }

    /**
     * Rows for the weekday sheet. A tap closes the sheet, shows the day name and stores its id in
     * weekId.
     */
    public class WeekDayAdapter extends RecyclerView.Adapter<WeekHolder>
    {
        List<WeekBean> weekBeans;
        LayoutInflater inflater;
        public WeekDayAdapter(Context context,List<WeekBean> weekBeans)
        {
            this.weekBeans = weekBeans;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return weekBeans.size();
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, final int position)
        {
            // weekBean is an activity field that every bind overwrites, so the click below reads
            // its bean from the list again by position.
            weekBean = weekBeans.get(position);
            holder.cutoffName.setText(weekBean.getWeekName());

            holder.cutoffName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weekBean = weekBeans.get(position);
                    dialog.dismiss();
                    weekDay.setText(weekBean.getWeekName());
                    weekId = weekBean.getWeekId();
                    // Choosing a weekday clears the days field, which is the other way of giving
                    // delivery days. The "SELECT" row can be chosen too; it stores 0, and step 1
                    // rejects it wherever a weekday is required.
                    dayses_edTxt.setText("");
                }
            });
        }

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.cutoff_item,parent,false);
            return new WeekHolder(view);
        }
    }

    /**
     * Thumbnail and delete icon for one image row, shared by EditImagesAdapter and
     * PostImagesAdapter.
     */
    public class PostImagesHolder extends RecyclerView.ViewHolder{

        ImageView image,deleteImage;
        public PostImagesHolder(View view)
        {
            super(view);
            image = view.findViewById(R.id.post_add_item_image);
            deleteImage = view.findViewById(R.id.delete_im);
        }
    }

    /**
     * Lists image URLs given as strings. A tap opens EditImageSwipeActivity on the full list at
     * the tapped position.
     */
    public class EditImagesAdapter extends RecyclerView.Adapter<PostImagesHolder>
    {

        List<String> imagePaths;
        LayoutInflater inflater;
        public EditImagesAdapter(Context context,List<String> images)
        {
            this.imagePaths = images;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return imagePaths.size();
        }

        @Override
        public void onBindViewHolder(PostImagesHolder holder, final int position)
        {

            String imagePath = imagePaths.get(position);

            Glide.with(AddMenuActivity.this).load(imagePath).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String images = imagePaths.get(position);

                    Result result = new Result();
                    result.setEditImageList(imagePaths);

                    Intent intent = new Intent(AddMenuActivity.this, EditImageSwipeActivity.class);
                    intent.putExtra("pos",position);
                    intent.putExtra("title",dishName.getText().toString());
                    intent.putExtra("json",Utils.getJson(result));
                    startActivity(intent);
                }
            });
        }

        @Override
        public PostImagesHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.post_images_list_layout,parent,false);
            return new PostImagesHolder(view);
        }
    }

    /**
     * Strip of saved and newly picked images. Local rows load from a file and get a visible delete
     * icon when the service allows several images; saved rows load by URL. A tap opens
     * ImageSwipeActivity on the whole list at the tapped position.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder>
    {

        List<LocalServerImagesBean> images;
        LayoutInflater inflater;
        final AddMenuActivity activity = AddMenuActivity.this;
        public PostImagesAdapter(Context context,List<LocalServerImagesBean> images)
        {
            this.images = images;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return images.size();
        }

        @Override
        public void onBindViewHolder(PostImagesHolder holder, final int position)
        {

            LocalServerImagesBean localServerImagesBean = images.get(position);

            if(localServerImagesBean.isLocal())
            {
                if("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages()))
                {
                    holder.deleteImage.setVisibility(View.VISIBLE);
                }

                File file = new File(localServerImagesBean.getPath());
                Glide.with(AddMenuActivity.this).load(file).into(holder.image);
            }
            else {

                Glide.with(AddMenuActivity.this).load(localServerImagesBean.getPath()).into(holder.image);

            }

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddMenuActivity.this);
                    builder.setMessage("Are you sure you \nwant to delete this image")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    images.remove(position);
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder.show();


                }
            });
            holder.deleteImage.setOnClickListener(new MenuImageDeleteClickListener(this, position));

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LocalServerImagesBean localServerImagesBean = images.get(position);

                    Result result = new Result();
                    result.setImageList(images);

                    Intent intent = new Intent(AddMenuActivity.this, ImageSwipeActivity.class);
                    intent.putExtra("pos",position);
                    intent.putExtra("title",dishName.getText().toString());
                    intent.putExtra("json",Utils.getJson(result));
                    startActivity(intent);
                }
            });
        }

        @Override
        public PostImagesHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.post_images_list_layout,parent,false);
            return new PostImagesHolder(view);
        }
    }

    public class CategoryHolder extends RecyclerView.ViewHolder{

        CheckBox checkBox;
        public CategoryHolder(@NonNull View view)
        {
            super(view);
            checkBox = view.findViewById(R.id.type_of_cat);
        }
    }

    /**
     * Checkbox row of delivery services that edits catIds in place: ticking adds the service id
     * and unticking removes it. Binding ticks and highlights the boxes whose id is already in
     * catIds, as edit mode prefills it.
     */
    public class CatAdapter extends RecyclerView.Adapter<CategoryHolder>{

        List<GenericBean> categories;
        LayoutInflater inflater;

        public CatAdapter(List<GenericBean> beans)
        {
            this.categories = beans;
            this.inflater = LayoutInflater.from(AddMenuActivity.this);
        }
        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final CategoryHolder holder, final int position) {

            final GenericBean bean = categories.get(position);
            holder.checkBox.setText(bean.getValue());

            if(catIds != null && catIds.size() > 0) {
                for (String catId : catIds) {
                    if (catId.equalsIgnoreCase(bean.getId())) {
                        holder. checkBox.setChecked(true);
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked)
                    {
                        catIds.add(categories.get(position).getId());
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                    else
                    {
                        // remove is given a String, so List.remove(Object) runs and deletes the
                        // first equal id rather than an index.
                        catIds.remove(categories.get(position).getId());
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.hint));
                    }
                }
            });

        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryHolder(inflater.inflate(R.layout.delivery_checked_item,parent,false));
        }
    }

    /**
     * Row views for a category or sub-category name; the layout is the tap target.
     */
    public class DishTypeHolder extends RecyclerView.ViewHolder{

        TextView dishTypeItem;
        LinearLayout dishTypeLayout;

        public DishTypeHolder(View view)
        {
            super(view);
            dishTypeItem = view.findViewById(R.id.dish_type_item);
            dishTypeLayout = view.findViewById(R.id.dish_type_item_layout);
        }
    }

    /**
     * Searchable list of store categories for the category sheet. getFilter narrows
     * subFilteredList to names that contain the query, ignoring case, and a tap sets the category
     * and closes the sheet.
     */
    public class CatTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable
    {
        List<GenericBean> allItems;
        LayoutInflater inflater;
        private List<GenericBean> subFilteredList;
        public CatTypeAdapter(Context context,List<GenericBean> allItems)
        {
            this.allItems = allItems;
            this.subFilteredList = allItems;

            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Both sides are lower-cased, so "rice" matches "Fried Rice" and "Rice Bowls".
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = allItems;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        // Each non-empty query is matched against allItems, so deleting letters
                        // brings entries back. An empty query brings back the full list.
                        for (GenericBean row : allItems) {

                            // name match condition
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
                    // The filtered list replaces what the adapter shows; allItems is never
                    // changed.
                    subFilteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount()
        {
            if(subFilteredList != null) {
                return subFilteredList.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, final int position)
        {
            final GenericBean bean = subFilteredList.get(position);

            holder.dishTypeItem.setText(bean.getValue());

            holder.dishTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Positions refer to the filtered list, so a tap during a search picks the row
                    // the user sees.
                    GenericBean genericBean = subFilteredList.get(position);
                    select_cat_txt.setText(genericBean.getValue());
                    select_cat_txt.setTextColor(getResources().getColor(R.color.black));
                    storeCatId = genericBean.getId();
                    // The picked category id is also saved as "cId" in preferences.
                    editor.putString("cId",genericBean.getId()).commit();

                    catSubType = genericBean.getType();

                    // Reloads the sub-categories for the new category. storeSubCatId is not
                    // cleared, so the old pick survives only if the new list contains it.
                    getStoreSubCategoryList(storeCatId);

                    // A category of type "Yes" offers the subscription question. Any other type
                    // hides it and checks No, which the radio listener turns into subscriptionStr
                    // "No".
                    if("Yes".equalsIgnoreCase(catSubType))
                    {
                        tot_subscription_layout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tot_subscription_layout.setVisibility(View.GONE);
                        subscriptionRgroup.check(R.id.subscription_no);
                    }




                    dishTypeDialog.cancel();

                }
            });


        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new DishTypeHolder(inflater.inflate(R.layout.dish_type_item,parent,false));
        }
    }

    /**
     * Searchable list of sub-categories for the sub-category sheet, filtered the same way as
     * CatTypeAdapter. A tap stores storeSubCatId, shows its label so step 1's sub-category check
     * passes, and closes the sheet.
     */
    public class CatSubTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable
    {
        List<GenericBean> allItems;
        LayoutInflater inflater;
        private List<GenericBean> subFilteredList;
        public CatSubTypeAdapter(Context context,List<GenericBean> allItems)
        {
            this.allItems = allItems;
            this.subFilteredList = allItems;

            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = allItems;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        // Same matching as the category filter: each query is matched against
                        // allItems, and an empty query restores allItems.
                        for (GenericBean row : allItems) {

                            // name match condition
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
                    // Replaces the shown list with the filter result, leaving allItems whole.
                    subFilteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount()
        {
            if(subFilteredList != null) {
                return subFilteredList.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, final int position)
        {
            final GenericBean bean = subFilteredList.get(position);

            holder.dishTypeItem.setText(bean.getValue());

            holder.dishTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GenericBean genericBean = subFilteredList.get(position);
                    storeSubCatId = genericBean.getId();
                    select_sub_cat_txt.setText(genericBean.getValue());
                    select_sub_cat_txt.setTextColor(getResources().getColor(R.color.black));
                    dishTypeDialog.cancel();

                }
            });


        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new DishTypeHolder(inflater.inflate(R.layout.dish_type_item,parent,false));
        }
    }
}
