/*
 * Lists the signed-in vendor's ads in a paged RecyclerView and lets the vendor view an ad's image,
 * play its video, edit it or post a new one. getMyADs fetches the whole list once through
 * Retrofit, using the stored user id and token, and keeps it in addSpaceBeanList. It then copies
 * the first ten entries into loadBeans, which backs DataAdapter. Scrolling to the last fully shown
 * row calls loadMore, which appends a null progress row and, two seconds later, replaces it with
 * the next slice. The isLoading flag and the shared-preferences flag updateAdd decide when paging
 * runs and when onResume reloads.
 */
package com.sellatra.tricevendor.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.VideoPlayerActivity;
import com.sellatra.tricevendor.beans.AddSpaceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.post.AdPostActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAdsActivity extends AppCompatActivity {

    private TextView promote_product, no_ads_txt;
    private TextView toolbarTitle;
    private RecyclerView my_ads_recycler;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Read once in onCreate from preferences. It is null when nothing was stored under userId, and
     * it is passed unchanged to getVendorAds.
     */
    private String userId;
    private SharedPreferences preferences;
    private LinearLayoutManager mLayoutManager;
    private SharedPreferences.Editor editor;
    /**
     * addSpaceBeanList holds every ad from the last successful response. loadBeans holds the part
     * shown so far, plus a trailing null while a page loads. Each successful reload replaces both
     * lists.
     */
    private List<AddSpaceBean> addSpaceBeanList, loadBeans;
    private DataAdapter mAdapter;
    /**
     * Set true right after loadMore is called and cleared only when its delayed task ends, so
     * scroll events in between cannot start a second page.
     */
    private boolean isLoading = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes all view inflation for this activity through ViewPump, so its interceptors apply
        // to every layout inflated here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Does nothing when no network is found, not even showing the dialog. Otherwise BusyDialog
     * stays up until the call ends either way. Only a body whose response code is the string "200"
     * changes the views; a null body or any other code leaves the current list on screen.
     */
    private void getMyADs() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            BusyDialog busyDialog = new BusyDialog(MyAdsActivity.this, true, false);
            busyDialog.show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> resultCall = apiInterface.getVendorAds(userId, preferences.getString("access_token_vendor", null));
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    busyDialog.dismis();
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        addSpaceBeanList = result.getAdsList1();
                        if (addSpaceBeanList != null && addSpaceBeanList.size() > 0) {
                            my_ads_recycler.setVisibility(View.VISIBLE);
                            no_ads_txt.setVisibility(View.GONE);
                            // First page size. With 4 ads the loop still runs ten times, but the
                            // bounds check copies only 4; with 25 ads it copies indices 0 to 9.
                            int itemCount = 10;
                            loadBeans = new ArrayList<>();
                            for (int i = 0; i < itemCount; i++) {
                                if (i < addSpaceBeanList.size()) {
                                    loadBeans.add(addSpaceBeanList.get(i));
                                }
                            }
                            // Attaches the scroll listener that triggers loadMore. It reads
                            // loadBeans and addSpaceBeanList through the fields, so it sees the
                            // lists assigned just above.
                            initRecycler();
                            // The adapter is built on loadBeans, the paged copy that the scroll
                            // and load-more logic extend from the full server list.
                            mAdapter = new DataAdapter(loadBeans, my_ads_recycler);
                            my_ads_recycler.setAdapter(mAdapter);
                            my_ads_recycler.setHasFixedSize(true);
                            // Setting the adapter and a new layout manager on each successful
                            // reload starts the list again from its first row.
                            mLayoutManager = new LinearLayoutManager(MyAdsActivity.this);
                            my_ads_recycler.setLayoutManager(mLayoutManager);
                        } else {
                            // An empty or missing list hides the recycler and shows the
                            // empty-state text instead.
                            my_ads_recycler.setVisibility(View.GONE);
                            no_ads_txt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A failed call only closes the dialog; the previous list and view visibility
                    // stay as they were.
                    busyDialog.dismis();
                }
            });
        }
    }

    /**
     * Reached from the scroll listener on the main thread. The Handler binds to the calling
     * thread's looper, so the delayed task also runs there, and mAdapter must already exist.
     */
    private void loadMore() {
        // Temporary null entry shows the progress row while the next page is added
        loadBeans.add(null);
        mAdapter.notifyItemInserted(loadBeans.size() - 1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the null progress row added before the delay; scrollPosition is then the
                // index that row occupied.
                loadBeans.remove(loadBeans.size() - 1);
                int scrollPosition = loadBeans.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                int nextLimit = currentSize + 10;
                // The loop runs while currentSize is at most nextLimit, so it visits eleven
                // indices. From 10 rows with 25 ads it adds indices 10 to 20, giving 21 rows. The
                // next time it adds 21 to 24, and the size check skips the indices past the end.
                while (currentSize - 1 < nextLimit) {
                    if (currentSize < addSpaceBeanList.size()) {
                        loadBeans.add(addSpaceBeanList.get(currentSize));
                    }
                    currentSize++;
                }

                // A full refresh covers the appended rows, whose count varies near the end of the
                // list.
                mAdapter.notifyDataSetChanged();
                isLoading = false;
            }
        }, 2000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ads);

        // The same preferences file holds userId, access_token_vendor, appName and the updateAdd
        // flag that this screen reads and writes.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The default title is hidden because toolbar_title carries the visible text.
        // getSupportActionBar is non-null here because setSupportActionBar has just run.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("My ADs");
        promote_product = toolbar.findViewById(R.id.promote_product);

        my_ads_recycler = findViewById(R.id.my_ads_recycler);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        no_ads_txt = findViewById(R.id.no_ads_txt);

        TextView appName = toolbar.findViewById(R.id.community_name);
        // When appName is absent, null is passed and the TextView shows no text.
        appName.setText(preferences.getString("appName", null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Initial load; the refresh listener and onResume call the same method later.
        getMyADs();

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, so BusyDialog is the only progress indicator
                // during the reload.
                swipe_refresh_layout.setRefreshing(false);
                getMyADs();
            }
        });

        promote_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAdsActivity.this, AdPostActivity.class);
                // commit writes synchronously, so the flag is stored as No before the next screen
                // starts. onResume reloads only if it later reads Yes.
                editor.putString("updateAdd", "No").commit();
                // "new" here and "edit" in the row's edit button tell the next screen which mode
                // to open in.
                intent.putExtra("newEditType", "new");
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the next page when the last row is fully visible and addSpaceBeanList still holds
     * more ads than loadBeans.
     */
    public void initRecycler() {

        my_ads_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                // Example: with 25 ads and 10 shown, row 9 fully visible and 10 < 25 start
                // loadMore. Once loadBeans reaches 25 the size test fails and paging stops. While
                // the null row is present, the last index points at it.
                if (!isLoading) {
                    if (linearLayoutManager != null && linearLayoutManager
                            .findLastCompletelyVisibleItemPosition() == loadBeans.size() - 1
                            && loadBeans.size() < addSpaceBeanList.size()) {
                        loadMore();
                        isLoading = true;
                    }
                }

            }
        });
    }

    /**
     * Binds ad rows, plus a progress row for null entries. It keeps the same list object as
     * loadBeans, so loadMore's additions appear after its notify calls.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        /**
         * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
         */
        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        private List<AddSpaceBean> userBeanList;

        public DataAdapter(List<AddSpaceBean> userBeanList, RecyclerView mRecyclerView) {
            this.userBeanList = userBeanList;
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry, which only loadMore adds, selects the progress layout.
            return userBeanList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Any holder that is not an AdsHolder is the progress row, because onCreateViewHolder
            // builds only these two types.
            if (holder instanceof AdsHolder) {
                final AddSpaceBean bean = userBeanList.get(position);
                // With an image URL, tapping the image opens it in a dialog; without one, the else
                // branch resets the row.
                if (bean.getImageUrl() != null) {
                    Glide.with(MyAdsActivity.this).load(bean.getImageUrl()).into(((AdsHolder) holder).adImage);

                    ((AdsHolder) holder).adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final AddSpaceBean addSpaceBean = userBeanList.get(position);
                            // Shows the image full size in a dialog styled homeSheetDialog. Its
                            // views are looked up after show because the dialog builds its content
                            // then.
                            AlertDialog alertDialog = new AlertDialog.Builder(MyAdsActivity.this
                                    , R.style.homeSheetDialog).create();
                            View dialog_layout_view = getLayoutInflater().inflate(R.layout.image_dialog_layouyt, null);
                            alertDialog.setView(dialog_layout_view);
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.show();
                            alertDialog.setCancelable(true);

                            final ImageView goProImageView = alertDialog.findViewById(R.id.goProDialogImage);
                            ImageView close = alertDialog.findViewById(R.id.close);
                            Glide.with(MyAdsActivity.this).load(addSpaceBean.getImageUrl()).into(goProImageView);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    // Clearing the load and the listener keeps a recycled row from showing or
                    // opening the previous ad's image.
                    Glide.with(MyAdsActivity.this).clear(((AdsHolder) holder).adImage);
                    ((AdsHolder) holder).adImage.setOnClickListener(null);
                }
                // setOnClickListener above makes the image clickable, so turning clickability off
                // here leaves the play button as the tap target for video ads.
                if (bean.getVideoUrl() != null) {
                    ((AdsHolder) holder).adImage.setClickable(false);
                    ((AdsHolder) holder).playButton.setVisibility(View.VISIBLE);
                    ((AdsHolder) holder).playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final AddSpaceBean addSpaceBean = userBeanList.get(position);
                            Intent i = new Intent(MyAdsActivity.this, VideoPlayerActivity.class);
                            // The video URL reaches VideoPlayerActivity under the key videoUrl.
                            i.putExtra("videoUrl", addSpaceBean.getVideoUrl());
                            startActivity(i);
                        }
                    });
                } else {
                    ((AdsHolder) holder).playButton.setVisibility(View.GONE);
                    ((AdsHolder) holder).playButton.setOnClickListener(null);
                }
                if (bean.getApproveStatus() != null) {
                    ((AdsHolder) holder).approveStatusText.setVisibility(View.VISIBLE);
                    ((AdsHolder) holder).approveStatusText.setText(bean.getApproveStatus().toUpperCase());
                    // The status is shown uppercased. Pending is yellow, Approved uses the toggle
                    // color and Rejected is red; any other value keeps the background the view
                    // already had.
                    if ("Pending".equalsIgnoreCase(bean.getApproveStatus())) {
                        ((AdsHolder) holder).approveStatusText.setBackgroundColor(getResources()
                                .getColor(R.color.yellow));
                    } else if ("Approved".equalsIgnoreCase(bean.getApproveStatus())) {
                        ((AdsHolder) holder).approveStatusText.setBackgroundColor(getResources()
                                .getColor(R.color.toggle));
                    } else if ("Rejected".equalsIgnoreCase(bean.getApproveStatus())) {
                        ((AdsHolder) holder).approveStatusText.setBackgroundColor(getResources()
                                .getColor(R.color.red_btn_bg_color));
                    }
                } else {
                    ((AdsHolder) holder).approveStatusText.setVisibility(View.GONE);
                }

                // The title shows the store name in bold, followed by the menu title in small gray
                // parentheses when one exists. If the store name is null, the title view keeps
                // whatever text it had.
                if (bean.getStoreName() != null) {
                    String menuTitle = "";
                    // Both branches hide menuTitleText, so the menu title appears only inside the
                    // store title.
                    if (bean.getMenuTitle() != null) {
                        menuTitle = " (" + Utils.getInitCaps(bean.getMenuTitle()) + ")";
                        ((AdsHolder) holder).menuTitleText.setText(bean.getMenuTitle());
                        ((AdsHolder) holder).menuTitleText.setVisibility(View.GONE);
                    } else {
                        ((AdsHolder) holder).menuTitleText.setVisibility(View.GONE);
                    }
                    ((AdsHolder) holder).storeTitleText.setText(Html.fromHtml("<b>" + Utils.getInitCaps(bean.getStoreName()) +
                            "</b>" + "<font color=#9E9E9E><small>" + menuTitle + "</small></font>"));
                }

                if (bean.getPromotionType() != null) {
                    ((AdsHolder) holder).adTypeText.setText(bean.getPromotionType());
                    ((AdsHolder) holder).adTypeText.setVisibility(View.VISIBLE);
                } else {
                    ((AdsHolder) holder).adTypeText.setVisibility(View.GONE);
                }
                // Example: days 30 yields "Validity : 30 days" with "30 days" in bold red.
                if (bean.getDays() != null) {
                    ((AdsHolder) holder).adValidityText.setText(Html.fromHtml("Validity" + "  : " + "<font color='RED'><b> " + bean.getDays() + " days" + "</b></font> "));
                    ((AdsHolder) holder).adValidityText.setVisibility(View.VISIBLE);
                } else {
                    ((AdsHolder) holder).adValidityText.setVisibility(View.GONE);
                }
                if (bean.getPostLabel() != null) {
                    ((AdsHolder) holder).postedToText.setText(Html.fromHtml("Posted to" + " : " + "<font color='BLACK'><b>" + bean.getPostLabel() + "</b></font>"));
                    ((AdsHolder) holder).postedToText.setVisibility(View.VISIBLE);
                } else {
                    ((AdsHolder) holder).postedToText.setVisibility(View.GONE);
                }
                // The date is passed through Utils.dateFormatDMY before it is shown in bold black.
                if (bean.getPostedOn() != null) {
                    ((AdsHolder) holder).postedOnText.setText(Html.fromHtml("Posted on" + " : " + "<font color='BLACK'><b>" + Utils.dateFormatDMY(bean.getPostedOn()) + "</b></font>"));
                    ((AdsHolder) holder).postedOnText.setVisibility(View.VISIBLE);
                } else {
                    ((AdsHolder) holder).postedOnText.setVisibility(View.GONE);
                }
                if (bean.getStatus() != null) {
                    ((AdsHolder) holder).adStatusText.setVisibility(View.VISIBLE);
                    String text = "";
                    // Only "Expired", in any case, is drawn in red; every other status is drawn in
                    // green, and the text is uppercased.
                    if ("Expired".equalsIgnoreCase(bean.getStatus())) {
                        text = "Status   : <font color='RED'><b>";
                    } else {
                        text = "Status   : <font color=#41871A><b>";
                    }
                    ((AdsHolder) holder).adStatusText.setText(Html.fromHtml(text + bean.getStatus().toUpperCase() + "</b></font>"));
                } else {
                    ((AdsHolder) holder).adStatusText.setVisibility(View.GONE);
                }

                ((AdsHolder) holder).editAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens AdvertismentsActivity in edit mode after resetting updateAdd to
                        // No. The ad is passed under adEditBean as the string that Utils.getJson
                        // returns.
                        final AddSpaceBean bean = userBeanList.get(position);
                        Intent intent = new Intent(MyAdsActivity.this, AdvertismentsActivity.class);
                        editor.putString("updateAdd", "No").commit();
                        intent.putExtra("newEditType", "edit");
                        intent.putExtra("adEditBean", Utils.getJson(bean));
                        startActivity(intent);
                    }
                });

                ((AdsHolder) holder).extendAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AddSpaceBean bean = userBeanList.get(position);

                    }
                });

                ((AdsHolder) holder).student = bean;
            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            // Includes the trailing null, so the progress row is laid out while a page loads.
            return userBeanList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            // viewType comes from getItemViewType: VIEW_ITEM inflates my_ads_layout, and any other
            // value inflates the progressbar_item row.
            if (viewType == VIEW_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ads_layout, parent, false);
                vh = new AdsHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
                vh = new ProgressViewHolder(view);
            }
            return vh;
        }
    }

    /**
     * Finds the row's views once, when the row is inflated, so each rebind only sets values.
     */
    public static class AdsHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned at the end of every bind, so it holds the ad this row currently shows.
         */
        public AddSpaceBean student;
        TextView approveStatusText, storeTitleText, menuTitleText, adTypeText, adValidityText, postedToText;
        TextView postedOnText, adStatusText, editAdButton, extendAdButton;
        ImageView adImage, playButton;

        public AdsHolder(@NonNull View itemView) {
            super(itemView);

            approveStatusText = itemView.findViewById(R.id.approve_status);
            storeTitleText = itemView.findViewById(R.id.store_title);
            menuTitleText = itemView.findViewById(R.id.menu_title);
            adTypeText = itemView.findViewById(R.id.ad_type);
            adValidityText = itemView.findViewById(R.id.ad_validity);
            postedToText = itemView.findViewById(R.id.posted_to);
            postedOnText = itemView.findViewById(R.id.posted_on);
            adStatusText = itemView.findViewById(R.id.ad_status);
            adImage = itemView.findViewById(R.id.ad_img);
            editAdButton = itemView.findViewById(R.id.edit_ad);
            extendAdButton = itemView.findViewById(R.id.extend_ad);
            playButton = itemView.findViewById(R.id.play_btn);
        }
    }

    /**
     * Row shown for the null placeholder; binding only sets its bar to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when updateAdd reads Yes. Both launch buttons write No before leaving, so
        // returning here reloads only if the flag was set to Yes in the meantime. The flag is not
        // reset here.
        String updateAdd = preferences.getString("updateAdd", null);
        if ("Yes".equalsIgnoreCase(updateAdd)) {
            getMyADs();
        }
    }
}
