/*
 * Shows the logged-in vendor's rejected posts as a scrolling list of cards. onCreateView reads the
 * user id and access token from shared preferences and calls getLimit, which stores the remaining
 * post limit and then calls getAllAds to fetch the posts. getAllAds hands the list to
 * PostsAdapter. PostsAdapter lays out each card's media in one of three ways, depending on how
 * many pictures it has, and uses PostImagesAdapter for the two-column grid case. The limit field
 * is shared state that the adapter reads while binding. shareItem stands apart: it saves a
 * downloaded picture to a file and offers it to other apps.
 */
package com.sellatra.tricevendor.post;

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

public class RejectedPostsFragment extends Fragment {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;

    /**
     * Read from preferences on each onCreateView and sent with both requests; it is null when the
     * "userId" key was never stored.
     */
    private String userId;
    private RecyclerView ads_recycler;
    /**
     * Set in onCreateView before any request starts, because both network calls and the adapter
     * read the token, picture and name from it.
     */
    private SharedPreferences preferences;
    private TextView no_posts;
    /**
     * Starts at 0 and changes only when getLimit gets a body. While it is 0 or below, approved
     * posts show no post or repost label.
     */
    private int limit;

    /**
     * Loads this vendor's posts with status "Rejected" and shows them as a vertical list. A null
     * body changes nothing on screen, and an empty or null list or a failure only reveals the
     * "no posts" text.
     */
    public void getAllAds() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // getString returns null when the token key is missing, and that null is passed to the
        // request as it is.
        Call<Result> call = apiInterface.getMyDiscoveryAds(userId, "Rejected", preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null) {
                    List<DiscoveryAdBean> adsList = response.body().getAdsList();
                    if (adsList != null && adsList.size() > 0) {
                        no_posts.setVisibility(View.GONE);
                        // Every load builds a new adapter and layout manager, so a reload replaces
                        // the whole list and does not merge with the old one.
                        ads_recycler.setAdapter(new PostsAdapter(adsList));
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
     * Fetches the remaining post limit first and only then the ads. The order matters because
     * onBindViewHolder reads limit to decide whether the repost label appears. If this call fails
     * or returns no body, the ads are requested with the limit already held.
     */
    public void getLimit() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Result> call = apiInterface.getMyPostsLimit(userId, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.body() != null) {
                    // A successful response with a body overwrites the limit even if the new value
                    // is 0. A failure keeps whatever value was held before.
                    limit = response.body().getAvailableLimit();
                }
                // The ads are requested only after the limit is known, so the adapter binds with
                // the updated value.
                getAllAds();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                getAllAds();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_ads, container, false);
        // The preferences file name must match the one used where the login data is written, or
        // every read below returns null.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        ads_recycler = view.findViewById(R.id.ads_recycler);
        no_posts = view.findViewById(R.id.no_posts);

        if (getActivity() != null) {
            no_posts.setTypeface(Utils.getMontDBTypeface(getActivity()));
        }

        // Starts the chain getLimit then getAllAds, so each new view reloads the limit and the
        // posts.
        getLimit();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and re-attaching destroys and rebuilds this fragment's view. onCreateView
            // then runs again, so the limit and posts are fetched fresh each time the page becomes
            // visible to the user.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(this).attach(this).commit();
        }
    }

    /**
     * Binds one card per post, in list order, from a list that getAllAds has already checked is
     * non-empty.
     */
    public class PostsAdapter extends RecyclerView.Adapter<PostsHolder> {

        List<DiscoveryAdBean> ads;
        LayoutInflater inflater;
        String firstString,secondString;

        public PostsAdapter(List<DiscoveryAdBean> ads) {
            this.ads = ads;
            firstString = firstString;
            secondString = secondString;
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @NonNull
        @Override
        public PostsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the inflater from the constructor, which is set only if the fragment was
            // attached to an activity when the adapter was built.
            return new PostsHolder(inflater.inflate(R.layout.my_posts_discover_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PostsHolder holder, int position) {
            DiscoveryAdBean ad = ads.get(position);
            holder.title.setText(ad.getTitle());
            if (getActivity() != null) holder.title.setTypeface(Utils.getMontDBTypeface(getActivity()));
            // The description is stored as HTML and rendered through the rich-text view.
            holder.knifeDesc.fromHtml(ad.getDescription());
            // The profile picture and shop name come from preferences, not from the post, so every
            // card shows the same vendor.
            Glide.with(getActivity()).load(preferences.getString("userImage", null)).into(holder.proImage);
            holder.userName.setText(preferences.getString("sName", null));

            if (ad.getButtonLabel() != null) holder.buttonLabel.setText(ad.getButtonLabel().toUpperCase());
            else holder.buttonLabel.setText("");
            // Counts of zero or below show an empty label, not "0"; a count of 3 shows "3".
            if (ad.getLikesCount() > 0) holder.clapCount.setText(ad.getLikesCount() + "");
            else holder.clapCount.setText("");
            if (ad.getShareCount() > 0) holder.shareCount.setText(ad.getShareCount() + "");
            else holder.shareCount.setText("");

            holder.postTime.setText(ad.getPostedOn());

            // For a video the thumbnail URL goes first and the extra pictures follow. A video with
            // two extra pictures becomes a list of three and uses the three-picture layout. Other
            // posts use the bean's own picture list, which may be null.
            List<String> images = new ArrayList<>();

            if ("video".equalsIgnoreCase(ad.getFileType())) {
                images.add(ad.getImageURL());
                if (ad.getAdImages() != null && ad.getAdImages().size() > 0) {
                    for (String url : ad.getAdImages()) {
                        images.add(url);
                    }
                }
            } else {
                images = ad.getAdImages();
            }

            // Only approved posts get green status text and may show the post label; any other
            // status is red and hides the label.
            if ("Approved".equalsIgnoreCase(ad.getApproveStatus())) {
                holder.approvedStatus.setTextColor(getResources().getColor(R.color.green_n));
                // With limit 2, an approved post already "Posted" shows "RE POST" and one not yet
                // posted shows "POST". With limit 0 the label is hidden.
                if (limit > 0) {
                    holder.repostLabel.setVisibility(View.VISIBLE);
                    if ("Posted".equalsIgnoreCase(ad.getPostStatus())) {
                        holder.repostLabel.setText("RE POST");
                    } else {
                        holder.repostLabel.setText("POST");
                    }
                } else {
                    holder.repostLabel.setVisibility(View.GONE);
                }
            } else {
                holder.repostLabel.setVisibility(View.GONE);
                holder.approvedStatus.setTextColor(getResources().getColor(R.color.red));
            }
            holder.approvedStatus.setText(ad.getApproveStatus());

            // Every branch sets visibility both ways, because recycled holders keep the state of
            // the card they showed last.
            if (images != null && images.size() > 0) {
                holder.imagesLayout.setVisibility(View.VISIBLE);

                // A single item goes in the large single view, with a play button only for video
                // posts.
                if (images.size() == 1) {
                    holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    holder.singleImageLayout.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setVisibility(View.GONE);

                    holder.threeImageLayout.setVisibility(View.GONE);
                    holder.singleImage.setMedias(images);
                    if (!"video".equalsIgnoreCase(ad.getFileType())) {
                        holder.playButtonSingle.setVisibility(View.GONE);
                    } else holder.playButtonSingle.setVisibility(View.VISIBLE);
                } else if (images.size() == 2 || images.size() >= 4) {
                    holder.dynamicImagesLayout.setVisibility(View.GONE);
                    holder.postImagesRecycler.setVisibility(View.VISIBLE);
                    holder.postImagesRecycler.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                    holder.postImagesRecycler.setLayoutManager(layoutManager);
                    // Grid shows at most four cells
                    int count = 0;
                    // With 5 pictures count becomes 4, so the grid shows pictures 0 to 3 and drops
                    // the fifth. With 2 pictures both are shown.
                    if (images.size() == 2) {
                        count = 2;
                    } else if (images.size() >= 4) {
                        count = 4;
                    }

                    PostImagesAdapter imagesAdapter = new PostImagesAdapter(images, ad, count);
                    holder.postImagesRecycler.setAdapter(imagesAdapter);
                } else {
                    // Exactly three items fill the three fixed views. Each view gets its own
                    // one-element list, so it shows only its own picture.
                    if (images.size() == 3) {
                        holder.dynamicImagesLayout.setVisibility(View.VISIBLE);
                        holder.threeImageLayout.setVisibility(View.VISIBLE);
                        holder.postImagesRecycler.setVisibility(View.GONE);
                        holder.singleImageLayout.setVisibility(View.GONE);
                        List<String> list1 = new ArrayList<>();
                        list1.add(images.get(0));
                        holder.threeOneImage.setMedias(list1);
                        List<String> list2 = new ArrayList<>();
                        list2.add(images.get(1));
                        holder.threeTwoImage.setMedias(list2);
                        List<String> list3 = new ArrayList<>();
                        list3.add(images.get(2));
                        holder.threeThreeImage.setMedias(list3);
                        // The play button sits on the three-picture layout, so a video post with
                        // two extra pictures shows it over the thumbnail group.
                        if (!"video".equalsIgnoreCase(ad.getFileType())) {
                            holder.playButtonThree.setVisibility(View.GONE);
                        } else holder.playButtonThree.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
            }

            // Opens the edit screen for this card's post. The post is passed as a JSON string
            // extra under the key "json".
            holder.editPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryAdBean ad = ads.get(position);
                    Intent intent = new Intent(getActivity(), EditPostActivity.class);
                    intent.putExtra("json", Utils.getJson(ad));
                    startActivity(intent);
                }
            });

            // Set visible on every bind. The label always starts with "Comments:" and a line
            // break, followed by the reject comment; a null comment is concatenated as the text
            // "null".
            holder.rejectComment.setVisibility(View.VISIBLE);
            holder.rejectComment.setText("Comments:\n"+ad.getRejectCommnet());
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }
    }

    /**
     * Caches the views of one card from my_posts_discover_layout so binding does not search the
     * layout again.
     */
    public class PostsHolder extends RecyclerView.ViewHolder {

        ImageView proImage;
        TextView userName;
        TextView postTime;
        TextView title;
        TextView desc;
        CardView imagesLayout;
        AutoScrollViewPager scrollViewPager;
        TextView buttonLabel;
        DotsIndicator indicator;
        LinearLayout viewLayout;
        RecyclerView postImagesRecycler;
        RelativeLayout singleImageLayout;
        MediaView singleImage;
        MediaView threeOneImage;
        MediaView threeTwoImage;
        MediaView threeThreeImage;
        ImageView playButtonSingle;
        ImageView playButtonThree;
        RelativeLayout dynamicImagesLayout;
        LinearLayout threeImageLayout;
        TextView clapCount;
        TextView commentsCount;
        TextView shareCount;
        KnifeText knifeDesc;
        TextView repostLabel;
        TextView editPost;
        TextView approvedStatus;
        TextView price;
        TextView rejectComment;


        /**
         * The share and like views are looked up into locals only, so the holder keeps no
         * reference to them.
         */
        public PostsHolder(@NonNull View itemView) {
            super(itemView);
            rejectComment = itemView.findViewById(R.id.reject_comment);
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
            ImageView share = itemView.findViewById(R.id.share_post);
            ImageView like = itemView.findViewById(R.id.like);
            shareCount = itemView.findViewById(R.id.share_count);
            commentsCount = itemView.findViewById(R.id.comments_count);
            clapCount = itemView.findViewById(R.id.clap_count);
            buttonLabel = itemView.findViewById(R.id.button_lable);
            postTime = itemView.findViewById(R.id.post_time);
            userName = itemView.findViewById(R.id.user_name);
            imagesLayout = itemView.findViewById(R.id.images_layout);
            scrollViewPager = itemView.findViewById(R.id.post_image_pager);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            proImage = itemView.findViewById(R.id.pro_img);
            price = itemView.findViewById(R.id.price);
            indicator = itemView.findViewById(R.id.post_dots_indicator);
            viewLayout = itemView.findViewById(R.id.post_view_layout);
            postImagesRecycler = itemView.findViewById(R.id.post_images_recycler);
            knifeDesc = itemView.findViewById(R.id.knife_desc);
        }
    }

    /**
     * Fills the two-column grid for one post. The count passed in caps how many cells are shown,
     * independent of the list's size.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder> {

        private final List<String> images;
        LayoutInflater inflater;
        int count;
        DiscoveryAdBean ad;

        /**
         * The list must hold at least count entries, because onBindViewHolder reads positions 0 to
         * count minus 1.
         */
        public PostImagesAdapter(List<String> images, DiscoveryAdBean ad, int count) {
            this.images = images;
            this.count = count;
            this.ad = ad;
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            }
        }

        @Override
        public int getItemCount() {
            // Returns count rather than images.size(), which is how a post with six pictures still
            // shows four cells.
            return count;
        }

        @NonNull
        @Override
        public PostImagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PostImagesHolder(inflater.inflate(R.layout.img_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PostImagesHolder holder, int position) {
            String url = images.get(position);
            // Only the first cell of a video post shows a play button, because that is where the
            // video thumbnail was placed when the list was built.
            if (!"video".equalsIgnoreCase(ad.getFileType()) || position != 0) {
                holder.playButton.setVisibility(View.GONE);
            } else {
                holder.playButton.setVisibility(View.VISIBLE);
            }
            // Each cell gets a one-element list, so the media view shows just that cell's picture.
            List<String> list = new ArrayList<>();
            list.add(url);
            holder.postImage.setMedias(list);
        }
    }

    /**
     * Holds the media view and play button of one grid cell from img_item_layout.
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
     * Downloads the image with Picasso and writes it as a JPEG to the app's external files folder
     * under "trice". It then opens a share chooser with the image and the text. Any error while
     * saving or sharing is only logged. No chooser opens if the image fails to load.
     */
    public void shareItem(Context context, String subject, String text, String imagePath, String applicationUrl) {
        // Loads the picture asynchronously; the callbacks below run only once Picasso has a
        // result.
        Picasso.with(context).load(imagePath).into(shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    String mainDirPath = getActivity().getExternalFilesDir(null).getAbsolutePath();
                    File trcFol = new File(mainDirPath + "/trice");
                    if (!trcFol.exists())
                        trcFol.mkdirs();
                    // The file name is the current date's text form plus ".jpg". Date.toString has
                    // one-second resolution, so two shares in the same second get the same name.
                    String filename = new Date().toString() + ".jpg";
                    File file = new File(trcFol, filename);
                    FileOutputStream out = new FileOutputStream(file);
                    // The finally block closes the stream even if compress throws. Any such
                    // exception still reaches the outer catch, so no chooser opens.
                    try {
                        // JPEG quality 90 on a 0 to 100 scale.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // getUriForFile throws if no provider with this authority covers the folder.
                    // The outer catch then only logs it, and no chooser opens.
                    Uri fileUri = FileProvider.getUriForFile(context, "com.sellatra.tricevendor.provider", file);
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Trice");
                    // The subject extra is fixed, and the shared text is the given text followed
                    // by a space and the subject, for example "Great deal Shoes".
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text + " " + subject);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    sharingIntent.setType("image/*");
                    // Lets the app chosen from the chooser read the content URI; without it the
                    // receiving app cannot open the file.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    try {
                        // A failure to start the chooser is caught and logged here, apart from the
                        // file-writing errors caught below.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }
}
