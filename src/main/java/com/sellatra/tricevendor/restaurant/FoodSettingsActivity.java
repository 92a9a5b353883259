/*
 * Lets a vendor view and edit restaurant settings: name, address, delivery time, delivery type and
 * charge, an optional coupon with percent and expiry, and per-meal kitchen open and close times.
 * On creation it reads the user id and access token from shared preferences, attaches watchers
 * that copy each field into one KitchenInfoBean, and calls getKitchenTimings to fill the form from
 * the server. Those setText and setChecked calls fire the same watchers, so loaded values also
 * reach the bean. The loaded timings list is shared with the adapter, whose watchers write picked
 * times back into it by position. The save button checks the fields in a fixed order, then sends
 * the bean and leaves the screen when the response code is "200".
 */
package com.sellatra.tricevendor.restaurant;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.KitchenInfoBean;
import com.sellatra.tricevendor.restaurant.bean.KitchenTimingBean;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodSettingsActivity extends AppCompatActivity {
    private EditText restaurant_name, restaurant_address, delivery_in,deliveryCharge;
    private TextView save_timings, add_label, in_label, type_label, charge_label, name_label, coupon_code_label, expiry_label, percent_label;
    private ViewPager viewPager;
    private RadioGroup delivery_type_rg;
    private RadioButton radio_pickup, radio_drop, radio_both;
    private RecyclerView timings_recycler;
    private KitchenInfoBean kitchenInfoBean;
    /**
     * One of "Pickup", "Delivery" or "Pickup,Delivery", or null until a radio is checked by the
     * user or by loaded data; it decides whether the charge row shows, whether a charge is
     * required on save, and what the charge watcher stores.
     */
    private String readyType;
    private String json;
    private EditText coupon_code, coupon_percent;
    private LinearLayout delivery_layout;
    private EditText expire_date;
    /**
     * Null until getKitchenTimings gets a result, and save does nothing while it is null; the
     * adapter's watchers write picked times into this list by row position.
     */
    private List<KitchenTimingBean> genericBeanListFinal;
    /**
     * Reassigned on every bind to the entry of the row last bound.
     */
    private KitchenTimingBean kitchenTimingBean;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userId, userName;
    private LinearLayout coupon_percent_expiry_layout;
    /**
     * Seed the expiry date picker with the current field value or today's date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_settings);

        // The same preferences file supplies the access token sent with both the load and the save
        // call.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The default title is hidden because the toolbar shows its own TextView title, set just
        // below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("SETTINGS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        timings_recycler = (RecyclerView) findViewById(R.id.timings_recycler);
        restaurant_address = (EditText) findViewById(R.id.restaurant_address);
        restaurant_name = (EditText) findViewById(R.id.restaurant_name);
        delivery_in = (EditText) findViewById(R.id.delivery_in);
        radio_pickup = (RadioButton) findViewById(R.id.radio_pickup);
        radio_drop = (RadioButton) findViewById(R.id.radio_drop);
        radio_both = (RadioButton) findViewById(R.id.radio_both);
        delivery_type_rg = (RadioGroup) findViewById(R.id.delivey_type_rg);
        delivery_layout=findViewById(R.id.delivery_charge_layout);
        deliveryCharge=findViewById(R.id.delivery_charge);
        save_timings = (TextView) findViewById(R.id.save_timings);
        coupon_code = findViewById(R.id.coupon_code);
        coupon_percent = findViewById(R.id.coupon_percent);
        expire_date = findViewById(R.id.expire_date);
        coupon_percent_expiry_layout = findViewById(R.id.coupon_percent_expiry_layout);

        name_label = findViewById(R.id.name_label);
        add_label = findViewById(R.id.add_label);
        in_label = findViewById(R.id.in_label);
        type_label = findViewById(R.id.type_label);
        charge_label = findViewById(R.id.charge_label);
        coupon_code_label = findViewById(R.id.coupon_code_label);
        percent_label = findViewById(R.id.percent_label);
        expiry_label = findViewById(R.id.expiry_label);

        // The single bean that every field watcher writes into and that save sends; it starts
        // empty and is filled by loaded or typed values.
        kitchenInfoBean = new KitchenInfoBean();

        name_label.setTypeface(Utils.getTypeface(this));
        add_label.setTypeface(Utils.getTypeface(this));
        in_label.setTypeface(Utils.getTypeface(this));
        charge_label.setTypeface(Utils.getTypeface(this));
        type_label.setTypeface(Utils.getTypeface(this));
        coupon_code_label.setTypeface(Utils.getTypeface(this));
        expiry_label.setTypeface(Utils.getTypeface(this));
        percent_label.setTypeface(Utils.getTypeface(this));

        restaurant_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text is copied, so clearing the field leaves the last value in
                // the bean; save checks the EditText itself, not the bean, to catch empty input.
                if (!s.toString().equals("") && s.length() > 0) {
                    kitchenInfoBean.setPartner(s.toString());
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
                if (!s.toString().equals("") && s.length() > 0) {
                    kitchenInfoBean.setAddress(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Also fires when getKitchenTimings calls setChecked, so a loaded delivery type sets
        // readyType and shows or hides the charge row the same way a tap does.
        delivery_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_pickup) {
                    readyType = "Pickup";
                    delivery_layout.setVisibility(View.GONE);
                    // Empty text is ignored by the charge watcher, so this clears the field but
                    // leaves the bean's last charge unchanged.
                    deliveryCharge.setText("");
                } else if (checkedId == R.id.radio_drop) {
                    readyType = "Delivery";
                    delivery_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_both) {
                    readyType = "Pickup,Delivery";
                    delivery_layout.setVisibility(View.VISIBLE);
                }


            }
        });
        deliveryCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    // The charge is stored only when the type includes delivery; for example, with
                    // "Delivery" checked, typing 40 stores 40, while text typed before any type is
                    // chosen stores 0. Loading sets readyType before it sets the charge text, so a
                    // loaded charge is stored as typed.
                    if("Delivery".equalsIgnoreCase(readyType) || "Pickup,Delivery".equalsIgnoreCase(readyType))
                        kitchenInfoBean.setDeliveryCharge(Integer.parseInt(s.toString()));
                    else
                        kitchenInfoBean.setDeliveryCharge(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        delivery_in.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    kitchenInfoBean.setDeliveryTime(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        coupon_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    // The label is sent as a one-element list, and the percent and expiry row
                    // appears only while a code is present.
                    kitchenInfoBean.setDiscountLabel(Collections.singletonList(s.toString()));
                    coupon_percent_expiry_layout.setVisibility(View.VISIBLE);
                } else {
                    // Unlike the other fields, clearing the code does reach the bean: the label
                    // becomes null and the percent and expiry row is hidden.
                    kitchenInfoBean.setDiscountLabel(null);
                    coupon_percent_expiry_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        coupon_percent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    // The percent text is parsed as an int whenever it is non-empty.
                    kitchenInfoBean.setDiscountPercent(Integer.parseInt(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        expire_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    kitchenInfoBean.setExpiryDate(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        expire_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text is expected in the year-month-day form that onDateSet writes, so it
                // can be split on "-" and parsed back.
                String text = expire_date.getText().toString();
                if (!"".equalsIgnoreCase(text)) {
                    String[] dateText = text.split("-");
                    mYear = Integer.parseInt(dateText[0]);
                    // Calendar months are zero-based, so a stored month of 3 opens the picker on
                    // month index 2.
                    mMonth = Integer.parseInt(dateText[1]) - 1;
                    mDay = Integer.parseInt(dateText[2]);
                } else {
                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(FoodSettingsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Month is shifted back to one-based and no zero padding is added,
                                // so month 3 day 7 is written as "-3-7"; the click handler above
                                // parses this same form.
                                expire_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                // The picker's lower bound is one day before the current moment, which keeps past
                // days from being chosen as an expiry.
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DATE, -1);
                datePickerDialog.getDatePicker().setMinDate(c1.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Starts the asynchronous load; fields and the timings list fill in later, when the
        // response arrives.
        getKitchenTimings();

        save_timings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOk ends true only if the list has at least one entry and no entry has an open
                // time without a close time; an empty list keeps it false, so nothing is sent.
                boolean isOk = false;
                if (genericBeanListFinal == null) {
                    return;
                }
                for (KitchenTimingBean k : genericBeanListFinal) {
                    // For example, an entry with open time "9:0" and no close time shows a toast
                    // naming its serving label and stops the scan with isOk false.
                    if (k.getKitchenOpenAt() != null && k.getKitchenClosedAt() == null) {
                        Toast.makeText(FoodSettingsActivity.this, "Please select " + k.getServingFor() + " end time", Toast.LENGTH_SHORT).show();
                        isOk = false;
                        break;
                    }
                    isOk = true;
                }

                // Checks run in this order and only the first failure is reported; the timings
                // result is tested last, so field errors are shown before the request is allowed.
                if (isEmpty(restaurant_name)) {
                    Toast.makeText(FoodSettingsActivity.this, "Please Enter Restaurant name", Toast.LENGTH_LONG).show();
                    restaurant_name.requestFocus();
                } else if (isEmpty(restaurant_address)) {
                    Toast.makeText(FoodSettingsActivity.this, "Please Enter Restaurant address", Toast.LENGTH_LONG).show();
                    restaurant_address.requestFocus();
                } else if (isEmpty(delivery_in)) {
                    Toast.makeText(FoodSettingsActivity.this, "Please Enter Delivery time in min", Toast.LENGTH_LONG).show();
                    delivery_in.requestFocus();
                } else if (delivery_type_rg.getCheckedRadioButtonId() == -1) {
                    View temp = delivery_type_rg;
                    // Asking the parent to focus the group as a child brings it into view, since a
                    // RadioGroup does not take focus the way an EditText does.
                    temp.getParent().requestChildFocus(temp, temp);
                    Toast.makeText(FoodSettingsActivity.this, "Please select Delivery type", Toast.LENGTH_LONG).show();
                } else if (!"Pickup".equalsIgnoreCase(readyType) && isEmpty(deliveryCharge)) {
                    View temp1 = deliveryCharge;
                    temp1.getParent().requestChildFocus(temp1, temp1);
                    Toast.makeText(FoodSettingsActivity.this, "Please Enter Delivery Charge", Toast.LENGTH_LONG).show();
                    deliveryCharge.requestFocus();
                } else if (!isEmpty(coupon_code) && isEmpty(coupon_percent)) {
                    View temp2 = coupon_percent;
                    temp2.getParent().requestChildFocus(temp2, temp2);
                    Toast.makeText(FoodSettingsActivity.this, "Please Enter Percentage", Toast.LENGTH_LONG).show();
                    coupon_percent.requestFocus();
                } else if (!isEmpty(coupon_code) && isEmpty(expire_date)) {
                    View temp3 = expire_date;
                    temp3.getParent().requestChildFocus(temp3, temp3);
                    Toast.makeText(FoodSettingsActivity.this, "Please Select expiry date", Toast.LENGTH_LONG).show();
                } else if (isOk) {
                    // The timings, delivery type and partner id are added only here, just before
                    // sending; the other fields were already copied in by the watchers.
                    kitchenInfoBean.setKitchenTimings(genericBeanListFinal);
                    kitchenInfoBean.setDeliveryType(readyType);
                    // The stored userId string is parsed into the numeric partner id the bean
                    // carries.
                    kitchenInfoBean.setPartnerId(Long.valueOf(userId));
                    json = Utils.getJson(kitchenInfoBean);

                    // With no network nothing is sent and no message is shown.
                    if (Utils.isNetworkAvailable(FoodSettingsActivity.this)) {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // The bean object itself is passed to the API call, together with the
                        // stored access token.
                        Call<Result> call = apiInterface.saveKitchenTimings(kitchenInfoBean, preferences.getString("access_token_vendor", null));
                        call.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
                                Result result = response.body();
                                if (result != null) {
                                    // The response code is compared as a string; on "200" the
                                    // server message is shown, the settings are reloaded and the
                                    // screen is closed. Other codes and network failures give no
                                    // feedback.
                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                        Toast.makeText(FoodSettingsActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                        getKitchenTimings();
                                        onBackPressed();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {

                            }
                        });
                    }
                }
            }
        });


    }

    /**
     * Fetches this user's saved settings and fills the form; setting text here triggers the field
     * watchers, so the bean mirrors the loaded values. Does nothing when offline.
     */
    private void getKitchenTimings() {
        if(Utils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> orderDetailsDataCall = apiInterface.getKitchenTimings(userId, preferences.getString("access_token_vendor", null));
            orderDetailsDataCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        // A type other than the three known strings checks no radio and leaves
                        // readyType unchanged.
                        if (result.getDeliveryType() != null) {
                            if ("Pickup".equalsIgnoreCase(result.getDeliveryType())) {
                                radio_pickup.setChecked(true);
                                readyType = "Pickup";
                            } else if ("Delivery".equalsIgnoreCase(result.getDeliveryType())) {
                                radio_drop.setChecked(true);
                                readyType = "Delivery";
                            } else if ("Pickup,Delivery".equalsIgnoreCase(result.getDeliveryType())) {
                                radio_both.setChecked(true);
                                readyType = "Pickup,Delivery";
                            }
                        }
                        if (result.getDeliveryTime() != null)
                            delivery_in.setText(result.getDeliveryTime() + "");
                        if (result.getDeliveryCharge() != null)
                            deliveryCharge.setText(result.getDeliveryCharge() + "");
                        if (result.getAddress() != null)
                            restaurant_address.setText(result.getAddress());
                        if (result.getPartner() != null)
                            restaurant_name.setText(result.getPartner());
                        // Percent and expiry are restored only when a coupon label exists; setting
                        // the label fires its watcher, which makes the percent and expiry row
                        // visible.
                        if (result.getDiscountLabel() != null) {
                            coupon_code.setText(result.getDiscountLabel());
                            coupon_percent.setText(result.getDiscountPercent() + "");
                            if (result.getExpiryDate() != null) {
                                expire_date.setText(result.getExpiryDate());
                            }
                        }

                        // Both references come from the same getter: the adapter shows one and
                        // save validates and sends the other, and the adapter's watchers index
                        // into genericBeanListFinal, so the two must hold the same entries in the
                        // same order.
                        List<KitchenTimingBean> kitchenTimingBeanList = result.getKitchenTimings();
                        genericBeanListFinal = result.getKitchenTimings();
                        // A null or empty list hides the timings section; genericBeanListFinal is
                        // still set, so with an empty list save validates and does nothing.
                        if (kitchenTimingBeanList != null && kitchenTimingBeanList.size() > 0) {
                            timings_recycler.setVisibility(View.VISIBLE);
                            TimingsAdapter timingsAdapter = new TimingsAdapter(kitchenTimingBeanList);
                            timings_recycler.setAdapter(timingsAdapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(FoodSettingsActivity.this, RecyclerView.VERTICAL, false);
                            timings_recycler.setLayoutManager(layoutManager);
                            timings_recycler.setHasFixedSize(true);
                        } else {
                            timings_recycler.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {

                }
            });
        }
    }

    /**
     * Text is trimmed first, so a field of only spaces counts as empty.
     */
    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    private boolean isEmptyTextView(TextView textView) {
        return textView.getText().toString().trim().length() == 0;
    }

    /**
     * Shows one row per timing entry with a start and an end field, each filled by a time picker
     * dialog.
     */
    public class TimingsAdapter extends RecyclerView.Adapter<TimingHolder> {
        List<KitchenTimingBean> timings;
        LayoutInflater inflater;

        public TimingsAdapter(List<KitchenTimingBean> timings) {
            this.timings = timings;
            this.inflater = LayoutInflater.from(FoodSettingsActivity.this);
        }

        @Override
        public int getItemCount() {
            // A null list is shown as zero rows.
            return timings != null ? timings.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull final TimingHolder holder, int position) {
            // Holders are reused across positions, so the previous watchers are removed before any
            // text is set; otherwise a recycled row would write into the entry it showed earlier,
            // and setting the bound text would write back at once.
            if (holder.startWatcher != null) {
                holder.startTimeView.removeTextChangedListener(holder.startWatcher);
                holder.endTimeView.removeTextChangedListener(holder.endWatcher);
            }
            // Writes to the activity-level field, so after binding it refers to the last row
            // bound.
            kitchenTimingBean = timings.get(position);
            holder.servingForView.setText(kitchenTimingBean.getServingFor() + " Timings");
            holder.servingForView.setTypeface(Utils.getTypeface(FoodSettingsActivity.this));
            // Only non-null times are put into the fields.
            if (kitchenTimingBean.getKitchenOpenAt() != null) {
                holder.startTimeView.setText(kitchenTimingBean.getKitchenOpenAt());
            }
            if (kitchenTimingBean.getKitchenClosedAt() != null) {
                holder.endTimeView.setText(kitchenTimingBean.getKitchenClosedAt());
            }
            kitchenTimingBean.setId(kitchenTimingBean.getId());
            kitchenTimingBean.setServingFor(kitchenTimingBean.getServingFor());
            holder.startTimePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final KitchenTimingBean kitchenTimingBean = timings.get(position);
                    // The dialog writes the chosen time into this row's start field, which fires
                    // startWatcher and so updates the entry.
                    SelectTimeFragment fragment = new SelectTimeFragment(holder.startTimeView, FoodSettingsActivity.this);
                    fragment.show(getSupportFragmentManager(), "Select Time");
                }
            });
            holder.endTimePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final KitchenTimingBean kitchenTimingBean = timings.get(position);
                    SelectTimeFragment fragment = new SelectTimeFragment(holder.endTimeView, FoodSettingsActivity.this);
                    fragment.show(getSupportFragmentManager(), "Select Time");
                }
            });
            // New watchers are attached only after the bound text is set, so showing stored times
            // does not write them back.
            holder.startWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The row's position is captured when bound, and the text is written into the
                    // shared list at that index; the text color is set to black once a value
                    // arrives.
                    genericBeanListFinal.get(position).setKitchenOpenAt(s.toString());
                    holder.startTimeView.setTextColor(getResources().getColor(R.color.black));
                }
            };
            holder.startTimeView.addTextChangedListener(holder.startWatcher);
            holder.endWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same as the start watcher, but records the close time for this row's entry.
                    genericBeanListFinal.get(position).setKitchenClosedAt(s.toString());
                    holder.endTimeView.setTextColor(getResources().getColor(R.color.black));
                }
            };
            holder.endTimeView.addTextChangedListener(holder.endWatcher);

        }

        @NonNull
        @Override
        public TimingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated from the cooking time item layout without attaching to the parent,
            // as RecyclerView requires.
            View v = inflater.inflate(R.layout.cooking_time_item, parent, false);
            return new TimingHolder(v);
        }
    }

    /**
     * Keeps its current watchers so the next bind can detach them before reuse.
     */
    public class TimingHolder extends RecyclerView.ViewHolder {
        TextView servingForView;
        EditText startTimeView, endTimeView;
        ImageView startTimePicker, endTimePicker;
        /**
         * Null until the first bind; onBindViewHolder uses startWatcher being null to skip removal
         * on a fresh holder.
         */
        TextWatcher startWatcher, endWatcher;

        public TimingHolder(@NonNull View itemView) {
            super(itemView);
            servingForView = (TextView) itemView.findViewById(R.id.serve_for);
            startTimeView = (EditText) itemView.findViewById(R.id.start_time);
            endTimeView = (EditText) itemView.findViewById(R.id.end_time);
            endTimePicker = (ImageView) itemView.findViewById(R.id.end_time_picker);
            startTimePicker = (ImageView) itemView.findViewById(R.id.start_time_picker);

        }
    }

    /**
     * A time picker dialog that writes the chosen time into the EditText passed to its
     * constructor. One the framework re-creates has no EditText and writes nothing.
     */
    public static class SelectTimeFragment extends DialogFragment {
        /**
         * The field the chosen time is written into; null in an instance created through the
         * no-argument constructor.
         */
        private EditText edit;
        private String type;
        Context context;

        /**
         * The fragment manager needs a public no-argument constructor to recreate a
         * DialogFragment.
         */
        public SelectTimeFragment() {
        }

        public SelectTimeFragment(EditText edit, Context context) {
            this.edit = edit;
            type = type;
            this.context = context;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on the current hour and minute, not on the time already in the
            // field.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            TimePickerDialog dialog = new TimePickerDialog(context != null ? context : getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    String min;
                    String am_pm;
                    if (minute < 0 || minute >= 10) {
                        min = minute + "";
                    } else {
                        min = String.valueOf(minute);
                    }

                    if (hourOfDay >= 0 && hourOfDay < 12) {
                        am_pm = "AM";
                    } else {
                        am_pm = "PM";
                    }

                    if (am_pm.equals("AM")) {
                    } else if (am_pm.equals("PM")) {
                        if (hourOfDay == 12) {
                        }
                    }
                    // Written as hour:minute in 24-hour form with no zero padding, so 14 and 30
                    // give "14:30" and 9 and 5 give "9:5"; this text is what the row watchers
                    // store as the open or close time.
                    if (edit != null) edit.setText(hourOfDay + ":" + minute);
                }
            }, hour, minute, true);
            return dialog;
        }
    }
}
