package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for showing a category. It passes "Active" with the "cat" kind.
 */
class MyStoreDetailsActivity$SectionRecyclerAdapter$5$2 implements SweetAlertDialog.OnSweetClickListener {
   final MyStoreDetailsActivity$SectionRecyclerAdapter$5 owner;

   MyStoreDetailsActivity$SectionRecyclerAdapter$5$2(MyStoreDetailsActivity$SectionRecyclerAdapter$5 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      // The category row becomes storeMainPos, and storeSubPos is left unwritten. updateStore is
      // cleared before the activity call.
      this.owner.adapter.this$0.editor.putInt("storeMainPos", this.owner.position).commit();
      this.owner.adapter.this$0.editor.putString("updateStore", null).commit();
      this.owner.adapter.this$0.hideUnhideCategoryOrItem(this.owner.category.getCategoryId(), "Active", this.owner.category.getCategory(), "cat");
   }
}
