/*
 * Shows the vendor's upcoming dishes grouped by date and meal, and lets the vendor change dish
 * quantities and prices, close a dish, set a meal's kitchen close time and share a dish or a whole
 * meal. dishesTobeMadeApi fetches the dish list, groups the items by their "date,meal" key into
 * DishMadeBean rows and hands them to NewDishesMadeAdapter, whose rows each hold a nested
 * DishesMadeAdapter list of dishes. Each edit reloads the list through dishesTobeMadeApi after the
 * server answers, and mainPos and subPos, set just before the edit, scroll both lists back to the
 * touched row and dish. The hour ranges that the close-time dialog checks against are filled only
 * when getKitchenCloseTimes has answered. Sharing fetches share data, may queue an image through
 * DownloadManager, and opens a share chooser once that download's completion broadcast arrives.
 */
package com.sellatra.tricevendor.food;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.DishMadeBean;
import com.sellatra.tricevendor.beans.FoodItem;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.KitchenTimesBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ShareInfoBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose fields hold state shared across the adapters, dialogs and network callbacks
 * below: the logged-in user's ids, the allowed close-hour ranges per meal, the share status, the
 * positions to scroll back to after a reload and the views of whichever price dialog is open.
 */
public class DishesTobeMadeFrag extends Fragment {



    private RecyclerView dishes_made_recycler;
    /**
     * Empty-state layout; it and the recycler are shown one at a time depending on whether the
     * last fetch produced any rows.
     */
    private LinearLayout dontHO;
    private SharedPreferences preferences;

    private String userId;
    private int orderCnt;
    private RecyclerView newdishes_made_recycler;
    /**
     * Also handed to Skeleton while loading, so on the first fetch the skeleton binds a null
     * adapter and on later fetches the adapter of the previous result.
     */
    private NewDishesMadeAdapter adapter;
    /**
     * Holds the close-dish confirmation dialog most recently opened from a dish row.
     */
    private SweetAlertDialog sweetAlertDialog;


    private String appId;

    /**
     * Kept as a field so that saveCloseTime can cancel the dialog once the server accepts the new
     * time.
     */
    private AlertDialog closeTimingsDialog;

    /**
     * Although named for breakfast, these two fields hold the hour and minute inputs of the
     * close-time dialog for whichever meal is being edited; each call to editBreakfast replaces
     * them.
     */
    private EditText breakfast_hour_edittext,breakfast_min_edittext;
    private int breakfast_hour_str,breakfast_min_str;
    private int lunch_hour_str,lunch_min_str;
    private int snacks_hour_str,snacks_min_str;
    private int dinner_hour_str,dinner_min_str;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Inclusive hour bounds per meal that editBreakfast checks the entered close hour against.
     * They are filled by getKitchenCloseTimes and hold the int default 0 until that response
     * arrives.
     */
    private int breakfastMinHourStr;
    private int breakfastMaxHourStr;
    private int lunchMinHourStr;
    private int lunchMaxHourStr;
    private int snacksMinHourStr;
    private int snacksMaxHourStr;
    private int dinnerMinHourStr;
    private int dinnerMaxHourStr;
    private Long avId;
    /**
     * Share status from the last dish fetch; when it equals "Closed" (any case) the share links at
     * both list levels are hidden and a click shows a limit message instead of sharing.
     */
    private String foodShareStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.fragment_dishes_tobe_made, container, false);
        // User id, app id and the access token used by every request below all come from this
        // private preferences file; a missing key yields null and is sent as is.
        preferences=getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId=preferences.getString("userId", null);
        appId=preferences.getString("CookAppId", null);

        dishes_made_recycler=(RecyclerView)rootView.findViewById(R.id.dishes_made_recycler);
        dontHO=(LinearLayout)rootView.findViewById(R.id.dont_have_orders);
        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
        // Both requests are queued without waiting on each other, so the dish list can appear
        // before the close-hour ranges are known.
        dishesTobeMadeApi();
        getKitchenCloseTimes();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is stopped at once, because the skeleton shown by
                // dishesTobeMadeApi is what marks the reload.
                swipeRefreshLayout.setRefreshing(false);
                // Resetting both scroll targets makes a manual refresh land on the first row and
                // first dish instead of the last edited one.
                mainPos=0;
                subPos=0;
                dishesTobeMadeApi();
            }
        });

        return rootView;
    }
    /**
     * Loads the dishes still to be made and rebuilds the outer list. Without a network it only
     * shows a toast; otherwise it shows a shimmer skeleton of five placeholder rows, requests the
     * list, and on a "200" status groups the items, sorts the groups and installs a fresh
     * NewDishesMadeAdapter. Every edit in this fragment calls it again to show the server's new
     * state.
     */
    final void dishesTobeMadeApi(){
        if (Utils.isNetworkAvailable(getActivity())){
            // The skeleton is bound to the recycler for the duration of the request; both
            // callbacks hide it, so it never stays up after an answer or a failure.
            SkeletonScreen skeletonScreen = Skeleton.bind(dishes_made_recycler)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1200)
                    .color(R.color.white_black)
                    .count(5)
                    .load(R.layout.layout_default_item_skeleton)
                    .show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<FoodResult> call = apiService.getChefDishesToMade(userId,appId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<FoodResult>() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    skeletonScreen.hide();
                        FoodResult result=response.body();
                        if (result != null) {
                            // The status is compared as a string, ignoring case; any other value
                            // is shown to the user as the toast text.
                            if (result.getStatus().equalsIgnoreCase("200")) {
                                // Stored before the rows are built because both adapters read this
                                // field while binding.
                                foodShareStatus = result.getShareStatus();
                                List<FoodItem> foodItemList=result.getFoodItemList();


                                // group the dishes by their "date,meal" availability key
                                LinkedHashMap<String,List<FoodItem>> map=new LinkedHashMap<String, List<FoodItem>>();
                                // Items sharing an availability key land in one list in arrival
                                // order. For example keys "d1,2", "d1,2", "d1,4" give two groups,
                                // the first with two items, and LinkedHashMap keeps the groups in
                                // first-seen order.
                                for (FoodItem item:foodItemList){
                                    if (map.containsKey(item.getAvailableFor())){
                                        List<FoodItem> avaFoodList=map.get(item.getAvailableFor());
                                        avaFoodList.add(item);
                                    }else{
                                        List<FoodItem> avaFoodList=new ArrayList<>();
                                        avaFoodList.add(item);
                                        map.put(item.getAvailableFor(),avaFoodList);
                                    }
                                }List<DishMadeBean> availForFoodList=new ArrayList<>();
                                // Each row takes its date, close hour, close minute and status
                                // from the first item of its group; a group always has at least
                                // one item because it is created on adding one.
                                for (Map.Entry<String,List<FoodItem>> foodItem:map.entrySet()){
                                    DishMadeBean bean=new DishMadeBean();
                                    bean.setAvailFor(foodItem.getKey());
                                    bean.setSubList(foodItem.getValue());
                                    bean.setAvailDate(foodItem.getValue().get(0).getAvdate());
                                    bean.setCloseHr(foodItem.getValue().get(0).getCloseHr());
                                    bean.setCloseMin(foodItem.getValue().get(0).getCloseMin());
                                    bean.setStatus(foodItem.getValue().get(0).getStatus());
                                    availForFoodList.add(bean);
                                }
                                // Rows are reordered by DishMadeBean's own natural ordering, so
                                // the server's order only matters for ties that ordering does not
                                // break.
                                Collections.sort(availForFoodList);
                                if (availForFoodList.size()>0){
                                    dishes_made_recycler.setVisibility(View.VISIBLE);
                                    dontHO.setVisibility(View.GONE);
                                    // The callback can arrive after the fragment has left its
                                    // activity; the adapter and layout manager need a context, so
                                    // the list is not rebuilt in that case.
                                    if (getActivity()!=null) {
                                        // A new adapter and layout manager are set on each
                                        // successful fetch, replacing the whole outer list rather
                                        // than updating rows in place.
                                        adapter = new NewDishesMadeAdapter(getActivity(), availForFoodList);
                                        dishes_made_recycler.setAdapter(adapter);
                                        dishes_made_recycler.setHasFixedSize(true);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                        dishes_made_recycler.setLayoutManager(layoutManager);

                                        // mainPos is the outer row the user last acted on, so
                                        // after an edit the list scrolls back there; it is 0 after
                                        // a refresh or when the fragment becomes hidden.
                                        dishes_made_recycler.smoothScrollToPosition(mainPos);
                                    }
                                }else {
                                    dishes_made_recycler.setVisibility(View.GONE);
                                    dontHO.setVisibility(View.VISIBLE);
                                }
                            }else {
                                Toast.makeText(getActivity(), result.getStatus(), Toast.LENGTH_LONG).show();
                            }
                        }else{
                            // A null body covers both an empty success body and an error response,
                            // since Retrofit leaves body() null for non-2xx replies.
                            Toast.makeText(getActivity(), getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                        }
                }
                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    skeletonScreen.hide();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else{
            // Offline, the list is left as it was and no skeleton is shown.
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Holds the views of one outer row: the date and meal heading, the close and edit-time links,
     * the share link and the nested dish list.
     */
    class NewdishesMadeHolder extends RecyclerView.ViewHolder{
        TextView dateText;
        TextView closeKitchenText;
        RecyclerView dishesList;
        TextView editTimeText;
        TextView shareChefText;

        public NewdishesMadeHolder(View itemView) {
            super(itemView);
            dateText=(TextView)itemView.findViewById(R.id.date_chef);
            closeKitchenText=(TextView) itemView.findViewById(R.id.close_kitchen);
            dishesList=(RecyclerView)itemView.findViewById(R.id.new_chef_dishes);
            editTimeText=(TextView)itemView.findViewById(R.id.edit_time);
            shareChefText=(TextView) itemView.findViewById(R.id.share_chef);

        }
    }

    /**
     * Binds one DishMadeBean per row. Each row shows the meal heading and close time, sets up the
     * share and edit-time links, and creates its own DishesMadeAdapter for the dishes in that
     * group, passing the row position so dish edits can scroll back to it.
     */
    public class NewDishesMadeAdapter extends RecyclerView.Adapter<NewdishesMadeHolder>{

        LayoutInflater inflater;
        List<DishMadeBean> dishMadeBeans;
        public NewDishesMadeAdapter(Context context, List<DishMadeBean> foodItems){
            dishMadeBeans=foodItems;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public NewdishesMadeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.new_chef_cell, parent, false);

            return new NewdishesMadeHolder(view);
        }

        @Override
        public void onBindViewHolder( final NewdishesMadeHolder holder, final int position) {
        final DishMadeBean bean=dishMadeBeans.get(position);
        // The availability key is "date,code": index 0 is the date passed to Utils.dateFormat and
        // the API, index 1 the meal code.
        final String[] availForCodeSplit=bean.getAvailFor().split(",");
        String date=availForCodeSplit[0];
            final String avGroupCode = availForCodeSplit[1];
        final String formatDate= Utils.dateFormat(date);
        // Hour and minute are joined without zero padding, so a close time of 9 and 5 reads "9 :
        // 5".
        final String closeTime=bean.getCloseHr()+" : "+bean.getCloseMin();

        // Codes "1" to "4" map to Breakfast, Lunch, Snacks and Dinner; for any other code the
        // shared type field keeps whatever an earlier bind or click set it to.
        if (avGroupCode.equalsIgnoreCase("1")){
            type = "Breakfast";
        }else if (avGroupCode.equalsIgnoreCase("2")){
            type ="Lunch";
        }else if (avGroupCode.equalsIgnoreCase("3")){
            type ="Snacks";
        }else if (avGroupCode.equalsIgnoreCase("4")){
            type="Dinner";
        }

            // The share link of the whole meal follows the same "Closed" rule as the per-dish
            // links.
            if ("Closed".equalsIgnoreCase(foodShareStatus)) {
                holder.shareChefText.setAlpha(0.3f);
                holder.shareChefText.setVisibility(View.GONE);
            }else{
                holder.shareChefText.setAlpha(1.0f);
                holder.shareChefText.setVisibility(View.VISIBLE);
            }
        // The click re-reads the row's bean and recomputes the meal name from its key, because
        // type is a shared field that later binds overwrite.
        holder.shareChefText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DishMadeBean chefBean=dishMadeBeans.get(position);
                String[] availSplitStr=chefBean.getAvailFor().split(",");
                String avCode=availSplitStr[1];
                if (avCode.equalsIgnoreCase("1")){
                    type="Breakfast";
                }else if (avCode.equalsIgnoreCase("2")){
                    type="Lunch";
                }else if (avCode.equalsIgnoreCase("3")){
                    type="Snacks";
                }else if (avCode.equalsIgnoreCase("4")){
                    type="Dinner";
                }
                if ("Closed".equalsIgnoreCase(foodShareStatus)){
                    Toast.makeText(getActivity(),"Sorry share limit exceeded, please try next day.",Toast.LENGTH_LONG).show();
                }else {
                    shareChefUrl(type, chefBean.getAvailDate());
                }
            }
        });
// Only the first dish of the group is checked; a "Yes" drop-point-closed flag there hides the
// row's close, edit-time and share links.
if ("Yes".equalsIgnoreCase(bean.getSubList().get(0).getDpClosed())){
    holder.closeKitchenText.setVisibility(View.INVISIBLE);
    holder.editTimeText.setVisibility(View.INVISIBLE);
    holder.shareChefText.setVisibility(View.GONE);
}
        // The edit link text and underline are reset on every bind, before the branches below may
        // replace the text.
        holder.dateText.setTextSize(12);
        holder.editTimeText.setText("EDIT");
        holder.editTimeText.setPaintFlags(holder.editTimeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // Only rows whose status is "Today" can show an editable close time. With a close hour
        // above 0 the heading states when that meal's kitchen closes; with 0 the heading shows
        // just date and meal and the link changes to "Set close time".
        if ("Today".equalsIgnoreCase(bean.getStatus())){
            if (bean.getCloseHr()>0) {
                holder.dateText.setText(Html.fromHtml(" <font color='white'><b>" + type.toUpperCase() + "</b></font> kitchen closes on <font color='white'><b>"+formatDate+"</b></font><br> at <b>" + closeTime + "</b>"));

            }else{
                holder.editTimeText.setPaintFlags(holder.editTimeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.editTimeText.setTextSize(12);
                holder.dateText.setText(Html.fromHtml("<font color='white'><b>" + formatDate + "</b></font> - <font color='white'><b>" + type.toUpperCase() + "</b></font>"));
                // The edit link is made visible here only when the drop point is open, so a row
                // hidden above for a closed drop point stays hidden.
                if (!"Yes".equalsIgnoreCase(bean.getSubList().get(0).getDpClosed())) {
                    holder.editTimeText.setVisibility(View.VISIBLE);
                }
                holder.editTimeText.setText("Set close time");
            }
        }else
        {
            // Rows for other days show only date and meal, and their edit link is hidden so their
            // close time cannot be changed here.
            holder.dateText.setText(Html.fromHtml("<font color='white'><b>"+formatDate+"</b></font> - <font color='white'><b>"+type.toUpperCase()+"</b></font>"));
        holder.editTimeText.setVisibility(View.INVISIBLE);
        }


            // Whatever visibility was set earlier, the close-kitchen link always ends up gone.
            holder.closeKitchenText.setVisibility(View.GONE);
            // Opens the close-time dialog for this row, prefilled with its current close time and
            // limited to the hour range that getKitchenCloseTimes stored for the row's meal.
            holder.editTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DishMadeBean chefBean=dishMadeBeans.get(position);
                    // Recorded before the dialog opens so the reload after a saved time scrolls
                    // back to this row.
                    mainPos=position;
                    String[] availSplitStr=chefBean.getAvailFor().split(",");
                    String date=availSplitStr[0];
                    String formatDate= Utils.dateFormat(date);
                    String avCode=availSplitStr[1];
                    if (avCode.equalsIgnoreCase("1")){
                        type="Breakfast";
                    }else if (avCode.equalsIgnoreCase("2")){
                        type="Lunch";
                    }else if (avCode.equalsIgnoreCase("3")){
                        type="Snacks";
                    }else if (avCode.equalsIgnoreCase("4")){
                        type="Dinner";
                    }
                    // If the meal code is none of the four known codes, type may still be the name
                    // set by an earlier bind and that meal's range is used.
                    if ("Breakfast".equalsIgnoreCase(type)){
                        editBreakfast(chefBean.getCloseHr(),chefBean.getCloseMin(),type,breakfastMinHourStr, breakfastMaxHourStr,date);
                    }else if ("Lunch".equalsIgnoreCase(type)){
                        editBreakfast(chefBean.getCloseHr(),chefBean.getCloseMin(),type,lunchMinHourStr, lunchMaxHourStr,date);
                    }else if ("Snacks".equalsIgnoreCase(type)){
                        editBreakfast(chefBean.getCloseHr(),chefBean.getCloseMin(),type,snacksMinHourStr, snacksMaxHourStr,date);
                    }else if ("Dinner".equalsIgnoreCase(type)){
                        editBreakfast(chefBean.getCloseHr(),chefBean.getCloseMin(),type,dinnerMinHourStr, dinnerMaxHourStr,date);
                    }
                }
            });
            // Each outer row gets its own inner adapter over the group's items; the row position
            // lets inner clicks set mainPos.
            DishesMadeAdapter adapter=new DishesMadeAdapter(getActivity(),bean.getSubList(),position);
            holder.dishesList.setAdapter(adapter);
            holder.dishesList.setHasFixedSize(true);
            LinearLayoutManager layoutMan=new LinearLayoutManager(getActivity());
            holder.dishesList.setLayoutManager(layoutMan);
            // Only the row the user last acted on scrolls its inner list, to the dish index stored
            // in subPos.
            if(position==mainPos){
            holder.dishesList.smoothScrollToPosition(subPos);}
        }

        @Override
        public int getItemCount() {
            return dishMadeBeans.size();
        }
    }

        /**
         * Binds the dishes of one group: image, name, spice rating, the three prices, serving
         * size, quantity and order count, and the plus, minus, close, edit-price and share
         * controls. Every control records subPos and mainPos before calling the server so the
         * reload returns to this dish.
         */
        public class DishesMadeAdapter extends RecyclerView.Adapter<dishesMadeHolder>{
            int parentPos;
            LayoutInflater inflater;
            List<FoodItem> foodItems;
            Context context;

            public DishesMadeAdapter(Context context,List<FoodItem> items,int parentPos){
                this.context=context;
                foodItems=items;
                this.parentPos=parentPos;
                inflater=LayoutInflater.from(context);
            }
            @Override
            public int getItemCount() {
                return foodItems.size();
            }
            @Override
            public int getItemViewType(int position) {
                // As in the outer adapter, one view type per position means holders are not
                // recycled across positions.
                return position;
            }
            @Override
            public void onBindViewHolder(final dishesMadeHolder holder, final int position) {


                final FoodItem item=foodItems.get(position);
                // Images are loaded with no disk cache and skipping the memory cache, so each bind
                // fetches the image again; the placeholder shows until it arrives or if it fails.
                Glide.with(context).load(item.getFoodImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.no_image)).into(holder.foodImage);
                holder.nameText.setText(Utils.getInitCaps(item.getFoodName()));
                // The spice level is a string parsed as a float for the rating bar; when it is
                // null the bar keeps whatever rating the layout or an earlier bind gave it.
                if (item.getSpiceLevel()!=null) {
                    holder.spiceRating.setRating(Float.valueOf(item.getSpiceLevel()));
                }
                holder.adminPriceText.setText("₹ " + item.getAdminPrice());
                holder.chefPriceText.setText("₹ " + item.getChefPrice());
                holder.customerPriceText.setText("₹ " + item.getPrice());
                holder.servesForText.setText("[ " + item.getServesFor() + " ]");
                holder.qtyText.setText(item.getFoodQty() + "");
                holder.orderedText.setText(item.getOrderCount()+"");
                // The M.R.P line is only made visible when the item has one; otherwise its
                // visibility is left as the layout defines it.
                if (item.getMrpPrice()!=null){
                    holder.mrpPriceText.setVisibility(View.VISIBLE);
                    holder.mrpPriceText.setText("M.R.P ₹"+item.getMrpPrice()+" /-");
                }

                orderCnt=item.getOrderCount();
                // Category "4" selects the non-veg icon; every other category shows the veg icon.
                if (item.getCategory().equals("4")) {
                    holder.vegStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.non_veg_icon));
                } else {
                    holder.vegStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.veg_icon));
                }
                // With the drop point open, a dish whose quantity equals its order count is sold
                // out, and its close, edit-price and share links are hidden.
                if(!"Yes".equalsIgnoreCase(item.getDpClosed())){
                    if (item.getFoodQty()==item.getOrderCount()){
                        holder.closeDishText.setVisibility(View.INVISIBLE);
                        holder.editPriceText.setVisibility(View.INVISIBLE);
                        holder.shareText.setVisibility(View.INVISIBLE);
                    }
                    // The share link's final state combines the share status with the sold-out
                    // check: hidden when sharing is "Closed", otherwise visible only while some
                    // quantity is left.
                    if ("Closed".equalsIgnoreCase(foodShareStatus)) {
                        holder.shareText.setAlpha(0.3f);
                        holder.shareText.setVisibility(View.GONE);
                    }else{
                        holder.shareText.setAlpha(1.0f);
                        holder.shareText.setVisibility(item.getFoodQty()==item.getOrderCount() ? View.INVISIBLE : View.VISIBLE);
                    }
                }else{
                    // With the drop point closed, the quantity controls are dimmed and disabled
                    // and the close and share links are hidden.
                    holder.plusMinusLayout.setVisibility(View.VISIBLE);
                    holder.plusMinusLayout.setAlpha(0.2f);
                    holder.plusMinusLayout.setEnabled(false);
                    holder.plusMinusLayout.setClickable(false);
                    holder.plusButton.setEnabled(false);
                    holder.plusButton.setClickable(false);
                    holder.minusButton.setEnabled(false);
                    holder.minusButton.setClickable(false);
                    holder.shareText.setVisibility(View.INVISIBLE);

                    holder.closeDishText.setVisibility(View.GONE);
                    // This label doubles as a marker: the edit-price listener below is only
                    // attached when the text is not "DROP POINT CLOSED".
                    holder.editPriceText.setText("DROP POINT CLOSED");
                    holder.editPriceText.setTextColor(getResources().getColor(R.color.red_btn_bg_color));
                    holder.editPriceText.setAlpha(0.5f);
                }

                holder.closeDishText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positions are stored before the dialog opens so the reload after a
                        // successful close scrolls back to this dish.
                        subPos=position;
                        mainPos=parentPos;
                        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("CLOSE DISH")
                                .setContentText("Do you really want to Close this Dish?")
                                .setCancelText("Cancel")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        if (Utils.isNetworkAvailable(context)) {
                                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                            // The current order count is sent along with the
                                            // dish's availability id and the user id.
                                            Call<Result> call = apiService.closeDish(item.getFoodAvailableId(), userId, item.getOrderCount(), preferences.getString("access_token_vendor", null));
                                            call.enqueue(new Callback<Result>() {
                                                @Override
                                                public void onResponse(Call<Result> call, Response<Result> response) {
                                                    Result reslt = response.body();
                                                    // Only a "200" status code reloads the list and
                                                    // turns the dialog into a success message; any other
                                                    // answer leaves the dialog as it is.
                                                    if (reslt != null && reslt.getStatusCode().equals("200")) {
                                                        dishesTobeMadeApi();
                                                        sDialog.setTitleText("CLOSE DISH!")
                                                                .setContentText("Dish closed successfully! \n You have " + item.getOrderCount() + " Orders")
                                                                .setConfirmText("OK")
                                                                .setConfirmClickListener(null)
                                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                                        // The link is hidden in this holder right away,
                                                        // before the reload replaces the list.
                                                        holder.closeDishText.setVisibility(View.INVISIBLE);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Result> call, Throwable t) {
                                                    if (getActivity() != null) {
                                                        Toast.makeText(context, getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sweetDialog) {
                                        sweetDialog.cancel();
                                    }
                                });

                        sweetAlertDialog.show();

                    }
                });
                int orderCount = item.getOrderCount();
                // The marker text set for a closed drop point decides whether a price-edit dialog
                // can be opened from this row.
                if (!(holder.editPriceText.getText().toString().equalsIgnoreCase("DROP POINT CLOSED"))) {
                    holder.editPriceText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Positions are stored first so the reload after a successful price
                            // update returns to this dish.
                            subPos=position;
                            mainPos=parentPos;
                            final FoodItem fItem = foodItems.get(position);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            final View dialogView = inflater.inflate(R.layout.edit_price_dialog, null);
                            dialogBuilder.setView(dialogView);

                            // These views are fragment fields shared with priceWatcher and
                            // offerPriceWatcher, so the watchers update whichever price dialog was
                            // opened last.
                            editPriceEdtTxt = (EditText) dialogView.findViewById(R.id.edit_price_editTxt);
                            final EditText offerPriceTxt = (EditText) dialogView.findViewById(R.id.offer_price_txt);

                            custChangePrice = (TextView) dialogView.findViewById(R.id.custom_price);
                            custom_offer_price = (TextView) dialogView.findViewById(R.id.custom_offer_price);

                            TextView maxPrice = (TextView) dialogView.findViewById(R.id.max_price);
                            Button updatePrice = (Button) dialogView.findViewById(R.id.update_price);
                            TextView fName = (TextView) dialogView.findViewById(R.id.fname);
                            Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
                            final AlertDialog alertDialog = dialogBuilder.create();
                            alertDialog.show();

                            // The price input is prefilled with the current chef price, and the
                            // admin price is appended to the max-price label as the upper limit.
                            editPriceEdtTxt.setText(String.valueOf(fItem.getChefPrice()));
                            fName.setText("( " + fItem.getFoodName() + " )");
                            maxPrice.append(fItem.getAdminPrice());




                            // customer price: chef price plus 15%, rounded to end in 9
                            price = fItem.getChefPrice();
                            // For chef price 100, 15% rounds to 15, giving 115; dropping the last
                            // digit gives 110 and adding 9 gives 119. For 99, 14.85 rounds to 15,
                            // giving 114, then 110, then 119.
                            totalPrice = price + ((Math.round(price * 0.15f)));
                            int val = totalPrice % 10;
                            totalPrice = totalPrice - val;
                            totalPrice = totalPrice + 9;

                            custChangePrice.setText(String.valueOf(totalPrice));

                            // The offer-based customer price uses the same rule; an offer of 80
                            // adds 12 to give 92, then 90, then 99.
                            price1 = fItem.getOfferPrice();
                            totalOffPrice1 = price1 + ((Math.round(price1 * 0.15f)));
                            val = totalOffPrice1 % 10;
                            totalOffPrice1 = totalOffPrice1 - val;
                            totalOffPrice1 = totalOffPrice1 + 9;

                            // With no offer price (0) the offer field and its customer price are
                            // left empty, which the update check treats as no offer.
                            if (fItem.getOfferPrice() > 0) {
                                offerPriceTxt.setText(String.valueOf(fItem.getOfferPrice()));
                                custom_offer_price.setText(String.valueOf(totalOffPrice1));
                            }
                            // The watchers are added after prefilling, so the prefilled values do
                            // not trigger a recalculation; later typing does.
                            editPriceEdtTxt.addTextChangedListener(priceWatcher);
                            offerPriceTxt.addTextChangedListener(offerPriceWatcher);

                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();

                                }
                            });
                            updatePrice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final FoodItem foodItem = foodItems.get(position);
                                    String chefEditPrice = editPriceEdtTxt.getText().toString();
                                    String offerPriceEditedStr = offerPriceTxt.getText().toString();
                                    // Empty inputs count as 0; a non-empty input is parsed with
                                    // Integer.parseInt.
                                    int chefPriceVal = 0,offerPriceVal=0;
                                    if ("".equalsIgnoreCase(chefEditPrice)) {
                                     chefPriceVal = 0;

                                    } else{
                                         chefPriceVal = Integer.parseInt(editPriceEdtTxt
                                                .getText().toString());
                                    }
                                    if ("".equalsIgnoreCase(offerPriceEditedStr)) {
                                        offerPriceVal = 0;

                                    } else{
                                        offerPriceVal = Integer.parseInt(offerPriceTxt
                                                .getText().toString());
                                    }
                                    // The admin price is a string and is parsed here as the upper
                                    // limit for the chef price.
                                    int maxPrice = Integer.parseInt(foodItem
                                            .getAdminPrice());
                                    // Checks run in order: empty price shows a dialog, a price of
                                    // 0 or less and a price above the admin price show toasts.
                                    // Then the update is sent only when the offer customer price
                                    // is "NaN", empty, or below the normal customer price. For
                                    // chef price 100 (customer 119), an offer of 80 gives 99 and
                                    // is sent; an offer of 110 adds 17 to give 127, then 129, and
                                    // is rejected.
                                    if (editPriceEdtTxt.getText().toString().equals("")) {
                                        Utils.lovelyDailogNormal(getActivity(), "Price", "Please Enter Price...");
                                    } else if (chefPriceVal <= 0) {
                                        Toast.makeText(context, "Please enter correct price", Toast.LENGTH_LONG).show();
                                    } else
                                    if (chefPriceVal > maxPrice) {
                                        Toast.makeText(context, "Please don't exceed admin price.", Toast.LENGTH_LONG).show();
                                    } else if (custom_offer_price.getText().toString().equals("NaN")||
                                            custom_offer_price.getText().toString().equals("") || Integer.parseInt(custom_offer_price.getText().toString()) < Integer.parseInt(custChangePrice.getText().toString())) {

                                        // The chef price and offer price are sent; an offer value
                                        // of 0 is sent when the offer field is empty.
                                        if (Utils.isNetworkAvailable(context)) {
                                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                            Call<Result> call = apiService.updateChefPrice(foodItem.getFoodAvailableId(), chefPriceVal,offerPriceVal,
                                                    preferences.getString("access_token_vendor",null));
                                            call.enqueue(new Callback<Result>() {

                                                @Override
                                                public void onResponse(Call<Result> call, Response<Result> response) {
                                                    Result result = response.body();
                                                    if (result != null) {

                                                        // On "200" the dialog closes and the list reloads;
                                                        // any other code keeps the dialog open and shows the
                                                        // server's message.
                                                        if (result.getResponseCode().equals("200")) {
                                                            alertDialog.dismiss();
                                                            dishesTobeMadeApi();
                                                        } else {
                                                            editPriceEdtTxt.requestFocus();
                                                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Result> call, Throwable t) {

                                                }
                                            });
                                        } else {
                                            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // Reached when the offer's customer price is not below the
                                        // normal customer price.
                                        Toast.makeText(context, "Please enter customer offer price is less than customer M.R.P price", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });
                        }

                    });
                }
                // Requests one more portion than the current quantity; the server's answer
                // triggers a reload that shows the new count.
                holder.plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodItem foodItem = foodItems.get(position);
                        subPos=position;
                        mainPos=parentPos;
                        int qty = foodItem.getFoodQty() + 1;
                        updateQty(foodItem.getFoodAvailableId(), qty);
                    }
                });
                // Lowers the quantity by one only when the new quantity still covers the existing
                // orders and stays above 0.
                holder.minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodItem foodItem = foodItems.get(position);
                        subPos=position;
                        mainPos=parentPos;
                        String msg;
                        int orderCount = foodItem.getOrderCount();
                        int qty = foodItem.getFoodQty() - 1;
                        // For quantity 5 with 4 orders the new quantity 4 is allowed; with 5
                        // orders it is refused. For quantity 1 with no orders the new quantity 0
                        // passes the order check but is refused by the positive check.
                        if (orderCount <= qty) {
                            if (qty > 0)
                                updateQty(foodItem.getFoodAvailableId(), qty);
                            else {
                            Utils.lovelyDailogNormal(getActivity(), "Quantity", "You should cook at least one dish.");
                            }

                        } else {
                            msg = "You can not reduce as your order quantity "+orderCount+" is already ordered by users.";
                            Utils.lovelyDailogNormal(getActivity(),"Quantity",msg);
                        }
                    }

                });

                // Shares a single dish by its availability id, unless the share status is
                // "Closed".
                holder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodItem foodItem = foodItems.get(position);
                        if ("Closed".equalsIgnoreCase(foodShareStatus)){
                            Toast.makeText(getActivity(),"Sorry share limit exceeded, please try next day.",Toast.LENGTH_LONG).show();
                        }else {
                            shareUrl(foodItem.getFoodAvailableId());
                        }
                    }

                });
            }

            @Override
            public dishesMadeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every inner cell uses the same layout; getItemViewType only keeps holders from
                // being reused across positions.
                View view = inflater.inflate(R.layout.new_cheff_todays_food_cell, parent, false);
                return new dishesMadeHolder(view);
            }
        }
    /**
     * Opens the close-time dialog for one meal and date, prefilled with the current hour and
     * minute. Saving needs both fields filled, an hour within minHrVal to maxHrVal inclusive and a
     * minute of at most 59; only then is saveCloseTime called.
     */
    private void editBreakfast(int closeHr, int closeMin, String time,int minHrVal,int maxHrVal,final String date) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View savePinView = layoutInflater.inflate(R.layout.kitchen_close_hour_layout, null);
        // The dialog's inputs are stored in fields so the save listener reads the values of this
        // dialog.
        breakfast_hour_edittext=(EditText)savePinView.findViewById(R.id.breakfast_hour_edittext);
        breakfast_min_edittext=(EditText)savePinView.findViewById(R.id.breakfast_min_edittext);
        final TextView saveBtn=(TextView)savePinView.findViewById(R.id.save_breakfast);
        final TextView typeTextView=(TextView)savePinView.findViewById(R.id.type_textview);
        TextView titleTextView=(TextView)savePinView.findViewById(R.id.type_title_textview);
        final TextView cancelTxt=(TextView)savePinView.findViewById(R.id.cancel);
        typeTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(time+" kitchen closes on "+ Utils.dateFormat(date)+" at ");
        typeTextView.setText(time);
        breakfast_hour_edittext.setText(closeHr+"");
        breakfast_min_edittext.setText(closeMin+"");
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setView(savePinView);
        closeTimingsDialog =builder.create();
        // A transparent window background lets the dialog layout supply its own visible
        // background.
        closeTimingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTimingsDialog.cancel();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty hour or minute shows a toast and sends nothing.
                if (!"".equalsIgnoreCase(breakfast_hour_edittext.getText().toString())&&!"".equalsIgnoreCase(breakfast_min_edittext.getText().toString())){
                    int hourHr=Integer.parseInt(breakfast_hour_edittext.getText().toString());
                    int hourMin=Integer.parseInt(breakfast_min_edittext.getText().toString());
                   // With a range of 6 to 10, an hour of 11 or a minute of 60 shows the range
                   // message, while 9 and 30 are saved.
                   if (hourHr < minHrVal || hourHr > maxHrVal||hourMin>59){
                       Toast.makeText(getActivity(),"Please enter "+time+" timings from "+minHrVal+" to "+maxHrVal,Toast.LENGTH_LONG).show();
                   }else{
                       saveCloseTime(hourHr,hourMin,time,date);
                   }


                }else{
                    Toast.makeText(getActivity(),"Fields cannot be empty",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Touching outside closes the dialog without saving.
        closeTimingsDialog.setCanceledOnTouchOutside(true);
        closeTimingsDialog.show();

    }
    /**
     * Fetches the allowed close-hour range and current close time for each meal. The list is read
     * by fixed index, expecting Breakfast, Lunch, Snacks and Dinner at 0 to 3; each entry is only
     * used when its service name matches that position. A failure or non-"200" answer leaves the
     * fields unchanged.
     */
    private void getKitchenCloseTimes() {
        if (Utils.isNetworkAvailable(getActivity())){
            ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
            final Call<Result> call1 =apiInterface.getKitchenCloseTimes(userId, preferences.getString("access_token_vendor", null));
            call1.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result=response.body();
                        if (result!=null) {
                            if (result.getResponseCode().equalsIgnoreCase("200")) {
                                List<KitchenTimesBean> kitchinTimingList = result.getKitchinTimingList();
                                if ("Breakfast".equalsIgnoreCase(kitchinTimingList.get(0).getService())) {
                                    breakfastMaxHourStr = kitchinTimingList.get(0).getMaxHr();
                                    breakfastMinHourStr = kitchinTimingList.get(0).getMinHr();
                                    breakfast_hour_str = kitchinTimingList.get(0).getCloseHr();
                                    breakfast_min_str = kitchinTimingList.get(0).getCloseMin();
                                }if ("Lunch".equalsIgnoreCase(kitchinTimingList.get(1).getService())) {
                                    lunchMaxHourStr = kitchinTimingList.get(1).getMaxHr();
                                    lunchMinHourStr = kitchinTimingList.get(1).getMinHr();
                                    lunch_hour_str = kitchinTimingList.get(1).getCloseHr();
                                    lunch_min_str = kitchinTimingList.get(1).getCloseMin();
                                }if ("Snacks".equalsIgnoreCase(kitchinTimingList.get(2).getService())) {
                                    snacksMaxHourStr = kitchinTimingList.get(2).getMaxHr();
                                    snacksMinHourStr = kitchinTimingList.get(2).getMinHr();
                                    snacks_hour_str = kitchinTimingList.get(2).getCloseHr();
                                    snacks_min_str = kitchinTimingList.get(2).getCloseMin();
                                }if ("Dinner".equalsIgnoreCase(kitchinTimingList.get(3).getService())) {
                                    dinnerMaxHourStr = kitchinTimingList.get(3).getMaxHr();
                                    dinnerMinHourStr = kitchinTimingList.get(3).getMinHr();
                                    dinner_hour_str = kitchinTimingList.get(3).getCloseHr();
                                    dinner_min_str = kitchinTimingList.get(3).getCloseMin();
                                }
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
     * Sends the new close time for one meal and date. On a "200" answer it closes the close-time
     * dialog, reloads the list so the heading shows the new time, and confirms with a toast; any
     * other answer leaves the dialog open.
     */
    private void saveCloseTime( int closeHour,int colseMin, final String mealType, String availableDate) {
        KitchenTimesBean bean=new KitchenTimesBean();
        bean.setUserId(userId);
        bean.setService(mealType);
        bean.setCloseHr(closeHour);
        bean.setCloseMin(colseMin);
        // The date is the raw date part of the row's availability key, not the formatted one shown
        // to the user.
        bean.setAvailableDate(availableDate);
        Utils.getJson(bean);

        if (Utils.isNetworkAvailable(getActivity())){
            ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
            final Call<Result> call1 =apiInterface.closeKitchen(bean, preferences.getString("access_token_vendor", null));
            call1.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result=response.body();
                    if (result!=null){
                        if (result.getResponseCode().equalsIgnoreCase("200")){
                            closeTimingsDialog.cancel();
                            dishesTobeMadeApi();
                            Toast.makeText(getActivity(),mealType+" Closed times saved successfully",Toast.LENGTH_LONG).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<Result> call, Throwable t) { }
            });
        }
    }
    /**
     * When the fragment becomes visible it is detached and attached again, which rebuilds its view
     * through onCreateView and so fetches the dishes and close times again. When it becomes hidden
     * the scroll targets are reset to the top.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commit();
            }
        }else{
            mainPos=0;
            subPos=0;
        }

    }

    /**
     * Holds the views of one dish cell, looked up once per holder.
     */
    class dishesMadeHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView foodImage;
        TextView servesForText;
        TextView qtyText;
        ImageView plusButton;
        ImageView minusButton;
        TextView adminPriceText;
        TextView chefPriceText;
        TextView customerPriceText;
        TextView editPriceText;
        ImageView vegStatusIcon;
        LinearLayout plusMinusLayout;
        TextView orderedText;
        TextView mrpPriceText;
        RatingBar spiceRating;
        private TextView closeDishText;
        private TextView shareText;

        public dishesMadeHolder(View itemView) {
            super(itemView);
            nameText=(TextView)itemView.findViewById(R.id.cheff_todays_food_cell_name);
            orderedText=(TextView)itemView.findViewById(R.id.chef_today_dish_ordered);
            foodImage=(ImageView)itemView.findViewById(R.id.cheff_todays_food_cell_image);
            servesForText=(TextView)itemView.findViewById(R.id.serve_for_chef);
            qtyText=(TextView)itemView.findViewById(R.id.today_food_qty_update);
            plusButton=(ImageView)itemView.findViewById(R.id.chef_today_plus);
            minusButton=(ImageView)itemView.findViewById(R.id.chef_today_minus);
            adminPriceText=(TextView)itemView.findViewById(R.id.today_food_admin_price);
            chefPriceText=(TextView)itemView.findViewById(R.id.today_food_chef_price);
            customerPriceText=(TextView)itemView.findViewById(R.id.today_food_customer_price);
            editPriceText=(TextView)itemView.findViewById(R.id.edit_price);
            vegStatusIcon=(ImageView)itemView.findViewById(R.id.veg_nv_status);
            plusMinusLayout=(LinearLayout)itemView.findViewById(R.id.plus_minus_layout);
            closeDishText=(TextView)itemView.findViewById(R.id.close_dish);
            ProgressBar pb =(ProgressBar)itemView.findViewById(R.id.prog);
            mrpPriceText=(TextView) itemView.findViewById(R.id.mrp_price_val);
            spiceRating=(RatingBar)itemView.findViewById(R.id.chef_spice_level_rating);
            shareText=(TextView)itemView.findViewById(R.id.share);
        }
    }
    /**
     * mainPos is the outer row and subPos the dish within it that the user last edited;
     * dishesTobeMadeApi and the outer bind scroll to them after a reload.
     */
    int mainPos=0,subPos=0;
    private int val;
    /**
     * Working values for the customer-price rule, shared by the price dialog and both text
     * watchers.
     */
    private int price1;
    private int totalOffPrice1;
    private int offerPriceVal;
    /**
     * Views of the price dialog opened last, read by the watchers and by the update button.
     */
    EditText editPriceEdtTxt;
    TextView custChangePrice;
    TextView custom_offer_price;
    int price;
    int totalPrice;

    /**
     * Records a share URL for the user on the server. On a "200" answer it reloads the list, which
     * also refreshes foodShareStatus and so can hide the share links once it reads "Closed".
     */
    private void saveShareInfo(String shareUrl) {
        if (Utils.isNetworkAvailable(getActivity())) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setId(Long.valueOf(userId));
            shareInfoBean.setShareUrl(shareUrl);

            final Call<Result> call = apiInterface.saveShareInfo(shareInfoBean, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        // Any other code, a null body or a failed request changes nothing on
                        // screen.
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            dishesTobeMadeApi();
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
     * Name of the meal last derived from a meal code, written by the outer binds and the click
     * handlers.
     */
    private String type = null;

    /**
     * Id of the download last queued by downloadFile, or -1 when none was queued.
     */
    private long lastDownloadId = -1;

    /**
     * Fetches the share data for one meal and date, downloads its image, then opens the share
     * chooser once that download completes, or at once when no image is downloaded.
     */
    public void shareChefUrl(final String availForStr, final String availdate) {
        // No network check is made here; a failed request shows nothing and no busy dialog is
        // opened.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ShareInfoBean> call = apiService.getChefPostingURL(userId, availForStr, availdate, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<ShareInfoBean>() {
            @Override
            public void onResponse(Call<ShareInfoBean> call, Response<ShareInfoBean> response) {
                final ShareInfoBean bean = response.body();
                if (bean != null) {
                   final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
                    busyDialog.show();
                    // The image name is userId_meal_date, and the receiver below rebuilds the same
                    // name to find the downloaded file.
                    String title = userId + "_" + availForStr + "_" + availdate;
                    // Reset before downloadFile, which sets the id only when a download was
                    // queued, so -1 afterwards means there is no image to wait for.
                    lastDownloadId = -1;
                    if (bean.getImageUrl() != null) {
                        downloadFile(bean.getImageUrl(), title);
                    }
                    // The id is copied into a final local so the receiver compares against this
                    // share's download even if a later share changes lastDownloadId.
                    final long downloadId = lastDownloadId;
                    // share once the image download has finished
                    final BroadcastReceiver shareReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Download-complete broadcasts arrive for any download, so while
                            // waiting on an image only the broadcast carrying this download's id
                            // goes on; with no download the check is skipped.
                            if (downloadId != -1 && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                                return;
                            }
                            // The receiver unregisters on its first accepted call, so each share
                            // opens the chooser at most once.
                            context.unregisterReceiver(this);
                           busyDialog.dismis();
                            // The share is recorded on the server when the chooser opens, whether
                            // or not the user completes it.
                            saveShareInfo(bean.getShareUrl());
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            // The text intent is limited to a single app package and given a
                            // subject and the description followed by the share URL.
                            whatsappIntent.setPackage("com.whatsapp");
                            String app_name = "Trice";
                            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
                            String shareBody = bean.getDescription() + " " + bean.getShareUrl();
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                            // Only when an image was downloaded is it attached as a stream and the
                            // type changed to image.
                            if (downloadId != -1) {
                                String nameString = userId + "_" + availForStr + "_" + availdate;
                                // This path is the directory and name downloadFile saved the image
                                // to.
                                File imagePath = new File(Environment.getExternalStorageDirectory() + "/trice/" + nameString + ".jpg");
                                // FileProvider turns the file into a content URI under this
                                // authority, and the read-permission flag lets the receiving app
                                // open it.
                                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.sellatra.tricevendor.provider", imagePath);

                                whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                whatsappIntent.setType("image/*");
                                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            }
                            startActivity(Intent.createChooser(whatsappIntent, "Share via"));
                        }
                    };
                    // The receiver is registered before the direct call below, because onReceive
                    // unregisters itself and would fail on an unregistered receiver.
                    getActivity().registerReceiver(shareReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    if (downloadId == -1) {
                        // With no image there is no broadcast to wait for, so the receiver runs at
                        // once with an empty intent.
                        shareReceiver.onReceive(getActivity(), new Intent());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShareInfoBean> call, Throwable t) {
            }
        });
    }

    /**
     * Shares one dish the same way as shareChefUrl, but asks for the dish's posting data by
     * availability id and names the image after that id.
     */
    public void shareUrl(final Long availableId) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ShareInfoBean> call = apiService.getDishPostingURL(availableId, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<ShareInfoBean>() {
            @Override
            public void onResponse(Call<ShareInfoBean> call, Response<ShareInfoBean> response) {
                final ShareInfoBean bean = response.body();
                if (bean != null) {
                   final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
                    busyDialog.show();
                    lastDownloadId = -1;
                    if (bean.getImageUrl() != null) {
                        // The availability id serves as the image name, matching the path the
                        // receiver builds below.
                        downloadFile(bean.getImageUrl(),String.valueOf(availableId));
                    }
                    final long downloadId = lastDownloadId;
                    // share once the image download has finished
                    final BroadcastReceiver shareReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (downloadId != -1 && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                                return;
                            }
                            context.unregisterReceiver(this);
                         busyDialog.dismis();
                            saveShareInfo(bean.getShareUrl());
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            whatsappIntent.setPackage("com.whatsapp");
                            String app_name = "Trice";
                            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
                            String shareBody = bean.getDescription() + " " + bean.getShareUrl();
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                            if (downloadId != -1) {
                                // Rebuilt from the same availability id that downloadFile was
                                // given as the file name.
                                File imagePath = new File(Environment.getExternalStorageDirectory() + "/trice/"+String.valueOf(availableId)+".jpg");
                                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.sellatra.tricevendor.provider", imagePath);
                                whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                whatsappIntent.setType("image/*");
                                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            }
                            startActivity(Intent.createChooser(whatsappIntent, "Share via"));
                        }
                    };
                    getActivity().registerReceiver(shareReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    if (downloadId == -1) {
                        shareReceiver.onReceive(getActivity(), new Intent());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShareInfoBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends a new portion count for one dish while a busy dialog blocks the screen. Any non-null
     * body reloads the list, whatever its status; a failure dismisses the dialog and shows a
     * server error toast.
     */
    public void updateQty(Long avId, final int qty) {
        if (Utils.isNetworkAvailable(getActivity())) {
          final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.updateChefDishCount(avId, qty, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                 busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        dishesTobeMadeApi();
                    }
                }
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
    /**
     * Recomputes the offer-based customer price as the offer field changes, using the same 15% and
     * end-in-9 rule as the chef price.
     */
    TextWatcher offerPriceWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field or an offer of 0 shows "NaN", which the update button accepts as no
            // offer.
            if (!(s.toString().equals("")) && s.length() > 0) {
                offerPriceVal = Integer.parseInt(s.toString());
                if (offerPriceVal!=0) {
                    totalOffPrice1 = offerPriceVal + ((Math.round(offerPriceVal * 0.15f)));
                    val = totalOffPrice1 % 10;
                    totalOffPrice1 = totalOffPrice1 - val;
                    totalOffPrice1 = totalOffPrice1 + 9;
                    custom_offer_price.setText(String.valueOf(totalOffPrice1));
                }else{
                    custom_offer_price.setText("NaN");
                }

            } else {
                custom_offer_price.setText("NaN");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    /**
     * Recomputes the customer price shown in the price dialog as the chef price field changes.
     */
    TextWatcher priceWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!(s.toString().equals("")) && s.length() > 0) {
                priceVal = Integer.parseInt(s.toString());

                // Typing 250 gives 250 plus 37.5 rounded to 38, which is 288, then 280, then 289.
                totalPrice = priceVal + ((Math.round(priceVal * 0.15f)));
                val = totalPrice % 10;
                totalPrice = totalPrice - val;
                totalPrice = totalPrice + 9;
                custChangePrice.setText(String.valueOf(totalPrice));
            } else {
                // Clearing the field shows a customer price of 0; the update button then stops at
                // its empty-price check.
                custChangePrice.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    private int priceVal;
    /**
     * Queues an image download to a "trice" folder in external storage and stores the
     * DownloadManager id in lastDownloadId, or -1 when the request could not be configured, so the
     * callers know whether to wait for a completion broadcast.
     */
    public void downloadFile(String downloadUrl, String fileName){
        String imageName = fileName;
        // The folder is created first if missing, so the request's destination exists.
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/trice");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // A file left by an earlier share is removed so the download keeps the expected name.
        new File(storageDir, imageName + ".jpg").delete();
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        //Restrict the types of networks over which this download may proceed.
        try {
            // Wi-Fi or mobile data are allowed but not roaming. A failure while configuring the
            // request is printed and nothing is queued.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Demo")
                        .setDescription("Something useful. No, really.")
                        .setDestinationInExternalPublicDir("/trice", imageName+ ".jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
            // Setting -1 tells the caller that nothing was queued, so it shares text only.
            lastDownloadId = -1;
            return;
        }

        // The id returned by enqueue is the one the completion broadcast carries in
        // EXTRA_DOWNLOAD_ID.
        lastDownloadId = downloadManager.enqueue(request);
    }

}
