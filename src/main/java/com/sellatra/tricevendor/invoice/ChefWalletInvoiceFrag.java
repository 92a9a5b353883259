/*
 * Shows a vendor's order history grouped by store, with a paged list for the chosen store and a
 * button to request an invoice. getWalletHistory fetches the orders, groups them into storeGroups
 * and builds one chip per store. Selecting a chip calls getKnownBlockWiseFlatsData, which filters
 * the cached groups into beans and shows the first ten in loadBeans. Scrolling to the last row
 * makes initRecycler's listener call loadMore, which adds more rows from beans. After a confirmed
 * invoice request succeeds and its dialog is acknowledged, generateInVoice reloads the history.
 */
package com.sellatra.tricevendor.invoice;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.VendorOrders;
import com.sellatra.tricevendor.beans.VendorStoreGroup;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChefWalletInvoiceFrag extends Fragment {

    /**
     * Preferences file "trice_vendor_0.1" supplies userId, userName and the access_token_vendor
     * token sent with every request.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private SweetAlertDialog sweetAlertDialog;
    private BusyDialog busyNow;
    private String userId,storeName,userName;
    private LinearLayout dontHaveOrdersView;
    private RecyclerView walletRecycler;
    private TextView toolbarTitle,invoiceTxt;
    /**
     * chefFoodHistories is the raw server list, beans holds every order of the selected store, and
     * loadBeans is the prefix of beans the adapter shows. loadBeans can end with a null
     * placeholder while a page is loading.
     */
    private List<VendorOrders> chefFoodHistories,loadBeans,beans;
    private ChipCloud chipCloud;
    /**
     * Built by getWalletHistory and read by getKnownBlockWiseFlatsData, so a chip selection
     * depends on a finished history load.
     */
    List<VendorStoreGroup> storeGroups;
    /**
     * Keeps the scroll listener from starting a second loadMore until the delayed runnable resets
     * it.
     */
    boolean loadingMore = false;
    /**
     * Chip index to store name, filled in the same loop and order as the chips, so chipSelected's
     * index maps straight into it.
     */
    private List<String> blockList = new ArrayList<>();
    private HashMap<String, String> blockPair = new HashMap<>();
    private LinearLayoutManager mLayoutManager;
    private DataAdapter mAdapter;
    /**
     * At most one decimal, with no trailing ".0": 12.0 prints as "12" and 7.5 as "7.5".
     */
    private DecimalFormat format = new DecimalFormat("0.#");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_wallet_fragment, container, false);
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1",Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName",null);
        dontHaveOrdersView = v.findViewById(R.id.dont_have_orders);
        invoiceTxt = v.findViewById(R.id.invoice_txt);
        walletRecycler = v.findViewById(R.id.chef_wallet_recycler);
        chipCloud = v.findViewById(R.id.blocks_chip_cloud);
        chefFoodHistories = new ArrayList<>();

        // The invoice button stays hidden until a history with at least one order arrives.
        invoiceTxt.setVisibility(View.GONE);

        getWalletHistory();

        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // The store name is looked up by chip index and the list is rebuilt from the
                // cached groups, with no network request.
                storeName = blockList.get(index);
                getKnownBlockWiseFlatsData(storeName);
            }

            @Override
            public void chipDeselected(int index) {

            }
        });

        invoiceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field so the success dialog in generateInVoice can dismiss this
                // confirmation later.
                sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("INVOICE")
                        .setContentText("Do you really generate Invoice..")
                        .setCancelText("Cancel")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                generateInVoice();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        });

                sweetAlertDialog.show();
            }
        });

        return v;
    }

    /**
     * Posts an invoice request for userId with the stored token. A success dialog appears only
     * when the body says "200". A non-200 code or a null body closes the spinner with no message,
     * and a transport failure shows an error dialog.
     */
    private void generateInVoice() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busy = new BusyDialog(getActivity(), true, false);
            busy.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            String authString = preferences.getString("access_token_vendor", null);
            Call<Result> resultCall = apiInterface.generateInvoiceByChef(userId, authString);
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Dismissed before the body is checked, so the spinner closes for every HTTP
                    // outcome.
                    busy.dismis();
                    Result result = response.body();
                    if ((result != null) && result.getResponseCode().equals("200")) {
                        new LovelyStandardDialog(getActivity())
                                .setButtonsColorRes(R.color.colorPrimaryDark)
                                .setTopColorRes(R.color.colorPrimary)
                                .setIcon(R.drawable.emoticon_neutral)
                                .setTitle("Invoice Generated")
                                .setMessage("We received your payment invoice. We will get back to you soon. Thanks!")
                                .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Reloads the history so the chips and list show the
                                        // server state after the invoice, then closes the
                                        // confirmation dialog that is still open.
                                        getWalletHistory();
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busy.dismis();
                    // The fragment may have been detached while the request was running, and then
                    // no dialog is shown.
                    if (getActivity() != null) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("INVOICE")
                                .setContentText("Could not generate Invoice. Please try again.")
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Collects every order of the stores whose name matches blockName, ignoring case, into beans.
     * It copies the first ten into loadBeans, for example 10 of 25 orders, or all 4 when a store
     * has only 4. Then it sets up a fresh adapter and layout manager for the list.
     */
    private void getKnownBlockWiseFlatsData(String blockName) {
        if (Utils.isNetworkAvailable(getActivity())) {
            beans = new ArrayList<>();
            loadBeans = new ArrayList<>();

            for (VendorStoreGroup storeGroup : storeGroups) {
                String stName = storeGroup.getStoreName();
                if (stName.equalsIgnoreCase(blockName)) {
                    beans.addAll(storeGroup.getSubList());
                }
            }

            // Takes at most ten items, so a store with fewer orders shows them all and leaves
            // loadBeans.size() equal to beans.size(), which keeps the scroll listener from ever
            // calling loadMore.
            for (int i = 0; i < 10; i++) {
                if (i < beans.size()) {
                    loadBeans.add(beans.get(i));
                }
            }

            // Attaches a scroll listener that reads the beans and loadBeans fields, so it uses the
            // lists built here.
            initRecycler();

            // The adapter stores the loadBeans reference itself, so loadMore's later additions and
            // removals show up after the notify calls.
            mAdapter = new DataAdapter(loadBeans,walletRecycler);

            //use a linear layout manager
            walletRecycler.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            walletRecycler.setLayoutManager(mLayoutManager);
            walletRecycler.setAdapter(mAdapter);
        }
    }

    /**
     * Fetches the vendor's orders, groups them by store name, then shows either the chips and list
     * or the empty-state view. The request is skipped entirely when no network is available.
     */
    private void getWalletHistory() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busy = new BusyDialog(getActivity(), true, false);
            busy.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            String authString = preferences.getString("access_token_vendor", null);
            Call<FoodResult> resultCall = apiInterface.getChefWalletHistory(userId, authString);
            resultCall.enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    busy.dismis();
                    FoodResult result = response.body();
                    // A null body leaves every view as it was, with no empty state and no error.
                    if (result != null) {
                        chefFoodHistories = result.getVendorOrders();
                        if ((chefFoodHistories != null) && (chefFoodHistories.size() > 0)) {
                            // A LinkedHashMap keeps stores in first-seen order. For example,
                            // orders from stores A, B, A give chips A and B, with two orders under
                            // A.
                            Map<String, List<VendorOrders>> sGMap = new LinkedHashMap<String, List<VendorOrders>>();

                            // group orders by store, keeping first-seen order
                            for (VendorOrders chefFoodsHistory : chefFoodHistories) {
                                if (sGMap.containsKey(chefFoodsHistory.getStoreName())) {
                                    sGMap.get(chefFoodsHistory.getStoreName()).add(chefFoodsHistory);
                                } else {
                                    List<VendorOrders> list = new ArrayList<>();
                                    list.add(chefFoodsHistory);
                                    sGMap.put(chefFoodsHistory.getStoreName(), list);
                                }
                            }

                            storeGroups = new ArrayList<>();
                            for (Map.Entry<String, List<VendorOrders>> entry : sGMap.entrySet()) {
                                VendorStoreGroup sG = new VendorStoreGroup();
                                sG.setStoreName(entry.getKey());
                                sG.setSubList(entry.getValue());
                                storeGroups.add(sG);
                            }

                            // A non-empty order list always produces at least one group, so this
                            // branch shows the list and the invoice button.
                            if ((storeGroups != null) && (storeGroups.size() > 0)) {
                                walletRecycler.setVisibility(View.VISIBLE);
                                invoiceTxt.setVisibility(View.VISIBLE);
                                dontHaveOrdersView.setVisibility(View.GONE);
                                // The chips and blockList are cleared before they are refilled, so
                                // a reload after an invoice does not add the same stores twice.
                                chipCloud.removeAllViews();
                                blockList.clear();
                                for (int i = 0; i < storeGroups.size(); i++) {
                                    VendorStoreGroup vendorZone = storeGroups.get(i);
                                    blockList.add(vendorZone.getStoreName());
                                    chipCloud.addChip(vendorZone.getStoreName());
                                }
                                // Marks the first store's chip as selected. Only the chipSelected
                                // callback fills the list.
                                chipCloud.setSelectedChip(0);
                            } else {
                                walletRecycler.setVisibility(View.GONE);
                                invoiceTxt.setVisibility(View.GONE);
                                dontHaveOrdersView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null or empty order list shows the empty-state view and hides the
                            // invoice button.
                            walletRecycler.setVisibility(View.GONE);
                            invoiceTxt.setVisibility(View.GONE);
                            dontHaveOrdersView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    busy.dismis();
                    // A transport failure shows the same empty state as having no orders, with no
                    // error message.
                    walletRecycler.setVisibility(View.GONE);
                    invoiceTxt.setVisibility(View.GONE);
                    dontHaveOrdersView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Appends a null entry, which getItemViewType turns into a progress row. After 2000 ms the
     * runnable removes that entry and appends the next page from beans, then clears loadingMore.
     */
    private void loadMore(){
        loadBeans.add(null);

        mAdapter.notifyItemInserted(loadBeans.size() - 1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBeans.remove(loadBeans.size() - 1);
                // Once the placeholder is removed, the size equals the count of real rows loaded,
                // which is also the first index of beans still to add.
                int scrollPosition = loadBeans.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                int nextLimit = currentSize + 10;

                // This runs for every index from currentSize up to and including nextLimit. With
                // 10 loaded and 25 beans, it appends beans 10 through 20, and any index past the
                // end of beans is skipped.
                while (currentSize - 1 < nextLimit) {
                    if (currentSize < beans.size()) {
                        loadBeans.add(beans.get(currentSize));
                    }
                    currentSize++;
                }

                mAdapter.notifyDataSetChanged();
                // Clearing the flag only after the new rows are added lets the next scroll to the
                // bottom start another page.
                loadingMore = false;
            }
        }, 2000);
    }

    /**
     * Adds the scroll listener that triggers paging. It compares the last fully visible position
     * with the end of loadBeans and stops once every bean is loaded.
     */
    public void initRecycler(){
        walletRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last completely visible row is the last row and more beans
                // remain. Once loadMore has appended the placeholder, the last row is the progress item.
                if (!loadingMore && manager != null && loadBeans.size() < beans.size() && manager.findLastCompletelyVisibleItemPosition() == loadBeans.size() - 1) {
                    //bottom of list!
                    loadMore();
                    // loadMore only posts the delayed work before returning, so the flag is set
                    // well before that runnable clears it.
                    loadingMore = true;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * Binds loadBeans, where a real order becomes an order card and a null entry becomes a spinner
     * row.
     */
    public class DataAdapter extends RecyclerView.Adapter {
        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;

        private List<VendorOrders> vendorOrdersList;

        public DataAdapter(List<VendorOrders> orders, RecyclerView recyclerView) {
            // Stores the caller's list reference, not a copy, so the fragment's changes to
            // loadBeans are what this adapter displays.
            vendorOrdersList = orders;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == VIEW_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_wallet_child_section_sub_item, parent, false);
                vh = new StudentViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
                vh = new ProgressViewHolder(v);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StudentViewHolder) {
                VendorOrders order = vendorOrdersList.get(position);
                // The line total is price times quantity, formatted like the other numbers. For
                // example, 3 at 2.5 shows "7.5/-".
                double prc = order.getPrice();
                double qty = order.getQuantity();

                // Only the value is wrapped in a black font tag, so after Html.fromHtml the "Order
                // : " label keeps the view's default color.
                String orderFor = "<font color='#000000'>";
                orderFor += order.getStatus() + "</font>";
                orderFor = "Order : " + orderFor;

                String orderDate = "<font color='#000000'>";
                orderDate += order.getBookedOn() + "</font>";
                orderDate = "Date : " + orderDate;

                StudentViewHolder sHolder = ((StudentViewHolder) holder);
                sHolder.subNameText.setText(order.getFoodName());
                sHolder.subPriceText.setText(""+format.format(order.getPrice()));
                sHolder.subQuantityText.setText(""+format.format(order.getQuantity()));
                sHolder.totalPriceText.setText(""+format.format(prc * qty)+"/-");
                sHolder.orderNoText.setText("Order No: # "+order.getOrderNumber());
                sHolder.orderForText.setText(Html.fromHtml(orderFor));
                sHolder.orderDateText.setText(Html.fromHtml(orderDate));
                sHolder.student = order;
            }
            else {
                // Any holder that is not an order card comes from the progress layout, because
                // onCreateViewHolder only creates these two types.
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            return vendorOrdersList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry in the list is the loading placeholder added by loadMore.
            return vendorOrdersList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The field initializers run after super(v) has set itemView, so these lookups find views in
     * the inflated row layout.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoText = (TextView) itemView.findViewById(R.id.order_no);
        TextView orderDateText = (TextView) itemView.findViewById(R.id.order_date);
        TextView orderForText = (TextView) itemView.findViewById(R.id.order_for);
        EditText subNameText = (EditText) itemView.findViewById(R.id.chef_history_sub_name);
        EditText subPriceText = (EditText) itemView.findViewById(R.id.chef_history_sub_price);
        EditText subQuantityText = (EditText) itemView.findViewById(R.id.chef_history_sub_quantity);
        EditText totalPriceText = (EditText) itemView.findViewById(R.id.food_price_total);
        public VendorOrders student;
        public StudentViewHolder(View v) {
            super(v);
        }
    }
}
