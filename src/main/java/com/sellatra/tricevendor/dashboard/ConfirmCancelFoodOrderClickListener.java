/*
 * Turns the YES tap in the food-order cancel dialog into a cancel request. It builds the request
 * bean from the row's order number, the activity's userId, the list chosen when the dialog opened
 * and the typed comment. It then checks the foodReasonId held on the activity and only after that
 * enqueues cancelFoodOrder with the stored vendor token. The reply goes to
 * CancelFoodOrderResponseCallback, which reaches back through cancelListener and dialog.
 */
package com.sellatra.tricevendor.dashboard;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellatra.tricevendor.beans.OrderStatusBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.MenuCardBean;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;

class ConfirmCancelFoodOrderClickListener implements View.OnClickListener {

    final CancelFoodOrderClickListener cancelListener;
    /**
     * The per-order list taken from cancelOrdersMap when the dialog opened; it is sent as the
     * bean's order numbers.
     */
    final List orders;
    final EditText reasonInput;
    final Dialog dialog;

    ConfirmCancelFoodOrderClickListener(CancelFoodOrderClickListener cancelListener, List orders, EditText reasonInput, Dialog dialog) {
        this.cancelListener = cancelListener;
        this.orders = orders;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MenuCardBean bean = cancelListener.adapter.orders.get(cancelListener.position);
        OrderStatusBean orderStatusBean = new OrderStatusBean();
        orderStatusBean.setOrderId(bean.getOrderNumber());
        orderStatusBean.setUpdatedBy(cancelListener.adapter.activity.userId);
        orderStatusBean.setOrderNumbers(orders);
        String comment = reasonInput.getText().toString();
        // The comment is attached only when it is non-blank by both this check and the activity's
        // isEmpty test; otherwise the refund comment stays unset.
        if (!"".equalsIgnoreCase(comment)) {
            if (!cancelListener.adapter.activity.isEmpty(reasonInput))
                orderStatusBean.setRefundComment(comment);
        }
        if (null != cancelListener.adapter.activity.foodReasonId)
            orderStatusBean.setRefundReason(cancelListener.adapter.activity.foodReasonId);
        Utils.getJson(orderStatusBean);
        // Checks run in this order: reason "1210" with an empty comment, then no reason at all.
        // Because "1210".equalsIgnoreCase(null) is false, a null reason always reaches the second
        // message. Either message leaves the dialog open.
        if ("1210".equalsIgnoreCase(cancelListener.adapter.activity.foodReasonId) && cancelListener.adapter.activity.isEmpty(reasonInput)) {
            Toast.makeText(cancelListener.adapter.activity, "Please enter Comment", Toast.LENGTH_LONG).show();
        } else if (null == cancelListener.adapter.activity.foodReasonId) {
            Toast.makeText(cancelListener.adapter.activity, "Please Select Reason", Toast.LENGTH_LONG).show();
        } else {
            if (Utils.isNetworkAvailable(cancelListener.adapter.activity)) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // A missing token is sent as null because getString falls back to its default.
                String token = cancelListener.adapter.activity.preferences.getString("access_token_vendor", null);
                Call<FoodyResult> call = apiInterface.cancelFoodOrder(orderStatusBean, token);
                call.enqueue(new CancelFoodOrderResponseCallback(this));
            } else {
                Toast.makeText(cancelListener.adapter.activity, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
}
