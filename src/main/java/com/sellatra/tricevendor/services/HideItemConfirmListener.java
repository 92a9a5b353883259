/*
 * Hides the confirmed item by calling the activity with status InActive and tag "item".
 */
package com.sellatra.tricevendor.services;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HideItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final HideItemClickListener parent;

    HideItemConfirmListener(HideItemClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Item position goes to storeSubPos, the adapter's mainPos to storeMainPos.
        parent.adapter.activity.editor.putInt("storeSubPos", parent.position).commit();
        parent.adapter.activity.editor.putInt("storeMainPos", parent.adapter.mainPos).commit();
        // updateStore is cleared before the hide call, and all three writes are committed before
        // it runs.
        parent.adapter.activity.editor.putString("updateStore", null).commit();
        parent.adapter.activity.hideUnhideCategoryOrItem(parent.bean.getMenuDetailsId(), "InActive", parent.bean.getTitle(), "item");
    }
}
