/*
 * Closes the store cancel dialog on NO and clears both reasonId and foodReasonId on the activity.
 * This way a reason picked here does not carry over to the next food or store cancel.
 */
package com.sellatra.tricevendor.dashboard;

import android.app.Dialog;
import android.view.View;

class DismissCancelOrderClickListener implements View.OnClickListener {
    final CancelOrderClickListener cancelListener;
    final Dialog dialog;

    DismissCancelOrderClickListener(CancelOrderClickListener cancelListener, Dialog dialog) {
        this.cancelListener = cancelListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        cancelListener.adapter.activity.reasonId = null;
        cancelListener.adapter.activity.foodReasonId = null;
    }
}
