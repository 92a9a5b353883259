/*
 * Shows the communities whose stores this vendor can clone, lets the vendor pick exactly one, and
 * sends a clone request for it. onCreate reads the vendor ids and access token from shared
 * preferences and the title, service id and image from the launching intent, then loads the list
 * through getAvailableStores. The inner adapter keeps a single selected row and writes that row's
 * app id into the activity's cloneAppId field. It also enables the submit button only while a row
 * is selected. saveCloneStore sends a StoreCloneBean built from those fields and leaves the screen
 * when the server answers with response code "200".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CommunityBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreCloneBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloneNewStoreActivity extends AppCompatActivity {

    /**
     * type is shown as the toolbar title. cloneAppId and storeFrondId stay null until the adapter
     * sets them on a row tap, and saveCloneStore reads cloneAppId.
     */
    private String type, userId, userName, serviceId, appId, image, cloneAppId, storeFrondId;
    private RecyclerView cloneComRecycler;
    private TextView noCatTxt;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences preferences;
    private CloneStoreComAdapter cloneStoreComAdapter;
    private Button submitBtn, cancelBtn;
    private LinearLayout subCanLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clone_new_store);

        // These values must have been saved earlier, or they read as null.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden because the text goes into the custom toolbar_title view
        // below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        cloneComRecycler = findViewById(R.id.clone_community_Recycler);
        subCanLayout = findViewById(R.id.sub_can_layout);
        noCatTxt = findViewById(R.id.no_cat_txt);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        submitBtn = findViewById(R.id.submit_btn);
        cancelBtn = findViewById(R.id.cancel_btn);

        // The launching intent must carry extras, because getExtras() returns null when it has
        // none and this call would then throw.
        type = getIntent().getExtras().getString("key");
        serviceId = getIntent().getExtras().getString("serviceId");
        image = getIntent().getExtras().getString("catImage");

        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView image_logo = toolbar.findViewById(R.id.item_icon);
        TextView storeName = toolbar.findViewById(R.id.community_name);
        storeName.setText(preferences.getString("appName", null));

        // Caching is turned off on disk and in memory, so the category image is fetched again on
        // every load, with the app logo shown meanwhile.
        Glide.with(getApplicationContext()).load(image)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into(image_logo);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Loads the list once on open; the callbacks below can only act after it returns.
        getCommunityClonedStoreList();

        submitBtn.setOnClickListener(view -> {
            saveCloneStore();
        });

        cancelBtn.setOnClickListener(view -> {
            onBackPressed();
        });

        // The spinner is stopped at once rather than when the reply arrives, and the reload
        // replaces the adapter, which also clears any selection.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            getCommunityClonedStoreList();
        });
    }

    /**
     * Does nothing, and shows no message, when there is no network. The reply is used only when
     * its status code is "200", so other codes leave the screen as it was. A non-empty list builds
     * a fresh adapter with no selection; a null or empty list hides the buttons and shows the
     * empty-list text.
     */
    private void getCommunityClonedStoreList() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<Result> userCall = apiService.getAvailableStores(userId, serviceId, preferences.getString("access_token_vendor", null));
            userCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null && "200".equalsIgnoreCase(result.getStatusCode())) {
                        List<CommunityBean> list = result.getCommunities();
                        if (list != null && list.size() > 0) {
                            subCanLayout.setVisibility(View.VISIBLE);
                            noCatTxt.setVisibility(View.GONE);
                            // Submit is greyed and disabled because the new adapter starts with
                            // selectedPosition -1.
                            submitBtn.setEnabled(false);
                            submitBtn.setClickable(false);
                            submitBtn.setAlpha(0.4f);
                            cloneStoreComAdapter = new CloneStoreComAdapter(CloneNewStoreActivity.this, list);
                            cloneComRecycler.setAdapter(cloneStoreComAdapter);
                            cloneComRecycler.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(CloneNewStoreActivity.this, RecyclerView.VERTICAL, false);
                            cloneComRecycler.setLayoutManager(layoutManager);
                        } else {
                            subCanLayout.setVisibility(View.GONE);
                            cloneComRecycler.setAdapter(null);
                            noCatTxt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Single-choice list: at most one row's checkbox is ticked, and it is the row whose index is
     * in selectedPosition.
     */
    public class CloneStoreComAdapter extends RecyclerView.Adapter<CategoryHolder> {

        List<CommunityBean> communities;
        /**
         * -1 means no row is selected.
         */
        int selectedPosition = -1;
        private LayoutInflater inflater;

        CloneStoreComAdapter(Context context, List<CommunityBean> communities) {
            this.communities = communities;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.service_category_item, parent, false);
            return new CategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(final CategoryHolder holder, int position) {
            final CommunityBean beanCat = this.communities.get(position);
            holder.categoryTitle.setText("Clone From " + beanCat.getCommunity());
            // The tick is recomputed from selectedPosition on every bind, so a recycled holder
            // never keeps a tick from another row.
            holder.checkBox.setChecked(position == selectedPosition);

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommunityBean beanCat = communities.get(position);
                    // a second tap on the selected entry clears the selection
                    if (position == selectedPosition) {
                        // Only this row was ticked, so unticking it directly is enough and no
                        // rebind is needed.
                        holder.checkBox.setChecked(false);
                        selectedPosition = -1;
                        getActivity().submitBtn.setEnabled(false);
                        submitBtn.setClickable(false);
                        submitBtn.setAlpha(0.4f);
                    } else {
                        // For example, if row 0 is selected and row 2 is tapped, selectedPosition
                        // becomes 2. The full rebind below then unticks row 0, because 0 != 2.
                        selectedPosition = position;
                        getActivity().cloneAppId = beanCat.getAppId();
                        storeFrondId = beanCat.getStoreFrontId();
                        submitBtn.setEnabled(true);
                        submitBtn.setClickable(true);
                        submitBtn.setAlpha(1f);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return communities.size();
        }

        /**
         * Returns the enclosing activity, the same object whose fields are used unqualified
         * elsewhere in this adapter.
         */
        private CloneNewStoreActivity getActivity() {
            return CloneNewStoreActivity.this;
        }
    }

    /**
     * Caches the card, title and checkbox views of one row so binding does not search the layout
     * again.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {


        CardView layout;
        TextView categoryTitle;
        CheckBox checkBox;

        CategoryHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.cat_cardview);
            categoryTitle = v.findViewById(R.id.category_title);
            checkBox = v.findViewById(R.id.cat_chkbox);
        }
    }

    /**
     * Long.valueOf throws NumberFormatException on null or non-numeric text, so appId, serviceId,
     * userId and cloneAppId must all hold digits. cloneAppId gets a value only through a row tap,
     * which is also the only thing that enables submit.
     */
    private void saveCloneStore() {
        if (Utils.isNetworkAvailable(this)) {
            // The busy dialog is dismissed in both callbacks, so it closes whether the call
            // succeeds or fails.
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();


            StoreCloneBean storeCloneBean = new StoreCloneBean();
            storeCloneBean.setAppId(Long.valueOf(appId));
            storeCloneBean.setServiceId(Long.valueOf(serviceId));
            storeCloneBean.setVendorId(Long.valueOf(userId));
            storeCloneBean.setCloneAppId(Long.valueOf(cloneAppId));

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> storeBeanCall =
                    apiService.cloneStoreData(storeCloneBean, preferences.getString("access_token_vendor", null));
            storeBeanCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    // Only response code "200" closes the screen. A null body or any other code
                    // just closes the dialog and shows no message.
                    if (result != null) {
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            CloneNewStoreActivity.this.onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    // Reached on network or conversion errors, not on non-200 replies.
                    Toast.makeText(CloneNewStoreActivity.this, "Could not clone store, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // With no network nothing is sent and the busy dialog is never shown.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

}
