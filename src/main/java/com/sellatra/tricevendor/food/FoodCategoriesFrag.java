/*
 * Shows the vendor's food categories as a two-column grid fetched from the server, and opens a
 * detail screen when a card is tapped. onCreateView reads the shared preferences, finds the views
 * and starts the first fetch; pull-to-refresh repeats the same fetch. getFoodCategories covers the
 * list with a shimmering placeholder, sends the stored access token, and on a non-empty reply
 * builds a new CatRecyclerAdapter and grid layout each time. The adapter binds each category's
 * name, image and marker, and on a tap stores the chosen category as JSON in the shared
 * preferences, not in the intent, before starting CheffFavFoodsActivity.
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodCategoryBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.GlideImageLoader;
import com.sellatra.tricevendor.utils.ItemOffsetDecoration;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodCategoriesFrag extends Fragment {

    private RecyclerView foodCatRecycler;
    private LinearLayout dontHO;
    /**
     * Opened in onCreateView and also read by the adapter's click handler through editor, so both
     * must be set before any card can be tapped.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userId;
    /**
     * Stays null until the first non-empty reply; each later successful fetch replaces it with a
     * new adapter.
     */
    private CatRecyclerAdapter catRecyclerAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_food_categories, container, false);

        // Same preferences file that FoodFeedbackActivity opens; the access token sent with each
        // request is read from it.
        preferences = getActivity().getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);

        foodCatRecycler = rootView.findViewById(R.id.food_categories_recycler);
        dontHO = rootView.findViewById(R.id.dont_have_orders);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        // The offset decoration is added only here, once per created view, so repeated fetches do
        // not stack extra spacing.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        foodCatRecycler.addItemDecoration(itemOffsetDecoration);

        // The first fetch runs before the refresh listener is set; the listener only adds later
        // fetches.
        getFoodCategories();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is cleared at once, because the skeleton placeholder shown by
                // getFoodCategories acts as the loading indicator instead.
                swipeRefreshLayout.setRefreshing(false);
                getFoodCategories();
            }
        });

        return rootView;
    }

    private void getFoodCategories() {
        if (Utils.isNetworkAvailable(getActivity())) {
            // The placeholder is bound with the current adapter, which is null on the first load
            // and the previous adapter on a refresh. It shows eight placeholder rows from the
            // skeleton layout.
            final SkeletonScreen skeletonScreen = Skeleton.bind(foodCatRecycler)
                    .adapter(catRecyclerAdapter)
                    .shimmer(true)
                    .angle(20)
                    .frozen(true)
                    .duration(1200)
                    .color(R.color.white_black)
                    .count(8)
                    .load(R.layout.layout_cat_item_skeleton)
                    .show();

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            // The token is passed as stored; when no token was saved, the call is made with null.
            Call<Result> call = apiService.getFoodCategories(preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Hidden before the body is checked, so the placeholder also goes away for a
                    // null body or an empty list.
                    skeletonScreen.hide();
                    Result result = response.body();
                    if (result != null) {
                        List<FoodCategoryBean> foodCategories = result.getFoodCategories();

                        // A null or empty list leaves the views as they were. The empty-state view
                        // is shown only in onFailure.
                        if (foodCategories != null && foodCategories.size() > 0) {
                            dontHO.setVisibility(View.GONE);
                            foodCatRecycler.setVisibility(View.VISIBLE);
                            // The reply can arrive after the fragment has left its activity;
                            // getActivity() is then null and no adapter is built, although the
                            // visibility changes above have already run.
                            if(getActivity() != null) {
                                catRecyclerAdapter = new CatRecyclerAdapter(getActivity(), foodCategories);
                                foodCatRecycler.setAdapter(catRecyclerAdapter);
                                foodCatRecycler.setHasFixedSize(true);
                                // Two columns per row.
                                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                                foodCatRecycler.setLayoutManager(layoutManager);
                                foodCatRecycler.setNestedScrollingEnabled(true);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A failed call, such as a timeout or no route to the server, swaps the grid
                    // for the empty-state view.
                    dontHO.setVisibility(View.VISIBLE);
                    foodCatRecycler.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline, only a message is shown; the grid keeps whatever it last displayed.
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches one category card's views so binding does not search the layout again.
     */
    public class CatHolder extends RecyclerView.ViewHolder {

        TextView catName;
        ImageView catItemImage;
        CardView catCardView;
        LinearLayout vegNvLayout;
        ProgressBar progress;

        public CatHolder(View itemView) {
            super(itemView);
            catName = itemView.findViewById(R.id.cat_name);
            catItemImage = itemView.findViewById(R.id.cat_item_image);
            catCardView = itemView.findViewById(R.id.cat_cardview);
            vegNvLayout = itemView.findViewById(R.id.veg_nv_layout);
            progress = itemView.findViewById(R.id.prog);
        }
    }

    public class CatRecyclerAdapter extends RecyclerView.Adapter<CatHolder> {

        List<FoodCategoryBean> categories;
        LayoutInflater inflater;

        public CatRecyclerAdapter(Context context, List<FoodCategoryBean> categories) {
            this.categories = categories;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.category_item_layout, null);
            CatHolder catHolder = new CatHolder(view);
            return catHolder;
        }

        @Override
        public void onBindViewHolder(CatHolder holder, final int position) {

            final FoodCategoryBean bean = categories.get(position);
            holder.catName.setText(bean.getFoodCategory());
            // The font is created from assets on every bind, once per card shown.
            Typeface custom_font = Typeface.createFromAsset(getResources().getAssets(), "fonts/Montserrat-Regular.otf");
            holder.catName.setTypeface(custom_font);

            // Case-insensitive match: "vegandnvg" in any letter case shows the marker layout.
            if ("VEGANDNVG".equalsIgnoreCase(bean.getCategoryType())) {
                holder.vegNvLayout.setVisibility(View.VISIBLE);
            }

            // A failed load shows the no_image drawable; images may be cached both on disk and in
            // memory.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .priority(Priority.HIGH);
            GlideImageLoader glideImageLoader = new GlideImageLoader(holder.catItemImage, holder.progress);
            glideImageLoader.load(bean.getCategoryImage(), requestOptions);

            holder.catCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-reads the category by the position captured at bind time.
                    FoodCategoryBean foodCategoryBean = categories.get(position);
                    Intent intent = new Intent(getActivity(), CheffFavFoodsActivity.class);
                    // commit() writes synchronously, so both the cleared "mStatus" and the
                    // category JSON are on disk before the next activity starts.
                    editor.putString("mStatus", null).commit();
                    editor.putString("cat", Utils.getJson(foodCategoryBean)).commit();
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
