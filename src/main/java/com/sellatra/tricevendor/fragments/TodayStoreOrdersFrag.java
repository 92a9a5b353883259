/*
 * Loads the vendor's orders for today and shows them grouped by service, each group as a row
 * holding its own nested list. onCreateView reads userId, appId and userName from shared
 * preferences, finds the views and calls getTodayStoreOrdersList. That method shows shimmer
 * placeholder rows while an asynchronous Retrofit call runs with the stored access token. The
 * reply's orders are bucketed by getService() into VendorStoreGroup objects in first-seen order.
 * TodayOrderAdapter gives each group a row whose child RecyclerView uses SubAdapter, and a
 * RecyclerSectionItemDecoration is driven by getSectionCallback over the same group list.
 */
package com.sellatra.tricevendor.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.OrderBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.VendorStoreGroup;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.RecyclerSectionItemDecoration;
import com.sellatra.tricevendor.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayStoreOrdersFrag extends Fragment {

    /**
     * userId and appId are read from shared preferences in onCreateView and sent with the orders
     * request; each is null when not stored.
     */
    private String userId;
    private String appId;
    private String userName;
    private List<OrderBean> ordersList;
    private LinearLayout dHH;
    private TextView chef_fav_no_food_message;
    private TodayOrderAdapter todayOrderAdapter;
    /**
     * Held as a field so the OK button's listener can dismiss the dialog it belongs to.
     */
    private AlertDialog chefDescDialog;
    private SwipeRefreshLayout swipe_refresh_layout;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;


    private RecyclerView today_store_orders_recycler;

    /**
     * A header starts at position 0 and wherever a store name differs from the previous one. For
     * example, "Alpha", "Apple", "Bravo" get headers at 0, 1 and 2. A null or empty name is allowed.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<VendorStoreGroup> stores) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // The position == 0 check runs first, so position - 1 is never -1. Each group name
                // is a distinct key from the grouping map, so neighbouring names never match. For
                // services "Lunch", "Snacks", "Lunch" the groups are Lunch and Snacks, and both
                // positions 0 and 1 are sections.
                return position == 0
                        || !TextUtils.equals(stores.get(position).getStoreName(),
                        stores.get(position - 1).getStoreName());
            }

            @Override
            public List<VendorStoreGroup> getSectionHeader(int position) {
                // Returns the whole group list for any position; picking the entry that matches a
                // position is left to the decoration.
                return stores;
            }
        };
    }

    private void getTodayStoreOrdersList() {

        if (Utils.isNetworkAvailable(getActivity())) {

            // Five shimmer placeholder rows of layout_default_item_skeleton cover the list while
            // the request is in flight.
            final SkeletonScreen skeletonScreen = Skeleton.bind(today_store_orders_recycler)
                    .adapter(todayOrderAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1200)
                    .color(R.color.white_black)
                    .count(5)
                    .load(R.layout.layout_default_item_skeleton)
                    .show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            // The access token is read from preferences on each call, null if absent; userId and
            // appId are the values read in onCreateView.
            Call<Result> userOrderCall = apiInterface.getVendorTodaysStoreOrders(userId, appId, preferences.getString("access_token_vendor", null));

            userOrderCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    // Placeholders are removed before the body is checked, so they go away on
                    // every response path, including a null body.
                    skeletonScreen.hide();
                    Result result = response.body();

                    if (result != null) {
                        skeletonScreen.hide();
                        ordersList = result.getOrderItemList();

                        if (ordersList != null && ordersList.size() > 0) {

                            dHH.setVisibility(View.GONE);
                            today_store_orders_recycler.setVisibility(View.VISIBLE);

                            // LinkedHashMap keeps services in the order first met. For example,
                            // orders o1 Lunch, o2 Snacks, o3 Lunch give Lunch -> [o1, o3] then
                            // Snacks -> [o2]. Orders of one service stay together even when the
                            // reply interleaves them.
                            LinkedHashMap<String, List<OrderBean>> subListGroupedHashMap = new LinkedHashMap<>();
                            for (OrderBean title : ordersList) {
                                // HashMap keys allow null, so orders with a null service are also
                                // collected under a single key.
                                if (subListGroupedHashMap.containsKey(title.getService())) {

                                    //Append order to the existing list of its service
                                    subListGroupedHashMap.get(title.getService()).add(title);
                                } else {

                                    //Start a new list for this service
                                    List<OrderBean> itemList = new ArrayList<>();
                                    itemList.add(title);
                                    subListGroupedHashMap.put(title.getService(), itemList);
                                }
                            }

                            // Each map entry becomes one group; its store name is the service key
                            // and its sublist is that service's orders, in reply order.
                            List<VendorStoreGroup> vendorStoreGroupList = new ArrayList<>();
                            for (Map.Entry<String, List<OrderBean>> entry : subListGroupedHashMap.entrySet()) {
                                VendorStoreGroup vendorStoreGroup = new VendorStoreGroup();
                                vendorStoreGroup.setStoreName(entry.getKey());
                                vendorStoreGroup.setSubList1(entry.getValue());
                                vendorStoreGroupList.add(vendorStoreGroup);
                            }

                            if (vendorStoreGroupList.size() > 0) {
                                today_store_orders_recycler.setVisibility(View.VISIBLE);
                                dHH.setVisibility(View.GONE);
                                // The row layout wallet_child_section must contain
                                // wallet_child_recycler, which the adapter's ViewHolder looks up.
                                todayOrderAdapter = new TodayOrderAdapter(vendorStoreGroupList, R.layout.wallet_child_section);
                                today_store_orders_recycler.setAdapter(todayOrderAdapter);
                                today_store_orders_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                // The section callback is built over the same list the adapter
                                // shows, so decoration positions line up with adapter positions.
                                RecyclerSectionItemDecoration sectionItemDecoration =
                                        new RecyclerSectionItemDecoration(50,
                                                true,
                                                getSectionCallback(vendorStoreGroupList));
                                today_store_orders_recycler.addItemDecoration(sectionItemDecoration);

                            } else {
                                today_store_orders_recycler.setVisibility(View.GONE);
                                dHH.setVisibility(View.VISIBLE);
                                chef_fav_no_food_message.setText("No orders for Today..!");
                            }


                        } else {

                            dHH.setVisibility(View.VISIBLE);
                            chef_fav_no_food_message.setText("No orders for Today..!");
                            today_store_orders_recycler.setVisibility(View.GONE);
                        }


                    } else {
                        // A null body shows the empty layout without setting the message, so
                        // chef_fav_no_food_message keeps whatever text it already holds.
                        dHH.setVisibility(View.VISIBLE);
                        today_store_orders_recycler.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                    // On a failed call the empty layout is shown with its current message text.
                    dHH.setVisibility(View.VISIBLE);
                    today_store_orders_recycler.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Builds a custom dialog showing the dish name followed by " : " and its special instructions.
     * A null instructions value leaves the layout's own text in place.
     */
    private void showInstructionsDialog(String instructions,String foodName) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_chef_instructions, null);
        TextView instruction = (TextView) dialogView.findViewById(R.id.instructions_Txt);
        TextView food_name = (TextView) dialogView.findViewById(R.id.food_name);
        Button okDialog = (Button) dialogView.findViewById(R.id.ok_dialog);
        food_name.setText(foodName + " : ");
        if (instructions != null) {
            instruction.setText(instructions);
        }

        dialogBuilder.setView(dialogView);
        // Cancelable, so the back key also closes the dialog besides the OK button.
        dialogBuilder.setCancelable(true);
        chefDescDialog = dialogBuilder.create();
        // The window background is made transparent, so only the dialog_chef_instructions layout's
        // own background is drawn.
        chefDescDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        chefDescDialog.show();
        okDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chefDescDialog.dismiss();


            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upcoming_store_orders, container, false);



        // Preferences and the values below are read afresh on each view creation, before the
        // request that needs them is sent.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        dHH = (LinearLayout) view.findViewById(R.id.dont_have_orders);
        today_store_orders_recycler = (RecyclerView) view.findViewById(R.id.upcoming_orders_recycler);
        chef_fav_no_food_message = (TextView) view.findViewById(R.id.chef_fav_no_food_message);
        // Views are found before this call because the callbacks write to dHH, the recycler and
        // the message text.
        getTodayStoreOrdersList();


        return view;
    }

    /**
     * Outer adapter: one row per VendorStoreGroup, each holding a nested vertical list of that
     * group's orders.
     */
    public class TodayOrderAdapter extends RecyclerView.Adapter<TodayOrderAdapter.ViewHolder> {

        private final List<VendorStoreGroup> groups;
        private final int rowLayout;

        public TodayOrderAdapter(List<VendorStoreGroup> groups, @LayoutRes int rowLayout) {
            this.groups = groups;
            this.rowLayout = rowLayout;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final VendorStoreGroup group = groups.get(position);

            // A new SubAdapter and layout manager are set on every bind, so a recycled row shows
            // only the orders of the group now at this position.
            SubAdapter adapter = new SubAdapter(getActivity(), group.getSubList1());
            holder.childRecycler.setAdapter(adapter);
            holder.childRecycler.setHasFixedSize(true);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView childRecycler;

            public ViewHolder(View itemView) {
                super(itemView);

                childRecycler = (RecyclerView) itemView.findViewById(R.id.wallet_child_recycler);

            }
        }

    }

    /**
     * Inner adapter listing the orders of one group, with rows inflated from
     * store_orders_list_item.
     */
    public class SubAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        LayoutInflater inflater;
        List<OrderBean> orders;

        public SubAdapter(Context context, List<OrderBean> orders) {
            this.orders = orders;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {

            final OrderBean order = orders.get(position);

            holder.nameText.setText(order.getDishName());
            holder.qtyEdit.setText(String.valueOf(order.getPortionSize()));

            // The status match ignores case against "Canceled", and the label is written
            // "Cancelled". The else branch hides the tag so a recycled row never keeps a cancelled
            // mark from another order.
            if ("Canceled".equalsIgnoreCase(order.getStatus())) {
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText("Cancelled");
                holder.statusText.setTextColor(getResources().getColor(R.color.sub_tab));

            } else {

                holder.statusLayout.setVisibility(View.GONE);
            }

            // Order id and amount are joined into display strings; for example, an amount of 120
            // shows as "120 /-".
            holder.orderIdText.setText("Order id# : " + order.getOrderId());
            holder.amountEdit.setText(order.getAmount() + " /-");

            // The label is hidden when instructions are null or empty; equalsIgnoreCase with ""
            // matches only the empty string.
            if (order.getSpecialInstructions() == null || "".equalsIgnoreCase(order.getSpecialInstructions())){
                holder.instructionText.setVisibility(View.GONE);
            }else {
                holder.instructionText.setVisibility(View.VISIBLE);

            }


            // Alpha goes from 1 to 0 over 500 ms, repeated forever in reverse, so the label
            // blinks. It fades out over 500 ms and back in over the next 500 ms, and restarts on
            // every bind.
            Animation anim = new AlphaAnimation(1, 0);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            holder.instructionText.startAnimation(anim);

            // The listener captures this bind's order, so the dialog shows the instructions and
            // dish name of the row that was tapped.
            holder.instructionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showInstructionsDialog(order.getSpecialInstructions(),order.getDishName());
                }
            });

        }


        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.store_orders_list_item, parent, false);

            RecyclerHolder recyclerHolder = new RecyclerHolder(view);

            return recyclerHolder;
        }


    }

    /**
     * Caches the views of one order row; amount and portion size are shown in EditText fields.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView dateText;
        TextView orderIdText;
        TextView statusText;
        TextView instructionText;
        LinearLayout statusLayout;
        EditText amountEdit;
        EditText qtyEdit;

        public RecyclerHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date);
            amountEdit = itemView.findViewById(R.id.item_order_amt);
            nameText = itemView.findViewById(R.id.name);
            qtyEdit = itemView.findViewById(R.id.qty);
            orderIdText = itemView.findViewById(R.id.order_id);
            statusText = itemView.findViewById(R.id.status_txt);
            statusLayout = itemView.findViewById(R.id.status_layout);
            CardView cardView = itemView.findViewById(R.id.layout);
            instructionText = itemView.findViewById(R.id.special_instruction_txt);


        }
    }
}
