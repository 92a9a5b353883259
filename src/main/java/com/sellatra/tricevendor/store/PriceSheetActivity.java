/*
 * Shows one store's price sheet for a single service: a vertical list of menu categories, each
 * holding a nested list of items with quantity, platform charge, consumer price, partner price,
 * MRP, GST and per-item discount. onCreate reads the user, app and token values from shared
 * preferences and the service, store and image from the intent extras. It then starts two
 * independent network calls, one that fills the category list and one that fills the service-wide
 * flat discount. The item edit icons and the flat discount button open dialogs that post changes,
 * and each successful post reloads both calls and sets "updateStore" to "yes" in preferences. The
 * open discount dialog and its text watcher share state through the offer, price, offerPrice,
 * custChangePrice and alertBufferDialog fields.
 */
package com.sellatra.tricevendor.store;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PriceSheetActivity extends AppCompatActivity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private RecyclerView category_recycler;
    private TextView service_for;
    private Button store_discount_submit;
    private EditText store_flat_discount;
    private List<StoreMenu> storeMenuList;
    private String userName;
    String appId;
    private String type;
    private ImageView toolbarImg;
    private TextView toolbarTitle;
    private String image;
    private SectionRecyclerAdapter adapter;
    /**
     * Formats amounts to at most two decimals with no trailing zeros, so 250.0 shows as "250",
     * 12.5 as "12.5" and 3.456 as "3.46".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    String userId, serviceId;
    private String storeId;
    private String appStatus;
    private String chargeType;
    /**
     * Platform charge from the last accepted service-details response; it keeps its previous value
     * (0 at start) when a response carries none.
     */
    private double tricePriceCharge;
    private String storeType;
    private String comName;
    private TextView offer_percent;
    /**
     * Discount percent of the item whose discount dialog is open; set by that item's edit icon and
     * replaced by the typed value on submit.
     */
    private int offer;
    /**
     * Consumer price of that same item, read by offerPercentWatcher for the live preview; 0 when
     * the item has no quantity-price data.
     */
    private double price;
    /**
     * Preview label inside the current discount dialog; it is assigned before the watcher is
     * attached, so the watcher always has a view to write to.
     */
    private TextView custChangePrice;
    /**
     * Discounted price preview as a whole number, truncated after the discount amount is rounded.
     */
    private int offerPrice;
    /**
     * Most recently shown edit dialog; the submit callbacks dismiss whatever it holds at the
     * moment they run.
     */
    private AlertDialog alertBufferDialog;
    /**
     * Last body of the service-details call, stored even when its response code is not "200".
     */
    private StoreServiceBean serviceBean;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation for this screen passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_sheet);
        // Every value read here defaults to null; userId, appId and the vendor access token are
        // later sent with the requests.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The launching intent must carry extras; "key" is the service type name used in the
        // toolbar title, the discount label and the scope dialog text.
        type = getIntent().getExtras().getString("key");
        serviceId = getIntent().getExtras().getString("serviceId");
        image = getIntent().getExtras().getString("catImage");
        storeId = getIntent().getExtras().getString("storeId");
        appStatus=preferences.getString("appStatus",null);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The title is the type passed through Utils.getInitCaps followed by " Price sheet", and
        // it is set only when a type was passed.
        if (type != null) {
            String title = Utils.getInitCaps(type) + " Price sheet";
            toolbarTitle.setText(title);
        }
        category_recycler = (RecyclerView) findViewById(R.id.category_recycler);
        service_for = (TextView) findViewById(R.id.service_for);
        TextView appName= (TextView) toolbar.findViewById(R.id.community_name);
        comName=preferences.getString("appName",null);
        appName.setText(comName);
        String dis_for="Discount for " + type;
        service_for.setText(dis_for);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);
        store_flat_discount=(EditText)findViewById(R.id.store_flat_discount);
        store_discount_submit=(Button)findViewById(R.id.store_discount_submit);
        offer_percent=(TextView)findViewById(R.id.offer_percent) ;
        // Disk and memory caching are both turned off, so the category image is fetched again each
        // time the screen opens; the logo shows until it arrives.
        Glide.with(getApplicationContext())
                .load(image)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.logo))
                .into(toolbarImg);
        // Toolbar navigation behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Checks the service-wide flat discount before asking which communities it should apply
        // to; nothing is sent from this listener directly.
        store_discount_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast; the field holds whatever getStoreServiceDetails
                // last wrote or what the vendor typed.
                if (store_flat_discount.getText().toString() != null && store_flat_discount.getText().toString().length() != 0) {
                    int flat_dis = Integer.parseInt(store_flat_discount.getText().toString());
                    // 100 is the largest value accepted, e.g. "100" goes on to submitStoreDiscount
                    // while "150" is rejected with a toast.
                    if(flat_dis<=100) {
                           submitStoreDiscount(storeId, flat_dis);
                    }
                    else {
                        Toast.makeText(PriceSheetActivity.this, "Please enter discount below 100 %", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(PriceSheetActivity.this, "Please enter discount percentage", Toast.LENGTH_LONG).show();
                }

            }
        });
        // The two calls run concurrently and their callbacks may arrive in either order; neither
        // uses the other's result.
        getStoreMenus(storeId);
        getStoreServiceDetails();
    }

    /**
     * Loads the categories and their items for this store and service and rebuilds the outer list
     * from them. A busy dialog covers the screen until the call ends either way. It runs again
     * after every successful update, so each refresh replaces the adapter and rebinds every row.
     */
    final void  getStoreMenus(String storeId) {
        if (Utils.isNetworkAvailable(PriceSheetActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(PriceSheetActivity.this, true, false);
            busyDialog.show();
            // filterId is sent as null, so the request is narrowed only by service, store and app
            // id.
            ServiceFilterBean filterBean = new ServiceFilterBean();
            filterBean.setFilterId(null);
            filterBean.setServiceId(serviceId);
            filterBean.setStoreId(storeId);
            filterBean.setAppId(appId);
            Utils.getJson(filterBean);
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            // The vendor access token from preferences goes with the request body; a missing token
            // is passed as null.
            Call<Result> call = api.getMyStorePriceSheetMenu(filterBean, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(PriceSheetActivity.this, "Unable to load menus, please try again", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    // A null body, which Retrofit returns for non-2xx responses, leaves the list
                    // as it was.
                    if (result != null) {
                        storeMenuList = result.getStoreMenu();
                        // An empty or missing category list hides the list entirely instead of
                        // showing an empty state.
                        if (storeMenuList != null && storeMenuList.size() > 0) {
                            category_recycler.setVisibility(View.VISIBLE);
                            adapter = new SectionRecyclerAdapter(PriceSheetActivity.this, storeMenuList);
                            category_recycler.setAdapter(adapter);
                            category_recycler.setHasFixedSize(true);
                            // The custom layout manager makes the following smooth scroll put the
                            // target category at the top edge.
                            category_recycler.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(PriceSheetActivity.this));
                            // Restores the category saved under "storeMainPos", defaulting to the
                            // first one.
                            category_recycler.smoothScrollToPosition(preferences.getInt("storeMainPos", 0));
                        } else {
                            category_recycler.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            Toast.makeText(PriceSheetActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Changes only the bottom margin and only when the view's layout params support margins; other
     * views are left as they are. requestLayout makes the new margin take effect on the next
     * layout pass.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Outer list adapter: one row per category, each row hosting its own nested list driven by
     * ExapandAdapter.
     */
    public class SectionRecyclerAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        List<StoreMenu> storeMenus;
        LayoutInflater inflater;
        View categoryItemView;

        public SectionRecyclerAdapter(Context context, List<StoreMenu> storeMenus) {
            this.storeMenus = storeMenus;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returning the position as the view type gives every row its own type, so a holder is
         * reused only for the same position and a nested list is never handed to a different
         * category.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // categoryItemView keeps only the most recently inflated row; the holder built from it
            // is what the adapter uses.
            categoryItemView = inflater.inflate(R.layout.price_sheet_category_item, parent, false);
            ViewAllHolder holder = new ViewAllHolder(categoryItemView);
            return holder;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return storeMenus != null ? storeMenus.size() : 0;
        }

        @Override
        public void onBindViewHolder(ViewAllHolder holder, int position) {
            StoreMenu menu = storeMenus.get(position);
            holder.categoryNameView.setText(menu.getCategory().toUpperCase());
            // The font is created from assets on every bind, not cached.
            Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Regular.otf");
            holder.categoryNameView.setTypeface(typeface);

            // The nested list is always visible; the "no menu" text is shown as well when the
            // category has no items.
            holder.expandListView.setVisibility(View.VISIBLE);
            List<MenuDetailsBean> menuDetailsList = menu.getMenuList();
            if (menuDetailsList != null && menuDetailsList.size() > 0) {
                holder.noMenuText.setVisibility(View.GONE);
            } else {
                holder.noMenuText.setVisibility(View.VISIBLE);
            }
            // Only the last row gets extra bottom space: 72 dp converted with the system density,
            // e.g. 144 px at density 2.0. Every other row is set back to 0 explicitly.
            if (position + 1 == getItemCount()) {
                // Leave room below the last category
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                setBottomMargin(holder.itemView, (int) (72 * scale));
            } else {
                setBottomMargin(holder.itemView, 0);
            }
            // A fresh inner adapter and layout manager are created on every bind.
            ExapandAdapter exapandAdapter = new ExapandAdapter(PriceSheetActivity.this, menu.getMenuList());
            holder.expandListView.setAdapter(exapandAdapter);
            holder.expandListView.setHasFixedSize(true);
            holder.expandListView.setLayoutManager(new
                    LinearLayoutManager(PriceSheetActivity.this));
            // For the category saved under "storeMainPos", the inner list jumps without animation
            // to the item saved under "storeSubPos".
            if (position == preferences.getInt("storeMainPos", 0)) {
                holder.expandListView.getLayoutManager().scrollToPosition(preferences.getInt("storeSubPos", 0));
            }

        }
    }

    /**
     * Caches the category name, the empty-category text and the nested list of one outer row.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {
        TextView categoryNameView;
        TextView noMenuText;
        RecyclerView expandListView;

        public ViewAllHolder(View itemView) {
            super(itemView);
            categoryNameView = (TextView) itemView.findViewById(R.id.cat_name_item);
            noMenuText = (TextView) itemView.findViewById(R.id.no_menu_txt);
            expandListView = (RecyclerView) itemView.findViewById(R.id.expand_list_view);
        }
    }

    /**
     * Vertical linear layout whose smooth scrolls end with the target item aligned to the top of
     * the list.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            // Defaults to vertical and not reversed.
            super(context, VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Replaces the default scroller so every smooth scroll goes through
         * TopSnappedSmoothScroller.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            /**
             * Delegates to the enclosing layout manager so the scroller knows which direction to
             * move before the target is laid out.
             */
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LinearLayoutManagerWithSmoothScroller.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            // Snap the target item to the start of the list
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        }
    }

    /**
     * Inner list adapter for one category's items; binds the amounts and wires the two edit icons
     * to their dialogs.
     */
    public class ExapandAdapter extends RecyclerView.Adapter<SubHolder> {
        List<MenuDetailsBean> menuList;
        LayoutInflater inflater;

        public ExapandAdapter(Context context, List<MenuDetailsBean> menuList) {
            this.menuList = menuList;
            inflater = LayoutInflater.from(context);

        }

        /**
         * As in the outer adapter, each position is its own view type, so holders are not shared
         * between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(SubHolder holder, final int position) {
            // Every amount comes from the item's quantity-price data; when that is null, only the
            // title and discount are filled in.
            MenuDetailsBean menuDetailsBean = menuList.get(position);
            holder.titleView.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));
            QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
            if (qtyPriceBean != null) {
                // Quantity shows only when a value is present, e.g. value "500" with type "ml"
                // gives "500 ml".
                if (qtyPriceBean.getQtyValue() != null) {
                    holder.qtyView.setText(qtyPriceBean.getQtyValue() + " " + qtyPriceBean.getQtyType());
                }
                // The platform charge is labelled by charge type, matched ignoring case: a charge
                // of 12.5 shows "12.5%" for Percent, the rupee sign and "12.5" for Rupees, and
                // just "12.5" for any other or null type.
                if ("Percent".equalsIgnoreCase(menuDetailsBean.getChargeType())) {
                    holder.triceChargeView.setText(format.format(qtyPriceBean.getTriceCharge()) + "%");
                } else if ("Rupees".equalsIgnoreCase(menuDetailsBean.getChargeType())) {
                    holder.triceChargeView.setText("\u20B9 " + format.format(qtyPriceBean.getTriceCharge()));
                } else {
                    holder.triceChargeView.setText("" + format.format(qtyPriceBean.getTriceCharge()));
                }
                // Consumer and partner prices are both shown with the rupee sign.
                holder.consumerPriceView.setText("\u20B9 " + format.format(qtyPriceBean.getPrice()));
                holder.yourPriceView.setText("\u20B9 " + format.format(qtyPriceBean.getPartnerPrice()));

                // The MRP arrives as text and is parsed to a number so it is formatted like the
                // other amounts, e.g. "199.50" shows as "199.5".
                double mrpPrice=Double.parseDouble(qtyPriceBean.getMrpPrice());
                holder.discountPriceView.setText("\u20B9 " + format.format(mrpPrice));

                holder.gstPercentView.setText("" + format.format(qtyPriceBean.getGstPercent()) + "%");
            }
            // The item discount is shown even when there is no quantity-price data.
            holder.flatDiscountView.setText(menuDetailsBean.getDiscount() + " %");
            // Opens the price dialog for this item; the listener re-reads the item at click time
            // through the captured position.
            holder.itemPriceEditIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuDetailsBean menuDetailsBean = menuList.get(position);
                    QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
                    // Items without quantity-price data cannot be price-edited.
                    if (qtyPriceBean == null) {
                        return;
                    }
                    // The price is turned into text by string concatenation, so a price of 250.0
                    // prefills the dialog as "250.0".
                    String price = "" + qtyPriceBean.getPrice();
                               showEditPriceDialog(price, menuDetailsBean.getTitle(), String.valueOf(qtyPriceBean.getQtyPriceId()));

                        }
                    });
            // Opens the discount dialog for this item.
            holder.discountPriceEditIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuDetailsBean menuDetailsBean = menuList.get(position);
                    QtyPriceBean qtyPriceBean = menuDetailsBean.getQtyPrice();
                    // offer and price go into fields because the dialog's initial preview and
                    // offerPercentWatcher read them there.
                    offer = menuDetailsBean.getDiscount();
                    price = qtyPriceBean != null ? qtyPriceBean.getPrice() : 0;
                    showDiscountDialog(offer, menuDetailsBean.getTitle(), menuDetailsBean.getMenuDetailsId(), price);
                }
            });
        }

        @Override
        public SubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.price_sheet_item_layout, parent, false);
            SubHolder holder = new SubHolder(itemView);
            return holder;
        }

        @Override
        public int getItemCount() {
            if (menuList != null) {
                return menuList.size();
            }
            return 0;
        }
    }

    /**
     * Caches the views of one item row, including the two edit icons that the adapter attaches
     * listeners to.
     */
    public class SubHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView qtyView;
        TextView yourPriceView, triceChargeView;
        TextView flatDiscountView;
        ImageView itemPriceEditIcon,discountPriceEditIcon;
        TextView discountPriceView, consumerPriceView, gstPercentView;

        public SubHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.price_item_title);
            qtyView = (TextView) itemView.findViewById(R.id.price_item_qty);
            yourPriceView = (TextView) itemView.findViewById(R.id.your_price_item);
            triceChargeView = (TextView) itemView.findViewById(R.id.trice_price_item);
            flatDiscountView = (TextView) itemView.findViewById(R.id.flat_discount_item);
            itemPriceEditIcon = (ImageView) itemView.findViewById(R.id.item_price_edit);
            discountPriceEditIcon = (ImageView) itemView.findViewById(R.id.discount_price_edit);
            discountPriceView = (TextView) itemView.findViewById(R.id.discount_price);
            consumerPriceView = (TextView) itemView.findViewById(R.id.consumer_price);
            gstPercentView = (TextView) itemView.findViewById(R.id.gst_percent);
        }
    }

    /**
     * Fetches the store's settings for this service and fills the flat discount field from them.
     * Failures are ignored without feedback. It runs on create and after every successful update.
     */
    final void getStoreServiceDetails() {
        if (Utils.isNetworkAvailable(PriceSheetActivity.this)) {
            StoreServiceBean requestBean = new StoreServiceBean();
            // appId is added only when the "appStatus" preference is "yes", compared ignoring
            // case.
            if ("yes".equalsIgnoreCase(appStatus)) {
                requestBean.setAppId(appId);
            }
            requestBean.setServiceId(serviceId);
            requestBean.setStoreId(storeId);
            Utils.getJson(requestBean);
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreServiceBean> call = api.getStoreServiceDetails(requestBean, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {
                    serviceBean = response.body();
                    // Only a body whose response code is "200" is applied; any other leaves the
                    // fields and preferences as they were.
                    if (serviceBean != null && "200".equalsIgnoreCase(serviceBean.getResponseCode())) {
                        chargeType = serviceBean.getChargeType();
                        // A null platform charge keeps the earlier value instead of overwriting
                        // it.
                        if (serviceBean.getPlatformCharge() != null) {
                            tricePriceCharge = serviceBean.getPlatformCharge();
                        }
                        // Both values are written to preferences with commit, which writes
                        // synchronously; the charge is stored as text, e.g. 5.0 as "5.0".
                        editor.putString("chargeType",chargeType).commit();
                        editor.putString("tricePriceCharge", String.valueOf(tricePriceCharge)).commit();
                        // The flat discount fills the input field and the offer label, e.g. 15.0
                        // gives "15" and " Offer 15%".
                        store_flat_discount.setText(""+format.format(serviceBean.getFlatDiscount()));
                        offer_percent.setText(" Offer "+format.format(serviceBean.getFlatDiscount())+"%");
                    }
                }
            });
        } else {
            Toast.makeText(PriceSheetActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Live preview of the discounted price while the vendor types in the discount dialog; it reads
     * the shared price field and writes to custChangePrice.
     */
    TextWatcher offerPercentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A cleared field shows "0/-" instead of parsing an empty string.
            if (charSequence.toString().equals("") || charSequence.length() <= 0) {
                custChangePrice.setText("0/-");
                return;
            }
            // The dialog sets a numeric input type and a three-character limit on this field.
            int offer = Integer.parseInt(charSequence.toString());
            // The discount amount is rounded to a whole number before the subtraction and the
            // result is truncated: price 249 and offer 15 give 249 * 15 / 100 = 37.35, rounded to
            // 37, so the preview is "212/-".
            offerPrice = (int) (price - (Math.round(price *offer / 100)));
            custChangePrice.setText(offerPrice + "/-");
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private double subScrPrice = 0;
    private double tricePriceCharge1 = 0;
    private double gst_percent_edttxtVal = 0;

    /**
     * Opens the per-item discount dialog with the current percent, the base price and a
     * discounted-price preview filled in. The dialog stays open until submitDiscount succeeds or
     * Cancel is pressed.
     */
    private void showDiscountDialog(int offer, final String title, final String menuDetailsId, double price) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PriceSheetActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.discount_edit_dialog, null);
        builder.setView(view);
        final EditText offer_edit_txt = (EditText) view.findViewById(R.id.buffer_dates_edtTxt);
        TextView price_title = (TextView) view.findViewById(R.id.dialog_title);
        Button submit_discount_btn = (Button) view.findViewById(R.id.submit_buffer_dates_btn);
        custChangePrice = (TextView) view.findViewById(R.id.custom_price);
        TextView actualPriceTxt = (TextView) view.findViewById(R.id.mrp_your_price);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_buffer_dates_btn);
        // Three characters at most, so "100" is the largest value that can pass the later range
        // check.
        offer_edit_txt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        offer_edit_txt.setHint(Utils.getInitCaps(title)+" Discount Percentage");
        offer_edit_txt.setHintTextColor(getResources().getColor(R.color.whitehint));
        price_title.setText("DISCOUNT IN %");
        offer_edit_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field is filled before the watcher is attached, so filling it does not trigger a
        // preview; the preview is computed below instead.
        offer_edit_txt.setText(String.valueOf(offer));
        actualPriceTxt.setText(format.format(price)+"/-");
        // Kept in the shared field so the network callback can dismiss it.
        alertBufferDialog = builder.create();
        alertBufferDialog.show();
        offer_edit_txt.addTextChangedListener(offerPercentWatcher);
        // Same formula as the watcher, using the offer field that the caller set to match the
        // offer argument, e.g. price 500 with 10 gives "450/-".
        offerPrice = (int) (price - (Math.round(PriceSheetActivity.this.offer * price / 100)));
        custChangePrice.setText(offerPrice + "/-");
        submit_discount_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only shows a toast.
                if (offer_edit_txt.getText().length() == 0) {
                    Toast.makeText(PriceSheetActivity.this, "Please enter discount in percentage", Toast.LENGTH_LONG).show();
                } else {
                    // The parsed value replaces the shared offer field before the range check, so
                    // the field holds the typed value even when it is rejected.
                    PriceSheetActivity.this.offer = Integer.parseInt(offer_edit_txt.getText().toString());
                    // Values up to 100 are sent; larger ones only show a toast.
                    if (PriceSheetActivity.this.offer <= 100) {
                        submitDiscount(PriceSheetActivity.this.offer, menuDetailsId);
                    } else {
                        Toast.makeText(PriceSheetActivity.this, "Please enter discount below 100 %", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBufferDialog.dismiss();
            }
        });
    }
    /**
     * Opens the price edit dialog for one quantity-price entry, with its current consumer price
     * filled in. The dialog stays open until submitPrice succeeds or Cancel is pressed.
     */
    private void showEditPriceDialog(String price, final String title, final String qtyPriceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PriceSheetActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.price_edit_dialog, null);
        builder.setView(view);
        final EditText edit_txt = (EditText) view.findViewById(R.id.buffer_dates_edtTxt);
        TextView price_title = (TextView) view.findViewById(R.id.dialog_title);
        Button submit_price_btn = (Button) view.findViewById(R.id.submit_buffer_dates_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_buffer_dates_btn);
        // Typed input is capped at six characters, e.g. "1234.5".
        edit_txt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edit_txt.setHint(Utils.getInitCaps(title)+" Price");
        price_title.setText("EDIT PRICE");
        edit_txt.setText(price);
        alertBufferDialog = builder.create();
        alertBufferDialog.show();
        submit_price_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; submitPrice turns the text into a number.
                String price = edit_txt.getText().toString();
                if (edit_txt.getText().length() == 0) {
                    Toast.makeText(PriceSheetActivity.this, "Please enter price", Toast.LENGTH_LONG).show();
                } else {
                    submitPrice(price, qtyPriceId);
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBufferDialog.dismiss();
            }
        });

    }

    /**
     * Posts a new discount percent for one menu item, with the vendor token.
     */
    private void submitDiscount(final int offer, String menuDetailsId) {
        if (Utils.isNetworkAvailable(PriceSheetActivity.this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> switchcall = apiService.updateMenuFlatDiscount(menuDetailsId, offer, preferences.getString("access_token_vendor", null));
            switchcall.enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(PriceSheetActivity.this, "Discount could not be updated, please try again", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Success is judged only by a non-null body; on success the dialog closes,
                    // both calls reload and "updateStore" is set to "yes".
                    Result switchresultbean = response.body();
                    if (switchresultbean != null) {
                        // Dismisses whichever dialog alertBufferDialog holds at this moment.
                        alertBufferDialog.dismiss();
                        Toast.makeText(PriceSheetActivity.this, "Discount Price updated successfully", Toast.LENGTH_LONG).show();
                        // Both reloads run concurrently again, as on create.
                        getStoreMenus(storeId);
                        editor.putString("updateStore", "yes").commit();
                        getStoreServiceDetails();
                    }
                }
            });
        }
    }

    /**
     * Posts a new price for one quantity-price entry, parsed from the dialog text, e.g. "250.5" is
     * sent as 250.5.
     */
    private void submitPrice(String price, String qtyPriceId) {
        if (Utils.isNetworkAvailable(PriceSheetActivity.this)) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> switchcall = apiService.overWriteMenuTricePriceCharge(qtyPriceId, Double.parseDouble(price), preferences.getString("access_token_vendor", null));
            switchcall.enqueue(new Callback<Result>() {
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(PriceSheetActivity.this, "Price could not be updated, please try again", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result switchresultbean = response.body();
                    // Same success handling as submitDiscount: the dialog closes, both calls
                    // reload and "updateStore" is set.
                    if (switchresultbean != null) {
                        alertBufferDialog.dismiss();
                        Toast.makeText(PriceSheetActivity.this, "Price updated successfully", Toast.LENGTH_LONG).show();
                        getStoreMenus(storeId);
                        editor.putString("updateStore", "yes").commit();
                        getStoreServiceDetails();
                    }
                }
            });
        }
    }
    /**
     * Shows a dialog asking whether the flat discount applies to all communities or only the
     * current one, then posts it with the chosen community id. The close icon sends nothing.
     */
    private void submitStoreDiscount(final String storeId, final int discount){
        View DialogView = getLayoutInflater().inflate(R.layout.discount_layout, null);
        TextView title = (TextView) DialogView.findViewById(R.id.custom_dialog_title);
        ImageView dailog_close = (ImageView) DialogView.findViewById(R.id.dailog_close);
        final TextView positive = (TextView) DialogView.findViewById(R.id.custom_dialog_positive);
        final TextView negative = (TextView) DialogView.findViewById(R.id.custom_dialog_negative);
        TextView contentText = (TextView) DialogView.findViewById(R.id.contentText);

        final Dialog dialog = new Dialog(PriceSheetActivity.this);
        dialog.setContentView(DialogView);
        // Back presses and outside touches cannot close it, so one of its three controls must be
        // used.
        dialog.setCancelable(false);
        // The width is stretched to the screen and the height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        positive.setText("All Communities");
        negative.setText(comName+" Only");
        title.setText("DISCOUNT");
        contentText.setText("Apply Discount to "+type+" Service In ?");
        // The all-communities option sends the literal community id "All".
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, so a failure is reported only by a
                // toast.
                dialog.dismiss();
                if (Utils.isNetworkAvailable(PriceSheetActivity.this)) {
                    StoreServiceBean serviceBean = new StoreServiceBean();
                    serviceBean.setServiceId(serviceId);
                    serviceBean.setStoreId(storeId);
                    serviceBean.setCommunityId("All");
                    serviceBean.setFlatDiscount(discount);
                    serviceBean.setUpdatedBy(userId);
                    Utils.getJson(serviceBean);
                    ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> call = api.updateServiceFlatDiscount(serviceBean, preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            Toast.makeText(PriceSheetActivity.this, "Discount could not be updated, please try again", Toast.LENGTH_LONG).show();
                        }
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result switchresultbean = response.body();
                            // No edit dialog is involved here; success reloads both calls and sets
                            // "updateStore".
                            if (switchresultbean != null) {
                                Toast.makeText(PriceSheetActivity.this, "Discount Price updated successfully", Toast.LENGTH_LONG).show();
                                getStoreMenus(storeId);
                                editor.putString("updateStore", "yes").commit();
                                getStoreServiceDetails();
                            }
                        }
                    });
                }
            }
        });
        // The single-community option sends the stored appId as the community id and is labelled
        // with the stored app name.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Utils.isNetworkAvailable(PriceSheetActivity.this)) {
                    StoreServiceBean serviceBean = new StoreServiceBean();
                    serviceBean.setServiceId(serviceId);
                    serviceBean.setStoreId(storeId);
                    serviceBean.setCommunityId(appId);
                    serviceBean.setFlatDiscount(discount);
                    serviceBean.setUpdatedBy(userId);
                    Utils.getJson(serviceBean);
                    ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                    Call<Result> call = api.updateServiceFlatDiscount(serviceBean, preferences.getString("access_token_vendor", null));
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            Toast.makeText(PriceSheetActivity.this, "Discount could not be updated, please try again", Toast.LENGTH_LONG).show();
                        }
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            Result switchresultbean = response.body();
                            if (switchresultbean != null) {
                                Toast.makeText(PriceSheetActivity.this, "Discount Price updated successfully", Toast.LENGTH_LONG).show();
                                getStoreMenus(storeId);
                                editor.putString("updateStore", "yes").commit();
                                getStoreServiceDetails();
                            }
                        }
                    });
                }
            }
        });
        dailog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
