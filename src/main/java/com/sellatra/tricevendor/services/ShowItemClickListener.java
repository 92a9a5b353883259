/*
 * Asks for confirmation before making an item from the expandable adapter Active; on Ok,
 * ShowItemConfirmListener reads back the adapter, bean and position captured here.
 */
package com.sellatra.tricevendor.services;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.MenuDetailsBean;

class ShowItemClickListener implements View.OnClickListener {
    final MyServiceDetailsActivity.ExapandAdapter adapter;
    final MenuDetailsBean bean;
    final int position;

    ShowItemClickListener(MyServiceDetailsActivity.ExapandAdapter adapter, MenuDetailsBean b, int p) {
        this.adapter = adapter;
        this.bean = b;
        this.position = p;
    }

    @Override
    public void onClick(View view) {
        // Replaces the activity's sweetAlertDialog reference; an item titled "Veg Roll" gives "Are
        // you sure you want to display Veg Roll?".
        adapter.activity.sweetAlertDialog = new SweetAlertDialog(adapter.activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("SHOW ")
                .setContentText("Are you sure you want to display " + bean.getTitle() + "?")
                .setCancelText("Cancel")
                .setConfirmText("Ok")
                .setConfirmClickListener(new ShowItemConfirmListener(this))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancel just closes the dialog; no value is written.
                        sweetAlertDialog.cancel();
                    }
                });
        adapter.activity.sweetAlertDialog.show();
    }
}
