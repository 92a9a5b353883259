package com.sellatra.tricevendor.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.SlotOrdersBean;
import com.sellatra.tricevendor.beans.VendorOrdersBean;
import com.sellatra.tricevendor.restaurant.bean.FoodMenuDishBean;
import com.sellatra.tricevendor.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Vendor dashboard that lists orders grouped by time slot, and also handles navigation drawer
 * selections.
 */
public class NewVendorDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    int panCount;
    boolean backPressedOnce = false;
    /**
     * Maps an order key to the dish ids checked for cancellation. All dish adapters share this one
     * map, so selections made in different orders stay separate only through their keys.
     */
    HashMap<String, List<Long>> cancelOrdersMap = new HashMap<>();
    private int count = 0;

    private SubListAdapter adapter;
    private TextView cumulation;
    private TextView order_summary;

    public class StoreOrderHolder extends RecyclerView.ViewHolder{
        TextView orderIdText, statusText, specialInstructionText,
                cancelOrderText, readyOrderText, ordersPlacedLabel, orderTypeText;

        LinearLayout specialInstructionLayout;

        View dottedLine, divider;

        RecyclerView orderRecycler;

        CheckBox dummyCheck;

        public StoreOrderHolder(View v) {
            super(v);
            orderIdText = (TextView)v.findViewById(R.id.order_id);
            orderRecycler = (RecyclerView)v.findViewById(R.id.orderbased_recycler);
            statusText = (TextView)v.findViewById(R.id.status_txt);

            LinearLayout statusLayout = (LinearLayout)v.findViewById(R.id.status_layout);
            specialInstructionLayout = (LinearLayout)v.findViewById(R.id.special_instruction_layout);
            specialInstructionText = (TextView) v.findViewById(R.id.special_instruction_txt);
            dottedLine = v.findViewById(R.id.dotted_line);
            divider = v.findViewById(R.id.divider);

            cancelOrderText = (TextView)v.findViewById(R.id.cancel_order);
            readyOrderText = (TextView)v.findViewById(R.id.ready_order);
            dummyCheck = (CheckBox) v.findViewById(R.id.dummy_check);
            ordersPlacedLabel = (TextView)v.findViewById(R.id.orders_placed_label);
            orderTypeText = (TextView)v.findViewById(R.id.order_type);
        }
    }
    /**
     * Rows for the orders within one slot, each nesting its own list of items.
     */
    public class NewOrderAdapter extends RecyclerView.Adapter<StoreOrderHolder>{
        List<VendorOrdersBean> orders;
        LayoutInflater inflater;

        public NewOrderAdapter(Context context, List<VendorOrdersBean> list){
            this.orders = list;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing. The other adapters treat a null list
            // the same way.
            return orders == null ? 0 : orders.size();
        }

        @Override
        public void onBindViewHolder(StoreOrderHolder holder, final int position) {
            VendorOrdersBean bean = orders.get(position);
            // Shown as, for example, "ORDER ID# : 1024 (North)": the order id followed by its
            // cluster in brackets.
            holder.orderIdText.setText("ORDER ID# : "+bean.getOrderId()+" ("+bean.getCluster()+")");

            // A new item adapter is built on each bind, so the nested list always reflects this
            // bean's current items and delivery status.
            SubOrderAdapter adapter = new SubOrderAdapter(NewVendorDashboardActivity.this, bean.getOrdersItems(), bean.getOrderId(), bean.getDeliveryStatus());
            holder.orderRecycler.setAdapter(adapter);
            holder.orderRecycler.setHasFixedSize(true);
            holder.orderRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this, LinearLayoutManager.VERTICAL, false));

            // Both branches set visibility so that a recycled holder never keeps the label state
            // of an earlier order. The same applies to the order type below.
            if(bean.getOrderCount() != null){
                holder.ordersPlacedLabel.setVisibility(View.VISIBLE);
                holder.ordersPlacedLabel.setText(bean.getOrderCount());
            }else {
                holder.ordersPlacedLabel.setVisibility(View.GONE);
            }

            if(bean.getClaimProduct() != null){
                holder.orderTypeText.setVisibility(View.VISIBLE);
                holder.orderTypeText.setText(bean.getClaimProduct());
            }else {
                holder.orderTypeText.setVisibility(View.GONE);
            }

            // A null or empty string hides the layout, but whitespace-only instructions still show
            // it.
            if(bean.getSpecialInstructions() != null && !"".equalsIgnoreCase(bean.getSpecialInstructions())){
                holder.specialInstructionLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }else {
                holder.specialInstructionLayout.setVisibility(View.GONE);
            }

            // Blink the special instructions text to draw attention to it
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            // With REVERSE repeat, each 500 ms pass runs the other way, so the text fades out and
            // back in once a second and never stops. It is started on every bind, even when the
            // layout is hidden.
            anim.setDuration(500);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            holder.specialInstructionText.startAnimation(anim);

            holder.specialInstructionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VendorOrdersBean bean = orders.get(position);
                    showInstructionsDialog(bean.getSpecialInstructions());
                }
            });

            // Only pending orders offer the cancel action.
            if("Pending".equalsIgnoreCase(bean.getDeliveryStatus())){
                holder.cancelOrderText.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the check box's space in the layout for pending orders, while
                // GONE in the other branch removes that space.
                holder.dummyCheck.setVisibility(View.INVISIBLE);
            }else {
                holder.cancelOrderText.setVisibility(View.GONE);
                holder.dummyCheck.setVisibility(View.GONE);
            }

            holder.cancelOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewVendorDashboardActivity.this);
                    builder.setTitle("Alert");
                    builder.setMessage(getString(R.string.order_cancel_alert_msg));
                    // The dialog can be closed only through one of its two buttons, not with back
                    // or an outside touch. Both buttons only dismiss it.
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton(getString(R.string.action_okay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }

        @Override
        public StoreOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.new_orderid_list_item, parent, false);

            return new StoreOrderHolder(v);
        }
    }
    /**
     * Outer list: one row per time slot, each holding a nested list of that slot's orders.
     */
    public class NewStoreOrderAdapter extends RecyclerView.Adapter<NewStoreOrderAdapter.StoreHeaderHolder>{
        LayoutInflater inflater;
        List<SlotOrdersBean> slots;
        String statusType;
        public NewStoreOrderAdapter(Context context, List<SlotOrdersBean> list , String statusType){
            this.slots = list;
            this.statusType = statusType;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount() {
            return slots == null ? 0 : slots.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is given its own view type, so a slot header holder is only ever
            // reused for the same position. The position captured by the click listeners below
            // therefore keeps matching the row the holder shows.
            return position;
        }

        @Override
        public void onBindViewHolder(StoreHeaderHolder holder, final int position) {
            SlotOrdersBean bean = slots.get(position);
            holder.storeName.setText(getInitCaps(bean.getTimeslot()));
            List<VendorOrdersBean> orders = bean.getOrders();
            // The cumulation and summary actions appear only when this list holds "upcoming"
            // slots, matched without regard to case.
            if("upcoming".equalsIgnoreCase(statusType)){
                holder.cumulation.setVisibility(View.VISIBLE);
                holder.order_summary.setVisibility(View.VISIBLE);
            }else {
                holder.cumulation.setVisibility(View.GONE);
                holder.order_summary.setVisibility(View.GONE);
            }
            holder.cumulation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlotOrdersBean bean = slots.get(position);
                    getCumulation(bean.getOrderDate(), "");
                }
            });
            holder.order_summary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the bean captured at bind time, while the cumulation click above
                    // fetches it again from the list when clicked. The two clicks differ only in
                    // the second argument passed to getCumulation.
                    getCumulation(bean.getOrderDate(), "d");
                }
            });
            NewOrderAdapter adapter = new NewOrderAdapter(NewVendorDashboardActivity.this, orders);
            holder.childRecycler.setAdapter(adapter);
            holder.childRecycler.setHasFixedSize(true);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this, LinearLayoutManager.VERTICAL, false));
        }

        @Override
        public StoreHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.new_store_order_list, parent, false);
            return new StoreHeaderHolder(itemView);
        }

        public class StoreHeaderHolder extends RecyclerView.ViewHolder{
            private TextView storeName, storeSlot, cumulation, order_summary;
            private RecyclerView childRecycler;

            public StoreHeaderHolder(View itemView) {
                super(itemView);
                cumulation = (TextView) itemView.findViewById(R.id.cumulation);
                order_summary = (TextView) itemView.findViewById(R.id.order_summary);
                storeName = (TextView)itemView.findViewById(R.id.store_name);
                storeSlot = (TextView)itemView.findViewById(R.id.store_slot);
                childRecycler = (RecyclerView)itemView.findViewById(R.id.childRecycler);
            }
        }
    }

    public class TodayRestOrderHeaderHolder extends RecyclerView.ViewHolder{
        TextView storeNameText, orderForText, deliveryModeText,
                timeText, readyStatusText, storeSlotText, specialInstructionsText,
                cancelOrderText, ordersPlacedLabel;

        RecyclerView itemRecycler;

        CardView readyStatusCard;

        LinearLayout specialInstructionsLayout, statusCancelLayout;

        public TodayRestOrderHeaderHolder(View v) {
            super(v);
            specialInstructionsText = (TextView) v.findViewById(R.id.special_instructions);
            specialInstructionsLayout = (LinearLayout) v.findViewById(R.id.special_instructions_layout);
            storeNameText = (TextView)v.findViewById(R.id.store_name);
            orderForText = (TextView)v.findViewById(R.id.ord_for);
            itemRecycler = (RecyclerView)v.findViewById(R.id.childRecycler);

            LinearLayout dmLayout = (LinearLayout) v.findViewById(R.id.order_header);
            deliveryModeText = (TextView)v.findViewById(R.id.delivery_mode);
            timeText = (TextView)v.findViewById(R.id.time);
            readyStatusCard = (CardView) v.findViewById(R.id.ready_status_card);
            statusCancelLayout = (LinearLayout) v.findViewById(R.id.status_cancel_layout);
            LinearLayout readyStatusLayout = (LinearLayout) v.findViewById(R.id.picked_layout);
            readyStatusText = (TextView)v.findViewById(R.id.ready_status);
            storeSlotText = (TextView)v.findViewById(R.id.store_slot);
            cancelOrderText = (TextView)v.findViewById(R.id.cancel_order);
            ordersPlacedLabel = (TextView)v.findViewById(R.id.orders_placed_label);
        }
    }

    public class TodayRestOrderHolder extends RecyclerView.ViewHolder{
        TextView priceText, totalPriceText, nameText, qtyText,
                packingQuantityText, totalLabel, timeText, dateText, itemIdText, readyStatusText;
        CheckBox checkedItem;
        ImageView proImage;

        public TodayRestOrderHolder(View v) {
            super(v);

            dateText = (TextView)v.findViewById(R.id.date);
            totalLabel = (TextView) v.findViewById(R.id.total_label);
            nameText = (TextView)v.findViewById(R.id.name);
            qtyText = (TextView)v.findViewById(R.id.qty);
            priceText = (TextView)v.findViewById(R.id.price);
            packingQuantityText = (TextView)v.findViewById(R.id.packing_quantity);
            itemIdText = (TextView)v.findViewById(R.id.item_id);
            totalPriceText = (TextView)v.findViewById(R.id.tot_price);
            timeText = (TextView)v.findViewById(R.id.time);

            CardView readyStatusCard = (CardView) v.findViewById(R.id.ready_status_card);
            LinearLayout status_cancel_layout = (LinearLayout) v.findViewById(R.id.status_cancel_layout);
            LinearLayout readyStatusLayout = (LinearLayout) v.findViewById(R.id.picked_layout);
            readyStatusText = (TextView)v.findViewById(R.id.ready_status);

            this.checkedItem = (CheckBox)v.findViewById(R.id.checked_item);

            proImage = (ImageView)v.findViewById(R.id.pro_image);
        }
    }

    /**
     * Dish rows for a single order. Check box toggles record dish ids in cancelOrdersMap under
     * orderKey.
     */
    public class TodayRestOrderAdapter extends RecyclerView.Adapter<TodayRestOrderHolder>{

        LayoutInflater inflater;
         List<FoodMenuDishBean> dishes;
        String orderKey;
        /**
         * Reassigned on every toggle to the list of whichever order key was touched last.
         */
        List<Long> cancelledOrderIds;
        public TodayRestOrderAdapter(List<FoodMenuDishBean> dishes, String orderKey){
            this.dishes = dishes;
            this.orderKey = orderKey;
            inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }
        @Override
        public int getItemCount() {
            return dishes == null ? 0 : dishes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TodayRestOrderHolder holder, final int position) {
            FoodMenuDishBean bean = dishes.get(position);
            holder.nameText.setText(Utils.getInitCaps(bean.getDishName()));
            holder.priceText.setText("₹ "+bean.getMenuPrice());
            holder.qtyText.setText("" + bean.getNoOfPortions());

            // With no disk or memory caching, the image is loaded from its source on every bind. A
            // changed image at the same URL therefore shows at once, at the cost of a fetch each
            // time a row scrolls into view. The no_image drawable shows until the load ends.
            RequestOptions mRequestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            // The application context ties the Glide request to the application's lifecycle, not
            // to this activity's.
            Glide.with(getApplicationContext()).load(bean.getDishImageUrl())
                    .apply(mRequestOptions.placeholder(getResources().getDrawable(R.drawable.no_image)))
                    .into(holder.proImage);

            holder.proImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FoodMenuDishBean bean = dishes.get(position);
                    loadPhoto(bean.getDishImageUrl());
                }
            });

            // For example, 3 portions at a menu price of 40 show "₹ 120".
            holder.totalPriceText.setText("₹ "+bean.getNoOfPortions() * bean.getMenuPrice());

            if(bean.getPackingQuantity() != null){
                holder.packingQuantityText.setVisibility(View.VISIBLE);
                holder.packingQuantityText.setText("["+bean.getPackingQuantity()+"]");
            }

            if(NewVendorDashboardActivity.this != null){
                holder.nameText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
                holder.qtyText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
            }

            // Only dishes still in "Preparing" get a check box, so only they can be marked for
            // cancellation.
            holder.checkedItem.setVisibility("Preparing".equalsIgnoreCase(bean.getStatus()) ? View.VISIBLE : View.GONE);

            // A cancelled dish is dimmed to 20% opacity and struck through, and its total column
            // shows the status instead of a price.
            if("Cancelled".equalsIgnoreCase(bean.getStatus())){
                holder.nameText.setAlpha(0.2f);
                holder.qtyText.setAlpha(0.2f);
                holder.priceText.setAlpha(0.2f);
                holder.nameText.setPaintFlags(holder.nameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.qtyText.setPaintFlags(holder.qtyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.priceText.setPaintFlags(holder.qtyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.totalPriceText.setText("Cancelled");
                holder.totalPriceText.setTextColor(getResources().getColor(R.color.sub_tab));
                holder.totalLabel.setText("Status");
            }

            // Track the dish ids selected for cancellation, per order key
            holder.checkedItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    FoodMenuDishBean bean = dishes.get(position);
                    if(isChecked){
                        // A dish id is added only when its box becomes checked, because this
                        // listener fires on a change of state and not on every tap.
                        cancelledOrderIds = cancelOrdersMap.get(orderKey);
                        if(cancelledOrderIds == null){
                            cancelledOrderIds = new ArrayList<>();
                        }
                        cancelledOrderIds.add(bean.getDishId());
                    }else {
                        cancelledOrderIds = cancelOrdersMap.get(orderKey);
                        if(cancelledOrderIds == null){
                            cancelledOrderIds = new ArrayList<>();
                        }
                        // The id is removed by value, so only its first matching entry goes; a
                        // long id cannot pick the remove(int) index overload of List<Long>.
                        cancelledOrderIds.remove(bean.getDishId());
                    }

                    // The list is stored back after every toggle, so an order whose dishes were
                    // all unchecked keeps an empty list under its key rather than losing the key.
                    cancelOrdersMap.put(orderKey, cancelledOrderIds);
                }
            });
        }

        @NonNull
        @Override
        public TodayRestOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.today_rest_order_layout, parent, false);
            return new TodayRestOrderHolder(view);
        }
    }

}
