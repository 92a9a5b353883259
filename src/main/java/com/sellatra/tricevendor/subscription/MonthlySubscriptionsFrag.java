/*
 * Shows a vendor's subscription deliveries as a month calendar, with the subscribed items for one
 * chosen date listed below it by category. onCreateView reads the user id, app id and access token
 * from shared preferences. It then requests the item list for today and the delivery report for
 * the month at offset month, and the arrow buttons shift that offset and request again. Tapping a
 * calendar day rebuilds the grid with that day highlighted and reloads the item list for it.
 * Tapping a priced item opens SubscriptionDetailsActivity. The month, shownMonth and
 * deliveryAdapter fields tie the asynchronous month requests to what the screen shows.
 */
package com.sellatra.tricevendor.subscription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SearchBean;
import com.sellatra.tricevendor.beans.SubscriptionDataBean;
import com.sellatra.tricevendor.beans.SubscriptionDeliveryBean;
import com.sellatra.tricevendor.beans.SubscriptionGroupBean;
import com.sellatra.tricevendor.beans.SubscriptionQty;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.ExpandableHeightListView;
import com.sellatra.tricevendor.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlySubscriptionsFrag extends Fragment {
    String selectedDate;
    private String userId, userName, appId, blockId;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RecyclerView week_day_recycler, delivery_data_recycler, CatItemRecycler;
    /**
     * Written on each bind in SubscriptionsDeliveryAdapter with the half form of that cell's
     * month; if parsing fails it keeps its previous value.
     */
    String monthHalf;
    private TextView monthName, data_date_txt, noList;
    private ImageView left, right, sub_item_image;
    private LinearLayout cat_item_layout;
    private List<String> dayOfWeeks;
    /**
     * Milliseconds the collapse animation is given before the expanded list is set to GONE.
     */
    private final int COUNTDOWN_RUNNING_TIME = 500;
    /**
     * animationUp plays when a category list collapses and animationDown when it expands.
     */
    private Animation animationDown, animationUp;
    /**
     * Adapter of the calendar grid now on screen; replaced by each successful month load and by
     * each day tap.
     */
    SubscriptionsDeliveryAdapter deliveryAdapter;
    /**
     * Offset in months from the current month, so 0 is this month and -1 the previous one; the
     * arrows change it before the request goes out, so it can run ahead of shownMonth while a
     * response is pending.
     */
    private int month = 0;
    /** Month offset whose calendar is currently shown. */
    private int shownMonth = 0;
    private int pageIndex;


    /**
     * Fills the header row with seven labels, Sunday first, using the same 7-column grid as the
     * delivery calendar so each label sits over its column of days.
     */
    private void getDayofWeeks() {
        dayOfWeeks = new ArrayList<>();
        dayOfWeeks.add("SUN");
        dayOfWeeks.add("MON");
        dayOfWeeks.add("TUE");
        dayOfWeeks.add("WED");
        dayOfWeeks.add("THU");
        dayOfWeeks.add("FRI");
        dayOfWeeks.add("SAT");
        SubscriptionsDeliveryDayAdapter adapter = new SubscriptionsDeliveryDayAdapter(getActivity(), dayOfWeeks);
        week_day_recycler.setAdapter(adapter);
        week_day_recycler.setHasFixedSize(true);
        GridLayoutManager manager;
        manager = new GridLayoutManager(getActivity(), 7);
        week_day_recycler.setLayoutManager(manager);
    }

    /**
     * Loads the subscribed items for one date and shows them grouped by category. A 200 response
     * with a non-empty list fills CatItemRecycler, and an empty list shows noList instead; any
     * other response code leaves the screen as it was.
     */
    private void getMonthSubscriptionDetails(final String startDate) {
        if (Utils.isNetworkAvailable(getActivity())) {
            final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
            busyDialog.show();
            SearchBean searchBean = new SearchBean();
            // userId comes from preferences and must hold a numeric string, because Long.valueOf
            // throws on null or non-numeric text.
            searchBean.setUserId(Long.valueOf(userId));
            searchBean.setStartDate(startDate);
            searchBean.setAppId(appId);
            Utils.getJson(searchBean);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getMonthSubscriptionDetails(searchBean, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, final Response<Result> response) {
                    // The busy dialog is dismissed before the activity check so it never stays up
                    // when the fragment has left its activity.
                    busyDialog.dismis();
                    if (getActivity() == null) {
                        return;
                    }
                    Result result = response.body();
                    if (result != null) {
                        List<SubscriptionGroupBean> dataList = result.getSubscribedData();
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            if (dataList != null && dataList.size() > 0) {
                                noList.setVisibility(View.GONE);
                                cat_item_layout.setVisibility(View.VISIBLE);
                                // startDate is handed down as dataFor, so every item row later
                                // opens its details for the date this list was fetched for.
                                SubscribedListAdapter adapter = new SubscribedListAdapter(getActivity(), dataList, startDate);
                                CatItemRecycler.setAdapter(adapter);
                                CatItemRecycler.setHasFixedSize(true);
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                CatItemRecycler.setLayoutManager(manager);

                            } else {
                                noList.setVisibility(View.VISIBLE);
                                cat_item_layout.setVisibility(View.GONE);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load subscriptions", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the delivery report for a calendar month (1 to 12) and year and draws it as a
     * 7-column grid. month here is the 1-based parameter and hides the offset field of the same
     * name, which is reached through MonthlySubscriptionsFrag.this.
     */
    public void getCaldenderDate(final int month, int year) {
        if (Utils.isNetworkAvailable(getActivity())) {
            // Records the offset this request was made for, so a late response can be matched
            // against the offset the user has moved to since.
            final int requestedOffset = MonthlySubscriptionsFrag.this.month;
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getMonthSubscriptionReport(userId, month, year, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, final Response<Result> response) {
                    Result result = response.body();
                    // Drops stale responses: after two quick right taps the offset is 2, so the
                    // reply for offset 1 arrives with requestedOffset 1 and is ignored, and only
                    // offset 2's reply draws the grid.
                    if (getActivity() == null || requestedOffset != MonthlySubscriptionsFrag.this.month) {
                        return;
                    }
                    if (result != null) {
                        if (result.getResponseCode().equalsIgnoreCase("200")) {
                            // shownMonth only moves once a month has really been drawn, which is
                            // what onFailure falls back to.
                            shownMonth = requestedOffset;
                            // month is 1-based from the formatted date, so month - 1 is what
                            // Utils.theMonthFull is given.
                            monthName.setText(Utils.theMonthFull(month - 1) + "(" + year + ") Delivery Data");
                            List<SubscriptionDeliveryBean> dataList = result.getDeliveryData();
                            if (dataList != null && dataList.size() > 0) {
                                // The server's current date is used as the highlighted day, so on
                                // first load the grid marks the date it reports as today.
                                deliveryAdapter = new SubscriptionsDeliveryAdapter(getActivity(), dataList, result.getCurrentDate());
                                delivery_data_recycler.setAdapter(deliveryAdapter);
                                delivery_data_recycler.setHasFixedSize(true);
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 7);
                                delivery_data_recycler.setLayoutManager(manager);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    if (getActivity() != null && requestedOffset == MonthlySubscriptionsFrag.this.month) {
                        // Resets the offset to the month still on screen, so the next arrow tap
                        // moves relative to the calendar the user sees rather than to the month
                        // that failed.
                        MonthlySubscriptionsFrag.this.month = shownMonth;
                        Toast.makeText(getActivity(), "Unable to load delivery data", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }

    }

    public MonthlySubscriptionsFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_monthly_subscriptions, container, false);
        // Every request in this fragment depends on the userId, appid and access_token_vendor
        // values stored in this preference file.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);

        week_day_recycler = (RecyclerView) view.findViewById(R.id.week_day_recycler);
        delivery_data_recycler = (RecyclerView) view.findViewById(R.id.delivery_data_recycler);
        CatItemRecycler = (RecyclerView) view.findViewById(R.id.Cat_item_recycler);
        cat_item_layout = (LinearLayout) view.findViewById(R.id.cat_item_layout);
        monthName = (TextView) view.findViewById(R.id.month_name);
        data_date_txt = (TextView) view.findViewById(R.id.data_date_txt);
        left = (ImageView) view.findViewById(R.id.left);
        right = (ImageView) view.findViewById(R.id.right);
        noList = (TextView) view.findViewById(R.id.no_list);
        animationUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_animation);
        animationUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_animation);

        // These final assignments decide the animations: animationUp ends as slide_up and
        // animationDown as slide_down.
        animationUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        animationDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        // The item list always starts at today's date, independent of which month the calendar
        // offset points to.
        getMonthSubscriptionDetails(Utils.getCurrentDate());
        getDayofWeeks();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the target month's length (day 31 moved into a 30-day
        // month becomes 30), so the month part of the formatted date is always the target month.
        calendar.add(Calendar.MONTH, month);
        String currentDate = sdf.format(calendar.getTime());
        String monthName = sdf.format(calendar.getTime());
        // Splitting the "yyyy-MM-dd" text on "-" gives year, month and day, so index 1 is the
        // month (e.g. "03" becomes 3) and index 0 the year.
        getCaldenderDate(Integer.parseInt(currentDate.split("-")[1]), Integer.parseInt(currentDate.split("-")[0]));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving one step back from offset 0 in the first month of a year makes Calendar
                // roll back to month 12 of the previous year, so both month and year sent to the
                // server change.
                month--;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, month);
                String currentDate = sdf.format(calendar.getTime());
                selectedDate = sdf.format(calendar.getTime());
                getCaldenderDate(Integer.parseInt(currentDate.split("-")[1]), Integer.parseInt(currentDate.split("-")[0]));

            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left arrow but one month forward, for example from month 12 to month
                // 1 of the next year.
                month++;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, month);
                String currentDate = sdf.format(calendar.getTime());
                selectedDate = sdf.format(calendar.getTime());
                getCaldenderDate(Integer.parseInt(currentDate.split("-")[1]), Integer.parseInt(currentDate.split("-")[0]));

            }
        });

        return view;
    }

    /**
     * Each time this page becomes visible to the user, detaching and reattaching recreates its
     * view, so onCreateView runs again and both requests reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getFragmentManager() != null) {
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The fragment instance is kept across detach and attach, so the month offset
                // survives and the calendar reopens at the month last selected.
                ft.detach(this).attach(this).commit();
            }
        }
    }

    /**
     * Binds a day label and quantity for each SubscriptionQty; the itemCount argument is not
     * stored.
     */
    public class SubscriptionsQtyAdapter extends RecyclerView.Adapter<SubQtyHolder> {
        List<SubscriptionQty> list;
        LayoutInflater inflater;
        String qtyMode;

        public SubscriptionsQtyAdapter(Context context, List<SubscriptionQty> list, int itemCount, String qtyMode) {
            this.list = list;
            this.qtyMode = qtyMode;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public SubQtyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sub_qty_item_layout, parent, false);
            SubQtyHolder holder = new SubQtyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SubQtyHolder holder, int position) {
            SubscriptionQty qty = list.get(position);

            // When qtyMode is not "ED", getWeekORDays is shown as a count, e.g. 3 becomes "3
            // Day's".
            if (!"ED".equalsIgnoreCase(qtyMode)) {
                holder.dayName.setText(qty.getWeekORDays() + " Day's");
            } else {
                // In "ED" mode the values 1 to 7 map to SUN through SAT in the same order as the
                // header row; any other value leaves dayName's text unchanged.
                if (qty.getWeekORDays() == 1) {
                    holder.dayName.setText("SUN");
                } else if (qty.getWeekORDays() == 2) {
                    holder.dayName.setText("MON");
                } else if (qty.getWeekORDays() == 3) {
                    holder.dayName.setText("TUE");
                } else if (qty.getWeekORDays() == 4) {
                    holder.dayName.setText("WED");
                } else if (qty.getWeekORDays() == 5) {
                    holder.dayName.setText("THU");
                } else if (qty.getWeekORDays() == 6) {
                    holder.dayName.setText("FRI");
                } else if (qty.getWeekORDays() == 7) {
                    holder.dayName.setText("SAT");
                }
            }
            holder.dayQty.setText("" + qty.getQtyLabel());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


    }

    /**
     * Calendar grid adapter: one cell per SubscriptionDeliveryBean, and the cell whose delivery
     * date equals selectedDate is highlighted.
     */
    public class SubscriptionsDeliveryAdapter extends RecyclerView.Adapter<SubDeliveryHolder> {
        List<SubscriptionDeliveryBean> list;
        LayoutInflater inflater;
        String selectedDate;

        public SubscriptionsDeliveryAdapter(Context context, List<SubscriptionDeliveryBean> list, String selectedDate) {
            this.list = list;
            this.selectedDate = selectedDate;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public SubDeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cal_day_item, parent, false);
            SubDeliveryHolder holder = new SubDeliveryHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final SubDeliveryHolder holder, final int position) {
            final SubscriptionDeliveryBean bean = list.get(position);
            // Cells with a null delivery date get no day number, styling or date-label update, and
            // their taps do nothing.
            if (bean.getDeliveryDate() != null) {
                // The delivery date is split like "yyyy-MM-dd", so dat[2] is the day of the month
                // shown in the cell.
                String[] dat = bean.getDeliveryDate().split("-");
                holder.dayNameText.setText(dat[2]);
                String monthName = Utils.getMonthName(dat[1]);
                try {
                    monthHalf = Utils.getMonth(bean.getDeliveryDate(), "half");
                } catch (ParseException e) {
                }
                // Every bound cell writes the same formatted selectedDate into data_date_txt, the
                // label later passed as blockName.
                String displayDate = Utils.dateFormat(selectedDate);
                data_date_txt.setText(displayDate);
                // The comparison is on the raw date strings, so the server must send deliveryDate
                // and the selected date in the same format for the highlight to appear.
                if (selectedDate.equalsIgnoreCase(bean.getDeliveryDate())) {
                    holder.cellLayout.setBackground(getResources().getDrawable(R.drawable.calandar_delivered_shape_border_trans));
                    holder.dayNameText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.cellLayout.setBackground(getResources().getDrawable(R.drawable.calandar_shape_border_trans));
                    holder.dayNameText.setTextColor(getResources().getColor(R.color.block));
                }
            }
            holder.cellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionDeliveryBean bean = list.get(position);
                    if (bean.getDeliveryDate() != null) {
                        // A new adapter over the same list, with the tapped date as selectedDate,
                        // repaints every cell so only the tapped day is highlighted.
                        deliveryAdapter = new SubscriptionsDeliveryAdapter(getActivity(), list, bean.getDeliveryDate());
                        delivery_data_recycler.setAdapter(deliveryAdapter);
                        delivery_data_recycler.setHasFixedSize(true);
                        GridLayoutManager manager = new GridLayoutManager(getActivity(), 7);
                        delivery_data_recycler.setLayoutManager(manager);
                        // The item list below then reloads for the tapped date, which also becomes
                        // the dataFor of the item rows.
                        getMonthSubscriptionDetails(bean.getDeliveryDate());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


    }

    /**
     * Header adapter for the weekday labels; it reuses SubDeliveryHolder and only sets the label
     * text.
     */
    public class SubscriptionsDeliveryDayAdapter extends RecyclerView.Adapter<SubDeliveryHolder> {
        List<String> days;
        LayoutInflater inflater;

        public SubscriptionsDeliveryDayAdapter(Context context, List<String> days) {
            this.days = days;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public SubDeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sub_day_item, parent, false);
            SubDeliveryHolder holder = new SubDeliveryHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SubDeliveryHolder holder, int position) {
            String day = days.get(position);
            holder.dayNameText.setText(day);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }


    }

    public class SubDeliveryHolder extends RecyclerView.ViewHolder {
        private TextView dayNameText;
        private RelativeLayout cellLayout;

        public SubDeliveryHolder(View itemView) {
            super(itemView);
            dayNameText = (TextView) itemView.findViewById(R.id.day_name);
            cellLayout = (RelativeLayout) itemView.findViewById(R.id.cell);
        }
    }

    public class SubQtyHolder extends RecyclerView.ViewHolder {
        private TextView dayName, dayQty;

        public SubQtyHolder(View itemView) {
            super(itemView);
            dayName = (TextView) itemView.findViewById(R.id.day_name);
            dayQty = (TextView) itemView.findViewById(R.id.day_qty);
        }
    }

    /**
     * Row of one category: name, totals, the toggle label and the nested item list.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        private LinearLayout catItemLayout;
        private TextView catNameText, totalQtyText, allTotalText, expandViewText;
        private ExpandableHeightListView expandListView;
        private CountDownTimer collapseTimer;

        public ViewAllHolder(View itemView) {
            super(itemView);
            catItemLayout = (LinearLayout) itemView.findViewById(R.id.cat_item);
            catNameText = (TextView) itemView.findViewById(R.id.cat_name_item);
            totalQtyText = (TextView) itemView.findViewById(R.id.dish_tot_qty);
            allTotalText = (TextView) itemView.findViewById(R.id.dish_all_tot);
            expandViewText = (TextView) itemView.findViewById(R.id.expand_view_img);
            expandListView = (ExpandableHeightListView) itemView.findViewById(R.id.expand_list_view);
        }
    }

    /**
     * Lists each SubscriptionGroupBean as a collapsible category row whose nested list shows that
     * group's items for the date in dataFor.
     */
    public class SubscribedListAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        List<SubscriptionGroupBean> list;
        LayoutInflater inflater;
        String dataFor;

        public SubscribedListAdapter(Context context, List<SubscriptionGroupBean> list, String dataFor) {
            this.list = list;
            this.dataFor = dataFor;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cat_item_layout, parent, false);
            ViewAllHolder holder = new ViewAllHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewAllHolder holder, final int position) {
            final SubscriptionGroupBean bean = list.get(position);
            holder.catNameText.setText(Utils.getInitCaps(bean.getCategory()));
            // A recycled holder may still have a collapse countdown pending from its previous row;
            // cancelling it stops that timer from hiding the newly bound row's list.
            if (holder.collapseTimer != null) {
                holder.collapseTimer.cancel();
            }
            // Every bind resets the row to expanded with the "COLLAPSE" label, whatever state the
            // recycled holder was in.
            holder.expandListView.setVisibility(View.VISIBLE);
            holder.expandViewText.setText("COLLAPSE");
            holder.expandViewText.setTextColor(getResources().getColor(R.color.green_plus));
            holder.catItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionGroupBean bean = list.get(position);
                    // isShown decides the direction: a visible list collapses, while a GONE one
                    // expands.
                    if (holder.expandListView.isShown()) {
                        holder.expandListView.startAnimation(animationUp);
                        holder.expandViewText.setText("EXPAND");
                        // hide the list once the collapse animation has run
                        holder.collapseTimer = new CountDownTimer(COUNTDOWN_RUNNING_TIME, 16) {
                            public void onTick(long millisUntilFinished) {


                            }

                            public void onFinish() {
                                holder.expandListView.setVisibility(View.GONE);


                            }

                        }.start();
                    } else {
                        // On expand the list is made visible before the slide-down animation
                        // starts so the animation has something to draw.
                        holder.expandListView.setVisibility(View.VISIBLE);
                        holder.expandListView.startAnimation(animationDown);
                        holder.expandViewText.setText("COLLAPSE");
                    }
                }
            });
            List<SubscriptionDataBean> dataBeans = bean.getSubscriptionData();
            // The group's id is passed as subServiceId and travels into the details intent of each
            // item row.
            ExapandAdapter adapter = new ExapandAdapter(getActivity(), dataBeans, bean.getId(), dataFor);
            holder.expandListView.setAdapter(adapter);
            holder.expandListView.setExpanded(true);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    /**
     * Item rows of one category for the nested list; each getView call inflates a fresh row rather
     * than reusing convertView.
     */
    public class ExapandAdapter extends BaseAdapter {
        Context context;
        List<SubscriptionDataBean> dataBeans;
        LayoutInflater inflater;
        Long subServiceId;
        String dataFor;

        public ExapandAdapter(Context context, List<SubscriptionDataBean> dataBeans, Long subServiceId, String dataFor) {
            this.context = context;
            this.dataBeans = dataBeans;
            this.subServiceId = subServiceId;
            this.dataFor = dataFor;
        }

        @Override
        public int getCount() {
            return dataBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The inflater is fetched from the stored context on every call, so it is ready
            // whenever getView runs.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.cat_sub_items, parent, false);
            final SubscriptionDataBean bean = dataBeans.get(position);
            TextView dishItemTitle = (TextView) view.findViewById(R.id.dish_item);
            TextView dishQty = (TextView) view.findViewById(R.id.dish_qty);
            TextView dishQtyLabel = (TextView) view.findViewById(R.id.dish_qty_label);
            TextView dishTotal = (TextView) view.findViewById(R.id.dish_tot);
            LinearLayout subItemLinear = (LinearLayout) view.findViewById(R.id.sub_item_linear);
            CardView subItemCard = (CardView) view.findViewById(R.id.sub_item_card);
            TextView viewLabel = (TextView) view.findViewById(R.id.view_label);
            // "#.##" keeps at most two decimals and drops trailing zeros: 2.50 shows as "2.5", 3.0
            // as "3" and 1.256 as "1.26".
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            dishItemTitle.setText(Utils.getInitCaps(bean.getSubscription()));
            dishQty.setText("" + decimalFormat.format(bean.getTodayDaySubscription()));
            // The price is rounded to a whole number, e.g. 49.6 shows as " 50 /-".
            dishTotal.setText(" " + Math.round(bean.getTodayDayPrice()) + " /-");
            dishQtyLabel.setText(" " + bean.getSubscriptionQty());
            // Items with no price for the day are dimmed to 40% opacity and their view label is
            // hidden; the click handler below ignores them too.
            if (bean.getTodayDayPrice() <= 0) {
                viewLabel.setVisibility(View.INVISIBLE);
                subItemCard.setAlpha(0.4f);
            }
            subItemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubscriptionDataBean bean = dataBeans.get(position);
                    // Only priced items open the details screen, which matches the dimming above.
                    if (bean.getTodayDayPrice() > 0) {
                        Intent intent = new Intent(getActivity(), SubscriptionDetailsActivity.class);
                        intent.putExtra("subServiceId", String.valueOf(subServiceId));
                        intent.putExtra("menuId", String.valueOf(bean.getId()));
                        intent.putExtra("json", Utils.getJson(bean));
                        intent.putExtra("dataFor", dataFor);
                        intent.putExtra("blockId", "All");
                        // blockName carries the formatted selected date shown in data_date_txt,
                        // while blockId is the fixed text "All".
                        intent.putExtra("blockName", data_date_txt.getText().toString());
                        startActivity(intent);
                    }

                }
            });
            return view;
        }
    }


}
