/*
 * Shows customer feedback for one food item: its image and name, the overall star rating and a
 * list of single ratings. onCreate decodes the item from the "json" intent extra, loads its image
 * into the toolbar and the header, then calls getFeedBack. getFeedBack asks the server for ratings
 * using the item's id and the stored access token. ChefFeedbackAdapter binds each rating row and
 * nests a horizontal ChefFeedbackImageAdapter for that rating's feedback labels. The inner adapter
 * shows one badge image per label for a five-star rating and plain text otherwise. Views are
 * filled only when the asynchronous reply arrives, so rows appear after the header.
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.OrderFoodBean;
import com.sellatra.tricevendor.beans.Rating;
import com.sellatra.tricevendor.beans.RatingResult;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodFeedbackActivity extends AppCompatActivity {

    private ImageView feedImage;
    private TextView feedName;
    private String json;
    /**
     * Set in onCreate from the intent JSON; getFeedBack reads its food id, so it must be decoded
     * before the fetch starts.
     */
    private OrderFoodBean orderFoodBean;
    private RecyclerView feedback_recycler;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private TextView no_feed_back;
    /**
     * Shows the item's overall rating from the reply, apart from the per-review bars in the list.
     */
    private RatingBar feedTotalRating;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's view inflation through ViewPump so that registered inflation
        // interceptors apply to its layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_feedback);

        // Same preferences file as FoodCategoriesFrag; only the access token is read from it here.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView toolbarImage = toolbar.findViewById(R.id.item_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        json = getIntent().getStringExtra("json");
        // Decoded before any view is filled: both image loads, the name and getFeedBack all read
        // this object.
        orderFoodBean = Utils.getObject(json, OrderFoodBean.class);
        feedImage = (ImageView) findViewById(R.id.feed_image);
        feedName = (TextView) findViewById(R.id.feedback_item_name);
        no_feed_back = (TextView) findViewById(R.id.no_feed_back);
        feedback_recycler = (RecyclerView) findViewById(R.id.feedback_recycler);
        feedTotalRating = findViewById(R.id.feed_total_rating);

        // With the disk cache off and the memory cache skipped, the image is fetched again every
        // time this screen opens; the placeholder shows until it arrives.
        Glide.with(getApplicationContext())
                .load(orderFoodBean.getImgURL())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.no_image))
                .into(toolbarImage);
        feedName.setText(orderFoodBean.getFoodName());

        toolbarTitle.setText("Feedback");

        Glide.with(getApplicationContext())
                .load(orderFoodBean.getImgURL())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.no_image))
                .into(feedImage);

        // Called after every view lookup, because the reply callback writes into those views.
        getFeedBack();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves exactly like the back button.
                onBackPressed();
            }
        });

    }

    /**
     * Only a body whose status string equals "200" changes the screen. Any other status or a null
     * body leaves the layout as inflated, with no message; a failed call shows a short error
     * message. Without a connection the layout is left as inflated, with no message.
     */
    private void getFeedBack() {
        if (Utils.isNetworkAvailable(FoodFeedbackActivity.this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            // The numeric food id is sent as text, together with the stored token, which may be
            // null.
            Call<RatingResult> call = apiService.getMyFoodFeedBack(String.valueOf(orderFoodBean.getFoodId()), preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<RatingResult>() {
                @Override
                public void onResponse(Call<RatingResult> call, Response<RatingResult> response) {
                    RatingResult ratingResult = response.body();
                    if (ratingResult != null) {
                        // Exact string comparison: "200" matches, while "200 " with a trailing
                        // space does not.
                        if (ratingResult.getStatus().equals("200")) {
                            // The overall rating is set even when the list below turns out to be
                            // empty.
                            float rating = ratingResult.getTotalRating();
                            feedTotalRating.setRating(rating);
                            List<Rating> ratingList = ratingResult.getRating();
                            if (ratingList != null && ratingList.size() > 0) {
                                feedback_recycler.setVisibility(View.VISIBLE);
                                no_feed_back.setVisibility(View.GONE);
                                ChefFeedbackAdapter chefFeedbackAdapter = new ChefFeedbackAdapter(FoodFeedbackActivity.this, ratingList);
                                feedback_recycler.setAdapter(chefFeedbackAdapter);
                                // A new adapter and layout manager are attached on every
                                // successful reply.
                                feedback_recycler.setHasFixedSize(true);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(FoodFeedbackActivity.this);
                                feedback_recycler.setLayoutManager(layoutManager);
                            } else {
                                feedback_recycler.setVisibility(View.GONE);
                                no_feed_back.setVisibility(View.VISIBLE);
                                Toast.makeText(FoodFeedbackActivity.this, "No Ratings", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<RatingResult> call, Throwable t) {
                    // Only the message is shown; the list and the empty text keep their inflated
                    // visibility.
                    Toast.makeText(FoodFeedbackActivity.this, "Could not load feedback", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Binds one review per row: its optional comment, its star value and a nested horizontal list
     * of its feedback labels.
     */
    public class ChefFeedbackAdapter extends RecyclerView.Adapter<FeedbackListHolder> {

        LayoutInflater inflater;
        List<Rating> ratingList;

        public ChefFeedbackAdapter(Context context, List<Rating> ratingList) {
            this.ratingList = ratingList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public FeedbackListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.feedback_list, parent, false);
            FeedbackListHolder author_summeryHolder = new FeedbackListHolder(view);
            return author_summeryHolder;
        }

        @Override
        public void onBindViewHolder(FeedbackListHolder holder, int position) {
            Rating rating = ratingList.get(position);
            // Only null hides the comment box; an empty string still shows it, with no text.
            if (rating.getComments() != null) {
                holder.commentsLayout.setVisibility(View.VISIBLE);
                holder.comments.setText(rating.getComments());
            } else {
                holder.commentsLayout.setVisibility(View.GONE);
            }
            // The "feedback on" line is hidden for every row.
            holder.feedbackOn.setVisibility(View.GONE);

            float subRatingValue = rating.getRating();
            holder.subRating.setRating(subRatingValue);

            // A new inner adapter is built on each bind, carrying this review's labels and its
            // star value as a float, so the inner adapter can pick badges or text.
            ChefFeedbackImageAdapter chefFeedbackImageAdapter = new ChefFeedbackImageAdapter(FoodFeedbackActivity.this, rating.getFeebBack(), Float.valueOf(rating.getRating()));
            holder.imagesRecycler.setAdapter(chefFeedbackImageAdapter);
            holder.imagesRecycler.setHasFixedSize(true);
            // Labels scroll sideways inside each review row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(FoodFeedbackActivity.this, LinearLayoutManager.HORIZONTAL, false);
            holder.imagesRecycler.setLayoutManager(layoutManager);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return ratingList == null ? 0 : ratingList.size();
        }
    }

    /**
     * Shows a review's feedback labels, either as badge images or as text. Which form is used
     * depends on the rating handed in from the row binding.
     */
    public class ChefFeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageHolder> {

        List<String> images;
        float rating;
        LayoutInflater inflater;
        Context context;

        public ChefFeedbackImageAdapter(Context context, List<String> images, float rating) {
            this.context = context;
            this.images = images;
            this.rating = rating;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public FeedbackImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.feedback_list_image, parent, false);
            FeedbackImageHolder feedbackImageHolder = new FeedbackImageHolder(view);
            return feedbackImageHolder;
        }

        @Override
        public void onBindViewHolder(FeedbackImageHolder holder, int position) {
            // The label text from the server, used both to choose a badge and as the text form.
            String feedLabel = images.get(position);
            // Five-star ratings show a badge image per label, others show the labels as text
            if (rating == 5) {
                holder.feedbackImage.setVisibility(View.VISIBLE);
                holder.feedbackText.setVisibility(View.GONE);

                // Each test asks whether the fixed phrase contains the label, not the other way
                // round. For example, "yummi" matches the "yummilicious" branch, while "Loved it"
                // matches no branch because the check is case-sensitive. The first phrase that
                // matches wins.
                if ("love trice".contains(feedLabel)) {
                    Glide.with(context)
                            .load("https://www.community.example/resources/images/loveapp.png")
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.logo))
                            .into(holder.feedbackImage);
                } else if ("loved it".contains(feedLabel)) {
                    Glide.with(context)
                            .load("https://www.community.example/resources/images/lovedit.png")
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.logo))
                            .into(holder.feedbackImage);
                } else if ("out of the world!".contains(feedLabel)) {
                    Glide.with(context)
                            .load("https://www.community.example/resources/images/outoftheworld.png")
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.logo))
                            .into(holder.feedbackImage);
                } else if ("yummilicious".contains(feedLabel)) {
                    Glide.with(context)
                            .load("https://www.community.example/resources/images/yummilicious.png")
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.logo))
                            .into(holder.feedbackImage);
                } else if ("hi5 to the chef".contains(feedLabel)) {
                    Glide.with(context)
                            .load("https://www.community.example/resources/images/hi5.png")
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.logo))
                            .into(holder.feedbackImage);
                } else {
                    // A label that matches no phrase gets the same badge as the first branch.
                    Glide.with(context)
                            .load("https://www.community.example/resources/images/loveapp.png")
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.logo))
                            .into(holder.feedbackImage);
                }

            } else {
                holder.feedbackImage.setVisibility(View.GONE);
                holder.feedbackText.setVisibility(View.VISIBLE);
                // A comma is added after every label, including the last one. For example, "spicy"
                // displays as "spicy,".
                holder.feedbackText.setText(feedLabel + ",");
            }



        }

        @Override
        public int getItemCount() {
            // A null label list counts as zero items.
            return images == null ? 0 : images.size();
        }
    }


    /**
     * Holds one review row's views. The comment layout, the rating bar and the nested label list
     * are filled by ChefFeedbackAdapter.
     */
    class FeedbackListHolder extends RecyclerView.ViewHolder {

        TextView feedbackOn, comments;
        RatingBar subRating;
        LinearLayout commentsLayout;
        RecyclerView imagesRecycler;

        FeedbackListHolder(View itemView) {
            super(itemView);
            ImageView feedbackImage = itemView.findViewById(R.id.feedback_img);
            comments = itemView.findViewById(R.id.feedback_comments);
            subRating = itemView.findViewById(R.id.sub_feed_rating);
            commentsLayout = itemView.findViewById(R.id.feedback_comments_layout);
            // The nested list that receives a fresh ChefFeedbackImageAdapter on every bind.
            imagesRecycler = itemView.findViewById(R.id.feedback_images_recycler);
            feedbackOn = itemView.findViewById(R.id.feedback_on);
        }
    }

    /**
     * Holds one label's views; for each bind, the adapter makes exactly one of the image and the
     * text visible.
     */
    class FeedbackImageHolder extends RecyclerView.ViewHolder {

        ImageView feedbackImage;
        TextView feedbackText;

        FeedbackImageHolder(View itemView) {
            super(itemView);
            feedbackImage = itemView.findViewById(R.id.feedback_img);
            feedbackText = itemView.findViewById(R.id.text_feedback);
        }
    }
}
