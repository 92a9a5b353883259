/*
 * Handles the confirm button of an item's hide dialog: it saves the item's row (storeSubPos) and
 * the adapter's category (storeMainPos), clears updateStore, then asks the activity to set the
 * item "InActive".
 */
package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HideItemConfirmListener implements SweetAlertDialog.OnSweetClickListener {
   final HideItemClickListener owner;

   HideItemConfirmListener(HideItemClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.activity.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.activity.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      // Both positions are already committed before the status call, so they are stored when it
      // runs.
      this.owner.adapter.activity.editor.putString("updateStore", null).commit();
      this.owner.adapter.activity.hideUnhideCategoryOrItem(this.owner.item.getMenuDetailsId(), "InActive", this.owner.item.getTitle(), "item");
   }
}
