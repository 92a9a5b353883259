/*
 * Shows and saves a vendor's restaurant settings on three tabs: general details with kitchen
 * timings, discount offers, and delivery options per serving. onCreate binds the views and
 * registers every listener first, then starts the settings and delivery-option requests, so that
 * text set from the responses passes through the TextWatchers into the beans that the save buttons
 * send. The offers request runs only after the settings response, because it needs the
 * restaurantId that response provides. The timing and delivery adapters write user changes back by
 * row position into genericBeanListFinal and deliveryOptionListFinal, and the save handlers post
 * those lists. Every request sends the vendor access token kept in shared preferences.
 */
package com.sellatra.tricevendor.restaurant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.DeliveryOptionBean;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.KitchenInfoBean;
import com.sellatra.tricevendor.restaurant.bean.KitchenTimingBean;
import com.sellatra.tricevendor.restaurant.bean.PartnerOffersBean;
import com.sellatra.tricevendor.utils.SimpleLocation;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all screen state in fields shared by the click handlers, the Retrofit callbacks and the
 * inner adapters, which are non-static inner classes so they can reach these fields.
 */
public class RestaurantSettingsActivity extends AppCompatActivity {

    private TextView save_timings;
    private TextView save;
    private RecyclerView timings_recycler;
    /**
     * Scratch reference that TimingsAdapter overwrites on each bind; it holds only the row bound
     * most recently.
     */
    private KitchenTimingBean kitchenTimingBean;
    /**
     * Request body for saveRestaurantDetails; it is a separate bean from the one the settings
     * response returns, and is filled by the name, address and description watchers and by
     * get_location.
     */
    private KitchenInfoBean kitchenInfoBean;
    /**
     * Request body for saveRestaurantDelivery, kept apart from kitchenInfoBean so the delivery
     * save carries only the delivery list and partner id.
     */
    private KitchenInfoBean deliveryKitchenInfoBean;
    /**
     * Read from preferences in onCreate and parsed with Long.valueOf whenever a body needs a
     * partner id.
     */
    private String userId;
    /**
     * Null until the settings response arrives; the offers query and every saved offer take their
     * kitchen id from it.
     */
    private String restaurantId;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Timings list from the last settings response; the timing and slot adapters change status and
     * selected slots in it, and save_timings sends it.
     */
    private List<KitchenTimingBean> genericBeanListFinal;
    /**
     * Delivery options from the last delivery response; DeliveryOptionsAdapter changes it by
     * position and the save button sends it.
     */
    private List<DeliveryOptionBean> deliveryOptionListFinal;
    private String json = null;
    private EditText restaurant_address,restaurant_name,restaurant_desc;
    private EditText delivery_in;
    private RadioButton radio_pickup,radio_drop,radio_both;
    private RadioGroup delivery_type_rg;
    /**
     * One of "Pickup", "Delivery" or "Both", set by the radio group or the settings response and
     * sent as the delivery type.
     */
    private String readyType;
    private LinearLayout delivery_layout;
    private EditText deliveryCharge,coupon_code,coupon_percent;
    private LinearLayout coupon_percent_expiry_layout;
    private LinearLayout save_timing_layout;
    private LinearLayout settings_layout;
    /**
     * Offer under edit in the offer form; the form's watchers write its fields one by one and
     * add_offer sends it together with the partner and kitchen ids.
     */
    private PartnerOffersBean partnerOffersBean;
    private Button add_more;
    private LinearLayout offer_form;
    private RecyclerView offers_list_recycler;
    private TextView no_codes;
    private TextView get_location;
    private LinearLayout offers_layout;
    private EditText max_discount_amt;
    private EditText free_delivery_charge;
    private LinearLayout delivery_settings_layout;
    private CardView deliveries_card;
    private TextView delivery_set_txt;
    private TextView name_label,add_label,in_label,type_label,charge_label;
    private TextView coupon_code_label,percent_label,expiry_label,desc_label;
    private CardView offers_card;
    private TextView offers_txt;
    private CardView settings_card;
    private TextView settings_txt;
    /**
     * First address line of the last reverse geocode result, copied into the address field.
     */
    private String locAddress;
    private List<Address> addresses;
    Geocoder geocoder;
    /**
     * Location source for get_location; updates start in onResume and stop in onPause.
     */
    private SimpleLocation mLocation;
    private TextView cancel_layout;
    private TextView add_offer;
    private TextView discount_label,free_label;
    private RecyclerView delivery_options_recycler;
    /**
     * Scratch reference overwritten on each DeliveryOptionsAdapter bind.
     */
    private DeliveryOptionBean deliveryOptionBean;
    private TextView max_cashback_amt;
    /**
     * Visible end-date field; it shows a day-month-year date with a 12-hour time, while
     * back_end_date keeps the value that is sent.
     */
    private EditText expire_date;
    private EditText start_date;
    /**
     * Holds the start as zero-padded year-month-day plus 24-hour time; its watcher copies this
     * text into partnerOffersBean.
     */
    private EditText back_start_date;
    private EditText back_end_date;
    /**
     * Holds the picked start date with unpadded month and day, read back to seed the date picker
     * the next time it opens.
     */
    private EditText only_start_date;
    private EditText only_end_date;
    private String userName;
    /**
     * Year, month and day that seed the next date picker; the month is zero-based, as
     * DatePickerDialog expects.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Hour and minute that seed the start-time picker; the offer edit action sets them from a
     * saved offer and clearAllMethod sets them to the current time.
     */
    private int startHour;
    private int startMinute;
    /**
     * Same as startHour and startMinute, for the end-time picker.
     */
    private int endHour;
    private int endMinute;
    private ViewPager viewPager;

    /**
     * Wraps the base context so views inflated for this activity pass through ViewPump's inflation
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Loads the saved settings and fills the settings tab. It does nothing when no network is
     * reported, and a failed call leaves the screen as it was. On a body it sets the delivery-type
     * radio, stores restaurantId and starts the offer request, fills the text fields, then binds
     * the kitchen timings list.
     */
    private void getRestaurantSettings() {
        if (Utils.isNetworkAvailable(this)) {
            ApiClient.getClient().create(ApiInterface.class).getRestaurantSettings(this.userId, this.preferences.getString("access_token_vendor", null)).enqueue(new Callback<KitchenInfoBean>() {
                // A failure shows nothing and changes no state.
                public void onFailure(Call<KitchenInfoBean> call, Throwable t) {
                }

                public void onResponse(Call<KitchenInfoBean> call, Response<KitchenInfoBean> response) {
                    KitchenInfoBean kitchenInfoBean = response.body();
                    if (kitchenInfoBean != null) {
                        // Checking a radio also runs the group listener registered in onCreate,
                        // which sets the same readyType; a type that matches none of the three
                        // leaves both the radios and readyType unchanged.
                        if (kitchenInfoBean.getDeliveryType() != null) {
                            if ("Pickup".equalsIgnoreCase(kitchenInfoBean.getDeliveryType())) {
                                radio_pickup.setChecked(true);
                                readyType = "Pickup";
                            } else if ("Delivery".equalsIgnoreCase(kitchenInfoBean.getDeliveryType())) {
                                radio_drop.setChecked(true);
                                readyType = "Delivery";
                            } else if ("Both".equalsIgnoreCase(kitchenInfoBean.getDeliveryType())) {
                                radio_both.setChecked(true);
                                readyType = "Both";
                            }
                        }
                        // The offer request is chained here rather than started from onCreate
                        // because it has to send this restaurant id.
                        restaurantId = kitchenInfoBean.getRestaurantId();
                        getRestaurantOffers();
                        // Concatenating with an empty string gives setText a CharSequence,
                        // whatever type the getter returns.
                        deliveryCharge.setText("" + kitchenInfoBean.getDeliveryCharge());
                        // Each setText here fires the watcher registered in onCreate, which is how
                        // the loaded name, address and description reach kitchenInfoBean before
                        // any save.
                        if (kitchenInfoBean.getAddress() != null) {
                            restaurant_address.setText(kitchenInfoBean.getAddress());
                        }
                        if (kitchenInfoBean.getPartner() != null) {
                            restaurant_name.setText(kitchenInfoBean.getPartner());
                        }
                        if (kitchenInfoBean.getDescription() != null) {
                            restaurant_desc.setText("" + kitchenInfoBean.getDescription());
                        }
                        List<KitchenTimingBean> kitchenTimingBeanList = kitchenInfoBean.getKitchenTimings();
                        // The save handler reads this field, so the timings are stored even when
                        // the list turns out empty and the recycler is hidden below.
                        genericBeanListFinal = kitchenInfoBean.getKitchenTimings();
                        // An empty or missing timings list hides the recycler and ends the
                        // callback early, leaving the list adapter unset.
                        if (kitchenTimingBeanList == null || kitchenTimingBeanList.size() <= 0) {
                            timings_recycler.setVisibility(View.GONE);
                            return;
                        }
                        timings_recycler.setVisibility(View.VISIBLE);
                        timings_recycler.setAdapter(new TimingsAdapter(kitchenTimingBeanList));
                        timings_recycler.setLayoutManager(new LinearLayoutManager(RestaurantSettingsActivity.this, LinearLayoutManager.VERTICAL, false));
                        timings_recycler.setHasFixedSize(true);
                    }
                }
            });
        }
    }
    /**
     * Fetches this restaurant's offers and switches the offers tab between two states. With
     * offers, it shows the list and the add-more and cancel controls and closes the form. With
     * none, it opens the form for the first offer, shows the no-codes text and hides cancel, since
     * there is no list to go back to. It is called after the settings load and again after each
     * successful offer save.
     */
    private void getRestaurantOffers() {
        if (Utils.isNetworkAvailable(this)) {
            ApiClient.getClient().create(ApiInterface.class).getMyRestaurantOffers(restaurantId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<FoodyResult>() {
                @Override
                public void onFailure(Call<FoodyResult> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                    FoodyResult result = response.body();
                    if (result != null) {
                        List<PartnerOffersBean> offersBeanList = result.getPartnerOffers();
                        if(offersBeanList != null && offersBeanList.size() > 0) {
                            offers_list_recycler.setVisibility(View.VISIBLE);
                            offer_form.setVisibility(View.GONE);
                            add_more.setVisibility(View.VISIBLE);
                            cancel_layout.setVisibility(View.VISIBLE);
                            no_codes.setVisibility(View.GONE);
                            offers_list_recycler.setAdapter(new OfferAdapter(offersBeanList));
                            offers_list_recycler.setLayoutManager(new LinearLayoutManager(RestaurantSettingsActivity.this,LinearLayoutManager.VERTICAL,false));
                            offers_list_recycler.setHasFixedSize(true);
                        }else {
                            offers_list_recycler.setVisibility(View.GONE);
                            offer_form.setVisibility(View.VISIBLE);
                            add_more.setVisibility(View.GONE);
                            no_codes.setVisibility(View.VISIBLE);
                            cancel_layout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
    /**
     * Fetches the delivery options per serving and binds them to delivery_options_recycler. The
     * list is also stored in deliveryOptionListFinal, which the row adapter edits and the save
     * button sends. A null body leaves both the recycler and the stored list unchanged.
     */
    private void getRestaurantDeliveryOptions() {
        if (Utils.isNetworkAvailable(this)) {
            ApiClient.getClient().create(ApiInterface.class).getRestaurantDeliveryOptions(userId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<KitchenInfoBean>() {
                @Override
                public void onFailure(Call<KitchenInfoBean> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<KitchenInfoBean> call, Response<KitchenInfoBean> response) {
                    KitchenInfoBean result = response.body();
                    if (result != null) {
                        List<DeliveryOptionBean> deliveryOptionList = result.getKitchenDeliveries();
                        deliveryOptionListFinal = result.getKitchenDeliveries();
                        if(deliveryOptionList != null && deliveryOptionList.size() > 0) {
                            delivery_options_recycler.setVisibility(View.VISIBLE);
                            delivery_options_recycler.setAdapter(new DeliveryOptionsAdapter(deliveryOptionList));
                            delivery_options_recycler.setLayoutManager(new LinearLayoutManager(RestaurantSettingsActivity.this,LinearLayoutManager.VERTICAL,false));
                            delivery_options_recycler.setHasFixedSize(true);
                        }else {
                            delivery_options_recycler.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Text made only of whitespace counts as empty, because the text is trimmed before its length
     * is checked.
     */
    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * Same trimmed-length check for any TextView.
     */
    private boolean isEmptyTextView(TextView editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks for the
     * permission, first showing an explanation dialog whose OK button sends the request when the
     * system says a rationale is due, and returns false. The user's answer arrives later through
     * the activity's permission-result callback, not through this return value.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(this)
                        .setTitle("Location")
                        .setMessage("Please allow your location ")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(RestaurantSettingsActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Request code sent with both permission requests in checkLocationPermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Builds the screen in a fixed order: views, then listeners and TextWatchers, then the two
     * network fetches, then location setup. The fetches have to come after the watchers, or the
     * text the responses set would not reach kitchenInfoBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_settings);
        // Every request reads the vendor token from this private preferences file under
        // access_token_vendor; userId and userName are read from it here.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText("RESTAURANT SETTINGS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A fresh offer bean per activity; it is not replaced after a save, only written again by
        // the form's watchers.
        partnerOffersBean = new PartnerOffersBean();
        timings_recycler = findViewById(R.id.timings_recycler);
        offer_form = findViewById(R.id.offer_form);
        add_more = findViewById(R.id.add_more);
        no_codes = findViewById(R.id.no_codes);
        get_location = findViewById(R.id.get_location);
        restaurant_address = findViewById(R.id.restaurant_address);
        restaurant_name = findViewById(R.id.restaurant_name);
        restaurant_desc = findViewById(R.id.restaurant_desc);
        delivery_in = findViewById(R.id.delivery_in);
        radio_pickup = findViewById(R.id.radio_pickup);
        radio_drop = findViewById(R.id.radio_drop);
        radio_both = findViewById(R.id.radio_both);
        delivery_type_rg = findViewById(R.id.delivey_type_rg);
        // Maps the checked radio id to the delivery-type string sent in the settings body; any
        // other id leaves readyType unchanged.
        delivery_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_pickup) {
                    readyType = "Pickup";
                } else if (checkedId == R.id.radio_drop) {
                    readyType = "Delivery";
                } else if (checkedId == R.id.radio_both) {
                    readyType = "Both";
                }
            }
        });
        delivery_layout = findViewById(R.id.delivery_charge_layout);
        deliveryCharge = findViewById(R.id.delivery_charge);
        save_timings = findViewById(R.id.save_timings);
        save = findViewById(R.id.save);
        coupon_code = findViewById(R.id.coupon_code);
        coupon_percent = findViewById(R.id.coupon_percent);
        expire_date = findViewById(R.id.expire_date);
        coupon_percent_expiry_layout = findViewById(R.id.coupon_percent_expiry_layout);
        save_timing_layout = findViewById(R.id.save_timing_layout);
        offers_layout =  findViewById(R.id.offers_layout);
        settings_layout = findViewById(R.id.settings_layout);
        offers_list_recycler = findViewById(R.id.offers_list_recycler);
        max_discount_amt =  findViewById(R.id.max_discount_amt);
        free_delivery_charge =  findViewById(R.id.free_delivery_charge);
        delivery_settings_layout =  findViewById(R.id.delivery_settings_layout);
        deliveries_card =  findViewById(R.id.deliveries_card);
        delivery_set_txt =  findViewById(R.id.delivery_set_txt);
        name_label =  findViewById(R.id.name_label);
        add_label =  findViewById(R.id.add_label);
        in_label =  findViewById(R.id.in_label);
        type_label =  findViewById(R.id.type_label);
        charge_label =  findViewById(R.id.charge_label);
        coupon_code_label =  findViewById(R.id.coupon_code_label);
        percent_label =  findViewById(R.id.percent_label);
        expiry_label =  findViewById(R.id.expiry_label);
        desc_label =  findViewById(R.id.desc_label);
        offers_card =   findViewById(R.id.offers_card);
        offers_txt =  findViewById(R.id.offers_txt);
        settings_card =   findViewById(R.id.settings_card);
        settings_txt =  findViewById(R.id.settings_txt);
        cancel_layout =  findViewById(R.id.cancel_layout);
        add_offer =  findViewById(R.id.add_offer);
        discount_label =  findViewById(R.id.discount_label);
        free_label =  findViewById(R.id.free_label);
        delivery_options_recycler =  findViewById(R.id.delivery_options_recycler);
        max_cashback_amt =  findViewById(R.id.max_cashback_amt);
        start_date =  findViewById(R.id.start_date);
        back_start_date =  findViewById(R.id.back_start_date);
        back_end_date =  findViewById(R.id.back_end_date);
        only_start_date =  findViewById(R.id.only_start_date);
        only_end_date =  findViewById(R.id.only_end_date);
        // Two separate beans, so the settings save and the delivery save each send only their own
        // data.
        kitchenInfoBean = new KitchenInfoBean();
        deliveryKitchenInfoBean = new KitchenInfoBean();
        // Applies the shared typeface from Utils to the form labels.
        name_label.setTypeface(Utils.getTypeface(this));
        add_label.setTypeface(Utils.getTypeface(this));
        in_label.setTypeface(Utils.getTypeface(this));
        charge_label.setTypeface(Utils.getTypeface(this));
        type_label.setTypeface(Utils.getTypeface(this));
        desc_label.setTypeface(Utils.getTypeface(this));
        coupon_code_label.setTypeface(Utils.getTypeface(this));
        expiry_label.setTypeface(Utils.getTypeface(this));
        percent_label.setTypeface(Utils.getTypeface(this));
        discount_label.setTypeface(Utils.getTypeface(this));
        free_label.setTypeface(Utils.getTypeface(this));
        no_codes.setTypeface(Utils.getTypeface(this));
        // The three card handlers act as tabs: each colours its own card green with white text,
        // turns the other two white with black text, and shows one content layout. The settings
        // tab shows the timing save layout and hides save; only the deliveries tab shows save. A
        // new tab would need changes in all three handlers.
        settings_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings_card.setCardBackgroundColor(getResources().getColor(R.color.green_plus));
                settings_txt.setTextColor(getResources().getColor(R.color.white));
                offers_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                offers_txt.setTextColor(getResources().getColor(R.color.black));
                deliveries_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                delivery_set_txt.setTextColor(getResources().getColor(R.color.black));
                save_timing_layout.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                settings_layout.setVisibility(View.VISIBLE);
                delivery_settings_layout.setVisibility(View.GONE);
                offers_layout.setVisibility(View.GONE);
            }
        });
        offers_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                settings_txt.setTextColor(getResources().getColor(R.color.black));
                offers_card.setCardBackgroundColor(getResources().getColor(R.color.green_plus));
                offers_txt.setTextColor(getResources().getColor(R.color.white));
                deliveries_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                delivery_set_txt.setTextColor(getResources().getColor(R.color.black));
                save_timing_layout.setVisibility(View.GONE);
                settings_layout.setVisibility(View.GONE);
                delivery_settings_layout.setVisibility(View.GONE);
                offers_layout.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
            }
        });
        deliveries_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                settings_txt.setTextColor(getResources().getColor(R.color.black));
                offers_card.setCardBackgroundColor(getResources().getColor(R.color.white));
                offers_txt.setTextColor(getResources().getColor(R.color.black));
                deliveries_card.setCardBackgroundColor(getResources().getColor(R.color.green_plus));
                delivery_set_txt.setTextColor(getResources().getColor(R.color.white));
                save_timing_layout.setVisibility(View.GONE);
                settings_layout.setVisibility(View.GONE);
                delivery_settings_layout.setVisibility(View.VISIBLE);
                offers_layout.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
            }
        });
        // Checks the offer form in a fixed order (code, percent, start date, end date) and reports
        // only the first missing field. When all are present it adds the partner and kitchen ids
        // to partnerOffersBean and sends it; the watchers have already written every other field.
        add_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(coupon_code)){
                    Toast.makeText(RestaurantSettingsActivity.this,"Please Enter Offer code",Toast.LENGTH_LONG).show();
                    coupon_code.requestFocus();
                }else if (!isEmpty(coupon_code) && isEmpty(coupon_percent)){
                    // Asks the parent to scroll the percent field into view before focusing it, so
                    // the field the toast names can be seen.
                    coupon_percent.getParent().requestChildFocus(coupon_percent, coupon_percent);
                    Toast.makeText(RestaurantSettingsActivity.this,"Please Enter Percentage",Toast.LENGTH_LONG).show();
                    coupon_percent.requestFocus();
                }
                else if(!isEmpty(coupon_code) && isEmpty(start_date)){
                    start_date.getParent().requestChildFocus(start_date, start_date);
                    Toast.makeText(RestaurantSettingsActivity.this,"Please Select Start date",Toast.LENGTH_LONG).show();
                }else if(!isEmpty(coupon_code) && isEmpty(expire_date)){
                    expire_date.getParent().requestChildFocus(expire_date, expire_date);
                    Toast.makeText(RestaurantSettingsActivity.this,"Please Select end date",Toast.LENGTH_LONG).show();
                }
                else {
                    // The same request is sent whether the button reads ADD OFFER CODE or UPDATE;
                    // an edit differs only in the values the watchers copied from the chosen
                    // offer.
                    partnerOffersBean.setPartnerId(Long.valueOf(userId));
                    partnerOffersBean.setKitchenId(restaurantId);
                    json = Utils.getJson(partnerOffersBean);
                    if (Utils.isNetworkAvailable(RestaurantSettingsActivity.this)) {
                        ApiClient.getClient().create(ApiInterface.class).saveRestaurantOffers(partnerOffersBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<FoodyResult>() {
                            @Override
                            public void onFailure(Call<FoodyResult> call, Throwable t) {
                            }

                            @Override
                            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                                FoodyResult result = response.body();
                                if (result != null) {
                                    // Success is judged by the response code string "200"; any
                                    // other code, a null body or a failed call shows nothing and
                                    // keeps the form as filled in.
                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                        Toast.makeText(RestaurantSettingsActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                        // Reloads the list so the new offer appears, closes the
                                        // form and resets it to add mode through clearAllMethod.
                                        getRestaurantOffers();
                                        offer_form.setVisibility(View.GONE);
                                        add_more.setVisibility(View.VISIBLE);
                                        clearAllMethod();
                                    }
                                }
                            }
                        });
                    }

                }
            }
        });
        // Opens an empty form for another offer and hides the add-more button until the form is
        // closed.
        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offer_form.setVisibility(View.VISIBLE);
                add_more.setVisibility(View.GONE);
            }
        });
        // Closing the form also runs clearAllMethod, which unlocks the code field that the edit
        // action disables.
        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offer_form.setVisibility(View.GONE);
                add_more.setVisibility(View.VISIBLE);
                clearAllMethod();
            }
        });
        // The name, address and description watchers copy only non-empty text into
        // kitchenInfoBean, so clearing a field leaves the last non-empty value in the bean; the
        // save handler catches an empty name or address separately.
        restaurant_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        kitchenInfoBean.setPartner(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        restaurant_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        kitchenInfoBean.setAddress(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        restaurant_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        kitchenInfoBean.setDescription(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Writes the amount into the offer's order amount, so "250" becomes 250 and empty text
        // becomes 0. Text that is not a whole number, such as "12.5", makes Integer.parseInt
        // throw.
        max_discount_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        partnerOffersBean.setOrderAmount(Integer.parseInt(s.toString().trim()));
                    }
                }else{
                    partnerOffersBean.setOrderAmount(0);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same parse as the field above, into the offer's max amount; empty text sets 0.
        max_cashback_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        partnerOffersBean.setMaxAmount(Integer.parseInt(s.toString().trim()));
                    }
                }else{
                    partnerOffersBean.setMaxAmount(0);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Non-empty text shows the percent and expiry section and stores the code; clearing the
        // field, including through clearAllMethod, hides that section again but leaves the stored
        // code as it was.
        coupon_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        coupon_percent_expiry_layout.setVisibility(View.VISIBLE);
                        partnerOffersBean.setOfferCode(s.toString());
                    }
                }else{
                    coupon_percent_expiry_layout.setVisibility(View.GONE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The percent is stored as trimmed text without parsing, so any non-empty input is
        // accepted here.
        coupon_percent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        partnerOffersBean.setOfferPercent(s.toString().trim());
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Copies the picked or loaded start into the offer bean. Both the time picker and the
        // offer edit action write back_start_date, and this watcher carries their value into
        // partnerOffersBean.
        back_start_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        partnerOffersBean.setValidityStart(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens a date picker and then a time picker for the offer start. The date is seeded from
        // only_start_date when it holds a value and from today when it does not.
        start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String onlyDate = only_start_date.getText().toString();
                if(!"".equalsIgnoreCase(onlyDate)){
                    // Splits year, month and day on dashes; a month of 3 in the text becomes 2 for
                    // the picker, because DatePickerDialog counts months from 0.
                    String splitDate[] = onlyDate.split("-");
                    mYear = Integer.parseInt(splitDate[0]);
                    mMonth = (Integer.parseInt(splitDate[1]))-1;
                    mDay = Integer.parseInt(splitDate[2]);
                }else{
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(RestaurantSettingsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The month is shifted back to 1-based, and month and day stay
                                // unpadded, so this matches what the split above expects next
                                // time.
                                @SuppressLint("DefaultLocale") String onlyDate = (year)  + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // The time picker opens only after a date is set, seeded from
                                // startHour and startMinute; false selects 12-hour display.
                                new TimePickerDialog(RestaurantSettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @SuppressLint("DefaultLocale")
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        String minString = "" + minute;
                                        // Pads single-digit minutes, so 5 becomes "05".
                                        if(minute >= 0 && minute < 10 ){
                                            minString = "0"+minute;
                                        }else{
                                            minString = ""+minute;
                                        }
                                        String am_pm = "";
                                        // Converts the 24-hour value to 12-hour form: 0 becomes 12
                                        // AM, 1 to 11 stay AM, 12 is 12 PM, and 13 to 23 drop 12
                                        // and are PM; for example 18 becomes 6 PM.
                                        if (hourOfDay >= 0 && hourOfDay < 12) {
                                            am_pm = "AM";
                                        } else {
                                            am_pm = "PM";
                                        }
                                        int hour = 0;
                                        if (am_pm.equals("AM")) {
                                            if (hourOfDay == 0) {
                                                hour = 12;
                                            } else if (hourOfDay >= 1 && hourOfDay < 12) {
                                                hour = hourOfDay;
                                            }
                                        } else if (am_pm.equals("PM")) {
                                            if (hourOfDay == 12) {
                                                hour = 12;
                                            } else if (hourOfDay >= 13 && hourOfDay <= 23) {
                                                hour = hourOfDay - 12;
                                            }
                                        }
                                        String hour24 = "" + hourOfDay;
                                        // Pads the 24-hour hour, month and day to two digits for
                                        // the stored value, so 9 becomes "09".
                                        if (hourOfDay < 10) {
                                            hour24 = "0" + hour24;
                                        }
                                        String mon = "" + (monthOfYear + 1);
                                        if ((monthOfYear + 1) < 10) {
                                            mon = "0" + mon;
                                        }
                                        String day = "" + dayOfMonth;
                                        if ((dayOfMonth) < 10) {
                                            day = "0" + day;
                                        }
                                        // Writes three forms of the same moment. For 09:05,
                                        // start_date shows the formatted date with "9:05 AM",
                                        // back_start_date gets the padded date with "09:05" for
                                        // the server, and only_start_date keeps the unpadded date
                                        // for the next seed.
                                        start_date.setText(Utils.dashdateFormatDMY(onlyDate) + " " + hour + ":" + minString +" "+am_pm);
                                        back_start_date.setText(year  + "-" + mon + "-" + day + " " + hour24 + ":" + minString);
                                        only_start_date.setText(onlyDate);
                                    }
                                }, startHour, startMinute, false).show();

                            }
                        }, mYear, mMonth, mDay);
                // The picker's minimum is the current time, so days before today cannot be picked
                // even when the seed is an earlier date.
                final Calendar c = Calendar.getInstance();
                dpd.getDatePicker().setMinDate((c).getTimeInMillis());
                dpd.show();
            }
        });
        // Copies the picked or loaded end into the offer bean, as back_start_date's watcher does
        // for the start.
        back_end_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.length() > 0) {
                        partnerOffersBean.setValidityEnds(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same date-then-time flow as start_date, but it reads only_end_date, seeds the time from
        // endHour and endMinute, and writes expire_date, back_end_date and only_end_date.
        expire_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String onlyDate = only_end_date.getText().toString();
                if(!"".equalsIgnoreCase(onlyDate)){
                    String splitDate[] = onlyDate.split("-");
                    mYear = Integer.parseInt(splitDate[0]);
                    mMonth = (Integer.parseInt(splitDate[1]))-1;
                    mDay = Integer.parseInt(splitDate[2]);
                }else{
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(RestaurantSettingsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                @SuppressLint("DefaultLocale") String onlyDate = (year)  + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                new TimePickerDialog(RestaurantSettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                    @SuppressLint("DefaultLocale")
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        String minString = "" + minute;
                                        if(minute >= 0 && minute < 10 ){
                                            minString = "0"+minute;
                                        }else{
                                            minString = ""+minute;
                                        }
                                        String am_pm = "";
                                        if (hourOfDay >= 0 && hourOfDay < 12) {
                                            am_pm = "AM";
                                        } else {
                                            am_pm = "PM";
                                        }
                                        int hour = 0;
                                        if (am_pm.equals("AM")) {
                                            if (hourOfDay == 0) {
                                                hour = 12;
                                            } else if (hourOfDay >= 1 && hourOfDay < 12) {
                                                hour = hourOfDay;
                                            }
                                        } else if (am_pm.equals("PM")) {
                                            if (hourOfDay == 12) {
                                                hour = 12;
                                            } else if (hourOfDay >= 13 && hourOfDay <= 23) {
                                                hour = hourOfDay - 12;
                                            }
                                        }
                                        String hour24 = "" + hourOfDay;
                                        if (hourOfDay < 10) {
                                            hour24 = "0" + hour24;
                                        }
                                        String mon = "" + (monthOfYear + 1);
                                        if ((monthOfYear + 1) < 10) {
                                            mon = "0" + mon;
                                        }
                                        String day = "" + dayOfMonth;
                                        if ((dayOfMonth) < 10) {
                                            day = "0" + day;
                                        }
                                        expire_date.setText(Utils.dashdateFormatDMY(onlyDate) + " " + hour + ":" + minString +" "+am_pm);
                                        back_end_date.setText(year  + "-" + mon + "-" + day + " " + hour24 + ":" + minString);
                                        only_end_date.setText(onlyDate);
                                    }
                                }, endHour, endMinute, false).show();

                            }
                        }, mYear, mMonth, mDay);
                final Calendar c = Calendar.getInstance();
                dpd.getDatePicker().setMinDate((c).getTimeInMillis());
                dpd.show();
            }
        });
        // Both requests start only now that every watcher is registered; they run independently
        // and their responses can arrive in either order.
        getRestaurantSettings();
        getRestaurantDeliveryOptions();
        // Checks the timings, then name and address, and only then sends kitchenInfoBean with the
        // timings, delivery type and partner id.
        save_timings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stays false for an empty list or when a timing lacks its end time
                boolean isTimeValid = false;
                // If the settings response never set the timings list, the click does nothing and
                // shows no message.
                if (genericBeanListFinal == null) {
                    return;
                }
                // Any timing with an open time but no close time stops the loop with a toast
                // naming its serving; a timing with no open time at all passes.
                for (KitchenTimingBean kitchenTimingBean : genericBeanListFinal) {
                    if (kitchenTimingBean.getKitchenOpenAt() != null) {
                        if (kitchenTimingBean.getKitchenClosedAt() == null) {
                            isTimeValid = false;
                            Toast.makeText(RestaurantSettingsActivity.this, "Please select " + kitchenTimingBean.getServingFor() + " end time", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    isTimeValid = true;
                }
                // Name and address are checked only after the timing loop, and the request is sent
                // only if both are present and the timings passed.
                if (isEmpty(restaurant_name)){
                    Toast.makeText(RestaurantSettingsActivity.this,"Please Enter Restaurant name",Toast.LENGTH_LONG).show();
                    restaurant_name.requestFocus();
                }else if (isEmpty(restaurant_address)){
                    Toast.makeText(RestaurantSettingsActivity.this,"Please Enter Restaurant address",Toast.LENGTH_LONG).show();
                    restaurant_address.requestFocus();
                }
                else {
                    if(isTimeValid) {
                    // genericBeanListFinal carries the switch states and slot selections written
                    // by TimingsAdapter and SlotsAdapter. readyType is the delivery type loaded by
                    // getRestaurantSettings or picked since, and null until one of them.
                    kitchenInfoBean.setKitchenTimings(genericBeanListFinal);
                    kitchenInfoBean.setDeliveryType(readyType);
                    // The partner id comes from the userId string in preferences, parsed to a
                    // long.
                    kitchenInfoBean.setPartnerId(Long.valueOf(userId));
                    json = Utils.getJson(kitchenInfoBean);
                    if (Utils.isNetworkAvailable(RestaurantSettingsActivity.this)) {
                        ApiClient.getClient().create(ApiInterface.class).saveRestaurantDetails(kitchenInfoBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<FoodyResult>() {
                            @Override
                            public void onFailure(Call<FoodyResult> call, Throwable t) {

                            }

                            @Override
                            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                                FoodyResult result = response.body();
                                if (result != null) {
                                    // On a "200" response it shows the server message, starts a
                                    // settings reload and closes the screen with onBackPressed.
                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                        Toast.makeText(RestaurantSettingsActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                        getRestaurantSettings();
                                        onBackPressed();
                                    }
                                }
                            }
                        });
                    }

                }
                }
            }
        });
        // Sends the delivery options as the rows last left them, without validation;
        // deliveryOptionListFinal holds the checkbox and charge edits written by
        // DeliveryOptionsAdapter.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryKitchenInfoBean.setKitchenDeliveries(deliveryOptionListFinal);
                deliveryKitchenInfoBean.setPartnerId(Long.valueOf(userId));
                json = Utils.getJson(deliveryKitchenInfoBean);
                if (Utils.isNetworkAvailable(RestaurantSettingsActivity.this)) {
                    ApiClient.getClient().create(ApiInterface.class).saveRestaurantDelivery(deliveryKitchenInfoBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<FoodyResult>() {
                        @Override
                        public void onFailure(Call<FoodyResult> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                            FoodyResult result = response.body();
                            if (result != null) {
                                if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                    // Shows a fixed message instead of the server's, reloads the
                                    // options and closes the screen.
                                    Toast.makeText(RestaurantSettingsActivity.this, "Delivery Settings Saved", Toast.LENGTH_LONG).show();
                                    getRestaurantDeliveryOptions();
                                    onBackPressed();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Location setup comes after the listeners; if location is turned off, the settings screen
        // opens so the user can turn it on.
        mLocation = new SimpleLocation(this);
        mLocation.setBlurRadius(0);
        if (!mLocation.hasLocationEnabled()) {
            // ask the user to enable location access
            SimpleLocation.openSettings(this);
        }
        // Only when the permission is already granted does this also call
        // Utils.onRequestPermissionsResult; otherwise checkLocationPermission has just started a
        // request.
        if (checkLocationPermission()) {
            Utils.onRequestPermissionsResult(RestaurantSettingsActivity.this);
        }
        geocoder = new Geocoder(this, Locale.getDefault());
        // Reverse-geocodes the current fix to at most one address, puts its first line in the
        // address field (whose watcher copies it into kitchenInfoBean) and stores the coordinates
        // on the same bean. Latitude and longitude are set only when an address is found, and an
        // IOException is only printed.
        get_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.onRequestPermissionsResult(RestaurantSettingsActivity.this)) {
                    geocoder = new Geocoder(RestaurantSettingsActivity.this, Locale.getDefault());
                    try {
                        addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            locAddress = addresses.get(0).getAddressLine(0);
                            restaurant_address.setText(locAddress);
                            kitchenInfoBean.setLatitude(mLocation.getLatitude());
                            kitchenInfoBean.setLongitude(mLocation.getLongitude());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Starts location updates only if fine location is granted; mLocation is set in onCreate,
     * which runs before onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mLocation != null) {
                mLocation.beginUpdates();
            }
        }
    }

    /**
     * Stops the updates that onResume started, whether or not the permission was granted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLocation != null) {
            mLocation.endUpdates();
        }
    }

    /**
     * Shows one row per serving with three delivery checkboxes and charge fields. It reads from
     * optionBeanList but writes each change into deliveryOptionListFinal at the same position;
     * both came from one delivery response.
     */
    public class DeliveryOptionsAdapter extends RecyclerView.Adapter<DeliveryOptionHolder> {

        List<DeliveryOptionBean> optionBeanList;
        LayoutInflater inflater;

        public DeliveryOptionsAdapter(List<DeliveryOptionBean> optionBeanList) {
            this.optionBeanList = optionBeanList;
            this.inflater = LayoutInflater.from(RestaurantSettingsActivity.this);
        }

        @Override
        public int getItemCount() {
            if (optionBeanList != null)
                return optionBeanList.size();
            else return 0;
        }

        /**
         * Detaches this holder's old listeners and watchers before setting state. A recycled
         * holder would otherwise run the previous row's listeners during setChecked and setText,
         * writing values into another position.
         */
        @Override
        public void onBindViewHolder(@NonNull DeliveryOptionHolder holder, final int position) {
            holder.pickupCheck.setOnCheckedChangeListener(null);
            holder.triceDeliveryCheck.setOnCheckedChangeListener(null);
            holder.ownDeliveryCheck.setOnCheckedChangeListener(null);
            if (holder.chargeWatcher != null) {
                holder.deliveryChargeField.removeTextChangedListener(holder.chargeWatcher);
            }
            if (holder.freeWatcher != null) {
                holder.freeDeliveryField.removeTextChangedListener(holder.freeWatcher);
            }
            deliveryOptionBean = optionBeanList.get(position);
            holder.servingForText.setText(deliveryOptionBean.getServingFor());
            holder.servingForText.setTypeface(Utils.getTypeface(RestaurantSettingsActivity.this));
            List<String> deliveryOptions = deliveryOptionBean.getDeliveryOptions();
            if (deliveryOptions != null && deliveryOptions.size() > 0) {
                // Each option string ("Pickup", "TriceDelivery", "OwnDelivery") maps to one
                // checkbox; the state is applied only when the bean has a non-empty options list.
                if (deliveryOptions.contains("Pickup")) {
                    holder.pickupCheck.setChecked(true);
                } else {
                    holder.pickupCheck.setChecked(false);
                }
                if (deliveryOptions.contains("TriceDelivery")) {
                    holder.triceDeliveryCheck.setChecked(true);
                } else {
                    holder.triceDeliveryCheck.setChecked(false);
                }
                // Only "OwnDelivery" reveals the charge and free-delivery fields, filled from the
                // bean's amounts.
                if (deliveryOptions.contains("OwnDelivery")) {
                    holder.ownDeliveryCheck.setChecked(true);
                    holder.chargeLayout.setVisibility(View.VISIBLE);
                    holder.deliveryChargeField.setText("" + deliveryOptionBean.getDeliveryCharge());
                    holder.freeDeliveryField.setText("" + deliveryOptionBean.getFreeDeliveryAmt());
                } else {
                    holder.ownDeliveryCheck.setChecked(false);
                    holder.chargeLayout.setVisibility(View.GONE);
                }
            }
            // Listeners are attached after the state is applied, so binding does not change the
            // options list.
            holder.pickupCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setDeliveryOption(position, "Pickup", isChecked);
                }
            });
            holder.triceDeliveryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setDeliveryOption(position, "TriceDelivery", isChecked);
                }
            });
            final LinearLayout chargeLayout = holder.chargeLayout;
            holder.ownDeliveryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setDeliveryOption(position, "OwnDelivery", isChecked);
                    // Shows or hides the charge fields along with the own-delivery checkbox, using
                    // the layout captured above.
                    chargeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
            // Parses the charge into the row's bean, so "40" sets 40 and empty text sets 0; text
            // that is not a whole number makes Integer.parseInt throw.
            holder.chargeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().equals("")) {
                        if (s.length() > 0) {
                            deliveryOptionListFinal.get(position).setDeliveryCharge(Integer.parseInt(s.toString()));
                        }
                    } else {
                        deliveryOptionListFinal.get(position).setDeliveryCharge(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // The watcher is kept on the holder so the next bind can remove it before adding a new
            // one; otherwise watchers would pile up on the recycled field.
            holder.deliveryChargeField.addTextChangedListener(holder.chargeWatcher);
            // Same parse for the free-delivery amount of this row.
            holder.freeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().equals("")) {
                        if (s.length() > 0) {
                            deliveryOptionListFinal.get(position).setFreeDeliveryAmt(Integer.parseInt(s.toString()));
                        }
                    } else {
                        deliveryOptionListFinal.get(position).setFreeDeliveryAmt(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.freeDeliveryField.addTextChangedListener(holder.freeWatcher);
        }

        /**
         * Keeps a row's option list in step with a checkbox. It creates and stores the list if
         * missing, adds the option once when checked and removes it when unchecked. For example,
         * [Pickup] plus checking OwnDelivery gives [Pickup, OwnDelivery], and then unchecking
         * Pickup leaves [OwnDelivery].
         */
        private void setDeliveryOption(int position, String option, boolean isChecked) {
            List<String> options = deliveryOptionListFinal.get(position).getDeliveryOptions();
            if (options == null) {
                options = new ArrayList<>();
                deliveryOptionListFinal.get(position).setDeliveryOptions(options);
            }
            if (isChecked && !options.contains(option)) {
                options.add(option);
            } else if (!isChecked) {
                options.remove(option);
            }
        }

        @NonNull
        @Override
        public DeliveryOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates each row from delivery_serve_item without attaching it, as RecyclerView
            // expects.
            return new DeliveryOptionHolder(inflater.inflate(R.layout.delivery_serve_item, parent, false));
        }
    }

    /**
     * Besides the row's views, it keeps the two watchers currently attached, which
     * onBindViewHolder needs in order to detach them when the holder is reused.
     */
    public class DeliveryOptionHolder extends RecyclerView.ViewHolder {

        TextView servingForText;
        CheckBox triceDeliveryCheck, ownDeliveryCheck, pickupCheck;
        LinearLayout chargeLayout;
        EditText deliveryChargeField,freeDeliveryField;
        TextWatcher chargeWatcher, freeWatcher;

        public DeliveryOptionHolder(@NonNull View itemView) {
            super(itemView);
            servingForText = itemView.findViewById(R.id.serve_for);
            triceDeliveryCheck = itemView.findViewById(R.id.trice_delivery_chk);
            ownDeliveryCheck = itemView.findViewById(R.id.own_delivery_chk);
            pickupCheck = itemView.findViewById(R.id.pickup_chk);
            chargeLayout = itemView.findViewById(R.id.delivery_charge_layout);
            deliveryChargeField = itemView.findViewById(R.id.delivery_charge);
            freeDeliveryField = itemView.findViewById(R.id.free_delivery_charge);
        }
    }

    /**
     * Shows one card per serving with an open/closed switch and a two-column grid of time slots;
     * status and slot changes are written into genericBeanListFinal at the card's position.
     */
    public class TimingsAdapter extends RecyclerView.Adapter<TimingHolder> {
        LayoutInflater inflater;
        List<KitchenTimingBean> genericBeans;

        public TimingsAdapter(List<KitchenTimingBean> genericBeans) {
            this.genericBeans = genericBeans;
            this.inflater = LayoutInflater.from(RestaurantSettingsActivity.this);
        }

        @Override
        public int getItemCount() {
            if (genericBeans != null)
                return genericBeans.size();
            else return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull TimingHolder holder, final int position) {
            kitchenTimingBean = genericBeans.get(position);
            holder.servingForText.setText(kitchenTimingBean.getServingFor() + " Timings");
            // Removes the old listener before setChecked, so binding a recycled card does not
            // write its state into another position.
            holder.statusSwitch.setOnCheckedChangeListener(null);
            // Only an exact "Open" turns the switch on; any other status, including null, shows
            // closed.
            if ("Open".equals(kitchenTimingBean.getStatus())) {
                holder.statusSwitch.setChecked(true);
            } else {
                holder.statusSwitch.setChecked(false);
            }
            holder.servingForText.setTypeface(Utils.getTypeface(RestaurantSettingsActivity.this));
            kitchenTimingBean.setId(kitchenTimingBean.getId());
            kitchenTimingBean.setServingFor(kitchenTimingBean.getServingFor());
            holder.statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        genericBeanListFinal.get(position).setStatus("Open");
                    } else {
                        genericBeanListFinal.get(position).setStatus("Closed");
                    }
                }
            });
            // Writes the switch state back right after binding, so any status other than "Open" is
            // saved as "Closed"; a null status, for example, becomes "Closed".
            if (holder.statusSwitch.isChecked()) {
                genericBeanListFinal.get(position).setStatus("Open");
            } else {
                genericBeanListFinal.get(position).setStatus("Closed");
            }
            List<GenericBean> kitchenSlots = kitchenTimingBean.getAvailableSolts();
            List<String> selectedSlots = kitchenTimingBean.getSelectedSolts();
            // Each card gets its own SlotsAdapter with its position, so slot selections go to the
            // right timing; without slots the grid is hidden.
            if (kitchenSlots != null && kitchenSlots.size() > 0) {
                holder.slotsRecycler.setVisibility(View.VISIBLE);
                holder.slotsRecycler.setAdapter(new SlotsAdapter(kitchenSlots, selectedSlots, position));
                holder.slotsRecycler.setLayoutManager(new GridLayoutManager(RestaurantSettingsActivity.this, 2));
                holder.slotsRecycler.setHasFixedSize(true);
            } else {
                holder.slotsRecycler.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public TimingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TimingHolder(inflater.inflate(R.layout.cooking_serve_item, parent, false));
        }
    }

    /**
     * Holds the title, status switch and nested slot grid of one timing card.
     */
    public class TimingHolder extends RecyclerView.ViewHolder {

        TextView servingForText;
        SwitchCompat statusSwitch;
        RecyclerView slotsRecycler;


        public TimingHolder(@NonNull View itemView) {
            super(itemView);
            servingForText = itemView.findViewById(R.id.serve_for);
            slotsRecycler = itemView.findViewById(R.id.slots_recycler);
            statusSwitch = itemView.findViewById(R.id.switch_on_off);

        }
    }

    /**
     * Shows one serving's slots as chips and toggles their ids in selectedSlots on tap, then
     * stores the list on that serving's timing in genericBeanListFinal.
     */
    public class SlotsAdapter extends RecyclerView.Adapter<SlotsHolder> {
        LayoutInflater inflater;
        List<GenericBean> genericBeans;
        int selectedPosition;
        List<String> selectedSlots;
        int timingPosition;

        public SlotsAdapter(List<GenericBean> genericBeans, List<String> selectedSlots, int timingPosition) {
            this.genericBeans = genericBeans;
            this.selectedSlots = selectedSlots;
            this.timingPosition = timingPosition;
            this.inflater = LayoutInflater.from(RestaurantSettingsActivity.this);
        }

        @Override
        public int getItemCount() {
            if (genericBeans != null)
                return genericBeans.size();
            else return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull SlotsHolder holder, final int position) {
            final GenericBean genericBean = genericBeans.get(position);
            holder.slotText.setText(genericBean.getValue());
            // A slot counts as selected when its GenericBean id is in selectedSlots, which decides
            // between the selected and unselected look.
            if (selectedSlots != null && selectedSlots.contains(genericBean.getId())) {
                holder.slotText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.slotText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.slotText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.slotText.setTextColor(getResources().getColor(R.color.lighthint));
            }
            holder.slotText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GenericBean selectedBean = genericBeans.get(position);
                    selectedPosition = position;
                    // The list is created on the first tap when the timing had no selection; the
                    // toggle then removes an id that is present and adds one that is not, so [a]
                    // becomes [] on tapping a and [b] on tapping b.
                    if (selectedSlots == null)
                        selectedSlots = new ArrayList<>();
                    if (selectedSlots != null && selectedSlots.contains(selectedBean.getId()))
                        selectedSlots.remove(selectedBean.getId());
                    else
                        selectedSlots.add(selectedBean.getId());
                    // Storing the list back is needed when it was just created here; afterwards
                    // notifyDataSetChanged redraws every chip with its new look.
                    genericBeanListFinal.get(timingPosition).setSelectedSolts(selectedSlots);
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public SlotsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SlotsHolder(inflater.inflate(R.layout.cooking_slot_item, parent, false));
        }

    }

    /**
     * Holds the single text view that shows one slot.
     */
    public class SlotsHolder extends RecyclerView.ViewHolder {

        TextView slotText;

        public SlotsHolder(@NonNull View itemView) {
            super(itemView);
            slotText = itemView.findViewById(R.id.cook_slot_item);
        }
    }

    /**
     * Shows each saved offer as a card of formatted fields with an edit icon that loads the offer
     * into the form.
     */
    public class OfferAdapter extends RecyclerView.Adapter<OfferHolder> {
        List<PartnerOffersBean> offerList;
        LayoutInflater inflater;

        public OfferAdapter(List<PartnerOffersBean> partnerOffersBeans) {
            this.offerList = partnerOffersBeans;
            this.inflater = LayoutInflater.from(RestaurantSettingsActivity.this);
        }

        @Override
        public int getItemCount() {
            if (offerList != null)
                return offerList.size();
            else return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull OfferHolder holder, final int position) {
            final PartnerOffersBean partnerOffersBean = offerList.get(position);
            holder.editImage.setVisibility(View.VISIBLE);
            // Each label and value is rendered from HTML with a grey caption and a bold black
            // value; fields that are null are not set.
            if (partnerOffersBean.getOfferCode() != null) {
                holder.offerCodeText.setText(Html.fromHtml("<font color='#666666'>Offer code: </font><br/><font color='#000'><b>" + Utils.getInitCaps(partnerOffersBean.getOfferCode()) + " </b></font>"));
            }
            if (partnerOffersBean.getValidityStart() != null) {
                holder.startDateText.setText(Html.fromHtml("<font color='#666666'>Validity From: </font><br/><font color='#000'><b>" + Utils.formatDMYHM(partnerOffersBean.getValidityStart()) + " </b></font>"));

            }
            if (partnerOffersBean.getValidityEnds() != null) {
                holder.expiryText.setText(Html.fromHtml("<font color='#666666'>Validity To: </font><br/><font color='#000'><b>" + Utils.formatDMYHM(partnerOffersBean.getValidityEnds()) + " </b></font>"));

            }
            if (partnerOffersBean.getOfferPercent() != null) {
                holder.percentText.setText(Html.fromHtml("<font color='#666666'>Percent: </font><br/><font color='#000'><b>" + partnerOffersBean.getOfferPercent() + " </b></font>"));
            }
            holder.minAmountText.setText(Html.fromHtml("<font color='#666666'>Min Order amount: </font><br/><font color='#000'><b>" + partnerOffersBean.getOrderAmount() + " </b></font>"));
            if (String.valueOf(partnerOffersBean.getMaxAmount()) != null) {
                holder.maxCashbackText.setText(Html.fromHtml("<font color='#666666'>Max Cashback amount: </font><br/><font color='#000'><b>" + partnerOffersBean.getMaxAmount() + " </b></font>"));
            }
            // An offer without an offerFor value is shown as for RESTAURANT.
            if (partnerOffersBean.getOfferFor() != null) {
                holder.offerForText.setText(Html.fromHtml("<font color='#666666'>Offer For : </font><font color='#000'><b>" + partnerOffersBean.getOfferFor() + " </b></font>"));
            }else {
                holder.offerForText.setText(Html.fromHtml("<font color='#666666'>Offer For :  </font><font color='#000'><b> RESTAURANT </b></font>"));
            }
            // Loads the offer into the form for an update. Each setText fires the form's watchers,
            // which copy the values into partnerOffersBean, so pressing UPDATE sends them. The
            // code field is disabled and faded so the code cannot change, and the button label
            // becomes UPDATE.
            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PartnerOffersBean offersBean = offerList.get(position);
                    offer_form.getParent().requestChildFocus(offer_form,offer_form);
                    offer_form.setVisibility(View.VISIBLE);
                    add_more.setVisibility(View.GONE);
                    coupon_percent.setText(offersBean.getOfferPercent());
                    max_discount_amt.setText(String.valueOf(offersBean.getOrderAmount()));
                    max_cashback_amt.setText(String.valueOf(offersBean.getMaxAmount()));
                    coupon_code.setText(offersBean.getOfferCode());
                    coupon_code.setEnabled(false);
                    coupon_code.setClickable(false);
                    coupon_code.setAlpha(0.4f);
                    add_offer.setText("UPDATE");
                    // From a saved start it fills the seed date, the displayed text and the value
                    // sent, and sets the time-picker seed to its hour and minute.
                    if (offersBean.getValidityStart() != null) {
                        only_start_date.setText(Utils.onlyDate(offersBean.getValidityStart()));
                        start_date.setText(Utils.formatDMYHM(offersBean.getValidityStart()));
                        back_start_date.setText(offersBean.getValidityStart());
                        startHour = Integer.parseInt(Utils.onlyHour(offersBean.getValidityStart()));
                        startMinute = Integer.parseInt(Utils.onlyMin(offersBean.getValidityStart()));
                    }else{
                        start_date.setText("");
                        only_start_date.setText("");
                    }
                    if (offersBean.getValidityEnds() != null) {
                        only_end_date.setText(Utils.onlyDate(offersBean.getValidityEnds()));
                        expire_date.setText(Utils.formatDMYHM(offersBean.getValidityEnds()));
                        back_end_date.setText(offersBean.getValidityEnds());
                        endHour = Integer.parseInt(Utils.onlyHour(offersBean.getValidityEnds()));
                        endMinute = Integer.parseInt(Utils.onlyMin(offersBean.getValidityEnds()));
                    }else {
                        expire_date.setText("");
                        only_end_date.setText("");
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
     * Resets the offer form to add mode. Clearing coupon_code hides the percent and expiry section
     * through its watcher, and clearing the two amount fields sets both amounts in
     * partnerOffersBean to 0. It also unlocks the code field, restores the ADD OFFER CODE label
     * and seeds both time pickers with the current time.
     */
    private void clearAllMethod() {
        coupon_code.setText("");
        coupon_percent.setText("");
        expire_date.setText("");
        start_date.setText("");
        only_end_date.setText("");
        only_start_date.setText("");
        max_discount_amt.setText("");
        max_cashback_amt.setText("");
        coupon_code.setEnabled(true);
        coupon_code.setClickable(true);
        coupon_code.setAlpha(1);
        coupon_code.setTypeface(Utils.getMontDBTypeface(this));
        add_offer.setText("ADD OFFER CODE");
        final Calendar c = Calendar.getInstance();
        startHour = c.get(Calendar.HOUR_OF_DAY);
        startMinute = c.get(Calendar.MINUTE);
        endHour = c.get(Calendar.HOUR_OF_DAY);
        endMinute = c.get(Calendar.MINUTE);
    }

    /**
     * Holds the text views and edit icon of one offer card.
     */
    public class OfferHolder extends RecyclerView.ViewHolder {
        TextView offerCodeText;
        TextView expiryText;
        TextView percentText;
        TextView minAmountText;
        ImageView editImage;
        TextView offerForText;
        TextView startDateText;
        TextView maxCashbackText;

        public OfferHolder(@NonNull View itemView) {
            super(itemView);
            offerCodeText = itemView.findViewById(R.id.off_code);
            percentText = itemView.findViewById(R.id.off_percentage);
            minAmountText = itemView.findViewById(R.id.min_amount);
            expiryText = itemView.findViewById(R.id.coupon_expire);
            editImage = itemView.findViewById(R.id.edit_offer);
            offerForText = itemView.findViewById(R.id.offer_for);
            startDateText = itemView.findViewById(R.id.start_date_txt);
            maxCashbackText = itemView.findViewById(R.id.max_cb);
        }
    }
}
