/*
 * Lists the vendor's settled invoices in a RecyclerView, loaded from the server with the userId
 * and access token kept in the shared vendor preferences. onCreateView inflates the layout, reads
 * the preferences and starts the first load, and a swipe-to-refresh triggers another. A reply with
 * invoices shows the list and hides the empty-state layout, while a failed request shows the
 * empty-state message instead. The inner adapter binds each PartnerInvoiceBean to a row holder
 * showing the order number, consumer, received date and amount.
 */
package com.sellatra.tricevendor.restaurant;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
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

public class SettledFragment extends Fragment {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private String userId, userName;
    private RecyclerView chef_settled_recycler;
    private LinearLayout noOrdersLayout;
    private SweetAlertDialog sweetAlertDialog;
    private TextView chef_fav_no_food_message;
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_settled_fragment, container, false);
        noOrdersLayout = view.findViewById(R.id.dont_have_orders);
        chef_settled_recycler = view.findViewById(R.id.chef_settled_recycler);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        chef_fav_no_food_message = view.findViewById(R.id.chef_fav_no_food_message);

        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        getSettledInvoiceHistory();

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, before the reload starts, so it does not stay
                // visible while the request is in flight.
                swipe_refresh_layout.setRefreshing(false);
                getSettledInvoiceHistory();
            }
        });

        return view;
    }

    /**
     * With no network nothing is requested and the views keep their current state, including any
     * list shown earlier.
     */
    private void getSettledInvoiceHistory() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<FoodyResult> call = apiService.getSettledInvoices(userId,
                    preferences.getString("access_token_vendor", null));

            call.enqueue(new Callback<FoodyResult>() {
                @Override
                public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {

                    FoodyResult foodyResult = response.body();

                    if (foodyResult != null) {
                        List<PartnerInvoiceBean> invoices = foodyResult.getInvoices();
                        // An empty or missing list leaves the views as they are, so after a
                        // refresh a previously shown list stays visible.
                        if (invoices != null && invoices.size() > 0) {
                            noOrdersLayout.setVisibility(View.GONE);
                            chef_settled_recycler.setVisibility(View.VISIBLE);
                            // Each successful load sets a new adapter and layout manager,
                            // replacing the previous list rather than updating it in place.
                            CatRecyclerAdapter adapter = new CatRecyclerAdapter(getActivity(), invoices);
                            chef_settled_recycler.setAdapter(adapter);
                            chef_settled_recycler.setHasFixedSize(true);
                            chef_settled_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                            chef_settled_recycler.setNestedScrollingEnabled(true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodyResult> call, Throwable t) {
                    // Only a failed request shows the empty-state message; a successful reply with
                    // no invoices does not change the views.
                    noOrdersLayout.setVisibility(View.VISIBLE);
                    chef_fav_no_food_message.setText("You don't have any Settled Invoice's");
                    chef_settled_recycler.setVisibility(View.GONE);
                }
            });

        }
    }


    /**
     * The inflater is taken from the fragment's activity and stays null if the fragment is
     * detached when the adapter is built. Rows can therefore only be created while the fragment is
     * attached.
     */
    public class CatRecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
        List<PartnerInvoiceBean> invoices;
        LayoutInflater inflater;

        public CatRecyclerAdapter(Context context, List<PartnerInvoiceBean> invoices) {
            this.invoices = invoices;
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses
         * one row's view for another position.
         */
        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final RecyclerHolder holder, final int position) {
            PartnerInvoiceBean invoiceBean = invoices.get(position);

            // The order number is shown with a # prefix; for example, order 1042 shows as #1042.
            holder.invoiceId.setText("#"+invoiceBean.getOrderNumber());
            holder.invoiceId.setTypeface(Utils.getTypeface(getActivity()));

            // Concatenating with "" turns each value into text, so a null field shows as the word
            // null.
            holder.orderBy.setText("" + invoiceBean.getConsumer());
            holder.receivedOn.setText(""+invoiceBean.getReceivedOn());
            holder.amount.setText("" + invoiceBean.getAmount());
        }

        @Override
        public int getItemCount() {
            // invoices is never null here, because the adapter is only built when the reply's list
            // is non-null and non-empty.
            return invoices.size();
        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.frag_item_layout, viewGroup, false);
            return new RecyclerHolder(view);
        }
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView invoiceId, orderBy, receivedOn, amount, status;

        /**
         * Looks up the row's views once per inflated row, so binding only has to set their text.
         */
        public RecyclerHolder(View itemView) {
            super(itemView);
            invoiceId = itemView.findViewById(R.id.invoice_id);
            orderBy = itemView.findViewById(R.id.order_by);
            receivedOn = itemView.findViewById(R.id.received_on);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            CardView pendingSettledCardview = itemView.findViewById(R.id.pending_settled_cardview);
        }
    }
}
