/*
 * Shows a searchable list of store communities loaded from the server and saves the community the
 * user taps into shared preferences. onCreate sets up the toolbar and views, starts the network
 * load, and connects the SearchView so that every query change or submit runs the adapter's
 * filter. The adapter and layout manager are attached only when the request returns with response
 * code "200", so communityAdapter is null until then and any search input before that is ignored.
 * The adapter holds the full server list and a filtered view of it; filtering happens off the main
 * thread and the result replaces the filtered view on the main thread.
 */
package com.sellatra.tricevendor.store;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunitySearchActivity extends AppCompatActivity {


    private RecyclerView cutoffrecycler;
    private LinearLayoutManager mLayoutManager;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private List<GenericBean> comList = new ArrayList<>();
    private List<GenericBean> loadBeans;
    private boolean isLoading = false;
    private List<GenericBean> beans;
    private CommunityAdapter communityAdapter;
    private SearchView search_view;

    /**
     * A request is made only when Utils.isNetworkAvailable reports a connection; otherwise a toast
     * is shown and nothing is loaded. Both callbacks dismiss the busy dialog.
     */
    private void getCommunities() {
        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            // Sends "503" and the token stored under "access_token_vendor"; if that key was never
            // saved, the token argument is null.
            Call<Result> appreceiverby = apiInterface.getVendorStoreCommunities("503", preferences.getString("access_token_vendor", null));
            appreceiverby.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    busyDialog.dismis();
                    // A null body, or a response code other than "200" (compared ignoring case),
                    // leaves the list empty without any message; only onFailure shows a toast.
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            // Each successful load builds a fresh adapter over the returned list,
                            // so any earlier filter state is discarded.
                            comList = result.getGenericList();
                            communityAdapter = new CommunityAdapter(CommunitySearchActivity.this, comList);
                            cutoffrecycler.setAdapter(communityAdapter);
                            cutoffrecycler.setHasFixedSize(true);
                            cutoffrecycler.setLayoutManager(new LinearLayoutManager(CommunitySearchActivity.this));

                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(CommunitySearchActivity.this, "Unable to load communities", Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        // The editor created from this private preferences file is the one the item click handler
        // later uses to save the selected community.
        preferences = this.getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        cutoffrecycler = (RecyclerView) findViewById(R.id.cutoff_recycler);
        search_view = (SearchView) findViewById(R.id.search_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The load is asynchronous, so the query listener below is registered before any adapter
        // exists; the null checks inside the listener cover that gap.
        getCommunities();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search_view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Expands the search field and then clears its focus, so the field starts open but not
        // focused.
        search_view.setIconified(false);
        search_view.setQueryHint("search by name..");
        search_view.clearFocus();
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (communityAdapter != null) {
                    communityAdapter.getFilter().filter(query);
                }
                // Returning false from both callbacks leaves the SearchView free to run its
                // default handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (communityAdapter != null) {
                    communityAdapter.getFilter().filter(newText);
                }

                return false;
            }
        });


    }

    class CommunityAdapter extends RecyclerView.Adapter<CommunitySearchActivity.CommunityHolder> implements Filterable {
        /**
         * filteredBeans is the list that is displayed and that positions index into, while
         * allBeans keeps the complete server list as the input to every filter pass.
         */
        List<GenericBean> filteredBeans;
        List<GenericBean> allBeans;


        LayoutInflater inflater;

        public CommunityAdapter(Context context, List<GenericBean> beans) {
            this.allBeans = beans;
            // Both fields start as the same list reference, so before any filtering the adapter
            // shows every item.
            filteredBeans  = beans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CommunitySearchActivity.CommunityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_items, parent, false);
            CommunitySearchActivity.CommunityHolder holder = new CommunitySearchActivity.CommunityHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CommunitySearchActivity.CommunityHolder holder, final int position) {

            final GenericBean list = filteredBeans.get(position);
            holder.nameText.setText(list.getValue());
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads filteredBeans again using the position captured at bind time, so the
                    // click resolves against whatever the filtered list holds at that index when
                    // tapped.
                    GenericBean genericBean = filteredBeans.get(position);
                    genericBean.getStoreId();
                    // Saves the id under "appid" and the display value under "appName"; each
                    // commit writes synchronously, and the activity remains open afterwards.
                    editor.putString("appid", genericBean.getId()).commit();
                    editor.putString("appName", genericBean.getValue()).commit();



                }
            });

        }

        @Override
        public int getItemCount() {
            // Reports 0 items when filteredBeans is null, for example when the server returned no
            // list.
            int count = 0;
            if (filteredBeans != null) {
                count = filteredBeans.size();
            }
            return count;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Matching is a case-insensitive substring test on getValue: the query "Park"
                    // matches "Green Parkway" because "green parkway" contains "park".
                    String charString = charSequence.toString().toLowerCase();
                    List<GenericBean> resultList;
                    // An empty query restores allBeans itself rather than a copy, which brings
                    // back the full list.
                    if (charString.isEmpty()) {
                        resultList = allBeans;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        for (GenericBean row : allBeans) {
                            if (row.getValue().toLowerCase().contains(charString)) {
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
                    // Replaces the displayed list and redraws every row, since
                    // notifyDataSetChanged does not compute individual item changes.
                    filteredBeans = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    class CommunityHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CardView cardView;

        /**
         * Looks up the name text and the clickable card once per inflated row, so that binding can
         * reuse them.
         */
        CommunityHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.community_name);
            ImageView communityImage = itemView.findViewById(R.id.apt_img);
             cardView = (CardView) itemView.findViewById(R.id.community_card);

        }
    }
}
