/*
 * Shows the confirmed item by calling the activity with status Active and tag "item", mirroring
 * the hide confirm.
 */
package com.sellatra.tricevendor.services;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShowItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ShowItemClickListener parent;

    ShowItemConfirmListener(ShowItemClickListener p) {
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
