/*
 * Asks for confirmation before a menu item is displayed, using a second confirm path. The adapter,
 * item and position are fixed at construction. A click shows a dialog built from the item title
 * and kept in the activity's sweetAlertDialog field, and Ok hands this listener to
 * ShowItemSecondConfirmListener, which can read the captured fields.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.MenuDetailsBean;

/**
 * Show listener for an item. Its dialog text and confirm arguments match ShowItemClickListener.
 */
class ShowItemSecondClickListener implements View.OnClickListener {
   final MyStoreDetailsActivity.ExapandAdapter adapter;
   final MenuDetailsBean item;
   /**
    * Not used while building the dialog; it is available to the confirm listener through this
    * object.
    */
   final int position;

   ShowItemSecondClickListener(MyStoreDetailsActivity.ExapandAdapter adapter, MenuDetailsBean item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // This replaces the activity's sweetAlertDialog reference. Confirming runs ShowItemSecondConfirmListener.
      this.adapter.activity.sweetAlertDialog = new SweetAlertDialog(this.adapter.activity, SweetAlertDialog.NORMAL_TYPE)
  		  .setTitleText("SHOW ")
          .setContentText("Are you sure you want to display " + item.getTitle() + "?")
          .setCancelText("Cancel")
          .setConfirmText("Ok")
          .setConfirmClickListener(new ShowItemSecondConfirmListener(this))
          .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override
              public void onClick(SweetAlertDialog sDialog) {
                  // Cancel only closes the dialog.
                  sDialog.cancel();
              }
          });
      adapter.activity.sweetAlertDialog.show();
   }
}
