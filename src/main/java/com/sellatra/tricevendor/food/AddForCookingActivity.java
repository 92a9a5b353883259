/*
 * Lets a vendor list one food item for cooking on a chosen date, with a price, quantity, spice
 * level, halal choice and availability option. onCreate restores the item and its category from
 * shared preferences, fills the form in setData, and starts loading the cooking dates. Picking a
 * date chip loads that date's availability options. Two TextWatchers keep the customer price and
 * customer offer price in step with the chef's entries. submitDetails checks the form in a fixed
 * order and then posts a Kitchen object, reporting the server's answer in a dialog.
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodCategoryBean;
import com.sellatra.tricevendor.beans.FoodItem;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Kitchen;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form state between the watchers, the chip listeners and submitDetails. dateStr and
 * availStr start as null and are set only by chip selection; submitDetails refuses to post until
 * both are set.
 */
public class AddForCookingActivity extends AppCompatActivity {
    private Button submit, cancel;
    private TextView name, priceTxt, maxPrice, serveSize, customerPrice, customerOfferPrice;
    private EditText chefPrice, cookingQuantity, offerPriceTtx;
    private RadioGroup timeGroup, halalGroup;
    private int val;
    private RatingBar spiceRating;
    private LinearLayout spiceLay,halalLayout, availLayout;
    /**
     * price and totalPrice hold the starting customer price from setData, and totalPrice is
     * rewritten whenever priceWatcher runs; totalOffPrice1 is the marked-up offer price.
     */
    private int price,totalPrice, totalOffPrice1;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userId, halalStatus;
    private ArrayList<String> qtyList = new ArrayList<>();
    private String readyType = null;
    private String halalType = null;
    private String dateStr = null;
    private String availStr = null;
    private ChipCloud chipCloud;
    private List<String> datesList;
    /**
     * Maps each date label shown as a chip to the id sent to the server, so a repeated label keeps
     * only the last id seen.
     */
    private HashMap<String, String> datesPair = new HashMap<>();
    private FoodItem foodItem;
    private ImageView foodImage, toolbarImg, veg_non_veg_icon;
    /**
     * spiceStatus and halalStatus are "yes" or "no", set in setData from the category; they decide
     * whether the spice and halal checks in submitDetails apply.
     */
    private String spiceStatus, spiceRatingStr = null;
    private String appId;
    LovelyStandardDialog alertDialog;
    private FoodCategoryBean foodCategoryBean;
    private ChipCloud availTypeChip;
    private List<String> availList;
    private TextView availToday, availTomorrow;
    /**
     * The last whole numbers parsed from chefPrice and offerPriceTtx by the watchers;
     * submitDetails sends offerPriceVal as the offer price.
     */
    private int priceVal, offerPriceVal;



    /**
     * Recomputes the displayed customer price on every edit of chefPrice; empty text shows "0".
     */
    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            if (charSequence.toString().equals("") || charSequence.length() <= 0) {
                customerPrice.setText("0");
            } else {
                // The text must parse as an int, since Integer.parseInt throws
                // NumberFormatException on anything else.
                priceVal = Integer.parseInt(charSequence.toString());
                // add a 15% markup and round so the price ends in 9
                totalPrice = priceVal +Math.round(priceVal * 0.15f);
                // Worked example: 105 gives 105 + round(15.75) = 121, then 121 - 1 = 120, then
                // 129. A price of 0 gives 9 here, because only the empty case shows "0".
                int temp = totalPrice % 10;
                totalPrice = totalPrice - temp;
                totalPrice = totalPrice + 9;
                customerPrice.setText(String.valueOf(totalPrice));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Mirrors priceWatcher for the offer price, except that both empty text and zero show "NaN".
     * submitDetails reads that marker to skip the offer-price comparison.
     */
    TextWatcher offerPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.toString().equals("") || charSequence.length() <= 0) {
                customerOfferPrice.setText("NaN");
            } else {
                offerPriceVal = Integer.parseInt(charSequence.toString());
                // Zero is treated as "no offer" rather than run through the markup, which would
                // turn 0 into 9.
                if (offerPriceVal !=0){
                    // Same markup and rounding as the chef price; for example, 50 gives 50 +
                    // round(7.5) = 58, which drops to 50 and becomes 59.
                    totalOffPrice1 = offerPriceVal +Math.round(offerPriceVal * 0.15f);
                    int temp = totalOffPrice1 % 10;
                    totalOffPrice1 = totalOffPrice1 - temp;
                    totalOffPrice1 = totalOffPrice1 + 9;
                    customerOfferPrice.setText(String.valueOf(totalOffPrice1));
                }else {
                    customerOfferPrice.setText("NaN");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Wraps the base context with ViewPump so that views inflated by this activity pass through
     * ViewPump.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * onCreate must finish reading the preferences before setData runs, because setData reads
     * foodItem, foodCategoryBean and the other fields that the first block fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_for_cooking);
        // The same preferences file is read for user, app, token and item data, and written for
        // "mStatus" and "scroll" after a submit.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Add For Cooking");
        toolbarImg = (CircularImageView) toolbar.findViewById(R.id.item_icon);
        ((TextView) toolbar.findViewById(R.id.community_name)).setText(preferences.getString("appName", null));
        userId =  preferences.getString("userId", null);
        appId = preferences.getString("CookAppId", null);

        // foodItem and foodCategoryBean are turned back into objects with Utils.getObject from the
        // strings stored under "js" and "cat". setData calls methods on both, so both keys must
        // hold data before this screen opens.
        String str = preferences.getString("js", null);
        foodItem =  Utils.getObject(str, FoodItem.class);
        str = preferences.getString("cat", null);
        foodCategoryBean = Utils.getObject(str, FoodCategoryBean.class);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both disk and memory caching are turned off, so Glide fetches the item image again on
        // each load and shows the logo until it arrives.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.logo);
        Glide.with(getApplicationContext())
                .load(foodItem.getFoodImg())
                .apply(requestOptions).into(toolbarImg);

        // set navigation click Listener
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });

        submit = (Button) findViewById(R.id.chef_add_for_cooking_submit);
        cancel = (Button) findViewById(R.id.chef_add_for_cooking_cancel);
        name = (TextView) findViewById(R.id.chef_add_for_cooking_food_name);
        priceTxt = (TextView) findViewById(R.id.chef_fav_item_price);
        chefPrice = (EditText) findViewById(R.id.chef_price);
        offerPriceTtx = (EditText) findViewById(R.id.offer_price_txt);
        spiceRating = (RatingBar) findViewById(R.id.chef_spice_bar);
        timeGroup = (RadioGroup) findViewById(R.id.ready_group);
        halalGroup = (RadioGroup) findViewById(R.id.halal_group);
        spiceLay = (LinearLayout) findViewById(R.id.spice_lay);
        availLayout = (LinearLayout) findViewById(R.id.avail_layout);
        halalLayout = (LinearLayout) findViewById(R.id.halal_layout);
        foodImage = (ImageView) findViewById(R.id.cheff_fav_food_cell_image);
        chipCloud= (ChipCloud) findViewById(R.id.chip_cloud);
        availTypeChip= (ChipCloud) findViewById(R.id.chip_cloud_avail_type);
        maxPrice = (TextView) findViewById(R.id.max_price);
        serveSize = (TextView) findViewById(R.id.serves_size);
        customerPrice = (TextView) findViewById(R.id.custom_price);
        customerOfferPrice= (TextView) findViewById(R.id.custom_offer_price);
        cookingQuantity = (EditText) findViewById(R.id.cooking_quantity);
        veg_non_veg_icon = (ImageView) findViewById(R.id.veg_non_veg_icon);
        // setData sets chefPrice's text before the watchers are attached below. That first text
        // therefore does not run priceWatcher, and customerPrice keeps the value setData computed
        // from getChefPrice.
        setData();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDetails();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();


            }
        });

        // From here on, each change to either price field updates its customer-facing label.
        chefPrice.addTextChangedListener(this.priceWatcher);
        offerPriceTtx.addTextChangedListener(this.offerPriceWatcher);
    }

    /**
     * Loads the availability options for one date id. availList is replaced together with the
     * chips when a response arrives, so chip indexes match the chips shown. With no network
     * nothing is requested and the old chips stay.
     */
    private void getAvailType(final String dateId){
        if (Utils.isNetworkAvailable(AddForCookingActivity.this)){
            ApiInterface bService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = bService.getFoodMenuAvailability(dateId, appId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // A null body, such as a non-2xx response, leaves the layout and chips
                    // unchanged.
                    Result results = response.body();
                    if (results != null){
                        List<String> optList = results.getOptions();
                        if (optList !=null && optList.size() >0){
                            availLayout.setVisibility(View.VISIBLE);
                            // Old chips are removed before the new ones are added, so chip indexes
                            // start at 0 for this date's options and match the indexes in
                            // availList.
                            availTypeChip.removeAllViews();
                            availList = new ArrayList<>();
                            for (String avalList: optList){
                                availList.add(avalList);
                                availTypeChip.addChip(avalList);
                            }
                        }else {
                            // An empty or missing option list hides the availability section.
                            // availStr has already been cleared by the date chip listener, so
                            // submitDetails will stop at the "Available For" check.
                            availLayout.setVisibility(View.GONE);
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
     * Loads the cooking dates for appId into chipCloud, and builds datesList in chip order so that
     * a selected chip index can be turned back into its label.
     */
    private void getDates(){
        if (Utils.isNetworkAvailable(AddForCookingActivity.this)){
            // The list and map are replaced before the request starts. A date chip tapped before
            // the response arrives would look its index up in an empty list.
            datesPair = new HashMap<>();
            datesList = new ArrayList<>();

            ApiInterface bService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = bService.getAppCookingDates(appId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result results = response.body();
                    if (results != null){
                        List<GenericBean> datesBeans = results.getGenericList();
                        if (datesBeans != null) {
                            // Chips are cleared only when a list arrives; with no network the
                            // method does nothing and any chips already shown stay.
                            chipCloud.removeAllViews();
                            for (GenericBean datesBean : datesBeans) {
                                datesList.add(datesBean.getValue());
                                chipCloud.addChip(datesBean.getValue());
                                // Only the label is shown; the id kept here is what dateStr later
                                // holds and what is sent as the available date.
                                datesPair.put(datesBean.getValue(), datesBean.getId());
                            }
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
     * Fetches the vendor's details for userId and, when a body comes back, replaces appId with the
     * returned app id as a string. Failures leave appId as it was.
     */
    private void getUserDetails() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            ApiInterface bService = ApiClient.getClient().create(ApiInterface.class);
            Call<UserBean> call = bService.getVendorDetails(userId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<UserBean>() {
                @Override
                public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                    UserBean validResponse = response.body();
                    if (validResponse != null){
                        appId= String.valueOf(validResponse.getAppid());
                    }
                }

                @Override
                public void onFailure(Call<UserBean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Fills the form from foodItem and foodCategoryBean, decides which optional sections show, and
     * wires the rating, radio and chip listeners. It ends by requesting the cooking dates.
     */
    private void setData() {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.no_image);
        Glide.with(getApplicationContext())
                .load(foodItem.getFoodImg())
                .apply(requestOptions).into(foodImage);
        name.setText(Utils.getInitCaps(foodItem.getFoodName()));
        // The starting customer price is computed from the chef price, while the label and the
        // editable field below show getPrice, which submitDetails also treats as the upper limit.
        price = foodItem.getChefPrice();
        // add a 15% markup and round so the price ends in 9
        totalPrice = price+ Math.round(price *0.15f);
        int temp = totalPrice % 10;
        totalPrice = totalPrice - temp;
        totalPrice = totalPrice + 9;
        priceTxt.setText("₹ " + foodItem.getPrice() + "/-");
        maxPrice.setText("Max Price : ₹ "+foodItem.getPrice()+"/-");
        serveSize.setText("Serves For [ "+foodItem.getServesFor()+" ]");
        customerPrice.setText(String.valueOf(totalPrice));
        // Passing the price string puts the admin price in the editable field as the default chef
        // price.
        chefPrice.setText(foodItem.getPrice());
        customerOfferPrice.setText("NaN");
        // A "NOSPICE" category hides the rating bar and turns the spice check off; any other value
        // shows the bar and makes a non-zero rating required.
        if (foodCategoryBean.getSpiceStatus().equals("NOSPICE")){
            spiceLay.setVisibility(View.GONE);
            spiceStatus = "no";
        }else {
            spiceLay.setVisibility(View.VISIBLE);
            spiceStatus = "yes";
        }
        // Category "3" gets the veg icon; every other category value gets the non-veg icon.
        if (foodItem.getCategory().equals("3")){
            veg_non_veg_icon.setImageDrawable(getResources().getDrawable(R.drawable.veg_icon));
        }else {
            veg_non_veg_icon.setImageDrawable(getResources().getDrawable(R.drawable.non_veg_icon));
        }
        // The halal choice is shown and required only for category "4" items in a "VEGANDNVG"
        // category.
        if (foodItem.getCategory().equals("4") && foodCategoryBean.getCategoryType().equals("VEGANDNVG")) {
            halalLayout.setVisibility(View.VISIBLE);
            halalStatus = "yes";
        } else {
            halalLayout.setVisibility(View.GONE);
            halalStatus ="no";
        }

        // Keeps spiceRatingStr as the float's string form, for example "3.0"; submitDetails reads
        // the bar again anyway before it checks the rating.
        spiceRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                spiceRatingStr = String.valueOf(ratingBar.getRating());
            }
        });
        // readyType is recorded here but is not part of the Kitchen object that submitDetails
        // builds.
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                if (arg1 == R.id.ready_for_drop) {
                    AddForCookingActivity.this.readyType = "Drop";
                } else if (arg1 == R.id.ready_for_pickup) {
                    AddForCookingActivity.this.readyType = "Pickup";
                }

            }
        });

        // halalType is "Yes" or "No" and stays null until a button is checked, which is the state
        // the halal check in submitDetails looks for.
        halalGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                if (arg1 == R.id.halal_yes) {
                    AddForCookingActivity.this.halalType = "Yes";
                } else if (arg1 == R.id.halal_no) {
                    AddForCookingActivity.this.halalType = "No";
                }

            }
        });
        AddForCookingActivity.this.getDates();
        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // Clearing availStr when the date changes means an option picked for an earlier
                // date cannot be submitted with the new one.
                availStr=null;
                // Turns the chip index into its label via datesList, then into the server id via
                // datesPair, and loads that date's availability options.
                AddForCookingActivity.this.dateStr = AddForCookingActivity.this.datesPair.get(datesList.get(index));
                AddForCookingActivity.this.getAvailType(dateStr);

                }
            @Override
            public void chipDeselected(int i) {

            }
        });
        availTypeChip.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // The index is looked up in availList, which getAvailType rebuilds together with
                // the chips.
                AddForCookingActivity.this.availStr = availList.get(index);

            }
            @Override
            public void chipDeselected(int i) {

            }
        });
    }


    /**
     * Checks the form in a fixed order and shows a dialog for the first problem found: quantity,
     * price above the admin price, non-positive price, spice level, halal type, date, offer price
     * versus customer price, and then availability. Only when every check passes is the Kitchen
     * object built and posted.
     */
    private void submitDetails() {
        String priceStr = chefPrice.getText().toString();
        String offPriceStr = offerPriceTtx.getText().toString();
        String qtyStr = cookingQuantity.getText().toString();
        // Reading the rating bar here catches a rating that never fired the listener; an untouched
        // bar reads "0.0", which the spice check rejects.
        spiceRatingStr = String.valueOf(spiceRating.getRating());
        // "mStatus" is written as "menu" on every submit attempt, even one that fails a check.
        editor.putString("mStatus", "menu").commit();
        int offerPrice=0;
        // The admin price from foodItem is the ceiling; an empty chef price field falls back to
        // it, so menuPrice then equals price and passes the ceiling check.
        int price=Integer.parseInt(foodItem.getPrice());
        int menuPrice;
        if (priceStr.equals("")){
            menuPrice=price;
        }else {
            menuPrice=Integer.parseInt(priceStr);
        }

        if (offPriceStr.equals("")){
            offerPrice = 0;
        }else {
            offerPrice = Integer.parseInt(offPriceStr);
        }

        // Quantity is checked first and separately, so an empty quantity hides every other
        // problem.
        if (!qtyStr.equals("")) {
            // Example: admin price 200 with a chef price of 250 is rejected; 200 or less passes
            // this check.
            if (price<menuPrice){
                String title="Price";
                String body="Please don't exceed admin price...";
                Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
            }else if (menuPrice <= 0 ){
                String title="Price";
                String body="Please give food price...";
                Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
            }else if (spiceStatus.equals("yes") && (spiceRatingStr == null || spiceRatingStr.equals("0.0")))    {
                String title="Spice Rating";
                String body="Please give food spice level...";
                Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
            }else if (halalStatus.equals("yes") && (halalType == null || halalType.equals(""))) {
                String title="Halal Type";
                String body="Please Select Halal type...";
                Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
            }else if (dateStr == null || dateStr.equals("")){
                String title="Prepared For";
                String body="Please Select Prepared Date...";
                Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
            }else if (!customerOfferPrice.getText().toString().equals("NaN") && !customerOfferPrice.getText().toString().equals("") && Integer.parseInt(customerOfferPrice.getText().toString())>= Integer.parseInt(customerPrice.getText().toString())){
                String title="Customer Offer Price";
                String body="Please enter customer offer price less than customer price";
                Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
            }else if (availStr == null || availStr.equals("")){
                String title="Available For";
                String body="Please Select Available For...";
                Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
            } else {
                // name is set twice to the same value, and status is always "Pickup".
                Kitchen kitchen = new Kitchen();
                kitchen.setFoodId(Long.parseLong(foodItem.getFoodId()));
                kitchen.setChefId(Long.parseLong(userId));
                kitchen.setFoodQty(Integer.parseInt(qtyStr));
                kitchen.setName(foodItem.getFoodName());
                kitchen.setAvailableDate(dateStr);
                // The app id is parsed from "CookAppId" again rather than taken from the appId
                // field.
                kitchen.setAppid(Long.parseLong(preferences.getString("CookAppId", null)));
                // The rating is sent as a whole number; half steps such as 2.5 round up to 3. When
                // the spice section is hidden, the bar's current rating, usually 0, is still sent.
                kitchen.setSpiceLevel(Math.round((Float.parseFloat(spiceRatingStr))));
                kitchen.setChefPrice(menuPrice);
                kitchen.setAvailableFor(availStr);
                kitchen.setImageUrl(foodItem.getChefImag());
                kitchen.setName(foodItem.getFoodName());
                kitchen.setVeg(foodItem.getCategory());
                kitchen.setHalalStatus(halalType);
                kitchen.setStatus("Pickup");
                // offerPrice comes from the field's text at submit time, but the value sent is
                // offerPriceVal, the number offerPriceWatcher last parsed from that same field.
                if (offerPrice > 0) {
                    kitchen.setOfferPrice(String.valueOf(offerPriceVal));
                }

                Utils.getJson(kitchen);


                // The busy dialog is shown only when a request is really sent, and both callbacks
                // dismiss it.
                if (Utils.isNetworkAvailable(AddForCookingActivity.this)) {
                    BusyDialog busyDialog = new BusyDialog(AddForCookingActivity.this, true, false);
                    busyDialog.show();

                    ApiInterface bService = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> call = bService.kitchenTodayPreferedFoods(kitchen, preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            // A null body leaves the user with no dialog or toast after the busy
                            // dialog closes.
                            busyDialog.dismis();
                            Result results = response.body();
                            if (results != null) {
                                // statusCode "200", in any letter case, means the item was posted.
                                if ("200".equalsIgnoreCase(results.getStatusCode())) {


                                    // The dialog cannot be cancelled, so the user has to pick one
                                    // of its two buttons.
                                    new LovelyStandardDialog(AddForCookingActivity.this)
                                            .setTopColorRes(R.color.colorPrimary)
                                            .setIcon(R.drawable.success)
                                            .setButtonsColorRes(R.color.colorPrimaryDark)
                                            .setTitle(String.valueOf(dateStr) + " " + String.valueOf(availStr) + " status")
                                            .setCancelable(false)
                                            .setMessage("You need to cook " + qtyStr + " " + foodItem.getFoodName() + " \n Do you want to post Another Dish")
                                            .setNegativeButton("Yes", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                                // "Yes" (post another dish) clears "mStatus" and
                                                // goes back to the previous screen.
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    editor.putString("mStatus", null).commit();
                                                    onBackPressed();
                                                }
                                            }))
                                            .setPositiveButton("No", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                                // "No" returns to HomeFoodActivity, clearing the
                                                // activities above it. It stores "menu" in "mStatus"
                                                // and resets "scroll" to 0 before finishing this
                                                // screen.
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    Intent intent = new Intent(AddForCookingActivity.this, HomeFoodActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    editor.putString("mStatus", "menu").commit();
                                                    editor.putInt("scroll", 0).commit();
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            })).show();
                                } else if ("500".equalsIgnoreCase(results.getStatusCode()) ||
                                        "500".equalsIgnoreCase(results.getStatus())) {
                                    // A 500 in either statusCode or status shows the server's
                                    // message; OK closes it and moves focus to the chef price
                                    // field so the user can correct it.
                                    alertDialog = new LovelyStandardDialog(AddForCookingActivity.this)
                                            .setTopColorRes(R.color.colorPrimary)
                                            .setIcon(R.drawable.warning_circle)
                                            .setButtonsColorRes(R.color.colorPrimaryDark)
                                            .setCancelable(false)
                                            .setTitle("Alert !")
                                            .setMessage(results.getMessage())
                                            .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    alertDialog.dismiss();
                                                    chefPrice.requestFocus();
                                                }
                                            }));
                                    alertDialog.show();
                                } else {
                                    // Any other status is handled the same way as the 500 case,
                                    // with the server's message shown.
                                    alertDialog = new LovelyStandardDialog(AddForCookingActivity.this)
                                            .setTopColorRes(R.color.colorPrimary)
                                            .setIcon(R.drawable.warning_circle)
                                            .setButtonsColorRes(R.color.colorPrimaryDark)
                                            .setCancelable(false)
                                            .setTitle("Alert !")
                                            .setMessage(results.getMessage())
                                            .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    alertDialog.dismiss();
                                                    chefPrice.requestFocus();
                                                }
                                            }));
                                    alertDialog.show();

                                }
                            }

                        }

                        // A network or parsing failure only shows a toast, so the form stays
                        // filled in and can be submitted again.
                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            busyDialog.dismis();
                            Toast.makeText(AddForCookingActivity.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(AddForCookingActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            String title="Quantity";
            String body="Please Select Quantity...";
            Utils.lovelyDailogNormal(AddForCookingActivity.this, title, body);
        }


    }

}
