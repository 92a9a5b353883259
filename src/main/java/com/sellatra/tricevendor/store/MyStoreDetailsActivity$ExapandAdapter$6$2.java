package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for the item delete dialog. It acts on the item and row position captured by its
 * owner.
 */
class MyStoreDetailsActivity$ExapandAdapter$6$2 implements SweetAlertDialog.OnSweetClickListener {
   final MyStoreDetailsActivity$ExapandAdapter$6 owner;

   MyStoreDetailsActivity$ExapandAdapter$6$2(MyStoreDetailsActivity$ExapandAdapter$6 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      // Both positions are committed before deleteItem runs. updateStore is cleared only after
      // that call.
      this.owner.adapter.this$0.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.this$0.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      this.owner.adapter.this$0.deleteItem(this.owner.item.getMenuDetailsId(), "Deleted", this.owner.item.getTitle(), "item");
      this.owner.adapter.this$0.editor.putString("updateStore", null).commit();
   }
}
