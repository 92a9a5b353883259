package com.sellatra.tricevendor.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.ServiceBean;
import com.sellatra.tricevendor.beans.VendorOrderDetails;
import com.sellatra.tricevendor.events.EventsActivity;
import com.sellatra.tricevendor.invoice.InvoicesActivity;
import com.sellatra.tricevendor.services.ServicesActivity;
import com.sellatra.tricevendor.store.HomeMadeTypesActivity;
import com.sellatra.tricevendor.subscription.NewVendorSubscriptionsActivity;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class NewVendorDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static String versionName;
    private SubListAdapter adapter;
    private TextView earnCount;
    private SharedPreferences.Editor editor;
    int panCount;
    boolean backPressedOnce = false;
    int currentTab = 0;
    /**
     * Maps a store key to the item ids checked for cancellation in that store's order.
     */
    HashMap<String, List<Long>> cancelStoreOrdersMap = new HashMap<>();
    /**
     * At most two decimals and no trailing zeros. For example, 5.0 shows as "5" and 2.456 shows as
     * "2.46".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    private int exit_flag = 0;
    String reasonId = null;
    String foodReasonId = null;

    // Reads the published version name from the Play Store listing
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // The page is requested with hl=en because the label searched for below is the
                // English "Current Version". The fetch waits up to 30 000 ms.
                Element document = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // The loop keeps overwriting newVersion, so the result is the text of the last
                    // sibling of the last element whose own text contains "Current Version". It
                    // stays null when no such element exists.
                    for (Element element : document.getElementsContainingOwnText("Current Version")) {
                        if (element.siblingElements() != null) {
                            Iterator<Element> siblings = element.siblingElements().iterator();
                            while (siblings.hasNext()) {
                                newVersion = siblings.next().text();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result means the lookup found nothing, so no dialog is shown.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                try {
                    String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    // Offer an update when the store has a newer version
                    if (Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {
                        new LovelyStandardDialog(NewVendorDashboardActivity.this)
                                .setTopColorRes(R.color.colorPrimary)
                                .setIcon(R.drawable.update_app)
                                .setCancelable(false)
                                .setButtonsColorRes(R.color.colorPrimaryDark)
                                .setTitle("Trice Partner")
                                .setMessage("New update is now available on play store. Please update now.\nThanks!")
                                .setPositiveButton("Update", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        String packageName = getPackageName();
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + packageName)));
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                        }
                                    }
                                }))
                                .show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }

    /**
     * Lists the dashboard service tiles. A tap routes by the tile's service id.
     */
    public class SubListAdapter extends RecyclerView.Adapter<subListHolder> {

        List<ServiceBean> services;
        LayoutInflater inflater;

        public SubListAdapter(Context context, List<ServiceBean> services) {
            this.services = services;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return services == null ? 0 : services.size();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses
         * one row's holder for another position. onCreateViewHolder receives this value as its
         * second argument.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(subListHolder holder, final int position) {
            final ServiceBean bean = services.get(position);

            holder.titleText.setText(bean.getService().toUpperCase());

            // Both caches are skipped, so the icon is fetched again on every bind. The placeholder
            // shows until it loads.
            Glide.with(getApplicationContext())
                    .load(bean.getIconURL())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .placeholder(getResources().getDrawable(R.drawable.profile_ico)))
                    .into(holder.iconImage);

            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    // The bean is looked up again by the position captured at bind time.
                    ServiceBean bean = services.get(position);
                    // Ids are compared as strings. An id not listed here does nothing on tap.
                    if ("1".equalsIgnoreCase(bean.getServiceId())) {
                        goToRestaurant();
                    } else if ("2".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, HomeMadeTypesActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        // commit() writes before returning, so the value is stored before the next
                        // screen starts.
                        editor.putString("serviceType", "store").commit();
                        startActivity(intent);
                    } else if ("3".equalsIgnoreCase(bean.getServiceId())) {
                        editor.putString("serviceType", "store").commit();
                        gotoStore(bean.getServiceId());
                    } else if ("5".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, NewVendorSubscriptionsActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        editor.putString("serviceType", "subscription").commit();
                        // For id 5, gotoStore runs and then the subscriptions screen is also
                        // started.
                        gotoStore(bean.getServiceId());
                        startActivity(intent);
                    } else if ("6".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, InvoicesActivity.class);
                        // This passes the four-letter string "null", not a null reference.
                        intent.putExtra("status", "null");
                        intent.putExtra("catImage", bean.getIconURL());
                        // Passes the earnings text exactly as currently shown on the dashboard.
                        intent.putExtra("earnCount", earnCount.getText().toString());
                        editor.putString("serviceType", "invoice").commit();
                        startActivity(intent);
                    } else if ("7".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, DropPointUsersActivity.class);
                        // This branch hands its data over through preferences rather than intent
                        // extras.
                        editor.putString("key", bean.getService()).commit();
                        editor.putString("catId", bean.getServiceId()).commit();
                        editor.putString("catImage", bean.getIconURL()).commit();
                        editor.putString("serviceType", "users").commit();
                        startActivity(intent);
                    } else if ("22".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, ServicesActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        editor.putString("serviceType", "service").commit();
                        startActivity(intent);
                    } else if ("17".equalsIgnoreCase(bean.getServiceId())) {
                        intent = new Intent(NewVendorDashboardActivity.this, EventsActivity.class);
                        intent.putExtra("key", bean.getService());
                        intent.putExtra("catId", bean.getServiceId());
                        intent.putExtra("catImage", bean.getIconURL());
                        editor.putString("serviceType", "event").commit();
                        startActivity(intent);
                    }
                }
            });

        }

        @Override
        public subListHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.new_sub_list_item, viewGroup, false);
            subListHolder holder = new subListHolder(view);
            return holder;
        }
    }

    class subListHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView iconImage;
        LinearLayout rootLayout;

        subListHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            iconImage = (ImageView) itemView.findViewById(R.id.icon);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll1);

        }

    }

    public class StoreRecyclerHolder extends RecyclerView.ViewHolder {
        TextView dateText, itemOrderAmountText, productNameText, quantityText, orderIdText, statusText, specialInstructionText, totalPriceText, unitPriceText;
        ImageView productImage;
        View cancelView;
        CheckBox itemCheck;

        public StoreRecyclerHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date);
            itemOrderAmountText = (TextView) itemView.findViewById(R.id.item_order_amt);
            productNameText = (TextView) itemView.findViewById(R.id.name);
            quantityText = (TextView) itemView.findViewById(R.id.qty);
            orderIdText = (TextView) itemView.findViewById(R.id.order_id);
            statusText = (TextView) itemView.findViewById(R.id.status_txt);
            LinearLayout statusLayout = (LinearLayout) itemView.findViewById(R.id.status_layout);
            specialInstructionText = (TextView) itemView.findViewById(R.id.special_instruction_txt);
            cancelView = itemView.findViewById(R.id.cancel_view);
            totalPriceText = (TextView) itemView.findViewById(R.id.total_price);
            unitPriceText = (TextView) itemView.findViewById(R.id.unit_price);
            itemCheck = (CheckBox) itemView.findViewById(R.id.item_check);
            productImage = (ImageView) itemView.findViewById(R.id.pro_image);
        }
    }

    /**
     * Lists the items of one store order. storeKey selects that store's entry in
     * cancelStoreOrdersMap, and orderStatus is the status of the whole order.
     */
    public class SubOrderAdapter extends RecyclerView.Adapter<StoreRecyclerHolder> {
        List<Long> cancelOrderIds;
        List<VendorOrderDetails> orderDetails;
        String storeKey;
        String orderStatus;
        LayoutInflater inflater;

        public SubOrderAdapter(Context context, List<VendorOrderDetails> orderDetails, String storeKey, String orderStatus) {
            this.orderDetails = orderDetails;
            this.storeKey = storeKey;
            this.orderStatus = orderStatus;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getItemCount() {
            return orderDetails == null ? 0 : orderDetails.size();
        }


        @Override
        public void onBindViewHolder(StoreRecyclerHolder holder, final int position) {
            VendorOrderDetails movie = orderDetails.get(position);
            holder.productNameText.setText(getInitCaps(movie.getProduct()));
            holder.quantityText.setText(format.format(movie.getQuantity()));
            Glide.with(getApplicationContext())
                    .load(movie.getProductImage())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .placeholder(getResources().getDrawable(R.drawable.no_image)))
                    .into(holder.productImage);
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VendorOrderDetails details = orderDetails.get(position);
                    loadPhoto(details.getProductImage());
                }
            });
            holder.unitPriceText.setText(format.format(movie.getPrice()));
            // The line total is quantity × unit price. For example, 3 × 12.5 = 37.5, shown as
            // "37.5", and 2 × 9.999 = 19.998, shown as "20".
            double priceQty = movie.getQuantity() * movie.getPrice();
            holder.totalPriceText.setText(format.format(priceQty));

            // Statuses are matched case-insensitively. Any other status is shown as is, in blue,
            // with the cancel view hidden.
            if ("Cancelled".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("CANCELLED");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.sub_tab));
                holder.itemOrderAmountText.setTextSize(9);
                holder.productNameText.setAlpha(0.2f);
                holder.quantityText.setAlpha(0.2f);
                holder.unitPriceText.setAlpha(0.2f);
                holder.totalPriceText.setAlpha(0.2f);
                holder.cancelView.setVisibility(View.GONE);
                // The strike-through flag is ORed in so the view's other paint flags are kept.
                holder.productNameText.setPaintFlags(holder.productNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.quantityText.setPaintFlags(holder.quantityText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.unitPriceText.setPaintFlags(holder.productNameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.totalPriceText.setPaintFlags(holder.quantityText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if ("Delivered".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("DELIVERED");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else if ("OutForDelivery".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("OutFor Delivery");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.black));
            } else if ("Pending".equalsIgnoreCase(movie.getStatus())) {
                holder.itemOrderAmountText.setText("PENDING");
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.pending_approval_color));
            } else {
                holder.cancelView.setVisibility(View.GONE);
                holder.itemOrderAmountText.setTextColor(getResources().getColor(R.color.bhim_blue_color));
                holder.itemOrderAmountText.setText(movie.getStatus());
            }
            // Only pending items can be checked. INVISIBLE keeps the checkbox's space, so the rows
            // stay aligned.
            holder.itemCheck.setVisibility("Pending".equalsIgnoreCase(movie.getStatus()) ? View.VISIBLE : View.INVISIBLE);
            // When the whole order is cancelled, the checkbox is removed entirely, whatever the
            // item's status.
            if ("Cancelled".equalsIgnoreCase(orderStatus)) {
                holder.itemCheck.setVisibility(View.GONE);
            }
            // Keeps the checked item ids per store in cancelStoreOrdersMap
            holder.itemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VendorOrderDetails details = orderDetails.get(position);
                    if (isChecked) {
                        // A store's list is created on the first check and stored by the put
                        // below.
                        cancelOrderIds = cancelStoreOrdersMap.get(storeKey);
                        if (cancelOrderIds == null) {
                            cancelOrderIds = new ArrayList<>();
                        }
                        cancelOrderIds.add(Long.valueOf(details.getOrderId()));
                    } else {
                        if (cancelOrderIds == null) {
                            cancelOrderIds = new ArrayList<>();
                        }
                        cancelOrderIds = cancelStoreOrdersMap.get(storeKey);
                        // The argument is a Long object, so remove(Object) is used and the
                        // matching id is removed, not the element at that index.
                        cancelOrderIds.remove(Long.valueOf(details.getOrderId()));
                    }
                    // The list is put back so that a list created on the first check for this
                    // store is stored in the map.
                    cancelStoreOrdersMap.put(storeKey, cancelOrderIds);
                }
            });
        }

        @Override
        public StoreRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.store_orders_sub_items, viewGroup, false);
            StoreRecyclerHolder holder = new StoreRecyclerHolder(view);

            return holder;
        }

    }


    public class CancelReasonItemHolder extends RecyclerView.ViewHolder {
        RadioButton reasonRadio;

        public CancelReasonItemHolder(View itemView) {
            super(itemView);
            reasonRadio = (RadioButton) itemView.findViewById(R.id.cancel_reason_name);
        }
    }


    /**
     * Shows cancel reasons as radio buttons. reasonType decides which activity field receives the
     * chosen id.
     */
    public class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonItemHolder> {

        List<GenericBean> reasons;
        LayoutInflater inflater;
        String reasonType;
        /**
         * -1 means no reason is selected yet.
         */
        private int lastSelectedPosition = -1;

        public CancelReasonAdapter(List<GenericBean> reasons, String reasonType) {
            this.reasons = reasons;
            this.reasonType = reasonType;
            inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }

        @Override
        public int getItemCount() {
            return reasons == null ? 0 : reasons.size();
        }

        @Override
        public void onBindViewHolder(CancelReasonItemHolder holder, final int position) {
            final GenericBean reason = reasons.get(position);

            holder.reasonRadio.setText(reason.getValue());
            // The checked state is set on every bind because holders are reused.
            holder.reasonRadio.setChecked(position == lastSelectedPosition);
            if (lastSelectedPosition == position) {
                holder.reasonRadio.setChecked(true);
            } else
                holder.reasonRadio.setChecked(false);
            holder.reasonRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GenericBean reason = reasons.get(position);
                    lastSelectedPosition = position;
                    if ("store".equalsIgnoreCase(reasonType)) {
                        // A "store" reason type fills reasonId. Any other type fills foodReasonId.
                        // Both are activity fields, so they keep the choice after the dialog's
                        // list is gone.
                        reasonId = reason.getId();
                    } else {
                        foodReasonId = reason.getId();
                    }
                    // Rebinding every row unchecks the previously selected radio button. Single
                    // selection comes only from lastSelectedPosition, since the rows are not in a
                    // RadioGroup.
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public CancelReasonItemHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = inflater.inflate(R.layout.cancel_reason_item, viewGroup, false);
            CancelReasonItemHolder holder = new CancelReasonItemHolder(view);
            return holder;
        }
    }

}
