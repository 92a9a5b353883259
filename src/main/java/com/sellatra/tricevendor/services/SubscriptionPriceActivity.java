/*
 * Lets a vendor set a subscription price for a service model. The vendor either picks a new model
 * or edits an existing priced entry passed as JSON in the launching intent. On start it reads
 * session values and the platform charge from shared preferences and loads the list of selectable
 * models in the background; when editing, it also prefills the form and loads store categories.
 * Every change to the price, the GST choice or the GST percent sends the figures to a server-side
 * price calculation, whose reply fills the breakdown labels and is kept in qtyPriceBean. Saving
 * validates the form, requires that kept breakdown, posts it inside a menu record and, on success,
 * returns to the service details screen.
 */
package com.sellatra.tricevendor.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionPriceActivity  extends AppCompatActivity {
    private SharedPreferences preferences;
    private EditText subPrice;
    private Spinner modelSpinner, catSpinner;
    private Button addBtn, updateBtn, clearBtn, add_more;
    private TextView model_name, noStockTxt;
    private TextView weekDay;
    private EditText weekPrice;
    private List<String> modelList, storeCategoryList,regionList,eggStatusList,categoryList;
    private List<String> plusQtyList, minQtyList;
    private String serviceId;

    private TextView toolbarTitle;
    private ImageView toolbarImg;
    private TextView tot_tax_price, trice_margin_price, product_price_amt, gstn_number, base_price_amt, price_cgst, price_sgst, price_gst_percent;
    private RadioGroup availble_gst_radio_group;
    private LinearLayout gst_num_percent_layout;
    private EditText gst_percent_edttxt;
    private TextView cgst_percent_label, sgst_percent_label, trice_percent_label;

    private LinearLayout week_layout, gst_price_layout, com_layout;
    private LinearLayout category_layout, sub_price_gst_layout;

    private String storeCatServiceId, storeId, userId, userName, storeCatId, storeFrontId;
    private SharedPreferences.Editor editor;
    /**
     * storeCatStr holds the category id right after the edit prefill and the category name once
     * the spinner selects an item. modelId is the id of the model picked in the bottom sheet.
     * gstSelctedStr is "Yes", "No", or null before any choice.
     */
    private String storeMenuId, menuDetailsId, storeCatStr, modelId, modelStr = null,gstSelctedStr=null;
    /**
     * Latest breakdown returned by the price calculation; it is null until a reply with a body
     * arrives, and saving is refused while it is null.
     */
    private QtyPriceBean qtyPriceBean;
    private List<WeekBean> weekList;
    /**
     * Id of the existing price record in edit mode, sent back on update so the server can match
     * it.
     */
    private Long qtyPriceId;
    private MenuDetailsBean menuDetailsBean, storeMenuDetailsBean;
    private ServiceDetailsBean serviceDetailsBean;
    private StoreMenu storeMenu;
    private String foodTypeNewOrEdit;
    private RecyclerView qtyPriceRecycler;
    /**
     * Both formats print at most two decimals and drop trailing zeros, e.g. 18.0 becomes "18" and
     * 12.5 stays "12.5".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    private List<String> qtyTypeList, magzineSubTypeList;
    private List<String> cutsList;
    private List<String> fList;
    private List<GenericBean> cutsOptionsList;

    private String tricePriceCharge, chargeType;
    /**
     * Numeric form of tricePriceCharge, sent with every price calculation.
     */
    private double tricePriceCharge1 = 0.0;

    /**
     * Maps category name to category id; it is filled from the store category reply and read by
     * the category spinner listener.
     */
    private HashMap<String, String> storeCatMap;
    private HashMap<String, String> regMap, catMap;

    /**
     * Maps category id to category type; it is filled in the same category reply as catMapStr,
     * which maps id to name.
     */
    private HashMap<String,String> subTypeMap;
    private HashMap<String, String> regionMapStr, catMapStr;

    private TextView sub_trice_percent_label;

    private TextView sub_base_price_amt,sub_price_cgst,sub_price_sgst,sub_price_gst_percent,sub_cgst_percent_label,sub_sgst_percent_label;
    private TextView sub_trice_margin_price,sub_tot_tax_price,sub_product_price_amt;
    private double subScrPrice=0.0;

    private BottomSheetDialog dialog;
    /**
     * Replaced each time the model picker opens; it is the dialog a model click dismisses.
     */
    private BottomSheetDialog bottomDialog;
    private double gst_percent_edttxtVal=0.0;
    /**
     * Models offered in the picker; the list is replaced by the server list when the model request
     * succeeds.
     */
    private List<GenericBean> gbList;

    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_price);

        // Session values used throughout come from this private preferences file, including the
        // user id, platform charge, GST number and the access token sent with every request below.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        chargeType = preferences.getString("chargeType", null);
        tricePriceCharge = preferences.getString("tricePriceCharge", "0");
        // The charge is stored as a string; a missing entry defaults to "0" and parses to 0.0.
        tricePriceCharge1 = Double.parseDouble(tricePriceCharge);
        // Both beans are rebuilt from JSON saved by earlier screens. storeMenu is dereferenced in
        // both branches below, so it must be present.
        serviceDetailsBean =
                Utils.getObject(preferences.getString("serviceDetails", null), ServiceDetailsBean.class);
        storeMenu = Utils.getObject(preferences.getString("menuDetails", null), StoreMenu.class);

        // The launching intent must carry extras, since getExtras() is dereferenced without a
        // check. storeId, storeFrontId and serId feed the requests and the saved record.
        storeId = getIntent().getExtras().getString("storeId");
        storeFrontId = getIntent().getExtras().getString("storeFrontId");
        serviceId = getIntent().getExtras().getString("serId");
        
        // Only the value "edit", compared ignoring case, opens edit mode; any other value opens
        // the form for a new model.
        foodTypeNewOrEdit = getIntent().getExtras().getString("foodEditOrNew");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);
        toolbarTitle.setText("Price Menu");

        subPrice = (EditText) findViewById(R.id.sub_price);
        modelSpinner = (Spinner) findViewById(R.id.model_spinner);
        model_name = (TextView) findViewById(R.id.com_name);


        sub_base_price_amt=findViewById(R.id.sub_base_price_amt);
        sub_price_cgst=findViewById(R.id.sub_price_cgst);
        sub_price_sgst=findViewById(R.id.sub_price_sgst);
        sub_price_gst_percent=findViewById(R.id.sub_price_gst_percent);
        com_layout = (LinearLayout) findViewById(R.id.com_layout);
        sub_trice_margin_price=findViewById(R.id.sub_trice_margin_price);
        sub_tot_tax_price=findViewById(R.id.sub_tot_tax_price);
        sub_product_price_amt=findViewById(R.id.sub_product_price_amt);
        gstn_number = (TextView) findViewById(R.id.gstn_number);

        sub_product_price_amt.setTypeface(Utils.getTypeface(this));

        sub_price_gst_layout=findViewById(R.id.sub_price_gst_layout);
        sub_trice_percent_label=findViewById(R.id.sub_trice_percent_label);
        sub_sgst_percent_label=findViewById(R.id.sub_sgst_percent_label);
        sub_cgst_percent_label=findViewById(R.id.sub_cgst_percent_label);

        gst_num_percent_layout = (LinearLayout) findViewById(R.id.gst_num_percent_layout);
        availble_gst_radio_group = (RadioGroup) findViewById(R.id.availble_gst_radio_group);
        gst_percent_edttxt = (EditText) findViewById(R.id.gst_percent_edttxt);

        category_layout = (LinearLayout) findViewById(R.id.category_layout);
        catSpinner = (Spinner) findViewById(R.id.category_spinner);

        addBtn = (Button) findViewById(R.id.add_btn);
        updateBtn = (Button) findViewById(R.id.update_btn);
        clearBtn = (Button) findViewById(R.id.clear_btn);
        updateBtn.setVisibility(View.GONE);
        // Clear discards the form by leaving the screen rather than by resetting the fields.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                onBackPressed();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The watchers are attached before the edit prefill below, so setting the stored price and
        // GST percent there already triggers price calculations.
        subPrice.addTextChangedListener(subPriceWatcher);
        gst_percent_edttxt.addTextChangedListener(gstPercentWatcher);
        
        if ("edit".equalsIgnoreCase(foodTypeNewOrEdit)) {
            category_layout.setVisibility(View.GONE);
            com_layout.setVisibility(View.GONE);
            addBtn.setText("UPDATE");
            // The entry to edit arrives as JSON in the "menuBean" extra and must be present.
            menuDetailsBean = Utils.getObject(getIntent().getStringExtra("menuBean"),
                    MenuDetailsBean.class);
            // Caching is disabled so that a replaced image under the same name is fetched again;
            // the logo shows while loading.
            Glide.with(getApplicationContext()).load(menuDetailsBean.getImageName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                    .into(toolbarImg);
            toolbarTitle.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));
            menuDetailsId = String.valueOf(menuDetailsBean.getMenuDetailsId());
            storeCatServiceId = storeMenu.getServiceCategory();
            storeCatId = menuDetailsBean.getCategoryId();
            storeMenuId = menuDetailsBean.getStoreMenuId();
            // Holds the category id for now. getStoreCategoryList maps it to the name to
            // preselect, after which the spinner listener replaces it with that name.
            storeCatStr=menuDetailsBean.getCategoryId();

            model_name.setText(menuDetailsBean.getTitle());
            QtyPriceBean qtyPrice = menuDetailsBean.getQtyPrice();
            if (qtyPrice != null) {
                qtyPriceId = qtyPrice.getQtyPriceId();
                // Triggers subPriceWatcher, which starts a calculation.
                subPrice.setText(format.format(qtyPrice.getSubscriptionPrice()));
            }

            // A stored GST percent above zero means GST applies; a missing price record or a zero
            // percent checks No and hides the percent field. The radio listener is not attached
            // yet, so these checks do not call it. The percent setText still triggers its watcher,
            // and by then Yes is checked, so that calculation includes GST.
            if (qtyPrice != null && qtyPrice.getGstPercent() > 0) {
                availble_gst_radio_group.check(R.id.gst_yes);
                gst_percent_edttxt.setText(decimalFormat.format(qtyPrice.getGstPercent()));
            }else{
                availble_gst_radio_group.check(R.id.gst_no);
                gst_num_percent_layout.setVisibility(View.GONE);
            }

            // Passes storeFrontId as the id whose categories are listed.
            getStoreCategoryList(storeFrontId);


            // A GST number saved earlier is shown read-only; without one, the field stays enabled.
            if (preferences.getString("gstNumber", null)==null) {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }else{
                String gstNumberString = preferences.getString("gstNumber", null);
                gstn_number.setText(gstNumberString);
                gstn_number.setEnabled(false);
                gstn_number.setClickable(false);
            }
        } else  {
            // This text equals SELECT_MODEL, which the save check uses to detect that no model has
            // been picked yet.
            model_name.setText("Select Model");
            category_layout.setVisibility(View.GONE);
            com_layout.setVisibility(View.VISIBLE);
            addBtn.setText(" ADD ");
            // New entries take their category ids from the stored menu rather than from a spinner.
            storeCatServiceId = storeMenu.getServiceCategory();
            storeCatId = storeMenu.getCategoryId();

            if (preferences.getString("gstNumber", null)==null) {
                gstn_number.setEnabled(true);
                gstn_number.setClickable(true);
            }else{
                String gstNumberString = preferences.getString("gstNumber", null);
                gstn_number.setText(gstNumberString);
                gstn_number.setEnabled(false);
                gstn_number.setClickable(false);
            }
        }

        // Shows the platform charge beside its label. For example, charge "10" gives "(10%)" for
        // Percent and "(₹ 10)" for Rupees; any other charge type leaves the label unchanged.
        if ("Percent".equalsIgnoreCase(chargeType)) {
            sub_trice_percent_label.setText(
                    "(" + decimalFormat.format(Double.parseDouble(tricePriceCharge)) + "%)");
        } else if ("Rupees".equalsIgnoreCase(chargeType)) {
            sub_trice_percent_label.setText(
                    "(\u20B9 " + decimalFormat.format(Double.parseDouble(tricePriceCharge)) + ")");
        }


        // Starts empty, so the picker shows its no-models title until getServiceMenuForStore
        // replaces the list.
        gbList = new ArrayList<>();
        getServiceMenuForStore();

        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Greys the shown text while the placeholder is selected and looks up the id for
                // the chosen name. The placeholder has no map entry, so storeCatId becomes null
                // when it is selected.
                storeCatStr = catSpinner.getItemAtPosition(position).toString();
                ((TextView) catSpinner.getChildAt(0))
                        .setTextColor(storeCatStr.equals(SELECT_STORE_CAT) ? getResources().getColor(R.color.hint)
                                : getResources().getColor(R.color.edittext));
                ((TextView) catSpinner.getChildAt(0)).setTextSize(12);
                storeCatId = storeCatMap.get(storeCatStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only tracks and colours the spinner text; the saved title is read from
                // model_name instead.
                modelStr = modelSpinner.getItemAtPosition(position).toString();

                ((TextView) modelSpinner.getChildAt(0))
                        .setTextColor(modelStr.equals(SELECT_MODEL) ? getResources().getColor(R.color.hint)
                                : getResources().getColor(R.color.edittext));
                ((TextView) modelSpinner.getChildAt(0)).setTextSize(12);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each switch records the choice, shows or hides the percent field and recalculates with
        // the new choice.
        availble_gst_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup branded_radio_group, int i) {
                switch (i) {
                    case R.id.gst_yes:
                        gstSelctedStr = "Yes";

                        gst_num_percent_layout.setVisibility(View.VISIBLE);
                        calculateGst();

                        break;
                    case R.id.gst_no:
                        gstSelctedStr = "No";
                        gst_num_percent_layout.setVisibility(View.GONE);
                        calculateGst();
                        break;
                }
            }
        });


        // The model name text acts as the button that opens the model picker.
        model_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showBottomSheetDialog();
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Passes the mode string so the save can tell an update from a new entry.
                addUpdateModelPriceMethod(foodTypeNewOrEdit);

            }
        });
    }


    /**
     * Builds a calculation request from the current form and the platform charge, then posts it.
     * The reply is the only place qtyPriceBean is set, and the save depends on it.
     */
    private void calculateGst() {
        QtyPriceBean requestBean = new QtyPriceBean();

        // An empty price leaves the request's price unset. A value that is not a number ends the
        // method with no request, so the labels and qtyPriceBean keep the previous result.
        if (!"".equalsIgnoreCase(subPrice.getText().toString())) {
            try {
                requestBean.setSubscriptionPrice(Double.valueOf(subPrice.getText().toString()));
            } catch (NumberFormatException e) {
                return;
            }
        }

        // The checked button's label, not its id, decides the GST flag. With no button checked,
        // the flag keeps its last value, which is null before any choice.
        int quantityRadioSelectedId = availble_gst_radio_group.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        String selectedValue = "No";
        if (quantityRadioSelectedId != -1) {
            RadioButton selectedGstRadioButton = findViewById(quantityRadioSelectedId);
            selectedValue = selectedGstRadioButton.getText().toString();
            if (selectedValue.equals("Yes")) {
                gstSelctedStr = "Yes";
            } else {
                gstSelctedStr = "No";
            }
        }

        // The GST percent is sent only when the flag is Yes and the field is filled. For example,
        // Yes with "18" sends 18.0, while No sends 0.0 whatever is typed.
        requestBean.setGstPercent("".equalsIgnoreCase(gst_percent_edttxt.getText().toString()) || !"Yes".equalsIgnoreCase(gstSelctedStr) ? 0.0f : Float.valueOf(gst_percent_edttxt.getText().toString()));
        requestBean.setTriceCharge(tricePriceCharge1);
        requestBean.setChargeType(chargeType);

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Utils.getJson(requestBean);
        ai.productPriceCalculation(requestBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<QtyPriceBean>() {
            @Override
            public void onResponse(Call<QtyPriceBean> call, Response<QtyPriceBean> response) {
                // A reply without a body clears qtyPriceBean, so saving stays blocked until a
                // later calculation returns a breakdown.
                qtyPriceBean = response.body();

                if (qtyPriceBean != null) {
                    // The base price and final price labels both show the subscription price from
                    // the reply; the other labels show its GST split, platform margin and taxable
                    // amount.
                    sub_base_price_amt.setText(decimalFormat.format(qtyPriceBean.getSubscriptionPrice()));
                    sub_price_cgst.setText(decimalFormat.format(qtyPriceBean.getSubcgst()));
                    sub_price_sgst.setText(decimalFormat.format(qtyPriceBean.getSubsgst()));
                    sub_price_gst_percent.setText(decimalFormat.format(qtyPriceBean.getGstPercent()));

                    sub_trice_margin_price.setText(decimalFormat.format(qtyPriceBean.getTriceSubPrice()));
                    sub_tot_tax_price.setText(decimalFormat.format(qtyPriceBean.getTaxbleSubPrice()));
                    sub_product_price_amt.setText(decimalFormat.format(qtyPriceBean.getSubscriptionPrice()));
                    sub_cgst_percent_label.setText(
                            "(" + decimalFormat.format(qtyPriceBean.getCgstPercent()) + "%)");
                    sub_sgst_percent_label.setText(
                            "(" + decimalFormat.format(qtyPriceBean.getSgstPercent()) + "%)");

                }

            }

            @Override
            public void onFailure(Call<QtyPriceBean> call, Throwable throwable) {
                // A failed call only logs; the shown breakdown and qtyPriceBean stay as they were.
                System.out.println(throwable.toString());
            }
        });
    }

    /**
     * Validates the form, then saves the price through the same endpoint for new and edited
     * entries; the two cases differ only in the ids sent. Nothing happens without a network
     * connection.
     */
    private void addUpdateModelPriceMethod(String type) {
        if (Utils.isNetworkAvailable(this)) {
            String chargeprice = subPrice.getText().toString();
            double priceValue = 0;

            // Text that is not a number parses to 0, so "abc" is rejected by the price check below
            // just like an empty field.
            if (!chargeprice.matches("")) {
                try {
                    priceValue = Double.parseDouble(chargeprice);
                } catch (NumberFormatException e) {
                    priceValue = 0;
                }

            }
            // Edit mode refuses to save while the category spinner sits on its placeholder. That
            // also happens when the stored category id is not found in the loaded list.
            if (type.equals("edit") && SELECT_STORE_CAT.equalsIgnoreCase(storeCatStr)) {
                Toast.makeText(this, "Please select category", Toast.LENGTH_LONG).show();
                return;
            }
          
            // The checks run in this order, and only the first failing one is reported.
            if (SELECT_MODEL.equalsIgnoreCase(model_name.getText().toString())) {
            Toast.makeText(SubscriptionPriceActivity.this,
                   "Please Select Model", Toast.LENGTH_LONG).show();
            } else if (chargeprice.matches("") || priceValue <= 0) {
                subPrice.requestFocus();
                Toast.makeText(SubscriptionPriceActivity.this,
                        "Please Enter subscription Price", Toast.LENGTH_LONG).show();
            } else if ("Yes".equalsIgnoreCase(gstSelctedStr) && gst_percent_edttxt.getText().toString().equals("")) {
                Toast.makeText(SubscriptionPriceActivity.this,
                        "Please Enter Gst Percent", Toast.LENGTH_LONG).show();
            } else if (qtyPriceBean == null) {
                calculateGst();
                Toast.makeText(SubscriptionPriceActivity.this,
                        "Please wait while the price is calculated", Toast.LENGTH_LONG).show();
            } else {
                final BusyDialog busyDialog = new BusyDialog(this, true, false);
                busyDialog.show();

                // This local bean shadows the field loaded in edit mode; the field itself is left
                // unchanged.
                final MenuDetailsBean menuDetailsBean = new MenuDetailsBean();
                menuDetailsBean.setTitle(model_name.getText().toString());
                menuDetailsBean.setChefId(Long.parseLong(userId));
                menuDetailsBean.setStoreMenuId(storeMenuId);
                 menuDetailsBean.setStoreFrontId(storeFrontId);
                menuDetailsBean.setStoreId(Long.valueOf(storeId));
                // For a new entry, the id of the picked model is sent as the menu details id; edit
                // mode overwrites it below.
                menuDetailsBean.setMenuDetailsId(modelId);

                // The breakdown from the last calculation is reused, but with the price re-read
                // from the field. For example, a typed "499" overwrites whatever price the reply
                // held.
                qtyPriceBean.setSubscriptionPrice(priceValue);
                menuDetailsBean.setQtyPrice(qtyPriceBean);

                // The category always comes from the stored menu, not from the category spinner.
                menuDetailsBean.setCategoryId(storeMenu.getCategoryId());

                ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

                Call<Result> result = null;
                if(type.equals("edit")){
                    // An update keeps the ids of the existing price and menu records, so the server
                    // can match them.
                    qtyPriceBean.setQtyPriceId(qtyPriceId);
                    menuDetailsBean.setMenuDetailsId(menuDetailsId);
                    Utils.getJson(menuDetailsBean);
                    result = ai.addServiceMenuToStore(menuDetailsBean, preferences.getString("access_token_vendor", null));
                 }else{
                    Utils.getJson(menuDetailsBean);
                    result = ai.addServiceMenuToStore(menuDetailsBean, preferences.getString("access_token_vendor", null));
                }
                result.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        busyDialog.dismis();
                        Result result = response.body();
                        // Any non-null body counts as success; its codes are not checked. A null
                        // body only closes the busy dialog and leaves the form open.
                        if (result != null) {
                            Toast.makeText(SubscriptionPriceActivity.this,
                                    type.equals("edit") ? "Price menu updated successfully" : "Price menu added successfully",
                                    Toast.LENGTH_LONG).show();
                            Intent i = new Intent(SubscriptionPriceActivity.this, MyServiceDetailsActivity.class);
                            // CLEAR_TOP clears the activities above an existing details screen in
                            // the task instead of stacking another one. The "updateStore"
                            // preference is set to yes before leaving.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            editor.putString("updateStore", "yes").commit();
                            startActivity(i);
                            finish();

                        }
                    }

                    @Override
                    public void onFailure(Call<Result> arg0, Throwable arg1) {
                        System.out.println(arg1.toString());
                        busyDialog.dismis();
                        Toast.makeText(SubscriptionPriceActivity.this,
                                "Unable to save price, please try again", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

    }

    /**
     * Fetches the models that can be priced for this service, store front and service category.
     * Only a reply with response code "200" replaces gbList; a failure or any other reply leaves
     * it as it was. Nothing is requested without a network connection.
     */
    private void getServiceMenuForStore() {
        if (Utils.isNetworkAvailable(this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            ai.getServiceMenuForStore(serviceId, storeFrontId, storeCatServiceId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result modelResult = response.body();
                    if (modelResult != null && "200".equalsIgnoreCase(modelResult.getResponseCode())) {
                        gbList = modelResult.getGenericList();
                    }


                }
            });
        }
    }

    /**
     * Loads the store's categories into the category spinner and preselects the one stored on the
     * edited entry. The parameter shadows the storeId field.
     */
    private void getStoreCategoryList(String storeId) {
        storeCategoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            ai.getStorecategories(storeId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The three maps are recreated on every reply, so a reply with another status
                    // leaves them empty rather than holding old entries.
                    catMapStr = new HashMap<String, String>();
                    storeCatMap = new HashMap<String, String>();
                    subTypeMap = new HashMap<>();
                    busyDialog.dismis();
                    Result servicePageResult = response.body();
                    // This call checks the status code field, whereas the model list call checks
                    // the response code field.
                    if (servicePageResult != null && "200".equalsIgnoreCase(servicePageResult.getStatusCode())) {


                        List<GenericBean> modelList = servicePageResult.getGenericList();
                        storeCategoryList = new ArrayList<String>();
                        // The placeholder is always first, so position 0 means no category has
                        // been chosen.
                        storeCategoryList.add(SELECT_STORE_CAT);
                        for (GenericBean bean : modelList) {
                            storeCategoryList.add(bean.getValue());
                            // Names are the keys in storeCatMap, so if two categories share a
                            // name, only the last id is kept there.
                            storeCatMap.put(bean.getValue(), bean.getId());
                            catMapStr.put(bean.getId(), bean.getValue());
                            subTypeMap.put(bean.getId(),bean.getType());
                        }
                        ArrayAdapter cateoryAdapter =
                                new ArrayAdapter(SubscriptionPriceActivity.this, android.R.layout.simple_spinner_dropdown_item,
                                        storeCategoryList);
                        catSpinner.setAdapter(cateoryAdapter);
                        // storeCatStr still holds the category id here, so catMapStr turns it into
                        // the name whose position is selected. An unknown id gives null, and
                        // getIndex falls back to 0, the placeholder.
                        catSpinner.setSelection(getIndex(catSpinner, catMapStr.get(storeCatStr)));

                    }

                }

                @Override
                public void onFailure(Call<Result> arg0, Throwable arg1) {
                    busyDialog.dismis();
                }
            });
        } else {
            Toast.makeText(SubscriptionPriceActivity.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Every change to the price recalculates. When the field becomes empty, the breakdown labels
     * are also reset to "0", though a later reply may overwrite them.
     */
    TextWatcher subPriceWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (!"".equalsIgnoreCase(s.toString()) && s.length() > 0) {
                calculateGst();
            } else {
                    calculateGst();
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

    TextWatcher gstPercentWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        // Every change, including clearing the field, recalculates.
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (!"".equalsIgnoreCase(s.toString())) {
                if (s.length() > 0) {
                        calculateGst();
                }
            } else {
                    calculateGst();
                }
            }

    };

    /**
     * Returns the first position whose text matches ignoring case, or 0 when nothing matches or
     * the text is null. For example, items "Select Category" and "Plans" with target "plans" give
     * 1.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        int spinnerCount = spinner.getCount();

        for (int i = 0; i < spinner.getCount(); i++) {
            String item = (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Lists the fetched models in the picker; tapping one closes the picker and records its name
     * and id as the chosen model.
     */
    class ModelAdapter extends RecyclerView.Adapter<ModelHolder> {
        List<GenericBean> items;
        LayoutInflater inflater;

        public ModelAdapter(Context context, List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty picker.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(ModelHolder holder, final int position) {
            GenericBean item = items.get(position);

            holder.communityName.setText(item.getValue());
            holder.aptImage.setVisibility(View.GONE);
            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item at the bound position and closes the dialog opened most
                    // recently by showBottomSheetDialog, which must already have set bottomDialog.
                    GenericBean objectshare = items.get(position);
                    bottomDialog.dismiss();
                    // The new text no longer equals SELECT_MODEL, which lets the save check pass.
                    model_name.setText(objectshare.getValue());
                    modelStr = objectshare.getValue();
                    modelId=objectshare.getId();
                }
            });

        }

        @Override
        public ModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_items, parent, false);
            ModelHolder holder = new ModelHolder(view);
            return holder;
        }
    }

    /**
     * Holds the views of one row of the community_items layout.
     */
    class ModelHolder extends RecyclerView.ViewHolder {
        TextView communityName;
        ImageView aptImage;
        CardView communityCard;

        ModelHolder(View itemView) {
            super(itemView);
            communityName = (TextView) itemView.findViewById(R.id.community_name);
            aptImage = (ImageView) itemView.findViewById(R.id.apt_img);
            ImageView chervonRight = (ImageView) itemView.findViewById(R.id.chervon_right);
            communityCard = (CardView) itemView.findViewById(R.id.community_card);
        }

    }

    /**
     * Builds a new bottom sheet on each call and stores it in bottomDialog so that a row click can
     * dismiss it. The list shows gbList as it is at the moment the sheet opens.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        bottomDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cutoff_recycler);
        TextView titleBottom = (TextView) view.findViewById(R.id.title_bottom_sheet);
        if (gbList != null && gbList.size() > 0) {
            titleBottom.setText("Select Model");
            ModelAdapter listAdapter = new ModelAdapter(this, gbList);
            recyclerView.setAdapter(listAdapter);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearlayout =
                    new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearlayout);

        } else {
            // Shown when the models have not loaded yet or the server returned none.
            titleBottom.setText(" Sorry No Models Found");
        }

        bottomDialog.setContentView(view);
        bottomDialog.show();
    }
    /**
     * The placeholders match the first category item and the initial model text set in onCreate,
     * since validation compares against them ignoring case.
     */
    private static final String SELECT_STORE_CAT = "Select Category";
    private static final String SELECT_MODEL = "Select Model";
}
