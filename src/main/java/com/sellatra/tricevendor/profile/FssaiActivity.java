/*
 * Shows and edits a vendor's FSSAI licence status, number and expiry date. onCreate reads the user
 * id from private preferences, binds the views, starts getFssaiDetails and locks the form. From
 * then on, text watchers and the radio listener copy what is on screen into the shared
 * kitchenInfoBean. The Edit/Save button switches on its own label: one tap unlocks the fields, and
 * the next runs saveUpdateFssai, which checks the input and posts the bean. Only a 200 reply locks
 * the form again. Both network calls are asynchronous, and Retrofit delivers their replies on the
 * UI thread, where they update the views.
 */
package com.sellatra.tricevendor.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.KitchenInfoBean;
import com.sellatra.tricevendor.utils.Utils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FssaiActivity extends AppCompatActivity {

    private RadioGroup fssai_group;

    private RadioButton fssai_yes, fssai_no;
    /**
     * Holds "Yes" or "No" once it is set by the server reply, the radio listener or
     * saveUpdateFssai, and stays null until one of them runs.
     */
    private String fssaiLicenceStatus;

    private LinearLayout fssai_layout;
    /**
     * fssai_date shows the date to the user, while fssai_date_hide keeps the raw year-month-day
     * text that the picker parses and the watcher sends.
     */
    public EditText fssai_date, fssai_date_hide;
    private EditText fssai_number;

    /**
     * Seed for the date picker; mMonth is zero-based, as Calendar and DatePickerDialog expect.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private int mHour;
    private int mMinute;


    /**
     * Request body for the save call, filled in field by field as the user edits rather than read
     * from the views at save time.
     */
    private KitchenInfoBean kitchenInfoBean = new KitchenInfoBean();


    private String userId;
    private SharedPreferences preferences;
    private TextView title,edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fssai);

        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        // Null when no user is stored; it is sent as is in the fetch and later parsed as a long in
        // saveUpdateFssai.
        userId = preferences.getString("userId", null);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        title=toolbar.findViewById(R.id.title);
        edit=findViewById(R.id.edit);
        fssai_group=findViewById(R.id.fssai_group);
        fssai_yes=findViewById(R.id.fssai_yes);
        fssai_no=findViewById(R.id.fssai_no);
        fssai_number=findViewById(R.id.fssai_number);
        fssai_date=findViewById(R.id.fssai_date);
        fssai_date_hide=findViewById(R.id.fssai_date_hide);

        fssai_layout=findViewById(R.id.fssai_layout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((v)->onBackPressed());

        title.setText("FSSAI DETAILS");

        final Typeface typeface = Utils.getTypeface(this);
        title.setTypeface(typeface);

        // The fetch only enqueues the call, so allEnabledFalse below runs before any reply arrives
        // and the form starts read-only.
        getFssaiDetails();

        /// text watcher for fssai number
        fssai_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is ignored, so clearing the box leaves the last non-empty number in
                // the bean.
                if (s.toString().equals("") || s.length() <= 0) {
                } else {
                    kitchenInfoBean.setFssaiNumber(s.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Also fires when getFssaiDetails or the date picker sets the hidden field, which is how
        // an expiry date reaches the bean.
        fssai_date_hide.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("") || s.length() <= 0) {
                } else {
                    kitchenInfoBean.setExpiryDate(s.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        allEnabledFalse();

        edit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The label is the mode flag: allEnabledTrue sets it to SAVE and allEnabledFalse
                // sets it back to EDIT.
                if(edit.getText().toString().equalsIgnoreCase("SAVE")){
                    saveUpdateFssai();
                }else {
                    allEnabledTrue();
                }
            }
        } );

        fssai_group.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( RadioGroup group, int checkedId ) {
                // Also runs when getFssaiDetails calls setChecked, so a loaded status shows or
                // hides the licence fields the same way a tap does.
                RadioButton radioButton = findViewById( checkedId );
                if( radioButton == fssai_yes ){
                    fssai_layout.setVisibility( View.VISIBLE );
                    fssaiLicenceStatus="Yes";
                }else if( radioButton == fssai_no ){
                    fssai_layout.setVisibility( View.GONE );
                    fssaiLicenceStatus="No";

                    // set these field null
                    kitchenInfoBean.setExpiryDate(null);
                    kitchenInfoBean.setFssaiNumber(null);
                }
            }
        } );

        fssai_date.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                // The hidden field stores a one-based month, so a stored month of 4 becomes mMonth
                // 3 for the picker.
                String dob_value = fssai_date_hide.getText().toString();

                if(!"".equalsIgnoreCase(dob_value)){
                    // Expects exactly three numeric parts; any other text throws from the array
                    // index or from Integer.parseInt.
                    String[] arr = dob_value.split("-");
                    mYear=Integer.parseInt(arr[0]);
                    mMonth=Integer.parseInt(arr[1])-1;
                    mDay=Integer.parseInt(arr[2]);
                }else {
                    // With no saved date, the picker opens on today.
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }


// Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(FssaiActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker month is zero-based, so index 3 is stored as 4;
                                // neither day nor month is zero-padded.
                                fssai_date_hide.setText(year + "-"+ (monthOfYear + 1) +"-"+ dayOfMonth);
                                fssai_date.setText(Utils.dateFormatDMY(year + "-"+ (monthOfYear + 1) + "-" +dayOfMonth));
                            }
                        }, mYear, mMonth, mDay);
                // The minimum is set to this moment minus one day, so dates before yesterday
                // cannot be picked.
                Calendar cal1 = Calendar.getInstance();
                cal1.add(Calendar.DATE, -1);
                long  testDateInMillis = cal1.getTimeInMillis();
                dpd.getDatePicker().setMinDate(testDateInMillis);
// Show Date Picker Dialog
                dpd.show();

            }
        } );
    }

    /**
     * Loads the saved licence for userId using the stored vendor token. When offline it does
     * nothing, and a failed call is dropped, which leaves the form empty.
     */
    private void getFssaiDetails(){
        if (Utils.isNetworkAvailable(FssaiActivity.this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            String header = preferences.getString("access_token_vendor", null);

            Call<KitchenInfoBean> fieldCall = apiInterface.getRestaurantFssaiDetails(userId,header);
            fieldCall.enqueue(new Callback<KitchenInfoBean>() {
                @Override
                public void onResponse(Call<KitchenInfoBean> call, Response<KitchenInfoBean> response) {

                    KitchenInfoBean result = response.body();
                    // Only a body whose responseCode is 200 is applied; a null status leaves the
                    // radio group unchecked.
                    if(result!=null && "200".equalsIgnoreCase(result.getResponseCode())) {
                        if(result.getFssaiStatus()!=null){
                            fssaiLicenceStatus=result.getFssaiStatus();
                            if("Yes".equalsIgnoreCase(fssaiLicenceStatus)){
                                // These setText calls fire the watchers, which copy the number and
                                // the raw expiry date into kitchenInfoBean.
                                fssai_number.setText(result.getFssaiNumber());
                                fssai_date_hide.setText(result.getExpiryDate());
                                // The visible field gets the value passed through
                                // Utils.dateFormatDMY, while the hidden field keeps the server's
                                // raw text.
                                fssai_date.setText(Utils.dateFormatDMY(result.getExpiryDate()));
                                fssai_yes.setChecked(true);
                            }else {
                                // Any status other than Yes, compared case-insensitively, is shown
                                // as No.
                                fssai_no.setChecked(true);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<KitchenInfoBean> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Puts the form in read-only mode; the label change is what makes the next button tap unlock
     * the fields instead of saving.
     */
    private void allEnabledFalse(){
        edit.setText("EDIT");
        fssai_no.setEnabled(false);
        fssai_yes.setEnabled(false);
        fssai_number.setEnabled(false);
        fssai_date.setEnabled(false);
        fssai_group.setEnabled(false);
    }

    private void allEnabledTrue(){
        edit.setText("SAVE");
        fssai_no.setEnabled(true);
        fssai_yes.setEnabled(true);
        fssai_group.setEnabled(true);
        fssai_number.setEnabled(true);
        fssai_date.setEnabled(true);
    }

    /**
     * Text made only of whitespace counts as empty.
     */
    private boolean isEmpty( EditText etText ) {
        if (etText.getText().toString().trim().length() > 0)
            return false;
        return true;
    }

    private void saveUpdateFssai(){

        // Returns -1 when nothing is checked; in that case the status from the server or the radio
        // listener is kept, and it may be null.
        int radioButtonID = fssai_group.getCheckedRadioButtonId();
        if(radioButtonID != -1) {
            RadioButton r = (RadioButton) findViewById(radioButtonID);
            // Reads the checked button's label, then normalises case so that only exact Yes or No
            // is sent; any other label is sent unchanged.
            fssaiLicenceStatus = r.getText().toString();
            if("Yes".equalsIgnoreCase(fssaiLicenceStatus)){
                fssaiLicenceStatus = "Yes";
            }else  if("No".equalsIgnoreCase(fssaiLicenceStatus)){
                fssaiLicenceStatus = "No";
            }
        }

        // The number is checked first. The expiry check uses the visible field, not the hidden
        // one, and any status other than Yes skips both checks.
        if( "Yes".equalsIgnoreCase(fssaiLicenceStatus)  && isEmpty( fssai_number ) ) {
            fssai_number.setError("Please Enter Fssai Number");
            fssai_number.requestFocus();
        }else if( "Yes".equalsIgnoreCase(fssaiLicenceStatus)  && isEmpty( fssai_date ) ) {
            Toast.makeText(FssaiActivity.this, " Please Select Expire Date ", Toast.LENGTH_LONG).show();
            fssai_date.requestFocus();
        }else {

            kitchenInfoBean.setFssaiStatus(fssaiLicenceStatus);
            // Long.valueOf throws NumberFormatException if userId is null or not numeric.
            kitchenInfoBean.setPartnerId( Long.valueOf(userId) );

            Utils.getJson( kitchenInfoBean );

            ApiInterface apiServices = ApiClient.getClient().create( ApiInterface.class );
            String header = preferences.getString( "access_token_vendor", null );

            // The whole bean is posted: for No it carries the nulls set by the radio listener, and
            // for Yes the values the watchers collected.
            Call<FoodyResult> call = apiServices.updateRestaurantFssaiLicense( kitchenInfoBean, header );
            call.enqueue( new Callback<FoodyResult>() {
                @Override
                public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
                    FoodyResult foodyResult = response.body();
                    // On any other outcome the form stays in Save mode, so the user can try again.
                    if(foodyResult!=null && foodyResult.getResponseCode().equals( "200" ) ){
                        Toast.makeText(FssaiActivity.this," Fssai licence saved ", Toast.LENGTH_LONG).show();
                        allEnabledFalse();
                    }
                }

                @Override
                public void onFailure(Call<FoodyResult> call, Throwable t) {
                }
            });
        }

    }
}
