/*
 * Shows a vendor's subscriptions as a horizontal strip of category groups, with the items of the
 * selected group listed below. Each item row shows its quantity and price for today, tomorrow or
 * the month. Opening the screen, and tapping any of the three period tabs, calls
 * getSubscriptionData. That method fetches the subscription set from the server and installs a new
 * SubscribedListAdapter carrying the chosen period. The adapter tracks the selected group and puts
 * an ExapandAdapter for that group's items into the list view when it binds the first row or when
 * a group is tapped. Tapping an item card opens IndividualSubscriptionActivity with the item, its
 * group id and the period.
 */
package com.sellatra.tricevendor.subscription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SubscriptionDataBean;
import com.sellatra.tricevendor.beans.SubscriptionGroupBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.ExpandableHeightListView;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VendorSubscriptionsActivity extends AppCompatActivity {
    private RecyclerView CatItemRecycler;
    /**
     * Items of the group last bound or tapped in the strip; each assignment is followed by a new
     * ExapandAdapter built from it.
     */
    private List<SubscriptionDataBean> subscribedMenuBeans;

    private LinearLayoutManager layoutManager;
    private String userId,appId,userName,image;
    private LinearLayout noList;
    private ExpandableHeightListView listView;
    /**
     * Replaced by a fresh instance, never updated in place, whenever a group's items are shown.
     */
    private ExapandAdapter adapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Animation animationUp,animationDown;
    private String catId, type;
    private SubscribedListAdapter subAdapter;
    private TextView todayTxt,tommorrowTxt,monthlyTxt;

    private RecyclerView details_item_recycler;
    private final int COUNTDOWN_RUNNING_TIME = 500;
    /**
     * Current period tab; ExapandAdapter compares it case-insensitively with "Today", "Tomorrow"
     * and "monthly", so any other value leaves item rows with their layout defaults.
     */
    private String flag="Today";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The request carries only the user id, app id and stored vendor access token, so every tab
     * fetches the same data. dataFor only decides which quantity and price fields the item rows
     * display. With no connection, only a toast is shown and the current lists stay as they are.
     */
    private void getSubscriptionData(final String dataFor){
        if (Utils.isNetworkAvailable(VendorSubscriptionsActivity.this)){
            // The dialog is dismissed in both callbacks, so it closes whether the call succeeds or
            // fails.
            final BusyDialog busyDialog=new BusyDialog(VendorSubscriptionsActivity.this,true,false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The token is read from preferences at call time, so a token saved after onCreate is
            // still used; a missing key passes null.
            Call<Result> call = apiService.getSubscriptionsData(userId,appId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(VendorSubscriptionsActivity.this, "Could not load subscriptions", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                // Retrofit gives a null body for a non-success status; in that case the dialog
                // closes and the screen is left unchanged.
                Result result=response.body();
                if (null!=result){

                    List<SubscriptionGroupBean> data=result.getSubscribedData();
                    // On a missing or empty list the placeholder is shown and the previous groups
                    // and rows are cleared.
                    if(data!=null && data.size()>0){
                        noList.setVisibility(View.GONE);
                        // A new adapter starts with selectedPosition 0, so every reload, a tab
                        // switch included, returns to the first group and its items.
                        subAdapter= new SubscribedListAdapter(VendorSubscriptionsActivity.this,data,dataFor);
                    CatItemRecycler.setAdapter(subAdapter);
                    CatItemRecycler.setHasFixedSize(true);
                    // Groups scroll sideways as a strip, while the items of the chosen group
                    // appear in the list view below.
                    layoutManager = new LinearLayoutManager(VendorSubscriptionsActivity.this,LinearLayoutManager.HORIZONTAL, false);
                    CatItemRecycler.setLayoutManager(layoutManager);
                    }else {
                        noList.setVisibility(View.VISIBLE);
                        CatItemRecycler.setAdapter(null);
                        listView.setAdapter(null);
                    }
                }
                }
            });
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_subscriptions);

        // userId, appId and preferences must be set here before the first getSubscriptionData call
        // at the end of onCreate, because the request reads them.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid",null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        CatItemRecycler = findViewById(R.id.Cat_item_recycler);
        noList = (LinearLayout) findViewById(R.id.sub_list_null);
        listView = (ExpandableHeightListView) findViewById(R.id.expand_list_view);
        todayTxt=(TextView)findViewById(R.id.today_txt);
        tommorrowTxt=(TextView)findViewById(R.id.tomorrow_txt);
        monthlyTxt=(TextView)findViewById(R.id.monthly_txt);
        TextView title=toolbar.findViewById(R.id.toolbar_title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        animationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
        animationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_animation);
        animationUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tab paints itself colorPrimary with white text, resets the other two to white with
        // block text, and then reloads with its own period string.
        todayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag="Today";
                todayTxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                todayTxt.setTextColor(getResources().getColor(R.color.white));
                tommorrowTxt.setBackgroundColor(getResources().getColor(R.color.white));
                tommorrowTxt.setTextColor(getResources().getColor(R.color.block));
                monthlyTxt.setBackgroundColor(getResources().getColor(R.color.white));
                monthlyTxt.setTextColor(getResources().getColor(R.color.block));

                getSubscriptionData(flag);
            }
        });

        tommorrowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag="Tomorrow";
                todayTxt.setBackgroundColor(getResources().getColor(R.color.white));
                todayTxt.setTextColor(getResources().getColor(R.color.block));
                tommorrowTxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tommorrowTxt.setTextColor(getResources().getColor(R.color.white));
                monthlyTxt.setBackgroundColor(getResources().getColor(R.color.white));
                monthlyTxt.setTextColor(getResources().getColor(R.color.block));
                getSubscriptionData(flag);
            }
        });

        monthlyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag="monthly";
                todayTxt.setBackgroundColor(getResources().getColor(R.color.white));
                todayTxt.setTextColor(getResources().getColor(R.color.block));
                tommorrowTxt.setBackgroundColor(getResources().getColor(R.color.white));
                tommorrowTxt.setTextColor(getResources().getColor(R.color.block));
                monthlyTxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                monthlyTxt.setTextColor(getResources().getColor(R.color.white));
                getSubscriptionData(flag);
            }
        });

        // The first load uses the default period "Today".
        getSubscriptionData(flag);
    }
    /**
     * Holds one group cell: the category name, the tappable layout and the strip that marks the
     * selected group.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder{

        TextView categoryName ;
        LinearLayout subItemLayout;
        View selectedView;

        public ViewAllHolder(View itemView) {
            super(itemView);
            subItemLayout =(LinearLayout) itemView.findViewById(R.id.sub_item_linear);
            categoryName = (TextView) itemView.findViewById(R.id.cat_name_item);
            selectedView = (View) itemView.findViewById(R.id.selected_view);
        }

    }

    /**
     * Backs the item list for a single group. subServiceId is that group's id and is only
     * forwarded to the detail screen, not displayed.
     */
    public class  ExapandAdapter extends BaseAdapter {
        Context context;
        List<SubscriptionDataBean> subscriptionBeans;
        LayoutInflater inflater;
        String dataFor;
        Long subServiceId;

        public ExapandAdapter(Context context, List<SubscriptionDataBean> subscriptionBeans, String dataFor, Long subServiceId){
            this.context = context;
            this.subscriptionBeans = subscriptionBeans;
            this.dataFor = dataFor;
            this.subServiceId = subServiceId;
        }
        @Override
        public int getCount() {
            return subscriptionBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Each call inflates a new row and ignores the recycled view, so no text or listener
            // carries over from another position.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View items = inflater.inflate(R.layout.cat_sub_items, parent, false);
            final SubscriptionDataBean item = subscriptionBeans.get(position);

            TextView dishItem = (TextView) items.findViewById(R.id.dish_item);
            TextView dishQty = (TextView) items.findViewById(R.id.dish_qty);
            TextView dysQty = (TextView)items.findViewById(R.id.dish_qty_label);
            TextView dishTotal = (TextView) items.findViewById(R.id.dish_tot);
            LinearLayout subItemLinear = (LinearLayout) items.findViewById(R.id.sub_item_linear);
            CardView subItemCard = (CardView) items.findViewById(R.id.sub_item_card);

            dishItem.setText(item.getSubscription());
            // "#.#" prints at most one decimal and drops a trailing zero, so 2.0 shows as "2" and
            // 1.5 as "1.5". Totals go through Math.round instead, so 149.6 shows as " 150 /-".
            DecimalFormat df = new DecimalFormat("#.#");
            // The period is matched ignoring case; the quantity label shows getSubscriptionQty in
            // all three branches.
            if (dataFor.equalsIgnoreCase("Today")){
                dishQty.setText("" + df.format(item.getTodayDaySubscription()));
                dishTotal.setText(" " + (Math.round(item.getTodayDayPrice()))+" /-");
                dysQty.setText(" " +item.getSubscriptionQty());
            }else if (dataFor.equalsIgnoreCase("Tomorrow")){
                dishQty.setText("" + df.format(item.getTomorrowSubscriptions()));
                dishTotal.setText(" " + (Math.round(item.getTomorrowPrice()))+" /-");
                dysQty.setText(" " +item.getSubscriptionQty());
            }else if (dataFor.equalsIgnoreCase("monthly")){
                dishQty.setText("" + df.format(item.getMonthSubscription()));
                dishTotal.setText(" " + (Math.round(item.getMonthlyPrice()))+" /-");
                dysQty.setText(" " +item.getSubscriptionQty());
            }
            subItemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read again using the position captured when the row was built.
                    // The Intent carries both ids as strings and the whole bean as JSON from
                    // Utils.getJson.
                    SubscriptionDataBean bean = subscriptionBeans.get(position);
                    Intent intent = new Intent(VendorSubscriptionsActivity.this,IndividualSubscriptionActivity.class);
                    intent.putExtra("subServiceId",String.valueOf(subServiceId));
                    intent.putExtra("menuId",String.valueOf(bean.getId()));
                    intent.putExtra("json",Utils.getJson(bean));
                    intent.putExtra("dataFor",dataFor);
                    startActivity(intent);

                }
            });

            return items;

        }
    }

    /**
     * Drives the horizontal group strip and decides which group's items fill the shared list view.
     */
    public class SubscribedListAdapter extends RecyclerView.Adapter<ViewAllHolder>{

        LayoutInflater inflater;
        /**
         * Index of the highlighted group; it starts at 0, so the first group is selected on
         * creation.
         */
        int selectedPosition=0;
        List<SubscriptionGroupBean> groups;
        String dataFor;


        public SubscribedListAdapter(Context context, List<SubscriptionGroupBean> groups, String dataFor){
            this.groups = groups;
            this.dataFor = dataFor;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            return  groups.size();
        }

        @Override
        public void onBindViewHolder(ViewAllHolder viewAllHolder, final int position) {
            final SubscriptionGroupBean item = groups.get(position);
             // Set on every bind, so this shared field holds the items of whichever row was bound
             // most recently.
             subscribedMenuBeans = item.getSubscriptionData();
             // Show the first group's items initially, but not after another group was picked
             if (position==0 && selectedPosition==0){
                 viewAllHolder.categoryName.setTextColor(getResources().getColor(R.color.white));
                 viewAllHolder.selectedView.setBackgroundColor(getResources().getColor(R.color.white));
                 // Binding row 0 again, for example after notifyDataSetChanged or scrolling back,
                 // builds a fresh ExapandAdapter for the first group again while the selection is
                 // still 0.
                 adapter = new ExapandAdapter(VendorSubscriptionsActivity.this, subscribedMenuBeans, dataFor,item.getId());
                 listView.setAdapter(adapter);
             }
            // Selected row gets a white name and a white indicator; every other row gets a
            // txt_color name on a colorPrimary indicator.
            if (selectedPosition==position){
                viewAllHolder.categoryName.setTextColor(getResources().getColor(R.color.white));
                viewAllHolder.selectedView.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                viewAllHolder.categoryName.setTextColor(getResources().getColor(R.color.txt_color));
                viewAllHolder.selectedView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

            viewAllHolder.categoryName.setText(item.getCategory());
            viewAllHolder.subItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. notifyDataSetChanged then
                    // rebinds every row, so the old highlight is cleared and the new one is
                    // painted.
                    SubscriptionGroupBean groupBean = groups.get(position);
                    selectedPosition = position;
                    subscribedMenuBeans = groupBean.getSubscriptionData();
                    adapter = new ExapandAdapter(VendorSubscriptionsActivity.this, subscribedMenuBeans, dataFor,groupBean.getId());
                    listView.setAdapter(adapter);
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = inflater.inflate(R.layout.cat_item_layout_sub,viewGroup,false);
            ViewAllHolder holder = new ViewAllHolder(view);
            return holder;
        }
    }
}
