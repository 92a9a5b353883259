/*
 * Runs the vendor screen that shows a store's product categories as a horizontal strip and, for
 * the selected category, its products with controls to edit, delete, hide, share, promote and set
 * delivery. Startup copies store and session values from shared preferences and fetches the
 * categories. Binding the category row whose id equals catId is what fires the service-detail,
 * store-setting and product requests, so choosing a category only has to change catId and rebind.
 * Products are shown in a one-row SectionRecyclerAdapter that hosts a nested ProductAdapter. Each
 * change request is a Retrofit call that, on a 200 response code, reloads categories or products,
 * while the scroll states and the storeMainPos/storeSubPos preferences saved beforehand bring the
 * lists back to where the user was. Edit and add screens get their input through intent extras
 * plus preference keys such as serviceDetails, menuDetails and updateStore.
 */
package com.sellatra.tricevendor.store;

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
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.ShareInfoBean;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.events.EventsFormActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callbacks and click listeners all run on the main thread, so the fields below are read
 * and written without locking. A response that lands after the user picked another category still
 * applies its result. For products, the last response to arrive decides what the list shows.
 */
public class StoreProductsActivity extends AppCompatActivity {
    // Picasso holds a Target only weakly: the share keeps its own until the picture arrives.
    private Target shareTarget;

    /**
     * Copied from shared preferences once, in onCreate. If another screen changes these keys, this
     * instance only sees the change after it is recreated.
     */
    private String userId;
    private String userName;
    private String appId;
    private String appName ;
    private String serviceId;
    private String storeId;
    private String type;
    private TextView toolbarTitle;
    private TextView price_sheet;
    /**
     * Product list from the last successful product load. It is handed as is to the
     * SectionRecyclerAdapter built in the same callback.
     */
    private List<MenuDetailsBean> storeMenuList;
    /**
     * Prints at most two decimals and drops trailing zeros. For example, 40.0 prints as "40", 12.5
     * as "12.5" and 9.999 rounds to "10". Used only for the price label in ProductAdapter.
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    /**
     * The most recently opened confirmation dialog. Each new delete, show or hide dialog
     * overwrites it. deleteItem and hideUnhideCategoryOrItem dismiss whatever it holds when their
     * request succeeds, so it must still point at the dialog that started the request.
     */
    SweetAlertDialog sweetAlertDialog;
    private ProductAdapter productAdapter;
    RecyclerView cat_recycler_view;
    RecyclerView menuDetailsRecycler;
    SharedPreferences.Editor editor;
    /**
     * Id of the selected category. It starts from the "cId" preference. When that is null, the
     * first category returned takes its place. CatAdapter compares it to each category id ignoring
     * case.
     */
    private String catId;
    /**
     * Layout-manager scroll states saved just before an action that reloads a list, then restored
     * once the reloaded list has its layout manager. A null state, as on the first load, leaves
     * the list at its start.
     */
    Parcelable catRecyclerViewState;
    Parcelable menuRecyclerViewState;
    private String appStatus;
    /**
     * Status string returned with the product list. The value "LimitOver" makes every bound
     * product row disable and dim its promote button.
     */
    private String promotionMenuLimitStatus;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StoreServiceBean serviceBean;
    private String chargeType;
    private ServiceDetailsBean serviceDetailsBean;
    /**
     * Rebuilt on every product load, so it always wraps the menu list and category of the response
     * that arrived last.
     */
    private SectionRecyclerAdapter adapter;
    /**
     * Read from preferences in onCreate. "Closed" hides each share button and turns a share tap
     * into a limit message.
     */
    private String totalShareStatus;

    /**
     * Store-wide gates. Both must read Approved and On before any row's share/promote area
     * appears, and Approved alone shows the add button.
     */
    private String storeApproveStatus;
    private String storeOnOffStatus;
    /**
     * Category currently bound as selected in CatAdapter. Delete, promote and share reload
     * products for it, so it must be set before those reloads run. It is null until the first
     * category row has been bound.
     */
    private GenericBean dynamicServiceBean;

    private SharedPreferences preferences;
    /**
     * Activity-wide progress dialog used only by the share image load. getMyStoreProducts declares
     * a local dialog of the same name, which hides this field inside that method.
     */
    private BusyDialog busyNow;
    private String slotType;

    /**
     * Marks one menu item with the given status through updateDeleteStatus. Only a 200 response
     * code dismisses the confirmation dialog, reloads products for dynamicServiceBean and shows
     * the success toast. Any other code leaves the dialog open and shows nothing. The from
     * argument plays no part in the request.
     */
    final void deleteItem(String id,String status,String title,String from){
        if(Utils.isNetworkAvailable(this)){
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Every request in this class sends the token stored under "access_token_vendor". If
            // that key is absent, null is passed through to the API interface.
            apiInterface.updateDeleteStatus(id,status, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result body = response.body();
                    if(body != null){
                        if("200".equalsIgnoreCase(body.getResponseCode())){
                            sweetAlertDialog.dismissWithAnimation();
                            getMyStoreProducts(dynamicServiceBean);

                            Toast.makeText(StoreProductsActivity.this, title+" Deletion Successful", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // Shown only when the call itself fails, for example on no connection or an
                    // unreadable response. A reply with a non-200 code does not reach here.
                    Toast.makeText(StoreProductsActivity.this, title + " Deletion failed, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the products of one category and rebuilds the product section from them. The filter
     * carries the category id, the service id, the store id and the app id. The progress dialog is
     * local to this call, so two overlapping loads each show and dismiss their own.
     */
    private void getMyStoreProducts(final GenericBean dynamicServiceBean) {
        if (Utils.isNetworkAvailable(this)) {
            final BusyDialog busyNow = new BusyDialog(this, true, false);
            busyNow.show();
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            ServiceFilterBean bean = new ServiceFilterBean();
            bean.setFilterId(dynamicServiceBean.getId());
            // A category with its own subId is loaded under that service; otherwise the
            // screen-wide serviceId from preferences is used.
            bean.setServiceId(dynamicServiceBean.getSubId() != null ? dynamicServiceBean.getSubId() : serviceId);
            bean.setStoreId(storeId);
            bean.setAppId(appId);

            String json = Utils.getJson(bean);
            Call<StoreMenu> call;
            // Only a category whose multipleSkus is "No" uses the endpoint with details. Any other
            // value, including null, falls to getMyStoreProducts.
            if("No".equalsIgnoreCase(dynamicServiceBean.getMultipleSkus())){
                call = apiInterface.getMyStoreProductsWithDetails(bean, preferences.getString("access_token_vendor", null));
            }else{
                call = apiInterface.getMyStoreProducts(bean, preferences.getString("access_token_vendor", null));
            }
            call.enqueue(new Callback<StoreMenu>() {
                @Override
                public void onResponse(Call<StoreMenu> call, Response<StoreMenu> response) {
                    StoreMenu serviceBean = response.body();
                    // Dismissed before the body is checked, so the spinner closes on a null body
                    // as well as on success.
                    busyNow.dismis();
                    if(serviceBean == null){
                        Toast.makeText(StoreProductsActivity.this, "Unable to load products", Toast.LENGTH_LONG).show();
                    }
                    if(serviceBean != null){
                            storeMenuList = serviceBean.getMenuList();
                            menuDetailsRecycler.setVisibility(View.VISIBLE);
                            promotionMenuLimitStatus = serviceBean.getStatus();
                            // A fresh adapter each time means all rows bind again. That resets
                            // switches and buttons to the server's state, which is why show/hide
                            // cancel paths simply reload.
                            adapter = new SectionRecyclerAdapter(StoreProductsActivity.this, storeMenuList, dynamicServiceBean);
                            menuDetailsRecycler.setAdapter(adapter);
                            menuDetailsRecycler.setHasFixedSize(true);
                            menuDetailsRecycler.setLayoutManager(new LinearLayoutManager(StoreProductsActivity.this));
                            // Restored only after the new layout manager is attached, because the
                            // saved state belongs to a LinearLayoutManager and is applied to that
                            // instance.
                            menuDetailsRecycler.getLayoutManager().onRestoreInstanceState(menuRecyclerViewState);
                    }
                }

                @Override
                public void onFailure(Call<StoreMenu> call, Throwable t) {
                    String localizedMessage = t.toString();
                    busyNow.dismis();
                    Toast.makeText(StoreProductsActivity.this, "Unable to load products", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the store's categories for serviceId and fills the horizontal category strip.
     * Products are not loaded here. They load when CatAdapter binds the category whose id matches
     * catId, so every call to this method ends up reloading the selected category's products too.
     */
    final void getMyStoreServiceCategories() {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            apiInterface.getMyStoreServiceCategories(storeId,serviceId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result serviceBean = response.body();
                    if (serviceBean != null) {
                        if("200".equalsIgnoreCase(serviceBean.getResponseCode())) {
                            List<GenericBean> genericList = serviceBean.getGenericList();
                            if(genericList != null && genericList.size() > 0) {
                                // With no remembered category, the first one returned becomes the
                                // selection. A remembered id that matches none of the returned
                                // categories leaves every row unselected and no products load.
                                if(catId == null){
                                    catId = genericList.get(0).getId();

                                }
                                    cat_recycler_view.setVisibility(View.VISIBLE);
                                cat_recycler_view.setAdapter(new CatAdapter(genericList));
                                // More than eight categories are laid out in two horizontal rows,
                                // otherwise one. For example, nine categories fill five columns
                                // over two rows, while eight sit in a single row.
                                if(genericList.size() > 8){
                                    cat_recycler_view.setLayoutManager(new GridLayoutManager(StoreProductsActivity.this, 2, GridLayoutManager.HORIZONTAL, false));
                                }else {
                                    cat_recycler_view.setLayoutManager(new GridLayoutManager(StoreProductsActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
                                }

                                cat_recycler_view.setHasFixedSize(true);
                                // Put back after the new grid manager is set, so after a show/hide
                                // reload the strip keeps its horizontal offset.
                                cat_recycler_view.getLayoutManager().onRestoreInstanceState(catRecyclerViewState);
                            }else {
                                // An empty list only hides the strip. The product section keeps
                                // whatever it last showed.
                                cat_recycler_view.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Failures here are silent; the strip keeps its previous content.
                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the service configuration whose formType decides which editor the edit, add and
     * price taps open. The field is assigned from the body whatever its response code, and only a
     * 200 response is also saved to the "serviceDetails" preference.
     */
    private void getServiceDetails(final String serviceId) {
        if(Utils.isNetworkAvailable(this)){
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ServiceDetailsBean> call  = apiInterface.getServiceDetails(serviceId,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<ServiceDetailsBean>() {
                @Override
                public void onResponse(Call<ServiceDetailsBean> call, Response<ServiceDetailsBean> response) {
                    // Edit, add and price taps read formType from this field. A tap made before
                    // this response has arrived finds it null.
                    serviceDetailsBean = response.body();
                    if(serviceDetailsBean != null){
                        if("200".equalsIgnoreCase(serviceDetailsBean.getResponseCode())){
                            editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceDetailsBean> call, Throwable t) {

                }
            });
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads per-store settings for the service and keeps the charge type and platform charge in
     * the "chargeType" and "tricePriceCharge" preferences. appId is sent only when one is stored.
     */
    private void getStoreServiceDetails(final String serviceId) {
        if(Utils.isNetworkAvailable(this)){
            StoreServiceBean storeServiceBean = new StoreServiceBean();
            // Without a stored app id the field is left unset in the request bean.
            if(appId != null){
                storeServiceBean.setAppId(appId);
            }
            storeServiceBean.setServiceId(serviceId);
            storeServiceBean.setStoreId(storeId);
            String json = Utils.getJson(storeServiceBean);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreServiceBean> call  = apiInterface.getStoreServiceDetails(storeServiceBean,preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {
                    // Kept in a field and replaced by each response body, even a null one.
                    serviceBean = response.body();
                    if(serviceBean != null){
                        if("200".equalsIgnoreCase(serviceBean.getResponseCode())){
                            chargeType = serviceBean.getChargeType();
                            // Stored for other screens (the product forms' price break-up); this
                            // class never reads them back.
                            editor.putString("chargeType", chargeType).commit();
                            editor.putString("tricePriceCharge", String.valueOf(serviceBean.getPlatformCharge())).commit();

                        }
                    }
                }

                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable t) {

                }
            });
        }else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Binds the product rows of one category. The status argument is the category's own status and
     * combines with each item's status to enable or disable the row. parentPosition is the section
     * row index. It is written to the "storeMainPos" preference with the item index, so the reload
     * can scroll back to the touched item.
     */
    public class ProductAdapter extends RecyclerView.Adapter<SubHolder> {
        List<MenuDetailsBean> menuList;
        LayoutInflater inflater;
        String status;
        GenericBean category;
        int mainPosition;
         public ProductAdapter(Context storeMainActivity, List<MenuDetailsBean> menuList, String status,GenericBean category,int parentPosition) {
            this.menuList = menuList;
            this.status = status;
            this.category = category;
            this.mainPosition = parentPosition;
            inflater = LayoutInflater.from(StoreProductsActivity.this);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows rather than an exception.
            return menuList != null ? menuList.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so the recycled pool hands
            // a holder back only to the position it was created for.
            return position;
        }

        @Override
        public void onBindViewHolder(final SubHolder holder, final int position) {
            final MenuDetailsBean bean = menuList.get(position);
            if (bean.getTitle() != null){
                holder.catNameText.setText(Utils.getInitCaps(bean.getTitle()));
            }
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up again at tap time instead of using the bound bean. The
                    // list is not replaced while this adapter lives, so both refer to the same
                    // item.
                    final MenuDetailsBean detailsBean = menuList.get(position);
                    if("Closed".equalsIgnoreCase(totalShareStatus)){
                        Toast.makeText(StoreProductsActivity.this, "Sorry share limit exceeded, please try next day.", Toast.LENGTH_LONG).show();
                    }else{
                        // Writing the share image needs the storage permission. Without it, the
                        // tap only asks (request code 500) and returns, and the share goes ahead
                        // on a tap made once permission is granted.
                        if (ContextCompat.checkSelfPermission(StoreProductsActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},500);
                            return;
                        }else{
                            if(detailsBean != null){
                                // Records the share on the server before the image is fetched.
                                // That call runs on its own, and on success it reloads products,
                                // so the list may rebuild while the share sheet is open.
                                saveShareInfo(detailsBean.getShareURL());
                                Picasso.with(StoreProductsActivity.this).load(detailsBean.getImageName())
                                        .into(shareTarget = new Target() {
                                            @Override public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                                                try {
                                                    if (busyNow != null){
                                                        busyNow.dismis();
                                                    }
                                                    // getExternalFilesDir can return null when shared
                                                    // storage is not available. The resulting exception
                                                    // is caught by the outer catch and ends the share
                                                    // with the "Unable to share" toast.
                                                    String root = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
                                                    File myDir = new File(root + "/trices");
                                                    if (!myDir.exists()) {
                                                        myDir.mkdirs();
                                                    }

                                                    // The name joins the current time's text form with
                                                    // the store id, so each share writes a new file
                                                    // rather than overwriting an earlier one.
                                                    String name = new Date().toString() + storeId + ".jpg";
                                                    myDir = new File(myDir, name);
                                                    FileOutputStream out = new FileOutputStream(myDir);
                                                    // The stream is closed even if compressing throws.
                                                    // The exception then still reaches the outer catch.
                                                    try {
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                                        out.flush();
                                                    } finally {
                                                        out.close();
                                                    }

                                                    // The authority must match the FileProvider declared
                                                    // in the manifest. Otherwise getUriForFile throws,
                                                    // and the surrounding catch ends the share with a
                                                    // message.
                                                    Uri apkURI = FileProvider.getUriForFile(
                                                            StoreProductsActivity.this,
                                                            "com.sellatra.tricevendor.provider",
                                                            myDir);

                                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                    shareIntent.setType("text/plain");
                                                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Trice");
                                                    shareIntent.putExtra(Intent.EXTRA_TEXT, detailsBean.getShareMessage()+" "+detailsBean.getShareURL());
                                                    shareIntent.putExtra(Intent.EXTRA_STREAM, apkURI);

                                                    shareIntent.setType("image/*");
                                                    // Lets the chosen app read the content URI. Without
                                                    // it, the receiver would be refused access to the
                                                    // file.
                                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                    try {
                                                        // A failure to open the chooser is only logged. The
                                                        // file stays written and no toast is shown.
                                                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                                                    } catch(Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(StoreProductsActivity.this, "Unable to share this item", Toast.LENGTH_LONG).show();
                                                }
                                            }

                                            // A failed image load only closes the progress dialog.
                                            // The user gets no message and no share sheet.
                                            @Override public void onBitmapFailed(Drawable errorDrawable) {
                                                if (busyNow != null){
                                                    busyNow.dismis();
                                                }
                                            }

                                            // Shown while Picasso fetches the picture over the
                                            // network. onBitmapLoaded and onBitmapFailed both
                                            // dismiss it.
                                            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                if (busyNow != null) {
                                                    busyNow.show();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
            });
            // The share/promote area appears only when all of these hold: the store is Approved
            // and On, the item is Approved, and both the item and its category are Active. Any
            // other combination hides it.
            if("Approved".equalsIgnoreCase(storeApproveStatus) && "On".equalsIgnoreCase(storeOnOffStatus)){
                if("Approved".equalsIgnoreCase(bean.getApproveStatus())) {
                    if ("Active".equalsIgnoreCase(bean.getStatus()) && "Active".equalsIgnoreCase(status)) {
                        holder.sharePromoteLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.sharePromoteLayout.setVisibility(View.GONE);
                    }
                }else{
                    holder.sharePromoteLayout.setVisibility(View.GONE);
                }
            }else{
                holder.sharePromoteLayout.setVisibility(View.GONE);
            }

            //Share Logic
            if("Approved".equalsIgnoreCase(bean.getApproveStatus())) {
                if("Closed".equalsIgnoreCase(totalShareStatus)){
                    holder.shareButton.setAlpha((float)0.3);
                    holder.shareButton.setVisibility(View.GONE);
                }else{
                    holder.shareButton.setVisibility(View.VISIBLE);
                    holder.shareButton.setAlpha(1);
                }

            }else{
                holder.shareButton.setVisibility(View.GONE);
            }

            //Promote/Un Promote Logic
            if("Approved".equalsIgnoreCase(bean.getApproveStatus())) {
                if(bean.getPromotionStatus() != null){
                    if("Yes".equalsIgnoreCase(bean.getPromotionStatus())){
                        holder.unpromoteButton.setVisibility(View.GONE);
                        holder.promoteButton.setVisibility(View.GONE);
                    }else{
                        holder.promoteButton.setVisibility(View.GONE);
                        holder.unpromoteButton.setVisibility(View.GONE);
                    }
                }
            }else{
                holder.promoteButton.setVisibility(View.GONE);
                holder.unpromoteButton.setVisibility(View.GONE);
            }
            // Only disables and dims. A row bound while the limit is over keeps that look until
            // the adapter is rebuilt.
            if("LimitOver".equalsIgnoreCase(promotionMenuLimitStatus)){
                holder.promoteButton.setEnabled(false);
                holder.promoteButton.setClickable(false);
                holder.promoteButton.setAlpha((float) 0.4);
            }

            // A product with its own delivery setting gets a button that opens the delivery screen
            // with the whole item passed as JSON in "menuDetailsBean".
            if("Yes".equalsIgnoreCase(bean.getProductWiseDelivery())){
                holder.setDeliveryButton.setVisibility(View.VISIBLE);
                holder.setDeliveryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MenuDetailsBean detailsBean = menuList.get(position);
                        Intent intent = new Intent(StoreProductsActivity.this, SetDeliveryToProductActivity.class);
                        intent.putExtra("menuDetailsBean",Utils.getJson(detailsBean));
                        startActivity(intent);
                    }
                });
            }else{
                holder.setDeliveryButton.setVisibility(View.GONE);
            }

            holder.promoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean detailsBean = menuList.get(position);
                    // Asks before promoting. On Yes, the request is sent first and both scroll
                    // states are saved right after. Retrofit delivers its callback on the main
                    // thread only after this handler returns, so the reload still finds the saved
                    // states.
                    new SweetAlertDialog(StoreProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("PROMOTE ")
                            .setContentText("Are you sure you want to promote this item ")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    // storeId comes from preferences as text. Long.parseLong
                                    // throws if it is null or not a number, and this confirm
                                    // handler then fails.
                                    promoteMenuItem(detailsBean.getMenuDetailsId(),Long.parseLong(storeId),"Promot");
                                    catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                                    menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            }).show();
                }
            });
            // Same flow as promote, sending "UnPromot" instead of "Promot" to the same endpoint.
            holder.unpromoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean detailsBean = menuList.get(position);
                    new SweetAlertDialog(StoreProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("UN PROMOTE ")
                            .setContentText("Are you sure you want to un promote this item ")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    promoteMenuItem(detailsBean.getMenuDetailsId(),Long.parseLong(storeId),"UnPromot");
                                    catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                                    menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            }).show();
                }
            });

            // INVISIBLE rather than GONE keeps the switch's space, so rows under an inactive
            // category keep the same layout.
            if("Active".equalsIgnoreCase(status)){
                holder.itemSwitch.setVisibility(View.VISIBLE);
            }else{
                holder.itemSwitch.setVisibility(View.INVISIBLE);
            }

            // A row is editable only when the item and its category are both Active. Otherwise
            // edit, delete and the price label are disabled and dimmed to 0.4, and the picture is
            // turned grey.
            if ("Active".equalsIgnoreCase(bean.getStatus()) && "Active".equalsIgnoreCase(status)) {
                holder.editButton.setClickable(true);
                holder.deleteButton.setClickable(true);

                holder.editButton.setEnabled(true);
                holder.deleteButton.setEnabled(true);
                holder.priceText.setEnabled(true);
                holder.priceText.setClickable(true);
                holder.itemSwitch.setChecked(true);

                holder.priceText.setAlpha(1);
                holder.editButton.setAlpha(1);
                holder.deleteButton.setAlpha(1);
                holder.pendingText.setAlpha(1);

            } else {
                holder.editButton.setClickable(false);
                holder.deleteButton.setClickable(false);

                holder.editButton.setEnabled(false);
                holder.deleteButton.setEnabled(false);
                holder.priceText.setEnabled(false);
                holder.priceText.setClickable(false);
                holder.itemSwitch.setChecked(false);

                holder.priceText.setAlpha((float) 0.4);
                holder.editButton.setAlpha((float) 0.4);
                holder.deleteButton.setAlpha((float) 0.4);
                holder.pendingText.setAlpha((float) 0.4);

                // Saturation 0 removes all colour from the item picture. Only this branch sets the
                // filter; it is never cleared, which relies on each position keeping its own
                // holder.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                holder.itemImage.setColorFilter(filter);
            }
            // Shown only for a positive discount, for example 15 prints "15% OFF". At zero the
            // label keeps its layout visibility.
            if (bean.getFlatDiscount() > 0){
                holder.discountText.setVisibility(View.VISIBLE);
                holder.discountText.setText(bean.getFlatDiscount()+"% OFF");
            }

            holder.descText.setText(bean.getDescription());
            // A null spicy level is treated as 0 here, and a level of 0 hides the bar below.
            holder.spiceRating.setRating(bean.getSpicyLevel() != null ? bean.getSpicyLevel() : 0);

            // Disk and memory caches are both skipped, so every bind downloads the picture again,
            // and a picture changed on the server shows on the next reload.
            Glide.with(StoreProductsActivity.this.getApplicationContext())
                    .load(bean.getImageName())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.logo))
                    .into(holder.itemImage);
            QtyPriceBean qtyPriceBean = bean.getQtyPrice();

            // Categories with several SKUs show "ADD OPTIONS" instead of a price. Otherwise the
            // label is built from the item's quantity and price, using the subscription price when
            // subscription is "Only". For example, quantity 1, type kg and price 12.5 print "1 kg
            // - 12.5/-". A null qtyPrice leaves the text as laid out.
            if ("Yes".equalsIgnoreCase(category.getMultipleSkus())) {
                holder.priceText.setTextSize(10);
                holder.priceText.setText("ADD OPTIONS");
            }else{
                holder.priceText.setTextSize(10);
                if (qtyPriceBean != null) {
                    if("Only".equalsIgnoreCase(bean.getSubscription())){
                        holder.priceText.setText(qtyPriceBean.getQtyValue() + " " + qtyPriceBean.getQtyType() + " - " + format.format(qtyPriceBean.getSubscriptionPrice()) + "/-");
                    }else{
                        holder.priceText.setText(qtyPriceBean.getQtyValue() + " " + qtyPriceBean.getQtyType() + " - " + format.format(qtyPriceBean.getPrice()) + "/-");
                    }
                }
            }


            // Opens the editor matching serviceDetailsBean's formType in edit mode. SingleForm,
            // SubscriptionForm and any unknown type go to AddMenuActivity, EventsForm goes to
            // EventsFormActivity, and MultiForm and ServiceForm go to AddMenuFormActivity. Every
            // branch stores the category JSON, both positions and a cleared updateStore before the
            // screen starts.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean menuDetailsBean = menuList.get(position);
                    // Saving the category id lets a recreated screen select the same category
                    // again.
                    editor.putString("cId",category.getId()).commit();
                    catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                    menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                    Intent intent;
                    // Reads formType from serviceDetailsBean, which getServiceDetails fills
                    // asynchronously for the selected category.
                    if ("SingleForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(StoreProductsActivity.this, AddMenuActivity.class);
                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();

                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(menuDetailsBean));
                        intent.putExtra("storeFrontId", storeId);

                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPosition).commit();
                        editor.putString("updateStore", null).commit();
                    }else if ("SubscriptionForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, AddMenuActivity.class);

                        intent.putExtra("foodEditOrNew", "edit");
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();

                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(menuDetailsBean));
                        intent.putExtra("storeFrontId", storeId);

                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPosition).commit();
                        editor.putString("updateStore", null).commit();
                    }else if ("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, EventsFormActivity.class);

                        intent.putExtra("foodEditOrNew", "edit");

                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();

                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(menuDetailsBean));
                        intent.putExtra("storeFrontId", storeId);

                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPosition).commit();
                        editor.putString("updateStore", null).commit();
                    } else if ("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, AddMenuFormActivity.class);

                        intent.putExtra("foodEditOrNew", "edit");

                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();

                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(menuDetailsBean));
                        intent.putExtra("storeFrontId", storeId);

                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPosition).commit();
                        editor.putString("updateStore", null).commit();
                        // These branches start their screen themselves and return, so the shared
                        // startActivity below is reached only by the other form types.
                        startActivity(intent);
                        return;
                    } else if ("ServiceForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, AddMenuFormActivity.class);

                        intent.putExtra("foodEditOrNew", "edit");

                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();

                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(menuDetailsBean));

                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPosition).commit();
                        editor.putString("updateStore", null).commit();
                        startActivity(intent);
                        return;
                    } else {
                        // Unknown form types fall back to the default menu editor
                        intent = new Intent(StoreProductsActivity.this, AddMenuActivity.class);

                        intent.putExtra("foodEditOrNew", "edit");

                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();

                        intent.putExtra("storeId", storeId);
                        intent.putExtra("menuBean", Utils.getJson(menuDetailsBean));
                        intent.putExtra("storeFrontId", storeId);

                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPosition).commit();
                        editor.putString("updateStore", null).commit();
                    }

                    startActivity(intent);
                }
            });

            // The price label acts only for MultiForm services, where it opens the options screen
            // for this item. For other form types a tap does nothing.
            holder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MenuDetailsBean menuDetailsBean = menuList.get(position);
                    catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                    menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                    if ("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        Intent intent = new Intent(StoreProductsActivity.this, AddOptionsActivity.class);
                        editor.putString("menuSubDetails", Utils.getJson(menuDetailsBean)).commit();
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        editor.putInt("storeSubPos", position).commit();
                        editor.putInt("storeMainPos", mainPosition).commit();
                        // Clearing updateStore means onResume reloads categories only if a later
                        // screen writes "yes" under that key.
                        editor.putString("updateStore", null).commit();
                        intent.putExtra("new", "");
                        startActivity(intent);
                    }
                }
            });
            // Only Pending, Rejected and Approved change the label. Any other status leaves its
            // text and colour as the layout set them.
            if (bean.getApproveStatus() != null) {
                if ("Pending".equalsIgnoreCase(bean.getApproveStatus())) {
                    holder.pendingText.setText("PENDING");
                    holder.pendingText.setBackgroundColor(getResources().getColor(R.color.lunch));
                } else if ("Rejected".equalsIgnoreCase(bean.getApproveStatus())) {
                    holder.pendingText.setText("REJECTED");
                    holder.pendingText.setBackgroundColor(getResources().getColor(R.color.red));
                } else if ("Approved".equalsIgnoreCase(bean.getApproveStatus())) {
                    holder.pendingText.setText("APPROVED");
                    holder.pendingText.setBackgroundColor(getResources().getColor(R.color.green_plus));
                }
            }
            // A null value hides the icon. The value "4" selects the non-veg icon, and any other
            // value shows the veg icon.
            if (bean.getVeg() == null) {
                holder.vegStatusIcon.setVisibility(View.INVISIBLE);
            } else {
                if (bean.getVeg().equals("4")) {
                    holder.vegStatusIcon.setImageResource(R.drawable.non_veg_icon);
                } else {
                    holder.vegStatusIcon.setImageResource(R.drawable.veg_icon);
                }
            }
            if (bean.getSpicyLevel() == null || bean.getSpicyLevel() == 0) {
                holder.spiceRating.setVisibility(View.GONE);
            } else {
                holder.spiceRating.setVisibility(View.VISIBLE);
            }
            // Confirming stores this row's positions, then asks deleteItem to set the status
            // "Deleted". The result is in deleteItem's callback. The dialog is saved in the field
            // first, so that callback can dismiss it.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sweetAlertDialog = new SweetAlertDialog(StoreProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("DELETE ")
                    .setContentText("Are you sure you want delete " + bean.getTitle())
                    .setCancelText("Cancel")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Written before the request so the product reload can scroll back to
                            // this row.
                            editor.putInt("storeSubPos", position).commit();
                            editor.putInt("storeMainPos", mainPosition).commit();
                            deleteItem(bean.getMenuDetailsId(),"Deleted",bean.getTitle(),"item");
                            editor.putString("updateStore", null).commit();
                            catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                            menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                        }
                    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    });
                    sweetAlertDialog.show();
                }
            });

            // The switch has already flipped when this listener runs, so isChecked is the state
            // the user asks for: checked shows the item with status "Active", unchecked hides it
            // with "InActive".
            holder.itemSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.itemSwitch.isChecked()) {
                        sweetAlertDialog = new SweetAlertDialog(StoreProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("SHOW ")
                        .setContentText("Are you sure you want to display " + bean.getTitle()+"?")
                        .setCancelText("Cancel")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                editor.putInt("storeSubPos", position).commit();
                                editor.putInt("storeMainPos", mainPosition).commit();
                                editor.putString("updateStore", null).commit();
                                hideUnhideCategoryOrItem(bean.getMenuDetailsId(), "Active",bean.getTitle(),"item");
                                catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                                menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Cancelling reloads categories. That rebinds the selected category,
                            // and the rebuilt rows set the switch back to the server's state,
                            // undoing the flip.
                            sweetAlertDialog.cancel();
                            getMyStoreServiceCategories();
                        }
                    });
                        sweetAlertDialog.show();
                        holder.itemSwitch.setSwitchTextAppearance(StoreProductsActivity.this, R.style.SwitchTextAppearance);
                    } else {
                        sweetAlertDialog = new SweetAlertDialog(StoreProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("HIDE ")
                            .setContentText("Are you sure you want hide " + bean.getTitle()+"?")
                            .setCancelText("Cancel")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    editor.putInt("storeSubPos", position).commit();
                                    editor.putInt("storeMainPos", mainPosition).commit();
                                    editor.putString("updateStore", null).commit();
                                    hideUnhideCategoryOrItem(bean.getMenuDetailsId(), "InActive", bean.getTitle(),"item");
                                    catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                                    menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    getMyStoreServiceCategories();
                                }
                            });
                        sweetAlertDialog.show();
                        holder.itemSwitch.setSwitchTextAppearance(StoreProductsActivity.this, R.style.SwitchTextAppearance);
                    }
                }
            });
        }

        /**
         * Each row inflates its own layout. With one view type per position, a holder is never
         * shared between items.
         */
        @Override
        public SubHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = inflater.inflate(R.layout.cat_item_sub_support_layout, parent, false);
            return new SubHolder(itemView);
        }

    }
    /**
     * Holds the views of one product row. Views that only exist inside the constructor are looked
     * up but not kept.
     */
    public class SubHolder extends RecyclerView.ViewHolder {
        TextView catNameText;
        TextView discountText;
        TextView priceText;
        SwitchCompat itemSwitch;
        ImageView editButton,deleteButton,itemImage,vegStatusIcon;
        TextView pendingText;
        RatingBar spiceRating;
        TextView descText;
        TextView clickToUnhideText;
        TextView shareButton;
        TextView promoteButton;
        TextView unpromoteButton;
        RelativeLayout sharePromoteLayout;
        TextView setDeliveryButton;
        public SubHolder(View view) {
            super(view);
            shareButton = view.findViewById(R.id.share_item);
            promoteButton = view.findViewById(R.id.promote_item);
            unpromoteButton = view.findViewById(R.id.unpromote_item);
            LinearLayout subItemLinear = view.findViewById(R.id.sub_item_linear);
            catNameText = view.findViewById(R.id.cat_name_item);
            discountText = view.findViewById(R.id.discount_percentage);

            itemSwitch = view.findViewById(R.id.item_switch);
            sharePromoteLayout = view.findViewById(R.id.share_promote_layout);
            descText = view.findViewById(R.id.menu_item_desc);
            priceText = view.findViewById(R.id.plate_quantity_price);
            editButton = view.findViewById(R.id.menu_item_edit);
            ImageView hideFrameLayout = view.findViewById(R.id.menu_item_hide);
            ImageView unHideFrameLayout = view.findViewById(R.id.menu_item_un_hide);
            deleteButton = view.findViewById(R.id.menu_item_delete);
            itemImage = view.findViewById(R.id.store_sub_image);
            pendingText = view.findViewById(R.id.pending_image);
            vegStatusIcon = view.findViewById(R.id.nv_status);
            spiceRating = view.findViewById(R.id.chef_spice_level_rating);
            LinearLayout subItemLayout = view.findViewById(R.id.sub_items_layout);
            clickToUnhideText = view.findViewById(R.id.click_to_unhide_txt);
            LinearLayout unHideLayout = view.findViewById(R.id.unhide_layout);
            setDeliveryButton = view.findViewById(R.id.set_product_delivery);
        }
    }

    /**
     * Fills the category strip and keeps the selection in the activity's catId. Binding the
     * selected row is what starts the service-detail, store-setting and product requests. Any
     * rebind of that row, such as a notifyDataSetChanged or scrolling it back into view, sends all
     * three again.
     */
    public class CatAdapter extends RecyclerView.Adapter<CatHolder> {
        List<GenericBean> categories;
        LayoutInflater inflater;

        public CatAdapter(List<GenericBean> genericList) {
            categories = genericList;
            inflater = LayoutInflater.from(StoreProductsActivity.this);
        }

        @Override
        public int getItemCount() {
            // The list is not null-checked here. getMyStoreServiceCategories only builds this
            // adapter from a non-empty list.
            return categories.size();
        }

        int selectedPosition;

        @Override
        public void onBindViewHolder(@NonNull CatHolder holder, final int position) {
            final GenericBean bean = categories.get(position);
            holder.nameText.setText(bean.getValue());
            // The selected row also becomes dynamicServiceBean. Its subId, when present, replaces
            // serviceId for both detail requests.
            if (bean.getId().equalsIgnoreCase(catId)) {
                holder.nameText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                holder.nameText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                dynamicServiceBean = categories.get(position);
                if (dynamicServiceBean.getSubId() != null) {
                    getServiceDetails(dynamicServiceBean.getSubId());
                    getStoreServiceDetails(dynamicServiceBean.getSubId());
                } else {
                    getServiceDetails(serviceId);
                    getStoreServiceDetails(serviceId);
                }

                  getMyStoreProducts(dynamicServiceBean);
            } else {
                holder.nameText.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                holder.nameText.setTextColor(getResources().getColor(R.color.lighthint));
            }
            // A tap only changes catId and the "cId" preference. notifyDataSetChanged then rebinds
            // every visible row, which moves the highlight and loads the new category's products.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GenericBean genericBean = categories.get(position);
                    selectedPosition = position;
                    catId = genericBean.getId();
                    editor.putString("cId", genericBean.getId()).commit();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        @NonNull
        public CatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CatHolder(inflater.inflate(R.layout.service_catagory_item, parent, false));
        }
    }
    public class CatHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        /**
         * Holds the single text view of a category chip.
         */
        public CatHolder(@NonNull View itemView) {
            super(itemView);
            nameText  = itemView.findViewById(R.id.type_of_cat);
        }
    }
    /**
     * Wrapping the base context lets ViewPump's inflation interceptors act on every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Reads the store and session values, sets up the toolbar and lists, and starts the category
     * load, which in turn loads the selected category's products.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_products);
        // The same preferences file is used by the editor screens, which read keys written here
        // such as serviceDetails, menuDetails and the saved positions.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);
        appName = preferences.getString("appName", null);
        serviceId = preferences.getString("SserviceId", null);
        storeId = preferences.getString("storeFrontId", null);
        type = preferences.getString("type",null);
        totalShareStatus = preferences.getString("totalShareStatus",null);
        storeApproveStatus = preferences.getString("storeApproveStatus",null);
        storeOnOffStatus = preferences.getString("storeOnOffStatus",null);
        catId = preferences.getString("cId", null);
        // Created once here so the share callbacks can show and dismiss the same dialog.
        busyNow = new BusyDialog(this, true, false);

        appStatus = preferences.getString("appStatus",null);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The action bar exists because the toolbar was installed just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarTitle = myToolbar.findViewById(R.id.toolbar_title);
        price_sheet = myToolbar.findViewById(R.id.price_sheet);

        // The toolbar title is the "type" preference. It is also sent as the "key" extra to the
        // price sheet.
        toolbarTitle.setText(type);
        cat_recycler_view = findViewById(R.id.cat_recycler_view);
        menuDetailsRecycler = findViewById(R.id.store_menu_details_recycler);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // Only categories are fetched here. Products follow once the selected category row is
        // bound.
        getMyStoreServiceCategories();

        // The toolbar's price sheet gets the store, service, app id and type. The section's own
        // price sheet button sends only store and service.
        price_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(StoreProductsActivity.this, PriceSheetActivity.class);
                intent1.putExtra("storeId", storeId);
                intent1.putExtra("serviceId",serviceId);
                intent1.putExtra("appId",appId);
                intent1.putExtra("key", type);
                startActivity(intent1);
            }
        });

        // The pull spinner is stopped at once. The categories reload and the product load's own
        // progress dialog shows the wait instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);

                getMyStoreServiceCategories();
            }
        });
    }

    /**
     * Returning from an editor reloads only if the updateStore preference reads "yes", ignoring
     * case. This class only ever clears that key before opening another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("yes".equalsIgnoreCase(preferences.getString("updateStore", null))){
            getMyStoreServiceCategories();
        }

    }
    /**
     * Holds the views of the single category section: title, product list, empty text, price
     * sheet, add and visibility switch. Layouts found only inside the constructor are not kept.
     */
    public class ViewAllHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        TextView noMenuText;
        RecyclerView productList;
        TextView priceSheetButton;
        SwitchCompat categorySwitch;
        TextView hideButton;
        TextView unhideButton;
        TextView addMenuButton;
        TextView clickToUnhideText;
        public ViewAllHolder(View view) {
            super(view);
            LinearLayout subItemLinear = view.findViewById(R.id.sub_item_linear);
            categoryName = view.findViewById(R.id.party_order_cat);
            productList = view.findViewById(R.id.expand_list_view);
            priceSheetButton = view.findViewById(R.id.price_sheet);
            categorySwitch = view.findViewById(R.id.cat_switch);
            noMenuText = view.findViewById(R.id.no_menu_txt);

            hideButton = view.findViewById(R.id.hide_category_item);
            unhideButton = view.findViewById(R.id.un_hide_category_item);
            addMenuButton = view.findViewById(R.id.add_menu_item);
            clickToUnhideText = view.findViewById(R.id.click_to_unhide_txt);
            LinearLayout unHideLayout = view.findViewById(R.id.unhide_layout);
            FrameLayout frameLayout = view.findViewById(R.id.frame);
        }
    }
    /**
     * Wraps one category and its products as a single section row. The row shows the category
     * header and controls, and it hosts a ProductAdapter for the items.
     */
    public class SectionRecyclerAdapter extends RecyclerView.Adapter<ViewAllHolder> {
        LayoutInflater inflater;
        View view;
        GenericBean category;
        List<MenuDetailsBean> menuList;

        public SectionRecyclerAdapter(Context context, List<MenuDetailsBean> menuList, GenericBean category) {
            this.category = category;
            this.menuList = menuList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // Always one section. Every position used below is therefore 0, including the value
            // stored as storeMainPos.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final ViewAllHolder holder, final int position) {
            final GenericBean genericBean = category;
            if (genericBean.getValue() != null){
                holder.categoryName.setText(genericBean.getValue().toUpperCase());
            }
                holder.productList.setVisibility(View.VISIBLE);
            if (menuList != null && menuList.size() > 0) {
                holder.noMenuText.setVisibility(View.GONE);
            } else {
                holder.noMenuText.setVisibility(View.VISIBLE);
            }
            // Adding items is offered only for an approved store. An inactive category then dims
            // and disables the button shown.
            if("Approved".equalsIgnoreCase(storeApproveStatus)){
                    holder.addMenuButton.setVisibility(View.VISIBLE);
            }else{
                holder.addMenuButton.setVisibility(View.GONE);
            }
            if("Active".equalsIgnoreCase(genericBean.getStatus())){
                holder.productList.setClickable(true);
                holder.productList.setEnabled(true);
                holder.addMenuButton.setClickable(true);
                holder.addMenuButton.setEnabled(true);
                holder.addMenuButton.setAlpha(1);
                holder.categorySwitch.setChecked(true);
            }else{
                holder.productList.setClickable(false);
                holder.productList.setEnabled(false);
                holder.addMenuButton.setClickable(false);
                holder.addMenuButton.setEnabled(false);
                holder.addMenuButton.setAlpha((float) 0.4);
                holder.categorySwitch.setChecked(false);
            }

            // Saves both scroll states before leaving, so a later reload can put the lists back.
            holder.priceSheetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(StoreProductsActivity.this, PriceSheetActivity.class);
                    catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                    menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                    intent1.putExtra("storeId", storeId);
                    intent1.putExtra("serviceId",serviceId);
                    startActivity(intent1);
                }
            });

            // Opens the editor matching formType in "new" mode for this category. The mapping is
            // the same as for editing items. MultiForm and ServiceForm start their screen and
            // return early, and the others share the steps below. Only storeMainPos is stored
            // here, since no item is involved.
            holder.addMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("cId",genericBean.getId()).commit();
                    catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                    menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                    Intent intent;
                    if ("SingleForm".equalsIgnoreCase(serviceDetailsBean.getFormType())) {
                        intent = new Intent(StoreProductsActivity.this, AddMenuActivity.class);
                    }else if ("SubscriptionForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, AddMenuActivity.class);
                    }else if ("EventsForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, EventsFormActivity.class);
                    } else if ("MultiForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, AddMenuFormActivity.class);
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeMainPos", position).commit();
                        editor.putString("updateStore", null).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeFrontId", storeId);
                        intent.putExtra("foodEditOrNew", "new");
                        startActivity(intent);
                        return;
                    }else if ("ServiceForm".equalsIgnoreCase(serviceDetailsBean.getFormType())){
                        intent = new Intent(StoreProductsActivity.this, AddMenuFormActivity.class);
                        editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();
                        editor.putString("menuDetails", Utils.getJson(category)).commit();
                        editor.putInt("storeMainPos", position).commit();
                        editor.putString("updateStore", null).commit();
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeFrontId", storeId);
                        intent.putExtra("foodEditOrNew", "new");
                        startActivity(intent);
                        return;
                    } else {
                        // Unknown form types fall back to the default menu editor
                        intent = new Intent(StoreProductsActivity.this, AddMenuActivity.class);
                    }
                    editor.putString("serviceDetails",Utils.getJson(serviceDetailsBean)).commit();

                    editor.putString("menuDetails", Utils.getJson(category)).commit();
                    editor.putInt("storeMainPos", position).commit();
                    editor.putString("updateStore", null).commit();

                    intent.putExtra("storeId", storeId);
                    intent.putExtra("storeFrontId", storeId);
                    intent.putExtra("foodEditOrNew", "new");

                    startActivity(intent);
                }
            });

            // The switch has already flipped when this runs. Checked asks to show the category
            // with "Active", unchecked to hide it with "InActive". Cancelling reloads categories
            // so the switch returns to the server's state.
            holder.categorySwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.categorySwitch.isChecked()) {
                        sweetAlertDialog = new SweetAlertDialog(StoreProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("SHOW")
                         .setContentText("Are you sure you want to display Category -" + genericBean.getValue()+"?")
                                .setCancelText("Cancel")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        editor.putInt("storeMainPos", position).commit();
                                        editor.putString("updateStore", null).commit();
                                        hideUnhideCategoryOrItem(genericBean.getId(), "Active", genericBean.getValue(),"cat");
                                        catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                                        menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                                    }
                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            getMyStoreServiceCategories();
                        }
                    });

                        sweetAlertDialog.show();
                        holder.categorySwitch.setSwitchTextAppearance(StoreProductsActivity.this,R.style.SwitchTextAppearance);
                    } else {
                        sweetAlertDialog = new SweetAlertDialog(StoreProductsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("HIDE")
                         .setContentText("Are you sure you want hide Category - " + genericBean.getValue()+"?")
                                .setCancelText("Cancel")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        editor.putInt("storeMainPos", position).commit();
                                        editor.putString("updateStore", null).commit();
                                        hideUnhideCategoryOrItem(genericBean.getId(), "InActive", genericBean.getValue(),"cat");
                                        catRecyclerViewState = cat_recycler_view.getLayoutManager().onSaveInstanceState();
                                        menuRecyclerViewState = menuDetailsRecycler.getLayoutManager().onSaveInstanceState();
                                    }
                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            getMyStoreServiceCategories();
                        }
                    });

                        sweetAlertDialog.show();
                        holder.categorySwitch.setSwitchTextAppearance(StoreProductsActivity.this,R.style.SwitchTextAppearance);
                    }
                }
            });

            // The nested list is built only when there are products. With none, only the "no menu"
            // text shows.
            if (menuList != null && menuList.size() > 0) {
                productAdapter = new ProductAdapter(StoreProductsActivity.this, menuList,genericBean.getStatus(),category,position);
                holder.productList.setAdapter(productAdapter);
                holder.productList.setHasFixedSize(true);
                holder.productList.setLayoutManager(new LinearLayoutManager(StoreProductsActivity.this));

                // Scrolls to the item touched before the reload. Since position is always 0, this
                // happens when storeMainPos is 0, the value this class writes. For example,
                // deleting from row 5 stores storeSubPos 5, and the rebuilt list opens at row 5.
                // Both default to 0 when unset.
                int storeMainPos = preferences.getInt("storeMainPos", 0);
                int storeSubPos = preferences.getInt("storeSubPos", 0);
                int mainPosition = position;

                if(mainPosition == storeMainPos) {
                    holder.productList.getLayoutManager().scrollToPosition(storeSubPos);
                }
            }
        }

        @Override
        public ViewAllHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Also kept in a field, which is overwritten each time a section row is created.
            view = inflater.inflate(R.layout.cat_item_support_layout, parent, false);
            return new ViewAllHolder(view);
        }

    }

    /**
     * Reports a shared link for the signed-in user. On a 200 response it reloads products,
     * presumably to pick up any change the share causes. With no network it does nothing and shows
     * no message.
     */
    private void saveShareInfo(String shareLink){
        if(Utils.isNetworkAvailable(this)){
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            // userId comes from preferences. Long.valueOf throws when it is null or not a number,
            // and the share tap then fails.
            shareInfoBean.setId(Long.valueOf(userId));
            shareInfoBean.setShareUrl(shareLink);

            apiInterface.saveShareInfo(shareInfoBean, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result body = response.body();
                    if(body != null){
                        if(("200").equalsIgnoreCase(body.getResponseCode())){
                            getMyStoreProducts(dynamicServiceBean);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Shows or hides either a whole category (from equals "cat", sent with the store id) or a
     * single item (any other value). On a 200 response both branches dismiss the saved dialog and
     * reload categories, which also reloads products. They differ only in their toast. Other
     * response codes leave the dialog open.
     */
    final void hideUnhideCategoryOrItem(final String id,final String status,final String title,final String from) {
        if (Utils.isNetworkAvailable(this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call;
            if(from.equals("cat")){
                call = apiInterface.updateCategoryStatus(id,storeId,status, preferences.getString("access_token_vendor", null));
            }else{
                call = apiInterface.updateMenuStatus(id,status, preferences.getString("access_token_vendor", null));
            }

            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result serviceBean = response.body();
                    if (serviceBean != null) {
                        if ("200".equalsIgnoreCase(serviceBean.getResponseCode())) {
                            // Compared exactly with "Active", so any other status, including
                            // "InActive", takes the hidden branch.
                            if (status.equals("Active")){
                                sweetAlertDialog.dismissWithAnimation();
                                getMyStoreServiceCategories();
                                if(!from.equals("cat")){
                                    Toast.makeText(StoreProductsActivity.this, title+" Menu is Active now", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(StoreProductsActivity.this, "Category - "+title+" is Active now", Toast.LENGTH_LONG).show();
                                }

                            }
                            else {
                                sweetAlertDialog.dismissWithAnimation();
                                getMyStoreServiceCategories();
                                if(!from.equals("cat")){
                                    Toast.makeText(StoreProductsActivity.this, title+" Menu is now hidden", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(StoreProductsActivity.this, "Category - "+title+" is now hidden", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    Toast.makeText(StoreProductsActivity.this, "Could not update " + title + ", please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the promotion state for one item. Only a 200 response reloads products for
     * dynamicServiceBean. Failures, other codes and having no network all leave the screen
     * unchanged without a message.
     */
    public void promoteMenuItem(String menuDetailsId,Long storeId,String promot) {
        if(Utils.isNetworkAvailable(this)){
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.updateMenuPromotingStatus(menuDetailsId,storeId,promot,preferences.getString("access_token_vendor", null)).enqueue(new Callback<ShareInfoBean>() {
                @Override
                public void onResponse(Call<ShareInfoBean> call, Response<ShareInfoBean> response) {
                    ShareInfoBean serviceBean = response.body();
                    if (serviceBean != null) {
                        if ("200".equalsIgnoreCase(serviceBean.getResponseCode())) {
                            getMyStoreProducts(dynamicServiceBean);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShareInfoBean> call, Throwable t) {

                }
            });
        }
    }

}
