package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler with the same steps and arguments as the $8 one: it saves positions, clears
 * updateStore, then passes "Active".
 */
class MyStoreDetailsActivity$ExapandAdapter$9$2 implements SweetAlertDialog.OnSweetClickListener {
   final MyStoreDetailsActivity$ExapandAdapter$9 owner;

   MyStoreDetailsActivity$ExapandAdapter$9$2(MyStoreDetailsActivity$ExapandAdapter$9 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.this$0.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.this$0.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      // Clearing happens before hideUnhideCategoryOrItem, matching the other item hide and show
      // handlers.
      this.owner.adapter.this$0.editor.putString("updateStore", null).commit();
      this.owner.adapter.this$0.hideUnhideCategoryOrItem(this.owner.item.getMenuDetailsId(), "Active", this.owner.item.getTitle(), "item");
   }
}
