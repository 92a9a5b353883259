/*
 * Performs the same steps as ShowCategoryConfirmListener: store the category position, clear
 * updateStore, then set the category Active with tag "cat".
 */
package com.sellatra.tricevendor.services;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShowCategorySecondConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ShowCategorySecondClickListener parent;

    ShowCategorySecondConfirmListener(ShowCategorySecondClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Only storeMainPos is written here; storeSubPos keeps its earlier value.
        parent.adapter.activity.editor.putInt("storeMainPos", parent.position).commit();
        parent.adapter.activity.editor.putString("updateStore", null).commit();
        // Both writes are committed before this call runs.
        parent.adapter.activity.hideUnhideCategoryOrItem(parent.menu.getCategoryId(), "Active", parent.menu.getCategory(), "cat");
    }
}
