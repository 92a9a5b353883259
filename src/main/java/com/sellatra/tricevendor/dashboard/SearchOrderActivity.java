/*
 * Lets a vendor search its orders by keyword, scoped by a cluster and a community picked from
 * bottom sheets, and shows the results as nested lists: a section per search key, then time slots,
 * then orders, then order items. Startup loads the cancel reasons and the clusters; loading
 * clusters in turn loads communities, which sets the appId and clusterId sent with every search.
 * Ticking pending items records their order numbers in cancelStoreOrdersMap under a per-slot key.
 * A slot's cancel button reads that map, asks for a reason, posts the cancellation and reruns the
 * search. A strip of tags above the results scrolls the page to the matching section.
 */
package com.sellatra.tricevendor.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.OrderStatusBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SearchBean;
import com.sellatra.tricevendor.beans.SearchResult;
import com.sellatra.tricevendor.beans.SlotOrdersBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.TriceSearchBean;
import com.sellatra.tricevendor.beans.VendorOrderDetails;
import com.sellatra.tricevendor.beans.VendorOrders;
import com.sellatra.tricevendor.beans.VendorOrdersBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchOrderActivity extends AppCompatActivity {

    private static final String CLUSTER = "cluster";
    private static final String COMMUNITY = "community";
    /**
     * Display text and id of the synthetic first entry in both the cluster and community lists; an
     * id equal to this value makes getCommunitiesList fetch the unscoped list, and it is also what
     * gets sent as clusterId or appId when that entry is selected.
     */
    private static final String ALL = "All";


    private EditText search_view;
    private ImageView clear;
    private RecyclerView cat_items_recycler;
    private ImageView back;
    private TextView search_btn;
    private TextView cluster_search;
    private TextView com_search;
    private RecyclerView filter_items_recycler;
    private TextView test_view;
    private List<StoreMenu> totalSearchItems;
    /**
     * Sections from the last search that returned at least one section; feeds the tag strip, and
     * is left unchanged by an empty result.
     */
    private List<VendorOrders> totalOrderSearchItems;
    private String userId, storeId;
    private RecyclerView cutoffrecycler;
    private SectionRecyclerAdapter adapter;
    public boolean isSelectedAll = false;
    /**
     * Shows at most two decimals and drops trailing zeros, e.g. 12.5 gives "12.5", 3.456 gives
     * "3.46" and 4.0 gives "4"; used for quantities as well as prices.
     */
    DecimalFormat priceFormat = new DecimalFormat("#.##");
    /**
     * Preference file that supplies userId and the access_token_vendor header value read by every
     * authenticated call in this activity.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private NestedScrollView nested;
    private SweetAlertDialog sweetAlertDialog;
    private ProgressBar progress;
    /**
     * Order numbers ticked for cancellation, one list per slot, keyed by the slot's timeslot id,
     * its order date and the section's search key concatenated; SubOrderAdapter binds and checkbox
     * changes write it, and the slot cancel button reads the list for its own key.
     */
    private HashMap<String, List<Long>> cancelStoreOrdersMap = new HashMap<>();
    /**
     * Scratch reference to whichever per-slot list was last read from or created for
     * cancelStoreOrdersMap; it is written back into the map after each change.
     */
    private List<Long> cancelOrderIds;
    /**
     * Stays null until getCancelReasons gets a 200 response; while null, the cancel dialog opens
     * with an empty reason list.
     */
    private List<GenericBean> cancelReasonList;
    /**
     * Holds whichever cluster or community sheet is open, so the adapters' row clicks can dismiss
     * it.
     */
    private BottomSheetDialog bottomDialog, chefDescDialog;
    private ClusterAdapter clusterAdapter;
    private CommunityAdapter communityAdapter;
    private List<GenericBean> clustersList = new ArrayList<>();
    private List<GenericBean> communitiesList = new ArrayList<>();
    private List<GenericBean> ClusterBasedCommunitiesList = new ArrayList<>();
    /**
     * reasonId is set by CancelReasonAdapter and checked before a cancel is sent, null meaning no
     * reason picked; clusterId and appId are the scope sent with each search and equal ALL when
     * the first entry is selected.
     */
    private String reasonId = null, clusterId, appId;
    private TriceSearchBean searchBean;
    private List<String> recentStrings;

    /**
     * Binds views and listeners, then starts the two startup fetches; the search itself runs only
     * on the search button or the keyboard action, never on typing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        // Opens the shared preference file and reads the vendor's userId, which is sent as the
        // vendor id in searches and as the updater in cancellations.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar navigation icon and the separate back image both call onBackPressed, so both
        // leave the screen the same way.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        search_view = findViewById(R.id.search_view);
        clear = findViewById(R.id.clear);
        back = findViewById(R.id.back);
        search_btn = findViewById(R.id.search_btn);
        test_view = findViewById(R.id.test_view);
        cluster_search = findViewById(R.id.cluster_search);
        com_search = findViewById(R.id.com_search);
        filter_items_recycler = findViewById(R.id.filter_items_recycler);
        cat_items_recycler = findViewById(R.id.cat_items_recycler);
        nested = findViewById(R.id.nested);
        progress = findViewById(R.id.progress);
        recentStrings = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text shows the clear button and hides the no-results message;
                // empty text hides both result lists, so deleting the query by hand also clears
                // the shown results without a new search.
                if (!charSequence.toString().equals("") && charSequence.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                    test_view.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.GONE);
                    cat_items_recycler.setVisibility(View.GONE);
                    filter_items_recycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which hides the lists; the extra hide
                // calls also remove the no-results message, which the watcher leaves alone, and
                // the keyboard is then reopened for a new query.
                search_view.setText("");
                cat_items_recycler.setVisibility(View.GONE);
                filter_items_recycler.setVisibility(View.GONE);
                test_view.setVisibility(View.GONE);
                // A missing input service or a failure while showing the keyboard is swallowed so
                // clearing still completes.
                try {
                    if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(search_view, InputMethodManager.SHOW_IMPLICIT);
                    }
                } catch (Exception e) {

                }
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMethod();

            }
        });

        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Runs the search for a hardware Enter key or the IME Done action and returns true
                // to consume it; any other action returns false so the default handling still
                // applies.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)) {
                    searchMethod();
                    return true;
                }
                return false;
            }
        });
        cluster_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClusterBottomSheetDialog(CLUSTER);
            }
        });
        com_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommunityBottomSheetDialog(COMMUNITY);
            }
        });
        // The two fetches are independent; the reasons only matter once a cancel dialog opens,
        // while the cluster fetch chains into the community fetch that supplies appId.
        getCancelReasons();
        getClustersList();

    }

    // Fetches the cancel reasons
    private void getCancelReasons() {
        // Without a network only a toast is shown; on failure, a null body or a non-200 code the
        // list keeps its previous value, which on first use is null.
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<Result> call = apiService.getCancelReasons(preferences.getString("access_token_vendor", null));

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        // Response codes arrive as strings and are compared to "200" rather than
                        // parsed as numbers.
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            cancelReasonList = result.getGenericList();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void getClustersList() {
        if (Utils.isNetworkAvailable(this)) {
            // The busy dialog is closed when a response arrives or the call fails.
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<Result> call = apiService.getAllClusters();

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    busyDialog.dismis();
                    if (result != null) {
                        // The list is replaced whenever a body arrives, even for a non-200 code,
                        // in which case it stays empty and clusterAdapter is not rebuilt.
                        clustersList = new ArrayList<>();
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            List<GenericBean> clusters = result.getGenericList();
                            // A synthetic "All" entry is put first so the user can search across
                            // every cluster; for example a reply of [A, B] becomes [All, A, B].
                            GenericBean genericBean = new GenericBean();
                            genericBean.setValue(ALL);
                            genericBean.setId(ALL);
                            clustersList.add(genericBean);
                            if (clusters != null) {
                                // Only when the server returns at least one cluster does the
                                // screen select the first entry ("All"), set clusterId to "All",
                                // load the matching communities and build the adapter; with zero
                                // clusters clusterAdapter stays null and the cluster sheet opens
                                // empty.
                                if (clusters.size() > 0) {
                                    clustersList.addAll(clusters);
                                    cluster_search.setText(clustersList.get(0).getValue());
                                    clusterId = clustersList.get(0).getId();
                                    getCommunitiesList(clusterId);
                                    clusterAdapter = new ClusterAdapter(SearchOrderActivity.this, clustersList);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    // Fetches the communities of a cluster, or all of them
    private void getCommunitiesList(String clusterId) {
        // Called once from getClustersList and again whenever a cluster row is tapped, so picking
        // a cluster replaces the community list and resets the community choice.
        if (Utils.isNetworkAvailable(this)) {

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = null;
            // The "All" id asks for the unscoped list without the access token; any other id
            // fetches that cluster's communities with the token.
            if (ALL.equalsIgnoreCase(clusterId)) {
                call = apiService.getAppartementList();
            } else {
                call = apiService.getCommunities(clusterId, preferences.getString("access_token_vendor", null));
            }
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        // Unlike the cluster fetch, no response code is checked here: any non-null
                        // body rebuilds the list, with a synthetic "All" entry first.
                        communitiesList = new ArrayList<>();
                        List<GenericBean> communities = result.getGenericList();
                        GenericBean genericBean = new GenericBean();
                        genericBean.setValue(ALL);
                        genericBean.setId(ALL);
                        communitiesList.add(genericBean);
                        if (communities != null) {
                            // When at least one community arrives, the label and appId reset to
                            // the "All" entry and a new adapter is built; if the list comes back
                            // empty, the label, appId and communityAdapter keep their previous
                            // values.
                            if (communities.size() > 0) {
                                communitiesList.addAll(communities);
                                com_search.setText(communitiesList.get(0).getValue());
                                appId = communitiesList.get(0).getId();
                                communityAdapter = new CommunityAdapter(SearchOrderActivity.this, communitiesList);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    // Searches the orders
    private void getSearchOrders(final String searchKey) {
        // Sends one search with the current cluster and community scope and fills both result
        // lists from the reply; it is also called again after a successful cancellation to refresh
        // the lists.
        if (Utils.isNetworkAvailable(this)) {
            // The progress bar is hidden by the no-results branch, by an error response or failure,
            // or when the first result section binds in SectionRecyclerAdapter.
            progress.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            SearchBean searchBean = new SearchBean();
            // An empty key is left off the request, which is how searchMethod asks for every order
            // in scope when the typed keyword is too short.
            if (!"".equalsIgnoreCase(searchKey)) {
                searchBean.setSearchKey(searchKey);
            }
            searchBean.setVendorId(userId);
            searchBean.setAppId(appId);
            searchBean.setClusterId(clusterId);
            Utils.getJson(searchBean);
            Call<SearchResult> call = apiService.searchForMyOrders(searchBean, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<SearchResult>() {
                @Override
                public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                    SearchResult result = response.body();
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            List<VendorOrders> searchOrders = result.getSearchOrders();
                            // A 200 reply with at least one section fills the lists; a 200 reply
                            // with none shows the no-results text; anything else shows a toast.
                            if (searchOrders != null && searchOrders.size() > 0) {
                                totalOrderSearchItems = searchOrders;
                                filter_items_recycler.setVisibility(View.VISIBLE);
                                cat_items_recycler.setVisibility(View.VISIBLE);
                                test_view.setVisibility(View.GONE);
                                cat_items_recycler.setHasFixedSize(true);
                                cat_items_recycler.setAdapter(new TagsAdapter(totalOrderSearchItems, cat_items_recycler));
                                // More than four sections lay the tag strip out as a two-row
                                // horizontal grid, otherwise a single row; for example, five
                                // sections give two rows with three columns.
                                if (totalOrderSearchItems.size() > 4) {
                                    cat_items_recycler.setLayoutManager(new GridLayoutManager(SearchOrderActivity.this, 2, GridLayoutManager.HORIZONTAL, false));

                                } else {
                                    cat_items_recycler.setLayoutManager(new GridLayoutManager(SearchOrderActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
                                }
                                // The search key passed here becomes searchText in every nested
                                // adapter, where it decides whether order ids appear per item and
                                // what key the list is refreshed with after a cancellation.
                                adapter = new SectionRecyclerAdapter(SearchOrderActivity.this, searchOrders, searchKey);
                                filter_items_recycler.setAdapter(adapter);
                                filter_items_recycler.setHasFixedSize(true);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchOrderActivity.this);
                                filter_items_recycler.setLayoutManager(linearLayoutManager);

                            } else {
                                filter_items_recycler.setVisibility(View.GONE);
                                cat_items_recycler.setVisibility(View.GONE);
                                test_view.setVisibility(View.VISIBLE);
                                if (!"".equalsIgnoreCase(searchKey)) {
                                    // The message quotes the live text of the field, not the
                                    // trimmed key that was sent.
                                    test_view.setText("No Orders for ' " + search_view.getText().toString() + " '");
                                } else {
                                    test_view.setText("No Orders Found  ");

                                }
                                if (progress != null) {
                                    progress.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            progress.setVisibility(View.GONE);
                            Toast.makeText(SearchOrderActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(SearchOrderActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<SearchResult> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(SearchOrderActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Outer results list: one row per returned section, each with an optional key header and its
     * own nested list of time slots.
     */
    public class SectionRecyclerAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        View headView;
        LayoutInflater layoutInflater;
        List<VendorOrders> orderList;
        String currentKey;
        String searchText;

        public SectionRecyclerAdapter(Context context1, List<VendorOrders> orderList, String searchText) {
            this.orderList = orderList;
            this.searchText = searchText;
            this.layoutInflater = LayoutInflater.from(context1);
        }


        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            headView = layoutInflater.inflate(R.layout.cat_head_item, parent, false);
            return new ViewAllHolder(headView);
        }

        @Override
        public void onBindViewHolder(ViewAllHolder holder, final int position) {
            // Hiding the progress bar here means the spinner shown by getSearchOrders stops as
            // soon as the first section binds.
            final VendorOrders order = orderList.get(position);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            // A section without a search key gets no header and an empty currentKey; the key,
            // whether real or empty, becomes part of the cancellation map key for every slot in
            // the section.
            if (order.getSearchKey() != null) {
                holder.headLayout.setVisibility(View.VISIBLE);
                holder.itemName.setText(order.getSearchKey().toUpperCase());
                currentKey = order.getSearchKey();
            } else {
                currentKey = "";
                holder.headLayout.setVisibility(View.GONE);
            }
            // The slot list is only attached when the section has at least one slot.
            if (order.getSlotWiseorders() != null) {
                if (order.getSlotWiseorders().size() > 0) {
                    NewStoreOrderAdapter ordersAdapter = new NewStoreOrderAdapter(SearchOrderActivity.this, order.getSlotWiseorders(), order.getSerachId(), searchText, currentKey);
                    holder.subOrderList.setAdapter(ordersAdapter);
                    holder.subOrderList.setHasFixedSize(true);
                    holder.subOrderList.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this));
                }
            }
        }

        /**
         * Returning the position gives each row its own view type, so RecyclerView does not hand a
         * holder built for one section to another, and each row keeps its own nested adapter and
         * checkbox state.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return orderList != null ? orderList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


    }

    // Shows the special instructions of an order
    private void showInstructionsDialog(String text) {
        // Shows an order's special instructions in a bottom sheet whose OK button closes it.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        LayoutInflater adbInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the bottom sheet becomes the view's parent when
        // setContentView is called.
        @SuppressLint("InflateParams") View dialog = adbInflater.inflate(R.layout.dialog_chef_instructions, null);
        chefDescDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        TextView desc = dialog.findViewById(R.id.instructions_Txt);
        TextView itemName = dialog.findViewById(R.id.food_name);
        Button okTxt = dialog.findViewById(R.id.ok_dialog);
        // Null text leaves whatever text the layout defines; otherwise the text is shown with
        // initial capitals.
        if (text != null) {
            desc.setText(Utils.getInitCaps(text));
        }
        chefDescDialog.setContentView(dialog);
        chefDescDialog.setCancelable(true);
        // A transparent window background lets the layout's own background shape show through.
        chefDescDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chefDescDialog.show();
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chefDescDialog.dismiss();
            }
        });
    }


    /**
     * Trims before measuring, so a comment of only spaces counts as empty.
     */
    private boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0)
            return false;

        return true;
    }

    /**
     * Decides between a keyword search and an all-orders search, then hides the keyboard.
     */
    public void searchMethod() {
        String keyword = search_view.getText().toString().trim();
        // A keyword needs at least three characters after trimming; "ab" runs the unfiltered
        // search, while "abc" searches for "abc".
        if (!"".equalsIgnoreCase(keyword) && keyword.length() > 2) {
            getSearchOrders(keyword);
        } else {
            getSearchOrders("");
        }

        // If nothing has focus, getCurrentFocus returns null and the resulting exception is
        // swallowed, so the search still runs.
        try {
            // Hide the keyboard
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a title-less full-image dialog for a product photo; the no_image drawable shows while
     * Glide loads, and the close icon or an outside tap dismisses it.
     */
    private void loadPhoto(String image) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_fullimage_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = dialog.findViewById(R.id.fullimage);
        ImageView cancel = dialog.findViewById(R.id.close);
        Glide.with(this).load(image).apply(new RequestOptions().placeholder(R.drawable.no_image)).into(imageView);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Order item views
    public class StoreRecyclerHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views of one order item row in search_orders_sub_items; SubOrderAdapter fills
         * the name, quantity, prices, item order id, status label, checkbox, image and cancel
         * view.
         */
        TextView date, itemOrderAmount, productName, quantity, orderId, statusText, specialInstructionText, totalPrice, unitPrice, itemOrderId;
        View cancelView;
        CheckBox itemCheck;
        ImageView productImage;


        public StoreRecyclerHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            itemOrderAmount = itemView.findViewById(R.id.item_order_amt);
            productName = itemView.findViewById(R.id.name);
            quantity = itemView.findViewById(R.id.qty);
            orderId = itemView.findViewById(R.id.order_id);
            statusText = itemView.findViewById(R.id.status_txt);
            LinearLayout statusLayout = itemView.findViewById(R.id.status_layout);
            specialInstructionText = itemView.findViewById(R.id.special_instruction_txt);
            cancelView = itemView.findViewById(R.id.cancel_view);
            totalPrice = itemView.findViewById(R.id.total_price);
            unitPrice = itemView.findViewById(R.id.unit_price);
            itemCheck = itemView.findViewById(R.id.item_check);
            itemOrderId = itemView.findViewById(R.id.item_order_id);
            productImage = itemView.findViewById(R.id.pro_image);

        }
    }

    /**
     * Innermost list: one row per item of an order. Besides drawing the row, each bind and each
     * checkbox change adds or removes the item's order number in the slot's list in
     * cancelStoreOrdersMap, so selection follows the selectionState passed down from the order or
     * slot checkbox.
     */
    public class SubOrderAdapter extends RecyclerView.Adapter<StoreRecyclerHolder> {
        LayoutInflater inflater;
        List<VendorOrderDetails> details;
        String deliveryStatus, selectionState, orderIdFilter, searchKey;
        SlotOrdersBean slotOrders;

        public SubOrderAdapter(Context context, List<VendorOrderDetails> details, String orderId, String status, String orderIdFilter, String selectionState, SlotOrdersBean slotOrders, String searchKey) {
            this.details = details;
            this.deliveryStatus = status;
            this.selectionState = selectionState;
            this.orderIdFilter = orderIdFilter;
            this.slotOrders = slotOrders;
            this.searchKey = searchKey;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public StoreRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.search_orders_sub_items, parent, false);
            StoreRecyclerHolder holder = new StoreRecyclerHolder(view);
            return holder;
        }


        @Override
        public void onBindViewHolder(StoreRecyclerHolder holder, final int position) {
            final VendorOrderDetails orderItem = details.get(position);
            holder.productName.setText(Utils.getInitCaps(orderItem.getProduct()));
            holder.quantity.setText(priceFormat.format(orderItem.getQuantity()));
            // The image is loaded with the application context and with both disk and memory
            // caching turned off, so it is fetched again on every bind.
            Glide.with(getApplicationContext())
                    .load(orderItem.getProductImage())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(getResources().getDrawable(R.drawable.no_image)))
                    .into(holder.productImage);
            // The click handler reads the item at the bound position again from details and opens
            // it full screen.
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VendorOrderDetails orderItem = details.get(position);
                    loadPhoto(orderItem.getProductImage());
                }
            });

            holder.unitPrice.setText(priceFormat.format(orderItem.getPrice()));
            // The line total is quantity times unit price, formatted by priceFormat; for example 3
            // × 12.5 shows "37.5" and 2 × 1.999 shows "4".
            double totalPrice = (orderItem.getQuantity() * orderItem.getPrice());
            holder.totalPrice.setText(priceFormat.format(totalPrice));
            // With a non-empty search text, NewOrderAdapter hides the order id header, so each
            // item shows its own order id instead.
            if (!"".equalsIgnoreCase(orderIdFilter)) {
                holder.itemOrderId.setVisibility(View.VISIBLE);
                holder.itemOrderId.setText("# " + orderItem.getOrderId() + " ");
            } else {
                holder.itemOrderId.setVisibility(View.GONE);

            }
            // A "checked" state means the order or slot above was ticked, so the bind ticks the
            // item and appends its order id to the slot's list, creating the list if the key has
            // none yet; ids are stored per order number, not per item.
            if ("checked".equalsIgnoreCase(selectionState)) {
                holder.itemCheck.setChecked(true);
                cancelOrderIds = cancelStoreOrdersMap.get(slotOrders.getTimeslotId() + slotOrders.getOrderDate()+ searchKey);
                if (cancelOrderIds == null) {
                    cancelOrderIds = new ArrayList<>();
                }
                cancelOrderIds.add(Long.valueOf(orderItem.getOrderId()));
                cancelStoreOrdersMap.put(slotOrders.getTimeslotId() + "" + slotOrders.getOrderDate() + "" + searchKey, cancelOrderIds);

            } else {
                holder.itemCheck.setChecked(false);
                if (cancelOrderIds == null) {
                    cancelOrderIds = new ArrayList<>();
                }
                cancelOrderIds = cancelStoreOrdersMap.get(slotOrders.getTimeslotId() + slotOrders.getOrderDate() + searchKey);
                if (cancelOrderIds != null) {
                    cancelOrderIds.remove(Long.valueOf(orderItem.getOrderId()));
                }
                cancelStoreOrdersMap.put(slotOrders.getTimeslotId() + "" + slotOrders.getOrderDate() + "" + searchKey, cancelOrderIds);
            }
            // Cancelled items are labelled CANCELLED at 9sp, faded to 0.2 alpha and struck
            // through; Delivered items get a DELIVERED label; any other status shows PENDING.
            if ("Cancelled".equalsIgnoreCase(orderItem.getStatus())) {
                holder.itemOrderAmount.setText("CANCELLED");
                holder.itemOrderAmount.setTextColor(getResources().getColor(R.color.sub_tab));
                holder.itemOrderAmount.setTextSize(9f);
                holder.productName.setAlpha(0.2f);
                holder.quantity.setAlpha(0.2f);
                holder.unitPrice.setAlpha(0.2f);
                holder.totalPrice.setAlpha(0.2f);
                holder.cancelView.setVisibility(View.GONE);
                holder.productName.setPaintFlags(holder.productName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.quantity.setPaintFlags(holder.quantity.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.unitPrice.setPaintFlags(holder.productName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.totalPrice.setPaintFlags(holder.quantity.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if ("Delivered".equalsIgnoreCase(orderItem.getStatus())) {
                holder.itemOrderAmount.setText("DELIVERED");
                holder.itemOrderAmount.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.cancelView.setVisibility(View.GONE);
                holder.itemOrderAmount.setTextColor(getResources().getColor(R.color.pending_approval_color));
                holder.itemOrderAmount.setText("PENDING");
            }
            // Only Pending items get a usable checkbox; INVISIBLE still reserves its space so rows
            // stay aligned.
            if ("Pending".equalsIgnoreCase(orderItem.getStatus())) {
                holder.itemCheck.setVisibility(View.VISIBLE);
            } else {
                holder.itemCheck.setVisibility(View.INVISIBLE);
            }
            // If the whole order's delivery status is Cancelled, the checkbox is removed from the
            // layout, overriding the visibility set just above.
            if ("Cancelled".equalsIgnoreCase(deliveryStatus)) {
                holder.itemCheck.setVisibility(View.GONE);
            }

            // Ticking re-reads the slot's list, creating one if missing, and appends the item's
            // order id; unticking removes one occurrence; the result is written back under the
            // same key, null included.
            holder.itemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    VendorOrderDetails orderItem = details.get(position);
                    if (b) {
                        cancelOrderIds = cancelStoreOrdersMap.get(slotOrders.getTimeslotId() + slotOrders.getOrderDate() + searchKey);
                        if (cancelOrderIds == null) {
                            cancelOrderIds = new ArrayList<>();
                        }
                        cancelOrderIds.add(Long.valueOf(orderItem.getOrderId()));
                    } else {
                        if (cancelOrderIds == null) {
                            cancelOrderIds = new ArrayList<>();
                        }
                        cancelOrderIds = cancelStoreOrdersMap.get(slotOrders.getTimeslotId() + slotOrders.getOrderDate() + searchKey);
                        if (cancelOrderIds != null) {
                            cancelOrderIds.remove(Long.valueOf(orderItem.getOrderId()));

                        }
                    }
                    cancelStoreOrdersMap.put(slotOrders.getTimeslotId() + slotOrders.getOrderDate() + searchKey, cancelOrderIds);
                }
            });


        }

        @Override
        public int getItemCount() {
            return details == null ? 0 : details.size();
        }

    }

    /**
     * Holds the views of one order row in search_orderid_list_item: header, order count and type
     * labels, instructions link, check-all box and the nested item list.
     */
    public class StoreOrderHolder extends RecyclerView.ViewHolder {
        TextView orderId, statusText, specialInstructionText, cancelOrder, orderType;
        View dottedLine;
        View divider;
        CheckBox checkAll;
        RecyclerView orderRecycler;
        TextView ordersPlacedLabel;
        LinearLayout specialInstructionLayout;
        TextView readyOrder;


        public StoreOrderHolder(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.order_id);
            orderRecycler = itemView.findViewById(R.id.orderbased_recycler);
            statusText = itemView.findViewById(R.id.status_txt);
            LinearLayout statusLayout = itemView.findViewById(R.id.status_layout);
            specialInstructionLayout = itemView.findViewById(R.id.special_instruction_layout);
            specialInstructionText = itemView.findViewById(R.id.special_instruction_txt);
            dottedLine = itemView.findViewById(R.id.dotted_line);
            divider = itemView.findViewById(R.id.divider);
            cancelOrder = itemView.findViewById(R.id.cancel_order);
            readyOrder = itemView.findViewById(R.id.ready_order);
            checkAll = itemView.findViewById(R.id.check_all);
            ordersPlacedLabel = itemView.findViewById(R.id.orders_placed_label);
            orderType = itemView.findViewById(R.id.order_type);
        }
    }

    /**
     * Middle list: one row per order in a time slot. It builds the item list with the slot's
     * selection state, and its own check-all box rebuilds that list as "checked" or "no", so the
     * item binds add or remove the order's ids in the slot's cancel list.
     */
    public class NewOrderAdapter extends RecyclerView.Adapter<StoreOrderHolder> {
        LayoutInflater inflater;
        List<VendorOrdersBean> orders;
        String searchText, selectionState, searchKey;
        SlotOrdersBean slotOrders;

        public NewOrderAdapter(Context context, List<VendorOrdersBean> orders, String searchText, String selectionState, SlotOrdersBean slotOrders, String searchKey) {
            this.orders = orders;
            this.searchText = searchText;
            this.selectionState = selectionState;
            this.slotOrders = slotOrders;
            this.searchKey = searchKey;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public StoreOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.search_orderid_list_item, parent, false);
            StoreOrderHolder holder = new StoreOrderHolder(view);
            return holder;
        }


        @Override
        public void onBindViewHolder(StoreOrderHolder holder, final int position) {
            final VendorOrdersBean ordersList = orders.get(position);
            // The order id header is shown only when browsing without a search key; during a
            // keyword search the ids move onto the item rows.
            if (!"".equalsIgnoreCase(searchText)) {
                holder.orderId.setVisibility(View.GONE);
            } else {
                holder.orderId.setVisibility(View.VISIBLE);
                holder.orderId.setText("ORDER ID# : " + ordersList.getOrderId());
            }

            if (ordersList.getOrderCount() != null) {
                holder.ordersPlacedLabel.setVisibility(View.VISIBLE);
                holder.ordersPlacedLabel.setText(ordersList.getOrderCount());
            } else {
                holder.ordersPlacedLabel.setVisibility(View.GONE);
            }
            if (ordersList.getClaimProduct() != null) {
                holder.orderType.setVisibility(View.VISIBLE);
                holder.orderType.setText(ordersList.getClaimProduct());
            } else {
                holder.orderType.setVisibility(View.GONE);
            }
            // The instructions row appears only when there is non-empty text, and the divider is
            // then hidden.
            if (ordersList.getSpecialInstructions() != null && !"".equalsIgnoreCase(ordersList.getSpecialInstructions())) {
                holder.specialInstructionLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.specialInstructionLayout.setVisibility(View.GONE);
            }

            // Makes the instructions link blink: alpha goes from 1 to 0 over 500 ms, then
            // reverses, repeating without end; tapping the link opens showInstructionsDialog.
            final Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            holder.specialInstructionText.startAnimation(animation);
            holder.specialInstructionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VendorOrdersBean order = orders.get(position);
                    showInstructionsDialog(order.getSpecialInstructions());
                }
            });

            // Only Pending orders get the check-all box; the per-order cancel button is hidden in
            // both branches, so cancelling happens from the slot header.
            if ("Pending".equalsIgnoreCase(ordersList.getDeliveryStatus())) {
                holder.cancelOrder.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.checkAll.setVisibility(View.VISIBLE);

            } else {
                holder.cancelOrder.setVisibility(View.GONE);
                holder.checkAll.setVisibility(View.GONE);

            }

            // The slot's selection state is copied down to the new item adapter, which is what
            // ticks or unticks every item when a slot checkbox changes.
            if ("checked".equalsIgnoreCase(selectionState)) {
                holder.checkAll.setChecked(true);
                SubOrderAdapter orderItemsAdapter = new SubOrderAdapter(SearchOrderActivity.this, ordersList.getOrdersItems(), ordersList.getOrderId(), ordersList.getDeliveryStatus(), searchText, "checked", slotOrders, searchKey);
                holder.orderRecycler.setAdapter(orderItemsAdapter);
                holder.orderRecycler.setHasFixedSize(true);
                holder.orderRecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
            } else {
                holder.checkAll.setChecked(false);
                SubOrderAdapter orderItemsAdapter = new SubOrderAdapter(SearchOrderActivity.this, ordersList.getOrdersItems(), ordersList.getOrderId(), ordersList.getDeliveryStatus(), searchText, "no", slotOrders, searchKey);
                holder.orderRecycler.setAdapter(orderItemsAdapter);
                holder.orderRecycler.setHasFixedSize(true);
                holder.orderRecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
            }
            // Rebuilding the adapter, rather than ticking rows one by one, makes every item bind
            // again with the new state and update the slot's cancel list.
            holder.checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    VendorOrdersBean orderList = orders.get(position);
                    if (b) {
                        SubOrderAdapter orderItemsAdapter = new SubOrderAdapter(SearchOrderActivity.this, orderList.getOrdersItems(), orderList.getOrderId(), orderList.getDeliveryStatus(), searchText, "checked", slotOrders, searchKey);
                        holder.orderRecycler.setAdapter(orderItemsAdapter);
                        holder.orderRecycler.setHasFixedSize(true);
                        holder.orderRecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
                    } else {
                        SubOrderAdapter orderItemsAdapter = new SubOrderAdapter(SearchOrderActivity.this, orderList.getOrdersItems(), orderList.getOrderId(), orderList.getDeliveryStatus(), searchText, "no", slotOrders, searchKey);
                        holder.orderRecycler.setAdapter(orderItemsAdapter);
                        holder.orderRecycler.setHasFixedSize(true);
                        holder.orderRecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
                    }
                }
            });


        }


        @Override
        public int getItemCount() {
            return orders == null ? 0 : orders.size();
        }

    }

    /**
     * Slot list inside a section: one row per time slot with its orders nested below, a check-all
     * box that cascades down through NewOrderAdapter, and a cancel button that sends the slot's
     * ticked order numbers.
     */
    public class NewStoreOrderAdapter extends RecyclerView.Adapter<NewStoreOrderAdapter.StoreHeaderHolder> {
        LayoutInflater inflater;
        List<SlotOrdersBean> slots;
        String searchText, searchKey;

        public NewStoreOrderAdapter(Context context, List<SlotOrdersBean> slots, String serachId, String searchText, String searchKey) {
            this.slots = slots;
            this.searchText = searchText;
            this.searchKey = searchKey;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public StoreHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.search_store_order_list, parent, false);
            StoreHeaderHolder holder = new StoreHeaderHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return slots == null ? 0 : slots.size();
        }

        /**
         * As in SectionRecyclerAdapter, one view type per position stops a holder from moving
         * between slots.
         */
        @Override
        public int getItemViewType(int position) {
            return position;

        }

        @Override
        public void onBindViewHolder(final StoreHeaderHolder holder, final int position) {
            final SlotOrdersBean slotOrdersBean = slots.get(position);
            holder.storeName.setText(Utils.getInitCaps(slotOrdersBean.getTimeslot()));
            final List<VendorOrdersBean> orders = slotOrdersBean.getOrders();

            // Orders start unticked, which also clears the slot's entries as the items bind.
            NewOrderAdapter orderAdapter = new NewOrderAdapter(SearchOrderActivity.this, orders, searchText, "no", slots.get(position), searchKey);
            holder.childRecycler.setAdapter(orderAdapter);
            holder.childRecycler.setHasFixedSize(true);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
            // Ticking the slot box rebuilds the order list with "checked", which in turn ticks
            // every order and item and fills the slot's cancel list; unticking rebuilds it with
            // "no" and empties it again.
            holder.slot_check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SlotOrdersBean slotOrdersBean = slots.get(position);
                    if (b) {
                        NewOrderAdapter orderAdapter = new NewOrderAdapter(getActivity(), orders, searchText, "checked", slots.get(position), searchKey);
                        holder.childRecycler.setAdapter(orderAdapter);
                        holder.childRecycler.setHasFixedSize(true);
                        holder.childRecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
                    } else {
                        NewOrderAdapter orderAdapter = new NewOrderAdapter(getActivity(), orders, searchText, "no", slots.get(position), searchKey);
                        holder.childRecycler.setAdapter(orderAdapter);
                        holder.childRecycler.setHasFixedSize(true);
                        holder.childRecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
                    }
                }
            });

            holder.slot_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the slot's list with the same key that SubOrderAdapter writes; a
                    // missing or empty list only shows the "select at least one item" toast.
                    final List<Long> ordersList = cancelStoreOrdersMap.get(slots.get(position).getTimeslotId() + slots.get(position).getOrderDate() + searchKey);
                    if (ordersList != null && ordersList.size() > 0) {
                        View dialog = getLayoutInflater().inflate(R.layout.cancel_reason_layout, null);
                        TextView title = dialog.findViewById(R.id.title);
                        EditText cancel_comment_txt = dialog.findViewById(R.id.cancel_comment_txt);
                        TextView no = dialog.findViewById(R.id.custom_dialog_negative);
                        TextView yes = dialog.findViewById(R.id.custom_dialog_positive);
                        RecyclerView cancel_reason_recycler = dialog.findViewById(R.id.cancel_reason_recycler);
                        // Reasons appear only if getCancelReasons has already succeeded; otherwise
                        // the dialog opens with an empty list, and Yes stops at "Please Select
                        // Reason" unless a reason was picked in an earlier dialog.
                        if (cancelReasonList != null && cancelReasonList.size() > 0) {
                            cancel_reason_recycler.setAdapter(new CancelReasonAdapter(cancelReasonList));
                            cancel_reason_recycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this, LinearLayoutManager.VERTICAL, false));
                            cancel_reason_recycler.setHasFixedSize(true);
                        }
                        final Dialog cancelReasonDialog = new Dialog(SearchOrderActivity.this);
                        cancelReasonDialog.setContentView(dialog);
                        // Not cancelable, so a tap outside or the back key cannot dismiss it with
                        // a half-made choice; only No or the server call closes it.
                        cancelReasonDialog.setCancelable(false);
                        cancelReasonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        cancelReasonDialog.show();
                        yes.setText("  YES  ");
                        no.setText("  NO  ");
                        title.setText("Reason for cancel");
                        // Yes builds the request from the slot's order numbers and the userId,
                        // then checks the inputs in order: the listed reason without a comment,
                        // then no reason at all, and only then sends the cancellation.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                OrderStatusBean statusBean = new OrderStatusBean();
                                statusBean.setUpdatedBy(userId);
                                statusBean.setOrderNumbers(ordersList);
                                String comment_text = cancel_comment_txt.getText().toString();
                                // The comment is sent only if it is non-empty and not
                                // whitespace-only; for example, "  " is left off the request.
                                if (!"".equalsIgnoreCase(comment_text)) {
                                    if (!isEmpty(cancel_comment_txt)) {
                                        statusBean.setRefundComment(comment_text);
                                    }
                                }


                                // reasonId is an activity field and is not cleared when a dialog
                                // opens, so a reason picked in an earlier dialog is still sent
                                // unless a new one is tapped.
                                if (reasonId != null) {
                                    statusBean.setRefundReason(reasonId);

                                }
                                Utils.getJson(statusBean);
                                // This reason needs a comment
                                if ("1210".equalsIgnoreCase(reasonId) && isEmpty(cancel_comment_txt)) {
                                    Toast.makeText(SearchOrderActivity.this, "Please enter Comment", Toast.LENGTH_LONG).show();
                                } else if (reasonId == null) {
                                    Toast.makeText(SearchOrderActivity.this, "Please Select Reason", Toast.LENGTH_LONG).show();


                                } else {
                                    if (Utils.isNetworkAvailable(SearchOrderActivity.this)) {
                                        ApiInterface apiService =
                                                ApiClient.getClient().create(ApiInterface.class);

                                        Call<FoodyResult> call = apiService.cancelStoreOrder(statusBean, preferences.getString("access_token_vendor", null));

                                        call.enqueue(new Callback<FoodyResult>() {
                                            @Override
                                            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                                                FoodyResult result = response.body();
                                                // The dialog closes on any response, successful or
                                                // not, and when the call fails.
                                                cancelReasonDialog.dismiss();
                                                if (result != null) {
                                                    // On success the search is rerun with this section's
                                                    // search text so cancelled items show their new
                                                    // status; a non-200 reply closes the dialog with no
                                                    // message.
                                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                                        getSearchOrders(searchText);
                                                        Toast.makeText(SearchOrderActivity.this, "Selected items deleted", Toast.LENGTH_LONG).show();

                                                    }
                                                }


                                            }

                                            @Override
                                            public void onFailure(Call<FoodyResult> call, Throwable t) {
                                                cancelReasonDialog.dismiss();
                                                Toast.makeText(SearchOrderActivity.this, "Could not cancel the order. Please try again.", Toast.LENGTH_LONG).show();
                                            }
                                        });

                                    } else {
                                        Toast.makeText(SearchOrderActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        });

                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelReasonDialog.dismiss();
                            }
                        });

                    } else {
                        Toast.makeText(SearchOrderActivity.this, "Please select atleast one item.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        /**
         * Gives the nested listeners a reference to the activity to use as the adapter context.
         */
        final SearchOrderActivity getActivity() {
            return SearchOrderActivity.this;
        }


        /**
         * Holds the slot header views of search_store_order_list: slot name, child order list,
         * slot check-all box and cancel button.
         */
        public class StoreHeaderHolder extends RecyclerView.ViewHolder {
            private TextView cumulation, order_summary, storeName, storeSlot;
            private RecyclerView childRecycler;
            private AppCompatCheckBox slot_check_all;
            private TextView slot_cancel_order;

            public StoreHeaderHolder(View itemView) {
                super(itemView);
                storeName = itemView.findViewById(R.id.store_name);
                storeSlot = itemView.findViewById(R.id.store_slot);
                childRecycler = itemView.findViewById(R.id.childRecycler);
                slot_check_all = itemView.findViewById(R.id.slot_check_all);
                slot_cancel_order = itemView.findViewById(R.id.slot_cancel_order);

            }
        }
    }


    /**
     * Holds one section row of cat_head_item: the key header layout and title plus the nested slot
     * list.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        TextView itemName;

        RecyclerView subOrderList;
        LinearLayout headLayout;
        TextView deleteTotalText;

        public ViewAllHolder(View itemView) {
            super(itemView);
            CardView subItemHead = itemView.findViewById(R.id.sub_item_linear);
            itemName = itemView.findViewById(R.id.item_name);
            subOrderList = itemView.findViewById(R.id.expand_list_view);
            deleteTotalText = itemView.findViewById(R.id.delete_total_items);
            CheckBox checkBox = itemView.findViewById(R.id.check_all);
            headLayout = itemView.findViewById(R.id.cat_head_layout);

        }
    }

    /**
     * Holds one tag chip of tags_item_layout, whose text is the section key and whose layout is
     * the tap target.
     */
    public class TagsHolder extends RecyclerView.ViewHolder {
        LinearLayout tagLayout;
        TextView tagText;

        public TagsHolder(@NonNull View itemView) {
            super(itemView);
            ImageView timeSlotImg = itemView.findViewById(R.id.tag_indi_img);
            tagText = itemView.findViewById(R.id.tag);
            tagLayout = itemView.findViewById(R.id.tag_layout);

        }
    }

    /**
     * Tag strip above the results: one chip per returned section; tapping a chip scrolls the page
     * to that section's row.
     */
    public class TagsAdapter extends RecyclerView.Adapter<TagsHolder> {
        List<VendorOrders> slotTimesBeans;
        LayoutInflater inflater;
        RecyclerView imageRecycler;

        public TagsAdapter(List<VendorOrders> timeSlotsList, RecyclerView imageRecycler) {
            this.slotTimesBeans = timeSlotsList;
            this.imageRecycler = imageRecycler;
            inflater = LayoutInflater.from(SearchOrderActivity.this);
        }

        @Override
        public int getItemCount() {
            // Unlike the other adapters, this one has no null check; it is only built from a
            // non-empty result.
            return slotTimesBeans.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TagsHolder holder, final int position) {
            final VendorOrders cat = slotTimesBeans.get(position);
            // Visibility is set on the whole strip at every bind, so a section without a search
            // key hides the entire strip, not just its chip.
            if (cat.getSearchKey() != null) {
                imageRecycler.setVisibility(View.VISIBLE);
                holder.tagText.setText(Utils.getInitCaps(cat.getSearchKey()));
            } else {
                imageRecycler.setVisibility(View.GONE);
            }

            holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target offset is the results list's top inside the scroll view plus the
                    // row's top inside the list; for example 300 + 450 scrolls to 750. getChildAt
                    // uses the attached-child index, which is taken to match the section's
                    // position.
                    float y = filter_items_recycler.getY();
                    View view2 = filter_items_recycler.getChildAt(position);
                    float lastElementYCoordinate = view2.getY();
                    float ytop = y + lastElementYCoordinate;
                    nested.smoothScrollTo(0, (int) ytop);
                }
            });
        }


        @NonNull
        @Override
        public TagsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.tags_item_layout, parent, false);

            TagsHolder holder = new TagsHolder(view);
            return holder;
        }
    }


//------------------Get Cities And Communities

    private void showClusterBottomSheetDialog(String type) {
        // Builds a new cluster sheet on every tap, expanded fully when shown, with a search box
        // that filters clusterAdapter; if clusters have not loaded, the adapter is null and the
        // sheet lists nothing.
        View view = getLayoutInflater().inflate(R.layout.community_bottom_sheet_dialog, null);
        bottomDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.sellatra.tricevendor.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        cutoffrecycler = view.findViewById(R.id.cutoff_recycler);
        SearchView searchView = view.findViewById(R.id.search_view);
        TextView textView = view.findViewById(R.id.title_bottom_sheet);
        textView.setText("COMMUNITIES");
        // On touch-down the parent is asked not to intercept, so the bottom sheet does not drag
        // while the user works in the search box; the request is released on touch-up.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        // Same guard for the list, so scrolling the clusters scrolls the list rather than pulling
        // the sheet down.
        cutoffrecycler.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        // Links the search view to this activity's searchable configuration from the search
        // service.
        SearchManager searchManager =
                (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Opening the search view expanded shows the input field at once, without needing a tap on
        // the icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Search Cluster");


        // Filters on every keystroke and on submit; returning false leaves the default handling of
        // the query in place.
        SearchView.OnQueryTextListener queryTextListener =
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (clusterAdapter != null) {
                            clusterAdapter.getFilter().filter(newText);
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        if (clusterAdapter != null) {
                            clusterAdapter.getFilter().filter(query);
                        }
                        return false;
                    }
                };
        searchView.clearFocus();
        cutoffrecycler.setAdapter(clusterAdapter);
        cutoffrecycler.setHasFixedSize(true);
        cutoffrecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this));
        bottomDialog.setContentView(view);
        bottomDialog.show();
        // The listener is attached after the sheet is shown, so only the user's typing triggers
        // filtering.
        searchView.setOnQueryTextListener(queryTextListener);
    }

    /**
     * Same sheet as the cluster one, but listing communityAdapter; picking a row only sets appId
     * for the next search and does not fetch anything.
     */
    private void showCommunityBottomSheetDialog(String type) {
        View view = getLayoutInflater().inflate(R.layout.community_bottom_sheet_dialog, null);
        bottomDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.sellatra.tricevendor.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        cutoffrecycler = view.findViewById(R.id.cutoff_recycler);
        SearchView searchView = view.findViewById(R.id.search_view);
        TextView textView = view.findViewById(R.id.title_bottom_sheet);
        textView.setText("COMMUNITIES");
        // Keeps the sheet from intercepting touches meant for the search box, as in the cluster
        // sheet.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        // Keeps the sheet from intercepting list scrolls, as in the cluster sheet.
        cutoffrecycler.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Let the view handle the touch itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        SearchManager searchManager =
                (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(false);
        searchView.setQueryHint("Search community");


        // Filters the community list on each keystroke and on submit, skipping the call while no
        // adapter exists.
        SearchView.OnQueryTextListener queryTextListener =
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (communityAdapter != null) {
                            communityAdapter.getFilter().filter(newText);
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        if (communityAdapter != null) {
                            communityAdapter.getFilter().filter(query);
                        }
                        return false;
                    }
                };
        searchView.clearFocus();
        cutoffrecycler.setAdapter(communityAdapter);
        cutoffrecycler.setHasFixedSize(true);
        cutoffrecycler.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this));
        bottomDialog.setContentView(view);
        bottomDialog.show();
        searchView.setOnQueryTextListener(queryTextListener);
    }

    /**
     * Cluster list for the sheet; clusters keeps the full list, and filteredClusters is what is
     * shown and what row clicks read.
     */
    class ClusterAdapter extends RecyclerView.Adapter<CommunityHolder> implements Filterable {
        List<GenericBean> clusters, filteredClusters;
        LayoutInflater inflater;

        public ClusterAdapter(Context context, List<GenericBean> clustersList) {
            clusters = clustersList;
            filteredClusters = clustersList;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Case-insensitive substring match on each entry's value; an empty query
                    // restores the full list. For example, "nor" keeps "North" and "Northeast" and
                    // drops "All".
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = clusters;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean row : clusters) {
                            if (row.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(row);
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Runs on the main thread after filtering and swaps the shown list, then
                    // redraws every row.
                    filteredClusters = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();

                }
            };

        }

        @Override
        public int getItemCount() {
            if (filteredClusters != null) {
                return filteredClusters.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommunityHolder holder, final int position) {
            final GenericBean student = filteredClusters.get(position);
            holder.communityName.setText(student.getValue());
            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from the filtered list, so the position matches what was tapped;
                    // choosing a cluster closes the sheet, updates the label and clusterId, and
                    // reloads communities, which resets the community to "All" when any arrive.
                    final GenericBean userList = filteredClusters.get(position);
                    bottomDialog.dismiss();
                    cluster_search.setText(userList.getValue());
                    clusterId = userList.getId();
                    getCommunitiesList(clusterId);

                }
            });
        }

        @NonNull
        @Override
        public CommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_items, parent, false);


            return new CommunityHolder(view);
        }
    }

    /**
     * Community list for the sheet, filtered the same way as clusters, by case-insensitive
     * substring on the value.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> implements Filterable {
        List<GenericBean> students, filteredStudents;
        LayoutInflater inflater;

        public CommunityAdapter(Context context, List<GenericBean> studentsList) {
            students = studentsList;
            filteredStudents = studentsList;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // An empty query shows the full community list; otherwise only entries whose
                    // value contains the lower-cased query remain.
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = students;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean row : students) {
                            if (row.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(row);
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Swaps in the filtered result and redraws every row.
                    filteredStudents = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();

                }
            };

        }

        @Override
        public int getItemCount() {
            if (filteredStudents != null) {
                return filteredStudents.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommunityHolder holder, final int position) {
            final GenericBean student = filteredStudents.get(position);
            holder.communityName.setText(student.getValue());
            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a community closes the sheet and sets the label and appId; the next
                    // search sends this appId together with the current clusterId.
                    final GenericBean userList = filteredStudents.get(position);
                    bottomDialog.dismiss();
                    com_search.setText(userList.getValue());
                    appId = userList.getId();
                }
            });
        }

        @NonNull
        @Override
        public CommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_items, parent, false);


            return new CommunityHolder(view);
        }
    }

    /**
     * Holds the name and card of one community_items row, shared by the cluster and community
     * lists.
     */
    class CommunityHolder extends RecyclerView.ViewHolder {
        TextView communityName;
        CardView communityCard;
        public GenericBean student;

        CommunityHolder(View view) {
            super(view);
            communityName = view.findViewById(R.id.community_name);
            ImageView imageView = view.findViewById(R.id.apt_img);
            communityCard = view.findViewById(R.id.community_card);
        }
    }

//--------------cancel reason----------

    public class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonItemHolder> {

        /**
         * Reason list shown inside the cancel dialog; it works as a single-choice list and writes
         * the chosen reason's id to reasonId.
         */
        List<GenericBean> reasons;
        LayoutInflater inflater;

        public CancelReasonAdapter(List<GenericBean> reasons) {
            this.reasons = reasons;
            inflater = LayoutInflater.from(SearchOrderActivity.this);
        }

        @Override
        public int getItemCount() {
            return reasons == null ? 0 : reasons.size();
        }

        /**
         * -1 means no row is selected yet; each dialog builds a new adapter, so every dialog
         * starts with no button ticked.
         */
        private int lastSelectedPosition = -1;

        @Override
        public void onBindViewHolder(@NonNull CancelReasonItemHolder holder, final int position) {
            final GenericBean cancelReson = reasons.get(position);

            holder.reasonRadio.setText(cancelReson.getValue());
            // A row is ticked only when it is the last one tapped.
            holder.reasonRadio.setChecked(position == lastSelectedPosition);
            if (lastSelectedPosition == position) {
                holder.reasonRadio.setChecked(true);
            } else
                holder.reasonRadio.setChecked(false);
            holder.reasonRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped position and id, then redraws every row so the previously
                    // ticked button clears.
                    GenericBean model = reasons.get(position);
                    lastSelectedPosition = position;
                    reasonId = model.getId();
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public CancelReasonItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cancel_reason_item, parent, false);

            return new CancelReasonItemHolder(view);
        }
    }

    /**
     * Holds the radio button of one cancel_reason_item row; it shows the reason text and is the
     * tap target.
     */
    public class CancelReasonItemHolder extends RecyclerView.ViewHolder {
        RadioButton reasonRadio;

        public CancelReasonItemHolder(@NonNull View view) {
            super(view);
            reasonRadio = view.findViewById(R.id.cancel_reason_name);
        }
    }
}
