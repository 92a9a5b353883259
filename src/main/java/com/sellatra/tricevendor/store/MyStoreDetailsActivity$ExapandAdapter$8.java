package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.MenuDetailsBean;

/**
 * Click listener for an item's show control. It keeps the item and row position so the confirm
 * handler can commit them.
 */
class MyStoreDetailsActivity$ExapandAdapter$8 implements View.OnClickListener {
   final MyStoreDetailsActivity.ExapandAdapter adapter;
   final MenuDetailsBean item;
   final int position;

   MyStoreDetailsActivity$ExapandAdapter$8(MyStoreDetailsActivity.ExapandAdapter adapter, MenuDetailsBean item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // The title and text only set the wording. The action taken comes from the $8$2 handler.
      this.adapter.this$0.sweetAlertDialog = new SweetAlertDialog(this.adapter.this$0, 0)
    		  .setTitleText("SHOW ")
              .setContentText("Are you sure you want to display " + item.getTitle() + "?")
              .setCancelText("Cancel")
              .setConfirmText("Ok")
              .setConfirmClickListener(new MyStoreDetailsActivity$ExapandAdapter$8$2(this))
              .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public void onClick(SweetAlertDialog sDialog) {
                      // Cancel closes the dialog and leaves the stored positions as they were.
                      sDialog.cancel();
                  }
              });
      adapter.this$0.sweetAlertDialog.show();
   }
}
