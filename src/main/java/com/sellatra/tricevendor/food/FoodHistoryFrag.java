/*
 * Shows a vendor's food order history for a date range, fetched from the server and grouped by
 * date. onCreateView sets the range to one month back through today and loads at once; the search
 * button and swipe refresh reload with whatever range the fields then hold. The date text lives in
 * static EditText fields so the nested DatePickerFragment can read the current range to open at
 * and write the chosen date back, in both query and display form. Each returned date becomes a row
 * whose own inner list shows that day's dishes, and a dish's feedback view opens FoodHistoryFrag's
 * feedback screen.
 */
package com.sellatra.tricevendor.food;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.ChefFoodHistory;
import com.sellatra.tricevendor.beans.OrderFoodBean;
import com.sellatra.tricevendor.beans.Rating;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SearchFilter;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.GlideImageLoader;
import com.sellatra.tricevendor.utils.Utils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodHistoryFrag extends Fragment {

    private ChefHistoryAdapter adapter;
    private RecyclerView historyRecycler;
    private CardView searchBtn;
    /**
     * Static so the static DatePickerFragment can read and write them. They point at the views of
     * the most recently created FoodHistoryFrag while its view exists. The plain pair holds the query form sent
     * to the server; the Show pair holds the text the user sees.
     */
    public static EditText startDateEdtTxt, endDateEdtTxt, startDateEdtTxtShow, endDateEdtTxtShow;
    /**
     * Formats money with at most two decimals and no trailing zeros: 121.456 becomes "121.46" and
     * 120.0 becomes "120".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    /**
     * Empty-state view, shown in place of the list when the server returns no history for the
     * range.
     */
    private LinearLayout dontHO;
    private ApiInterface apiInterface;
    /**
     * Read once from shared preferences in onCreateView; every later query reuses them.
     */
    private String userId, appId;
    /**
     * Shared with the dish rows, whose feedback click uses it to clear the stored mStatus value.
     */
    private SharedPreferences.Editor editor;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Row for one date: its label, that day's total, and an inner list of its dishes.
     */
    class DateHolder extends RecyclerView.ViewHolder {

        TextView date, genreTotal;
        RecyclerView foodRecycler;

        DateHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.list_item_date);
            genreTotal = itemView.findViewById(R.id.list_item_genre_tot);
            foodRecycler = itemView.findViewById(R.id.food_recycler_list);
        }
    }

    /**
     * Outer list adapter, one row per ChefFoodHistory entry, kept in the order the server returned
     * them.
     */
    public class ChefHistoryAdapter extends RecyclerView.Adapter<DateHolder> {

        List<ChefFoodHistory> histories;
        Context context;
        LayoutInflater inflater;

        public ChefHistoryAdapter(Context context, List<ChefFoodHistory> histories) {
            this.context = context;
            this.histories = histories;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        @Override
        public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_genre, parent, false);
            return new DateHolder(view);
        }

        @Override
        public void onBindViewHolder(DateHolder holder, int position) {
            ChefFoodHistory chefFoodHistory = histories.get(position);
            holder.date.setText(chefFoodHistory.getFoodDate());
            // An amount of 250.5 shows as "Total :  ₹ 250.5"; the amount comes from the server
            // rather than being summed from the dishes here.
            holder.genreTotal.setText("Total :  \u20B9 " + format.format(chefFoodHistory.getAmount()));
            // Each bind builds a fresh inner adapter and layout manager, so a recycled row never
            // keeps the dishes of the date it showed before.
            SubFoodItemAdapter subFoodItemAdapter = new SubFoodItemAdapter(context, chefFoodHistory.getFoodsList());
            holder.foodRecycler.setAdapter(subFoodItemAdapter);
            holder.foodRecycler.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            holder.foodRecycler.setLayoutManager(llm);
        }

    }

    /**
     * Row for one dish within a date: image with its loading spinner, quantity, order count,
     * status, unit price and totals.
     */
    class SubFoodListHolder extends RecyclerView.ViewHolder {

        TextView foodName, available, dishOrdered, serveFor, orderFor, totalSold, feed, customerPrice, totalAmount;
        ImageView foodImage;
        ProgressBar progress;

        SubFoodListHolder(View itemView) {
            super(itemView);
            foodName = itemView.findViewById(R.id.cheff_todays_food_cell_name);
            available = itemView.findViewById(R.id.available);
            dishOrdered = itemView.findViewById(R.id.chef_today_dish_ordered);
            foodImage = itemView.findViewById(R.id.cheff_todays_food_cell_image);
            serveFor = itemView.findViewById(R.id.serve_for_chef);
            orderFor = itemView.findViewById(R.id.order_for);
            totalSold = itemView.findViewById(R.id.total_sold);
            feed = itemView.findViewById(R.id.feed);
            customerPrice = itemView.findViewById(R.id.today_food_customer_price);
            totalAmount = itemView.findViewById(R.id.total_amount);
            progress = itemView.findViewById(R.id.prog);
        }
    }

    public class SubFoodItemAdapter extends RecyclerView.Adapter<SubFoodListHolder> {

        List<OrderFoodBean> foods;
        LayoutInflater inflater;

        public SubFoodItemAdapter(Context context, List<OrderFoodBean> list) {
            this.foods = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return foods.size();
        }

        @Override
        public SubFoodListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_sub_history, parent, false);
            return new SubFoodListHolder(view);
        }

        @Override
        public void onBindViewHolder(final SubFoodListHolder holder, final int position) {

            final OrderFoodBean orderFoodBean = foods.get(position);
            holder.foodName.setText(Utils.getInitCaps(orderFoodBean.getFoodName()));

            // With no disk or memory cache, every bind fetches the image again; a failed load
            // falls back to the no_image drawable.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .priority(Priority.HIGH);

            GlideImageLoader imageLoader = new GlideImageLoader(holder.foodImage,
                    holder.progress);

            imageLoader.load(orderFoodBean.getImgURL(), options);
            // The quantity is rounded to a whole number, so 2.5 shows as " 3".
            holder.available.setText(" " + Math.round(orderFoodBean.getQuantity()));
            holder.dishOrdered.setText("" + orderFoodBean.getOrderCount());
            // Requires a non-null status, since toUpperCase is called on it directly.
            holder.orderFor.setText(orderFoodBean.getStatus().toUpperCase());
            // Example: 3 orders at 40.5 gives 121.5, shown as "₹ 121.5".
            double amount = orderFoodBean.getOrderCount() * orderFoodBean.getPrice();
            // Shows the product as a sum, count then price, while totalAmount below shows its
            // result.
            holder.totalSold.setText(" \u20B9 " + orderFoodBean.getOrderCount() + "*" + format.format(orderFoodBean.getPrice()));
            holder.customerPrice.setText(" \u20B9 " + format.format(orderFoodBean.getPrice()));
            holder.totalAmount.setText(" \u20B9 " + format.format(amount));

            holder.feed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is looked up again by the position captured at bind time, then
                    // serialized to JSON for the activity's "json" extra.
                    OrderFoodBean orderFoodBean = foods.get(position);
                    Intent intent = new Intent(getActivity(), FoodFeedbackActivity.class);
                    intent.putExtra("json", Utils.getJson(orderFoodBean));
                    // commit writes synchronously, so mStatus is already cleared when
                    // HomeFoodActivity.onResume reads it on return, and that activity does not
                    // jump to the dishes tab.
                    editor.putString("mStatus", null).commit();
                    startActivity(intent);
                }
            });
        }

        /**
         * Returning the position gives every row its own view type, so the RecyclerView only
         * reuses a holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

    }

    /**
     * Both pairs of date fields start at one month back through today, the plain pair in query
     * form and the Show pair in readable form. The first load runs before the search and refresh
     * listeners are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_history, container, false);
        SharedPreferences prefs = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = prefs.edit();

        userId = prefs.getString("userId", null);
        appId = prefs.getString("appid", null);

        startDateEdtTxt = view.findViewById(R.id.start_date);
        endDateEdtTxt = view.findViewById(R.id.end_date);
        searchBtn = view.findViewById(R.id.search_history);
        historyRecycler = view.findViewById(R.id.history_data);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        dontHO = view.findViewById(R.id.dont_have_orders);

        startDateEdtTxtShow = view.findViewById(R.id.start_date_show);
        endDateEdtTxtShow = view.findViewById(R.id.end_date_show);

        startDateEdtTxt.setText(Utils.getMonthBackDate());
        endDateEdtTxt.setText(Utils.getCurrentDate());

        startDateEdtTxtShow.setText(Utils.getMonthBackDateStr());
        endDateEdtTxtShow.setText(Utils.getCurrentDateStr());

        // DATE 1 tells the picker to edit the start date; the end-date listener below passes 2.
        startDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle datePickerBundle = new Bundle();
                datePickerBundle.putInt("DATE", 1);
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setArguments(datePickerBundle);
                datePickerFragment.show(getFragmentManager(), "datePicker");
            }
        });

        endDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle datePickerBundle = new Bundle();
                datePickerBundle.putInt("DATE", 2);
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setArguments(datePickerBundle);
                datePickerFragment.show(getFragmentManager(), "datePicker");
            }
        });

        // Runs the first query with the default range as soon as the view is built.
        getChefFoodHistoryList();

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChefFoodHistoryList();
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once; the skeleton shown by the load marks
                // progress instead.
                swipeRefreshLayout.setRefreshing(false);
                getChefFoodHistoryList();
            }
        });

        return view;
    }

    /**
     * Builds a SearchFilter from the query-form dates and the stored ids and posts it with the
     * stored access token. Without a network it only shows a toast and leaves the list as it was.
     * userId must be stored as a decimal number, since Long.valueOf throws on anything else, null
     * included.
     */
    private void getChefFoodHistoryList() {

        SharedPreferences prefs = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);

        String fromDate = startDateEdtTxt.getText().toString();
        String toDate = endDateEdtTxt.getText().toString();

        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setStartDate(fromDate);
        searchFilter.setEndDate(toDate);
        searchFilter.setAppId(appId);
        searchFilter.setUserId(Long.valueOf(userId));

        Utils.getJson(searchFilter);

        if (Utils.isNetworkAvailable(getActivity())) {

            // Placeholder rows cover the list until either callback hides them.
            final SkeletonScreen skeletonScreen = Skeleton.bind(historyRecycler)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1200)
                    .color(R.color.white_black)
                    .count(5)
                    .load(R.layout.layout_default_item_skeleton)
                    .show();

            apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Call<Result> resultCall = apiInterface.getCheffoodsHistory(searchFilter,
                    prefs.getString("access_token_vendor", null));

            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    skeletonScreen.hide();

                    Result result = response.body();

                    // Only a non-null body with status "200" changes the list; any other status or
                    // an empty body just removes the skeleton and keeps the previous contents.
                    if (result != null && result.getStatus().equals("200")) {
                        List<ChefFoodHistory> chefFoodHistories = result.getChefFoodHistory();
                        // An empty list swaps the recycler out for the empty-state view.
                        if (chefFoodHistories.size() > 0) {
                            historyRecycler.setVisibility(View.VISIBLE);
                            dontHO.setVisibility(View.GONE);
                            // The response can arrive after the fragment has left its activity, so
                            // the adapter is built only while getActivity is non-null.
                            if (getActivity() != null) {
                                adapter = new ChefHistoryAdapter(getActivity(), chefFoodHistories);
                                historyRecycler.setAdapter(adapter);
                                historyRecycler.setHasFixedSize(true);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                historyRecycler.setLayoutManager(llm);
                            }

                        } else {
                            dontHO.setVisibility(View.VISIBLE);
                            historyRecycler.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    skeletonScreen.hide();
                    // Same guard as in onResponse: no toast once the fragment has no activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load history, please try again", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onDestroyView() {
        // Clears the static fields only if they still point at this fragment's views; when a newer
        // FoodHistoryFrag has already replaced them, its references are left in place.
        View view = getView();
        if (view != null && view.findViewById(R.id.start_date) == startDateEdtTxt) {
            startDateEdtTxt = null;
            endDateEdtTxt = null;
            startDateEdtTxtShow = null;
            endDateEdtTxtShow = null;
        }
        super.onDestroyView();
    }

    /**
     * Date picker for either end of the range. It reads the current date from the static query
     * fields and writes the choice to both the query and display fields, so it needs a
     * FoodHistoryFrag whose view still exists.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Which field to edit, taken from the "DATE" argument: 1 for start, 2 for end.
         */
        private int mChosenDate;
        /**
         * Set when the dialog is built and read in onDateSet; any value other than 1 makes
         * onDateSet write the end date.
         */
        int dateType = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Today's date is the starting value, though both cases below replace it with the date
            // parsed from the field.
            final Calendar c = Calendar.getInstance();
            int year;
            int month;
            int day;
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // A bundle without DATE counts as the start date; with no bundle at all
                // mChosenDate stays 0 and no dialog is built.
                mChosenDate = bundle.getInt("DATE", 1);
            }

            switch (mChosenDate) {

                case 1:

                    dateType = 1;
                    String from = FoodHistoryFrag.startDateEdtTxt.getText().toString();
                    // The query text is year, month, day split on "-", with a 1-based month; the
                    // dialog takes a 0-based month, so a text with month 7 and day 5 opens on
                    // month index 6, which is July, day 5.
                    String[] splitsFrom = from.split("-");
                    year = Integer.parseInt(splitsFrom[0]);
                    month = Integer.parseInt(splitsFrom[1]);
                    day = Integer.parseInt(splitsFrom[2]);
                    // Create a new instance of DatePickerDialog and return it
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month - 1, day);
                    // Caps the picker at the current moment so no future date can be chosen.
                    dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                    return dialog;

                case 2:

                    dateType = 2;
                    // Same parsing as the start case, applied to the end field.
                    String to = FoodHistoryFrag.endDateEdtTxt.getText().toString();
                    String[] splitsTo = to.split("-");
                    year = Integer.parseInt(splitsTo[0]);
                    month = Integer.parseInt(splitsTo[1]);
                    day = Integer.parseInt(splitsTo[2]);
                    // Create a new instance of DatePickerDialog and return it
                    DatePickerDialog dialog1 = new DatePickerDialog(getContext(), this, year, month - 1, day);
                    dialog1.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                    return dialog1;

            }

            // Reached only when mChosenDate is neither 1 nor 2.
            return null;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            if (dateType == 1) {
                // The picker's month is 0-based, so it is written back plus one and without zero
                // padding: month index 6, day 5 gives month 7, day 5 in the query field.
                FoodHistoryFrag.startDateEdtTxt.setText(year + "-" + (month + 1) + "-" + day);
                String display = Utils.getMonthStr((month + 1));
                // The display form is day, the month text from Utils.getMonthStr, then year, with
                // a trailing space.
                FoodHistoryFrag.startDateEdtTxtShow.setText(day + "-" + display + "-" + year + " ");
            } else {
                FoodHistoryFrag.endDateEdtTxt.setText(year + "-" + (month + 1) + "-" + day);
                String display = Utils.getMonthStr((month + 1));
                FoodHistoryFrag.endDateEdtTxtShow.setText(day + "-" + display + "-" + year + " ");
            }

        }

    }


    /**
     * Row for one customer rating: a picture, the comment text and the star value.
     */
    class FeedbackListHolder extends RecyclerView.ViewHolder {

        TextView feedbackComments;
        ImageView feedbackImage;
        RatingBar subFeedRating;

        FeedbackListHolder(View itemView) {
            super(itemView);
            feedbackImage = itemView.findViewById(R.id.feedback_img);
            feedbackComments = itemView.findViewById(R.id.feedback_comments);
            subFeedRating = itemView.findViewById(R.id.sub_feed_rating);
        }
    }

    /**
     * Lists ratings; each row's picture is chosen from its comment text.
     */
    public class ChefFeedbackAdapter extends RecyclerView.Adapter<FeedbackListHolder> {

        List<Rating> ratings;
        LayoutInflater inflater;

        public ChefFeedbackAdapter(Context context, List<Rating> list) {
            this.ratings = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return ratings.size();
        }

        @Override
        public FeedbackListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.feedback_list, parent, false);
            return new FeedbackListHolder(view);
        }

        @Override
        public void onBindViewHolder(FeedbackListHolder holder, int position) {
            Rating rating = ratings.get(position);
            holder.feedbackComments.setText(rating.getComments());
            float f2 = rating.getRating();
            holder.subFeedRating.setRating(f2);
            // Comments are matched, ignoring case, against five fixed phrases, each with its own
            // picture; any other comment, null included, gets love_trice.
            if ("Love Trice".equalsIgnoreCase(rating.getComments())) {
                holder.feedbackImage.setImageResource(R.drawable.love_trice);
            } else if ("Loved it".equalsIgnoreCase(rating.getComments())) {
                holder.feedbackImage.setImageResource(R.drawable.lovedit);
            } else if ("Out of the World!".equalsIgnoreCase(rating.getComments())) {
                holder.feedbackImage.setImageResource(R.drawable.out_of_the_world);
            } else if ("Yummilicious".equalsIgnoreCase(rating.getComments())) {
                holder.feedbackImage.setImageResource(R.drawable.yummy);
            } else if ("Hi5 to the Chef".equalsIgnoreCase(rating.getComments())) {
                holder.feedbackImage.setImageResource(R.drawable.hi5);
            } else {
                holder.feedbackImage.setImageResource(R.drawable.love_trice);
            }
        }

        /**
         * Same per-position view type as SubFoodItemAdapter, so holders are never shared between
         * positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


}
