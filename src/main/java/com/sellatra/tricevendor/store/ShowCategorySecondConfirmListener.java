/*
 * Reached from ShowCategorySecondClickListener rather than ShowCategoryClickListener; on
 * confirmation it re-activates the category whose position it saves as storeMainPos.
 */
package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler with the same steps and arguments as ShowCategoryConfirmListener.
 */
class ShowCategorySecondConfirmListener implements SweetAlertDialog.OnSweetClickListener {
   final ShowCategorySecondClickListener owner;

   ShowCategorySecondConfirmListener(ShowCategorySecondClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.activity.editor.putInt("storeMainPos", this.owner.position).commit();
      this.owner.adapter.activity.editor.putString("updateStore", null).commit();
      // Status "Active" with kind "cat" and the category's id and name, the same call the hide
      // handler makes with "InActive".
      this.owner.adapter.activity.hideUnhideCategoryOrItem(this.owner.category.getCategoryId(), "Active", this.owner.category.getCategory(), "cat");
   }
}
