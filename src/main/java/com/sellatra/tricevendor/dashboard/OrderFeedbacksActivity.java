/*
 * Shows a vendor's order feedbacks for a chosen date range, split into restaurant and store
 * feedback types. onCreate reads the vendor ids from shared preferences, fills the date fields
 * with a default range, and builds one selector entry for each id present. Binding the selected
 * entry sets flag and calls getKitchenFeedbackList or getStoreFeedbackList, which post the range
 * to the server and fill one of two lists. DatePickerFragment edits the range through static
 * EditText fields shared with the activity, and the search button re-runs the fetch for the
 * current flag. Each feedback row nests two adapters: rated items, collapsible to two, and
 * compliment animations.
 */
package com.sellatra.tricevendor.dashboard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.devs.readmoreoption.ReadMoreOption;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FeedbackItemsBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.OrderFeedbackBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.DishSearchBean;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the ids and the chosen type (flag) that both fetch methods read; the four date fields are
 * static so the nested static DatePickerFragment, which holds no reference to the activity, can
 * read and write them.
 */
public class OrderFeedbacksActivity extends AppCompatActivity {

    private TextView title;
    private RecyclerView rest_feedbacks_recycler,store_feedbacks_recycler,feedback_type_recycler;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Each is null when its preference key is absent; a null kitchenId or storeId leaves that
     * feedback type out of the selector.
     */
    private String userId,kitchenId,storeId;
    /**
     * Filled in onCreate with the kitchen entry (id "1") before the store entry (id "2"), and
     * handed to FeedbackTypeAdapter, whose first position starts selected.
     */
    List<GenericBean> feedbackTypes = new ArrayList<>();
    private TextView no_feedback,search_btn,clear_btn;
    private LinearLayout datetxt1, datetxt2,date_layout;
    /**
     * Request-format start date; DatePickerFragment splits it on "-" as year, month, day, and the
     * fetch methods send it unchanged as the start of the range.
     */
    public static EditText startDateEdtTxt;
    public static EditText endDateEdtTxt;
    /**
     * Display counterparts of the two request fields; the picker writes both fields of a pair
     * together, so after a pick the two agree.
     */
    public static EditText startDateEdtTxtShow;
    public static EditText endDateEdtTxtShow;
    /**
     * Set to "food" or "store" when the selected type row is bound; it stays null until then, and
     * the search button does nothing while it is null.
     */
    private String flag;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump take part in view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // The static fields may already point at views of a newer instance of this screen; they
        // are cleared only while they still hold this activity's own start field, so a newer
        // screen keeps its fields and this one's views are not held after it is destroyed.
        if (startDateEdtTxt == findViewById(R.id.start_date)) {
            startDateEdtTxt = null;
            endDateEdtTxt = null;
            startDateEdtTxtShow = null;
            endDateEdtTxtShow = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        // Every key read below comes from this private preferences file, as does the access token
        // that both fetch methods send.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // These ids decide which feedback types appear and which id each fetch sends.
        userId = preferences.getString("userId",null);
        kitchenId = preferences.getString("kitchenId",null);
        storeId = preferences.getString("storeFrontId", null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        title.setTypeface(Utils.getTypeface(this));
        title.setText("Feedbacks");
        rest_feedbacks_recycler = (RecyclerView)findViewById(R.id.rest_feedbacks_recycler);
        store_feedbacks_recycler = (RecyclerView)findViewById(R.id.store_feedbacks_recycler);
        swipeRefreshLayout= (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        feedback_type_recycler= (RecyclerView)findViewById(R.id.feedback_type_recycler);
        no_feedback = (TextView) findViewById(R.id.no_feedback);
        search_btn= (TextView) findViewById(R.id.search_btn);
        clear_btn= (TextView) findViewById(R.id.clear_btn);
        date_layout=(LinearLayout)findViewById(R.id.date_layout);
        // Assigning the statics here makes the most recently created activity the one whose fields
        // the picker reads and writes.
        startDateEdtTxt = (EditText)findViewById(R.id.start_date);
        endDateEdtTxt = (EditText)findViewById(R.id.end_date);
        startDateEdtTxtShow = (EditText)findViewById(R.id.start_date_show);
        endDateEdtTxtShow = (EditText)findViewById(R.id.end_date_show);
        // The request fields must hold year-month-day text, because the picker splits them on "-"
        // and parses three integers when it opens; the show fields only need to be readable.
        startDateEdtTxt.setText(Utils.getMonthBackDate());
        endDateEdtTxt.setText(Utils.getCurrentDate());
        startDateEdtTxtShow.setText(Utils.getMonthBackDateStr());
        endDateEdtTxtShow.setText(Utils.getCurrentDateStr());
        datetxt1 = (LinearLayout)findViewById(R.id.datetxt1);
        datetxt2 = (LinearLayout)findViewById(R.id.datetxt2);
        no_feedback.setTypeface(Utils.getTypeface(this));
        // Tapping either the date layout or the shown field opens the same picker; DATE 1 targets
        // the start pair and DATE 2 the end pair.
        datetxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putInt("DATE",1);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        datetxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putInt("DATE",2);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        startDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putInt("DATE",1);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        endDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putInt("DATE",2);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        // Replaces the navigation listener set earlier with one that also goes back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Re-runs the fetch for the type already chosen, reading whatever range the date fields
        // hold at the moment of the tap.
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == null) {
                    return;
                }
                // Any non-null flag other than "food" runs the store fetch.
                if (flag.equalsIgnoreCase("food")){
                    getKitchenFeedbackList();
                }else{
                    getStoreFeedbackList();
                }
            }
        });

        // Ids "1" and "2" are what FeedbackTypeAdapter checks to choose the kitchen or store
        // fetch; setStoreId carries the matching vendor id.
        if (kitchenId!=null){
            GenericBean bean = new GenericBean();
            bean.setId("1");
            bean.setStoreId(kitchenId);
            bean.setValue("Restaurant Feedbacks");
            feedbackTypes.add(bean);
        }
        if (storeId!=null){
            GenericBean bean = new GenericBean();
            bean.setId("2");
            bean.setStoreId(storeId);
            bean.setValue("Store Feedbacks");
            feedbackTypes.add(bean);
        }
        // With neither id present no adapter is attached, so no fetch runs and flag stays null,
        // leaving the search button inert.
        if (feedbackTypes!=null&&feedbackTypes.size()>0){
            FeedbackTypeAdapter typeAdapter = new FeedbackTypeAdapter(this,feedbackTypes,feedbackTypes.size());
            feedback_type_recycler.setAdapter(typeAdapter);
            feedback_type_recycler.setHasFixedSize(true);
            // Two columns place both types side by side; with a single type the adapter hides this
            // list altogether.
            GridLayoutManager layoutManager = new GridLayoutManager(this,2);
            feedback_type_recycler.setLayoutManager(layoutManager);
        }
    }

    /**
     * Static so the fragment manager can recreate it without an outer instance; it therefore
     * reaches the date fields only through the static EditTexts, which onCreate must have set
     * before the picker is shown.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        /**
         * Which pair was asked for, taken from the DATE argument; it stays 0 when no arguments
         * were given, which leads to the default case.
         */
        private int mChosenDate;
        /**
         * Copied from mChosenDate when the dialog is built and read back in onDateSet, since the
         * callback receives nothing saying which field it serves.
         */
        int dateTarget = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The values taken from today are overwritten for both known targets, so they only
            // serve as initial values.
            final Bundle args = getArguments();
            if (args != null) {
                mChosenDate = args.getInt("DATE", 1);
            }

            // The picker opens on the date currently held in the matching yyyy-M-d field
            switch (mChosenDate) {
                case 1:
                    dateTarget = 1;
                    String strtdt = startDateEdtTxt.getText().toString();
                    String [] strtdtarr = strtdt.split("-");
                    // Index 0 is the year, 1 the month as written (1 to 12), 2 the day; text not
                    // in this shape throws here while the dialog is being built.
                    year = Integer.parseInt(strtdtarr[0]);
                    month = Integer.parseInt(strtdtarr[1]);
                    day = Integer.parseInt(strtdtarr[2]);
                    // DatePickerDialog counts months from 0, so the stored month is lowered by
                    // one: a stored 1 opens the picker on month index 0.
                    DatePickerDialog dpd1 = new DatePickerDialog(getActivity(), this, year, month - 1, day);

                    DatePicker datePicker1 = dpd1.getDatePicker();
                    // The start date cannot be picked later than the current moment.
                    datePicker1.setMaxDate(Calendar.getInstance().getTimeInMillis());
                    return dpd1;
                case 2:
                    dateTarget = 2;
                    String enddt = endDateEdtTxt.getText().toString();
                    String [] enddtarr = enddt.split("-");
                    year = Integer.parseInt(enddtarr[0]);
                    month = Integer.parseInt(enddtarr[1]);
                    day = Integer.parseInt(enddtarr[2]);

                    // Same parse and month shift as the start case.
                    DatePickerDialog dpd2 = new DatePickerDialog(getContext(),this, year, month-1, day);
                    DatePicker datePicker2 = dpd2.getDatePicker();
                    Calendar myCalendar2 = Calendar.getInstance();
                    return dpd2;
                default:
                    // Any other DATE value yields no dialog.
                    return null;
            }
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Target 1 writes the start pair; any other value, including 2, writes the end pair.
            if (dateTarget ==1){

                // month arrives 0-based, so it is raised by one and written without padding: month
                // index 0 and day 5 give year-1-5, which the split in onCreateDialog reads back as
                // month 1.
                startDateEdtTxt.setText(year+"-"+(month+1)+"-"+(day));
                // The display form puts the day first, uses the month name from Utils for the
                // 1-based month, and ends with a space.
                String monthName = Utils.getMonthStr(month+1);
                startDateEdtTxtShow.setText(day + "-" + monthName + "-" + year+" ");
            } else {
                endDateEdtTxt.setText(year+"-"+(month+1)+"-"+(day));
                String monthName = Utils.getMonthStr(month+1);
                endDateEdtTxtShow.setText(day + "-" + monthName + "-" + year+" ");
            }
        }
    }

    /**
     * Sends the kitchen id and the current range to the kitchen feedback endpoint and shows the
     * result in rest_feedbacks_recycler while hiding the store list; without a network it only
     * shows a toast.
     */
    private void getKitchenFeedbackList() {
        if (Utils.isNetworkAvailable(this)) {
            String fromDate = startDateEdtTxt.getText().toString();
            String toDate = endDateEdtTxt.getText().toString();
            DishSearchBean searchBean = new DishSearchBean();
            searchBean.setKitchenId(kitchenId);
            searchBean.setStartDate(fromDate);
            searchBean.setEndDate(toDate);
            // The busy dialog stays up until one of the two callbacks dismisses it.
            final BusyDialog busyDialog = new BusyDialog(OrderFeedbacksActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The vendor access token from preferences goes with the request body; enqueue runs
            // the call in the background, and Retrofit on Android delivers the callbacks on the
            // main thread, so they may touch views.
            apiInterface.getMyKitchenFeedbacks(searchBean,preferences.getString("access_token_vendor", null)).enqueue(new Callback<FoodyResult>() {
                @Override
                public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                    busyDialog.dismis();
                    FoodyResult result = response.body();
                    // The list is shown only when a body was parsed, its response code is "200"
                    // and the feedback list is non-empty; every other outcome, including an HTTP
                    // error that leaves the body null, falls through to the empty state.
                    if (result != null) {
                        List<OrderFeedbackBean> orders = result.getOrderFeedbacks();
                        if ("200".equalsIgnoreCase(result.getResponseCode())){
                            if (orders != null&&orders.size()>0){
                                no_feedback.setVisibility(View.GONE);
                                rest_feedbacks_recycler.setVisibility(View.VISIBLE);
                                store_feedbacks_recycler.setVisibility(View.GONE);
                                // A new layout manager and adapter are set on each successful
                                // load, replacing the previous rows.
                                rest_feedbacks_recycler.setHasFixedSize(true);
                                rest_feedbacks_recycler.setLayoutManager(new LinearLayoutManager(OrderFeedbacksActivity.this));
                                FeedbackReviewsAdapter adapter = new FeedbackReviewsAdapter(OrderFeedbacksActivity.this, orders);
                                rest_feedbacks_recycler.setAdapter(adapter);
                                // Returning here skips the empty-state lines below.
                                return;
                            }
                        }
                    }
                    // Both lists are hidden so an earlier kitchen or store result is not left on
                    // screen beside the empty message.
                    rest_feedbacks_recycler.setVisibility(View.GONE);
                    store_feedbacks_recycler.setVisibility(View.GONE);
                    no_feedback.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<FoodyResult> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(OrderFeedbacksActivity.this, "Unable to load feedbacks", Toast.LENGTH_LONG).show();
                }

            });
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Mirrors getKitchenFeedbackList for the store: it sends storeId instead of kitchenId to the
     * store endpoint and fills store_feedbacks_recycler, hiding the restaurant list.
     */
    private void getStoreFeedbackList() {
        if (Utils.isNetworkAvailable(this)) {
            String fromDate = startDateEdtTxt.getText().toString();
            String toDate = endDateEdtTxt.getText().toString();
            DishSearchBean searchBean = new DishSearchBean();
            searchBean.setStoreId(storeId);
            searchBean.setStartDate(fromDate);
            searchBean.setEndDate(toDate);
            final BusyDialog busyDialog = new BusyDialog(OrderFeedbacksActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.getMyStoreFeedbacks(searchBean,preferences.getString("access_token_vendor", null)).enqueue(new Callback<FoodyResult>() {
                @Override
                public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                    busyDialog.dismis();
                    FoodyResult result = response.body();
                    if (result != null) {
                        List<OrderFeedbackBean> orders = result.getOrderFeedbacks();
                        // Same three checks as the kitchen path before the list is shown.
                        if ("200".equalsIgnoreCase(result.getResponseCode())){
                            if (orders != null&&orders.size()>0){
                                no_feedback.setVisibility(View.GONE);
                                store_feedbacks_recycler.setVisibility(View.VISIBLE);
                                rest_feedbacks_recycler.setVisibility(View.GONE);
                                store_feedbacks_recycler.setHasFixedSize(true);
                                store_feedbacks_recycler.setLayoutManager(new LinearLayoutManager(OrderFeedbacksActivity.this));
                                FeedbackReviewsAdapter adapter = new FeedbackReviewsAdapter(OrderFeedbacksActivity.this, orders);
                                store_feedbacks_recycler.setAdapter(adapter);
                                return;
                            }
                        }
                    }
                    // Empty state for the store path, hiding both lists.
                    store_feedbacks_recycler.setVisibility(View.GONE);
                    rest_feedbacks_recycler.setVisibility(View.GONE);
                    no_feedback.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<FoodyResult> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(OrderFeedbacksActivity.this, "Unable to load feedbacks", Toast.LENGTH_LONG).show();
                }

            });
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows one compliment animation for each code in imgs; FeedbackReviewsAdapter lays these out
     * eight per row.
     */
    public class ChefFeedbackILottiemageAdapter extends RecyclerView.Adapter<FeedbackLottieImageHolder> {

        List<String> imgs;
        private LayoutInflater inflater;

        public ChefFeedbackILottiemageAdapter(Context view, List<String> imgs, float rating) {
            this.imgs = imgs;
            inflater = LayoutInflater.from(OrderFeedbacksActivity.this);
        }

        @Override
        public FeedbackLottieImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.feedback_chef_lottie_image, parent, false);
            FeedbackLottieImageHolder holder = new FeedbackLottieImageHolder(convertView);
            return holder;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of failing.
            return (null != imgs ? imgs.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so a holder is only rebound
            // to the position it was created for.
            return position;
        }

        @Override
        public void onBindViewHolder(FeedbackLottieImageHolder holder, int position) {
            // Codes l1 to l8 are matched ignoring case, each to one raw animation; any other code
            // hides the animation view.
            String imageId = imgs.get(position);
            if ("l1".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.portion);
            } else if ("l2".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.quality);
            } else if ("l3".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.packaging);
            } else if ("l4".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.love_trice);
            } else if ("l5".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.hifi);
            } else if ("l6".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.yummilicious);
            } else if ("l7".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.out_of_world);
            }  else if ("l8".equalsIgnoreCase(imageId)) {
                holder.animationView.setAnimation(R.raw.loved_it);
            }  else {
                holder.animationView.setVisibility(View.GONE);
            }
        }
    }

    class FeedbackLottieImageHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per row under the id feedback_img in feedback_chef_lottie_image.
         */
        LottieAnimationView animationView;

        FeedbackLottieImageHolder(View itemView) {
            super(itemView);
            animationView = (LottieAnimationView) itemView.findViewById(R.id.feedback_img);
        }
    }

    /**
     * Looks up the views of one feed_review_item row once, so binding does not search the view
     * tree again.
     */
    class ReviewsHolder extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        RecyclerView imagesRecycler,itemsRecycler;
        TextView letterText,orderIdText,ratingText,feedbackOnText,commentText,viewAllCategoriesText;
        LinearLayout commentsLayout,expandCategories,lessCategories;

        ReviewsHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.sub_feed_rating);
            commentsLayout = (LinearLayout)itemView.findViewById(R.id.feedback_comments_layout);
            imagesRecycler = (RecyclerView) itemView.findViewById(R.id.feedback_images_recycler);
            ImageView userImage = (ImageView) itemView.findViewById(R.id.image);
            letterText = (TextView)itemView.findViewById(R.id.letter);
            orderIdText = (TextView)itemView.findViewById(R.id.order_id);
            commentText = (TextView)itemView.findViewById(R.id.comment);
            ratingText = (TextView)itemView.findViewById(R.id.rating_txt);
            feedbackOnText = (TextView)itemView.findViewById(R.id.feedback_on);
            itemsRecycler = (RecyclerView) itemView.findViewById(R.id.items_recycler);
            expandCategories = (LinearLayout)itemView.findViewById(R.id.expand_categories);
            viewAllCategoriesText = (TextView)itemView.findViewById(R.id.view_all_categories_text);
            lessCategories = (LinearLayout)itemView.findViewById(R.id.less_categories);
        }
    }

    /**
     * Binds one order feedback per row: order id, delivery text, collapsible comment, star rating
     * with a label, the rated items and the compliment animations.
     */
    public class FeedbackReviewsAdapter extends RecyclerView.Adapter<ReviewsHolder> {

        private final List<OrderFeedbackBean> list;
        private final LayoutInflater inflater;

        public FeedbackReviewsAdapter(Context context, List<OrderFeedbackBean> list) {
            this.list = list;
            inflater = LayoutInflater.from(OrderFeedbacksActivity.this);
        }

        @Override
        public ReviewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.feed_review_item, parent, false);
            ReviewsHolder holder = new ReviewsHolder(convertView);
            return holder;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return (null != list ? list.size() : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(ReviewsHolder holder, int position) {
            OrderFeedbackBean bean = list.get(position);
            holder.orderIdText.setText("Order ID #" + bean.getOrderId());
            holder.orderIdText.setTypeface(Utils.getMontDBTypeface(OrderFeedbacksActivity.this));
            // Delivery text is set only when present.
            if (bean.getDeliveredOn() != null) {
                holder.feedbackOnText.setText(bean.getDeliveredOn());
            }
            // A null or empty comment hides the whole comment block; otherwise ReadMoreOption cuts
            // the text after three lines and adds labels to expand and collapse it.
            if (bean.getComment() != null&&!"".equalsIgnoreCase(bean.getComment())) {
                holder.commentsLayout.setVisibility(View.VISIBLE);
                ReadMoreOption readMoreOption = new ReadMoreOption.Builder(OrderFeedbacksActivity.this)
                        .textLength(3, ReadMoreOption.TYPE_LINE)
                        .moreLabel(" READMORE")
                        .lessLabel(" READLESS")
                        .moreLabelColor(Color.RED)
                        .lessLabelColor(Color.BLUE)
                        .labelUnderLine(true)
                        .expandAnimation(true)
                        .build();

                readMoreOption.addReadMoreTo(holder.commentText, bean.getComment());
            }else{
                holder.commentsLayout.setVisibility(View.GONE);
            }
            // Labels exist only for whole ratings from 1 to 5: 4.0 shows "(Good)", while 3.5
            // matches no branch and sets no label.
            float rating = bean.getOrderRating();
            holder.ratingBar.setRating(rating);
            if (rating == 1.0f) {
                holder.ratingText.setText("(Terrible)");
            } else if (rating == 2.0f) {
                holder.ratingText.setText("(Bad)");
            } else if (rating == 3.0f) {
                holder.ratingText.setText("(Meh)");
            } else if (rating == 4.0f) {
                holder.ratingText.setText("(Good)");
            } else if (rating == 5.0f) {
                holder.ratingText.setText("(Awesome)");
            }

            // limit is how many feedback items the collapsed list shows, at most two.
            int limit = 2;
            if (bean.getFeedbackItems() != null && bean.getFeedbackItems().size() > 0) {
                // With more than two items the expand control counts the hidden ones: 5 items give
                // "View 3 more items", and 3 items give the singular "View 1 more item".
                if (bean.getFeedbackItems().size() > 2) {
                    holder.expandCategories.setVisibility(View.VISIBLE);
                    holder.lessCategories.setVisibility(View.GONE);
                    int size = bean.getFeedbackItems().size() - 2;
                    if (size == 1) {
                        holder.viewAllCategoriesText.setText("View " + size + " more item");
                    } else {
                        holder.viewAllCategoriesText.setText("View " + size + " more items");
                    }
                } else {
                    // Two items or fewer all fit, so limit becomes the list size and no expand
                    // control is shown.
                    limit = bean.getFeedbackItems().size();
                    holder.expandCategories.setVisibility(View.GONE);
                }

                // Expanding swaps the two controls and rebuilds the list with a count equal to the
                // full size.
                holder.expandCategories.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.expandCategories.setVisibility(View.GONE);
                        holder.lessCategories.setVisibility(View.VISIBLE);
                        holder.itemsRecycler.setHasFixedSize(true);
                        holder.itemsRecycler.setLayoutManager(new LinearLayoutManager(OrderFeedbacksActivity.this));
                        holder.itemsRecycler.setNestedScrollingEnabled(true);
                        OrderItemsAdapter adapter = new OrderItemsAdapter(OrderFeedbacksActivity.this, bean.getFeedbackItems(), bean.getFeedbackItems().size());
                        holder.itemsRecycler.setAdapter(adapter);
                    }
                });
                // limit is reassigned above, so the anonymous listener needs this copy that is
                // never reassigned.
                int finalLimit = limit;
                // Collapsing swaps the controls back and rebuilds with the captured limit, for
                // example 2 for a five-item list.
                holder.lessCategories.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.expandCategories.setVisibility(View.VISIBLE);
                        holder.lessCategories.setVisibility(View.GONE);
                        holder.itemsRecycler.setHasFixedSize(true);
                        holder.itemsRecycler.setLayoutManager(new LinearLayoutManager(OrderFeedbacksActivity.this));
                        holder.itemsRecycler.setNestedScrollingEnabled(true);
                        OrderItemsAdapter adapter = new OrderItemsAdapter(OrderFeedbacksActivity.this, bean.getFeedbackItems(), finalLimit);
                        holder.itemsRecycler.setAdapter(adapter);
                    }
                });
                // The row starts collapsed; items past limit are not bound because
                // OrderItemsAdapter reports limit as its count.
                holder.itemsRecycler.setHasFixedSize(true);
                holder.itemsRecycler.setLayoutManager(new LinearLayoutManager(OrderFeedbacksActivity.this));
                holder.itemsRecycler.setNestedScrollingEnabled(true);
                OrderItemsAdapter adapter = new OrderItemsAdapter(OrderFeedbacksActivity.this, bean.getFeedbackItems(), limit);
                holder.itemsRecycler.setAdapter(adapter);
            }

            // Compliments are laid out eight per row; with none, the grid is hidden.
            if (bean.getCompliments() != null && bean.getCompliments().size() > 0) {
                holder.imagesRecycler.setVisibility(View.VISIBLE);
                holder.imagesRecycler.setHasFixedSize(true);
                holder.imagesRecycler.setLayoutManager(new GridLayoutManager(OrderFeedbacksActivity.this, 8));
                ChefFeedbackILottiemageAdapter adapter = new ChefFeedbackILottiemageAdapter(OrderFeedbacksActivity.this, bean.getCompliments(), (float) bean.getOrderRating());
                holder.imagesRecycler.setAdapter(adapter);
            } else {
                holder.imagesRecycler.setVisibility(View.GONE);
            }
        }
    }

    /************************************
     * Order Details Adapter
     ************************************/
    public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemHolder> {
        LayoutInflater inflater;
        List<FeedbackItemsBean> items;
        /**
         * The row count is this value, not items.size(); callers pass a limit to show only the
         * first rows or the full size to show them all.
         */
        int itemCount;

        public OrderItemsAdapter(Context context, List<FeedbackItemsBean> itemsBeans, int totalItems) {

            this.itemCount = totalItems;
            this.items = itemsBeans;
            inflater = LayoutInflater.from(OrderFeedbacksActivity.this);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(OrderItemHolder holder, int position) {

            // position stays below itemCount, so with a limit of 2 only items 0 and 1 are bound.
            FeedbackItemsBean bean = items.get(position);
            if (bean.getProduct() != null) {
                // The product name is shown in initial caps, and only when present.
                holder.itemText.setText(Utils.getInitCaps(bean.getProduct()));
            }
            holder.itemText.setTextColor(getResources().getColor(R.color.deepgrey));
            // Picasso loads the item image, showing no_image until it arrives; skipMemoryCache
            // makes each bind load past the memory cache.
            Picasso.with(OrderFeedbacksActivity.this).load(bean.getImageURL()).skipMemoryCache().placeholder(R.drawable.no_image).into(holder.itemImage);
            // The layout's checkbox is hidden because these rows only display the rated items.
            holder.checkBox.setVisibility(View.GONE);
        }

        @Override
        public OrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.rating_items_layout, null);

            OrderItemHolder orderItemHolder = new OrderItemHolder(view);
            return orderItemHolder;
        }
    }

    /**
     * Holder for rating_items_layout rows; its views are looked up once when the holder is
     * created.
     */
    public class OrderItemHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        CircularImageView itemImage;
        TextView itemText;
        CheckBox checkBox;
        public OrderItemHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_item);
            itemImage = (CircularImageView)itemView.findViewById(R.id.item_img);
            itemText = (TextView)itemView.findViewById(R.id.text);
            layout = (LinearLayout)itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Holder for one feedback type tab: the card takes the click and the text shows the label and
     * the selection colors.
     */
    class PickDropHolder extends RecyclerView.ViewHolder {

        TextView text;
        CardView card;
        PickDropHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.pick_drop_card);
            text = (TextView) itemView.findViewById(R.id.pick_drop_text);
        }
    }

    /**
     * Shows the feedback types as tabs with one selected; binding the selected tab is what starts
     * a fetch, not the click itself.
     */
    class FeedbackTypeAdapter extends RecyclerView.Adapter<PickDropHolder> {

        /**
         * Starts at 0, so the first type, the kitchen when both exist, is selected and loaded the
         * first time the list is bound.
         */
        private int lastSelectedPosition;
        private LayoutInflater inflater;
        List<GenericBean> feedbackTypes;

        public FeedbackTypeAdapter(Context context, List<GenericBean> feedbackTypes, int size) {
            lastSelectedPosition=0;
            this.feedbackTypes = feedbackTypes;
            inflater = LayoutInflater.from(OrderFeedbacksActivity.this);
        }

        @Override
        public PickDropHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.feed_type_item, parent, false);
            PickDropHolder holder = new PickDropHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(PickDropHolder holder, final int position) {
            final GenericBean bean = feedbackTypes.get(position);
            holder.text.setText(bean.getValue());
            // Binding the selected row both colors it and sets flag and runs the matching fetch,
            // so every rebind of that row, including the one after a click, loads the list again.
            if (position == lastSelectedPosition) {
                holder.text.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                holder.text.setTextColor(getResources().getColor(R.color.white));
                if ("1".equalsIgnoreCase(bean.getId())){
                    flag = "food";
                    getKitchenFeedbackList();
                }else if ("2".equalsIgnoreCase(bean.getId())){
                    flag = "store";
                    getStoreFeedbackList();
                }
            } else {
                holder.text.setBackgroundColor(getResources().getColor(R.color.feed_item_border));
                holder.text.setTextColor(getResources().getColor(R.color.block));
            }
            // With a single type the tab row is hidden, but that row has already been bound, so
            // its fetch above has run.
            if (feedbackTypes.size()==1){
                feedback_type_recycler.setVisibility(View.GONE);
            }
            // A click only records the position and rebinds every row; the newly selected row's
            // bind then does the fetch.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GenericBean bean = feedbackTypes.get(position);
                    lastSelectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            if (feedbackTypes != null) {
                return feedbackTypes.size();
            } else {
                return 0;
            }
        }
    }
}
