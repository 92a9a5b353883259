/*
 * Shows a vendor's order history for a date range, fetched from the server with a Retrofit call
 * and grouped by store name. onCreate fills the date fields with defaults and calls
 * getMyOrdersHistory, whose callback groups the orders into storeGroups, builds one chip per store
 * in blockList and selects the first chip. Picking a chip either shows all groups in nested lists
 * through MainAdapter and SubAdapter, or flattens one store's orders into beans and pages them
 * into loadBeans ten at a time for DataAdapter, with loadMore fired by the scroll listener.
 * DatePickerFragment reads and writes the date fields through static references, so onCreate must
 * set them before a picker opens.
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

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.SearchFilter;
import com.sellatra.tricevendor.beans.VendorOrders;
import com.sellatra.tricevendor.beans.VendorStoreGroup;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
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

public class TotalOrdersActivity extends AppCompatActivity {

    /**
     * True from the moment a page load is requested until its delayed runnable has appended rows;
     * while it is set, the scroll listener ignores further bottom-of-list hits, so only one
     * progress row is pending at a time.
     */
    boolean isLoading = false;
    /**
     * beans holds every order of the chosen store; allOrders holds the order list from the last
     * successful response.
     */
    List<VendorOrders> allOrders,beans;
    /**
     * The rows actually handed to DataAdapter: a growing prefix of beans, plus one null entry
     * while a page is loading.
     */
    List<VendorOrders> loadBeans;
    private RecyclerView orders_recycler;
    private LinearLayoutManager mLayoutManager;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userName,userId;
    private TextView toolbarTitle;
    private DataAdapter mAdapter;
    private ApiInterface apiInterface;
    private String status;
    private String image;
    private LinearLayout noOrdersLayout;
    private String earnCnt;
    /**
     * Prints at most two decimals and drops trailing zeros, so 37.5 stays 37.5 and 2.0 prints as
     * 2.
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    /**
     * Static so the static DatePickerFragment can read and write them; these hidden fields hold
     * the dates as year-month-day text that goes into the request.
     */
    public static EditText startDateEdtTxt,endDateEdtTxt;
    /**
     * The visible fields, which open the pickers and show the chosen date as day, month name and
     * year.
     */
    public static EditText startDateEdtTxtShow,endDateEdtTxtShow;
    private CardView searchBtn;
    /**
     * Store names in chip order, so a chip index from the listener maps straight to a store name.
     */
    private List<String> blockList = new ArrayList<>();
    private ChipCloud chipCloud;
    private String storeName;
    private HashMap<String,String> blockPair = new HashMap<>();
    /**
     * One entry per store name from the last successful response, in the order the names first
     * appeared.
     */
    List<VendorStoreGroup> storeGroups;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes the activity's context through ViewPump so its inflation interceptors apply to
        // every view this screen inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // The static fields are cleared only if they still hold this activity's view; if a newer
        // instance has already replaced them in its onCreate, its references are left intact.
        if (startDateEdtTxt == findViewById(R.id.start_date)) {
            startDateEdtTxt = null;
            endDateEdtTxt = null;
            startDateEdtTxtShow = null;
            endDateEdtTxtShow = null;
        }
        super.onDestroy();
    }

    public void initRecycler() {
        // Each store pick builds the list again: the previous pick's listener goes first.
        orders_recycler.clearOnScrollListeners();
        orders_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires only when the last loaded row is fully visible and beans still has
                    // rows not yet in loadBeans; with 10 of 23 loaded, seeing row index 9 triggers
                    // a page.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == loadBeans.size() - 1 && loadBeans.size() < beans.size()) {
                        //bottom of list!
                        loadMore();
                        // Set after loadMore returns; since loadMore only posts its work, the flag
                        // is set before the delayed append runs and clears it.
                        isLoading = true;
                    }
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_my_orders);
        // The user id, user name and access token are read from this file.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        noOrdersLayout = findViewById(R.id.dont_have_orders);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        orders_recycler = findViewById(R.id.orders_recycler);
        chipCloud = findViewById(R.id.blocks_chip_cloud);
        toolbarTitle.setText("ORDERS HISTORY");
        allOrders = new ArrayList<>();
        Handler mHandler = new Handler();
        startDateEdtTxt = findViewById(R.id.start_date);
        endDateEdtTxt = findViewById(R.id.end_date);
        startDateEdtTxtShow = findViewById(R.id.start_date_show);
        endDateEdtTxtShow = findViewById(R.id.end_date_show);
        searchBtn = findViewById(R.id.search_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Defaults the range to the month before today; the hidden and shown fields are filled as
        // a pair so the request and the display start out in agreement.
        startDateEdtTxt.setText(Utils.getMonthBackDate());
        endDateEdtTxt.setText(Utils.getCurrentDate());
        startDateEdtTxtShow.setText(Utils.getMonthBackDateStr());
        endDateEdtTxtShow.setText(Utils.getCurrentDateStr());


        startDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // Key 1 tells DatePickerFragment to edit the start date; key 2 below selects the
                // end date.
                bundle.putInt("DATE", 1);
                DatePickerFragment fragobj = new DatePickerFragment();
                fragobj.setArguments(bundle);
                fragobj.show(getSupportFragmentManager(), "datePicker");

            }
        });

        endDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putInt("DATE", 2);
                DatePickerFragment fragobj = new DatePickerFragment();
                fragobj.setArguments(bundle);
                fragobj.show(getSupportFragmentManager(), "datePicker");

            }
        });

        // Initial load with the default range; later loads come only from the search button.
        getMyOrdersHistory();

        chipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int i) {
                // blockList and the chips are filled in the same loop, so index i names the store
                // on the tapped chip.
                storeName = blockList.get(i);

                // A store named All, ignoring case, shows every group in nested lists instead of
                // one store's paged list.
                if ("All".equalsIgnoreCase(storeName)) {

                    MainAdapter mainAdapter = new MainAdapter(TotalOrdersActivity.this, storeGroups);
                    orders_recycler.setAdapter(mainAdapter);
                    orders_recycler.setHasFixedSize(true);
                    mLayoutManager = new LinearLayoutManager(TotalOrdersActivity.this);
                    orders_recycler.setLayoutManager(mLayoutManager);


                } else {

                    getKnownBlockWiseFlatsData(storeName);
                }


            }

            @Override
            public void chipDeselected(int i) {

            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getMyOrdersHistory();
            }
        });


    }

    /**
     * Flattens the orders of every group whose name matches storeName ignoring case into beans,
     * puts the first ten in loadBeans, and installs a fresh DataAdapter and scroll listener. Does
     * nothing while storeGroups is null, that is, before a successful response has arrived.
     */
    private void getKnownBlockWiseFlatsData(String storeName) {


        if (storeGroups != null) {

            // New lists rather than cleared ones, so the new adapter starts from a list of its
            // own.
            beans = new ArrayList<>();
            loadBeans = new ArrayList<>();

            for (VendorStoreGroup vendorStoreGroup : storeGroups) {

                String store = vendorStoreGroup.getStoreName();

                if (store.equalsIgnoreCase(storeName)) {

                    List<VendorOrders> arraySet = vendorStoreGroup.getSubList();
                    beans.addAll(arraySet);

                }

            }

            // Takes at most ten rows: with 4 orders all four are copied, with 23 only indexes 0 to
            // 9.
            for (int i = 0; i < 10; i++) {
                if (i < beans.size()) {
                    loadBeans.add(beans.get(i));
                }
            }

            // The listener reads the beans and loadBeans fields, so it pages the lists just built
            // here.
            initRecycler();
            mAdapter = new DataAdapter(loadBeans, orders_recycler);
            orders_recycler.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            orders_recycler.setLayoutManager(mLayoutManager);
            orders_recycler.setAdapter(mAdapter);

        }

    }

    /**
     * Sends the hidden date fields and the user id as a SearchFilter, shows a busy dialog until
     * the callback runs, and rebuilds the groups and chips from the reply. Without a network it
     * only shows a toast and keeps the current list.
     */
    private void getMyOrdersHistory() {

        String startDate = startDateEdtTxt.getText().toString();
        String endDate = endDateEdtTxt.getText().toString();
        SearchFilter filter = new SearchFilter();
        filter.setStartDate(startDate);
        filter.setEndDate(endDate);
        // Long.valueOf throws NumberFormatException when the stored userId is null or not a
        // number.
        filter.setUserId(Long.valueOf(userId));

        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(TotalOrdersActivity.this, true, false);
            busyDialog.show();
            Utils.getJson(filter);
            apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.getMyOrdersHistory(filter, preferences.getString("access_token_vendor", null)).enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    // Dismissed first on both success and failure, so the dialog closes whatever
                    // the reply holds.
                    busyDialog.dismis();
                    FoodResult foodResult = response.body();
                    // A null body or any status other than 200 leaves the list, the chips and the
                    // empty view as they were.
                    if (foodResult != null && foodResult.getStatus().equals("200")) {

                        allOrders = foodResult.getVendorOrders();

                        if (allOrders != null && allOrders.size() > 0) {

                            // LinkedHashMap keeps store names in first-seen order: orders from
                            // stores A, B, A give group A with two orders, then group B with one.
                            Map<String, List<VendorOrders>> subResultsMap = new LinkedHashMap<>();

                            for (VendorOrders vendorOrders : allOrders) {

                                if (subResultsMap.containsKey(vendorOrders.getStoreName())) {
                                    final List<VendorOrders> list = subResultsMap.get(vendorOrders.getStoreName());
                                    list.add(vendorOrders);
                                } else {
                                    final List<VendorOrders> list = new ArrayList<>();
                                    list.add(vendorOrders);
                                    subResultsMap.put(vendorOrders.getStoreName(), list);
                                }

                            }

                            storeGroups = new ArrayList<>();

                            for (Map.Entry entry : subResultsMap.entrySet()) {
                                VendorStoreGroup vendorStoreGroup = new VendorStoreGroup();
                                //K - StoreName , V - List<VendorOrders>
                                vendorStoreGroup.setStoreName((String) entry.getKey());
                                vendorStoreGroup.setSubList((List<VendorOrders>) entry.getValue());
                                storeGroups.add(vendorStoreGroup);
                            }

                            // storeGroups is non-empty whenever allOrders is, since each order
                            // lands in some group.
                            if (storeGroups != null && storeGroups.size() > 0) {

                                orders_recycler.setVisibility(View.VISIBLE);
                                noOrdersLayout.setVisibility(View.GONE);
                                // Old chips and names are dropped together so that chip indexes
                                // and blockList stay aligned after a new search.
                                chipCloud.removeAllViews();
                                blockList.clear();

                                for (int i = 0; i < storeGroups.size(); i++) {

                                    VendorStoreGroup vendorStoreGroup = storeGroups.get(i);
                                    blockList.add(vendorStoreGroup.getStoreName());

                                    chipCloud.addChip(vendorStoreGroup.getStoreName());

                                }
                                // Marks the first store's chip as selected.
                                chipCloud.setSelectedChip(0);



                            }

                        } else {

                            // An empty or missing order list hides the list and shows the
                            // no-orders layout instead.
                            orders_recycler.setVisibility(View.GONE);
                            noOrdersLayout.setVisibility(View.VISIBLE);

                        }


                    }

                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable throwable) {
                    busyDialog.dismis();
                    Toast.makeText(TotalOrdersActivity.this, "Unable to load orders", Toast.LENGTH_LONG).show();


                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pages through loadBeans with two row kinds: an order row, and a spinner row for the null
     * entry that loadMore appends while a page loads.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        private List<VendorOrders> vendorOrdersList;

        public DataAdapter(List<VendorOrders> vendorOrdersList, RecyclerView recyclerView) {

            // Keeps the list by reference, so loadMore's changes to loadBeans show up once it
            // notifies this adapter.
            this.vendorOrdersList = vendorOrdersList;

        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is the placeholder that loadMore adds, so it maps to the spinner row.
            return vendorOrdersList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == VIEW_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_wallet_child_section_sub_item, parent, false);
                vh = new StudentViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
                vh = new ProgressViewHolder(view);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The holder type was chosen by getItemViewType, so instanceof here matches a non-null
            // entry.
            if (holder instanceof StudentViewHolder) {

                VendorOrders vendorOrders = vendorOrdersList.get(position);
                double price = vendorOrders.getPrice();
                double quantity = vendorOrders.getQuantity();

                // The status and the date are wrapped in a black font tag, which Html.fromHtml
                // turns into styled text after a plain label.
                String orderStatus = "Order : <font color='#000000'>" + vendorOrders.getStatus() + "</font>";
                String orderDate = "Date : <font color='#000000'>" + vendorOrders.getBookedOn() + "</font>";

                StudentViewHolder studentViewHolder = (StudentViewHolder) holder;

                studentViewHolder.foodNameView.setText(vendorOrders.getFoodName());
                studentViewHolder.priceView.setText("" + format.format(vendorOrders.getPrice()));
                studentViewHolder.quantityView.setText("" + format.format(vendorOrders.getQuantity()));
                // The total is quantity times price, formatted: a price of 12.5 and a quantity of
                // 3 print 37.5/-.
                studentViewHolder.totalPriceView.setText(format.format(quantity * price) + "/-");
                studentViewHolder.orderNumberView.setText("Order No: # " + vendorOrders.getOrderNumber());
                studentViewHolder.orderForView.setText(Html.fromHtml(orderStatus));
                studentViewHolder.orderDateView.setText(Html.fromHtml(orderDate));

                ((StudentViewHolder) holder).student = vendorOrders;

            } else {

                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            return vendorOrdersList.size();

        }

    }

    /**
     * Holds the order row views; the field initializers run after super(v) has set itemView, so
     * each findViewById sees the inflated row.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {

        public VendorOrders student;

        TextView orderNumberView = itemView.findViewById(R.id.order_no);
        TextView orderDateView = itemView.findViewById(R.id.order_date);
        TextView orderForView = itemView.findViewById(R.id.order_for);

        EditText foodNameView = itemView.findViewById(R.id.chef_history_sub_name);
        EditText priceView = itemView.findViewById(R.id.chef_history_sub_price);
        EditText quantityView = itemView.findViewById(R.id.chef_history_sub_quantity);
        EditText totalPriceView = itemView.findViewById(R.id.food_price_total);


        public StudentViewHolder(View v) {
            super(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shows the bound order's number and food name; student is set on every bind,
                    // so it follows the row through recycling.
                    Toast.makeText(view.getContext(), student.getOrderNumber() + " \n " + student.getFoodName(), Toast.LENGTH_SHORT).show();

                }
            });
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
     * Adds a spinner row at once, then after two seconds removes it and appends the next slice of
     * beans before clearing isLoading.
     */
    private void loadMore() {
        loadBeans.add(null);
        mAdapter.notifyItemInserted(loadBeans.size() - 1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The placeholder is the last entry, since nothing else is added to loadBeans
                // while isLoading holds.
                loadBeans.remove(loadBeans.size() - 1);
                int scrollPosition = loadBeans.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                int nextLimit = currentSize + 10;
                // The loop runs while currentSize is below nextLimit plus one: with 10 rows
                // loaded, currentSize goes from 10 through 20, so up to eleven rows are appended,
                // and fewer when beans runs out.
                while (currentSize - 1 < nextLimit) {
                    if (currentSize < beans.size()) {
                        loadBeans.add(beans.get(currentSize));
                    }
                    currentSize++;
                }
                mAdapter.notifyDataSetChanged();
                isLoading = false;
            }
        }, 2000);
    }

   
    /**
     * Edits one of the two dates, chosen by the DATE argument, starting from the date already in
     * the hidden field and not allowing a day after today.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private int mChosenDate;
        int dateSelection = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            Bundle bundle = this.getArguments();

            if (bundle != null) {
                // A missing DATE key defaults to the start date; with no arguments at all,
                // mChosenDate stays 0 and no dialog is built.
                mChosenDate = bundle.getInt("DATE", 1);
            }

            DatePickerDialog datePickerDialog = null;

            // Create a new instance of DatePickerDialog and return it
            switch (mChosenDate) {

                case 1:
                    dateSelection = 1;
                    String startDate = startDateEdtTxt.getText().toString();
                    // The hidden field must be year-month-day split by dashes, with the month
                    // counted from 1; it is converted to the picker's zero-based month.
                    String[] startDateArray = startDate.split("-");
                    int syear = Integer.parseInt(startDateArray[0]);
                    int smonth = Integer.parseInt(startDateArray[1]);
                    int sday = Integer.parseInt(startDateArray[2]);

                    datePickerDialog = new DatePickerDialog(getContext(), this, syear, smonth - 1, sday);
                    break;

                case 2:
                    dateSelection = 2;
                    String endDate = endDateEdtTxt.getText().toString();
                    String[] endDateArray = endDate.split("-");
                    int eyear = Integer.parseInt(endDateArray[0]);
                    int emonth = Integer.parseInt(endDateArray[1]);
                    int eday = Integer.parseInt(endDateArray[2]);

                    datePickerDialog = new DatePickerDialog(getContext(), this, eyear, emonth - 1, eday);
                    break;

                default:
                    return null;

            }

            // Caps the picker at the current moment so that no future date can be chosen.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

            return datePickerDialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Any selection other than 1 writes the end date. The picker's month is zero-based, so
            // month index 2 and day 5 of year Y give Y-3-5 in the hidden field, without zero
            // padding.
            if (dateSelection == 1) {
                startDateEdtTxt.setText(year + "-" + (month + 1) + "-" + day);
                startDateEdtTxtShow.setText(day + "-" + Utils.getMonthStr(month + 1) + "-" + year + " ");
            } else {
                endDateEdtTxt.setText(year + "-" + (month + 1) + "-" + day);
                endDateEdtTxtShow.setText(day + "-" + Utils.getMonthStr(month + 1) + "-" + year + " ");
            }


        }
    }

    /**
     * Outer adapter for the All view: one row per store, with its name and a nested list of its
     * orders.
     */
    public class MainAdapter extends RecyclerView.Adapter<RecyclerCatHolder> {

        LayoutInflater inflater;
        List<VendorStoreGroup> storeGroupItems;

        public MainAdapter(Context context, List<VendorStoreGroup> orderItems) {

            this.storeGroupItems = orderItems;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerCatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.orders_cat_item_layout, parent, false);
            return new RecyclerCatHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerCatHolder holder, int position) {

            VendorStoreGroup vendorStoreGroup = storeGroupItems.get(position);

            holder.categoryName.setText(vendorStoreGroup.getStoreName());

            List<VendorOrders> subOrdersList = vendorStoreGroup.getSubList();

            holder.subOrdersRecycler.setHasFixedSize(true);

            // A new SubAdapter and layout manager are made on every bind, so a recycled row shows
            // the orders of the store now bound to it.
            SubAdapter rcv = new SubAdapter(TotalOrdersActivity.this, subOrdersList);
            holder.subOrdersRecycler.setAdapter(rcv);
            holder.subOrdersRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(TotalOrdersActivity.this);
            holder.subOrdersRecycler.setLayoutManager(layoutManager);

        }

        @Override
        public int getItemCount() {
            return storeGroupItems.size();
        }
    }

    /**
     * Inner adapter that lists one store's orders with the same row layout and formatting as
     * DataAdapter, but without paging.
     */
    public class SubAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        List<VendorOrders> orderItems;
        LayoutInflater inflater;

        public SubAdapter(Context context, List<VendorOrders> orderItems) {

            this.orderItems = orderItems;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.invoice_wallet_child_section_sub_item, parent, false);
            return new RecyclerHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {

            VendorOrders vendorOrders = orderItems.get(position);
            double price = vendorOrders.getPrice();
            double quantity = vendorOrders.getQuantity();

            String orderStatus = "Order : <font color='#000000'>" + vendorOrders.getStatus() + "</font>";
            String orderDate = "Date : <font color='#000000'>" + vendorOrders.getBookedOn() + "</font>";

            holder.foodNameView.setText(vendorOrders.getFoodName());
            holder.priceView.setText("" + format.format(vendorOrders.getPrice()));
            holder.quantityView.setText("" + format.format(vendorOrders.getQuantity()));
            holder.totalPriceView.setText(format.format(quantity * price) + "/-");
            holder.orderNumberView.setText("Order No: # " + vendorOrders.getOrderNumber());
            holder.orderForView.setText(Html.fromHtml(orderStatus));
            holder.orderDateView.setText(Html.fromHtml(orderDate));

        }

        @Override
        public int getItemCount() {
            // A group with a null order list shows no rows.
            return (orderItems == null) ? 0 : orderItems.size();
        }
    }

    /**
     * Uses the same view ids as StudentViewHolder, looked up in the constructor, and has no click
     * handler.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView orderNumberView, orderDateView, orderForView;
        EditText foodNameView, priceView, quantityView, totalPriceView;

        public RecyclerHolder(View view) {
            super(view);

            orderNumberView = view.findViewById(R.id.order_no);
            orderDateView = view.findViewById(R.id.order_date);
            orderForView = view.findViewById(R.id.order_for);
            foodNameView = view.findViewById(R.id.chef_history_sub_name);
            priceView = view.findViewById(R.id.chef_history_sub_price);
            quantityView = view.findViewById(R.id.chef_history_sub_quantity);
            totalPriceView = view.findViewById(R.id.food_price_total);

        }
    }

    /**
     * Holds the store name and the nested list that MainAdapter fills on each bind.
     */
    public class RecyclerCatHolder extends RecyclerView.ViewHolder {

        RecyclerView subOrdersRecycler;
        TextView categoryName;

        public RecyclerCatHolder(View view) {
            super(view);

            categoryName = view.findViewById(R.id.cat_name_item);
            subOrdersRecycler = view.findViewById(R.id.orders_cat_recycler);
        }
    }

}
