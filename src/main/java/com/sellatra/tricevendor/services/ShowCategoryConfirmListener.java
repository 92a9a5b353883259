/*
 * Shows the confirmed category by calling the activity with status Active and tag "cat", the
 * reverse of the hide confirm.
 */
package com.sellatra.tricevendor.services;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShowCategoryConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ShowCategoryClickListener parent;

    ShowCategoryConfirmListener(ShowCategoryClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Only storeMainPos is set for a category; storeSubPos is left as it was.
        parent.adapter.activity.editor.putInt("storeMainPos", parent.position).commit();
        parent.adapter.activity.editor.putString("updateStore", null).commit();
        // Runs after both editor writes are committed.
        parent.adapter.activity.hideUnhideCategoryOrItem(parent.menu.getCategoryId(), "Active", parent.menu.getCategory(), "cat");
    }
}
