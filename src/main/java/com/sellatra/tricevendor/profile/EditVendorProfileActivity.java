/*
 * Shows a form for editing the signed-in vendor's profile, loads the current values from the
 * server, and sends the edited profile back. onCreate starts four asynchronous requests at once:
 * the vendor's details and the apartment, block and floor lists. The responses can arrive in any
 * order. The fields appName/appId, blockStr/blockId and floorStr/floorId are written both by those
 * responses and by the spinner listeners. Picking an apartment reloads its blocks, and picking a
 * block reloads its floors. Pressing OK runs updateProfileMethod, which validates the form before
 * calling updateProfile. updateProfile needs userBean to be loaded already, so it refetches the
 * details and stops if they are not.
 */
package com.sellatra.tricevendor.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditVendorProfileActivity extends AppCompatActivity {

    /**
     * These four labels are the FSSAI spinner's entries, and they are also the values compared
     * against the server's status. getIndex matches them ignoring case.
     */
    private static final String SELECT_STATUS = "Select";
    private static final String APPLIED_STATUS = "Applied";
    private static final String YES_STATUS = "Yes";
    private static final String NO_STATUS = "No";

    public EditText fssai_date;
    private UserBean userBean;
    private String userId;
    private SharedPreferences preferences;
    private EditText edittext,editFname,editLname, gst_number;
    private EditText editFlat, editMail,fssai_number;
    private LinearLayout appartment_layout, fssaiLayout;
    /**
     * These hold the current selection and the values loaded from the server. The spinner
     * listeners and the request callbacks overwrite them, so they hold whichever write came last.
     */
    private String floorId,appName, floorStr, blockId, appId, vendorAddress, blockStr, gstNumber,
                    fssaiStatusStr,fssaiNumber,fssaiDate;
    private Spinner aptSpinner, blockSpinner, floorSpinner, fssai_type_spinner;
    /**
     * mYear, mMonth and mDay hold the date the picker opens on. mMonth is zero-based, as Calendar
     * and DatePicker expect.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private List<String> appList, bList, profList, fssaiItemsList, floorList;
    /**
     * Maps each apartment's display name to its server id. If two apartments share a name, the
     * later entry replaces the earlier one.
     */
    private HashMap<String, String> appPair = new HashMap<>();
    /**
     * appBlockPair maps a block name to its id, and appFloorPair maps a floor name to its id.
     * getBlocks and getFloor replace each map with a fresh one on every fetch.
     */
    private HashMap<String, String> appBlockPair, appFloorPair = new HashMap<>();
    private SharedPreferences.Editor editor;
    private TextView name_profile, mail_profile, bank_acc, block_address,
            view_bank_details, fssaiView, versionName,fssaiStatus, regMobile, chef_desc, community_name;
    private RadioGroup gst_radio_group;
    private String gstSelctedStr;
    private LinearLayout gst_num_layout;
    private TextInputLayout gst_number_input_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vendor_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Opens the app's private preferences file and reads the vendor id once. Every later
        // request in this screen uses that id together with the stored access token.
        preferences = getApplicationContext().getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);

        edittext = findViewById(R.id.chef_desc_edittext);
        editFname = findViewById(R.id.first_name);
        editLname = findViewById(R.id.last_name);
        editMail = findViewById(R.id.edit_email);
        editFlat = findViewById(R.id.edit_flat);
        gst_num_layout = findViewById(R.id.gst_num_layout);
        gst_number = findViewById(R.id.gst_number);
        gst_radio_group = findViewById(R.id.gst_radio_group);
        gst_number_input_layout = findViewById(R.id.gst_number_input_layout);

        appartment_layout = findViewById(R.id.appartment_layout);
        aptSpinner = findViewById(R.id.apt_spinner);
        blockSpinner = findViewById(R.id.block_spinner);
        floorSpinner = findViewById(R.id.floor_spinner);
        fssai_type_spinner = findViewById(R.id.fssai_type_spinner);
        fssai_number = findViewById(R.id.fssai_number);
        fssai_date = findViewById(R.id.fssai_date);
        fssaiLayout = findViewById(R.id.fssai_no_layout);

        Button ok = findViewById(R.id.ok_dialog);
        Button cancel = findViewById(R.id.cancel_dialog);
        // Disabling the apartment spinner stops the user from changing it here. Code can still set
        // its adapter and selection.
        aptSpinner.setClickable(false);
        aptSpinner.setEnabled(false);

        // All four requests are only enqueued here. Because getUserDetails has not answered yet,
        // appId and blockId still hold whatever they held before, so the block and floor lists are
        // fetched again once a spinner selection fires.
        getUserDetails();
        getApartmentList();
        getBlocks();
        getFloor();

        // Order matters: the placeholder sits at index 0. getIndex falls back to 0, so an unknown
        // or null status shows as the placeholder.
        fssaiItemsList = new ArrayList<>();
        fssaiItemsList.add(SELECT_STATUS);
        fssaiItemsList.add(APPLIED_STATUS);
        fssaiItemsList.add(YES_STATUS);
        fssaiItemsList.add(NO_STATUS);

        ArrayAdapter<String> fssaidataAdapter =new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, fssaiItemsList);
        fssai_type_spinner.setAdapter(fssaidataAdapter);

        aptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the id for the chosen name through appPair, then reloads the blocks for
                // that apartment. Loading the blocks in turn leads to a floor reload.
                appName = aptSpinner.getItemAtPosition(i).toString();
                appId = appPair.get(appName);
                getBlocks();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        blockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pattern as the apartment spinner. The chosen block name gives blockId, and
                // the floors are fetched for it.
                blockStr = blockSpinner.getItemAtPosition(i).toString();
                blockId = appBlockPair.get(blockStr);
                getFloor();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        floorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // floorId is the value later sent as the floor number in updateProfile.
                floorStr = floorSpinner.getItemAtPosition(i).toString();
                floorId = appFloorPair.get(floorStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        fssai_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Child 0 is the view that shows the current selection. The placeholder is drawn
                // in the hint colour and any real status in the normal colour.
                fssaiStatusStr = fssai_type_spinner.getItemAtPosition(i).toString();
                if (fssaiStatusStr.equals(SELECT_STATUS)) {
                    ((TextView) fssai_type_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                } else {
                    ((TextView) fssai_type_spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.block));
                }
                ((TextView) fssai_type_spinner.getChildAt(0)).setTextSize(14);
                // Only Yes shows the FSSAI number and date fields. Applied, No and the placeholder
                // hide them.
                if (fssaiStatusStr != null) {
                    if (YES_STATUS.equalsIgnoreCase(fssaiStatusStr)) {
                        fssaiLayout.setVisibility(View.VISIBLE);
                    } else {
                        fssaiLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fssai_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is expected in the year-month-day form that onDateSet writes. Each part
                // is parsed as an integer, and the month drops by one, so a month part of 3
                // becomes index 2.
                String gfcdate = fssai_date.getText().toString();
                if(!"".equalsIgnoreCase(gfcdate)){
                    String[] edate = gfcdate.split("-");
                    mYear = Integer.parseInt(edate[0]);
                    mMonth = Integer.parseInt(edate[1]) - 1;
                    mDay = Integer.parseInt(edate[2]);
                }else {
                    // An empty field opens the picker on the current date.
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(EditVendorProfileActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so one is added back. Parts are not
                                // zero-padded, so month index 2 and day 9 are written as "-3-9".
                                fssai_date.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);
                // The earliest selectable date is one day before now, so the picker offers nothing
                // earlier than yesterday.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first. The request is sent only if every check passes.
                updateProfileMethod();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        gst_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.gst_yes) {
                    // Keeps gstSelctedStr in step with the radio buttons and shows the GST number
                    // field only for Yes. updateProfileMethod recomputes gstSelctedStr from the
                    // checked button's label before validating.
                    gstSelctedStr = "Yes";
                    gst_number_input_layout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.gst_no) {
                    gstSelctedStr = "No";
                    gst_number_input_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches every apartment, fills aptSpinner, and reselects the vendor's apartment by name. It
     * does nothing when there is no network, and a failed call is ignored.
     */
    private void getApartmentList() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            // The map is replaced before the request, so until the response arrives, lookups in it
            // return null.
            appPair = new HashMap<>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getApartmentsList();
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, and that case is
                    // skipped here without any message.
                    Result result = response.body();
                    if (result != null) {
                        appList = new ArrayList<>();
                        List<GenericBean> results = result.getGenericList();
                        // A null or empty list still installs an adapter, which is then empty.
                        if (results != null && results.size() > 0) {
                            for (GenericBean bean : results) {
                                appList.add(bean.getValue());
                                appPair.put(bean.getValue(), bean.getId());
                            }
                        }
                        ArrayAdapter<String> aptAdapter = new ArrayAdapter<String>(EditVendorProfileActivity.this,
                                R.layout.simple_spinner_item_1, appList);
                        aptAdapter.setDropDownViewResource(R.layout.single_choice_spinner_item);
                        aptSpinner.setAdapter(aptAdapter);
                        // Restores the selection by name. If the profile has not loaded yet,
                        // appName may be null and position 0 is selected.
                        aptSpinner.setSelection(getIndex(aptSpinner, appName));
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Returns the position of the first item whose text equals myString ignoring case, or 0 if
     * none does. A miss therefore cannot be told apart from a match at 0. For the FSSAI list,
     * "yes" gives 2, while null or "Pending" gives 0.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        int count = spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            String v = (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Loads the vendor's profile with the stored id and access token, keeps it in userBean, and
     * copies it into the form and the selection fields.
     */
    private void getUserDetails() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<UserBean> call = apiInterface.getVendorDetails(userId, preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<UserBean>() {
                @Override
                public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                    userBean = response.body();
                    if (userBean != null) {
                        appName = userBean.getApartment();
                        blockStr = userBean.getBlockName();
                        floorStr = userBean.getFloorNo();
                        vendorAddress = userBean.getAddress();
                        appId = String.valueOf(userBean.getAppid());
                        fssaiStatusStr = userBean.getFssaiType();
                        // The FSSAI number and expiry date are filled in only when the stored
                        // status is Yes. For any other status those fields stay blank.
                        if(YES_STATUS.equalsIgnoreCase(fssaiStatusStr))
                        {
                            if(userBean.getFssaiNumber() != null){
                                fssaiNumber = userBean.getFssaiNumber();
                                fssai_number.setText(fssaiNumber);
                            }
                            if(userBean.getExpiryDate() != null){
                                fssaiDate = userBean.getExpiryDate();
                                fssai_date.setText(fssaiDate);
                            }
                        }
                        if(userBean.getChefDescription() != null){
                            edittext.setText(Utils.getInitCaps(userBean.getChefDescription()));
                        }
                        if(userBean.getFlatNo() != null){
                            editFlat.setText(userBean.getFlatNo());
                        }
                        if(userBean.getFirstName() != null){
                            editFname.setText(Utils.getInitCaps(userBean.getFirstName()));
                        }
                        if(userBean.getUserName() != null){
                            editLname.setText(Utils.getInitCaps(userBean.getUserName()));
                        }
                        if(userBean.getEmail() != null){
                            editMail.setText(userBean.getEmail());
                        }
                        // A stored GST number marks Yes and a missing one marks No. Checking the
                        // radio fires the group listener, which shows or hides the GST input.
                        if(userBean.getGstNumber() != null){
                            gst_number.setText(userBean.getGstNumber());
                            gst_radio_group.check(R.id.gst_yes);
                        }else{
                            gst_radio_group.check(R.id.gst_no);
                        }

                        // Selecting the status fires the spinner listener, which applies the text
                        // colour and shows or hides the FSSAI fields.
                        fssai_type_spinner.setSelection(getIndex(fssai_type_spinner, fssaiStatusStr));
                        // A vendor with an address gets the apartment section hidden. The same
                        // address is kept in vendorAddress, so validation then stops requiring a
                        // flat number.
                        if(userBean.getAddress() != null){
                            appartment_layout.setVisibility(View.GONE);
                        }

                        if(userBean.getChefDescription() != null){
                            edittext.setText(Utils.getInitCaps(userBean.getChefDescription()));
                        }
                        if(userBean.getGstNumber() != null){
                            gst_number.setText(userBean.getGstNumber());
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserBean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Builds a new UserBean from the form. Role, mobile number and apartment id are taken from the
     * loaded profile rather than the form. The bean is posted with the access token, and the
     * outcome is reported in a dialog or a toast.
     */
    private void updateProfile(String chefDescription) {

        // The loaded profile supplies the fields copied below, so without it the request is
        // abandoned. A reload is started so that a later tap can succeed.
        if (this.userBean == null) {
            Toast.makeText(this, "Profile is still loading, please try again", Toast.LENGTH_LONG).show();
            getUserDetails();
            return;
        }
        UserBean userBean = new UserBean();
        userBean.setUserId(userId);
        userBean.setRole(this.userBean.getRole());
        userBean.setUserName(editLname.getText().toString());
        userBean.setFirstName(editFname.getText().toString());
        userBean.setMobileNumber(this.userBean.getMobileNumber());
        userBean.setEmail(editMail.getText().toString());
        userBean.setAppid(this.userBean.getAppid());
        // gstNumber was read from the form in updateProfileMethod. It is sent only when GST is Yes
        // and the number is non-empty; otherwise the new bean's GST field is never set.
        if (YES_STATUS.equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)) {
            userBean.setGstNumber(gstNumber);
        }
        // The block and floor are included only when a selection has produced an id. Otherwise
        // those fields are left unset on the new bean.
        if(blockId != null){
            userBean.setBlockId(Long.valueOf(blockId));
        }
        userBean.setFlatNo(editFlat.getText().toString());
        if (floorId != null) {
            userBean.setFloorNo(floorId);
        }
        userBean.setFssaiType(fssaiStatusStr);
        // Matches the form logic: the FSSAI number and date are sent only when the status is Yes.
        if(YES_STATUS.equalsIgnoreCase(fssaiStatusStr)){
            userBean.setFssaiNumber(fssai_number.getText().toString());
            userBean.setExpiryDate(fssai_date.getText().toString());
        }
        userBean.setChefDescription(chefDescription);
        Utils.getJson(userBean);
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            // The busy dialog is dismissed in both callbacks, so it closes whether the call
            // succeeds or fails.
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.updateChef(userBean
                    , preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        // Success is judged by the response code carried inside the body, compared
                        // as the string "200", not by the HTTP status.
                        if (result.getResponseCode().equals("200")) {
                            new LovelyStandardDialog(EditVendorProfileActivity.this)
                                    .setTopColorRes(R.color.colorPrimary)
                                    .setIcon(R.drawable.success)
                                    .setButtonsColorRes(R.color.colorPrimaryDark)
                                    .setTitle("Update")
                                    .setCancelable(false)
                                    .setMessage("Your Profile is updated.")
                                    .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // commit writes the flag synchronously, so the flag is
                                            // saved before the screen closes. The details are
                                            // refetched and the activity then goes back.
                                            editor.putString("profileUpdate", "yes").commit();
                                            getUserDetails();
                                            onBackPressed();
                                        }
                                    }))
                                    .show();
                        } else {
                            // Any other response code leaves the user on the form with a retry
                            // message. The dialog's buttons take no further action.
                            new LovelyStandardDialog(EditVendorProfileActivity.this)
                                    .setTopColorRes(R.color.colorPrimary)
                                    .setButtonsColorRes(R.color.colorPrimaryDark)
                                    .setIcon(R.drawable.success)
                                    .setTitle("Update")
                                    .setMessage("Please enter correct values (or) try later..")
                                    .setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }))
                                    .setNegativeButton("No", null)
                                    .show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    System.out.println(t.toString());
                    Toast.makeText(EditVendorProfileActivity.this, "Update failed, please try later", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the description and GST number from the form, refreshes gstSelctedStr from the checked
     * radio button's label, then checks the fields in a fixed order. The first failing check marks
     * its field and stops. If every check passes, updateProfile is called.
     */
    private void updateProfileMethod() {
        EditText e = null;
        String msg = null;
        String edit = edittext.getText().toString();
        gstNumber = gst_number.getText().toString();
        int selectedId = gst_radio_group.getCheckedRadioButtonId();
        // When no button is checked the id is -1, and the value set earlier by the group listener
        // is kept.
        if(selectedId != -1) {
            gstSelctedStr = ((RadioButton) findViewById(selectedId)).getText().toString();
            if (gstSelctedStr.equals(YES_STATUS)) {
                gstSelctedStr = "Yes";
            } else if (gstSelctedStr.equals(NO_STATUS)) {
                gstSelctedStr = "No";
            }

        }
        // Only the first missing field is reported. For example, if both the first name and the
        // email are empty, only the first name is flagged.
        if ("".equalsIgnoreCase(editFname.getText().toString())) {
            e = editFname;
            msg = "Please Enter first name";
        } else if ("".equalsIgnoreCase(editLname.getText().toString())) {
            e = editLname;
            msg = "Please Enter Last Name";

        } else if ("".equalsIgnoreCase(editMail.getText().toString())) {
            e = editMail;
            msg = "Please Enter Email";

        } else if (vendorAddress == null && "".equalsIgnoreCase(editFlat.getText().toString())) {
            e = editFlat;
            msg = "Please Enter Flat ";
        } else if (YES_STATUS.equalsIgnoreCase(gstSelctedStr) && "".equalsIgnoreCase(gstNumber)) {
            Toast.makeText(this,"Please Enter GST Number",Toast.LENGTH_LONG).show();
            gst_number.requestFocus();
            return;
        } else if ("".equalsIgnoreCase(edit)) {
            edittext.setError("Please type your description ");
            edittext.requestFocus();
            return;
        } else {
            updateProfile(edit);
            return;
        }
        // Reached only from the first four branches, which always set both e and msg.
        e.setError(msg);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation hooks apply to this screen's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Fetches the blocks of the apartment in appId, fills blockSpinner, and reselects blockStr.
     * Setting the selection triggers the block listener, which reloads the floors.
     */
    public void getBlocks() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            // Replacing the map drops blocks from a previously chosen apartment, so a stale name
            // cannot resolve to a stale id.
            appBlockPair = new HashMap<>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getApartmentBlocksList(appId);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        bList = new ArrayList<>();
                        List<GenericBean> results = result.getGenericList();
                        if (results != null) {
                            for (GenericBean bean : results) {
                                bList.add(bean.getValue());
                                appBlockPair.put(bean.getValue(), bean.getId());
                            }
                        }
                        ArrayAdapter<String> bAdapter = new ArrayAdapter<String>(EditVendorProfileActivity.this,
                                R.layout.simple_spinner_item_1, bList);
                        bAdapter.setDropDownViewResource(R.layout.single_choice_spinner_item);
                        blockSpinner.setAdapter(bAdapter);
                        blockSpinner.setSelection(getIndex(blockSpinner, blockStr));

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Fetches the floors of the block in blockId, fills floorSpinner, and reselects the vendor's
     * floor. A failed call or missing network leaves the spinner as it was.
     */
    public void getFloor() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            appFloorPair = new HashMap<>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getBlockFloors(blockId);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        floorList = new ArrayList<>();
                        List<GenericBean> results = result.getGenericList();
                        if (results != null) {
                            for (GenericBean bean : results) {
                                floorList.add(bean.getValue());
                                appFloorPair.put(bean.getValue(), bean.getId());
                                // The profile's floor may hold a floor id instead of a name. When
                                // it matches an entry's id, it is swapped for that entry's display
                                // name so that getIndex can find it. For example, with floorStr
                                // "12" and an entry whose id is "12" and name "First", floorStr
                                // becomes "First" and that row is selected.
                                if (floorStr != null) {
                                    if (floorStr.equalsIgnoreCase(bean.getId())) {
                                        floorStr = bean.getValue();
                                    }
                                }

                            }
                        }
                        ArrayAdapter<String> bAdapter = new ArrayAdapter<String>(EditVendorProfileActivity.this,
                                R.layout.simple_spinner_item_1, floorList);
                        bAdapter.setDropDownViewResource(R.layout.single_choice_spinner_item);
                        floorSpinner.setAdapter(bAdapter);
                        floorSpinner.setSelection(getIndex(floorSpinner, floorStr));

                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });
        }
    }
}
