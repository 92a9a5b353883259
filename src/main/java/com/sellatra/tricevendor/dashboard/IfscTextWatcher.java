/*
 * Checks the IFSC field after each edit. When the upper-cased text passes the pattern or length
 * test, it asks a lookup service for the bank and branch and passes the watcher itself to
 * IfscResponseCallback. The callback reads activity, branchView, bankView, layout and button from
 * this watcher's fields, so they are the state both classes share. Every path that stays in this
 * class sets isAccountValid to false, shows an error on the layout and re-runs
 * activity.validation(button).
 */
package com.sellatra.tricevendor.dashboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.IfscResult;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;

import retrofit2.Call;

class IfscTextWatcher implements TextWatcher {

    final NewVendorDashboardActivity activity;
    final String ifscPattern;
    /**
     * Filled by the callback from the lookup reply, and cleared when it finds nothing or the call
     * fails.
     */
    final EditText branchView, bankView;
    final TextInputLayout layout;
    final Button button;

    IfscTextWatcher(NewVendorDashboardActivity activity, String ifscPattern, EditText branchView, EditText bankView, TextInputLayout layout, Button button) {
        this.activity = activity;
        this.ifscPattern = ifscPattern;
        this.branchView = branchView;
        this.bankView = bankView;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String mStr = s.toString().toUpperCase();

    }

    @Override
    public void afterTextChanged(Editable e) {
        // Upper-cased copy used both for the pattern check and as the tail of the request path.
        String str = e.toString().toUpperCase();
        // With no network the field is marked invalid, and validation(button) is re-run on
        // this path.
        if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
            if (e.length() > 0) {
                // Either test is enough: an 11-character string is sent even if it fails
                // ifscPattern, and a pattern match is sent whatever its length.
                if (str.matches(ifscPattern) || str.length() == 11) {
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // The base comes from the ifsc.url system property, or from a built-in default
                    // when that property is unset. The code is appended directly after it.
                    Call<IfscResult> call = apiInterface.getIfscCode(System.getProperty("ifsc.url", "https://ifsc.razorpay.com/") + str);
                    // The callback keeps the code sent and drops an answer that arrives after the
                    // field has changed.
                    call.enqueue(new IfscResponseCallback(this, e));
                    // validation runs in the callback once the lookup completes
                    return;
                } else {
                    activity.isAccountValid = false;
                    layout.setErrorTextAppearance(R.style.AccErrorText);
                    layout.setError("Invalid IFSC Code");
                }
            } else {
                activity.isAccountValid = false;
                layout.setError("IFSC code can not be empty");
                layout.setErrorTextAppearance(R.style.AccErrorText);
            }
            activity.validation(button);
        } else {
            activity.isAccountValid = false;
            layout.setErrorTextAppearance(R.style.AccErrorText);
            layout.setError("Sorry no internet connection");
            activity.validation(button);
        }
    }
}
