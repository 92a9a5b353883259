package com.sellatra.tricevendor.store;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import android.widget.Toast;
import android.widget.VideoView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.VideoPlayerActivity;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.multiimages.models.Image;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.ImageSwipeActivity;
import com.sellatra.tricevendor.utils.Utils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One screen for creating and editing a store product. The intent extra "foodEditOrNew" picks the
 * mode; "edit" prefills every field from the JSON extra "menuBean".
 */
public class AddMenuActivity extends AppCompatActivity {
    private LinearLayout AvailStockLayout;
    private CardView add_more_store_images;
    private CardView add_store_images;
    private CardView add_store_video;
    private String appId;
    private String availStockTxt;
    private EditText availableStockEdtTxt;
    private RadioGroup availble_gst_radio_group;
    private TextView base_price_amt;
    private String catId;
    private HashMap<String, String> catMap;
    private Spinner catSpinner;
    private String catSubType;
    private LinearLayout cat_layout;
    private LinearLayout category_layout;
    private TextView cgst_percent_label;
    private String chargeType;
    private String createDesc;
    private TextView createOrEditDishTxtview;
    private String createStatusTitle;
    private ChipCloud cutsChipCloud;
    private LinearLayout cutsLayout;
    private List<String> cutsList;
    private RecyclerView cutsRecycler;
    private LinearLayout daysLayout;
    private EditText dayses_edTxt;
    private String delCatId;
    private HashMap<String, String> delCatMap;
    private RecyclerView del_recycler;
    private Spinner del_spinner;
    private String deliveryStr;
    private LinearLayout description_layout;
    private EditText dishDescription;
    private AutoCompleteTextView dishName;
    private TextView dishNameLabel;
    private EditText dishPackingQuntity;
    private EditText dishPrice;
    private String dishPriceAmt;
    private String dishQty;
    private EditText dishServesSize;
    String editMenuId;
    List<String> editMultiImages;
    SharedPreferences.Editor editor;
    private Spinner eggLessSpinner;
    private LinearLayout eggLess_layout;
    private List<String> eggStatusList;
    private ImageView foodImagePreview;
    private String foodImgUrl;
    private String foodTypeNewOrEdit;
    private String gstNumber;
    private String gstSelctedStr;
    private LinearLayout gst_num_percent_layout;
    private EditText gst_percent_edttxt;
    private RadioGroup gst_radio_group;
    private EditText gstn_number;
    private RecyclerView imagesRecycler;
    private TextView label_txt;
    List<LocalServerImagesBean> localImages;
    private String mApproveOnEdit;
    private String mApproveStatus;
    private MenuDetailsBean mDetatilsBean;
    private LinearLayout magazine_layout;
    private Spinner magazine_spinner;
    private String magzineDays;
    private List<String> magzineSubTypeList;
    private String magzineSubTypeStr;
    private MenuDetailsBean menuDetailsBean;
    private String menuDetailsId;
    private List<String> minList;
    private HashMap<String, String> minPair;
    private List<GenericBean> minQtyList;
    private EditText minQtyPrice;
    private LinearLayout minQtyPriceLayout;
    private String minQtyPriceStr;
    private Spinner minQtySpinner;
    private LinearLayout minQtySpinnerLayout;
    private HashMap<String, String> minRevPair;
    private LinearLayout min_del_layout;
    private EditText min_order_qty;
    private LinearLayout min_order_qty_layout;
    ArrayList<Image> multiImages;
    private Button next_btn;
    private ImageView play_btn;
    private LinearLayout plusQtyLayout;
    private List<String> plusQtyList;
    private Spinner plusQtySpinner;
    SharedPreferences preferences;
    private LinearLayout prev_sub_layout;
    private Button previous_btn;
    private TextView priceFor;
    private TextView price_cgst;
    private LinearLayout price_gst_layout;
    private TextView price_gst_percent;
    private LinearLayout price_layout;
    private TextView price_sgst;
    private TextView product_price_amt;
    private QtyPriceBean qtyPriceBean;
    private Long qtyPriceId;
    private Spinner qtySpinner;
    private List<String> qtyTypeList;
    private LinearLayout quantity_layout;
    private HashMap<String, String> regMap;
    private String regionId;
    private Spinner regionSpinner;
    private String regionStr;
    private LinearLayout region_layout;
    private TextView select_cat_txt;
    private TextView select_sub_cat_txt;
    private LinearLayout servesLayout;
    private ServiceDetailsBean serviceDetailsBean;
    private String serviceId;
    private TextView sgst_percent_label;
    private ArrayList<Image> singleImages;
    private ImageView single_image_preview;
    private int size;
    private RatingBar spiceRating;
    private LinearLayout spice_layout;
    private CardView step1Card;
    private CardView step2Card;
    private ImageView stepOneImg;
    private LinearLayout stepOneLayout;
    private ImageView stepTwoImg;
    private LinearLayout stepTwoLayout;
    private String storeCatId;
    private HashMap<String, String> storeCatMap;
    private String storeCatStr;
    private String storeFrontId;
    private String storeId;
    private GenericBean storeMenu;
    private String storeMenuId;
    private String storeSubCatId;
    private EditText subDeliveryTime;
    private EditText subPrice;
    private HashMap<String, String> subTypeMap;
    private TextView sub_base_price_amt;
    private LinearLayout sub_cat_layout;
    private TextView sub_cgst_percent_label;
    private TextView sub_price_cgst;
    private LinearLayout sub_price_gst_layout;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_menu);
        // Preferences come from the app's private "trice_vendor_0.1" file, and the editor is kept
        // for later writes.
        editor = (preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE)).edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes in the custom toolbar_title view, so the default action bar title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The service details stored in preferences decide which fields show and which checks
        // apply. This screen needs them, since getServiceId is read right after.
        serviceDetailsBean = Utils.getObject(preferences.getString("serviceDetails", null), ServiceDetailsBean.class);
        storeMenu = Utils.getObject(preferences.getString("menuDetails", null), GenericBean.class);

        // The launching intent must carry extras; foodEditOrNew in particular is read without a
        // null check.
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
                // The toolbar's up arrow behaves like the system back button.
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
        // Quantity-related blocks start hidden; the quantity-type spinner reveals them.
        category_layout.setVisibility(View.GONE);

        min_order_qty_layout.setVisibility(View.GONE);
        plusQtyLayout.setVisibility(View.GONE);
        minQtyPriceLayout.setVisibility(View.GONE);
        minQtySpinnerLayout.setVisibility(View.GONE);

        Utils.checkAndRequestPermissions(this);

        // The week list must be loaded before the edit prefill searches it.
        getWeekList();

        // Fresh holders for the quantity bean and picked images; the edit prefill adds the
        // existing image to singleImages.
        qtyPriceBean = new QtyPriceBean();
        multiImages = new ArrayList<>();
        singleImages = new ArrayList<>();

        getStoreCategoryList();
        getStoreDeliveryServices();
        // This check ignores case, but the submit handler uses equals("edit"), so the extra should
        // be exactly "edit" for edits to save as updates.
        if (foodTypeNewOrEdit.equalsIgnoreCase("edit")) {
            String menuBean = getIntent().getStringExtra("menuBean");
            cat_layout.setVisibility(View.VISIBLE);
            category_layout.setVisibility(View.GONE);
            menuDetailsBean = Utils.getObject(menuBean, MenuDetailsBean.class);
            createOrEditDishTxtview.setText("EDIT PRODUCT");
            if (menuDetailsBean.getImageName() != null) {
                single_image_preview.setVisibility(View.VISIBLE);
                add_store_video.setVisibility(View.VISIBLE);

                // The existing image becomes entry 0 of singleImages, because the preview click
                // handler always opens index 0.
                Image image = new Image(1L, "name", menuDetailsBean.getImageName(), false);
                singleImages.add(image);
                video_layout.setVisibility(View.VISIBLE);

                // Disk and memory caching are both off, so the current image at this URL is
                // fetched each time instead of a cached copy.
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
                // Additional images can be added only when the service allows multiple images.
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
                Uri uri = Uri.parse(menuDetailsBean.getVideoUrl());
                video_view.setVideoURI(uri);
                // Seeking to 1 ms makes the VideoView show a first frame instead of a blank area
                // before playback.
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

            // Delivery ids are kept only when the list is non-empty.
            if (menuDetailsBean.getDeliveryIds() != null && menuDetailsBean.getDeliveryIds().size() > 0) {
                catIds = menuDetailsBean.getDeliveryIds();
            }
            toolbarTitle.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));
            menuDetailsId = String.valueOf(menuDetailsBean.getMenuDetailsId());
            storeCatId = menuDetailsBean.getCategoryId();
            storeMenuId = menuDetailsBean.getStoreMenuId();
            mApproveOnEdit = menuDetailsBean.getApproveOnEdit();
            mApproveStatus = menuDetailsBean.getApproveStatus();
            magzineDays = String.valueOf(menuDetailsBean.getDays());
            editMenuId = menuDetailsBean.getMenuDetailsId();
            editMultiImages = menuDetailsBean.getImages();
            storeSubCatId = menuDetailsBean.getSubCategoryId();
            chargeType = menuDetailsBean.getChargeType();
            tricePlatformCharge = menuDetailsBean.getPlatformCharge();


            // "Percent" shows the platform charge as "(charge%)" and "Rupees" as "(₹ charge)". Any
            // other charge type leaves both labels as they were.
            if ("Percent".equalsIgnoreCase(chargeType)) {
                trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
            } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
                sub_trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
            }
            // Server images are wrapped with local=false so they can be told apart from images
            // picked on the device.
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
            // Cut options load only when the service enables them. Arrays.asList returns a
            // fixed-size list, so it is copied into an ArrayList that can grow or shrink.
            if ("Yes".equalsIgnoreCase(serviceDetailsBean.getCutsOption())) {

                if (menuDetailsBean.getCutsOptions() != null) {
                    List<String> wordList = Arrays.asList(menuDetailsBean.getCutsOptions());
                    cutsList = new ArrayList<>(wordList);
                }
            }

            // The days text is rewritten on every pass. The week name and weekId are taken only
            // from the entry whose id equals the stored days value. weekList must already be
            // filled by getWeekList.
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
            // This local shadows the qtyPriceBean field. Loaded values reach only the widgets and
            // qtyPriceId, and on submit the field is rebuilt from widget text.
            QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
            if (qtyPriceBean != null) {
                dishPackingQuntity.setText(qtyPriceBean.getQtyValue());
                dishPrice.setText(decimalFormat.format(qtyPriceBean.getPrice()));
                qtyStr = qtyPriceBean.getQtyType();
                qtyPriceId = qtyPriceBean.getQtyPriceId();
                subPrice.setText(String.valueOf(qtyPriceBean.getSubscriptionPrice()));

                if (qtyPriceBean.getAvailableQty() != null) {
                    availableStockEdtTxt.setText(qtyPriceBean.getAvailableQty());
                }

                // A GST percent of exactly 0.0 is taken as "no GST": the No option is checked and
                // the GST fields are hidden. calculateGst then refreshes the price breakdown from
                // the prefilled values.
                if (qtyPriceBean.getGstPercent() != 0.0) {
                    gst_percent_edttxt.setText(String.valueOf(qtyPriceBean.getGstPercent()));
                } else {
                    availble_gst_radio_group.check(R.id.gst_no);
                    gst_num_percent_layout.setVisibility(View.GONE);
                }
                calculateGst();

            }
            // A GST number saved in preferences is shown read-only. Without one, the vendor can
            // type a number.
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

            // Veg code "4" preselects "EGG" and "3" preselects "EGG LESS". Anything else
            // preselects the placeholder. The egg spinner listener maps the choice back to the
            // same codes.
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
            // getSpicyLevel is unboxed, so the loaded item must carry a spicy level.
            spiceRating.setRating(menuDetailsBean.getSpicyLevel().intValue());
            subDeliveryTime.setText(menuDetailsBean.getDeliveryTime());
            if (menuDetailsBean.getDeliveryType() != null) {
                magzineSubTypeStr = menuDetailsBean.getDeliveryType();
            } else {
                magzineSubTypeStr = "Select subscription type";
            }
            // String.valueOf on a double gives "0.5" or "1.0", which matches the ids in
            // minQtyList, so minRevPair can find the label (for example "1.0" gives "1 kg"). Only
            // 0.5 shows the minimum price field.
            minQtyStr = String.valueOf(menuDetailsBean.getMininumQty());
            if (minQtyStr.equals("0.5")) {
                minQtyPriceLayout.setVisibility(View.VISIBLE);
            }
            min_order_qty.setText(String.valueOf(menuDetailsBean.getMininumQty()));
            if (menuDetailsBean.getMinValue() != 0) {
                minQtyPrice.setText(String.valueOf(menuDetailsBean.getMinValue()));
            }
            // Exact double comparison: only 1.0, 0.5, 0.1 and 0.25 map to a spinner label. Any
            // other value, including 0, selects the placeholder.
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

            // Same visibility table as the subscription listener: "Yes" shows both price blocks,
            // "No" only the regular one, "Only" only the subscription one. When the service allows
            // multiple quantities, only the total GST block is hidden. A null or unrecognised
            // value falls back to "No".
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
            // Create mode takes the title and category from the menu stored in preferences and
            // loads the service details.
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
        // Sub-categories load for the category taken from the edited item or from the stored menu.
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
                Result result = new Result();
                List<LocalServerImagesBean> list = new ArrayList<>();
                LocalServerImagesBean bean = new LocalServerImagesBean();
                // Always opens the first single image in the swipe viewer, so singleImages must
                // not be empty when the preview is tapped.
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
        // Preselects the text chosen during prefill. In create mode eggStatusStr is unset.
        int index = getIndex(eggLessSpinner, eggStatusStr);
        eggLessSpinner.setSelection(index);

        // Min quantity options: the id is the weight in kg as a string, the value is the label
        // shown. minPair maps label to id and minRevPair maps id to label.
        minQtyList = new ArrayList<>();
        minList = new ArrayList<>();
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
        // In create mode minQtyStr is still null here, so the lookup finds no label.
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

        // The quantity spinner gets an adapter here only if the type list is already filled.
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
                // Placeholder entries show in the hint colour and real choices in the normal
                // colour. getChildAt(0) is the view showing the current selection.
                if (dishCatStr.equals("Veg/Non Veg")) {
                    ((TextView) vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) vegOrNvSpinner.getChildAt(0)).setTextSize(12);
                // catId is the id mapped to the chosen label; the egg spinner can overwrite it.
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
                // For "kg" the plus-quantity spinner replaces the free-text minimum order field.
                // The minimum quantity spinner appears only when the service uses minimum
                // quantities. A null minQtyStr returns before the minimum price field is touched.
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
                        // For other types the free-text minimum order field shows only when the
                        // service uses minimum quantities and a real type, not the "Qty"
                        // placeholder, is chosen.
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

                // An egg choice overrides the catId set by the veg spinner: "EGG" gives "4" and
                // "EGG LESS" gives "3". The placeholder leaves catId unchanged.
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

                storeCatStr = catSpinner.getItemAtPosition(position).toString();

                if (storeCatStr.equals("Select Category")) {
                    ((TextView) catSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) catSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) catSpinner.getChildAt(0)).setTextSize(12);
                // subTypeMap is keyed by category id. Only a sub type of "Yes" offers
                // subscriptions; anything else hides them and forces "No", which also fires the
                // subscription listener.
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

                // Converts the label back to its kg id, for example "500 gm" gives "0.5". Only 0.5
                // keeps the minimum price field. Any other choice clears it so a stale value is
                // not sent on submit.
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
                // Weekly delivery asks for a week day; Fortnightly and Monthly ask for a number of
                // days. The placeholder hides the whole block.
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

                // These strings are what the submit handler matches. String.valueOf(1) gives "1",
                // not "1.0", so the handler compares against "1". The placeholder is kept as its
                // label so validation can detect it.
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

        // This listener is registered after the edit branch has already called check(), so those
        // initial checks do not reach it. That is why the edit branch sets the same visibilities
        // itself. Later checks, including the forced "No" from the category spinner, do come
        // through here.
        subscriptionRgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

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
                if (checkedId == R.id.gst_yes) {
                    gstSelctedStr = "Yes";
                    // Empty GST text counts as 0.0 percent. Non-numeric text makes Double.valueOf
                    // throw.
                    gst_percent_edttxtVal = "".equalsIgnoreCase(gst_percent_edttxt.getText().toString()) ? 0.0 : Double.valueOf(gst_percent_edttxt.getText().toString());
                    gst_num_percent_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.gst_no) {
                    gstSelctedStr = "No";
                    gst_percent_edttxtVal = 0.0;
                    gst_num_percent_layout.setVisibility(View.GONE);
                } else {
                    // Any other id, such as -1 after the group is cleared, returns without
                    // recalculating GST.
                    return;
                }

                calculateGst();

            }
        });


        // The upload button and the add-image card both open the single-image picker.
        uploadImageBtn.setOnClickListener(v -> onPickImages());
        submitDishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                dishPriceAmt = dishPrice.getText().toString();
                val = subPrice.getText().toString();
                dishQty = dishPackingQuntity.getText().toString();
                minQtyPriceStr = minQtyPrice.getText().toString();

                int selectedId = availble_gst_radio_group.getCheckedRadioButtonId();

                // -1 means no GST option is checked, and then gstSelctedStr keeps its previous
                // value. Otherwise the decision uses the button's label text "Yes".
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
                    // Checks run in order and the first failure shows a toast and ends the click
                    // without sending anything. Most quantity checks apply only when the service
                    // has single quantities ("No") and the service id is not "111".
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
                        // Empty subscription text leaves subScrPrice at whatever it held before.
                        if (!"".equalsIgnoreCase(val)) {
                            subScrPrice = Double.parseDouble(val);
                        }

                        // With "Only" the regular price is not read from the field. Validation
                        // lets an empty price through in that case, and Double.valueOf("") would
                        // throw a NumberFormatException.
                        if (!"Only".equalsIgnoreCase(subscriptionStr)) {
                            qtyPriceBean.setPrice(Double.valueOf(dishPriceAmt));
                        }
                        // A "No" subscription leaves the subscription price as it was in the bean.
                        if (!"No".equalsIgnoreCase(subscriptionStr))
                            qtyPriceBean.setSubscriptionPrice(subScrPrice);

                        mDetatilsBean.setGst(qtyPriceBean.getGstPercent());

                        if (minQtyPrice.length() > 0) {
                            // Integer.parseInt accepts only whole numbers, so the minimum price
                            // field must hold an integer. Text like "12.5" throws a
                            // NumberFormatException.
                            mDetatilsBean.setMinValue(Integer.parseInt(minQtyPriceStr));
                        }
                        if ("Yes".equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)) {
                            mDetatilsBean.setGstNumber(gstNumber);
                        }

                        if (plusQtyStr != null) {

                            // "0.5" gives 0.5, "1" gives 1.0, "0.1" gives 0.1 and "0.25" gives
                            // 0.25. The placeholder or empty text gives 0.0. Any other string,
                            // such as a spinner label, leaves plusQty unchanged.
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
                            // For "kg" the minimum comes from the spinner id, for example "250 gm"
                            // gives "0.25" and then 0.25. The placeholder id "Choose Min.Qty"
                            // gives 0.0. Other quantity types read the free-text minimum order
                            // field, and empty text gives 0.0.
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
                        qtyPriceBean.setQtyValue(dishPackingQuntity.getText().toString());
                        qtyPriceBean.setQtyType(qtyStr);

                        qtyPriceBean.setAvailableQty(availableStockEdtTxt.getText().toString());

                        // For weekly delivery the days value carries the chosen week id instead of
                        // a day count.
                        if ("Weekly".equalsIgnoreCase(magzineSubTypeStr)) {
                            magzineDays = String.valueOf(weekId);
                        }
                        // Service id "111" skips the quantity checks above and is always saved as
                        // a subscription-only item of quantity "1". Its regular price is set equal
                        // to the subscription price. Sub id "33" gets quantity type "paper" with
                        // no delivery type or days. Any other sub id gets "magazine" plus the
                        // chosen delivery type and days, and magzineDays must then hold an integer
                        // string or Integer.valueOf throws.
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
                        // When editing, the quantity-price bean is sent only for single-quantity
                        // services. Creation always sends it.
                        if (serviceDetailsBean.getMultipleQuantity().equals("No")) {
                            mDetatilsBean.setQtyPrice(qtyPriceBean);
                        }
                        // Both save paths send the vendor access token stored in preferences
                        // alongside the bean.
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


                        // When creating, an empty price is skipped rather than parsed, so
                        // subscription-only items pass.
                        if (!"".equalsIgnoreCase(dishPriceAmt))
                            qtyPriceBean.setPrice(Double.valueOf(dishPriceAmt));
                        if (!"".equalsIgnoreCase(val)) {
                            subScrPrice = Double.parseDouble(val);
                        }
                        // Creation always writes the subscription price, which is 0 or an earlier
                        // value when the field was left empty.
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

                        mDetatilsBean.setQtyPrice(qtyPriceBean);
                        resultCall = apiInterface.saveStoreMenu(mDetatilsBean, preferences.getString("access_token_vendor", null));
                    }
                }
                Utils.getJson(mDetatilsBean);
                // callMethod runs the call that one of the branches above prepared. Every
                // validation failure has already returned, so resultCall is set whenever this is
                // reached.
                callMethod(createStatusTitle, createDesc);
            }
        });

        // Watchers are attached only after the edit prefill has filled these fields, so the
        // initial setText calls do not fire them.
        min_order_qty.addTextChangedListener(minQtyTextWatcher);
        dishPrice.addTextChangedListener(dishPriceWatcher);
        subPrice.addTextChangedListener(subPriceWatcher);
        gst_percent_edttxt.addTextChangedListener(priceHintWatcher);

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on from step 1 by saving or updating in the current mode.
                saveUpdateStoreMenu(foodTypeNewOrEdit);
            }
        });

        previous_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to step 1: step 1 and the next button reappear and step 2 and its
                // buttons hide, each with a slide animation.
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
                // Server images already on the item count against the limit of 4 in edit mode. For
                // example, 3 server images plus 1 newly picked makes 4, so the picker is refused.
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
                // Picks from the device's video library. Request code 300 identifies this result
                // when it comes back.
                Intent build = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                build.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(build, 300);
            }
        });
    }



}
