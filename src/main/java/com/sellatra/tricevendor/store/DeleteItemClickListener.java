/*
 * Asks for confirmation before a menu item is deleted. The adapter, item and position captured at
 * construction are carried to DeleteItemConfirmListener, which receives this listener itself. Each
 * click builds a fresh dialog, stores it in the activity's sweetAlertDialog field, then shows it
 * from that field.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.MenuDetailsBean;

class DeleteItemClickListener implements View.OnClickListener {
   final MyStoreDetailsActivity.ExapandAdapter adapter;
   final MenuDetailsBean item;
   final int position;

   DeleteItemClickListener(MyStoreDetailsActivity.ExapandAdapter adapter, MenuDetailsBean item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // The title is joined in as is, so an item titled Tea reads "Are you sure you want delete
      // Tea", and a null title prints as null.
      this.adapter.activity.sweetAlertDialog = new SweetAlertDialog(this.adapter.activity, SweetAlertDialog.NORMAL_TYPE)
    		  .setTitleText("DELETE ")
              .setContentText("Are you sure you want delete " + item.getTitle())
              .setCancelText("Cancel")
              .setConfirmText("Ok")
              .setConfirmClickListener(new DeleteItemConfirmListener(this))
              .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public void onClick(SweetAlertDialog sDialog) {
                      sDialog.cancel();
                  }
              });
      adapter.activity.sweetAlertDialog.show();
   }
}
