/*
 * Lets a vendor manage event slots for one store by adding dates, then adding times and an order
 * cutoff to the selected date. onCreate reads the store id and name from the intent extras, builds
 * the fixed cutoff list, and calls getDates, which fetches the store's saved dates into a
 * three-column grid. Tapping a date row updates the shared pos and customSlotsBeanLast fields, and
 * both the time grid and the add-time button read those fields. Every save goes through addDate,
 * which posts a bean and then calls getDates so the grids are rebuilt from the server's list. The
 * picker dialogs write plain text into the edit fields, and the add buttons later parse that text.
 */
package com.sellatra.tricevendor.events;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CustomTimeSlotBean;
import com.sellatra.tricevendor.beans.CutoffBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDatesActivity extends AppCompatActivity {

    /**
     * Holds the vendor session, and the token read from it under "access_token_vendor" is sent
     * with every API call in this activity.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userId;
    private String userName;
    private String storeId;
    private String storeTitle;
    private TextView toolbarTitle;
    private EditText eventDateEdit;
    private ImageView eventDateImg;
    private CardView addDate;
    private CardView addTime;
    private RecyclerView eventDatesRecycler;
    private RecyclerView eventTimeRecycler;
    private ImageView eventTimeImg;
    private EditText eventTimeEdit;

    private List<CutoffBean> cutOffList;
    private BottomSheetDialog dialog;
    /**
     * Holds the cutoff currently chosen. onCreate sets it to the key "0" entry before any button
     * can be tapped, so the add-time handler can read its key without checking for null.
     */
    private CutoffBean cutoffBean;

    private TextView cutoff_txt;
    private RelativeLayout cut_off_layout;

    /**
     * Holds the selected date entry. It is the same object held in the date adapter's list, so
     * adding a time to it also changes that list entry in place. It stays null until the row at
     * pos is first bound or a date is clicked.
     */
    private CustomTimeSlotBean customSlotsBeanLast;
    private SharedPreferences timePrefs;
    private SharedPreferences.Editor timePrefEditor;


    /**
     * Holds the index of the selected date row, starting at 0. It survives getDates reloads, so
     * after a save the row at the same index in the new list is selected again.
     */
    private int pos = 0;

    /**
     * Turns a cutoff key into its label. "30" gives "30 min before", "1" gives "1 hr before", and
     * "0" or null gives "SELECT". Any other key, such as "6", gives "6 hrs before".
     */
    private void setCutOrderCutoff(String cutoffValue){
        if(cutoffValue != null){
            if(cutoffValue.equalsIgnoreCase("30")){
                cutoff_txt.setText(cutoffValue + " min before");
            }else if(cutoffValue.equalsIgnoreCase("1")){
                cutoff_txt.setText(cutoffValue + " hr before");
            }else if(cutoffValue.equalsIgnoreCase("0")){
                cutoff_txt.setText("SELECT");
            }else{
                cutoff_txt.setText(cutoffValue + " hrs before");
            }
        }else{
            cutoff_txt.setText("SELECT");
        }
    }


    /**
     * Builds a fresh sheet on every call and keeps it in the dialog field, so a row click in
     * CutoffAdapter can dismiss it.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        ((TextView) view.findViewById(R.id.title_bottom_sheet)).setText("SLOT CUTOFF");
        RecyclerView cutoffRecycler = view.findViewById(R.id.cutoff_recycler);
        CutoffAdapter cutoffAdapter = new CutoffAdapter(this, cutOffList);
        cutoffRecycler.setAdapter(cutoffAdapter);
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(this));

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shows the cutoff choices as rows. A click stores the row's bean in the activity's cutoffBean
     * field and shows that bean's own display text, without formatting it through
     * setCutOrderCutoff.
     */
    public class CutoffAdapter extends RecyclerView.Adapter<CutoffHolder>{

        LayoutInflater inflater;
        List<CutoffBean> cutoffs;

        public CutoffAdapter(Context context, List<CutoffBean> cutoffs){
            this.cutoffs = cutoffs;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return cutoffs.size();
        }

        @Override
        public void onBindViewHolder(CutoffHolder holder, final int position) {
            CutoffBean cutoff = cutoffs.get(position);
            holder.cutoffName.setText(cutoff.getCutoffValue());

            // Binding row 0 sets cutoffBean to the first entry ("SELECT", key "0") only when no
            // choice is held yet, so reopening the sheet keeps the current choice.
            if(position == 0 && cutoffBean == null){
                cutoffBean = cutoffs.get(position);
            }
            holder.cutoffName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound. cutOffList is only filled in
                    // onCreate, so this index still points at the row that was tapped.
                    cutoffBean = cutoffs.get(position);
                    dialog.dismiss();
                    cutoff_txt.setText(cutoffBean.getCutoffValue());
                }
            });
        }

        @Override
        public CutoffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = inflater.inflate(R.layout.cutoff_item,parent, false);
            return new CutoffHolder(itemview);
        }
    }

    public class CutoffHolder extends RecyclerView.ViewHolder{
        TextView cutoffName;
        public CutoffHolder(View itemView) {
            super(itemView);
            cutoffName = (TextView) itemView.findViewById(R.id.cutoff_name);
        }
    }

    /**
     * Posts the bean to the save endpoint without blocking. Only a body whose response code is
     * "200" triggers a reload, and any other response or a null body is ignored silently. A
     * network failure shows a toast and still reloads, so the grids are rebuilt from the server's
     * list whenever that list is non-empty.
     */
    public void addDate(final CustomTimeSlotBean customTimeSlotBean){
        ApiInterface retrofitInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> resultCall = retrofitInterface.saveEventTimeSlots(customTimeSlotBean, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if(result!=null && "200".equalsIgnoreCase(result.getResponseCode())){
                    getDates();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(EventDatesActivity.this, "Could not save. Please try again.", Toast.LENGTH_SHORT).show();
                getDates();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Opens a 24-hour time picker that starts at the current time and writes the chosen hour and
     * minute into an EditText.
     */
    public static class SelectTimeFragment extends DialogFragment {
        private EditText edit;
        Context context;
        public SelectTimeFragment() {
        }
        /**
         * The framework recreates a fragment through the no-argument constructor, which leaves
         * edit and context null. onCreateDialog and onTimeSet fall back to the host activity in
         * that case.
         */
        public SelectTimeFragment(EditText eventDateEdit, Context context) {
            edit = eventDateEdit;
            this.context = context;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(context != null ? context : getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Falls back to the activity's time field, found by id, when the fragment was
                    // recreated without its EditText.
                    if (edit == null) edit = getActivity().findViewById(R.id.time_editxt);
                    // Neither part is zero-padded, so 9 and 5 give "9:5" and 14 and 30 give
                    // "14:30". The add-time button sends this text as the slot time unchanged.
                    edit.setText(hourOfDay+":"+minute);
                }
            }, hour, minute, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_dates);
        // Opens the preference file holding the login session, the access token and the app name
        // shown in the toolbar.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        timePrefs = getSharedPreferences("times", Context.MODE_PRIVATE);
        timePrefEditor = timePrefs.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        // The launching intent must carry "storeId" and "storeName" extras. The id scopes every
        // fetch and save, and the name goes into the toolbar title.
        storeId = getIntent().getExtras().getString("storeId");
        storeTitle = getIntent().getExtras().getString("storeName");

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Hides the action bar's own title, because the title is shown in the custom toolbar_title
        // view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle =  toolbar.findViewById(R.id.toolbar_title);

        eventDateEdit = (EditText) findViewById(R.id.event_editxt);
        eventDateImg = (ImageView) findViewById(R.id.event_imag_cal);
        addDate = (CardView) findViewById(R.id.add_date);
        eventDatesRecycler = (RecyclerView) findViewById(R.id.event_dates_recycler);
        eventTimeRecycler = (RecyclerView) findViewById(R.id.event_time_recycler);
        eventTimeImg = (ImageView) findViewById(R.id.event_imag_time);
        eventTimeEdit = (EditText) findViewById(R.id.time_editxt);
        addTime = (CardView) findViewById(R.id.add_time);
        cut_off_layout = (RelativeLayout) findViewById(R.id.cut_off_layout);
        cutoff_txt = (TextView) findViewById(R.id.cutoff_txt);

        toolbarTitle.setText(storeTitle +" Event Slots");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v) -> this.onBackPressed());
        TextView communityName = toolbar.findViewById(R.id.community_name);
        communityName.setText(preferences.getString("appName", null));

        eventDateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new SelectDateFragment(eventDateEdit, EventDatesActivity.this);
                newFragment.show(getSupportFragmentManager(), "Select Event Date");
            }
        });

        eventTimeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new SelectTimeFragment(eventTimeEdit, EventDatesActivity.this);
                newFragment.show(getSupportFragmentManager(), "Time");
            }
        });

        addDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String eventDate = eventDateEdit.getText().toString();

                // An empty field means no date was picked, so only a toast is shown and nothing is
                // sent.
                if(!eventDate.equalsIgnoreCase("")){
                    CustomTimeSlotBean customTimeSlotBean = new CustomTimeSlotBean();
                    customTimeSlotBean.setStoreId(storeId);
                    // The date picker writes "dd-MM-yyyy". Splitting on "-" and reversing the
                    // parts gives "yyyy-MM-dd", so "07-01-" followed by the year becomes the year
                    // followed by "-01-07". Only the store id and date are set here, and times and
                    // the cutoff are added later by the add-time button.
                    String[] d = eventDate.split("-");
                    String finalDate = d[2]+"-"+d[1]+"-"+d[0];
                    customTimeSlotBean.setOrderDate(finalDate);
                    Utils.getJson(customTimeSlotBean);
                    addDate(customTimeSlotBean);
                }else{
                    Toast.makeText(EventDatesActivity.this, "Please select date.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String eventTime = eventTimeEdit.getText().toString();

                // Times belong to the date selected in the grid, so a date must have been fetched
                // and selected first. An empty time field is rejected only after that check
                // passes.
                if(customSlotsBeanLast == null){
                    Toast.makeText(EventDatesActivity.this, "Please add a date first.", Toast.LENGTH_SHORT).show();
                }else if(!eventTime.equalsIgnoreCase("")){
                    customSlotsBeanLast.setStoreId(storeId);
                    // Sends the cutoff's key, not its display text, and the key is "0" when
                    // nothing has been picked.
                    customSlotsBeanLast.setOrderCutOff(cutoffBean.getCutoffKey());
                    // New times are appended to the date's existing slot list, so each save posts
                    // every time for that date, not only the new one.
                    if(customSlotsBeanLast.getStoreSlots() != null) {
                        customSlotsBeanLast.getStoreSlots().add(eventTime);
                    }else{
                        List<String> dd = new ArrayList<>();
                        dd.add(eventTime);
                        customSlotsBeanLast.setStoreSlots(dd);
                    }
                    addDate(customSlotsBeanLast);
                }else{
                    Toast.makeText(EventDatesActivity.this, "Please select time.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cut_off_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
            }
        });

        // Builds the fixed cutoff choices in display order, 29 entries in all. They are "SELECT"
        // with key "0", "30" for 30 minutes, "1", each hour from 2 to 24, then 32, 36 and 48. The
        // keys are sent to the server and read back through setCutOrderCutoff, where only "30"
        // means minutes.
        cutOffList = new ArrayList<>();
        CutoffBean cutoff0 = new CutoffBean();
        cutoff0.setCutoffKey("0");
        cutoff0.setCutoffValue("SELECT");
        cutOffList.add(cutoff0);
        cutoffBean = cutoff0;

        CutoffBean cutoffList30 = new CutoffBean();
        cutoffList30.setCutoffKey("30");
        cutoffList30.setCutoffValue("30 Min before");
        cutOffList.add(cutoffList30);

        CutoffBean cutoffList1 = new CutoffBean();
        cutoffList1.setCutoffKey("1");
        cutoffList1.setCutoffValue("1 hr before");
        cutOffList.add(cutoffList1);

        // Loops i from 2 through 24 inclusive, adding 23 entries with key i and the label "i hrs
        // before".
        for(int i=2;i<=24;i++){
            CutoffBean cutoff = new CutoffBean();
            cutoff.setCutoffKey(String.valueOf(i));
            cutoff.setCutoffValue(i+" hrs before");
            cutOffList.add(cutoff);
        }

        CutoffBean cutoff32 = new CutoffBean();
        cutoff32.setCutoffKey("32");
        cutoff32.setCutoffValue("32 hrs before");
        cutOffList.add(cutoff32);

        CutoffBean cutoff36 = new CutoffBean();
        cutoff36.setCutoffKey("36");
        cutoff36.setCutoffValue("36 hrs before");
        cutOffList.add(cutoff36);

        CutoffBean cutoff48 = new CutoffBean();
        cutoff48.setCutoffKey("48");
        cutoff48.setCutoffValue("48 hrs before");
        cutOffList.add(cutoff48);

        // Runs the first fetch, and the date grid stays empty until the response arrives.
        getDates();
    }

    /**
     * Opens a date picker that starts at today and writes the chosen day as zero-padded
     * "dd-MM-yyyy" text into an EditText.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private EditText edit;
        public SelectDateFragment() {
        }
        /**
         * The context argument is not stored, and onCreateDialog uses getActivity instead.
         */
        public SelectDateFragment(EditText eventDateEdit, Context activity) {
            edit = eventDateEdit;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,  year, month, day);
            // Sets the minimum date to the current moment, so days before today cannot be picked.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            String dayS = (day < 10 ? "0" : "")+day;
            // DatePicker months start at 0, so one is added. Day and month are padded to two
            // digits, so day 7 with month index 0 gives "07-01-" followed by the year. That fixed
            // layout is what the add-date button's split expects.
            month = month + 1;
            String monthS = (month < 10 ? "0" : "")+month;
            if (edit == null) edit = getActivity().findViewById(R.id.event_editxt);
            edit.setText(dayS + "-" + monthS + "-" + year);
        }
    }

    /**
     * Fetches the store's saved dates, each carrying its times and cutoff, and shows them in the
     * date grid.
     */
    public void getDates(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> resultCall = apiInterface.getEventTimeSlots(storeId, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if(result!=null ){
                    List<CustomTimeSlotBean> slots = result.getStoreSlots();
                    // A null or empty list leaves the current adapter untouched, and a call
                    // failure is ignored, so any grid already shown stays as it is.
                    if(slots!= null && slots.size() > 0) {
                        EventDatesAdapter datesAdapter = new EventDatesAdapter(slots);
                        eventDatesRecycler.setAdapter(datesAdapter);
                        eventDatesRecycler.setHasFixedSize(true);
                        eventDatesRecycler.setLayoutManager(new GridLayoutManager(EventDatesActivity.this, 3));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the fetched dates in a grid and marks the row at pos as selected. Binding or clicking
     * the selected row drives the time grid, the cutoff label and customSlotsBeanLast.
     */
    public class EventDatesAdapter extends RecyclerView.Adapter<EventDatesHolder> {

        List<CustomTimeSlotBean> slots;
        LayoutInflater inflater;

        public EventDatesAdapter(List<CustomTimeSlotBean> slots){
            this.slots =  slots;
            inflater = LayoutInflater.from(EventDatesActivity.this);
        }

        @Override
        public int getItemCount() {
            return slots.size();
        }

        @Override
        public void onBindViewHolder(@NonNull EventDatesHolder holder, final int position) {
            final CustomTimeSlotBean ss = slots.get(position);
            if(ss.getOrderDate()!= null) {
                // Expects "yyyy-MM-dd" from the server. The month number, parsed from text such as
                // "03" to 3, goes to Utils.getMonthStr, and the day is shown below it on a second
                // line, so "-03-15" shows the month text for 3, a newline and "15".
                String[] d = ss.getOrderDate().split("-");
                holder.eventDate.setText(Utils.getMonthStr(Integer.parseInt(d[1])) + "\n" + d[2]);
            }

            // Only the row at pos is filled and drives the shared selection and the time grid.
            // Every other row gets the plain background and text colour.
            if(pos == position){
                customSlotsBeanLast = slots.get(position);
                holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                holder.eventDate.setTextColor(getResources().getColor(R.color.white));

                // The time grid is rebuilt for the selected date and hidden when that date has no
                // times.
                if(slots.get(pos).getStoreSlots()!=null && slots.get(pos).getStoreSlots().size()>0) {
                    eventTimeRecycler.setVisibility(View.VISIBLE);
                    eventTimeRecycler.setAdapter(new EventTimeAdapter(slots.get(pos).getStoreSlots()));
                    eventTimeRecycler.setHasFixedSize(true);
                    eventTimeRecycler.setLayoutManager(new GridLayoutManager(EventDatesActivity.this,3));
                }else{
                    eventTimeRecycler.setVisibility(View.GONE);
                }

                cutoff_txt.setText(ss.getOrderCutOff());
            }else{
                holder.dateLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner));
                holder.eventDate.setTextColor(getResources().getColor(R.color.background));
            }
            // Runs after both branches for every row, so the cutoff label ends up formatted from
            // customSlotsBeanLast. This replaces the raw key text set for the selected row. It
            // relies on customSlotsBeanLast having been set earlier, by a bind of the row at pos
            // or by a click.
            setCutOrderCutoff(customSlotsBeanLast.getOrderCutOff());
            holder.eventDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click moves the selection, and notifyDataSetChanged rebinds every row,
                    // so the highlight moves and the time grid and cutoff label follow the new
                    // date.
                    pos = position;
                    customSlotsBeanLast = slots.get(position);
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public EventDatesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.events_dates_layout, parent, false);
            return new EventDatesHolder(view);
        }
    }

    public class EventDatesHolder extends RecyclerView.ViewHolder {

        TextView eventDate;
        LinearLayout dateLayout;
        public EventDatesHolder(@NonNull View itemView) {
            super(itemView);
            eventDate = (TextView) itemView.findViewById(R.id.event_date);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.event_date_layout);
            ImageView imag_del = (ImageView) itemView.findViewById(R.id.del_date);
        }
    }

    /**
     * Shows the selected date's times as plain text. The selected date row builds a new instance
     * of this adapter each time it is bound.
     */
    public class EventTimeAdapter extends RecyclerView.Adapter<EventTimesHolder>{

        LayoutInflater inflater;
        List<String> times;
        public EventTimeAdapter(List<String> times) {
            this.times =  times;
            inflater = LayoutInflater.from(EventDatesActivity.this);
        }

        @Override
        public int getItemCount() {
            return times.size();
        }

        @Override
        public void onBindViewHolder(@NonNull EventTimesHolder holder, int position) {
            String t = times.get(position);
            holder.eventTime.setText(t);
        }

        @NonNull
        @Override
        public EventTimesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EventTimesHolder(inflater.inflate(R.layout.events_time_layout,parent, false));
        }
    }

    public class EventTimesHolder extends RecyclerView.ViewHolder{
        TextView eventTime;
        public EventTimesHolder(@NonNull View itemView) {
            super(itemView);
            eventTime = (TextView)itemView.findViewById(R.id.event_time);
        }
    }
}
