/*
 * Handles the confirm button of a category's hide dialog: it saves the category's position as
 * storeMainPos, clears updateStore, then asks the activity to mark the category "InActive".
 */
package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HideCategoryConfirmListener implements SweetAlertDialog.OnSweetClickListener {
   final HideCategoryClickListener owner;

   HideCategoryConfirmListener(HideCategoryClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.activity.editor.putInt("storeMainPos", this.owner.position).commit();
      this.owner.adapter.activity.editor.putString("updateStore", null).commit();
      // The last argument is "cat" here and "item" in the item handlers, matching the kind of id
      // passed.
      this.owner.adapter.activity.hideUnhideCategoryOrItem(this.owner.category.getCategoryId(), "InActive", this.owner.category.getCategory(), "cat");
   }
}
