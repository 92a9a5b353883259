/*
 * Shows a form for creating or editing one of a vendor's delivery users and sends it to the server
 * through Retrofit. onCreate reads the "foodEditOrNew" extra to pick the mode. In edit mode it
 * fills the fields from a user stored as JSON under "userDetails" in shared preferences. The two
 * spinners write their chosen text into statusStr and boyTypeStr, which saveUpdateVendorDPUser
 * later reads with the text fields to build a UserBean, prepare the update or save call, and
 * validate the input in a fixed order. Only when every check passes is the prepared call handed to
 * callMethod, which reports the server's answer and, on status code "200", returns to
 * DropPointUsersActivity.
 */
package com.sellatra.tricevendor.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreMenu;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDropPointUserActivity extends AppCompatActivity {
    private ImageView foodImagePreview;
    private Button uploadImageBtn;
    private UserBean userDetails;
    private List<String> statusList;
    private Button saveDpBtn, cancelBtn;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * statusStr and boyTypeStr hold the text of the current spinner choices and are read by
     * saveUpdateVendorDPUser. foodTypeNewOrEdit holds the mode taken from the launching intent.
     */
    private String serviceId, storeId, menuDetailsId, storeCatStr, statusStr, foodTypeNewOrEdit;
    private TextView createOrEditDishTxtview, customerPrice, dishNameLabel;
    private StoreMenu storeMenu;
    private TextView toolbarTitle;
    private ImageView toolbarImg;
    private BusyDialog busyNow;
    /**
     * Prepared in saveUpdateVendorDPUser and enqueued in callMethod, so it must be assigned before
     * callMethod runs.
     */
    private Call<com.sellatra.tricevendor.beans.Result> resultCall = null;
    /**
     * deliveryId is set only in edit mode and is sent as the user id of the record being updated.
     */
    private String cEditStr, deliveryId, userId, userName;
    private EditText dp_email, dp_mobile_number, drop_user_fname, dp_user_lname, dp_login_name;
    /**
     * These placeholders are the first item of each spinner, and the validation compares the
     * current choice against them.
     */
    private static final String SELECT_STATUS = "Select Status";
    private static final String SELECT_DEL_TYPE = "Select Type";
    private Spinner statusSpinner, boy_type_spinner;
    private LinearLayout statusLayout,vendorDp_layout;
    private List<String> typeList;
    private String boyTypeStr;
    private static final String USERNAME_PATTERN = "^[a-z0-9_-]{3,15}$";
    private String image, catName, menuTitle;
    private Bitmap bitmap;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drop_point_user);
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // userId is parsed later with Long.valueOf when saving, so it must be a numeric string at
        // that point.
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The extra is dereferenced without a null check, so launching this screen without
        // "foodEditOrNew" throws here or at the mode test below.
        foodTypeNewOrEdit = getIntent().getExtras().getString("foodEditOrNew");
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        TextView communityName = toolbar.findViewById(R.id.community_name);
        communityName.setVisibility(View.GONE);
        communityName.setText(preferences.getString("appName", null));
        toolbarImg = toolbar.findViewById(R.id.item_icon);
        drop_user_fname = findViewById(R.id.drop_user_fname);
        dp_user_lname = findViewById(R.id.dp_user_lname);
        dp_mobile_number = findViewById(R.id.dp_mobile_number);
        dp_email = findViewById(R.id.dp_email);
        dp_login_name = findViewById(R.id.dp_login_name);
        statusSpinner = findViewById(R.id.status_spinner);
        statusLayout = findViewById(R.id.status_layout);
        boy_type_spinner = findViewById(R.id.boy_type_spinner);
        vendorDp_layout = findViewById(R.id.vendorDp_layout);
        saveDpBtn = findViewById(R.id.save_dp);
        cancelBtn = findViewById(R.id.cancel_dp);
        // Both optional rows start hidden. Edit mode reveals the status row, and the VendorDp role
        // reveals the login-name row.
        statusLayout.setVisibility(View.GONE);
        vendorDp_layout.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        if (foodTypeNewOrEdit.equalsIgnoreCase("edit")) {
            statusLayout.setVisibility(View.VISIBLE);
            toolbarTitle.setText("Edit User ");
            saveDpBtn.setText("UPDATE");
            // The last-name field is filled from getUserName, matching setUserName(userLname) on
            // save, so that field round-trips through the same property.
            userDetails = Utils.getObject(preferences.getString("userDetails", null), UserBean.class);
            drop_user_fname.setText(userDetails.getFirstName());
            dp_user_lname.setText(userDetails.getUserName());
            dp_mobile_number.setText(userDetails.getMobileNumber());
            dp_email.setText(userDetails.getEmail());
            // These seed the spinner preselection further down, before any listener has run.
            statusStr = userDetails.getStatus();
            boyTypeStr = userDetails.getRole();
            // VendorDp is the only role with a login name, so only it gets that row shown and
            // filled.
            if ("VendorDp".equalsIgnoreCase(boyTypeStr)) {
                vendorDp_layout.setVisibility(View.VISIBLE);
                dp_login_name.setText(userDetails.getLoginName());
            }
            deliveryId = String.valueOf(userDetails.getUserId());
        } else {
            toolbarTitle.setText("Create User ");
        }

        /**
         * Status dropdown
         */
        statusList = new ArrayList<>();
        // The placeholder sits at index 0, which is also what getIndex returns when nothing
        // matches. In create mode statusStr is still null, so the status spinner shows the
        // placeholder.
        statusList.add(SELECT_STATUS);
        statusList.add("Active");
        statusList.add("InActive");
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_dropdown_item, statusList);
        statusSpinner.setAdapter(statusAdapter);
        // getIndex compares case-insensitively, so a stored status of "inactive" selects index 2
        // ("InActive").
        statusSpinner.setSelection(getIndex(statusSpinner, statusStr));

        typeList = new ArrayList<>();
        typeList.add(SELECT_DEL_TYPE);
        typeList.add("VendorDp");
        typeList.add("DeliveryBoy");
        ArrayAdapter<String> boyTypeAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_dropdown_item, typeList);
        boy_type_spinner.setAdapter(boyTypeAdapter);
        boy_type_spinner.setSelection(getIndex(boy_type_spinner, boyTypeStr));
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statusStr = statusSpinner.getItemAtPosition(i).toString();
                // If user change the status
                if (statusStr.equals(SELECT_STATUS)) {
                    ((TextView) statusSpinner.getChildAt(0)).setTextColor
                            (getResources().getColor(R.color.hint));
                } else {
                    ((TextView) statusSpinner.getChildAt(0)).setTextColor
                            (getResources().getColor(R.color.edittext));
                }
                ((TextView) statusSpinner.getChildAt(0)).setTextSize(12);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        boy_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen role overwrites the value loaded in edit mode and is what the save
                // reads.
                boyTypeStr = boy_type_spinner.getItemAtPosition(i).toString();
                // If user change the type
                if (boyTypeStr.equals(SELECT_DEL_TYPE)) {
                    ((TextView) boy_type_spinner.getChildAt(0)).setTextColor
                            (getResources().getColor(R.color.hint));
                } else {
                    ((TextView) boy_type_spinner.getChildAt(0)).setTextColor
                            (getResources().getColor(R.color.edittext));
                }
                ((TextView) boy_type_spinner.getChildAt(0)).setTextSize(12);
                // Keeps the login-name row in step with the role. Switching away from VendorDp
                // hides it, but its text stays in the field.
                if("VendorDp".equalsIgnoreCase(boyTypeStr)) {
                    vendorDp_layout.setVisibility(View.VISIBLE);
                }else{
                    vendorDp_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        saveDpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUpdateVendorDPUser(foodTypeNewOrEdit);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Linear, case-insensitive search over the adapter items that returns the first matching
     * position, or 0 if none match. A null myString matches nothing, because
     * equalsIgnoreCase(null) is false. For example, "deliveryboy" in the type spinner gives 2.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        int length = spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            String str = (String) spinner.getItemAtPosition(i);
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Save or Update (Delivery)Vendor Users
     * @param editOrNew "edit" to update an existing user, anything else to create one
     */
    private void saveUpdateVendorDPUser(String editOrNew){
        // Login names need at least three characters from letters, digits, dot, hyphen and
        // underscore. For example, "shop_1" passes, while "ab" (too short) and "a b c" (spaces)
        // fail.
        Pattern pattern=Pattern.compile("[a-zA-Z0-9.\\-_]{3,}");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Toast toast = null;
        boolean matcher;
        String dp_fname = drop_user_fname.getText().toString();
        String email = dp_email.getText().toString();
        String mob = dp_mobile_number.getText().toString();
        String userLname = dp_user_lname.getText().toString();
        String loginName = dp_login_name.getText().toString();

        // The bean is built from the raw field text before any validation, so it may carry empty
        // values. It is only sent if the checks below pass.
        UserBean userBean = new UserBean();
        userBean.setFirstName(dp_fname);
        userBean.setUserName(userLname);
        userBean.setEmail(email);
        userBean.setMobileNumber(mob);
        userBean.setRole(boyTypeStr);
        // Long.valueOf throws if the stored userId is missing or not numeric.
        userBean.setCreatedBy(Long.valueOf(userId));
        if(loginName != null){
            matcher = pattern.matcher(loginName).matches();
        }else{
            matcher = false;
        }
        // Only the VendorDp role carries a login name, so a DeliveryBoy payload leaves it unset.
        if("VendorDp".equalsIgnoreCase(boyTypeStr)) {
            userBean.setLoginName(loginName);
        }
        // With no network, no call is prepared and only the "No Internet Connection" toast is
        // shown.
        if (Utils.isNetworkAvailable(this)) {
            if (editOrNew.equals("edit")) {
                // Dialog texts are built from the role text. For example, "VendorDp" gives the
                // title "UPDATE VendorDp User".
                String alertTitle = "UPDATE "+boyTypeStr+" User";
                String alertContent =boyTypeStr+" Updated Successfully";
                // The status sent is read straight from the spinner's current item rather than
                // from statusStr.
                userBean.setStatus(statusSpinner.getSelectedItem().toString());
                userBean.setUserId(deliveryId);
                // This only creates the Retrofit call. Nothing goes over the network unless
                // validation passes and callMethod enqueues it.
                resultCall = apiInterface.updateVendorUsers
                        (userBean, preferences.getString("access_token_vendor",null));
                Utils.getJson(userBean);
                // Checks run in order and only the first failure is reported. For example, an
                // empty first name together with an empty email shows just "Enter first name".
                if (dp_fname.equals("")) {
                    toast = Toast.makeText(this, "Enter first name", Toast.LENGTH_LONG);
                } else if (userLname.equals("")) {
                    toast = Toast.makeText(this, "Enter Last name", Toast.LENGTH_LONG);
                } else if (mob.equals("")) {
                    toast = Toast.makeText(this, "Enter Mobile number", Toast.LENGTH_LONG);
                } else if (email.equals("")) {
                    toast = Toast.makeText(this, "Enter Mail", Toast.LENGTH_LONG);
                }  else if (statusStr.equals(SELECT_STATUS)) {
                    toast = Toast.makeText(this, "Select Status", Toast.LENGTH_LONG);
                } else if (SELECT_DEL_TYPE.equalsIgnoreCase(boyTypeStr)){
                    toast = Toast.makeText(this, "Select DeliveryBoy type", Toast.LENGTH_LONG);
                }else if("VendorDp".equalsIgnoreCase(boyTypeStr) && "".equalsIgnoreCase(loginName)) {
                    toast = Toast.makeText(this, "Please enter login name", Toast.LENGTH_LONG);
                }else if("VendorDp".equalsIgnoreCase(boyTypeStr) && !matcher) {
                    toast = Toast.makeText(this, "Please use combinations", Toast.LENGTH_LONG);
                } else {
                    // The busy dialog is shown before the asynchronous call and is dismissed in
                    // both callbacks of callMethod.
                    busyNow = new BusyDialog(this, true, false);
                    busyNow.show();
                    callMethod(alertTitle, alertContent);
                    // Returning here skips the toast at the end, which is shown only for a
                    // validation failure or a missing network.
                    return;
                }
            }else{
                // The create branch runs the same checks as the edit branch, except for status,
                // and calls saveVendorUsers instead of updateVendorUsers.
                String alertTitle = "New "+boyTypeStr+" User";
                String alertContent ="New "+boyTypeStr+"  user Added Successfully";
                resultCall = apiInterface.saveVendorUsers
                        (userBean, preferences.getString("access_token_vendor",null));
                Utils.getJson(userBean);
                if (dp_fname.equals("")) {
                    toast = Toast.makeText(this, "Enter first name", Toast.LENGTH_LONG);
                } else if (userLname.equals("")) {
                    toast = Toast.makeText(this, "Enter Last name", Toast.LENGTH_LONG);
                } else if (mob.equals("")) {
                    toast = Toast.makeText(this, "Enter Mobile number", Toast.LENGTH_LONG);
                } else if (email.equals("")) {
                    toast = Toast.makeText(this, "Enter Mail", Toast.LENGTH_LONG);
                } else if (SELECT_DEL_TYPE.equalsIgnoreCase(boyTypeStr)){
                    toast = Toast.makeText(this, "Select DeliveryBoy type", Toast.LENGTH_LONG);
                }else if("VendorDp".equalsIgnoreCase(boyTypeStr) && "".equalsIgnoreCase(loginName)) {
                    toast = Toast.makeText(this, "Please enter login name", Toast.LENGTH_LONG);
                }else if("VendorDp".equalsIgnoreCase(boyTypeStr) && !matcher) {
                    toast = Toast.makeText(this, "Please use combinations", Toast.LENGTH_LONG);
                } else {
                    busyNow = new BusyDialog(this, true, false);
                    busyNow.show();
                    callMethod(alertTitle, alertContent);
                    return;
                }
            }
        } else {
            toast = Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG);
        }
        toast.show();
    }

    private void callMethod(String alertTitle, String alertContent) {
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch the UI.
        resultCall.enqueue(new Callback<com.sellatra.tricevendor.beans.Result>() {
            @Override
            public void onResponse(Call<com.sellatra.tricevendor.beans.Result> call, Response<com.sellatra.tricevendor.beans.Result> response) {
                // The busy dialog is closed before the body is examined, so it goes away even when
                // the body is null.
                busyNow.dismis();
                Result result = response.body();
                // A null body, as Retrofit gives for non-2xx HTTP responses, produces no message
                // beyond closing the busy dialog.
                if (result != null) {
                    // Success is decided by the status code inside the response body, compared as
                    // the string "200", not by the HTTP status.
                    if (result.getStatusCode().equals("200")) {
                        new LovelyStandardDialog(AddDropPointUserActivity.this).
                                setButtonsColorRes(R.color.colorPrimaryDark).
                                setTopColorRes(R.color.colorPrimary).
                                setIcon(R.drawable.emoticon_neutral).
                                setTitle(alertTitle).
                                setMessage(alertContent).
                                setCancelable(false).
                                setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(AddDropPointUserActivity.this, DropPointUsersActivity.class);
                                        // CLEAR_TOP removes any activities above an existing
                                        // DropPointUsersActivity so the list screen comes back to
                                        // the front, and finish then closes this form.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                })).
                                show();
                    } else {
                        // Any other status code shows the server's status text as the error
                        // message.
                        Toast.makeText(AddDropPointUserActivity.this, result.getStatus(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.sellatra.tricevendor.beans.Result> call, Throwable t) {
                // onFailure covers requests that never produced a response, such as network or
                // conversion errors, and shows a generic retry message.
                busyNow.dismis();
                Toast.makeText(AddDropPointUserActivity.this, "Unable to save user, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }
}
