/*
 * Shows a restaurant partner's dish menu with category chips, a Veg/NonVeg/All toggle, a name
 * search box and a floating menu for adding dishes. On start it queues three Retrofit requests:
 * categories, menu and restaurant details. Category taps, radio changes, pull-to-refresh and
 * successful delete or availability updates all go through getMyMenu, which sends partner id,
 * search key and category id together and swaps in a new DishMenuAdapter. The fields catId,
 * searchKeyStr and recyclerViewState are shared by the adapters and callbacks, so any reload uses
 * whatever these hold at that moment. The share action only gets its listener once the restaurant
 * details response arrives.
 */
package com.sellatra.tricevendor.restaurant;

import android.Manifest;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.DishDetailsBean;
import com.sellatra.tricevendor.restaurant.bean.DishSearchBean;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.KitchenInfoBean;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns both adapters and their holders as inner classes, so rows can read and change activity
 * fields such as catId and recyclerViewState directly.
 */
public class RestaurantMenuActivity extends AppCompatActivity {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;


    /**
     * Keeps at most two decimals and drops trailing zeros, so 120.5 shows as "120.5", 45.0 as "45"
     * and 99.999 rounds to "100".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    /**
     * Labels written into a row's status text for approved, rejected and pending dishes, chosen by
     * matching the dish's approve status without regard to case.
     */
    private static String ADD_COOK = "Approved";
    private static String COOK_REJECT = "Rejected";
    private static String PENDING_APPROVAL = "Pending";
    private TextView title;
    private RecyclerView my_menu_recycler, my_cat_recycler;
    private DishMenuAdapter dishMenuAdapter;
    private CatAdapter catAdapter;
    private RadioGroup all_radio_group;
    private FloatingActionButton create_menu;
    private SharedPreferences preferences;
    /**
     * catId starts from the "cId" preference and is overwritten by category taps; userId is sent
     * as the partner id in every request.
     */
    private String userId, restaurantName, userName, catId;
    private BusyDialog busyNow;
    private SharedPreferences.Editor editor;
    private FloatingActionMenu fabMenu;
    private TextView create_dish;
    private DishSearchBean disheSearchBean = new DishSearchBean();
    private DishDetailsBean detailsBean = new DishDetailsBean();
    private List<GenericBean> servesList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SearchView searchView;
    /**
     * One of "All", "Veg" or "NonVeg", set by the radio group and sent as the search key of the
     * menu request.
     */
    private String searchKeyStr = "All";
    private LinearLayout dontHO;
    private KitchenInfoBean kitchenInfoBean;
    private TextView share_kitchen;
    /**
     * Layout manager state saved when an availability switch is flipped and restored after the
     * next menu load, so the list keeps its scroll position across the reload.
     */
    private Parcelable recyclerViewState;
    private ViewPager viewPager;

    /**
     * Wraps the base context so that views inflated by this activity pass through ViewPump's
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_food);
        // All four values come from the private "trice_vendor_0.1" file; userId, userName and
        // catId stay null if they were never stored, and editor is kept for writing the chosen
        // category back.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        catId = preferences.getString("cId", null);
        Utils.checkAndRequestPermissions(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("MENU");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The busy dialog is shown and dismissed by the share image load further down.
        busyNow = new BusyDialog(this, true, false);

        my_menu_recycler = (RecyclerView) findViewById(R.id.my_menu_recycler);
        my_cat_recycler = (RecyclerView) findViewById(R.id.my_cat_recycler);
        all_radio_group = (RadioGroup) findViewById(R.id.all_radio_group);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        searchView = (SearchView) findViewById(R.id.search_view);
        dontHO = (LinearLayout) findViewById(R.id.dont_have_orders);

        share_kitchen = (TextView) findViewById(R.id.share_kitchen);


        // Attaches this activity's searchable configuration, then expands the view while dropping
        // focus so it stays open without raising the keyboard.
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(false);
        searchView.setQueryHint("search Menu");
        searchView.clearFocus();
        create_menu = (FloatingActionButton) findViewById(R.id.action_a);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // Tapping outside the open floating menu closes it.
        fabMenu.setClosedOnTouchOutside(true);

        TextView food_settings = (TextView) toolbar.findViewById(R.id.food_settings);
        food_settings.setText("Restaurant Settings");
        food_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RestaurantMenuActivity.this, RestaurantSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Asks the server whether the restaurant profile is complete before allowing a new dish; a
        // null body, a failed call or a code other than "200" leaves the screen as it is.
        create_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.close(true);
                ApiInterface restService = ApiClient.getClient().create(ApiInterface.class);
                Call<FoodyResult> detailsTypeCall = restService.checkRestaurantDetails(userId,
                        preferences.getString("access_token_vendor", null));
                detailsTypeCall.enqueue(new Callback<FoodyResult>() {
                    @Override
                    public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                        FoodyResult result = response.body();
                        if (result == null) {
                            return;
                        }
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            Intent intent = null;
                            // Status "Updated" opens the dish editor in "new" mode; any other
                            // status sends the partner to restaurant settings first.
                            if ("Updated".equalsIgnoreCase(result.getStatus())) {
                                intent = new Intent(RestaurantMenuActivity.this, CreateMenuActivity.class);
                                intent.putExtra("editType", "new");
                            } else {
                                intent = new Intent(RestaurantMenuActivity.this, RestaurantSettingsActivity.class);
                            }
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<FoodyResult> call, Throwable t) {

                    }

                });


            }
        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Submit and each keystroke both run the same name filter; returning false leaves the
        // SearchView's own handling in place. Before the first menu load there is no adapter, so
        // typing then filters nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (dishMenuAdapter != null) {
                    dishMenuAdapter.getFilter().filter(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (dishMenuAdapter != null) {
                    dishMenuAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        // The checked id is turned back into a view and compared with the three known buttons; any
        // other id returns without reloading.
        all_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                if (radioButton == (RadioButton) findViewById(R.id.chef_all)) {
                    searchKeyStr = "All";
                } else if (radioButton == (RadioButton) findViewById(R.id.chef_all_veg)) {
                    searchKeyStr = "Veg";
                } else if (radioButton == (RadioButton) findViewById(R.id.chef_all_non_veg)) {
                    searchKeyStr = "NonVeg";
                } else {
                    return;
                }
                getMyMenu();
            }
        });


        // All three requests run in parallel, so this first menu request carries whatever category
        // id came from preferences; the category list reloads the menu again once it binds the
        // selected chip.
        getMyCats();
        getMyMenu();
        getMyRestaurantDetails();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the reload finishes.
                swipeRefreshLayout.setRefreshing(false);
                getMyMenu();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Loads the partner's categories; a missing network shows a toast and sends nothing.
     */
    private void getMyCats() {
        if (Utils.isNetworkAvailable(RestaurantMenuActivity.this)) {
            ApiInterface dishService = ApiClient.getClient().create(ApiInterface.class);
            Call<FoodyResult> resultCall = dishService.getMyRestaurantCategories(userId, preferences.getString("access_token_vendor", null));
            resultCall.enqueue(new Callback<FoodyResult>() {
                @Override
                public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                    FoodyResult result = response.body();
                    if (result == null)
                        return;
                    List<GenericBean> list = result.getGenericList();
                    // With no categories the radio group, the dish list and the search box are
                    // hidden, and the method returns before any category adapter is set.
                    if (list == null || list.size() <= 0) {
                        all_radio_group.setVisibility(View.GONE);
                        my_menu_recycler.setVisibility(View.GONE);
                        searchView.setVisibility(View.GONE);
                        return;
                    }
                    all_radio_group.setVisibility(View.VISIBLE);
                    my_cat_recycler.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.VISIBLE);
                    // Puts a synthetic entry with id "All" at index 0 ahead of the server's
                    // categories, so the chip row always starts with it when shown.
                    List<GenericBean> categoryList = new ArrayList<>();
                    GenericBean allBean = new GenericBean();
                    allBean.setValue("All");
                    allBean.setId("All");
                    categoryList.add(allBean);
                    for (int i = 0; i < list.size(); i++) {
                        categoryList.add(list.get(i));
                    }
                    // When no category was stored, the "All" entry becomes the selection, which
                    // makes that chip highlight on bind.
                    if (catId == null) {
                        catId = categoryList.get(0).getId();
                    }
                    // Each successful response builds a fresh adapter and a horizontal layout
                    // manager for the chip row.
                    catAdapter = new CatAdapter(categoryList);
                    my_cat_recycler.setAdapter(catAdapter);
                    my_cat_recycler.setHasFixedSize(true);
                    my_cat_recycler.setLayoutManager(new LinearLayoutManager(RestaurantMenuActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    my_cat_recycler.setNestedScrollingEnabled(true);
                }

                @Override
                public void onFailure(Call<FoodyResult> call, Throwable t) {
                    // A failed category request hides the dish list but leaves the chip row and
                    // filters as they were.
                    my_menu_recycler.setVisibility(View.GONE);
                }

            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Loads the dish list for the current partner, search key and category; a missing network
     * shows a toast and sends nothing.
     */
    private void getMyMenu() {
        if (Utils.isNetworkAvailable(RestaurantMenuActivity.this)) {
            ApiInterface dishService = ApiClient.getClient().create(ApiInterface.class);
            // The same search bean instance is reused for every request, so each call overwrites
            // all three fields with current values.
            disheSearchBean.setPartnerId(userId);
            disheSearchBean.setSearchKey(searchKeyStr);
            disheSearchBean.setCategoryId(catId);
            Utils.getJson(disheSearchBean);
            Call<Result> resultCall = dishService.getMyRestaurantMenu(disheSearchBean,
                    preferences.getString("access_token_vendor", null));
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result == null)
                        return;
                    List<DishDetailsBean> finalList = result.getDishesList();
                    // An empty or missing list swaps the recycler for the "no dishes" layout.
                    if (finalList == null || finalList.size() <= 0) {
                        dontHO.setVisibility(View.VISIBLE);
                        my_menu_recycler.setVisibility(View.GONE);
                        return;
                    }
                    dontHO.setVisibility(View.GONE);
                    my_menu_recycler.setVisibility(View.VISIBLE);
                    // Each load replaces the adapter, so any filter from the search box is not
                    // carried into the new list until the query changes again.
                    dishMenuAdapter = new DishMenuAdapter(RestaurantMenuActivity.this, finalList);
                    my_menu_recycler.setAdapter(dishMenuAdapter);
                    my_menu_recycler.setHasFixedSize(true);
                    my_menu_recycler.setLayoutManager(new LinearLayoutManager(RestaurantMenuActivity.this));
                    my_menu_recycler.setNestedScrollingEnabled(true);
                    // Restores the scroll state saved by the availability switch; until a switch
                    // has been flipped the saved state is null.
                    my_menu_recycler.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    my_menu_recycler.setVisibility(View.GONE);
                }

            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Binds dishes to rows and filters them by name. dishes keeps the full loaded list while
     * subFilteredList is what is shown, and every listener looks up its dish in subFilteredList by
     * position.
     */
    public class DishMenuAdapter extends RecyclerView.Adapter<CatHolder> implements Filterable {
        List<DishDetailsBean> dishes;
        LayoutInflater inflater;
        private List<DishDetailsBean> subFilteredList;

        public DishMenuAdapter(Context context, List<DishDetailsBean> list) {
            dishes = list;
            // Both references start as the same list, so before any filter runs the rows show
            // every dish.
            subFilteredList = list;
            inflater = LayoutInflater.from(context);
        }


        /**
         * Each call returns a new Filter; filtering runs on the Filter's worker thread and
         * publishResults applies the result on the main thread.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Matching ignores case: query "PAN" lowercases to "pan" and matches a dish
                    // named "Paneer Tikka".
                    String charString = charSequence.toString().toLowerCase();
                    List<DishDetailsBean> resultList;
                    // An empty query restores the full list itself instead of copying it.
                    if (charString.isEmpty()) {
                        resultList = dishes;
                    } else {
                        // always filter from the full dish list so a shortened query widens the results again
                        ArrayList<DishDetailsBean> filteredList = new ArrayList<>();
                        for (DishDetailsBean beans : dishes) {
                            if (beans.getDishName().toLowerCase().contains(charString)) {
                                filteredList.add(beans);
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
                    // Swaps in the matched list and redraws every row.
                    subFilteredList = (ArrayList<DishDetailsBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };

        }


        /**
         * Returns 0 when there is no list to show.
         */
        @Override
        public int getItemCount() {
            if (subFilteredList != null) {
                return subFilteredList.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * Returning the position makes each row its own view type, so a holder is only reused for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(CatHolder holder, int position) {
            // Only the last shown row gets extra space below it; at density 2.0 that is 72 × 2 =
            // 144 pixels. Other rows are reset to 0 because a holder that was last before a filter
            // shrank or grew the list may no longer be last.
            if (position + 1 == getItemCount()) {
                setBottomMargin(holder.itemView, (int) (72 * Resources.getSystem().getDisplayMetrics().density));
            } else {
                setBottomMargin(holder.itemView, 0);
            }
            DishDetailsBean dish = subFilteredList.get(position);
            holder.dishName.setTypeface(Utils.getTypeface(RestaurantMenuActivity.this));
            holder.priceText.setTypeface(Utils.getTypeface(RestaurantMenuActivity.this));
            // A null dish name leaves the row's previous text in place.
            if (dish.getDishName() != null) {
                holder.dishName.setText(Utils.getInitCaps(dish.getDishName()));
            }
            Glide.with(RestaurantMenuActivity.this).load(dish.getDishImageUrl()).into(holder.dishImage);
            // Prefixes the rupee sign to the formatted price, for example "₹ 120.5".
            holder.priceText.setText("\u20B9 " + format.format(dish.getMenuPrice()));
            holder.serveSize.setText("[Serve Size : " + dish.getServesFor() + "]");
            // Only "Veg" and "NonVeg" set an icon; other values leave the background untouched.
            if (dish.getVegNonVegType() != null) {
                if ("Veg".equalsIgnoreCase(dish.getVegNonVegType())) {
                    holder.vegTypeIcon.setBackgroundResource(R.drawable.veg_icon);
                } else if ("NonVeg".equalsIgnoreCase(dish.getVegNonVegType())) {
                    holder.vegTypeIcon.setBackgroundResource(R.drawable.non_veg_icon);
                }
            }

            // The packing quantity line is hidden when the dish has none, so rows without it do
            // not keep stale text.
            if (dish.getPackingQuantity() != null) {
                holder.packingQuantity.setVisibility(View.VISIBLE);
                holder.packingQuantity.setText("[" + dish.getPackingQuantity() + "]");
            } else {
                holder.packingQuantity.setVisibility(View.GONE);
            }

            // Sets image, label and colour together for the three known statuses; any other status
            // leaves these views as they were.
            if ("Pending".equalsIgnoreCase(dish.getApproveStatus())) {
                holder.approveStatusImage.setBackgroundResource(R.drawable.approve_pending);
                holder.approveStatusText.setText(PENDING_APPROVAL);
                holder.approveStatusText.setTextColor(getResources().getColor(R.color.pending_approval_color));
            } else if ("Approved".equalsIgnoreCase(dish.getApproveStatus())) {
                holder.approveStatusImage.setBackgroundResource(R.drawable.add_cook);
                holder.approveStatusText.setText(ADD_COOK);
                holder.approveStatusText.setTextColor(getResources().getColor(R.color.approved_dish_color));
            } else if ("Rejected".equalsIgnoreCase(dish.getApproveStatus())) {
                holder.approveStatusImage.setBackgroundResource(R.drawable.rejected_cook);
                holder.approveStatusText.setText(COOK_REJECT);
                holder.approveStatusText.setTextColor(getResources().getColor(R.color.dish_reject));
            }


            // Opens the editor in "edit" mode with the dish serialized to JSON in the "json"
            // extra.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dish is read again at click time from the currently shown list at this
                    // row's position.
                    DishDetailsBean dish = subFilteredList.get(position);
                    Intent intent = new Intent(RestaurantMenuActivity.this, CreateMenuActivity.class);
                    intent.putExtra("editType", "edit");
                    intent.putExtra("json", Utils.getJson(dish));
                    startActivity(intent);
                }
            });

            // Asks for confirmation in a dialog built from the delete_alert layout before sending
            // the delete request.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DishDetailsBean dish = subFilteredList.get(position);
                    LayoutInflater li = RestaurantMenuActivity.this.getLayoutInflater();
                    View promptsView = li.inflate(R.layout.delete_alert, null);
                    TextView title = (TextView) promptsView.findViewById(R.id.custom_dialog_title);
                    TextView content = (TextView) promptsView.findViewById(R.id.custom_dialog_content);
                    TextView yesButton = (TextView) promptsView.findViewById(R.id.custom_dialog_positive);
                    TextView noButton = (TextView) promptsView.findViewById(R.id.custom_dialog_negative);
                    final Dialog dialog = new Dialog(RestaurantMenuActivity.this);
                    dialog.setContentView(promptsView);
                    // The dialog cannot be cancelled by back or an outside tap, so it only closes
                    // through NO or a successful delete.
                    dialog.setCancelable(false);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    yesButton.setText("YES");
                    noButton.setText("NO");
                    title.setText("Delete");
                    content.setText("Do you want to Delete Dish?");
                    // Sends the dish id as text; the dialog stays open unless the response body
                    // carries code "200", and a failed call does nothing.
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                            Call<Result> resultCall = service.deleteMyDish(String.valueOf(dish.getDishId()), preferences.getString("access_token_vendor", null));
                            resultCall.enqueue(new Callback<Result>() {
                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    Result result = response.body();
                                    if (result == null)
                                        return;
                                    if (!"200".equalsIgnoreCase(result.getResponseCode())) {
                                        return;
                                    }
                                    // After a confirmed delete the dialog closes, a toast is shown
                                    // and the whole menu reloads.
                                    dialog.dismiss();
                                    Toast.makeText(RestaurantMenuActivity.this, "Dish deleted successfully", Toast.LENGTH_LONG).show();
                                    getMyMenu();
                                }

                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {

                                }

                            });
                        }
                    });

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                        }
                    });
                }
            });
            // Only approved dishes show the availability switch.
            if ("Approved".equalsIgnoreCase(dish.getApproveStatus())) {
                holder.menuOnOffSwitch.setVisibility(View.VISIBLE);
            } else {
                holder.menuOnOffSwitch.setVisibility(View.GONE);
            }

            // The old listener is removed before setting the checked state, so binding a row does
            // not send an availability update.
            holder.menuOnOffSwitch.setOnCheckedChangeListener(null);
            if ("Active".equalsIgnoreCase(dish.getDishStatus())) {
                holder.menuOnOffSwitch.setChecked(true);
            } else {
                holder.menuOnOffSwitch.setChecked(false);
            }

            // Flipping the switch saves the scroll position, then sends "Active" for on and
            // "InActive" for off.
            holder.menuOnOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    DishDetailsBean dish = subFilteredList.get(position);
                    recyclerViewState = my_menu_recycler.getLayoutManager().onSaveInstanceState();
                    if (b) {

                        dishOnOff(dish.getDishId(), "Active");
                    } else {
                        dishOnOff(dish.getDishId(), "InActive");
                    }
                }
            });
        }

        /**
         * Every row uses the same menu item layout even though each position has its own view
         * type.
         */
        @Override
        public CatHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.menu_item_layout, viewGroup, false);
            return new CatHolder(view);
        }
    }

    /**
     * Finds the row's views once; the card looked up here is only held in a local variable.
     */
    public class CatHolder extends RecyclerView.ViewHolder {
        ImageView dishImage, vegTypeIcon, editButton, deleteButton, approveStatusImage;
        TextView dishName, priceText, packingQuantity, serveSize, approveStatusText;
        SwitchCompat menuOnOffSwitch;

        public CatHolder(View view) {
            super(view);
            dishImage = (ImageView) view.findViewById(R.id.item_image);
            final CardView design_row = (CardView) view.findViewById(R.id.layout);
            dishName = (TextView) view.findViewById(R.id.item_name);
            serveSize = (TextView) view.findViewById(R.id.item_serve);
            priceText = (TextView) view.findViewById(R.id.item_price);
            approveStatusText = (TextView) view.findViewById(R.id.item_for_cook);
            packingQuantity = (TextView) view.findViewById(R.id.packing_quantity);
            vegTypeIcon = (ImageView) view.findViewById(R.id.veg_type);
            editButton = (ImageView) view.findViewById(R.id.edit_item);
            deleteButton = (ImageView) view.findViewById(R.id.delete_item);
            approveStatusImage = (ImageView) view.findViewById(R.id.approve_status_img);
            menuOnOffSwitch = (SwitchCompat) view.findViewById(R.id.menu_on_off);
        }
    }

    /**
     * Draws the category chips; a chip is highlighted when its id equals catId, ignoring case.
     */
    public class CatAdapter extends RecyclerView.Adapter<CategoryHolder> {
        List<GenericBean> categories;
        LayoutInflater inflater;

        int selectedPosition;

        public CatAdapter(List<GenericBean> list) {
            categories = list;
            inflater = LayoutInflater.from(RestaurantMenuActivity.this);
        }


        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Reads every chip's id; the synthetic "All" entry always has one, and server entries are
         * expected to as well.
         */
        @Override
        public void onBindViewHolder(@NonNull CategoryHolder categoryHolder, final int position) {
            final GenericBean bean = categories.get(position);
            categoryHolder.categoryText.setText(bean.getValue());

            // Binding the selected chip also reloads the menu, so a tap that changes catId and
            // redraws the row leads to a menu request for the new category.
            if (bean.getId().equalsIgnoreCase(catId)) {
                categoryHolder.categoryText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                categoryHolder.categoryText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                getMyMenu();
            } else {
                categoryHolder.categoryText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                categoryHolder.categoryText.setTextColor(getResources().getColor(R.color.lighthint));
            }

            // Records the tapped category in catId and in the "cId" preference, so the next start
            // opens on the same category.
            categoryHolder.categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GenericBean beans = categories.get(position);
                    selectedPosition = position;
                    catId = beans.getId();
                    // commit writes the preference synchronously before the list is redrawn.
                    editor.putString("cId", beans.getId()).commit();
                    // Redrawing every chip moves the highlight and, through the bind of the newly
                    // selected chip, triggers the menu reload.
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CategoryHolder(inflater.inflate(R.layout.service_catagory_item, viewGroup, false));
        }
    }

    /**
     * Holds the single text view that shows a category name and its selected or unselected style.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        TextView categoryText;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.type_of_cat);
        }
    }

    /**
     * Sends "Active" or "InActive" for the dish. Only a 200 code shows the success toast and
     * reloads the menu. On a non-200 code the switch keeps the position the user set and nothing
     * is refreshed; a failed request shows a message and reloads the menu.
     */
    private void dishOnOff(Long dishId, String status) {
        // The dish id is sent as text together with the new status and the stored access token.
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<FoodyResult> resultCall = service.updateDishAvailability(String.valueOf(dishId), status, preferences.getString("access_token_vendor", null));
        resultCall.enqueue(new Callback<FoodyResult>() {
            @Override
            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                FoodyResult result = response.body();
                if (result == null)
                    return;
                if (!"200".equalsIgnoreCase(result.getResponseCode())) {
                    return;
                }
                Toast.makeText(RestaurantMenuActivity.this, "Dish updated successfully", Toast.LENGTH_LONG).show();
                getMyMenu();
            }

            // Reloading rebinds each switch from the server's dish status, which puts back the
            // state the failed request did not save.
            @Override
            public void onFailure(Call<FoodyResult> call, Throwable t) {
                Toast.makeText(RestaurantMenuActivity.this, "Unable to update dish", Toast.LENGTH_LONG).show();
                getMyMenu();
            }

        });
    }

    /**
     * Fetches the restaurant details used by the share action; a missing network shows a toast and
     * sends nothing.
     */
    private void getMyRestaurantDetails() {
        if (Utils.isNetworkAvailable(RestaurantMenuActivity.this)) {
            ApiInterface dishService = ApiClient.getClient().create(ApiInterface.class);
            Call<KitchenInfoBean> infoBeanCall = dishService.getMyRestaurantDetails(userId,
                    preferences.getString("access_token_vendor", null));
            infoBeanCall.enqueue(new Callback<KitchenInfoBean>() {
                @Override
                public void onResponse(Call<KitchenInfoBean> call, Response<KitchenInfoBean> response) {
                    // The response is kept in a field so the share click reads the latest details.
                    kitchenInfoBean = response.body();
                    if (kitchenInfoBean == null)
                        return;
                    // The share view gets its click handler here, once details have arrived; a
                    // null body returns before setting it.
                    share_kitchen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without storage write permission a tap only asks for it under
                            // request code 500 and does not share.
                            if (ContextCompat.checkSelfPermission(RestaurantMenuActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        500);
                            } else {
                                if (kitchenInfoBean != null) {
                                    // Loads the partner image into the held target; onPrepareLoad
                                    // shows the busy dialog and either outcome dismisses it.
                                    Picasso.with(RestaurantMenuActivity.this).load(kitchenInfoBean.getPartnerImage()).into(shareTarget = new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            try {
                                                if (busyNow != null) {
                                                    busyNow.dismis();
                                                }
                                                // getExternalFilesDir can return null when external
                                                // storage is unavailable; the outer catch then shows
                                                // "Unable to share".
                                                File externalDir = getApplicationContext().getExternalFilesDir(null);
                                                File folder = new File(externalDir.getAbsolutePath() + "/trices");
                                                if (!folder.exists()) {
                                                    folder.mkdirs();
                                                }
                                                // Builds the file name from the current date text
                                                // followed by the partner id, so each share writes a
                                                // new file.
                                                String fileName = new Date().toString() + kitchenInfoBean.getPartnerId() + ".jpg";
                                                File saveFile = new File(folder, fileName);
                                                FileOutputStream out = new FileOutputStream(saveFile);
                                                try {
                                                    // Writes the bitmap as JPEG at quality 90, and the
                                                    // stream is closed even if compressing or flushing
                                                    // throws.
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                                    out.flush();
                                                } finally {
                                                    out.close();
                                                }
                                                // The file is exposed through FileProvider under
                                                // this authority, so other apps receive a content
                                                // URI instead of a file path.
                                                Uri contentUri = FileProvider.getUriForFile(RestaurantMenuActivity.this, "com.sellatra.tricevendor.provider", saveFile);
                                                Intent share = new Intent(Intent.ACTION_SEND);
                                                // The second setType replaces "text/plain", so the
                                                // chooser offers targets that accept an image with
                                                // the text and subject.
                                                share.setType("text/plain");
                                                share.putExtra(Intent.EXTRA_SUBJECT, "Trice");
                                                share.putExtra(Intent.EXTRA_TEXT, kitchenInfoBean.getShareMessage() + " " + kitchenInfoBean.getShareURL());
                                                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                                                share.setType("image/*");
                                                // Gives the receiving app read access to the content
                                                // URI for this share.
                                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                try {
                                                    // A failure to open the chooser is only printed,
                                                    // while errors before it fall to the outer catch and
                                                    // show a toast.
                                                    startActivity(Intent.createChooser(share, "Share via"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(RestaurantMenuActivity.this, "Unable to share", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        // A failed image load only closes the busy dialog; nothing
                                        // is shared.
                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            if (busyNow != null) {
                                                busyNow.dismis();
                                            }
                                        }

                                        // Shows the busy dialog while Picasso fetches the image.
                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            if (busyNow != null) {
                                                busyNow.show();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }

                // A failed details request leaves the share view without this handler.
                @Override
                public void onFailure(Call<KitchenInfoBean> call, Throwable t) {
                    Toast.makeText(RestaurantMenuActivity.this, "Unable to load restaurant details", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Changes only the bottom margin and keeps the other three, and does nothing when the view's
     * layout params carry no margins.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        // requestLayout makes the new margin take effect on the next layout pass.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }
}
