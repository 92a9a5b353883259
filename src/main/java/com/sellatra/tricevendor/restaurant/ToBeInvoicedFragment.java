/*
 * Fetches the invoice list for the user id stored in the app's private preferences and shows it in
 * a pull-to-refresh list. onCreateView binds the views, reads the stored user id and starts the
 * first fetch, and every swipe starts another. getToBeInvoiceOrders sends that id with the stored
 * access token through the Retrofit client. Its callback then fills the RecyclerView through
 * CatRecyclerAdapter, shows an empty-state message, or shows a load error. The adapter binds each
 * PartnerInvoiceBean to a RecyclerHolder made from the row layout.
 */
package com.sellatra.tricevendor.restaurant;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.PartnerInvoiceBean;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToBeInvoicedFragment extends Fragment {

    private LinearLayout noOrdersLayout;
    private TextView chef_fav_no_food_message;
    private RecyclerView chef_settled_recycler;
    private SweetAlertDialog sweetAlertDialog;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Opened in onCreateView and read again on every fetch for the access token, so it must be set
     * before getToBeInvoiceOrders runs.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Read once when the view is created; if no entry was stored it stays null and is sent to the
     * request unchanged.
     */
    private String userId;
    private String userName;

    /**
     * Views are bound and preferences read before the first fetch because the request reads userId
     * and preferences, and its callback writes to these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_settled_fragment, container, false);

        noOrdersLayout = (LinearLayout) view.findViewById(R.id.dont_have_orders);
        chef_settled_recycler = (RecyclerView) view.findViewById(R.id.chef_settled_recycler);
        swipe_refresh_layout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        chef_fav_no_food_message = (TextView) view.findViewById(R.id.chef_fav_no_food_message);

        /* Shared Preference Start */
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        /* Shared Preference Ends */


        getToBeInvoiceOrders();

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once, so it does not wait for the request; the list
                // changes later when the callback arrives.
                swipe_refresh_layout.setRefreshing(false);
                getToBeInvoiceOrders();
            }
        });

        return view;
    }


    /**
     * Queues the request asynchronously and returns at once. When Utils.isNetworkAvailable reports
     * no network, it sends nothing and leaves the screen as it was.
     */
    private void getToBeInvoiceOrders() {
        if (Utils.isNetworkAvailable(getActivity())) {

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            // Read on each call rather than cached, so a token stored after the view was created
            // is still used.
            String token = preferences.getString("access_token_vendor",null);

            Call<FoodyResult> listCall = apiService.getToBeInvoiceOrders(userId,token);

            listCall.enqueue(new Callback<FoodyResult>() {
                // On Android, Retrofit delivers this on the main thread, so the views can be
                // changed directly here.
                @Override
                public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                    // Retrofit gives a null body for a non-2xx status, so an HTTP error response
                    // leaves the screen unchanged instead of showing the load error.
                    FoodyResult foodyResult = response.body();
                    if(foodyResult != null) {
                        List<PartnerInvoiceBean> listToBeInvoice = foodyResult.getInvoices();
                        if (listToBeInvoice != null) {
                            // A non-empty list is shown and an empty one shows the empty-state
                            // layout. A null list leaves the current views as they are.
                            if (listToBeInvoice.size() > 0) {
                                noOrdersLayout.setVisibility(View.GONE);
                                chef_settled_recycler.setVisibility(View.VISIBLE);
                                // Each non-empty response builds a new adapter and layout manager,
                                // replacing the previous rows instead of merging with them.
                                CatRecyclerAdapter adapter = new CatRecyclerAdapter(getActivity(), listToBeInvoice);
                                chef_settled_recycler.setAdapter(adapter);
                                chef_settled_recycler.setHasFixedSize(true);
                                chef_settled_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                                chef_settled_recycler.setNestedScrollingEnabled(true);
                            } else {
                                noOrdersLayout.setVisibility(View.VISIBLE);
                                chef_fav_no_food_message.setText("You don't have any Dues");
                                chef_settled_recycler.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // A network or conversion failure shows the empty-state layout with a load error
                // and hides the list.
                @Override
                public void onFailure(Call<FoodyResult> call, Throwable t) {
                    noOrdersLayout.setVisibility(View.VISIBLE);
                    chef_fav_no_food_message.setText("Unable to load invoices. Please try again.");
                    chef_settled_recycler.setVisibility(View.GONE);
                }
            });
        }
    }

    public class CatRecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        /**
         * Never null or empty when built by the fragment, since the callback checks both before
         * creating the adapter.
         */
        List<PartnerInvoiceBean> toBeInvoiceList;
        LayoutInflater inflay;

        public CatRecyclerAdapter(Context context, List<PartnerInvoiceBean> toBeInvoiceList) {
            this.toBeInvoiceList = toBeInvoiceList;
            if(getActivity() != null) {
                inflay = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            return toBeInvoiceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a recycled holder is
            // only reused for the same position.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {

            PartnerInvoiceBean partnerInvoiceBean = toBeInvoiceList.get(position);

            // The order number gets a leading hash, so an order number of 1042 shows as #1042,
            // drawn in the typeface from Utils.
            holder.invoiceId.setText("#" + partnerInvoiceBean.getOrderNumber());
            Typeface typeface = Utils.getTypeface(getActivity());
            holder.invoiceId.setTypeface(typeface);
            // Concatenating with an empty string turns each value, numbers included, into text for
            // setText; a null value shows as the word null.
            holder.orderBy.setText(partnerInvoiceBean.getConsumer() + "");
            holder.receivedOn.setText(partnerInvoiceBean.getReceivedOn() + "");
            holder.amount.setText(partnerInvoiceBean.getAmount() + "");

        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflay is only set when the fragment had an activity at construction, so the adapter
            // must be built while the fragment is attached.
            View view = inflay.inflate(R.layout.frag_item_layout, parent, false);
            return new RecyclerHolder(view);
        }
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView invoiceId;
        TextView orderBy;
        TextView receivedOn;
        TextView amount;
        TextView status;

        public RecyclerHolder(View itemView) {
            super(itemView);

            // Looks up the row's views once per inflated row, so onBindViewHolder only sets their
            // contents.
            invoiceId = (TextView) itemView.findViewById(R.id.invoice_id);
            orderBy = (TextView) itemView.findViewById(R.id.order_by);
            receivedOn = (TextView) itemView.findViewById(R.id.received_on);
            amount = (TextView) itemView.findViewById(R.id.amount);
            status = (TextView) itemView.findViewById(R.id.status);
            CardView cardView = (CardView)itemView.findViewById(R.id.pending_settled_cardview);
        }
    }
}
