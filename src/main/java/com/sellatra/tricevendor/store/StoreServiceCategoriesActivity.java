/*
 * Lets a vendor pick one of their services from a bottom sheet, then lists that service's
 * categories and opens a form screen for the category they tap. onCreate reads the user and store
 * ids from shared preferences and starts the request that fills storeServiceList. Tapping the
 * category row opens the sheet built from that list. Choosing a service there fires three
 * asynchronous requests: service details (needed by category taps), the store's settings for the
 * service, and its category list. A category tap writes the selections to preferences, routes on
 * the service's form type and finishes this screen.
 */
package com.sellatra.tricevendor.store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.events.EventsFormActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the state shared between the network callbacks and the two adapters; every callback runs
 * on the main thread, so the fields are read and written there.
 */
public class StoreServiceCategoriesActivity extends AppCompatActivity {

    private TextView toolbarTitle, select_cat_txt;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private CatTypeAdapter catTypeAdapter;
    private ServiceAdapter serviceAdapter;
    /**
     * Created anew on each openBottomSheet call; the ServiceAdapter click and the close icon
     * cancel whichever sheet was opened last.
     */
    private Dialog dishTypeDialog;
    /**
     * userId, userName, appId, storeId and appStatus come from preferences in onCreate. storeCatId
     * is set on a category tap, and chargeType is set by a successful getStoreServiceDetails
     * response.
     */
    private String userId, appId, storeCatId, globalCat, appStatus, storeId,chargeType,
            userName;
    /**
     * Null until the matching request succeeds; storeCatList is replaced on every service
     * selection, storeServiceList only by the request in onCreate.
     */
    private List<GenericBean> storeCatList;
    private List<GenericBean> storeServiceList;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private LinearLayout cat_layout;
    /**
     * Reset to null when a details request starts and set when it answers; category taps are
     * refused while it is null.
     */
    private ServiceDetailsBean serviceDetailsBean;
    private StoreServiceBean serviceBean;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's view inflation through ViewPump, so any interceptors registered
        // with that library apply to these layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_service_categories);
        // The ids and the access token are only found if other screens wrote them to this same
        // preference file; missing keys come back as null.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);
        storeId = preferences.getString("storeFrontId", null);
        // The starting intent must carry extras, because getExtras() returns null without them and
        // getString would then throw a NullPointerException.
        globalCat = getIntent().getExtras().getString("globalCat");
        appStatus = preferences.getString("appStatus", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow runs the same path as the system back button.
        toolbar.setNavigationOnClickListener(v -> {onBackPressed();});
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Select Service & Category");
        recyclerView = findViewById(R.id.recyclerView);
        searchView = findViewById(R.id.search_view);
        cat_layout = findViewById(R.id.cat_layout);
        select_cat_txt = findViewById(R.id.select_cat_txt);
        // Binds the search view to this activity's searchable configuration. Expanding it and then
        // clearing focus shows the field open without giving it focus.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(false);
        searchView.setQueryHint("Search category...");
        searchView.clearFocus();
        // Starts loading the vendor's services at once, because the bottom sheet builds its list
        // from storeServiceList and shows no rows until it arrives.
        getServicesForVendor();
        cat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomSheet();
            }
        });
        // Both callbacks filter the category list; the null check covers the time before any
        // category list has loaded. Returning false leaves the SearchView's own submit handling in
        // place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (catTypeAdapter != null)
                    catTypeAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (catTypeAdapter != null)
                    catTypeAdapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Fetches the vendor's services with a blocking loader and keeps them in storeServiceList for
     * the bottom sheet. Without a network only a toast is shown, and the sheet stays empty.
     */
    private void getServicesForVendor() {
        if (Utils.isNetworkAvailable(StoreServiceCategoriesActivity.this)) {
            BusyDialog loading = new BusyDialog(StoreServiceCategoriesActivity.this, true, false);
            loading.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The request carries the user id and the stored vendor access token; either is null
            // if it was never saved.
            Call<Result> call = apiService.getServicesForVendor(userId,preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The loader is dismissed before the body is checked, so it closes on every
                    // HTTP answer, including error statuses where body() is null.
                    loading.dismis();
                    Result result = response.body();
                    // Success is judged by the response code inside the body, not by the HTTP
                    // status. A null body or any other code leaves storeServiceList as it was.
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        storeServiceList = result.getGenericList();
                        if (storeServiceList != null) {
                            storeServiceList.size();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable throwable) {
                    loading.dismis();
                    // Reached on transport or conversion errors; the list stays unchanged, so the
                    // sheet keeps whatever it had.
                    Toast.makeText(StoreServiceCategoriesActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(StoreServiceCategoriesActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the details of the chosen service, whose form type later decides which screen a
     * category tap opens. On success it also caches them as JSON.
     */
    private void getServiceDetails(String serviceId) {
        if (Utils.isNetworkAvailable(StoreServiceCategoriesActivity.this)) {
            BusyDialog loading = new BusyDialog(StoreServiceCategoriesActivity.this, true, false);
            loading.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<ServiceDetailsBean> call = apiService.getServiceDetails(serviceId,preferences.getString("access_token_vendor", null));
            // Cleared before the request goes out, so a category tap in the meantime gets "Service
            // details not loaded" instead of the previous service's details. For example, after
            // switching from service A to service B, taps are refused until B's details arrive.
            serviceDetailsBean = null;
            call.enqueue(new Callback<ServiceDetailsBean>() {
                @Override
                public void onResponse(Call<ServiceDetailsBean> call, Response<ServiceDetailsBean> response) {
                    // Stored whatever the response code, so only a null body keeps category taps
                    // blocked.
                    serviceDetailsBean = response.body();
                    loading.dismis();
                    if (serviceDetailsBean != null && "200".equalsIgnoreCase(serviceDetailsBean.getResponseCode())) {
                        // commit() writes synchronously, so "serviceDetails" is on disk before
                        // this callback returns.
                        editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();
                    }
                }

                @Override
                public void onFailure(Call<ServiceDetailsBean> call, Throwable throwable) {
                    loading.dismis();
                    Toast.makeText(StoreServiceCategoriesActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(StoreServiceCategoriesActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for the store's own settings for the chosen service without showing a loader; only the
     * charge type is kept from a successful answer.
     */
    private void getStoreServiceDetails(String serviceId) {
        if (Utils.isNetworkAvailable(StoreServiceCategoriesActivity.this)) {
            StoreServiceBean bean = new StoreServiceBean();
            // With no app id in preferences, the bean's app id field is left untouched.
            if (appId != null) {
                bean.setAppId(appId);
            }
            bean.setServiceId(serviceId);
            bean.setStoreId(storeId);
            Utils.getJson(bean);
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The bean goes into the call together with the vendor token; the JSON built just
            // above is not used.
            Call<StoreServiceBean> call = apiService.getStoreServiceDetails(bean,preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {
                    serviceBean = response.body();
                    // chargeType changes only on a "200" answer; otherwise it keeps the value from
                    // an earlier service.
                    if (serviceBean != null && "200".equalsIgnoreCase(serviceBean.getResponseCode())) {
                        chargeType = serviceBean.getChargeType();
                    }
                }

                // A failure shows nothing, and serviceBean and chargeType keep their earlier
                // values.
                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable throwable) {

                }
            });
        } else {
            Toast.makeText(StoreServiceCategoriesActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the main list with the categories of the chosen service and gives the main search a
     * new adapter to filter.
     */
    private void getStoreCategoryList(String serviceId) {
        if (Utils.isNetworkAvailable(StoreServiceCategoriesActivity.this)) {
            BusyDialog loading = new BusyDialog(StoreServiceCategoriesActivity.this, true, false);
            loading.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getServiceCatagories(serviceId,preferences.getString("access_token_vendor", null));
            // Dropping the old adapter before the request starts hides the previous service's
            // categories, and the main search does nothing until the new list is shown.
            catTypeAdapter = null;
            recyclerView.setAdapter(null);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    loading.dismis();
                    Result result = response.body();
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        storeCatList = result.getGenericList();
                        // An empty or missing list leaves the main list empty, since the earlier
                        // adapter was removed when this request started.
                        if (storeCatList != null && storeCatList.size() > 0) {
                            catTypeAdapter = new CatTypeAdapter(StoreServiceCategoriesActivity.this, storeCatList);
                            recyclerView.setAdapter(catTypeAdapter);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setHasFixedSize(true);
                            // A RecyclerView lays out no rows without a layout manager, so it is
                            // set whenever a new adapter goes in.
                            recyclerView.setLayoutManager(new LinearLayoutManager(StoreServiceCategoriesActivity.this, LinearLayoutManager.VERTICAL, false));
                        }
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    loading.dismis();
                    Toast.makeText(StoreServiceCategoriesActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(StoreServiceCategoriesActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * One row type shared by both adapters: itemText shows the item's value and itemLayout takes
     * the tap.
     */
    public class DishTypeHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        LinearLayout itemLayout;

        public DishTypeHolder(View view) {
            super(view);
            itemText = (TextView) view.findViewById(R.id.dish_type_item);
            itemLayout = view.findViewById(R.id.dish_type_item_layout);
        }
    }

    /**
     * Builds a fresh dialog from type_of_cat_sheet on each call, filled with the vendor's services
     * and filtered by its own search field.
     */
    private void openBottomSheet() {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the root element's layout params in the sheet layout are not applied
        // when it is inflated.
        View bottomSheetView = layoutInflaterAndroid.inflate(R.layout.type_of_cat_sheet, null);
        dishTypeDialog = new Dialog(StoreServiceCategoriesActivity.this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerView = (RecyclerView) bottomSheetView.findViewById(R.id.recyclerView);
        SearchView sv = (SearchView) bottomSheetView.findViewById(R.id.search_view);
        ImageView close = (ImageView) bottomSheetView.findViewById(R.id.close);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        sv.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        sv.setIconified(false);
        sv.setQueryHint("search Service...");
        sv.clearFocus();
        // While a finger is down on the search field, the parent may not intercept the gesture; it
        // is released on ACTION_UP. The event is then passed to the view itself and reported as
        // consumed.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Let the view handle the touch event itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        // Same hand-off for the list, so a drag inside it scrolls the list rather than being taken
        // by an enclosing view. Forwarding to onTouchEvent keeps row taps working, because
        // returning true alone would swallow them.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Let the view handle the touch event itself.
                v.onTouchEvent(event);
                return true;
            }
        });
        // With no services loaded yet, the sheet opens with an empty list and the search inside it
        // does nothing.
        if (storeServiceList != null && storeServiceList.size() > 0) {
            serviceAdapter = new ServiceAdapter(StoreServiceCategoriesActivity.this, storeServiceList);
            recyclerView.setAdapter(serviceAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(StoreServiceCategoriesActivity.this, LinearLayoutManager.VERTICAL, false));
        }
        dishTypeDialog.setContentView(bottomSheetView);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dishTypeDialog.show();
        // The listener filters serviceAdapter, the adapter most recently created for a sheet,
        // which is the one attached to this sheet whenever services were loaded.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (serviceAdapter != null)
                    serviceAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (serviceAdapter != null)
                    serviceAdapter.getFilter().filter(newText);
                return false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() closes the sheet; because it is cancelable, back and outside taps close
                // it too.
                dishTypeDialog.cancel();
            }
        });
    }

    /**
     * Lists the categories of the selected service. fullList and subFilteredList start as the same
     * list, and filtering only replaces subFilteredList, so fullList always holds every category.
     */
    public class CatTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable {
        private List<GenericBean> subFilteredList;
        LayoutInflater inflater;
        List<GenericBean> fullList;

        public CatTypeAdapter(Context ctx, List<GenericBean> storeSettingsCatBeans) {
            this.fullList = storeSettingsCatBeans;
            this.subFilteredList = storeSettingsCatBeans;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, int position) {
            GenericBean setCatBean = subFilteredList.get(position);
            holder.itemText.setText(setCatBean.getValue());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceDetailsBean == null) {
                        Toast.makeText(StoreServiceCategoriesActivity.this, "Service details not loaded", Toast.LENGTH_LONG).show();
                        return;
                    }
                    GenericBean setCatBean = subFilteredList.get(position);
                    // The category id is kept both in storeCatId and under "cId" in preferences.
                    storeCatId = setCatBean.getId();
                    editor.putString("cId", setCatBean.getId()).commit();
                    Intent intent;
                    // Routing by form type, compared ignoring case: SingleForm, SubscriptionForm
                    // and any unmatched value open AddMenuActivity, EventsForm opens
                    // EventsFormActivity, and MultiForm and ServiceForm open AddMenuFormActivity.
                    // For example, "eventsform" matches EventsForm. A null form type matches
                    // nothing and falls through to AddMenuActivity.
                    if ("SingleForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(StoreServiceCategoriesActivity.this, AddMenuActivity.class);
                        editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();
                        editor.putString("menuDetails", Utils.getJson(setCatBean)).commit();
                        // Putting null for a key with SharedPreferences.Editor removes it, so
                        // "updateStore" is cleared before each form opens.
                        editor.putString("updateStore", null).commit();
                    } else if ("SubscriptionForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(StoreServiceCategoriesActivity.this, AddMenuActivity.class);
                        editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();
                        editor.putString("menuDetails", Utils.getJson(setCatBean)).commit();
                        editor.putString("updateStore", null).commit();
                    } else if ("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(StoreServiceCategoriesActivity.this, EventsFormActivity.class);
                        editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();
                        editor.putString("updateStore", null).commit();
                        editor.putString("menuDetails", Utils.getJson(setCatBean)).commit();
                    } else {
                        // MultiForm and ServiceForm only pick the target here; their preference
                        // writes and extras follow after this inner if.
                        if ("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                            intent = new Intent(StoreServiceCategoriesActivity.this, AddMenuFormActivity.class);

                        } else if("ServiceForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                            intent = new Intent(StoreServiceCategoriesActivity.this, AddMenuFormActivity.class);
                        }else{
                            // Fallback for any other form type; it writes the same preferences and
                            // extras, then returns before the shared code below.
                            intent = new Intent(StoreServiceCategoriesActivity.this, AddMenuActivity.class);
                            editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();
                            editor.putString("menuDetails", Utils.getJson(setCatBean)).commit();
                            editor.putString("updateStore", null).commit();
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("globalCat", "yes");
                            intent.putExtra("foodEditOrNew", "new");
                            startActivity(intent);
                            // Finishing here means back from the form does not return to this
                            // screen.
                            finish();
                            return;
                        }
                        editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();
                        editor.putString("menuDetails", Utils.getJson(setCatBean)).commit();
                        editor.putString("updateStore", null).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("globalCat", "yes");
                        intent.putExtra("foodEditOrNew", "new");
                        startActivity(intent);
                        finish();
                        return;
                    }

                    // Every route passes the same three extras: the store id, globalCat "yes" and
                    // foodEditOrNew "new".
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("globalCat", "yes");
                    intent.putExtra("foodEditOrNew", "new");
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            if (subFilteredList != null) {
                return subFilteredList.size();
            }
            return 0;
        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DishTypeHolder(inflater.inflate(R.layout.dish_type_item, parent, false));
        }

        @Override
        public Filter getFilter() {
            // A new Filter is made on each call. Filter runs performFiltering on a worker thread
            // and publishResults on the main thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // The match is a case-insensitive substring test. For example, "Piz" becomes
                    // "piz" and keeps "Pizza" and "Deep Pizza" but drops "Burgers".
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        // An empty query hands back the full list itself rather than a copy.
                        resultList = fullList;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean data : fullList) {
                            String content = data.getValue();
                            if (content.toLowerCase().contains(charString)) {
                                filteredList.add(data);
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
                    // The filtered list replaces the shown one, and every visible row is rebound,
                    // so positions captured by old listeners refer to the new list.
                    subFilteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    /**
     * Lists the vendor's services in the bottom sheet; it filters the same way as CatTypeAdapter,
     * on filteredList over the unchanged fullList.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable {
        private List<GenericBean> filteredList;
        LayoutInflater inflater;
        List<GenericBean> fullList;

        public ServiceAdapter(Context ctx, List<GenericBean> storeSettingsCatBeans) {
            this.fullList = storeSettingsCatBeans;
            this.filteredList = storeSettingsCatBeans;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, int position) {
            GenericBean setCatBean = filteredList.get(position);
            holder.itemText.setText(setCatBean.getValue());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the chosen name in the category row and stores the service id and name
                    // under "SserviceId" and "type" before the requests start.
                    GenericBean setCatBean = filteredList.get(position);
                    String catID = setCatBean.getId();
                    select_cat_txt.setText(setCatBean.getValue());
                    StoreServiceCategoriesActivity.this.editor.putString("SserviceId", setCatBean.getId()).commit();
                    StoreServiceCategoriesActivity.this.editor.putString("type", setCatBean.getValue()).commit();
                    // The three requests run at the same time and can finish in any order;
                    // category taps wait only for the details request, through the null check on
                    // serviceDetailsBean.
                    getServiceDetails(catID);
                    getStoreServiceDetails(catID);
                    getStoreCategoryList(catID);
                    // The sheet closes at once, while the loaders from the details and category
                    // requests stay up until those answers arrive.
                    dishTypeDialog.cancel();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (filteredList != null) {
                return filteredList.size();
            }
            return 0;
        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DishTypeHolder(inflater.inflate(R.layout.dish_type_item, parent, false));
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Lower-cases the query and keeps services whose value contains it; an empty
                    // query returns fullList itself.
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    if (charString.isEmpty()) {
                        resultList = fullList;
                    } else {
                        List<GenericBean> subFilteredList = new ArrayList<>();
                        for (GenericBean data : fullList) {
                            String content = data.getValue();
                            if (content.toLowerCase().contains(charString)) {
                                subFilteredList.add(data);
                            }
                        }
                        resultList = subFilteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown services and redraws the sheet's list on the main thread.
                    filteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
