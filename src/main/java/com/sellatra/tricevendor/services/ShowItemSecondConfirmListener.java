/*
 * Performs the same steps as ShowItemConfirmListener: save both positions, clear updateStore, then
 * set the item Active with tag "item".
 */
package com.sellatra.tricevendor.services;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShowItemSecondConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ShowItemSecondClickListener parent;

    ShowItemSecondConfirmListener(ShowItemSecondClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Item position goes to storeSubPos, the adapter's mainPos to storeMainPos.
        parent.adapter.activity.editor.putInt("storeSubPos", parent.position).commit();
        parent.adapter.activity.editor.putInt("storeMainPos", parent.adapter.mainPos).commit();
        // updateStore is cleared before the show call, and all three writes are committed before
        // it runs.
        parent.adapter.activity.editor.putString("updateStore", null).commit();
        parent.adapter.activity.hideUnhideCategoryOrItem(parent.bean.getMenuDetailsId(), "Active", parent.bean.getTitle(), "item");
    }
}
