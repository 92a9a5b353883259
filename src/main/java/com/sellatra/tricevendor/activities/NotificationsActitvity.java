/*
 * Shows the signed-in vendor's notifications in a list. onCreate reads "userId" from the
 * "trice_vendor_0.1" preferences and requests that user's notifications with the stored access
 * token. A non-empty result fills the RecyclerView through the inner adapter and holder, with a
 * shimmering skeleton laid over it for two seconds. A null body, an empty list or a failed call
 * shows the empty-state layout instead.
 */
package com.sellatra.tricevendor.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.NotificationBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActitvity extends AppCompatActivity{
    private RecyclerView recyclerView;
    private NotificationRecyclerAdapter adapter;
    private List<NotificationBean> notificationBeanList;
    private LinearLayout dontHaveOrdersLayout;
    private SharedPreferences preferences;
    private String userId;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // The home arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notifications");

        recyclerView = (RecyclerView) findViewById(R.id.notifications_recyclerview);
        dontHaveOrdersLayout = (LinearLayout) findViewById(R.id.dont_have_orders);
        preferences = getSharedPreferences("trice_vendor_0.1" , Context.MODE_PRIVATE);
        // userId is null when no login has stored it; it is passed to the API as it stands.
        userId = preferences.getString("userId",null);
        getNotificationsList();

    }

    // Get User Notifications
    private void getNotificationsList() {
        // When offline, neither the list nor the empty-state layout is changed, and no message is
        // shown.
        if (Utils.isNetworkAvailable(this)){
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The token is passed exactly as stored, which already includes the "Bearer " prefix
            // written at login.
            Call<Result> call = apiInterface.getUserNotifications(userId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if(result != null){
                        notificationBeanList = result.getNotifications();
                        // Both null and zero-size lists go to the empty-state branch, so the
                        // skeleton only ever shows for at least one row.
                        if(notificationBeanList != null && notificationBeanList.size() > 0){

                            // The adapter keeps a reference to the list from the response instead
                            // of copying it.
                            adapter = new NotificationRecyclerAdapter(NotificationsActitvity.this,notificationBeanList);
                            recyclerView.setVisibility(View.VISIBLE);
                            dontHaveOrdersLayout.setVisibility(View.GONE);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(NotificationsActitvity.this));

                            // Skeleton placeholder shown briefly over the list
                            final SkeletonScreen skeletonScreen = Skeleton.bind(recyclerView)
                                    .adapter(adapter)
                                    .shimmer(true)
                                    .angle(20)
                                    .frozen(true)
                                    .duration(1200)
                                    .color(R.color.white_black)
                                    .count(notificationBeanList.size())
                                    .load(R.layout.layout_default_item_skeleton)
                                    .show();
                            // Posted on the RecyclerView, so the skeleton is hidden on the main
                            // thread 2000 ms later. That delay outlasts one 1200 ms shimmer cycle.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    skeletonScreen.hide();

                                }
                            }, 2000);

                        }else{
                            // Show Notifications not found layout
                            recyclerView.setVisibility(View.GONE);
                            dontHaveOrdersLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Show Notifications not found layout
                        recyclerView.setVisibility(View.GONE);
                        dontHaveOrdersLayout.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // Show Notifications not found layout
                    recyclerView.setVisibility(View.GONE);
                    dontHaveOrdersLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The toolbar's home arrow goes through onBackPressed, so it behaves like the system back
     * button. Other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Caches the title, time, message and image views of one notification row so binding does not
     * search the view tree again.
     */
    public class NotiHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView timeView;
        TextView messageView;
        ImageView imageView;

        public NotiHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.n_title);
            timeView = (TextView) itemView.findViewById(R.id.n_time);
            messageView  = (TextView) itemView.findViewById(R.id.n_message);
            imageView = (ImageView) itemView.findViewById(R.id.n_image);
        }
    }

    /**
     * Binds each NotificationBean in the supplied list to a row. The row count is always the
     * current size of that list.
     */
    public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotiHolder>{

        List<NotificationBean> notificationBeans;
        LayoutInflater inflater;
        Context context;

        public NotificationRecyclerAdapter(Context context, List<NotificationBean> notificationBeans) {
            this.notificationBeans = notificationBeans;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return notificationBeans.size();
        }

        @Override
        public void onBindViewHolder(NotiHolder holder, int position) {
            NotificationBean bean = notificationBeans.get(position);
            holder.titleView.setText(bean.getTitle());
            holder.messageView.setText(bean.getContent());
            holder.timeView.setText(bean.getNotifyOn());
            // Holders are recycled, so both branches must set visibility. Otherwise a row without
            // an image could show a picture left over from an earlier row.
            if(bean.getImage() != null){
                holder.imageView.setVisibility(View.VISIBLE);
                // Glide skips both the disk and memory caches, so each bind loads the image again
                // and shows no_image until it arrives.
                Glide.with(context).load(bean.getImage())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.no_image))
                        .into(holder.imageView);
            }else{
                holder.imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public NotiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from notification_item_layout and wrapped in a new holder.
            View  view = inflater.inflate(R.layout.notification_item_layout,null);
            return new NotiHolder(view);
        }
    }
}
