/*
 * Asks for confirmation before a menu item is displayed. Each click builds a new dialog with
 * Cancel and Ok buttons, assigns it to the activity's sweetAlertDialog field and shows it. Ok
 * passes this listener, carrying the adapter, item and position fixed at construction, to
 * ShowItemConfirmListener.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.MenuDetailsBean;

class ShowItemClickListener implements View.OnClickListener {
   final MyStoreDetailsActivity.ExapandAdapter adapter;
   final MenuDetailsBean item;
   /**
    * Unused by onClick itself; it travels to the confirm listener inside this object.
    */
   final int position;

   ShowItemClickListener(MyStoreDetailsActivity.ExapandAdapter adapter, MenuDetailsBean item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // The title and text only set the wording. The action taken comes from ShowItemConfirmListener.
      this.adapter.activity.sweetAlertDialog = new SweetAlertDialog(this.adapter.activity, SweetAlertDialog.NORMAL_TYPE)
    		  .setTitleText("SHOW ")
              .setContentText("Are you sure you want to display " + item.getTitle() + "?")
              .setCancelText("Cancel")
              .setConfirmText("Ok")
              .setConfirmClickListener(new ShowItemConfirmListener(this))
              .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public void onClick(SweetAlertDialog sDialog) {
                      // Cancelling closes the dialog and leaves the confirm listener uncalled.
                      sDialog.cancel();
                  }
              });
      adapter.activity.sweetAlertDialog.show();
   }
}
