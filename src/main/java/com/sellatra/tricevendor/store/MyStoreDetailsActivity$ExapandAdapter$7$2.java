package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for hiding an item. It passes "InActive" with the "item" kind.
 */
class MyStoreDetailsActivity$ExapandAdapter$7$2 implements SweetAlertDialog.OnSweetClickListener {
   final MyStoreDetailsActivity$ExapandAdapter$7 owner;

   MyStoreDetailsActivity$ExapandAdapter$7$2(MyStoreDetailsActivity$ExapandAdapter$7 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.this$0.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.this$0.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      // Unlike the delete handler, this one clears updateStore before hideUnhideCategoryOrItem
      // runs, not after.
      this.owner.adapter.this$0.editor.putString("updateStore", null).commit();
      this.owner.adapter.this$0.hideUnhideCategoryOrItem(this.owner.item.getMenuDetailsId(), "InActive", this.owner.item.getTitle(), "item");
   }
}
