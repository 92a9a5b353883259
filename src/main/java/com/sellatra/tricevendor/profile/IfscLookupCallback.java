package com.sellatra.tricevendor.profile;

import android.text.Editable;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.IfscResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies an IFSC lookup result to the watcher's fields and to the activity's ifscValid flag. A
 * null body, which is also what Retrofit gives for non-2xx responses, is treated as not found.
 */
class IfscLookupCallback implements Callback<IfscResult> {

    final IfscTextWatcher watcher;
    final Editable editable;

    IfscLookupCallback(IfscTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override
    public void onFailure(Call<IfscResult> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<IfscResult> call, Response<IfscResult> response) {
        IfscResult result = response.body();
        if (result != null) {
            watcher.activity.ifscValid = true;
            // editable is the live field buffer, so this records the text at response time, not
            // necessarily the text that was looked up.
            watcher.activity.ifscCode = editable.toString().toUpperCase();
            watcher.branchText.setText(result.getBRANCH());
            watcher.bankText.setText(result.getBANK());
            watcher.layout.setErrorTextAppearance(R.style.ErrorText);
            // The error slot, styled as ErrorText, is used to show the bank, branch and city on
            // success.
            watcher.layout.setError(result.getBANK() + ", " + result.getBRANCH() + "," + result.getCITY());
        } else {
            watcher.activity.ifscValid = false;
            watcher.layout.setErrorTextAppearance(R.style.AccErrorText);
            watcher.layout.setError("IFSC not found");
            watcher.branchText.setText("");
            watcher.bankText.setText("");
        }
        // Runs after both outcomes so the button reflects the new ifscValid.
        watcher.activity.validation(watcher.button);
    }
}
