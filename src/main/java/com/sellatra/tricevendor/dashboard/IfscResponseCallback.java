/*
 * Receives the bank lookup for an IFSC code typed into the watcher's field. It fills the bank and
 * branch views, the layout's error line and the activity's isAccountValid flag, then re-runs
 * validation on the watcher's button. Each reply first compares the text captured at construction
 * with the live Editable and returns early if they differ.
 */
package com.sellatra.tricevendor.dashboard;

import android.text.Editable;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.IfscResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IfscResponseCallback implements Callback<IfscResult> {

    final IfscTextWatcher watcher;
    final Editable e;
    final String code;

    IfscResponseCallback(IfscTextWatcher watcher, Editable e) {
        this.watcher = watcher;
        this.e = e;
        // Snapshot of the text at send time, because e keeps changing with the field.
        this.code = e.toString();
    }

    @Override
    public void onResponse(Call<IfscResult> call, Response<IfscResult> response) {
        if (!code.equals(e.toString())) {
            return;
        }
        IfscResult result = response.body();
        if (null != result) {
            watcher.activity.isAccountValid = true;
            // The stored code is upper-cased here, while the comparison above uses the text
            // exactly as typed.
            watcher.activity.ifscCode = code.toUpperCase();
            watcher.branchView.setText(result.getBRANCH());
            watcher.bankView.setText(result.getBANK());
            watcher.layout.setErrorTextAppearance(R.style.ErrorText);
            watcher.layout.setError(result.getBANK() + ", " +result.getBRANCH()+","+result.getCITY());
        } else {
            watcher.activity.isAccountValid = false;
            watcher.layout.setErrorTextAppearance(R.style.AccErrorText);
            watcher.layout.setError("IFSC not found");
            watcher.branchView.setText("");
            watcher.bankView.setText("");
        }
        watcher.activity.validation(watcher.button);
    }

    @Override
    public void onFailure(Call<IfscResult> call, Throwable t) {
        if (!code.equals(e.toString())) {
            return;
        }
        watcher.activity.isAccountValid = false;
        // Failure clears the error text instead of showing one, but still marks the account
        // invalid before validation.
        watcher.layout.setError(null);
        watcher.branchView.setText("");
        watcher.bankView.setText("");
        watcher.activity.validation(watcher.button);
    }
}
