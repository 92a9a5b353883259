/*
 * Asks for confirmation before a menu category is displayed, through a separate confirm path. A
 * click builds and shows a dialog naming the category, stored in the activity's sweetAlertDialog
 * field. The Ok button gives this listener to ShowCategorySecondConfirmListener so it can use the
 * captured adapter, category and position.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.StoreMenu;

/**
 * Category show listener. Its confirm arguments match ShowCategoryClickListener, and only the dialog text
 * differs slightly.
 */
class ShowCategorySecondClickListener implements View.OnClickListener {
   /**
    * The section adapter gives access to the hosting activity, whose dialog field this listener
    * writes.
    */
   final MyStoreDetailsActivity.SectionRecyclerAdapter adapter;
   final StoreMenu category;
   final int position;

   ShowCategorySecondClickListener(MyStoreDetailsActivity.SectionRecyclerAdapter adapter, StoreMenu category, int position) {
      this.adapter = adapter;
      this.category = category;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // This replaces the activity's sweetAlertDialog reference. Confirming runs ShowCategorySecondConfirmListener.
      this.adapter.activity.sweetAlertDialog = new SweetAlertDialog(this.adapter.activity, SweetAlertDialog.NORMAL_TYPE)
  		.setTitleText("SHOW")
        .setContentText("Are you sure you want to display Category -" + category.getCategory() + "?")
        .setCancelText("Cancel").setConfirmText("Ok")
        .setConfirmClickListener(new ShowCategorySecondConfirmListener(this))
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
           @Override
           public void onClick(SweetAlertDialog dialog) {
              // Cancel just closes the dialog without calling the confirm listener.
              dialog.cancel();
           }
        });
      this.adapter.activity.sweetAlertDialog.show();
   }
}
