/*
 * Lets a vendor create a new store menu item or edit an existing one. The mode comes from the
 * "foodEditOrNew" intent extra, and the ServiceDetailsBean flags stored in preferences decide the
 * shape of the form. Each change to the price, the GST percent or the GST choice sends the entered
 * values to the price-calculation endpoint. The reply fills the price breakdown and becomes
 * qtyPriceBean, the object later sent with the save. In edit mode the fields are filled from the
 * MenuDetailsBean JSON extra, and store categories are loaded into a spinner whose selection maps
 * back to a category id. A cropped image is kept as a Base64 string, and the submit button
 * validates the form, builds a MenuDetailsBean and posts it through callMethod, which returns to
 * StoreProductsActivity on success.
 */
package com.sellatra.tricevendor.events;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.sellatra.tricevendor.store.AddMenuFormActivity;
import com.sellatra.tricevendor.store.StoreProductsActivity;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold view references, values read from preferences and intent extras, and state shared
 * between the text watchers, the network callbacks and the save.
 */
public class EventsFormActivity extends AppCompatActivity {

    /**
     * Placeholder put first in the quantity-type spinner when a real choice is required; the
     * spinner listener and the save checks compare against it to tell that no type is picked.
     */
    private static final String SELECT_QTY = "Qty";
    private TextView toolbarTitle, createOrEditDishTxtview, sub_price_label, dishNameLabel, price_sgst, price_cgst,
            trice_margin_price, tot_tax_price, product_price_amt, trice_percent_label, sub_price_cgst, sub_price_sgst,
            sub_trice_margin_price,sub_tot_tax_price, sub_product_price_amt, priceFor, cgst_percent_label,sgst_percent_label,label_txt;
    private AutoCompleteTextView dishName;
    private EditText dishDescription, availableStockEdtTxt,gstn_number, dishPrice, dishServesSize, dishPackingQuntity, minQtyPrice, subPrice, dayses_edTxt, subDeliveryTime;
    private RecyclerView cutsRecycler, imagesRecycler;
    private ImageView foodImagePreview;
    private ChipCloud cutsChipCloud;
    private Spinner regionSpinner, vegOrNvSpinner, qtySpinner, eggLessSpinner,magazine_spinner;
    private Spinner minQtySpinner, plusQtySpinner, catSpinner;
    private List<String> regionList, qtyTypeList, eggStatusList,magzineSubTypeList;
    private List<String> minQtyList, plusQtyList,fList;
    private TextView base_price_amt,weekDay,price_gst_percent;
    private CardView add_store_images;
    private Button uploadImageBtn, submitDishBtn;
    private ImageView toolbarImg;
    /**
     * tricePriceCharge keeps the platform charge as text for the label beside the margin, while
     * tricePriceCharge1 holds the same value as a double for price requests; gstSelctedStr is
     * reread from the radio group before each use.
     */
    private String chargeType, tricePriceCharge, priceLabel, gstSelctedStr,gstNumber;
    private List<WeekBean> weekList;
    private String vegNvStr;
    private String approveStatus;
    private String approveOnEdit;
    private String menuDetailsId;
    private String storeId;
    private String dishRegionstr = null;
    private String serviceId;
    private GenericBean storeMenu;
    private String storeCatStr;
    private LinearLayout description_layout,AvailStockLayout,price_layout, category_layout, gst_num_percent_layout,gst_price_layout;
    private RadioGroup subscriptionRgroup, availble_gst_radio_group;
    private String subscriptionStr = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private int size;
    private byte[] imageBytes;
    private int count = 0;
    private List<LocalServerImagesBean> localImages;
    private List<String> cutsList, editMultiImages;
    private List<GenericBean> cutsOptionsList;
    private HashMap<String, String> regMap, catMap;
    private HashMap<String, String> regionMapStr;
    /**
     * Set by saveUpdateStoreMenu to the save or update request just before callMethod enqueues it.
     */
    private Call<Result> resultCall = null;
    private String regionStr;
    private String regionId;
    private String minQtyStr = null;
    private String plusQtyStr = null;
    /**
     * Loaded from the edited item's QtyPriceBean, then overwritten by the quantity spinner
     * listener each time an item is selected.
     */
    private String qtyStr = null;
    private String eggStatusStr = null;
    private String dishCatStr = null;
    private BottomSheetDialog dialog;
    private String userName;
    private String userId;
    private ServiceDetailsBean serviceDetailsBean;
    private LinearLayout quantity_layout;
    private MenuDetailsBean menuDetailsBean;
    private AddMenuFormActivity.PostImagesAdapter postAdapter;
    /**
     * Stays null until a crop succeeds, so a save without a new picture sends a null image string.
     */
    private String encodedString = null;
    private String storeFrontId;
    private String storeCatId;
    private String storeMenuId;
    private String foodTypeNewOrEdit;
    private String editMenuId;
    private String foodImgUrl;
    private List<String> categoryList,storeCategoryList;
    private HashMap<String, String> catMapStr,storeCatMap,subTypeMap;
    private String magzineSubTypeStr,catId,catSubType;
    private TextView sub_base_price_amt,sub_price_gst_percent;
    private DBHelper dbHelper;
    private WeekBean weekBean;
    /**
     * Starts empty in onCreate and is replaced by each accepted price reply; the save writes the
     * form values into whichever instance is current.
     */
    private QtyPriceBean qtyPriceBean;
    /**
     * The most recent price request; replies to any earlier request are dropped by comparing
     * against it.
     */
    private Call<QtyPriceBean> latestPriceCall;
    private String magzineDays;
    private LinearLayout sub_price_gst_layout;
    private EditText gst_percent_edttxt;
    private ArrayList<Image> multiImages;
    /**
     * Pattern "#.##" shows at most two decimals and drops trailing zeros, so 100.0 prints as "100"
     * and 12.5 as "12.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Wraps the base context with ViewPump so inflated views pass through its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Reads identity, service settings and store menu from preferences and the mode and store ids
     * from the extras, binds the views, fills or labels the form for the mode, then attaches the
     * spinner, radio and button listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_form);
        // Every preference read in this activity comes from this private file; userId and storeId
        // are later passed to Long.parseLong, so both must hold numbers by the time the form is
        // saved.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        serviceId = preferences.getString("SserviceId", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The flags in this bean (image, multiple images, description, stock, multiple quantity,
        // quantity types) decide which sections show and which fields the save requires, so it
        // must be present in preferences.
        serviceDetailsBean = Utils.getObject(preferences.getString("serviceDetails", null), ServiceDetailsBean.class);
        storeMenu = Utils.getObject(preferences.getString("menuDetails", null), GenericBean.class);

        // getExtras() must be non-null, and foodEditOrNew must be set since equalsIgnoreCase is
        // called on it further down; "edit" selects edit mode and any other value creates a new
        // item.
        storeId = getIntent().getExtras().getString("storeId");
        storeFrontId = getIntent().getExtras().getString("storeFrontId");
        foodTypeNewOrEdit = getIntent().getExtras().getString("foodEditOrNew");
        // chargeType picks the margin label format below, "Percent" or "Rupees", with any other
        // value leaving the label as it is; it is also sent with each price request.
        chargeType = preferences.getString("chargeType", null);


        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        TextView communityName = toolbar.findViewById(R.id.community_name);
        communityName.setText(preferences.getString("appName", null));
        toolbarImg = toolbar.findViewById(R.id.item_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //display back button on the action bar which works as previous screen
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        createOrEditDishTxtview = findViewById(R.id.create_or_edit_store_txtview);
        priceFor = findViewById(R.id.price_for);
        dishNameLabel = findViewById(R.id.label_dish_name);
        dishName = findViewById(R.id.create_new_dish_name);
        dishDescription = findViewById(R.id.create_new_dish_desc);
        dishPackingQuntity = findViewById(R.id.packing_quantity);
        availableStockEdtTxt = findViewById(R.id.available_stock);
        dishPrice = findViewById(R.id.create_new_dish_price);
        trice_percent_label=findViewById(R.id.trice_percent_label);
        sgst_percent_label=findViewById(R.id.sgst_percent_label);
        cgst_percent_label=findViewById(R.id.cgst_percent_label);
        category_layout = findViewById(R.id.category_layout);
        description_layout = findViewById(R.id.description_layout);
        price_layout = findViewById(R.id.price_layout);
        quantity_layout = findViewById(R.id.quantity_layout);
        AvailStockLayout = findViewById(R.id.avail_stock_layout);


        add_store_images = findViewById(R.id.add_store_images);
        gstn_number = findViewById(R.id.gstn_number);
        gst_num_percent_layout = findViewById(R.id.gst_num_percent_layout);
        cutsChipCloud = findViewById(R.id.cuts_chip_cloud);
        minQtyPrice = findViewById(R.id.min_qty_price);
        subPrice = findViewById(R.id.sub_price);
        subDeliveryTime = findViewById(R.id.sub_del_time);
        label_txt = findViewById(R.id.label_txt);
        dayses_edTxt = findViewById(R.id.dayses_edTxt);
        dishServesSize = findViewById(R.id.create_new_dish_serve_size);
        subscriptionRgroup = findViewById(R.id.subscription_group);
        regionSpinner = findViewById(R.id.create_new_dish_region);
        vegOrNvSpinner = findViewById(R.id.create_new_dish_category);
        qtySpinner = findViewById(R.id.qty_spinner);
        eggLessSpinner = findViewById(R.id.egg_eggless_spinner);
        catSpinner = findViewById(R.id.category_spinner);
        magazine_spinner = findViewById(R.id.magazine_spinner);
        weekDay = findViewById(R.id.weekDay);

        plusQtySpinner = findViewById(R.id.plus_qty_spinner);
        minQtySpinner = findViewById(R.id.min_kg_qty_spinner);
        uploadImageBtn = findViewById(R.id.edit_chef_fav_upload_image);
        submitDishBtn = findViewById(R.id.submit_dish);
        foodImagePreview = findViewById(R.id.food_item_image);
        cutsRecycler = findViewById(R.id.cuts_recycler);
        sub_price_label = findViewById(R.id.sub_price_label);
        imagesRecycler = findViewById(R.id.images_recycler);

        base_price_amt = findViewById(R.id.base_price_amt);
        price_cgst = findViewById(R.id.price_cgst);
        price_sgst = findViewById(R.id.price_sgst);
        price_gst_percent=findViewById(R.id.price_gst_percent);
        trice_margin_price = findViewById(R.id.trice_margin_price);
        tot_tax_price = findViewById(R.id.tot_tax_price);
        product_price_amt = findViewById(R.id.product_price_amt);

        sub_base_price_amt = findViewById(R.id.sub_base_price_amt);
        sub_price_cgst = findViewById(R.id.sub_price_cgst);
        sub_price_sgst = findViewById(R.id.sub_price_sgst);
        sub_price_gst_percent=findViewById(R.id.sub_price_gst_percent);
        sub_trice_margin_price = findViewById(R.id.sub_trice_margin_price);
        sub_tot_tax_price = findViewById(R.id.sub_tot_tax_price);
        sub_product_price_amt = findViewById(R.id.sub_product_price_amt);

        gst_percent_edttxt = findViewById(R.id.gst_percent_edttxt);
        sub_price_gst_layout = findViewById(R.id.sub_price_gst_layout);
        gst_price_layout = findViewById(R.id.gst_price_layout);
        availble_gst_radio_group = findViewById(R.id.availble_gst_radio_group);


        // The category picker stays hidden for new items; only edit mode shows it and loads its
        // entries.
        category_layout.setVisibility(View.GONE);
        // Both watchers are attached before the edit-mode fields are filled, so setting the loaded
        // price and GST percent already sends price requests.
        dishPrice.addTextChangedListener(priceTextWatcher);
        gst_percent_edttxt.addTextChangedListener(gstPercentTextWatcher);
        Utils.checkAndRequestPermissions(this);

        // With image upload enabled, the label text follows the multi-image flag; otherwise the
        // upload card and the image list are both hidden.
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getImageStatus())) {
            add_store_images.setVisibility(View.VISIBLE);
            if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
                label_txt.setText("Upload Images (Up to 5 max)");
            } else {
                label_txt.setText("Upload Image");
            }
        } else {
            add_store_images.setVisibility(View.GONE);
            imagesRecycler.setVisibility(View.GONE);
        }

        qtyPriceBean = new QtyPriceBean();


        // Edit mode fills the form from the MenuDetailsBean JSON in the "menuBean" extra and keeps
        // its ids so the update names the same item, category and store menu.
        if (foodTypeNewOrEdit.equalsIgnoreCase("edit")) {
            String menu = getIntent().getStringExtra("menuBean");

            category_layout.setVisibility(View.VISIBLE);

            menuDetailsBean = Utils.getObject(menu, MenuDetailsBean.class);
            createOrEditDishTxtview.setText("EDIT "+menuDetailsBean.getTitle());
            Glide.with(getApplicationContext()).load(menuDetailsBean.getImageName()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo)).into(toolbarImg);
            toolbarTitle.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));
            dishNameLabel.setText(storeMenu.getValue() + " Name");

            menuDetailsId = String.valueOf(menuDetailsBean.getMenuDetailsId());
            storeCatId = menuDetailsBean.getCategoryId();
            storeMenuId = menuDetailsBean.getStoreMenuId();
            approveOnEdit = menuDetailsBean.getApproveOnEdit();
            approveStatus = menuDetailsBean.getApproveStatus();
            editMenuId = menuDetailsBean.getMenuDetailsId();
            dishName.setText(menuDetailsBean.getTitle());
            dishDescription.setText(menuDetailsBean.getDescription());
            // The platform charge comes from the item itself here, not from preferences, so an
            // edited item keeps its own charge in the label and in price requests.
            tricePriceCharge1 = menuDetailsBean.getPlatformCharge();
            tricePriceCharge = String.valueOf(menuDetailsBean.getPlatformCharge());
            // A GST number already stored in preferences is shown read-only; with none stored the
            // field stays editable, and its text is sent when GST is Yes.
            if (preferences.getString("gstNumber", null) != null) {
                gstn_number.setText(preferences.getString("gstNumber", null));
                gstn_number.setEnabled(false);
                gstn_number.setClickable(false);
            } else {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }
            // This local shadows the field: the loaded values go into views and qtyPriceId, while
            // the field keeps the bean used for saving.
            QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
            if (qtyPriceBean != null) {

                dishPackingQuntity.setText(qtyPriceBean.getQtyValue());
                dishPrice.setText(decimalFormat.format(qtyPriceBean.getPrice()));
                qtyStr = qtyPriceBean.getQtyType();
                // Kept so the update can set this id on whichever QtyPriceBean the last price
                // reply produced.
                qtyPriceId = qtyPriceBean.getQtyPriceId();
                if(qtyPriceBean.getAvailableQty()!=null) {

                    availableStockEdtTxt.setText(decimalFormat.format(Double.valueOf(qtyPriceBean.getAvailableQty())));
                }
                // A stored GST percent above zero selects Yes and restores it; zero or less
                // selects No and hides the percent and number row. The radio listener is attached
                // later in onCreate, so these check calls do not run it, and calculateGst is
                // called directly instead.
                if (qtyPriceBean.getGstPercent() > 0) {
                    availble_gst_radio_group.check(R.id.gst_yes);
                    gst_percent_edttxt.setText(decimalFormat.format(qtyPriceBean.getGstPercent()));
                } else {
                    availble_gst_radio_group.check(R.id.gst_no);
                    gst_num_percent_layout.setVisibility(View.GONE);
                }
                calculateGst();
            }



            foodImagePreview.setVisibility(View.VISIBLE);
            foodImgUrl = menuDetailsBean.getImageName();
            storeCatStr = menuDetailsBean.getCategoryId();
            Glide.with(getApplicationContext()).load(foodImgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo)).into(foodImagePreview);
            // storeCatStr holds the item's category id at this point, which the category reply
            // turns into the name to select.
            getStoreCategoryList(storeFrontId);
        } else {
             // The assignment inside the call stores the preference text for the label and its
             // parsed value for pricing; with no stored charge both are zero, and a stored "5"
             // gives "5" and 5.0.
             tricePriceCharge1 = Double.parseDouble(tricePriceCharge = preferences.getString("tricePriceCharge", "0"));
            toolbarTitle.setText(storeMenu.getValue());
            createOrEditDishTxtview.setText("CREATE "+storeMenu.getValue());
            dishNameLabel.setText(storeMenu.getValue() + " Name");
            dishName.setHint("Enter " + storeMenu.getValue() + " Name");
            storeCatId = storeMenu.getId();
            if (preferences.getString("gstNumber", null) != null) {
                gstn_number.setText(preferences.getString("gstNumber", null));
                gstn_number.setEnabled(false);
                gstn_number.setClickable(false);
            } else {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }
        }
        // For a charge of 5 this shows "(5%)" under Percent and "(₹ 5)" under Rupees.
        if ("Percent".equalsIgnoreCase(chargeType)) {

            trice_percent_label.setText("(" + decimalFormat.format(Double.parseDouble(tricePriceCharge)) + "%)");
        } else if ("Rupees".equalsIgnoreCase(chargeType)) {
            trice_percent_label.setText("(\u20B9 " + decimalFormat.format(Double.parseDouble(tricePriceCharge))+ ")");

        }
        // Runs after the edit-mode fields are filled, so when it locks the quantity field it
        // replaces any loaded packing quantity with "1".
        setDataLayoutForm();
        // qtyTypeList is built only when the service sells a single quantity per item; otherwise
        // it stays null and the quantity spinner gets no adapter.
        if(qtyTypeList!=null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, qtyTypeList);
            qtySpinner.setAdapter(dataAdapter);
            // getIndex falls back to position 0, so a missing or unknown qtyStr selects the first
            // entry, which is the "Qty" placeholder when one was added.
            qtySpinner.setSelection(getIndex(qtySpinner, qtyStr));
        }


        // The spinner's first child is its displayed selection; it is drawn in the hint color
        // while the placeholder is chosen, so the user sees no type is set.
        qtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qtyStr = qtySpinner.getItemAtPosition(position).toString();

                if (qtyStr.equals("Qty")) {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) qtySpinner.getChildAt(0)).setTextSize(12);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Setting the adapter in the category reply fires this listener, so storeCatStr turns from
        // the loaded id into the selected name, and storeCatId and catSubType are looked up from
        // the maps built there. "Select Category" maps to no id, and the edit save rejects that
        // name.
        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                storeCatStr = catSpinner.getItemAtPosition(position).toString();

                if (storeCatStr.equals("Select Category")) {
                    ((TextView) catSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) catSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) catSpinner.getChildAt(0)).setTextSize(12);

                storeCatId = storeCatMap.get(storeCatStr);
                catSubType = subTypeMap.get(storeCatId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        uploadImageBtn.setOnClickListener(view -> onPickImage());
        // A check change recomputes prices, with Yes showing the GST percent and number row and No
        // hiding it; a cleared group reports -1 and returns without recalculating.
        availble_gst_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.gst_yes) {
                    gstSelctedStr = "Yes";
                    gst_num_percent_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.gst_no) {
                    gstSelctedStr = "No";
                    gst_num_percent_layout.setVisibility(View.GONE);
                } else {
                    return;

                }
                calculateGst();
            }
        });


        // The mode fixed in onCreate decides whether the save creates or updates.
        submitDishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUpdateStoreMenu(foodTypeNewOrEdit);
            }
        });
    }

    /**
     * Requests a new breakdown on every change; when the field is emptied it also resets the seven
     * breakdown labels to "0" at once instead of waiting for a reply.
     */
    TextWatcher priceTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!"".equalsIgnoreCase(s.toString()) && s.length()>0 ){
                calculateGst();
            }else{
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
    /**
     * Requests a new breakdown whenever the GST percent text changes, including when it is
     * cleared.
     */
    TextWatcher gstPercentTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!"".equalsIgnoreCase(s.toString()) && s.length()>0 ){
                calculateGst();
            }else{
                calculateGst();
                dishPrice.setHint("Enter Price");

            }

        }
    };

    /**
     * gst_percent_edttxtVal is set on each save: the typed percent when GST is Yes and the field
     * has text, zero when GST is No. With Yes and an empty field it keeps its earlier value, and
     * that save is then stopped by the GST check.
     */
    private double subScrPrice = 0.0, tricePriceCharge1 = 0.0,gst_percent_edttxtVal=0;

    /**
     * Sends the typed price, the GST percent, the platform charge and chargeType to the price
     * endpoint, and on reply shows base price, CGST, SGST, their percents, margin, taxable price
     * and partner price. No figure is computed locally; each one comes from the server.
     */
    private void calculateGst() {


        QtyPriceBean requestBean = new QtyPriceBean();


        // An empty field leaves the request price unset.
        if (!"".equalsIgnoreCase(dishPrice.getText().toString())) {
            try {
                requestBean.setPrice(Double.valueOf(dishPrice.getText().toString()));
            } catch (NumberFormatException e) {
                // A partial entry such as "." leaves the price unset, as an empty field does.
            }
        }

        // The selected button's text is reread so gstSelctedStr matches the group even when this
        // runs from a text watcher before any check change.
        int checkedId = availble_gst_radio_group.getCheckedRadioButtonId();
        if (checkedId != -1) {
            RadioButton radioButton = (RadioButton) findViewById(checkedId);
            String radioText = radioButton.getText().toString();
            if (radioText.equals("Yes")) {
                gstSelctedStr = "Yes";
            } else {
                gstSelctedStr = "No";
            }

        }
        float percent = 0;
        // With GST No or an empty percent field, zero percent is sent; GST Yes with "18" sends
        // 18.0.
        if (!"".equalsIgnoreCase(gst_percent_edttxt.getText().toString()) && "Yes".equalsIgnoreCase(gstSelctedStr)) {
            percent = Float.valueOf(gst_percent_edttxt.getText().toString()).floatValue();
        }
        requestBean.setGstPercent(percent);
        requestBean.setTriceCharge(tricePriceCharge1);
        requestBean.setChargeType(chargeType);


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Utils.getJson(requestBean);

        Call<QtyPriceBean> priceCall = apiService.productPriceCalculation(requestBean, preferences.getString("access_token_vendor", null));
        // Recording the call before enqueueing it lets the callback see whether a newer request
        // replaced it; typing "1", "12", "120" sends three requests, and only the reply for "120"
        // is shown.
        latestPriceCall = priceCall;

        priceCall.enqueue(new Callback<QtyPriceBean>() {
            @Override
            public void onResponse(Call<QtyPriceBean> call, Response<QtyPriceBean> response) {
                // Only the reply to the most recent request is used. A reply with a body replaces
                // qtyPriceBean. saveUpdateStoreMenu fills and sends this
                // same object, so the server-computed fields from the last response go out with
                // the save. If no response has arrived, it is still the empty bean created in
                // onCreate.
                if (priceCall != latestPriceCall) {
                    return;
                }
                QtyPriceBean body = response.body();
                if (body != null) {
                    qtyPriceBean = body;

                    base_price_amt.setText(decimalFormat.format(qtyPriceBean.getPrice()));
                    price_cgst.setText(decimalFormat.format(qtyPriceBean.getCgst()));
                    price_sgst.setText(decimalFormat.format(qtyPriceBean.getSgst()));
                    price_gst_percent.setText(decimalFormat.format(qtyPriceBean.getGstPercent()));
                    trice_margin_price.setText(decimalFormat.format(qtyPriceBean.getTricePrice()));
                    tot_tax_price.setText(decimalFormat.format(qtyPriceBean.getTaxblePrice()));
                    product_price_amt.setText(decimalFormat.format(Double.valueOf(qtyPriceBean.getPartnerPrice())));
                    cgst_percent_label.setText("("+decimalFormat.format(qtyPriceBean.getCgstPercent())+"%)");
                    sgst_percent_label.setText("("+decimalFormat.format(qtyPriceBean.getSgstPercent())+"%)");
                }
            }

            @Override
            public void onFailure(Call<QtyPriceBean> call, Throwable t) {
                // A failed price request changes nothing on screen; the previous breakdown and
                // qtyPriceBean stay.
                System.out.println(t.toString());

            }
        });
    }

    /**
     * Opens the crop screen with guidelines; its result comes back through onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void onPickImage() {
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(EventsFormActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the base class handling.
        if (requestCode == (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped picture is shown, and sent with the save as a JPEG at quality 90 in
                // Base64 (Base64.DEFAULT), as CreateNewDishActivity sends a dish's.
                try (InputStream in = getContentResolver().openInputStream(result.getUri())) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    encodedString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                    foodImagePreview.setImageBitmap(bitmap);
                } catch (IOException e) {
                    Toast.makeText(this, "Cropping failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A cancelled crop matches neither branch and leaves the previous preview and
                // encodedString unchanged.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * resultCall must be assigned before this is called, which saveUpdateStoreMenu does
     * immediately beforehand. Every reply or failure dismisses the busy dialog, and only a
     * responseCode of "200" shows the result dialog.
     */
    private void callMethod(String s1, String s2) {
        // The dialog is shown before enqueueing and dismissed first in both callbacks, before any
        // dialog or toast appears.
        BusyDialog busyDialog = new BusyDialog(EventsFormActivity.this, true, false);
        busyDialog.show();
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                busyDialog.dismis();
                if (result != null) {
                    if (result.getResponseCode().equals("200")) {

                        String id;
                        if (foodTypeNewOrEdit.equals("edit")) {
                            id = editMenuId;
                        } else {
                            id = result.getMenuId();
                        }
                        // s1 and s2 become the dialog title and message; the dialog cannot be
                        // cancelled, so Ok is the only way out.
                        new LovelyStandardDialog(EventsFormActivity.this)
                                .setButtonsColorRes(R.color.colorPrimaryDark)
                                .setTopColorRes(R.color.colorPrimary)
                                .setIcon(R.drawable.emoticon_neutral)
                                .setTitle(s1)
                                .setMessage(s2)
                                .setCancelable(false)
                                .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The "updateStore" flag is committed synchronously before
                                        // StoreProductsActivity starts; FLAG_ACTIVITY_CLEAR_TOP
                                        // brings an existing instance forward and closes the
                                        // activities above it, and finish() closes this one too.
                                        Intent intent = new Intent(EventsFormActivity.this, StoreProductsActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        editor.putString("updateStore", "yes");
                                        editor.commit();
                                        startActivity(intent);
                                        finish();
                                    }
                                })).show();
                        return;
                    }
                }
                // A missing body or any other responseCode falls through to this toast and leaves
                // the form open for another try.
                Toast.makeText(EventsFormActivity.this, "Unable to save, please try again", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(EventsFormActivity.this, "Unable to save, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the first position whose text matches myString ignoring case, or 0 when nothing
     * matches or myString is null; for entries "Qty", "Kg", "Gram" and "kg" it returns 1.
     */
    private int getIndex(Spinner spinner, String myString) {

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            String spinStr = (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Fetches the store front's categories and fills catSpinner with "Select Category" followed by
     * each name.
     */
    private void getStoreCategoryList(String storeFrontId) {
        storeCategoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(EventsFormActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(EventsFormActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<Result> storeCategory = apiService.getStorecategories(storeFrontId, preferences.getString("access_token_vendor", null));
            storeCategory.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The maps are rebuilt on every reply, even a failing one: name to id for the
                    // spinner listener, id to name to find the saved category, and id to type for
                    // catSubType.
                    catMapStr = new HashMap<>();
                    storeCatMap = new HashMap<>();
                    subTypeMap = new HashMap<>();
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null && "200".equalsIgnoreCase(result.getStatusCode())) {


                        List<GenericBean> catList = result.getGenericList();
                        storeCategoryList = new ArrayList<>();
                        storeCategoryList.add("Select Category");
                        for (GenericBean fBean : catList) {
                            storeCategoryList.add(fBean.getValue());
                            // Names are map keys, so when two categories share a name only the
                            // last id is reachable from the spinner.
                            storeCatMap.put(fBean.getValue(), fBean.getId());
                            catMapStr.put(fBean.getId(), fBean.getValue());
                            subTypeMap.put(fBean.getId(),fBean.getType());

                        }

                        ArrayAdapter<String> catDataAdapter = new ArrayAdapter<>(EventsFormActivity.this, android.R.layout.simple_spinner_dropdown_item, storeCategoryList);
                        catSpinner.setAdapter(catDataAdapter);
                        // catMapStr turns the item's category id into its name and getIndex gives
                        // its position, or 0 (the placeholder) when the id is not in the list.
                        catSpinner.setSelection(getIndex(catSpinner, catMapStr.get(storeCatStr)));

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(EventsFormActivity.this, "Unable to load categories", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Without a network no request is made and the category spinner gets no entries.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Id of the loaded item's quantity-price row; stays null for new items.
     */
    private Long qtyPriceId;

    /**
     * Reads the form, checks required fields in a fixed order and shows a toast for the first that
     * fails; when all pass it builds the request, assigns resultCall and hands off to callMethod.
     * Edit mode checks the category first and sends the ids kept from the loaded item.
     */
    private void saveUpdateStoreMenu(String foodNewOrEdit) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        String menuDetails = dishName.getText().toString();
        String packingQuantity = dishPackingQuntity.getText().toString();
        String menuDescription = dishDescription.getText().toString();
        String price = dishPrice.getText().toString();
        // A lone "." is no price: the checks below treat it as an empty field.
        if (".".equals(price)) price = "";
        String avlstock = availableStockEdtTxt.getText().toString();
        // Rereads the radio group as calculateGst does, so the checks use the state at the moment
        // of saving.
        int checkedId = availble_gst_radio_group.getCheckedRadioButtonId();
        if (checkedId != -1) {
            RadioButton radioButton = (RadioButton) findViewById(checkedId);
            String radioText = radioButton.getText().toString();

            if (radioText.equals("Yes")) {
                gstSelctedStr = "Yes";
            } else {
                gstSelctedStr = "No";
            }
        }
        gstNumber=gstn_number.getText().toString();

        if("Yes".equalsIgnoreCase(gstSelctedStr)) {
            String gstPercent = gst_percent_edttxt.getText().toString();
            if (!gstPercent.matches("")) {
                gst_percent_edttxtVal = Double.parseDouble(gstPercent);
            }
        }else{
            gst_percent_edttxtVal = 0;
        }

        MenuDetailsBean menuRequest = new MenuDetailsBean();
        Toast toast = null;
        // Without a network no check runs and only the connection toast is shown.
        if (Utils.isNetworkAvailable(EventsFormActivity.this)) {

            if (foodNewOrEdit.equals("edit")) {
                /* Update Menu */

                String title = "Edit ";
                String message = dishName.getText().toString() + " Updated Successfully";

                // The current qtyPriceBean may be a fresh price reply, so the loaded row id is set
                // on it to make the update target the existing row.
                if(qtyPriceId!=null){
                    qtyPriceBean.setQtyPriceId(qtyPriceId);
                }
                menuRequest.setMenuDetailsId(menuDetailsId);
                menuRequest.setApproveOnEdit(approveOnEdit);
                menuRequest.setApproveStatus(approveStatus);

                if ("Select Category".equalsIgnoreCase(storeCatStr)) {

                    toast = Toast.makeText(this, "Please select category", Toast.LENGTH_LONG);

                } else if ("".equalsIgnoreCase(menuDetails)) {

                    toast = Toast.makeText(this, "Please Enter name", Toast.LENGTH_LONG);
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "".equalsIgnoreCase(packingQuantity) && !"111".equalsIgnoreCase(serviceId)) {
                    toast = Toast.makeText(this, "Please Enter Quantity value", Toast.LENGTH_LONG);
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && SELECT_QTY.equalsIgnoreCase(qtyStr) && !"111".equalsIgnoreCase(serviceId)) {
                    toast = Toast.makeText(this, "Please Select Quantity type", Toast.LENGTH_LONG);
                } else if ("Yes".equalsIgnoreCase(gstSelctedStr) && (gst_percent_edttxt.getText().toString().equals("") || "".equalsIgnoreCase(gstNumber))){
                    toast = Toast.makeText(this, "Please Enter Gst Percent and number", Toast.LENGTH_LONG);
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && price.equals("") && !"111".equalsIgnoreCase(serviceId)) {
                    toast = Toast.makeText(this, "Please Enter Quantity price", Toast.LENGTH_LONG);
                } else {

                    menuRequest.setTitle(menuDetails);
                    menuRequest.setStoreId(Long.parseLong(storeId));
                    menuRequest.setDescription(menuDescription);
                    menuRequest.setEncodeString(encodedString);
                    menuRequest.setCategoryId(storeCatId);
                    menuRequest.setChefId(Long.parseLong(userId));
                    menuRequest.setStoreMenuId(storeMenuId);
                    menuRequest.setStoreFrontId(storeFrontId);
                    menuRequest.setGst(gst_percent_edttxtVal);
                    // The GST number is sent only with GST Yes and a non-empty number, which the
                    // checks above already require.
                    if ("Yes".equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)) {
                        menuRequest.setGstNumber(gstNumber);
                    }
                    // The form values overwrite fields of the last price reply, so its
                    // server-computed tax and margin figures travel with the typed quantity,
                    // price, stock and percent.
                    qtyPriceBean.setQtyValue(packingQuantity);
                    qtyPriceBean.setQtyType(qtyStr);
                    if (!"".equals(price)) {
                        qtyPriceBean.setPrice(Double.valueOf(price));
                    }
                    qtyPriceBean.setAvailableQty(avlstock);
                    qtyPriceBean.setGstPercent(gst_percent_edttxtVal);

                    // The quantity-price object is attached only for single-quantity services;
                    // this equals is case sensitive, unlike the checks above.
                    if (serviceDetailsBean.getMultipleQuantity().equals("No")) {
                        menuRequest.setQtyPrice(qtyPriceBean);
                    }


                    // Assigned before callMethod, which enqueues whatever resultCall holds.
                    resultCall = apiService.updateMyStoreMenu(menuRequest, preferences.getString("access_token_vendor", null));
                    Utils.getJson(menuRequest);

                    callMethod(title, message);
                    return;

                }
            } else {

                String title = "New ";
                String message = dishName.getText().toString() + " added to the menu successfully";


                // New items skip the category check; storeCatId is the store menu's id set in
                // onCreate.
                if ("".equalsIgnoreCase(menuDetails)) {
                    toast = Toast.makeText(this, "Please Enter name", Toast.LENGTH_LONG);

                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && "".equalsIgnoreCase(packingQuantity) && !"111".equalsIgnoreCase(serviceId)) {
                    toast = Toast.makeText(this, "Please Enter Quantity value", Toast.LENGTH_LONG);
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && SELECT_QTY.equalsIgnoreCase(qtyStr) && !"111".equalsIgnoreCase(serviceId)) {
                    toast = Toast.makeText(this, "Please Select Quantity type", Toast.LENGTH_LONG);
                }else if("Yes".equalsIgnoreCase(gstSelctedStr) && (gst_percent_edttxt.getText().toString().equals("") || "".equalsIgnoreCase(gstNumber))){
                    toast = Toast.makeText(this, "Please Enter Gst Percent and number", Toast.LENGTH_LONG);
                } else if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity()) && price.equals("") && !"111".equalsIgnoreCase(serviceId)) {
                    toast = Toast.makeText(this, "Please Enter Quantity price", Toast.LENGTH_LONG);
                } else {

                    menuRequest.setTitle(menuDetails);
                    menuRequest.setStoreId(Long.parseLong(storeId));
                    menuRequest.setDescription(menuDescription);
                    menuRequest.setEncodeString(encodedString);
                    menuRequest.setCategoryId(storeCatId);
                    menuRequest.setChefId(Long.parseLong(userId));

                    menuRequest.setStoreMenuId(storeMenuId);
                    menuRequest.setStoreFrontId(storeFrontId);

                    if ("Yes".equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)) {
                        menuRequest.setGstNumber(gstNumber);
                    }
                    menuRequest.setGst(gst_percent_edttxtVal);
                    qtyPriceBean.setQtyValue(packingQuantity);
                    qtyPriceBean.setQtyType(qtyStr);
                    if (!"".equals(price)) {
                        qtyPriceBean.setPrice(Double.valueOf(price));
                    }
                    qtyPriceBean.setAvailableQty(avlstock);
                    qtyPriceBean.setGstPercent(gst_percent_edttxtVal);

                    if (serviceDetailsBean.getMultipleQuantity().equals("No")) {
                        menuRequest.setQtyPrice(qtyPriceBean);
                    }


                    resultCall = apiService.saveStoreMenu(menuRequest, preferences.getString("access_token_vendor", null));
                    Utils.getJson(menuRequest);

                    callMethod(title, message);
                    return;

                }
            }
        } else {
            toast = Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG);
        }
        // Reached only when a check failed or there was no network, so toast always holds a
        // message here.
        toast.show();
    }

    /**
     * Shows or hides the description, stock, price and quantity sections from the service flags
     * and builds qtyTypeList for the quantity spinner.
     */
    private void setDataLayoutForm() {

        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus())) {
            description_layout.setVisibility(View.VISIBLE);
        } else {
            description_layout.setVisibility(View.GONE);
        }
        // Available stock shows only for single-quantity services with stock tracking on.
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getAvailableStock()) && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())) {
            AvailStockLayout.setVisibility(View.VISIBLE);
        } else {
            AvailStockLayout.setVisibility(View.GONE);
        }
        if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())) {
            price_layout.setVisibility(View.VISIBLE);
            quantity_layout.setVisibility(View.VISIBLE);
            qtyTypeList = new ArrayList<>();
            if ("Yes".equalsIgnoreCase(serviceDetailsBean.getQtyTypeRequired())) {

                // With more than one type and a type required, the "Qty" placeholder leads the
                // list and the spinner stays editable; the early return also leaves the packing
                // quantity editable. Types "Kg" and "Gram" give "Qty", "Kg", "Gram".
                if (serviceDetailsBean.getQtyTypes().size() > 1) {
                    qtyTypeList.add(SELECT_QTY);
                    for (String qty : serviceDetailsBean.getQtyTypes()) {
                        qtyTypeList.add(qty);
                    }
                    qtySpinner.setEnabled(true);
                    qtySpinner.setClickable(true);
                    return;
                } else {

                    for (String qty : serviceDetailsBean.getQtyTypes()) {
                        qtyTypeList.add(qty);
                    }
                }
            } else {

                for (String qty : serviceDetailsBean.getQtyTypes()) {
                    qtyTypeList.add(qty);
                }
            }

            // In every other single-quantity case the spinner is locked on its first type and the
            // packing quantity is fixed at "1"; a single type "Piece" gives just "Piece".
            qtySpinner.setEnabled(false);
            qtySpinner.setClickable(false);
            qtySpinner.setBackground(null);
            dishPackingQuntity.setText("1");
            dishPackingQuntity.setEnabled(false);
            dishPackingQuntity.setClickable(false);
            dishPackingQuntity.setFocusable(false);
        } else {

            // Services with multiple quantities hide price and quantity entry, and qtyTypeList
            // stays null.
            price_layout.setVisibility(View.GONE);
            quantity_layout.setVisibility(View.GONE);

        }


    }


}
