package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler with the same steps and arguments as the $5 category handler.
 */
class MyStoreDetailsActivity$SectionRecyclerAdapter$6$2 implements SweetAlertDialog.OnSweetClickListener {
   final MyStoreDetailsActivity$SectionRecyclerAdapter$6 owner;

   MyStoreDetailsActivity$SectionRecyclerAdapter$6$2(MyStoreDetailsActivity$SectionRecyclerAdapter$6 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      // Only storeMainPos is written, and updateStore is cleared before hideUnhideCategoryOrItem.
      this.owner.adapter.this$0.editor.putInt("storeMainPos", this.owner.position).commit();
      this.owner.adapter.this$0.editor.putString("updateStore", null).commit();
      this.owner.adapter.this$0.hideUnhideCategoryOrItem(this.owner.category.getCategoryId(), "Active", this.owner.category.getCategory(), "cat");
   }
}
