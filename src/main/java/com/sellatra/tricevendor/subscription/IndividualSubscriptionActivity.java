/*
 * Shows the subscribers of one subscription item for a chosen period (Today, Tomorrow or monthly).
 * onCreate reads session values from SharedPreferences and the item's summary from a JSON intent
 * extra, and fills the header with that period's quantity and total. It then asks the server for
 * the subscriber list. On success, SubscriptionsAdapter binds one card per subscriber, and each
 * card may hold a nested SubscriptionsQtyAdapter grid of per-day quantities. Tapping a phone
 * number opens the dialer, and tapping a card opens CalendarWiseDetailsActivity for that
 * subscriber.
 */
package com.sellatra.tricevendor.subscription;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SubscriptionBean;
import com.sellatra.tricevendor.beans.SubscriptionDataBean;
import com.sellatra.tricevendor.beans.SubscriptionQty;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndividualSubscriptionActivity extends AppCompatActivity {

    private static final int REQUEST = 112;
    TextView subItemNameView;
    TextView subItemQtyView;
    TextView subItemTotalView;
    ImageView subItemImageView;
    /**
     * Shared by the header and by both adapters' bind methods. It is created in onCreate before
     * any request is made, so a bind never finds it null.
     */
    DecimalFormat decimalFormat;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userId;
    private String userName;
    private String appId;
    private String menuTypeId;
    private String sId;
    /**
     * Gets its adapter and layout manager only after a successful response, so it stays empty
     * until then.
     */
    private RecyclerView sub_list_recycler;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Parsed from the "json" intent extra; the header name, quantity and total come from it, not
     * from the server call.
     */
    private SubscriptionDataBean subscriptionDataBean;
    private String image;
    private String json;
    private String dataFor;
    private String appName;
    private String flag = "Today";

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_subscription);
        // userId, userName, appid, appName and access_token_vendor are all read from this private
        // file; any missing key yields null.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        appId = preferences.getString("appid", null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The extras subServiceId, menuId, dataFor and json are read here. dataFor picks which
        // header values are shown and is also sent with the list request.
        sId = getIntent().getExtras().getString("subServiceId");
        menuTypeId = getIntent().getExtras().getString("menuId");
        dataFor = getIntent().getExtras().getString("dataFor");
        json = getIntent().getExtras().getString("json");
        subscriptionDataBean = Utils.getObject(json, SubscriptionDataBean.class);
        TextView appNameT = toolbar.findViewById(R.id.community_name);
        appNameT.setText(preferences.getString("appName", null));
        TextView titleText = toolbar.findViewById(R.id.toolbar_title);
        titleText.setText(dataFor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        subItemNameView = (TextView) findViewById(R.id.sub_item_name);
        subItemQtyView = (TextView) findViewById(R.id.sub_item_qty);
        subItemTotalView = (TextView) findViewById(R.id.sub_item_tot);


        subItemImageView = (ImageView) findViewById(R.id.sub_item_image);
        sub_list_recycler = (RecyclerView) findViewById(R.id.sub_list_recycler);
        subItemNameView.setText(subscriptionDataBean.getSubscription());
        // "#.##" rounds to at most two decimals and drops trailing zeros: 2.5 gives "2.5", 3.0
        // gives "3" and 1.256 gives "1.26".
        decimalFormat = new DecimalFormat("#.##");
        // The match ignores case, so "today" or "TODAY" also match. Any other dataFor leaves the
        // header quantity and total at their layout defaults and makes no request.
        if (dataFor.equalsIgnoreCase("Today")) {
            getDaySubscriptionDetails("Today");
            // The header shows the formatted amount followed by the text from getSubscriptionQty,
            // for example a value of 2.5 becomes "2.5 " plus that text.
            subItemQtyView.setText(decimalFormat.format(subscriptionDataBean.getTodayDaySubscription()) + " " + subscriptionDataBean.getSubscriptionQty());
            subItemTotalView.setText("₹" + decimalFormat.format(subscriptionDataBean.getTodayDayPrice()));
        } else if (dataFor.equalsIgnoreCase("Tomorrow")) {
            getDaySubscriptionDetails("Tomorrow");
            subItemQtyView.setText(decimalFormat.format(subscriptionDataBean.getTomorrowSubscriptions()) + " " + subscriptionDataBean.getSubscriptionQty());
            subItemTotalView.setText("₹" + decimalFormat.format(subscriptionDataBean.getTomorrowPrice()));

        } else if (dataFor.equalsIgnoreCase("monthly")) {
            subItemQtyView.setText(decimalFormat.format(subscriptionDataBean.getMonthSubscription()) + " " + subscriptionDataBean.getSubscriptionQty());
            // Only the monthly total gets the " /-" suffix.
            subItemTotalView.setText("₹" + decimalFormat.format(subscriptionDataBean.getMonthlyPrice()) + " /-");
            // Here the request comes after the header is filled. The call is asynchronous, so this
            // order does not change what the list shows.
            getDaySubscriptionDetails("monthly");

        }
    }

    /**
     * Checks connectivity, shows a BusyDialog and enqueues the Retrofit call. The request sends
     * the activity's dataFor field together with userId, sId, menuTypeId, appId and the stored
     * vendor access token.
     */
    private void getDaySubscriptionDetails(final String flag) {
        if (Utils.isNetworkAvailable(IndividualSubscriptionActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(IndividualSubscriptionActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> resultCall = apiInterface.getDaySubscriptionDetails(userId, sId, menuTypeId, dataFor, appId,preferences.getString("access_token_vendor",null));
            // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
            // thread, so they can touch views directly.
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The dialog is dismissed first so that it closes on every response, including
                    // error codes and an empty body.
                    busyDialog.dismis();
                    Result result = response.body();
                    // Retrofit gives a null body for non-2xx HTTP responses. In that case nothing
                    // is shown and no message appears.
                    if (result != null) {
                        List<SubscriptionBean> subscriptionBeans = result.getSubscriptions();
                        // Only responseCode "200" with a non-empty list installs a new adapter.
                        // Any other reply leaves the recycler as it was, which at first is empty.
                        if (("200").equalsIgnoreCase(result.getResponseCode()) && subscriptionBeans != null && subscriptionBeans.size() > 0) {
                            SubscriptionsAdapter subscriptionsAdapter = new SubscriptionsAdapter(IndividualSubscriptionActivity.this, subscriptionBeans);
                            sub_list_recycler.setAdapter(subscriptionsAdapter);
                            sub_list_recycler.setHasFixedSize(true);
                            // This gives a vertical list, with a fresh layout manager on each
                            // successful response.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IndividualSubscriptionActivity.this);
                            sub_list_recycler.setLayoutManager(linearLayoutManager);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // On a network or conversion failure, the dialog is closed and a message is
                    // shown; the list is left unchanged.
                    busyDialog.dismis();
                    Toast.makeText(IndividualSubscriptionActivity.this, "Unable to load subscriptions. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // With no network, no dialog is shown and nothing is requested.
            Toast.makeText(IndividualSubscriptionActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches the views of one sub_cat_item_layout card. Three sections are shown or hidden per
     * row: dayQtyLayout, subForDayLayout and pauseDateLayout.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        TextView nameQty, price, dateFrom, pauseDateRange, subscriberName, subscriberNo,
                subscriberAddress, subFor, total, paymentStatus, dayType, quantity, viewAll;
        CardView itemCard;
        RecyclerView dayRecycler;
        LinearLayout dayQtyLayout, subForDayLayout, pauseDateLayout;

        public ViewAllHolder(View itemView) {
            super(itemView);
            nameQty = (TextView) itemView.findViewById(R.id.sub_item_name_qty);
            price = (TextView) itemView.findViewById(R.id.sub_item_price);
            dateFrom = (TextView) itemView.findViewById(R.id.sub_item_date_from);
            pauseDateRange = (TextView) itemView.findViewById(R.id.sub_item_pause_date_from_to);
            subscriberName = (TextView) itemView.findViewById(R.id.sub_item_subscriber_name);
            subscriberNo = (TextView) itemView.findViewById(R.id.subscriber_no);
            subscriberAddress = (TextView) itemView.findViewById(R.id.subscriber_address);
            subFor = (TextView) itemView.findViewById(R.id.sub_for);
            total = (TextView) itemView.findViewById(R.id.sub_item_total);
            paymentStatus = (TextView) itemView.findViewById(R.id.sub_item_payment_status);
            dayType = (TextView) itemView.findViewById(R.id.day_type);
            quantity = (TextView) itemView.findViewById(R.id.sub_item_qty);
            viewAll = (TextView) itemView.findViewById(R.id.view_all);
            itemCard = (CardView) itemView.findViewById(R.id.sub_item_layout);
            dayRecycler = (RecyclerView) itemView.findViewById(R.id.day_recycler);
            dayQtyLayout = (LinearLayout) itemView.findViewById(R.id.day_qty_layout);
            subForDayLayout = (LinearLayout) itemView.findViewById(R.id.sub_for_day_layout);
            pauseDateLayout = (LinearLayout) itemView.findViewById(R.id.sub_item_pause_date_from_to_layout);

        }
    }

    /**
     * Binds the server's subscriber list, held by reference, into cards. The caller only creates
     * it with a non-empty list.
     */
    public class SubscriptionsAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        LayoutInflater inflater;
        List<SubscriptionBean> subscriptions;

        public SubscriptionsAdapter(Context context, List<SubscriptionBean> subscriptions) {
            this.subscriptions = subscriptions;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return subscriptions.size();
        }

        @Override
        public void onBindViewHolder(ViewAllHolder holder, int position) {
            SubscriptionBean subscription = subscriptions.get(position);
            Glide.with(getApplicationContext()).load(subscription.getImageUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).placeholder(R.drawable.no_image))
                    .into(subItemImageView);
            // For example, title "Milk", qtyValue 500 and qtyType "ml" give "Milk (500 ml)".
            holder.nameQty.setText(subscription.getTitle() + " (" + subscription.getQtyValue() + " " + subscription.getQtyType() + ")");
            holder.price.setText(decimalFormat.format(subscription.getPrice()) + " /-");
            StringBuilder builder=new StringBuilder();
            // The formatted start date gets a " (From)" suffix.
            builder.append(Utils.dateFormat(subscription.getSubscriptionDate())+" (From)");
            holder.dateFrom.setText(builder);

            // The pause range is shown only when the status matches "Pause" (ignoring case) and
            // both dates are non-null. Otherwise the layout is hidden explicitly, because recycled
            // holders would keep a previous paused row's visibility.
            if (("Pause").equalsIgnoreCase(subscription.getStatus()) && subscription.getFromDate() != null && subscription.getToDate() != null) {
                holder.pauseDateLayout.setVisibility(View.VISIBLE);
                // Builds text of the form " : <from> To <to>" using Utils.dateFormat for both
                // dates.
                StringBuilder pause = new StringBuilder();
                pause.append(" : ");
                pause.append(Utils.dateFormat(subscription.getFromDate()));
                pause.append(" To ");
                pause.append(Utils.dateFormat(subscription.getToDate()));
                holder.pauseDateRange.setText(pause);
            } else {
                holder.pauseDateLayout.setVisibility(View.GONE);
            }
            holder.subscriberName.setText(subscription.getUserName());
            holder.subscriberNo.setText(subscription.getSubscriberMobile());
            // OR-ing in the underline flag keeps the existing paint flags. Repeating it on rebinds
            // has no further effect.
            holder.subscriberNo.setPaintFlags(holder.subscriberNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.subscriberAddress.setText(subscription.getSubscriberAddress());
            holder.total.setText(decimalFormat.format(subscription.getTotalAmount()) + " /-");
            holder.paymentStatus.setText(subscription.getPaymentStatus());
            // Every row shows the activity's dataFor as its day type.
            holder.dayType.setText(dataFor);
            StringBuilder builder2 = new StringBuilder();
            // Produces "<subscriptionFor> ( <subscriptionType> )".
            builder2.append(subscription.getSubscriptionFor() + " ( " + subscription.getSubscriptionType() + " )");
            holder.subFor.setText(builder2);
            // A non-null single quantity shows the one-line quantity section and hides the per-day
            // section. Otherwise the per-day section is shown.
            if (subscription.getQuantity() != null) {
                holder.dayQtyLayout.setVisibility(View.VISIBLE);
                holder.subForDayLayout.setVisibility(View.GONE);
                holder.quantity.setText(subscription.getQuantity());
            } else {
                holder.dayQtyLayout.setVisibility(View.GONE);
                holder.subForDayLayout.setVisibility(View.VISIBLE);
            }
            // This check runs after the one above, so it decides the final visibility of
            // subForDayLayout. A non-null but empty list leaves the row visible and clears
            // dayRecycler, which would otherwise keep the previous row's quantities.
            if (subscription.getSubscriptionQty() != null) {
                holder.subForDayLayout.setVisibility(View.VISIBLE);
                List<SubscriptionQty> quantityBeans = subscription.getSubscriptionQty();
                if (quantityBeans != null && quantityBeans.size() > 0) {
                    // The list size is passed as spanCount. This puts every entry on one grid row
                    // and tells the adapter whether to label cells as a day count (size 1) or as
                    // weekday names.
                    SubscriptionsQtyAdapter subscriptionsAdapter = new SubscriptionsQtyAdapter(IndividualSubscriptionActivity.this, quantityBeans, quantityBeans.size());
                    holder.dayRecycler.setAdapter(subscriptionsAdapter);
                    holder.dayRecycler.setHasFixedSize(true);
                    // GridLayoutManager rejects a span count below 1. The size > 0 check above
                    // ensures the span is at least 1.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(IndividualSubscriptionActivity.this, quantityBeans.size());
                    holder.dayRecycler.setLayoutManager(gridLayoutManager);
                } else {
                    holder.dayRecycler.setAdapter(null);
                }
            } else {
                holder.subForDayLayout.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind and uses the position from that bind.
            holder.subscriberNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionBean bean = subscriptions.get(position);

                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + bean.getSubscriberMobile()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer on the device: the tap does nothing.
                    }
                }
            });
            // Opens the calendar details for this subscriber. Each extra goes through
            // String.valueOf, so a null field arrives as the text "null".
            holder.itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionBean bean = subscriptions.get(position);

                    Intent intent = new Intent(IndividualSubscriptionActivity.this, CalendarWiseDetailsActivity.class);
                    intent.putExtra("subId", String.valueOf(bean.getSubscriptionId()));
                    intent.putExtra("name", String.valueOf(bean.getUserName()));
                    intent.putExtra("mobile", String.valueOf(bean.getSubscriberMobile()));
                    intent.putExtra("address", String.valueOf(bean.getSubscriberAddress()));
                    startActivity(intent);
                }
            });

        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params and leaves adding the view to the RecyclerView.
            View view = inflater.inflate(R.layout.sub_cat_item_layout, parent, false);
            ViewAllHolder holder = new ViewAllHolder(view);
            return holder;
        }
    }

    /**
     * Binds per-day quantity cells for one subscriber card. spanCount equals the list size and
     * changes how each day is labelled.
     */
    public class SubscriptionsQtyAdapter extends RecyclerView.Adapter<SubQtyHolder> {
        LayoutInflater inflater;
        List<SubscriptionQty> quantities;
        int spanCount;

        public SubscriptionsQtyAdapter(Context context, List<SubscriptionQty> quantities, int spanCount) {
            this.quantities = quantities;
            this.spanCount = spanCount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return quantities.size();
        }

        @Override
        public void onBindViewHolder(SubQtyHolder holder, int position) {
            SubscriptionQty quantityBean = quantities.get(position);
            // With a single entry, weekORDays is shown as a count, so 3 gives "3 Day's". With more
            // entries, 1 to 7 map to SUN through SAT. Any other value leaves dayName with whatever
            // text the recycled view already had.
            if (spanCount == 1) {
                holder.dayName.setText(quantityBean.getWeekORDays() + " Day's");
            } else if (quantityBean.getWeekORDays() == 1) {
                holder.dayName.setText("SUN");
            } else if (quantityBean.getWeekORDays() == 2) {
                holder.dayName.setText("MON");
            } else if (quantityBean.getWeekORDays() == 3) {
                holder.dayName.setText("TUE");
            } else if (quantityBean.getWeekORDays() == 4) {
                holder.dayName.setText("WED");
            } else if (quantityBean.getWeekORDays() == 5) {
                holder.dayName.setText("THU");
            } else if (quantityBean.getWeekORDays() == 6) {
                holder.dayName.setText("FRI");
            } else if (quantityBean.getWeekORDays() == 7) {
                holder.dayName.setText("SAT");
            }
            // Concatenating with "" turns the label into a String, whatever type getQtyLabel
            // returns, so the text overload of setText is used.
            holder.dayQty.setText(quantityBean.getQtyLabel() + "");

        }

        @Override
        public SubQtyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sub_qty_item_layout, parent, false);
            SubQtyHolder holder = new SubQtyHolder(view);
            return holder;
        }
    }

    /**
     * Caches the day label and quantity views of one sub_qty_item_layout cell.
     */
    public class SubQtyHolder extends RecyclerView.ViewHolder {
        TextView dayName, dayQty;

        public SubQtyHolder(View itemView) {
            super(itemView);
            dayName = (TextView) itemView.findViewById(R.id.day_name);
            dayQty = (TextView) itemView.findViewById(R.id.day_qty);
        }
    }

}
