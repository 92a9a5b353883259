/*
 * Shows tomorrow's subscription totals for the vendor, grouped by category. onCreateView reads the
 * user and app ids from the app's private preferences and calls getDaySubscriptionsData. That
 * method requests the "Tomorrow" data and fills a RecyclerView through SubscribedListAdapter, with
 * one card per returned group. Each card holds an ExapandAdapter list of the group's items, and
 * tapping the card header collapses or expands that list with an animation. Tapping an item with a
 * positive price opens SubscriptionDetailsActivity with the item as JSON. setUserVisibleHint
 * detaches and reattaches the fragment, so the view is rebuilt and the data refetched whenever the
 * page becomes visible.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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

public class TomorrowSubscriptionsFrag extends Fragment{


    private String type;
    private String image;
    private Animation animationUp;
    private Animation animationDown;
    /**
     * Delay in milliseconds before a collapsing list is set to GONE, which lets the slide-up
     * animation play on a still-visible list first.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    private ExpandableHeightListView listView;
    private RecyclerView CatItemRecycler,TowerDataRecycler;
    private ChipCloud chipCloud;

    private String flag = "Today";

    private List<String> blockList = new ArrayList<>();
    private HashMap<String,String> blockPair = new HashMap<>();

    private TextView todayTxt;
    private TextView tommorrowTxt;
    private TextView monthlyTxt;

    private LinearLayout TowerLayout,noList;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private String userId;
    private String userName;
    private String appId;
    private String blockId;
    private String catId;

    public TomorrowSubscriptionsFrag() {
        // Required empty public constructor
    }

    /**
     * Loads tomorrow's groups asynchronously and either installs a new adapter or shows the noList
     * placeholder; the busy dialog covers the whole request.
     */
    private void getDaySubscriptionsData() {
        // When offline, only a toast is shown, and whatever the view currently displays is left
        // unchanged.
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            // The day is fixed to "Tomorrow"; the access token is null if it was never stored, and
            // it is sent as is.
            api.getDaySubscriptionsData(userId, appId, "Tomorrow", preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The dialog is dismissed before the activity check so it also closes when the
                    // fragment has been detached meanwhile.
                    busyDialog.dismis();
                    // A reply can arrive after a detach and reattach has dropped the activity, and
                    // the adapter and layout manager below need a non-null context.
                    if (getActivity() == null) {
                        return;
                    }
                    Result result = response.body();
                    if (result != null) {
                        List<SubscriptionGroupBean> subscribedData = result.getSubscribedData();
                        // The success check uses the code string in the body, not the HTTP status;
                        // any other code leaves the screen as it was, with no message.
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            if (subscribedData != null && subscribedData.size() > 0) {
                                noList.setVisibility(View.GONE);
                                // Each successful reply builds a new adapter and layout manager,
                                // replacing everything the list showed before.
                                SubscribedListAdapter adapter = new SubscribedListAdapter(getActivity(), subscribedData);
                                CatItemRecycler.setAdapter(adapter);
                                CatItemRecycler.setHasFixedSize(true);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                CatItemRecycler.setLayoutManager(mLayoutManager);
                            } else {
                                // A null or empty group list counts as no data and shows the
                                // placeholder.
                                noList.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    // On a network failure the placeholder is shown, and the toast appears only
                    // while the fragment still has an activity.
                    noList.setVisibility(View.VISIBLE);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tomorrow_subscriptions, container, false);
        // Activity-scoped private preferences; each id read below is null when its key is missing.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        Animation slide_up = AnimationUtils.loadAnimation(getContext(),R.anim.slide_up_animation);
        Animation slide_down = AnimationUtils.loadAnimation(getContext(),R.anim.slide_down_animation);

        // These two Animation instances are shared by every row's expand and collapse.
        animationUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        CatItemRecycler = view.findViewById(R.id.Cat_item_recycler);

        noList = view.findViewById(R.id.sub_list_null);

        // Runs on each view creation, so every visibility-triggered rebuild fetches again.
        getDaySubscriptionsData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and then attaching in one transaction destroys and recreates the view, so
        // onCreateView and the fetch run again; the null check covers a hint that arrives before
        // the fragment is added.
        if (isVisibleToUser && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Binds one card per SubscriptionGroupBean: the category name plus a nested list of the
     * group's items.
     */
    public class SubscribedListAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        public List<SubscriptionGroupBean> groups;
        public LayoutInflater inflater;

        public SubscribedListAdapter(Context context, List<SubscriptionGroupBean> chefsBeans) {
            groups = chefsBeans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public void onBindViewHolder(final ViewAllHolder holder, final int position) {
            SubscriptionGroupBean bean = groups.get(position);
            holder.catNameText.setText(Utils.getInitCaps(bean.getCategory()));
            // Holders are recycled, so a collapse timer started for an earlier row could still
            // fire and hide the list that is made visible just below.
            if (holder.collapseTimer != null) {
                holder.collapseTimer.cancel();
            }
            // Every bind starts the card expanded, so collapse state does not survive scrolling.
            holder.expandListView.setVisibility(View.VISIBLE);
            holder.expandViewImage.setTextColor(getResources().getColor(R.color.green_plus));
            holder.expandViewImage.setText("COLLAPSE");

            holder.catItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionGroupBean bean = groups.get(position);
                    // Visibility of the item list is the toggle state: shown means collapse,
                    // anything else means expand.
                    if (holder.expandListView.isShown()) {
                        holder.expandListView.startAnimation(animationUp);
                        holder.expandViewImage.setText("EXPAND");
                        // The timer runs 500 ms, and its 16 ms ticks do nothing; only onFinish
                        // acts, by hiding the list after the slide-up.
                        holder.collapseTimer = new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                holder.expandListView.setVisibility(View.GONE);
                            }

                        }.start();
                    } else {
                        // The list must be visible before the slide-down starts, or the animation
                        // would play on a hidden view.
                        holder.expandListView.setVisibility(View.VISIBLE);
                        holder.expandListView.startAnimation(animationDown);
                        holder.expandViewImage.setText("COLLAPSE");
                    }
                }
            });

            List<SubscriptionDataBean> subscriptionData = bean.getSubscriptionData();
            // The group id goes into the item adapter and is later sent to the details screen as
            // subServiceId.
            ExapandAdapter adapter = new ExapandAdapter(getActivity(), subscriptionData, bean.getId());
            holder.expandListView.setAdapter(adapter);
            holder.expandListView.setExpanded(true);
        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.cat_item_layout, parent, false);
            ViewAllHolder holder = new ViewAllHolder(v);
            return holder;
        }
    }

    public class ViewAllHolder extends RecyclerView.ViewHolder {

        TextView catNameText;
        LinearLayout catItemLayout;

        TextView dishTotalQtyText,dishAllTotalText;
        ExpandableHeightListView expandListView;

        TextView expandViewImage;

        /**
         * Pending collapse for this holder; null until the first collapse tap, then cancelled on
         * rebind.
         */
        CountDownTimer collapseTimer;

        public ViewAllHolder(View itemView) {
            super(itemView);

            catItemLayout = itemView.findViewById(R.id.cat_item);
            catNameText = itemView.findViewById(R.id.cat_name_item);
            dishTotalQtyText = itemView.findViewById(R.id.dish_tot_qty);
            dishAllTotalText = itemView.findViewById(R.id.dish_all_tot);

            expandViewImage = itemView.findViewById(R.id.expand_view_img);
            expandListView = itemView.findViewById(R.id.expand_list_view);

        }
    }

    /**
     * Lists a group's items with quantity and rounded price, and opens the details screen for
     * items priced above zero.
     */
    public class ExapandAdapter extends BaseAdapter{

        LayoutInflater inflater ;
        Context context;
        List<SubscriptionDataBean> subscriptions ;
        Long subServiceId;

        public ExapandAdapter(Context context, List<SubscriptionDataBean> subscriptions, Long id) {
            this.context = context;
            this.subscriptions = subscriptions;
            subServiceId  = id;
        }

        @Override
        public int getCount() {
            return this.subscriptions.size();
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            // convertView is ignored and a new row is inflated on every call, so the dimming
            // applied below can never carry over to another item and needs no reset.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cat_sub_items, viewGroup, false);

            final SubscriptionDataBean bean = subscriptions.get(position);

            TextView dishItemText = convertView.findViewById(R.id.dish_item);
            TextView dishQtyText = convertView.findViewById(R.id.dish_qty);
            final TextView dishQtyLabel = convertView.findViewById(R.id.dish_qty_label);
            TextView dishTotalText = convertView.findViewById(R.id.dish_tot);
            LinearLayout itemLayout = convertView.findViewById(R.id.sub_item_linear);
            CardView itemCard = convertView.findViewById(R.id.sub_item_card);
            TextView viewLabel = convertView.findViewById(R.id.view_label);

            // "#.##" keeps at most two decimals and drops trailing zeros, so 3.0 shows "3" and
            // 1.2345 shows "1.23".
            DecimalFormat df = new DecimalFormat("#.##");
            dishItemText.setText(Utils.getInitCaps(bean.getSubscription()));
            dishQtyText.setText(""+df.format(bean.getTodayDaySubscription()));
            // Math.round rounds half up to a whole number, so a price of 12.5 shows " 13 /-".
            dishTotalText.setText(" "+Math.round(bean.getTodayDayPrice())+" /-");
            dishQtyLabel.setText(" "+bean.getSubscriptionQty());

            // A price of zero or less hides the label but keeps its space (INVISIBLE), dims the
            // card to 40% opacity, and the click handler below ignores the tap.
            if (bean.getTodayDayPrice() <= 0){
                viewLabel.setVisibility(View.INVISIBLE);
                itemCard.setAlpha(0.4f);
            }

            itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionDataBean bean = subscriptions.get(position);

                    if (bean.getTodayDayPrice() > 0){
                        Intent intent = new Intent(getActivity(), SubscriptionDetailsActivity.class);
                        // All extras are strings; blockId "All" and blockName "Tomorrow" are
                        // fixed, because this screen is not split by block.
                        intent.putExtra("subServiceId", String.valueOf(subServiceId));
                        intent.putExtra("menuId", String.valueOf(bean.getId()));
                        intent.putExtra("json", Utils.getJson(bean));
                        intent.putExtra("dataFor", "Tomorrow");
                        intent.putExtra("blockId", "All");
                        intent.putExtra("blockName", "Tomorrow");
                        startActivity(intent);
                    }

                }
            });

            return convertView;
        }
    }

}
