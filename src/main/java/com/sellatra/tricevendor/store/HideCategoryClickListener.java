/*
 * Asks for confirmation before a menu category is hidden. Each click replaces the activity's
 * sweetAlertDialog with a new dialog naming the category and shows it. Confirming passes this
 * listener, with its adapter, category and position, to HideCategoryConfirmListener.
 */
package com.sellatra.tricevendor.store;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.StoreMenu;

class HideCategoryClickListener implements View.OnClickListener {
	final MyStoreDetailsActivity.SectionRecyclerAdapter adapter;
	final StoreMenu category;
	final int position;

	HideCategoryClickListener(MyStoreDetailsActivity.SectionRecyclerAdapter adapter, StoreMenu category, int position) {
		this.adapter = adapter;
		this.category = category;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.adapter.activity.sweetAlertDialog = new SweetAlertDialog(this.adapter.activity, SweetAlertDialog.NORMAL_TYPE).setTitleText("HIDE")
				.setContentText("Are you sure you want hide Category - " + category.getCategory() + "?")
				.setCancelText("Cancel").setConfirmText("Ok")
				.setConfirmClickListener(new HideCategoryConfirmListener(this))
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog dialog) {
						// Cancel only closes the dialog, and the confirm listener is not run.
						dialog.cancel();
					}
				});
		this.adapter.activity.sweetAlertDialog.show();
	}
}
