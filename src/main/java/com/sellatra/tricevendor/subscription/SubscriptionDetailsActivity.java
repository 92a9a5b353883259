/*
 * Shows the detail screen for one subscription item and lists its subscribers for a chosen day.
 * onCreate reads the item's JSON, the day and the ids from the launching intent, then fills a
 * header with the item's name, quantity and price. It then asks the server for that item's
 * subscribers. The user id, app id and vendor access token come from the same shared preferences
 * file that TodaySubscriptionFrag reads. The Retrofit callback puts a SubscriptionsAdapter on the
 * recycler. Each row can dial the subscriber's number or open CalendarWiseDetailsActivity for that
 * subscription.
 */
package com.sellatra.tricevendor.subscription;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class SubscriptionDetailsActivity extends AppCompatActivity {

    private String json;
    private static final int REQUEST = 112;

    private SharedPreferences preferences;
    private String userId,sId;
    private String appId, appName,menuTypeId;
    private String userName,blockId;

    private SharedPreferences.Editor editor;

    private String flag = "Today";
    private RecyclerView sub_list_recycler;
    private SubscriptionDataBean subscriptionDataBean;
    private String dataFor;
    TextView itemNameView,itemQtyView,itemTotalView;
    ImageView itemImageView;
    private String image;
    DecimalFormat priceFormat;
    private String titleSubName;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_details);

        // The user id, app id and access token read here are sent with the request in
        // getDaySubscriptionDetails, so they must be stored before this screen opens.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // TodaySubscriptionFrag supplies menuId as the item id, with dataFor "Today", blockId
        // "All" and blockName "Today".
        menuTypeId = getIntent().getExtras().getString("menuId");

        dataFor = getIntent().getExtras().getString("dataFor");

        json = getIntent().getExtras().getString("json");
        blockId = getIntent().getExtras().getString("blockId");

        titleSubName = getIntent().getExtras().getString("blockName");


        // The header lines below call getters on this bean with no null check, so the json extra
        // must decode to an object.
        subscriptionDataBean = Utils.getObject(json,SubscriptionDataBean.class);

        TextView appTitle = toolbar.findViewById(R.id.community_name);
        appTitle.setText(preferences.getString("appName",null));

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // blockName becomes the toolbar title, for example "Today" when launched from the today
        // list.
        toolbarTitle.setText(titleSubName);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        itemNameView = findViewById(R.id.sub_item_name);
        itemQtyView = findViewById(R.id.sub_item_qty);
        itemTotalView = findViewById(R.id.sub_item_tot);

        itemImageView=findViewById(R.id.sub_item_image);

        sub_list_recycler = findViewById(R.id.sub_list_recycler);

        itemNameView.setText( Utils.getInitCaps(subscriptionDataBean.getSubscription()));

        // The pattern "#.##" keeps at most two decimals and drops trailing zeros: 2.0 formats as
        // "2", 2.5 as "2.5" and 1.236 as "1.24".
        priceFormat = new DecimalFormat("#.##");


        // dataFor is matched ignoring case. Each branch starts the fetch for its day and fills the
        // header from the same bean getters. The last branch passes any other day string to the
        // server unchanged. The price shows as, for example, "₹ 45.5" for 45.5.
        if (dataFor.equalsIgnoreCase("Today")){
            getDaySubscriptionDetails("Today");
            itemQtyView.setText(priceFormat.format(subscriptionDataBean.getTodayDaySubscription())+ " "+subscriptionDataBean.getSubscriptionQty());
            itemTotalView.setText("₹ "+priceFormat.format(subscriptionDataBean.getTodayDayPrice()) );
        }else if (dataFor.equalsIgnoreCase("Tomorrow")){
            getDaySubscriptionDetails("Tomorrow");
            itemQtyView.setText(priceFormat.format(subscriptionDataBean.getTodayDaySubscription())+ " "+subscriptionDataBean.getSubscriptionQty());
            itemTotalView.setText("₹ "+priceFormat.format(subscriptionDataBean.getTodayDayPrice()) );
        }else {
            getDaySubscriptionDetails(dataFor);
            itemQtyView.setText(priceFormat.format(subscriptionDataBean.getTodayDaySubscription())+ " "+subscriptionDataBean.getSubscriptionQty());
            itemTotalView.setText("₹ "+priceFormat.format(subscriptionDataBean.getTodayDayPrice()) );
        }

    }

    /**
     * With no network, only a toast is shown and no request is made. Otherwise a busy dialog is
     * shown while an asynchronous Retrofit call sends the user id, item id, block id, day, app id
     * and stored vendor token. Retrofit delivers the callback on the main thread, so the views can
     * be updated there directly.
     */
    private void getDaySubscriptionDetails(String day) {

        if (Utils.isNetworkAvailable(SubscriptionDetailsActivity.this)) {

            final BusyDialog busyDialog = new BusyDialog(SubscriptionDetailsActivity.this, true, false);
            busyDialog.show();

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<Result> call = apiService.getDaySubscriptionDetails(userId, menuTypeId, blockId, day, appId, preferences.getString("access_token_vendor",null));

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    // The dialog is dismissed before the body is checked, so it closes whatever
                    // the response holds.
                    busyDialog.dismis();

                    // Retrofit gives a null body for a non-successful HTTP status. In that case
                    // the list is left empty and no message appears.
                    Result result = response.body();
                    if (result != null) {
                        List<SubscriptionBean> subListData = result.getSubscriptions();
                        // The string responseCode in the body is checked, not the HTTP status.
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            // A missing or empty list leaves the recycler with no adapter and
                            // shows no message.
                            if (subListData != null && subListData.size() > 0) {
                                SubscriptionsAdapter adapter = new SubscriptionsAdapter(SubscriptionDetailsActivity.this, subListData);
                                sub_list_recycler.setAdapter(adapter);
                                sub_list_recycler.setHasFixedSize(true);
                                LinearLayoutManager llm = new LinearLayoutManager(SubscriptionDetailsActivity.this);
                                sub_list_recycler.setLayoutManager(llm);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // Network or parsing errors end here: the dialog is closed and a generic toast
                    // is shown.
                    busyDialog.dismis();
                    Toast.makeText(SubscriptionDetailsActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Toast.makeText(SubscriptionDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the given list reference and reads it by position on every bind and every click.
     */
    public class SubscriptionsAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        List<SubscriptionBean> data;

        LayoutInflater inflater;

        public SubscriptionsAdapter(Context con, List<SubscriptionBean> list) {
            data = list;
            inflater = LayoutInflater.from(con);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(ViewAllHolder holder, final int position) {
            final SubscriptionBean subscriptionBean = data.get(position);

            // Each bind loads this row's image into the header image view, not into a row view.
            // Disk and memory caching are turned off, so every bind fetches the image again,
            // showing no_image until it arrives.
            Glide.with(SubscriptionDetailsActivity.this.getApplicationContext())
                    .load(subscriptionBean.getImageUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.no_image))
                    .into(itemImageView);

            holder.subscriberNameText.setText(Utils.getInitCaps(subscriptionBean.getUserName()));
            holder.subscriberAddressText.setText(Utils.getInitCaps(subscriptionBean.getSubscriberAddress()));
            // For example, a price of 60.0 shows as "60 /-" and 12.75 as "12.75 /-".
            holder.priceText.setText(priceFormat.format((subscriptionBean.getPrice()))+" /-");
            holder.qtyText.setText((subscriptionBean.getQuantity()));
            holder.extraQtyText.setText((subscriptionBean.getExtQty()));


            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call. The number is read from the list when the view is tapped.
            holder.subscriberNoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + data.get(position).getSubscriberMobile()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer on the device: the tap does nothing.
                    }
                }
            });
            // The subscription id and subscriber details go into the next screen as strings.
            // String.valueOf turns a null field into the text "null". "uname" carries the raw user
            // name unconverted, so it can be null.
            holder.itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionBean sb = data.get(position);
                    Intent calWiseRPage = new Intent(SubscriptionDetailsActivity.this, CalendarWiseDetailsActivity.class);
                    calWiseRPage.putExtra("subId", String.valueOf(sb.getSubscriptionId()));
                    calWiseRPage.putExtra("name", String.valueOf(sb.getUserName()));
                    calWiseRPage.putExtra("mobile", String.valueOf(sb.getSubscriberMobile()));
                    calWiseRPage.putExtra("address", String.valueOf(sb.getSubscriberAddress()));
                    calWiseRPage.putExtra("uname", (sb.getUserName()));
                    startActivity(calWiseRPage);
                }
            });
        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View item = inflater.inflate(R.layout.sub_details_item, parent, false);
            ViewAllHolder holder = new ViewAllHolder(item);
            return holder;
        }
    }

    /**
     * Looks up the row's views once per inflated row. The adapter sets only the name, address,
     * price, quantity, extra quantity, number and card.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {

        TextView nameQtyText,qtyText,extraQtyText,priceText,dateFromText,
                pauseDateText,subscriberNameText,subscriberNoText
                ,subscriberAddressText,subForText,totalText,
                paymentStatusText,dayTypeText,itemQtyText,viewAllText;

        CardView itemCard;

        public ViewAllHolder(View view) {
            super(view);

            nameQtyText = view.findViewById(R.id.sub_item_name_qty);
            qtyText = view.findViewById(R.id.sub_qty);
            extraQtyText = view.findViewById(R.id.extra_qty);
            priceText = view.findViewById(R.id.sub_item_price);
            dateFromText = view.findViewById(R.id.sub_item_date_from);
            pauseDateText = view.findViewById(R.id.sub_item_pause_date_from_to);
            subscriberNameText = view.findViewById(R.id.sub_item_subscriber_name);
            subscriberNoText = view.findViewById(R.id.subscriber_no);
            subscriberAddressText = view.findViewById(R.id.subscriber_address);
            subForText = view.findViewById(R.id.sub_for);
            totalText = view.findViewById(R.id.sub_item_total);
            paymentStatusText = view.findViewById(R.id.sub_item_payment_status);
            dayTypeText = view.findViewById(R.id.day_type);
            itemQtyText = view.findViewById(R.id.sub_item_qty);
            viewAllText = view.findViewById(R.id.view_all);

            RecyclerView dayRecycler = view.findViewById(R.id.day_recycler);
            itemCard=view.findViewById(R.id.sub_item_layout);
            LinearLayout qtyLinear = view.findViewById(R.id.day_qty_layout);
            LinearLayout dayTypeLayout = view.findViewById(R.id.sub_for_day_layout);
            LinearLayout dateLayout = view.findViewById(R.id.sub_item_pause_date_from_to_layout);


        }
    }
}
