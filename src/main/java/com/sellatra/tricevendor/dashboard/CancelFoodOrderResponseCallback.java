/*
 * Handles the reply to the food-order cancel request sent by ConfirmCancelFoodOrderClickListener,
 * and closes its dialog whatever the outcome. Only a body with response code "200" reloads today's
 * restaurant orders and shows the server's message. A null body or any other code just closes the
 * dialog.
 */
package com.sellatra.tricevendor.dashboard;

import android.widget.Toast;

import com.sellatra.tricevendor.restaurant.bean.FoodyResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CancelFoodOrderResponseCallback implements Callback<FoodyResult> {

    final ConfirmCancelFoodOrderClickListener listener;

    CancelFoodOrderResponseCallback(ConfirmCancelFoodOrderClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
        FoodyResult result = response.body();
        listener.dialog.dismiss();
        if (null != result) {
            if ("200".equalsIgnoreCase(result.getResponseCode())) {
                listener.cancelListener.adapter.activity.getTodayRestaurantOrders();
                Toast.makeText(listener.cancelListener.adapter.activity, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<FoodyResult> call, Throwable t) {
        // A network or conversion failure also closes the dialog before the toast, so the user can
        // start again from the row.
        listener.dialog.dismiss();
        Toast.makeText(listener.cancelListener.adapter.activity, "Could not cancel the order. Please try again.", Toast.LENGTH_LONG).show();
    }
}
