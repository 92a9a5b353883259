package com.sellatra.tricevendor.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FilterBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.multiimages.models.Image;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMenuActivity extends AppCompatActivity {

    private ArrayList<Image> singleImages;
    private String foodTypeNewOrEdit;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private String storeId;
    private String appId;
    private String serviceId;
    private BottomSheetDialog dialog;
    private HashMap<String, String> catMap, catMapStr;
    private int size;
    private List<String> categoryList;
    ArrayList<Image> multiImages;
    private String vegNvStr;
    private Spinner vegOrNvSpinner;
    private List<String> storeCategoryList;
    private Spinner catSpinner;
    private HashMap<String, String> storeCatMap, subTypeMap;
    private List<GenericBean> storeCatList;
    private String storeCatStr;
    String currentMenuId;
    private MenuDetailsBean menuDetailsBean;
    private List<String> regionList;
    private HashMap<String, String> regMap, regionMapStr;
    private String regionStr;
    private Spinner regionSpinner;
    private TextView trice_percent_label, sub_trice_percent_label;
    /**
     * A Retrofit Call can be enqueued only once, so a new save request must be assigned here
     * before each callMethod; a second enqueue of the same Call throws IllegalStateException.
     */
    private Call<Result> resultCall = null;
    private LinearLayout cutsLayout;
    private List<GenericBean> cutsOptionsList;
    private RecyclerView cutsRecycler;
    private String pathToStoredVideo;
    /**
     * Formats charges with at most two decimals, e.g. 12.345 becomes "12.35" and 5.0 becomes "5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    String editMenuId;
    private String chargeType;
    /**
     * Stays 0.0 until getCharges receives a non-null platform charge.
     */
    private double tricePlatformCharge = 0.0;
    private TextView select_cat_txt;

    /**
     * Sends resultCall to save the menu, then uploads the thumbnail, video and extra images
     * against the resulting menu id. The final alert uses msgHeading and msgTxt.
     */
    private void callMethod(final String msgHeading, final String msgTxt) {
        final BusyDialog busyDialog = new BusyDialog(this, true, false);
        busyDialog.show();
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result result = response.body();
                if (result != null) {
                    if (result.getResponseCode().equals("200")) {
                        busyDialog.dismis();
                        // For an edit, the existing id is kept. For a new menu, the id returned by
                        // the server is the one every later upload is attached to.
                        if (foodTypeNewOrEdit.equals("edit")) {
                            currentMenuId = editMenuId;
                        } else {
                            currentMenuId = result.getMenuId();
                            // With no stored appid, the community id from the response is saved
                            // and updateCom is set to "yes"; otherwise updateCom is "no".
                            if (appId == null) {
                                editor.putString("appid", result.getCommunityId()).commit();
                                editor.putString("updateCom", "yes").commit();
                            } else {
                                editor.putString("updateCom", "no").commit();
                            }
                        }

                        // Only the first entry of singleImages is uploaded, and it goes as the
                        // "Thumbnail" kind.
                        if (singleImages != null && singleImages.size() > 0) {
                            // Upload the thumbnail first; the alert is shown once it succeeds or fails
                            List<MultipartBody.Part> files = new ArrayList<>();
                            File file = new File(singleImages.get(0).path);
                            File compressedImageFile = compressImageFile(AddMenuActivity.this, file);
                            // "undefined" has no type/subtype slash, so MediaType.parse returns
                            // null and the part is sent without a content type; the other uploads
                            // do the same.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), compressedImageFile);
                            files.add(MultipartBody.Part.createFormData("files", compressedImageFile.getName(), fileBody));
                            // This dialog shadows the outer one, which was already dismissed, and
                            // belongs to the thumbnail upload alone.
                            final BusyDialog busyDialog = new BusyDialog(AddMenuActivity.this, true, false);
                            busyDialog.show();
                            ApiInterface apiInterface1 = ApiClient.getClient().create(ApiInterface.class);
                            Call<Result> up = apiInterface1.upload(preferences.getString("access_token_vendor",
                                    null), files, currentMenuId, "Thumbnail");
                            up.enqueue(new Callback<Result>() {
                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    Result result = response.body();
                                    if (result != null && "200".equalsIgnoreCase(result.getResponseCode())) {
                                        // Matched case-insensitively, so "edit" and "Edit" both
                                        // take this branch.
                                        if ("Edit".equalsIgnoreCase(foodTypeNewOrEdit)) {
                                            if (singleImages.size() > 0 && Utils.isNetworkAvailable(getApplicationContext())) {
                                                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                                // Only the last path segment of the stored image
                                                // name is sent for deletion, e.g. "menu/12/old.jpg"
                                                // gives "old.jpg"; a name without '/' is sent whole.
                                                String[] strs = menuDetailsBean.getImageName().split("/");
                                                String value = strs[strs.length - 1];
                                                // The old image is deleted only after the new
                                                // thumbnail upload has returned 200, so a failed
                                                // upload never leaves the menu with no image.
                                                Call<Result> response2 = apiInterface.deleteProductImage(value, editMenuId, preferences.getString("access_token_vendor", null));
                                                response2.enqueue(new Callback<Result>() {
                                                    @Override
                                                    public void onResponse(Call<Result> call, Response<Result> response) {
                                                        Result genericBean = response.body();
                                                        if (genericBean != null) {
                                                            if ("200".equalsIgnoreCase(genericBean.getResponseCode())) {
                                                                // updateStore tells the products screen to reload
                                                                // after the old image is removed.
                                                                editor.putString("updateStore", "yes").commit();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result> call, Throwable t) {
                                                    }
                                                });
                                            }
                                        }
                                        if (pathToStoredVideo != null) {
                                            videoCode();
                                        } else {
                                            if (multiImages.size() > 0) {
                                                multiImagesCode();
                                            }
                                        }
                                        alert();
                                        busyDialog.dismis();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {
                                    busyDialog.dismis();
                                    alert();
                                }
                            });
                        }
                        if (pathToStoredVideo != null) {
                            videoCode();
                        }


                        if (multiImages.size() > 0) {
                            multiImagesCode();
                        }
                    }
                } else {
                    busyDialog.dismis();
                    Toast.makeText(AddMenuActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            // All extra images are compressed and sent in one multipart request as the "Images"
            // kind. The response does not change any state.
            private void multiImagesCode() {

                List<MultipartBody.Part> files = new ArrayList<>();
                int size = multiImages.size();
                for (int i = 0; i < size; i++) {
                    File file = new File(multiImages.get(i).path);
                    File compressedImageFile = compressImageFile(AddMenuActivity.this, file);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), compressedImageFile);
                    files.add(MultipartBody.Part.createFormData("files", compressedImageFile.getName(), fileBody));
                }
                String token = preferences.getString("access_token_vendor", null);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> up = apiInterface.upload(token, files, currentMenuId, "Images");

                up.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if (result != null) {
                            result.getResponseCode().equals("200");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }
                });
            }

            // The video is sent as stored, without compression, as the "Video" kind.
            private void videoCode() {
                List<MultipartBody.Part> files = new ArrayList<>();
                File file = new File(pathToStoredVideo);
                RequestBody fileBody = RequestBody.create(MediaType.parse("undefined"), file);
                files.add(MultipartBody.Part.createFormData("files", file.getName(), fileBody));
                String token = preferences.getString("access_token_vendor", null);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Result> up = apiInterface.upload(token, files, currentMenuId, "Video");

                up.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        Result result = response.body();
                        if (result != null) {
                            "200".equalsIgnoreCase(result.getResponseCode());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {

                    }
                });
            }

            // The alert cannot be cancelled, so Ok is the only way out. It marks the store for
            // refresh and returns to StoreProductsActivity.
            private void alert() {
                LovelyStandardDialog alert = new LovelyStandardDialog(AddMenuActivity.this);
                alert.setButtonsColorRes(R.color.colorPrimaryDark);
                alert.setTopColorRes(R.color.colorPrimary);
                alert.setIcon(R.drawable.emoticon_neutral);
                alert.setTitle(msgHeading);
                alert.setMessage(msgTxt);
                alert.setCancelable(false);
                alert.setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(AddMenuActivity.this, StoreProductsActivity.class);
                        // CLEAR_TOP brings back an existing StoreProductsActivity and removes the
                        // screens above it, instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        editor.putString("updateStore", "yes").commit();
                        startActivity(intent);
                        finish();
                    }
                }));
                alert.show();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
            }
        });
    }

    /**
     * If compression throws, the original file is returned, so the upload still goes ahead with
     * the uncompressed image instead of failing.
     */
    public static File compressImageFile(Context context, File file) {
        try {
            return new Compressor(context).compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * A scale of -1 mirrors along that axis. For example, horizontal=true and vertical=false scale
     * by (-1, 1). The last argument enables filtering when the bitmap is transformed.
     */
    public static Bitmap flip(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Labels change only when chargeType is present. If the platform charge is null,
     * tricePlatformCharge keeps its earlier value, which starts at 0.0.
     */
    private void getCharges() {
        if (Utils.isNetworkAvailable(AddMenuActivity.this)) {

            StoreServiceBean bean = new StoreServiceBean();
            bean.setServiceId(serviceId);
            bean.setStoreId(storeId);
            Utils.getJson(bean);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreServiceBean> call = apiInterface.getStoreServiceDetails(bean,
                    preferences.getString("access_token_vendor", null));

            call.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {
                    StoreServiceBean bean = response.body();
                    if (bean != null) {
                        if ("200".equalsIgnoreCase(bean.getResponseCode())) {
                            chargeType = bean.getChargeType();
                            if (chargeType != null) {
                                if (bean.getPlatformCharge() != null) {
                                    tricePlatformCharge = bean.getPlatformCharge();
                                }
                                // decimalFormat keeps at most two decimals and drops trailing
                                // zeros, e.g. 2.5 shows "(2.5%)", 10.0 shows "(10%)" and 3.456
                                // shows "(3.46%)".
                                if ("Percent".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                    sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
                                    sub_trice_percent_label.setText("(\u20B9 " + decimalFormat.format(tricePlatformCharge) + ")");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(AddMenuActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The cuts section is shown only when the service returns at least one option, laid out as a
     * two-column grid. A null body leaves its visibility unchanged.
     */
    private void getCutOptionsList() {
        if (Utils.isNetworkAvailable(AddMenuActivity.this)) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getCutsOptions(serviceId, preferences.getString("access_token_vendor",
                    null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null) {
                        cutsOptionsList = result.getGenericList();
                        if (cutsOptionsList != null && cutsOptionsList.size() > 0) {
                            cutsLayout.setVisibility(View.VISIBLE);
                            CutsAdapter cutsAdapter = new CutsAdapter(AddMenuActivity.this, cutsOptionsList);
                            cutsRecycler.setAdapter(cutsAdapter);
                            cutsRecycler.setHasFixedSize(true);
                            cutsRecycler.setLayoutManager(new GridLayoutManager(AddMenuActivity.this, 2));
                        } else {
                            cutsLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }
            });
        }
    }

    // Position of the first spinner item matching the text (case-insensitive), or 0
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        String str = "";
        spinner.getCount();
        for (int i = 0; i < spinner.getCount(); i++) {
            str = (String) spinner.getItemAtPosition(i);
            // A null myString never matches equalsIgnoreCase, so the result stays 0, the
            // placeholder position.
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Position 0 of the spinner is the "Veg/Non Veg" placeholder, so each server category sits one
     * position after its index in the response.
     */
    private void getRegionCategoryList() {
        categoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            catMap = new HashMap<>();
            catMapStr = new HashMap<>();
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<FilterBean> call = apiInterface.getMasterData(preferences.getString("access_token_vendor",
                    null));
            call.enqueue(new Callback<FilterBean>() {
                @Override
                public void onResponse(Call<FilterBean> call, Response<FilterBean> response) {
                    busyDialog.dismis();
                    FilterBean bean = response.body();
                    if (bean != null) {
                        // The master data response reports success through getStatusCode, not
                        // getResponseCode.
                        if (bean.getStatusCode().equals("200")) {
                            List<GenericBean> sub_cat_list = bean.getFoodCategories();
                            categoryList = new ArrayList<>();
                            categoryList.add("Veg/Non Veg");
                            for (GenericBean genericBean : sub_cat_list) {
                                categoryList.add(genericBean.getValue());
                                // Two categories with the same name share one catMap key, and the
                                // later id wins.
                                catMap.put(genericBean.getValue(), genericBean.getId());
                                catMapStr.put(genericBean.getId(), genericBean.getValue());
                            }
                            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(AddMenuActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, categoryList);
                            vegOrNvSpinner.setAdapter(cAdapter);
                            // vegNvStr holds a category id. It is mapped to its name and then to a
                            // spinner position; an unknown id gives null and the selection falls
                            // back to the placeholder at 0.
                            vegOrNvSpinner.setSelection(getIndex(vegOrNvSpinner, catMapStr.get(vegNvStr)));
                        }
                    }
                }

                @Override
                public void onFailure(Call<FilterBean> call, Throwable t) {
                }
            });
        }
    }

    /**
     * catMap and catMapStr are shared with getRegionCategoryList and getStoreCategoryList, so
     * calling this after them replaces their entries with empty maps.
     */
    private void getRegions() {
        regionList = new ArrayList<>();
        categoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            regMap = new HashMap<>();
            catMap = new HashMap<>();
            regionMapStr = new HashMap<>();
            catMapStr = new HashMap<>();
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<FilterBean> call = apiInterface.getRegions(preferences.getString("access_token_vendor",
                    null));
            call.enqueue(new Callback<FilterBean>() {
                @Override
                public void onResponse(Call<FilterBean> call, Response<FilterBean> response) {
                    busyDialog.dismis();
                    FilterBean bean = response.body();
                    if (bean != null) {
                        if (bean.getResponseCode().equals("200")) {
                            List<GenericBean> sub_cat_list = bean.getGenericList();
                            regionList = new ArrayList<>();
                            // "Choose Region" occupies position 0, ahead of the server regions.
                            regionList.add("Choose Region");
                            for (GenericBean genericBean : sub_cat_list) {
                                regionList.add(genericBean.getValue());
                                regMap.put(genericBean.getValue(), genericBean.getId());
                                regionMapStr.put(genericBean.getId(), genericBean.getValue());
                            }
                            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(AddMenuActivity.this,
                                    R.layout.simple_spinner_item_1, regionList);
                            // The closed spinner and its dropdown rows use different layouts.
                            cAdapter.setDropDownViewResource(R.layout.single_choice_spinner_item);
                            regionSpinner.setAdapter(cAdapter);
                            // An unknown or null regionStr gives a null name, so getIndex returns
                            // 0 and "Choose Region" stays selected.
                            regionSpinner.setSelection(getIndex(regionSpinner, regionMapStr.get(regionStr)));
                        }
                    }
                }

                @Override
                public void onFailure(Call<FilterBean> call, Throwable t) {
                }
            });
        }
    }

    private void getStoreCategoryList() {
        storeCategoryList = new ArrayList<>();
        if (Utils.isNetworkAvailable(AddMenuActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getServiceCatagories(serviceId,
                    preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The maps are recreated before the body is checked, so an empty or non-200
                    // response leaves them empty rather than holding an earlier store's
                    // categories.
                    catMapStr = new HashMap<>();
                    storeCatMap = new HashMap<>();
                    subTypeMap = new HashMap<>();
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        if ("200".equalsIgnoreCase(result.getResponseCode())) {
                            storeCatList = result.getGenericList();
                            storeCategoryList = new ArrayList<>();
                            // "Select Category" occupies position 0, so a store category's
                            // position is its list index plus one.
                            storeCategoryList.add("Select Category");
                            for (GenericBean genericBean : storeCatList) {
                                storeCategoryList.add(genericBean.getValue());
                                storeCatMap.put(genericBean.getValue(), genericBean.getId());
                                // catMapStr maps store category id to name here, replacing any
                                // veg/non-veg names it held before.
                                catMapStr.put(genericBean.getId(), genericBean.getValue());
                                // subTypeMap keeps each store category's type, keyed by category
                                // id.
                                subTypeMap.put(genericBean.getId(), genericBean.getType());
                            }
                            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(AddMenuActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, storeCategoryList);
                            catSpinner.setAdapter(cAdapter);
                            catSpinner.setSelection(getIndex(catSpinner, catMapStr.get(storeCatStr)));
                            // When storeCatStr has no matching id, a null name is set, and the
                            // TextView shows empty text.
                            select_cat_txt.setText(catMapStr.get(storeCatStr));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(AddMenuActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
