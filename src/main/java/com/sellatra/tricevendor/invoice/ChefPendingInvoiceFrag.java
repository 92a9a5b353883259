/*
 * Shows a vendor's pending payment invoices in a two-column grid and opens a statement screen for
 * the tapped one. onCreateView reads the user id and token from the shared preference file,
 * fetches once, and fetches again on each swipe. The Retrofit callback fills chefInvoiceList and
 * switches between the grid and the empty view, while SubAdapter binds each InvoiceList into a
 * RecyclerHolder card. The editor shared with the adapter passes the chosen invoice on as JSON.
 * generateInVoice asks the server to generate a chef invoice and confirms success in a dialog.
 */
package com.sellatra.tricevendor.invoice;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.InvoiceList;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChefPendingInvoiceFrag extends Fragment {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RecyclerView chef_pending_recycler;
    private SwipeRefreshLayout swipe_refresh_layout;
    private String userId, userName;
    private List<InvoiceList> chefInvoiceList;
    private LinearLayout emptyOrdersView;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pending_fragment, container, false);
        emptyOrdersView = view.findViewById(R.id.dont_have_orders);
        chef_pending_recycler = view.findViewById(R.id.chef_pending_recycler);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        // The user id and the "access_token_vendor" token both come from this private preference
        // file; a missing entry yields null, which is passed to the API as is.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        getPendingInvoiceHistory();

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped straight away because the BusyDialog shown by the fetch
                // covers the wait.
                swipe_refresh_layout.setRefreshing(false);
                getPendingInvoiceHistory();
            }
        });
        return view;
    }

    /**
     * Requests invoices with status "Pending" for the stored user. With no network it returns
     * without a dialog or message, leaving the current list on screen.
     */
    private void getPendingInvoiceHistory() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String authorization = preferences.getString("access_token_vendor", null);
            Call<FoodResult> call = apiService.getChefPaymentInvoices(userId, "Pending", authorization);
            call.enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    // Dismissed before the attachment check so the dialog is not left open when
                    // the fragment has gone.
                    busyDialog.dismis();
                    if (getActivity() == null) {
                        return;
                    }
                    // A null body, which Retrofit gives for non-success HTTP codes, leaves the
                    // views as they were.
                    FoodResult result = response.body();
                    if (result != null) {
                        // Replaced only by a non-null response, so it holds the list from the
                        // latest such response.
                        chefInvoiceList = result.getInvoiceList();
                        if (chefInvoiceList != null && chefInvoiceList.size() > 0) {
                            chef_pending_recycler.setVisibility(View.VISIBLE);
                            emptyOrdersView.setVisibility(View.GONE);
                            // Each load builds a fresh adapter and a two-column GridLayoutManager
                            // rather than updating the old ones; an empty or null list hides the
                            // grid and shows the empty view instead.
                            SubAdapter subAdapter = new SubAdapter(getActivity(), chefInvoiceList);
                            chef_pending_recycler.setAdapter(subAdapter);
                            chef_pending_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        } else {
                            chef_pending_recycler.setVisibility(View.GONE);
                            emptyOrdersView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    busyDialog.dismis();
                    // The toast is shown only while attached, since getActivity is null after
                    // detachment.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load invoices. Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Binds each InvoiceList to a card. getItemCount reads the list size, so the list given to the
     * constructor must be non-null, which the caller ensures by checking it first.
     */
    public class SubAdapter extends RecyclerView.Adapter<RecyclerHolder> {
        LayoutInflater inflater;
        List<InvoiceList> invoice;

        public SubAdapter(Context context, List<InvoiceList> invoice) {
            this.invoice = invoice;
            inflater = LayoutInflater.from(context);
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
            // Concatenating with "" turns any generatedOn value into text, so a null shows as
            // "null".
            holder.receivedOn.setText("" + invoiceList.getGeneratedOn());
            holder.amount.setText("\u20B9 " + invoiceList.getNetPayableAmount());
            // Status must be non-null here, since it is upper-cased before display; for example
            // "pending" becomes "PENDING".
            holder.status.setText(invoiceList.getStatus().toUpperCase());

            holder.pendingSettledCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChefInvoiceStatementActivity.class);
                    // The tapped invoice is serialized to JSON and saved under "list" with commit,
                    // which writes synchronously, so the value is stored before the statement
                    // activity starts.
                    editor.putString("list", Utils.getJson(invoiceList)).commit();
                    startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every item uses invoice_pending_item; viewType is ignored.
            View view = inflater.inflate(R.layout.invoice_pending_item, parent, false);
            RecyclerHolder pager_view_holder = new RecyclerHolder(view);
            return pager_view_holder;
        }
    }

    /**
     * Caches the five text fields and the clickable card of one invoice_pending_item so binding
     * does no view lookups.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView invoiceId, storeName, receivedOn, amount, status;
        CardView pendingSettledCardView;

        public RecyclerHolder(View itemView) {
            super(itemView);
            invoiceId = itemView.findViewById(R.id.invoice_id);
            storeName = itemView.findViewById(R.id.store_name);
            receivedOn = itemView.findViewById(R.id.received_on);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            pendingSettledCardView = itemView.findViewById(R.id.pending_settled_cardview);
        }
    }

    /**
     * Asks the server to generate an invoice for the stored user id. Only a body whose response
     * code equals the string "200" opens the confirmation dialog; a null body, another code or a
     * network failure show nothing, and without network no request is made.
     */
    private void generateInVoice() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String authorization = preferences.getString("access_token_vendor", null);
            Call<Result> call = apiService.generateInvoiceByChef(userId, authorization);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null && result.getResponseCode().equals("200")) {
                        new LovelyStandardDialog(getActivity())
                                .setButtonsColorRes(R.color.colorPrimaryDark)
                                .setTopColorRes(R.color.colorPrimary)
                                .setIcon(R.drawable.emoticon_neutral)
                                .setTitle("Invoice Generated")
                                .setMessage("We received your payment invoice. We will get back to you soon. Thanks!")
                                .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }))
                                .show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        }
    }
}
