/*
 * Hides the confirmed category by calling the activity with status InActive and tag "cat".
 */
package com.sellatra.tricevendor.services;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HideCategoryConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final HideCategoryClickListener parent;

    HideCategoryConfirmListener(HideCategoryClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Only storeMainPos is set for a category; storeSubPos is left as it was.
        parent.adapter.activity.editor.putInt("storeMainPos", parent.position).commit();
        parent.adapter.activity.editor.putString("updateStore", null).commit();
        // Runs after both editor writes are committed.
        parent.adapter.activity.hideUnhideCategoryOrItem(parent.menu.getCategoryId(), "InActive", parent.menu.getCategory(), "cat");
    }
}
