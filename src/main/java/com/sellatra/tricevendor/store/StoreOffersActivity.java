/*
 * Lets a vendor list, add and update discount offers for the store whose id sits in shared
 * preferences. Text watchers and radio and picker listeners copy each form entry into a draft
 * PartnerOffersBean. The add/update button checks the required fields, attaches the chosen
 * service, category, sub-category and item ids, posts the draft and then reloads the offer list.
 * Four bottom-sheet pickers share one dialog field and one row holder, and picking a level resets
 * the levels below it. Every request is an asynchronous Retrofit call whose onFailure is empty,
 * and views change only when a body arrives.
 */
package com.sellatra.tricevendor.store;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FilterBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.PartnerOffersBean;
import com.sellatra.tricevendor.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that holds the offer list, the add/update form and the four scope pickers. All state
 * lives in the fields below and is shared by the listeners set up in onCreate.
 */
public class StoreOffersActivity extends AppCompatActivity {

    private SharedPreferences.Editor editor;
    /**
     * Private preferences file holding the vendor's userId, storeFrontId and access token. Every
     * request reads the token from it at call time.
     */
    private SharedPreferences preferences;
    private EditText restaurant_name;
    private EditText restaurant_address;
    private EditText restaurant_desc;
    private TextView save_timings;
    private LinearLayout save_timing_layout;
    private LinearLayout settings_layout;
    private TextView save;
    private TextView name_label;
    private TextView desc_label;
    private TextView charge_label;
    private TextView settings_txt;
    /**
     * Read once in onCreate. On submit it is parsed to a Long for the partner id, and it goes into
     * every FilterBean sent to the server.
     */
    private String userId;
    /**
     * Read from the "storeFrontId" preference. It scopes each request made here, from the offer
     * list to the product lookups.
     */
    private String storeId;
    private TextView cancel_layout;
    //delivery
    private EditText free_delivery_charge;
    private TextView type_label;
    private TextView delivery_set_txt;
    private EditText delivery_in;
    private LinearLayout delivery_settings_layout;
    private String json;
    private LinearLayout delivery_layout;
    private TextView no_codes;
    private TextView add_offer;
    private TextView add_label;
    private TextView coupon_code_label;
    private TextView expiry_label;
    private TextView percent_label;
    private TextView discount_label;
    private TextView free_label;
    private EditText max_discount_amt;
    private EditText max_cashback_amt;
    private EditText coupon_code;
    private EditText coupon_percent;
    /**
     * Shows the chosen end as the Utils day-month-year text plus a 12-hour time. The submitted
     * value comes from back_end_date, not from this text.
     */
    private EditText expire_date;
    /**
     * Display text for the start moment, in the same format as expire_date. It is also one of the
     * four fields checked before submitting.
     */
    private EditText start_date;
    private LinearLayout coupon_percent_expiry_layout;
    private RecyclerView offers_list_recycler;
    private LinearLayout offer_form;
    private RadioGroup min_rb_group;
    private RadioButton min_amount_rb;
    private RadioButton min_order_rb;
    private LinearLayout offers_layout;
    private TextView offers_txt;
    private TextView add_more;
    private PartnerOffersBean partnerOffersBean;
    /**
     * Services returned for this store. It backs servicesAdapter and the id-to-name map.
     */
    private List<StoreServiceBean> servicelist;
    /**
     * Holds the start as zero-padded year-month-day plus a 24-hour time. Its watcher copies each
     * non-empty value into the draft's validityStart.
     */
    private EditText back_start_date;
    /**
     * End counterpart of back_start_date. Its watcher feeds validityEnds.
     */
    private EditText back_end_date;
    /**
     * Either "amount" or "orders". It decides which draft field the min-threshold box writes to.
     * Until a radio button or an edited offer sets it, it is null, and the box's watcher then
     * treats it like "orders".
     */
    private String checkedString;
    /**
     * The bottom sheet that is open now. Each open method replaces it, and each picker row's click
     * dismisses whichever sheet it currently holds.
     */
    private BottomSheetDialog catDialog;
    private LinearLayout service_list_layout;
    private TextView service_name;
    private TextView in_label;
    private ServicesAdapter servicesAdapter;
    /**
     * Service id to service name, filled by getServicesList. Editing an offer uses it to label the
     * service row by name.
     */
    private HashMap<String, String> servicelistMap;
    private String serviceId;
    /**
     * Product id to product name. getStoreItems adds to it so an edited offer's item can be shown
     * by name.
     */
    private HashMap<String, String> storeListMap;
    private String storeItemId;
    private StoreItemsAdapter storeItemsAdapter;
    private TextView store_category;
    private LinearLayout stores_cat_list_layout;
    /**
     * Category chosen for the offer's scope. Null means none was picked, and submit then leaves
     * the draft's category as it was.
     */
    private String catId;
    private List<GenericBean> catList;
    private TextView store_item;
    private LinearLayout stores_items_list_layout;
    /**
     * Category id to name. Entries accumulate across services because callers only put and never
     * clear.
     */
    private HashMap<String, String> catListMap;
    private CatAdapter catAdapter;
    /**
     * Taken from the launching intent. It is sent only with the store-services request.
     */
    private String appId;
    /**
     * Seed for the end date picker. It stores the picked date as year-month-day without zero
     * padding, so month 3 day 5 are written as "3" and "5".
     */
    private EditText only_end_date;
    /**
     * Seed for the start date picker, in the same unpadded form as only_end_date.
     */
    private EditText only_start_date;
    private TextView store_sub_category;
    private LinearLayout stores_sub_cat_list_layout;
    private String subCatId;
    /**
     * Sub-category id to name, filled by getSubCatList for the edit path.
     */
    private HashMap<String, String> subCatListMap;
    private StoreSubCatAdapter storeSubCatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity lifecycle call, made before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_offers);
        // The same private preferences file is read later for the access token, so this object is
        // kept in a field.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        storeId = preferences.getString("storeFrontId", null);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because appId is read from them with no null
        // check.
        appId = extras.getString("appId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden; the custom toolbar_title TextView shows the fixed screen
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("STORE OFFERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves exactly like the system back action.
                onBackPressed();
            }
        });
        // The draft behind the form. clearAllMethod starts a new one each time the form is
        // cleared; opening an offer for editing does not. Its fields change only through the
        // listeners below and the scope assignments at submit.
        partnerOffersBean = new PartnerOffersBean();
        add_more = findViewById(R.id.add_more);
        no_codes = findViewById(R.id.no_codes);
        add_offer = findViewById(R.id.add_offer);
        discount_label = findViewById(R.id.discount_label);
        free_label = findViewById(R.id.free_label);
        max_discount_amt = findViewById(R.id.max_discount_amt);
        max_cashback_amt = findViewById(R.id.max_cashback_amt);
        coupon_code = findViewById(R.id.coupon_code);
        coupon_percent = findViewById(R.id.coupon_percent);
        expire_date = findViewById(R.id.expire_date);
        start_date = findViewById(R.id.start_date);
        back_start_date = findViewById(R.id.back_start_date);
        back_end_date = findViewById(R.id.back_end_date);
        only_start_date = findViewById(R.id.only_start_date);
        only_end_date = findViewById(R.id.only_end_date);
        coupon_percent_expiry_layout = findViewById(R.id.coupon_percent_expiry_layout);
        offers_list_recycler = findViewById(R.id.offers_list_recycler);
        cancel_layout = findViewById(R.id.cancel_layout);
        add_offer = findViewById(R.id.add_offer);
        discount_label = findViewById(R.id.discount_label);
        free_label = findViewById(R.id.free_label);
        offer_form = findViewById(R.id.offer_form);
        store_sub_category = findViewById(R.id.store_sub_category);
        store_category = findViewById(R.id.store_category);
        service_name = findViewById(R.id.service_name);
        store_item = findViewById(R.id.store_item);
        stores_cat_list_layout = findViewById(R.id.stores_cat_list_layout);
        stores_sub_cat_list_layout = findViewById(R.id.stores_sub_cat_list_layout);
        stores_items_list_layout = findViewById(R.id.stores_items_list_layout);
        service_list_layout = findViewById(R.id.service_list_layout);
        min_rb_group = findViewById(R.id.min_rb_group);
        min_amount_rb = findViewById(R.id.min_amount_rb);
        min_order_rb = findViewById(R.id.min_order_rb);
        // If a view already holds focus when the screen is built, its soft keyboard is closed so
        // the form does not open with the keyboard up.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The four lookup maps must exist before any network response tries to put entries into
        // them.
        servicelistMap = new HashMap<>();
        catListMap = new HashMap<>();
        subCatListMap = new HashMap<>();
        storeListMap = new HashMap<>();
        // Cancel closes the form, brings back the "add more" entry and throws the draft away
        // through clearAllMethod.
        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offer_form.setVisibility(View.GONE);
                add_more.setVisibility(View.VISIBLE);
                clearAllMethod();
            }
        });

        // Switching the threshold kind moves the number already in the box into the chosen field
        // and zeroes the other one, so at most one of orderAmount and minOrders is non-zero.
        // Example: box "3", tap orders, giving minOrders 3 and orderAmount 0.
        min_rb_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.min_amount_rb:
                        // Later keystrokes in max_discount_amt are routed by this value, so it
                        // must change together with the hint and label.
                        checkedString = "amount";
                        max_discount_amt.setHint("Enter Amount");
                        discount_label.setText("Min order amount");
                        if (!isEmpty(max_discount_amt))
                            partnerOffersBean.setOrderAmount(Integer.parseInt(max_discount_amt.getText().toString()));
                        else
                            partnerOffersBean.setOrderAmount(0);
                        partnerOffersBean.setMinOrders(0);
                        break;
                    case R.id.min_order_rb:
                        // With "orders", the same box now counts previously placed orders instead
                        // of a money amount.
                        checkedString = "orders";
                        max_discount_amt.setHint("Enter orders placed count");
                        discount_label.setText("Min orders placed");
                        if (!isEmpty(max_discount_amt))
                            partnerOffersBean.setMinOrders(Integer.parseInt(max_discount_amt.getText().toString()));
                        else
                            partnerOffersBean.setMinOrders(0);
                        partnerOffersBean.setOrderAmount(0);
                        break;
                }
            }
        });


        // The checks run in a fixed order: code, percent, start, end. Only the first missing field
        // gets a toast, and nothing is sent until all four are filled.
        add_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(coupon_code)) {
                    Toast.makeText(StoreOffersActivity.this, "Please Enter Offer code", Toast.LENGTH_LONG).show();
                    coupon_code.requestFocus();
                } else if (!isEmpty(coupon_code) && isEmpty(coupon_percent)) {
                    // Asking the parent to bring the field into view scrolls the form to the
                    // missing input before the toast shows.
                    coupon_percent.getParent().requestChildFocus(
                            coupon_percent, coupon_percent);
                    Toast.makeText(StoreOffersActivity.this, "Please Enter Percentage", Toast.LENGTH_LONG).show();
                    coupon_percent.requestFocus();
                } else if (!isEmpty(coupon_code) && isEmpty(start_date)) {
                    start_date.getParent().requestChildFocus(
                            start_date, start_date);
                    Toast.makeText(StoreOffersActivity.this, "Please Select Start date", Toast.LENGTH_LONG).show();
                } else if (!isEmpty(coupon_code) && isEmpty(expire_date)) {
                    expire_date.getParent().requestChildFocus(
                            expire_date, expire_date);
                    Toast.makeText(StoreOffersActivity.this, "Please Select end date", Toast.LENGTH_LONG).show();
                } else {
                    // The partner and store ids are stamped onto the draft at submit time, not
                    // when the form opens.
                    partnerOffersBean.setPartnerId(Long.valueOf(userId));
                    partnerOffersBean.setStoreId(storeId);
                    // A null scope id leaves whatever the draft already holds for that field, so
                    // these lines never clear a scope on the draft.
                    if (serviceId != null)
                        partnerOffersBean.setServiceId(serviceId);
                    if (catId != null)
                        partnerOffersBean.setCategoryId(catId);
                    if (subCatId != null)
                        partnerOffersBean.setSubCategoryId(subCatId);
                    if (storeItemId != null)
                        partnerOffersBean.setProductId(storeItemId);
                    json = Utils.getJson(partnerOffersBean);
                    // Without a network the click does nothing visible: no request and no toast.
                    if (Utils.isNetworkAvailable(StoreOffersActivity.this)) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // The draft bean itself is the request body, sent with the vendor's access
                        // token.
                        Call<FoodyResult> call = apiInterface.saveStoreOffers(partnerOffersBean, preferences.getString("access_token_vendor", null));
                        call.enqueue(new Callback<FoodyResult>() {
                            @Override
                            public void onResponse(final Call<FoodyResult> call, final Response<FoodyResult> response) {
                                FoodyResult result = response.body();
                                // Success means a body whose responseCode equals "200", ignoring
                                // case. Any other reply leaves the form open and filled.
                                if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                                    Toast.makeText(StoreOffersActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                    offer_form.setVisibility(View.GONE);
                                    // The list is reloaded before the form is reset. The reload
                                    // only enqueues a request, so clearAllMethod runs before its
                                    // reply can switch the screen between list and form.
                                    getMyStoreOffers();
                                    add_more.setVisibility(View.VISIBLE);
                                    clearAllMethod();
                                }
                            }

                            @Override
                            public void onFailure(final Call<FoodyResult> call, final Throwable t) {

                            }
                        });
                    }
                }

            }
        });

        // Opens a blank form for a new offer and hides the entry point while the form is showing.
        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offer_form.setVisibility(View.VISIBLE);
                add_more.setVisibility(View.GONE);
                clearAllMethod();
            }
        });
        // Keeps the draft's threshold in step with each keystroke, using checkedString to choose
        // the field.
        max_discount_amt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Trace for non-empty text: with "amount", orderAmount takes the number and
                // execution falls to the last line, setting minOrders to 0. With anything else,
                // minOrders takes the number and orderAmount becomes 0. Example: "25" under amount
                // gives orderAmount 25 and minOrders 0.
                if (!s.toString().equals("") && s.length() > 0) {
                    if ("amount".equalsIgnoreCase(checkedString)) {
                        partnerOffersBean.setOrderAmount(Integer.parseInt(s.toString()));
                    } else {
                        partnerOffersBean.setMinOrders(Integer.parseInt(s.toString()));
                        partnerOffersBean.setOrderAmount(0);
                        return;
                    }
                } else {
                    // Empty text under "amount" zeroes orderAmount and returns. Empty text under
                    // any other value falls through and zeroes only minOrders.
                    if ("amount".equalsIgnoreCase(checkedString)) {
                        partnerOffersBean.setOrderAmount(0);
                        return;
                    }
                }
                partnerOffersBean.setMinOrders(0);
            }
        });
        // Mirrors the cashback cap into maxAmount. An empty box stores 0, and a non-empty value is
        // trimmed before parsing.
        max_cashback_amt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    partnerOffersBean.setMaxAmount(Integer.parseInt(s.toString().trim()));
                } else {
                    partnerOffersBean.setMaxAmount(0);
                }
            }
        });


        // A non-empty code reveals the percent and expiry section and becomes the draft's
        // offerCode. Emptying the box hides the section but leaves the last code in the draft.
        coupon_code.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    coupon_percent_expiry_layout.setVisibility(View.VISIBLE);
                    partnerOffersBean.setOfferCode(s.toString());
                } else {
                    coupon_percent_expiry_layout.setVisibility(View.GONE);
                }
            }
        });

        // The percent is stored as trimmed text. Emptying the box does not clear the draft's last
        // value, but the submit check still demands a non-empty box.
        coupon_percent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    partnerOffersBean.setOfferPercent(s.toString().trim());
                }
            }
        });

        // This field is written only by the start picker and by the edit path. Its watcher is what
        // moves the server-format start into the draft.
        back_start_date.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    partnerOffersBean.setValidityStart(s.toString());
                }
            }
        });
        // Opens a date picker, then a time picker, to fill the three start fields together.
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A previously picked date seeds the dialog. The month is lowered by one because
                // DatePickerDialog months count from 0. With no earlier pick, today is used.
                String currentDate = only_start_date.getText().toString();
                if (!"".equalsIgnoreCase(currentDate)) {
                    String[] arr = currentDate.split("-");
                    mYear = Integer.parseInt(arr[0]);
                    mMonth = Integer.parseInt(arr[1]) - 1;
                    mDay = Integer.parseInt(arr[2]);
                } else {
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(StoreOffersActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, final int year,
                                                  final int monthOfYear, final int dayOfMonth) {
                                // This unpadded year-month-day string feeds the display formatter
                                // and becomes the next seed.
                                final String selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // The time dialog opens only after a date is set, so cancelling
                                // the date step leaves all three start fields unchanged.
                                TimePickerDialog timePickerDialog = new TimePickerDialog(StoreOffersActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        // Minutes below 10 get a leading zero, so 7 becomes "07"
                                        // in both the display and the server string.
                                        String minutes = null;
                                        if (minute >= 0 && minute < 10) {
                                            minutes = "0" + minute;
                                        } else {
                                            minutes = String.valueOf(minute);
                                        }
                                        String am_pm = "";
                                        // Converts the 24-hour value to a 12-hour clock: 0 gives
                                        // 12 AM, 9 gives 9 AM, 12 gives 12 PM and 13 gives 1 PM.
                                        am_pm = (hourOfDay >= 0 && hourOfDay < 12) ? "AM" : "PM";
                                        int hours = 0;
                                        if (am_pm.equals("AM")) {
                                            if (hourOfDay == 0)
                                                hours = 12;
                                            else if (hourOfDay >= 1 && hourOfDay < 12)
                                                hours = hourOfDay;
                                        } else if (am_pm.equals("PM")) {
                                            if (hourOfDay == 12)
                                                hours = 12;
                                            else if (hourOfDay >= 13 && hourOfDay <= 23)
                                                hours = hourOfDay - 12;
                                        }
                                        // The server string keeps the 24-hour hour, padded so 9
                                        // becomes "09". Month and day are padded the same way
                                        // below.
                                        int hours1 = hourOfDay;
                                        String hours_1 = hours1 + "";
                                        if (hours1 < 10) {
                                            hours_1 = "0" + hours_1;
                                        }
                                        int month = monthOfYear + 1;
                                        String month_1 = month + "";
                                        if (month < 10) {
                                            month_1 = "0" + month_1;
                                        }
                                        int days1 = dayOfMonth;
                                        String days_1 = days1 + "";
                                        if (days1 < 10) {
                                            days_1 = "0" + days_1;
                                        }
                                        // The display field gets the formatted date with the
                                        // 12-hour time, for example 14:05 shown as "2:05 PM". The
                                        // server field gets year-month-day with "14:05". The seed
                                        // field gets the unpadded date.
                                        start_date.setText(Utils.dashdateFormatDMY(selectedDate) + " " + hours + ":" + minutes + " " + am_pm);
                                        back_start_date.setText(year + "-" + month_1 + "-" + days_1 + " " + hours_1 + ":" + minutes + "");
                                        only_start_date.setText(selectedDate);
                                    }
                                }, startHour, startMinute, false);
                                timePickerDialog.show();
                            }
                        }, mYear, mMonth, mDay);
                Calendar maxDate = Calendar.getInstance();
                // The picker's lower bound is the current moment, so days before today cannot be
                // chosen.
                datePickerDialog.getDatePicker().setMinDate(maxDate.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Copies the server-format end into the draft's validityEnds whenever the picker or the
        // edit path writes it.
        back_end_date.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    partnerOffersBean.setValidityEnds(s.toString());
                }
            }
        });

        // Same two-step picker as the start field, but it writes to the expiry fields and uses the
        // end time seeds.
        expire_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds from only_end_date in the same way: the split parts are year, month+1 and
                // day, and an empty field falls back to today.
                String currentDate = only_end_date.getText().toString();
                if (!"".equalsIgnoreCase(currentDate)) {
                    String[] arr = currentDate.split("-");
                    mYear = Integer.parseInt(arr[0]);
                    mMonth = Integer.parseInt(arr[1]) - 1;
                    mDay = Integer.parseInt(arr[2]);
                } else {
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(StoreOffersActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, final int year,
                                                  final int monthOfYear, final int dayOfMonth) {
                                // Unpadded date kept for the display formatter and for the next
                                // end-date seed.
                                final String selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                TimePickerDialog timePickerDialog = new TimePickerDialog(StoreOffersActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        String minutes = null;
                                        if (minute >= 0 && minute < 10) {
                                            minutes = "0" + minute;
                                        } else {
                                            minutes = String.valueOf(minute);
                                        }
                                        String am_pm = "";
                                        // Uses the same 12-hour conversion as the start dialog;
                                        // for example, 23 becomes 11 PM.
                                        am_pm = (hourOfDay >= 0 && hourOfDay < 12) ? "AM" : "PM";
                                        int hours = 0;
                                        if (am_pm.equals("AM")) {
                                            if (hourOfDay == 0)
                                                hours = 12;
                                            else if (hourOfDay >= 1 && hourOfDay < 12)
                                                hours = hourOfDay;
                                        } else if (am_pm.equals("PM")) {
                                            if (hourOfDay == 12)
                                                hours = 12;
                                            else if (hourOfDay >= 13 && hourOfDay <= 23)
                                                hours = hourOfDay - 12;
                                        }
                                        int hours1 = hourOfDay;
                                        String hours_1 = hours1 + "";
                                        if (hours1 < 10) {
                                            hours_1 = "0" + hours_1;
                                        }
                                        int month = monthOfYear + 1;
                                        String month_1 = month + "";
                                        if (month < 10) {
                                            month_1 = "0" + month_1;
                                        }
                                        int days1 = dayOfMonth;
                                        String days_1 = days1 + "";
                                        if (days1 < 10) {
                                            days_1 = "0" + days_1;
                                        }
                                        // Writes the display text, the padded 24-hour server
                                        // string and the unpadded seed for the end.
                                        expire_date.setText(Utils.dashdateFormatDMY(selectedDate) + " " + hours + ":" + minutes + " " + am_pm);
                                        back_end_date.setText(year + "-" + month_1 + "-" + days_1 + " " + hours_1 + ":" + minutes + "");
                                        only_end_date.setText(selectedDate);
                                    }
                                }, endHour, endMinute, false);
                                timePickerDialog.show();
                            }
                        }, mYear, mMonth, mDay);
                Calendar maxDate = Calendar.getInstance();
                // The end date is also limited to today onward.
                datePickerDialog.getDatePicker().setMinDate(maxDate.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Both fetches only enqueue, so the form reset runs first. The list reply then decides
        // whether the list or the empty form is shown.
        getMyStoreOffers();
        clearAllMethod();
        // Services are loaded once per screen. Editing an offer needs the resulting id-to-name map
        // to label the service row.
        getServicesList();
        // Each scope row opens its own bottom-sheet picker. The category, sub-category and item
        // sheets depend on ids chosen in the rows above them.
        service_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServices();
            }
        });

        stores_cat_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreCats();
            }
        });

        stores_items_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreItems();
            }
        });
        stores_sub_cat_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreSubCat();
            }
        });
    }

    /**
     * Resets the form to its "add" state with a new draft. It empties the inputs, drops the scope ids, hides the
     * sub-category row, unlocks the code field and restores the button label. It also seeds both
     * time pickers with the current time.
     */
    private void clearAllMethod() {
        // The new draft is created before the fields are emptied. The setText calls below fire the
        // text watchers, so they write zeros into the new draft instead of the one being
        // discarded.
        partnerOffersBean = new PartnerOffersBean();
        coupon_code.setText("");
        coupon_percent.setText("");
        expire_date.setText("");
        start_date.setText("");
        // Emptying the seed fields makes the next date picker open on today.
        only_end_date.setText("");
        only_start_date.setText("");
        max_discount_amt.setText("");
        max_cashback_amt.setText("");
        serviceId = null;
        service_name.setText("Select Service");
        service_name.setTextColor(getResources().getColor(R.color.hint));
        store_category.setText("Select Category");
        store_category.setTextColor(getResources().getColor(R.color.hint));
        catId = null;
        // The sub-category row stays hidden until a picked category turns out to have
        // sub-categories, or until an edited offer carries one.
        stores_sub_cat_list_layout.setVisibility(View.GONE);
        store_sub_category.setText("Select Sub Category");
        store_sub_category.setTextColor(getResources().getColor(R.color.hint));
        subCatId = null;
        store_item.setText("Select Item");
        store_item.setTextColor(getResources().getColor(R.color.hint));
        storeItemId = null;
        // Unlocks the code field that the edit path disables and fades.
        coupon_code.setEnabled(true);
        coupon_code.setClickable(true);
        coupon_code.setAlpha(1);
        coupon_code.setTypeface(Utils.getMontDBTypeface(this));
        add_offer.setText("ADD OFFER CODE");
        // A single reading of the clock seeds both the start and the end time dialogs.
        Calendar cal = Calendar.getInstance();
        startHour = cal.get(Calendar.HOUR_OF_DAY);
        startMinute = cal.get(Calendar.MINUTE);
        endHour = cal.get(Calendar.HOUR_OF_DAY);
        endMinute = cal.get(Calendar.MINUTE);
    }

    /**
     * Fetches this store's services for the app. It builds the service picker's adapter and the
     * id-to-name map. An empty or missing list leaves servicesAdapter unset, so the service sheet
     * opens empty.
     */
    private void getServicesList() {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getStoreServices(storeId, appId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(final Call<Result> call, final Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        servicelist = result.getStoreServices();
                        if (servicelist != null && servicelist.size() > 0) {
                            servicesAdapter = new ServicesAdapter(servicelist);
                            for (StoreServiceBean serviceBean : servicelist) {
                                // Names are keyed by service id so an edited offer's serviceId can
                                // be turned back into a label.
                                servicelistMap.put(serviceBean.getServiceId(), serviceBean.getService());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(final Call<Result> call, final Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Whitespace-only text counts as empty because the text is trimmed before its length is
     * checked.
     */
    private boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the store's offers and picks the screen mode. With any offers, the list shows with
     * "add more" and cancel available and the form closed. With none, the form opens directly,
     * cancel is hidden and the no-offers message shows.
     */
    private void getMyStoreOffers() {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<FoodyResult> call = apiInterface.getMyStoreOffers(storeId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<FoodyResult>() {
                @Override
                public void onResponse(final Call<FoodyResult> call, final Response<FoodyResult> response) {
                    FoodyResult result = response.body();
                    if (result != null) {
                        List<PartnerOffersBean> offerBeans = result.getPartnerOffers();
                        if (offerBeans != null && offerBeans.size() > 0) {
                            offers_list_recycler.setVisibility(View.VISIBLE);
                            offer_form.setVisibility(View.GONE);
                            add_more.setVisibility(View.VISIBLE);
                            cancel_layout.setVisibility(View.VISIBLE);
                            no_codes.setVisibility(View.GONE);
                            // A fresh adapter and layout manager are attached on every successful
                            // reload, replacing the previous list.
                            OfferAdapter adapter = new OfferAdapter(offerBeans);
                            offers_list_recycler.setAdapter(adapter);
                            offers_list_recycler.setLayoutManager(new LinearLayoutManager(StoreOffersActivity.this, LinearLayoutManager.VERTICAL, false));
                            offers_list_recycler.setHasFixedSize(true);
                        } else {
                            offers_list_recycler.setVisibility(View.GONE);
                            offer_form.setVisibility(View.VISIBLE);
                            add_more.setVisibility(View.GONE);
                            no_codes.setVisibility(View.VISIBLE);
                            // With no list to return to, cancel is hidden in this mode.
                            cancel_layout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(final Call<FoodyResult> call, final Throwable t) {

                }
            });
        }
    }

    /**
     * Holds the views of one offer_item row. The edit icon is the entry point into editing that
     * offer.
     */
    public class OfferHolder extends RecyclerView.ViewHolder {
        TextView offerCodeText;
        TextView percentText;
        TextView minAmountText;
        TextView couponExpireText;
        ImageView editOffer;
        TextView offerForText;
        TextView startDateText;
        TextView maxCashbackText;

        public OfferHolder(@NonNull View itemView) {
            super(itemView);
            offerCodeText = itemView.findViewById(R.id.off_code);
            percentText = itemView.findViewById(R.id.off_percentage);
            minAmountText = itemView.findViewById(R.id.min_amount);
            couponExpireText = itemView.findViewById(R.id.coupon_expire);
            editOffer = itemView.findViewById(R.id.edit_offer);
            offerForText = itemView.findViewById(R.id.offer_for);
            startDateText = itemView.findViewById(R.id.start_date_txt);
            maxCashbackText = itemView.findViewById(R.id.max_cb);
        }
    }

    /**
     * Shows the fetched offers. Each row's edit icon copies that offer into the shared form.
     */
    public class OfferAdapter extends RecyclerView.Adapter<OfferHolder> {
        List<PartnerOffersBean> offers = new ArrayList<>();
        LayoutInflater inflater;

        public OfferAdapter(List<PartnerOffersBean> offers) {
            this.offers = offers;
            inflater = LayoutInflater.from(StoreOffersActivity.this);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            if (offers != null) {
                return offers.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull OfferHolder holder, final int position) {
            PartnerOffersBean bean = offers.get(position);
            // Each value is drawn as HTML: a grey caption, then the bold black value on the next
            // line. The code passes through Utils.getInitCaps and the dates through
            // Utils.formatDMYHM.
            if (bean.getOfferCode() != null)
                holder.offerCodeText.setText(Html.fromHtml("<font color='#666666'>Offer code: </font><br/><font color='#000'><b>" + Utils.getInitCaps(bean.getOfferCode()) + " </b></font>"));
            if (bean.getValidityStart() != null)
                holder.startDateText.setText(Html.fromHtml("<font color='#666666'>Validity From: </font><br/><font color='#000'><b>" + Utils.formatDMYHM(bean.getValidityStart()) + " </b></font>"));
            if (bean.getValidityEnds() != null)
                holder.couponExpireText.setText(Html.fromHtml("<font color='#666666'>Validity To: </font><br/><font color='#000'><b>" + Utils.formatDMYHM(bean.getValidityEnds()) + " </b></font>"));
            if (bean.getOfferPercent() != null)
                holder.percentText.setText(Html.fromHtml("<font color='#666666'>Percent: </font><br/><font color='#000'><b>" + bean.getOfferPercent() + " </b></font>"));
            if ((String.valueOf(bean.getMaxAmount())) != null)
                holder.maxCashbackText.setText(Html.fromHtml("<font color='#666666'>Max Cashback amount: </font><br/><font color='#000'><b>" + bean.getMaxAmount() + " </b></font>"));
            // An offer without an offerFor value is labelled "STORE".
            if (bean.getOfferFor() != null)
                holder.offerForText.setText(Html.fromHtml("<font color='#666666'>Offer For : </font><font color='#000'><b>" + bean.getOfferFor() + " </b></font>"));
            else
                holder.offerForText.setText(Html.fromHtml("<font color='#666666'>Offer For :  </font><font color='#000'><b> STORE </b></font>"));
            // The threshold line shows the order amount when it is positive, otherwise the order
            // count when that is positive, and otherwise an order amount of 0.
            if (bean.getOrderAmount() > 0) {
                holder.minAmountText.setText(Html.fromHtml("<font color='#666666'>Min Order amount: </font><br/><font color='#000'><b>" + bean.getOrderAmount() + " </b></font>"));
            } else if (bean.getMinOrders() > 0) {
                holder.minAmountText.setText(Html.fromHtml("<font color='#666666'>Min Orders placed: </font><br/><font color='#000'><b>" + bean.getMinOrders() + " </b></font>"));
            } else {
                holder.minAmountText.setText(Html.fromHtml("<font color='#666666'>Min Order amount: </font><br/><font color='#000'><b>" + bean.getOrderAmount() + " </b></font>"));
            }
            // Fills the form from this row's offer without starting a new draft. The setText calls
            // below fire the watchers, which copy the values into the current draft.
            holder.editOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PartnerOffersBean bean = offers.get(position);
                    offer_form.getParent().requestChildFocus(
                            offer_form, offer_form);
                    offer_form.setVisibility(View.VISIBLE);
                    add_more.setVisibility(View.GONE);
                    coupon_percent.setText(bean.getOfferPercent());
                    // The text is set before check() so that, when check() changes the selection,
                    // the radio listener reads the new number into the right field. checkedString
                    // and the labels are also set directly, because check() on a button that is
                    // already checked does not call the listener.
                    if (bean.getOrderAmount() > 0) {
                        max_discount_amt.setText(String.valueOf(bean.getOrderAmount()));
                        min_rb_group.check(R.id.min_amount_rb);
                        checkedString = "amount";
                        max_discount_amt.setHint("Enter Amount");
                        discount_label.setText("Min order amount");
                    } else if (bean.getMinOrders() > 0) {
                        max_discount_amt.setText(String.valueOf(bean.getMinOrders()));
                        min_rb_group.check(R.id.min_order_rb);
                        checkedString = "orders";
                        max_discount_amt.setHint("Enter orders placed count");
                        discount_label.setText("Min orders placed");
                    } else {
                        max_discount_amt.setText(String.valueOf(bean.getOrderAmount()));
                        min_rb_group.check(R.id.min_amount_rb);
                        checkedString = "amount";
                        max_discount_amt.setHint("Enter Amount");
                        discount_label.setText("Min order amount");
                    }
                    // The cashback cap is shown as a number, so an offer without one shows "0".
                    max_cashback_amt.setText(String.valueOf(bean.getMaxAmount()));
                    // Utils helpers split the stored start into the date seed, the display text
                    // and the hour and minute seeds. The raw string goes into back_start_date,
                    // whose watcher copies it into the draft.
                    if (bean.getValidityStart() != null) {
                        only_start_date.setText(Utils.onlyDate(bean.getValidityStart()));
                        start_date.setText(Utils.formatDMYHM(bean.getValidityStart()));
                        back_start_date.setText(bean.getValidityStart());
                        startHour = Integer.parseInt(Utils.onlyHour(bean.getValidityStart()));
                        startMinute = Integer.parseInt(Utils.onlyMin(bean.getValidityStart()));
                    } else {
                        start_date.setText("");
                        only_start_date.setText("");
                    }
                    // Same split for the end. A missing end empties only the display and seed
                    // fields.
                    if (bean.getValidityEnds() != null) {
                        only_end_date.setText(Utils.onlyDate(bean.getValidityEnds()));
                        expire_date.setText(Utils.formatDMYHM(bean.getValidityEnds()));
                        back_end_date.setText(bean.getValidityEnds());
                        endHour = Integer.parseInt(Utils.onlyHour(bean.getValidityEnds()));
                        endMinute = Integer.parseInt(Utils.onlyMin(bean.getValidityEnds()));
                    } else {
                        expire_date.setText("");
                        only_end_date.setText("");
                    }
                    // The code cannot be edited while updating. The field is disabled, made
                    // unclickable and faded, and the button reads UPDATE.
                    coupon_code.setText(bean.getOfferCode());
                    coupon_code.setEnabled(false);
                    coupon_code.setClickable(false);
                    coupon_code.setAlpha(0.4f);
                    add_offer.setText("UPDATE");
                    if (bean.getServiceId() != null) {
                        serviceId = bean.getServiceId();
                        // getCatList's reply reads catId, which is assigned a few lines below.
                        // Retrofit delivers the reply on the main thread after this click handler
                        // returns, so that assignment happens first.
                        getCatList(serviceId);
                        // The label depends on servicelistMap, which holds names only once
                        // getServicesList's reply has arrived.
                        service_name.setText(servicelistMap.get(serviceId));
                        service_name.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        service_name.setText("Select Service");
                        service_name.setTextColor(getResources().getColor(R.color.hint));
                        serviceId = null;
                    }
                    if (bean.getCategoryId() != null) {
                        catId = bean.getCategoryId();
                        // The sub-category list is requested now. Its reply labels the row by
                        // subCatId, which is set just below, before the reply can run.
                        getSubCatList(catId);
                        store_category.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        store_category.setText("Select Category");
                        store_category.setTextColor(getResources().getColor(R.color.hint));
                        catId = null;
                    }
                    if (bean.getSubCategoryId() != null) {
                        subCatId = bean.getSubCategoryId();
                        store_sub_category.setTextColor(getResources().getColor(R.color.black));
                        stores_sub_cat_list_layout.setVisibility(View.VISIBLE);
                    } else {
                        subCatId = null;
                        store_sub_category.setText("Select Sub Category");
                        store_sub_category.setTextColor(getResources().getColor(R.color.hint));
                        stores_sub_cat_list_layout.setVisibility(View.GONE);
                    }
                    if (bean.getProductId() != null) {
                        storeItemId = bean.getProductId();
                        // getStoreItems reads catId and subCatId from the fields set above and
                        // labels the item row once the products come back.
                        getStoreItems(storeItemId);
                        store_item.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        store_item.setText("Select Item");
                        store_item.setTextColor(getResources().getColor(R.color.hint));
                        storeItemId = null;
                    }
                }
            });
        }

        @NonNull
        @Override
        public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OfferHolder(inflater.inflate(R.layout.offer_item, parent, false));
        }
    }

    /**
     * Filterable list for the service sheet. services holds everything, and filteredServices is
     * what is shown. Both point to the same list until a search replaces the filtered one.
     */
    public class ServicesAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<StoreServiceBean> services = new ArrayList<>();
        List<StoreServiceBean> filteredServices = new ArrayList<>();
        LayoutInflater inflater;

        public ServicesAdapter(List<StoreServiceBean> services) {
            this.services = services;
            this.filteredServices = services;
            inflater = LayoutInflater.from(StoreOffersActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                // Case-insensitive substring match on the service name. An empty query restores
                // the full list. Example: the query "pa" keeps a service named "Spa".
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();
                    List<StoreServiceBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = services;
                    } else {
                        ArrayList<StoreServiceBean> filteredList = new ArrayList<>();
                        for (StoreServiceBean bean : services) {
                            if (bean.getService().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The shown list is swapped for the filter result, and the whole list is
                    // redrawn.
                    filteredServices = (ArrayList<StoreServiceBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }


        @Override
        public int getItemCount() {
            return filteredServices.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final CatHolder holder, final int position) {
            // position indexes the filtered list, so the click handler reads the same entry the
            // row shows.
            holder.catText.setText(filteredServices.get(position).getService());
            holder.catLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // Picking a service clears the category, sub-category and item, then reloads
                    // the categories for the category picker.
                    catDialog.dismiss();
                    serviceId = filteredServices.get(position).getServiceId();
                    service_name.setText(filteredServices.get(position).getService());
                    service_name.setTextColor(getResources().getColor(R.color.black));
                    catId = null;
                    // Dropping catAdapter makes the category sheet open empty until the new
                    // service's categories arrive.
                    catAdapter = null;
                    store_category.setText("Select Category");
                    store_category.setTextColor(getResources().getColor(R.color.hint));
                    subCatId = null;
                    store_sub_category.setText("Select Sub Category");
                    store_sub_category.setTextColor(getResources().getColor(R.color.hint));
                    store_item.setText("Select Item");
                    store_item.setTextColor(getResources().getColor(R.color.hint));
                    storeItemId = null;
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> call = apiInterface.getServiceCategories(serviceId, storeId, preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(final Call<Result> call, final Response<Result> response) {
                            Result result = response.body();
                            if (result != null) {
                                catList = result.getGenericList();
                                if (catList != null && catList.size() > 0) {
                                    catAdapter = new CatAdapter(catList);
                                    for (GenericBean catBean : catList) {
                                        // Names are added to catListMap without clearing it, so
                                        // categories of earlier services stay in the map.
                                        catListMap.put(catBean.getId(), catBean.getValue());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(final Call<Result> call, final Throwable t) {

                        }
                    });
                }
            });
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }
    }

    /**
     * Builds a fresh service sheet on each tap, over the adapter loaded by getServicesList.
     */
    private void openServices() {
        catDialog = new BottomSheetDialog(this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        catDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // The sheet first opens at 80% of the screen height; for example, 2000 px tall
                // gives a 1600 px peek.
                BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.8));
            }
        });
        RecyclerView catRecyclerView = view.findViewById(R.id.filter_items_recycler);
        if (servicesAdapter != null) {
            // Resets any earlier search so the sheet opens with every service listed.
            servicesAdapter.filteredServices = servicesAdapter.services;
        }
        catRecyclerView.setAdapter(servicesAdapter);
        catRecyclerView.setHasFixedSize(true);
        catRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Every keystroke refilters the list. Submitting returns false, leaving the search
            // view's own submit handling in place.
            public boolean onQueryTextChange(String s) {
                if (servicesAdapter != null) {
                    servicesAdapter.getFilter().filter(s);
                }
                return true;
            }
        });
        // While a finger is down on the search box, the parent is told not to intercept touches,
        // so the sheet does not drag. The event is then passed to the view itself and reported as
        // handled.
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
        catDialog.show();
    }

    /**
     * Edit-path category loader. It rebuilds catAdapter and catListMap, then labels the category
     * row by the current catId. An empty list leaves the label as it was.
     */
    private void getCatList(String serviceId) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getServiceCategories(serviceId, storeId, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(final Call<Result> call, final Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    catList = result.getGenericList();
                    if (catList != null && catList.size() > 0) {
                        catAdapter = new CatAdapter(catList);
                        for (GenericBean catBean : catList) {
                            catListMap.put(catBean.getId(), catBean.getValue());
                        }
                        store_category.setText(catListMap.get(catId));
                    }
                }
            }

            @Override
            public void onFailure(final Call<Result> call, final Throwable t) {

            }
        });
    }

    /**
     * Row holder with a tappable layout and a text label, shared by the service, category,
     * sub-category and item pickers.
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
     * Opens the category sheet over whatever catAdapter the last service pick or edit produced. No
     * service chosen, or no reply yet, means an empty sheet.
     */
    private void openStoreCats() {
        catDialog = new BottomSheetDialog(this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        catDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.8));
            }
        });
        RecyclerView catRecyclerView = view.findViewById(R.id.filter_items_recycler);
        if (catAdapter != null) {
            // Clears a leftover search filter so all categories show again.
            catAdapter.filteredCats = catAdapter.cats;
        }
        catRecyclerView.setAdapter(catAdapter);
        catRecyclerView.setHasFixedSize(true);
        catRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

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
        catDialog.show();
    }

    /**
     * Filterable category list, matched on each GenericBean's value text.
     */
    public class CatAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> cats = new ArrayList<>();
        List<GenericBean> filteredCats = new ArrayList<>();
        LayoutInflater inflater;

        public CatAdapter(List<GenericBean> cats) {
            this.cats = cats;
            this.filteredCats = cats;
            inflater = LayoutInflater.from(StoreOffersActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                // Same matching rule as the service filter: case-insensitive substring, and an
                // empty query gives back the full list.
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = cats;
                    } else {
                        ArrayList<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean bean : cats) {
                            if (bean.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    filteredCats = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }


        @Override
        public int getItemCount() {
            return filteredCats.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, final int position) {
            holder.catText.setText(filteredCats.get(position).getValue());
            holder.catLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // Choosing a category clears the sub-category and item picks. It then asks for
                    // sub-categories only to decide whether the sub-category row should show; the
                    // sheet fetches its own list when opened.
                    catDialog.dismiss();
                    catId = filteredCats.get(position).getId();
                    store_category.setText(filteredCats.get(position).getValue());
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
                    Call<Result> call = apiInterface.getStoreSubCategories(bean, preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(final Call<Result> call, final Response<Result> response) {
                            Result result = response.body();
                            if (result != null) {
                                List<GenericBean> subCatList = result.getGenericList();
                                if (subCatList != null && subCatList.size() > 0) {
                                    // The row appears only when the category has at least one
                                    // sub-category. A null body leaves it as it is.
                                    stores_sub_cat_list_layout.setVisibility(View.VISIBLE);
                                } else {
                                    stores_sub_cat_list_layout.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(final Call<Result> call, final Throwable t) {

                        }
                    });
                }
            });
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }
    }

    /**
     * Filterable product list for the item sheet. Picking a product affects no other row.
     */
    public class StoreItemsAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> items = new ArrayList<>();
        List<GenericBean> filteredItems = new ArrayList<>();
        LayoutInflater inflater;


        public StoreItemsAdapter(List<GenericBean> items) {
            this.items = items;
            this.filteredItems = items;
            inflater = LayoutInflater.from(StoreOffersActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                // Products match on their value text, case-insensitively. An empty query shows all
                // of them.
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = items;
                    } else {
                        ArrayList<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean bean : items) {
                            if (bean.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    filteredItems = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, final int position) {
            holder.catText.setText(filteredItems.get(position).getValue());
            holder.catLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    catDialog.dismiss();
                    // Only the id and the label change; the id reaches the draft as productId at
                    // submit.
                    storeItemId = filteredItems.get(position).getId();
                    store_item.setText(filteredItems.get(position).getValue());
                    store_item.setTextColor(getResources().getColor(R.color.black));
                }
            });
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }
    }

    /**
     * Unlike the category sheet, this sheet fetches products every time it opens, using the
     * current category and sub-category, either of which may be null. Rows appear once the reply
     * attaches a new adapter.
     */
    private void openStoreItems() {
        catDialog = new BottomSheetDialog(this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        catDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.8));
            }
        });
        // The recycler stays empty until the product reply arrives, and an empty product list
        // leaves it empty.
        RecyclerView itemsRecycler = view.findViewById(R.id.filter_items_recycler);
        FilterBean bean = new FilterBean();
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        bean.setCategoryId(catId);
        bean.setSubCategoryId(subCatId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getStoreCategoryProducts(bean, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(final Call<Result> call, final Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> itemsList = result.getGenericList();
                    if (itemsList != null && itemsList.size() > 0) {
                        storeItemsAdapter = new StoreItemsAdapter(itemsList);
                        itemsRecycler.setAdapter(storeItemsAdapter);
                        itemsRecycler.setHasFixedSize(true);
                        itemsRecycler.setLayoutManager(new LinearLayoutManager(StoreOffersActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(final Call<Result> call, final Throwable t) {

            }
        });
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Searching filters whichever storeItemsAdapter the field holds, which is the one
            // attached by the most recent product reply.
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
        catDialog.show();
    }

    /**
     * Edit-path product loader. this_id is the offer's product id, and after loading it labels the
     * item row through storeListMap. The request uses catId and subCatId as they stand when it is
     * built.
     */
    private void getStoreItems(String this_id) {
        FilterBean bean = new FilterBean();
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        bean.setCategoryId(catId);
        bean.setSubCategoryId(subCatId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getStoreCategoryProducts(bean, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(final Call<Result> call, final Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> itemsList = result.getGenericList();
                    if (itemsList != null && itemsList.size() > 0) {
                        storeItemsAdapter = new StoreItemsAdapter(itemsList);
                        for (GenericBean beans : itemsList) {
                            storeListMap.put(beans.getId(), beans.getValue());
                        }
                        store_item.setText(storeListMap.get(this_id));
                    }
                }
            }

            @Override
            public void onFailure(final Call<Result> call, final Throwable t) {

            }
        });
    }

    /**
     * Seeds for the next date dialog. Both date fields overwrite them on every tap, so they never
     * carry a value between the two pickers.
     */
    private int mYear, mMonth, mHour, mMinute, mDay;
    /**
     * Hour and minute the start time dialog opens at. clearAllMethod sets them to the current
     * time, and the edit path sets them to the offer's start.
     */
    private int startHour;
    private int startMinute;
    /**
     * End time seeds, set the same way as the start ones but from the offer's end when editing.
     */
    private int endHour;
    private int endMinute;


    /**
     * Fetches the sub-categories of the current category every time the sheet opens and attaches a
     * new adapter when they arrive. A null catId is sent as is.
     */
    private void openStoreSubCat() {
        catDialog = new BottomSheetDialog(this, R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.store_cats_search_layout, null);
        catDialog.setContentView(view);
        catDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.8));
            }
        });
        RecyclerView subCatRecycler = view.findViewById(R.id.filter_items_recycler);
        FilterBean bean = new FilterBean();
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        bean.setCategoryId(catId);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getStoreSubCategories(bean, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(final Call<Result> call, final Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> subCatList = result.getGenericList();
                    if (subCatList != null && subCatList.size() > 0) {
                        // The adapter is replaced with each open, so a search typed after the
                        // reply filters the freshly loaded list.
                        storeSubCatAdapter = new StoreSubCatAdapter(subCatList);
                        subCatRecycler.setAdapter(storeSubCatAdapter);
                        subCatRecycler.setHasFixedSize(true);
                        subCatRecycler.setLayoutManager(new LinearLayoutManager(StoreOffersActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(final Call<Result> call, final Throwable t) {

            }
        });
        SearchView searchView = view.findViewById(R.id.search_view_city);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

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
        catDialog.show();
    }

    /**
     * Filterable sub-category list. Picking one clears the item choice, because products are
     * looked up by category and sub-category.
     */
    public class StoreSubCatAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<GenericBean> subCats = new ArrayList<>();
        List<GenericBean> filteredSubCats = new ArrayList<>();
        LayoutInflater inflater;

        public StoreSubCatAdapter(List<GenericBean> subCats) {
            this.subCats = subCats;
            this.filteredSubCats = subCats;
            inflater = LayoutInflater.from(StoreOffersActivity.this);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Matching is the same case-insensitive substring test on the value text, with
                    // the full list for an empty query.
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = subCats;
                    } else {
                        ArrayList<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean bean : subCats) {
                            if (bean.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(bean);
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    filteredSubCats = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }


        @Override
        public int getItemCount() {
            return filteredSubCats.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull CatHolder holder, final int position) {
            holder.catText.setText(filteredSubCats.get(position).getValue());
            holder.catLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    catDialog.dismiss();
                    subCatId = filteredSubCats.get(position).getId();
                    store_sub_category.setText(filteredSubCats.get(position).getValue());
                    store_sub_category.setTextColor(getResources().getColor(R.color.black));
                    // Clears the item choice, since the item sheet filters products by the
                    // sub-category just picked.
                    storeItemId = null;
                    store_item.setText("Select Item");
                    store_item.setTextColor(getResources().getColor(R.color.hint));
                }
            });
        }

        @NonNull
        @NotNull
        @Override
        public CatHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.categories_item_layout, parent, false));
        }
    }

    /**
     * Edit-path sub-category loader for the given category. It refreshes storeSubCatAdapter and
     * the id-to-name map, then labels the sub-category row by the current subCatId.
     */
    private void getSubCatList(String cat) {
        FilterBean bean = new FilterBean();
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        bean.setCategoryId(cat);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getStoreSubCategories(bean, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(final Call<Result> call, final Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<GenericBean> subCatList = result.getGenericList();
                    if (subCatList != null && subCatList.size() > 0) {
                        storeSubCatAdapter = new StoreSubCatAdapter(subCatList);
                        for (GenericBean beans : subCatList) {
                            subCatListMap.put(beans.getId(), beans.getValue());
                        }
                        // The label is looked up by subCatId, which the edit path assigns before
                        // this reply runs.
                        store_sub_category.setText(subCatListMap.get(subCatId));
                    }
                }
            }

            @Override
            public void onFailure(final Call<Result> call, final Throwable t) {

            }
        });
    }

}
