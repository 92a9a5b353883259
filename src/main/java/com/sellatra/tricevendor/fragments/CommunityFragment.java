/*
 * Lists the vendor's communities in a two-column grid loaded from the server, lets the user narrow
 * them by name, and opens a follow-up screen for the tapped one. onCreateView reads the stored
 * user id, category and image from shared preferences, wires the search box and pull-to-refresh,
 * then calls getCommunities. That first call, and each refresh, replaces the adapter with a new
 * CommunityAdapter over the returned list. Typing in the search box runs the adapter's Filter,
 * which swaps the list the grid shows without touching the full list. A tap builds an Intent whose
 * target depends on the stored category and carries the stored values plus the community's app id
 * and name.
 */
package com.sellatra.tricevendor.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CommunityBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.store.HomeMadeTypesActivity;
import com.sellatra.tricevendor.subscription.SubscriptionActivity;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityFragment extends Fragment {

    private RecyclerView apartment_recycler;
    private FrameLayout notification_bell_layout;
    private ImageView notificationIcon;
    private String userName, fcmToken, versionName, image, profImg;
    /**
     * Category id read from preferences in onCreateView; it picks the activity a tapped community
     * opens and is forwarded as the catId extra.
     */
    private String catId;
    private String communityName;
    private TextView no_results;
    SharedPreferences sharedPrefs;
    private SearchView searchView;
    /**
     * Null until the first response with a non-empty list, and the search listener checks for
     * null, so typing before then does nothing.
     */
    private CommunityAdapter adapter;
    private SwipeRefreshLayout swipe_refresh_layout;
    private SharedPreferences.Editor editor;
    /**
     * Stored vendor id, sent as the first argument of getVendorCommunities; it is null if the
     * preferences have no userId.
     */
    private String userId;
    /**
     * Value stored under the preference key "key", passed on unchanged as the "key" extra when a
     * community is tapped.
     */
    private String type;
    private ImageView profilePic;
    private static double amount;
    private static TextView walletAmt;
    private LinearLayout walletLayout;
    private TextView marketPlace;


    public CommunityFragment() {
        // Required empty public constructor
    }

    /**
     * Shows a BusyDialog and asynchronously requests this vendor's communities, then shows either
     * the grid or the no-results text. Nothing happens when the fragment has no activity, and only
     * a toast appears when Utils reports no network.
     */
    private void getCommunities() {
        if (getActivity()!=null){
            if (Utils.isNetworkAvailable(getActivity())){
                final BusyDialog busyDialog = new BusyDialog(getActivity(), true, false);
                busyDialog.show();
                // The request carries the token stored under access_token_vendor; a missing token
                // is passed as null.
                ApiClient.getClient().create(ApiInterface.class).getVendorCommunities(userId,sharedPrefs.getString("access_token_vendor",null)).enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // The reply can arrive after the fragment has left its activity or its
                        // view was destroyed, and returning here avoids touching views that no
                        // longer exist.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        busyDialog.dismis();
                        Result result = response.body();
                        if (result != null) {
                            // Status is compared as a string; a body with any other status, like a
                            // null body, leaves the current grid and no-results text as they were.
                            if (result.getStatus().equals("200")){
                                List<CommunityBean> communityBeans = result.getCommunities();
                                // A null or empty list hides the grid and shows the no-results
                                // text instead.
                                if (communityBeans !=null && communityBeans.size()>0){
                                    apartment_recycler.setVisibility(View.VISIBLE);
                                    no_results.setVisibility(View.GONE);
                                    // Each successful load builds a new adapter, so both its full
                                    // and filtered lists start as this response's list.
                                    adapter = new CommunityAdapter(getActivity(),communityBeans);
                                    apartment_recycler.setAdapter(adapter);
                                    apartment_recycler.setHasFixedSize(true);
                                    // Two columns per row.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
                                    apartment_recycler.setLayoutManager(gridLayoutManager);
                                }else {
                                    apartment_recycler.setVisibility(View.GONE);
                                    no_results.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        // Same guard as in onResponse, since the dialog and the Toast need a live
                        // activity.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        busyDialog.dismis();
                        Toast.makeText(getActivity(), "Unable to load communities", Toast.LENGTH_LONG).show();
                    }
                });
            }else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Stored values are read before getCommunities runs because the request uses userId and the
     * token, and the click handler later forwards type, catId and image.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_community, container, false);


        sharedPrefs = getActivity().getSharedPreferences(
                "trice_vendor_0.1", Context.MODE_PRIVATE);
        getActivity().getSharedPreferences("FCM", Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();

        userId = sharedPrefs.getString("userId", null);
        userName = sharedPrefs.getString("userName", null);
        type = sharedPrefs.getString("key", null);
        catId=sharedPrefs.getString("catId", null);
        image=sharedPrefs.getString("catImage", null);
        apartment_recycler = view.findViewById(R.id.apartment_recycler);
        searchView = (SearchView) view.findViewById(R.id.search_view);
        no_results = view.findViewById(R.id.no_results);
        swipe_refresh_layout=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);

        // Filtering happens on every text change rather than on submit; returning false from
        // onQueryTextSubmit leaves the submit to SearchView's default handling.
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                // True marks the change as handled by this listener.
                return true;
            }
        });

        swipe_refresh_layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The pull spinner is stopped at once; getCommunities then shows its own
                        // BusyDialog while the request runs.
                        swipe_refresh_layout.setRefreshing(false);
                        getCommunities();
                    }
                }
        );
        getCommunities();
        return view;
    }


    /**
     * Holds the name text and the clickable card of one grid cell.
     */
    class CommunityHolder extends RecyclerView.ViewHolder {
        TextView communityNameText;
        CardView communityCard;

        CommunityHolder(View itemView) {
            super(itemView);
            communityNameText = (TextView) itemView.findViewById(R.id.community_name);
            ImageView communityImage = (ImageView) itemView.findViewById(R.id.apt_img);
            communityCard = (CardView) itemView.findViewById(R.id.community_card);
        }
    }

    /**
     * Keeps the full list in communities and the shown subset in filteredCommunities; both
     * reference the same list until a filter result replaces the latter.
     */
    class CommunityAdapter extends RecyclerView.Adapter<CommunityHolder> implements Filterable {
        LayoutInflater inflater;
        List<CommunityBean> communities;
        List<CommunityBean> filteredCommunities;

        public CommunityAdapter(Context context, List<CommunityBean> communityBeans) {
            this.communities = communityBeans;
            this.filteredCommunities = communityBeans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (filteredCommunities != null) {
                return filteredCommunities.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(CommunityHolder holder, final int position) {
            // Rows come from the filtered list, so positions refer to what is currently shown, not
            // to the full list.
            CommunityBean community = filteredCommunities.get(position);
            holder.communityNameText.setText(community.getCommunity());
            holder.communityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is looked up again at click time, using the position captured when
                    // the holder was bound.
                    CommunityBean modelClass = filteredCommunities.get(position);
                    String appId = modelClass.getAppId();
                    String appName = modelClass.getCommunity();
                    Intent appointmentIntent;
                    // Category "5" opens subscriptions, every other category the home-made types
                    if ("5".equalsIgnoreCase(catId)){
                        appointmentIntent = new Intent(getActivity(), SubscriptionActivity.class);
                    }else {
                        appointmentIntent = new Intent(getActivity(), HomeMadeTypesActivity.class);
                    }
                    // Extras for the next activity are the three stored preference values plus the
                    // tapped community's app id and name.
                    appointmentIntent.putExtra("key", type);
                    appointmentIntent.putExtra("catId", catId);
                    appointmentIntent.putExtra("catImage", image);
                    appointmentIntent.putExtra("appId", modelClass.getAppId());
                    appointmentIntent.putExtra("appName", modelClass.getCommunity());
                    startActivity(appointmentIntent);

                }
            });
        }

        @Override
        public CommunityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.community_item, parent, false);
            CommunityHolder holder = new CommunityHolder(view);
            return holder;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new Filter. As with android.widget.Filter, performFiltering runs
            // on a worker thread and publishResults on the main thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();

                    List<CommunityBean> filtered;
                    // An empty query restores the full list, the same object the adapter started
                    // with.
                    if (charString.isEmpty()) {
                        filtered = communities;
                    } else {
                        ArrayList<CommunityBean> filteredList = new ArrayList<>();
                        // Case-insensitive substring match on the community name: the query "Park"
                        // becomes "park", so "Green Park" and "Parkside" are kept and "Oak Lane"
                        // is dropped.
                        String query = charString.toLowerCase();

                        for (CommunityBean row : communities) {

                            if (row.getCommunity().toLowerCase().contains(query)) {
                                filteredList.add(row);
                            }
                        }

                        filtered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown list and redraws every row; communities itself is never
                    // changed by filtering.
                    filteredCommunities = (ArrayList<CommunityBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

}
