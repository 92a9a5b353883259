/*
 * Click handler for one image's delete button in AddMenuActivity's adapter. It keeps the adapter
 * and the bound position and shows a SweetAlert confirmation dialog. "Yes" hands off to
 * MenuImageConfirmListener, and "No" just closes the dialog.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MenuImageDeleteClickListener implements View.OnClickListener {

    final AddMenuActivity.PostImagesAdapter adapter;
    /**
     * Set once at bind time, so it does not follow later shifts in the list.
     */
    final int position;

    MenuImageDeleteClickListener(AddMenuActivity.PostImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new SweetAlertDialog(adapter.activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("DELETE")
                .setContentText("Are you sure you want to delete this image? ")
                .setCancelText("No")
                .setConfirmText("Yes")
                .setConfirmClickListener(new MenuImageConfirmListener(this))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();
    }
}
