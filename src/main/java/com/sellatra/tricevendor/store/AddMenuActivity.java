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

/**
 * Form for adding or editing a dish on the store menu. Prices are sent to the server, which
 * returns the GST and platform-margin break-up for both the one-off and the subscription price.
 */
public class AddMenuActivity extends AppCompatActivity {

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

    private int weekId;
    private int size;
    private List<WeekBean> weekList;
    private List<GenericBean> storeCatList, storeSubCatList, storeDelList, minQtyList;
    private String pathToStoredVideo, encodedString = null, gstSelctedStr, gstNumber, vegNvStr, regionId, qtyStr = null, appId, eggStatusStr = null, regionStr,
            delCatId, userId, minQtyStr = null, userName, deliveryStr, val, singleOrMulti, storeId, storeMenuId, chargeType, storeFrontId, minQtyPriceStr, storeSubCatId, serviceId, catId,
            subscriptionStr = null, magzineDays, dishCatStr = null;
    private String catSubType, storeCatId;

    private HashMap<String, String> catMap, delCatMap, minPair, minRevPair, subTypeMap, regMap, catMapStr, subCatMapStr, delMapStr, regionMapStr, storeCatMap, storeSubCatMap;


    private List<String> storeCategoryList, storeSubCategoryList, storeDeliveryList;
    private BottomSheetDialog dialog;
    private Dialog dishTypeDialog;
    private List<String> fList, magzineSubTypeList, regionList, eggStatusList, qtyTypeList, plusQtyList, minList;
    private String magzineSubTypeStr, dishRegionstr = null, dishQty, createDesc, foodTypeNewOrEdit, plusQtyStr = null, foodImgUrl, dishPriceAmt, QtyStrVal = null, menuDetailsId, createStatusTitle, mApproveOnEdit, mApproveStatus;
    private List<String> cutsList;
    private List<GenericBean> cutsOptionsList;
    private PostImagesAdapter postAdapter;
    private byte[] imageBytes;
    private MenuDetailsBean mDetatilsBean;
    private MenuDetailsBean menuDetailsBean;
    private ServiceDetailsBean serviceDetailsBean;
    private WeekBean weekBean;
    private GenericBean storeMenu;
    private FrameLayout video_frame;
    private VideoView video_view;
    private ChipCloud cutsChipCloud;
    private List<String> categoryList;
    private String storeCatStr;
    List<LocalServerImagesBean> localImages;
    private CatTypeAdapter catTypeAdapter;
    private CatSubTypeAdapter catSubTypeAdapter;
    private ArrayList<Image> singleImages;
    ArrayList<Image> multiImages;
    List<String> editMultiImages;

    /**
     * Subscription type names, compared as exact strings.
     */
    private final static String FORTNIGHTLY = "Fortnightly";
    private final static String WEEKLY = "Weekly";
    private final static String MONTHLY = "Monthly";
    /**
     * Placeholder texts for the first spinner entries, meaning that nothing has been chosen yet.
     */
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

    SharedPreferences preferences;
    private Long qtyPriceId;
    private QtyPriceBean qtyPriceBean;
    /**
     * Display labels in a different form from the *_VAL labels: half a kilogram is "0.5 kg" here
     * but "500 gm" in HALF_KG_VAL.
     */
    private final static String ONE_QTY = "1 kg";
    private final static String HUN_QTY = "100 gm";
    private final static String TWO_FIFTY_QTY = "250 gm";
    private final static String HALF_QTY = "0.5 kg";

    /**
     * Quantities as kilogram numbers. Each pairs with a *_VAL display label below, e.g. HALF_KG
     * "0.5" with HALF_KG_VAL "500 gm" and HUN_GMS "0.1" with HUN_GMS_VAL "100 gm".
     */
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

    String editMenuId;
    private String availStockTxt;
    private List<String> catIds = new ArrayList<>();
    private DBHelper dbHelper;
    SharedPreferences.Editor editor;

    String extraText;
    String extraValue = null;
    /**
     * Shared by every amount shown in the price break-up.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private Call<Result> resultCall = null;
    private int count = 0;
    private boolean formOneStatus = false;
    private double subScrPrice = 0.0;
    private double gst_percent_edttxtVal = 0.0;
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
            // Emptying the field changes nothing, so the price layout keeps its last visibility
            // and content.
            if (!sequence.toString().equals("") && sequence.length() > 0) {
                // Only the exact text "0.5" (the same as HALF_KG) shows the layout. Text such as
                // "0.50" or ".5" hides it.
                if (sequence.toString().equals("0.5")) {
                    minQtyPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    minQtyPriceLayout.setVisibility(View.GONE);
                    // Hiding also clears the entered price, so a value typed for half a kg does
                    // not stay behind after the quantity changes.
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
            if (!"".equalsIgnoreCase(sequence.toString().trim()) && sequence.length() > 0) {
                calculateGst();
            } else {
                // calculateGst runs in both branches, so the other price and the GST are still
                // recalculated. The zeros set here are overwritten if that response comes back
                // with a body.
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
            if (!"".equalsIgnoreCase(sequence.toString().trim()) && sequence.length() > 0) {
                calculateGst();
            } else {
                // calculateGst runs in both branches, so the one-off price is still recalculated.
                // The zeros set here are overwritten if that response comes back with a body.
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
     * Recalculates the break-up on any change. When the field is emptied it only restores the
     * hints on both price fields and leaves the shown amounts alone.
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
                // The amounts are not zeroed here, unlike in the price watchers. The recalculated
                // response replaces them instead.
                calculateGst();
                dishPrice.setHint("Enter Price");
                subPrice.setHint("Enter Subscription Price");
            }
        }
    };


    /**
     * Asks the server for the price break-up and fills both the one-off and the subscription
     * panels from one response. An empty price field is left unset on the request bean, so its
     * panel shows whatever the server returns for an unset price. Each call sends its own request,
     * and every response that has a body updates the views.
     */
    private void calculateGst() {
        QtyPriceBean priceBean = new QtyPriceBean();
        if (!"".equalsIgnoreCase(dishPrice.getText().toString())) {
            priceBean.setPrice(Float.valueOf(dishPrice.getText().toString()));
        }

        if (!"".equalsIgnoreCase(subPrice.getText().toString())) {
            priceBean.setSubscriptionPrice(Float.valueOf(subPrice.getText().toString()));
        }

        // getCheckedRadioButtonId gives -1 when nothing is checked. In that case gstSelctedStr
        // keeps its previous value, which is null before any choice was made.
        final int gstradioButtonID = availble_gst_radio_group.getCheckedRadioButtonId();
        if (gstradioButtonID != -1) {
            String availGst = ((RadioButton) findViewById(gstradioButtonID)).getText().toString();

            if (availGst.equals("Yes")) {
                gstSelctedStr = "Yes";


            } else {
                gstSelctedStr = "No";
            }
        }

        // The GST percent is sent only when GST is "Yes" and the field is non-empty. Otherwise 0.0
        // is sent, so an entered percent is ignored while GST is "No".
        priceBean.setGstPercent(!"".equalsIgnoreCase(gst_percent_edttxt.getText().toString()) && "Yes".equalsIgnoreCase(gstSelctedStr) ? Float.valueOf(gst_percent_edttxt.getText().toString()) : 0.0);
        // tricePlatformCharge stays 0.0 until something assigns it, and that value is sent as is.
        priceBean.setTriceCharge(tricePlatformCharge);
        priceBean.setChargeType(chargeType);
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Utils.getJson(priceBean);
        // The token is read from preferences on every call. If no token is stored, null is passed.
        apiInterface.productPriceCalculation(priceBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<QtyPriceBean>() {
            @Override
            public void onResponse(Call<QtyPriceBean> call, Response<QtyPriceBean> response) {

                qtyPriceBean = response.body();

                // A response without a body leaves every field as it was. onFailure does the same,
                // so the last successful break-up stays on screen.
                if (qtyPriceBean != null) {
                    // "#.##" shows at most two decimals and drops trailing zeros, e.g. 10.0 shows
                    // as "10" and 12.5 shows as "12.5".
                    base_price_amt.setText(decimalFormat.format(qtyPriceBean.getPrice()));
                    price_cgst.setText(decimalFormat.format(qtyPriceBean.getCgst()));
                    price_sgst.setText(decimalFormat.format(qtyPriceBean.getSgst()));
                    price_gst_percent.setText(decimalFormat.format(qtyPriceBean.getGstPercent()));
                    trice_margin_price.setText(decimalFormat.format(qtyPriceBean.getTricePrice()));
                    tot_tax_price.setText(decimalFormat.format(qtyPriceBean.getTaxblePrice()));
                    product_price_amt.setText(decimalFormat.format(Double.valueOf(qtyPriceBean.getPartnerPrice())));

                    sub_base_price_amt.setText(decimalFormat.format(qtyPriceBean.getSubscriptionPrice()));
                    sub_price_cgst.setText(decimalFormat.format(qtyPriceBean.getSubcgst()));
                    sub_price_sgst.setText(decimalFormat.format(qtyPriceBean.getSubsgst()));
                    // The subscription panel reuses the same GST percent as the one-off price, and
                    // its CGST/SGST labels below reuse the one-off percentages.
                    sub_price_gst_percent.setText(decimalFormat.format(qtyPriceBean.getGstPercent()));
                    sub_trice_margin_price.setText(decimalFormat.format(qtyPriceBean.getTriceSubPrice()));
                    sub_tot_tax_price.setText(decimalFormat.format(qtyPriceBean.getTaxbleSubPrice()));
                    sub_product_price_amt.setText(decimalFormat.format(Double.valueOf(qtyPriceBean.getPartnerSubPrice())));

                    cgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getCgstPercent()) + "%)");
                    sgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getSgstPercent()) + "%)");

                    sub_cgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getCgstPercent()) + "%)");
                    sub_sgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getSgstPercent()) + "%)");
                }

            }

            @Override
            public void onFailure(Call<QtyPriceBean> call, Throwable t) {
            }
        });
    }

}
