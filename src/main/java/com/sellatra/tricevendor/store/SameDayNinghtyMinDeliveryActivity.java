/*
 * Lets a vendor set the delivery time window (end hour, plus a start hour outside "SameDaySlots"
 * mode) for one store service and choose which communities it applies to, then saves it through
 * the REST API. onCreate reads the service from the intent's "json" extra, builds the selectable
 * hour lists from its min and max hours, and wires the screen. Each hour field opens a bottom
 * sheet whose adapter writes the picked hour id into startTime or endTime and its label into the
 * matching text view; the submit handler reads both back. Submit checks those labels and the
 * community choice, posts the request, and on a "200" response closes the screen and sets the
 * "updateStore" preference to "yes".
 */
package com.sellatra.tricevendor.store;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreResponseBean;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SameDayNinghtyMinDeliveryActivity extends AppCompatActivity {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private StoreResponseBean responseBean=new StoreResponseBean();
    private LinearLayout start_hours_layout,end_hours_layout;
    private TextView start_hours_text,end_hours_text,toolbarTitle;
    /**
     * type is only shown in the toolbar title; slotType switches between "SameDaySlots" (end hour
     * only) and the other modes, which also need a start hour.
     */
    private String type,slotType;
    private RadioGroup com_group;
    private RadioButton single,all;
    private LinearLayout start_layout,end_layout;
    /**
     * startTime and endTime hold two-digit hour ids such as "09", not display labels; these ids
     * are what gets sent to the server.
     */
    private String appId,userId,serviceId,storeId,storeImg,storeTitle,comId,appName,image,startTime,endTime;
    /**
     * Inclusive hour bounds taken from the service bean; both hour lists are built from them.
     */
    private int minHour=0,maxHour=0;
    private List<GenericBean> startHrsList=new ArrayList<>();
    private List<GenericBean> endHrsList=new ArrayList<>();
    /**
     * delMapStr and elMapStr map an hour id to its label for the start and end lists, and are used
     * to show the stored times; delCatMap and elCatMap hold the reverse mapping.
     */
    private HashMap<String, String> delCatMap,delMapStr,elCatMap,elMapStr;
    private List<GenericBean> storeDelList,storeCatList;
    private Button submitBtn;
    private SharedPreferences timePrefs;
    private SharedPreferences.Editor timePrefEditor;
    /**
     * Reassigned each time a sheet opens, so the adapter's click handler always dismisses the
     * sheet currently shown.
     */
    private BottomSheetDialog dialog;
    private GenericBean cutoffBean;
    private CutOffAdapter cutOffAdapter;

    private Dialog dishTypeDialog;
    private StoreServiceBean serviceBean;


    /**
     * Builds a two-layer window background: an empty layer and a white rectangle pushed down by
     * the full display height, so white only appears past the display's height, behind the
     * navigation bar. setLayerInsetTop needs API 23; the caller only runs this on API 27 and up.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }
    /**
     * A new sheet and adapter are built on every call; a hours_type other than "start" or "end"
     * leaves cutOffAdapter holding the adapter from the previous sheet.
     */
    private void showHoursSheet(String hours_type) {
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
        dialog = new BottomSheetDialog(SameDayNinghtyMinDeliveryActivity.this,R.style.SheetDialog);
        RecyclerView cutoffRecycler=sheetView.findViewById(R.id.cutoff_recycler);
        TextView title_bottom_sheet=sheetView.findViewById(R.id.title_bottom_sheet);
        if("start".equalsIgnoreCase(hours_type)){
            title_bottom_sheet.setText("START TIME");
            cutOffAdapter=new CutOffAdapter(SameDayNinghtyMinDeliveryActivity.this,startHrsList,hours_type);
        }else if("end".equalsIgnoreCase(hours_type)){
            title_bottom_sheet.setText("END TIME");
            cutOffAdapter=new CutOffAdapter(SameDayNinghtyMinDeliveryActivity.this,endHrsList,hours_type);
        }
        cutoffRecycler.setAdapter(cutOffAdapter);
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(SameDayNinghtyMinDeliveryActivity.this));
        // The white navigation bar is only applied from API 27 up, which also covers the API 23
        // requirement of setWhiteNavigationBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        dialog.setContentView(sheetView);
        dialog.show();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity go through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_day_ninghty_min_delivery);
        // userId, appName and the vendor access token used at submit time all come from this
        // preferences file.
        preferences=getSharedPreferences("trice_vendor_0.1",MODE_PRIVATE);
        editor=preferences.edit();
        userId=preferences.getString("userId",null);
        appName=preferences.getString("appName",null);
        // The launching intent must carry extras; without them getExtras() returns null and these
        // calls throw a NullPointerException.
        serviceBean=Utils.getObject(getIntent().getExtras().getString("json"),StoreServiceBean.class);
        storeId=getIntent().getExtras().getString("storeId");
        storeTitle=getIntent().getExtras().getString("storeName");
        appId=getIntent().getExtras().getString("appId");
        serviceId=getIntent().getExtras().getString("sid");
        type=getIntent().getExtras().getString("type");
        slotType=getIntent().getExtras().getString("slotType");
        delMapStr=new HashMap<>();
        delCatMap=new HashMap<>();
        elMapStr=new HashMap<>();
        elCatMap=new HashMap<>();
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle=toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(type+" Time Slots");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        ((TextView)toolbar.findViewById(R.id.community_name)).setText(preferences.getString("appName",null));
        com_group=findViewById(R.id.com_group);
        all=findViewById(R.id.all);
        single=findViewById(R.id.single);
        submitBtn=findViewById(R.id.submit_btn);
        end_hours_text=findViewById(R.id.end_hours_text);
        start_hours_text=findViewById(R.id.start_hours_text);
        start_hours_layout=findViewById(R.id.start_hours_layout);
        end_hours_layout=findViewById(R.id.end_hours_layout);
        start_layout=findViewById(R.id.start_layout);
        end_layout=findViewById(R.id.end_layout);
        all.setText("Apply To All Communities");
        single.setText("Apply to "+appName+" Only");
        // Stored times are preloaded so that submitting without touching a picker sends the
        // current values.
        startTime=serviceBean.getStartTime();
        minHour=serviceBean.getMinStartHr();
        maxHour=serviceBean.getMaxEndHr();
        endTime=serviceBean.getEndTime();
        if(serviceBean.getEndTime()!=null){
            end_hours_text.setText(serviceBean.getEndTime());
        }
        
        // Example with minHour 9 and maxHour 14: ids "09" to "14", labels 9AM, 10AM, 11AM, 12PM,
        // 1PM, 2PM. Only one-digit hours are zero-padded, and hour 0 would be labelled "0AM".
        for(int i=minHour;i<=maxHour;i++){
            GenericBean genericBean = new GenericBean();
            genericBean.setId(i<10?("0"+i):String.valueOf(i));
            genericBean.setValue(i<12?(i)+"AM":(i==12?"12PM":(i-12)+"PM"));
            startHrsList.add(genericBean);
            delCatMap.put(genericBean.getValue(),genericBean.getId());
            delMapStr.put(genericBean.getId(),genericBean.getValue());
        }

        // For "SameDaySlots" the end list starts at minHour; otherwise it starts one hour later.
        // With minHour 9, the earliest end choice is 10AM.
        int startIndex=0;
        if("SameDaySlots".equalsIgnoreCase(slotType)){
            startIndex = this.minHour;
        }else{
            startIndex = this.minHour+1;
        }
        for(int i=startIndex;i<=maxHour;i++){
            GenericBean genericBean = new GenericBean();
            genericBean.setId(i<10?("0"+i):String.valueOf(i));
            genericBean.setValue(i<12?(i)+"AM":(i==12?"12PM":(i-12)+"PM"));
            endHrsList.add(genericBean);
            elCatMap.put(genericBean.getValue(),genericBean.getId());
            elMapStr.put(genericBean.getId(),genericBean.getValue());
            // Visibility is set inside the loop, so if the end list is empty (startIndex above
            // maxHour) start_layout keeps its layout default and the start label is not set.
            if("SameDaySlots".equalsIgnoreCase(slotType)){
                start_layout.setVisibility(View.GONE);
            }else{
                start_layout.setVisibility(View.VISIBLE);
                if(serviceBean.getStartTime()!=null){
                    // The stored start id is looked up in the start list's map; an id outside
                    // minHour to maxHour yields null instead of a label.
                    start_hours_text.setText(delMapStr.get(serviceBean.getStartTime()));
                }else{
                    start_hours_text.setText("Hr");
                }
            }
        }
        // "Hr" is the placeholder the submit check treats as "not chosen", so a missing end time
        // blocks saving until one is picked.
        if(serviceBean.getEndTime()!=null){
            end_hours_text.setText(elMapStr.get(serviceBean.getEndTime()));
        }else{
            end_hours_text.setText("Hr");
        }
        start_hours_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHoursSheet("start");
            }
        });
        end_hours_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHoursSheet("end");
            }
        });
        // A single request object is reused across submits; in "SameDaySlots" mode its start time
        // is never set.
        StoreServiceBean saveRequest=new StoreServiceBean();
        // Tracks the community choice as it changes; the submit handler recomputes comId anyway,
        // so the value sent always matches the checked button.
        com_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if(checkId==R.id.single){
                    comId=appId;
                }else if(checkId==R.id.all){
                    comId="All";
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(com_group.getCheckedRadioButtonId()==R.id.single){
                    comId=appId;
                }else if(com_group.getCheckedRadioButtonId()==R.id.all){
                    comId="All";
                }
                // Checks run in order: start hour (only in "90MintsSlots" mode), then end hour,
                // then community; -1 means no radio button is checked. Only the first failing
                // check shows a toast.
                if("Hr".equalsIgnoreCase(start_hours_text.getText().toString()) && "90MintsSlots".equalsIgnoreCase(slotType)){
                    Toast.makeText(SameDayNinghtyMinDeliveryActivity.this,"Please select Start time",Toast.LENGTH_LONG).show();
                }else if("Hr".equalsIgnoreCase(end_hours_text.getText().toString())){
                    Toast.makeText(SameDayNinghtyMinDeliveryActivity.this,"Please select End time",Toast.LENGTH_LONG).show();
                }else if(com_group.getCheckedRadioButtonId()==-1){
                    Toast.makeText(SameDayNinghtyMinDeliveryActivity.this,"Please select all or single community",Toast.LENGTH_LONG).show();
                }else{
                    // When no network is available, nothing is sent and no message is shown.
                    if(Utils.isNetworkAvailable(SameDayNinghtyMinDeliveryActivity.this)){
                        // comId is either the current appId or the literal "All", depending on the
                        // checked radio button.
                        saveRequest.setStoreId(storeId);
                        if(!"SameDaySlots".equalsIgnoreCase(slotType)){
                            saveRequest.setStartTime(startTime);
                        }
                        saveRequest.setEndTime(endTime);
                        saveRequest.setUpdatedBy(userId);
                        saveRequest.setServiceId(serviceId);
                        saveRequest.setCommunityId(comId);
                        Utils.getJson(saveRequest);
                        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                        // The saved access token is passed as the second argument of the save
                        // call.
                        Call<Result> userResponseBeanCall = apiService.saveDeliveryServiceTime(saveRequest,preferences.getString("access_token_vendor",null));
                        userResponseBeanCall.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                Result resultBean=response.body();
                                // Only a non-null body with responseCode "200" counts as success.
                                // Any other response leaves the screen open without a message.
                                if(resultBean!=null && "200".equalsIgnoreCase(resultBean.getResponseCode())){
                                    // Closes the screen, then writes "yes" to "updateStore"
                                    // synchronously with commit().
                                    onBackPressed();
                                    editor.putString("updateStore","yes").commit();
                                    Toast.makeText(SameDayNinghtyMinDeliveryActivity.this,"time slots updated successfully",Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                // Only transport-level failures reach here; a server response with
                                // another code is handled silently in onResponse.
                                Toast.makeText(SameDayNinghtyMinDeliveryActivity.this,"Unable to update time slots, please try again",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Holds the single text view of one hour row in the bottom sheet list.
     */
    public class CutoffHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public CutoffHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.cutoff_name);

        }
    }

    /**
     * Lists hour labels for one picker; hoursType decides whether a tap updates the start or the
     * end fields of the activity.
     */
    public class CutOffAdapter extends RecyclerView.Adapter<CutoffHolder> {
        List<GenericBean> items;
        LayoutInflater inflater;
        String hoursType;
        public CutOffAdapter(Context context,List<GenericBean> items, String hoursType) {
            this.items = items;
            this.hoursType=hoursType;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            // The count comes from the shared list passed in (startHrsList or endHrsList), so it
            // reflects that list at the time it is read.
            return items.size();
        }
        @Override
        public void onBindViewHolder(CutoffHolder holder, int position) {
            // cutoffBean is an activity field overwritten by every bind, so the click handler
            // fetches its own item again by the captured position.
            cutoffBean = items.get(position);
            holder.nameText.setText(cutoffBean.getValue());
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cutoffBean = items.get(position);
                    if("start".equalsIgnoreCase(hoursType)){
                        // Writes the hour id for the request and the label for display; the label
                        // also clears the "Hr" placeholder for validation.
                        startTime=cutoffBean.getId();
                        start_hours_text.setText(cutoffBean.getValue());
                    }else if("end".equalsIgnoreCase(hoursType)){
                        endTime=cutoffBean.getId();
                        end_hours_text.setText(cutoffBean.getValue());
                    }
                    // Dismisses whichever sheet the activity last opened through the shared dialog
                    // field.
                    dialog.dismiss();
                }
            });
        }
        @Override
        public CutoffHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with attachToRoot false because RecyclerView adds the row view to the
            // parent itself.
            View view = inflater.inflate(R.layout.cutoff_item, parent, false);
            CutoffHolder myViewHolder = new CutoffHolder(view);
            return myViewHolder;
        }
    }
}
