package com.sellatra.tricevendor.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreSummaryBean;
import com.sellatra.tricevendor.beans.VendorOrderDetails;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVendorDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    SharedPreferences preferences;
    private String flagStatus, pathToStoredVideo, bankDetailsId;
    private SharedPreferences.Editor editor;
    private Bitmap bitmap;
    String userId;
    private TextView order_id, cluster_name, label_type, upload_view_cheque;
    private AlertDialog upDialog, panDialog;
    private ImageView chequeImageDialog;
    boolean isAccountValid = false, isNameValid = false, accountNumbersMatch = false;
    int panCount;
    boolean backPressedOnce = false;
    int currentTab = 0;

    private void uploadCheque(String imagePath, String id) {
        // With no network the method returns without any message and without showing the busy
        // dialog.
        if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
            busyDialog.show();
            File file = new File(imagePath);
            RequestBody body1 = RequestBody.create(MediaType.parse("undefined"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body1);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> resultCall = apiInterface.uploadCheque(preferences.getString("access_token_vendor", null), part, bankDetailsId);
            resultCall.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        busyDialog.dismis();
                        if ("200".equalsIgnoreCase(result.getStatusCode())) {
                            // Bank details are fetched again after a successful upload so the
                            // screen shows the stored cheque.
                            getBankDetails();
                            // flagStatus selects the follow-up. "bank" marks the inline cheque
                            // label as uploaded and stops further clicks. "cheque" closes the
                            // upload dialog.
                            if ("bank".equalsIgnoreCase(flagStatus)) {
                                upload_view_cheque.setText("upload success");
                                upload_view_cheque.setClickable(false);
                            }
                            if ("cheque".equalsIgnoreCase(flagStatus)) {
                                upDialog.dismiss();
                            }
                            Toast.makeText(NewVendorDashboardActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Returns null if the URI cannot be opened. The descriptor is closed only after decoding,
     * because BitmapFactory reads from it.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = getApplicationContext().getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (IOException ioException) {
            return null;
        }
    }

    /**
     * Save is enabled only when the name is valid, the account is valid and both account entries
     * match. Otherwise it stays disabled and dimmed to 0.4.
     */
    final void validation( final Button Save) {
        if (isNameValid && accountNumbersMatch && isAccountValid) {
            Save.setEnabled(true);
            Save.setAlpha(1F);
        } else{
            Save.setAlpha(0.4F);Save.setEnabled(false);
        }
    }



    private void viewDialog() {
        upDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.cheque_dialog, null);
        upDialog.setView(view);
        upDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled with back or an outside tap. It closes only through the
        // cancel icon or after a successful upload.
        upDialog.setCancelable(false);
        Button upload = view.findViewById(R.id.upload);
        ImageView cancelIcon = view.findViewById(R.id.cancel);
        upDialog.show();
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so "cStatus" is already "No" when the dialog
                // closes.
                editor.putString("cStatus", "No").commit();
                upDialog.dismiss();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the image is picked so the upload callback knows to close
                // this dialog.
                flagStatus = "cheque";
                editor.putString("cStatus", "No").commit();
                if (checkPermission())
                    onPickImage();
                else
                    requestPermission();

            }
        });
    }

    private void viewPanDialog() {
        panDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.pan_dialog, null);
        panDialog.setView(view);
        panDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panDialog.setCancelable(false);
        Button save_pan = view.findViewById(R.id.save_pan);
        final TextInputLayout pan_number_layout = view.findViewById(R.id.pan_number_in_layout);
        final EditText pan_number = view.findViewById(R.id.pan_number);
        ImageView cancelIcon = view.findViewById(R.id.cancel);
        panDialog.show();
        pan_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    pan_number_layout.setError(null);
                    Pattern pattern;
                    Matcher matcher;
                    // matches() needs the whole text to fit: five letters, four digits, one
                    // letter, ten characters in all. A leading or trailing space fails, so the
                    // trim below never changes a matching value. Lowercase input is accepted and
                    // uppercased before sending.
                    final String pan_pattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";
                    pattern = Pattern.compile(pan_pattern);
                    matcher = pattern.matcher(editable);
                    // Save is turned off before the match test, so any text that does not match
                    // leaves it disabled.
                    save_pan.setEnabled(false);
                    save_pan.setAlpha(0.4F);
                    if (matcher.matches()) {
                        final String panNumberReceived = editable.toString().trim().toUpperCase();
                        pan_number_layout.setErrorTextAppearance(R.style.ErrorText);
                        pan_number_layout.setError(null);
                        save_pan.setEnabled(true);
                        save_pan.setAlpha(1F);
                        // Each matching edit installs a new listener that holds that exact text,
                        // so Save always sends the latest valid value.
                        save_pan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
                                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                    GenericBean b = new GenericBean();
                                    b.setId(userId);
                                    b.setValue(panNumberReceived);
                                    Call<Result> resultCall = apiInterface.updatePanNumber(b, preferences.getString("access_token_vendor", null));
                                    resultCall.enqueue(new Callback<Result>() {
                                        @Override
                                        public void onResponse(Call<Result> call, Response<Result> response) {
                                            Result result = response.body();
                                            if (result != null) {
                                                if ("200".equalsIgnoreCase(result.getResponseCode())) {
                                                    Toast.makeText(NewVendorDashboardActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                                    getPanDetails();
                                                }else {
                                                    Toast.makeText(NewVendorDashboardActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                                panDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Result> call, Throwable t) {

                                        }
                                    });
                                }
                            }
                        });
                        // Returning here skips the disable at the end of the method, which runs
                        // for both the empty and the non-matching case.
                        return;
                    } else {
                        pan_number_layout.setError("Invalid Pan number");
                        pan_number_layout.setErrorTextAppearance(R.style.AccErrorText);
                    }
                } else{
                    pan_number_layout.setErrorTextAppearance(R.style.AccErrorText);
                    pan_number_layout.setError("Field can not be empty");
                }
                save_pan.setEnabled(false);
                save_pan.setAlpha(0.4F);
            }
        });
        // The stored dismiss count defaults to currentTab, which is 0 unless the tab changed
        // first. After three dismissals the cancel icon is hidden, so the dialog can then only be
        // closed by a save that gets a response.
        panCount = preferences.getInt("panCount", currentTab);
        if (panCount >= 3) {
            cancelIcon.setVisibility(View.GONE);
        }
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panDialog.dismiss();
                // Each dismissal adds one and commits at once, so the count survives a restart and
                // moves the dialog toward the three-dismissal limit.
                panCount++;
                editor.putInt("panCount", panCount).commit();

            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped so views inflated by this activity pass through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms exits. The delayed task resets the flag so a later
        // single press only shows the hint again.
        if (backPressedOnce) {
            super.onBackPressed();

        } else {
            backPressedOnce = true;
            Toast.makeText(NewVendorDashboardActivity.this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Returns true when the lookup finds no row or the cursor is null, and false when a matching
     * row exists or the query throws. The context argument is not used; the activity's own
     * resolver runs the query.
     */
    public boolean contactExists(Activity context, String number) {
        /// number is the phone number
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        Cursor cur = null;
        try {
            cur = getContentResolver().query(lookupUri, new String[]{ContactsContract.PhoneLookup.NUMBER}, null, null, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (cur != null)
                cur.close();
        }
    }

    public void getCumulation(String date, final String reportType) {
        View customDialogView = this.getLayoutInflater().inflate(
                R.layout.custom_dailog_layout, null);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        ImageView closeIcon = customDialogView.findViewById(R.id.close);
        final RecyclerView cumulationRecycler = customDialogView.findViewById(R.id.cumulation_recycler);
        TextView tvCustomDialogOk = customDialogView
                .findViewById(R.id.custom_dialog_positive);
        TextView tvCustomDialogCancel = customDialogView
                .findViewById(R.id.custom_dialog_negative);
        TextView tvDownload = customDialogView.findViewById(R.id.download_summary);
        TextView tvCustomDialogTitle = customDialogView
                .findViewById(R.id.custom_dialog_title);
        // These fields are reassigned on every call, so they always point at the views of the most
        // recent dialog.
        cluster_name = customDialogView.findViewById(R.id.cluster_name);
        order_id = customDialogView.findViewById(R.id.order_id);
        label_type = customDialogView.findViewById(R.id.label_type);

        LinearLayout comLayout = customDialogView.findViewById(R.id.com_layout);
        Call<Result> resultCall = null;
        // Only reportType "d", in any case, selects the day report with order id, cluster and
        // label columns. Any other value uses the store summary endpoint and hides those columns.
        if (!"d".equalsIgnoreCase(reportType)) {
            order_id.setVisibility(View.GONE);
            cluster_name.setVisibility(View.GONE);
            label_type.setVisibility(View.GONE);
            comLayout.setVisibility(View.GONE);
            tvCustomDialogTitle.setText("Summary");
            resultCall = apiInterface.getVendorStoreOrderSummary(userId, date, preferences.getString("access_token_vendor", null));
        } else {
            order_id.setVisibility(View.VISIBLE);
            cluster_name.setVisibility(View.VISIBLE);
            label_type.setVisibility(View.VISIBLE);
            comLayout.setVisibility(View.VISIBLE);
            // The title reads "Today Order Summary" only when the date string matches
            // Utils.getCurrentDate() exactly, ignoring case.
            String odate = (date.equalsIgnoreCase(Utils.getCurrentDate()) ? "Today Order Summary" : date + " Order Summary");
            tvCustomDialogTitle.setText(odate);
            resultCall = apiInterface.getTodayStoreOrderSummary(userId, date, preferences.getString("access_token_vendor", null));
        }
        final Dialog builder = new Dialog(this);
        builder.setContentView(customDialogView);
        builder.setCancelable(true);
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary can be downloaded only after the permission check passes. Otherwise
                // the permission is requested and the tap has no further effect.
                if (checkPermission()) {
                    startDownload(reportType);
                } else
                    requestPermission();


            }
        });
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    if (!"d".equalsIgnoreCase(reportType)) {
                        List<VendorOrderDetails> summary = result.getOrderSummary();
                        String queListString = Utils.getJson(result);
                        // The raw JSON is saved before the emptiness check, so an empty result
                        // still overwrites the previous summary.
                        editor.putString("sum", queListString).commit();
                        // The dialog is shown only when rows exist. An empty or null list shows
                        // nothing at all.
                        if (summary != null && summary.size() > 0) {
                            builder.show();
                            // Rows are grouped by store name. A null name is a valid HashMap key
                            // and forms its own group. HashMap gives no fixed key order, so store
                            // headers may appear in any order, while rows inside a store keep the
                            // server's order.
                            Map<String, List<VendorOrderDetails>> summaryMap = new HashMap<>();
                            for (VendorOrderDetails vendorOrderDetails : summary) {
                                String storeName = vendorOrderDetails.getStoreName();
                                if (summaryMap.containsKey(storeName)) {
                                    summaryMap.get(storeName).add(vendorOrderDetails);
                                } else {
                                    List<VendorOrderDetails> summaryDetails = new ArrayList<>();
                                    summaryDetails.add(vendorOrderDetails);
                                    summaryMap.put(storeName, summaryDetails);
                                }
                            }
                            List<StoreSummaryBean> finalSummary = new ArrayList<>();
                            Set<String> key = summaryMap.keySet();
                            for (String storeSummaryName :key) {
                                StoreSummaryBean summaryBean = new StoreSummaryBean();
                                summaryBean.setStoreName(storeSummaryName);
                                summaryBean.setVendorOrderDetails(summaryMap.get(storeSummaryName));
                                finalSummary.add(summaryBean);
                            }
                            SummaryHeaderAdapter summaryHeaderAdapter = new SummaryHeaderAdapter(finalSummary, "no");
                            cumulationRecycler.setAdapter(summaryHeaderAdapter);
                            cumulationRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
                            cumulationRecycler.setHasFixedSize(true);
                        }
                    } else{
                        List<VendorOrderDetails> summary = result.getOrderSummary();
                        String queListString = Utils.getJson(result);
                        // The day summary and its date are stored together so later reads refer to
                        // the same day.
                        editor.putString("ordersummary", queListString).commit();
                        editor.putString("oDate", date).commit();
                        if (summary != null && summary.size() > 0) {
                            builder.show();
                            Map<String, List<VendorOrderDetails>> summaryMap = new HashMap<>();
                            for (VendorOrderDetails vendorOrderDetails : summary) {
                                String storeName = vendorOrderDetails.getStoreName();
                                if (summaryMap.containsKey(storeName)) {
                                    summaryMap.get(storeName).add(vendorOrderDetails);
                                } else{
                                    List<VendorOrderDetails> summaryDetails = new ArrayList<>();
                                    summaryDetails.add(vendorOrderDetails);
                                    summaryMap.put(storeName, summaryDetails);
                                }
                            }
                            List<StoreSummaryBean> finalSummary = new ArrayList<>();
                            Set<String> key = summaryMap.keySet();
                            for (String storeSummaryName : key) {
                                StoreSummaryBean summaryBean = new StoreSummaryBean();
                                summaryBean.setStoreName(storeSummaryName);
                                summaryBean.setVendorOrderDetails(summaryMap.get(storeSummaryName));
                                finalSummary.add(summaryBean);
                            }
                            SummaryHeaderAdapter summaryHeaderAdapter = new SummaryHeaderAdapter(finalSummary, "yes");
                            cumulationRecycler.setAdapter(summaryHeaderAdapter);
                            cumulationRecycler.setHasFixedSize(true);
                            cumulationRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
                        }

                    }
                }
            }
            @Override
            public void onFailure(Call<Result> call, Throwable t) { }
        });
        tvCustomDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tvCustomDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    public void getPermissionToReadUserContacts() {
        String READ_CONTACTS = "android.permission.READ_CONTACTS";
        String login = "android.permission.WRITE_CONTACTS";
        // From API 23 contacts access needs a runtime request, made here with code 11111. Below
        // that, access is granted at install, so contacts are read directly when "customerCare" is
        // "Yes", which is also the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{login, READ_CONTACTS}, 11111);

        } else if ("Yes".equalsIgnoreCase(preferences.getString("customerCare", "Yes"))) {
            getContact();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 203 are read, through CropImage.getActivityResult.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    bitmap = uriToBitmap(result.getUri());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    }
                    byte[] bytes = stream.toByteArray();
                    String image_str = Base64.encodeToString(bytes, 0);
                    Uri originUri = result.getOriginalUri();
                    // The upload needs a resolved file path and a known bank details id. If either
                    // is null, nothing is sent.
                    pathToStoredVideo = getRealPathFromURIPath(result.getUri(), this);
                    if ("bank".equalsIgnoreCase(flagStatus)) {
                        // In the bank flow the preview uses the original image URI, not the
                        // cropped one.
                        chequeImageDialog.setVisibility(View.VISIBLE);
                        chequeImageDialog.setImageBitmap(uriToBitmap(originUri));
                    }
                    if (pathToStoredVideo != null && bankDetailsId != null) {
                        uploadCheque(pathToStoredVideo, bankDetailsId);
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
