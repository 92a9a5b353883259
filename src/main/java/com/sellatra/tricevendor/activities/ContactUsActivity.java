/*
 * Shows the app's contact phone number, email address and postal address, loaded from the server
 * when the screen opens. onCreate sets up the toolbar, reads the preferences file and starts
 * getContactUs, which shows a busy dialog until Retrofit calls back. The three text views are
 * filled only when the response has a body; otherwise they keep whatever text the layout gives
 * them. Tapping the underlined number opens the dialer and tapping the email opens a send screen,
 * both using the text shown at the moment of the tap.
 */
package com.sellatra.tricevendor.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.ContactUs;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {

    private TextView mobileTxt,emailTxt,addressTxt;
    private SharedPreferences preferences;

    /**
     * Wraps the base context with ViewPump so any interceptors registered with it apply to the
     * views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom toolbar_title TextView set below shows
        // the screen name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mobileTxt = findViewById(R.id.contact_mobile);
        emailTxt = findViewById(R.id.contact_mail);
        addressTxt = findViewById(R.id.contact_address);

        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Contact Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // set underlined text
        mobileTxt.setPaintFlags(mobileTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emailTxt.setPaintFlags(emailTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Must run after preferences is assigned above, since the request reads the access token
        // from it.
        getContactUs();

        mobileTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials whatever the view shows, so a tap before the response arrives uses the
                // layout's initial text.
                intent.setData(Uri.parse("tel:" + mobileTxt.getText().toString()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No dialer on the device: the tap does nothing.
                }
            }
        });
        emailTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                // EXTRA_EMAIL takes an array of recipients, so the single shown address is wrapped
                // in a one-element array.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTxt.getText().toString()});
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ContactUsActivity.this, "There are no email applications installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the constant "2" and the stored "access_token_vendor" value, which is null if that key
     * was never written. enqueue runs the call off the main thread and delivers the callback on
     * the main thread, so the views can be updated directly.
     */
    private void getContactUs(){
        final BusyDialog progressDialog = new BusyDialog(this, true, false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ContactUs> call = apiInterface.getAppContactus("2",preferences.getString("access_token_vendor",null));
        call.enqueue(new Callback<ContactUs>() {
            @Override
            public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                // The dialog is dismissed first on both paths so it never stays on screen after
                // the call ends.
                progressDialog.dismis();
                ContactUs contactUs = response.body();
                // Retrofit gives a null body for non-2xx responses; in that case the fields stay
                // unchanged and no message is shown.
                if(contactUs != null){
                    mobileTxt.setText(contactUs.getContactNumber());
                    emailTxt.setText(contactUs.getContactEmailId());
                    addressTxt.setText(contactUs.getAddress());
                }
            }

            @Override
            public void onFailure(Call<ContactUs> call, Throwable t) {
                // Only network or conversion failures land here; the previous field text is left
                // in place.
                progressDialog.dismis();
                Toast.makeText(ContactUsActivity.this, "Unable to load contact details.",
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

}
