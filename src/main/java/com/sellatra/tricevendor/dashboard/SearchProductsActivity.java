/*
 * Lets a vendor search the products of one store and manage each match in place: searchMethod
 * builds a TriceSearchBean from the intent extras and the stored user id, and getStoreProducts
 * posts it through Retrofit. A non-empty answer fills a strip of category chips (TagsAdapter) and
 * a list of category cards (SectionRecyclerAdapter), and each card nests a SearchProductAdapter
 * with one row per product. Rows offer share, edit, options, delete and show/hide actions; most of
 * them write scroll positions and an updateStore flag to the shared preferences before leaving or
 * refreshing. The activity field searchBean is reused to redraw the results after a status change,
 * and the sweetAlertDialog field is what the network callbacks close. onResume runs the search
 * again when the stored updateStore value reads yes, and the search terms used so far appear as
 * chips in RecentAdapter.
 */
package com.sellatra.tricevendor.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.SearchResult;
import com.sellatra.tricevendor.beans.SearchResultsBean;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.TriceSearchBean;
import com.sellatra.tricevendor.events.EventsFormActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.store.AddMenuActivity;
import com.sellatra.tricevendor.store.AddMenuFormActivity;
import com.sellatra.tricevendor.store.AddOptionsActivity;
import com.sellatra.tricevendor.store.SetDeliveryToProductActivity;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapters and holders are inner classes, so their listeners read and change this activity's
 * fields directly: editor, preferences, storeId, searchBean, sweetAlertDialog and busyNow.
 */
public class SearchProductsActivity extends AppCompatActivity {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;

    private EditText search_view;
    private ImageView clear, back;
    private TextView search_btn, test_view;
    private RecyclerView filter_items_recycler, cat_items_recycler, recent_items_recycler;
    /**
     * This same list object backs RecentAdapter, so searchMethod changes it in place and then
     * notifies that adapter; replacing the list would leave the strip showing the old one.
     */
    private List<String> recentStrings;
    private SharedPreferences preferences;
    /**
     * These ids are kept as strings and parsed with Long.valueOf in searchMethod, so each must
     * hold digits by the time the first search of three or more characters runs.
     */
    private String appId, userId, storeId;
    /**
     * Holds the last search that was sent; it is null until the first search and is sent again
     * after hide, show and delete actions so the list shows the server's new state.
     */
    TriceSearchBean searchBean;
    /**
     * Shown while Picasso fetches an item's picture for sharing, and dismissed by both the loaded
     * and the failed callbacks.
     */
    private BusyDialog busyNow;
    private ProgressBar progress;
    private SectionRecyclerAdapter adapter;
    /**
     * searchMethod resets this to an empty list before each request, and a non-empty answer
     * replaces it with the list that both result adapters share.
     */
    private List<StoreMenu> totalSearchItems;
    /**
     * One editor is reused for every write; each put is followed by commit, which writes to disk
     * before the next line runs.
     */
    SharedPreferences.Editor editor;
    /**
     * The pattern keeps at most two fraction digits and drops trailing zeros, so 120.50 prints as
     * 120.5, 99.0 as 99 and 12.345 as 12.35 under the default half-even rounding.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Holds only the most recently built confirm dialog; hideUnhideCategoryOrItem and deleteItem
     * close whatever this field holds at the moment their response arrives.
     */
    SweetAlertDialog sweetAlertDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends every view this activity inflates through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sends the search to the server and redraws the results. A non-empty store menu list fills
     * both recyclers and hides the message view; an empty one hides them and shows a "No results"
     * line; a null body (as Retrofit returns for an unsuccessful status) leaves the screen as it
     * was.
     */
    public void getStoreProducts(TriceSearchBean searchBean) {

        // With no network only a toast is shown and the progress bar is never made visible.
        if (Utils.isNetworkAvailable(this)) {
            // The bar is hidden again by the empty branch, by onFailure, or by the first card
            // bound in SectionRecyclerAdapter.
            progress.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The vendor token is read fresh for each call and passes as null if the key is
            // absent.
            Call<SearchResult> call = apiService.getMyStoreProductsBySearchKeys(searchBean, preferences.getString("access_token_vendor", null));
            // Retrofit runs the call off the main thread and delivers these callbacks back on it,
            // so they may touch the views.
            call.enqueue(new Callback<SearchResult>() {
                @Override
                public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                    SearchResult result = response.body();
                    if (result != null) {
                        List<StoreMenu> resultsBean = result.getStoreMenu();
                        if (resultsBean != null && resultsBean.size() > 0) {
                            // The same list instance goes to the chip adapter and the card
                            // adapter, which makes a chip's index equal its card's index.
                            totalSearchItems = resultsBean;
                            filter_items_recycler.setVisibility(View.VISIBLE);
                            cat_items_recycler.setVisibility(View.VISIBLE);
                            test_view.setVisibility(View.GONE);
                            cat_items_recycler.setHasFixedSize(true);
                            cat_items_recycler.setAdapter(new TagsAdapter(totalSearchItems));
                            // With 5 sections the chips are laid out in a two-row horizontal grid
                            // filling column by column; with 4 or fewer they sit in one row.
                            if (totalSearchItems.size() > 4) {
                                cat_items_recycler.setLayoutManager(new GridLayoutManager(SearchProductsActivity.this, 2, GridLayoutManager.HORIZONTAL, false));
                            } else {
                                cat_items_recycler.setLayoutManager(new GridLayoutManager(SearchProductsActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
                            }
                            // A new adapter is built for every answer, so each refresh inflates
                            // all cards and rows from scratch.
                            adapter = new SectionRecyclerAdapter(SearchProductsActivity.this, resultsBean);
                            filter_items_recycler.setAdapter(adapter);
                            filter_items_recycler.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchProductsActivity.this);
                            filter_items_recycler.setLayoutManager(layoutManager);
                        } else {
                            filter_items_recycler.setVisibility(View.GONE);
                            cat_items_recycler.setVisibility(View.GONE);
                            test_view.setVisibility(View.VISIBLE);
                            // The term is read from the box when the answer arrives, so it shows
                            // whatever the user has typed since sending, not necessarily the
                            // searched text.
                            test_view.setText("No results for ' " + search_view.getText().toString() + " '");
                            if (progress != null)
                                progress.setVisibility(View.GONE);

                        }
                    }
                }

                @Override
                public void onFailure(Call<SearchResult> call, Throwable t) {
                    // The null check keeps a late failure from touching a missing bar.
                    if (progress != null)
                        progress.setVisibility(View.GONE);
                    Toast.makeText(SearchProductsActivity.this, "Search failed. Please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for any that
        // is missing, and the first use of that field then throws.
        setContentView(R.layout.activity_search_products);
        // The same file also holds the user id, the token and the cross-screen flags.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        // The activity must be started with extras holding appId and stId; getExtras returns null
        // when none were passed, and this line would throw.
        appId = getIntent().getExtras().getString("appId");
        storeId = getIntent().getExtras().getString("stId");
        // Created once and reused for every share in this screen.
        busyNow = new BusyDialog(SearchProductsActivity.this, true, false);
        search_view = (EditText) findViewById(R.id.search_view);
        clear = (ImageView) findViewById(R.id.clear);
        back = (ImageView) findViewById(R.id.back);
        search_btn = (TextView) findViewById(R.id.search_btn);
        test_view = (TextView) findViewById(R.id.test_view);
        filter_items_recycler = (RecyclerView) findViewById(R.id.filter_items_recycler);
        cat_items_recycler = (RecyclerView) findViewById(R.id.cat_items_recycler);
        recent_items_recycler = (RecyclerView) findViewById(R.id.recent_items_recycler);
        progress = (ProgressBar) findViewById(R.id.progress);
        // The recent terms live only in memory, so a new instance of the screen starts with an
        // empty strip.
        recentStrings = new ArrayList<>();
        recent_items_recycler.setAdapter(new RecentAdapter(recentStrings));
        recent_items_recycler.setLayoutManager(new GridLayoutManager(SearchProductsActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Keeps the clear button and the result lists in step with the box: emptying it hides both
        // lists, and typing hides the "No results" message.
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The empty-string test and the length test match the same case, a box with
                // nothing in it.
                if (charSequence.toString().equals("") || charSequence.length() <= 0) {
                    clear.setVisibility(View.GONE);
                    cat_items_recycler.setVisibility(View.GONE);
                    filter_items_recycler.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                    test_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText also fires the watcher above with empty text, which hides the clear
                // button itself.
                search_view.setText("");
                cat_items_recycler.setVisibility(View.GONE);
                filter_items_recycler.setVisibility(View.GONE);
                test_view.setVisibility(View.GONE);
                // Any failure while showing the keyboard is swallowed, so clearing never crashes
                // on it.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(search_view, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {

                }
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchMethod();
            }
        });
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Searches on a hardware Enter key or the keyboard's Done action; returning true
                // consumes the event so the box does not also insert a new line.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)) {
                    searchMethod();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including right after onCreate when the box is empty and
        // searchMethod only hides the keyboard. The edit, options, delete and toggle paths in this
        // file store null under this key, which getString then reads as null.
        if ("yes".equalsIgnoreCase(preferences.getString("updateStore", null))) {
            searchMethod();
        }
    }

    /**
     * Starts a search only when the trimmed-in-place text is longer than two characters: "ab" does
     * nothing but hide the keyboard, "abc" is sent. Long.valueOf throws for a null or non-numeric
     * id, so the activity's extras and the stored user id must be numeric.
     */
    public void searchMethod() {
        String text = search_view.getText().toString();
        if (!"".equalsIgnoreCase(text) && text.length() > 2) {
            searchBean = new TriceSearchBean();
            searchBean.setCommunityId(Long.valueOf(appId));
            searchBean.setSearchKey(text);
            searchBean.setUserId(Long.valueOf(userId));
            searchBean.setStoreId(Long.valueOf(storeId));
            Utils.getJson(searchBean);
            // Each term searched is kept once as a recent chip, for as long as the screen is open.
            if (!recentStrings.contains(text)) {
                recentStrings.add(text);
                recent_items_recycler.getAdapter().notifyDataSetChanged();
            }
            // Cleared here so no list from the previous term is left while the new request is in
            // flight.
            totalSearchItems = new ArrayList<>();
            getStoreProducts(searchBean);
        }
        // getCurrentFocus can return null when no view has focus; the resulting exception is
        // caught and ignored, leaving the keyboard as it was.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Holds the category name view of one search_cat_item_layout row.
     */
    public class SearchCatHolder extends RecyclerView.ViewHolder {

        TextView catName;

        public SearchCatHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView subRecycler = (RecyclerView) itemView.findViewById(R.id.products_recycler);
            catName = itemView.findViewById(R.id.cat_name);
        }
    }

    /**
     * Shows one row per SearchResultsBean with its category in initial caps; a row whose category
     * is null keeps the text already in its view.
     */
    public class SearchCatAdapter extends RecyclerView.Adapter<SearchCatHolder> {

        List<SearchResultsBean> results;
        LayoutInflater inflater;

        public SearchCatAdapter(List<SearchResultsBean> results) {
            this.results = results;
            inflater = LayoutInflater.from(SearchProductsActivity.this);
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SearchCatHolder holder, int position) {
            SearchResultsBean result = results.get(position);
            if (result.getCategory() != null) {
                String cat = result.getCategory();
                holder.catName.setText(Utils.getInitCaps(cat));
            }
        }

        @NonNull
        @Override
        public SearchCatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchCatHolder(inflater.inflate(R.layout.search_cat_item_layout, parent, false));
        }
    }

    /**
     * Both the category chips and the recent-term chips use this holder and the same
     * tags_item_layout.
     */
    public class TagsHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        LinearLayout tagLayout;

        public TagsHolder(@NonNull View itemView) {
            super(itemView);
            ImageView tagIndiImg = (ImageView) itemView.findViewById(R.id.tag_indi_img);
            tagText = (TextView) itemView.findViewById(R.id.tag);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tag_layout);
        }
    }

    /**
     * One chip per section of the answer; since this adapter and SectionRecyclerAdapter share one
     * list, a chip's position is also the position of its card.
     */
    public class TagsAdapter extends RecyclerView.Adapter<TagsHolder> {

        List<StoreMenu> menus;
        LayoutInflater inflater;

        public TagsAdapter(List<StoreMenu> tags) {
            this.menus = tags;
            inflater = LayoutInflater.from(SearchProductsActivity.this);
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TagsHolder holder, int position) {
            StoreMenu tag = menus.get(position);
            // Utils.getInitCaps receives the category even when it is null, unlike
            // SearchCatAdapter, which checks first.
            holder.tagText.setText(Utils.getInitCaps(tag.getCategory()));
            holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scrolls the card list to the card at the same index as the tapped chip,
                    // animating the move.
                    filter_items_recycler.smoothScrollToPosition(position);
                }
            });
        }

        @NonNull
        @Override
        public TagsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagsHolder(inflater.inflate(R.layout.tags_item_layout, parent, false));
        }
    }

    /**
     * Shows each remembered term as a chip; tapping one puts it back in the box and searches again
     * without adding a second copy.
     */
    public class RecentAdapter extends RecyclerView.Adapter<TagsHolder> {

        List<String> strings;
        LayoutInflater inflater;

        public RecentAdapter(List<String> tags) {
            this.strings = tags;
            inflater = LayoutInflater.from(SearchProductsActivity.this);
        }

        @Override
        public int getItemCount() {
            return strings.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TagsHolder holder, int position) {
            final String tag = strings.get(position);
            holder.tagText.setText(tag);

            holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText fires the text watcher first, which shows the clear button before
                    // searchMethod sends the request.
                    search_view.setText(tag);
                    searchMethod();
                }
            });
        }

        @NonNull
        @Override
        public TagsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagsHolder(inflater.inflate(R.layout.tags_item_layout, parent, false));
        }
    }

    /**
     * Lists the products of one section. sectionIndex is that section's position in the outer list
     * and is stored with the row position so the screen can scroll back to the same row after a
     * refresh.
     */
    public class SearchProductAdapter extends RecyclerView.Adapter<SubHolder> {

        List<MenuDetailsBean> menuDetails;
        /**
         * Used for the multiple-SKU check and stored as JSON under menuDetails when editing, so it
         * must not be null for any bound row.
         */
        GenericBean categoryDetails;
        /**
         * Overwritten by each edit or options response; only the latest answer is kept.
         */
        ServiceDetailsBean serviceDetails;
        int sectionIndex;
        LayoutInflater inflater;


        public SearchProductAdapter(Context context, List<MenuDetailsBean> menuDetails, GenericBean categoryDetails, int sectionIndex) {
            this.menuDetails = menuDetails;
            this.categoryDetails = categoryDetails;
            this.sectionIndex = sectionIndex;
            inflater = LayoutInflater.from(SearchProductsActivity.this);
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView only reuses a
         * holder for the same position and each row is inflated once per adapter.
         */
        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        @Override
        public SubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cat_item_sub_support_layout, parent, false);
            return new SubHolder(view);

        }

        /**
         * Listeners set here capture position and detailsBean; with one view type per position a
         * holder always shows the same index, so the captured values match the row on screen.
         */
        @Override
        public void onBindViewHolder(final SubHolder holder, int position) {

            final MenuDetailsBean detailsBean = menuDetails.get(position);
            if (detailsBean.getTitle() != null) {
                holder.catName.setText(Utils.getInitCaps(detailsBean.getTitle()));
            }
            holder.shareItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the bean again by position at click time rather than using the bound
                    // detailsBean.
                    final MenuDetailsBean bean = menuDetails.get(position);
                    // Without storage permission the tap only asks for it with request code 500
                    // and stops, so the share happens on a later tap after the user grants it.
                    if (ContextCompat.checkSelfPermission(SearchProductsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
                    } else if (bean != null) {
                        // The image URL comes from the bean; the new Target is kept in shareTarget
                        // so it is not collected before Picasso delivers the picture.
                        Picasso.with(SearchProductsActivity.this)
                                .load(bean.getImageName())
                                .into(shareTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        try {
                                            if (busyNow != null) {
                                                // The busy dialog is closed before the file is
                                                // written, so the chooser does not open behind it.
                                                busyNow.dismis();
                                            }
                                            // getExternalFilesDir returns a folder private to the
                                            // app; it may return null when that storage is
                                            // unavailable, and the outer catch then shows the
                                            // failure toast.
                                            String filePath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
                                            File dir = new File(filePath + "/trices");
                                            if (!dir.exists()) {
                                                dir.mkdirs();
                                            }
                                            FileOutputStream fOut;
                                            // The file name is the current Date's text followed by
                                            // the store id, so it contains spaces and colons, and
                                            // two shares from one store in the same second write
                                            // the same file.
                                            String dateFormat = new Date().toString() + storeId + ".jpg";
                                            File file = new File(dir, dateFormat);
                                            fOut = new FileOutputStream(file);

                                            try {
                                                // JPEG at quality 90; the finally block closes the
                                                // stream even if compress or flush throws.
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                                                fOut.flush();
                                            } finally {
                                                fOut.close();
                                            }

                                            // The authority must match a FileProvider declared in
                                            // the manifest whose paths cover this directory.
                                            // Otherwise getUriForFile throws, and the outer catch
                                            // ends the share with a message.
                                            Uri bmpUri = FileProvider.getUriForFile(SearchProductsActivity.this, "com.sellatra.tricevendor.provider", file);
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("text/plain");
                                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Trice");
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, bean.getShareMessage() + " " + bean.getShareURL());
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            shareIntent.setType("image/*");
                                            // Lets the receiving app read the content URI from the
                                            // FileProvider for as long as its task runs.
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            try {
                                                // A failure to start the chooser is only logged, and
                                                // the saved file stays in the folder.
                                                startActivity(Intent.createChooser(shareIntent, "Share via"));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            // Any earlier failure, such as a missing storage
                                            // folder or a write error, lands here and ends the
                                            // share with this message.
                                            Toast.makeText(SearchProductsActivity.this, "Unable to share this item", Toast.LENGTH_LONG).show();
                                        }

                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        if (busyNow != null) {
                                            busyNow.dismis();
                                        }
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        if (busyNow != null) {
                                            busyNow.show();
                                        }
                                    }
                                });
                    }

                }
            });

            // Whatever the approval and promotion values, every branch below leaves both the
            // promote and unpromote controls hidden.
            if ("Approved".equalsIgnoreCase(detailsBean.getApproveStatus())) {
                if (detailsBean.getPromotionStatus() != null) {
                    if ("Yes".equalsIgnoreCase(detailsBean.getPromotionStatus())) {
                        holder.unpromoteItem.setVisibility(View.GONE);
                        holder.promoteItem.setVisibility(View.GONE);
                    } else {
                        holder.promoteItem.setVisibility(View.GONE);
                        holder.unpromoteItem.setVisibility(View.GONE);
                    }

                }
            } else {
                holder.promoteItem.setVisibility(View.GONE);
                holder.unpromoteItem.setVisibility(View.GONE);
            }

            // The delivery button appears only when product-wise delivery reads Yes (any case); it
            // passes the whole bean to the delivery screen as a JSON string extra.
            if ("Yes".equalsIgnoreCase(detailsBean.getProductWiseDelivery())) {
                holder.setProductDelivery.setVisibility(View.VISIBLE);
                holder.setProductDelivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MenuDetailsBean bean = menuDetails.get(position);
                        Intent intent = new Intent(SearchProductsActivity.this, SetDeliveryToProductActivity.class);
                        intent.putExtra("menuDetailsBean", Utils.getJson(bean));
                        startActivity(intent);
                    }
                });
            } else {
                holder.setProductDelivery.setVisibility(View.GONE);
            }

            // Active rows get full opacity and working edit, delete and price controls; any other
            // status, including null, dims them to 0.4, disables them and turns the picture grey.
            if ("Active".equalsIgnoreCase(detailsBean.getStatus())) {
                holder.menuItemEdit.setClickable(true);
                holder.menuItemDelete.setClickable(true);
                holder.menuItemEdit.setEnabled(true);
                holder.menuItemDelete.setEnabled(true);
                holder.plateQuantityPrice.setEnabled(true);
                holder.plateQuantityPrice.setClickable(true);
                // setChecked does not fire the switch's OnClickListener, so drawing the state here
                // never opens the show/hide dialog.
                holder.itemSwitch.setChecked(true);
                holder.plateQuantityPrice.setAlpha((float) 1);
                holder.menuItemEdit.setAlpha((float) 1);
                holder.menuItemDelete.setAlpha((float) 1);
                holder.pendingImage.setAlpha((float) 1);
            } else {
                holder.menuItemEdit.setClickable(false);
                holder.menuItemDelete.setClickable(false);
                holder.menuItemEdit.setEnabled(false);
                holder.menuItemDelete.setEnabled(false);
                holder.plateQuantityPrice.setEnabled(false);
                holder.plateQuantityPrice.setClickable(false);
                holder.itemSwitch.setChecked(false);
                holder.plateQuantityPrice.setAlpha((float) 0.4);
                holder.menuItemEdit.setAlpha((float) 0.4);
                holder.menuItemDelete.setAlpha((float) 0.4);
                holder.pendingImage.setAlpha((float) 0.4);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                //to change the saturation of your image
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                holder.storeSubImage.setColorFilter(filter);
            }

            // A positive flat discount shows the value followed by "% OFF"; at zero or below the
            // view keeps whatever visibility the layout gives it.
            if (detailsBean.getFlatDiscount() > 0) {
                holder.discountPercentage.setVisibility(View.VISIBLE);
                holder.discountPercentage.setText(detailsBean.getFlatDiscount() + "% " + "OFF");
            }
            holder.menuItemDesc.setText(detailsBean.getDescription());
            if (detailsBean.getSpicyLevel() != null) {
                // The spice level is cut to a whole number for the rating bar, so 2.7 shows as 2
                // stars.
                holder.spiceLevelRating.setRating(detailsBean.getSpicyLevel().intValue());
            }
            String url = detailsBean.getImageName();
            // Glide is tied to the application context rather than the activity, and with the disk
            // cache off and the memory cache skipped, every bind downloads the picture again; the
            // logo shows until it arrives.
            Glide.with(getApplicationContext()).
                    load(url).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.logo)
            ).into(holder.storeSubImage);

            QtyPriceBean priceBean = detailsBean.getQtyPrice();
            // A category with multiple SKUs shows ADD OPTIONS in place of a price; both branches
            // use a 10sp label.
            if ("Yes".equalsIgnoreCase(categoryDetails.getMultipleSkus())) {
                holder.plateQuantityPrice.setTextSize((float) 10);
                holder.plateQuantityPrice.setText("ADD OPTIONS");
            } else {
                holder.plateQuantityPrice.setTextSize((float) 10);
                if (priceBean != null) {
                    // Subscription-only items show the subscription price; for example quantity 1,
                    // type kg and price 120.50 produce "1 kg - 120.5/-". A null price bean leaves
                    // the label empty.
                    if ("Only".equalsIgnoreCase(detailsBean.getSubscription())) {
                        holder.plateQuantityPrice.setText(priceBean.getQtyValue() + " " + priceBean.getQtyType() + " - " + decimalFormat.format(priceBean.getSubscriptionPrice()) + "/-");
                    } else {
                        holder.plateQuantityPrice.setText(priceBean.getQtyValue() + " " + priceBean.getQtyType() + " - " + decimalFormat.format(priceBean.getPrice()) + "/-");
                    }

                }

            }
            // Editing stores the category id, fetches the service details of the item's service
            // and opens a form chosen by its form type: SingleForm, SubscriptionForm and any
            // unknown type go to AddMenuActivity, EventsForm to EventsFormActivity, and MultiForm
            // and ServiceForm to AddMenuFormActivity. Each branch stores the service details, the
            // category JSON, both scroll positions and a null updateStore flag before starting; a
            // null body or a code other than 200 does nothing.
            holder.menuItemEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final MenuDetailsBean bean = menuDetails.get(position);
                    editor.putString("cId", categoryDetails.getId()).commit();
                    // Fetched on every tap, so the form always gets the server's current service
                    // details.
                    Call<ServiceDetailsBean> call = ApiClient.getClient().create(ApiInterface.class).getServiceDetails(bean.getServiceId(), preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<ServiceDetailsBean>() {
                        @Override
                        public void onResponse(Call<ServiceDetailsBean> call, Response<ServiceDetailsBean> response) {

                            serviceDetails = response.body();
                            if (serviceDetails != null && "200".equalsIgnoreCase(serviceDetails.getResponseCode())) {
                                editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                if ("SingleForm".equalsIgnoreCase(serviceDetails.getFormType())) {
                                    Intent intent = new Intent(SearchProductsActivity.this, AddMenuActivity.class);
                                    intent.putExtra("foodEditOrNew", "edit");
                                    editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("menuBean", Utils.getJson(bean));
                                    intent.putExtra("storeFrontId", storeId);
                                    editor.putString("menuDetails", Utils.getJson(categoryDetails)).commit();
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    // Putting null removes the key, so onResume will not search
                                    // again unless another screen stores yes under it.
                                    editor.putString("updateStore", null).commit();
                                    startActivity(intent);
                                } else if ("SubscriptionForm".equalsIgnoreCase(serviceDetails.getFormType())) {
                                    Intent intent = new Intent(SearchProductsActivity.this, AddMenuActivity.class);
                                    intent.putExtra("foodEditOrNew", "edit");
                                    editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("menuBean", Utils.getJson(bean));
                                    intent.putExtra("storeFrontId", storeId);
                                    editor.putString("menuDetails", Utils.getJson(categoryDetails)).commit();
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    editor.putString("updateStore", null).commit();
                                    startActivity(intent);
                                } else if ("EventsForm".equalsIgnoreCase(serviceDetails.getFormType())) {
                                    Intent intent = new Intent(SearchProductsActivity.this, EventsFormActivity.class);
                                    intent.putExtra("foodEditOrNew", "edit");
                                    editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("menuBean", Utils.getJson(bean));
                                    intent.putExtra("storeFrontId", storeId);
                                    editor.putString("menuDetails", Utils.getJson(categoryDetails)).commit();
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    editor.putString("updateStore", null).commit();
                                    startActivity(intent);
                                } else if ("MultiForm".equalsIgnoreCase(serviceDetails.getFormType())) {
                                    Intent intent = new Intent(SearchProductsActivity.this, AddMenuFormActivity.class);
                                    intent.putExtra("foodEditOrNew", "edit");
                                    editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("menuBean", Utils.getJson(bean));
                                    intent.putExtra("storeFrontId", storeId);
                                    editor.putString("menuDetails", Utils.getJson(categoryDetails)).commit();
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    editor.putString("updateStore", null).commit();
                                    startActivity(intent);
                                } else if ("ServiceForm".equalsIgnoreCase(serviceDetails.getFormType())) {
                                    Intent intent = new Intent(SearchProductsActivity.this, AddMenuFormActivity.class);
                                    intent.putExtra("foodEditOrNew", "edit");
                                    editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("menuBean", Utils.getJson(bean));
                                    editor.putString("menuDetails", Utils.getJson(categoryDetails)).commit();
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    editor.putString("updateStore", null).commit();
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SearchProductsActivity.this, AddMenuActivity.class);
                                    intent.putExtra("foodEditOrNew", "edit");
                                    editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("menuBean", Utils.getJson(bean));
                                    intent.putExtra("storeFrontId", storeId);
                                    editor.putString("menuDetails", Utils.getJson(categoryDetails)).commit();
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    editor.putString("updateStore", null).commit();
                                    startActivity(intent);
                                }


                            }
                        }

                        @Override
                        public void onFailure(Call<ServiceDetailsBean> call, Throwable t) {
                            Toast.makeText(SearchProductsActivity.this, "Unable to load item details", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
            // Only a MultiForm service opens the options screen; the product bean goes through
            // preferences under menuSubDetails rather than as an extra, and the search extra marks
            // that the screen was opened from search. Other form types and network failures do
            // nothing. An inactive row's price view is disabled above, so this listener does not
            // fire there.
            holder.plateQuantityPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final MenuDetailsBean bean = menuDetails.get(position);
                    editor.putString("cId", categoryDetails.getId()).commit();
                    Call<ServiceDetailsBean> call = ApiClient.getClient().create(ApiInterface.class).getServiceDetails(bean.getServiceId(), preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<ServiceDetailsBean>() {
                        @Override
                        public void onResponse(Call<ServiceDetailsBean> call, Response<ServiceDetailsBean> response) {
                            serviceDetails = response.body();
                            if (serviceDetails != null && "200".equalsIgnoreCase(serviceDetails.getResponseCode())) {
                                editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                if ("MultiForm".equalsIgnoreCase(serviceDetails.getFormType())) {
                                    Intent intent = new Intent(SearchProductsActivity.this, AddOptionsActivity.class);
                                    editor.putString("menuSubDetails", Utils.getJson(bean)).commit();
                                    editor.putString("serviceDetails", Utils.getJson(serviceDetails)).commit();
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    editor.putString("updateStore", null).commit();
                                    intent.putExtra("new", "");
                                    intent.putExtra("search", "search");
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ServiceDetailsBean> call, Throwable t) {

                        }
                    });
                }
            });
            // Sets the status badge text and colour for the three known approval states; any other
            // value keeps the layout's badge.
            if (detailsBean.getApproveStatus() != null) {
                if ("Pending".equalsIgnoreCase(detailsBean.getApproveStatus())) {
                    holder.pendingImage.setText("PENDING");
                    holder.pendingImage.setBackgroundColor(getResources().getColor(R.color.lunch));
                } else if ("Rejected".equalsIgnoreCase(detailsBean.getApproveStatus())) {
                    holder.pendingImage.setText("REJECTED");
                    holder.pendingImage.setBackgroundColor(getResources().getColor(R.color.red));
                } else if ("Approved".equalsIgnoreCase(detailsBean.getApproveStatus())) {
                    holder.pendingImage.setText("APPROVED");
                    holder.pendingImage.setBackgroundColor(getResources().getColor(R.color.green_plus));
                }
            }
            // A null veg value ends INVISIBLE, keeping its space in the row; "4" ends GONE with
            // the non-veg icon set; any other value shows the veg icon with the visibility left as
            // it was.
            if (detailsBean.getVeg() == null) {
                holder.nvStatus.setVisibility(View.GONE);
                holder.nvStatus.setVisibility(View.VISIBLE);
                holder.nvStatus.setVisibility(View.INVISIBLE);
            } else if ((detailsBean.getVeg()).equals("4")) {
                holder.nvStatus.setVisibility(View.VISIBLE);
                holder.nvStatus.setVisibility(View.GONE);
                holder.nvStatus.setImageResource(R.drawable.non_veg_icon);
            } else {
                holder.nvStatus.setImageResource(R.drawable.veg_icon);
            }
            // The null test runs first, so the unboxing comparison with zero only runs on a
            // present value.
            if (detailsBean.getSpicyLevel() == null || detailsBean.getSpicyLevel() == 0) {
                holder.spiceLevelRating.setVisibility(View.GONE);

            } else {
                holder.spiceLevelRating.setVisibility(View.VISIBLE);
            }
            // Asks for confirmation, and Ok stores the row's positions, sends the delete with
            // status Deleted and clears the updateStore flag. The dialog stays open until
            // deleteItem's success closes it; Cancel only closes it.
            holder.menuItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sweetAlertDialog = new SweetAlertDialog(SearchProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("DELETE ")
                            .setContentText("Are you sure you want delete " + detailsBean.getTitle())
                            .setCancelText("Cancel")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", sectionIndex).commit();
                                    deleteItem(detailsBean.getMenuDetailsId(), "Deleted", detailsBean.getTitle(), "item");
                                    editor.putString("updateStore", null).commit();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            });
                    sweetAlertDialog.show();

                }
            });
            // A click fires after the switch has already toggled, so isChecked holds the new
            // state: on asks to show the item (status Active), off asks to hide it (status
            // InActive). Cancelling fetches the results again, which redraws the switch from the
            // server's state.
            holder.itemSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.itemSwitch.isChecked()) {
                        sweetAlertDialog = new SweetAlertDialog(SearchProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("SHOW ")
                                .setContentText("Are you sure you want to display " + detailsBean.getTitle() + "?")
                                .setCancelText("Cancel")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Positions are stored before the call so the refresh that
                                        // follows success scrolls back to this row.
                                        editor.putInt("storeSubPos", position).commit();
                                        editor.putInt("storeMainPos", sectionIndex).commit();
                                        editor.putString("updateStore", null).commit();
                                        hideUnhideCategoryOrItem(detailsBean.getMenuDetailsId(), "Active", detailsBean.getTitle(), "item");
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                        getStoreProducts(searchBean);
                                    }
                                });
                        sweetAlertDialog.show();
                    } else {
                        sweetAlertDialog = new SweetAlertDialog(SearchProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("HIDE ")
                                .setContentText("Are you sure you want hide " + detailsBean.getTitle() + "?")
                                .setCancelText("Cancel")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        editor.putInt("storeSubPos", position).commit();
                                        editor.putInt("storeMainPos", sectionIndex).commit();
                                        editor.putString("updateStore", null).commit();
                                        hideUnhideCategoryOrItem(detailsBean.getMenuDetailsId(), "InActive", detailsBean.getTitle(), "item");
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                        getStoreProducts(searchBean);
                                    }
                                });
                        sweetAlertDialog.show();
                    }
                    // The text style is applied again after every tap, whichever dialog opened.
                    holder.itemSwitch.setSwitchTextAppearance(SearchProductsActivity.this, R.style.SwitchTextAppearance);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null product list counts as zero rows.
            return menuDetails != null ? menuDetails.size() : 0;
        }

    }

    /**
     * Holds the header, the nested product list and the category controls of one card in
     * cat_item_support_layout.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        RecyclerView menuRecycler;
        TextView priceSheet;
        SwitchCompat catSwitch;
        TextView noMenuText;
        TextView hideCategoryItem;
        TextView unhideCategoryItem;
        TextView addMenuItem;
        TextView clickToUnhideTxt;

        public ViewAllHolder(View itemView) {
            super(itemView);
            LinearLayout subLinear = (LinearLayout) itemView.findViewById(R.id.sub_item_linear);
            categoryName = (TextView) itemView.findViewById(R.id.party_order_cat);
            menuRecycler = (RecyclerView) itemView.findViewById(R.id.expand_list_view);
            priceSheet = (TextView) itemView.findViewById(R.id.price_sheet);
            catSwitch = (SwitchCompat) itemView.findViewById(R.id.cat_switch);
            noMenuText = (TextView) itemView.findViewById(R.id.no_menu_txt);
            hideCategoryItem = (TextView) itemView.findViewById(R.id.hide_category_item);
            unhideCategoryItem = (TextView) itemView.findViewById(R.id.un_hide_category_item);
            addMenuItem = (TextView) itemView.findViewById(R.id.add_menu_item);
            clickToUnhideTxt = (TextView) itemView.findViewById(R.id.click_to_unhide_txt);
            LinearLayout unhideLayout = (LinearLayout) itemView.findViewById(R.id.unhide_layout);
            FrameLayout mainFrame = (FrameLayout) itemView.findViewById(R.id.frame);
        }
    }

    /**
     * One card per StoreMenu section, each with its own nested SearchProductAdapter. rootView
     * keeps only the last view inflated.
     */
    public class SectionRecyclerAdapter extends RecyclerView.Adapter<ViewAllHolder> {

        List<StoreMenu> sections;
        LayoutInflater inflater;
        View rootView;

        public SectionRecyclerAdapter(Context context, List<StoreMenu> sections) {
            this.sections = sections;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            rootView = inflater.inflate(R.layout.cat_item_support_layout, parent, false);
            return new ViewAllHolder(rootView);
        }

        @Override
        public int getItemViewType(final int position) {
            // As in SearchProductAdapter, one view type per position means each card's holder is
            // only reused for the same position.
            return position;
        }

        @Override
        public void onBindViewHolder(ViewAllHolder holder, int position) {

            StoreMenu sectionedAllServeBean = sections.get(position);

            // Binding any card hides the bar, so the progress shown by getStoreProducts ends once
            // the first card appears.
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }

            holder.menuRecycler.setVisibility(View.VISIBLE);
            if (sections != null && sections.size() > 0) {
                holder.noMenuText.setVisibility(View.GONE);
            } else {
                holder.noMenuText.setVisibility(View.VISIBLE);
            }

            if (sectionedAllServeBean.getCategory() != null) {
                // The header uses toUpperCase with the device's default locale.
                holder.categoryName.setText(sectionedAllServeBean.getCategory().toUpperCase());
            }
            // The add button and the category switch are always hidden in search results.
            holder.addMenuItem.setVisibility(View.GONE);
            holder.catSwitch.setVisibility(View.GONE);

            // A section with a null or empty product list gets no inner adapter, so its card shows
            // only the header.
            if (sectionedAllServeBean.getMenuList() != null && sectionedAllServeBean.getMenuList().size() > 0) {
                SearchProductAdapter adapter = new SearchProductAdapter(SearchProductsActivity.this, sectionedAllServeBean.getMenuList(), sectionedAllServeBean.getCategoryDetails(), position);
                holder.menuRecycler.setAdapter(adapter);
                holder.menuRecycler.setHasFixedSize(true);
                holder.menuRecycler.setLayoutManager(new LinearLayoutManager(SearchProductsActivity.this));
                // Restores the scroll after an edit, delete or toggle: if the stored section index
                // is this card's index, the inner list jumps to the stored row. For example after
                // acting on the third item of the second section the values are 1 and 2; with
                // nothing stored both default to 0, so the first card is scrolled to its first
                // row.
                if (position == preferences.getInt("storeMainPos", 0)) {
                    holder.menuRecycler.getLayoutManager().scrollToPosition(preferences.getInt("storeSubPos", 0));
                }
            }
        }

        @Override
        public int getItemCount() {
            return sections == null ? 0 : sections.size();
        }
    }

    /**
     * Holds every view of one product row in cat_item_sub_support_layout; views the adapter does
     * not use are looked up into locals only.
     */
    public class SubHolder extends RecyclerView.ViewHolder {
        TextView shareItem, promoteItem, unpromoteItem, catName, menuItemDesc, plateQuantityPrice, pendingImage, clickToUnhideTxt;
        TextView discountPercentage;
        ImageView menuItemEdit, menuItemDelete;
        SwitchCompat itemSwitch;
        ImageView storeSubImage, nvStatus;
        RatingBar spiceLevelRating;
        TextView setProductDelivery;

        public SubHolder(View itemView) {
            super(itemView);
            shareItem = (TextView) itemView.findViewById(R.id.share_item);
            promoteItem = (TextView) itemView.findViewById(R.id.promote_item);
            unpromoteItem = (TextView) itemView.findViewById(R.id.unpromote_item);
            LinearLayout subTextLinear = (LinearLayout) itemView.findViewById(R.id.sub_item_linear);
            catName = (TextView) itemView.findViewById(R.id.cat_name_item);
            discountPercentage = (TextView) itemView.findViewById(R.id.discount_percentage);
            itemSwitch = (SwitchCompat) itemView.findViewById(R.id.item_switch);
            RelativeLayout shareLayout = (RelativeLayout) itemView.findViewById(R.id.share_promote_layout);
            menuItemDesc = (TextView) itemView.findViewById(R.id.menu_item_desc);
            plateQuantityPrice = (TextView) itemView.findViewById(R.id.plate_quantity_price);
            menuItemEdit = (ImageView) itemView.findViewById(R.id.menu_item_edit);
            ImageView itemHide = (ImageView) itemView.findViewById(R.id.menu_item_hide);
            ImageView itemUnhide = (ImageView) itemView.findViewById(R.id.menu_item_un_hide);
            menuItemDelete = (ImageView) itemView.findViewById(R.id.menu_item_delete);
            storeSubImage = (ImageView) itemView.findViewById(R.id.store_sub_image);

            pendingImage = (TextView) itemView.findViewById(R.id.pending_image);
            nvStatus = (ImageView) itemView.findViewById(R.id.nv_status);
            spiceLevelRating = (RatingBar) itemView.findViewById(R.id.chef_spice_level_rating);
            LinearLayout listWrapLinear = (LinearLayout) itemView.findViewById(R.id.sub_items_layout);
            clickToUnhideTxt = (TextView) itemView.findViewById(R.id.click_to_unhide_txt);
            LinearLayout unhideLayout = (LinearLayout) itemView.findViewById(R.id.unhide_layout);
            setProductDelivery = (TextView) itemView.findViewById(R.id.set_product_delivery);
        }


    }

    /**
     * Sends a new visibility status for a category or a product: navFrom "cat" calls the category
     * endpoint with this store's id, any other value the product endpoint, and this file only
     * passes "item". On a 200 answer it closes the confirm dialog, fetches the results again and
     * shows a toast; any other answer leaves the dialog open.
     */
    final void hideUnhideCategoryOrItem(final String categoryId, final String categoryStatus, final String statusText, final String navFrom) {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call;
            if (navFrom.equals("cat"))
                call = apiService.updateCategoryStatus(categoryId, storeId, categoryStatus, preferences.getString("access_token_vendor", null));
            else
                call = apiService.updateMenuStatus(categoryId, categoryStatus, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        // equals is case-sensitive, so only the exact value Active counts as
                        // showing; anything else is reported as hidden.
                        if (categoryStatus.equals("Active")) {
                            sweetAlertDialog.dismissWithAnimation();
                            getStoreProducts(searchBean);
                            if (!navFrom.equals("cat"))
                                Toast.makeText(SearchProductsActivity.this, statusText + " Menu is Active now", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(SearchProductsActivity.this, "Category - " + statusText + " is Active now", Toast.LENGTH_LONG).show();
                        } else {
                            sweetAlertDialog.dismissWithAnimation();
                            getStoreProducts(searchBean);

                            if (!navFrom.equals("cat"))
                                Toast.makeText(SearchProductsActivity.this, statusText + " Menu is now hidden", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(SearchProductsActivity.this, "Category - " + statusText + " is now hidden", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(SearchProductsActivity.this, "Could not update " + statusText + ", please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the given delete status for one product. On a 200 answer it closes the confirm dialog,
     * re-runs the last search and shows a success toast; a null body or another code leaves the
     * dialog open and shows nothing.
     */
    final void deleteItem(String menuId, String deleteStatus, final String statusText, final String menuType) {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.updateDeleteStatus(menuId, deleteStatus, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        sweetAlertDialog.dismissWithAnimation();
                        getStoreProducts(searchBean);
                        Toast.makeText(SearchProductsActivity.this, statusText + " Deletion Successful", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A network failure only shows a toast; the confirm dialog stays on screen.
                    Toast.makeText(SearchProductsActivity.this, statusText + " Deletion failed", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
