package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler with the same steps and arguments as ShowItemConfirmListener: it saves positions, clears
 * updateStore, then passes "Active".
 */
class ShowItemSecondConfirmListener implements SweetAlertDialog.OnSweetClickListener {
   final ShowItemSecondClickListener owner;

   ShowItemSecondConfirmListener(ShowItemSecondClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.activity.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.activity.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      // Clearing happens before hideUnhideCategoryOrItem, matching the other item hide and show
      // handlers.
      this.owner.adapter.activity.editor.putString("updateStore", null).commit();
      this.owner.adapter.activity.hideUnhideCategoryOrItem(this.owner.item.getMenuDetailsId(), "Active", this.owner.item.getTitle(), "item");
   }
}
