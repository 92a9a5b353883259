/*
 * Fetches the vendor's store orders over Retrofit, groups them by service name and shows each
 * group as a section whose nested list holds that group's orders. onCreateView reads the user id
 * and app id from shared preferences, finds the views and then starts the load.
 * getUpcomingStoreOrdersList shows a skeleton placeholder while the call runs, then builds
 * VendorStoreGroup entries for UpcomingOrderAdapter. Each group row creates a SubAdapter that
 * binds one order per row. Tapping an order's blinking instruction label opens a dialog with that
 * order's instructions.
 */
package com.sellatra.tricevendor.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class UpcomingStoreOrdersFrag extends Fragment {
    /**
     * Set in onCreateView and read again in getUpcomingStoreOrdersList for the access token, so
     * the load must run only after onCreateView has assigned it.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private LinearLayout noOrdersLayout;
    private RecyclerView upcoming_store_orders_recycler;
    /**
     * Replaced with a new adapter after each response that holds orders; the skeleton screen is
     * bound to whatever this field holds when the load starts.
     */
    UpcomingOrderAdapter upcomingOrderAdapter;
    private String userId, userName;
    SwipeRefreshLayout swipe_refresh_layout;
    private String appId;
    /**
     * Holds the most recently created instructions dialog; the dialog's OK button dismisses it
     * through this field when clicked.
     */
    AlertDialog chefDescDialog;
    /**
     * The flat order list from the last response body, before grouping.
     */
    List<OrderBean> ordersList;

    /**
     * Holds the views of one order row from store_orders_list_item; SubAdapter creates and fills
     * these.
     */
    public class  RecyclerHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        EditText amountField;
        TextView dishNameText;
        EditText qtyField;
        TextView orderIdText;
        LinearLayout statusLayout;
        TextView statusText;
        TextView instructionText;

        public RecyclerHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.date);
            amountField = view.findViewById(R.id.item_order_amt);
            dishNameText = view.findViewById(R.id.name);
            qtyField = view.findViewById(R.id.qty);
            orderIdText = view.findViewById(R.id.order_id);
            statusText = view.findViewById(R.id.status_txt);
            statusLayout = view.findViewById(R.id.status_layout);
            CardView layout = (CardView) view.findViewById(R.id.layout);

            instructionText = view.findViewById(R.id.special_instruction_txt);
        }
    }

    /**
     * Tells the section decoration where headers go, using the same group list the outer adapter
     * shows, so positions line up one to one.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<VendorStoreGroup> mainList) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // Position 0 always starts a section. After that, a header appears whenever the
                // store name changes. A null name is allowed.
                return position == 0|| !TextUtils.equals(mainList.get(position).getStoreName(), mainList.get(position - 1).getStoreName());
            }
            @Override
            public List<VendorStoreGroup> getSectionHeader(int position) {

                // The full group list is returned for any position; the position argument is not
                // used here.
                return mainList;
            }
        };
    }





    /**
     * Outer adapter with one row per VendorStoreGroup; each row holds a nested RecyclerView for
     * that group's orders.
     */
    public class UpcomingOrderAdapter extends RecyclerView.Adapter<UpcomingOrderAdapter.ViewHolder> {
        private final int rowLayout;
        private final List<VendorStoreGroup> groups;

        public UpcomingOrderAdapter(List<VendorStoreGroup> groups, @LayoutRes int rowlayout) {
            this.groups = groups;
            this.rowLayout = rowlayout;
        }

        @Override
        public UpcomingStoreOrdersFrag.UpcomingOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
            UpcomingStoreOrdersFrag.UpcomingOrderAdapter.ViewHolder viewHolder = new UpcomingStoreOrdersFrag.UpcomingOrderAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(UpcomingOrderAdapter.ViewHolder viewHolder, int i) {
            // A new SubAdapter and layout manager are made on every bind, so a recycled row always
            // shows the child list of the group now at position i.
            VendorStoreGroup group = groups.get(i);
            UpcomingStoreOrdersFrag.SubAdapter subAdapter= new UpcomingStoreOrdersFrag.SubAdapter(getActivity(),group.getSubList1());
            viewHolder.childRecycler.setAdapter(subAdapter);

            viewHolder.childRecycler.setHasFixedSize(true);
            viewHolder.childRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));


        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        /**
         * The row layout passed to the adapter must contain a view with id wallet_child_recycler,
         * or childRecycler is null and binding fails.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView childRecycler;


            public ViewHolder(View itemView) {
                super(itemView);
                childRecycler = itemView.findViewById(R.id.wallet_child_recycler);

            }
        }


    }

    /**
     * Inner adapter for the orders of one group; its inflater comes from the context passed in,
     * here the hosting activity.
     */
    public class SubAdapter extends RecyclerView.Adapter<UpcomingStoreOrdersFrag.RecyclerHolder> {
        List<OrderBean> orders;
        LayoutInflater inflater;
        public SubAdapter(Context context, List<OrderBean> orders){
            this.orders = orders;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            final OrderBean order = orders.get(position);

            holder.dishNameText.setText(order.getDishName());
            // Appending "" turns the portion size into a String; an int passed straight to setText
            // would be read as a string resource id.
            holder.qtyField.setText(order.getPortionSize()+"");
            // Matches the status "Canceled" in any letter case, while the label shows the spelling
            // "Cancelled". A null status does not match, so its row hides the layout. The else
            // branch is needed because recycled holders may still show the label from an earlier
            // order.
            if("Canceled".equalsIgnoreCase(order.getStatus())){
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.statusText.setText("Cancelled");
                holder.statusText.setTextColor(getResources().getColor(R.color.sub_tab));
            }else {
                holder.statusLayout.setVisibility(View.GONE);
            }
            holder.orderIdText.setText("Order id# : "+order.getOrderId());
            holder.amountField.setText(""+order.getAmount()+" /-");
            // The label shows only for non-null, non-empty instructions; a string of spaces still
            // counts as present.
            if(order.getSpecialInstructions()!=null && !"".equalsIgnoreCase(order.getSpecialInstructions())){
                holder.instructionText.setVisibility(View.VISIBLE);
            }else {
                holder.instructionText.setVisibility(View.GONE);
            }

            // Fades from fully opaque to transparent in 500 ms, then reverses, forever, so one
            // blink cycle takes 1000 ms. It starts on every bind whatever the label's visibility.
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500); //You can manage the blinking time with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            holder.instructionText.startAnimation(anim);

            // The listener captures this row's order, so the dialog shows that order's
            // instructions and dish name even after the holder is rebound.
            holder.instructionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInstructionsDialog(order.getSpecialInstructions(),order.getDishName());
                }
            });

        }

        @Override
        public UpcomingStoreOrdersFrag.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.store_orders_list_item , parent , false);
            UpcomingStoreOrdersFrag.RecyclerHolder holder = new UpcomingStoreOrdersFrag.RecyclerHolder(view);
            return holder;
        }
    }
    /**
     * Loads orders only when Utils reports a network. The response callback switches between the
     * list and the no-orders layout.
     */
    private void getUpcomingStoreOrdersList() {
        if (Utils.isNetworkAvailable(getActivity())) {
            // Shows five shimmering placeholder rows over the recycler until onResponse hides
            // them.
            final SkeletonScreen skeletonScreen = Skeleton.bind(upcoming_store_orders_recycler)
                    .adapter(upcomingOrderAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1200)
                    .color(R.color.white_black)
                    .count(5)
                    .load(R.layout.layout_default_item_skeleton)
                    .show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            // userId, appId and the token come from preferences and can be null if they were never
            // stored.
            Call<Result> call = apiService.getVendorTodaysStoreOrders(userId, appId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    skeletonScreen.hide();
                   // Retrofit gives a null body for an unsuccessful HTTP response, and that case
                   // falls through to the empty layout below.
                   Result vendorBean = response.body();
                    if(vendorBean!=null){
                        skeletonScreen.hide();
                        ordersList = vendorBean.getOrdersList();
                        if(ordersList!=null && ordersList.size()>0) {
                            noOrdersLayout.setVisibility(View.GONE);
                            upcoming_store_orders_recycler.setVisibility(View.VISIBLE);
                            // Group the orders by service, keeping their order
                            Map<String, List<OrderBean>> map = new LinkedHashMap<String, List<OrderBean>>();
                            // Example: orders with services A, B, A give A: [first, third] and B:
                            // [second]. LinkedHashMap keeps the first-seen key order, so groups
                            // appear as A then B. A null service becomes a key of its own.
                            for (OrderBean order : ordersList) {
                                if (map.containsKey(order.getService())) {
                                    map.get(order.getService()).add(order);
                                } else {
                                    List<OrderBean> innerList = new ArrayList<OrderBean>();
                                    innerList.add(order);
                                    map.put(order.getService(), innerList);
                                }
                            }

                            // Each map entry becomes one group, with the service name stored as
                            // the store name that the section headers compare.
                            List<VendorStoreGroup> storeOrdersList = new ArrayList<>();
                            for (Map.Entry<String, List<OrderBean>> entry : map.entrySet()) {
                                VendorStoreGroup bean = new VendorStoreGroup();
                                bean.setStoreName(entry.getKey());
                                bean.setSubList1(entry.getValue());
                                storeOrdersList.add(bean);
                            }
                            // ordersList is non-empty here, so at least one group exists and this
                            // branch is taken.
                            if (storeOrdersList.size() > 0) {
                                upcoming_store_orders_recycler.setVisibility(View.VISIBLE);
                                noOrdersLayout.setVisibility(View.GONE);
                                upcomingOrderAdapter = new UpcomingStoreOrdersFrag.UpcomingOrderAdapter(storeOrdersList,
                                        R.layout.wallet_child_section);
                                upcoming_store_orders_recycler.setAdapter(upcomingOrderAdapter);
                                upcoming_store_orders_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                // The decoration gets the same storeOrdersList as the adapter, so
                                // isSection compares neighbouring groups by adapter position.
                                RecyclerSectionItemDecoration sectionItemDecoration =
                                        new RecyclerSectionItemDecoration(50, true, getSectionCallback(storeOrdersList));

                                upcoming_store_orders_recycler.addItemDecoration(sectionItemDecoration);
                            } else {
                                upcoming_store_orders_recycler.setVisibility(View.GONE);
                                noOrdersLayout.setVisibility(View.VISIBLE);
                            }
                        }else{
                            noOrdersLayout.setVisibility(View.VISIBLE);
                            upcoming_store_orders_recycler.setVisibility(View.GONE);
                        }
                    } else {
                        noOrdersLayout.setVisibility(View.VISIBLE);
                        upcoming_store_orders_recycler.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A failed call shows the same empty state as a response with no orders.
                    upcoming_store_orders_recycler.setVisibility(View.GONE);
                    noOrdersLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without a network only a toast is shown; list and empty-layout visibility stay as
            // they were.
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds the dialog from dialog_chef_instructions; a null instruction string leaves whatever
     * text that layout defines.
     */
    private void showInstructionsDialog(final String chefInstructions,String dishName) {
        AlertDialog.Builder customDialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_chef_instructions, null);
        TextView instructionsTxt = dialogView.findViewById(R.id.instructions_Txt);
        TextView foodName = dialogView.findViewById(R.id.food_name);
        Button ok_dialog = dialogView.findViewById(R.id.ok_dialog);
        // The dish name is followed by " : ", so a null name shows as "null : ".
        foodName.setText(dishName+" : ");
        if(chefInstructions!=null) {
            instructionsTxt.setText(chefInstructions);
        }
        customDialog.setView(dialogView);
        customDialog.setCancelable(true);
        chefDescDialog = customDialog.create();
        // getWindow is called after create, when the dialog has a window; the transparent
        // background lets the layout's own shape show.
        chefDescDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chefDescDialog.show();

        // The click handler reads chefDescDialog when clicked, so it dismisses the dialog stored
        // in the field at that moment.
        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chefDescDialog.dismiss();
            }
        });
    }

    public UpcomingStoreOrdersFrag() {
        // Required empty public constructor
    }

    /**
     * Runs each time the view is created, so every new view starts a fresh load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_upcoming_store_orders, container, false);


        // All stored values are read from the private "trice_vendor_0.1" preferences file; missing
        // keys give null.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName",null);
        appId = preferences.getString("appid",null);
        noOrdersLayout = view.findViewById(R.id.dont_have_orders);
        upcoming_store_orders_recycler = view.findViewById(R.id.upcoming_orders_recycler);
        // Must come after the preference reads and view lookups, since the request and its
        // callbacks use userId, appId, noOrdersLayout and the recycler.
        getUpcomingStoreOrdersList();
        return view;



    }


}
