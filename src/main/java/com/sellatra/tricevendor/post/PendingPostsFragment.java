/*
 * Shows the vendor's own pending discovery posts as a scrolling list of cards. When the view is
 * created, the fragment first asks the server for the vendor's remaining post limit. Both the
 * success and the failure callbacks of that request then fetch the pending posts, so the list is
 * only loaded after `limit` is set. `PostsAdapter` binds each post and reads the shared
 * `preferences` and `limit` while doing so. It picks a media layout from the number of images and
 * hands the two- and four-image grids to `PostImagesAdapter`.
 */
package com.sellatra.tricevendor.post;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.DiscoveryAdBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.MediaView;
import com.sellatra.tricevendor.utils.Utils;

import io.github.mthli.knife.KnifeText;

import java.util.ArrayList;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingPostsFragment extends Fragment {

    /**
     * Vendor id read from preferences in onCreateView; it is null when nothing is stored under
     * "userId", and it is sent as is with both requests.
     */
    private String userId;
    private TextView no_posts;
    private RecyclerView ads_recycler;
    private SharedPreferences preferences;
    /**
     * Remaining post allowance from the server; it stays 0 until getLimit's callback sets it, and
     * rows read it during binding to decide whether to show the POST / RE POST label.
     */
    private int limit;

    public PendingPostsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_ads, container, false);
        // Both the vendor id and the access token used by the requests come from this private
        // preferences file.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        ads_recycler = view.findViewById(R.id.ads_recycler);
        no_posts = view.findViewById(R.id.no_posts);
        if (getActivity() != null) {
            no_posts.setTypeface(Utils.getMontDBTypeface(getActivity()));
        }
        // Starts the load chain; getAllAds is only called from getLimit's callbacks, which
        // guarantees the order of the two requests.
        getLimit();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching the fragment destroys its view and runs onCreateView
            // again. Each time the page becomes visible, both requests repeat and the list is
            // rebuilt from fresh server data.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Requests the vendor's posts with the "Pending" status. On Android, Retrofit delivers these
     * callbacks on the main thread, so the views can be updated directly.
     */
    public void getAllAds() {
        ApiClient.getClient().create(ApiInterface.class).getMyDiscoveryAds(userId, "Pending", preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // A response with no body, such as an error status, leaves the list and the
                // empty-state text as they were.
                if (response.body() != null) {
                    List<DiscoveryAdBean> ads = response.body().getAdsList();
                    // A null list and an empty list are treated alike and show the "no posts"
                    // text.
                    if (ads != null && ads.size() > 0) {
                        no_posts.setVisibility(View.GONE);
                        // A new adapter replaces any earlier one on each load, so reopening the
                        // page never appends to an old list.
                        ads_recycler.setAdapter(new PostsAdapter(ads));
                        ads_recycler.setHasFixedSize(true);
                        ads_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    } else {
                        no_posts.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // A network failure shows the empty-state text but does not remove an adapter set
                // by an earlier load.
                no_posts.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches how many more posts the vendor may make and always continues into getAllAds,
     * whatever the outcome.
     */
    public void getLimit() {
        ApiClient.getClient().create(ApiInterface.class).getMyPostsLimit(userId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null) {
                    // limit must be set before getAllAds is called, because rows read it while
                    // binding. If this body is null, the posts are requested with no limit left.
                    limit = response.body().getAvailableLimit();
                } else {
                    limit = 0;
                }
                getAllAds();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // A failed request is handled like a missing body: posts still load, but no row
                // shows the POST / RE POST label.
                limit = 0;
                getAllAds();
            }
        });
    }

    /**
     * Binds each pending post to a my_posts_discover_layout card. Every optional view is set
     * explicitly in both states, so a recycled card never keeps values from the post it showed
     * before.
     */
    public class PostsAdapter extends RecyclerView.Adapter<PostsHolder> {

        LayoutInflater inflater;
        List<DiscoveryAdBean> ads;
        String originalUri;
        String mime;

        public PostsAdapter(List<DiscoveryAdBean> ads) {
            // The inflater is taken from the host activity once, when the adapter is built.
            this.inflater = getActivity() != null ? LayoutInflater.from(getActivity()) : null;
            this.ads = ads;
            mime = mime;
            originalUri = originalUri;
        }

        @NonNull
        @Override
        public PostsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PostsHolder(inflater.inflate(R.layout.my_posts_discover_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PostsHolder holder, int position) {
            final DiscoveryAdBean discoveryAdBean = ads.get(position);
            holder.postTitle.setText(discoveryAdBean.getTitle());
            if (getActivity() != null) {
                holder.postTitle.setTypeface(Utils.getMontDBTypeface(getActivity()));
            }
            holder.knifeDesc.fromHtml(discoveryAdBean.getDescription());

            // The avatar and name come from preferences rather than from the post, so every card
            // shows the signed-in vendor.
            Glide.with(getActivity()).load(preferences.getString("userImage", null)).into(holder.profileImage);
            holder.userName.setText(preferences.getString("sName", null));

            // A missing label is set to empty text rather than skipped, which clears text left on
            // a recycled card.
            if (discoveryAdBean.getButtonLabel() != null) {
                holder.buttonLabel.setText(discoveryAdBean.getButtonLabel().toUpperCase());
            } else {
                holder.buttonLabel.setText("");
            }
            // Zero or negative counts show blank instead of "0"; the share count below follows the
            // same rule.
            if (discoveryAdBean.getLikesCount() > 0) {
                holder.clapCount.setText(discoveryAdBean.getLikesCount() + "");
            } else {
                holder.clapCount.setText("");
            }

            if (discoveryAdBean.getShareCount() > 0) {
                holder.shareCount.setText(discoveryAdBean.getShareCount() + "");
            } else {
                holder.shareCount.setText("");
            }

            holder.postTime.setText(discoveryAdBean.getPostedOn());

            List<String> images = new ArrayList<>();

            // For a video, the cover URL goes first, followed by any ad images. For example, a
            // video with two ad images yields three entries and uses the three-image layout.
            if ("video".equalsIgnoreCase(discoveryAdBean.getFileType())) {
                images.add(discoveryAdBean.getImageURL());
                if (discoveryAdBean.getAdImages() != null && discoveryAdBean.getAdImages().size() > 0) {
                    for (String image : discoveryAdBean.getAdImages()) {
                        images.add(image);
                    }
                }
            } else {
                // For other types, the list returned by getAdImages is used as is; it may be null,
                // and that case is handled where the layout is chosen.
                images = discoveryAdBean.getAdImages();
            }

            // Only approved posts can show the post action. Approved status is drawn in green, and
            // any other status in orange.
            if ("Approved".equalsIgnoreCase(discoveryAdBean.getApproveStatus())) {
                holder.approvedStatus.setTextColor(getResources().getColor(R.color.green_n));
                if (limit > 0) {
                    holder.repostLabel.setVisibility(View.VISIBLE);
                    // The label reads "RE POST" for a post whose post status is "Posted", and
                    // "POST" otherwise. It appears only while limit is above zero.
                    if ("Posted".equalsIgnoreCase(discoveryAdBean.getPostStatus())) {
                        holder.repostLabel.setText("RE POST");
                    } else {
                        holder.repostLabel.setText("POST");
                    }
                } else {
                    holder.repostLabel.setVisibility(View.GONE);
                }

            } else {
                holder.repostLabel.setVisibility(View.GONE);
                holder.approvedStatus.setTextColor(getResources().getColor(R.color.orange));
            }
            holder.approvedStatus.setText(discoveryAdBean.getApproveStatus());

            // The layout is chosen by count: 1 uses the single view, 2 or 4 or more use the grid,
            // 3 uses the fixed three-cell row, and none hides the whole media card.
            if (images != null && images.size() > 0) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                if (images.size() == 1) {
                    holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    holder.singleImageLayout.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setVisibility(View.GONE);
                    holder.threeImageLayout.setVisibility(View.GONE);
                    holder.singleImage.setMedias(images);
                    // In this branch the single entry is the cover URL when the post is a video,
                    // so the play overlay sits over it.
                    if (!"video".equalsIgnoreCase(discoveryAdBean.getFileType())) {
                        holder.playButtonSingle.setVisibility(View.GONE);
                    } else {
                        holder.playButtonSingle.setVisibility(View.VISIBLE);
                    }
                } else if (images.size() == 2 || images.size() >= 4) {
                    holder.dynamicImagesLayout.setVisibility(View.GONE);
                    holder.postImagesRecycler.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setHasFixedSize(true);
                    // A two-column grid, so two images make one row and four make a 2x2 block.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    holder.postImagesRecycler.setLayoutManager(gridLayoutManager);
                    // The grid is capped at four cells. For example, six images give count 4, so
                    // PostImagesAdapter binds only images 0 to 3.
                    int count = 0;
                    if (images.size() == 2) {
                        count = 2;
                    } else if (images.size() >= 4) {
                        count = 4;
                    }
                    holder.postImagesRecycler.setAdapter(new PostImagesAdapter(images, discoveryAdBean, count));
                } else if (images.size() == 3) {
                    holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    holder.threeImageLayout.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setVisibility(View.GONE);
                    holder.singleImageLayout.setVisibility(View.GONE);
                    // Each MediaView takes a list, so every cell gets its own one-element list
                    // holding its image.
                    List<String> im1 = new ArrayList<>();
                    im1.add(images.get(0));
                    holder.threeOneImage.setMedias(im1);

                    List<String> im2 = new ArrayList<>();
                    im2.add(images.get(1));
                    holder.threeTwoImage.setMedias(im2);

                    List<String> im3 = new ArrayList<>();
                    im3.add(images.get(2));
                    holder.threeThreeImage.setMedias(im3);
                    // For a video, index 0 is the cover URL, so the play overlay marks the
                    // three-cell layout as playable.
                    if (!"video".equalsIgnoreCase(discoveryAdBean.getFileType())) {
                        holder.playButtonThree.setVisibility(View.GONE);
                    } else {
                        holder.playButtonThree.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
            }

            // Opens EditPostActivity and passes the post, serialized by Utils.getJson, under the
            // "json" extra.
            holder.editPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryAdBean discoveryAdBean = ads.get(position);
                    Intent intent = new Intent(getActivity(), EditPostActivity.class);
                    intent.putExtra("json", Utils.getJson(discoveryAdBean));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One card per post in the list passed in; the list came from the server response and
            // is never null here, because getAllAds only builds the adapter for a non-empty list.
            return ads.size();
        }
    }

    /**
     * Caches the card's views by id when the holder is created, so binding does not repeat the
     * lookups.
     */
    public class PostsHolder extends RecyclerView.ViewHolder {


        TextView buttonLabel, clapCount, shareCount, commentsCount, approvedStatus, postTime, userName, postTitle, price, description, repostLabel, editPost;
        ImageView playButtonThree, playButtonSingle, profileImage;
        MediaView singleImage, threeOneImage, threeTwoImage, threeThreeImage;
        CardView imagesLayout;
        RelativeLayout dynamicImagesLayout, singleImageLayout;
        LinearLayout threeImageLayout;
        RecyclerView postImagesRecycler;
        KnifeText knifeDesc;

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
            ImageView shareButton = itemView.findViewById(R.id.share_post);
            ImageView likeButton = itemView.findViewById(R.id.like);
            shareCount = itemView.findViewById(R.id.share_count);
            commentsCount = itemView.findViewById(R.id.comments_count);
            clapCount = itemView.findViewById(R.id.clap_count);
            buttonLabel = itemView.findViewById(R.id.button_lable);
            postTime = itemView.findViewById(R.id.post_time);
            userName = itemView.findViewById(R.id.user_name);
            imagesLayout = itemView.findViewById(R.id.images_layout);
            AutoScrollViewPager autoScrollViewPager = itemView.findViewById(R.id.post_image_pager);
            postTitle = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.desc);
            profileImage = itemView.findViewById(R.id.pro_img);
            price = itemView.findViewById(R.id.price);
            DotsIndicator postImagesDots = itemView.findViewById(R.id.post_dots_indicator);
            LinearLayout postViewLayout = itemView.findViewById(R.id.post_view_layout);
            postImagesRecycler = itemView.findViewById(R.id.post_images_recycler);
            knifeDesc = itemView.findViewById(R.id.knife_desc);
        }
    }

    /**
     * Fills the two-column grid used for posts with two, or four or more, media entries. Each cell
     * shows one entry with an optional play overlay.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder> {

        /**
         * The full media list of the post, which may be longer than the number of cells shown.
         */
        private final List<String> images;
        LayoutInflater inflater;
        /**
         * Number of cells to show, as chosen by the caller: 2 or 4. It never exceeds the size of
         * images, so get(position) stays in range.
         */
        int imageCount;
        DiscoveryAdBean adBean;

        public PostImagesAdapter(List<String> images, DiscoveryAdBean adBean, int count) {
            this.images = images;
            this.imageCount = count;
            this.adBean = adBean;
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            // Returns the cap instead of images.size(), which keeps entries beyond the fourth out
            // of the grid.
            return imageCount;
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull PostImagesHolder holder, int position) {
            String image = images.get(position);
            // Only the first cell of a video post gets the play overlay, because that is where the
            // cover URL was placed.
            if ("video".equalsIgnoreCase(adBean.getFileType()) && position == 0) {
                holder.playButton.setVisibility(View.VISIBLE);
            } else {
                holder.playButton.setVisibility(View.GONE);
            }
            // This local list shadows the field and wraps the single entry for MediaView.
            List<String> images = new ArrayList<>();
            images.add(image);
            holder.postImage.setMedias(images);
        }

        @NonNull
        @Override
        public PostImagesHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new PostImagesHolder(inflater.inflate(R.layout.img_item_layout, parent, false));
        }
    }

    /**
     * Holds one grid cell: the media view and its play overlay, both taken from img_item_layout.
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
}
