/*
 * Shows one ad comment with its replies and lets the signed-in vendor post a reply. onCreate reads
 * the parent comment from the "commentJson" extra, the post id and post owner id from the other
 * extras, and the user id from preferences. It then fills the header views, loads the replies over
 * REST and opens a STOMP WebSocket. The socket listens on the post's comment topic and reloads the
 * replies whenever a "Comment" update arrives. The send button posts a URL-encoded reply through
 * the REST API. Each reload replaces the whole reply list with a new adapter.
 */
package com.sellatra.tricevendor.post;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cooltechworks.views.WhatsappViewCompat;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.java_websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.client.StompClient;

public class PostReplayCommentActivity extends AppCompatActivity {

  private CircularImageView mainCommentUserImage;
  private TextView mainCommentUserName;
  private TextView mainCmntDate;
  private TextView mainComment;
  private CircularImageView sendComment;
  private EditText commentEditText;
  private RecyclerView commentsRecycler;
  private SharedPreferences preferences;
  private String userId;
  private PostCommentsBean postCommentsBean;
  private TextView title;
  private Long postUserId;

  /**
   * Post id parsed from the "cId" extra. It names the socket topic and is sent as the reply's
   * postId.
   */
  private Long cId;
  public static final String TAG = "StompClient";
  private StompClient mStompClient;
  /**
   * Read from the "ws.url" system property, falling back to the built-in default when that
   * property is unset.
   */
  String wsUrl = System.getProperty("ws.url", "wss://chat.example/wss");

  /**
   * Each CLOSED event before onDestroy builds a new client and subscribes again to the same topic.
   */
  private void createWebSocketClient() {

    // Each call replaces mStompClient, so onDestroy disconnects only the client held at that
    // moment.
    mStompClient = Stomp.over(WebSocket.class, wsUrl);
    mStompClient.connect();
    mStompClient.isConnected();

    // Reconnect whenever the connection closes, until the screen is destroyed
    mStompClient.lifecycle().subscribe(lifecycleEvent -> {
      switch (lifecycleEvent.getType()) {

        case CLOSED:
          if (!isDestroyed()) {
            createWebSocketClient();
          }
          break;
      }
    });

    try {
      // The topic is per post: cId 42 gives /topic/adComments/42. Every payload is read as a JSON
      // object with an updateType field.
      mStompClient.topic("/topic/adComments/"+cId).subscribe(topicMessage -> {
        JSONObject jo = null;
        try {
          jo = new JSONObject(topicMessage.getPayload());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        try {
          // Only "Comment" updates, compared case-insensitively, trigger a reload. Any other
          // updateType is ignored.
          if("Comment".equalsIgnoreCase(jo.getString("updateType"))) {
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
      }, throwable -> {
        // Appending "" turns a null message into the text "null" rather than passing null to
        // Log.d.
        Log.d(TAG, throwable.getMessage()+"");
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Holds the views of one reply row from comments_item_layout. ReplyAdapter binds the name,
   * comment, time, image and reply views.
   */
  public class CommentsHolder extends  RecyclerView.ViewHolder {

    TextView userNameView;
    TextView commentView;
    TextView timeView;
    ImageView userImage;
    EditText messageInput;
    TextView replyView;

    public CommentsHolder (View itemView) {
      super(itemView);

      ImageView sendMsg = itemView.findViewById(R.id.btn_send);
      messageInput = itemView.findViewById(R.id.et_message);
      LinearLayout sendLayout = itemView.findViewById(R.id.send_message_layout);
      RecyclerView subCommentsRecycler = itemView.findViewById(R.id.sub_comments_recycler);

      replyView = itemView.findViewById(R.id.cmnt_reply);
      timeView = itemView.findViewById(R.id.cmnt_time);
      userImage = itemView.findViewById(R.id.comment_user_image);
      userNameView = itemView.findViewById(R.id.comment_user_name);
      commentView = itemView.findViewById(R.id.comment);

    }
  }
  /**
   * Binds a fixed reply list. getComments builds a fresh adapter on each reload instead of
   * updating this one.
   */
  public class ReplyAdapter extends RecyclerView.Adapter<CommentsHolder> {

    List<PostCommentsBean> comments;
    LayoutInflater inflater;

    public ReplyAdapter(List<PostCommentsBean> comments) {
      this.comments = comments;
      inflater = LayoutInflater.from(PostReplayCommentActivity.this);
    }

    @Override
    public int getItemCount() {
      return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsHolder holder, final int position) {

      final PostCommentsBean bean = comments.get(position);
      String comm1 = null;
      try {
        comm1 = bean.getComment();
        // Comments are URL-encoded, matching the encoding on the send path, so "Nice+work%21" is
        // shown as "Nice work!". A null comment is left as null, and the TextView then shows
        // nothing.
        if(comm1 != null) {
          comm1 = URLDecoder.decode(comm1, "UTF-8");
        }
      } catch (UnsupportedEncodingException e) {
      }
      holder.commentView.setText(comm1);
      // The formatting is applied to the text already in the view, so this call must come after
      // setText.
      WhatsappViewCompat.applyFormatting(holder.commentView);
      holder.userNameView.setTypeface(Utils.getTypeface(PostReplayCommentActivity.this));
      holder.userNameView.setText(Utils.getInitCaps(bean.getUserName()));
      holder.timeView.setText(bean.getCommentedOn());
      // The no_image placeholder shows until Glide has loaded the commenter's picture.
      Glide.with(PostReplayCommentActivity.this).load(comments.get(position).getImageUrl()).placeholder(R.drawable.no_image).into(holder.userImage);
      holder.replyView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
      });
    }

    @NonNull
    @Override
    public CommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      View view = inflater.inflate(R.layout.comments_item_layout,parent,false);

      return new CommentsHolder(view);
    }
  }

  /**
   * Fetches the replies to the parent comment using the vendor token from preferences. It needs
   * postCommentsBean and preferences, so it only works after onCreate has set them.
   */
  public void getComments() {
    com.sellatra.tricevendor.rest.ApiInterface apiService =
        com.sellatra.tricevendor.rest.ApiClient.getClient().create(com.sellatra.tricevendor.rest.ApiInterface.class);

    Call<PostCommentsBean> call = apiService.getAdCommentReplys(postCommentsBean.getCommentId(),preferences.getString("access_token_vendor", null));
    call.enqueue(new Callback<PostCommentsBean>() {

      @Override
      public void onFailure(Call<PostCommentsBean> c, Throwable error) {
      }

      @Override
      public void onResponse(Call<PostCommentsBean> c, Response<PostCommentsBean> response) {
        PostCommentsBean bean = response.body();
        if(bean != null) {
          List<PostCommentsBean> replys = bean.getReplys();
          // A failed call, a null body, or a null or empty reply list leaves whatever the list
          // already shows.
          if (replys != null && replys.size() > 0) {
            // The adapter and the layout manager are both replaced on every reload that returns
            // replies.
            ReplyAdapter adapter = new ReplyAdapter(replys);
            commentsRecycler.setAdapter(adapter);
            commentsRecycler.setHasFixedSize(true);
            commentsRecycler.setLayoutManager(new LinearLayoutManager(PostReplayCommentActivity.this));
          }
        }
      }
    });
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_reply);

    Toolbar top_toolbar = findViewById(R.id.my_toolbar);
    setSupportActionBar(top_toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    top_toolbar.setNavigationOnClickListener(v -> onBackPressed());

    mainComment = findViewById(R.id.comment);
    mainCmntDate = findViewById(R.id.cmnt_time);
    mainCommentUserName = findViewById(R.id.comment_user_name);
    mainCommentUserImage = findViewById(R.id.comment_user_image);
    title = findViewById(R.id.title);
    commentsRecycler = findViewById(R.id.post_comments_recycler);
    commentEditText = findViewById(R.id.et_message);
    sendComment = findViewById(R.id.btn_send);

    // This preference file supplies userId here and access_token_vendor for every API call in this
    // screen.
    preferences = getSharedPreferences("trice_vendor_0.1",MODE_PRIVATE);
    userId = preferences.getString("userId",null);

    postCommentsBean = Utils.getObject(getIntent().getExtras().getString("commentJson"),PostCommentsBean.class);
    // cId and postUserId arrive as Strings (as the callers put them) and must be numeric,
    // otherwise parsing throws.
    cId = Long.parseLong(getIntent().getExtras().getString("cId"));
    postUserId = Long.parseLong(getIntent().getExtras().getString("postUserId"));

    title.setTypeface(Utils.getMontDBTypeface(this));
    title.setText(Utils.getInitCaps(postCommentsBean.getUserName())+"'s Comment");
    mainCommentUserName.setTypeface(Utils.getTypeface(this));
    mainCommentUserName.setText(Utils.getInitCaps(postCommentsBean.getUserName()));
    String comm = null;
    try {
      comm = postCommentsBean.getComment();
      if(comm != null) {
        comm = URLDecoder.decode(comm, "UTF-8");
      }
    } catch (UnsupportedEncodingException e) {
    }
    mainComment.setText(comm);
    WhatsappViewCompat.applyFormatting(mainComment);
    mainCmntDate.setText(Utils.getInitCaps(postCommentsBean.getCommentedOn()));
    Glide.with(this).load(postCommentsBean.getImageUrl()).placeholder(R.drawable.no_image).into(mainCommentUserImage);

    sendComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String eachComment = commentEditText.getText().toString();
        // An empty field is ignored, and so is whitespace-only input such as "   ", which trims to
        // length 0.
        if (!eachComment.equalsIgnoreCase("") && eachComment.trim().length() > 0) {
          String comm = null;
          try {
            // Encoded in the form the reply list decodes, so "hi there" becomes "hi+there".
            comm = URLEncoder.encode(eachComment, "UTF-8");
          } catch (UnsupportedEncodingException e) {
          }
          PostCommentsBean commentsBean = new PostCommentsBean();
          commentsBean.setUserId(userId);
          commentsBean.setComment(comm);
          // commentId and replyId both carry the parent comment's id. postId and postUserId come
          // from the intent extras parsed above.
          commentsBean.setCommentId(postCommentsBean.getCommentId());
          commentsBean.setPostId(cId);
          commentsBean.setReplyId(postCommentsBean.getCommentId());
          commentsBean.setPostUserId(postUserId);

          com.sellatra.tricevendor.rest.ApiInterface apiService =
              com.sellatra.tricevendor.rest.ApiClient.getClient().create(com.sellatra.tricevendor.rest.ApiInterface.class);

          Call<Result> call3 = apiService.sendAdComment(commentsBean, preferences.getString("access_token_vendor", null));
          call3.enqueue(new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

              Result result = response.body();
              // The input is cleared on a successful HTTP response and kept on an error status or
              // a failure. The list is not reloaded here; only the socket "Comment" message
              // triggers that.
              if (!response.isSuccessful()) {
                Toast.makeText(PostReplayCommentActivity.this, "Reply could not be posted", Toast.LENGTH_SHORT).show();
                return;
              }
              commentEditText.setText("");

            }
          });
        }
      }
    });
    // getComments needs postCommentsBean and preferences, and the socket topic needs cId, so both
    // calls must stay after the parsing above.
    getComments();
    createWebSocketClient();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Android sets isDestroyed() to true before onDestroy runs. So the CLOSED event caused by this
    // disconnect is skipped by the handler in createWebSocketClient, and no new client is built.
    mStompClient.disconnect();
  }

}
