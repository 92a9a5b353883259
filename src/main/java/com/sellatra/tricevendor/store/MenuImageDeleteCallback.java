/*
 * Completes deleting a server image in AddMenuActivity after the API replies. On response code
 * "200" it removes the entry at the captured position from localImages and editMultiImages,
 * refreshes the adapter, shows a toast, and stores updateStore as "yes". Other replies change
 * nothing.
 */
package com.sellatra.tricevendor.store;

import android.widget.Toast;

import com.sellatra.tricevendor.beans.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MenuImageDeleteCallback implements Callback<Result> {
    final MenuImageConfirmListener confirmListener;

    MenuImageDeleteCallback(MenuImageConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {

        Result result = response.body();

        // A null body or any code other than "200" is ignored without a message.
        if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {

            // Both lists share the index because server images come before local ones in the
            // adapter.
            confirmListener.clickListener.adapter.activity.localImages.remove(confirmListener.clickListener.position);
            confirmListener.clickListener.adapter.activity.editMultiImages.remove(confirmListener.clickListener.position);
            confirmListener.clickListener.adapter.notifyItemRemoved(confirmListener.clickListener.position);
            confirmListener.clickListener.adapter.notifyItemRangeChanged(confirmListener.clickListener.position, confirmListener.clickListener.adapter.activity.editMultiImages.size());
            confirmListener.clickListener.adapter.notifyDataSetChanged();
            Toast.makeText(confirmListener.clickListener.adapter.activity, "Image deleted", Toast.LENGTH_LONG).show();
            // commit() saves the flag synchronously.
            confirmListener.clickListener.adapter.activity.editor.putString("updateStore", "yes").commit();
        }
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        // Only transport or conversion failures reach here, so the image stays in the lists.
        Toast.makeText(confirmListener.clickListener.adapter.activity, "Image could not be deleted", Toast.LENGTH_LONG).show();
    }
}
