/*
 * Shows one comment passed in as JSON through the intent, lists the replies fetched for it from
 * the server, and lets the user post a new reply. onCreate binds the views, reads the user id and
 * vendor access token from shared preferences, renders the parent comment and calls getComments.
 * The send button builds a reply bean and, once the post is accepted, calls getComments again so
 * the list is rebuilt from the server. Comment text is URL-encoded as UTF-8 before sending and
 * decoded for display, for the parent and for every reply, which ReplyAdapter and CommentsHolder
 * render row by row.
 */
package com.sellatra.tricevendor.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentReplyActivity extends AppCompatActivity {

    private TextView mainComment;
    private ImageView mainCommentUserImage;
    private TextView mainCommentUserName;
    private TextView mainCmntDate;
    private TextView title;
    private PostCommentsBean postCommentsBean;
    private RecyclerView commentsRecycler;
    private ImageView sendComment;
    private EditText commentEditText;
    private SharedPreferences preferences;
    private String userId;
    /**
     * Both are set in onCreate from intent extras and copied into every reply sent from this
     * screen.
     */
    private Long cId,postUserId;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Fetches the replies for the parent comment's id, authenticated with the stored vendor token.
     * It reads postCommentsBean and preferences, so it must run only after onCreate has set them.
     * A null body or an empty reply list leaves any adapter already shown in place, so the list is
     * never cleared to empty here.
     */
    public void getComments(){
        Call<PostCommentsBean> call= ApiClient.getClient().create(ApiInterface.class).getCommentReplys(postCommentsBean.getCommentId(),preferences.getString("access_token_vendor",null));
        call.enqueue(new Callback<PostCommentsBean>() {
            @Override
            public void onResponse(@NonNull Call<PostCommentsBean> call, @NonNull Response<PostCommentsBean> response) {
                // This local shadows the field, so the parent comment held by the activity is not
                // replaced by the response.
                PostCommentsBean postCommentsBean=response.body();
                if(postCommentsBean != null) {
                    List<PostCommentsBean> postCommentsBeans=postCommentsBean.getReplys();
                    if(postCommentsBeans!=null && postCommentsBeans.size()>0) {
                        ReplyAdapter adapter = new ReplyAdapter(postCommentsBeans);
                        commentsRecycler.setAdapter(adapter);
                        commentsRecycler.setHasFixedSize(true);
                        // A new adapter and layout manager are installed on every successful load,
                        // replacing the whole list rather than appending to it.
                        commentsRecycler.setLayoutManager(new LinearLayoutManager(CommentReplyActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PostCommentsBean> call, @NonNull Throwable t) {
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        mainComment=(TextView)findViewById(R.id.comment);
        mainCmntDate=findViewById(R.id.cmnt_time);
        mainCommentUserName=findViewById(R.id.comment_user_name);
        mainCommentUserImage=findViewById(R.id.comment_user_image);
        title=findViewById(R.id.title);
        commentsRecycler=findViewById(R.id.post_comments_recycler);
        commentEditText=findViewById(R.id.et_message);
        sendComment=findViewById(R.id.btn_send);
        preferences=getSharedPreferences("trice_vendor_0.1",MODE_PRIVATE);
        userId=preferences.getString("userId",null);
        // The intent must carry "commentJson", "cId" and "postUserId" as String extras;
        // getExtras() is null when the intent has none, and Long.parseLong throws
        // NumberFormatException on a missing or non-numeric value.
        String postedComment = getIntent().getExtras().getString("commentJson");
        // Every later step, including the title, the header views and each reply's commentId,
        // reads from this parent bean.
        postCommentsBean = Utils.getObject(postedComment,PostCommentsBean.class);
        // "cId" and "postUserId" arrive as decimal Strings; they are sent as the reply's postId
        // and postUserId.
        cId= Long.parseLong(getIntent().getExtras().getString("cId"));
        postUserId=Long.parseLong(getIntent().getExtras().getString("postUserId"));
        title.setTypeface(Utils.getMontDBTypeface(CommentReplyActivity.this));
        title.setText(Utils.getInitCaps(postCommentsBean.getUserName())+"'s Comment");
        mainCommentUserName.setTypeface(Utils.getTypeface(CommentReplyActivity.this));
        mainCommentUserName.setText(Utils.getInitCaps(postCommentsBean.getUserName()));
        String comm = null;
        try {
            // URL decoding turns "Nice+work%21" into "Nice work!". UTF-8 is a charset every JVM
            // must support, so the empty catch is not reached in practice.
            comm = postCommentsBean.getComment() != null ? URLDecoder.decode(postCommentsBean.getComment(), "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
        }
        mainComment.setText(comm);
        mainCmntDate.setText(Utils.getInitCaps(postCommentsBean.getCommentedOn()));
        Glide.with(CommentReplyActivity.this).load(postCommentsBean.getImageUrl()).placeholder(R.drawable.no_image).into(mainCommentUserImage);
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = commentEditText.getText().toString();
                // Whitespace-only input such as "   " trims to length 0, so nothing is sent and no
                // request is made.
                if(!msg.equalsIgnoreCase("") && msg.trim().length()>0){
                    String comm = null;
                    try {
                        // Encoding turns "hi there!" into "hi+there%21"; the adapter decodes it
                        // back when the reply is shown.
                        comm = URLEncoder.encode(msg, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    // This local shadows the field, which is why the parent comment is read
                    // through CommentReplyActivity.this below.
                    PostCommentsBean postCommentsBean=new PostCommentsBean();
                    postCommentsBean.setUserId(userId);
                    postCommentsBean.setComment(comm);
                    // commentId and replyId both take the parent comment's id, which ties the new
                    // reply to the comment shown at the top.
                    postCommentsBean.setCommentId(CommentReplyActivity.this.postCommentsBean.getCommentId());
                    postCommentsBean.setPostId(cId);
                    postCommentsBean.setReplyId(CommentReplyActivity.this.postCommentsBean.getCommentId());
                    postCommentsBean.setPostUserId(postUserId);
                    // The same endpoint used for post comments is called here, with the same
                    // vendor token as getComments.
                    Call<Result> call=ApiClient.getClient().create(ApiInterface.class).sendPostComment(postCommentsBean,preferences.getString("access_token_vendor",null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
                            Result result=response.body();
                            // An error status keeps the typed text in the box; any other
                            // response clears the input and reloads the list.
                            if(!response.isSuccessful()) {
                                Toast.makeText(CommentReplyActivity.this, "Reply could not be posted", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            commentEditText.setText("");
                            getComments();
                            }

                        @Override
                        public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {
                        }
                    });
                }
            }
        });
        // Initial load of the replies, after the parent comment has been parsed from the intent.
        getComments();
    }
    /**
     * Binds each reply in the list it was built with. The list is not copied, and the item count
     * follows its size.
     */
    public class ReplyAdapter extends RecyclerView.Adapter<CommentsHolder> {

        List<PostCommentsBean> replies;
        LayoutInflater inflater;
        public ReplyAdapter(List<PostCommentsBean> replies) {
            this.replies = replies;
            this.inflater = LayoutInflater.from(CommentReplyActivity.this);
        }
        @Override
        public int getItemCount() {
            return replies.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CommentsHolder holder, int position) {
            // Each reply's text is decoded the same way as the parent comment, so encoded
            // characters such as "%21" appear as "!".
            PostCommentsBean postCommentsBean=replies.get(position);
            String comm = null;
            try {
                comm = postCommentsBean.getComment() != null ? URLDecoder.decode(postCommentsBean.getComment(), "UTF-8") : null;
            } catch (UnsupportedEncodingException e) {
            }
            holder.comment.setText(comm);
            holder.cmntUserName.setTypeface(Utils.getTypeface(CommentReplyActivity.this));
            holder.cmntUserName.setText(Utils.getInitCaps(postCommentsBean.getUserName()));
            // The time is shown as received, without the getInitCaps applied to the header's time.
            holder.cmntTime.setText(postCommentsBean.getCommentedOn());
            Glide.with(CommentReplyActivity.this).load(postCommentsBean.getImageUrl()).placeholder(R.drawable.no_image).into(holder.cmntUserImage);
            holder.cmntReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

        }
        @NonNull
        @Override
        public CommentsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view=inflater.inflate(R.layout.comments_item_layout,parent,false);
            return new CommentsHolder(view);
        }
    }
    /**
     * Looks up the views of one comments_item_layout row. The adapter fills comment, cmntUserName,
     * cmntTime and cmntUserImage and attaches a click listener to cmntReply.
     */
    public class CommentsHolder extends RecyclerView.ViewHolder {
        TextView comment;
        EditText et_message;
        TextView cmntUserName,cmntTime,cmntReply;
        ImageView cmntUserImage;
        public CommentsHolder(View v) {
            super(v);
            ImageView btn_send = (ImageView) v.findViewById(R.id.btn_send);
            et_message=(EditText)v.findViewById(R.id.et_message);
            LinearLayout send_message_layout = (LinearLayout) v.findViewById(R.id.send_message_layout);
            RecyclerView sub_comments_recycler = (RecyclerView) v.findViewById(R.id.sub_comments_recycler);
            cmntReply=v.findViewById(R.id.cmnt_reply);
            cmntTime=v.findViewById(R.id.cmnt_time);
            cmntUserImage=v.findViewById(R.id.comment_user_image);
            cmntUserName=v.findViewById(R.id.comment_user_name);
            comment=v.findViewById(R.id.comment);
        }
    }
}
