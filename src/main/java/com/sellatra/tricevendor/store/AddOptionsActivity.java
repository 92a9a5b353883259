/*
 * Manages the quantity-and-price options of one menu item. It lists the existing options, lets the
 * vendor add, edit, hide, show or delete them, and previews a tax breakdown for the prices being
 * typed. onCreate reads the item either from intent extras (when the "new" extra equals "new") or
 * from the stored "menuSubDetails" JSON, shows or hides the price fields by subscription status,
 * builds the quantity-type spinner and loads the list. Each change to a price field posts the form
 * to a server calculation; its response fills the two breakdown panels and replaces the shared
 * qtyPriceBean, and add or update then sends that bean with the form values written over it. A
 * successful change reloads the list through getAddedPriceList.
 */
package com.sellatra.tricevendor.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddOptionsActivity extends AppCompatActivity {


    /**
     * Placeholder entry put first in the spinner when there is more than one quantity type.
     * addUpdateQtyPriceMethod refuses to submit while qtyStr equals it.
     */
    private static final String SELECT_QTY = "Qty";
    /**
     * The confirm dialog most recently shown by a row action. hideUnhideCategoryOrItem and
     * deleteMenuStock dismiss this field's instance, so a row dialog has to be assigned here
     * before either of them gets a response.
     */
    SweetAlertDialog sweetAlertDialog;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private EditText qtyValEdtTxt, dishPrice, stockEdtTxt, subPrice;
    private Spinner qtySpinner;
    /**
     * Text of the current spinner item, written by the item-selected listener in onCreate. It
     * stays null until the spinner first reports a selection, and validation rejects null.
     */
    private String qtyStr = null;
    private String menuDetailsId;
    private Button addBtn, clearBtn, updateBtn, add_more;
    private RecyclerView qtyPriceRecycler;
    private TextView noStockTxt;
    /**
     * chargeType starts from the "chargeType" preference and, in new mode, is replaced by the
     * store service response. It is sent with every calculation and picks the label style:
     * "Percent" gives "(5%)" and "Rupees" gives "(₹ 10)".
     */
    private String title, chargeType;
    /**
     * subStatus is the item's subscription mode, compared case-insensitively everywhere. "Yes"
     * shows both prices, "Only" shows just the subscription price, and "No" shows just the regular
     * price.
     */
    private String userId, userName, appId, subStatus;
    /**
     * Id of the option loaded for editing. A null value means the form is in add mode, and
     * clearAllMethod resets it to null.
     */
    private Long qtyPriceId;
    private MenuDetailsBean storeMenuDetailsBean;
    private ImageView toolbarImg;
    private LinearLayout sub_price_gst_layout, price_gst_layout, week_layout;
    private TextInputLayout sub_price_layout, qty_price_layout;
    private List<String> qtyTypeList;
    private CardView option_card;
    private TextView base_price_amt, price_cgst, price_sgst, add_opt_gst, add_opt_sub_gst, price_gst_percent,
            trice_margin_price, tot_tax_price, product_price_amt, sub_base_price_amt, sub_price_cgst, sub_price_sgst,
            sub_price_gst_percent, sub_trice_margin_price, sub_tot_tax_price, sub_product_price_amt, trice_percent_label,
            sub_trice_percent_label, sgst_percent_label, cgst_percent_label, sub_sgst_percent_label, sub_cgst_percent_label;
    /**
     * Body of the add and update requests. It starts as an empty bean from onCreate and is
     * replaced by each non-null calculation response, so it carries the server's derived figures.
     */
    private QtyPriceBean qtyPriceBean;
    /**
     * Both "#.##" formatters print at most two decimals and drop trailing zeros: 18.0 gives "18",
     * 5.5 gives "5.5" and 2.256 gives "2.26".
     */
    private DecimalFormat format = new DecimalFormat("#.##");
    private String gstVal;
    private double subScrPrice = 0;
    /**
     * GST percent taken from the "gst" extra or from the stored menu details. It is sent in each
     * calculation request and printed in the two GST labels.
     */
    private double gst_percent_edttxtVal = 0;
    /**
     * Platform charge sent with each calculation. It stays 0 until the menu details or a store
     * service response with a non-null charge sets it.
     */
    private double tricePlatformCharge = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private TextView weekDay;
    private EditText weekPrice;
    /**
     * Weekday entries from Utils.getWeekList, listed by the bottom sheet that
     * showBottomSheetDialog builds.
     */
    private List<WeekBean> weekList;
    private BottomSheetDialog dialog;
    /**
     * Id of the weekday last picked in the bottom sheet, written by WeekDayAdapter's row click.
     */
    private int weekId;
    private ServiceDetailsBean serviceDetailsBean;
    /**
     * id is the menu id. It is passed to getMenuStock to load the options and is parsed as a long
     * for menuId when adding, so it must be numeric in that path.
     */
    private String id, storeId;
    /**
     * Requests a fresh calculation on every change to the regular price. getAddedPriceList
     * attaches this watcher, so it is inactive until that method has run once.
     */
    TextWatcher dishPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both branches start a calculation. When the field empties, the regular-price panel
            // is also zeroed at once; the calculation response that follows writes the panel again
            // from whatever the server returns.
            if (!"".equalsIgnoreCase(charSequence.toString()) && charSequence.length() > 0) {
                calculateGst();
            } else {
                calculateGst();
                base_price_amt.setText("0");
                price_cgst.setText("0");
                price_sgst.setText("0");
                price_gst_percent.setText("0");
                trice_margin_price.setText("0");
                tot_tax_price.setText("0");
                product_price_amt.setText("0");
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Same as dishPriceWatcher but for the subscription price field, zeroing the subscription
     * panel when the field empties.
     */
    TextWatcher subPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!"".equalsIgnoreCase(charSequence.toString()) && charSequence.length() > 0) {
                calculateGst();
            } else {
                calculateGst();
                sub_base_price_amt.setText("0");
                sub_price_cgst.setText("0");
                sub_price_sgst.setText("0");
                sub_price_gst_percent.setText("0");
                sub_trice_margin_price.setText("0");
                sub_tot_tax_price.setText("0");
                sub_product_price_amt.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private TextView toolbarTitle;

    /**
     * Validates the form and sends it as a new option (any mode other than "edit") or as an update
     * to the option held in qtyPriceId. Nothing happens when there is no network.
     */
    private void addUpdateQtyPriceMethod(final String mode) {
        if (Utils.isNetworkAvailable(this)) {
            String qty = qtyValEdtTxt.getText().toString();
            String price = dishPrice.getText().toString();
            String stock = stockEdtTxt.getText().toString();
            String subPrices = subPrice.getText().toString();
            // A lone "." is no price: the checks below treat it as an empty field.
            if (".".equals(price)) price = "";
            if (".".equals(subPrices)) subPrices = "";
            // Stays 0 when the subscription field is empty, so the positivity check below rejects
            // an empty and a zero subscription price alike.
            double subPriceValue = 0;

            // matches("") is true only for the empty string, so any other subscription text is
            // parsed here.
            if (!subPrices.matches("")) {
                subPriceValue = Double.parseDouble(subPrices);

            }
            if (!price.matches("")) {
                Double.parseDouble(price);

            }
            // Checks run in order and the first failure wins. Example: subStatus "Only", quantity
            // "2", spinner on "Kg", price "" and subscription "" skips the price check, because
            // "Only" needs no price, and stops at "Please enter subscription Price".
            if ("".equalsIgnoreCase(qty)) {
                qtyValEdtTxt.requestFocus();
                Toast.makeText(this, "Please enter Quantity value", Toast.LENGTH_LONG).show();
            } else if (qtyStr == null || qtyStr.equals(SELECT_QTY)) {
                Toast.makeText(this, "Select Quantity", Toast.LENGTH_LONG).show();
            } else if (!"Only".equalsIgnoreCase(subStatus) && "".equalsIgnoreCase(price)) {
                dishPrice.requestFocus();
                Toast.makeText(this, "Please enter price", Toast.LENGTH_LONG).show();
            } else if (("Yes".equalsIgnoreCase(subStatus) || "Only".equalsIgnoreCase(subStatus))
                    && (subPrices.matches("") || subPriceValue <= 0)) {
                // Reached when subStatus is "Yes" or "Only" and the subscription price is empty or
                // not above 0. For example, "Yes" with price "120" and subscription "0" lands
                // here.
                subPrice.requestFocus();
                Toast.makeText(this, "Please enter subscription Price", Toast.LENGTH_LONG).show();
            } else {
                // From here on, qtyPriceBean is the last calculation response, or the initial
                // empty bean if none has arrived. Only the fields set below are taken from the
                // form.
                BusyDialog busyDialog = new BusyDialog(this, true, false);
                busyDialog.show();
                qtyPriceBean.setQtyType(qtyStr);
                qtyPriceBean.setQtyValue(qty);
                // Stock is written only when typed; an empty stock field leaves the bean's
                // existing availableQty in place.
                if (stock != null && stock.length() > 0) {
                    qtyPriceBean.setAvailableQty(stock);
                }
                // Subscription price goes out for "Yes" and "Only" and for any other status except
                // "No". The regular price below is skipped only for "Only", because price is empty
                // in that mode.
                if (!"No".equalsIgnoreCase(subStatus)) {
                    qtyPriceBean.setSubscriptionPrice(subPriceValue);
                }
                if (!"Only".equalsIgnoreCase(subStatus)) {
                    qtyPriceBean.setPrice(Double.valueOf(price));
                }
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> resultCall;
                // Edit mode tags the bean with qtyPriceId, set by a row's edit click. Add mode
                // instead ties it to the menu through id.
                if (mode.equals("edit")) {
                    qtyPriceBean.setQtyPriceId(qtyPriceId);
                    resultCall = apiInterface.updateMenuStock(qtyPriceBean, preferences.getString("access_token_vendor", null));
                } else {
                    qtyPriceBean.setMenuId(Long.parseLong(id));
                    resultCall = apiInterface.addMenuStock(qtyPriceBean, preferences.getString("access_token_vendor", null));
                }
                Utils.getJson(qtyPriceBean);
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        busyDialog.dismis();
                        Result addResult = response.body();
                        // Any non-null body counts as success; the response code is not checked.
                        // The list is reloaded first and then the form is reset to add mode.
                        if (addResult != null) {
                            getAddedPriceList();
                            clearAllMethod();
                            if (mode.equals("edit")) {
                                Toast.makeText(AddOptionsActivity.this, "Option updated successfully", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(AddOptionsActivity.this, "Option added successfully", Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        busyDialog.dismis();
                        Toast.makeText(AddOptionsActivity.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                        System.out.println(t.toString());
                    }
                });
            }
        }

    }

    /**
     * Sends the current prices with the GST percent, platform charge and charge type to the
     * server. The reply fills both breakdown panels and becomes the new qtyPriceBean. Unlike the
     * other network methods, it does not check connectivity, and a failure is only printed.
     */
    private void calculateGst() {
        QtyPriceBean calcBean = new QtyPriceBean();

        // An empty field and a lone "." are both skipped so Double.valueOf never sees them. The
        // price is then left unset on the request bean rather than sent as a value.
        if (!"".equalsIgnoreCase(dishPrice.getText().toString()) && !".".equals(dishPrice.getText().toString()))
            calcBean.setPrice(Double.valueOf(dishPrice.getText().toString()));
        if (!"".equalsIgnoreCase(subPrice.getText().toString()) && !".".equals(subPrice.getText().toString())) {
            calcBean.setSubscriptionPrice(Double.valueOf(subPrice.getText().toString()));
        }
        // These three values come from onCreate or from getStoreServiceDetails. A calculation that
        // runs before the store service reply arrives uses the preference charge type and a charge
        // of 0.
        calcBean.setGstPercent(gst_percent_edttxtVal);
        calcBean.setTriceCharge(tricePlatformCharge);
        calcBean.setChargeType(chargeType);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Utils.getJson(calcBean);
        Call<QtyPriceBean> calculateCall = apiInterface.productPriceCalculation(calcBean, preferences.getString("access_token_vendor", null));
        calculateCall.enqueue(new Callback<QtyPriceBean>() {
            @Override
            public void onResponse(Call<QtyPriceBean> call, Response<QtyPriceBean> response) {
                // Each response with a body replaces the activity-wide qtyPriceBean, so the add or update
                // request later sends the most recent calculation result with the form values
                // written over it. Responses can arrive in any order; whichever arrives last is
                // the one kept.
                QtyPriceBean body = response.body();
                // A null body, such as an error response, leaves both the panels and qtyPriceBean
                // as they were.
                if (body != null) {
                    qtyPriceBean = body;
                    base_price_amt.setText("" + decimalFormat.format(qtyPriceBean.getPrice()));
                    price_cgst.setText("" + decimalFormat.format(qtyPriceBean.getCgst()));
                    price_sgst.setText("" + decimalFormat.format(qtyPriceBean.getSgst()));
                    price_gst_percent.setText("" + decimalFormat.format(qtyPriceBean.getGstPercent()));
                    trice_margin_price.setText("" + decimalFormat.format(qtyPriceBean.getTricePrice()));
                    tot_tax_price.setText("" + decimalFormat.format(qtyPriceBean.getTaxblePrice()));
                    product_price_amt.setText("" + decimalFormat.format(qtyPriceBean.getPartnerPrice()));

                    // The subscription panel is filled from the same response even in "No" mode,
                    // where its layout is hidden.
                    sub_base_price_amt.setText("" + decimalFormat.format(qtyPriceBean.getSubscriptionPrice()));
                    sub_price_cgst.setText("" + decimalFormat.format(qtyPriceBean.getSubcgst()));
                    sub_price_sgst.setText("" + decimalFormat.format(qtyPriceBean.getSubsgst()));
                    // Both panels show the same GST percent because the response has a single
                    // getGstPercent value.
                    sub_price_gst_percent.setText("" + decimalFormat.format(qtyPriceBean.getGstPercent()));
                    sub_trice_margin_price.setText("" + decimalFormat.format(qtyPriceBean.getTriceSubPrice()));
                    sub_tot_tax_price.setText("" + decimalFormat.format(qtyPriceBean.getTaxbleSubPrice()));
                    sub_product_price_amt.setText("" + decimalFormat.format(qtyPriceBean.getPartnerSubPrice()));

                    // The CGST and SGST percent labels are shared by both panels. Example: a
                    // response with 9 and 9 sets all four labels to "(9%)".
                    cgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getCgstPercent()) + "%)");
                    sgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getSgstPercent()) + "%)");
                    sub_cgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getCgstPercent()) + "%)");
                    sub_sgst_percent_label.setText("(" + decimalFormat.format(qtyPriceBean.getSgstPercent()) + "%)");

                }
            }

            @Override
            public void onFailure(Call<QtyPriceBean> call, Throwable t) {
                System.out.println(t.toString());
            }
        });
    }

    /**
     * Puts the form back into add mode: empty fields, first spinner item, no option id, add button
     * shown. The form card's visibility is left to the caller.
     */
    private void clearAllMethod() {
        // While the watchers are attached, clearing the two price fields fires them, so each clear
        // starts two calculations and zeroes both panels.
        dishPrice.setText("");
        qtyValEdtTxt.setText("");
        stockEdtTxt.setText("");
        subPrice.setText("");
        qtyValEdtTxt.requestFocus();
        // Position 0 is the "Qty" placeholder when there are several quantity types; otherwise it
        // is the only type.
        qtySpinner.setSelection(0);
        qtyPriceId = null;
        addBtn.setVisibility(View.VISIBLE);
        updateBtn.setVisibility(View.GONE);
    }


    /**
     * Deletes one option by id and reloads the list on any non-null body. Row deletion in the
     * adapter goes through hideUnhideCategoryOrItem with "Deleted" instead.
     */
    private void deleteMenuStock(Long qtyPriceId) {
        if (Utils.isNetworkAvailable(this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> resultCall = apiInterface.deleteMenuStock(qtyPriceId, preferences.getString("access_token_vendor", null));

            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result addResult = response.body();
                    if (addResult != null) {
                        // Dismisses the shared confirm dialog, so sweetAlertDialog must already
                        // hold one when the response arrives.
                        sweetAlertDialog.dismiss();
                        getAddedPriceList();
                        Toast.makeText(AddOptionsActivity.this, "Deletion Successful", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Loads the item's options with the menu id and appId, then switches the screen between list
     * view and empty form. It also (re)attaches the two price watchers, whether or not the network
     * is available.
     */
    private void getAddedPriceList() {
        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> qtyPriceCall = apiInterface.getMenuStock(id, appId, preferences.getString("access_token_vendor", null));
            qtyPriceCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        List<QtyPriceBean> qtyPriceList = result.getQtyPriceList();
                        // When options exist, the form card is hidden behind the "ADD MORE" button
                        // and the list is shown.
                        if (qtyPriceList != null && qtyPriceList.size() > 0) {
                            add_more.setVisibility(View.VISIBLE);
                            add_more.setText("ADD MORE");
                            option_card.setVisibility(View.GONE);
                            qtyPriceRecycler.setVisibility(View.VISIBLE);
                            noStockTxt.setVisibility(View.GONE);
                            // A new adapter and layout manager are set on every reload, so the
                            // list always shows the latest response in full.
                            QtyPriceAdapter qtyPriceAdapter = new QtyPriceAdapter(AddOptionsActivity.this, qtyPriceList);
                            qtyPriceRecycler.setAdapter(qtyPriceAdapter);
                            qtyPriceRecycler.setHasFixedSize(true);
                            qtyPriceRecycler.setLayoutManager(new LinearLayoutManager(
                                    AddOptionsActivity.this, LinearLayoutManager.VERTICAL, false));
                        } else {
                            // With no options, the form is shown directly with the no-stock text
                            // and reset to add mode. add_more is hidden, so its text only shows
                            // once it is made visible again.
                            add_more.setText("ADD STOCK");
                            add_more.setVisibility(View.GONE);
                            option_card.setVisibility(View.VISIBLE);
                            noStockTxt.setVisibility(View.VISIBLE);
                            qtyPriceRecycler.setVisibility(View.GONE);
                            clearAllMethod();
                        }

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(AddOptionsActivity.this, "Unable to load options, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
        // Avoid stacking the same watcher each time the list is reloaded
        dishPrice.removeTextChangedListener(dishPriceWatcher);
        subPrice.removeTextChangedListener(subPriceWatcher);
        // Only the two price fields are watched; quantity and stock edits start no calculation.
        // The first call from onCreate is what makes the watchers active.
        dishPrice.addTextChangedListener(dishPriceWatcher);
        subPrice.addTextChangedListener(subPriceWatcher);
    }

    /**
     * Returns the first position whose text matches myString ignoring case, or 0 when none does.
     * Example: items "Qty", "Kg", "Litre" and input "kg" give 1. An unknown type gives 0, which is
     * the placeholder when there are several types.
     */
    private int getIndex(Spinner spinner, String myString) {
        spinner.getCount();

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            String value = (String) spinner.getItemAtPosition(i);

            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Refreshes the stored service details. The response can only arrive after onCreate has
     * returned, so the spinner built there uses the copy already stored in preferences.
     */
    private void getServiceDetails(String serviceId) {
        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ServiceDetailsBean> serviceBeanCall = apiInterface.getServiceDetails(serviceId, preferences.getString("access_token_vendor", null));
            serviceBeanCall.enqueue(new Callback<ServiceDetailsBean>() {
                @Override
                public void onResponse(Call<ServiceDetailsBean> call, Response<ServiceDetailsBean> response) {
                    // The field is replaced even by a null body. Only a body with response code
                    // "200" is written back to preferences.
                    serviceDetailsBean = response.body();
                    busyDialog.dismis();
                    if (serviceDetailsBean != null && "200".equalsIgnoreCase(serviceDetailsBean.getResponseCode())) {
                        // commit writes to preferences synchronously on the calling thread.
                        editor.putString("serviceDetails", Utils.getJson(serviceDetailsBean)).commit();

                    }
                }

                @Override
                public void onFailure(Call<ServiceDetailsBean> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(AddOptionsActivity.this, "Unable to load service details", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Fetches the store's platform charge settings for the given service and store and updates the
     * charge labels. It is called only in new mode, and a failure is silent.
     */
    private void getStoreServiceDetails(String serviceId, String storeId) {
        if (Utils.isNetworkAvailable(this)) {
            // appId is added to the request only when it was found in preferences.
            StoreServiceBean serviceBean = new StoreServiceBean();
            if (appId != null) {
                serviceBean.setAppId(appId);
            }
            serviceBean.setServiceId(serviceId);
            serviceBean.setStoreId(storeId);
            Utils.getJson(serviceBean);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreServiceBean> serviceBeanCall = apiInterface.getStoreServiceDetails(serviceBean, preferences.getString("access_token_vendor", null));
            serviceBeanCall.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {
                    StoreServiceBean bean = response.body();
                    if (bean != null && "200".equalsIgnoreCase(bean.getResponseCode())) {
                        chargeType = bean.getChargeType();
                        // A null charge keeps the previous value, which is 0 in new mode.
                        if (bean.getPlatformCharge() != null) {
                            tricePlatformCharge = bean.getPlatformCharge();
                        }
                        // Charge types other than "Percent" and "Rupees" leave both labels
                        // unchanged.
                        if ("Percent".equalsIgnoreCase(chargeType)) {
                            trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                            sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");

                        } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                            trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");
                            sub_trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");

                        }

                    }
                }

                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Sets an option's status to "Active", "InActive" or "Deleted" on the server. On a "200"
     * response it dismisses the shared confirm dialog, reloads the list and shows a message for
     * that status. The name argument is not used here.
     */
    final void hideUnhideCategoryOrItem(Long id, final String status, String name) {
        if (Utils.isNetworkAvailable(this)) {
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Call<Result> result = apiInterface.hideQuantity(id, status, preferences.getString("access_token_vendor", null));

            result.enqueue(new Callback<Result>() {


                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        // "Active" must match exactly, while the other two statuses match ignoring
                        // case. A status matching none of the three still counts as success but
                        // leaves the dialog open.
                        if (status.equals("Active")) {
                            sweetAlertDialog.dismissWithAnimation();
                            getAddedPriceList();
                            Toast.makeText(AddOptionsActivity.this, "Option is Active now", Toast.LENGTH_LONG).show();
                        } else if (status.equalsIgnoreCase("InActive")) {
                            sweetAlertDialog.dismissWithAnimation();
                            getAddedPriceList();
                            Toast.makeText(AddOptionsActivity.this, "Option is now hidden", Toast.LENGTH_LONG).show();

                        } else if (status.equalsIgnoreCase("Deleted")) {
                            sweetAlertDialog.dismissWithAnimation();
                            getAddedPriceList();
                            Toast.makeText(AddOptionsActivity.this, "Option is Deleted", Toast.LENGTH_LONG).show();


                        }
                    } else {
                        // A null body or any other response code is treated as a failure.
                        sweetAlertDialog.dismissWithAnimation();
                        Toast.makeText(AddOptionsActivity.this, "Action failed, please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    sweetAlertDialog.dismissWithAnimation();
                    Toast.makeText(AddOptionsActivity.this, "Action failed, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds a new bottom sheet each time and keeps it in dialog, so WeekDayAdapter's row click
     * can dismiss it.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        dialog = new BottomSheetDialog(this);
        RecyclerView recyclerView = view.findViewById(R.id.cutoff_recycler);
        TextView textView = view.findViewById(R.id.title_bottom_sheet);
        textView.setText("SELECT WEEKDAY");
        WeekDayAdapter adapter = new WeekDayAdapter(this, weekList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Wraps the base context with ViewPumpContextWrapper so that ViewPump can intercept view
     * inflation in this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Expects extras on the launching intent. If the "search" extra equals "search", the default
     * back behavior applies; otherwise StoreProductsActivity is brought up with CLEAR_TOP and this
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        if ("search".equalsIgnoreCase(getIntent().getExtras().getString("search"))) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, StoreProductsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Setup order matters: the preferences are read first, then the item data and the visibility
     * of the price fields, then the spinner and listeners. The first getAddedPriceList comes last,
     * and it is what attaches the price watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_options);
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarImg = (ImageView) toolbar.findViewById(R.id.item_icon);
        qtyValEdtTxt = (EditText) findViewById(R.id.qty_value);
        dishPrice = (EditText) findViewById(R.id.qty_price);
        stockEdtTxt = (EditText) findViewById(R.id.stock_value);
        noStockTxt = (TextView) findViewById(R.id.no_stock_txt);
        qtySpinner = (Spinner) findViewById(R.id.qty_spinner);

        subPrice = (EditText) findViewById(R.id.sub_price);
        sub_price_layout = (TextInputLayout) findViewById(R.id.sub_price_layout);
        qty_price_layout = (TextInputLayout) findViewById(R.id.qty_price_layout);
        addBtn = (Button) findViewById(R.id.add_btn);
        updateBtn = (Button) findViewById(R.id.update_btn);
        clearBtn = (Button) findViewById(R.id.clear_btn);
        qtyPriceRecycler = (RecyclerView) findViewById(R.id.qty_price_recycler);
        sub_price_gst_layout = (LinearLayout) findViewById(R.id.sub_price_gst_layout);
        add_more = (Button) findViewById(R.id.add_more);
        option_card = (CardView) findViewById(R.id.option_card);
        base_price_amt = (TextView) findViewById(R.id.base_price_amt);
        price_cgst = (TextView) findViewById(R.id.price_cgst);
        price_sgst = (TextView) findViewById(R.id.price_sgst);
        price_gst_percent = (TextView) findViewById(R.id.price_gst_percent);
        trice_margin_price = (TextView) findViewById(R.id.trice_margin_price);
        tot_tax_price = (TextView) findViewById(R.id.tot_tax_price);
        product_price_amt = (TextView) findViewById(R.id.product_price_amt);
        sub_base_price_amt = (TextView) findViewById(R.id.sub_base_price_amt);
        sub_price_cgst = (TextView) findViewById(R.id.sub_price_cgst);
        sub_price_sgst = (TextView) findViewById(R.id.sub_price_sgst);
        sub_price_gst_percent = (TextView) findViewById(R.id.sub_price_gst_percent);
        sub_trice_margin_price = (TextView) findViewById(R.id.sub_trice_margin_price);
        sub_tot_tax_price = (TextView) findViewById(R.id.sub_tot_tax_price);
        sub_product_price_amt = (TextView) findViewById(R.id.sub_product_price_amt);
        sub_price_gst_layout = (LinearLayout) findViewById(R.id.sub_price_gst_layout);
        price_gst_layout = (LinearLayout) findViewById(R.id.price_gst_layout);
        trice_percent_label = (TextView) findViewById(R.id.trice_percent_label);
        sub_trice_percent_label = (TextView) findViewById(R.id.sub_trice_percent_label);
        sgst_percent_label = (TextView) findViewById(R.id.sgst_percent_label);
        cgst_percent_label = (TextView) findViewById(R.id.cgst_percent_label);
        sub_sgst_percent_label = (TextView) findViewById(R.id.sub_sgst_percent_label);
        sub_cgst_percent_label = (TextView) findViewById(R.id.sub_cgst_percent_label);
        add_opt_gst = (TextView) findViewById(R.id.add_opt_gst);
        add_opt_sub_gst = (TextView) findViewById(R.id.add_opt_sub_gst);

        addBtn.setVisibility(View.VISIBLE);
        updateBtn.setVisibility(View.GONE);
        qtyPriceBean = new QtyPriceBean();
        // Requires the "serviceDetails" JSON already in preferences, because getServiceId is
        // called on the result right away.
        serviceDetailsBean = Utils.getObject(preferences.getString("serviceDetails", null), ServiceDetailsBean.class);
        getServiceDetails(serviceDetailsBean.getServiceId());
        // The service id is stored again under the "SserviceId" key on every launch.
        editor.putString("SserviceId", serviceDetailsBean.getServiceId()).commit();
        // Edit mode keeps this preference value for the labels below. New mode later replaces it
        // from the store service response.
        chargeType = preferences.getString("chargeType", null);
        // New mode takes the menu id, subscription status, title, GST and store id from the
        // extras. The "gst" extra must be numeric, because it is parsed with Double.parseDouble.
        if ("new".equalsIgnoreCase(getIntent().getExtras().getString("new"))) {
            id = getIntent().getExtras().getString("menuId");
            subStatus = getIntent().getExtras().getString("subStatus");
            title = getIntent().getExtras().getString("title");
            gstVal = getIntent().getExtras().getString("gst");
            storeId = getIntent().getExtras().getString("storeId");

            getStoreServiceDetails(serviceDetailsBean.getServiceId(), storeId);

            gst_percent_edttxtVal = Double.parseDouble(gstVal);
            toolbarTitle.setText(title);
            // This is a separate if, so "Yes" is handled here and the else-if chain below handles
            // "Only" and "No". Any other status leaves the layout defaults.
            if ("Yes".equalsIgnoreCase(subStatus)) {
                qty_price_layout.setVisibility(View.VISIBLE);
                price_gst_layout.setVisibility(View.VISIBLE);
                sub_price_layout.setVisibility(View.VISIBLE);
                sub_price_gst_layout.setVisibility(View.VISIBLE);
                stockEdtTxt.setVisibility(View.VISIBLE);

            }
            if ("Only".equalsIgnoreCase(subStatus)) {
                qty_price_layout.setVisibility(View.GONE);
                price_gst_layout.setVisibility(View.GONE);
                sub_price_layout.setVisibility(View.VISIBLE);
                sub_price_gst_layout.setVisibility(View.VISIBLE);
                stockEdtTxt.setVisibility(View.GONE);
            } else if ("No".equalsIgnoreCase(subStatus)) {
                qty_price_layout.setVisibility(View.VISIBLE);
                stockEdtTxt.setVisibility(View.VISIBLE);
                price_gst_layout.setVisibility(View.VISIBLE);
                sub_price_layout.setVisibility(View.GONE);
                sub_price_gst_layout.setVisibility(View.GONE);
            }

        } else {
            // Edit mode reads the item from the "menuSubDetails" JSON in preferences, which must
            // be present.
            storeMenuDetailsBean = Utils.getObject(preferences.getString("menuSubDetails", null), MenuDetailsBean.class);
            title = storeMenuDetailsBean.getTitle();
            toolbarTitle.setText(storeMenuDetailsBean.getTitle());
            // Caching is turned off, so the toolbar image is fetched again on each launch, with
            // no_image shown until it loads.
            Glide.with(getApplicationContext())
                    .load(
                            storeMenuDetailsBean
                                    .getImageName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .placeholder(R.drawable.no_image))
                    .into(toolbarImg);
            id = storeMenuDetailsBean.getMenuDetailsId();
            subStatus = storeMenuDetailsBean.getSubscription();
            gst_percent_edttxtVal = storeMenuDetailsBean.getGst();
            storeId = String.valueOf(storeMenuDetailsBean.getStoreId());
            // Here the platform charge comes from the stored menu details instead of a store
            // service call.
            tricePlatformCharge = storeMenuDetailsBean.getPlatformCharge();

            // Charge types other than "Percent" and "Rupees" leave the labels at their layout
            // text.
            if ("Percent".equalsIgnoreCase(chargeType)) {
                trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");

            } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");
                sub_trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");

            }
            // These checks use the bean's subscription value, and the "No" case uses subStatus,
            // which holds the same value.
            if ("Yes".equalsIgnoreCase(storeMenuDetailsBean.getSubscription())) {
                qty_price_layout.setVisibility(View.VISIBLE);
                price_gst_layout.setVisibility(View.VISIBLE);
                sub_price_layout.setVisibility(View.VISIBLE);
                sub_price_gst_layout.setVisibility(View.VISIBLE);
                stockEdtTxt.setVisibility(View.VISIBLE);

            } else if ("Only".equalsIgnoreCase(storeMenuDetailsBean.getSubscription())) {
                qty_price_layout.setVisibility(View.GONE);
                price_gst_layout.setVisibility(View.GONE);
                sub_price_layout.setVisibility(View.VISIBLE);
                sub_price_gst_layout.setVisibility(View.VISIBLE);
                stockEdtTxt.setVisibility(View.GONE);
            } else if ("No".equalsIgnoreCase(subStatus)) {
                qty_price_layout.setVisibility(View.VISIBLE);
                price_gst_layout.setVisibility(View.VISIBLE);
                sub_price_layout.setVisibility(View.GONE);
                sub_price_gst_layout.setVisibility(View.GONE);
                stockEdtTxt.setVisibility(View.VISIBLE);

            }
        }

        // Example: a GST of 18.0 shows "(18%)" and 5.5 shows "(5.5%)".
        add_opt_gst.setText("(" + format.format(gst_percent_edttxtVal) + "%)");
        add_opt_sub_gst.setText("(" + format.format(gst_percent_edttxtVal) + "%)");

        TextView community = (TextView) toolbar.findViewById(R.id.community_name);
        community.setText(preferences.getString("appName", null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        weekList = Utils.getWeekList();
        qtyTypeList = new ArrayList<>();

        // Without stored quantity types the spinner gets an empty list, qtyStr stays null, and
        // validation asks the user to select a quantity.
        if (serviceDetailsBean != null && serviceDetailsBean.getQtyTypes() != null) {
            List<String> qtyTypes = new ArrayList<>();
            for (String qty : serviceDetailsBean.getQtyTypes()) {
                qtyTypes.add(qty);

            }
            // The "Qty" placeholder is offered only when there is a choice of quantity types
            if (qtyTypes.size() > 1) {
                qtyTypeList.add("Qty");
                for (String qty : serviceDetailsBean.getQtyTypes()) {
                    qtyTypeList.add(qty);
                }
                qtySpinner.setEnabled(true);
                qtySpinner.setClickable(true);
            } else {
                // With exactly one type (or none), the spinner is locked and the quantity is fixed
                // at "1". Example: types ["Piece"] give the list ["Piece"] and quantity "1"; types
                // ["Kg", "Gram"] give ["Qty", "Kg", "Gram"].
                for (String qty : serviceDetailsBean.getQtyTypes()) {
                    qtyTypeList.add(qty);
                }
                qtySpinner.setEnabled(false);
                qtySpinner.setClickable(false);
                qtySpinner.setBackground(null);
                qtyValEdtTxt.setText("1");
                qtyValEdtTxt.setEnabled(false);
                qtyValEdtTxt.setClickable(false);
                qtyValEdtTxt.setFocusable(false);

            }
        }

        // qtyTypeList was created just above, so the adapter is always set, possibly with an empty
        // list.
        if (qtyTypeList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, qtyTypeList);
            qtySpinner.setAdapter(adapter);

        }
        qtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                qtyStr = qtySpinner.getItemAtPosition(pos).toString();
                // getChildAt(0) is the spinner's selected-item view. It shows in the hint color
                // while the placeholder is selected and in the normal text color otherwise, always
                // at size 12.
                if (qtyStr.equals(SELECT_QTY)) {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) qtySpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }

                ((TextView) qtySpinner.getChildAt(0)).setTextSize(12);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // An empty mode string means add; only "edit" switches addUpdateQtyPriceMethod to update.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUpdateQtyPriceMethod("");
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUpdateQtyPriceMethod("edit");
            }
        });
        // Clear resets the form and then collapses it behind the add_more button.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllMethod();
                option_card.setVisibility(View.GONE);
                add_more.setVisibility(View.VISIBLE);
            }
        });
        // First list load, which also attaches the price watchers. Text set earlier in onCreate
        // therefore fires none of them.
        getAddedPriceList();
        // Opens an empty form in add mode and hides the add_more button until the form is closed
        // or the list reloads.
        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAllMethod();
                option_card.setVisibility(View.VISIBLE);
                add_more.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Shows one row per option, each with edit, delete, hide and show actions that call back into
     * the activity's form and status methods.
     */
    public class QtyPriceAdapter extends RecyclerView.Adapter<RecyclerHolder> {
        List<QtyPriceBean> qtyPriceList;
        LayoutInflater inflater;

        public QtyPriceAdapter(Context context, List<QtyPriceBean> qtyPriceList) {
            this.qtyPriceList = qtyPriceList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return qtyPriceList.size();
        }

        /**
         * Each row's state follows its status: "Active" rows have every action enabled and the
         * hide icon shown. Any other status disables all four icons and shows the unhide layout,
         * whose text offers the show action.
         */
        @Override
        public void onBindViewHolder(RecyclerHolder holder, final int position) {
            final QtyPriceBean qtyPriceBean = qtyPriceList.get(position);
            if ("Active".equalsIgnoreCase(qtyPriceBean.getStatus())) {

                holder.unhideButton.setVisibility(View.GONE);
                holder.hideButton.setVisibility(View.VISIBLE);
                holder.unhideLayout.setVisibility(View.GONE);
                holder.editQtyButton.setClickable(true);
                holder.deleteQtyButton.setClickable(true);
                holder.hideButton.setClickable(true);
                holder.unhideButton.setClickable(true);
                holder.editQtyButton.setEnabled(true);
                holder.deleteQtyButton.setEnabled(true);
                holder.hideButton.setEnabled(true);
                holder.unhideButton.setEnabled(true);
            } else {
                holder.unhideButton.setVisibility(View.VISIBLE);
                holder.hideButton.setVisibility(View.GONE);
                holder.unhideLayout.setVisibility(View.VISIBLE);
                holder.editQtyButton.setClickable(false);
                holder.deleteQtyButton.setClickable(false);
                holder.hideButton.setClickable(false);
                holder.unhideButton.setClickable(false);
                holder.editQtyButton.setEnabled(false);
                holder.deleteQtyButton.setEnabled(false);
                holder.hideButton.setEnabled(false);
                holder.unhideButton.setEnabled(false);
            }
            holder.qtyValueItem.setText(qtyPriceBean.getQtyValue() + " " + qtyPriceBean.getQtyType());
            // The regular price text is set for every row, including "Only" rows, where that view
            // is hidden.
            holder.qtyPriceItem.setText(format.format(qtyPriceBean.getPrice()) + "/-");
            // Sets visibility by subscription status. The check that follows overrides the
            // subscription price view's visibility and text again.
            if("Yes".equalsIgnoreCase(subStatus)){
                holder.qtyPriceItem.setVisibility(View.VISIBLE);
                holder.qtySubPriceItem.setVisibility(View.VISIBLE);
                holder.qtyStockItem.setVisibility(View.VISIBLE);

            } else if("Only".equalsIgnoreCase(subStatus)){
                holder.qtyPriceItem.setVisibility(View.GONE);
                holder.qtySubPriceItem.setVisibility(View.VISIBLE);
                holder.qtyStockItem.setVisibility(View.GONE);
                holder.qtySubPriceItem.setText(format.format(qtyPriceBean.getSubscriptionPrice()) + "/-");

            } else{
                holder.qtyPriceItem.setVisibility(View.VISIBLE);
                holder.qtySubPriceItem.setVisibility(View.GONE);
                holder.qtyStockItem.setVisibility(View.VISIBLE);
            }
            if ("Yes".equalsIgnoreCase(subStatus) || "Only".equalsIgnoreCase(subStatus)) {
                holder.qtySubPriceItem.setVisibility(View.VISIBLE);
                holder.qtySubPriceItem.setText(format.format(qtyPriceBean.getSubscriptionPrice()) + "/-");
            } else {
                holder.qtySubPriceItem.setVisibility(View.GONE);
            }
            // availableQty is a string and is parsed as a number for display. Example: "12.50"
            // shows as "12.5", and a missing value shows "---".
            if (qtyPriceBean.getAvailableQty() != null) {
                holder.qtyStockItem.setText("" + format.format(Double.valueOf(qtyPriceBean.getAvailableQty())));
            } else {
                holder.qtyStockItem.setText("---");
            }
            // Loads the row into the form and switches to update mode. The row is fetched again
            // with the position captured when the row was bound.
            holder.editQtyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QtyPriceBean priceBean = qtyPriceList.get(position);
                    option_card.setVisibility(View.VISIBLE);
                    qtyValEdtTxt.setText(priceBean.getQtyValue());
                    // Setting the price fields fires the watchers, so this click starts several
                    // calculations together with the explicit call below.
                    dishPrice.setText("" + format.format(priceBean.getPrice()));
                    subPrice.setText("" + format.format(priceBean.getSubscriptionPrice()));
                    if (priceBean.getAvailableQty() != null) {
                        stockEdtTxt.setText("" + format.format(Double.valueOf(priceBean.getAvailableQty())));
                    } else {
                        stockEdtTxt.setText("");
                    }
                    calculateGst();
                    // Selects the spinner item matching the row's quantity type, ignoring case; an
                    // unknown type falls back to position 0.
                    qtySpinner.setSelection(getIndex(qtySpinner, priceBean.getQtyType()));
                    // Storing the id is what makes the update button's request target this option.
                    qtyPriceId = priceBean.getQtyPriceId();
                    addBtn.setVisibility(View.GONE);
                    updateBtn.setVisibility(View.VISIBLE);
                }
            });

            // Asks for confirmation, titled with the menu title, before deleting. The dialog is
            // stored in sweetAlertDialog so the status call can dismiss it.
            holder.deleteQtyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QtyPriceBean priceBean = qtyPriceList.get(position);
                    sweetAlertDialog = new SweetAlertDialog(AddOptionsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("Delete " + title + " Quantity")
                            .setContentText(" Are you sure you want delete?")
                            .setCancelText("Cancel")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Deletion is sent as a status change to "Deleted" instead of
                                    // through deleteMenuStock.
                                    hideUnhideCategoryOrItem(priceBean.getQtyPriceId(), "Deleted", "item");
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            });
                    sweetAlertDialog.show();
                }
            });

            // qtyPriceBean here is the row's bean declared at the top of onBindViewHolder, which
            // shadows the activity field, so the row's own id is sent.
            holder.hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sweetAlertDialog = new SweetAlertDialog(AddOptionsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("HIDE ")
                            .setContentText("Are you sure you want hide this option ?")
                            .setCancelText("Cancel")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    hideUnhideCategoryOrItem(qtyPriceBean.getQtyPriceId(), "InActive", "item");
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            });
                    sweetAlertDialog.show();

                }
            });
            // Same confirm flow as hide, but it sets the status back to "Active". It is bound even
            // though the icon is disabled for inactive rows.
            holder.unhideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sweetAlertDialog = new SweetAlertDialog(AddOptionsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("SHOW ")
                            .setContentText("Are you sure you want to display this option ?")
                            .setCancelText("Cancel")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    hideUnhideCategoryOrItem(qtyPriceBean.getQtyPriceId(), "Active", "item");
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            });
                    sweetAlertDialog.show();

                }
            });
            // Shows the same confirm dialog as the unhide icon. This text sits inside the unhide
            // layout, which is shown only for non-"Active" rows.
            holder.clickToUnhideText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sweetAlertDialog = new SweetAlertDialog(AddOptionsActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("SHOW ")
                            .setContentText("Are you sure you want to display this option ?")
                            .setCancelText("Cancel")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    hideUnhideCategoryOrItem(qtyPriceBean.getQtyPriceId(), "Active", "item");
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            });
                    sweetAlertDialog.show();

                }
            });

        }

        @Override
        public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.qty_price_list_item, parent, false);
            return new RecyclerHolder(view);
        }
    }

    /**
     * The row's value fields are EditText views that are used only to display text.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        EditText qtyValueItem, qtyPriceItem, qtyStockItem, qtySubPriceItem;
        ImageView editQtyButton, deleteQtyButton, hideButton, unhideButton;
        TextView clickToUnhideText;
        LinearLayout unhideLayout;

        public RecyclerHolder(View view) {
            super(view);
            qtyValueItem = (EditText) view.findViewById(R.id.qty_value_item);
            qtyPriceItem = (EditText) view.findViewById(R.id.qty_price_item);
            qtyStockItem = (EditText) view.findViewById(R.id.qty_stock_item);
            qtySubPriceItem = (EditText) view.findViewById(R.id.qty_sub_price);
            editQtyButton = (ImageView) view.findViewById(R.id.menu_item_edit_qty);
            deleteQtyButton = (ImageView) view.findViewById(R.id.menu_item_delete_qty);
            hideButton = (ImageView) view.findViewById(R.id.menu_item_hide);
            unhideButton = (ImageView) view.findViewById(R.id.menu_item_un_hide);
            clickToUnhideText = (TextView) view.findViewById(R.id.click_to_unhide_txt);
            unhideLayout = (LinearLayout) view.findViewById(R.id.unhide_layout);

        }
    }

    /**
     * Lists the weekdays inside the bottom sheet that showBottomSheetDialog opens.
     */
    public class WeekDayAdapter extends RecyclerView.Adapter<WeekHolder> {
        List<WeekBean> weekList;
        LayoutInflater inflater;

        public WeekDayAdapter(Context context, List<WeekBean> weekList) {
            this.weekList = weekList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return weekList.size();
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, int position) {
            WeekBean weekBean = weekList.get(position);
            holder.weekNameText.setText(weekBean.getWeekName());
            // Picking a weekday closes the bottom sheet held in dialog and records the day's name
            // and its id in weekDay and weekId.
            holder.weekNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeekBean weekName = weekList.get(position);
                    dialog.dismiss();
                    weekDay.setText(weekName.getWeekName());
                    weekId = weekName.getWeekId();
                }
            });

        }

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cutoff_item, parent, false);
            WeekHolder holder = new WeekHolder(view);
            return holder;
        }
    }

    public class WeekHolder extends RecyclerView.ViewHolder {
        TextView weekNameText;

        public WeekHolder(View view) {
            super(view);
            weekNameText = (TextView) view.findViewById(R.id.cutoff_name);
        }
    }
}
