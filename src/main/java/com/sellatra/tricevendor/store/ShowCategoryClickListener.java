/*
 * Asks for confirmation before a menu category is displayed. A click replaces the activity's
 * sweetAlertDialog with a new dialog whose text names the category, then shows it. The Ok button
 * passes this listener to ShowCategoryConfirmListener, which can read the captured adapter,
 * category and position.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.StoreMenu;

class ShowCategoryClickListener implements View.OnClickListener {
   final MyStoreDetailsActivity.SectionRecyclerAdapter adapter;
   final StoreMenu category;
   final int position;

   ShowCategoryClickListener(MyStoreDetailsActivity.SectionRecyclerAdapter adapter, StoreMenu category, int position) {
      this.adapter = adapter;
      this.category = category;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // Because the field is overwritten on every click, the activity keeps only the newest
      // dialog, and an earlier one is no longer referenced by that field.
      this.adapter.activity.sweetAlertDialog = new SweetAlertDialog(this.adapter.activity, SweetAlertDialog.NORMAL_TYPE)
    	.setTitleText("SHOW")
        .setContentText("Are you sure you want to display Category - " + category.getCategory() + "?")
        .setCancelText("Cancel").setConfirmText("Ok")
        .setConfirmClickListener(new ShowCategoryConfirmListener(this))
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
           @Override
           public void onClick(SweetAlertDialog dialog) {
              dialog.cancel();
           }
        });
      this.adapter.activity.sweetAlertDialog.show();
   }
}
