/*
 * Lets a vendor create a new dish or edit an existing one in the food category stored in shared
 * preferences, then hands the result to NewFoodPreviewActivity. onCreate reads session values and
 * the "foodEditOrNew" extra, and in edit mode fills the form from a FoodItem. It then starts two
 * asynchronous loads: callApi fetches the vendor's existing dishes for name autocomplete, and
 * getRegionCategoryList fills the cuisine and veg/non-veg spinners and the maps between names and
 * ids. Typing a name that matches an existing dish switches the screen to edit mode and refills
 * the form, while a cropped image is kept as a Base64 JPEG string and as scaled bytes in DBHelper.
 * previewData validates the form and writes the dish as JSON under "newfoodjson" before starting
 * the preview.
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FilterBean;
import com.sellatra.tricevendor.beans.FoodBean;
import com.sellatra.tricevendor.beans.FoodCategoryBean;
import com.sellatra.tricevendor.beans.FoodItem;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.helper.DBHelper;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields are written from several places (onCreate, the text and spinner listeners, the
 * Retrofit callbacks, onActivityResult) and read later by previewData, so the preview gets
 * whichever values were written last.
 */
public class CreateNewDishActivity extends AppCompatActivity {

    private LinearLayout serves_layout;
    private Button uploadImageBtn,previewDishBtn;
    private AutoCompleteTextView dishName ;
    private EditText dishDescription,dishPackingQuntity,dishPrice,dishServesSize;
    private TextView toolbarTitle,customerPrice,createOrEditDishTxtview;
    /**
     * regionStr and vegNvStr hold the server ids of the dish being edited, which
     * getRegionCategoryList uses to preselect the spinners; dishRegionstr and dishCatStr hold the
     * text currently selected in each spinner.
     */
    private String dishRegionstr=null,dishCatStr=null,userId,userName,catName,regionStr,vegNvStr;
    private List<String> regionList = null,categoryList = null;
    private FoodCategoryBean foodCategoryBean;
    private static final String SELECT_REGION = "Cuisine Type";
    private static final String SELECT_CATEGORY = "Veg/Non Veg";
    private Spinner regionSpinner,vegOrNvSpinner;
    private SharedPreferences preferences;
    /**
     * foodTypeNewOrEdit starts as the "foodEditOrNew" extra and becomes "edit" once the typed name
     * matches a fetched dish; previewData uses it to choose which checks apply and whether foodId
     * is sent.
     */
    private String appId,cEditStr,rEditStr,foodTypeNewOrEdit;
    private SharedPreferences.Editor editor,editEdit;
    /**
     * regMap and catMap map a displayed name to its server id and are filled only by
     * getRegionCategoryList.
     */
    private HashMap<String, String> regMap,catMap;
    private HashMap<String, String> typeMap;
    private DBHelper dbHelper;
    private String serviceId,regionId;
    private String catId;
    /**
     * Stays null until an image is cropped; previewData requires it only when the mode is "new".
     */
    private String encodedString = null;
    private Bitmap bitmap;
    private String image;
    private ImageView foodImagePreview,toolbarImg;
    /**
     * Bytes of the 512x256 copy of the cropped image, set in onActivityResult together with
     * dbHelper.
     */
    private byte[] imageBytes;
    private ProgressBar progressBar;
    private RelativeLayout foodImageLayout;
    /**
     * catMapStr and regionMapStr are the reverse maps, server id to displayed name, used to turn a
     * dish's stored id into a spinner label.
     */
    private HashMap<String, String> catMapStr;
    private HashMap<String, String> regionMapStr;
    private SharedPreferences editPref;
    private int val;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private String foodId,foodImgUrl;
    private FoodItem foodItem;
    /**
     * Names of the fetched dishes in the same order as foodItemList, so an index into one points
     * at the same dish in the other.
     */
    private ArrayList<String> allFoodList;
    List<FoodItem> foodItemList;

    /**
     * Returns the position of the first item whose text equals myString ignoring case, or 0 when
     * none does. Position 0 is the placeholder, so a null or unknown value, such as
     * regionMapStr.get(null) for a new dish, leaves the spinner on "Cuisine Type" or "Veg/Non
     * Veg".
     */
    private int getIndex(Spinner spinner, String myString){

        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            String value=(String)spinner.getItemAtPosition(i);
            if(spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Fetches master data with the vendor access token and rebuilds both spinners and all four
     * maps, then preselects the entries matching regionStr and vegNvStr. It runs from onCreate and
     * again whenever an autocomplete match changes those ids. Without network it only resets the
     * two lists and sets no adapter.
     */
    private void getRegionCategoryList(){
        regionList = new ArrayList<String>();
        categoryList = new ArrayList<String>();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            regMap = new HashMap<String, String>();
            catMap = new HashMap<String, String>();
            regionMapStr = new HashMap<String, String>();
            catMapStr = new HashMap<String, String>();

            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();

            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<FilterBean> call = service.getMasterData(preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<FilterBean>() {
                @Override
                public void onResponse(Call<FilterBean> call, Response<FilterBean> response) {
                    busyDialog.dismis();
                    FilterBean filterBean = response.body();
                    if (null != filterBean) {
                        // Only a status code of "200" fills the spinners; any other code or a null
                        // body just dismisses the dialog.
                        if(filterBean.getStatusCode().equals("200")) {
                            List<GenericBean> list1 = filterBean.getFoodRegions();
                            regionList = new ArrayList<String>();
                            // The placeholder goes first so index 0 means nothing chosen, which
                            // getIndex falls back to and the selection listener shows in the hint
                            // color.
                            regionList.add(SELECT_REGION);
                            for (GenericBean bean : list1) {
                                regionList.add(bean.getValue());
                                // Both directions are stored: the selection listener needs name to
                                // id, the preselection needs id to name. If two beans share a
                                // name, regMap keeps the id of the later one.
                                regMap.put(bean.getValue(), bean.getId());
                                regionMapStr.put(bean.getId(), bean.getValue());
                            }

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CreateNewDishActivity.this, android.R.layout.simple_spinner_dropdown_item, regionList);
                            regionSpinner.setAdapter(dataAdapter);

                            String region = regionStr;
                            // regionStr is an id, so it is turned into its label before the
                            // spinner is searched.
                            int currentPosition = getIndex(regionSpinner, regionMapStr.get(region));
                            regionSpinner.setSelection(currentPosition);

                            List<GenericBean> list2 = filterBean.getFoodCategories();
                            categoryList = new ArrayList<String>();
                            categoryList.add(SELECT_CATEGORY);
                            for (GenericBean bean : list2) {
                                categoryList.add(bean.getValue());
                                catMap.put(bean.getValue(), bean.getId());
                                catMapStr.put(bean.getId(), bean.getValue());
                            }

                            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(CreateNewDishActivity.this,android.R.layout.simple_spinner_dropdown_item, categoryList);
                            vegOrNvSpinner.setAdapter(dataAdapter1);
                            String category = vegNvStr;
                            int categoryPosition = getIndex(vegOrNvSpinner, catMapStr.get(category));

                            vegOrNvSpinner.setSelection(categoryPosition);

                        }
                    }
                }

                @Override
                public void onFailure(Call<FilterBean> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(CreateNewDishActivity.this, "Unable to load data, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_dish);

        // The same file holds the session values read below and the values handed to the preview
        // screen.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        // This editor later stores foodImgUrl and the "newfoodjson" dish for the preview.
        editor = preferences.edit();

        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName",null);
        appId = preferences.getString("appid",null);

        Utils.checkAndRequestPermissions(this);

        String foodCat = preferences.getString("cat",null);
        foodCategoryBean = Utils.getObject(foodCat,FoodCategoryBean.class);
        // The intent must carry an extras bundle; the value is compared to "edit" here and to
        // "new" in previewData.
        foodTypeNewOrEdit = getIntent().getExtras().getString("foodEditOrNew");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The toolbar first shows the category name and image; edit mode replaces them with the
        // dish's.
        toolbarTitle.setText(foodCategoryBean.getFoodCategory());

        TextView textView = (TextView) toolbar
                .findViewById(R.id.community_name);
        textView.setText(preferences.getString("appName",null));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarImg = (ImageView)toolbar.findViewById(R.id.item_icon);
        Glide.with(getApplicationContext())
                .load(foodCategoryBean.getCategoryImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                .into(toolbarImg);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dishName = (AutoCompleteTextView) findViewById(R.id.create_new_dish_name);
        dishDescription = (EditText) findViewById(R.id.create_new_dish_desc);
        dishPackingQuntity = (EditText) findViewById(R.id.packing_quantity);
        dishPrice = (EditText) findViewById(R.id.create_new_dish_price);
        dishServesSize = (EditText) findViewById(R.id.create_new_dish_serve_size);
        customerPrice = (TextView) findViewById(R.id.custom_price);
        createOrEditDishTxtview = (TextView) findViewById(R.id.create_or_edit_store_txtview);
        serves_layout = (LinearLayout) findViewById(R.id.serves_layout);
        regionSpinner = (Spinner) findViewById(R.id.create_new_dish_region);
        vegOrNvSpinner = (Spinner) findViewById(R.id.create_new_dish_category);
        uploadImageBtn = (Button) findViewById(R.id.edit_chef_fav_upload_image);
        previewDishBtn = (Button) findViewById(R.id.create_chef_fav_dish_save);
        foodImagePreview = (ImageView) findViewById(R.id.food_item_image);
        foodImageLayout = (RelativeLayout)findViewById(R.id.food_item_image_layout);
        serves_layout.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar)findViewById(R.id.prog);

        // Edit mode fills every field from the FoodItem passed as JSON in the "foodBean" extra and
        // hides the serves row, since previewData skips the serves check in edit mode.
        if ("edit".equalsIgnoreCase(foodTypeNewOrEdit)){
            String foodbeanStr = getIntent().getStringExtra("foodBean");
            foodItem = Utils.getObject(foodbeanStr,FoodItem.class);
            createOrEditDishTxtview.setText("EDIT DISH");
            serves_layout.setVisibility(View.GONE);
            // Here the id comes from getFoodId, while an autocomplete match below takes
            // getFoodAvailableId instead.
            foodId = foodItem.getFoodId();
            dishName.setText(foodItem.getFoodName());
            dishServesSize.setText(foodItem.getServesFor());
            dishDescription.setText(foodItem.getIngredients());
            toolbarTitle.setText(foodItem.getFoodName());
            Glide.with(getApplicationContext())
                    .load(foodItem.getFoodImg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo))
                    .into(toolbarImg);
            dishPackingQuntity.setText(foodItem.getPortionSize());
            dishPrice.setText(foodItem.getPrice());
            foodImageLayout.setVisibility(View.VISIBLE);
            foodImgUrl = foodItem.getFoodImg();
            // These ids are only stored here; the spinners are set from them when
            // getRegionCategoryList gets its response.
            vegNvStr = foodItem.getCategory();
            regionStr = foodItem.getRegion();
            Glide.with(getApplicationContext()).load(foodItem.getFoodImg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.no_image))
                    .into(foodImagePreview);

            // The first customer price comes from the chef price, not from the price field. For a
            // chef price of 137: 137 + round(20.55) = 158, 158 % 10 = 8, 158 - 8 + 9 = 159.
            price = foodItem.getChefPrice();
            totalPrice=price+Math.round(price*0.15f);//add 15%, then round to end in 9
            int floor=totalPrice%10;
            totalPrice=totalPrice-floor;
            totalPrice=totalPrice+9;
            customerPrice.setText(totalPrice +"/-");
        }
        else {
            createOrEditDishTxtview.setText("CREATE DISH");
            customerPrice.setText("0/-");
        }
        // The watcher is attached after the edit-mode setText calls, so filling dishPrice above
        // does not recompute the price; later changes, including an autocomplete refill, do.
        dishPrice.addTextChangedListener(priceWatcher);

        uploadImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickImage();
            }
        });

        dishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs on every change to the name. An exact match, ignoring case, against a
                // fetched dish name puts the screen into edit mode for that dish. allFoodList
                // exists by then because callApi creates it in onCreate.
                for (String s: allFoodList){
                    if (s.toLowerCase().equals(charSequence.toString().toLowerCase())){
                        // indexOf finds the first dish with this name, so with duplicate names the
                        // earlier entry in foodItemList is used.
                        int serveIndex = allFoodList.indexOf(s);
                        foodItem = foodItemList.get(serveIndex);
                        foodTypeNewOrEdit = "edit";
                        serves_layout.setVisibility(View.GONE);
                        foodId = String.valueOf(foodItem.getFoodAvailableId());
                        dishServesSize.setText(foodItem.getServesFor());
                        dishDescription.setText(foodItem.getIngredients());
                        dishPackingQuntity.setText(foodItem.getPortionSize());
                        dishPrice.setText(foodItem.getPrice());
                        foodImageLayout.setVisibility(View.VISIBLE);
                        foodImgUrl = foodItem.getFoodImg();
                        // The image url is stored right away and again in previewData.
                        editor.putString("foodImgUrl",foodImgUrl).commit();
                        vegNvStr = foodItem.getCategory();
                        regionStr = foodItem.getRegion();
                        Glide.with(getApplicationContext()).load(foodItem.getFoodImg())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.no_image))
                                .into(foodImagePreview);
                        // Reloads the master data so both spinners are reselected for the new
                        // regionStr and vegNvStr.
                        getRegionCategoryList();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        previewDishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewData(foodTypeNewOrEdit);
            }
        });

        // Both requests run asynchronously, and their callbacks may arrive in either order.
        callApi();
        getRegionCategoryList();

        vegOrNvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This fires when the adapter is set and on each user choice; getChildAt(0) is the
                // view showing the current selection, grayed to the hint color while the
                // placeholder is chosen.
                dishCatStr = vegOrNvSpinner.getItemAtPosition(i).toString();
                if (SELECT_CATEGORY.equalsIgnoreCase(dishCatStr)){
                    ((TextView)vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                }
                else {
                    ((TextView)vegOrNvSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) vegOrNvSpinner.getChildAt(0)).setTextSize(12);
                // The placeholder has no entry in catMap, so choosing it sets catId to null.
                catId = catMap.get(dishCatStr);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dishRegionstr = regionSpinner.getItemAtPosition(i).toString();
                if (SELECT_REGION.equalsIgnoreCase(dishRegionstr)){
                    ((TextView)regionSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.hint));
                }
                else {
                    ((TextView)regionSpinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.edittext));
                }
                ((TextView) regionSpinner.getChildAt(0)).setTextSize(12);
                // As with catId, the placeholder gives a null regionId, and that value goes into
                // the FoodBean as is.
                regionId = regMap.get(dishRegionstr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Recomputes the customer price on each change to the price field. For 200: 200 + round(30.0)
     * = 230, 230 % 10 = 0, so 239/- is shown; for 100: 115 drops to 110, then 119/-.
     */
    TextWatcher priceWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {}
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // An empty field shows 0/-; any other text must parse as an int, and parseInt throws
            // for text such as a decimal.
            if(!s.toString().equals("") && s.length() > 0) {
                priceVal = Integer.parseInt(s.toString());
                totalPrice =priceVal+Math.round(priceVal*0.15f);//add 15%, then round to end in 9
                int floor=totalPrice%10;
                totalPrice=totalPrice-floor;
                totalPrice=totalPrice+9;
                customerPrice.setText(totalPrice +"/-");
            } else {
                customerPrice.setText("0/-");
            }
        }
    };

    /**
     * price holds the chef price in edit mode, priceVal the last parsed field value, totalPrice
     * the customer price on screen.
     */
    private int price =0,totalPrice=0,priceVal=0;


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a dialog and
     * moving focus. Only with a network connection does it build the FoodBean, store it and open
     * the preview; otherwise it returns with nothing shown.
     */
    private void previewData(String newOrEdit){

        String dname = dishName.getText().toString();
        String serve = dishServesSize.getText().toString();
        String dPrice = dishPrice.getText().toString();
        String dDesc = dishDescription.getText().toString();
        String packingQty = dishPackingQuntity.getText().toString();

        if ("".equalsIgnoreCase(dname)){
            Utils.lovelyDailogNormal(this,"Dish Name","Please enter dish name");
            dishName.requestFocus();
            return;
        }
        else if ("".equalsIgnoreCase(packingQty)){
            dishPackingQuntity.requestFocus();
            Utils.lovelyDailogNormal(this,"Dish Packing Quantity","Please enter Packing Quantity");
            return;
        }
        else if ("".equalsIgnoreCase(dDesc)){
            dishDescription.requestFocus();
            Utils.lovelyDailogNormal(this,"Dish Description","Please enter the description");
            return;
        }
        else if ("".equalsIgnoreCase(dPrice)){
            dishPrice.requestFocus();
            Utils.lovelyDailogNormal(this,"Dish Price","Please enter the price");
            return;
        }
        else if ("".equalsIgnoreCase(serve) && !"edit".equalsIgnoreCase(newOrEdit)){
            dishServesSize.requestFocus();
            Utils.lovelyDailogNormal(this,"Serves For","Please enter the serve size");
            return;
        }
        else if(dishCatStr == null || SELECT_CATEGORY.equalsIgnoreCase(dishCatStr)){
            uploadImageBtn.getParent().requestChildFocus(uploadImageBtn,uploadImageBtn);
            Utils.lovelyDailogNormal(this,"Dish Category","Please select Veg/non-veg Category");
            return;
        }
        else if (encodedString == null && "new".equalsIgnoreCase(newOrEdit)){
            Utils.lovelyDailogNormal(this,"Upload Image","Please upload the image");
            uploadImageBtn.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_pink_full));
            uploadImageBtn.setTextColor(getResources().getColor(R.color.white));
            uploadImageBtn.getParent().requestChildFocus(uploadImageBtn,uploadImageBtn);
            //blinking
            Animation animation1	= new AlphaAnimation(0.0f, 1.0f);
            animation1.setDuration(50);
            animation1.setStartOffset(20);
            animation1.setRepeatMode(Animation.REVERSE);
            animation1.setRepeatCount(5);
            uploadImageBtn.startAnimation(animation1);
            return;
        }
        else if (Utils.isNetworkAvailable(getApplicationContext())) {
            // putString with a null url, as for a new dish, removes the key.
            editor.putString("foodImgUrl",foodImgUrl).commit();
            // imageBytes is set only in onActivityResult, right after dbHelper is created, so
            // dbHelper is non-null whenever this branch runs.
            if(imageBytes!=null){
                dbHelper.updateImage("profile",imageBytes);
            }
            FoodBean foodBean = new FoodBean();
            foodBean.setFoodName(dname);
            foodBean.setServesFor(serve);
            foodBean.setIngredients(dDesc);
            // dPrice is non-empty here, but parseInt still needs an integer.
            foodBean.setFoodPrice(Integer.parseInt(dPrice));
            foodBean.setFoodType(String.valueOf(foodCategoryBean.getFoodCategoryId()));
            foodBean.setFoodCategory(catId);
            foodBean.setFoodRegion(regionId);
            // Only edits send an id, which is whichever of getFoodId or getFoodAvailableId was set
            // last.
            if (newOrEdit.equals("edit")) {
                foodBean.setFoodId(foodId);
            }
            // encodedString is null unless a new image was cropped on this screen.
            foodBean.setEncodeString(encodedString);
            foodBean.setUserId(preferences.getString("userId",null));
            foodBean.setPortionSize(packingQty);

            String foodBeanStr = Utils.getJson(foodBean);

            Intent previewIntent = new Intent(this, NewFoodPreviewActivity.class);

            // commit writes synchronously, so the JSON is already stored when startActivity runs.
            editor.putString("newfoodjson", foodBeanStr);
            editor.commit();

            startActivity(previewIntent);
        }

    }

    /**
     * Decodes the image behind a content Uri at full size, returning null on IOException so the
     * caller can show a toast.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getApplicationContext().getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Starts the crop screen with guidelines on; its result comes back to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void onPickImage() {
        // Click on image button
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled here; any other request code passes through after the
        // super call.
        if (requestCode == (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    Uri selectedImage = result.getUri();

                    // The cropped image is loaded in full and then kept three ways: scaled bytes
                    // for DBHelper, a Base64 JPEG for the FoodBean, and the bitmap for the
                    // preview.
                    bitmap = uriToBitmap(selectedImage);
                    if (bitmap == null) {
                        Toast.makeText(this, "Unable to load the image", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // only the stored bytes are scaled down; the preview keeps the full bitmap
                    imageBytes = Utils.getBytes(Bitmap.createScaledBitmap(bitmap, 512, 256, false));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;

                    // The full bitmap, not the scaled copy, is compressed at JPEG quality 90 to
                    // make encodedString.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if (bitmap != null)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);

                    byte[] byte_arr = stream.toByteArray();

                    // A new DBHelper is made on each pick and the scaled bytes are stored under
                    // "profile"; previewData writes the same key again.
                    dbHelper = new DBHelper(this);
                    dbHelper.updateImage("profile", imageBytes);
                    // Base64.DEFAULT pads the output and breaks it into lines.
                    encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    foodImageLayout.setVisibility(View.VISIBLE);
                    foodImagePreview.setImageBitmap(bitmap);
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error shows the library's error text; a cancelled crop falls through with
                // nothing shown.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fetches all dishes for this user and food category and feeds the name autocomplete.
     * allFoodList is reset first, so it is empty, not null, while the request is pending or when
     * offline.
     */
    public void callApi() {
        allFoodList = new ArrayList<String>();
        if (Utils.isNetworkAvailable(this)) {

            final BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();

            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<FoodResult> call = service.getAllFoods(userId,foodCategoryBean.getFoodCategoryId(),preferences.getString("access_token_vendor",null));
            call.enqueue(new Callback<FoodResult>() {
                @Override
                public void onResponse(Call<FoodResult> call, Response<FoodResult> response) {
                    busyDialog.dismis();
                    FoodResult foodResult = response.body();
                    if (null != foodResult) {
                        // Any status but "200", or a null body, leaves the autocomplete without
                        // suggestions.
                        if(foodResult.getStatus().equals("200")) {

                            foodItemList = foodResult.getFoodItemList();
                            if (foodItemList != null){
                                // Names are added in list order, keeping allFoodList and
                                // foodItemList aligned by index for the name watcher.
                                for (FoodItem foodItem: foodItemList) {
                                    allFoodList.add(foodItem.getFoodName());
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateNewDishActivity.this, android.R.layout.simple_list_item_1, allFoodList);
                                dishName.setAdapter(adapter);
                                // A threshold of 1 shows suggestions after the first typed
                                // character.
                                dishName.setThreshold(1);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<FoodResult> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(CreateNewDishActivity.this, "Unable to load dishes, please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
