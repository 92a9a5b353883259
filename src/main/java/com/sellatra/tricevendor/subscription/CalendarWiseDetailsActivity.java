/*
 * Shows one subscription's details and a month-by-month delivery calendar for it. onCreate binds
 * the views, starts the details request, builds the weekday header row and requests history for
 * the current month. The left and right arrows then shift a month offset and request that month
 * again. Retrofit delivers the answers on the main thread, and a history answer is used only if
 * the offset it was sent for is still the current one. Delivery cells write the month totals into
 * the header views as they bind, joining a bill string from the details answer with one from the
 * history answer.
 */
package com.sellatra.tricevendor.subscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SubscriptionDeliveryBean;
import com.sellatra.tricevendor.beans.SubscriptionQty;
import com.sellatra.tricevendor.beans.SubscriptionResult;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inner adapters are inner classes so they can read priceFormat, the bill strings and the
 * header views, and write deliveryMonthLabel; subId and the month offset are shared by every
 * request.
 */
public class CalendarWiseDetailsActivity extends AppCompatActivity {

    private TextView sub_item_name_qty, sub_item_price, sub_item_date_from,view_all, sub_item_pause_date_from_to;
    private TextView sub_item_subscriber_name, subscriber_no;
    private TextView subscriber_address;
    private TextView sub_item_total;
    private TextView sub_item_qty_total;
    private TextView sub_item_payment_status;
    private TextView day_type,sub_for,totalDelivered;
    private TextView sub_item_qty,monthName;

    private RecyclerView delivery_data_recycler;

    private ImageView right,
            left ;
    private ImageView sub_item_image;

    private TextView mTitle;
    private LinearLayout bill_layout,
                          delivered_layout,
                          day_qty_layout,
                          sub_item_pause_date_from_to_layout;

    private LinearLayout sub_for_day_layout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userId, userName,uname;
    private SweetAlertDialog sweetAlertDialog;

    private static final int REQUEST = 112;
    /**
     * subId comes from the launching intent and keys every request. estimatedBill and curBill are
     * written only by the details and history callbacks and read by the delivery adapter's bind.
     */
    private String subId, estimatedBill,curBill;
    /**
     * Written by each delivery cell bind from that cell's date, then used at once to prefix both
     * bill strings.
     */
    String deliveryMonthLabel = null;
    /**
     * Set in onCreate to "#.#": at most one decimal and no trailing zero, so 45.0 prints "45" and
     * 45.72 prints "45.7".
     */
    DecimalFormat priceFormat;
    private CardView sub_item_layout;
    private int selectedMonth;
    private RecyclerView day_recycler,week_day_recycler;
    private List<String> dayOfWeeks;
    /**
     * Months away from the current month: 0 is now, -1 the month before, +1 the next. The arrows
     * change it before sending, and getCaldenderDate reads it both when sending and when the
     * answer comes.
     */
    private int month = 0;
    /** Month offset whose history is currently shown. */
    private int shownMonth = 0;
    String currentDate;

    /**
     * Fills the header row with seven fixed labels, Sunday first, in a 7-column grid so each label
     * sits above one column of the 7-column delivery grid.
     */
    private void getDayofWeeks(){
        dayOfWeeks = new ArrayList<>();
        dayOfWeeks.add("SUN");
        dayOfWeeks.add("MON");
        dayOfWeeks.add("TUE");
        dayOfWeeks.add("WED");
        dayOfWeeks.add("THU");
        dayOfWeeks.add("FRI");
        dayOfWeeks.add("SAT");

        SubscriptionsDeliveryDayAdapter subscriptionsDeliveryDayAdapter =
                new SubscriptionsDeliveryDayAdapter(CalendarWiseDetailsActivity.this,dayOfWeeks);

        week_day_recycler.setAdapter(subscriptionsDeliveryDayAdapter);
        week_day_recycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CalendarWiseDetailsActivity.this,7);
        week_day_recycler.setLayoutManager(gridLayoutManager);

    }

    /**
     * Requests the subscription's delivery data with no month or year. On a 200 answer with at
     * least one entry it replaces the delivery grid's adapter; without network only a toast is
     * shown.
     */
    private void getDeliveryData(){

        if(Utils.isNetworkAvailable(CalendarWiseDetailsActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(CalendarWiseDetailsActivity.this, true, false);
            busyDialog.show();
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            service.getSubscriptionDeliveryDetails(subId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    // The response code is a string compared ignoring case; a null body, which
                    // Retrofit gives for a non-2xx HTTP status, skips the update.
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())){
                        List<SubscriptionDeliveryBean> deliveryBeans  = result.getDeliveryData();
                        // A null or empty list leaves whatever grid was shown before.
                        if(deliveryBeans != null && deliveryBeans.size()>0){
                            SubscriptionsDeliveryAdapter subscriptionsDeliveryAdapter = new SubscriptionsDeliveryAdapter(CalendarWiseDetailsActivity.this,deliveryBeans);
                            delivery_data_recycler.setAdapter(subscriptionsDeliveryAdapter);
                            delivery_data_recycler.setHasFixedSize(true);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(CalendarWiseDetailsActivity.this,7);
                            delivery_data_recycler.setLayoutManager(gridLayoutManager);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }

            });
        }
        else{
            Toast.makeText(CalendarWiseDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Requests the subscription record and fills the item card: image, title with quantity, price,
     * start date, optional pause range, subscriber fields and per-day quantities. It also sets
     * estimatedBill and rebinds the delivery grid so its header picks up the new value.
     */
    private void getSubscriptionDetails(){

        if(Utils.isNetworkAvailable(CalendarWiseDetailsActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(CalendarWiseDetailsActivity.this, true, false);
            busyDialog.show();
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            service.getSubscriptionDetails(subId,preferences.getString("access_token_vendor",null)).enqueue(new Callback<SubscriptionResult>() {
                @Override
                public void onResponse(Call<SubscriptionResult> call, Response<SubscriptionResult> response) {
                    busyDialog.dismis();
                    SubscriptionResult subscriptionResult= response.body();
                    if (subscriptionResult!= null && "200".equalsIgnoreCase(subscriptionResult.getResponseCode())){

                        // Disk and memory caching are both off, so the image is fetched again on
                        // every load; no_image shows until it arrives.
                        Glide.with(getApplicationContext())
                                .load( subscriptionResult.getImageUrl())
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                        .placeholder(R.drawable.no_image))
                                .into(sub_item_image);
                        // The quantity follows the title in parentheses as value then type, so
                        // value 1 and type L give "(1 L)".
                        sub_item_name_qty.setText(Utils.getInitCaps(subscriptionResult.getTitle()) + " (" + subscriptionResult.getQtyValue() + " " +subscriptionResult.getQtyType() + ")");
                        sub_item_price.setText(priceFormat.format(subscriptionResult.getPrice()) +" /-");
                        sub_item_date_from.setText(Utils.dateFormat(subscriptionResult.getSubscriptionDate()) + " (From)");
                        // The pause range shows only when the status is Pause, in any case, and
                        // both dates are present; otherwise the row is hidden.
                        if("Pause".equalsIgnoreCase(subscriptionResult.getStatus()) && subscriptionResult.getFromDate()!=null &&subscriptionResult.getToDate()!=null)
                        {
                            sub_item_pause_date_from_to_layout.setVisibility(View.VISIBLE);
                            sub_item_pause_date_from_to.setText(" : " + Utils.dateFormat(subscriptionResult.getFromDate()) +
                                    " To " + Utils.dateFormat(subscriptionResult.getToDate()));
                        }
                        else
                            sub_item_pause_date_from_to_layout.setVisibility(View.GONE);

                        // Name, mobile and address come from the launching intent, not from the
                        // answer, so the intent's extras must be present here too.
                        sub_item_subscriber_name.setText(getIntent().getExtras().getString("name"));
                        subscriber_no.setText(getIntent().getExtras().getString("mobile"));
                        // OR-ing in the underline flag keeps the paint flags the view already had.
                        subscriber_no.setPaintFlags(subscriber_no.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        subscriber_address.setText(getIntent().getExtras().getString("address"));
                        sub_for.setText(subscriptionResult.getSubscriptionFor()+ " : ");
                        // Stored with its separator and rupee sign already attached, so a cell
                        // only has to prefix the month label.
                        estimatedBill = "  :  " + "\u20B9" + " " + priceFormat.format(subscriptionResult.getTotalAmount()) + " /-";
                        // Cells bound before this answer came showed no bill: they are bound again.
                        if (delivery_data_recycler.getAdapter() != null) delivery_data_recycler.getAdapter().notifyDataSetChanged();
                        // A non-null but empty list still makes the day layout visible, but no
                        // grid adapter is set.
                        if(subscriptionResult.getSubscriptionQty()!= null) {
                            sub_for_day_layout.setVisibility(View.VISIBLE);
                            List<SubscriptionQty> qtyList = subscriptionResult.getSubscriptionQty();

                            if (qtyList != null && qtyList.size() > 0) {
                                SubscriptionsQtyAdapter subscriptionsQtyAdapter = new SubscriptionsQtyAdapter(CalendarWiseDetailsActivity.this, qtyList, qtyList.size(), subscriptionResult.getSubscriptionType());
                                day_recycler.setAdapter(subscriptionsQtyAdapter);
                                day_recycler.setHasFixedSize(true);
                                // One column per entry puts every quantity on a single row: 3
                                // entries give 3 columns.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(CalendarWiseDetailsActivity.this, qtyList.size());
                                day_recycler.setLayoutManager(gridLayoutManager);
                            }
                        }
                        else{
                            sub_for_day_layout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<SubscriptionResult> call, Throwable t) {
                    // On a failed call the dialog is dismissed and a toast is shown; the card
                    // keeps whatever it showed before.
                    busyDialog.dismis();
                    Toast.makeText(CalendarWiseDetailsActivity.this, "Unable to load subscription details", Toast.LENGTH_LONG).show();
                }

            });
        }
        else{
            Toast.makeText(CalendarWiseDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Requests delivery history for a 1-based calendar month and year and redraws the calendar
     * with the answer. The parameter month shadows the offset field, so the field is always
     * reached as CalendarWiseDetailsActivity.this.month. No busy dialog is shown, and without
     * network nothing is sent.
     */
    public void getCaldenderDate(final int month,final int year) {
        if (Utils.isNetworkAvailable(CalendarWiseDetailsActivity.this)) {
        // The offset at send time. Answers are checked against it so that, after fast arrow taps,
        // an older answer cannot overwrite a newer month.
        final int requestedOffset = CalendarWiseDetailsActivity.this.month;
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        service.getSubscriptionDeliveryHistory(subId,month ,year ,
                preferences.getString("access_token_vendor",null)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                // A stale answer is dropped whether it succeeded or not: if the request was sent
                // for -1 and the user is now at -2, only -2's answer may draw.
                if (requestedOffset != CalendarWiseDetailsActivity.this.month) return;

                if (result != null && "200".equalsIgnoreCase(result.getResponseCode()))
                {
                    // Recorded only on a 200 answer, so onFailure can roll back to the last month
                    // that was actually drawn.
                    shownMonth = requestedOffset;
                    curBill =  "  :  " + "\u20B9" + " " +priceFormat.format(result.getBillAmount()) + " /-";
                    // Current and future months (offset 0 or more) show the per-day quantities and
                    // the bill; past months hide them and show the delivered total instead.
                    if(CalendarWiseDetailsActivity.this.month >= 0) {
                        sub_for_day_layout.setVisibility(View.VISIBLE);
                        bill_layout.setVisibility(View.VISIBLE);
                        delivered_layout.setVisibility(View.GONE);

                    }
                    else {
                        sub_for_day_layout.setVisibility(View.GONE);
                        delivered_layout.setVisibility(View.VISIBLE);
                        bill_layout.setVisibility(View.GONE);
                        totalDelivered.setText("Total Delivered : " +result.getDeliveredQty());
                    }
                    // Utils.theMonthFull is given month-1, so a 1-based month 3 is passed as 2.
                    monthName.setText(Utils.theMonthFull(month-1) + "(" + year + ") Delivery Data");
                    List<SubscriptionDeliveryBean> subscriptionDeliveryBeans = result.getDeliveryData();
                    // With no entries the previous month's grid stays, while the header already
                    // names the new month.
                    if(subscriptionDeliveryBeans!= null && subscriptionDeliveryBeans.size() > 0){

                        SubscriptionsDeliveryAdapter subscriptionsDeliveryAdapter = new SubscriptionsDeliveryAdapter(CalendarWiseDetailsActivity.this,subscriptionDeliveryBeans );
                        delivery_data_recycler.setAdapter(subscriptionsDeliveryAdapter);
                        delivery_data_recycler.setHasFixedSize(true);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(CalendarWiseDetailsActivity.this, 7);
                        delivery_data_recycler.setLayoutManager(gridLayoutManager);

                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Only the latest request rolls back. The offset returns to shownMonth, so after a
                // failed step from 0 to -1 it is 0 again and the next left tap asks for -1 once
                // more.
                if (requestedOffset == CalendarWiseDetailsActivity.this.month) {
                    CalendarWiseDetailsActivity.this.month = shownMonth;
                    Toast.makeText(CalendarWiseDetailsActivity.this, "Unable to load delivery data", Toast.LENGTH_LONG).show();
                }
            }

        });
        }

    }

  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_wise_details);
        // These preferences supply the user fields and the vendor access token that every request
        // sends.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor =  preferences.edit();
        userId=preferences.getString("userId", null);
        userName=preferences.getString("userName", null);
        // The subId and uname extras are read without checks, so the launching intent must carry
        // extras.
        subId = getIntent().getExtras().getString("subId");
        uname = getIntent().getExtras().getString("uname");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Created before any request is sent, because every callback and adapter formats prices
        // with it.
        priceFormat = new DecimalFormat("#.#");
        ((TextView)toolbar.findViewById(R.id.community_name)).setText(uname);
        sub_item_name_qty = (TextView) findViewById(R.id.sub_item_name_qty);
        sub_item_price = (TextView) findViewById(R.id.sub_item_price);
        sub_item_date_from = (TextView) findViewById(R.id.sub_item_date_from);
        sub_item_pause_date_from_to = (TextView) findViewById(R.id.sub_item_pause_date_from_to);
        sub_item_subscriber_name = (TextView) findViewById(R.id.sub_item_subscriber_name);
        subscriber_no = (TextView) findViewById(R.id.subscriber_no);
        subscriber_address = (TextView) findViewById(R.id.subscriber_address);
        sub_item_total = (TextView) findViewById(R.id.sub_item_total);
        sub_item_qty_total= (TextView) findViewById(R.id.sub_item_qty_total);
        sub_item_payment_status = (TextView) findViewById(R.id.sub_item_payment_status);

        day_type = (TextView) findViewById(R.id.day_type);
        sub_item_qty = (TextView) findViewById(R.id.sub_item_qty);
        view_all = (TextView) findViewById(R.id.view_all);
        sub_item_layout = (CardView) findViewById(R.id.sub_item_layout);
        day_recycler = (RecyclerView) findViewById(R.id.day_recycler);
        sub_item_image=(ImageView) findViewById(R.id.sub_item_image);
        sub_for_day_layout = (LinearLayout) findViewById(R.id.sub_for_day_layout);
        sub_for = (TextView) findViewById(R.id.sub_for);
        totalDelivered= (TextView) findViewById(R.id.total_delivered);
        monthName =(TextView) findViewById(R.id.month_name);
        left = (ImageView)findViewById(R.id.left);
        right = (ImageView)findViewById(R.id.right);
        week_day_recycler = (RecyclerView)findViewById(R.id.week_day_recycler);
        delivery_data_recycler = (RecyclerView)findViewById(R.id.delivery_data_recycler);
        day_qty_layout = (LinearLayout)findViewById(R.id.day_qty_layout);
        sub_item_pause_date_from_to_layout = (LinearLayout) findViewById(R.id.sub_item_pause_date_from_to_layout);
        bill_layout=(LinearLayout) findViewById(R.id.bill_layout);
        delivered_layout = (LinearLayout) findViewById(R.id.delivered_layout);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // The details request and the first history request run at the same time, and either may
        // answer first; that is why the details callback rebinds the delivery grid.
        getSubscriptionDetails();
        getDayofWeeks();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cal = Calendar.getInstance();
        // Adding the offset to today's calendar lets Calendar roll the year: an offset of -1 in
        // January gives December of the year before.
        cal.add(Calendar.MONTH,month);
        String formattedDate = df.format(cal.getTime());
        df.format(cal.getTime());
        // Splitting "yyyy-MM-dd" on '-' gives year, month and day, so index 1 is the 1-based month
        // and index 0 the year.
        getCaldenderDate(Integer.parseInt(formattedDate.split("-")[1]),Integer.parseInt(formattedDate.split("-")[0]));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offset moves before the request so getCaldenderDate captures the new value;
                // if that request fails, the offset is set back to shownMonth.
                month--;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH,month);
                String formattedDate = df.format(cal.getTime());
                currentDate = df.format(cal.getTime());
                getCaldenderDate(Integer.parseInt(formattedDate.split("-")[1]),Integer.parseInt(formattedDate.split("-")[0]));

            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the left arrow, one month forward; no upper limit is applied to
                // the offset.
                month++;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH,month);
                String formattedDate = df.format(cal.getTime());
                currentDate = df.format(cal.getTime());
                getCaldenderDate(Integer.parseInt(formattedDate.split("-")[1]),Integer.parseInt(formattedDate.split("-")[0]));

            }
        });

    }
    /**
     * Holds one per-day quantity cell: a day label and its quantity.
     */
    public class SubQtyHolder extends RecyclerView.ViewHolder{

        TextView dayNameView;
        TextView dayQtyView;

        public SubQtyHolder(View convertView) {
            super(convertView);
            dayNameView = convertView.findViewById(R.id.day_name);
            dayQtyView = convertView.findViewById(R.id.day_qty);
        }
    }
    /**
     * Used by both the header adapter and the delivery adapter. The text colors read at
     * construction are the layout's own, so a recycled cell can get them back after a status color
     * was applied.
     */
    public class SubDeliveryHolder extends RecyclerView.ViewHolder{

        TextView dayNameView;
        TextView deliveredAmountView;
        TextView deliveredQtyView;
        RelativeLayout cellLayout;
        ColorStateList defaultDayColors;

        public SubDeliveryHolder(View convertView) {
            super(convertView);
            dayNameView = convertView.findViewById(R.id.day_name);
            deliveredQtyView = convertView.findViewById(R.id.delivered_qty);
            deliveredAmountView = convertView.findViewById(R.id.delivered_amount);
            cellLayout = convertView.findViewById(R.id.cell);
            defaultDayColors = dayNameView.getTextColors();
        }
    }
    /**
     * Shows the subscription's quantity per weekday or per interval in one row; getItemCount uses
     * the list's size.
     */
    public class SubscriptionsQtyAdapter extends RecyclerView.Adapter<SubQtyHolder>{


        List<SubscriptionQty> subscriptionQtyList;
        LayoutInflater inflater;
        String subscriptionType;

        public SubscriptionsQtyAdapter(Context ctx, List<SubscriptionQty> subscriptionQtyList, int count, String subscriptionType){
            this.subscriptionQtyList = subscriptionQtyList;
            this.subscriptionType = subscriptionType;
            inflater = LayoutInflater.from(ctx);

        }
        @Override
        public SubQtyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sub_qty_item_layout, parent, false);
            SubQtyHolder holder = new SubQtyHolder(view);
            return holder;

        }
        @Override
        public void onBindViewHolder(final SubQtyHolder holder, int position) {
            // Types other than ED print the number followed by "Day's", so 3 gives "3 Day's". For
            // ED, any value outside 1 to 7 sets no text.
            final SubscriptionQty bean = subscriptionQtyList.get(position);
            // For "ED" subscriptions the value is a weekday number (1 = Sunday ... 7 = Saturday)
            if(!"ED".equalsIgnoreCase(subscriptionType))
                holder.dayNameView.setText(bean.getWeekORDays() + " Day's");
            else if (bean.getWeekORDays() == 1)
                holder.dayNameView.setText("SUN");
            else if (bean.getWeekORDays() == 2)
                holder.dayNameView.setText("MON");
            else if (bean.getWeekORDays() == 3)
                holder.dayNameView.setText("TUE");
            else if (bean.getWeekORDays() == 4)
                holder.dayNameView.setText("WED");
            else if (bean.getWeekORDays() == 5)
                holder.dayNameView.setText("THU");
            else if (bean.getWeekORDays() == 6)
                holder.dayNameView.setText("FRI");
            else if (bean.getWeekORDays() == 7)
                holder.dayNameView.setText("SAT");


            // Concatenating with "" turns the label into a String for setText.
            holder.dayQtyView.setText(bean.getQtyLabel()+"");
        }

        @Override
        public int getItemCount() {
            return subscriptionQtyList.size();
        }

    }

    /**
     * Header adapter with one cell per label in days, built with the same holder type as the
     * delivery grid.
     */
    public class SubscriptionsDeliveryDayAdapter extends RecyclerView.Adapter<SubDeliveryHolder>{


        List<String> days;
        LayoutInflater inflater;

        public SubscriptionsDeliveryDayAdapter(Context ctx, List<String> days){
            this.days = days;
            inflater = LayoutInflater.from(ctx);

        }
        @Override
        public SubDeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sub_day_item, parent, false);
            SubDeliveryHolder holder = new SubDeliveryHolder(view);
            return holder;

        }
        @Override
        public void onBindViewHolder(final SubDeliveryHolder holder, int position) {
            final String day = days.get(position);
            holder.dayNameView.setText(day);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

    }
    /**
     * Draws one cell per delivery entry in the 7-column grid. While binding, it also refreshes the
     * header labels and the toolbar title from the cell's date.
     */
    public class SubscriptionsDeliveryAdapter extends RecyclerView.Adapter<SubDeliveryHolder>{


        List<SubscriptionDeliveryBean> deliveries;
        LayoutInflater inflater;
        /**
         * Inside this adapter, monthName means this String, not the activity's month TextView,
         * which it shadows.
         */
        String monthName = null;

        public SubscriptionsDeliveryAdapter(Context ctx, List<SubscriptionDeliveryBean> deliveries){
            this.deliveries = deliveries;
            inflater = LayoutInflater.from(ctx);

        }
        @Override
        public SubDeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cal_day_item, parent, false);
            SubDeliveryHolder holder = new SubDeliveryHolder(view);
            return holder;

        }
        @Override
        public void onBindViewHolder(final SubDeliveryHolder holder, final int position) {
            final SubscriptionDeliveryBean bean = deliveries.get(position);
            if(bean.getDeliveryDate()!= null) {
                // Dates are split on '-' as year-month-day: index 2 is the day shown in the cell,
                // and index 1 is the month passed to Utils.getMonthName.
                holder.dayNameView.setText(bean.getDeliveryDate().split("-")[2]);
                monthName = Utils.getMonthName((bean.getDeliveryDate().split("-"))[1]);
                // A parse failure leaves deliveryMonthLabel at the previous cell's value, or null
                // if no cell has set it yet.
                try {
                    deliveryMonthLabel = Utils.getMonth(bean.getDeliveryDate(), "half");
                } catch (ParseException e) {
                }
                // The header rows are rewritten on every cell bind, so the last bound cell's date
                // sets the label. estimatedBill comes from the details request and curBill from
                // the history request. Both run concurrently; a details answer that comes after
                // the cells are bound binds them again.
                sub_item_total.setText(deliveryMonthLabel + estimatedBill);
                sub_item_qty_total.setText(deliveryMonthLabel + curBill);
                mTitle.setText(monthName + " " + getResources().getString(R.string.deliveryData));
            }
            // Quantity and total show only when the entry has a delivery id; otherwise both are
            // hidden, so a recycled cell does not keep another day's figures.
            if(bean.getDeliveryId()!= null){
                holder.deliveredAmountView.setVisibility(View.VISIBLE);
                holder.deliveredQtyView.setVisibility(View.VISIBLE);
                holder.deliveredQtyView.setText("QTY : " + priceFormat.format(bean.getDeliveredQty()));
                holder.deliveredAmountView.setText("TOTAL : " + priceFormat.format(bean.getTotal()) + "/-");
            }
            else{
                holder.deliveredAmountView.setVisibility(View.GONE);
                holder.deliveredQtyView.setVisibility(View.GONE);
            }

            // Each of the four known statuses, matched ignoring case, sets its own border drawable
            // and day text color; a status string that matches none of them changes neither.
            if(bean.getDeliveryStatus()!= null){
                if("NoDelivery".equalsIgnoreCase(bean.getDeliveryStatus())){
                    holder.cellLayout.setBackground(getResources().getDrawable(R.drawable.calandar_no_delivered_shape_border_trans));
                    holder.dayNameView.setTextColor(getResources().getColor(R.color.dates_color));
                }
                else if("Delivered".equalsIgnoreCase(bean.getDeliveryStatus())){
                    holder.cellLayout.setBackground(getResources().getDrawable(R.drawable.calandar_delivered_shape_border_trans));
                    holder.dayNameView.setTextColor(getResources().getColor(R.color.block));
                }
                else if("Paused".equalsIgnoreCase(bean.getDeliveryStatus())){
                    holder.cellLayout.setBackground(getResources().getDrawable(R.drawable.calandar_pause_shape_border_trans));
                    holder.dayNameView.setTextColor(getResources().getColor(R.color.white));
                }
                else if("toBeDelivered".equalsIgnoreCase(bean.getDeliveryStatus())){
                    holder.cellLayout.setBackground(getResources().getDrawable(R.drawable.calandar_tobe_shape_border_trans));
                    holder.dayNameView.setTextColor(getResources().getColor(R.color.white));
                }
            }
            else{
                // With no status, the plain border and the holder's saved default colors are
                // restored, undoing any color the recycled cell got from an earlier status.
                holder.cellLayout.setBackground(getResources().getDrawable(R.drawable.calandar_shape_border_trans));
                holder.dayNameView.setTextColor(holder.defaultDayColors);
            }

            holder.dayNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionDeliveryBean bean = deliveries.get(position);
                }
            });
        }


        @Override
        public int getItemCount() {
            // One cell per entry in the list's order, seven to a row under the weekday header.
            return deliveries.size();
        }

    }
}
