/*
 * Shows subscription items block by block, with one chip per returned group.
 * getTowerWiseSubscriptionData loads every group, clears and rebuilds the chips together with
 * three lookups (blockList, blockPair, blockNamePair), and lists the first group's items. When a
 * chip is selected, its block id and name are looked up through those fields, bName is stored, and
 * getKnownBlockWiseFlatsData refetches the data and lists only that block's items. The fields are
 * shared between the network callbacks, the chip listener and the item adapter, which reads bName
 * when an item is tapped. setUserVisibleHint rebuilds the view on each visibility change, so the
 * data is loaded fresh each time.
 */
package com.sellatra.tricevendor.subscription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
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

public class TowerWiseSubscriptionsFrag extends Fragment{

    private ChipCloud chipCloud;
    private ExpandableHeightListView listView;
    private RecyclerView CatItemRecycler,TowerDataRecycler;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String appId;
    private String userId, userName;
    /**
     * Name of the block from the last chip selection; the item click uses it to build the details
     * title.
     */
    private String bName;
    private LinearLayout noList;

    /**
     * Block names in chip order, so a chip index maps directly to its name.
     */
    private List<String> blockList;

    /**
     * Block name to block id; a repeated name keeps the id of its last group.
     */
    private HashMap<String,String> blockPair;

    /**
     * Block id to block name; used to get bName back from the id that chipSelected resolves.
     */
    private HashMap<String,String> blockNamePair;

    /**
     * Fetches all tower data again and keeps only the groups whose block id equals blockId
     * (ignoring case), concatenating their items into one list. The dialog is shown after the
     * network check and is dismissed once the request completes.
     */
    private void getKnownBlockWiseFlatsData(final String blockId){
        // Offline calls do nothing at all, with neither a toast nor a placeholder.
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(),true, false);
            busyDialog.show();
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            api.getSubscriptionsTowerData(userId, appId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            List<SubscriptionGroupBean> subscribedData = result.getSubscribedData();

                            List<SubscriptionDataBean> subscriptionData = new ArrayList<>();
                            for (SubscriptionGroupBean bean : subscribedData){
                                if (bean.getBlockId().equalsIgnoreCase(blockId)){
                                    subscriptionData.addAll(bean.getSubscriptionData());
                                }
                            }
                            // The list is replaced even when no group matches, in which case it
                            // shows no rows and noList keeps its current visibility.
                            ExapandAdapter adapter = new ExapandAdapter(getActivity(), subscriptionData, blockId);
                            listView.setAdapter(adapter);
                            listView.setExpanded(true);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Initial load: fills the chips and lookups, and shows the first group, or the placeholder
     * when no data comes back.
     */
    private void getTowerWiseSubscriptionData() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            api.getSubscriptionsTowerData(userId, appId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            List<SubscriptionGroupBean> subscribedData = result.getSubscribedData();
                            if (subscribedData != null && subscribedData.size() > 0) {
                                noList.setVisibility(View.GONE);
                                // Chips and all three lookups are rebuilt from scratch, so a
                                // refetch never leaves entries from an earlier reply.
                                chipCloud.removeAllViews();
                                blockList = new ArrayList<>();
                                blockPair = new HashMap<>();
                                blockNamePair = new HashMap<>();

                                SubscriptionGroupBean bean;
                                // Chips and lookup entries are added in the same loop and order,
                                // so chip index i matches blockList entry i; groups with the same
                                // block name still get separate chips.
                                for (int i=0; i < subscribedData.size(); i++){
                                    bean = subscribedData.get(i);
                                    blockList.add(bean.getBlock());
                                    chipCloud.addChip(bean.getBlock());
                                    blockPair.put(bean.getBlock(), bean.getBlockId());
                                    blockNamePair.put(bean.getBlockId(), bean.getBlock());
                                }
                                // The first chip is marked selected and its group's items are
                                // bound directly below, rather than through a filtered refetch.
                                chipCloud.setSelectedChip(0);
                                List<SubscriptionDataBean> subscriptionData = subscribedData.get(0).getSubscriptionData();
                                ExapandAdapter adapter = new ExapandAdapter(getActivity(), subscriptionData, subscribedData.get(0).getBlockId());
                                listView.setAdapter(adapter);
                                listView.setExpanded(true);

                            } else {
                                noList.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // For a non-200 code the placeholder is shown, and the code string
                            // itself is the toast text.
                            noList.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), result.getResponseCode(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    // On failure the placeholder is shown, but no message is given.
                    noList.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tower_wise_subscriptions, container, false);
        // Activity-scoped private preferences; each id read below is null when its key is missing.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        chipCloud = view.findViewById(R.id.blocks_chip_cloud);
        TowerDataRecycler = view.findViewById(R.id.tower_data_item_recycler);
        listView = view.findViewById(R.id.expand_list_view);
        noList = view.findViewById(R.id.sub_list_null);

        // The request is asynchronous, so the listener below is registered before any chips exist.
        getTowerWiseSubscriptionData();

        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // Resolves chip index to name, name to id, and id back to name; for example, with
                // chips "A" and "B" mapped to ids "11" and "12", index 1 gives "B", then "12",
                // then bName "B", and triggers a refetch filtered by "12".
                String block = blockList.get(index);
                String id = blockPair.get(block);
                bName = blockNamePair.get(id);
                getKnownBlockWiseFlatsData(id);
            }

            @Override
            public void chipDeselected(int index) {

            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and then attaching in one transaction recreates the view, so onCreateView and
        // the load run again; the null check covers a hint that arrives before the fragment is
        // added.
        if (isVisibleToUser && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Lists one block's items and opens the details screen with that block's id for items priced
     * above zero.
     */
    public class ExapandAdapter extends BaseAdapter{

        LayoutInflater inflater ;
        Context context;
        List<SubscriptionDataBean> subscriptions ;
        String blockId;

        public ExapandAdapter(Context context, List<SubscriptionDataBean> subscriptions, String blockId) {
            this.context = context;
            this.subscriptions = subscriptions;
            this.blockId  = blockId;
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

            // A new row is inflated on every call instead of reusing convertView, so the dimming
            // applied below never leaks into another item.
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

            // "#.##" keeps at most two decimals and drops trailing zeros, so 2.50 shows "2.5".
            DecimalFormat df = new DecimalFormat("#.##");
            dishItemText.setText(Utils.getInitCaps(bean.getSubscription()));
            dishQtyText.setText(""+df.format(bean.getTodayDaySubscription()));
            // Math.round rounds half up, so a price of 99.5 shows " 100 /-".
            dishTotalText.setText(" "+Math.round(bean.getTodayDayPrice())+" /-");
            dishQtyLabel.setText(" "+bean.getSubscriptionQty());

            // A price of zero or less keeps the label's space while hiding it, dims the card to
            // 40% opacity, and makes the tap below do nothing.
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
                        intent.putExtra("menuId", String.valueOf(bean.getId()));
                        intent.putExtra("json", Utils.getJson(bean));
                        // dataFor is "Today" here, and blockName adds " Tower" to the stored block
                        // name, so bName "B" is sent as "B Tower".
                        intent.putExtra("dataFor", "Today");
                        intent.putExtra("blockId", blockId);
                        intent.putExtra("blockName", bName + " Tower");
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }
    }

}
