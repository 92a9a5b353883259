/*
 * Handles the reply to one IFSC lookup started by IfscTextWatcher. It writes the result into the
 * watcher's views and the activity's ifscValid and ifscCode fields, then reruns the activity's
 * validation on the button.
 */
package com.sellatra.tricevendor.profile;

import android.text.Editable;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.IfscResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IfscLookupCallback implements Callback<IfscResult> {

    final IfscTextWatcher watcher;
    final Editable editable;
    private final String lookedUp;

    IfscLookupCallback(IfscTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
        // The Editable stays live, so its text at request time is copied here to detect later
        // edits.
        this.lookedUp = editable.toString();
    }

    @Override
    public void onFailure(Call<IfscResult> call, Throwable t) {
        // If the user has typed since the request was sent, this reply is stale and is dropped, so
        // only the latest lookup updates the form.
        if (!editable.toString().equals(lookedUp)) {
            return;
        }
        watcher.activity.ifscValid = false;
        watcher.layout.setErrorTextAppearance(R.style.AccErrorText);
        watcher.layout.setError("IFSC lookup failed");
        watcher.branchText.setText("");
        watcher.bankText.setText("");
        watcher.activity.validation(watcher.button);
    }

    @Override
    public void onResponse(Call<IfscResult> call, Response<IfscResult> response) {
        if (!editable.toString().equals(lookedUp)) {
            return;
        }
        IfscResult result = response.body();
        // Retrofit gives a null body for non-2xx replies, so those are shown as not found.
        if (result != null) {
            watcher.activity.ifscValid = true;
            // Records the text that was looked up.
            watcher.activity.ifscCode = lookedUp.toUpperCase();
            watcher.branchText.setText(result.getBRANCH());
            watcher.bankText.setText(result.getBANK());
            watcher.layout.setErrorTextAppearance(R.style.ErrorText);
            // On success, the layout's error line shows bank, branch and city in the ErrorText
            // style instead of AccErrorText.
            watcher.layout.setError(result.getBANK() + ", " + result.getBRANCH() + "," + result.getCITY());
        } else {
            watcher.activity.ifscValid = false;
            watcher.layout.setErrorTextAppearance(R.style.AccErrorText);
            watcher.layout.setError("IFSC not found");
            watcher.branchText.setText("");
            watcher.bankText.setText("");
        }
        watcher.activity.validation(watcher.button);
    }
}
