package com.sellatra.tricevendor.store;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Confirm handler for hiding a category. It passes the category id and name with "InActive" and
 * the "cat" kind.
 */
class MyStoreDetailsActivity$SectionRecyclerAdapter$4$2 implements SweetAlertDialog.OnSweetClickListener {
   final MyStoreDetailsActivity$SectionRecyclerAdapter$4 owner;

   MyStoreDetailsActivity$SectionRecyclerAdapter$4$2(MyStoreDetailsActivity$SectionRecyclerAdapter$4 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(SweetAlertDialog dialog) {
      // Only storeMainPos is saved here. This handler never writes storeSubPos.
      this.owner.adapter.this$0.editor.putInt("storeMainPos", this.owner.position).commit();
      this.owner.adapter.this$0.editor.putString("updateStore", null).commit();
      this.owner.adapter.this$0.hideUnhideCategoryOrItem(this.owner.category.getCategoryId(), "InActive", this.owner.category.getCategory(), "cat");
   }
}
