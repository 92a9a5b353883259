/*
 * Deletes the confirmed item, using the values captured by its DeleteItemClickListener.
 */
package com.sellatra.tricevendor.services;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DeleteItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final DeleteItemClickListener parent;

    DeleteItemConfirmListener(DeleteItemClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Item position goes to storeSubPos and the adapter's mainPos to storeMainPos, both
        // committed before deleteItem runs.
        parent.adapter.activity.editor.putInt("storeSubPos", parent.position).commit();
        parent.adapter.activity.editor.putInt("storeMainPos", parent.adapter.mainPos).commit();
        parent.adapter.activity.deleteItem(parent.bean.getMenuDetailsId(), "Deleted", parent.bean.getTitle(), "item");
        // updateStore is cleared after the delete call, unlike the hide and show confirms, which
        // clear it first.
        parent.adapter.activity.editor.putString("updateStore", null).commit();
    }
}
