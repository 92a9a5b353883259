/*
 * Shows the signed-in vendor's approved discovery posts in a list and lets the vendor publish or
 * re-publish one of them. When the view is created, it reads the user id and access token from
 * shared preferences. It then requests the remaining post allowance and, after that call ends, the
 * approved posts, so `limit` is settled before rows are bound. PostsAdapter binds each post's
 * text, counts and media, and picks one of three media layouts by item count; for grids it hands
 * the URLs to PostImagesAdapter. Confirming the publish dialog calls the post endpoint, and a
 * non-null reply reloads the allowance and the list.
 */
package com.sellatra.tricevendor.post;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.DiscoveryAdBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.MediaView;
import com.sellatra.tricevendor.utils.Utils;

import io.github.mthli.knife.KnifeText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment state shared by both adapters and all callbacks: preferences, userId and the two views
 * are set in onCreateView, and the network callbacks write to those views.
 */
public class ApprovedPostsFragment extends Fragment {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;

    /**
     * Replaced with a new adapter on every non-empty load, so a reload rebinds every row against
     * the current limit.
     */
    private RecyclerView ads_recycler;
    private TextView no_posts;
    private String userId;
    private SharedPreferences preferences;
    /**
     * Remaining post allowance written by getLimit. It starts at 0, so the POST / RE POST label
     * stays hidden until a positive value arrives, and it keeps its last value when a later limit
     * call fails.
     */
    private int limit;

    /**
     * Requests the vendor's posts with the status filter "Approved" and the stored token. A
     * non-empty list hides the empty label and installs a fresh adapter. An empty or null list
     * shows the label. A null body leaves both views unchanged.
     */
    public void getAllAds() {
        Call<Result> call = ApiClient.getClient().create(ApiInterface.class).getMyDiscoveryAds(userId, "Approved", preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null) {
                    List<DiscoveryAdBean> adBeans = response.body().getAdsList();

                    if (adBeans != null&&adBeans.size()>0) {
                            no_posts.setVisibility(View.GONE);
                            ads_recycler.setAdapter(new PostsAdapter(adBeans));
                            ads_recycler.setHasFixedSize(true);
                            // The layout manager is set after the adapter on every load;
                            // RecyclerView draws nothing until a layout manager is present.
                            ads_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }else{
                        no_posts.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // A network failure is shown the same way as an empty result.
                no_posts.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the remaining post allowance before the list, because binding reads limit to decide
     * whether the POST / RE POST label is shown. Only a non-null body stores the new limit; a
     * failed call or a null body loads the list with the limit it already holds.
     */
    public void getLimit() {
        Call<Result> call = ApiClient.getClient().create(ApiInterface.class).getMyPostsLimit(userId, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null) {
                    limit = response.body().getAvailableLimit();
                }
                getAllAds();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                getAllAds();
            }
        });
    }

    public ApprovedPostsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_ads, container, false);
        // userId is null when the key is absent, and it is still passed as is to both requests;
        // the token key is read again on each call, so a changed token is picked up without
        // recreating the view.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        // Both views must be looked up before getLimit runs, because its callbacks chain into
        // getAllAds, which writes to them.
        ads_recycler = rootView.findViewById(R.id.ads_recycler);
        no_posts = rootView.findViewById(R.id.no_posts);
        if (getActivity() != null) {
            no_posts.setTypeface(Utils.getMontDBTypeface(getActivity()));
        }
        // Starts the limit-then-posts chain. The view is returned at once and the list fills in
        // when the replies arrive.
        getLimit();

        return rootView;
    }


    /**
     * Each time the fragment becomes visible, detaching and reattaching it tears down and rebuilds
     * its view. That runs onCreateView again and so refetches both the allowance and the posts.
     */
    @Override
    public void setUserVisibleHint(boolean vis) {
        super.setUserVisibleHint(vis);
        if (vis) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    /**
     * Shares a post through the system chooser. With an image URL, Picasso loads the picture off
     * the main thread. The picture is saved as a JPEG at quality 90 in a "trice" folder under the
     * app's external files directory, exposed through the FileProvider authority, and sent
     * together with the text. Without a URL, only text is shared, with the product name as the
     * subject. In both cases the text is content, product name and description joined by single
     * spaces.
     */
    public void shareItem(Context context, String desc, String content, String imageUrl, String productname) {
        if (imageUrl != null) {
            Picasso.with(context).load(imageUrl).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    try {
                        // mkdirs runs only when the folder is missing; if it cannot be created,
                        // the FileOutputStream below throws and the outer catch ends the share
                        // silently.
                        File cachePath = new File(getActivity().getExternalFilesDir(null).getAbsolutePath() + "/trice");
                        if (!cachePath.exists()) {
                            cachePath.mkdirs();
                        }
                        // The name is Date.toString() plus ".jpg", which has one-second
                        // resolution, so two shares within the same second write to the same file
                        // and the later one replaces it.
                        String fileName = new Date().toString() + ".jpg";
                        File file = new File(cachePath, fileName);
                        FileOutputStream stream = new FileOutputStream(file);
                        // The finally block closes the stream even when compress or flush throws;
                        // that exception then reaches the outer catch, and no chooser is shown.
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                            stream.flush();
                        } finally {
                            stream.close();
                        }
                        // The content URI lets the receiving app read the file without storage
                        // permission, together with the read-grant flag added below.
                        Uri imageresult = FileProvider.getUriForFile(context, "com.sellatra.tricevendor.provider", file);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        String shareBody = content;
                        String shareSub = "Trice";
                        String fsn = productname;
                        String age = desc;
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody + " " + fsn + " " + age);
                        intent.putExtra(Intent.EXTRA_STREAM, imageresult);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            // A failure to start the chooser is only printed; the saved file stays
                            // in the folder.
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed image load ends the share with no chooser and no message to the user.
                @Override
                public void onBitmapFailed(final Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(final Drawable placeHolderDrawable) {
                }
            });
        }
        else{
            // This branch starts the chooser from the fragment rather than from the passed
            // context, so the fragment must be attached here.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_SUBJECT, productname);
            intent.putExtra(Intent.EXTRA_TEXT, content + " " + productname + " " + desc);
            startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    /**
     * Builds one card per approved post. It reads the fragment's limit, preferences and userId
     * directly, so those must be set before binding.
     */
    public class PostsAdapter extends RecyclerView.Adapter<PostsHolder> {
        List<DiscoveryAdBean> ads;
        LayoutInflater inflater;

        String firstText, secondText;

        /**
         * The list is kept as passed rather than copied. The inflater is taken from the hosting
         * activity at construction, and onCreateViewHolder relies on it.
         */
        public PostsAdapter(List<DiscoveryAdBean> ads) {
            this.ads = ads;
            this.firstText = firstText;
            this.secondText = secondText;
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PostsHolder holder, int position) {
            DiscoveryAdBean discoveryAdBean = ads.get(position);
            holder.title.setText(discoveryAdBean.getTitle());
            if (getActivity() != null) {
                holder.title.setTypeface(Utils.getMontDBTypeface(getActivity()));
            }
            // The description is HTML and is rendered into the rich text view, not set as plain
            // text.
            holder.knifeDesc.fromHtml(discoveryAdBean.getDescription());
            // Appending "" turns the int into a string, so setText receives text and does not
            // treat the number as a resource id.
            holder.commentsCount.setText(discoveryAdBean.getCommentsCount() + "");
            // The avatar and name come from preferences, not from the post, so every row shows the
            // signed-in vendor.
            Glide.with(getActivity())
                    .load(preferences.getString("userImage", null))
                    .into(holder.proImage);
            holder.userName.setText(preferences.getString("sName", null));
            // A missing button label clears the view's text.
            if (discoveryAdBean.getButtonLabel() != null) {
                holder.buttonLabel.setText(discoveryAdBean.getButtonLabel().toUpperCase());
            } else {
                holder.buttonLabel.setText("");
            }
        // Only positive counts are written. A zero count clears the view's text.
        if(discoveryAdBean.getLikesCount()>0){
            holder.clapCount.setText(discoveryAdBean.getLikesCount()+ "");
        } else {
            holder.clapCount.setText("");
        }
        if (discoveryAdBean.getShareCount()>0){
            holder.shareCount.setText(discoveryAdBean.getShareCount()+ "");
        } else {
            holder.shareCount.setText("");
        }
            holder.postTime.setText(discoveryAdBean.getPostedOn());
        // Media list for the card. For a video, the cover URL from getImageURL comes first,
        // followed by any ad images; for example, a video with two extra images gives three
        // entries and uses the three-slot layout. Other file types use the bean's own list, which
        // may be null.
        List<String> adImages = new ArrayList<>();
        if ("video".equalsIgnoreCase(discoveryAdBean.getFileType())) {
            adImages.add(discoveryAdBean.getImageURL());
            if(discoveryAdBean.getAdImages()!=null&&discoveryAdBean.getAdImages().size()>0){
                for(String img:discoveryAdBean.getAdImages()){
                    adImages.add(img);
                }
            }
        }else{
            adImages = discoveryAdBean.getAdImages();
        }

        // Approved posts get a green status. The publish label appears only while limit is above
        // 0: it reads RE POST when the post status is "Posted" and POST otherwise. Any other
        // status hides the label and turns the status orange.
        if ("Approved".equalsIgnoreCase(discoveryAdBean.getApproveStatus())) {
            holder.approvedStatus.setTextColor(getResources().getColor(R.color.green_n));
            if (limit>0){
                holder.repostLabel.setVisibility(View.VISIBLE);
                if ("Posted".equalsIgnoreCase(discoveryAdBean.getPostStatus())){
                    holder.repostLabel.setText("RE POST");
                }else{
                    holder.repostLabel.setText("POST");
                }
            }else{
                holder.repostLabel.setVisibility(View.GONE);
            }
        }else{
            holder.repostLabel.setVisibility(View.GONE);
            holder.approvedStatus.setTextColor(getResources().getColor(R.color.orange));
        }
        holder.approvedStatus.setText(discoveryAdBean.getApproveStatus());
        // The listener is replaced on every bind. It looks up the post through the position
        // captured at bind time, not the holder's current position.
        holder.repostLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoveryAdBean discoveryAdBean = ads.get(position);
                View dialogLayout = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                TextView cartNo = dialogLayout.findViewById(R.id.cart_no);
                TextView cartYes = dialogLayout.findViewById(R.id.cart_yes);
                TextView cartMessg = dialogLayout.findViewById(R.id.cart_msg);

                // The dialog cannot be cancelled, so only YES or NO closes it. YES dismisses it
                // before the request is sent.
                cartMessg.setText("Your post will be published now.");

                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(dialogLayout);
                dialog.setCancelable(false);
                dialog.show();

                cartYes.setText("YES");
                cartNo.setVisibility(View.VISIBLE);

                cartYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Publishes this post for the stored user with the current token.
                        Call<Result> call = ApiClient.getClient().create(ApiInterface.class).postMyAd(userId, discoveryAdBean.getAdId(), preferences.getString("access_token_vendor", null));
                        call.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, Response<Result> response) {
                                Result result = response.body();
                                if (result != null) {
                                    // A non-null reply reruns getLimit, which reloads the
                                    // allowance and then the list. When the allowance reaches 0,
                                    // the rebound rows hide the label. A null body does nothing
                                    // and shows no message.
                                    getLimit();
                                }
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                                // The toast is shown only while the fragment is still attached,
                                // since the reply can arrive after it has left its activity.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Could not publish the post. Please try again.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                    }
                });
                cartNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

            // Picks a layout by the number of media entries: one entry uses the single view, two
            // or four-plus use a two-column grid, and three use the three-slot row. An empty or
            // null list hides the whole media card.
            if (adImages != null && adImages.size() > 0) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                // Single media: the grid and three-slot views are hidden, and the play overlay
                // shows only for videos.
                if (adImages.size() == 1) {
                    holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    holder.singleImageLayout.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setVisibility(View.GONE);
                    holder.threeImageLayout.setVisibility(View.GONE);
                    holder.singleImage.setMedias(adImages);
                    if (!"video".equalsIgnoreCase(discoveryAdBean.getFileType())) {
                        holder.playButtonSingle.setVisibility(View.GONE);
                    } else {
                        holder.playButtonSingle.setVisibility(View.VISIBLE);
                    }
                } else if (adImages.size() == 2 || adImages.size() >= 4) {
                    holder.dynamicImagesLayout.setVisibility(View.GONE);
                    holder.postImagesRecycler.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    holder.postImagesRecycler.setLayoutManager(gridLayoutManager);
                    // Number of grid cells. Two entries give 2 cells; four or more give 4. For
                    // example, six images fill a 2×2 grid with the first four, and the rest are
                    // not shown.
                    int i = 0;
                    if (adImages.size() == 2) {
                        i = 2;
                    } else if (adImages.size() >= 4) {
                        i = 4;
                    }
                    holder.postImagesRecycler.setAdapter(new PostImagesAdapter(adImages, discoveryAdBean, i));
                } else if (adImages.size() == 3) {
                    holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    holder.threeImageLayout.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setVisibility(View.GONE);
                    holder.singleImageLayout.setVisibility(View.GONE);
                    // Each slot gets its own one-item list, because MediaView takes a list of
                    // URLs.
                    List<String> adImages1 = new ArrayList<>();
                    adImages1.add(adImages.get(0));
                    holder.threeOneImage.setMedias(adImages1);

                    List<String> adImages2 = new ArrayList<>();
                    adImages2.add(adImages.get(1));
                    holder.threeTwoImage.setMedias(adImages2);

                    List<String> adImages3 = new ArrayList<>();
                    adImages3.add(adImages.get(2));
                    holder.threeThreeImage.setMedias(adImages3);
                    // For a video, the overlay sits on the three-slot row; the cover is entry 0,
                    // in the first slot.
                    if (!"video".equalsIgnoreCase(discoveryAdBean.getFileType())) {
                        holder.playButtonThree.setVisibility(View.GONE);
                    } else {
                        holder.playButtonThree.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
            }

            // Opens the edit screen with the post serialized by Utils.getJson under the "json"
            // extra.
            holder.editPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiscoveryAdBean discoveryAdBean = ads.get(position);
                    Intent intent = new Intent(getActivity(), EditPostActivity.class);
                    intent.putExtra("json", Utils.getJson(discoveryAdBean));
                    startActivity(intent);
                }
            });

        }

        /**
         * Every row has the same view type, so each holder inflates the same card layout.
         */
        @NonNull
        @Override
        public PostsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PostsHolder(inflater.inflate(R.layout.my_posts_discover_layout, parent, false));
        }
    }

    /**
     * Holds the card's views, looked up once when a row is inflated so that rebinding does not
     * search the view tree again.
     */
    public class PostsHolder extends RecyclerView.ViewHolder {
        TextView editPost, approvedStatus, repostLabel, shareCount, commentsCount, clapCount, buttonLabel, postTime, userName, title, desc;
        CardView imagesLayout;
        KnifeText knifeDesc;
        ImageView playButtonThree, playButtonSingle, proImage;
        RelativeLayout singleImageLayout, dynamicImagesLayout;
        LinearLayout threeImageLayout;
        TextView price;
        MediaView threeThreeImage, threeTwoImage, threeOneImage, singleImage;
        RecyclerView postImagesRecycler;

        public PostsHolder(@NonNull View itemView) {
            super(itemView);
            editPost = itemView.findViewById(R.id.edit_post);
            approvedStatus = itemView.findViewById(R.id.approved_status);
            repostLabel = itemView.findViewById(R.id.repost_lable);
            playButtonThree = itemView.findViewById(R.id.play_button_three);
            playButtonSingle = itemView.findViewById(R.id.play_button_single);
            singleImageLayout = itemView.findViewById(R.id.single_image_layout);
            threeThreeImage = itemView.findViewById(R.id.three_three_image);
            threeTwoImage = itemView.findViewById(R.id.three_two_image);
            threeOneImage = itemView.findViewById(R.id.three_one_image);
            threeImageLayout = itemView.findViewById(R.id.three_image_layout);
            singleImage = itemView.findViewById(R.id.single_image);
            dynamicImagesLayout = itemView.findViewById(R.id.dynamic_images_layout);
            ImageView shareImage = itemView.findViewById(R.id.share_post);
            ImageView likeImage = itemView.findViewById(R.id.like);
            shareCount = itemView.findViewById(R.id.share_count);
            commentsCount = itemView.findViewById(R.id.comments_count);
            clapCount = itemView.findViewById(R.id.clap_count);
            buttonLabel = itemView.findViewById(R.id.button_lable);
            postTime = itemView.findViewById(R.id.post_time);
            userName = itemView.findViewById(R.id.user_name);
            imagesLayout = itemView.findViewById(R.id.images_layout);
            AutoScrollViewPager postImagePager = itemView.findViewById(R.id.post_image_pager);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            knifeDesc = itemView.findViewById(R.id.knife_desc);
            proImage = itemView.findViewById(R.id.pro_img);
            price = itemView.findViewById(R.id.price);
            DotsIndicator dotsIndicator = itemView.findViewById(R.id.post_dots_indicator);
            LinearLayout postViewLayout = itemView.findViewById(R.id.post_view_layout);
            postImagesRecycler = itemView.findViewById(R.id.post_images_recycler);
            RelativeLayout commentsIcon = itemView.findViewById(R.id.comments_l);
            RelativeLayout shareLayout = itemView.findViewById(R.id.share_l);
            RelativeLayout likeLayout = itemView.findViewById(R.id.like_l);
        }
    }

    /**
     * One cell of the media grid: the media view and its play overlay.
     */
    public class PostImagesHolder extends RecyclerView.ViewHolder {
        MediaView postImage;
        ImageView playButton;

        public PostImagesHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.play_button);
            postImage = itemView.findViewById(R.id.post_image);
        }
    }

    /**
     * Fills the two-column media grid for a single post. The item count is the size passed in (2
     * or 4), not the list length, so the caller must pass a size no larger than the list.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder> {
        private final List<String> images;
        LayoutInflater inflater;
        int count;
        DiscoveryAdBean discoveryAdBean;

        public PostImagesAdapter(List<String> images, DiscoveryAdBean discoveryAdBean, int size) {
            this.images = images;
            this.count = size;
            this.discoveryAdBean = discoveryAdBean;
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            // Limits the grid to the first count entries, even when the list holds more.
            return count;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull PostImagesHolder holder, int position) {
            String url = images.get(position);
            // Only cell 0 of a video post shows the play overlay, because that entry is the cover
            // URL added first by onBindViewHolder. Every other cell is hidden explicitly so a
            // recycled cell does not keep an old overlay.
            if ("video".equalsIgnoreCase(discoveryAdBean.getFileType()) && position == 0) {
                holder.playButton.setVisibility(View.VISIBLE);
            }else{
                holder.playButton.setVisibility(View.GONE);
            }
            // Each URL is wrapped in a one-item list, because setMedias takes a list.
            List<String> url2 = new ArrayList<>();
            url2.add(url);
            holder.postImage.setMedias(url2);
        }

        @NonNull
        @Override
        public PostImagesHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new PostImagesHolder(inflater.inflate(R.layout.img_item_layout, parent, false));
        }
    }


}
