/*
 * Store-order version of the confirm step. On YES it builds an OrderStatusBean from the row's
 * order id, the activity's userId, the list chosen when the dialog opened and the comment. It then
 * validates the activity's reasonId before enqueuing cancelStoreOrder. The dialog stays open
 * during the call; CancelOrderResponseCallback dismisses it and refreshes the matching list.
 */
package com.sellatra.tricevendor.dashboard;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellatra.tricevendor.beans.OrderStatusBean;
import com.sellatra.tricevendor.beans.VendorOrdersBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.utils.Utils;

import java.util.List;

import retrofit2.Call;

class ConfirmCancelOrderClickListener implements View.OnClickListener {

    final CancelOrderClickListener cancelListener;
    final List orders;
    final EditText reasonInput;
    final Dialog dialog;

    ConfirmCancelOrderClickListener(CancelOrderClickListener cancelListener, List orders, EditText reasonInput, Dialog dialog) {
        this.cancelListener = cancelListener;
        this.orders = orders;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Read again at tap time, so the request uses whatever row now sits at the captured index.
        VendorOrdersBean bean = cancelListener.adapter.orders.get(cancelListener.position);
        OrderStatusBean orderStatusBean = new OrderStatusBean();
        orderStatusBean.setOrderId(bean.getOrderId());
        orderStatusBean.setUpdatedBy(cancelListener.adapter.activity.userId);
        orderStatusBean.setOrderNumbers(orders);
        String comment = reasonInput.getText().toString();
        if (!"".equalsIgnoreCase(comment)) {
            if (!cancelListener.adapter.activity.isEmpty(reasonInput))
                orderStatusBean.setRefundComment(comment);
        }
        // reasonId is set outside this class. It is copied into the bean before validation, so a
        // null reason leaves the refund reason unset.
        if (null != cancelListener.adapter.activity.reasonId)
            orderStatusBean.setRefundReason(cancelListener.adapter.activity.reasonId);
        Utils.getJson(orderStatusBean);
        // Example: reasonId "1210" with a blank comment shows "Please enter Comment"; a null
        // reasonId shows "Please Select Reason"; any other non-null id goes on to the network
        // check. No branch here dismisses the dialog.
        if ("1210".equalsIgnoreCase(cancelListener.adapter.activity.reasonId) && cancelListener.adapter.activity.isEmpty(reasonInput)) {
            Toast.makeText(cancelListener.adapter.activity, "Please enter Comment", Toast.LENGTH_LONG).show();
        } else if (null == cancelListener.adapter.activity.reasonId) {
            Toast.makeText(cancelListener.adapter.activity, "Please Select Reason", Toast.LENGTH_LONG).show();
        } else {
            // Without a connection nothing is sent, and the dialog stays open for another try.
            if (Utils.isNetworkAvailable(cancelListener.adapter.activity)) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                String token = cancelListener.adapter.activity.preferences.getString("access_token_vendor", null);
                Call<FoodyResult> call = apiInterface.cancelStoreOrder(orderStatusBean, token);
                call.enqueue(new CancelOrderResponseCallback(this));
            } else {
                Toast.makeText(cancelListener.adapter.activity, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
}
