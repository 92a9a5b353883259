/*
 * Store-order counterpart of the food cancel flow. For one row of the new-order list it looks up
 * the activity's cancelStoreOrdersMap by the row's order id and, when that list is non-empty,
 * opens the cancel-reason dialog. YES passes the list, comment field and dialog to
 * ConfirmCancelOrderClickListener. NO goes to DismissCancelOrderClickListener, which also clears
 * both selected reason ids. An absent or empty list only shows a toast.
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
import com.sellatra.tricevendor.beans.VendorOrdersBean;

import java.util.List;

class CancelOrderClickListener implements View.OnClickListener {

    final NewVendorDashboardActivity.NewOrderAdapter adapter;
    /**
     * Index captured at construction and read against adapter.orders at click time. The confirm
     * and dismiss listeners reach the row through this listener as well.
     */
    final int position;

    CancelOrderClickListener(NewVendorDashboardActivity.NewOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VendorOrdersBean bean = adapter.orders.get(position);
        // Keyed by order id here, not by order number as in the food flow. Null means nothing is
        // stored for this order.
        List ordersList = adapter.activity.cancelStoreOrdersMap.get(bean.getOrderId());

        if (null != ordersList && ordersList.size() > 0) {
            View linearlayout = adapter.activity.getLayoutInflater().inflate(R.layout.cancel_reason_layout, null);
            TextView title = (TextView) linearlayout.findViewById(R.id.title);
            EditText cancelComment = (EditText) linearlayout.findViewById(R.id.cancel_comment_txt);
            TextView positiveBtn = (TextView) linearlayout.findViewById(R.id.custom_dialog_positive);
            TextView negativeBtn = (TextView) linearlayout.findViewById(R.id.custom_dialog_negative);
            RecyclerView recyclerView = (RecyclerView) linearlayout.findViewById(R.id.cancel_reason_recycler);

            // The "store" tag is the only difference from the food dialog's reason adapter. With
            // no reasons the list stays empty, but the dialog still opens.
            if (null != adapter.activity.cancelReasonList && adapter.activity.cancelReasonList.size() > 0) {
                recyclerView.setAdapter(adapter.activity.new CancelReasonAdapter(adapter.activity.cancelReasonList, "store"));
                recyclerView.setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
            }
            final Dialog dialog = new Dialog(adapter.activity);
            dialog.setContentView(linearlayout);
            // Back presses and outside taps are ignored, so only the button handlers or the
            // request callbacks close the dialog.
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            positiveBtn.setText("  YES  ");
            negativeBtn.setText("  NO  ");
            title.setText("Reason for cancel");
            positiveBtn.setOnClickListener(new ConfirmCancelOrderClickListener(this, ordersList, cancelComment, dialog));
            negativeBtn.setOnClickListener(new DismissCancelOrderClickListener(this, dialog));
        } else {
            Toast.makeText(adapter.activity, "Please select atleast one item.", Toast.LENGTH_SHORT).show();
        }
    }
}
