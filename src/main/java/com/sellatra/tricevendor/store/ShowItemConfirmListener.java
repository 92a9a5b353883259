/*
 * Handles the confirm button of a hidden item's dialog: it saves the item's row and its category
 * position, clears updateStore, then asks the activity to set the item "Active".
 */
package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShowItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
   final ShowItemClickListener owner;

   ShowItemConfirmListener(ShowItemClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.activity.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.activity.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      this.owner.adapter.activity.editor.putString("updateStore", null).commit();
      // The item is named by its menu-details id and title, as in the delete and hide handlers.
      this.owner.adapter.activity.hideUnhideCategoryOrItem(this.owner.item.getMenuDetailsId(), "Active", this.owner.item.getTitle(), "item");
   }
}
