/*
 * Handles the reply to a store-order cancel request. The dialog is dismissed first in every case.
 * A body with response code "200" then reloads either today's or upcoming store orders, chosen by
 * the activity's flag; other codes and a null body show nothing.
 */
package com.sellatra.tricevendor.dashboard;

import android.widget.Toast;

import com.sellatra.tricevendor.restaurant.bean.FoodyResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CancelOrderResponseCallback implements Callback<FoodyResult> {

    final ConfirmCancelOrderClickListener listener;

    CancelOrderResponseCallback(ConfirmCancelOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
        FoodyResult result = response.body();
        listener.dialog.dismiss();
        if (null != result) {
            if ("200".equalsIgnoreCase(result.getResponseCode())) {
                // Any flag other than "today" (ignoring case), including null, reloads the
                // upcoming list, since equalsIgnoreCase(null) returns false.
                if ("today".equalsIgnoreCase(listener.cancelListener.adapter.activity.flag)) {
                    listener.cancelListener.adapter.activity.todayStoreOrders();
                } else {
                    listener.cancelListener.adapter.activity.upcomingStoreOrders();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<FoodyResult> call, Throwable t) {
        listener.dialog.dismiss();
        Toast.makeText(listener.cancelListener.adapter.activity,
                "Could not cancel the order. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
