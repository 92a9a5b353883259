/*
 * Lists the vendor's dishes for one food category, which is read from shared preferences under
 * "cat", and lets the vendor edit a dish, delete it or open it for cooking. onCreate reads the
 * category, sets up the toolbar, the floating menu and swipe-to-refresh, and then loads the list
 * through callApi. callApi fills a RecyclerView with FoodItemsAdapter, and each row's buttons open
 * other screens or call the remove endpoint and reload. Row actions store the tapped index under
 * "scroll" and clear "updateDish", so callApi can scroll back to that row, and onResume reloads
 * only when "updateDish" reads "yes".
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodCategoryBean;
import com.sellatra.tricevendor.beans.FoodItem;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.GenericBean;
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

/**
 * Also receives date picks through onDateSet, which marks the chosen day in availDayAfter and then
 * asks for lunch or dinner through lunchDinnerDailog.
 */
public class CheffFavFoodsActivity extends AppCompatActivity implements
        DatePickerDialog.OnDateSetListener {
    private TextView toolbarTitle,
            noFoodMessage,
            availDayAfter;
    private RecyclerView favFoodsRecycler;
    /**
     * Empty-state layout, shown in place of the list whenever there are no dishes or a request
     * fails.
     */
    private LinearLayout dontHO;
    private CircularImageView toolbarImg;
    private String userId;
    private String appId;
    private FloatingActionButton createNew;
    private SharedPreferences preferences;
    /**
     * Set to the food id of the row whose delete button was tapped.
     */
    private String fId;
    private String qnty;
    private FloatingActionMenu fabMenu;
    private String image;
    private String readyType = null;
    /**
     * Built by onDateSet as year-month-day, with the month one-based and no zero padding.
     */
    private String weekDayDate;
    private String dialogTitle = "";
    /**
     * Holds "Lunch" or "Dinner" from the radio group in lunchDinnerDailog, and stays null until a
     * radio button is checked.
     */
    private String lunchDinnerStr;
    private FloatingActionButton existing;
    private SharedPreferences.Editor editor;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Parsed in onCreate before the first callApi, because the request and every row binding read
     * the category id and spice status from it.
     */
    private FoodCategoryBean foodCategoryBean;
    private String spiceRatingStr = "0";
    private String chefPrefDay = "";
    private int scrollPos = 0;

    /**
     * Changes only the bottom margin and keeps the other three, and does nothing when the view's
     * layout params carry no margins; requestLayout makes the new margin take effect on the next
     * layout pass.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Wraps the base context with ViewPump so that its inflation interceptors apply to every view
     * this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Reloads the whole dish list for the current category and rebuilds the adapter each time;
     * when no network is available it returns without a request and leaves the list as it was.
     */
    public void callApi() {
        List<FoodItem> list = new ArrayList<>();
        // userId and appId are read again on every call, so a change to the stored values takes
        // effect on the next reload.
        userId = preferences.getString("userId", null);
        appId = preferences.getString("appid", null);

        if (Utils.isNetworkAvailable(CheffFavFoodsActivity.this)) {
            // The busy dialog covers the request and is dismissed in both callbacks, so it closes
            // whether the call succeeds or fails.
            final BusyDialog sForm = new BusyDialog(this, true, false);
            sForm.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The request sends the user id, the category id from foodCategoryBean and the vendor
            // access token stored under "access_token_vendor".
            Call<FoodResult> call = apiService.getChefFoods(userId, foodCategoryBean.getFoodCategoryId(),
                    preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    sForm.dismis();
                    // Retrofit gives a null body for non-2xx responses, and in that case, as with
                    // any status other than "200", the list and empty state are left untouched.
                    FoodResult model = response.body();
                    if (model != null && model.getStatus().equals("200")) {
                        List<FoodItem> foodItemList = model.getFoodItemList();
                        if (foodItemList != null && foodItemList.size() > 0) {
                            favFoodsRecycler.setVisibility(View.VISIBLE);
                            dontHO.setVisibility(View.GONE);
                            // A new adapter and layout manager are created on every successful
                            // load rather than updating the old adapter in place.
                            FoodItemsAdapter fcAdapter = new FoodItemsAdapter(CheffFavFoodsActivity.this, foodItemList);
                            favFoodsRecycler.setHasFixedSize(true);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(CheffFavFoodsActivity.this);
                            favFoodsRecycler.setLayoutManager(mLayoutManager);
                            favFoodsRecycler.setAdapter(fcAdapter);
                            // Scrolls back to the row stored under "scroll"; for example, after
                            // editing the dish at index 5 the reload lands on row 5, while refresh
                            // and back reset it to 0 so the list starts at the top.
                            favFoodsRecycler.smoothScrollToPosition(preferences.getInt("scroll", 0));
                        } else {
                            // A "200" response with a null or empty list counts as no dishes and
                            // shows the empty state.
                            favFoodsRecycler.setVisibility(View.GONE);
                            dontHO.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    sForm.dismis();
                    // A network or parsing failure also shows the empty state rather than an error
                    // message.
                    favFoodsRecycler.setVisibility(View.GONE);
                    dontHO.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Shows a lunch/dinner picker whose title includes the passed text; for example, "5/3" gives
     * "Select 5/3 available time".
     */
    public void lunchDinnerDailog(String data) {
        final AlertDialog dialog;
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.lunch_dinner_layout, null);
        final RadioGroup group = (RadioGroup) dialogView.findViewById(R.id.lunch_dinner_group);
        final Button okButton = (Button) dialogView.findViewById(R.id.lunch_dinner_button);
        final TextView textView = (TextView) dialogView.findViewById(R.id.chef_prefered_title);
        textView.setText("Select " + data + " available time");
        // The choice is written to lunchDinnerStr as soon as a radio button is checked, so the OK
        // button only has to close the dialog.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == (R.id.lunch_radio)) {
                    lunchDinnerStr = "Lunch";
                } else if (checkedId == R.id.dinner_radio) {
                    lunchDinnerStr = "Dinner";
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The listener is attached after show, which works because dialogView was inflated before
        // the dialog was built.
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Caches the date text view of a dates_list_item row.
     */
    class DateHolder extends RecyclerView.ViewHolder {
        TextView dateOfWeek;

        DateHolder(View itemView) {
            super(itemView);
            dateOfWeek = itemView.findViewById(R.id.date_of_week);
            LinearLayout layout = itemView.findViewById(R.id.date_layout);
        }
    }

    /**
     * Single-choice list of GenericBean values in which only the row at selectedPosition is
     * highlighted; it starts at 0, so the first date is selected at first.
     */
    public class DatesAdapter extends RecyclerView.Adapter<DateHolder> {
        List<GenericBean> dates;
        LayoutInflater inflater;
        int selectedPosition = 0;


        public DatesAdapter(Context con, List<GenericBean> sub_cat) {
            dates = sub_cat;
            inflater = LayoutInflater.from(con);
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }

        @Override
        public void onBindViewHolder(DateHolder holder, int position) {

            final GenericBean category = dates.get(position);


            holder.dateOfWeek.setText(category.getValue());

            // Both branches set the background and text colours, so a recycled row never keeps the
            // highlight from its previous position.
            if (selectedPosition == position) {
                holder.dateOfWeek.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                holder.dateOfWeek.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.dateOfWeek.setBackgroundColor(getResources().getColor(R.color.white));
                holder.dateOfWeek.setTextColor(getResources().getColor(R.color.block));
            }


            holder.dateOfWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GenericBean category = dates.get(position);

                    // The old row is redrawn unhighlighted before selectedPosition moves and the
                    // new row is redrawn highlighted; for example, a tap on row 3 while row 0 is
                    // selected redraws rows 0 and 3.
                    notifyItemChanged(selectedPosition);


                    selectedPosition = position;
                    // updates the selected category to UI
                    notifyItemChanged(selectedPosition);

                }
            });
        }

        @Override
        public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.dates_list_item, parent, false);
            return new DateHolder(itemView);
        }
    }

    /**
     * Caches the views of one cheff_fav_foods_cell row so that binding does not repeat
     * findViewById.
     */
    class subListHolder extends RecyclerView.ViewHolder {
        TextView nameText, descText, addForCookButton, priceText, pendingStatusText, servesForText;
        ImageView foodImage;
        ImageView deleteButton, editButton, vegNonVegIcon;
        RatingBar spiceBar;
        ProgressBar progressBar;

        subListHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.cheff_fav_food_cell_name);
            descText = (TextView) itemView.findViewById(R.id.item_desc);
            foodImage = (ImageView) itemView.findViewById(R.id.cheff_fav_food_cell_image);
            deleteButton = (ImageView) itemView.findViewById(R.id.menu_item_delete);
            addForCookButton = (TextView) itemView.findViewById(R.id.addForCookBtn);
            priceText = (TextView) itemView.findViewById(R.id.chef_fav_item_price);
            editButton = (ImageView) itemView.findViewById(R.id.edit_fav_dish);
            vegNonVegIcon = (ImageView) itemView.findViewById(R.id.veg_non_veg_icon);
            pendingStatusText = (TextView) itemView.findViewById(R.id.pendingApprove);
            spiceBar = (RatingBar) itemView.findViewById(R.id.item_chef_spice_bar);
            servesForText = (TextView) itemView.findViewById(R.id.serves_for);
            progressBar = (ProgressBar) itemView.findViewById(R.id.prog);
        }
    }

    /**
     * Binds FoodItem entries to rows and wires each row's edit, delete and cook buttons; the
     * handlers use the activity's preferences editor and callApi.
     */
    public class FoodItemsAdapter extends RecyclerView.Adapter<subListHolder> {
        List<FoodItem> foodItems;
        LayoutInflater inflater;
        Context context;

        public FoodItemsAdapter(Context con, List<FoodItem> list) {
            context = con;
            foodItems = list;
            inflater = LayoutInflater.from(con);
        }

        /**
         * Returning the position as the view type gives every row its own type, so a holder is
         * only recycled back into the same position and visibility changes, such as a hidden veg
         * icon, do not move to other rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return foodItems.size();
        }

        @Override
        public void onBindViewHolder(final subListHolder holder, final int position) {
            // Only the last row gets a 72dp bottom margin, converted with the system density; at
            // density 2.0 that is 144 px. Other rows are reset to 0 in case the holder had the
            // margin before.
            if (position + 1 == getItemCount()) {
                setBottomMargin(holder.itemView, (int) (72 * Resources.getSystem().getDisplayMetrics().density));
            } else {
                setBottomMargin(holder.itemView, 0);
            }
            final FoodItem item = foodItems.get(position);
            holder.priceText.setText("Your Price : \u20b9 " + item.getPrice());
            holder.servesForText.setText("Serve size [ " + item.getServesFor() + " ]");

            // A category whose spice status is "NOSPICE" (any case) hides the spice bar; otherwise
            // the item's spice level is parsed as a float, and a missing level shows as 3.
            if ("NOSPICE".equalsIgnoreCase(foodCategoryBean.getSpiceStatus())) {
                holder.spiceBar.setVisibility(View.GONE);
            } else {
                holder.spiceBar.setVisibility(View.VISIBLE);
                if (item.getSpiceLevel() != null) {
                    holder.spiceBar.setRating(Float.valueOf(item.getSpiceLevel()));
                } else {
                    holder.spiceBar.setRating(3);
                }
            }
            // Category "3" shows the veg icon and "4" the non-veg icon; any other value hides the
            // icon.
            if ("3".equalsIgnoreCase(item.getCategory())) {
                holder.vegNonVegIcon.setImageDrawable(getResources().getDrawable(R.drawable.veg_icon));
            } else if ("4".equalsIgnoreCase(item.getCategory())) {
                holder.vegNonVegIcon.setImageDrawable(getResources().getDrawable(R.drawable.non_veg_icon));
            } else {
                holder.vegNonVegIcon.setVisibility(View.GONE);
            }

            // Skipping both the disk and memory caches makes every bind fetch the image again, and
            // the no_image drawable is shown if loading fails.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.NORMAL);
            new GlideImageLoader(holder.foodImage, holder.progressBar).load(item.getFoodImg(), options);

            holder.nameText.setText(Utils.getInitCaps(item.getFoodName()));
            // Saves this row's index for scrolling back, passes the item as JSON with mode "edit",
            // and clears "updateDish" before CreateNewDishActivity starts; the index is the
            // position captured when the row was bound.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FoodItem item = foodItems.get(position);
                    editor.putInt("scroll", position).commit();
                    Intent i = new Intent(CheffFavFoodsActivity.this, CreateNewDishActivity.class);
                    i.putExtra("foodBean", Utils.getJson(item));
                    i.putExtra("foodEditOrNew", "edit");
                    editor.putString("updateDish", null).commit();
                    startActivity(i);
                }
            });
            // Active dishes show the cook button, Rejected dishes show a red "DECLINED" label, and
            // Pending dishes show the label on orange with the layout's own text; any other status
            // leaves both views as they were.
            if ("Active".equalsIgnoreCase(item.getStatus())) {
                holder.pendingStatusText.setVisibility(View.GONE);
                holder.addForCookButton.setVisibility(View.VISIBLE);
            } else if ("Rejected".equalsIgnoreCase(item.getStatus())) {
                holder.pendingStatusText.setVisibility(View.VISIBLE);
                holder.pendingStatusText.setText("DECLINED");
                holder.pendingStatusText.setBackgroundColor(getResources().getColor(R.color.red_btn_bg_color));
                holder.addForCookButton.setVisibility(View.GONE);
            } else if ("Pending".equalsIgnoreCase(item.getStatus())) {
                holder.pendingStatusText.setVisibility(View.VISIBLE);
                holder.pendingStatusText.setBackgroundColor(getResources().getColor(R.color.main_orange_color));
                holder.addForCookButton.setVisibility(View.GONE);
            }
            // Stores the row index and food id, then asks for confirmation before deleting; the
            // network is checked once before the dialog opens and again when Yes is tapped.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the same "trice_vendor_0.1" preferences file that onCreate opens,
                    // through the adapter's context.
                    SharedPreferences sp = context.getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
                    userId = sp.getString("userId", null);
                    final FoodItem item = foodItems.get(position);
                    editor.putString("updateDish", null).commit();
                    editor.putInt("scroll", position).commit();
                    fId = item.getFoodId();
                    if (Utils.isNetworkAvailable(context)) {
                        new LovelyStandardDialog(CheffFavFoodsActivity.this)
                                .setButtonsColorRes(R.color.colorPrimaryDark)
                                .setTopColorRes(R.color.colorPrimary)
                                .setIcon(R.drawable.delete_empty)
                                .setTitle("Remove Food")
                                .setMessage("Do you really want to remove...")
                                .setPositiveButton("Yes", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Utils.isNetworkAvailable(CheffFavFoodsActivity.this)) {
                                            final BusyDialog sForm = new BusyDialog(CheffFavFoodsActivity.this, true, false);
                                            sForm.show();
                                            ApiInterface apiService =
                                                    ApiClient.getClient().create(ApiInterface.class);
                                            // Sends the food id, its current status and the vendor
                                            // token; a "200" status code shows a toast and reloads
                                            // the list through callApi, which scrolls back to the
                                            // saved index.
                                            Call<Result> call = apiService.removeFavoriteFood(item.getFoodId(), item.getStatus(),
                                                    preferences.getString("access_token_vendor", null));
                                            call.enqueue(new Callback<Result>() {
                                                @Override
                                                public void onResponse(Call<Result> call, Response<Result> response) {
                                                    sForm.dismis();
                                                    Result model = response.body();
                                                    if (model != null && model.getStatusCode().equals("200")) {
                                                        Toast.makeText(CheffFavFoodsActivity.this, "Chef favourite food deleted successfully", Toast.LENGTH_LONG).show();
                                                        callApi();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Result> call, Throwable t) {
                                                    sForm.dismis();
                                                    favFoodsRecycler.setVisibility(View.GONE);
                                                    dontHO.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    }
                                }))
                                .setNegativeButton("No", null)
                                .show();
                    }

                }
            });

            // Hands the item to AddForCookingActivity as JSON under the "js" preference rather
            // than as an intent extra, and saves the scroll index and clears "updateDish" the same
            // way as edit.
            holder.addForCookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent fo = new Intent(CheffFavFoodsActivity.this, AddForCookingActivity.class);
                    editor.putString("js", Utils.getJson(foodItems.get(position))).commit();
                    editor.putInt("scroll", position).commit();
                    editor.putString("updateDish", null).commit();
                    startActivity(fo);
                }
            });
        }


        @Override
        public subListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.cheff_fav_foods_cell, parent, false);
            return new subListHolder(itemView);
        }
    }

    /**
     * The preference writes run after super.onBackPressed has started finishing the activity; they
     * reset the scroll index to 0 and clear "updateDish", so the next visit to this screen starts
     * at the top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor.putInt("scroll", 0).commit();
        editor.putString("updateDish", null).commit();
    }

    /**
     * preferences and editor are created before anything else because the toolbar text, the
     * category, all click handlers and callApi read or write them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheff_fav_foods);
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarImg = (CircularImageView) toolbar.findViewById(R.id.item_icon);
        TextView appNameText = (TextView) toolbar.findViewById(R.id.community_name);
        appNameText.setText(preferences.getString("appName", null));
        favFoodsRecycler = (RecyclerView) findViewById(R.id.cheff_fav_foods_listView);
        dontHO = (LinearLayout) findViewById(R.id.dont_have_orders);
        noFoodMessage = (TextView) findViewById(R.id.chef_fav_no_food_message);
        existing = (FloatingActionButton) findViewById(R.id.action_a);
        createNew = (FloatingActionButton) findViewById(R.id.action_b);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The category comes from the JSON stored under "cat", and its name and image fill the
        // toolbar.
        foodCategoryBean = Utils.getObject(preferences.getString("cat", null), FoodCategoryBean.class);
        toolbarTitle.setText(foodCategoryBean.getFoodCategory());
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // The toolbar image also skips both caches and shows the no_image placeholder until it
        // loads.
        Glide.with(getApplicationContext()).load(foodCategoryBean.getCategoryImage())
                .apply(options.placeholder(R.drawable.no_image))
                .into(toolbarImg);

        fabMenu.setClosedOnTouchOutside(true);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Both floating buttons close the menu and clear "updateDish" before opening their screen;
        // this one starts CreateNewDishActivity in "new" mode.
        createNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent create = new Intent(CheffFavFoodsActivity.this, CreateNewDishActivity.class);
                create.putExtra("foodEditOrNew", "new");
                editor.putString("updateDish", null).commit();
                fabMenu.close(true);
                startActivity(create);
            }
        });
        existing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);
                editor.putString("updateDish", null).commit();
                startActivity(new Intent(CheffFavFoodsActivity.this, AllFoodsActivity.class));
            }
        });
        // The first load runs here, after every view and listener used by callApi and the rows has
        // been set up.
        callApi();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is stopped at once because callApi shows its own busy dialog;
                // the scroll index is reset to 0 so the refreshed list starts at the top.
                swipeRefreshLayout.setRefreshing(false);
                editor.putInt("scroll", 0).commit();
                callApi();
            }
        });

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        weekDayDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        dialogTitle = dayOfMonth + "/" + (monthOfYear + 1);
        availDayAfter.setBackgroundResource(R.drawable.rectangle_shape_pink_border);
        availDayAfter.setTextColor(Color.WHITE);
        availDayAfter.setText(dayOfMonth + "/" + (monthOfYear + 1));
        lunchDinnerDailog(dayOfMonth + "/" + (monthOfYear + 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("yes".equalsIgnoreCase(preferences.getString("updateDish", null))) {
            callApi();
        }
    }
}
