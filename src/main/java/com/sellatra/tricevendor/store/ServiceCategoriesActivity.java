/*
 * Lets a vendor pick one service category for a store and save it to the server. onCreate reads
 * storeId and serviceId from the launching intent, then getServiceCategories fetches the list with
 * the stored vendor access token and fills a single-choice list through CategoryAdapter. Checking
 * a row makes the adapter copy its id and name into the activity's categoryId and categoryName
 * fields and enables the submit button. Submit calls saveServiceCategory, which on a "200" reply
 * sets the updateStore preference to "yes" and leaves the screen. Swipe-to-refresh reruns the
 * fetch, which builds a fresh adapter and disables submit again.
 */
package com.sellatra.tricevendor.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceCategoriesActivity extends AppCompatActivity {

    private RecyclerView serviceCatsRecycler;
    private TextView noCatTxt;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout subCanLayout;
    private Button submitBtn, cancelBtn;

    private String storeFrontId, serviceId, categoryId, categoryName;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Runs only when Utils reports a network; otherwise it just shows a toast and leaves the
     * current list as it was.
     */
    private void getServiceCategories() {

        if (Utils.isNetworkAvailable(ServiceCategoriesActivity.this)) {

            final BusyDialog busyDialog = new BusyDialog(ServiceCategoriesActivity.this, true, false);
            busyDialog.show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // If no token was saved under access_token_vendor, getString returns null and the
            // request is sent with that null.
            Call<Result> call = apiInterface.getServiceCategories(serviceId, storeFrontId, preferences.getString("access_token_vendor", null));

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();

                    // A missing body or any code other than "200" changes no views, so the
                    // previous list or message stays on screen; the busy dialog is still dismissed
                    // above.
                    if (result !=null && "200".equalsIgnoreCase(result.getResponseCode())) {

                        List<GenericBean> genericBeans = result.getGenericList();
                        if (genericBeans != null && genericBeans.size() > 0) {
                            noCatTxt.setVisibility(View.GONE);
                            serviceCatsRecycler.setVisibility(View.VISIBLE);
                            subCanLayout.setVisibility(View.VISIBLE);
                            // Each load builds a new adapter whose selection starts at -1, so
                            // submit is disabled right after. categoryId from an earlier pick
                            // stays in the field, but it cannot be sent until a row is checked
                            // again.
                            CategoryAdapter serviceCatsAdapter = new CategoryAdapter(ServiceCategoriesActivity.this, genericBeans);
                            serviceCatsRecycler.setAdapter(serviceCatsAdapter);
                            submitBtn.setEnabled(false);
                            submitBtn.setClickable(false);
                            submitBtn.setAlpha((float) 0.4);
                            serviceCatsRecycler.setHasFixedSize(true);
                            serviceCatsRecycler.setLayoutManager(new LinearLayoutManager(ServiceCategoriesActivity.this, LinearLayoutManager.VERTICAL, false));
                        } else {
                            // An empty or null list hides the submit and cancel row along with the
                            // list.
                            noCatTxt.setVisibility(View.VISIBLE);
                            serviceCatsRecycler.setVisibility(View.GONE);
                            subCanLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    // Only noCatTxt's visibility and text change here, so an earlier list stays
                    // visible under the message. The "Server Error" text also remains for later
                    // empty results, because that branch only changes visibility.
                    noCatTxt.setVisibility(View.VISIBLE);
                    noCatTxt.setText("Server Error");
                }
            });


        } else {
            Toast.makeText(ServiceCategoriesActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Submit is enabled only while a row is checked, so categoryId and categoryName come from that
     * row's GenericBean.
     */
    private void saveServiceCategory() {

        if (Utils.isNetworkAvailable(ServiceCategoriesActivity.this)) {

            final BusyDialog busyDialog = new BusyDialog(ServiceCategoriesActivity.this, true, false);
            busyDialog.show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.saveStorecategory(storeFrontId, categoryId, preferences.getString("access_token_vendor", null));

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();

                    if (result !=null && "200".equalsIgnoreCase(result.getResponseCode())) {

                        Toast.makeText(ServiceCategoriesActivity.this, " Category - "+categoryName+ " is added successfully", Toast.LENGTH_LONG).show();
                        // commit() writes the flag synchronously, so it is stored before
                        // onBackPressed closes this screen.
                        editor.putString("updateStore", "yes").commit();
                        onBackPressed();
                    } else {
                        Toast.makeText(ServiceCategoriesActivity.this, "Unable to add category", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(ServiceCategoriesActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                }
            });


        } else {
            Toast.makeText(ServiceCategoriesActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_categories);

        // The single editor created here is reused later to write the updateStore flag.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        preferences.getString("userId", null);
        preferences.getString("userName", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        serviceCatsRecycler = findViewById(R.id.service_cats_Recycler);
        subCanLayout = findViewById(R.id.sub_can_layout);
        noCatTxt = findViewById(R.id.no_cat_txt);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        submitBtn = findViewById(R.id.submit_btn);
        cancelBtn = findViewById(R.id.cancel_btn);

        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw.
        storeFrontId = getIntent().getExtras().getString("storeId");
        serviceId = getIntent().getExtras().getString("serviceId");
        // The fetch is asynchronous and its callback runs on the main thread after onCreate
        // returns, so the listeners wired below are in place before any result arrives.
        getServiceCategories();

        TextView titleTV = toolbar.findViewById(R.id.toolbar_title);
        titleTV.setText("Add Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView usernameTV = toolbar.findViewById(R.id.community_name);
        usernameTV.setText(preferences.getString("appName", null));

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        submitBtn.setOnClickListener(view -> saveServiceCategory());

        cancelBtn.setOnClickListener(view -> onBackPressed());

        // The swipe spinner is cleared at once because the BusyDialog shown by
        // getServiceCategories already indicates progress.
        swipeRefreshLayout.setOnRefreshListener(() -> {swipeRefreshLayout.setRefreshing(false); getServiceCategories(); });

    }

    /**
     * Holds one row's title and checkbox; checked state is set on every bind, because views are
     * recycled between positions.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        CheckBox checkBox;

        CategoryHolder(View itemView) {
            super(itemView);
            CardView rootLayout = itemView.findViewById(R.id.cat_cardview);
            titleText = itemView.findViewById(R.id.category_title);
            checkBox = itemView.findViewById(R.id.cat_chkbox);
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {

        List<GenericBean> items;
        /**
         * -1 means no row is selected; otherwise it is the adapter position of the one checked
         * row.
         */
        int selectedPosition = -1;
        LayoutInflater inflater;

        CategoryAdapter(Context context, List<GenericBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final CategoryHolder holder, final int position) {
            final GenericBean item = items.get(position);
            holder.titleText.setText(item.getValue());
            // Recycled holders take their state from selectedPosition, so at most one row shows as
            // checked after any rebind.
            holder.checkBox.setChecked(position == selectedPosition);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GenericBean item = items.get(position);
                    // Tapping the selected row again clears the selection. Only this checkbox
                    // needs updating because no other row is checked, and submit is dimmed and
                    // disabled.
                    if (position == selectedPosition) {
                        holder.checkBox.setChecked(false);
                        selectedPosition = -1;
                        submitBtn.setEnabled(false);
                        submitBtn.setClickable(false);
                        submitBtn.setAlpha((float) 0.4);
                    } else {
                        selectedPosition = position;
                        categoryId = item.getId();
                        categoryName = item.getValue();
                        submitBtn.setEnabled(true);
                        submitBtn.setClickable(true);
                        submitBtn.setAlpha((float) 1);
                        // Rebinding every row unchecks the earlier choice. For example, choosing
                        // row 2 and then row 5 sets selectedPosition to 5, and row 2's rebind sets
                        // its checkbox to false.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent is
            // passed so the row's layout params are resolved against it.
            return new CategoryHolder(inflater.inflate(R.layout.service_category_item, parent, false));
        }
    }
}
