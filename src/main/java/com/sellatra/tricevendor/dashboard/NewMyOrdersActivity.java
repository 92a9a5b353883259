/*
 * Shows a vendor's order history for a chosen date range. It reads the user id and access token
 * from private SharedPreferences, posts a SearchFilter through Retrofit, and groups the returned
 * VendorOrders by store name. Two pairs of static EditTexts hold the range: a hidden one in
 * year-month-day form that is parsed and sent, and a visible one for display, and the static
 * DatePickerFragment writes both. After a successful load, storeGroups, blockList and the chips
 * are rebuilt together. Selecting a chip either shows every group through MainAdapter, with a
 * nested SubAdapter per store, or filters storeGroups locally into one SubAdapter.
 */
package com.sellatra.tricevendor.dashboard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.SearchFilter;
import com.sellatra.tricevendor.beans.VendorOrders;
import com.sellatra.tricevendor.beans.VendorStoreGroup;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.ExpandableHeightListView;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMyOrdersActivity extends AppCompatActivity {

    private DecimalFormat format = new DecimalFormat("#.##");
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String storeName;
    private TextView toolbarTitle;
    private String image;
    private String status;
    private String earnCnt;
    /**
     * Static so the static DatePickerFragment can read and write the range without a reference to
     * the activity; onDestroy clears these four fields.
     */
    public static EditText startDateEdtTxt;
    public static EditText endDateEdtTxt;
    public static EditText startDateEdtTxtShow;
    public static EditText endDateEdtTxtShow;
    private CardView searchBtn;
    private ApiInterface apiInterface;
    /**
     * Replaced wholesale by each successful response; it is only read while grouping that
     * response.
     */
    List<VendorOrders> vendorOrders;
    private RecyclerView orders_recycler;
    private LinearLayout dontHaveOrdersLayout;
    private ProgressBar progressBar;
    /**
     * Holds one store name per chip, in chip order, so a chip index from ChipListener maps
     * straight to a store name.
     */
    private List<String> blockList = new ArrayList<>();
    private HashMap<String, String> blockPair = new HashMap<>();
    private ChipCloud chipCloud;
    private ExpandableHeightListView listView;
    private SubAdapter subAdapter;
    private LinearLayoutManager mLayoutManager;
    private String userId;
    private String userName;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Grouped result of the last successful load; the chip listener and getKnownBlockWiseFlatsData
     * read it, so it is null until the first response arrives.
     */
    List<VendorStoreGroup> storeGroups;

    /**
     * Row for one store group: a header with the store name and a nested RecyclerView that lists
     * that store's orders.
     */
    public class RecyclerCatHolder extends RecyclerView.ViewHolder {
        TextView categoryNameText;
        RecyclerView subOrdersRecycler;

        public RecyclerCatHolder(View itemView) {
            super(itemView);
            categoryNameText = itemView.findViewById(R.id.cat_name_item);
            subOrdersRecycler = itemView.findViewById(R.id.orders_cat_recycler);
        }
    }


    /**
     * Row for a single order line, showing order number, date, status, food name, unit price,
     * quantity and line total.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView orderNoText;
        TextView orderDateText;
        TextView orderForText;
        EditText subFoodNameEdt;
        EditText subFoodPriceEdt;
        EditText subFoodQuantityEdt;
        EditText totalPriceEdt;

        public RecyclerHolder(View itemView) {
            super(itemView);
            orderNoText = itemView.findViewById(R.id.order_no);
            orderDateText = itemView.findViewById(R.id.order_date);
            orderForText = itemView.findViewById(R.id.order_for);
            subFoodNameEdt = itemView.findViewById(R.id.chef_history_sub_name);
            subFoodPriceEdt = itemView.findViewById(R.id.chef_history_sub_price);
            subFoodQuantityEdt = itemView.findViewById(R.id.chef_history_sub_quantity);
            totalPriceEdt = itemView.findViewById(R.id.food_price_total);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Clears the statics only if they still point at this instance's views. A newer instance
        // may already have run onCreate and stored its own fields, and clearing those would break
        // its date pickers.
        if (startDateEdtTxt == findViewById(R.id.start_date)) {
            startDateEdtTxt = null;
            endDateEdtTxt = null;
            startDateEdtTxtShow = null;
            endDateEdtTxtShow = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_orders);

        // The same preferences file supplies userId and, later, the access token sent with the
        // request.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // userId must hold a numeric string, because getMyOrdersHistory passes it to Long.valueOf,
        // which throws on null or non-numeric text.
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final DecimalFormat format = new DecimalFormat("#.##");

        dontHaveOrdersLayout = findViewById(R.id.dont_have_orders);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        orders_recycler = findViewById(R.id.orders_recycler);
        chipCloud = findViewById(R.id.blocks_chip_cloud);

        toolbarTitle.setText("ORDERS HISTORY");

        listView = (ExpandableHeightListView) findViewById(R.id.expand_list_view);
        vendorOrders = new ArrayList<>();
        final Handler handler = new Handler();

        startDateEdtTxt = (EditText) findViewById(R.id.start_date);
        endDateEdtTxt = (EditText) findViewById(R.id.end_date);
        startDateEdtTxtShow = (EditText) findViewById(R.id.start_date_show);
        endDateEdtTxtShow = (EditText) findViewById(R.id.end_date_show);
        searchBtn = findViewById(R.id.search_history);
        progressBar = findViewById(R.id.progress);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Sets the default range. The hidden fields must stay hyphen-separated year-month-day,
        // because DatePickerFragment splits them on "-" into three integers and the request sends
        // them as they are.
        startDateEdtTxt.setText(Utils.getMonthBackDate());
        endDateEdtTxt.setText(Utils.getCurrentPreviousDate());
        startDateEdtTxtShow.setText(Utils.getMonthBackDateStr());
        endDateEdtTxtShow.setText(Utils.getCurrentPreviousDateStr());

        startDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // A "DATE" of 1 makes the picker edit the start date; the end-date listener below
                // passes 2.
                bundle.putInt("DATE", 1);
                DatePickerFragment fragment = new DatePickerFragment();
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        endDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("DATE", 2);
                DatePickerFragment fragment = new DatePickerFragment();
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        orders_recycler.setHasFixedSize(true);

        // The layout manager must be set before any SubAdapter is built on this RecyclerView,
        // because the SubAdapter constructor only adds its scroll listener when it finds a
        // LinearLayoutManager.
        mLayoutManager = new LinearLayoutManager(this);
        orders_recycler.setLayoutManager(mLayoutManager);

        // First load uses the default range set above.
        getMyOrdersHistory();

        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // The index is valid only because blockList and the chips are rebuilt together in
                // the response handler.
                storeName = blockList.get(index);
                // Only a store whose name equals "All", ignoring case, shows every group; any
                // other name is filtered locally with no request.
                if ("All".equalsIgnoreCase(storeName)) {
                    MainAdapter mainAdapter = new MainAdapter(storeGroups, orders_recycler);
                    orders_recycler.setAdapter(mainAdapter);
                } else
                    getKnownBlockWiseFlatsData(storeName);
            }

            @Override
            public void chipDeselected(int i) {

            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads with whatever the hidden date fields hold at the time of the click.
                getMyOrdersHistory();
            }
        });
    }


    /**
     * Edits one of the two static date pairs, chosen by the "DATE" argument, and writes both the
     * parse format and the display format back on selection.
     */
    public static class DatePickerFragment
            extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Remembers which field this dialog edits, so onDateSet knows where to write; only 1 and 2
         * are ever assigned.
         */
        int dateTarget = 0;
        private int mChosenDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            c.get(Calendar.YEAR);
            c.get(Calendar.MONTH);
            c.get(Calendar.DATE);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // With no "DATE" key the default of 1 selects the start date. With no arguments at
                // all mChosenDate stays 0, no case matches and null is returned.
                mChosenDate = bundle.getInt("DATE", 1);
            }
            // Create a new instance of DatePickerDialog and return it
            switch (mChosenDate) {
                case 1:
                    dateTarget = 1;
                    // Assumes the year-month-day layout written by onCreate and onDateSet; a field
                    // with fewer than three parts, or a part that is not a number, throws here.
                    String date[] = startDateEdtTxt.getText().toString().split("-");
                    int syear = Integer.parseInt(date[0]);
                    int smonth = Integer.parseInt(date[1]);
                    int sday = Integer.parseInt(date[2]);
                    // DatePickerDialog counts months from zero, so a stored month part of 3 opens
                    // the picker at index 2.
                    DatePickerDialog sdialog = new DatePickerDialog(getContext(), this, syear, smonth - 1, sday);
                    DatePicker sdatePicker = sdialog.getDatePicker();
                    Calendar scalendar = Calendar.getInstance();
                    // The start date may go up to today.
                    sdatePicker.setMaxDate(scalendar.getTimeInMillis());
                    return sdialog;
                case 2:
                    dateTarget = 2;
                    String edate[] = endDateEdtTxt.getText().toString().split("-");
                    int eyear = Integer.parseInt(edate[0]);
                    int emonth = Integer.parseInt(edate[1]);
                    int eday = Integer.parseInt(edate[2]);
                    DatePickerDialog edialog = new DatePickerDialog(getContext(), this, eyear, emonth - 1, eday);
                    DatePicker edatePicker = edialog.getDatePicker();
                    Calendar ecalendar = Calendar.getInstance();
                    // The end date may go only up to yesterday, one day earlier than the start
                    // date's limit.
                    ecalendar.add(Calendar.DATE, -1);
                    edatePicker.setMaxDate(ecalendar.getTimeInMillis());
                    return edialog;
            }
            return null;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month_of_year, int day_of_month) {

            // Any target other than 1 falls to the end-date branch.
            switch (dateTarget) {
                case 1:
                    // Adds 1 back to the zero-based month, and writes month and day unpadded:
                    // month index 2 and day 7 become "-3-7" after the year, which the split above
                    // parses again on the next open.
                    startDateEdtTxt.setText(year + "-" + (month_of_year + 1) + "-" + day_of_month);
                    String monthStr = Utils.getMonthStr(month_of_year + 1);
                    // The display text is day, month name from Utils, then year, followed by a
                    // trailing space.
                    startDateEdtTxtShow.setText(day_of_month + "-" + monthStr + "-" + year + " ");
                    break;
                default:
                    endDateEdtTxt.setText(year + "-" + (month_of_year + 1) + "-" + day_of_month);
                    monthStr = Utils.getMonthStr(month_of_year + 1);
                    endDateEdtTxtShow.setText(day_of_month + "-" + monthStr + "-" + year + " ");
                    break;
            }
        }
    }

    /**
     * Sends the current range and user id, then, on status "200" with at least one order, rebuilds
     * storeGroups, blockList and the chips. With no network, only a toast is shown and the
     * progress bar is not shown.
     */
    private void getMyOrdersHistory() {
        String sDate = startDateEdtTxt.getText().toString();
        String eDate = endDateEdtTxt.getText().toString();

        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setStartDate(sDate);
        searchFilter.setEndDate(eDate);
        searchFilter.setUserId(Long.valueOf(userId));

        if (Utils.isNetworkAvailable(NewMyOrdersActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The access token is read from preferences for each call rather than cached.
            Call<FoodResult> myOrdersHistoryCall = apiInterface.getMyOrdersHistory(searchFilter, preferences.getString("access_token_vendor", null));
            myOrdersHistoryCall.enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    FoodResult foodResult = response.body();
                    progressBar.setVisibility(View.GONE);
                    // A null body or a status other than "200" only hides the progress bar; the
                    // list, the chips and storeGroups keep their previous contents.
                    if (null != foodResult && foodResult.getStatus().equals("200")) {
                        vendorOrders = foodResult.getVendorOrders();
                        if (vendorOrders != null && vendorOrders.size() > 0) {
                            // LinkedHashMap keeps stores in the order they are first seen. Orders
                            // from stores A, B, A become two groups, A with two orders and then B
                            // with one.
                            Map<String, List<VendorOrders>> orderMap = new LinkedHashMap<>();
                            for (VendorOrders vendorOrders1 : vendorOrders) {
                                if (orderMap.containsKey(vendorOrders1.getStoreName())) {
                                    orderMap.get(vendorOrders1.getStoreName()).add(vendorOrders1);
                                } else {
                                    List<VendorOrders> subList = new ArrayList<>();
                                    subList.add(vendorOrders1);
                                    orderMap.put(vendorOrders1.getStoreName(), subList);
                                }
                            }
                            storeGroups = new ArrayList<>();
                            for (Map.Entry<String, List<VendorOrders>> me : orderMap.entrySet()) {
                                VendorStoreGroup storeGroup = new VendorStoreGroup();
                                storeGroup.setStoreName(me.getKey());
                                storeGroup.setSubList(me.getValue());
                                storeGroups.add(storeGroup);
                            }
                            if (storeGroups != null && storeGroups.size() > 0) {
                                orders_recycler.setVisibility(View.VISIBLE);
                                dontHaveOrdersLayout.setVisibility(View.GONE);
                                // Old chips are removed before the new ones are added, so chip
                                // indexes start at 0 again and stay in line with blockList.
                                chipCloud.removeAllViews();
                                // Chip indexes map onto blockList, so it is rebuilt along with the chips
                                blockList.clear();
                                for (int i = 0; i < storeGroups.size(); i++) {
                                    VendorStoreGroup storeGroup = storeGroups.get(i);
                                    blockList.add(storeGroup.getStoreName());
                                    chipCloud.addChip(storeGroup.getStoreName());
                                }
                                // Marks the first store's chip as selected after the chips are
                                // rebuilt.
                                chipCloud.setSelectedChip(0);
                            } else {
                                orders_recycler.setVisibility(View.GONE);
                                dontHaveOrdersLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty or missing order list shows the empty-state layout, but the
                            // chips and storeGroups from the previous load are left as they were.
                            orders_recycler.setVisibility(View.GONE);
                            dontHaveOrdersLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    // A failed call hides the progress bar and shows a toast; the data on screen
                    // is kept.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(NewMyOrdersActivity.this, "Unable to load orders, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(NewMyOrdersActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Filters the already loaded storeGroups by a case-insensitive name match, merging every group
     * that matches. No request is made, so it works offline too.
     */
    private void getKnownBlockWiseFlatsData(String blockName) {
        if (storeGroups != null) {
            // Orders from every group whose name matches are merged here in group order. A name
            // with no match yields an empty list and so an empty RecyclerView.
            List<VendorOrders> subList = new ArrayList<>();
            for (VendorStoreGroup storeGroup : storeGroups) {
                if (storeGroup.getStoreName().equalsIgnoreCase(blockName)) {
                    subList.addAll(storeGroup.getSubList());
                }
            }
            // Setting a new adapter detaches the old one, whose onDetachedFromRecyclerView removes
            // its scroll listener, so listeners do not pile up on orders_recycler.
            SubAdapter subAdapter = new SubAdapter(subList, orders_recycler);
            orders_recycler.setAdapter(subAdapter);
        }
    }

    /**
     * Holds the row that SubAdapter inflates for a null entry in its order list.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Callback that SubAdapter's scroll listener invokes when the list nears its end and no load
     * is in progress.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Lists every store group; each bound row gets its own nested RecyclerView with a SubAdapter
     * for that store's orders.
     */
    public class MainAdapter extends RecyclerView.Adapter {
        List<VendorStoreGroup> storeGroups;

        public MainAdapter(List<VendorStoreGroup> storeGroups, RecyclerView recyclerView) {
            this.storeGroups = storeGroups;
        }

        @Override
        public int getItemCount() {
            // Throws if constructed with null, which happens when the "All" chip is chosen before
            // any successful load.
            return storeGroups.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_cat_item_layout, parent, false);
            vh = new RecyclerCatHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecyclerCatHolder) {
                VendorStoreGroup vendorStoreGroup = this.storeGroups.get(position);
                RecyclerCatHolder recyclerCatHolder = (RecyclerCatHolder) holder;
                recyclerCatHolder.categoryNameText.setText(vendorStoreGroup.getStoreName());

                List<VendorOrders> orders = vendorStoreGroup.getSubList();
                recyclerCatHolder.subOrdersRecycler.setHasFixedSize(true);
                // The nested layout manager is set before the SubAdapter is created, so the
                // adapter's constructor finds it and attaches its scroll listener to the nested
                // list.
                LinearLayoutManager subLayoutManager = new LinearLayoutManager(NewMyOrdersActivity.this);
                recyclerCatHolder.subOrdersRecycler.setLayoutManager(subLayoutManager);
                // A new SubAdapter is made on every bind; replacing the previous one on a recycled
                // row detaches it and removes its scroll listener.
                SubAdapter subAdapter = new SubAdapter(orders, recyclerCatHolder.subOrdersRecycler);
                recyclerCatHolder.subOrdersRecycler.setAdapter(subAdapter);
            }
        }
    }


    /**
     * Shows a flat list of orders. A null entry renders as a progress row, and a scroll listener
     * signals load-more until setLoaded clears the loading flag.
     */
    public class SubAdapter extends RecyclerView.Adapter {
        List<VendorOrders> orders;
        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        /**
         * The load-more check fires once totalItemCount is within this many items of
         * lastVisibleItem.
         */
        private int visibleThreshold = 5;
        /**
         * Both start at 0 and are only read in onScrolled, so the check there compares 0 with 0 +
         * 5.
         */
        private int lastVisibleItem, totalItemCount;
        private boolean loading;
        private OnLoadMoreListener onLoadMoreListener;
        private RecyclerView.OnScrollListener scrollListener;

        public SubAdapter(List<VendorOrders> orders, RecyclerView recyclerView) {
            this.orders = orders;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // With both counters at 0 the condition holds on the first scroll event.
                        // The listener, if set, is called, and loading then blocks further calls
                        // until setLoaded resets it.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            loading = true;
                        }
                    }
                };
                recyclerView.addOnScrollListener(scrollListener);
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            if (scrollListener != null) {
                // Removes the listener added in the constructor so that a replaced adapter stops
                // reacting to scrolls of the RecyclerView it used to serve.
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry gets VIEW_PROG (0) and any other entry gets VIEW_ITEM (1);
            // onCreateViewHolder picks the layout from this value.
            return orders.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Progress rows have nothing to bind and are left as inflated.
            if (holder instanceof RecyclerHolder) {
                VendorOrders order = orders.get(position);

                double price = order.getPrice();
                double quantity = order.getQuantity();
                // The status and booked-on values are wrapped in a black font tag, and
                // Html.fromHtml turns that into styled text for the TextViews.
                String orderStr = "Order : <font color='#000000'>" + order.getStatus() + "</font>";
                String dateStr = "Date : <font color='#000000'>" + order.getBookedOn() + "</font>";

                RecyclerHolder reportHolder = (RecyclerHolder) holder;
                reportHolder.subFoodNameEdt.setText(order.getFoodName());
                // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so
                // 3.14159 shows as 3.14 and 20.0 as 20.
                reportHolder.subFoodPriceEdt.setText("" + format.format(order.getPrice()));
                reportHolder.subFoodQuantityEdt.setText("" + format.format(order.getQuantity()));
                // The line total is unit price times quantity, formatted the same way: a price of
                // 12.5 and a quantity of 3 show as "37.5/-".
                reportHolder.totalPriceEdt.setText(format.format(price * quantity) + "/-");

                reportHolder.orderNoText.setText("Order No: # " + order.getOrderNumber());
                reportHolder.orderForText.setText(Html.fromHtml(orderStr));
                reportHolder.orderDateText.setText(Html.fromHtml(dateStr));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;

            if (viewType == VIEW_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_wallet_child_section_sub_item, parent, false);
                vh = new RecyclerHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
                vh = new ProgressViewHolder(v);
            }
            return vh;
        }

        /**
         * Clears the loading flag so that the next scroll that meets the threshold calls
         * onLoadMore again.
         */
        public void setLoaded() {
            loading = false;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

    }
}
