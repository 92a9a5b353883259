/*
 * Asks for confirmation before an item from the expandable adapter is deleted; the adapter, item
 * bean and position captured here are read back by DeleteItemConfirmListener when Ok is pressed.
 */
package com.sellatra.tricevendor.services;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.MenuDetailsBean;

class DeleteItemClickListener implements View.OnClickListener {
    final MyServiceDetailsActivity.ExapandAdapter adapter;
    final MenuDetailsBean bean;
    final int position;

    DeleteItemClickListener(MyServiceDetailsActivity.ExapandAdapter adapter, MenuDetailsBean b, int p) {
        this.adapter = adapter;
        this.bean = b;
        this.position = p;
    }

    @Override
    public void onClick(View view) {
        // Stored in the activity's sweetAlertDialog field, replacing any earlier reference; an
        // item titled "Veg Roll" gives the message "Are you sure you want delete Veg Roll".
        adapter.activity.sweetAlertDialog = new SweetAlertDialog(adapter.activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("DELETE ")
                .setContentText("Are you sure you want delete " + bean.getTitle())
                .setCancelText("Cancel")
                .setConfirmText("Ok")
                .setConfirmClickListener(new DeleteItemConfirmListener(this))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancel just closes the dialog; nothing is written.
                        sweetAlertDialog.cancel();
                    }
                });
        adapter.activity.sweetAlertDialog.show();
    }
}
