package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for showing an item. It follows the same steps as the hide handler but passes
 * "Active".
 */
class MyStoreDetailsActivity$ExapandAdapter$8$2 implements SweetAlertDialog.OnSweetClickListener {
   final MyStoreDetailsActivity$ExapandAdapter$8 owner;

   MyStoreDetailsActivity$ExapandAdapter$8$2(MyStoreDetailsActivity$ExapandAdapter$8 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      this.owner.adapter.this$0.editor.putInt("storeSubPos", this.owner.position).commit();
      this.owner.adapter.this$0.editor.putInt("storeMainPos", this.owner.adapter.mainPos).commit();
      // updateStore is cleared before the activity call, as in the hide path.
      this.owner.adapter.this$0.editor.putString("updateStore", null).commit();
      this.owner.adapter.this$0.hideUnhideCategoryOrItem(this.owner.item.getMenuDetailsId(), "Active", this.owner.item.getTitle(), "item");
   }
}
