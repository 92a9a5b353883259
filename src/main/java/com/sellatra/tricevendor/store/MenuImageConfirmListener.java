/*
 * Runs when the user confirms deleting an image in AddMenuActivity's image list. A locally picked
 * image is removed from the activity's in-memory lists straight away. A server image is deleted
 * through deleteProductImage, and MenuImageDeleteCallback completes the removal when the reply
 * comes back. Everything it touches is reached through the MenuImageDeleteClickListener that
 * opened the dialog.
 */
package com.sellatra.tricevendor.store;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;

class MenuImageConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final MenuImageDeleteClickListener clickListener;

    MenuImageConfirmListener(MenuImageDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        // The image is looked up at the position captured when its delete button was bound.
        LocalServerImagesBean imagesBean = clickListener.adapter.images.get(clickListener.position);
        sDialog.cancel();
        if (imagesBean.isLocal()) {
            ArrayList<?> list;
            int p;
            // local images follow the server images in the adapter
            if (clickListener.adapter.activity.editMultiImages != null) {
                // For example, with 2 server images, adapter position 3 maps to index 1 in
                // multiImages.
                p = clickListener.position - clickListener.adapter.activity.editMultiImages.size();
                list = clickListener.adapter.activity.multiImages;
            } else {
                list = clickListener.adapter.activity.multiImages;
                p = clickListener.position;
            }
            list.remove(p);
            Toast.makeText(clickListener.adapter.activity, "Image deleted", Toast.LENGTH_LONG).show();
            // localImages uses the unshifted adapter position, unlike multiImages above.
            clickListener.adapter.activity.localImages.remove(clickListener.position);
            clickListener.adapter.notifyItemRemoved(clickListener.position);
            clickListener.adapter.notifyItemRangeChanged(clickListener.position, clickListener.adapter.activity.multiImages.size());
            clickListener.adapter.notifyDataSetChanged();

        } else {
            if (Utils.isNetworkAvailable(clickListener.adapter.activity.getApplicationContext())) {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                // The last path segment is taken as the image name, so "x/y/z.png" becomes
                // "z.png", and it is sent with editMenuId and the vendor token.
                String[] value = imagesBean.getPath().split("/");
                String imageName = value[value.length - 1];
                Call<Result> updateProductCall = apiService.deleteProductImage(imageName, clickListener.adapter.activity.editMenuId, clickListener.adapter.activity.preferences.getString("access_token_vendor", null));
                updateProductCall.enqueue(new MenuImageDeleteCallback(this));
            } else {
                Toast.makeText(clickListener.adapter.activity, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
}
