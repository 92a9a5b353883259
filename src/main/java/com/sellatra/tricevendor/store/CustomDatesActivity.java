/*
 * Lets a vendor set an order cutoff for each weekday of one store service and send the whole week
 * to the server. onCreate reads the store, community and service ids from the intent, wipes the
 * "times" preferences and fetches the week's day beans, which WeekAdapter shows as one row of day
 * tiles. Tapping a tile makes it the current day, and the cutoff row then opens a bottom sheet
 * whose CutoffAdapter writes the chosen key for that day into "times". Submit opens a scope dialog
 * that fills the ids on responseBean, and saveTimeSlots merges the stored picks into the day beans
 * before posting them. Leaving the screen clears "times" again, so picks last only for one visit.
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
import android.widget.LinearLayout;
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
 * Screen state is shared through fields rather than passed as arguments: the adapters, dialogs and
 * save step all read weekId, tickMark, timePrefs and responseBean.
 */
public class CustomDatesActivity extends AppCompatActivity {

private TextView toolbarTitle,cutoff_txt;
private RecyclerView slotsDayRecycler;
private Button cancelbtn,submitSlotsBtn;
private Spinner cutOffSpinner;
private ImageView storeImage,approvalImg,toolbarImg;
private SwipeRefreshLayout swipe_refresh_layout;
private RelativeLayout cut_off_layout;
private LinearLayout hour_slots_label;
private Dialog dishTypeDialog;
private CustomTimeSlotBean genericBean;
private BottomSheetDialog dialog;
/**
 * Label of the day tile that is currently selected. It is set while that tile is bound and
 * restyled by the cutoff sheet. It stays null until the day grid has bound once, which keeps the
 * cutoff sheet closed before then.
 */
private TextView tickMark;
private List<MenuDetailsBean> menuDetailsBeans;
private List<CutoffBean> cutOffList;
private CutoffBean cutoffBean;
/**
 * Day beans from the server, one per day in the order the grid shows them; saveTimeSlots changes
 * them in place before building the request.
 */
private List<CustomTimeSlotBean> customTimeSlotBeans;
private List<CustomTimeSlotBean> finalCustList;
private String userId,userName,storeId,appId,storeTitle,storeImg,appName,slotType,timeSlot,image;
private ServiceDetailsBean serviceDetailsBean;
private SharedPreferences preferences;
private SharedPreferences.Editor editor,timePrefEditor;
/**
 * Scratch store named "times" for this visit's picks, keyed by day id: "<weekId>cut" holds the
 * cutoff key, "<weekId>select" marks that the day was picked here, and "<weekId>" may hold a
 * serialized Result whose slot list overrides the day's slots on save.
 */
private SharedPreferences timePrefs;
private SweetAlertDialog sweetAlertDialog;
/**
 * weekId is the id of the selected day and the prefix for every "times" key the cutoff sheet
 * writes.
 */
private String type,serviceId,weekId;
private List<StoreMenu> storeMenuList;
private List<GenericBean> oneHourSlotList;
private TextView one_hour_slot_btn,two_hour_slot_btn;
private List<GenericBean> twoHourSlotList;
private List<String> HourSelectedList;
private static final String SELECT_CUT_OFF = "Cutoff (Opt)";
/**
 * Grid position of the highlighted day; starting at 0 selects the first day the server returns.
 */
int selectedWeekPosition = 0;
/**
 * Records which hour-length button was tapped last; "one" matches the styling the screen starts
 * with.
 */
private String flagStr = "one";
/**
 * One request body kept for the whole visit: the scope dialog sets its store, community and
 * service ids, and saveTimeSlots adds the day list and slot type before posting it.
 */
private StoreResponseBean responseBean = new StoreResponseBean();

/**
 * Returns the position of the first spinner item whose text equals myString ignoring case, or 0
 * when none matches, so a miss cannot be told apart from a match at position 0. Items must be
 * Strings, since each one is cast before the comparison.
 */
private int getIndex(Spinner spinner, String myString){

    int count = spinner.getCount();
    int index = 0;

    for (int i=0;i<spinner.getCount();i++){
        String stringItem = (String)spinner.getItemAtPosition(i);
        if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
            index = i;
            break;
        }
    }
    return index;
}

/**
 * Fetches the day beans for this store, service and community and binds them to the day grid only
 * when the response code is "200". Other codes, an empty body and a failed call leave the grid as
 * it was and show no message.
 */
private void getTimeSlotsWeeks(){
    if (Utils.isNetworkAvailable(CustomDatesActivity.this)){
ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
// The vendor access token is read from the "trice_vendor_0.1" preferences; null is sent when it is
// missing.
apiInterface.getNewStoreTimeslots(storeId,serviceId,appId,preferences.getString("access_token_vendor",null)).enqueue(new Callback<Result>() {
    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        Result result = response.body();
        if (result != null){
            if ("200".equalsIgnoreCase(result.getResponseCode())){
                customTimeSlotBeans = result.getStoreSlots();
                WeekAdapter customTimeSlotsAdapter = new WeekAdapter(CustomDatesActivity.this,customTimeSlotBeans);
                slotsDayRecycler.setAdapter(customTimeSlotsAdapter);
                slotsDayRecycler.setHasFixedSize(true);
                // The span count equals the number of days, so every day sits in one row (7 days
                // give 7 columns); Math.max keeps the span at 1 for an empty list, because
                // GridLayoutManager rejects a span below 1.
                slotsDayRecycler.setLayoutManager(new GridLayoutManager(CustomDatesActivity.this,Math.max(1,customTimeSlotBeans.size())));
            }
        }
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {

    }
});
        }else{
        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
}

/**
 * Builds and shows the scope dialog with four options, labelled with the service type and
 * community name. A new Dialog is created on each call and kept in dishTypeDialog, which
 * saveTimeSlots dismisses after a successful save.
 */
private void openDialog() {
    LayoutInflater inflater  = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    View sheetView = inflater.inflate(R.layout.radio_sheet, null);
    dishTypeDialog = new Dialog(this,R.style.SheetDialog);
    // The window background is made transparent so only the inflated sheet layout's own drawing
    // shows.
    dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    final RadioGroup radioGroup =  sheetView.findViewById(R.id.radioGroup);
    TextView save = sheetView.findViewById(R.id.save);
    ImageView close = sheetView.findViewById(R.id.close);
    RadioButton oneServOneCommBtn = sheetView.findViewById(R.id.one_serv_one_com);
    RadioButton oneComAllServiceBtn = sheetView.findViewById(R.id.one_com_all_services);
    RadioButton oneServAllCommunitiesBtn = sheetView.findViewById(R.id.one_service_all_communities);
    RadioButton allServicesAllCommunityBtn = sheetView.findViewById(R.id.all_services_all_community);
    oneServOneCommBtn.setText("Apply to "+type+" Service only");
    oneComAllServiceBtn.setText("Apply to All services in "+appName);
    oneServAllCommunitiesBtn.setText("Apply to "+type+" Service in All communities");
    allServicesAllCommunityBtn.setText("Apply to All services to All communities");

    dishTypeDialog.setContentView(sheetView);
    dishTypeDialog.setCancelable(true);
    dishTypeDialog.show();

    // Each pick rewrites all three ids on responseBean; the literal "All" stands for every
    // community or every service, and the store id is always the current store. Example: the
    // one_com_all_services option gives storeId, appId and "All".
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.one_serv_one_com) {
                responseBean.setStoreId(storeId);
                responseBean.setCommunityId(appId);
                responseBean.setServiceId(serviceId);
            }else if (checkedId == R.id.one_com_all_services) {
                responseBean.setStoreId(storeId);
                responseBean.setCommunityId(appId);
                responseBean.setServiceId("All");
            }else if (checkedId == R.id.one_service_all_communities) {
                responseBean.setStoreId(storeId);
                responseBean.setCommunityId("All");
                responseBean.setServiceId(serviceId);
            }else if (checkedId == R.id.all_services_all_community) {
                responseBean.setStoreId(storeId);
                responseBean.setCommunityId("All");
                responseBean.setServiceId("All");
            }

        }
    });

    save.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // -1 means no option is checked, so responseBean would still lack scope ids; saving is
            // refused until a choice is made.
            if (radioGroup.getCheckedRadioButtonId() == -1)
            {
                Toast.makeText(CustomDatesActivity.this, "Please select one", Toast.LENGTH_LONG).show();
            }
            else
            {
                saveTimeSlots();
            }
        }
    });
    close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dishTypeDialog.cancel();
        }
    });
}

/**
 * Does nothing when offline or before the day list has loaded. Otherwise it walks every day bean
 * in order, applies this visit's stored picks and adds one entry per loaded day to finalCustList,
 * which becomes the request's day list.
 */
private void saveTimeSlots() {
    if (Utils.isNetworkAvailable(CustomDatesActivity.this) && customTimeSlotBeans != null){
        final BusyDialog busyDialog = new BusyDialog(CustomDatesActivity.this,true,false);
        busyDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        timePrefs = getSharedPreferences("times",MODE_PRIVATE);
        finalCustList = new ArrayList<>();
        for (CustomTimeSlotBean customTimeSlotBean : customTimeSlotBeans){
        // A day with a serialized Result stored under its bare id takes that Result's slot list,
        // replacing the slots the server sent.
        String time = timePrefs.getString(customTimeSlotBean.getWeekId(),null);
            if(time != null){
                Result result = Utils.getObject(time, Result.class);
                customTimeSlotBean.setStoreSlots(result.getTimeSlotsPref());
            }
            // Only days picked during this visit are changed further; the rest go out as the
            // server sent them, apart from any slot override above.
            if (timePrefs.getBoolean(customTimeSlotBean.getWeekId()+"select",false)){

                customTimeSlotBean.setStoreId(storeId);
                customTimeSlotBean.setOrderCutOff(timePrefs.getString(customTimeSlotBean.getWeekId() + "cut",null));

                // A null cutoff also passes this test, since only the exact key "0" counts as no
                // cutoff. A picked day with a real cutoff, say "24", is marked selected and, if it
                // has no slots, gets the single slot passed in the intent as "ts".
                if (!"0".equalsIgnoreCase(timePrefs.getString(customTimeSlotBean.getWeekId() + "cut",null))) {
                    customTimeSlotBean.setSelectStatus(true);
                    if (customTimeSlotBean.getStoreSlots() == null || customTimeSlotBean.getStoreSlots().size() == 0) {
                        List<String> slotList = new ArrayList<>();
                        slotList.add(timeSlot);
                        customTimeSlotBean.setStoreSlots(slotList);
                    }
                } else {
                    // With key "0" the day is marked unselected and the loop variable then points
                    // at a new, empty bean, so that empty bean is what gets added to finalCustList
                    // in this day's place.
                    customTimeSlotBean.setSelectStatus(false);
                    customTimeSlotBean = new CustomTimeSlotBean();
                }
            }
            finalCustList.add(customTimeSlotBean);
        }
        // slotType comes from the intent; the scope ids were already set by the dialog's radio
        // listener.
        responseBean.setStoreSlots(finalCustList);
        responseBean.setSlotType(slotType);
        Utils.getJson(responseBean);
        // The screen closes only when a success code comes back. A failed call dismisses the busy
        // dialog and shows a message.
        apiInterface.saveStoreDeliverySlots(responseBean,preferences.getString("access_token_vendor",null)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
              busyDialog.dismis();
              Result result = response.body();
              // A null body counts as failure too; the picks stay in "times", so the user can
              // press save again.
              if(result!=null && "200".equalsIgnoreCase(result.getResponseCode())){
                  Toast.makeText(CustomDatesActivity.this,"Time slots updated successfully",Toast.LENGTH_LONG).show();
                  dishTypeDialog.dismiss();
                  // onBackPressed also clears "times", so a saved week leaves no picks behind.
                  onBackPressed();
              }else{
                  Toast.makeText(CustomDatesActivity.this,"Unable to update time slots",Toast.LENGTH_LONG).show();
              }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(CustomDatesActivity.this,"Unable to update time slots",Toast.LENGTH_LONG).show();
            }
        });
    }
}

    /**
     * Shows the loaded days as tiles with exactly one highlighted, the one at
     * selectedWeekPosition. Binding the highlighted tile also points tickMark and weekId at it and
     * refreshes the cutoff label, so those fields follow the grid.
     */
    public class WeekAdapter extends RecyclerView.Adapter<CustomDatesActivity.WeekHolder> {
        LayoutInflater weekinflater;
        List<CustomTimeSlotBean> weekList;




        public WeekAdapter(Context context, List<CustomTimeSlotBean> weekList) {
            this.weekList = weekList;

            weekinflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return weekList.size();
        }

        @Override
        public void onBindViewHolder(CustomDatesActivity.WeekHolder weekViewHolder, final int position) {

            final CustomTimeSlotBean weekBean = weekList.get(position);

            // Day ids "1" to "7" map to SUN to SAT; any other id leaves the tile's text as it was.
            if(weekBean.getWeekId().equalsIgnoreCase("1")){
                weekViewHolder.weekNameText.setText("SUN");
            }else if(weekBean.getWeekId().equalsIgnoreCase("2")){
                weekViewHolder.weekNameText.setText("MON");
            }else if(weekBean.getWeekId().equalsIgnoreCase("3")){
                weekViewHolder.weekNameText.setText("TUE");
            }else if(weekBean.getWeekId().equalsIgnoreCase("4")){
                weekViewHolder.weekNameText.setText("WED");
            }else if(weekBean.getWeekId().equalsIgnoreCase("5")){
                weekViewHolder.weekNameText.setText("THU");
            }else if(weekBean.getWeekId().equalsIgnoreCase("6")){
                weekViewHolder.weekNameText.setText("FRI");
            }else if(weekBean.getWeekId().equalsIgnoreCase("7")){
                weekViewHolder.weekNameText.setText("SAT");
            }

            if (selectedWeekPosition == position) {
                tickMark = weekViewHolder.weekNameText;
                weekId = weekBean.getWeekId();
                String cutoffString = null;
                // The label prefers this visit's pick over the server value: with "3select" true
                // and "3cut" set to "48", TUE shows "2 days before" whatever the server sent.
                if(timePrefs.getBoolean(weekId+"select",false)){
                    cutoffString = timePrefs.getString(weekId + "cut",null);
                }else{
                    cutoffString = weekBean.getOrderCutOff();
                }
                setCutOrderCutoff(cutoffString);
                // The check icon is dropped only when the server cutoff is "0" and the day has not
                // been picked here; the selected tile gets the white check.
                if ("0".equalsIgnoreCase(weekBean.getOrderCutOff()) && !(timePrefs.getBoolean(weekBean.getWeekId()+"select",false))){
                    weekViewHolder.weekNameText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }else{
                    weekViewHolder.weekNameText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_white,0);
                }
                weekViewHolder.weekNameText.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                weekViewHolder.weekNameText.setTextColor(getResources().getColor(R.color.white));
            }else{
                // Unselected tiles follow the same rule with the green check; their border and
                // text colour are the same in both branches.
                if ("0".equalsIgnoreCase(weekBean.getOrderCutOff()) && !(timePrefs.getBoolean(weekBean.getWeekId()+"select",false))){
                    weekViewHolder.weekNameText.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_border_trans_white));
                    weekViewHolder.weekNameText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    weekViewHolder.weekNameText.setTextColor(getResources().getColor(R.color.background));

                }else{
                    weekViewHolder.weekNameText.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_border_trans_white));
                    weekViewHolder.weekNameText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.check_green,0);
                    weekViewHolder.weekNameText.setTextColor(getResources().getColor(R.color.background));
                }
            }

            // The listener captures this bind's position. Rebinding every tile moves the
            // highlight, and the bind of the newly selected tile updates tickMark and the cutoff
            // label.
            weekViewHolder.weekNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTimeSlotBean bean = weekList.get(position);
                    selectedWeekPosition = position;
                    weekId = bean.getWeekId();
                    WeekAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = weekinflater.inflate(R.layout.weekday_item, parent, false);
            return new WeekHolder(view);
        }

    }

    public class WeekHolder extends RecyclerView.ViewHolder {
        TextView weekNameText;
        public WeekHolder(View itemView) {
            super(itemView);
            weekNameText = itemView.findViewById(R.id.week_name);

        }
    }


    /**
     * Turns a cutoff key into the label shown for the selected day. "30" means minutes, "48" to
     * "144" in steps of 24 become 2 to 6 days, and every other key is read as hours: "12" gives
     * "12 hrs before" and "0" gives "0 hrs before". Null, meaning nothing stored for the day,
     * shows "SELECT".
     */
    private void setCutOrderCutoff(String str) {
        if (str != null) {
            if (str.equalsIgnoreCase("30")) {
                cutoff_txt.setText(str + " min before");
            } else if (str.equalsIgnoreCase("1")) {
                cutoff_txt.setText(str + " hr before");
            } else if (str.equalsIgnoreCase("48")) {
                cutoff_txt.setText("2 days before");
            } else if (str.equalsIgnoreCase("72")) {
                cutoff_txt.setText("3 days before");
            } else if (str.equalsIgnoreCase("96")) {
                cutoff_txt.setText("4 days before");
            } else if (str.equalsIgnoreCase("120")) {
                cutoff_txt.setText("5 days before");
            } else if (str.equalsIgnoreCase("144")) {
                cutoff_txt.setText("6 days before");
            } else {
                cutoff_txt.setText(str + " hrs before");
            }
        }else{
            cutoff_txt.setText("SELECT");
        }
    }

    /**
     * Opens the cutoff list in a bottom sheet that is built anew on each call; it is kept in the
     * dialog field so a tap on a row can close it.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        dialog = new BottomSheetDialog(this,R.style.SheetDialog);

        RecyclerView cutoffRecycler;

        cutoffRecycler = (RecyclerView) view.findViewById(R.id.cutoff_recycler);
        CutoffAdapter cutoffAdapter = new CutoffAdapter(CustomDatesActivity.this,cutOffList);
        cutoffRecycler.setAdapter(cutoffAdapter);
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(CustomDatesActivity.this));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Lists the cutoff choices built in onCreate. A tap saves the choice for the day in weekId and
     * restyles the selected tile directly, without rebinding the day grid.
     */
    public class CutoffAdapter extends RecyclerView.Adapter<CustomDatesActivity.CutoffHolder> {
        LayoutInflater cutoffinflater;
        List<CutoffBean> cutoffList;


        public CutoffAdapter(Context context, List<CutoffBean> cutoffList) {
            this.cutoffList = cutoffList;

            cutoffinflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return cutoffList.size();
        }

        @Override
        public void onBindViewHolder(CustomDatesActivity.CutoffHolder cutoffViewHolder, final int position) {

            // cutoffBean is a shared field that every bind overwrites, so the click handler reads
            // its row again by position to use the choice that was tapped.
            cutoffBean = cutoffList.get(position);
            cutoffViewHolder.cutoffNameText.setText(cutoffBean.getCutoffValue());

            cutoffViewHolder.cutoffNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutoffBean = cutoffList.get(position);
                    // commit writes synchronously, so saveTimeSlots and later binds of the day
                    // grid see the pick at once. The "select" flag is set even for key "0", which
                    // saveTimeSlots then treats as turning the day off.
                    timePrefEditor.putString(weekId + "cut", cutoffBean.getCutoffKey()).commit();
                    timePrefEditor.putBoolean(weekId + "select", true).commit();
                    // Key "0" is the "SELECT" row: the tile stays highlighted but loses its check,
                    // while any other key shows the green check.
                    if (!"0".equalsIgnoreCase(cutoffBean.getCutoffKey())) {
                        tickMark.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                        tickMark.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.check_green, 0);
                    }else{
                        tickMark.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
                        tickMark.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                    tickMark.setTextColor(getResources().getColor(R.color.white));
                    dialog.dismiss();
                    // Shows the row's own label, which for key "0" is "SELECT".
                    cutoff_txt.setText(cutoffBean.getCutoffValue());

                }
            });
        }

        @Override
        public CutoffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = cutoffinflater.inflate(R.layout.cutoff_item, parent, false);
            return new CutoffHolder(view);
        }

    }

    public class CutoffHolder extends RecyclerView.ViewHolder {
        TextView cutoffNameText;

        public CutoffHolder(View itemView) {
            super(itemView);
            cutoffNameText = (TextView) itemView.findViewById(R.id.cutoff_name);

        }
    }

    /**
     * Wraps the base context with ViewPump so its interceptors apply to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Clears "times" after the normal back handling, so picks that were never saved are dropped
     * when the screen closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        timePrefEditor.clear().commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_time_slots);

        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        timePrefs = getSharedPreferences("times",MODE_PRIVATE);
        timePrefEditor = timePrefs.edit();
        // "times" is cleared before anything reads it, so picks left over from an earlier visit
        // cannot leak into this one.
        timePrefEditor.clear().commit();
        editor = preferences.edit();
        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName",null);
        appName = preferences.getString("appName",null);
        // The activity must be started with extras, since getExtras() is used without a null
        // check. "ts" is the default slot for picked days that have none, "sid" the service id and
        // "appId" the community id.
        storeId = getIntent().getExtras().getString("storeId");
        storeTitle = getIntent().getExtras().getString("storeName");
        timeSlot = getIntent().getExtras().getString("ts");
        appId = getIntent().getExtras().getString("appId");
        serviceId = getIntent().getExtras().getString("sid");
        type = getIntent().getExtras().getString("type");
        slotType = getIntent().getExtras().getString("slotType");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(type + " Time Slots");
        slotsDayRecycler = findViewById(R.id.slots_week_day_recycler);
        submitSlotsBtn = (Button) findViewById(R.id.submit_btn);
        cancelbtn = (Button) findViewById(R.id.cancel_btn);
        hour_slots_label = findViewById(R.id.hour_slots_label);
        cutOffSpinner = findViewById(R.id.cutoff_spinner);
        one_hour_slot_btn = findViewById(R.id.one_hour_slot_btn);
        two_hour_slot_btn = findViewById(R.id.two_hour_slot_btn);
        cut_off_layout = findViewById(R.id.cut_off_layout);
        cutoff_txt = findViewById(R.id.cutoff_txt);
        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        TextView toolbar_text = (TextView) toolbar.findViewById(R.id.community_name);
        toolbar_text.setText(preferences.getString("appName",null));

        // With slot type "OnlyDates" the hour-slot label is hidden.
        if ("OnlyDates".equalsIgnoreCase(slotType)){
            hour_slots_label.setVisibility(View.GONE);
        }
        HourSelectedList = new ArrayList<String>();

        // Builds the cutoff choices in display order, 33 in all: "0" shown as "SELECT" for no
        // cutoff, "30" minutes, then 1 to 24, 32 and 36 hours, and 48 to 144 hours shown as 2 to 6
        // days. The keys are what get stored and sent; the values are only labels.
        cutOffList = new ArrayList<CutoffBean>();
        CutoffBean cutoff_bean = new CutoffBean();
        cutoff_bean.setCutoffKey("0");
        cutoff_bean.setCutoffValue("SELECT");
        cutOffList.add(cutoff_bean);

        CutoffBean cutoff_bean1 = new CutoffBean();
        cutoff_bean1.setCutoffKey("30");
        cutoff_bean1.setCutoffValue("30 Min before");
        cutOffList.add(cutoff_bean1);

        CutoffBean cutoff_bean2 = new CutoffBean();
        cutoff_bean2.setCutoffKey("1");
        cutoff_bean2.setCutoffValue("1 hr before");
        cutOffList.add(cutoff_bean2);

        for(int i=2;i<=24;i++) {
            CutoffBean cutoff_bean_temp = new CutoffBean();
            cutoff_bean_temp.setCutoffKey(String.valueOf(i));
            cutoff_bean_temp.setCutoffValue(i + " hrs before");
            cutOffList.add(cutoff_bean_temp);
        }

        CutoffBean cutoff_bean3 = new CutoffBean();
        cutoff_bean3.setCutoffKey("32");
        cutoff_bean3.setCutoffValue("32 hrs before");
        cutOffList.add(cutoff_bean3);

        CutoffBean cutoff_bean4 = new CutoffBean();
        cutoff_bean4.setCutoffKey("36");
        cutoff_bean4.setCutoffValue("36 hrs before");
        cutOffList.add(cutoff_bean4);

        CutoffBean cutoff_bean5 = new CutoffBean();
        cutoff_bean5.setCutoffKey("48");
        cutoff_bean5.setCutoffValue("2 days before");
        cutOffList.add(cutoff_bean5);

        CutoffBean cutoff_bean6 = new CutoffBean();
        cutoff_bean6.setCutoffKey("72");
        cutoff_bean6.setCutoffValue("3 days before");
        cutOffList.add(cutoff_bean6);

        CutoffBean cutoff_bean7 = new CutoffBean();
        cutoff_bean7.setCutoffKey("96");
        cutoff_bean7.setCutoffValue("4 days before");
        cutOffList.add(cutoff_bean7);

        CutoffBean cutoff_bean8 = new CutoffBean();
        cutoff_bean8.setCutoffKey("120");
        cutoff_bean8.setCutoffValue("5 days before");
        cutOffList.add(cutoff_bean8);

        CutoffBean cutoff_bean9 = new CutoffBean();
        cutoff_bean9.setCutoffKey("144");
        cutoff_bean9.setCutoffValue("6 days before");
        cutOffList.add(cutoff_bean9);

        cut_off_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tickMark is null until the day grid binds its selected tile, so the sheet cannot
                // open before the days have loaded.
                if (tickMark != null) showBottomSheetDialog();
            }
        });

        // These two buttons only swap their highlight styles and set flagStr.
        one_hour_slot_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagStr = "one";
                one_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_border));
                one_hour_slot_btn.setTextColor(getResources().getColor(R.color.white));
                two_hour_slot_btn.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner));
                two_hour_slot_btn.setTextColor(getResources().getColor(R.color.deepgrey));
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
            }
        });
        // The fetch runs after timePrefs is set up, because binding the day grid reads it.
        getTimeSlotsWeeks();
        submitSlotsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does not save directly: it opens the scope dialog, whose save button
                // calls saveTimeSlots.
                openDialog();
            }
        });



        // Cancel goes through onBackPressed, so it also clears "times".
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
