/*
 * Fetches the logged-in vendor's subscribers from a REST endpoint and shows them in a searchable
 * RecyclerView. onCreate reads the user id and token from shared preferences and sets up the
 * toolbar and list, then calls getSubscriberDetails. That method installs a SubscriptionsAdapter
 * only when the server answers with code 200 and a non-empty list. The search view built in
 * onCreateOptionsMenu sends each query to that adapter's filter, which swaps the rows on display.
 * A row can hold a nested grid of per-day quantities drawn by SubscriptionsQtyAdapter, and tapping
 * a row opens CalendarWiseDetailsActivity with the subscriber's details.
 */
package com.sellatra.tricevendor.subscription;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SubscriptionBean;
import com.sellatra.tricevendor.beans.SubscriptionQty;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.MyDividerItemDecoration;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribersActivity extends AppCompatActivity {
    private RecyclerView sub_list_recycler;
    /**
     * Pattern "#.##" prints at most two decimals and drops trailing zeros, so 12.0 shows as "12"
     * and 7.456 as "7.46".
     */
    DecimalFormat priceFormat;
    private SubscriptionsAdapter adapter;
    private static final int REQUEST = 112;
    /**
     * Filled from shared preferences in onCreate; userId is sent as the first argument of the
     * subscribers request.
     */
    private String userId,userName,appId;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String appName;

    /**
     * Starts as an empty list in onCreate and is replaced by the server's list whenever a response
     * body arrives, even one whose code is not 200.
     */
    private List<SubscriptionBean> subscriptionsBeanList;
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the options menu has been
     * created.
     */
    private SearchView searchView;

    /**
     * Needs a network; otherwise it only shows a toast. It shows a busy dialog, then sends the
     * request asynchronously with userId and the stored vendor token. Retrofit delivers the
     * callbacks on the Android main thread, so they can touch views directly.
     */
    private void getSubscriberDetails(){
        if (Utils.isNetworkAvailable(this)){
            BusyDialog busyDialog=new BusyDialog(this,true,false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getMySubscribersDetails(userId,preferences.getString("access_token_vendor",null));

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Dismissed first in both callbacks, so the dialog closes whatever the
                    // outcome.
                    busyDialog.dismis();
                    // Retrofit gives a null body for non-2xx HTTP responses, so those fall through
                    // without any change to the screen.
                    Result result=response.body();
                    if (result!=null){

                        subscriptionsBeanList =result.getSubscriptions();

                        // The response code arrives as a string and is compared without regard to
                        // case.
                        if ("200".equalsIgnoreCase(result.getResponseCode())){

                            // An empty or null list leaves adapter null, and the search listeners
                            // then skip filtering.
                            if (subscriptionsBeanList!=null && subscriptionsBeanList.size()>0){
                                adapter=new SubscriptionsAdapter(SubscribersActivity.this, subscriptionsBeanList);
                                sub_list_recycler.setAdapter(adapter);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    // A transport failure is only logged; the user sees an empty list and no
                    // message.
                    Log.d("TAG","Response = "+t.toString());
                }
            });
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * From API 23 on, adds the light-status-bar flag so the status bar icons are drawn dark, and
     * paints the bar white to match. Older versions are left unchanged.
     */
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views this activity inflates go through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // A back press while search is expanded only collapses the search view; the next press
        // leaves the activity.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribers);
        // The keys read below ("userId", "userName", "appid", "access_token_vendor") all come from
        // this private preferences file.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId=preferences.getString("userId",null);
        userName=preferences.getString("userName",null);
        appId=preferences.getString("appid",null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden; the TextView inside the toolbar shows the heading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sub_list_recycler=findViewById(R.id.sub_list_recycler);
        priceFormat=new DecimalFormat("#.##");
        TextView tv_addressbook_title = toolbar.findViewById(R.id.toolbar_title);
        tv_addressbook_title.setText("TOTAL SUBSCRIBERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Non-null placeholder until the request returns.
        subscriptionsBeanList =new ArrayList<>();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        sub_list_recycler.setLayoutManager(mLayoutManager);
        sub_list_recycler.setItemAnimator(new DefaultItemAnimator());
        // Adds a vertical custom divider between rows.
        sub_list_recycler.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 36));

        // Called last because its callback sets the adapter on the RecyclerView configured just
        // above.
        getSubscriberDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The menu item's action view must be the androidx SearchView for this cast to succeed.
        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setQueryHint("search..");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter stays null until data has loaded, so typing before then does nothing.
                if (adapter!=null){
                    adapter.getFilter().filter(query);
                }
                // Returning false lets the SearchView carry out its default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter!=null){
                    // Filters on every keystroke. The Filter runs performFiltering off the main
                    // thread and publishResults back on it.
                    adapter.getFilter().filter(newText);

                }

                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // The search item is consumed here because its action view handles expansion by
            // itself.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps two lists: subscriptionBeans is the full server list, and subFilteredList is what the
     * rows actually show. Positions in every bind and click refer to subFilteredList.
     */
    public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.ViewAllHolder> implements Filterable {
        private List<SubscriptionBean> subscriptionBeans,subFilteredList;

        private Context context;

        SubscriptionsAdapter(Context context, List<SubscriptionBean> subscriptionBeans){
            this.context=context;
            this.subscriptionBeans = subscriptionBeans;
            // Both fields point to the same list at first, so all rows show until a filter runs.
            this.subFilteredList = subscriptionBeans;

        }

        @Override
        public Filter getFilter() {
            // Each call builds a new Filter, and all of them read subscriptionBeans, so every
            // query searches the full list rather than the previous result.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {

                    // The query is lowercased and compared with lowercased name, address and
                    // title; the mobile number is compared as is. For example, "Ram" becomes "ram"
                    // and matches a subscriber named "Ramesh" or an address "Ram Nagar".
                    String charString = charSequence.toString().toLowerCase();
                    List<SubscriptionBean> resultList;

                    // An empty query restores the full list, for instance after the search text is
                    // cleared.
                    if (charString.isEmpty()) {
                        resultList = subscriptionBeans;
                    } else {
                        ArrayList<SubscriptionBean> filteredList = new ArrayList<>();

                        for (SubscriptionBean row : subscriptionBeans) {

                            // match on subscriber name, mobile, address or item title
                            if ((row.getUserName() != null && row.getUserName().toLowerCase().contains(charString)) || (row.getSubscriberMobile() != null && row.getSubscriberMobile().contains(charString)) || (row.getSubscriberAddress() != null && row.getSubscriberAddress().toLowerCase().contains(charString)) || (row.getTitle() != null && row.getTitle().toLowerCase().contains(charString))) {
                                filteredList.add(row);
                            }
                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast expects an ArrayList: filteredList always is one, and on an empty
                    // query the full list from the server is returned as it stands.
                    subFilteredList = (ArrayList<SubscriptionBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
        @NonNull
        @Override
        public ViewAllHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sub_cat_item_layout, parent, false);

            return new ViewAllHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewAllHolder holder, final int position) {
            // Indexes the filtered list, which getItemCount also sizes, so positions stay in range
            // after filtering.
            final SubscriptionBean subscriptionBean=subFilteredList.get(position);


            // Builds the title followed by the quantity value and type in parentheses, e.g.
            // "<title> (500 ml)".
            holder.nameQtyText.setText(Utils.getInitCaps(subscriptionBean.getTitle())+" ("+subscriptionBean.getQtyValue()+" "+subscriptionBean.getQtyType()+")");
            holder.priceText.setText(priceFormat.format(subscriptionBean.getPrice())+" /-");

            holder.dateFromText.setText(Utils.dateFormat( subscriptionBean.getSubscriptionDate()) +" (From)");
            // The pause line appears only when the status is "Pause" in any case and both pause
            // dates are present. The else branch hides it explicitly, because a recycled holder
            // may still show it from an earlier row.
            if ("Pause".equalsIgnoreCase(subscriptionBean.getStatus())&& subscriptionBean.getFromDate()!=null && subscriptionBean.getToDate()!=null){
                holder.pauseDateLayout.setVisibility(View.VISIBLE);
                holder.pauseDateText.setText(" : "+Utils.dateFormat(subscriptionBean.getFromDate())+" To "+Utils.dateFormat(subscriptionBean.getToDate()));
            }else holder.pauseDateLayout.setVisibility(View.GONE);
            holder.subscriberNameText.setText(Utils.getInitCaps(subscriptionBean.getUserName()));
            holder.mobileText.setText(subscriptionBean.getSubscriberMobile());
            // ORs the underline flag onto the existing paint flags, so other flags are kept and
            // rebinding the same holder changes nothing more.
            holder.mobileText.setPaintFlags(holder.mobileText.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            holder.addressText.setText(Utils.getInitCaps(subscriptionBean.getSubscriberAddress()));
            holder.totalText.setText(priceFormat.format(subscriptionBean.getTotalAmount())+" /-");
            holder.paymentStatusText.setText(subscriptionBean.getPaymentStatus());
            holder.subForText.setText(subscriptionBean.getSubscriptionFor()+" : ");
            // A non-null single quantity shows the daily-quantity layout and hides the per-day
            // layout. The check below then sets subForDayLayout again, so its final visibility
            // depends only on getSubscriptionQty.
            if (subscriptionBean.getQuantity()!=null){
                holder.dayQtyLayout.setVisibility(View.VISIBLE);
                holder.subForDayLayout.setVisibility(View.GONE);
                holder.qtyText.setText(subscriptionBean.getQuantity());

            } else{
                holder.dayQtyLayout.setVisibility(View.GONE);
                holder.subForDayLayout.setVisibility(View.VISIBLE);
            }

            if (subscriptionBean.getSubscriptionQty() !=null){
                holder.subForDayLayout.setVisibility(View.VISIBLE);
                List<SubscriptionQty> subscriptionQty=subscriptionBean.getSubscriptionQty();
                if (subscriptionQty!=null&&subscriptionQty.size()>0) {
                    // Built with the activity as context and the subscription type, which decides
                    // how each day cell is labelled.
                    SubscriptionsQtyAdapter subscriptionsQtyAdapter=new SubscriptionsQtyAdapter(SubscribersActivity.this, subscriptionQty, subscriptionQty.size(), subscriptionBean.getSubscriptionType());

                    holder.dayRecycler.setAdapter(subscriptionsQtyAdapter);
                    holder.dayRecycler.setHasFixedSize(true);
                    // The span count equals the number of entries, so all day cells fit on one
                    // row; seven entries give seven columns.
                    GridLayoutManager layoutManager = new GridLayoutManager(SubscribersActivity.this, subscriptionQty.size());
                    holder.dayRecycler.setLayoutManager(layoutManager);
                } else holder.dayRecycler.setAdapter(null);

            }
            else holder.subForDayLayout.setVisibility(View.GONE);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the row up again in the current filtered list, using the position
                    // captured when this holder was bound.
                    SubscriptionBean subscriptionBean= subFilteredList.get(position);

                    // Each extra is passed as a String. String.valueOf turns a null field into the
                    // text "null". "name" and "uname" carry the same user name, and only "uname"
                    // is passed without conversion.
                    startActivity(new Intent(SubscribersActivity.this, CalendarWiseDetailsActivity.class)
                            .putExtra("subId", String.valueOf(subscriptionBean.getSubscriptionId()))
                            .putExtra("name", String.valueOf(subscriptionBean.getUserName()))
                            .putExtra("mobile", String.valueOf(subscriptionBean.getSubscriberMobile()))
                            .putExtra("address", String.valueOf(subscriptionBean.getSubscriberAddress()))
                            .putExtra("uname", subscriptionBean.getUserName()));
                }
            });

        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list is set, so the RecyclerView shows nothing instead of
            // failing.
            if (subFilteredList !=null)
            return subFilteredList.size();
            else return 0;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }


        /**
         * Looks up each child view once per inflated row, so binding does not repeat findViewById.
         */
        public class ViewAllHolder extends RecyclerView.ViewHolder {
            TextView nameQtyText,priceText,dateFromText,pauseDateText,subscriberNameText,mobileText,addressText,subForText,totalText,paymentStatusText,dayTypeText,qtyText,viewAllText;
            CardView itemLayout;
            LinearLayout dayQtyLayout,subForDayLayout,pauseDateLayout;
            RecyclerView dayRecycler;

            public ViewAllHolder(@NonNull View itemView) {
                super(itemView);
                nameQtyText=itemView.findViewById(R.id.sub_item_name_qty);
                priceText=itemView.findViewById(R.id.sub_item_price);
                dateFromText=itemView.findViewById(R.id.sub_item_date_from);
                pauseDateText=itemView.findViewById(R.id.sub_item_pause_date_from_to);
                subscriberNameText=itemView.findViewById(R.id.sub_item_subscriber_name);
                mobileText=itemView.findViewById(R.id.subscriber_no);
                addressText=itemView.findViewById(R.id.subscriber_address);
                subForText=itemView.findViewById(R.id.sub_for);
                totalText=itemView.findViewById(R.id.sub_item_total);
                paymentStatusText=itemView.findViewById(R.id.sub_item_payment_status);
                dayTypeText=itemView.findViewById(R.id.day_type);
                qtyText=itemView.findViewById(R.id.sub_item_qty);
                viewAllText=itemView.findViewById(R.id.view_all);
                itemLayout=itemView.findViewById(R.id.sub_item_layout);
                dayRecycler=itemView.findViewById(R.id.day_recycler);
                dayQtyLayout=itemView.findViewById(R.id.day_qty_layout);
                subForDayLayout=itemView.findViewById(R.id.sub_for_day_layout);
                pauseDateLayout=itemView.findViewById(R.id.sub_item_pause_date_from_to_layout);

            }
        }
    }

    /**
     * Draws one cell per SubscriptionQty entry in a row's nested grid. Each cell shows a day label
     * and a quantity, and subscriptionType decides how the day is written.
     */
    public class SubscriptionsQtyAdapter extends RecyclerView.Adapter<SubQtyHolder> {

        List<SubscriptionQty> qtyList;
        String subscriptionType;
        LayoutInflater inflater;
        public SubscriptionsQtyAdapter(Context context, List<SubscriptionQty> subscriptionQty, int size,String subscriptionType) {
            this.qtyList=subscriptionQty;
            this.subscriptionType=subscriptionType;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getItemCount() {
            // qtyList must be non-null; onBindViewHolder above creates this adapter only for a
            // non-empty list.
            return qtyList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SubQtyHolder holder, int position) {
            SubscriptionQty qty=qtyList.get(position);

            // For any type other than "ED", getWeekORDays is shown as a count, so 3 becomes "3
            // Day's". For "ED", the values 1 to 7 map to SUN through SAT, and any other value sets
            // no text.
            if (!"ED".equalsIgnoreCase(subscriptionType)){
                holder.dayNameText.setText(qty.getWeekORDays()+" Day's");
            }else {
                if (qty.getWeekORDays()==1) holder.dayNameText.setText("SUN");
                else if (qty.getWeekORDays()==2) holder.dayNameText.setText("MON");
                else if (qty.getWeekORDays()==3) holder.dayNameText.setText("TUE");
                else if (qty.getWeekORDays()==4) holder.dayNameText.setText("WED");
                else if (qty.getWeekORDays()==5) holder.dayNameText.setText("THU");
                else if (qty.getWeekORDays()==6) holder.dayNameText.setText("FRI");
                else if (qty.getWeekORDays()==7) holder.dayNameText.setText("SAT");

            }

            // Concatenating the label with "" turns it into a String, so setText treats it as text
            // whatever type the label has.
            holder.dayQtyText.setText(qty.getQtyLabel()+"");
        }

        @NonNull
        @Override
        public SubQtyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.sub_qty_item_layout, parent, false);

            return new SubQtyHolder(view);
        }
    }

    /**
     * Holds the day-name and quantity views of one cell in the nested per-day grid.
     */
    public class SubQtyHolder extends RecyclerView.ViewHolder {
        TextView dayNameText,dayQtyText;

        public SubQtyHolder(@NonNull View itemView) {
            super(itemView);
            dayNameText=itemView.findViewById(R.id.day_name);
            dayQtyText=itemView.findViewById(R.id.day_qty);
        }
    }
}
