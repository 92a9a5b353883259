/*
 * Handles the confirm button of an item's delete dialog: it stores the item's row and its
 * category's position, then has the activity delete the item.
 */
package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DeleteItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
   final DeleteItemClickListener owner;

   DeleteItemConfirmListener(DeleteItemClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      // Each put is committed on its own, so storeSubPos and storeMainPos are both written before
      // deleteItem runs.
      this.owner.adapter.activity.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.activity.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      this.owner.adapter.activity.deleteItem(this.owner.item.getMenuDetailsId(), "Deleted", this.owner.item.getTitle(), "item");
      this.owner.adapter.activity.editor.putString("updateStore", null).commit();
   }
}
