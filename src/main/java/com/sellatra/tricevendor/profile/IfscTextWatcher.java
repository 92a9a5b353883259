/*
 * Checks IFSC input as it is typed in VendorProfileActivity and starts a remote lookup for any
 * code that could be valid. afterTextChanged sets the activity's ifscValid flag and the layout's
 * error text for empty, malformed or offline input. Otherwise it passes the live Editable to an
 * IfscLookupCallback, which finishes the update. The empty and malformed paths end with
 * activity.validation(button), while the offline path and the enqueued lookup return without
 * calling it here.
 */
package com.sellatra.tricevendor.profile;

import android.text.Editable;
import android.text.InputFilter;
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

    final VendorProfileActivity activity;
    final String pattern;
    final EditText branchText;
    final EditText bankText;
    final TextInputLayout layout;
    final Button button;
    final EditText ifscInput;

    IfscTextWatcher(VendorProfileActivity activity, String pattern, EditText branchText, EditText bankText, TextInputLayout layout, Button button, EditText ifscInput) {
        this.activity = activity;
        this.pattern = pattern;
        this.branchText = branchText;
        this.bankText = bankText;
        this.layout = layout;
        this.button = button;
        this.ifscInput = ifscInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String ifsc = s.toString().toUpperCase();

        // Installs an all-caps filter on every change so that later letters are typed in upper
        // case; afterTextChanged also uppercases the text itself before matching.
        ifscInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
    }

    @Override
    public void afterTextChanged(Editable s) {
        String ifsc = s.toString().toUpperCase();
        if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
            if (s.length() > 0) {
                // Either test starts a lookup, so any 11-character text is sent even if it does
                // not match pattern.
                if (ifsc.matches(pattern) || ifsc.length() == 11) {
                    ApiInterface apiServices = ApiClient.getClient().create(ApiInterface.class);
                    // The ifsc.url system property can override the base address; the uppercased
                    // code is appended as the last part of the path.
                    Call<IfscResult> fieldCall = apiServices.getIfscCode(System.getProperty("ifsc.url", "https://ifsc.razorpay.com/") + ifsc);

                    fieldCall.enqueue(new IfscLookupCallback(this, s));
                    // Returning here skips validation; the callback runs it once the reply
                    // arrives.
                    return;

                } else {
                    activity.ifscValid = false;
                    layout.setErrorTextAppearance(R.style.AccErrorText);
                    layout.setError("Invalid IFSC Code");
                }
            } else {
                activity.ifscValid = false;
                layout.setError("IFSC code can not be empty");
                layout.setErrorTextAppearance(R.style.AccErrorText);
            }
            activity.validation(button);
        } else {
            // Offline input is marked invalid, but validation is not rerun, so the button keeps
            // its previous state.
            activity.ifscValid = false;
            layout.setErrorTextAppearance(R.style.AccErrorText);
            layout.setError("Sorry no internet connection");
        }
    }
}
