/*
 * Shows a vendor's published customer feedback, fetched from the server, in a food tab and a store
 * tab, each grouped by product. getAllFeedbackList runs at start, on swipe-refresh and on the
 * search and clear buttons; it filters the response, groups it by product id and installs a
 * FeedbackHeaderAdapter. Each header row nests a FeedbackListAdapter, and each of its rows nests a
 * ChefFeedbackImageAdapter for that feedback's comma-separated tags. The flag field records which
 * tab's adapter the toolbar search filters. A date picker fragment writes the chosen date into two
 * static EditText fields, and the next search or refresh sends that raw date as the status
 * argument of the request.
 */
package com.sellatra.tricevendor.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FeedbackBean;
import com.sellatra.tricevendor.beans.OrdersHeaderBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllFeedbacksActiviy extends AppCompatActivity {
    private TextView no_feedback, store_feed_txt, food_feed_txt,no_connection,search_btn,clear_btn;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * flag stays null until a load finds feedback or a tab is clicked; while it is null, toolbar
     * search filters nothing.
     */
    private String appId, userId, appName, userName, flag;
    /**
     * Markers for the active tab; flag is compared with them case-insensitively.
     */
    static String FOOD_FLAG ="food",STORE_FLAG="store";
    private RecyclerView all_feedback_list_recycler;
    /**
     * One OrdersHeaderBean per product id, rebuilt on each successful load and reused as-is when a
     * tab is clicked.
     */
    private List<OrdersHeaderBean> foodHeaderBeanList, storeHeaderBeanList;
    /**
     * allFeedList is the raw response list; publishList keeps only entries whose chef view is
     * "Published", and foodList and storeList split that subset by what the feedback is for.
     */
    private List<FeedbackBean> allFeedList, publishList, foodList, storeList;
    /**
     * Header adapter of the food tab (1) and the store tab (2); search filters whichever one flag
     * selects.
     */
    private FeedbackHeaderAdapter feedHeadAdapter1, feedHeadAdapter2;
    private FeedbackListAdapter feedAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout date_layout;
    private SearchView searchView;
    /**
     * These are static so the static date fragment can write to them. They point at the views of
     * the most recently created instance of this activity until it is destroyed.
     */
    public static EditText expire_edttxt;
    public static EditText start_date;
    private RelativeLayout data_layout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes layout inflation for this activity through the ViewPump context wrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // The identity check makes sure only the instance that owns the views clears the static
        // fields, so a newer instance's views are not cleared when an older one is destroyed.
        if (start_date == findViewById(R.id.start_date)) {
            start_date = null;
            expire_edttxt = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An expanded search view is collapsed first; only a second back press leaves the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_feedbacks_activiy);
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        // userId is read once here and reused by every later request; the access token, by
        // contrast, is read again on each call.
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        all_feedback_list_recycler = (RecyclerView) findViewById(R.id.all_feedbacks_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        no_feedback = (TextView) findViewById(R.id.no_feedback);
        store_feed_txt = (TextView) findViewById(R.id.store_feed_txt);
        food_feed_txt = (TextView) findViewById(R.id.food_feed_txt);
        TextView toolbartitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        no_connection = (TextView) findViewById(R.id.no_connection);
        data_layout=findViewById(R.id.data_layout);
        search_btn = findViewById(R.id.search_btn);
        clear_btn=findViewById(R.id.clear_btn);
        date_layout = findViewById(R.id.date_layout);
        expire_edttxt = findViewById(R.id.expire_edttxt);
        start_date = findViewById(R.id.start_date);
        toolbartitle.setText("Feedbacks");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        no_connection.setTypeface(Utils.getTypeface(AllFeedbacksActiviy.this));
        no_feedback.setTypeface(Utils.getTypeface(AllFeedbacksActiviy.this));
        // The first load runs unfiltered, before any date can have been picked.
        getAllFeedbackList("All");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is stopped at once; progress is then shown by the
                // busy dialog inside getAllFeedbackList.
                swipeRefreshLayout.setRefreshing(false);
                // A non-blank picked date is sent as the status; otherwise the request uses "All",
                // and both date fields are emptied with the display hint reset to "All".
                if (!"".equalsIgnoreCase(start_date.getText().toString().trim())) {
                    getAllFeedbackList(start_date.getText().toString());
                } else {
                    getAllFeedbackList("All");
                    start_date.setText("");
                    expire_edttxt.setText("");
                    expire_edttxt.setHint("All");
                }
            }
        });
        date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putInt("DATE", 1);
                // The fragment gets the chosen date back to this screen through the static
                // start_date and expire_edttxt fields, not through a callback.
                DialogFragment newFragment = new SelectDateFragment(AllFeedbacksActiviy.this);
                newFragment.show(getSupportFragmentManager(), "Date");

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same branching as the refresh listener: the picked date if there is one,
                // otherwise an unfiltered "All" request plus reset fields.
                if (!"".equalsIgnoreCase(start_date.getText().toString().trim())) {
                    getAllFeedbackList(start_date.getText().toString());
                } else {
                    getAllFeedbackList("All");
                    start_date.setText("");
                    expire_edttxt.setText("");
                    expire_edttxt.setHint("All");
                }
            }
        });

        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both reloads the unfiltered list and empties the raw and displayed
                // date.
                getAllFeedbackList("All");
                start_date.setText("");
                expire_edttxt.setText("");
                expire_edttxt.setHint("All");
            }
        });

        food_feed_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs builds a fresh adapter from the last-loaded header list; if no
                // load has filled that list yet, the adapter reports zero rows because
                // getItemCount checks for null.
                flag = FOOD_FLAG;
                food_feed_txt.setBackgroundColor(getResources().getColor(R.color.green_plus));
                food_feed_txt.setTextColor(getResources().getColor(R.color.white));
                store_feed_txt.setBackgroundColor(getResources().getColor(R.color.white));
                store_feed_txt.setTextColor(getResources().getColor(R.color.hint));
                feedHeadAdapter1 = new FeedbackHeaderAdapter(AllFeedbacksActiviy.this, foodHeaderBeanList);
                all_feedback_list_recycler.setAdapter(feedHeadAdapter1);
                all_feedback_list_recycler.setHasFixedSize(true);
                all_feedback_list_recycler.setLayoutManager(new LinearLayoutManager(AllFeedbacksActiviy.this));
            }
        });

        store_feed_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the food tab handler for store feedback, swapping the highlight
                // colours.
                flag = STORE_FLAG;
                store_feed_txt.setBackgroundColor(getResources().getColor(R.color.green_plus));
                store_feed_txt.setTextColor(getResources().getColor(R.color.white));
                food_feed_txt.setBackgroundColor(getResources().getColor(R.color.white));
                food_feed_txt.setTextColor(getResources().getColor(R.color.hint));
                feedHeadAdapter2 = new FeedbackHeaderAdapter(AllFeedbacksActiviy.this, storeHeaderBeanList);
                all_feedback_list_recycler.setAdapter(feedHeadAdapter2);
                all_feedback_list_recycler.setHasFixedSize(true);
                all_feedback_list_recycler.setLayoutManager(new LinearLayoutManager(AllFeedbacksActiviy.this));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search view is taken from the menu's action view, so searchView is only set once the
        // options menu has been created.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint("search by name..");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the adapter of the current tab; returning false leaves the
                // submit to the search view's default handling.
                if (FOOD_FLAG.equalsIgnoreCase(flag)) {
                    feedHeadAdapter1.getFilter().filter(query);
                }else if (STORE_FLAG.equalsIgnoreCase(flag)) {
                    feedHeadAdapter2.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing filters live; the null checks cover text changes that arrive before any
                // adapter exists.
                if (FOOD_FLAG.equalsIgnoreCase(flag)) {
                    if (feedHeadAdapter1 != null) {
                        feedHeadAdapter1.getFilter().filter(query);
                    }
                }else if (STORE_FLAG.equalsIgnoreCase(flag)) {
                    if (feedHeadAdapter2 != null) {
                        feedHeadAdapter2.getFilter().filter(query);
                    }
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item is handled entirely by its action view, so its click is consumed here.
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches feedback for userId and the given status (either "All" or a raw picked date such as
     * "Y-3-5"), then rebuilds both tabs from the published entries; without a network it only
     * shows the no-connection view and a toast.
     */
    private void getAllFeedbackList(String status) {
        if (Utils.isNetworkAvailable(this)) {
            data_layout.setVisibility(View.VISIBLE);
            no_connection.setVisibility(View.GONE);
            com.sellatra.tricevendor.utils.BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            // The token is read from preferences on every call rather than cached in a field.
            String accessToken = preferences.getString("access_token_vendor", null);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> getCall=null;
            // Both branches pass the status through to the same endpoint; "All" requests the
            // unfiltered list.
            if("All".equalsIgnoreCase(status)) {
                getCall = apiInterface.getChefFeedbacks(userId,"All", accessToken);
            } else {
                getCall = apiInterface.getChefFeedbacks(userId,status, accessToken);
            }
            getCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The dialog is dismissed first so it closes on every response, including a
                    // null body or a non-200 status, which leave the current list unchanged.
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        allFeedList = result.getFeedbacksList();
                        // Only a "200" status with a non-empty list rebuilds the tabs; a "200"
                        // with an empty or null list shows the no-feedback view.
                        if ("200".equalsIgnoreCase(result.getStatusCode())) {
                            if (allFeedList != null && allFeedList.size() > 0) {
                                no_feedback.setVisibility(View.GONE);
                                data_layout.setVisibility(View.VISIBLE);
                                publishList = new ArrayList<>();
                                foodList = new ArrayList<>();
                                storeList = new ArrayList<>();
                                // Entries whose chef view is anything other than "Published"
                                // (compared case-insensitively) are dropped before the food/store
                                // split.
                                for (FeedbackBean feedbackBean : allFeedList) {
                                    if ("Published".equalsIgnoreCase(feedbackBean.getChefView())) {
                                        publishList.add(feedbackBean);
                                    }
                                }
                                if (publishList != null && publishList.size() > 0) {
                                    for (FeedbackBean feedbackBean1 : publishList) {
                                        // Entries whose feedback-for value is neither "Food" nor
                                        // "Store" end up in neither tab.
                                        if ("Food".equalsIgnoreCase(feedbackBean1.getFeedbackFor())) {
                                            foodList.add(feedbackBean1);
                                        } else if ("Store".equalsIgnoreCase(feedbackBean1.getFeedbackFor())) {
                                            storeList.add(feedbackBean1);
                                        }
                                    }
                                }
                                if (foodList != null && foodList.size() > 0) {
                                    flag = FOOD_FLAG;
                                    food_feed_txt.setVisibility(View.VISIBLE);
                                    food_feed_txt.setBackgroundColor(getResources().getColor(R.color.green_plus));
                                    food_feed_txt.setTextColor(getResources().getColor(R.color.white));
                                    store_feed_txt.setBackgroundColor(getResources().getColor(R.color.white));
                                    store_feed_txt.setTextColor(getResources().getColor(R.color.hint));
                                    // Groups food feedback by product id in first-seen order:
                                    // entries for products P, Q, P give two groups, P with two
                                    // entries and Q with one, in that order.
                                    LinkedHashMap<String, List<FeedbackBean>> foodByItems = new LinkedHashMap<>();
                                    for (FeedbackBean feedbackBean3 : foodList) {
                                        String itemId = feedbackBean3.getProductId();
                                        if (foodByItems.containsKey(itemId)) {
                                            foodByItems.get(itemId).add(feedbackBean3);
                                        } else {
                                            List<FeedbackBean> strings = new ArrayList<>();
                                            strings.add(feedbackBean3);
                                            foodByItems.put(itemId, strings);
                                        }
                                    }
                                    // Each group becomes one header whose base order id holds the
                                    // product id; the header row later shows the food name of the
                                    // group's first entry.
                                    foodHeaderBeanList = new ArrayList<>();
                                    for (String key : foodByItems.keySet()) {
                                        OrdersHeaderBean ordersHeaderBean = new OrdersHeaderBean();
                                        ordersHeaderBean.setBaseOrderId(key);
                                        ordersHeaderBean.setFeedbackBeans(foodByItems.get(key));
                                        foodHeaderBeanList.add(ordersHeaderBean);
                                    }
                                    // The food adapter is installed now but is replaced below if
                                    // store feedback also exists.
                                    feedHeadAdapter1 = new FeedbackHeaderAdapter(AllFeedbacksActiviy.this, foodHeaderBeanList);
                                    all_feedback_list_recycler.setAdapter(feedHeadAdapter1);
                                    all_feedback_list_recycler.setHasFixedSize(true);
                                    all_feedback_list_recycler.setLayoutManager(new LinearLayoutManager(AllFeedbacksActiviy.this));
                                } else {
                                    food_feed_txt.setVisibility(View.GONE);
                                }
                                // The store block runs after the food block, so when both tabs
                                // have entries the store tab ends up selected and flag is
                                // STORE_FLAG; with food only, the food tab stays selected.
                                if (storeList != null && storeList.size() > 0) {
                                    store_feed_txt.setVisibility(View.VISIBLE);
                                    flag=STORE_FLAG;
                                    store_feed_txt.setBackgroundColor(getResources().getColor(R.color.green_plus));
                                    store_feed_txt.setTextColor(getResources().getColor(R.color.white));
                                    food_feed_txt.setBackgroundColor(getResources().getColor(R.color.white));
                                    food_feed_txt.setTextColor(getResources().getColor(R.color.hint));
                                    LinkedHashMap<String, List<FeedbackBean>> foodByItems = new LinkedHashMap<>();
                                    for (FeedbackBean feedbackBean3 : storeList) {
                                        String itemId = feedbackBean3.getProductId();
                                        if (foodByItems.containsKey(itemId)) {
                                            foodByItems.get(itemId).add(feedbackBean3);
                                        } else {
                                            List<FeedbackBean> strings = new ArrayList<>();
                                            strings.add(feedbackBean3);
                                            foodByItems.put(itemId, strings);
                                        }
                                    }
                                    storeHeaderBeanList = new ArrayList<>();
                                    for (String key : foodByItems.keySet()) {
                                        OrdersHeaderBean ordersHeaderBean = new OrdersHeaderBean();
                                        ordersHeaderBean.setBaseOrderId(key);
                                        ordersHeaderBean.setFeedbackBeans(foodByItems.get(key));
                                        storeHeaderBeanList.add(ordersHeaderBean);
                                    }
                                    feedHeadAdapter2 = new FeedbackHeaderAdapter(AllFeedbacksActiviy.this, storeHeaderBeanList);
                                    all_feedback_list_recycler.setAdapter(feedHeadAdapter2);
                                    all_feedback_list_recycler.setHasFixedSize(true);
                                    all_feedback_list_recycler.setLayoutManager(new LinearLayoutManager(AllFeedbacksActiviy.this));
                                } else {
                                    store_feed_txt.setVisibility(View.GONE);
                                    // The no-feedback view appears only when both tabs are empty,
                                    // for example when every entry is unpublished.
                                    if (foodList.size() == 0) {
                                        data_layout.setVisibility(View.GONE);
                                        no_feedback.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                // Reached when the status is "200" but the list is empty or null.
                                data_layout.setVisibility(View.GONE);
                                no_feedback.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    // A failed request leaves the previous list on screen and only reports the
                    // failure in a toast.
                    Toast.makeText(AllFeedbacksActiviy.this, "Unable to load feedbacks", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // No request is made offline; the data view is hidden until a later refresh, search or
            // clear finds a network.
            data_layout.setVisibility(View.GONE);
            no_connection.setVisibility(View.VISIBLE);
            Toast.makeText(AllFeedbacksActiviy.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Date picker dialog that writes the picked date into the activity's static fields; it needs
     * an instance of the activity to be alive with those fields set.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private EditText edit;

        public SelectDateFragment() {
        }

        public SelectDateFragment(Context context) {

            edit = edit;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dp = new DatePickerDialog(getActivity(), this, year, month, day);
            // Capping the picker at the current time prevents choosing a future date.
            dp.getDatePicker().setMaxDate(System.currentTimeMillis());
            // Create a new instance of DatePickerDialog and return it
            return dp;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            StringBuilder sb = new StringBuilder();
            // Calendar months are zero-based, hence month + 1, and nothing is zero-padded: year Y,
            // month index 2, day 5 gives "Y-3-5".
            sb.append(year).append("-").append(month + 1).append("-").append(day);
            // start_date keeps the raw string that the search and refresh handlers send to the
            // server.
            start_date.setText(sb);
            // The same date is reformatted by Utils.dateFormatDMY for display in expire_edttxt.
            String dayConvert = Utils.dateFormatDMY(sb.toString());
            expire_edttxt.setText(dayConvert);
        }
    }


    /**
     * Row of the outer list: a product heading plus a nested list of that product's feedback.
     */
    class FeedbackHeaderHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        RecyclerView childRecycler;

        FeedbackHeaderHolder(View view) {
            super(view);
            headerText = (TextView) view.findViewById(R.id.feedback_header);
            childRecycler = (RecyclerView) view.findViewById(R.id.childRecycler);
        }
    }

    /**
     * Row of a single feedback: comments, rating, date and a horizontal list of tags or images.
     */
    class FeedbackListHolder extends RecyclerView.ViewHolder {
        TextView comments, itemName, feedbackDate;
        RatingBar ratingBar;
        LinearLayout commentsLayout;
        RecyclerView imagesRecycler;

        FeedbackListHolder(View view) {
            super(view);
            ImageView feedbackImage = (ImageView) view.findViewById(R.id.feedback_img);
            comments = (TextView) view.findViewById(R.id.feedback_comments);
            itemName = (TextView) view.findViewById(R.id.item_name);
            feedbackDate = view.findViewById(R.id.feedback_on);
            ratingBar = (RatingBar) view.findViewById(R.id.sub_feed_rating);
            commentsLayout = (LinearLayout) view.findViewById(R.id.feedback_comments_layout);
            imagesRecycler = (RecyclerView) view.findViewById(R.id.feedback_images_recycler);
        }
    }

    /**
     * Cell of the tag list: shows either an image or the tag text, as chosen by
     * ChefFeedbackImageAdapter.
     */
    class FeedbackImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        FeedbackImageHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.feedback_img);
            text = (TextView) view.findViewById(R.id.text_feedback);
        }
    }

    /**
     * Outer adapter: one row per product group, filterable by the food name of each group's first
     * entry.
     */
    public class FeedbackHeaderAdapter extends RecyclerView.Adapter<FeedbackHeaderHolder> implements Filterable {
        List<OrdersHeaderBean> headerBeans;
        private List<OrdersHeaderBean> subFilteredList;
        LayoutInflater inflater;

        public FeedbackHeaderAdapter(Context context, List<OrdersHeaderBean> headerBeans) {
            this.headerBeans = headerBeans;
            // The displayed list starts as the full list; filtering replaces only subFilteredList,
            // so headerBeans stays available to filter again from scratch.
            this.subFilteredList = headerBeans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Matching ignores case on both sides: the query is lowercased here and each
                    // name is lowercased before the contains check.
                    String charString = charSequence.toString().toLowerCase();
                    List<OrdersHeaderBean> results;
                    // An empty query restores the full list.
                    if (charString.isEmpty()) {
                        results = headerBeans;
                    } else {
                        List<OrdersHeaderBean> filteredList = new ArrayList<>();
                        for (OrdersHeaderBean ordersHeaderBean : headerBeans) {
                            // Each group is matched only on its first entry's food name, the same
                            // name shown as its heading.
                            String foodName = ordersHeaderBean.getFeedbackBeans().get(0).getFoodName();
                            if (foodName.toLowerCase().contains(charString)) {
                                filteredList.add(ordersHeaderBean);
                            }
                        }
                        results = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = results;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast holds because both the full list and filteredList are ArrayLists
                    // built in this file.
                    subFilteredList = (ArrayList<OrdersHeaderBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            if (subFilteredList != null) {
                return subFilteredList.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as view type gives every row its own type, so a recycled holder
         * is only reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(FeedbackHeaderHolder holder, int position) {
            OrdersHeaderBean headerBean = subFilteredList.get(position);

            // The heading comes from the first feedback entry of the group, passed through
            // Utils.getInitCaps.
            holder.headerText.setText(Utils.getInitCaps(headerBean.getFeedbackBeans().get(0).getFoodName()));
            holder.headerText.setTypeface(Utils.getTypeface(AllFeedbacksActiviy.this));
            if (headerBean.getFeedbackBeans() != null) {
                holder.childRecycler.setVisibility(View.VISIBLE);
                // A new child adapter is built on each bind; the feedAdapter field ends up holding
                // whichever was bound last.
                feedAdapter = new FeedbackListAdapter(AllFeedbacksActiviy.this, headerBean.getFeedbackBeans());
                holder.childRecycler.setAdapter(feedAdapter);
                holder.childRecycler.setHasFixedSize(true);
                holder.childRecycler.setLayoutManager(new LinearLayoutManager(AllFeedbacksActiviy.this));
            } else {
                holder.childRecycler.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public FeedbackHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.feedback_header_layout, parent, false);
            return new FeedbackHeaderHolder(view);
        }
    }

    /**
     * Middle adapter: one row per feedback entry within a product group.
     */
    public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListHolder> {
        List<FeedbackBean> feedbacks;
        List<String> comments;
        LayoutInflater inflater;

        public FeedbackListAdapter(Context context, List<FeedbackBean> feedbacks) {
            this.feedbacks = feedbacks;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            if (feedbacks != null) {
                return feedbacks.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(FeedbackListHolder holder, int position) {
            FeedbackBean feedbackBean = feedbacks.get(position);
            // The comments block is shown only for non-null, non-empty feedback text.
            if(feedbackBean.getFeedback()!=null && !"".equalsIgnoreCase(feedbackBean.getFeedback())){
                holder.commentsLayout.setVisibility(View.VISIBLE);
                // The label is wrapped in HTML so Html.fromHtml can colour it separately from the
                // comment text.
                String commetns="<html><font color='#000'> Comments : </font>" + com.sellatra.tricevendor.utils.Utils.getInitCaps(feedbackBean.getFeedback());
                holder.comments.setText(Html.fromHtml(commetns));
            }else{
                holder.commentsLayout.setVisibility(View.GONE);
            }
            // The item name is set but kept hidden, since the group heading already shows it.
            holder.itemName.setVisibility(View.GONE);
            holder.itemName.setText(feedbackBean.getFoodName());
            // A null rating shows as zero stars.
            int ratings = feedbackBean.getRating() != null ? feedbackBean.getRating() : 0;
            holder.ratingBar.setRating(ratings);
            comments = new ArrayList<>();
            if (feedbackBean.getComments() != null) {
                // Tags are split on commas, trimming surrounding whitespace: "loved it ,
                // yummilicious" gives "loved it" and "yummilicious".
                comments = Arrays.asList(feedbackBean.getComments().split("\\s*,\\s*"));
            }
            if (feedbackBean.getFeedbackDate() != null) {
                holder.feedbackDate.setText(feedbackBean.getFeedbackDate());
            }
            // The tag list needs a rating because ChefFeedbackImageAdapter uses it to choose
            // between images and text; without one the list is made invisible.
            if (feedbackBean.getRating() != null) {
                holder.imagesRecycler.setVisibility(View.VISIBLE);
                ChefFeedbackImageAdapter chefFeedbackImageAdapter = new ChefFeedbackImageAdapter(AllFeedbacksActiviy.this, comments, (float) feedbackBean.getRating());
                holder.imagesRecycler.setAdapter(chefFeedbackImageAdapter);
                holder.imagesRecycler.setHasFixedSize(true);
                holder.imagesRecycler.setLayoutManager(new LinearLayoutManager(AllFeedbacksActiviy.this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                holder.imagesRecycler.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public AllFeedbacksActiviy.FeedbackListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.feedback_list, parent, false);
            return new AllFeedbacksActiviy.FeedbackListHolder(view);
        }
    }

    /**
     * Inner adapter: renders each tag as an image when the rating is exactly 5, otherwise as plain
     * text.
     */
    public class ChefFeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageHolder> {
        List<String> images;
        Context context;
        LayoutInflater inflater;
        float rating;

        public ChefFeedbackImageAdapter(Context context, List<String> comments, float rating) {
            this.context = context;
            images = comments;
            this.rating = rating;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            if (images != null) {
                return images.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(FeedbackImageHolder holder, int position) {
            String imageName = images.get(position);
            // Only an exact 5.0 rating takes the image path; any lower rating shows the tags as
            // text.
            if (rating == 5.f) {
                holder.image.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                // The check is whether the fixed phrase contains the tag, not the reverse, so a
                // shorter tag that is part of a phrase also matches, and the first phrase that
                // matches wins; matching is case-sensitive, and a tag that fits no phrase starts
                // no image load.
                if ("love trice".contains(imageName)) {
                    // Disk and memory caching are both turned off, so each bind fetches the image
                    // again, showing the logo while it loads.
                    Glide.with(context)
                            .load("https://images.example/resources/images/lovebrand.png")
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true).placeholder(R.drawable.logo))
                            .into(holder.image);
                } else if ("loved it".contains(imageName)) {
                    Glide.with(context)
                            .load("https://images.example/resources/images/lovedit.png")
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true).placeholder(R.drawable.logo))
                            .into(holder.image);
                } else if ("out of the world!".contains(imageName)) {
                    Glide.with(context)
                            .load("https://images.example/resources/images/outoftheworld.png")
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true).placeholder(R.drawable.logo))
                            .into(holder.image);
                } else if ("yummilicious".contains(imageName)) {
                    Glide.with(context)
                            .load("https://images.example/resources/images/yummilicious.png")
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true).placeholder(R.drawable.logo))
                            .into(holder.image);
                } else if ("hi5 to the chef".contains(imageName)) {
                    Glide.with(context)
                            .load("https://images.example/resources/images/hi5.png")
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).
                                    skipMemoryCache(true).placeholder(R.drawable.logo))
                            .into(holder.image);
                }
            } else {
                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                // Each text tag is followed by a comma so that tags shown side by side read as a
                // list.
                holder.text.setText(imageName + ",");
            }

        }

        @Override
        public FeedbackImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.feedback_list_image, parent, false);
            return new FeedbackImageHolder(view);
        }
    }
}
