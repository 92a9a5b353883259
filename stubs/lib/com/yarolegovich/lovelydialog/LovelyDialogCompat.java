// Stand-in for LovelyDialog's LovelyDialogCompat (com.yarolegovich:lovely-dialog), which no registry serves.
// wrap(): lets a DialogInterface.OnClickListener serve as a LovelyStandardDialog button listener.
package com.yarolegovich.lovelydialog;

import android.content.DialogInterface;
import android.view.View;

public class LovelyDialogCompat {

    public static View.OnClickListener wrap(final DialogInterface.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the dialog's buttons carry their dialog as tag and the framework button ids
                DialogInterface dialog = v.getTag() instanceof DialogInterface ? (DialogInterface) v.getTag() : null;
                int which = v.getId() == android.R.id.button1 ? DialogInterface.BUTTON_POSITIVE
                        : v.getId() == android.R.id.button2 ? DialogInterface.BUTTON_NEGATIVE
                        : DialogInterface.BUTTON_NEUTRAL;
                listener.onClick(dialog, which);
            }
        };
    }
}
