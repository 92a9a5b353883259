/*
 * Shows the signed-in vendor's ads with status "Posted" as a list of cards, and lets the vendor
 * open, comment on, clap, share, edit or republish each one. onCreateView reads the vendor id from
 * shared preferences and calls getLimit. getLimit stores the remaining post allowance in limit and
 * then calls getAllAds, which builds a PostsAdapter over the returned ads. Each card's bind reads
 * limit to decide on the repost label and picks a media layout by image count. The two-image and
 * four-or-more case hands off to PostImagesAdapter in a two-column grid. A successful repost runs
 * getLimit again, which refreshes both the limit and the list.
 */
package com.sellatra.tricevendor.post;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class PostedAdsFragment extends Fragment {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;
    private RecyclerView ads_recycler;
    private TextView no_posts;
    /**
     * Set in onCreateView before any request is sent. The network calls read the access token from
     * it, and every card bind reads the vendor's picture and name from it.
     */
    SharedPreferences preferences;
    /**
     * Read once in onCreateView. It is null when no "userId" key is stored, and it is passed
     * unchanged to every API call in this fragment.
     */
    String userId;
    /**
     * Holds the remaining post allowance from the last limit response that had a body. It starts
     * at 0 and keeps its old value when a limit call fails, so cards built from such a load use
     * the earlier number.
     */
    private int limit;

    /**
     * Loads this vendor's ads with status "Posted". A non-empty list replaces the adapter. An
     * empty or null list, or a failure, shows the "no posts" text. A null body leaves the screen
     * as it was.
     */
    public void getAllAds() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The status filter is fixed to "Posted". The token is read fresh on each call and is null
        // when none is stored.
        Call<Result> call = apiInterface.getMyDiscoveryAds(userId, "Posted",
                preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    List<DiscoveryAdBean> list = result.getAdsList();
                    if (list != null && list.size() > 0) {
                        no_posts.setVisibility(View.GONE);
                        // A new adapter is made on every load instead of updating the old one.
                        // This way a reload after a repost rebuilds every card with the current
                        // limit.
                        ads_recycler.setAdapter(new PostsAdapter(list));
                        ads_recycler.setHasFixedSize(true);
                        ads_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    } else {
                        no_posts.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                no_posts.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches how many more posts this vendor may publish, then loads the posted ads.
     * It also runs after a successful repost, so both the label visibility and the list reflect
     * the new remaining limit.
     */
    public void getLimit() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getMyPostsLimit(userId,
                preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    limit = result.getAvailableLimit();
                }
                // The limit must be known before the list is built, because onBindViewHolder
                // reads it to decide whether the post/repost label shows. Chaining the calls
                // this way keeps that order. If this call fails or returns no body, the list
                // is loaded with the limit already held.
                getAllAds();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                getAllAds();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_ads, container, false);
        // Private preferences hold the session. This fragment reads the keys userId,
        // access_token_vendor, userImage and sName from them.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        ads_recycler = view.findViewById(R.id.ads_recycler);
        no_posts = view.findViewById(R.id.no_posts);
        // Starts the chained load: the limit first, then the ads.
        getLimit();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching destroys this fragment's view and builds it again. That runs
        // onCreateView again, so the limit and the ads are reloaded whenever the fragment becomes
        // visible to the user.
        if (isVisibleToUser) {
            // Refresh your fragment here
            getFragmentManager().beginTransaction()
                    .detach(this).attach(this).commit();
        }
    }

    /**
     * Binds one card per ad. It keeps the list it is given, and getItemCount and every click
     * handler read from that same list.
     */
    public class PostsAdapter extends RecyclerView.Adapter<PostsHolder> {
        List<DiscoveryAdBean> ads;
        LayoutInflater inflater;

        public PostsAdapter(List<DiscoveryAdBean> ads) {
            this.ads = ads;
            // getActivity returns null once the fragment is detached, and this adapter is built
            // inside a network callback that can arrive after that. onCreateViewHolder uses this
            // inflater.
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the default type, so every card uses the single layout inflated in
            // onCreateViewHolder.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public PostsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.my_posts_discover_layout, parent, false);
            PostsHolder postsHolder = new PostsHolder(view);
            return postsHolder;
        }

        /**
         * Opens the detail screen for the ad at the given position. Adding the id to an empty
         * string makes the "addId" extra a String, whatever type the getter returns.
         */
        public void navigateToView(int position) {
            DiscoveryAdBean bean = ads.get(position);
            Intent intent = new Intent(getActivity(), ViewPostActivity.class);
            intent.putExtra("addId", "" + bean.getAdId());
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(@NonNull PostsHolder holder, int position) {
            DiscoveryAdBean post = ads.get(position);
            holder.title.setText(post.getTitle());
            if (getActivity() != null) {
                holder.title.setTypeface(Utils.getMontDBTypeface(getActivity()));
            }

            // The description is HTML and is rendered with its formatting by the rich-text view.
            holder.knifeDesc.fromHtml(post.getDescription());
            holder.commentsCount.setText("" + post.getCommentsCount());

            // The vendor's own picture and name come from preferences, not from the ad, because
            // the list is fetched for this vendor's id.
            Glide.with(getActivity()).load(preferences.getString("userImage", null)).into(holder.proImg);
            holder.userName.setText(preferences.getString("sName", null));

            // A null label is cleared to empty text. Otherwise a reused holder would keep the
            // label of the ad it showed before.
            if (post.getButtonLabel() != null) {
                holder.buttonLabel.setText(post.getButtonLabel().toUpperCase());
            } else {
                holder.buttonLabel.setText("");
            }

            // The clap and share counts are shown only when they are positive.
            if (post.getLikesCount() > 0) {
                holder.clapCount.setText(post.getLikesCount() + "");
            } else {
                holder.clapCount.setText("");
            }

            if (post.getShareCount() > 0) {
                holder.shareCount.setText(post.getShareCount() + "");
            } else {
                holder.shareCount.setText("");
            }

            // The posted time is shown exactly as the server returns it.
            holder.postTime.setText(post.getPostedOn());

            // A tap on the card body opens the ad. It does the same steps as navigateToView,
            // written inline.
            holder.postViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryAdBean bean = ads.get(position);
                    Intent intent = new Intent(getActivity(), ViewPostActivity.class);
                    intent.putExtra("addId", "" + bean.getAdId());
                    startActivity(intent);
                }
            });

            // The media views pass the tapped index, but it is ignored. Any picture in the card
            // opens the same ad screen as the card body.
            holder.singleImage.setOnMediaClickListener(new MediaView.OnMediaClickListener() {
                @Override
                public void onMediaClick(View view, int index) {
                    navigateToView(position);
                }
            });

            holder.threeOneImage.setOnMediaClickListener(new MediaView.OnMediaClickListener() {
                @Override
                public void onMediaClick(View view, int index) {
                    navigateToView(position);
                }
            });

            holder.threeTwoImage.setOnMediaClickListener(new MediaView.OnMediaClickListener() {
                @Override
                public void onMediaClick(View view, int index) {
                    navigateToView(position);
                }
            });

            holder.threeThreeImage.setOnMediaClickListener(new MediaView.OnMediaClickListener() {
                @Override
                public void onMediaClick(View view, int index) {
                    navigateToView(position);
                }
            });

            // Covers taps on the grid used for two or for four or more images.
            holder.postImagesRecycler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToView(position);
                }
            });

            // For a video ad, the list is the ad's main URL followed by its ad images, so the
            // video sits at index 0. Example: a video with two ad images gives three entries and
            // the three-image row.
            List<String> images = new ArrayList<>();

            if ("video".equalsIgnoreCase(post.getFileType())) {
                images.add(post.getImageURL());
                if(post.getAdImages()!=null && post.getAdImages().size()>0) {
                    for (String img2 : post.getAdImages()) {
                        images.add(img2);
                    }
                }
            } else {
                // For any other file type, images is the ad's own image list and may be null. A
                // null list leads to the media area being hidden below.
                images = post.getAdImages();
            }

            // Only approved ads can show the post label, and only while limit is above 0. Example:
            // approved, limit 2 and post status "Posted" gives "RE POST". Approved with any other
            // post status gives "POST". Limit 0, or any other approval status, hides the label.
            // The status text is green when approved and orange otherwise.
            if("Approved".equalsIgnoreCase(post.getApproveStatus())){
                holder.approvedStatus.setTextColor(getResources().getColor(R.color.green_n));
                if(limit>0){
                    holder.repostLabel.setVisibility(View.VISIBLE);
                    if("Posted".equalsIgnoreCase(post.getPostStatus())){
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

            // The approval status is shown as the raw string from the server.
            holder.approvedStatus.setText(post.getApproveStatus());

            // Asks for confirmation before publishing. It reuses the submitted-post dialog layout
            // and rewrites its message and its YES button text.
            holder.repostLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryAdBean bean = ads.get(position);
                    final View dialogLayout = getLayoutInflater().inflate(R.layout.post_submitted_success, null);
                    TextView cartNo = dialogLayout.findViewById(R.id.cart_no);
                    TextView cartYes = dialogLayout.findViewById(R.id.cart_yes);

                    TextView cartMsg = dialogLayout.findViewById(R.id.cart_msg);
                    cartMsg.setText("Your post will be published now.");

                    Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(dialogLayout);
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();

                    cartYes.setText("YES");
                    cartNo.setVisibility(View.VISIBLE);

                    cartYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is closed before the request is sent, so this dialog
                            // cannot send the request twice.
                            dialog.dismiss();
                            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                            Call<Result> call = apiInterface.postMyAd(userId, bean.getAdId(),
                                    preferences.getString("access_token_vendor", null));
                            call.enqueue(new Callback<Result>() {
                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    Result result = response.body();
                                    if (result != null) {
                                        // A response body is taken as success. getLimit then
                                        // reloads the limit and the whole list, which replaces
                                        // this adapter.
                                        getLimit();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {
                                    // The toast is skipped if the fragment has been detached by
                                    // the time the failure arrives.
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
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });


            // Chooses a layout by image count. One image uses the single view. Exactly three use
            // the three-image row. Two, or four and more, use the grid. Example: six images fill a
            // 2x2 grid with the first four.
            if (images != null && images.size() > 0) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                if (images.size() == 1) {
                    holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    holder.singleImageLayout.setVisibility(View.VISIBLE);
                    holder.threeImageLayout.setVisibility(View.GONE);
                    holder.postImagesRecycler.setVisibility(View.GONE);
                    holder.singleImage.setMedias(images);
                    // The play overlay shows only for video ads. In the single case the one entry
                    // is the video URL.
                    if(!"video".equalsIgnoreCase(post.getFileType())) {
                        holder.playButtonSingle.setVisibility(View.GONE);
                    }else{
                        holder.playButtonSingle.setVisibility(View.VISIBLE);
                    }
                } else if (images.size() == 2 || images.size() >= 4) {
                    holder.dynamicImagesLayout.setVisibility(View.GONE);
                    holder.postImagesRecycler.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    holder.postImagesRecycler.setLayoutManager(gridLayoutManager);
                    // The grid shows only itemCount cells, 2 for two images and 4 for four or
                    // more. PostImagesAdapter reads images by position, so it never reads past
                    // index 3.
                    int itemCount = 0;
                    if (images.size() == 2) {
                        itemCount = 2;
                    } else if (images.size() >= 4) {
                        itemCount = 4;
                    }
                    holder.postImagesRecycler.setAdapter(new PostImagesAdapter(images, post, itemCount));
                } else if (images.size() == 3) {
                    holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    holder.threeImageLayout.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setVisibility(View.GONE);
                    holder.singleImageLayout.setVisibility(View.GONE);

                    // Each of the three media views gets its own one-item list holding the image
                    // at its place.
                    List<String> imgs = new ArrayList<>();
                    imgs.add(images.get(0));
                    holder.threeOneImage.setMedias(imgs);


                    List<String> imgs2 = new ArrayList<>();
                    imgs2.add(images.get(1));
                    holder.threeTwoImage.setMedias(imgs2);


                    List<String> imgs3 = new ArrayList<>();
                    imgs3.add(images.get(2));
                    holder.threeThreeImage.setMedias(imgs3);

                    // In a video ad, the first of the three entries is the video, so the overlay
                    // in this row shows.
                    if(!"video".equalsIgnoreCase(post.getFileType())) {
                        holder.playButtonThree.setVisibility(View.GONE);
                    }else{
                        holder.playButtonThree.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no images, or a null list, the whole media card is hidden.
                holder.imagesLayout.setVisibility(View.GONE);
            }

            // Opens the comments screen with the ad id. This vendor's id goes as the post owner.
            holder.commentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryAdBean bean = ads.get(position);
                    Intent intent = new Intent(getActivity(), PostCommentsActivity.class);
                    intent.putExtra("addId", "" + bean.getAdId());
                    intent.putExtra("postUserId", userId);
                    startActivity(intent);
                }
            });

            // Sends a clap request for the ad. The icon then follows the status the server
            // returns: "Like" shows the active clap icon and any other status shows the grey one.
            // The clap count text is not changed here.
            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryAdBean bean = ads.get(position);
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> call = apiInterface.saveAdLike(userId, bean.getAdId(),
                            preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result result = response.body();
                            if (result != null) {
                                if ("Like".equalsIgnoreCase(result.getStatus())) {
                                    holder.likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.exp_clap));
                                } else {
                                    holder.likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.grey_claps));
                                }
                            }
                        }

                        // A failed request leaves the icon as it was, with no message.
                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {

                        }
                    });

                }
            });

            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving the shared image needs storage write permission. Without it, the
                    // permission is requested with request code 500 and nothing is shared on this
                    // tap. Runtime requests exist only from API 23, so on older versions this
                    // branch does nothing.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
                        }
                    } else {
                        DiscoveryAdBean post = ads.get(position);
                        // An ad with at least one image is shared with its first image through
                        // shareItem. Otherwise only the message, title and link are sent as text.
                        if (post.getAdImages() != null && post.getAdImages().size() > 0) {
                            shareItem(getActivity(), post.getAdShareURL(),
                                    post.getShareMessage(), post.getAdImages().get(0), post.getTitle());
                        } else {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            share.putExtra(Intent.EXTRA_SUBJECT, post.getTitle());
                            share.putExtra(Intent.EXTRA_TEXT, post.getShareMessage()
                                    + " " + post.getTitle() + " " + post.getAdShareURL());
                            startActivity(Intent.createChooser(share, "Share via"));
                        }
                    }
                }
            });

            // The whole ad is turned into JSON and passed under "json", so the edit screen gets
            // every field without fetching it again.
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
    }

    /**
     * Looks up each card's views once at creation, so binds reuse the references instead of
     * searching the view tree again.
     */
    public class PostsHolder extends RecyclerView.ViewHolder {
        KnifeText knifeDesc;
        MediaView singleImage;
        MediaView threeOneImage;
        MediaView threeTwoImage;
        MediaView threeThreeImage;
        TextView title;
        TextView desc;
        RecyclerView postImagesRecycler;
        ImageView proImg;
        TextView userName;
        TextView postTime;
        DotsIndicator dotsIndicator;
        TextView price;
        CardView imagesLayout;
        RelativeLayout dynamicImagesLayout;
        RelativeLayout singleImageLayout;
        LinearLayout threeImageLayout;
        RelativeLayout commentsLayout;
        RelativeLayout likeLayout;
        RelativeLayout shareLayout;
        ImageView likeIcon;
        LinearLayout postViewLayout;
        TextView buttonLabel;
        TextView repostLabel;
        TextView editPost;
        TextView approvedStatus;
        TextView clapCount;
        TextView commentsCount;
        TextView shareCount;
        AutoScrollViewPager autoScrollViewPager;
        ImageView playButtonSingle;
        ImageView playButtonThree;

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
            ImageView sharePost = itemView.findViewById(R.id.share_post);
            shareLayout = itemView.findViewById(R.id.share_l);
            shareCount = itemView.findViewById(R.id.share_count);
            commentsCount = itemView.findViewById(R.id.comments_count);
            clapCount = itemView.findViewById(R.id.clap_count);
            buttonLabel = itemView.findViewById(R.id.button_lable);
            postViewLayout = itemView.findViewById(R.id.post_view_layout);
            likeIcon = itemView.findViewById(R.id.like);
            likeLayout = itemView.findViewById(R.id.like_l);
            commentsLayout = itemView.findViewById(R.id.comments_l);
            imagesLayout = itemView.findViewById(R.id.images_layout);
            price = itemView.findViewById(R.id.price);
            knifeDesc = itemView.findViewById(R.id.knife_desc);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            postImagesRecycler = itemView.findViewById(R.id.post_images_recycler);
            proImg = itemView.findViewById(R.id.pro_img);
            autoScrollViewPager = itemView.findViewById(R.id.post_image_pager);
            dotsIndicator = itemView.findViewById(R.id.post_dots_indicator);
            postTime = itemView.findViewById(R.id.post_time);
            userName = itemView.findViewById(R.id.user_name);
        }
    }


    /**
     * Shares an ad with an image. Picasso loads the image URL asynchronously. When the bitmap
     * arrives, it is saved as a JPEG in a "trice" folder under the app's external files directory
     * and sent with the text through a chooser. With a null URL, only plain text is shared at
     * once. If the image fails to load, nothing is shared.
     */
    public void shareItem(Context context, String url, String message, String imgUrl, String title) {
        if (imgUrl != null) {
            Picasso.with(context).load(imgUrl).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    try {
                        // getExternalFilesDir returns null when external storage is unavailable.
                        // The resulting exception is caught by the outer handler, so nothing is
                        // shared.
                        String rootPath = getActivity().getExternalFilesDir(null).getAbsolutePath();
                        File myDir = new File(rootPath + "/trice");
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        Date date = new Date();
                        // The name comes from the current date and time, which has second
                        // precision. Two shares in the same second write to the same file, and the
                        // later one overwrites the earlier.
                        String fileName = date.toString() + ".jpg";//no I18N
                        File file = new File(myDir, fileName);
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            // JPEG at quality 90 out of 100.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        } finally {
                            // Closing in finally releases the stream even if compress or flush
                            // throws.
                            out.close();
                        }

                        // FileProvider turns the file into a content URI that other apps can open.
                        // The authority string must match a provider the app declares.
                        Uri bmpUri = FileProvider.getUriForFile(context, "com.sellatra.tricevendor.provider", file);

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Trice");
                        share.putExtra(Intent.EXTRA_TEXT, message + " " + title + " " + url);
                        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        // This replaces the earlier "text/plain" type, so the intent goes out as
                        // an image share with the text attached.
                        share.setType("image/*");
                        // Lets the receiving app read the content URI. Without this flag, the
                        // image cannot be opened by the target app.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        try {
                            // The chooser is started from the context passed in. A failure is only
                            // printed.
                            context.startActivity(Intent.createChooser(share, "Share via"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        // Any failure while writing the file or building the intent is only
                        // printed, and the user sees no message.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

        } else {
            // Without an image, the same text is sent as plain text with the title as subject.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            share.putExtra(Intent.EXTRA_TEXT, message + " " + title + " " + url);
            startActivity(Intent.createChooser(share, "Share via"));
        }

    }

    /**
     * Shows the first itemCount images of a post in the two-column grid, with one media view per
     * cell.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder> {

        private final List<String> images;
        int itemCount;
        LayoutInflater inflater;
        DiscoveryAdBean adBean;

        public PostImagesAdapter(List<String> imgs, DiscoveryAdBean ad, int count) {
            this.images = imgs;
            this.itemCount = count;
            this.adBean = ad;
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            // Returns the count the caller chose, not the list size. That count must not exceed
            // the list size, or onBindViewHolder would read past the end.
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull PostImagesHolder holder, int position) {
            String image = images.get(position);
            // The play overlay is only on the first cell of a video ad, because the video URL is
            // put first when the list is built in onBindViewHolder.
            if ("video".equalsIgnoreCase(adBean.getFileType()) && position == 0) {
                holder.playButton.setVisibility(View.VISIBLE);
            } else {
                holder.playButton.setVisibility(View.GONE);
            }
            // Each cell's media view gets a one-item list with just its own image.
            List<String> list = new ArrayList<>();
            list.add(image);
            holder.postImage.setMedias(list);

        }

        @NonNull
        @Override
        public PostImagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.img_item_layout, parent, false);
            PostImagesHolder holder = new PostImagesHolder(view);
            return holder;
        }
    }

    public class PostImagesHolder extends RecyclerView.ViewHolder {
        MediaView postImage;
        ImageView playButton;

        public PostImagesHolder(@NonNull View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.play_button);
            postImage = itemView.findViewById(R.id.post_image);
        }
    }
}
