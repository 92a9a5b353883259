package com.sellatra.tricevendor.dashboard;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.MenuCardBean;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard screen that also serves as the navigation drawer's item listener; the order cards are
 * built by the inner adapter below.
 */
public class NewVendorDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private SubListAdapter adapter;
    /**
     * Supplies "access_token_vendor" for the delivery calls; if the key is absent, null is passed
     * to the API as the token.
     */
    SharedPreferences preferences;
    int position;
    boolean flag = false;
    int count = 0;

    /**
     * One card per order, each holding its own nested list of dishes. Holders are recycled, so a
     * property set in one status branch keeps its value when the holder is rebound to an order
     * taking another branch, unless that branch sets it again.
     */
    public class TodayRestOrderHeaderAdapter extends RecyclerView.Adapter<TodayRestOrderHeaderHolder> {
        List<MenuCardBean> orders;
        LayoutInflater inflater;

        public TodayRestOrderHeaderAdapter(List<MenuCardBean> orders) {
            this.orders = orders;
            if (NewVendorDashboardActivity.this != null) {
                inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
            }
        }

        @NonNull
        @Override
        public TodayRestOrderHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TodayRestOrderHeaderHolder(inflater.inflate(R.layout.order_rest_header_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TodayRestOrderHeaderHolder holder, int position) {
            // Inside the click listeners below, "position" is this bind-time parameter, not the
            // activity field of the same name.
            MenuCardBean bean = orders.get(position);
            holder.orderNumberText.setText("#" + bean.getOrderNumber());
            // A null count hides the badge entirely rather than showing an empty one.
            if (bean.getOrderCount() != null) {
                holder.orderCountText.setVisibility(View.VISIBLE);
                holder.orderCountText.setText(bean.getOrderCount());
            } else {
                holder.orderCountText.setVisibility(View.GONE);
            }
            if (NewVendorDashboardActivity.this != null) {
                holder.servingForText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
                holder.orderNumberText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
                holder.deliveryAddressText.setTypeface(Utils.getTypeface(NewVendorDashboardActivity.this));
            }
            // String concatenation prints "null" here if the order has no serving-for value.
            holder.servingForText.setText(" [ " + bean.getServingFor() + " ] ");
            // The nested dish adapter and its layout manager are rebuilt on every bind, so the
            // inner list always reflects the current bean.
            TodayRestOrderAdapter orderAdapter = new TodayRestOrderAdapter(bean.getMenuDishes(), bean.getOrderNumber());
            holder.orderList.setAdapter(orderAdapter);
            holder.orderList.setHasFixedSize(true);
            holder.orderList.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
            holder.deliveryModeText.setText(bean.getDeliveryMode());
            holder.deliveryTimeText.setText(bean.getDeliveryTime());
            holder.statusText.setText(bean.getStatus());
            // Only own-delivery orders show an address; INVISIBLE, not GONE, keeps the address
            // row's space so cards stay the same height.
            if ("OwnDelivery".equalsIgnoreCase(bean.getDeliveryMode())) {
                holder.deliveryAddressText.setVisibility(View.VISIBLE);
                holder.deliveryAddressText.setText(bean.getDeliveryAddress());
                holder.deliveryModeText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                holder.deliveryAddressText.setVisibility(View.INVISIBLE);
            }

            // Status checks run in order and the first match wins. This first check is
            // case-insensitive and null-safe; the later ones call equals on getStatus() and
            // getDeliveryMode() directly, so both must be non-null by then and must match case
            // exactly.
            if ("Preparing".equalsIgnoreCase(bean.getStatus())) {
                holder.orderLayout.setVisibility(View.VISIBLE);
                if ("OwnDelivery".equalsIgnoreCase(bean.getDeliveryMode())) {
                    holder.statusText.setText("Out for delivery?");
                } else {
                    holder.statusText.setText("READY?");
                }
                holder.statusText.setTextColor(getResources().getColor(R.color.white));
                // Elevation values here are in pixels, as CardView takes them.
                holder.cardView.setUseCompatPadding(true);
                holder.cardView.setCardElevation(2);
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Tapping a preparing order asks the server to mark it Ready.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuCardBean selected = orders.get(position);
                        updateDishStatus("Ready", selected.getOrderNumber());
                    }
                });
            } else if (bean.getStatus().equals("Ready") && bean.getDeliveryMode().equals("TriceDelivery")) {
                holder.statusText.setText("DELIVER?");
                holder.statusText.setTextColor(getResources().getColor(R.color.white));
                holder.cardView.setUseCompatPadding(false);
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.cardView.setAlpha(0.2f);
                holder.cardView.setCardElevation(0);
            } else if (bean.getStatus().equals("BoyAssigned") || bean.getStatus().equals("Pickup_Assigned")
                    || bean.getStatus().equals("Ready") && bean.getDeliveryMode().equals("Pickup")
                    || bean.getStatus().equals("Ready") && bean.getDeliveryMode().equals("OwnDelivery")) {
                holder.statusText.setText("DELIVER?");
                holder.statusText.setTextColor(getResources().getColor(R.color.white));
                holder.statusText.setCompoundDrawablePadding(5);
                holder.cardView.setUseCompatPadding(true);
                holder.cardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                holder.cardView.setCardElevation(2);

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuCardBean selected = orders.get(position);
                        // When the order needs an OTP, the vendor must type the customer's code;
                        // otherwise the OTP already stored on the order is sent without asking.
                        if ("Required".equalsIgnoreCase(selected.getOtpStatus())) {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.pin_layout, null);
                            TextView title, positive, negative;
                            EditText text;
                            title = (TextView) layout.findViewById(R.id.custom_dialog_title);
                            text = (EditText) layout.findViewById(R.id.pin_number);
                            positive = (TextView) layout.findViewById(R.id.custom_dialog_positive);
                            negative = (TextView) layout.findViewById(R.id.custom_dialog_negative);
                            final Dialog otpDialog = new Dialog(NewVendorDashboardActivity.this);
                            otpDialog.setContentView(layout);
                            // Not cancelable, so only the OK or CANCEL buttons close it.
                            otpDialog.setCancelable(false);
                            otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            otpDialog.show();
                            positive.setText("OK");
                            negative.setText("CANCEL");
                            title.setText(" OTP ");
                            positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Empty input is rejected here, before any network call is
                                    // made.
                                    if (isEmpty(text)) {
                                        Toast.makeText(NewVendorDashboardActivity.this, "Please enter otp", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
                                        final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
                                        busyDialog.show();
                                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                        Call<FoodyResult> call = apiInterface.updateDeliveryFromRestaurant(selected.getOrderNumber(),
                                                text.getText().toString(), preferences.getString("access_token_vendor", null));
                                        call.enqueue(new Callback<FoodyResult>() {
                                            @Override
                                            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                                                busyDialog.dismis();
                                                FoodyResult result = response.body();

                                                // Retrofit gives a null body for non-2xx responses;
                                                // then only the busy dialog closes and the OTP
                                                // dialog stays open with no message shown.
                                                if (result != null) {
                                                    // The server's code is compared as the string "200",
                                                    // not as an int.
                                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                                        otpDialog.dismiss();
                                                        // Reload today's orders so this card moves to its
                                                        // new status.
                                                        getTodayRestaurantOrders();
                                                    } else {
                                                        // Clears the rejected code so the vendor can type it
                                                        // again.
                                                        text.setText("");
                                                        Toast.makeText(NewVendorDashboardActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<FoodyResult> call, Throwable t) {

                                            }
                                        });

                                    } else {
                                        Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });


                            negative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    otpDialog.dismiss();

                                }
                            });
                        } else {

                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.update_dailog_layout, null);
                            TextView title, content, positive, negative;
                            title = (TextView) layout.findViewById(R.id.custom_dialog_title);
                            content = (TextView) layout.findViewById(R.id.custom_dialog_content);
                            positive = (TextView) layout.findViewById(R.id.custom_dialog_positive);
                            negative = (TextView) layout.findViewById(R.id.custom_dialog_negative);
                            final Dialog dialog = new Dialog(NewVendorDashboardActivity.this);
                            dialog.setContentView(layout);
                            dialog.setCancelable(false);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.show();
                            positive.setText("YES");
                            negative.setText("NO");
                            title.setText("Deliver Order");
                            content.setText("Confirm delivery?");
                            positive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Without a connection, nothing is sent and the confirmation
                                    // dialog stays open.
                                    if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
                                        final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
                                        busyDialog.show();
                                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                        // Same endpoint as the OTP path, but the OTP comes from
                                        // the order bean instead of user input.
                                        Call<FoodyResult> call = apiInterface.updateDeliveryFromRestaurant(selected.getOrderNumber(), selected.getOrderOtp(),
                                                preferences.getString("access_token_vendor", null));
                                        call.enqueue(new Callback<FoodyResult>() {
                                            @Override
                                            public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                                                busyDialog.dismis();
                                                FoodyResult result = response.body();

                                                if (result != null) {
                                                    // Any parsed response closes the confirmation
                                                    // dialog; only code 200 triggers a reload, and any
                                                    // other code shows a retry message.
                                                    dialog.dismiss();
                                                    if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                                        dialog.dismiss();
                                                        getTodayRestaurantOrders();
                                                    } else {
                                                        Toast.makeText(NewVendorDashboardActivity.this, "Please try after sometime", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<FoodyResult> call, Throwable t) {

                                            }
                                        });

                                    } else {
                                        Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });


                            negative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                }
                            });
                        }
                    }
                });

            } else if ("Cancelled".equalsIgnoreCase(bean.getStatus())) {
                // Cancelled orders keep their card visible with the cancelled mark and get no
                // click action in this branch.
                holder.cardView.setVisibility(View.VISIBLE);
                holder.cancelledMark.setVisibility(View.VISIBLE);
                holder.statusText.setText("CANCELLED");
                holder.statusText.setTextColor(getResources().getColor(R.color.sub_tab));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.cardView.setUseCompatPadding(false);
                holder.cardView.setForeground(null);
                holder.cardView.setCardElevation(0);
            } else if ("OutForDelivery".equalsIgnoreCase(bean.getStatus())
                    || "Delivered".equalsIgnoreCase(bean.getStatus())) {
                holder.statusText.setText("DELIVERED");
                holder.statusText.setTextColor(getResources().getColor(R.color.green_plus));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_green, 0);
                holder.cardView.setUseCompatPadding(false);
                holder.cardView.setForeground(null);
                holder.cardView.setCardElevation(0);
            }

            // The marker shows only for non-null, non-empty instructions; the empty-string test is
            // the same as isEmpty().
            if (bean.getSpecialInstructions() != null && !("".equalsIgnoreCase(bean.getSpecialInstructions()))) {
                holder.att.setVisibility(View.VISIBLE);

                // blink the instructions marker until it is noticed
                Animation anim = new AlphaAnimation(1.0f, 0.0f);
                // 500 ms per fade; with REVERSE and INFINITE repeats it fades out and back in once
                // a second until the view's animation is cleared or replaced.
                anim.setDuration(500);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                holder.att.startAnimation(anim);
                holder.att.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuCardBean selected = orders.get(position);
                        showInstructionsDialog(selected.getSpecialInstructions());
                    }
                });
            } else {
                holder.att.setVisibility(View.GONE);
            }
            // Set on every bind whatever the status, and sends the same Ready update as the
            // preparing-card tap.
            holder.orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuCardBean selected = orders.get(position);
                    updateDishStatus("Ready", selected.getOrderNumber());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null order list counts as empty instead of throwing.
            return orders == null ? 0 : orders.size();
        }
    }
}
