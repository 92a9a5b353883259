/*
 * Lists the dishes of the food category stored under "cat" in preferences and lets the vendor mark
 * one as a favourite. onCreate restores that category. callAllApi then fetches all foods for the
 * user and category, keeps those that match the veg/non-veg radio choice, and installs a fresh
 * AllFoodsAdapter, or shows the empty-state layout when nothing matches. Typing in the search view
 * runs the adapter's filter over the fetched list by name or price. Each row's add button sends a
 * favourite request and, on status "200", shows a confirmation whose button leaves the screen and
 * sets the "updateDish" flag in shared preferences.
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodBean;
import com.sellatra.tricevendor.beans.FoodCategoryBean;
import com.sellatra.tricevendor.beans.FoodItem;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.GlideImageLoader;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllFoodsActivity extends AppCompatActivity {

    /**
     * Holds the views of one cheff_all_foods_cell row; onBindViewHolder makes exactly one of the
     * two buttons visible.
     */
    public class AllFoodsHolder extends RecyclerView.ViewHolder {
        TextView nameText, priceText, servesForText;
        ImageView cellImage,foodTypeIcon;
        TextView addButton;
        TextView addedButton;
        ProgressBar progressBar;

        public AllFoodsHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.cheff_all_foods_cell_name);
            cellImage = itemView.findViewById(R.id.cheff_all_foods_cell_image);
            addButton = itemView.findViewById(R.id.cheff_all_foods_cell_button);
            addedButton = itemView.findViewById(R.id.added_cheff_all_foods_cell_button);
            priceText = itemView.findViewById(R.id.all_admin_price);
            servesForText = itemView.findViewById(R.id.all_serves_for);
            foodTypeIcon=itemView.findViewById(R.id.food_item_type);
            // Passed together with cellImage to GlideImageLoader on each bind.
            progressBar = itemView.findViewById(R.id.prog);
        }
    }


    /**
     * Works over two lists: items is the full fetched list and filteredItems is what the rows
     * show. Both start as the same list object, and the filter replaces filteredItems with a new
     * list or sets it back to items.
     */
    public class AllFoodsAdapter extends RecyclerView.Adapter<AllFoodsHolder> implements Filterable {
        LayoutInflater inflater;
        ArrayList<FoodItem> items;
        ArrayList<FoodItem> filteredItems;
        /**
         * Reassigned on every bind, so it refers only to the row bound last; the click handler
         * reads from filteredItems instead.
         */
        FoodItem currentItem;

        public AllFoodsAdapter(ArrayList<FoodItem> data) {
            super();
            inflater = LayoutInflater.from(AllFoodsActivity.this);
            this.items = data;
            // Because both fields share one instance, an empty query can restore the full list
            // without copying.
            this.filteredItems = this.items;
        }

        @NonNull
        @Override
        public AllFoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cheff_all_foods_cell, parent, false);
            AllFoodsHolder holder = new AllFoodsHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull AllFoodsHolder holder, final int position) {
            // position indexes filteredItems, so rows follow the current search results rather
            // than the full list.
            currentItem = filteredItems.get(position);
            // Disk and memory caches are both skipped, so each bind loads the image again instead
            // of reusing a cached copy; a failed load shows no_image.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);
            GlideImageLoader imgLoader = new GlideImageLoader(holder.cellImage, holder.progressBar);
            imgLoader.load(currentItem.getFoodImg(), options);
            holder.nameText.setText(Utils.getInitCaps(currentItem.getFoodName()));
            holder.priceText.setText(currentItem.getPrice() + "/-");
            holder.servesForText.setText("[ " + currentItem.getServesFor() + " ]");
            // Only a status of exactly "InActive" shows the add button; any other value, including
            // another capitalisation, shows the "ADDED TO FAVOURITES" label instead.
            if (currentItem.getOrderStatus().equals("InActive")) {
                holder.addedButton.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
            } else {
                holder.addedButton.setVisibility(View.VISIBLE);
                holder.addedButton.setText("ADDED TO FAVOURITES");
                holder.addButton.setVisibility(View.GONE);
            }
            // For a SWEET category no food-type icon is shown. Otherwise category "3" gets the veg
            // icon, "4" the non-veg icon, and anything else, including "5", hides it. Every branch
            // sets visibility explicitly, because a reused holder may still carry the state of an
            // earlier bind.
            if(!foodCategoryBean.getCategoryType().equals("SWEET")) {
                if (currentItem.getCategory().equals("3")) {
                    holder.foodTypeIcon.setVisibility(View.VISIBLE);
                    holder.foodTypeIcon.setBackgroundResource(R.drawable.veg_icon);

                } else if(currentItem.getCategory().equals("4")){
                    holder.foodTypeIcon.setVisibility(View.VISIBLE);
                    holder.foodTypeIcon.setBackgroundResource(R.drawable.non_veg_icon);
                }else if(currentItem.getCategory().equals("5")){
                    holder.foodTypeIcon.setVisibility(View.GONE);
                }else{
                    holder.foodTypeIcon.setVisibility(View.GONE);
                }
            }else{
                holder.foodTypeIcon.setVisibility(View.GONE);
            }


            // The listener captures the bind-time position and reads filteredItems only when
            // clicked, so it resolves against the list current at click time.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FoodItem item = filteredItems.get(position);
                    FoodItem bean = new FoodItem();
                    FoodBean foodBean = new FoodBean();
                    foodBean.setFoodId(String.valueOf(item.getFoodAvailableId()));
                    String gsonString = com.sellatra.tricevendor.utils.Utils.getJson(foodBean);

                    // Without a network connection the click does nothing and no message is shown.
                    if (com.sellatra.tricevendor.utils.Utils.isNetworkAvailable(AllFoodsActivity.this)) {
                        final BusyDialog busyDialog = new BusyDialog(AllFoodsActivity.this, true, false);
                        busyDialog.show();
                        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                        // The favourite is keyed by the item's food-available id and sent with the
                        // vendor access token from preferences; if no token is stored, null is
                        // passed.
                        Call<Result> call = apiService.addToFavouriteFood(item.getFoodAvailableId(), preferences.getString("access_token_vendor",null));

                        call.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                // Both callbacks dismiss the busy dialog first, so it is removed
                                // whatever the outcome.
                                busyDialog.dismis();
                                Result result = response.body();
                                // Only a body with status code "200" gets the confirmation; a null
                                // body or any other code ends silently and the row is left
                                // unchanged.
                                if (result != null && result.getStatusCode().equals("200")) {
                                    new LovelyStandardDialog(AllFoodsActivity.this)
                                            .setButtonsColorRes(R.color.colorPrimaryDark)
                                            .setTopColorRes(R.color.colorPrimary)
                                            .setIcon(R.drawable.success)
                                            .setTitle("Add as a favourite")
                                            .setMessage("This dish is now added to your favourites")
                                            .setPositiveButton("Ok", LovelyDialogCompat.wrap(
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The screen closes (callAllApi reloads only a
                                                            // screen that stays), and then "updateDish" is
                                                            // set to "yes". commit() writes synchronously, so
                                                            // the flag is stored before the method returns.
                                                            onBackPressed();
                                                            callAllApi();
                                                            editor.putString("updateDish", "yes").commit();
                                                        }
                                                    }
                                            ))
                                            .show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                busyDialog.dismis();
                                // A transport failure shows a toast, and the row keeps its add
                                // button.
                                Toast.makeText(AllFoodsActivity.this, "Unable to add to favourites, please try again", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView reuses a
            // holder only for a row at the same position.
            return position;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call. android.widget.Filter runs performFiltering on a
            // worker thread and publishResults on the main thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<FoodItem> resultList;
                    // An empty query yields items itself. For example, clearing the text "pan"
                    // after it matched two of five dishes brings back all five.
                    if (charString.isEmpty()) {
                        resultList = items;
                    } else {
                        ArrayList<FoodItem> filteredList = new ArrayList<>();
                        for (FoodItem row : items) {
                            // case-insensitive match on name or price
                            if (row.getFoodName().toLowerCase().contains(charString.toLowerCase()) || row.getPrice().toLowerCase().contains(charString.toLowerCase())) {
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
                    // The cast holds because both branches of performFiltering produce an
                    // ArrayList: items itself or the new filteredList.
                    filteredItems = (ArrayList<FoodItem>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    private RecyclerView allRecycler;
    private AllFoodsAdapter allFoodsAdapter;
    private LinearLayout allDontHO;
    private SharedPreferences preferences;
    private String userId, appId;
    private SharedPreferences.Editor editor;
    private RadioGroup radioGroup;
    /**
     * Restored from the JSON stored under "cat". Its id selects which foods are fetched, and its
     * type decides the SWEET handling in both onCreate and the adapter.
     */
    private FoodCategoryBean foodCategoryBean;
    /**
     * Rebuilt on every callAllApi call and handed to the new adapter, so the adapter's items is
     * this same object.
     */
    private ArrayList<FoodItem> allFoodList;
    /**
     * Holds "all", "veg" or "non", set by the radio group before each reload. callAllApi reads it
     * when the response arrives, not when the request starts.
     */
    private String chefAddFoodType;
    private SearchView searchView;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button goes back, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheff_all_foods_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Existing Dishes");
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        allRecycler = findViewById(R.id.cheff_all_foods_listView);
        allDontHO = findViewById(R.id.all_dont_have_orders);
        radioGroup = findViewById(R.id.all_radio_group);
        searchView = findViewById(R.id.search_view);
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        appId = preferences.getString("appid", null);
        // Precondition: a FoodCategoryBean JSON must be stored under "cat", because the next line
        // calls getCategoryType on the result.
        foodCategoryBean = com.sellatra.tricevendor.utils.Utils.getObject(preferences.getString("cat", null), FoodCategoryBean.class);
        // SWEET categories get no veg/non-veg choice, so chefAddFoodType stays "all" for them.
        if(foodCategoryBean.getCategoryType().equals("SWEET")){
            radioGroup.setVisibility(View.GONE);
        }else{
            radioGroup.setVisibility(View.VISIBLE);
        }

        chefAddFoodType = "all";
        // First load, with no type filter.
        callAllApi();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after a load that returned at least one matching dish,
                // so typing before that does nothing.
                if (allFoodsAdapter != null) {
                    allFoodsAdapter.getFilter().filter(newText);
                }
                // Returning true marks the change as handled; onQueryTextSubmit returns false and
                // leaves submission to the default handling.
                return true;
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice triggers a full refetch rather than refiltering allFoodList. The
                // server call is the same every time; only the local filter in callAllApi differs.
                if (checkedId == R.id.chef_all) {
                    chefAddFoodType = "all";
                    callAllApi();
                } else if (checkedId == R.id.chef_all_veg) {
                    chefAddFoodType = "veg";
                    callAllApi();
                } else if (checkedId == R.id.chef_all_non_veg) {
                    chefAddFoodType = "non";
                    callAllApi();
                }
            }
        });
    }

    public void callAllApi() {
        // The list is replaced before the network check, so when offline or finishing, the
        // displayed adapter keeps its old list while this field points to a new empty one.
        allFoodList = new ArrayList<>();
        // No request is made when the device is offline or the activity is finishing.
        if (com.sellatra.tricevendor.utils.Utils.isNetworkAvailable(this) && !isFinishing()) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<FoodResult> call = apiService.getAllFoods(userId, foodCategoryBean.getFoodCategoryId(),preferences.getString("access_token_vendor",null));

            call.enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    busyDialog.dismis();
                    FoodResult result = response.body();
                    // A null body or any status other than "200" leaves the current list and
                    // empty-state views as they were.
                    if (result != null && result.getStatus().equals("200")) {
                        List<FoodItem> foodItemList = result.getFoodItemList();
                        if (foodItemList != null) {
                            for (FoodItem item : foodItemList) {
                                // The type filter is applied locally. For example, with "veg" and
                                // fetched categories 3, 4, 3, 5, two dishes are kept; "all" keeps
                                // every item.
                                if (chefAddFoodType.equals("all")) {
                                    allFoodList.add(item);
                                } else if (chefAddFoodType.equals("veg") && item.getCategory().equals("3")) {
                                    allFoodList.add(item);
                                } else if (chefAddFoodType.equals("non") && item.getCategory().equals("4")) {
                                    allFoodList.add(item);
                                }
                            }
                        }

                        if (allFoodList.size() > 0) {
                            allRecycler.setVisibility(View.VISIBLE);
                            allDontHO.setVisibility(View.GONE);
                            // A fresh adapter starts unfiltered, whatever text the search view
                            // still holds.
                            allFoodsAdapter = new AllFoodsAdapter(allFoodList);
                            allRecycler.setAdapter(allFoodsAdapter);
                            allRecycler.setHasFixedSize(true);
                            allRecycler.setLayoutManager(new LinearLayoutManager(AllFoodsActivity.this));
                        } else {
                            allRecycler.setVisibility(View.GONE);
                            allDontHO.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(AllFoodsActivity.this, "Unable to load dishes, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
