/*
 * Loads one day's grouped subscription data from the REST service and shows it in a list whose
 * rows each expand into a nested list of vehicle entries. onCreateView reads the stored access
 * token, binds the views and starts the request. A successful response builds a
 * SubscribedListAdapter, and each bound row builds its own ExapandAdapter. Tapping a row's status
 * label shows a toast and, for some rows, opens a bottom-sheet dialog. All rows share the slide
 * animations loaded in onCreateView. setUserVisibleHint rebuilds the view each time the fragment
 * becomes visible, which starts the request again.
 */
package com.sellatra.tricevendor.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SubscriptionDataBean;
import com.sellatra.tricevendor.beans.SubscriptionGroupBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.ExpandableHeightListView;
import com.sellatra.tricevendor.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayServiceSubscriptionFrag extends Fragment {

    private RecyclerView CatItemRecycler, TowerDataRecycler;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private LinearLayout noList;
    private TextView todayTxt, tommorrowTxt, monthlyTxt;
    private ExpandableHeightListView listView;
    private ChipCloud chipCloud;
    private String blockId, catId, image, type, userId, userName, appId;
    /**
     * Loaded once in onCreateView and shared by every row, so expanding or collapsing any row
     * starts the same Animation object.
     */
    private Animation animationDown, animationUp;
    /**
     * Milliseconds between starting the collapse animation and setting the nested list GONE. Any
     * part of the slide-up that runs past this is cut off when the view disappears.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    private LinearLayout TowerLayout;
    /**
     * Holds the bottom sheet opened most recently. Each dialog method replaces the reference
     * without dismissing the sheet it held before.
     */
    private BottomSheetDialog bottomDialog;
    private String flag = "Today";
    private List<String> blockList = new ArrayList<>();
    private HashMap<String, String> blockPair = new HashMap<>();

    /**
     * Sends the request only when a network is available, and shows a busy dialog until the
     * asynchronous callback arrives. The Retrofit callbacks run on the main thread, so they can
     * touch views directly.
     */
    private void getDaySubscriptionsData() {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            ApiInterface patApiService = ApiClient.getClient().create(ApiInterface.class);
            // Apart from the token, every argument is a fixed literal. getString returns null when
            // no token is stored, and that null is passed as is.
            Call<Result> call = patApiService.getDaySubscriptionsData("1330", "All", "Today",preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Dismisses the busy dialog before the activity check, so it closes even when
                    // the fragment has been detached in the meantime.
                    busyDialog.dismis();
                    // A detached fragment has no activity, and the adapter built below needs one
                    // as its context.
                    if (getActivity() == null) {
                        return;
                    }
                    Result result = response.body();
                    // Retrofit gives a null body for an unsuccessful HTTP status. In that case,
                    // nothing on screen changes.
                    if (result != null) {
                        List<SubscriptionGroupBean> subscribedData = result.getSubscribedData();
                        // The code is compared as text, ignoring case. Only "200" hides the
                        // empty-list view and installs an adapter; any other code leaves the list
                        // as it was.
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            noList.setVisibility(View.GONE);
                            // The list must be non-null, because getItemCount calls size() on it.
                            SubscribedListAdapter subscribedListAdapter = new SubscribedListAdapter(getActivity(), subscribedData);
                            CatItemRecycler.setAdapter(subscribedListAdapter);
                            // RecyclerView lays out nothing until it has both an adapter and a
                            // layout manager, so the order of these calls does not matter as long
                            // as both are set.
                            CatItemRecycler.setHasFixedSize(true);
                            LinearLayoutManager cateItemlayoutManager = new LinearLayoutManager(getActivity());
                            CatItemRecycler.setLayoutManager(cateItemlayoutManager);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // On a network or parsing failure, only the busy dialog is closed, with no
                    // message and no change to the views.
                    busyDialog.dismis();
                }
            });
        }else {
            // Offline, no busy dialog is shown and no request is made.
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inflates a new issue-report sheet on every call, sets its title and shows it. Nothing from
     * an earlier call is reused.
     */
    private void reportIssueDialog() {
        bottomDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.issue_report_sheet_dialog, null);
        TextView titleBottomSheet = (TextView) bottomSheetView.findViewById(R.id.title_bottom_sheet);
        titleBottomSheet.setText("ISSUE REPORTED");
        bottomDialog.setContentView(bottomSheetView);
        bottomDialog.show();
    }

    /**
     * Same pattern as reportIssueDialog, but with the update layout, which holds three check
     * boxes.
     */
    private void showUpdateDialog() {
        bottomDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.update_bottom_sheet_dialog, null);
        TextView titleBottomSheet = (TextView) bottomSheetView.findViewById(R.id.title_bottom_sheet);
        CheckBox cleadnedCheck = (CheckBox) bottomSheetView.findViewById(R.id.cleaned_check);
        CheckBox notCleadnedCheck = (CheckBox) bottomSheetView.findViewById(R.id.not_cleaned_check);
        CheckBox notFoundCheck = (CheckBox)bottomSheetView.findViewById(R.id.not_found_check);
        titleBottomSheet.setText("UPDATE");
        bottomDialog.setContentView(bottomSheetView);
        bottomDialog.show();
    }

    /**
     * The preferences must be read before getDaySubscriptionsData runs, because the request uses
     * the stored token. CatItemRecycler and noList must be bound before it too, because its
     * callback writes to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_today_subscription, container, false);
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName",null);
        appId = preferences.getString("appid",null);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_animation);
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_animation);
        // These two slides drive the row expand and collapse; animationUp is used for collapse and
        // animationDown for expand.
        animationUp  = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        animationDown  = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);

        CatItemRecycler = (RecyclerView) rootView.findViewById(R.id.Cat_item_recycler);
        noList = (LinearLayout) rootView.findViewById(R.id.sub_list_null);

        // Runs on every view creation. Together with the detach and attach in setUserVisibleHint,
        // this makes each visit to the fragment reload the data.
        getDaySubscriptionsData();

        return rootView;
    }

    /**
     * Detaching and then attaching in one transaction destroys and recreates the fragment's view,
     * so onCreateView runs again. The fragment manager is null while the fragment is not attached,
     * and then nothing happens. commit schedules the transaction rather than running it at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getFragmentManager() != null) {
                getFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commit();
            }
        }
    }

    /**
     * Shows one row per SubscriptionGroupBean, each with a nested list of that group's entries.
     */
    public class SubscribedListAdapter extends RecyclerView.Adapter<ViewAllHolder> {

        LayoutInflater inflater;
        List<SubscriptionGroupBean> groups;

        public SubscribedListAdapter(Context context, List<SubscriptionGroupBean> groups) {
            this.groups = groups;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public void onBindViewHolder(final ViewAllHolder holder, final int position) {

            // The group for this row supplies the nested list and the id passed to ExapandAdapter.
            final SubscriptionGroupBean myOrderListBeen = groups.get(position);

            holder.catName.setTypeface(Utils.getTypeface(getActivity()));
            // Every row gets the same time-slot text, whatever the group holds.
            holder.catName.setText("Time Slot: "+"5 AM to 6AM");
            // Holders are recycled. A collapse timer still pending from this holder's previous row
            // would otherwise hide the newly bound row's list when it fires, up to 500 ms later.
            if (holder.collapseTimer != null) {
                holder.collapseTimer.cancel();
            }
            // Each bind resets the row to expanded, so a row collapsed before recycling shows
            // expanded again.
            holder.expandListView.setVisibility(View.VISIBLE);
            holder.expandImage.setText("COLLAPSE");
            holder.expandImage.setTextColor(getResources().getColor(R.color.green_plus));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionGroupBean subscriptionGroupBean = groups.get(position);
                    // isShown is true only when the list and all its ancestors are visible.
                    // Collapsing starts the slide-up and stores the timer on the holder so a later
                    // bind can cancel it.
                    if (holder.expandListView.isShown()) {
                        holder.expandListView.startAnimation(animationUp);
                        holder.expandImage.setText("EXPAND");
                        // Hide the list once the collapse animation has run
                        holder.collapseTimer = new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                holder.expandListView.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        // The list is made visible before the slide-down starts, because an
                        // animation on a GONE view is not drawn.
                        holder.expandListView.setVisibility(View.VISIBLE);
                        holder.expandListView.startAnimation(animationDown);
                        holder.expandImage.setText("COLLAPSE");
                    }
                }
            });

            List<SubscriptionDataBean> dataBeans = myOrderListBeen.getSubscriptionData();
            // A new nested adapter is built on every bind, so the row's contents come from the
            // group now at this position.
            ExapandAdapter adapter = new ExapandAdapter(getActivity(), dataBeans, myOrderListBeen.getId());
            holder.expandListView.setAdapter(adapter);
            holder.expandListView.setExpanded(true);

        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets RecyclerView add the view itself while still
            // using the parent's layout parameters.
            View view = inflater.inflate(R.layout.service_cat_item_layout, parent, false);
            ViewAllHolder holder = new ViewAllHolder(view);
            return holder;
        }
    }


    /**
     * Caches the row's child views. collapseTimer stays null until the row is first collapsed.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView catName, totalQty, totalAmount, expandImage;
        ExpandableHeightListView expandListView;
        CountDownTimer collapseTimer;

        public ViewAllHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.cat_item);
            catName = (TextView) itemView.findViewById(R.id.cat_name_item);
            totalQty = (TextView) itemView.findViewById(R.id.dish_tot_qty);
            totalAmount = (TextView) itemView.findViewById(R.id.dish_all_tot);
            expandImage = (TextView) itemView.findViewById(R.id.expand_view_img);
            expandListView = (ExpandableHeightListView) itemView.findViewById(R.id.expand_list_view);
        }
    }

    /**
     * Supplies the nested vehicle rows. getView picks each row's content by its index alone, with
     * branches for 0 to 3, matching the fixed count that getCount returns.
     */
    public class ExapandAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        List<SubscriptionDataBean> subscriptionList;

        public ExapandAdapter(Context context, List<SubscriptionDataBean> subscriptionList, Long subId) {
            this.context = context;
            this.subscriptionList = subscriptionList;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh view on every call instead of reusing the recycled one. Because of
            // this, the black text colour set only for index 3 cannot carry over to another row.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.service_cat_sub_items, viewGroup, false);
            TextView vehicleName = (TextView) view.findViewById(R.id.vehicle_name);
            TextView vehicleNum = (TextView) view.findViewById(R.id.vehicle_num);
            TextView vehicleLot = (TextView) view.findViewById(R.id.vehicle_parking_lot);
            TextView cleadnedStatus = (TextView) view.findViewById(R.id.cleaned_status);
            TextView notCleaned = (TextView) view.findViewById(R.id.not_cleaned_status);
            TextView notFound = (TextView) view.findViewById(R.id.vehicle_not_found);
            TextView updadte = (TextView) view.findViewById(R.id.update_status);
            LinearLayout mainSubItemCard = (LinearLayout) view.findViewById(R.id.sub_item_card);
            vehicleName.setTypeface(Utils.getTypeface(getActivity()));

            // Each index sets fixed text and a status background. For example, i = 1 shows " NOT
            // CLEANED " on the calandar_pause_shape_border_trans drawable.
            if (i == 0){
                vehicleName.setText("Innova Crysta");
                vehicleNum.setText(" TS05SE1111 ");
                vehicleLot.setText(" E-1400 A ");
                cleadnedStatus.setText(" CLEANED ");
                cleadnedStatus.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_button_save));
            }else if (i == 1){
                vehicleName.setText("Maruthi Swift");
                vehicleNum.setText(" TS05SE2222 ");
                vehicleLot.setText(" F-1300 S ");
                cleadnedStatus.setText(" NOT CLEANED ");
                cleadnedStatus.setBackground(getResources().getDrawable(R.drawable.calandar_pause_shape_border_trans));
            }else if (i == 2){
                vehicleName.setText("Bentley Motors");
                vehicleNum.setText(" TS05SE3333 ");
                vehicleLot.setText(" D-1450 B ");
                cleadnedStatus.setText(" NOT FOUND ");
                cleadnedStatus.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_button_drop));
            }else if (i == 3){
                vehicleName.setText("Audi");
                vehicleNum.setText(" TS05SE5555 ");
                vehicleLot.setText(" K-1400 K ");
                cleadnedStatus.setText(" UPDATE ");
                // Only this branch changes the status text colour; the other rows keep the colour
                // from the layout.
                cleadnedStatus.setTextColor(getResources().getColor(R.color.black));
                cleadnedStatus.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_post_charge));
            }

            notCleaned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            notFound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            updadte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The index is captured from the effectively final parameter. Index 1 shows a toast
            // and opens the issue-report sheet, index 3 shows a toast and opens the update sheet,
            // and indices 0 and 2 show only a toast.
            cleadnedStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (i == 0){
                        Toast.makeText(getActivity(), "Cleaned", Toast.LENGTH_LONG).show();
                    }else if (i == 1){
                        Toast.makeText(getActivity(), "Not cleaned", Toast.LENGTH_LONG).show();
                        reportIssueDialog();
                    }else if (i == 2){
                        Toast.makeText(getActivity(), "Not found", Toast.LENGTH_LONG).show();
                    }else if (i == 3){
                        Toast.makeText(getActivity(), "Update", Toast.LENGTH_LONG).show();
                        showUpdateDialog();
                    }
                }
            });

            return view;
        }
    }


}
