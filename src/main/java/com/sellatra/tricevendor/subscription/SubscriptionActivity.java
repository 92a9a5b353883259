/*
 * Shows a vendor's subscription totals in three tabs: today, tomorrow, and monthly by block.
 * onCreate reads the user id, app id and access token from shared preferences, wires up the tab
 * buttons and loads the today tab. Each tab handler restyles the three buttons, sets the shared
 * flag field and calls the matching network method. The today and tomorrow tabs fill a
 * RecyclerView of category groups through SubscribedListAdapter, and each of its rows holds a
 * nested ExapandAdapter list. The monthly tab fills a chip cloud with one chip per block plus an
 * expandable list, and picking a chip refetches and filters by that block id, with blockList and
 * blockPair linking chip indexes to block ids between those calls.
 */
package com.sellatra.tricevendor.subscription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionActivity extends AppCompatActivity{

    /**
     * Opened in onCreate from the private preferences file; it supplies the user id, app id, app
     * name and the access token sent with every request.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * flag starts as "Today", so the first load in onCreate fetches today's data; afterwards it
     * holds "Today", "Tomorrow" or "monthly" and is handed to adapters, which compare it
     * case-insensitively.
     */
    private String image,flag = "Today",type,userId,userName,appId,blockId,catId;

    private RecyclerView CatItemRecycler,TowerDataRecycler;

    /**
     * noList is the empty-state view shown when a fetch returns no groups; TowerLayout holds the
     * monthly block view.
     */
    private LinearLayout noList,TowerLayout;
    private TextView todayTxt,tommorrowTxt,monthlyTxt;
    /**
     * blockList keeps chip labels in chip order so a chip index maps to a label, and blockPair
     * maps that label to its block id; for chips "A","B" with ids "11","12", selecting index 1
     * gives "B" and then "12". If two groups share a label, the later id wins in blockPair.
     */
    private List<String> blockList = new ArrayList<>();
    private HashMap<String,String> blockPair = new HashMap<>();
    private ExpandableHeightListView listView;
    /**
     * animationUp plays when a row collapses and animationDown when it expands; both instances are
     * shared by all rows.
     */
    private Animation animationUp,animationDown;
    /**
     * Delay in milliseconds before a collapsing list is hidden, which gives the slide-up animation
     * time to play.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    private ChipCloud chipCloud;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation for this activity passes through
        // it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        preferences = getSharedPreferences("trice_vendor_0.1",MODE_PRIVATE);
        editor = preferences.edit();

        // Missing keys leave these fields null; they are passed as-is to every API call below.
        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName",null);
        appId = preferences.getString("appid",null);

        // The starting intent must carry extras; the "catImage" URL is used only for the toolbar
        // icon.
        image = getIntent().getExtras().getString("catImage");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        CatItemRecycler = (RecyclerView)findViewById(R.id.Cat_item_recycler);
        chipCloud = (ChipCloud)findViewById(R.id.blocks_chip_cloud);
        TowerDataRecycler = (RecyclerView)findViewById(R.id.tower_data_item_recycler);

        TowerLayout = (LinearLayout)findViewById(R.id.tower_layout);
        noList = (LinearLayout)findViewById(R.id.sub_list_null);
        todayTxt = (TextView)findViewById(R.id.today_txt);
        tommorrowTxt = (TextView)findViewById(R.id.tomorrow_txt);
        monthlyTxt = (TextView)findViewById(R.id.monthly_txt);
        ImageView iconImage = (ImageView)toolbar.findViewById(R.id.item_icon);

        listView = (ExpandableHeightListView)findViewById(R.id.expand_list_view);

        TextView toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        TextView community_name = (TextView)toolbar.findViewById(R.id.community_name);

        community_name.setText(preferences.getString("appName",null));

        // Disk and memory caching are both off, so the icon is fetched each time the screen opens;
        // the placeholder shows until it arrives.
        Glide.with(getApplicationContext()).load(image).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.sub_white)).into(iconImage);
        toolbar_title.setText("Subscriptions");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tapping the title and tapping the navigation icon both act as back.
        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up_animation);
        AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down_animation);
        animationUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tab handler highlights its own button, resets the other two to white with
        // block-colored text, switches which container is visible, and reloads. Today and Tomorrow
        // call the same endpoint; only the flag differs, and it decides which bean fields the rows
        // display.
        todayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "Today";
                todayTxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                todayTxt.setTextColor(getResources().getColor(R.color.white));
                tommorrowTxt.setBackgroundColor(getResources().getColor(R.color.white));
                tommorrowTxt.setTextColor(getResources().getColor(R.color.block));
                monthlyTxt.setBackgroundColor(getResources().getColor(R.color.white));
                monthlyTxt.setTextColor(getResources().getColor(R.color.block));
                TowerLayout.setVisibility(View.GONE);
                CatItemRecycler.setVisibility(View.VISIBLE);
                chipCloud.setVisibility(View.GONE);
                getSubscriptionData(flag);
            }
        });

        tommorrowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "Tomorrow";
                TowerLayout.setVisibility(View.GONE);
                CatItemRecycler.setVisibility(View.VISIBLE);
                chipCloud.setVisibility(View.GONE);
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
            public void onClick(View v) {
                // The monthly tab shows the block chips and tower layout instead of the category
                // list, and it loads through a different endpoint.
                flag = "monthly";
                TowerLayout.setVisibility(View.VISIBLE);
                CatItemRecycler.setVisibility(View.GONE);
                chipCloud.setVisibility(View.VISIBLE);
                todayTxt.setBackgroundColor(getResources().getColor(R.color.white));
                todayTxt.setTextColor(getResources().getColor(R.color.block));
                tommorrowTxt.setBackgroundColor(getResources().getColor(R.color.white));
                tommorrowTxt.setTextColor(getResources().getColor(R.color.block));
                monthlyTxt.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                monthlyTxt.setTextColor(getResources().getColor(R.color.white));
                getTowerWiseSubscriptionData();
            }
        });
        getSubscriptionData(flag);
        // The index from ChipCloud is the chip's position, which matches blockList because
        // getTowerWiseSubscriptionData adds each chip and its list entry together. Deselection
        // does nothing, so the list keeps the last block's rows.
        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                blockId = blockPair.get(blockList.get(index));
                getKnownBlockWiseFlatsData(blockId);
            }

            @Override
            public void chipDeselected(int index) {

            }
        });

    }

    /**
     * Fetches all subscription groups and shows them grouped by category. The flag parameter is
     * captured as final, so the adapter uses the tab that was active when the request was sent,
     * not the one active when it returns. Without network it only shows a toast and leaves the
     * current list as it is.
     */
    private void getSubscriptionData(final String flag) {
        if(Utils.isNetworkAvailable(this)){
            final BusyDialog busyDialog = new BusyDialog(this,true,false);
            busyDialog.show();
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getSubscriptionsData(userId,appId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The dialog is dismissed before the body is checked; Retrofit gives a null
                    // body for non-2xx responses, and then the screen stays unchanged with no
                    // message.
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result!=null){
                        List<SubscriptionGroupBean> subscribedData = result.getSubscribedData();
                        // A null or empty group list shows the empty view and clears the
                        // previous groups.
                        if (subscribedData !=null && subscribedData.size()>0){
                            noList.setVisibility(View.GONE);
                            // A new adapter is built on each load, so switching between Today and
                            // Tomorrow rebuilds every row with the new flag.
                            SubscribedListAdapter adapter = new SubscribedListAdapter(SubscriptionActivity.this,subscribedData,flag);
                            CatItemRecycler.setAdapter(adapter);
                            CatItemRecycler.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SubscriptionActivity.this);
                            CatItemRecycler.setLayoutManager(linearLayoutManager);
                        }else {
                            noList.setVisibility(View.VISIBLE);
                            CatItemRecycler.setAdapter(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(SubscriptionActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads block-wise data for the monthly tab. Unlike the today fetch, it requires responseCode
     * "200" before using the body. Without network it does nothing at all, not even a toast.
     */
    private void getTowerWiseSubscriptionData() {
        if(Utils.isNetworkAvailable(this)) {
            final BusyDialog busyDialog = new BusyDialog(this,true,false);
            busyDialog.show();
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getSubscriptionsTowerData(userId,appId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    Result result = response.body();

                    busyDialog.dismis();
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            List<SubscriptionGroupBean> subscribedData = result.getSubscribedData();
                            if (subscribedData !=null && subscribedData.size()>0){
                                TowerLayout.setVisibility(View.VISIBLE);
                                noList.setVisibility(View.GONE);
                                // Chips and blockList are cleared together before refilling so
                                // their indexes stay in step; blockPair is not cleared, and
                                // entries are overwritten per label instead.
                                chipCloud.removeAllViews();
                                blockList.clear();
                                for (int i =0; i<subscribedData.size(); i++){
                                    SubscriptionGroupBean subscriptionGroupBean = subscribedData.get(i);
                                    blockList.add(subscriptionGroupBean.getBlock());
                                    chipCloud.addChip(subscriptionGroupBean.getBlock());
                                    blockPair.put(subscriptionGroupBean.getBlock(),subscriptionGroupBean.getBlockId());
                                }
                                // Selects the first chip and fills the list with the first group's
                                // rows directly rather than through chipSelected; that group's id
                                // becomes the service id.
                                chipCloud.setSelectedChip(0);
                                List<SubscriptionDataBean> gridBeanList = subscribedData.get(0).getSubscriptionData();
                                ExapandAdapter adapter = new ExapandAdapter(SubscriptionActivity.this, gridBeanList, "monthly", subscribedData.get(0).getId());
                                listView.setAdapter(adapter);
                                listView.setExpanded(true);
                            }else {
                                TowerLayout.setVisibility(View.GONE);
                                noList.setVisibility(View.VISIBLE);
                            }

                        }else {
                            TowerLayout.setVisibility(View.GONE);
                            noList.setVisibility(View.VISIBLE);
                            // The toast shows the raw response code text.
                            Toast.makeText(SubscriptionActivity.this, result.getResponseCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(SubscriptionActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Refetches the same tower endpoint as the monthly tab and filters on the client: every group
     * whose block id equals id, ignoring case, adds its rows to one list. For groups with block
     * ids "11","12","11" and id "11", the rows of the first and third are merged. The service id
     * is always taken from the first group in the response, not from a matched group.
     */
    private void getKnownBlockWiseFlatsData(final String id) {
        if(Utils.isNetworkAvailable(this)) {
            final BusyDialog busyDialog = new BusyDialog(this,true,false);
            busyDialog.show();
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getSubscriptionsTowerData(userId,appId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    Result result = response.body();

                    busyDialog.dismis();
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            List<SubscriptionGroupBean> subscribedData = result.getSubscribedData();
                            List<SubscriptionDataBean> tempList = new ArrayList<>();
                            for (SubscriptionGroupBean bean: subscribedData) {
                                if(bean.getBlockId().equalsIgnoreCase(id)){
                                    tempList.addAll(bean.getSubscriptionData());
                                }
                            }
                            ExapandAdapter adapter = new ExapandAdapter(SubscriptionActivity.this,tempList,"monthly",subscribedData.get(0).getId());
                            listView.setAdapter(adapter);
                            listView.setExpanded(true);
                        }else {
                            // Any non-200 code shows this fixed text, whatever the actual code is.
                            Toast.makeText(getApplicationContext(), "Server Error 500", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(SubscriptionActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Lists the subscription rows of one group in an ExpandableHeightListView. dataFor chooses
     * which day's quantity and price to show and whether rows are clickable, and serviceId is
     * forwarded to the detail screen on click.
     */
    public class ExapandAdapter extends BaseAdapter{

        List<SubscriptionDataBean> subscriptionList;
        String dataFor;
        Long serviceId;
        Context context;
        LayoutInflater inflater;

        public ExapandAdapter(Context context, List<SubscriptionDataBean> subscriptionList, String dataFor, Long id){
            this.context =context;
            this.subscriptionList = subscriptionList;
            this.dataFor = dataFor;
            serviceId = id;
        }
        @Override
        public int getCount() {
            return subscriptionList.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A fresh row is inflated on every call and the recycled view is ignored, so no
            // listener or text from an earlier binding carries over.
            inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.cat_sub_items, viewGroup, false);

            final SubscriptionDataBean bean = subscriptionList.get(position);

            TextView subName = (TextView)view.findViewById(R.id.dish_item);
            TextView subQty = (TextView)view.findViewById(R.id.dish_qty);
            TextView subQtyTxt = (TextView)view.findViewById(R.id.dish_qty_label);
            TextView subPrice = (TextView)view.findViewById(R.id.dish_tot);
            LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.sub_item_linear);
            CardView cardview = (CardView)view.findViewById(R.id.sub_item_card);

            // The pattern "#.#" keeps at most one fraction digit and drops a trailing zero, so 2.0
            // shows as "2" and 1.46 as "1.5". Prices are rounded to whole numbers instead, so 49.5
            // shows as " 50 /-".
            DecimalFormat df = new DecimalFormat("#.#");

            subName.setText(bean.getSubscription());

            if (dataFor.equalsIgnoreCase("Today")){

                subQty.setText(""+df.format(bean.getTodayDaySubscription()));
                subPrice.setText(" "+Math.round(bean.getTodayDayPrice())+" /-");
                subQtyTxt.setText(" "+bean.getSubscriptionQty());

            }else if (dataFor.equalsIgnoreCase("Tomorrow")){

                subQty.setText(""+df.format(bean.getTomorrowSubscriptions()));
                subPrice.setText(" "+Math.round(bean.getTomorrowPrice())+" /-");
                subQtyTxt.setText(" "+bean.getSubscriptionQty());

            }else if (dataFor.equalsIgnoreCase("monthly")){
                subQty.setText(""+df.format(bean.getTodayDaySubscription()));
                subPrice.setText(" "+Math.round(bean.getTodayDayPrice())+" /-");
                subQtyTxt.setText(" "+bean.getSubscriptionQty());
            }

            // Monthly rows get no click listener, so they cannot open the detail screen.
            if (!dataFor.equalsIgnoreCase("monthly")){
                cardview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The bean is read again at click time from the adapter's list. The detail
                        // screen opens only when that day's price is above zero, so rows with no
                        // sales for the day do nothing when tapped.
                        SubscriptionDataBean bean = subscriptionList.get(position);
                        if (dataFor.equalsIgnoreCase("Today")){

                            if (bean.getTodayDayPrice()>0){
                                Intent intent = new Intent(SubscriptionActivity.this,IndividualSubscriptionActivity.class);
                                // Ids are sent as strings via String.valueOf, so a null serviceId
                                // arrives as "null"; the whole bean also travels as JSON, along
                                // with the tab name.
                                intent.putExtra("subServiceId",String.valueOf(serviceId));
                                intent.putExtra("menuId",String.valueOf(bean.getId()));
                                intent.putExtra("json",Utils.getJson(bean));
                                intent.putExtra("dataFor",dataFor);
                                startActivity(intent);
                            }

                        }else if (dataFor.equalsIgnoreCase("Tomorrow")){

                            if (bean.getTomorrowPrice()>0){

                                Intent intent = new Intent(SubscriptionActivity.this,IndividualSubscriptionActivity.class);
                                intent.putExtra("subServiceId",String.valueOf(serviceId));
                                intent.putExtra("menuId",String.valueOf(bean.getId()));
                                intent.putExtra("json",Utils.getJson(bean));
                                intent.putExtra("dataFor",dataFor);
                                startActivity(intent);

                            }
                        }
                    }
                });
            }

            return view;
        }
    }

    /**
     * Binds one card per category group, each with a nested list of its subscription rows; type is
     * the tab flag forwarded to every nested adapter.
     */
    public class SubscribedListAdapter extends RecyclerView.Adapter<ViewAllHolder>{

        LayoutInflater inflater;
        List<SubscriptionGroupBean> list;
        String type;

        public SubscribedListAdapter(Context context, List<SubscriptionGroupBean> list, String type){

            this.list = list;
            this.type =type;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(final ViewAllHolder holder, final int position) {

            SubscriptionGroupBean subscriptionGroupBean = list.get(position);
            holder.categoryName.setText(subscriptionGroupBean.getCategory());

            // Every bind resets the row to its expanded state, because holders are recycled and a
            // previous row may have left the list collapsed.
            holder.expandList.setVisibility(View.VISIBLE);
            holder.expandView.setText("Collapse");
            holder.expandView.setPaintFlags(holder.expandView.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            holder.expandView.setTextColor(getResources().getColor(R.color.green_plus));

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SubscriptionGroupBean subscriptionGroupBean = list.get(position);
                    // isShown is true only when the list and all its ancestors are visible. On
                    // collapse the animation starts first and a timer hides the list after
                    // COUNTDOWN_RUNNING_TIME; the 16 ms tick does nothing. On expand the list is
                    // made visible before animating so the slide-down can be seen.
                    if (holder.expandList.isShown()){
                        holder.expandList.startAnimation(animationUp);
                        holder.expandView.setText("Expand");
                        new CountDownTimer(COUNTDOWN_RUNNING_TIME,16) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                holder.expandList.setVisibility(View.GONE);
                            }
                        }.start();

                    }else {
                        holder.expandList.setVisibility(View.VISIBLE);
                        holder.expandList.startAnimation(animationDown);
                        holder.expandView.setText("Collapse");
                    }
                }
            });

            // A nested adapter is created on each bind, with the group's id as the service id its
            // rows pass on when clicked.
            List<SubscriptionDataBean> gridBeanList = subscriptionGroupBean.getSubscriptionData();
            ExapandAdapter adapter = new ExapandAdapter(SubscriptionActivity.this,gridBeanList,type,subscriptionGroupBean.getId());
            holder.expandList.setAdapter(adapter);
            holder.expandList.setExpanded(true);

        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Views are inflated through the inflater created from the adapter's context, with
            // attachToRoot false, so the RecyclerView attaches them itself.
            View v = inflater.inflate(R.layout.cat_item_layout, parent, false);
            ViewAllHolder holder = new ViewAllHolder(v);

            return holder;
        }
    }

    /**
     * Holds the views of one category card, looked up once per holder so binding does not search
     * the view tree again.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {

        LinearLayout card;
        TextView categoryName,totalQty,totalAmount,expandView;

        ExpandableHeightListView expandList;

        public ViewAllHolder(View view) {
            super(view);

            card = (LinearLayout)view.findViewById(R.id.cat_item);
            categoryName = (TextView)view.findViewById(R.id.cat_name_item);
            totalQty = (TextView)view.findViewById(R.id.dish_tot_qty);
            totalAmount = (TextView)view.findViewById(R.id.dish_all_tot);
            expandView = (TextView)view.findViewById(R.id.expand_view_img);
            expandList =(ExpandableHeightListView)view.findViewById(R.id.expand_list_view);

        }
    }

}
