package com.sellatra.tricevendor.store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreServiceBean;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.ImageRotator;
import com.sellatra.tricevendor.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMenuActivity extends AppCompatActivity{


    private String appId, storeId, serviceId;
    private Dialog dishTypeDialog;
    private CatTypeAdapter catTypeAdapter;
    /**
     * At most two decimals, with no trailing zeros: 10.0 formats as "10", 7.25 as "7.25".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private List<GenericBean> storeSubCatList, storeDelList;
    private List<String> storeDeliveryList, storeSubCategoryList;
    private HashMap<String, String> storeSubCatMap, subCatMapStr, delCatMap, delMapStr;
    private LinearLayout sub_cat_layout, min_del_layout;
    private String storeSubCatId, chargeType;
    private Spinner del_spinner;
    private RecyclerView del_recycler;
    private TextView trice_percent_label, sub_trice_percent_label;
    SharedPreferences preferences;
    /**
     * Kept between responses; only overwritten when the server sends a value.
     */
    private double tricePlatformCharge = 0;
    private int size;

    private TextView select_sub_cat_txt;


    private void getStoreDeliveryServices(){

        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            final BusyDialog busyDialog = new BusyDialog(AddMenuActivity.this,true,false);
            busyDialog.show();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = api.getStoreDeliveryServices(storeId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    // Both maps are rebuilt on every response, before the body is checked, so no
                    // entries from an earlier call survive a failed or empty reply.
                    delMapStr = new HashMap<>();
                    delCatMap = new HashMap<>();

                    busyDialog.dismis();

                    Result result = response.body();
                    if(result != null){

                        if("200".equalsIgnoreCase(result.getResponseCode())){

                            storeDelList = result.getGenericList();

                            if(storeDelList != null && storeDelList.size() > 0)
                            {
                                min_del_layout.setVisibility(View.VISIBLE);
                                storeDeliveryList = new ArrayList<>();
                                // Placeholder at index 0, so list positions are one ahead of
                                // storeDelList.
                                storeDeliveryList.add("Select");
                                for (GenericBean bean :  storeDelList) {
                                    storeDeliveryList.add(bean.getValue());
                                    // Maps go both ways, value to id and id to value; if two
                                    // entries share a value, the later id wins in delCatMap.
                                    delCatMap.put(bean.getValue(), bean.getId());
                                    delMapStr.put(bean.getId(), bean.getValue());
                                }

                                // The spinner stays hidden; the horizontal list below is what
                                // shows the delivery options.
                                del_spinner.setVisibility(View.GONE);

                                CatAdapter catAdapter = new CatAdapter(storeDelList);
                                del_recycler.setAdapter(catAdapter);
                                del_recycler.setHasFixedSize(true);
                                del_recycler.setLayoutManager(new LinearLayoutManager(AddMenuActivity.this, LinearLayoutManager.HORIZONTAL, false));

                            }
                            else{
                                min_del_layout.setVisibility(View.GONE);
                            }

                        }

                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });

        }
        else {
            Toast.makeText(AddMenuActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }


    private void getStoreServiceDetails(){

        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            StoreServiceBean bean = new StoreServiceBean();
            // appId is only sent when known; otherwise the bean keeps its default for that field.
            if(appId != null) {
                bean.setAppId(appId);
            }
            bean.setServiceId(serviceId);
            bean.setStoreId(storeId);

            Utils.getJson(bean);

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<StoreServiceBean> call = api.getStoreServiceDetails(bean, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<StoreServiceBean>() {
                @Override
                public void onResponse(Call<StoreServiceBean> call, Response<StoreServiceBean> response) {

                    StoreServiceBean bean = response.body();
                    if(bean != null){

                        if("200".equalsIgnoreCase(bean.getResponseCode())){

                            // A null charge type means the service carries no charge of its own,
                            // so the fallback getCharges() is used instead.
                            chargeType = bean.getChargeType();
                            if(chargeType != null) {
                                // A missing charge keeps the previous value, which starts at 0.
                                if (bean.getPlatformCharge() != null) {
                                    tricePlatformCharge = bean.getPlatformCharge();
                                }


                                // With "#.##", 12.5 shows as "(12.5%)" and 10.0 as "(10%)"; a type
                                // other than Percent or Rupees leaves both labels unchanged.
                                if ("Percent".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                    sub_trice_percent_label.setText("(" + decimalFormat.format(tricePlatformCharge) + "%)");
                                } else if ("Rupees".equalsIgnoreCase(chargeType)) {
                                    trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");
                                    sub_trice_percent_label.setText("(₹ " + decimalFormat.format(tricePlatformCharge) + ")");
                                }
                            }else
                            {
                                getCharges();
                            }

                        }

                    }

                }

                @Override
                public void onFailure(Call<StoreServiceBean> call, Throwable t) {

                }
            });

        }
        else {
            Toast.makeText(AddMenuActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }


    private void getStoreSubCategoryList(String categoryId){

        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            final BusyDialog busyDialog = new BusyDialog(AddMenuActivity.this,true,false);
            busyDialog.show();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = api.getServiceSubCategories(categoryId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                    // Created before any check, so subCatMapStr is non-null by the time the
                    // sub-category text is set below.
                    subCatMapStr = new HashMap<>();
                    storeSubCatMap = new HashMap<>();

                    busyDialog.dismis();

                    Result result = response.body();
                    if(result != null){

                        if("200".equalsIgnoreCase(result.getResponseCode())){

                            storeSubCatList = result.getGenericList();

                            if(storeSubCatList != null && storeSubCatList.size() > 0)
                            {
                                sub_cat_layout.setVisibility(View.VISIBLE);
                                storeSubCategoryList = new ArrayList<>();
                                // Placeholder at index 0, so positions in storeSubCategoryList are
                                // one ahead of storeSubCatList.
                                storeSubCategoryList.add("Select sub Category");
                                for (GenericBean bean :  storeSubCatList) {
                                    storeSubCategoryList.add(bean.getValue());
                                    storeSubCatMap.put(bean.getValue(), bean.getId());
                                    subCatMapStr.put(bean.getId(), bean.getValue());
                                }
                            }
                            else{
                                sub_cat_layout.setVisibility(View.GONE);
                            }

                            // Runs whether or not the list was empty; an empty map or an unknown
                            // or null storeSubCatId yields null, which clears the text.
                            select_sub_cat_txt.setText(subCatMapStr.get(storeSubCatId));

                        }

                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });

        }
        else {
            Toast.makeText(AddMenuActivity.this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }


    private void onBackClick(View view)
    {
        onBackPressed();
    }

    private List<WeekBean> weekList;


    /**
     * Index 0 is a "SELECT" placeholder with id 0, and days run SUNDAY=1 to SATURDAY=7, so each
     * entry's position equals its weekId. This is the same numbering as java.util.Calendar.
     */
    private void getWeekList()
    {
        weekList = new ArrayList<>();
        WeekBean bean = new WeekBean();
        bean.setWeekId(0);
        bean.setWeekName("SELECT");
        weekList.add(bean);

        WeekBean sunday = new WeekBean();
        sunday.setWeekId(1);
        sunday.setWeekName("SUNDAY");
        weekList.add(sunday);

        WeekBean monday = new WeekBean();
        monday.setWeekId(2);
        monday.setWeekName("MONDAY");
        weekList.add(monday);

        WeekBean tuesday = new WeekBean();
        tuesday.setWeekId(3);
        tuesday.setWeekName("TUESDAY");
        weekList.add(tuesday);

        WeekBean wednesday = new WeekBean();
        wednesday.setWeekId(4);
        wednesday.setWeekName("WEDNESDAY");
        weekList.add(wednesday);

        WeekBean thursday = new WeekBean();
        thursday.setWeekId(5);
        thursday.setWeekName("THURSDAY");
        weekList.add(thursday);

        WeekBean friday = new WeekBean();
        friday.setWeekId(6);
        friday.setWeekName("FRIDAY");
        weekList.add(friday);

        WeekBean saturday = new WeekBean();
        saturday.setWeekId(7);
        saturday.setWeekName("SATURDAY");
        weekList.add(saturday);
    }

    private static void onEmptyClick(View view){
        // Do nothing.
    }

    /**
     * Reads the EXIF orientation tag of the file the bitmap came from and undoes it. A missing tag
     * counts as ORIENTATION_NORMAL. Any orientation not listed, including normal, returns the same
     * bitmap unchanged. Throws IOException if the file cannot be read.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String image_absolute_path) throws IOException {
        ExifInterface ei = new ExifInterface(image_absolute_path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                // Rotation amounts are in degrees.
                return ImageRotator.rotate(bitmap, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return ImageRotator.rotate(bitmap, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return ImageRotator.rotate(bitmap, 270);

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flip(bitmap, true, false);

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flip(bitmap, false, true);

            default:
                return bitmap;
        }
    }

    /**
     * Builds a new dialog on every call and stores it in dishTypeDialog, the field
     * openSubBottomSheet also uses; the close button cancels whichever dialog that field holds
     * when tapped.
     */
    private void openBottomSheet(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.type_of_cat_sheet, null);

        dishTypeDialog = new Dialog(this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        SearchView searchView = (SearchView)view.findViewById(R.id.search_view);
        ImageView close =view.findViewById(R.id.close);

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops the parent from intercepting touches once a press starts here, so
                        // the sheet's own scrolling or dragging does not take over the search
                        // field's gesture; released again on ACTION_UP.
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // The listener returns true and so consumes every event; this call passes the
                // event on so the view still handles it normally.
                v.onTouchEvent(event);
                return true;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same rule for the list: while a finger is down, the parent may not
                        // intercept, so the list scrolls instead of the sheet.
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Shows the field expanded; clearFocus right after keeps it from holding focus as soon as
        // the sheet opens.
        searchView.setIconified(false);

        searchView.setQueryHint("search by name..");

        searchView.clearFocus();


        // With no categories, the sheet opens with an empty list and no adapter.
        if(storeCatList != null && storeCatList.size() > 0)
        {
            catTypeAdapter = new CatTypeAdapter(AddMenuActivity.this, storeCatList);
            recyclerView.setAdapter(catTypeAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        }

        dishTypeDialog.setContentView(view);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dishTypeDialog.show();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The adapter is only created when the category list has entries, so it can be
                // null here.
                if(catTypeAdapter != null) {
                    catTypeAdapter.getFilter().filter(s);
                }
                // Returning false leaves the SearchView's default submit handling in place;
                // filtering already ran above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(catTypeAdapter != null) {
                    catTypeAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dishTypeDialog.cancel();
            }
        });
    }

    private CatSubTypeAdapter catSubTypeAdapter;

    /**
     * Same sheet layout as openBottomSheet, filled from storeSubCatList instead of storeCatList.
     */
    private void openSubBottomSheet(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.type_of_cat_sheet, null);

        dishTypeDialog = new Dialog(this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        SearchView searchView = (SearchView)view.findViewById(R.id.search_view);
        ImageView close =view.findViewById(R.id.close);

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Keeps the parent from intercepting the search field's gesture until the
                        // finger lifts.
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same rule for the sub-category list, so it scrolls instead of the sheet.
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setIconified(false);

        searchView.setQueryHint("search sub category");

        searchView.clearFocus();


        // With no sub-categories, no adapter is set, and the search listener below does nothing.
        if(storeSubCatList != null && storeSubCatList.size() > 0)
        {
            catSubTypeAdapter = new CatSubTypeAdapter(AddMenuActivity.this, storeSubCatList);
            recyclerView.setAdapter(catSubTypeAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        }

        dishTypeDialog.setContentView(view);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dishTypeDialog.show();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if(catSubTypeAdapter != null) {
                    catSubTypeAdapter.getFilter().filter(s);
                }
                // False keeps the SearchView's default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(catSubTypeAdapter != null) {
                    catSubTypeAdapter.getFilter().filter(s);
                }
                return false;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dishTypeDialog.cancel();
            }
        });
    }

    private List<GenericBean> storeCatList;

    /**
     * Returns null only when bitmap is null. Otherwise it returns the File for path even if
     * writing failed, so a caller cannot tell a failed write from a good one. The stream is always
     * closed in finally.
     */
    private File saveBitmap(Bitmap bitmap, String path) {
        File file = null;
        if (bitmap != null) {
            FileOutputStream fos = null;
            // The File object is created before writing and does not by itself create anything on
            // disk.
            file = new File(path);
            try {
                fos = new FileOutputStream(path);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file;
    }

}
