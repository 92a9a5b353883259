/*
 * Loads today's subscriptions for the vendor, grouped by category, and shows them as a list of
 * expandable cards. onCreateView reads the ids from shared preferences and starts the "Today"
 * request. The callback fills the recycler with one SubscribedListAdapter row per group. Each row
 * holds a list of that group's items built by ExapandAdapter, which the row header collapses and
 * expands with slide animations. Tapping an item with a positive price opens
 * SubscriptionDetailsActivity with the item as JSON. Each time the tab becomes visible,
 * setUserVisibleHint detaches and reattaches the fragment. That rebuilds the view and repeats the
 * request.
 */
package com.sellatra.tricevendor.subscription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SubscriptionDataBean;
import com.sellatra.tricevendor.beans.SubscriptionGroupBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.ExpandableHeightListView;
import com.sellatra.tricevendor.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodaySubscriptionFrag extends Fragment {

    private String image;

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private RecyclerView TowerDataRecycler, CatItemRecycler;

    private TextView todayTxt, tommorrowTxt, monthlyTxt;

    private String type;

    private String blockId, catId, appId, userId, userName;

    private List<String> blockList = new ArrayList<>();
    private HashMap<String, String> blockPair = new HashMap<>();
    private Animation animationUp, animationDown;
    /**
     * Gives the slide-up animation 500 ms to play before the item list is set to GONE.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;

    private String flag = "Today";
    private ExpandableHeightListView listView;
    private LinearLayout TowerLayout, noList;
    private ChipCloud chipCloud;

    /**
     * With no network, only a toast is shown. Otherwise a busy dialog stays up while an
     * asynchronous call asks for the "Today" data with the user id, app id and stored vendor
     * token.
     */
    private void getDaySubscriptionsData() {

        if (Utils.isNetworkAvailable(getActivity())) {

            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<Result> call = apiService.getDaySubscriptionsData(userId, appId, "Today", preferences.getString("access_token_vendor",null));

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    // The dialog is dismissed before the attachment check, so it also closes when
                    // the fragment has left its activity.
                    busyDialog.dismis();

                    // The response can arrive after the fragment has been detached, for example
                    // during the detach and reattach in setUserVisibleHint. In that case
                    // getActivity() is null and no view should be touched.
                    if (getActivity() == null) {
                        return;
                    }

                    Result result = response.body();
                    if (result != null) {
                        List<SubscriptionGroupBean> subListData = result.getSubscribedData();
                        // Only the body's string code "200" updates the screen. For any other
                        // code, the list and the empty-state view stay as they were.
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            if (subListData != null && subListData.size() > 0) {
                                // The empty-state view is hidden when there are groups and shown
                                // when the list is missing or empty.
                                noList.setVisibility(View.GONE);
                                SubscribedListAdapter catAdapter = new SubscribedListAdapter(getActivity(), subListData);
                                CatItemRecycler.setAdapter(catAdapter);
                                CatItemRecycler.setHasFixedSize(true);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                CatItemRecycler.setLayoutManager(llm);
                            } else {
                                noList.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    // The toast is skipped once the fragment is detached, since it needs a
                    // context.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load subscriptions", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View todaySubView = inflater.inflate(R.layout.fragment_today_subscription, container, false);

        // getActivity() is non-null while onCreateView runs. This is the same preferences file the
        // detail activity reads.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);


        Animation animSlide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_animation);
        Animation animSlideReverse = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_animation);

        // These two Animation objects are shared by every row's expand and collapse.
        animationUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);

        CatItemRecycler = todaySubView.findViewById(R.id.Cat_item_recycler);

        noList = todaySubView.findViewById(R.id.sub_list_null);

        // The request runs each time the view is created, including each rebuild triggered by
        // setUserVisibleHint.
        getDaySubscriptionsData();


        return todaySubView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getFragmentManager() returns null until the fragment is added, so an early visibility
        // hint does nothing.
        if (isVisibleToUser)
        if (getFragmentManager() != null) {
            // Detach and re-attach to reload the data when the tab becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Binds one category group per row. Each bind creates a fresh item adapter for that group's
     * items.
     */
    public class SubscribedListAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        List<SubscriptionGroupBean> data;

        LayoutInflater inflater;

        public SubscribedListAdapter(Context con, List<SubscriptionGroupBean> list) {
            data = list;
            inflater = LayoutInflater.from(con);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(ViewAllHolder holder, final int position) {
            final SubscriptionGroupBean subGroupData = data.get(position);

            holder.catNameText.setText(Utils.getInitCaps(subGroupData.getCategory()));

            // A recycled holder may still have a collapse timer running from its previous row.
            // Cancelling it stops its onFinish from hiding this row's list. Every bind then resets
            // the row to expanded.
            if (holder.collapseTimer != null) {
                holder.collapseTimer.cancel();
                holder.collapseTimer = null;
            }
            holder.expandListView.setVisibility(View.VISIBLE);
            holder.expandImageView.setText("COLLAPSE");
            holder.expandImageView.setTextColor(getResources().getColor(R.color.green_plus));

            // isShown() tells whether the list is currently visible and decides which way to
            // toggle.
            holder.catItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionGroupBean categories = data.get(position);

                    if (holder.expandListView.isShown()) {
                        holder.expandListView.startAnimation(animationUp);
                        holder.expandImageView.setText("EXPAND");
                        // The 16 ms ticks do nothing; only onFinish hides the list. The timer is
                        // kept on the holder so a rebind can cancel it.
                        holder.collapseTimer = new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                holder.expandListView.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        // The list is made visible before the slide-down starts, so the animation
                        // plays on a shown view.
                        holder.expandListView.setVisibility(View.VISIBLE);
                        holder.expandListView.startAnimation(animationDown);
                        holder.expandImageView.setText("COLLAPSE");
                    }
                }
            });
            // The group id is passed to the item adapter, which forwards it as "subServiceId" when
            // an item opens the detail screen.
            List<SubscriptionDataBean> subscriptionDataList = subGroupData.getSubscriptionData();
            ExapandAdapter catSubListAdapter = new ExapandAdapter(getActivity(), subscriptionDataList,subGroupData.getId());
            holder.expandListView.setAdapter(catSubListAdapter);
            holder.expandListView.setExpanded(true);
        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = inflater.inflate(R.layout.cat_item_layout, parent, false);
            ViewAllHolder holder = new ViewAllHolder(item);
            return holder;
        }
    }

    /**
     * collapseTimer holds this row's pending collapse and is null when none is pending.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {

        TextView catNameText, dishTotQtyText, dishAllTotText, expandImageView;

        LinearLayout catItemLayout;

        ExpandableHeightListView expandListView;

        CountDownTimer collapseTimer;

        public ViewAllHolder(View view) {
            super(view);
            catItemLayout = view.findViewById(R.id.cat_item);
            catNameText = view.findViewById(R.id.cat_name_item);
            dishTotQtyText = view.findViewById(R.id.dish_tot_qty);
            dishAllTotText = view.findViewById(R.id.dish_all_tot);
            expandImageView = view.findViewById(R.id.expand_view_img);
            expandListView = view.findViewById(R.id.expand_list_view);

        }
    }

    /**
     * Inflates a fresh view on every getView call and never reuses convertView. getItem and
     * getItemId return fixed null and 0, so only getCount and getView carry data.
     */
    public class ExapandAdapter extends BaseAdapter {
        Context context;
        List<SubscriptionDataBean> subscriptionDataList;
        LayoutInflater inflater;
        Long serviceId;
        public ExapandAdapter(Context con, List<SubscriptionDataBean> subscriptionDataList,Long serviceId) {
            context = con;
            this.subscriptionDataList = subscriptionDataList;
            this.serviceId=serviceId;
        }

        @Override
        public int getCount() {
            return subscriptionDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is fetched from the stored context on each call.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View listViewItem = inflater.inflate(R.layout.cat_sub_items, parent, false);

            final SubscriptionDataBean mSubData = subscriptionDataList.get(position);

            TextView dishText = listViewItem.findViewById(R.id.dish_item);
            TextView dishQTyText = listViewItem.findViewById(R.id.dish_qty);
            TextView dishPriceText = listViewItem.findViewById(R.id.dish_tot);
            TextView dishPriceQtyText = listViewItem.findViewById(R.id.dish_qty_label);

            LinearLayout linearLayout = listViewItem.findViewById(R.id.sub_item_linear);
            FrameLayout cardView = listViewItem.findViewById(R.id.sub_item_card);
            TextView viewLabel=listViewItem.findViewById(R.id.view_label);
            DecimalFormat decimalFormat=new DecimalFormat("#.##");

            dishText.setText(Utils.getInitCaps(mSubData.getSubscription()));

            // For example, a quantity of 2.0 shows as "2" and 1.5 as "1.5".
            dishQTyText.setText(""+decimalFormat.format(mSubData.getTodayDaySubscription()));

            // The price is rounded to a whole number with a leading space: 45.5 shows as " 46 /-"
            // and 12.49 as " 12 /-".
            dishPriceText.setText(" "+Math.round(mSubData.getTodayDayPrice()) +" /-");

            dishPriceQtyText.setText(" "+mSubData.getSubscriptionQty());

            // An item priced zero or below is dimmed to 40% opacity and its label hidden.
            // INVISIBLE keeps the label's space. No reset branch is needed because every view is
            // freshly inflated.
            if (mSubData.getTodayDayPrice()<=0.0){
                viewLabel.setVisibility(View.INVISIBLE);
                cardView.setAlpha((float) 0.4);
            }
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionDataBean subscriptionDataBean = subscriptionDataList.get(position);
                    // The item is re-read when tapped. Only a positive price opens the detail
                    // screen, matching the dimming above.
                    if (subscriptionDataBean.getTodayDayPrice()>0.0) {
                        Intent subPage = new Intent(getActivity(), SubscriptionDetailsActivity.class);
                        subPage.putExtra("subServiceId", String.valueOf(serviceId));
                        subPage.putExtra("menuId", String.valueOf(subscriptionDataBean.getId()));
                        // The whole item travels as JSON from Utils.getJson, and the detail
                        // activity decodes it with Utils.getObject. blockId "All" and blockName
                        // "Today" become the block filter and toolbar title there.
                        subPage.putExtra("json", Utils.getJson(subscriptionDataBean));
                        subPage.putExtra("dataFor", "Today");
                        subPage.putExtra("blockId", "All");
                        subPage.putExtra("blockName", "Today");
                        startActivity(subPage);
                    }
                }
            });

            return listViewItem;
        }
    }
}
