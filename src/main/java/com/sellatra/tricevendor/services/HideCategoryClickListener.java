/*
 * Asks for confirmation before hiding a category from the section adapter, then hands the captured
 * adapter, StoreMenu and position to HideCategoryConfirmListener.
 */
package com.sellatra.tricevendor.services;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.StoreMenu;

class HideCategoryClickListener implements View.OnClickListener {
    final MyServiceDetailsActivity.SectionRecyclerAdapter adapter;
    final StoreMenu menu;
    final int position;

    HideCategoryClickListener(MyServiceDetailsActivity.SectionRecyclerAdapter adapter, StoreMenu m, int p) {
        this.adapter = adapter;
        this.menu = m;
        this.position = p;
    }

    @Override
    public void onClick(View view) {
        // The dialog replaces whatever the activity's sweetAlertDialog field held; a category
        // named "Drinks" gives the message "Are you sure you want hide Category - Drinks?".
        adapter.activity.sweetAlertDialog = new SweetAlertDialog(adapter.activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("HIDE")
                .setContentText("Are you sure you want hide Category - " + menu.getCategory() + "?")
                .setCancelText("Cancel")
                .setConfirmText("Ok")
                .setConfirmClickListener(new HideCategoryConfirmListener(this))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancel only closes the dialog; nothing is stored or hidden.
                        sweetAlertDialog.cancel();
                    }
                });
        adapter.activity.sweetAlertDialog.show();
    }
}
