/*
 * Shows a vendor's settled invoices, those the API returns for status "Paid", in a two-column
 * grid, and opens the statement screen for a tapped card. onCreateView reads the user id and token
 * from shared preferences, then fetches once and again on each swipe-to-refresh. The callback
 * stores the list in chefInvoiceList and switches between the grid and the empty view, while a
 * load failure shows an error SweetAlertDialog kept in a field. SubAdapter and RecyclerHolder
 * render each invoice with the same item layout and view ids as the pending screen.
 */
package com.sellatra.tricevendor.invoice;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.InvoiceList;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChefSettledInvoiceFrag extends Fragment {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RecyclerView chef_settled_recycler;
    private SwipeRefreshLayout swipe_refresh_layout;
    private String userId, userName;
    private List<InvoiceList> chefInvoiceList;
    private LinearLayout emptyOrdersView;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_settled_fragment, container, false);
        emptyOrdersView = view.findViewById(R.id.dont_have_orders);
        chef_settled_recycler = view.findViewById(R.id.chef_settled_recycler);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        // Same private preference file as the pending screen; a missing id or token gives null,
        // which is sent to the API as is.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        getSettledInvoiceHistory();

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once, since the BusyDialog from the fetch shows
                // progress instead.
                swipe_refresh_layout.setRefreshing(false);
                getSettledInvoiceHistory();
            }
        });
        return view;
    }

    /**
     * Loads invoices with status "Paid". Without network nothing is requested and no message is
     * shown, so the previous list stays.
     */
    private void getSettledInvoiceHistory() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String authorization = preferences.getString("access_token_vendor", null);
            Call<FoodResult> call = apiService.getChefPaymentInvoices(userId, "Paid", authorization);
            call.enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    busyDialog.dismis();
                    // A null body, as Retrofit gives for non-success HTTP codes, changes nothing
                    // on screen.
                    FoodResult result = response.body();
                    if (result != null) {
                        chefInvoiceList = result.getInvoiceList();
                        // A null or empty list hides the grid and shows the empty view; otherwise
                        // a new adapter and a two-column grid manager replace the previous ones on
                        // each load.
                        if (chefInvoiceList != null && chefInvoiceList.size() > 0) {
                            chef_settled_recycler.setVisibility(View.VISIBLE);
                            emptyOrdersView.setVisibility(View.GONE);
                            SubAdapter subAdapter = new SubAdapter(getActivity(), chefInvoiceList);
                            chef_settled_recycler.setAdapter(subAdapter);
                            chef_settled_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        } else {
                            chef_settled_recycler.setVisibility(View.GONE);
                            emptyOrdersView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    busyDialog.dismis();
                    // The error dialog needs an attached activity as its context, so it is skipped
                    // once the fragment is detached.
                    if (getActivity() != null) {
                        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialog.setTitleText("Error");
                        sweetAlertDialog.setContentText("Unable to load invoices. Please try again.");
                        sweetAlertDialog.show();
                    }
                }
            });
        }
    }

    public class SubAdapter extends RecyclerView.Adapter<RecyclerHolder> {
        LayoutInflater inflater;
        List<InvoiceList> invoice;

        public SubAdapter(Context context, List<InvoiceList> invoice) {
            this.invoice = invoice;
            // The inflater comes from the hosting activity, not the context argument, and is set
            // only while the fragment is attached.
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            return invoice.size();
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            final InvoiceList invoiceList = invoice.get(position);
            holder.invoiceId.setText("# " + invoiceList.getInvoiceNumber());
            holder.storeName.setText(invoiceList.getStoreName());
            // Concatenating with "" turns generatedOn into text, printing "null" when it is
            // missing. The status below must be non-null since it is upper-cased, for example
            // "paid" to "PAID".
            holder.receivedOn.setText("" + invoiceList.getGeneratedOn());
            holder.amount.setText("\u20B9 " + invoiceList.getNetPayableAmount());
            holder.status.setText(invoiceList.getStatus().toUpperCase());

            holder.settledCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChefInvoiceStatementActivity.class);
                    // The invoice is stored as JSON under "list" with a synchronous commit before
                    // the statement activity is launched.
                    editor.putString("list", Utils.getJson(invoiceList)).commit();
                    startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the pending item layout, so both screens share one card design.
            View view = inflater.inflate(R.layout.invoice_pending_item, parent, false);
            RecyclerHolder pager_view_holder = new RecyclerHolder(view);
            return pager_view_holder;
        }
    }

    /**
     * Holds the text views and the card of one item; the card is found by the
     * pending_settled_cardview id that both screens use.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView invoiceId, storeName, receivedOn, amount, status;
        CardView settledCardView;

        public RecyclerHolder(View itemView) {
            super(itemView);
            invoiceId = itemView.findViewById(R.id.invoice_id);
            storeName = itemView.findViewById(R.id.store_name);
            receivedOn = itemView.findViewById(R.id.received_on);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            settledCardView = itemView.findViewById(R.id.pending_settled_cardview);
        }
    }
}
