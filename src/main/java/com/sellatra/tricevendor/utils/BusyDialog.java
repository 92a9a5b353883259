/*
 * Wraps an Android Dialog that shows the busylayout progress screen over a translucent theme;
 * callers build one with a constructor, then call show and later dismis. Each constructor creates
 * the dialog, sets the layout, and uses the transparent flag to decide whether the user can cancel
 * it. Constructors that take a text write it into busytextview, and those that take fullScreen
 * choose between the fullscreen and the plain translucent theme.
 */
package com.sellatra.tricevendor.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellatra.tricevendor.R;

public class BusyDialog {

    /**
     * Assigned once in every constructor and never replaced, so show and dismis always act on the
     * same window.
     */
    private final Dialog dialog;
    private TextView busyText;
    private ImageView prog;

    public BusyDialog(Context context, boolean transparent) {

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests once content has been set.
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.busylayout);
        // With transparent true the user can close the dialog with back or by tapping outside it;
        // with false it stays up until dismis is called.
        dialog.setCancelable(transparent);
        dialog.setCanceledOnTouchOutside(transparent);

    }

    public BusyDialog(Context context, boolean transparent, String text) {

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(transparent);
        dialog.setCanceledOnTouchOutside(transparent);

        busyText = dialog.findViewById(R.id.busytextview);
        // Concatenating with an empty string means a null text is shown as the word null instead
        // of throwing.
        busyText.setText(""+text);
        busyText.setTextColor(Color.WHITE);
    }

    public BusyDialog(Context context, boolean transparent, String text, int textColor) {

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(transparent);
        dialog.setCanceledOnTouchOutside(transparent);

        busyText = dialog.findViewById(R.id.busytextview);
        busyText.setText(""+text);
        busyText.setTextColor(textColor);
    }

    public BusyDialog(Context context, boolean transparent, String text, int textColor, boolean fullScreen) {

        // Only the fullscreen branch asks for no title, and the non-fullscreen branch keeps the
        // status bar visible.
        if(fullScreen){
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        }else{
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        }

        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(transparent);
        dialog.setCanceledOnTouchOutside(transparent);

        busyText = dialog.findViewById(R.id.busytextview);
        busyText.setText(""+text);
        busyText.setTextColor(textColor);
    }

    public BusyDialog(Context context, boolean transparent, String text, boolean fullScreen) {


        if(fullScreen){
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        }else{
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the screen behind it, and
        // clearing FLAG_DIM_BEHIND leaves that screen undimmed, so this variant shows progress
        // without blocking the page under it.
        Window w = dialog.getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(transparent);
        dialog.setCanceledOnTouchOutside(transparent);

        busyText = dialog.findViewById(R.id.busytextview);
        busyText.setText(""+text);
        busyText.setTextColor(Color.WHITE);
    }

    /**
     * Like the first constructor but with a theme choice; busytextview keeps whatever text the
     * layout gives it.
     */
    public BusyDialog(Context context, boolean transparent, boolean fullScreen){

        if(fullScreen){
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        }else{
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        }

        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(transparent);
        dialog.setCanceledOnTouchOutside(transparent);

    }

    public void dismis(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public void show(){
        dialog.show();
    }
}
