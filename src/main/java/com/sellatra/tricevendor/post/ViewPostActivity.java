/*
 * Shows one discovery post: it fetches the post's details and first comments over REST, fills a
 * collapsing header with an auto-scrolling media pager, author, counts and a rich-text
 * description, and keeps the like and comment counts live from a STOMP topic. onCreate binds the
 * views, reads the user id and token from shared preferences and the post id from the intent extra
 * "addId", then starts both requests and the socket. onResume sends both requests again. The
 * detail response is stored in discoveryAdBean, and the comment, like, share and view-more
 * handlers do nothing until it is set. Nested adapters render at most five comments with their
 * replies, plus the media pages; reply labels and media pages open other screens when tapped.
 */
package com.sellatra.tricevendor.post;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.DiscoveryAdBean;
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.github.mthli.knife.KnifeText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.client.StompClient;

public class ViewPostActivity extends AppCompatActivity {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;

    /**
     * Set in onCreate. Every REST call reads access_token_vendor from it at call time rather than
     * caching the token.
     */
    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;
    ImageView backButton, likeIcon, userImage;

    /**
     * Resolved once, when the activity instance is constructed, from the ws.url system property or
     * this default. Every reconnect reuses the same value.
     */
    String wsUrl = System.getProperty("ws.url", "wss://api.example/wss");

    /**
     * Replaced by a fresh adapter on every successful detail response that has at least one image
     * URL.
     */
    private ImageViewPagerAdapter imagePagerAdapter;

    /**
     * addId comes from the intent extra "addId". getComments parses it with Long.valueOf, and
     * socket messages are matched against it by case-insensitive string comparison.
     */
    private String addId, postPos, appId, userId;
    private int postPosition;
    DotsIndicator imageDots;
    /**
     * Assigned from every detail response body, including null bodies and non-200 codes, so a
     * later response can set it back to null or to a bean the screen was not filled from.
     */
    private DiscoveryAdBean discoveryAdBean;

    /**
     * Holds only the newest client; each reconnect overwrites it, and onDestroy disconnects
     * whichever client is here at that time.
     */
    private StompClient mStompClient;
    public static final String TAG = "StompClient";

    private TextView description, button_lable, share_count,clap_count,comments_count, post_time,txt, letter, view_more_comments,post_user, title, title_txt;
    private RecyclerView post_comments_recycler;
    private RelativeLayout no_image_layout;
    RelativeLayout commentsButton,likeButton,shareButton;
    private LinearLayout comments_layout;
    LinearLayout topLayout;
    AutoScrollViewPager imagePager;
    private CollapsingToolbarLayout collapsing_toolbar;

    /**
     * Receives the post description as HTML through fromHtml in getPostDetails.
     */
    KnifeText descriptionEditor;

    /**
     * Opens a STOMP client over a WebSocket and listens on /topic/adUpdates for live like and
     * comment counts. Each CLOSED lifecycle event before onDestroy calls this method again, which
     * builds a new client with new subscriptions and replaces mStompClient.
     */
    private void createWebSocketClient(){
        // Passing the org.java_websocket WebSocket class selects that library as the transport
        // under the STOMP client.
        mStompClient = Stomp.over(WebSocket.class, wsUrl);
        mStompClient.connect();
        mStompClient.isConnected();
        // Only CLOSED is acted on; every other lifecycle type falls through the switch unhandled.
        // Each new client gets its own lifecycle subscription.
        mStompClient.lifecycle()
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case CLOSED:
                            // reconnect whenever the socket is closed, until the screen is destroyed
                            if (!isDestroyed()) {
                                createWebSocketClient();
                            }
                            break;
                    }
                });

        try {
            // Payloads are expected to be JSON objects with updateType, adId and currentNumber
            // fields, all read as strings. View changes are posted with runOnUiThread so they run
            // on the main thread, whichever thread delivers the message.
            mStompClient.topic("/topic/adUpdates").subscribe(topicMessage -> {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(topicMessage.getPayload());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A payload that is not valid JSON is logged by the catch above and then dropped
                // here.
                if (jsonObject == null) {
                    return;
                }

                try {
                    // Example: {"updateType":"Like","adId":"42","currentNumber":"7"} sets
                    // clap_count to 7 when addId is "42". A currentNumber of "0" shows a single
                    // space instead. Messages for any other adId are ignored.
                    if("Like".equalsIgnoreCase(jsonObject.getString("updateType"))){
                        // Copied into a local that is never reassigned so the anonymous Runnable
                        // may capture it.
                        JSONObject finalJsonObject = jsonObject;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String likeCount = finalJsonObject.getString("currentNumber");
                                    // addId is read when the Runnable runs. If it is null,
                                    // equalsIgnoreCase throws, and the catch below only logs the
                                    // exception.
                                    if(addId.equalsIgnoreCase(finalJsonObject.getString("adId"))){
                                        clap_count.setText(likeCount.equalsIgnoreCase("0") ? " " : likeCount);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // Checked independently of the Like branch, but since updateType holds one
                    // value, a message updates at most one counter.
                    if("Comment".equalsIgnoreCase(jsonObject.getString("updateType"))){
                        JSONObject finalJsonObject = jsonObject;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String commentCount = finalJsonObject.getString("currentNumber");
                                    if(addId.equalsIgnoreCase(finalJsonObject.getString("adId"))){
                                        comments_count.setText(commentCount.equalsIgnoreCase("0") ? " " : commentCount);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, throwable -> {
                Log.d(TAG, "" + throwable.getMessage());

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Loads the post's comments for the first-comments list. Callbacks are ignored on failure, and
     * a null body leaves the screen unchanged.
     */
    public void getComments(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Long.valueOf throws NumberFormatException when addId is null or not a decimal number, so
        // the post id must be numeric.
        Call<Result> call = apiInterface.getAdComments(Long.valueOf(addId),preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if(result!=null){
                    List<PostCommentsBean> commentsBeansList = result.getComments();
                    if(commentsBeansList!=null && commentsBeansList.size()>0){
                        // The threshold matches the adapter's cap of five. Example: 7 comments
                        // show the first five and make comments_layout visible. Exactly 5 also
                        // makes it visible. With 1 to 4 comments its visibility is left as it was.
                        if(commentsBeansList.size()>=5){
                            comments_layout.setVisibility(View.VISIBLE);
                        }
                        // A new adapter and layout manager are installed on every response, so
                        // each refresh from onResume rebuilds the list.
                        CommentsAdapter adapter = new CommentsAdapter(commentsBeansList);
                        post_comments_recycler.setAdapter(adapter);
                        post_comments_recycler.setHasFixedSize(true);
                        post_comments_recycler.setLayoutManager(new LinearLayoutManager(ViewPostActivity.this));
                    }else{
                        comments_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches and renders the post header. It does nothing at all when Utils reports no network,
     * and failures are ignored, so the views keep whatever they showed before.
     */
    public void getPostDetails(){
        if(Utils.isNetworkAvailable(this)){

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<DiscoveryAdBean> call = apiService.getDiscoveryAdDetails(userId,addId,preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<DiscoveryAdBean>() {
                @Override
                public void onResponse(Call<DiscoveryAdBean> call, Response<DiscoveryAdBean> response) {
                    discoveryAdBean = response.body();
                    if(discoveryAdBean!=null){
                        // The response code is compared as the string "200", case-insensitively,
                        // so any other code leaves the views untouched.
                        if("200".equalsIgnoreCase(discoveryAdBean.getResponseCode())){

                            List<String> imageUrl = new ArrayList<>();
                            List<LocalServerImagesBean> mediaList = new ArrayList<>();
                            // Counts are only written when above zero, so a zero count leaves the
                            // previous or layout-default text in place. The same applies to likes
                            // and shares below.
                            if(discoveryAdBean.getCommentsCount() > 0){
                                comments_count.setText(discoveryAdBean.getCommentsCount() + "");
                            }
                            // For a video post both lists start with the video entry and then take
                            // each ad image in order, so index i matches in both. Example:
                            // thumbnail t and images a, b give imageUrl [t, a, b] and mediaList
                            // [Video(videoUrl), Image a, Image b].
                            if("video".equalsIgnoreCase(discoveryAdBean.getFileType())) {
                                LocalServerImagesBean images = new LocalServerImagesBean();
                                images.setType("Video");
                                images.setUrl(discoveryAdBean.getVideoUrl());
                                mediaList.add(images);

                                imageUrl.add(discoveryAdBean.getImageURL());
                                if (discoveryAdBean.getAdImages() != null && discoveryAdBean.getAdImages().size() > 0) {
                                    for (String file : discoveryAdBean.getAdImages()) {
                                        imageUrl.add(file);
                                        LocalServerImagesBean images2 = new LocalServerImagesBean();
                                        images2.setType("Image");
                                        images2.setUrl(file);
                                        mediaList.add(images2);
                                    }
                                }
                            }else{
                                // For any other file type, the pager list is the bean's own image
                                // list and may be null. mediaList gets one Image entry per URL,
                                // keeping the indices aligned.
                                imageUrl = discoveryAdBean.getAdImages();
                                if (discoveryAdBean.getAdImages() != null && discoveryAdBean.getAdImages().size() > 0) {
                                    for (String file : discoveryAdBean.getAdImages()) {
                                        LocalServerImagesBean images2 = new LocalServerImagesBean();
                                        images2.setType("Image");
                                        images2.setUrl(file);
                                        mediaList.add(images2);
                                    }
                                }
                            }

                            // no_image_layout is made visible when there is at least one URL and
                            // hidden when there are none. It wraps the pager, so the pager is only
                            // configured in this branch.
                            if(imageUrl!=null && imageUrl.size()>0){
                                no_image_layout.setVisibility(View.VISIBLE);
                                imagePagerAdapter = new ImageViewPagerAdapter(ViewPostActivity.this,imageUrl,discoveryAdBean.getFileType(),mediaList,discoveryAdBean.getTitle());
                                imagePager.setScrollFactor(5);
                                // The ViewPager keeps up to four pages on each side of the current
                                // one alive. startAutoScroll then advances the pages with a 5000
                                // ms interval.
                                imagePager.setOffscreenPageLimit(4);
                                imagePager.setAdapter(imagePagerAdapter);
                                // The dots are bound after setAdapter so the indicator can read
                                // the adapter's page count.
                                imageDots.setViewPager(imagePager);
                                imagePager.startAutoScroll(5000);
                            }else{
                                no_image_layout.setVisibility(View.GONE);
                            }
                            title_txt.setTypeface(Utils.getMontDBTypeface(ViewPostActivity.this));
                            title_txt.setText(discoveryAdBean.getTitle());

                            descriptionEditor.fromHtml(discoveryAdBean.getDescription());

                            post_time.setText(discoveryAdBean.getPostedOn());
                            post_user.setText(discoveryAdBean.getAdUserName());
                            // The call-to-action label is shown only when both the button label
                            // and the service code are non-null. Its text is still set to the
                            // uppercased label when the service code is null and the view is
                            // hidden.
                            if(discoveryAdBean.getButtonLabel()!=null){
                                if(discoveryAdBean.getServiceCode()!=null){
                                    button_lable.setVisibility(View.VISIBLE);
                                }else{
                                    button_lable.setVisibility(View.GONE);
                                }
                                button_lable.setText(discoveryAdBean.getButtonLabel().toUpperCase());
                            }else{
                                button_lable.setVisibility(View.GONE);
                            }

                            // Either the author's photo, loaded with Glide, or the author's letter
                            // is shown, never both.
                            if(discoveryAdBean.getAdUserImage()!=null){
                                userImage.setVisibility(View.VISIBLE);
                                letter.setVisibility(View.GONE);
                                Glide.with(ViewPostActivity.this).load(discoveryAdBean.getAdUserImage()).into(userImage);
                            }else{
                                userImage.setVisibility(View.GONE);
                                letter.setVisibility(View.VISIBLE);
                                letter.setTypeface(Utils.getMontDBTypeface(ViewPostActivity.this));
                                letter.setText(discoveryAdBean.getImageLetter());
                            }

                            if(discoveryAdBean.getLikesCount() > 0){
                                clap_count.setText(discoveryAdBean.getLikesCount() + "");
                            }
                            if(discoveryAdBean.getShareCount() > 0){
                                share_count.setText(discoveryAdBean.getShareCount() + "");
                            }

                            // The icon reflects the server's like status for this user. Any status
                            // other than "Like", including null, shows the grey icon.
                            if("Like".equalsIgnoreCase(discoveryAdBean.getLikeStatus())){
                                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.exp_clap));
                            }else{
                                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.grey_claps));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<DiscoveryAdBean> call, Throwable t) {

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_post);

        // userId, appid and access_token_vendor are read from this file, and the token is sent
        // with every API call here.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        // The editor is opened here, but nothing in this file writes through it.
        editor=preferences.edit();
        userId=preferences.getString("userId",null);
        appId=preferences.getString("appid",null);
        backButton =  findViewById(R.id.back);
        description = findViewById(R.id.description);
        post_user = findViewById(R.id.user_name);
        post_time = findViewById(R.id.post_time);
        txt = findViewById(R.id.txt);
        comments_layout = findViewById(R.id.comments_layout);
        post_comments_recycler = findViewById(R.id.post_comments_recycler);
        title_txt = findViewById(R.id.title_txt);
        title = findViewById(R.id.title);
        userImage= findViewById(R.id.pro_img);
        no_image_layout= findViewById(R.id.no_image_layout);
        comments_count= findViewById(R.id.comments_count);
        share_count= findViewById(R.id.share_count);
        clap_count= findViewById(R.id.clap_count);
        view_more_comments = findViewById(R.id.view_more_comments);
        commentsButton = findViewById(R.id.comments_l);
        shareButton = findViewById(R.id.share_l);
        likeButton = findViewById(R.id.like_l);
        button_lable = findViewById(R.id.button_lable);
        likeIcon = findViewById(R.id.like);
        letter = findViewById(R.id.letter);
        topLayout = findViewById(R.id.top_layout);
        imagePager = (AutoScrollViewPager) findViewById(R.id.post_image_pager);
        imageDots = (DotsIndicator) findViewById(R.id.post_dots_indicator);
        collapsing_toolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        descriptionEditor = findViewById(R.id.knife_desc);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. A missing "addId" leaves addId null, which getComments fails to parse.
        addId = getIntent().getExtras().getString("addId",null);

        txt.setTypeface(Utils.getMontDBTypeface(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Both requests run asynchronously; the handlers below stay inert until the detail
        // response fills discoveryAdBean.
        getPostDetails();
        getComments();

        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        // scrollRange is cached on the first callback. The bar counts as collapsed when the offset
        // cancels it, e.g. range 600 and offset -600. Both branches blank the title and hide
        // topLayout. isShow only controls whether the second branch runs: it fires once and then
        // waits for another full collapse.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    // Collapsed
                    title.setText(" ");
                    topLayout.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    title.setText(" ");
                    topLayout.setVisibility(View.GONE);
                    isShow= false;
                }
            }
        });

        commentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // discoveryAdBean is set by a getPostDetails response; until then the tap does
                // nothing.
                if (discoveryAdBean == null) return;
                Intent intent = new Intent(ViewPostActivity.this,PostCommentsActivity.class);
                intent.putExtra("addId",discoveryAdBean.getAdId()+"");
                intent.putExtra("postUserId",discoveryAdBean.getAdUserId());
                startActivity(intent);
            }
        });

        // Sends a like for this user and post. The response status is expected to give the
        // resulting state, which picks the icon. This handler never touches clap_count; that text
        // changes only from a socket Like message or a later detail response.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (discoveryAdBean == null) return;
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> call = apiService.saveAdLike(userId,discoveryAdBean.getAdId(),preferences.getString("access_token_vendor", null));
                call.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if(result!=null){
                            if("Like".equalsIgnoreCase(result.getStatus())){
                                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.exp_clap));
                            }else{
                                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.grey_claps));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }
                });
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discoveryAdBean == null) return;
                // Without the storage permission the tap only asks for it (request code 500, on
                // Android 6.0 and later), and nothing is shared in that tap.
                if (ContextCompat.checkSelfPermission(ViewPostActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                ,500);
                    }
                } else {
                    // Only the first ad image is attached. With no images, a text-only chooser is
                    // built inline.
                    if(discoveryAdBean.getAdImages() != null && discoveryAdBean.getAdImages().size() > 0){
                        shareItem(ViewPostActivity.this, discoveryAdBean.getShareURL(),
                                discoveryAdBean.getShareMessage(), discoveryAdBean.getAdImages().get(0), discoveryAdBean.getTitle());
                    }else{
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                        intent.putExtra(Intent.EXTRA_SUBJECT, discoveryAdBean.getTitle());
                        // The text has the shape "<shareMessage> <title> <shareURL>", the same as
                        // in shareItem.
                        intent.putExtra(Intent.EXTRA_TEXT, discoveryAdBean.getShareMessage()+" "+discoveryAdBean.getTitle()+" "+ discoveryAdBean.getShareURL());
                        ViewPostActivity.this.startActivity(Intent.createChooser(intent, "Share via"));
                    }
                }
            }
        });

        view_more_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (discoveryAdBean == null) return;
                Intent intent = new Intent(ViewPostActivity.this,PostCommentsActivity.class);
                intent.putExtra("addId",discoveryAdBean.getAdId()+"");
                intent.putExtra("postUserId",discoveryAdBean.getAdUserId());
                startActivity(intent);
            }
        });

        button_lable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        createWebSocketClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the details and comments so the screen is refilled each time it returns to
        // the foreground.
        getPostDetails();
        getComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the client currently held in mStompClient is disconnected. The lifecycle handler's
        // isDestroyed check decides whether a reconnect follows.
        mStompClient.disconnect();
    }

    /**
     * Shares a post, with the image when imageUrl is non-null and as text only otherwise. The
     * image path is asynchronous: the chooser opens only after Picasso delivers the bitmap, and if
     * the load fails nothing is shared.
     */
    public void shareItem(Context context, String shareUrl, String shareMessage, String imageUrl, String title) {
        if (imageUrl != null) {
            // download the image, store it locally and share it together with the text
            Picasso.with(context).load(imageUrl).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    try {
                        // getExternalFilesDir points into app-specific external storage. If it
                        // returns null, the NullPointerException is caught by the outer catch and
                        // the share is dropped.
                        String rootPath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
                        File folder = new File(rootPath + "/trice");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // Files are named from Date.toString plus ".jpg", so two shares within the
                        // same second target the same file name. Each share writes a new file, and
                        // nothing here deletes old ones.
                        String fileName = new Date().toString() + ".jpg";
                        File imageFile = new File(folder, fileName);
                        FileOutputStream out = new FileOutputStream(imageFile);
                        try {
                            // JPEG at quality 90. The finally block closes the stream even if
                            // compress or flush throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        // The authority string must match a FileProvider declared in the manifest,
                        // or getUriForFile throws and the outer catch drops the share.
                        Uri imageUri = FileProvider.getUriForFile(context, "com.sellatra.tricevendor.provider", imageFile);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Trice");
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage + " " + title + " " + shareUrl);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        intent.setType("image/*");
                        // Grants the receiving app read access to the content URI for this share.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            context.startActivity(Intent.createChooser(intent, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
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
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage + " " + title + " " + shareUrl);
            startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    /**
     * Renders the first comments under the post, each with its replies in a nested list using the
     * same item layout.
     */
    public class CommentsAdapter extends RecyclerView.Adapter<CommentsHolder> {
        List<PostCommentsBean> comments;
        LayoutInflater inflater;

        public CommentsAdapter(List<PostCommentsBean> commentsList) {
            comments = commentsList;
            inflater = LayoutInflater.from(ViewPostActivity.this);
        }

        @Override
        public int getItemCount() {
            // Equivalent to min(size, 5). Example: 8 comments give 5 rows, and 3 give 3.
            return comments.size() < 5 ? comments.size() : 5;
        }

        @Override
        public void onBindViewHolder(@NonNull CommentsHolder commentsHolder, int i) {

            PostCommentsBean bean = comments.get(i);

            String comment = null;
            try {
                // Comment text is stored URL-encoded and decoded here, e.g. "Nice+post%21" becomes
                // "Nice post!". A null comment, or an encoding failure, leaves the row's text
                // null.
                comment = bean.getComment() != null ? URLDecoder.decode(bean.getComment(), "UTF-8") : null;
            } catch (UnsupportedEncodingException e) {
            }
            commentsHolder.commentText.setText(comment);
            commentsHolder.userNameText.setTypeface(Utils.getTypeface(ViewPostActivity.this));
            commentsHolder.userNameText.setText(Utils.getInitCaps(bean.getUserName()));
            commentsHolder.timeText.setText(bean.getCommentedOn());

            Glide.with(ViewPostActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.no_image).into((commentsHolder.userAvatar));

            // Each bind builds a fresh ReplyAdapter and layout manager for the nested recycler.
            // When there are no replies, the recycler is hidden so a recycled holder does not show
            // replies from an earlier row.
            if(comments.get(i).getReplys()!= null && comments.get(i).getReplys().size() > 0) {
                commentsHolder.repliesRecycler.setVisibility(View.VISIBLE);
                ReplyAdapter replyAdapter = new ReplyAdapter(comments.get(i).getReplys(),comments.get(i));
                commentsHolder.repliesRecycler.setAdapter(replyAdapter);
                commentsHolder.repliesRecycler.setHasFixedSize(true);
                commentsHolder.repliesRecycler.setLayoutManager(new LinearLayoutManager(ViewPostActivity.this));
            }else{
                commentsHolder.repliesRecycler.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public CommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentsHolder(inflater.inflate(R.layout.comments_item_layout, parent, false));
        }
    }

    /**
     * Lists every reply of one comment, with no cap, and keeps the parent comment for the reply
     * screen.
     */
    public class ReplyAdapter extends RecyclerView.Adapter<CommentsHolder> {
        List<PostCommentsBean> replies;
        LayoutInflater inflater;
        PostCommentsBean parentComment;

        public ReplyAdapter(List<PostCommentsBean> commentsList,PostCommentsBean comment) {
            replies = commentsList;
            parentComment = comment;
            inflater = LayoutInflater.from(ViewPostActivity.this);
        }

        @Override
        public int getItemCount() {
            return replies.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CommentsHolder commentsHolder, int i) {

            PostCommentsBean bean = replies.get(i);

            String reply = null;
            try {
                reply = bean.getComment() != null ? URLDecoder.decode(bean.getComment(), "UTF-8") : null;
            } catch (UnsupportedEncodingException e) {
            }
            commentsHolder.commentText.setText(reply);
            commentsHolder.userNameText.setTypeface(Utils.getTypeface(ViewPostActivity.this));
            commentsHolder.userNameText.setText(Utils.getInitCaps(bean.getUserName()));
            commentsHolder.timeText.setText(bean.getCommentedOn());

            Glide.with(ViewPostActivity.this).load(bean.getImageUrl()).placeholder(R.drawable.no_image).into((commentsHolder.userAvatar));

            // The reply screen receives the parent comment as JSON, not this reply, along with the
            // post id as "cId" and this reply's post owner id.
            commentsHolder.replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewPostActivity.this,CommentReplyActivity.class);
                    intent.putExtra("commentJson",Utils.getJson(parentComment));
                    intent.putExtra("cId",addId+"");
                    intent.putExtra("postUserId",bean.getPostUserId()+"");
                    startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public CommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentsHolder(inflater.inflate(R.layout.comments_item_layout, parent, false));
        }
    }

    /**
     * Caches the views of comments_item_layout for both adapters. Only the fields kept here are
     * read by the binders.
     */
    public class CommentsHolder extends RecyclerView.ViewHolder{
        ImageView userAvatar;
        TextView userNameText,commentText,timeText,replyText;
        EditText messageInput;
        RecyclerView repliesRecycler;
        public CommentsHolder(@NonNull View itemView) {
            super(itemView);
            ImageView sendButton = itemView.findViewById(R.id.btn_send);
            messageInput = itemView.findViewById(R.id.et_message);
            LinearLayout sendMessageLayout = itemView.findViewById(R.id.send_message_layout);
            repliesRecycler = itemView.findViewById(R.id.sub_comments_recycler);
            replyText = itemView.findViewById(R.id.cmnt_reply);
            timeText = itemView.findViewById(R.id.cmnt_time);
            userAvatar = itemView.findViewById(R.id.comment_user_image);
            userNameText = itemView.findViewById(R.id.comment_user_name);
            commentText = itemView.findViewById(R.id.comment);
        }
    }

    /**
     * Pages through imageUrl for the header. Each tap opens the full-screen swipe view with the
     * whole mediaList and the tapped index, which lines up because getPostDetails builds both
     * lists in the same order.
     */
    public class ImageViewPagerAdapter extends PagerAdapter {

        private final List<String> images;
        List<LocalServerImagesBean> mediaList;
        String title;
        String postType;
        private LayoutInflater inflater;
        private final Context context;

        public ImageViewPagerAdapter(Context context, List<String> imagesList,String postType,List<LocalServerImagesBean> mediaList,String title) {
            this.context = context;
            this.title = title;
            this.postType = postType;
            images = imagesList;
            this.mediaList = mediaList;

            inflater = LayoutInflater.from(ViewPostActivity.this);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            // The page count comes from images, not mediaList; for video posts both lists have the
            // same length.
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.exp_image_slider, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_pager_image);
            String url = images.get(position);
            ImageView playIcon = (ImageView) imageLayout.findViewById(R.id.play_button);
            // The play icon appears only on page 0 of a video post, which holds the thumbnail
            // standing for the video entry.
            if("video".equalsIgnoreCase(postType) && position==0){
                playIcon.setVisibility(View.VISIBLE);
            }else{
                playIcon.setVisibility(View.GONE);
            }
            Glide.with(ViewPostActivity.this).load(url).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mediaList is wrapped in a Result and sent as JSON, with "pos" giving the
                    // tapped index so the swipe screen opens on the same item.
                    Result result = new Result();
                    result.setImageList(mediaList);
                    Intent i = new Intent(ViewPostActivity.this, PostImagesSwipeActivity.class);
                    i.putExtra("pos", position);
                    i.putExtra("title",title);
                    i.putExtra("json", Utils.getJson(result));
                    startActivity(i);
                }
            });

            // The page view is returned as its own key object, which isViewFromObject relies on
            // below.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity match works because instantiateItem returns the inflated page view itself
            // as the key.
            return view.equals(object);
        }
    }

}
