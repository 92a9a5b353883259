/*
 * Shows one service store to its vendor and lets the vendor hide, show, delete, add and edit the
 * store's categories and items. onCreate reads the store and service ids from preferences and
 * calls getStoreDetails. When that succeeds, it chains into getStoreMenus, which fills a list of
 * categories, each holding a nested list of items. The row buttons call back into
 * hideUnhideCategoryOrItem, deleteItem or openServiceForm. After a 200 reply, or after a form
 * stores "yes" under "updateStore", the whole chain runs again from getStoreDetails, and the
 * "storeMainPos" and "storeSubPos" preferences carry the scroll position across the reload.
 */
package com.sellatra.tricevendor.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.StoreFrontBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor screen for one service store, the service counterpart of store.MyStoreDetailsActivity.
 * ServicesActivity hands over the store through the preferences "Skey", "SserviceId", "SstoreId" and
 * "ScatImage". The screen lists the store's categories with their items; the category and item
 * buttons hide, show or delete through the services/*ClickListener classes, and the add and edit
 * buttons open the service form that matches the service's form type.
 */
public class MyServiceDetailsActivity extends AppCompatActivity {
    private SharedPreferences preferences;
    /**
     * Every write through this editor is followed by commit(), so the value is on disk before the
     * next screen or callback reads it.
     */
    SharedPreferences.Editor editor;
    /** The dialog last opened by a hide, show or delete listener; dismissed once the server answers 200. */
    SweetAlertDialog sweetAlertDialog;
    /**
     * storeId starts from the "SstoreId" preference but is replaced by the id the server returns.
     * storeFrontId and storeApproveStatus stay null until the first successful store load.
     */
    private String serviceId, storeId, storeFrontId, storeApproveStatus;
    /**
     * Null until getStoreDetails succeeds; getStoreMenus and openServiceForm both treat null as
     * having no service details.
     */
    private ServiceDetailsBean serviceDetailsBean;
    private TextView storeTitleName, approvalImg;
    private ImageView storeImage;
    private LinearLayout dontHO;
    private RecyclerView menuDetailsRecycler;
    /**
     * Prints at most one decimal and drops a trailing zero: 150.0 prints as "150" and 99.75 as
     * "99.8".
     */
    private final DecimalFormat format = new DecimalFormat("#.#");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_details);
        // The same preferences file carries the values handed over by ServicesActivity and the
        // values exchanged with the service forms.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        serviceId = preferences.getString("SserviceId", null);
        storeId = preferences.getString("SstoreId", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar was just called with
        // this toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(preferences.getString("Skey", null));
        ((TextView) toolbar.findViewById(R.id.community_name)).setText(preferences.getString("appName", null));
        // Both Glide caches are turned off, so an icon changed at the same address is fetched
        // again instead of being shown from cache; the logo stands in while it loads.
        Glide.with(getApplicationContext())
                .load(preferences.getString("ScatImage", null))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into((ImageView) toolbar.findViewById(R.id.item_icon));

        storeImage = findViewById(R.id.store_image);
        storeTitleName = findViewById(R.id.store_title);
        approvalImg = findViewById(R.id.approval_img);
        dontHO = findViewById(R.id.dont_have_orders);
        menuDetailsRecycler = findViewById(R.id.store_menu_details_recycler);
        menuDetailsRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The screen starts without store data; all views below are filled only when the
        // asynchronous calls answer.
        getStoreDetails();
    }

    /** Loads the store, keeps its service details for the forms, then loads its categories and items. */
    private void getStoreDetails() {
        // With no network nothing is requested and the screen keeps whatever it shows; this also
        // applies to the reloads after a hide, show, delete or form save.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.getStoreDetails(storeId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<StoreFrontBean>() {
            @Override
            public void onResponse(Call<StoreFrontBean> call, Response<StoreFrontBean> response) {
                StoreFrontBean bean = response.body();
                // A missing body or any code other than "200" (compared ignoring case) is dropped
                // without a message, and getStoreMenus is then not called.
                if (bean == null || !"200".equalsIgnoreCase(bean.getResponseCode())) return;
                serviceDetailsBean = bean.getServiceDetails();
                storeApproveStatus = bean.getApproveStatus();
                // From here on, getStoreMenus and openServiceForm use the server's store id rather
                // than the preference value.
                storeId = bean.getStoreId();
                // The null check keeps a missing front id as null instead of the text "null" that
                // String.valueOf would produce for a null object.
                storeFrontId = bean.getStoreFrontId() != null ? String.valueOf(bean.getStoreFrontId()) : null;
                // The price form reads these three from preferences, as it does after the store screen.
                editor.putString("chargeType", bean.getChargeType()).commit();
                editor.putString("tricePriceCharge", String.valueOf(bean.getPlatformCharge())).commit();
                editor.putString("gstNumber", bean.getGstNumber()).commit();
                storeTitleName.setText(Utils.getInitCaps(bean.getName()));
                // The status is shown uppercased, for example "Approved" as "APPROVED"; each
                // category row also compares it with "Approved" to decide whether its add button
                // is shown.
                approvalImg.setText(storeApproveStatus != null ? storeApproveStatus.toUpperCase() : "");
                Glide.with(getApplicationContext())
                        .load(bean.getImage())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                        .into(storeImage);
                // Called only after serviceDetailsBean and storeId are set, because getStoreMenus
                // picks its endpoint from the former and sends the latter.
                getStoreMenus();
            }

            @Override
            public void onFailure(Call<StoreFrontBean> call, Throwable t) {
                Toast.makeText(MyServiceDetailsActivity.this, "Could not load store details, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getStoreMenus() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = preferences.getString("access_token_vendor", null);
        // When the service's multiple-quantity flag is exactly "No", the menu is fetched with item
        // details. Otherwise, including when serviceDetailsBean is null, the plain menu call is
        // used.
        Call<Result> call = serviceDetailsBean != null && "No".equals(serviceDetailsBean.getMultipleQuantity())
                ? apiService.getStoreMenuWithDetails(storeId, token) : apiService.getStoreMenu(storeId, token);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result bean = response.body();
                // A null body leaves the current list and its visibility unchanged; the response
                // code is not checked in this callback.
                if (bean == null) return;
                List<StoreMenu> storeMenuList = bean.getStoreMenu();
                if (storeMenuList != null && storeMenuList.size() > 0) {
                    menuDetailsRecycler.setVisibility(View.VISIBLE);
                    dontHO.setVisibility(View.GONE);
                    // A new adapter is built on every reload, so every category row and its nested
                    // item list is bound again from the fresh data.
                    menuDetailsRecycler.setAdapter(new SectionRecyclerAdapter(storeMenuList));
                    // Scrolls back to the category that was edited last.
                    menuDetailsRecycler.scrollToPosition(preferences.getInt("storeMainPos", 0));
                } else {
                    // A missing or empty category list hides the list and shows the dontHO layout
                    // instead.
                    menuDetailsRecycler.setVisibility(View.GONE);
                    dontHO.setVisibility(View.VISIBLE);
                }
            }

            // A failed menu request shows nothing and keeps the list from the previous load.
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    /**
     * type "cat" changes a whole category (id is its category id), any other type one item (id is
     * its menu details id). status is "Active" or "InActive". A 200 reply closes the listener's
     * dialog and reloads the store.
     */
    final void hideUnhideCategoryOrItem(String id, String status, String name, String type) {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = preferences.getString("access_token_vendor", null);
        // The category call also sends storeFrontId, which stays null until getStoreDetails has
        // succeeded; the item call needs only the item's id and the new status.
        Call<Result> call = type.equals("cat") ? apiService.updateCategoryStatus(id, storeFrontId, status, token)
                : apiService.updateMenuStatus(id, status, token);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result bean = response.body();
                // A reply with another code, or with no body, neither closes the dialog nor shows
                // a message.
                if (bean != null && "200".equalsIgnoreCase(bean.getResponseCode())) {
                    // Relies on the calling listener having stored its dialog in sweetAlertDialog
                    // before this request was made.
                    sweetAlertDialog.dismissWithAnimation();
                    // Reloads from the store details rather than only the menu, so the approve
                    // status and the price preferences are refreshed as well.
                    getStoreDetails();
                    // Example: type "cat", name "Snacks" and status "InActive" give "Category -
                    // Snacks is now hidden". Any status other than exactly "Active" reads as
                    // hidden.
                    String what = type.equals("cat") ? "Category - " + name : name;
                    Toast.makeText(MyServiceDetailsActivity.this,
                            what + ("Active".equals(status) ? " is Active now" : " is now hidden"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(MyServiceDetailsActivity.this, "Could not update " + name + ", please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Sends statusId (the delete listener passes "Deleted") for the item; a 200 reply reloads the store. */
    final void deleteItem(String menuId, String statusId, String name, String catDetail) {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Only the menu id, the status and the vendor token go to the server.
        apiService.updateDeleteStatus(menuId, statusId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result bean = response.body();
                // As in hideUnhideCategoryOrItem, only a 200 body closes sweetAlertDialog and
                // reloads; any other body is ignored without a message.
                if (bean != null && "200".equalsIgnoreCase(bean.getResponseCode())) {
                    sweetAlertDialog.dismissWithAnimation();
                    getStoreDetails();
                    Toast.makeText(MyServiceDetailsActivity.this, name + " Deletion Successful", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(MyServiceDetailsActivity.this, name + " Deletion Failed, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the form of the service's form type: ServiceForm opens ServicesFormActivity,
     * SubscriptionForm SubscriptionFormActivity, any other type the model price form
     * SubscriptionPriceActivity. bean is null for a new item.
     */
    private void openServiceForm(StoreMenu storeMenu, MenuDetailsBean bean, int mainPos, int subPos) {
        // If the service details have not loaded yet, formType is null and the model price form is
        // opened.
        String formType = serviceDetailsBean != null ? serviceDetailsBean.getFormType() : null;
        Intent intent;
        if ("ServiceForm".equalsIgnoreCase(formType)) {
            intent = new Intent(this, ServicesFormActivity.class);
        } else if ("SubscriptionForm".equalsIgnoreCase(formType)) {
            intent = new Intent(this, SubscriptionFormActivity.class);
        } else {
            intent = new Intent(this, SubscriptionPriceActivity.class);
        }
        // The forms read the service details and the category as JSON from these preferences, not
        // from intent extras.
        editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();
        editor.putString("menuDetails", Utils.getJson(storeMenu)).commit();
        // mainPos and subPos are saved so that the reload after a save scrolls back: the outer
        // list to mainPos, and the inner list of that category only to subPos. For a new item
        // subPos is 0.
        editor.putInt("storeMainPos", mainPos).commit();
        editor.putInt("storeSubPos", subPos).commit();
        // Cleared before the form opens, so onResume reloads only if the form writes "yes" after
        // this point.
        editor.putString("updateStore", null).commit();
        intent.putExtra("storeId", storeId);
        intent.putExtra("storeFrontId", storeFrontId);
        intent.putExtra("serId", serviceId);
        // foodEditOrNew sets the form's mode; only in edit mode does the form also receive the
        // item as JSON under "menuBean".
        intent.putExtra("foodEditOrNew", bean == null ? "new" : "edit");
        if (bean != null) intent.putExtra("menuBean", Utils.getJson(bean));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The forms store "yes" under "updateStore" after a save.
        if ("yes".equalsIgnoreCase(preferences.getString("updateStore", null))) {
            editor.putString("updateStore", null).commit();
            getStoreDetails();
        }
    }

    @Override
    public void onBackPressed() {
        // Positions are reset after leaving, so the next store opened starts at its first
        // category, and no "yes" flag is left behind.
        super.onBackPressed();
        editor.putInt("storeSubPos", 0).commit();
        editor.putInt("storeMainPos", 0).commit();
        editor.putString("updateStore", null).commit();
    }

    /** One row per category, with the category's items in a nested ExapandAdapter. */
    public class SectionRecyclerAdapter extends RecyclerView.Adapter<CategoryHolder> {
        final MyServiceDetailsActivity activity = MyServiceDetailsActivity.this;
        final List<StoreMenu> storeMenus;

        SectionRecyclerAdapter(List<StoreMenu> storeMenus) {
            this.storeMenus = storeMenus;
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(activity).inflate(R.layout.service_details_cat_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            StoreMenu storeMenu = storeMenus.get(position);
            // A null category name leaves the recycled row's previous title text in place.
            if (storeMenu.getCategory() != null) holder.categoryTitle.setText(storeMenu.getCategory().toUpperCase());
            List<MenuDetailsBean> items = storeMenu.getMenuList();
            holder.noMenuTxt.setVisibility(items != null && items.size() > 0 ? View.GONE : View.VISIBLE);
            // An item can be added only when the store is approved (button shown) and the category
            // is active (button enabled); an inactive category of an approved store shows the
            // button disabled.
            holder.addMenuItem.setVisibility("Approved".equalsIgnoreCase(storeApproveStatus) ? View.VISIBLE : View.GONE);
            boolean active = "Active".equalsIgnoreCase(storeMenu.getStatus());
            holder.hideCategoryItem.setVisibility(active ? View.VISIBLE : View.GONE);
            holder.unhideCategoryItem.setVisibility(active ? View.GONE : View.VISIBLE);
            // An inactive category dims its item list to 40% opacity and offers two unhide
            // controls, the button and the "click to unhide" text, each with its own listener
            // class.
            holder.unhideLayout.setVisibility(active ? View.GONE : View.VISIBLE);
            holder.expandListView.setAlpha(active ? 1f : 0.4f);
            holder.addMenuItem.setEnabled(active);

            // A new item is opened with a null bean and sub-position 0.
            holder.addMenuItem.setOnClickListener(v -> openServiceForm(storeMenu, null, position, 0));
            holder.hideCategoryItem.setOnClickListener(new HideCategoryClickListener(this, storeMenu, position));
            holder.unhideCategoryItem.setOnClickListener(new ShowCategoryClickListener(this, storeMenu, position));
            holder.clickToUnhideTxt.setOnClickListener(new ShowCategorySecondClickListener(this, storeMenu, position));

            // A fresh layout manager and item adapter are made on every bind, because a recycled
            // row may have shown another category.
            holder.expandListView.setLayoutManager(new LinearLayoutManager(activity));
            holder.expandListView.setAdapter(new ExapandAdapter(storeMenu, position));
            // Only the row of the last edited category restores its inner scroll; the other rows
            // start at their first item.
            if (position == preferences.getInt("storeMainPos", 0)) {
                holder.expandListView.scrollToPosition(preferences.getInt("storeSubPos", 0));
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives no rows.
            return storeMenus != null ? storeMenus.size() : 0;
        }
    }

    /**
     * Holds one category row's views, looked up once when the row is inflated.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView categoryTitle, noMenuTxt, hideCategoryItem, unhideCategoryItem, addMenuItem, clickToUnhideTxt;
        final LinearLayout unhideLayout;
        final RecyclerView expandListView;

        CategoryHolder(View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.party_order_cat);
            noMenuTxt = itemView.findViewById(R.id.no_menu_txt);
            hideCategoryItem = itemView.findViewById(R.id.hide_category_item);
            unhideCategoryItem = itemView.findViewById(R.id.un_hide_category_item);
            addMenuItem = itemView.findViewById(R.id.add_menu_item);
            clickToUnhideTxt = itemView.findViewById(R.id.click_to_unhide_txt);
            unhideLayout = itemView.findViewById(R.id.unhide_layout);
            expandListView = itemView.findViewById(R.id.expand_list_view);
        }
    }

    /** Items of one category; mainPos is the category's row, saved so edits scroll back to it. */
    public class ExapandAdapter extends RecyclerView.Adapter<ItemHolder> {
        final MyServiceDetailsActivity activity = MyServiceDetailsActivity.this;
        final StoreMenu storeMenu;
        final List<MenuDetailsBean> menuList;
        final int mainPos;

        ExapandAdapter(StoreMenu storeMenu, int mainPos) {
            this.storeMenu = storeMenu;
            // menuList may be null, in which case getItemCount reports no rows.
            this.menuList = storeMenu.getMenuList();
            this.mainPos = mainPos;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.service_details_sub_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            MenuDetailsBean bean = menuList.get(position);
            holder.title.setText(Utils.getInitCaps(bean.getTitle()));
            holder.description.setText(bean.getDescription());
            holder.approval.setText(bean.getApproveStatus() != null ? bean.getApproveStatus().toUpperCase() : "");
            QtyPriceBean qtyPrice = bean.getQtyPrice();
            // An item without a QtyPriceBean shows no price; otherwise the subscription price goes
            // through format, so 150.0 shows as "Rs. 150/-".
            holder.price.setText(qtyPrice != null ? "Rs. " + format.format(qtyPrice.getSubscriptionPrice()) + "/-" : "");
            Glide.with(getApplicationContext())
                    .load(bean.getImageName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                    .into(holder.image);
            // An item counts as active only when both it and its category are "Active".
            boolean active = "Active".equalsIgnoreCase(bean.getStatus()) && "Active".equalsIgnoreCase(storeMenu.getStatus());
            // An item in a hidden category therefore shows the unhide controls, even when its own
            // status is "Active".
            holder.hide.setVisibility(active ? View.VISIBLE : View.GONE);
            holder.unhide.setVisibility(active ? View.GONE : View.VISIBLE);
            holder.unhideLayout.setVisibility(active ? View.GONE : View.VISIBLE);
            holder.itemLayout.setAlpha(active ? 1f : 0.4f);
            // Edit and delete stay visible but cannot be clicked while the item counts as
            // inactive.
            holder.edit.setEnabled(active);
            holder.delete.setEnabled(active);

            // Passes this item's category row and its own position so that the reload after a save
            // scrolls back to this item.
            holder.edit.setOnClickListener(v -> openServiceForm(storeMenu, bean, mainPos, position));
            // Each listener gets this adapter, the item and its row position.
            holder.delete.setOnClickListener(new DeleteItemClickListener(this, bean, position));
            holder.hide.setOnClickListener(new HideItemClickListener(this, bean, position));
            holder.unhide.setOnClickListener(new ShowItemClickListener(this, bean, position));
            holder.clickToUnhideTxt.setOnClickListener(new ShowItemSecondClickListener(this, bean, position));
        }

        @Override
        public int getItemCount() {
            return menuList != null ? menuList.size() : 0;
        }
    }

    /**
     * Holds one item row's views, looked up once when the row is inflated.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title, description, price, approval, clickToUnhideTxt;
        final ImageView image, edit, hide, unhide, delete;
        final LinearLayout itemLayout, unhideLayout;

        ItemHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.sub_item_linear);
            title = itemView.findViewById(R.id.cat_name_item);
            description = itemView.findViewById(R.id.menu_item_desc);
            price = itemView.findViewById(R.id.plate_quantity_price);
            approval = itemView.findViewById(R.id.pending_image);
            image = itemView.findViewById(R.id.store_sub_image);
            edit = itemView.findViewById(R.id.menu_item_edit);
            hide = itemView.findViewById(R.id.menu_item_hide);
            unhide = itemView.findViewById(R.id.menu_item_un_hide);
            delete = itemView.findViewById(R.id.menu_item_delete);
            clickToUnhideTxt = itemView.findViewById(R.id.click_to_unhide_txt);
            unhideLayout = itemView.findViewById(R.id.unhide_layout);
        }
    }
}
