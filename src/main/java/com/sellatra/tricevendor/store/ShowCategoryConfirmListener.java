/*
 * Handles the confirm button of a hidden category's dialog, mirroring HideCategoryConfirmListener
 * with status "Active": it saves the category position as storeMainPos and clears updateStore
 * before the call.
 */
package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShowCategoryConfirmListener implements SweetAlertDialog.OnSweetClickListener {
   final ShowCategoryClickListener owner;

   ShowCategoryConfirmListener(ShowCategoryClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.activity.editor.putInt("storeMainPos", this.owner.position).commit();
      this.owner.adapter.activity.editor.putString("updateStore", null).commit();
      this.owner.adapter.activity.hideUnhideCategoryOrItem(this.owner.category.getCategoryId(), "Active", this.owner.category.getCategory(), "cat");
   }
}
