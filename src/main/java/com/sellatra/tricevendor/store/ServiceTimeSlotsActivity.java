/*
 * Lets a vendor choose, for each weekday of one store service, which delivery time slots are
 * offered and an optional order cut-off, then submits them under a chosen scope. The store's
 * current per-day slots are fetched first and copied into the "times" preferences file, which then
 * holds the draft: each weekday id maps to a JSON list of selected slot ids, id+"cut" maps to a
 * cut-off key, and id+"select" records whether a cut-off was picked. The weekday row, the slot
 * grid and the cut-off sheet all read and write that draft through shared fields such as weekId,
 * HourSelectedList and tickMark. So a day must be bound as selected before slots or cut-offs can
 * be changed. Saving merges the draft into the fetched day beans and posts them, and onBackPressed
 * clears the draft.
 */
package com.sellatra.tricevendor.store;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CustomTimeSlotBean;
import com.sellatra.tricevendor.beans.CutoffBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.StoreResponseBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapters are inner classes, so they read and write this activity's fields directly; each
 * constructor receives only its item list.
 */
public class ServiceTimeSlotsActivity extends AppCompatActivity {
    private RecyclerView slotsDayRecycler;
    private RecyclerView oneHourSlotRecycler;
    /**
     * Day bean last bound or clicked in WeekAdapter. Every bind overwrites it, so it is meaningful
     * only right after it is assigned.
     */
    private CustomTimeSlotBean genericBean;
    private List<GenericBean> oneHourSlotList;
    private List<GenericBean> twoHourSlotList;
    private List<CustomTimeSlotBean> customTimeSlotBeans;
    private SharedPreferences preferences;
    private String userId, userName;
    private String appName;
    private String storeId, storeTitle;
    private String appId;
    private SharedPreferences.Editor editor;
    private Dialog dishTypeDialog;
    private String storeImg;
    private List<StoreMenu> storeMenuList;
    private List<MenuDetailsBean> menuDetailsBeans;
    private String image;
    /**
     * weekId is the id of the selected day and the key under which slot and cut-off edits are
     * written. It stays null until the selected day has been bound.
     */
    private String serviceId, slotType, weekId;
    private SweetAlertDialog sweetAlertDialog;
    private ServiceDetailsBean serviceDetailsBean;
    private List<CutoffBean> cutOffList;
    private CutoffBean cutoffBean;
    private TextView cutoff_txt;
    private BottomSheetDialog dialog;
    private TextView one_hour_slot_btn;
    private TextView two_hour_slot_btn;
    /**
     * Draft store for the edit session: key weekId holds the serialized selected slot ids,
     * weekId+"cut" holds the cut-off key, and weekId+"select" is true once a cut-off was picked
     * from the sheet.
     */
    private SharedPreferences timePrefs;
    private List<CustomTimeSlotBean> finalCustList;
    /**
     * Slot ids selected for the current day. Both adapters share this list: WeekAdapter replaces
     * it when a day is selected, and HourAdapter tests and changes it.
     */
    private List<String> HourSelectedList;
    private RelativeLayout cut_off_layout;
    /**
     * Position in the weekday row that is selected; 0 makes the first returned day selected when
     * the row first binds.
     */
    int selectedWeekIndex = 0;
    /**
     * Cut-off of the selected day as returned by the server. Day selection and binding replace it.
     */
    private String cutOffString = "SELECT";
    private Spinner cutOffSpinner;
    /**
     * Label view of the selected day. HourAdapter restyles it after a slot edit, and the cut-off
     * layout refuses to open the sheet while it is null.
     */
    private TextView tickMark;
    private SharedPreferences.Editor timePrefEditor;
    /**
     * Which slot catalogue the grid shows: "one" means the one hour slots, and any other value
     * means the rest.
     */
    private String flagStr = "one";
    private static final String SELECT_CUT_OFF = "Cutoff (Opt)";
    /**
     * Scope and payload for the save request. The radio group fills its ids, and saveTimeSlots
     * adds the day list and slot type.
     */
    private StoreResponseBean responseBean = new StoreResponseBean();
    private Button submitSlotsBtn, cancelbtn;
    private TextView toolbarTitle;
    private String type;
    private ImageView storeImage;
    private ImageView approvalImg;
    private ImageView toolbarImg;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump interceptors apply to every view inflated by
        // this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_time_slots);
        // Holds the session values; "access_token_vendor" from this file is sent with every API
        // call made here.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        timePrefs = getSharedPreferences("times", MODE_PRIVATE);
        timePrefEditor = timePrefs.edit();
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appName = preferences.getString("appName", null);
        // The launching intent must carry extras, because getExtras() is dereferenced for each
        // key. A key that is absent gives a null string.
        storeId = getIntent().getExtras().getString("storeId");
        storeTitle = getIntent().getExtras().getString("storeName");
        appId = getIntent().getExtras().getString("appId");
        serviceId = getIntent().getExtras().getString("sid");
        type = getIntent().getExtras().getString("type");
        slotType = getIntent().getExtras().getString("slotType");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The service type from the intent prefixes the title; a type of "Pickup" would read
        // "Pickup Time Slots".
        toolbarTitle.setText(type + " Time Slots");
        slotsDayRecycler = findViewById(R.id.slots_week_day_recycler);
        oneHourSlotRecycler = findViewById(R.id.one_hour_slot_recycler);
        submitSlotsBtn = findViewById(R.id.submit_btn);
        cancelbtn = findViewById(R.id.cancel_btn);
        cutOffSpinner = findViewById(R.id.cutoff_spinner);
        one_hour_slot_btn = findViewById(R.id.one_hour_slot_btn);
        two_hour_slot_btn = findViewById(R.id.two_hour_slot_btn);
        cut_off_layout = findViewById(R.id.cut_off_layout);
        cutoff_txt = findViewById(R.id.cutoff_txt);
        toolbarImg = toolbar.findViewById(R.id.item_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextView appTxt = toolbar.findViewById(R.id.community_name);
        appTxt.setText(preferences.getString("appName", null));
        // Starts empty, so no slot shows as selected until a day binds and loads its draft.
        HourSelectedList = new ArrayList<>();
        // Builds the 33 cut-off choices shown in the bottom sheet. The first entry has a null key
        // and the label "SELECT". "30" counts minutes and every other key counts hours, so "48" is
        // labelled "2 days before".
        cutOffList = new ArrayList<>();
        CutoffBean cutoffBean1 = new CutoffBean();
        cutoffBean1.setCutoffKey(null);
        cutoffBean1.setCutoffValue("SELECT");
        cutOffList.add(cutoffBean1);
        CutoffBean cutoffBean2 = new CutoffBean();
        cutoffBean2.setCutoffKey("30");
        cutoffBean2.setCutoffValue("30 Min before");
        cutOffList.add(cutoffBean2);
        CutoffBean cutoffBean3 = new CutoffBean();
        cutoffBean3.setCutoffKey("1");
        cutoffBean3.setCutoffValue("1 hr before");
        cutOffList.add(cutoffBean3);
        // Adds keys "2" to "24" inclusive, which is 23 entries labelled "2 hrs before" through "24
        // hrs before".
        for (int i = 2; i <= 24; i++) {
            CutoffBean cutoffBean4 = new CutoffBean();
            cutoffBean4.setCutoffKey(String.valueOf(i));
            cutoffBean4.setCutoffValue(i + " hrs before");
            cutOffList.add(cutoffBean4);
        }
        CutoffBean cutoffBean5 = new CutoffBean();
        cutoffBean5.setCutoffKey("32");
        cutoffBean5.setCutoffValue("32 hrs before");
        cutOffList.add(cutoffBean5);
        CutoffBean cutoffBean6 = new CutoffBean();
        cutoffBean6.setCutoffKey("36");
        cutoffBean6.setCutoffValue("36 hrs before");
        cutOffList.add(cutoffBean6);
        CutoffBean cutoffBean7 = new CutoffBean();
        cutoffBean7.setCutoffKey("48");
        cutoffBean7.setCutoffValue("2 days before");
        cutOffList.add(cutoffBean7);
        CutoffBean cutoffBean8 = new CutoffBean();
        cutoffBean8.setCutoffKey("72");
        cutoffBean8.setCutoffValue("3 days before");
        cutOffList.add(cutoffBean8);
        CutoffBean cutoffBean9 = new CutoffBean();
        cutoffBean9.setCutoffKey("96");
        cutoffBean9.setCutoffValue("4 days before");
        cutOffList.add(cutoffBean9);
        CutoffBean cutoffBean10 = new CutoffBean();
        cutoffBean10.setCutoffKey("120");
        cutoffBean10.setCutoffValue("5 days before");
        cutOffList.add(cutoffBean10);
        CutoffBean cutoffBean11 = new CutoffBean();
        cutoffBean11.setCutoffKey("144");
        cutoffBean11.setCutoffValue("6 days before");
        cutOffList.add(cutoffBean11);
        cut_off_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet writes under weekId, so it opens only after the selected day has bound
                // and set tickMark.
                if (tickMark != null) showBottomSheetDialog();
            }
        });

        // Each toggle restyles both buttons and refetches the catalogue. The response reads
        // flagStr, so it must be set before the call.
        one_hour_slot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagStr = "one";
                one_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_border));
                one_hour_slot_btn.setTextColor(getResources().getColor(R.color.white));
                two_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner));
                two_hour_slot_btn.setTextColor(getResources().getColor(R.color.deepgrey));
                getDeliveryTimeSlots(flagStr);
            }
        });
        two_hour_slot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagStr = "two";
                one_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner));
                one_hour_slot_btn.setTextColor(getResources().getColor(R.color.deepgrey));
                two_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_border));
                two_hour_slot_btn.setTextColor(getResources().getColor(R.color.white));
                getDeliveryTimeSlots(flagStr);
            }
        });
        // The two requests run independently, and either response may arrive first.
        getTimeSlotsWeeks();
        getDeliveryTimeSlots(flagStr);
        submitSlotsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting only asks for the scope; the request itself is sent from the dialog's
                // save button.
                openDialog();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the draft is then wiped synchronously
        // with commit. Every exit path here goes through this method: the toolbar arrow, cancel,
        // and a successful save.
        super.onBackPressed();
        timePrefEditor.clear().commit();
    }


    /**
     * Fetches the full slot catalogue on every call and splits it by type. "OneHr", in any case,
     * goes to the one hour list, and every other type goes to the two hour list. The field, read
     * when the response arrives, picks which list the grid shows.
     */
    private void getDeliveryTimeSlots(String flagStr) {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> resultCall = apiInterface.getDeliveryslots(preferences.getString("access_token_vendor", null));
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    // A null body, for example on an HTTP error, leaves the grid as it was.
                    if (result != null) {
                        oneHourSlotList = new ArrayList<>();
                        twoHourSlotList = new ArrayList<>();
                        // Rebuilds both lists from scratch on every response, so switching between
                        // one and two hour slots always reflects the latest catalogue.
                        for (GenericBean bean : result.getTimeSlots()) {
                            if ("OneHr".equalsIgnoreCase(bean.getType())) {
                                oneHourSlotList.add(bean);
                            } else {
                                twoHourSlotList.add(bean);
                            }
                        }
                        // A new adapter is set on every response. It reads HourSelectedList only
                        // when it binds, so the grid shows the draft of whichever day is selected
                        // at that moment.
                        HourAdapter hourAdapter;
                        if ("one".equalsIgnoreCase(ServiceTimeSlotsActivity.this.flagStr)) {
                            hourAdapter = new HourAdapter(ServiceTimeSlotsActivity.this, oneHourSlotList);
                        } else {
                            hourAdapter = new HourAdapter(ServiceTimeSlotsActivity.this, twoHourSlotList);
                        }

                        oneHourSlotRecycler.setAdapter(hourAdapter);
                        oneHourSlotRecycler.setHasFixedSize(true);
                        // Two columns of slot cells.
                        oneHourSlotRecycler.setLayoutManager(new GridLayoutManager(ServiceTimeSlotsActivity.this, 2));
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        } else {
            // Without a connection no request is made and the current grid stays as it is.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the position of the first spinner item whose text matches value regardless of case.
     * It returns 0 when nothing matches, which cannot be told apart from a match at position 0.
     */
    private int getIndex(Spinner spinner, String value) {
        int index = 0;
        spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each item is cast to String, so the spinner must hold strings, or a
            // ClassCastException is thrown.
            String s = (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Shows one label per returned day. The label at selectedWeekIndex drives the rest of the
     * screen by setting weekId, tickMark, the cut-off text and HourSelectedList.
     */
    public class WeekAdapter extends RecyclerView.Adapter<WeekHolder> {
        LayoutInflater inflater;
        List<CustomTimeSlotBean> items;

        public WeekAdapter(Context context, List<CustomTimeSlotBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.weekday_item, parent, false);
            WeekHolder holder = new WeekHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, int position) {
            genericBean = items.get(position);
            // Week ids "1" to "7" map to SUN through SAT. Any other id leaves the label text
            // unchanged.
            if (genericBean.getWeekId().equalsIgnoreCase("1")) {
                holder.weekName.setText("SUN");
            } else if (genericBean.getWeekId().equalsIgnoreCase("2")) {
                holder.weekName.setText("MON");
            } else if (genericBean.getWeekId().equalsIgnoreCase("3")) {
                holder.weekName.setText("TUE");
            } else if (genericBean.getWeekId().equalsIgnoreCase("4")) {
                holder.weekName.setText("WED");
            } else if (genericBean.getWeekId().equalsIgnoreCase("5")) {
                holder.weekName.setText("THU");
            } else if (genericBean.getWeekId().equalsIgnoreCase("6")) {
                holder.weekName.setText("FRI");
            } else if (genericBean.getWeekId().equalsIgnoreCase("7")) {
                holder.weekName.setText("SAT");
            }

            // The selected day is where the shared state is loaded, so any rebind of this
            // position, such as a notifyDataSetChanged, reloads it from the draft.
            if (selectedWeekIndex == position) {
                // tickMark is reassigned on each bind of this position, so it always points at the
                // holder currently showing the selected day.
                tickMark = holder.weekName;
                weekId = genericBean.getWeekId();
                // A cut-off picked in the sheet takes precedence. Otherwise the server's order
                // cut-off for the day is displayed.
                boolean isSelect = timePrefs.getBoolean(weekId+"select", false);
                if (isSelect){
                    String set = timePrefs.getString(weekId+"cut", null);
                    setCutOrderCutoff(set);
                }else {
                    // Stores the cut-off held from the previous selection under this day's "cut"
                    // key before cutOffString is replaced with this day's server value just below.
                    timePrefEditor.putString(weekId+"cut", cutOffString).commit();
                    setCutOrderCutoff(genericBean.getOrderCutOff());
                }
                cutOffString = genericBean.getOrderCutOff();
                timePrefs = getSharedPreferences("times", MODE_PRIVATE);
                String slots = timePrefs.getString(weekId, null);

                Result result = null;
                // The draft is deserialized into a fresh list, so slot taps change this copy, and
                // they reach the preferences only when HourAdapter writes the list back.
                if (slots != null) {
                    result = Utils.getObject(slots, Result.class);
                    HourSelectedList = result.getTimeSlotsPref();
                } else {
                    HourSelectedList = null;
                }

                String strCutOff = cutOffString;
                // A white check marks the selected day when its draft has at least one slot.
                if (HourSelectedList != null && HourSelectedList.size() > 0) {
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_white, 0);
                } else {
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                holder.weekName.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                holder.weekName.setTextColor(getResources().getColor(R.color.white));
            } else {
                // Days that are not selected still read their draft, only to decide whether to
                // show the green check; they never touch the shared fields.
                List<String> savedHourSlotList = new ArrayList<>();
                timePrefs = getSharedPreferences("times", MODE_PRIVATE);
                String slots = timePrefs.getString(genericBean.getWeekId(), null);
                Result result;
                if (slots != null) {
                    result = Utils.getObject(slots, Result.class);
                    savedHourSlotList = result.getTimeSlotsPref();
                }
                if (savedHourSlotList != null && savedHourSlotList.size() > 0) {
                    holder.weekName.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_border_trans_white));
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_green, 0);
                } else {
                    holder.weekName.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_border_trans_white));
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.weekName.setTextColor(getResources().getColor(R.color.background));
            }

            // The position is captured at bind time. A tap makes that day the selected one, loads
            // its cut-off and slots, refetches the catalogue so the grid rebinds against the new
            // HourSelectedList, and rebinds every day so the highlight and tickMark move.
            holder.weekName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genericBean = items.get(position);
                    selectedWeekIndex = position;
                    weekId = genericBean.getWeekId();
                    cutOffString = genericBean.getOrderCutOff();
                    timePrefs = getSharedPreferences("times", MODE_PRIVATE);
                    String slots = timePrefs.getString(weekId, null);
                    Result result = null;
                    if (slots != null) {
                        result = Utils.getObject(slots, Result.class);
                        HourSelectedList = result.getTimeSlotsPref();
                    } else {
                        HourSelectedList = null;
                    }
                    getDeliveryTimeSlots(flagStr);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Shows the slot catalogue of the active type and marks a slot selected when its id is in
     * HourSelectedList. Taps change that list and write it straight to the draft under weekId.
     */
    public class HourAdapter extends RecyclerView.Adapter<HourHolder> {
        LayoutInflater inflater;
        List<GenericBean> items;

        public HourAdapter(Context context, List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.hou_slot_item, parent, false);
            HourHolder holder = new HourHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(HourHolder holder, int position) {
            GenericBean bean = items.get(position);
            holder.hourName.setText(bean.getValue());

            // A null HourSelectedList, which is the case for a day with no draft, shows every slot
            // as unselected.
            if (HourSelectedList != null && HourSelectedList.contains(bean.getId())) {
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
                    // Without a selected day there is no key to write under, so the tap is
                    // ignored.
                    if (weekId == null || tickMark == null) {
                        return;
                    }
                    Result result;
                    GenericBean bean = items.get(position);
                    // With a non-empty list the tapped id is toggled. For example, ["3","5"]
                    // becomes ["3"] after tapping slot "5", and becomes ["3","5","7"] after
                    // tapping slot "7".
                    if (HourSelectedList != null && HourSelectedList.size() > 0) {
                        if (HourSelectedList.contains(bean.getId())) {
                            HourSelectedList.remove(bean.getId());
                            holder.selectedImage.setVisibility(View.GONE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                            holder.hourName.setTextColor(getResources().getColor(R.color.white));
                            result = new Result();
                        } else {
                            HourSelectedList.add(bean.getId());
                            holder.selectedImage.setVisibility(View.VISIBLE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                            holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
                            result = new Result();
                        }

                    } else {
                        // A null or empty list is replaced by a new one that holds only the tapped
                        // id.
                        HourSelectedList = new ArrayList<>();
                        HourSelectedList.add(bean.getId());
                        holder.selectedImage.setVisibility(View.VISIBLE);
                        holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                        holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
                        result = new Result();
                    }
                    // The whole list is written back after each tap, so the draft always matches
                    // the grid even if the user switches days without saving.
                    result.setTimeSlotsPref(HourSelectedList);
                    timePrefEditor.putString(weekId, Utils.getJson(result)).commit();

                    // The selected day's check follows whether any slot remains. Clearing the last
                    // slot removes the check.
                    if (HourSelectedList != null && HourSelectedList.size() > 0) {
                        tickMark.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                        tickMark.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_green, 0);
                        tickMark.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tickMark.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                        tickMark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tickMark.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Every slot is rebound from HourSelectedList, so the rebound styling replaces
                    // the direct styling applied above.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class WeekHolder extends RecyclerView.ViewHolder {
        TextView weekName;

        public WeekHolder(View itemView) {
            super(itemView);
            weekName = itemView.findViewById(R.id.week_name);
        }
    }

    public class HourHolder extends RecyclerView.ViewHolder {
        TextView hourName;
        RelativeLayout hourLayout;
        ImageView selectedImage;

        public HourHolder(View itemView) {
            super(itemView);
            hourName = itemView.findViewById(R.id.hour_name);
            hourLayout = itemView.findViewById(R.id.hour_layout);
            selectedImage = itemView.findViewById(R.id.selected_img);

        }
    }

    /**
     * Loads the store's saved slots per weekday for this service and community. It seeds the draft
     * with them and then builds the weekday row.
     */
    private void getTimeSlotsWeeks() {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> resultCall = apiInterface.getNewStoreTimeslots(storeId, serviceId, appId, preferences.getString("access_token_vendor", null));
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        // Only responseCode "200" is used; any other code leaves the row empty and
                        // customTimeSlotBeans unset, which saveTimeSlots checks for.
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            customTimeSlotBeans = result.getStoreSlots();
                            Result result1 = new Result();
                            // Only days that already have slots are written. Days with an empty or
                            // null list keep whatever draft they had, which is none on a fresh
                            // screen. result1 is reused safely because it is serialized right
                            // after each set.
                            for (CustomTimeSlotBean bean : customTimeSlotBeans) {
                                if (bean.getStoreSlots() != null && bean.getStoreSlots().size() > 0) {
                                    result1.setTimeSlotsPref(bean.getStoreSlots());
                                    timePrefEditor.putString(bean.getWeekId(), Utils.getJson(result1)).commit();
                                }
                            }
                            // The adapter holds the same list that saveTimeSlots later updates in
                            // place. Math.max below keeps the span count at least 1 when the
                            // server returns no days, since GridLayoutManager rejects a span of 0.
                            WeekAdapter weekAdapter = new WeekAdapter(ServiceTimeSlotsActivity.this, customTimeSlotBeans);
                            slotsDayRecycler.setAdapter(weekAdapter);
                            slotsDayRecycler.setHasFixedSize(true);
                            // One column per returned day keeps all days in a single row.
                            slotsDayRecycler.setLayoutManager(new GridLayoutManager(ServiceTimeSlotsActivity.this, Math.max(1, customTimeSlotBeans.size())));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the scope dialog. The radio choice fills responseBean immediately, and save is allowed
     * only once a choice exists.
     */
    private void openDialog() {
        LayoutInflater lifInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View simpleView = lifInflater.inflate(R.layout.radio_sheet, null);
        dishTypeDialog = new Dialog(ServiceTimeSlotsActivity.this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RadioGroup radioGroup = (RadioGroup) simpleView.findViewById(R.id.radioGroup);
        TextView saveBtn = (TextView) simpleView.findViewById(R.id.save);
        ImageView closeBtn = (ImageView) simpleView.findViewById(R.id.close);
        RadioButton oneServOneCom = (RadioButton) simpleView.findViewById(R.id.one_serv_one_com);
        RadioButton oneComAllServices = (RadioButton) simpleView.findViewById(R.id.one_com_all_services);
        RadioButton oneServiceAllCommunities = (RadioButton) simpleView.findViewById(R.id.one_service_all_communities);
        RadioButton allServicesAllCommunity = (RadioButton) simpleView.findViewById(R.id.all_services_all_community);
        // Labels are built from the service type and app name read in onCreate.
        oneServOneCom.setText("Apply to " + type + " Service only");
        oneComAllServices.setText("Apply to All services in " + appName);
        oneServiceAllCommunities.setText("Apply to " + type + " in All communities");
        allServicesAllCommunity.setText("Apply to All services to All communities");
        dishTypeDialog.setContentView(simpleView);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.show();
        // Each branch sets all three ids, so a change of choice fully replaces the previous scope.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.one_serv_one_com) {
                    responseBean.setStoreId(storeId);
                    responseBean.setCommunityId(appId);
                } else if (checkedId == R.id.one_com_all_services) {
                    responseBean.setStoreId(storeId);
                    responseBean.setCommunityId(appId);
                    responseBean.setServiceId("All");
                    // Returning here keeps "All" as the service id. Falling through would reach
                    // the line below and overwrite it with this service's id.
                    return;
                } else if (checkedId == R.id.one_service_all_communities) {
                    responseBean.setStoreId(storeId);
                    responseBean.setCommunityId("All");
                } else if (checkedId == R.id.all_services_all_community) {
                    responseBean.setStoreId(storeId);
                    responseBean.setCommunityId("All");
                    responseBean.setServiceId("All");
                    // Same early return as above, so both ids stay "All".
                    return;
                } else {
                    return;
                }
                // Reached only by the two single-service choices, which target this service id.
                responseBean.setServiceId(serviceId);
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RadioGroup's value for no checked button.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(ServiceTimeSlotsActivity.this, "Please select one", Toast.LENGTH_LONG).show();
                } else {
                    saveTimeSlots();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dishTypeDialog.cancel();
            }
        });
    }

    /**
     * Merges the draft into the fetched day beans and posts them with the scope from openDialog.
     * On success the activity closes, and on failure the dialog stays open so the user can retry.
     */
    private void saveTimeSlots() {

        // Without the week list there is nothing to merge, so saving stops with a message.
        if (customTimeSlotBeans == null) {
            Toast.makeText(ServiceTimeSlotsActivity.this, "Time slots not loaded", Toast.LENGTH_LONG).show();
            return;
        }
        if (Utils.isNetworkAvailable(ServiceTimeSlotsActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            timePrefs = getSharedPreferences("times", MODE_PRIVATE);
            finalCustList = new ArrayList<>();
            Result result;
            boolean isChecked = false;
            // Each fetched day bean is updated in place and added to the payload. A day without a
            // draft keeps the slots the server returned.
            for (CustomTimeSlotBean bean : customTimeSlotBeans) {
                result = null;
                String slotsPref = timePrefs.getString(bean.getWeekId(), null);
                if (slotsPref != null) {
                    result = Utils.getObject(slotsPref, Result.class);
                    bean.setStoreSlots(result.getTimeSlotsPref());
                }
                // The draft cut-off replaces the server value only when the sheet was used for
                // that day. A "SELECT" pick stores a null key, because putString with null removes
                // the entry, so that day is sent with a null cut-off.
                isChecked = timePrefs.getBoolean(bean.getWeekId() + "select", false);
                if (isChecked) {
                    String set = timePrefs.getString(bean.getWeekId() + "cut", null);
                    bean.setOrderCutOff(set);
                }
                // storeId is stamped on every day so the payload carries it per day as well as on
                // responseBean.
                bean.setStoreId(storeId);
                finalCustList.add(bean);
            }
            // slotType comes from the intent extras and is not changed on this screen.
            responseBean.setStoreSlots(finalCustList);
            responseBean.setSlotType(slotType);
            String result1 = Utils.getJson(responseBean);
            Call<Result> resultCall = apiInterface.saveStoreDeliverySlots(responseBean, preferences.getString("access_token_vendor", null));
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    // Only responseCode "200" counts as success. onBackPressed then clears the draft
                    // and closes the screen.
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        Toast.makeText(ServiceTimeSlotsActivity.this, "Time slots updated successfully", Toast.LENGTH_LONG).show();
                        // The scope dialog is dismissed before onBackPressed finishes the
                        // activity.
                        dishTypeDialog.dismiss();
                        onBackPressed();
                    } else {
                        Toast.makeText(ServiceTimeSlotsActivity.this, "Unable to update time slots", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // Network or conversion failures also dismiss the busy dialog, so the user can
                    // try again.
                    busyDialog.dismis();
                    Toast.makeText(ServiceTimeSlotsActivity.this, "Unable to update time slots", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Lists the cut-off choices built in onCreate. A tap records the choice for the selected day
     * and closes the sheet.
     */
    public class CutoffAdapter extends RecyclerView.Adapter<CutoffHolder> {
        LayoutInflater inflater;
        List<CutoffBean> items;

        public CutoffAdapter(Context context, List<CutoffBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CutoffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cutoff_item, parent, false);
            CutoffHolder holder = new CutoffHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CutoffHolder holder, int position) {
            // cutoffBean is a shared field overwritten on every bind, so the click handler
            // re-reads the item at its captured position.
            cutoffBean = items.get(position);
            holder.cutoffName.setText(cutoffBean.getCutoffValue());
            holder.cutoffName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutoffBean = items.get(position);
                    // The key and the select flag are written together, which is what lets the
                    // selected-day bind and saveTimeSlots trust the "cut" value. For example,
                    // picking "2 days before" stores "48".
                    timePrefEditor.putString(weekId + "cut", cutoffBean.getCutoffKey()).commit();
                    timePrefEditor.putBoolean(weekId + "select", true).commit();
                    dialog.dismiss();
                    // The label is taken from the chosen entry, not derived from the key as in
                    // setCutOrderCutoff.
                    cutoff_txt.setText(cutoffBean.getCutoffValue());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class CutoffHolder extends RecyclerView.ViewHolder {
        TextView cutoffName;

        public CutoffHolder(View itemView) {
            super(itemView);
            cutoffName = itemView.findViewById(R.id.cutoff_name);
        }
    }

    /**
     * Turns a cut-off key back into display text. "30" becomes "30 min before", "1" becomes "1 hr
     * before", the keys from 48 to 144 become 2 to 6 days, and any other key gets " hrs before",
     * so "32" becomes "32 hrs before".
     */
    private void setCutOrderCutoff(String cutOff) {
        if (cutOff != null) {
            if (cutOff.equalsIgnoreCase("30")) {
                cutoff_txt.setText(cutOff + " min before");
            } else if (cutOff.equalsIgnoreCase("1")) {
                cutoff_txt.setText(cutOff + " hr before");
            } else if (cutOff.equalsIgnoreCase("48")) {
                cutoff_txt.setText("2 days before");
            } else if (cutOff.equalsIgnoreCase("72")) {
                cutoff_txt.setText("3 days before");
            } else if (cutOff.equalsIgnoreCase("96")) {
                cutoff_txt.setText("4 days before");
            } else if (cutOff.equalsIgnoreCase("120")) {
                cutoff_txt.setText("5 days before");
            } else if (cutOff.equalsIgnoreCase("144")) {
                cutoff_txt.setText("6 days before");
            } else {
                cutoff_txt.setText(cutOff + " hrs before");
            }
        } else {
            // A null cut-off, meaning none was set, shows "SELECT", the same label as the first
            // sheet entry.
            cutoff_txt.setText("SELECT");
        }
    }

    /**
     * A new sheet is built on every open. It is kept in the dialog field so that CutoffAdapter can
     * dismiss it after a pick.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        RecyclerView cutoffRecycler = view.findViewById(R.id.cutoff_recycler);
        CutoffAdapter adapter = new CutoffAdapter(this, cutOffList);
        cutoffRecycler.setAdapter(adapter);
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(this));
        dialog.setContentView(view);
        dialog.show();
    }

}
