/*
 * Lets a vendor choose, for each weekday of a store, which delivery slots are offered and how long
 * before a slot orders close, then uploads the whole week. getTimeSlotsWeeks loads the days and
 * copies their server slots into the private "times" preferences; getDeliveryTimeSlots fills the
 * slot grid with one-hour or two-hour slots, chosen by flagStr. Binding the selected day row sets
 * weekId and tickMark, and slot taps and the cutoff sheet do nothing until both are set. Taps
 * write straight to "times": the slot id list as JSON under the day id, the cutoff key under the
 * day id plus "cut", and a true flag under the day id plus "select". saveTimeSlots reads those
 * keys back into the day beans and posts them, and onBackPressed wipes the whole "times" file.
 */
package com.sellatra.tricevendor.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class CustomTimeSlotsActivity extends AppCompatActivity {

    /**
     * weekId is the id of the day whose slots are being edited and the key its selections are
     * stored under; it stays null until the week list binds its selected row.
     */
    private String userId, userName, weekId;
    private RecyclerView slotsDayRecycler, oneHourSlotRecycler;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Both lists are rebuilt from scratch on every slot fetch, so they never carry entries over
     * from an earlier response.
     */
    private List<GenericBean> oneHourSlotList, twoHourSlotList;
    /**
     * Holds whichever week bean was bound or clicked last, not necessarily the selected day.
     */
    private CustomTimeSlotBean genericBean;
    /**
     * Ids of the slots chosen for weekId, loaded from "times" whenever a day is bound as selected
     * or clicked; null means nothing is saved for that day. HourAdapter reads it to style rows and
     * changes it on taps.
     */
    private List<String> HourSelectedList;
    private List<CustomTimeSlotBean> customTimeSlotBeans, finalCustList;
    private TextView toolbarTitle, cutoff_txt, one_hour_slot_btn, two_hour_slot_btn;
    private String storeId, storeImg, image, storeTitle, appId,serviceId;
    private ImageView storeImage, approvalImg, toolbarImg;
    private static final String SELECT_CUT_OFF = "Cutoff (Opt)";
    private List<CutoffBean> cutOffList;
    private Spinner cutOffSpinner;
    private Button submitSlotsBtn, cancelbtn;
    private RelativeLayout cut_off_layout;
    private BottomSheetDialog dialog;
    private CutoffBean cutoffBean;
    /**
     * Starts as "SELECT" and then holds the server cutoff of the day last bound as selected or
     * clicked.
     */
    private String cutOffString = "SELECT";
    /**
     * Label view of the selected day's row, reassigned on each bind of that row; slot taps redraw
     * its check icon, and while it is null neither slot taps nor the cutoff sheet respond.
     */
    private TextView tickMark;
    private ServiceDetailsBean serviceDetailsBean;
    private List<MenuDetailsBean> menuDetailsBeans;
    private List<StoreMenu> storeMenuList;
    /**
     * The "times" file shared by every adapter and by saveTimeSlots; keys are day ids, day id plus
     * "cut" and day id plus "select".
     */
    private SharedPreferences timePrefs;
    private SharedPreferences.Editor timePrefEditor;
    /**
     * "one" shows one-hour slots and any other value shows two-hour slots; getDeliveryTimeSlots
     * reads this field when its response arrives, not the argument passed in.
     */
    private String flagStr = "one";
    private SwipeRefreshLayout swipe_refresh_layout;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The ViewPump wrapper lets that library intercept view inflation for every layout this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Grid of the delivery slots of one type; a row looks selected exactly when its id is in
     * HourSelectedList, so the same list drives both display and saving.
     */
    public class HourAdapter extends RecyclerView.Adapter<HourHolder> {

        LayoutInflater inflater;
        List<GenericBean> hours;

        public HourAdapter(Context context, List<GenericBean> serviceImageBeans) {
            this.hours = serviceImageBeans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.hou_slot_item, parent, false);
            return new HourHolder(view);
        }

        @Override
        public void onBindViewHolder(HourHolder holder, int position) {
            GenericBean hourBeat = hours.get(position);
            holder.hourName.setText(hourBeat.getValue());
            // Styling comes only from list membership, so rebinding after any change redraws every
            // row correctly.
            if (HourSelectedList != null && HourSelectedList.contains(hourBeat.getId())) {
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
                    // Without a selected day there is no key to store under and no day label to
                    // update, so the tap is ignored.
                    if (tickMark == null || weekId == null) {
                        return;
                    }
                    GenericBean cuisineBean = hours.get(position);
                    Result prefResult;
                    // Toggles the tapped slot id in the list: present ids are removed, absent ids
                    // are added.
                    if (HourSelectedList != null && HourSelectedList.size()>0) {
                        if (HourSelectedList.contains(cuisineBean.getId())) {
                            HourSelectedList.remove(cuisineBean.getId());
                            holder.selectedImage.setVisibility(View.GONE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                            holder.hourName.setTextColor(getResources().getColor(R.color.white));
                            prefResult = new Result();

                        } else {
                            HourSelectedList.add(cuisineBean.getId());
                            holder.selectedImage.setVisibility(View.VISIBLE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                            holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
                            prefResult = new Result();

                        }
                    } else {
                        // A null or empty list is replaced with a fresh list holding just this id.
                        HourSelectedList = new ArrayList<>();
                        HourSelectedList.add(cuisineBean.getId());
                        holder.selectedImage.setVisibility(View.VISIBLE);
                        holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                        holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));

                        prefResult = new Result();

                    }
                    // Persists the whole list for the day at once. Example: on day "2", tapping
                    // slots "5" then "7" stores a list of "5" and "7" under key "2"; tapping "5"
                    // again leaves only "7".
                    prefResult.setTimeSlotsPref(HourSelectedList);
                    timePrefEditor.putString(weekId,Utils.getJson(prefResult)).commit();

                    // The day label gets a check icon while at least one slot is chosen for it and
                    // loses it when the last one is removed.
                    if (HourSelectedList != null && HourSelectedList.size()>0) {
                        tickMark.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                        tickMark.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.check_green,0);
                        tickMark.setTextColor(getResources().getColor(R.color.white));
                    }else {
                        tickMark.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                        tickMark.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
                        tickMark.setTextColor(getResources().getColor(R.color.white));
                    }

                    // Rebinds every row, so the final look of each row comes from list membership
                    // in onBindViewHolder, replacing the styling set in the branches above.
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return hours.size();
        }

    }

    public class HourHolder extends RecyclerView.ViewHolder {

        TextView hourName;
        ImageView selectedImage;
        RelativeLayout hourLayout;

        public HourHolder(final View itemView) {
            super(itemView);
            hourName = (TextView) itemView.findViewById(R.id.hour_name);

            hourLayout = (RelativeLayout) itemView.findViewById(R.id.hour_layout);
            selectedImage = (ImageView) itemView.findViewById(R.id.selected_img);
        }
    }

    public class WeekHolder extends RecyclerView.ViewHolder {

        TextView weekName;

        public WeekHolder(final View itemView) {
            super(itemView);
            weekName = (TextView) itemView.findViewById(R.id.week_name);
        }
    }

    /**
     * Row of days; the row at selectedWeekIndex is drawn filled and becomes the edited day, the
     * others show an outline and a green check when they have saved slots.
     */
    public class WeekAdapter extends RecyclerView.Adapter<WeekHolder> {

        LayoutInflater inflater;
        List<CustomTimeSlotBean> weeks;

        public WeekAdapter(Context context, List<CustomTimeSlotBean> serviceImageBeans) {
            this.weeks = serviceImageBeans;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.weekday_item, parent, false);
            return new WeekHolder(view);
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, int position) {

            genericBean = weeks.get(position);
            // Day ids "1" to "7" map to SUN to SAT; any other id sets no text on the label.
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

            // Binding the selected row is what sets tickMark and weekId, which the slot grid and
            // the cutoff sheet depend on.
            if (selectedWeekIndex == position) {
                tickMark = holder.weekName;
                weekId = genericBean.getWeekId();
                // A cutoff the user picked in the sheet, flagged by day id plus "select", wins;
                // otherwise the label shows the day's cutoff from the server.
                if (timePrefs.getBoolean(weekId+"select",false)){
                    setCutOrderCutoff(timePrefs.getString(weekId+"cut",null));
                }else {
                    timePrefEditor.putString(weekId+"cut",cutOffString).commit();
                    setCutOrderCutoff(genericBean.getOrderCutOff());
                }
                // Read after the preference check above, so the label and this field can show
                // different cutoffs for the same day.
                cutOffString = genericBean.getOrderCutOff();
                timePrefs = getSharedPreferences("times", MODE_PRIVATE);
                String temp = timePrefs.getString(weekId,null);

                // Reloads the saved slot ids for the day so the slot grid reflects what was chosen
                // earlier in this session or seeded from the server.
                if (temp!=null){
                    Result result = Utils.getObject(temp,Result.class);
                    HourSelectedList = result.getTimeSlotsPref();
                }else {
                    HourSelectedList = null;
                }


                String cutOffText = cutOffString;
                // The selected day gets a white check when it has saved slots.
                if (HourSelectedList != null && HourSelectedList.size()>0) {
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.check_white,0);
                }else {
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
                }
                holder.weekName.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                holder.weekName.setTextColor(getResources().getColor(R.color.white));

            } else {
                // Unselected days read their saved slots on every bind, so a check shows for any
                // day already edited or seeded from the server.
                List<String> timeSlotsPref = new ArrayList<>();
                timePrefs = getSharedPreferences("times", MODE_PRIVATE);
                String temp = timePrefs.getString(genericBean.getWeekId(),null);
                if (temp!=null){
                    Result result = Utils.getObject(temp,Result.class);
                    timeSlotsPref = result.getTimeSlotsPref();
                }

                if (timeSlotsPref != null && timeSlotsPref.size()>0) {
                    holder.weekName.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_border_trans_white));
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.check_green,0);
                }else {
                    holder.weekName.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_border_trans_white));
                    holder.weekName.setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0);
                }

                holder.weekName.setTextColor(getResources().getColor(R.color.background));
            }
            holder.weekName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the edited day: updates the selection index, the day id and its
                    // saved slot list before anything is redrawn.
                    genericBean = weeks.get(position);
                    selectedWeekIndex = position;
                    weekId = genericBean.getWeekId();
                    cutOffString = genericBean.getOrderCutOff();
                    timePrefs = getSharedPreferences("times", MODE_PRIVATE);
                    String temp = timePrefs.getString(weekId,null);
                    if (temp!=null){
                        Result result = Utils.getObject(temp,Result.class);
                        HourSelectedList = result.getTimeSlotsPref();
                    }else {
                        HourSelectedList = null;
                    }
                    // Refetches the slots so a new HourAdapter draws them against the new day's
                    // list.
                    getDeliveryTimeSlots(flagStr);
                    // Rebinds every day row, which moves the filled style and tickMark to the
                    // clicked day.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return weeks.size();
        }

    }

    /**
     * Fetches every slot and splits it by type. Only "OneHr", in any case, counts as one-hour, and
     * every other type goes to the two-hour list. The field flagStr, read when the response arrives,
     * picks the list: "one" shows the one-hour list, and any other value the two-hour list. Both
     * lists share one recycler, and a new adapter replaces the old one on each call.
     */
    private void getDeliveryTimeSlots(String flag) {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            apiService.getDeliveryslots(preferences.getString("access_token_vendor", null))
                    .enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result result = response.body();
                            // A missing body leaves the grid as it was, and onFailure below does
                            // nothing, so a failed fetch shows no message.
                            if (result != null) {
                                oneHourSlotList = new ArrayList<>();
                                twoHourSlotList = new ArrayList<>();
                                for (GenericBean bean : result.getTimeSlots()) {
                                    if ("OneHr".equalsIgnoreCase(bean.getType())) {
                                        oneHourSlotList.add(bean);
                                    } else {
                                        twoHourSlotList.add(bean);
                                    }
                                }
                                HourAdapter hourAdapter;

                                if ("one".equalsIgnoreCase(flagStr)) {
                                    hourAdapter = new HourAdapter(CustomTimeSlotsActivity.this, oneHourSlotList);
                                } else {
                                    hourAdapter = new HourAdapter(CustomTimeSlotsActivity.this, twoHourSlotList);
                                }
                                oneHourSlotRecycler.setAdapter(hourAdapter);
                                oneHourSlotRecycler.setHasFixedSize(true);
                                // The slot grid has two columns.
                                oneHourSlotRecycler.setLayoutManager(new GridLayoutManager(CustomTimeSlotsActivity.this, 2));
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
     * Linear search for the first item whose text matches ignoring case; for items "SELECT", "30",
     * "1" and input "30" it returns 1, and no match returns 0, the same as the first item.
     */
    private int getIndex(Spinner spinner, String myString) {

        int index = 0;
        int count = spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            String temp = (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;

                break;
            }
        }
        return index;
    }

    /**
     * Loads the store's days and their current slots, seeds "times" from them and builds the day
     * row; slot taps depend on this having bound.
     */
    private void getTimeSlotsWeeks() {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            apiService.getStoreTimeslots(storeId,preferences.getString("access_token_vendor", null))
                    .enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result result = response.body();
                            // Only response code "200" is accepted; any other code or a missing
                            // body leaves the day row empty.
                            if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                                customTimeSlotBeans = result.getStoreSlots();
                                Result prefResult = new Result();

                                // Days whose server slot list is null or empty write nothing to
                                // "times", so they show no check until the vendor taps a slot.
                                for (CustomTimeSlotBean bean : customTimeSlotBeans) {
                                    if (bean.getStoreSlots() != null && bean.getStoreSlots().size()>0) {
                                        prefResult.setTimeSlotsPref(bean.getStoreSlots());
                                        // Writes in the same format HourAdapter uses, so server
                                        // slots and tapped slots are read back the same way.
                                        timePrefEditor.putString(bean.getWeekId(), Utils.getJson(prefResult)).commit();
                                    }

                                }

                                WeekAdapter weekAdapter = new WeekAdapter(CustomTimeSlotsActivity.this, customTimeSlotBeans);
                                slotsDayRecycler.setAdapter(weekAdapter);
                                slotsDayRecycler.setHasFixedSize(true);
                                // One column per day keeps all days in a single row.
                                slotsDayRecycler.setLayoutManager(new GridLayoutManager(CustomTimeSlotsActivity.this, Math.max(1, customTimeSlotBeans.size())));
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
     * Builds the upload from the day beans plus everything stored in "times". Without a network
     * connection, or before the days have loaded, it returns and shows nothing.
     */
    private void saveTimeSlots() {
        if (Utils.isNetworkAvailable(this)) {
            if (customTimeSlotBeans == null) {
                return;
            }
            final BusyDialog busyDialog = new BusyDialog(this,true,false);
            busyDialog.show();


            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            StoreResponseBean bean = new StoreResponseBean();
            Result prefResult;
            timePrefs = getSharedPreferences("times", MODE_PRIVATE);
            finalCustList = new ArrayList<>();
            // Changes the loaded day beans in place; finalCustList holds the same objects, not
            // copies.
            for (CustomTimeSlotBean slotBean : customTimeSlotBeans){

                String pref = timePrefs.getString(slotBean.getWeekId(), null);
                // A stored list replaces the day's server slots, including a list emptied by taps;
                // days with no key keep their server slots.
                if (pref!=null){
                    prefResult = Utils.getObject(pref,Result.class);
                    slotBean.setStoreSlots(prefResult.getTimeSlotsPref());
                }

                // The cutoff is overridden only when the user picked one in the sheet for that
                // day; otherwise the server value is sent back.
                if (timePrefs.getBoolean(slotBean.getWeekId()+"select",false)){
                    slotBean.setOrderCutOff(timePrefs.getString(slotBean.getWeekId()+"cut",null));
                }
                slotBean.setStoreId(storeId);
                finalCustList.add(slotBean);
            }

            bean.setStoreSlots(finalCustList);
            Utils.getJson(bean);

            // The busy dialog is dismissed in both callbacks, so it never stays up after the
            // request ends.
            apiService.saveStoreCustomSlots(bean,preferences.getString("access_token_vendor",null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())){
                        Toast.makeText(CustomTimeSlotsActivity.this,"Time slots updated successfully",Toast.LENGTH_LONG).show();
                        // onBackPressed finishes the screen and clears "times", so the next visit
                        // starts again from server data.
                        onBackPressed();
                    }else {
                        Toast.makeText(CustomTimeSlotsActivity.this,"Unable to update time slots",Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(CustomTimeSlotsActivity.this,"Unable to update time slots",Toast.LENGTH_LONG).show();
                }
            });


        }
    }
    /**
     * Builds the cutoff label from its key: "30" gives "30 min before", "1" gives "1 hr before",
     * "24" gives "24 hrs before", and null gives "SELECT".
     */
    private void setCutOrderCutoff(String cutOff){
        if (cutOff!=null) {
            if (cutOff.equalsIgnoreCase("30")){
                cutoff_txt.setText(cutOff+" min before");
            }else if (cutOff.equalsIgnoreCase("1")){
                cutoff_txt.setText(cutOff+" hr before");
            }else {
                cutoff_txt.setText(cutOff+" hrs before");
            }
        }else {
            cutoff_txt.setText("SELECT");
        }
    }

    /**
     * Opens a new sheet listing every cutoff choice each time it is called.
     */
    private void showBottomSheetDialog() {

        View sheetView = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        // Kept in a field so CutoffAdapter's row clicks can dismiss it.
        dialog = new BottomSheetDialog(this, R.style.SheetDialog);

        RecyclerView cutoffRecycler = sheetView.findViewById(R.id.cutoff_recycler);
        CutoffAdapter cutoffAdapter = new CutoffAdapter(this,cutOffList);
        cutoffRecycler.setAdapter(cutoffAdapter);
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(this));

        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * Rows of the cutoff sheet; a tap records the choice for the current weekId.
     */
    public class CutoffAdapter extends RecyclerView.Adapter<CutoffHolder> {

        LayoutInflater inflater;
        List<CutoffBean> cutoffs;

        public CutoffAdapter(Context context, List<CutoffBean> cutoffs) {
            this.cutoffs = cutoffs;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public CutoffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cutoff_item, parent, false);
            return new CutoffHolder(view);
        }

        @Override
        public void onBindViewHolder(CutoffHolder holder, int position) {

            cutoffBean = cutoffs.get(position);
            holder.cutoffName.setText(cutoffBean.getCutoffValue());
            holder.cutoffName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing "SELECT" stores a null key, which on SharedPreferences removes the
                    // "cut" entry, while "select" is still set to true; later binds then show
                    // "SELECT" and saving sends a null cutoff for that day.
                    cutoffBean = cutoffs.get(position);

                    timePrefEditor.putString(weekId+"cut",cutoffBean.getCutoffKey()).commit();
                    timePrefEditor.putBoolean(weekId+"select",true).commit();

                    dialog.dismiss();
                    // The label shows the chosen row's text directly, not the text
                    // setCutOrderCutoff would build from the key.
                    cutoff_txt.setText(cutoffBean.getCutoffValue());
                }
            });
        }


        @Override
        public int getItemCount() {
            return cutoffs.size();
        }


    }

    public class CutoffHolder extends RecyclerView.ViewHolder {

        TextView cutoffName;


        public CutoffHolder(final View itemView) {
            super(itemView);
            cutoffName = (TextView) itemView.findViewById(R.id.cutoff_name);

        }
    }


    /**
     * Starts at 0, so the first day returned by the server is selected when the day row first
     * binds.
     */
    int selectedWeekIndex = 0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity has begun finishing and removes every key in "times", including
        // the cutoff flags for all days.
        timePrefEditor.clear().commit();
    }

    /**
     * Reads the launching extras, builds the fixed cutoff list, wires the buttons, then starts
     * both fetches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_time_slots);

        // This file holds the vendor access token sent with each request and the app name shown in
        // the toolbar.
        preferences = getSharedPreferences("trice_vendor_0.1",MODE_PRIVATE);

        timePrefs = getSharedPreferences("times", MODE_PRIVATE);
        timePrefEditor = timePrefs.edit();
        editor = preferences.edit();
        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName",null);
        // The activity must be started with extras; storeId is sent with both the day fetch and
        // the save.
        storeId = getIntent().getExtras().getString("storeId");
        storeTitle = getIntent().getExtras().getString("storeName");
        appId = getIntent().getExtras().getString("appId");



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(storeTitle+" Time Slots");
        slotsDayRecycler = (RecyclerView) findViewById(R.id.slots_week_day_recycler);
        oneHourSlotRecycler = (RecyclerView) findViewById(R.id.one_hour_slot_recycler);
        submitSlotsBtn = (Button) findViewById(R.id.submit_btn);
        cancelbtn = (Button) findViewById(R.id.cancel_btn);
        cutOffSpinner = (Spinner) findViewById(R.id.cutoff_spinner);
        one_hour_slot_btn = (TextView) findViewById(R.id.one_hour_slot_btn);
        two_hour_slot_btn = (TextView) findViewById(R.id.two_hour_slot_btn);

        cut_off_layout = (RelativeLayout) findViewById(R.id.cut_off_layout);
        cutoff_txt = (TextView) findViewById(R.id.cutoff_txt);
        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView communityNameTxt = (TextView) toolbar.findViewById(R.id.community_name);
        communityNameTxt.setText(preferences.getString("appName",null));

        // Starts empty rather than null until a day is bound and loads its own list.
        HourSelectedList = new ArrayList<>();
        // The cutoff choices, in order: "SELECT", 30 minutes, 1 hour, 2 to 24 hours, then 32, 36
        // and 48 hours, 29 entries in all.
        cutOffList = new ArrayList<>();

        CutoffBean customCut = new CutoffBean();
        // The "SELECT" entry has a null key, so choosing it clears the stored cutoff.
        customCut.setCutoffKey(null);
        customCut.setCutoffValue("SELECT");
        cutOffList.add(customCut);
        CutoffBean thirtyCut = new CutoffBean();
        thirtyCut.setCutoffKey("30");
        thirtyCut.setCutoffValue("30 Min before");
        cutOffList.add(thirtyCut);

        CutoffBean oneCut = new CutoffBean();
        oneCut.setCutoffKey("1");
        oneCut.setCutoffValue("1 hr before");
        cutOffList.add(oneCut);

        // Adds one entry per hour from 2 to 24 inclusive, 23 entries, each keyed by its hour
        // count.
        for (int i=2; i<=24;i++){
            CutoffBean cutoffBean = new CutoffBean();
            cutoffBean.setCutoffKey(String.valueOf(i));
            cutoffBean.setCutoffValue(i+" hrs before");
            cutOffList.add(cutoffBean);
        }
        CutoffBean thirtyTwoCut = new CutoffBean();
        thirtyTwoCut.setCutoffKey("32");
        thirtyTwoCut.setCutoffValue("32 hrs before");
        cutOffList.add(thirtyTwoCut);

        CutoffBean thirtySixCut = new CutoffBean();
        thirtySixCut.setCutoffKey("36");
        thirtySixCut.setCutoffValue("36 hrs before");
        cutOffList.add(thirtySixCut);

        CutoffBean fortyEightCut = new CutoffBean();
        fortyEightCut.setCutoffKey("48");
        fortyEightCut.setCutoffValue("48 hrs before");
        cutOffList.add(fortyEightCut);


        cut_off_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet only opens once a day is selected, since its taps store under weekId.
                if (tickMark != null) showBottomSheetDialog();
            }
        });


        // Highlights the one-hour button and refetches so the grid shows one-hour slots.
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

        // Highlights the two-hour button and refetches so the grid shows two-hour slots.
        two_hour_slot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagStr = "two";
                one_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner));
                one_hour_slot_btn.setTextColor(getResources().getColor(R.color.deepgrey));
                two_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_border));
                two_hour_slot_btn.setTextColor(getResources().getColor(R.color.white));
                getDeliveryTimeSlots(flagStr);
            }
        });

        // Both requests run at the same time and may finish in either order; the slot grid ignores
        // taps until the day row has bound.
        getTimeSlotsWeeks();

        getDeliveryTimeSlots(flagStr);

        submitSlotsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the week; on success the screen closes and "times" is cleared.
                saveTimeSlots();
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
