/*
 * Shows the comments on one post, lets the signed-in user add top-level comments and inline
 * replies, and reloads the list when the server pushes an update. onCreate reads the post id and
 * post owner id from the intent extras, reads the user id from shared preferences, and opens a
 * STOMP socket on a topic for that post. Every send URL-encodes the text into a PostCommentsBean,
 * posts it with sendAdComment and then calls getComments. getComments rebuilds the list from the
 * server, with one CommentsAdapter for the top-level comments and a ReplyAdapter in each row for
 * that comment's replies. onResume also reloads the list, onBackPressed and onStop clear the
 * stored post id, and onDestroy disconnects the socket.
 */
package com.sellatra.tricevendor.post;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cooltechworks.views.WhatsappViewCompat;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.client.StompClient;
import ua.naiksoftware.stomp.client.StompMessage;

public class PostCommentsActivity extends AppCompatActivity {

    private RecyclerView post_comments_recycler;
    private EditText et_message;
    private ImageView btn_send;

    private String userId;
    /**
     * Both are parsed from string intent extras in onCreate; addId goes out as the postId of each
     * comment and names the socket topic.
     */
    private Long postUsersId, addId;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private TextView title;

    /**
     * A JVM system property "ws.url" overrides the default socket address when it is set.
     */
    String webSocketUrl = System.getProperty("ws.url", "wss://comments.example/socketWss");
    public static final String TAG = "StompClient";
    /**
     * Replaced on every reconnect, so onDestroy disconnects only the most recent client.
     */
    private StompClient mStompClient;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comments);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view->{
            onBackPressed();
        });

        post_comments_recycler = findViewById(R.id.post_comments_recycler);
        et_message = findViewById(R.id.et_message);
        btn_send = findViewById(R.id.btn_send);
        title = findViewById(R.id.title);

        preferences = getSharedPreferences("trice_vendor_0.1",Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Remember which post is currently open; cleared again on back/stop
        editor.putString("addId", getIntent().getExtras().getString("addId")).commit();
        userId = preferences.getString("userId",null);
        // Long.parseLong throws NumberFormatException unless the extra is a decimal number, so
        // callers must pass both "addId" and "postUserId" as numeric strings.
        addId = Long.parseLong(getIntent().getExtras().getString("addId"));
        postUsersId = Long.parseLong(getIntent().getExtras().getString("postUserId"));
        title.setText(Html.fromHtml("<b>Comments</b>"));
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = et_message.getText().toString();
                // The trim check rejects whitespace-only input: "   " trims to length 0, so
                // nothing is sent.
                if(!message.equalsIgnoreCase("") && message.trim().length() > 0)
                {
                    String post = null;
                    try {
                        // The text is URL-encoded before upload, for example "hi there" becomes
                        // "hi+there", and onBindViewHolder decodes it again; UTF-8 is a standard
                        // charset, so the catch is not expected to run.
                        post = URLEncoder.encode(message, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    PostCommentsBean bean = new PostCommentsBean();
                    bean.setUserId(userId);
                    bean.setComment(post);
                    bean.setPostId(addId);
                    bean.setPostUserId(postUsersId);

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // The vendor access token stored in preferences goes with every comment
                    // request.
                    Call<Result> sendNotification = apiInterface.sendAdComment(bean, preferences.getString("access_token_vendor", null));
                    sendNotification.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                            Result result = response.body();
                            // On a non-2xx response the typed text stays in the field, so the user
                            // can send it again.
                            if (!response.isSuccessful()) {
                                Toast.makeText(PostCommentsActivity.this, "Comment could not be posted", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // After a successful post the field is cleared and stays focused, and
                            // the soft keyboard is shown again so the next comment can be typed
                            // straight away.
                            et_message.setText("");
                            et_message.requestFocus();
                            et_message.setEnabled(true);
                            et_message.setFocusableInTouchMode(true);

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_message, InputMethodManager.SHOW_IMPLICIT);
                            // The whole list is reloaded from the server, not just the new entry
                            // appended.
                            getComments();
                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                        }
                    });
                }
            }
        });

        createWebSocketClient();
    }

    private void createWebSocketClient() {

        // This builds a new client on every call. The CLOSED handler below calls this method
        // again until the screen is destroyed, so each reconnect creates a fresh client, lifecycle
        // subscription and topic subscription.
        mStompClient = Stomp.over(WebSocket.class, webSocketUrl);
        mStompClient.connect();
        mStompClient.isConnected();
        // Reconnect whenever the connection gets closed, until the screen is destroyed
        mStompClient.lifecycle().subscribe(lifecycleEvent -> {
            switch (lifecycleEvent.getType()){
                case CLOSED:
                    if (!isDestroyed()) {
                        createWebSocketClient();
                    }
                    break;
            }
        });
        try
        {
            // The topic carries the post id, so addId 42 subscribes to "/topic/adComments/42" and
            // only updates for this post arrive.
            mStompClient.topic("/topic/adComments/" + addId).subscribe(topicMessage -> {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(topicMessage.getPayload());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Only payloads whose "updateType" is "Comment", in any letter case,
                            // trigger a reload; other update types are ignored.
                            if ("Comment".equalsIgnoreCase(json.getString("updateType"))) {
                                // The reload is posted through runOnUiThread so it starts on the
                                // main thread, not on the thread that delivered the message.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getComments();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    },
                    throwable -> {
                        // Subscription errors are only logged; recovery relies on the CLOSED
                        // handler above.
                        Log.d(TAG, "" + throwable.getMessage());
                    });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches every comment for addId and installs a new adapter and layout manager each time. A
     * null body or an empty list leaves whatever the recycler already shows.
     */
    public void getComments() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<Result> getComments = apiInterface.getAdComments(addId,preferences.getString("access_token_vendor", null));
        getComments.enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                Result result = response.body();
                List<PostCommentsBean> comments;
                if (result != null) {
                    comments = result.getComments();
                    if(comments != null && comments.size() > 0)
                    {
                        CommentsAdapter adapter = new CommentsAdapter(comments);
                        post_comments_recycler.setAdapter(adapter);
                        // Fixed size and disabled nested scrolling let the outer layout scroll the
                        // list as a whole.
                        post_comments_recycler.setHasFixedSize(true);
                        post_comments_recycler.setNestedScrollingEnabled(false);
                        LinearLayoutManager linearLayoutManagerVert = new LinearLayoutManager(PostCommentsActivity.this, LinearLayoutManager.VERTICAL, false);
                        linearLayoutManagerVert.setSmoothScrollbarEnabled(true);
                        post_comments_recycler.setLayoutManager(linearLayoutManagerVert);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    /**
     * Binds top-level comments. Each row carries its own reply input and a nested list of that
     * comment's replies.
     */
    public class CommentsAdapter extends RecyclerView.Adapter<CommentsHolder>{

        List<PostCommentsBean> comments;
        LayoutInflater inflater;

        public CommentsAdapter(List<PostCommentsBean> comments) {
            this.comments = comments;
            this.inflater = LayoutInflater.from(PostCommentsActivity.this);
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CommentsHolder holder, final int position) {
            final PostCommentsBean currentItem = comments.get(position);
            String s1 = null;
            try {
                // Decoding reverses the URL encoding applied at send time; a null comment leaves
                // the text view empty.
                s1 = currentItem.getComment() != null ? URLDecoder.decode(currentItem.getComment(), "UTF-8") : null;
            } catch (UnsupportedEncodingException e) {
            }
            holder.commentText.setText(s1);

            // Formatting is applied after setText so it works on the decoded comment.
            WhatsappViewCompat.applyFormatting(holder.commentText);
            holder.userNameText.setTypeface(Utils.getTypeface(PostCommentsActivity.this));
            holder.userNameText.setText(Utils.getInitCaps(comments.get(position).getUserName()));
            holder.timeText.setText(comments.get(position).getCommentedOn());
            Glide.with(PostCommentsActivity.this).load(comments.get(position).getImageUrl())
                    .placeholder(R.drawable.no_image)
                    .into(holder.userImage);
            // The reply button appears when the viewer wrote this comment or owns the post.
            // postUserId is a Long, so +"" turns 17L into "17" for the comparison with the string
            // userId, and a null id becomes "null".
            if (userId.equalsIgnoreCase(comments.get(position).getUserId()) ||
                    userId.equalsIgnoreCase(comments.get(position).getPostUserId()+"")) {
                holder.replyButton.setVisibility(View.VISIBLE);
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }
            // Opens the reply screen with the comment serialized as JSON, the post id under "cId"
            // and the post owner id.
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PostCommentsActivity.this, PostReplayCommentActivity.class);
                    intent.putExtra("commentJson", Utils.getJson(comments.get(position)));
                    intent.putExtra("cId", "" + addId);
                    intent.putExtra("postUserId", "" + postUsersId);
                    startActivity(intent);
                }
            });
            // Sends an inline reply from this row: commentId and replyId are both set to the
            // parent's commentId, so the server receives the reply under this comment.
            holder.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = holder.messageInput.getText().toString();
                    final PostCommentsBean currentBean1 = comments.get(position);
                    // Only an empty string is rejected here; unlike the top-level send,
                    // whitespace-only text is still posted.
                    if(!message.equalsIgnoreCase(""))
                    {
                        String reply = null;
                        try {
                            reply = URLEncoder.encode(message, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        PostCommentsBean replyObj = new PostCommentsBean();
                        replyObj.setUserId(userId);
                        replyObj.setComment(reply);
                        replyObj.setPostId(addId);
                        replyObj.setCommentId(currentBean1.getCommentId());
                        replyObj.setReplyId(currentBean1.getCommentId());
                        replyObj.setPostUserId(postUsersId);

                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        Call<Result> postComment = apiInterface.sendAdComment(replyObj, preferences.getString("access_token_vendor", null));
                        postComment.enqueue(new Callback<Result>() {
                            @Override
                            public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                                Result result = response.body();
                                if (!response.isSuccessful()) {
                                    Toast.makeText(PostCommentsActivity.this, "Reply could not be posted", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                holder.messageInput.setText("");
                                // The reload rebuilds every adapter, so the new reply shows up in
                                // the nested list.
                                getComments();
                            }

                            @Override
                            public void onFailure(Call<Result> call, Throwable t) {
                            }
                        });
                    }
                }
            });
            // Holders are recycled, so a row that showed replies earlier must be set to GONE when
            // the comment it now shows has none.
            if(comments.get(position).getReplys() != null
                    && comments.get(position).getReplys().size() > 0)
            {
                holder.repliesRecycler.setVisibility(View.VISIBLE);
                ReplyAdapter adapter = new ReplyAdapter(comments.get(position).getReplys(),comments.get(position));
                holder.repliesRecycler.setAdapter(adapter);
                holder.repliesRecycler.setHasFixedSize(true);
                holder.repliesRecycler.setLayoutManager(new LinearLayoutManager(PostCommentsActivity.this));
            }
            else
            {
                holder.repliesRecycler.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public CommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with its parent for layout params but not attached, because
            // RecyclerView attaches it.
            return new CommentsHolder(inflater.inflate(R.layout.comments_item_layout, parent, false));
        }
    }

    /**
     * Shared by both adapters, since comments and replies use the same row layout.
     */
    public class CommentsHolder extends RecyclerView.ViewHolder{
        TextView commentText,userNameText,timeText,replyButton;
        ImageView userImage;
        RecyclerView repliesRecycler;
        ImageView sendButton;
        EditText messageInput;

        public CommentsHolder(View itemView) {
            super(itemView);
            sendButton = itemView.findViewById(R.id.btn_send);
            messageInput = itemView.findViewById(R.id.et_message);
            LinearLayout sendMessageLayout = itemView.findViewById(R.id.send_message_layout);
            repliesRecycler = itemView.findViewById(R.id.sub_comments_recycler);
            replyButton = itemView.findViewById(R.id.cmnt_reply);
            timeText = itemView.findViewById(R.id.cmnt_time);
            userImage = itemView.findViewById(R.id.comment_user_image);
            userNameText = itemView.findViewById(R.id.comment_user_name);
            commentText = itemView.findViewById(R.id.comment);
        }
    }

    /**
     * Binds the replies of one parentComment into the nested recycler. It does not wire the inline
     * send button or a nested list.
     */
    public class ReplyAdapter extends RecyclerView.Adapter<CommentsHolder>{

        List<PostCommentsBean> replies;
        LayoutInflater inflater;
        PostCommentsBean parentComment;

        public ReplyAdapter(List<PostCommentsBean> replies, PostCommentsBean parentComment) {
            this.replies = replies;
            this.parentComment = parentComment;
            this.inflater = LayoutInflater.from(PostCommentsActivity.this);
        }

        @Override
        public int getItemCount() {
            return replies.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CommentsHolder holder, final int position) {
            final PostCommentsBean currentItem = replies.get(position);
            String s1 = null;
            try {
                s1 = currentItem.getComment() != null ? URLDecoder.decode(currentItem.getComment(), "UTF-8") : null;
            } catch (UnsupportedEncodingException e) {
            }
            holder.commentText.setText(s1);

            WhatsappViewCompat.applyFormatting(holder.commentText);
            holder.userNameText.setTypeface(Utils.getTypeface(PostCommentsActivity.this));
            holder.userNameText.setText(Utils.getInitCaps(replies.get(position).getUserName()));
            holder.timeText.setText(replies.get(position).getCommentedOn());
            Glide.with(PostCommentsActivity.this).load(replies.get(position).getImageUrl())
                    .placeholder(R.drawable.no_image)
                    .into(holder.userImage);
            // Visibility uses the parent comment's author rather than the reply's author, plus the
            // post owner id carried on the reply.
            if (userId.equalsIgnoreCase(parentComment.getUserId()) ||
                    userId.equalsIgnoreCase(currentItem.getPostUserId()+"")) {
                holder.replyButton.setVisibility(View.VISIBLE);
            } else {
                holder.replyButton.setVisibility(View.GONE);
            }
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PostCommentsActivity.this, PostReplayCommentActivity.class);
                    // A reply's button opens the reply screen for the parent comment, so the
                    // answer is attached to the top-level comment.
                    intent.putExtra("commentJson", Utils.getJson(parentComment));
                    intent.putExtra("cId", "" + addId);
                    intent.putExtra("postUserId", "" + postUsersId);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the stored post id when the user leaves through back navigation.
        editor.putString("addId","").commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop clears it too; onResume reloads comments but does not write the id back.
        editor.putString("addId","").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again on each return, so replies made on the
        // reply screen appear when the user comes back.
        getComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the current client; the isDestroyed check in its CLOSED handler keeps it
        // from reconnecting afterward.
        mStompClient.disconnect();
    }
}
