/*
 * Asks for confirmation before a single menu item is hidden. A click builds a dialog naming the
 * item, assigns it to the activity's shared sweetAlertDialog field and shows it from there.
 * Confirming hands this listener, and so its adapter, item and position, to
 * HideItemConfirmListener.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.MenuDetailsBean;

class HideItemClickListener implements View.OnClickListener {
   final MyStoreDetailsActivity.ExapandAdapter adapter;
   final MenuDetailsBean item;
   /**
    * Not read in onClick; it is kept for the confirm listener, which receives this object.
    */
   final int position;

   HideItemClickListener(MyStoreDetailsActivity.ExapandAdapter adapter, MenuDetailsBean item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.adapter.activity.sweetAlertDialog = new SweetAlertDialog(this.adapter.activity, SweetAlertDialog.NORMAL_TYPE)
    		  .setTitleText("HIDE ")
              .setContentText("Are you sure you want hide " + item.getTitle() + "?")
              .setCancelText("Cancel")
              .setConfirmText("Ok")
              .setConfirmClickListener(new HideItemConfirmListener(this))
              .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public void onClick(SweetAlertDialog sDialog) {
                      sDialog.cancel();
                  }
              });
      adapter.activity.sweetAlertDialog.show();
   }
}
