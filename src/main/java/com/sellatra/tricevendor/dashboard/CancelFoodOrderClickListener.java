/*
 * Opens the cancel-reason dialog for one row of the restaurant-order list. It does so only when
 * the activity's cancelOrdersMap holds a non-empty list for that row's order number; otherwise it
 * shows a toast. YES hands that list, the comment field and the dialog to
 * ConfirmCancelFoodOrderClickListener, which sends the cancel request, and NO just dismisses. The
 * reasons come from the activity's cancelReasonList, so that list must be loaded before the click
 * for any reasons to appear.
 */
package com.sellatra.tricevendor.dashboard;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.restaurant.bean.MenuCardBean;

import java.util.List;

class CancelFoodOrderClickListener implements View.OnClickListener {
    /**
     * Gives access to the row list and, through adapter.activity, to the shared maps, reason list
     * and preferences that this listener and the confirm listener both read.
     */
    final NewVendorDashboardActivity.TodayRestOrderHeaderAdapter adapter;
    /**
     * Row index fixed when the listener is built. It is looked up again in adapter.orders on each
     * click, so it refers to whatever row sits at that index then.
     */
    final int position;

    CancelFoodOrderClickListener(NewVendorDashboardActivity.TodayRestOrderHeaderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MenuCardBean bean = adapter.orders.get(position);
        // The lookup key is the row's order number. A missing key gives null, which falls to the
        // toast branch below.
        List ordersList = adapter.activity.cancelOrdersMap.get(bean.getOrderNumber());
        if (null != ordersList && ordersList.size() > 0) {
            // Inflated with no parent, so the window size is set explicitly after setContentView.
            View linearlayout = adapter.activity.getLayoutInflater().inflate(R.layout.cancel_reason_layout, null);
            TextView title = (TextView) linearlayout.findViewById(R.id.title);
            EditText cancelComment = (EditText) linearlayout.findViewById(R.id.cancel_comment_txt);
            TextView positiveBtn = (TextView) linearlayout.findViewById(R.id.custom_dialog_positive);
            TextView negativeBtn = (TextView) linearlayout.findViewById(R.id.custom_dialog_negative);
            RecyclerView recyclerView = (RecyclerView) linearlayout.findViewById(R.id.cancel_reason_recycler);

            // With a null or empty reason list the recycler gets no adapter and shows nothing, but
            // the dialog still opens.
            if (null != adapter.activity.cancelReasonList && adapter.activity.cancelReasonList.size() > 0) {
                recyclerView.setAdapter(adapter.activity.new CancelReasonAdapter(adapter.activity.cancelReasonList, "food"));
                recyclerView.setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
            }
            final Dialog dialog = new Dialog(adapter.activity);
            dialog.setContentView(linearlayout);
            // Back presses and outside taps do nothing, so the dialog is closed by NO or by the
            // request callbacks.
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            positiveBtn.setText("  YES  ");
            negativeBtn.setText("  NO  ");
            title.setText("Reason for cancel");
            //custom_dialog_positive
            positiveBtn.setOnClickListener(new ConfirmCancelFoodOrderClickListener(this, ordersList, cancelComment, dialog));
            //custom_dialog_negative
            negativeBtn.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            Toast.makeText(adapter.activity, "Please select atleast one item.", Toast.LENGTH_SHORT).show();
        }
    }
}
