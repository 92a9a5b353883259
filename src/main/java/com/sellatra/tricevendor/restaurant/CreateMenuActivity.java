/*
 * Runs the vendor screen for creating a new dish or editing an existing one, and hands the
 * collected data to a preview screen. onCreate reads the session values from shared preferences
 * and wires up the form views. It then starts three asynchronous Retrofit requests, for serving
 * options, dish categories and a charge. In edit mode it also fills the form from a
 * DishDetailsBean parsed from the intent's JSON. Text watchers, the radio group, the category
 * sheet and the serving checkboxes write into the shared detailsBean and catSelectList as the user
 * edits. The crop-image flow fills the image fields, and the preview button checks the form before
 * serialising detailsBean into the intent for DishPreviewActivity.
 */
package com.sellatra.tricevendor.restaurant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.helper.DBHelper;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.DishDetailsBean;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Screen state lives in detailsBean and catSelectList, which the watchers, the two adapters and
 * the network callbacks all read and write, so a change made in one place is visible to the others
 * without any copying.
 */
public class CreateMenuActivity extends AppCompatActivity {

    private ImageView food_item_image;
    private Button upload_Img_btn;
    /**
     * Full-resolution bitmap decoded from the last crop result; it feeds both the on-screen
     * preview and the JPEG that becomes encodedString.
     */
    private Bitmap bitmap;
    /**
     * Bytes of a 512x256 scaled copy of the cropped image, written to the local database under
     * "profile"; it stays null until an image has been cropped.
     */
    private byte[] imageBytes;
    /**
     * Opened on the "trice_vendor_0.1" store, which supplies userId, appid and the
     * access_token_vendor sent with every request here.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private EditText packing_quantity, dish_desc, dish_name, dish_price, serve_for;
    private RadioGroup veg_and_non_rg;
    private RadioButton veg_radio_btn, nv_radio_btn;
    private CardView food_item_image_card;
    /**
     * Both are read once in onCreate; userId must hold a numeric id by the time the preview button
     * is pressed, because it is parsed there with Long.valueOf.
     */
    private String userId, appId;
    private TextView preview_btn, desc_label, type_of_dish, custom_price, nav_settings, name_label, price_label, serve_label, type_label, title;
    private LinearLayout type_of_dish_layout, customer_price_label;
    private RecyclerView serve_recycler;
    private DBHelper dbHelper;
    /**
     * Kept as a field so a row click in DishTypeAdapter can close the sheet that openBottomSheet
     * created.
     */
    private Dialog dishTypeDialog;
    /**
     * Categories from the server; it stays null until getDishTypes gets a body, and while null the
     * sheet opens with an empty list.
     */
    private List<GenericBean> foodTypeList;
    /**
     * Base64 of the JPEG made from the cropped bitmap; a non-null value is how the preview check
     * knows an image was picked in "new" mode.
     */
    private String encodedString = null;
    private RatingBar chef_spice_bar;
    /**
     * File path of the crop result, forwarded to the preview screen as the "path" extra; it stays
     * null if no image is cropped.
     */
    private String pathToStoredString;
    /**
     * editType comes from the intent; "edit" loads an existing dish from the "json" extra and
     * "new" requires an image before preview, and both are compared case-insensitively.
     */
    private String editType,json;
    /**
     * Starts empty for a new dish and is replaced by the parsed JSON in edit mode; the preview
     * serialises whatever it holds at that moment.
     */
    private DishDetailsBean detailsBean=new DishDetailsBean();
    private int priceVal;
    /**
     * Customer price is base + round(base * triceCharge / 100); the product is divided as ints
     * before rounding, so with base 150 and a charge of 5 it gives 750 / 100 = 7 and a total of
     * 157.
     */
    private int price;
    /**
     * Prints at most two decimals and drops trailing zeros, so a stored menu price of 120 shows as
     * "120".
     */
    private DecimalFormat format=new DecimalFormat("#.##");
    /**
     * Set to 0 again when the charge request succeeds, and while it is 0 the customer price equals
     * the entered price.
     */
    private int triceCharge=0;
    private int totalPrice;
    /**
     * Ids of the checked serving options; in edit mode this becomes the bean's own availableFor
     * list, so checkbox changes write straight into that list.
     */
    private List<String> catSelectList = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Requests the category list with the vendor token. A response with a body stores the list in
     * foodTypeList, while a failure or a null body leaves foodTypeList untouched. In edit mode the
     * callback looks for the category whose id matches detailsBean's category id and shows its
     * name in type_of_dish.
     */
    private void getDishTypes() {
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<Result> call = apiInterface.getRestaurantCategoryList(preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result appsProductList = response.body();
                if (appsProductList != null) {
                    foodTypeList = new ArrayList<>();
                    foodTypeList = appsProductList.getGenericList();
                    if ("edit".equalsIgnoreCase(editType) && foodTypeList != null) {
                        for (GenericBean genericBean : foodTypeList) {
                            detailsBean.getCategoryId();
                            // Ids are matched ignoring case, and every matching category rewrites
                            // the shown name, so with duplicate ids the last one wins.
                            if(genericBean.getId().equalsIgnoreCase(detailsBean.getCategoryId())){
                                detailsBean.setCategoryId(genericBean.getId());
                                // Filling type_of_dish matters because the preview check rejects
                                // an empty type_of_dish even when the bean already has a category
                                // id.
                                type_of_dish.setText(genericBean.getValue());
                                type_of_dish.setTextColor(getResources().getColor(R.color.black));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    /**
     * Resolves a content URI to a file path through the media DATA column of the first row; when
     * the resolver returns no cursor it falls back to the URI's own path, which for a file URI is
     * already a filesystem path.
     */
    private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /**
     * Fetches the serving options for userId. Only a non-empty list replaces the adapter, so an
     * empty or failed reply leaves the previous list on screen. Checked state is rebuilt from
     * catSelectList, so selections survive the reload done on each resume.
     */
    private void getServes() {
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<Result> call = apiInterface.getDishServingFor(userId, preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result appsProductList = response.body();
                if (appsProductList != null) {
                    List<GenericBean> serveItems;
                    ServeAdapter serveAdapter;
                    serveItems = appsProductList.getGenericList();
                    if (serveItems != null && serveItems.size() > 0) {
                        serveAdapter = new ServeAdapter(CreateMenuActivity.this, serveItems);
                        serve_recycler.setAdapter(serveAdapter);
                        serve_recycler.setHasFixedSize(true);
                        serve_recycler.setHasFixedSize(true);
                        // Serving options scroll sideways in a single row.
                        serve_recycler.setLayoutManager(new LinearLayoutManager(CreateMenuActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }
    /**
     * Only a body whose response code is the string "200" touches the price. In edit mode the
     * label is filled from the stored menu price, and otherwise it is reset to "0/-". In both
     * cases customer_price_label stays hidden.
     */
    private void getTriceCharge() {
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<Result> call = apiInterface.getTriceCharge(appId,preferences.getString("access_token_vendor", null));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                Result appsProductList = response.body();
                if (appsProductList != null && "200".equalsIgnoreCase(appsProductList.getResponseCode())) {
                        triceCharge=0;
                        if("edit".equalsIgnoreCase(editType)){
                                customer_price_label.setVisibility(View.GONE);
                            price=detailsBean.getMenuPrice();
                            // With a stored price of 200 and triceCharge 0 this gives 200 +
                            // round(0) = 200, shown as "200/-".
                            totalPrice=price+Math.round((price*triceCharge)/100);
                            custom_price.setText(totalPrice+"/-");
                        }else{
                            custom_price.setText("0/-");
                            customer_price_label.setVisibility(View.GONE);
                        }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    /**
     * Shows each serving option as a checkbox and reads checked state from catSelectList rather
     * than from the view, because holders are recycled between positions while scrolling.
     */
    public class ServeAdapter extends RecyclerView.Adapter<serveTypeHolder> {
        List<GenericBean> serveItems;
        LayoutInflater inflater;

        public ServeAdapter(Context context, List<GenericBean> serveList) {
            this.serveItems = serveList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public serveTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.serve_type_item, parent, false);
            serveTypeHolder serveTypeHolder = new serveTypeHolder(v);
            return serveTypeHolder;
        }

        @Override
        public void onBindViewHolder(serveTypeHolder holder, final int position) {
            final GenericBean serveItem = serveItems.get(position);
            holder.serveItemCheckBox.setText(serveItem.getValue());
            // The old listener is removed first; otherwise setChecked on a recycled holder would
            // fire the previous item's listener and add or remove the wrong id.
            holder.serveItemCheckBox.setOnCheckedChangeListener(null);
            if(catSelectList.contains(serveItem.getId())){
                holder.serveItemCheckBox.setChecked(true);
            }else{
                holder.serveItemCheckBox.setChecked(false);
            }
            holder.serveItemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The item is looked up again by the position captured at bind time, which
                    // points into the same list that bound the checkbox.
                    GenericBean serveItem = serveItems.get(position);
                    if (isChecked) {
                        // An add happens only on a change to checked, and a box shows checked only
                        // when its id is already listed, so ordinary toggling does not add the
                        // same id twice.
                        catSelectList.add(serveItem.getId());
                    }else{
                        // remove with a String argument resolves to List.remove(Object), so it
                        // drops the first equal id rather than treating the id as an index.
                        catSelectList.remove(serveItem.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return serveItems.size();
        }

    }

    /**
     * Caches the checkbox so binding does not repeat findViewById for each recycled row.
     */
    public class serveTypeHolder extends RecyclerView.ViewHolder {
        CheckBox serveItemCheckBox;

        public serveTypeHolder(View itemView) {
            super(itemView);
            serveItemCheckBox = (CheckBox) itemView.findViewById(R.id.serve_item);

        }
    }

    /**
     * Text made only of spaces counts as empty, because the text is trimmed before its length is
     * checked.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    private boolean isEmptyTextView(TextView etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    /**
     * Builds a new dialog on each call, giving the window a transparent background so the sheet
     * layout's own shape shows. Rows appear only when categories have already loaded; otherwise
     * the sheet shows just its close button.
     */
    private void openBottomSheet() {
        View view = getLayoutInflater().inflate(R.layout.type_of_dish_sheet, null);
        dishTypeDialog = new Dialog(this, R.style.SheetDialog);
        dishTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageView close = view.findViewById(R.id.close);
        // While a finger is down the parent may not intercept touches, so drags scroll the
        // category list instead of the surrounding view. The event is then passed to the list's
        // own handler and reported as consumed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle RecyclerView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
        DishTypeAdapter dishTypeAdapter;
        if (foodTypeList != null && foodTypeList.size() > 0) {
            dishTypeAdapter = new DishTypeAdapter(CreateMenuActivity.this, foodTypeList);
            recyclerView.setAdapter(dishTypeAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        dishTypeDialog.setContentView(view);
        dishTypeDialog.setCancelable(true);
        dishTypeDialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dishTypeDialog.cancel();
            }
        });
    }

    /**
     * Lists the categories in the sheet; tapping a row stores its id in detailsBean, shows its
     * name in black in type_of_dish and closes the dialog, which is all the preview check needs to
     * accept a dish type.
     */
    public class DishTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> {
        List<GenericBean> dishTypes;
        LayoutInflater inflater;

        public DishTypeAdapter(Context context, List<GenericBean> dishTypeList) {
            this.dishTypes = dishTypeList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.dish_type_item, parent, false);
            DishTypeHolder dishTypeHolder = new DishTypeHolder(v);
            return dishTypeHolder;
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, final int position) {
            final GenericBean dishType = dishTypes.get(position);
            holder.dishTypeText.setText(dishType.getValue());
            holder.dishTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GenericBean dishType = dishTypes.get(position);
                    detailsBean.setCategoryId(dishType.getId());
                    type_of_dish.setText(dishType.getValue());
                    type_of_dish.setTextColor(getResources().getColor(R.color.black));
                    dishTypeDialog.cancel();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dishTypes.size();
        }

    }

    /**
     * Opens the URI read-only and decodes it at full size. It returns null when opening fails with
     * an IOException, and also when the decoder cannot read the data.
     */
    private Bitmap uriToBitmap(Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = getApplicationContext().getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {
        }
        return null;
    }

    public class DishTypeHolder extends RecyclerView.ViewHolder {
        TextView dishTypeText;
        LinearLayout dishTypeLayout;

        public DishTypeHolder(View itemView) {
            super(itemView);
            dishTypeText = itemView.findViewById(R.id.dish_type_item);
            dishTypeLayout = (LinearLayout) itemView.findViewById(R.id.dish_type_item_layout);
        }
    }

    /**
     * Only results from the cropper's request code are handled, and a cancelled crop falls through
     * both branches without changing anything. On success the bitmap is decoded first, then its
     * scaled bytes are stored locally, then it is encoded as a 90-quality JPEG to Base64, and
     * finally the preview card is shown with the image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    bitmap = uriToBitmap(result.getUri());
                    // Only the stored bytes are scaled; the preview and upload use the full bitmap
                    imageBytes = Utils.getBytes(Bitmap.createScaledBitmap(bitmap, 512, 256, false));
                    BitmapFactory.Options bo = new BitmapFactory.Options();
                    bo.inSampleSize = 3;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        // The JPEG is built in memory only so it can be Base64-encoded below;
                        // nothing is written to a file here.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    Uri resultUri = result.getOriginalUri();
                    // dbHelper is created only here, so the write in the preview handler can run
                    // only after an image has been cropped.
                    dbHelper = new DBHelper(CreateMenuActivity.this);
                    dbHelper.updateImage("profile", imageBytes);
                    byte[] imageBytesData = out.toByteArray();
                    // DEFAULT flags make the Base64 output break lines every 76 characters and end
                    // with a newline.
                    encodedString = Base64.encodeToString(imageBytesData, Base64.DEFAULT);
                    food_item_image_card.setVisibility(View.VISIBLE);
                    pathToStoredString = getRealPathFromURIPath(result.getUri(), CreateMenuActivity.this);
                    food_item_image.setImageBitmap(bitmap); //set image which you get
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The message carries the exception the cropper reported for the failed crop.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Preferences are loaded before the three requests start, because each request reads the
     * vendor token from them. The launching intent must carry extras that include editType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        appId=preferences.getString("appid",null);
        editType = getIntent().getExtras().getString("editType");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dish_name = (EditText) findViewById(R.id.dish_name);
        dish_price = (EditText) findViewById(R.id.dish_price);
        dish_desc = (EditText) findViewById(R.id.dish_desc);
        preview_btn = (TextView) findViewById(R.id.preview_btn);
        veg_and_non_rg = (RadioGroup) findViewById(R.id.veg_and_non_rg);
        veg_radio_btn = (RadioButton) findViewById(R.id.veg_radio_btn);
        nv_radio_btn = (RadioButton) findViewById(R.id.nv_radio_btn);
        chef_spice_bar = (RatingBar) findViewById(R.id.chef_spice_bar);
        type_of_dish_layout = findViewById(R.id.type_of_dish_layout);
        customer_price_label = findViewById(R.id.customer_price_label);
        food_item_image_card = findViewById(R.id.food_item_image_card);
        upload_Img_btn = findViewById(R.id.upload_Img_btn);
        food_item_image = findViewById(R.id.food_item_image);
        type_of_dish = findViewById(R.id.type_of_dish);
        custom_price = findViewById(R.id.custom_price);
        serve_recycler = findViewById(R.id.serve_recycler);
        nav_settings = findViewById(R.id.nav_settings);
        packing_quantity=findViewById(R.id.packing_quantity);
        name_label = findViewById(R.id.name_label);
        desc_label = findViewById(R.id.desc_label);
        price_label = findViewById(R.id.price_label);
        type_label = findViewById(R.id.type_label);
        serve_label = findViewById(R.id.serve_label);
        name_label.setTypeface(Utils.getTypeface(this));
        desc_label.setTypeface(Utils.getTypeface(this));
        price_label.setTypeface(Utils.getTypeface(this));
        serve_label.setTypeface(Utils.getTypeface(this));
        type_label.setTypeface(Utils.getTypeface(this));
        // All three requests are enqueued here, and their callbacks read editType, so editType
        // must already be set above.
        getServes();
        getDishTypes();
        getTriceCharge();

        if("edit".equalsIgnoreCase(editType)){
            json=getIntent().getExtras().getString("json");
            // Replaces the empty bean with the parsed dish, and from this point the watchers below
            // write into that object.
            detailsBean=Utils.getObject(json,DishDetailsBean.class);
            title.setText("UPDATE MENU");
            // These setText and setChecked calls run before the watchers and the radio listener
            // are attached, so they do not fire them; the bean already holds the same values.
            dish_name.setText(detailsBean.getDishName());
            packing_quantity.setText(detailsBean.getPackingQuantity());
            dish_price.setText(""+format.format(detailsBean.getMenuPrice()));
            dish_desc.setText(detailsBean.getDescription());
            food_item_image_card.setVisibility(View.VISIBLE);
            // encodedString stays null in edit mode because the image comes from a URL, so the
            // preview check lets it through only because editType is not "new".
            Glide.with(CreateMenuActivity.this).load(detailsBean.getDishImageUrl()).into(food_item_image);
            // Any value other than "Veg" or "NonVeg" leaves both buttons unchecked, and the
            // preview check will then ask for a choice.
            if(detailsBean.getVegNonVegType()!=null){
                if("Veg".equalsIgnoreCase(detailsBean.getVegNonVegType())){
                    veg_radio_btn.setChecked(true);
                }else if("NonVeg".equalsIgnoreCase(detailsBean.getVegNonVegType())){
                    nv_radio_btn.setChecked(true);
                }
            }
            if(detailsBean.getAvailableFor()!=null&&detailsBean.getAvailableFor().size()>0){
                catSelectList=detailsBean.getAvailableFor();
            }
        }else{
            title.setText("CREATE MENU");
        }

        // Empty text is skipped, so clearing the field keeps the last name in the bean; the
        // preview check reads the field itself, not the bean.
        dish_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    detailsBean.setDishName(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the field sets the bean's packing quantity to null instead of an empty string.
        packing_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    detailsBean.setPackingQuantity(s.toString().trim());
                } else {
                    detailsBean.setPackingQuantity(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Parses the whole text as an int for both the bean and the total; with "150" and
        // triceCharge 0 the label reads "150/-", and clearing the field resets it to "0/-".
        dish_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                        customer_price_label.setVisibility(View.GONE);
                     detailsBean.setMenuPrice(Integer.parseInt(s.toString()));
                    priceVal=Integer.parseInt(s.toString());
                    totalPrice=priceVal+Math.round((priceVal*triceCharge)/100);
                    custom_price.setText(totalPrice+"/-");
                } else {
                    custom_price.setText("0/-");
                    customer_price_label.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the field sets the description to null, the same way packing quantity is
        // handled.
        dish_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("") && s.length() > 0) {
                    detailsBean.setDescription(s.toString().trim());
                } else {
                    detailsBean.setDescription(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        type_of_dish_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomSheet();
            }
        });

        // Maps the checked button to "Veg" or "NonVeg", the same strings edit mode reads back when
        // it fills the form.
        veg_and_non_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioBtn = (RadioButton) findViewById(checkedId);
                if (radioBtn == veg_radio_btn) {
                    detailsBean.setVegNonVegType("Veg");
                } else if (radioBtn == nv_radio_btn) {
                    detailsBean.setVegNonVegType("NonVeg");
                }
            }
        });

        // Starts the crop flow, whose result arrives in onActivityResult.
        upload_Img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickImage();
            }
        });

        nav_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateMenuActivity.this, RestaurantSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Fields are checked in a fixed order: name, price, dish type, veg type and then serving
        // options, and the first failure shows a toast and stops. After that, "new" mode also
        // needs a cropped image, while any other editType skips the image check.
        preview_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(dish_name)) {
                    Toast.makeText(CreateMenuActivity.this, "Please Enter Dish name", Toast.LENGTH_LONG).show();
                    dish_name.requestFocus();
                } else if (isEmpty(dish_price)) {
                    Toast.makeText(CreateMenuActivity.this, "Please Enter Dish Price", Toast.LENGTH_LONG).show();
                    dish_price.requestFocus();
                } else if (isEmptyTextView(type_of_dish)) {
                    Toast.makeText(CreateMenuActivity.this, "Please select Type of Dish", Toast.LENGTH_LONG).show();
                } else if (veg_and_non_rg.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(CreateMenuActivity.this, "Please select Veg type", Toast.LENGTH_LONG).show();
                } else if (catSelectList.size() <= 0) {
                    Toast.makeText(CreateMenuActivity.this, "Please select Serving for", Toast.LENGTH_LONG).show();
                } else {
                    if (encodedString != null || !"new".equalsIgnoreCase(editType)) {
                        if (imageBytes != null) {
                            // imageBytes is non-null only after a crop, which also created
                            // dbHelper, so this write never runs without a helper.
                            dbHelper.updateImage("profile", imageBytes);
                        }
                        Intent intent = new Intent(CreateMenuActivity.this, DishPreviewActivity.class);
                        // The partner id and the serving selections are copied into the bean just
                        // before it is serialised, so the preview sees the latest checkbox state.
                        detailsBean.setPartnerId(Long.valueOf(userId));
                        detailsBean.setAvailableFor(catSelectList);
                        // The preview gets the dish as JSON, the image path, which can be null in
                        // edit mode, and the same editType so it knows whether to create or
                        // update.
                        intent.putExtra("json",Utils.getJson(detailsBean));
                        intent.putExtra("path", pathToStoredString);
                        intent.putExtra("editType", editType);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CreateMenuActivity.this, "Please upload the image", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Launched with no source URI, so the cropper itself asks where to take the image from;
     * guidelines are shown over the crop area.
     */
    public void onPickImage() {
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(CreateMenuActivity.this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        getServes();
    }
}
