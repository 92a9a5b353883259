/*
 * Shows a read-only preview of a dish draft before sending it to the server. onCreate rebuilds the
 * draft from the "newfoodjson" preference and the category from "cat". It takes the picture from
 * the Base64 string in the draft, the image bytes in DBHelper, or the "foodImgUrl" address, in
 * that order of precedence. Submit routes to createExistingDish when the draft already has a food
 * id and to createNewDish otherwise. After a confirmed success, or on leaving by back, Cancel or
 * Up, the code calls deleteAllCart and nulls the stored draft JSON.
 */
package com.sellatra.tricevendor.food;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodBean;
import com.sellatra.tricevendor.beans.FoodCategoryBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.helper.DBHelper;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewFoodPreviewActivity extends AppCompatActivity {

    public TextView foodPrice, foodLeft, chefName;
    public RatingBar spiceLevel, chefRating;
    public ImageView chefImage, plus, minus, foodImage, foodType;
    public TextView itemCount, foodDetailName, servesFor, foodDescreption, portionSizes, cancel, submit, plusMinusAdd;
    public CardView cardView;
    LinearLayout spiceLayout;
    /**
     * Base64 text of the image bytes read from DBHelper in onCreate, or null when there were none;
     * createNewDish copies it into the bean before sending.
     */
    String encodedImage;
    private SharedPreferences preferences;
    /**
     * Shared editor for the one preference file; each write is committed synchronously with
     * commit().
     */
    private SharedPreferences.Editor editor;
    private DBHelper dbHelper;
    private FoodBean foodBean;
    private FoodCategoryBean foodCategoryBean;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors act on every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sends the draft as a new dish with the vendor access token. The busy dialog stays up until
     * Retrofit calls back on either path.
     */
    public void createNewDish() {
        final BusyDialog busyDialog = new BusyDialog(NewFoodPreviewActivity.this, true, false);
        busyDialog.show();

        // This overwrites any encode string the draft carried, so a draft with no DBHelper image
        // is sent with a null image string.
        foodBean.setEncodeString(encodedImage);

        Utils.getJson(foodBean);
        // The token is read fresh on each submit and is passed as null if it was never stored.
        String access_token_vendor = preferences.getString("access_token_vendor", null);


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addChefNewFood(foodBean, access_token_vendor).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Dismissed first so the spinner closes on every response, whatever the body
                // holds.
                busyDialog.dismis();
                Result result = response.body();

                // Retrofit leaves the body null for non-2xx HTTP codes or an empty body; this path
                // then shows no message at all.
                if (result != null) {
                    // The server status is a string, so an HTTP 200 whose body says, for example,
                    // "400" falls to the toast below.
                    if (result.getStatusCode().equals("200")) {

                        LovelyStandardDialog dialog = new LovelyStandardDialog(NewFoodPreviewActivity.this);
                        dialog.setButtonsColorRes(R.color.colorPrimaryDark);
                        dialog.setTopColorRes(R.color.colorPrimary);
                        dialog.setIcon(R.drawable.emoticon_neutral);
                        dialog.setTitle("Create a new dish");
                        // Not cancelable, so the Ok button is the only way out, and the cleanup
                        // below then always runs after a successful create.
                        dialog.setCancelable(false);
                        dialog.setMessage("Thank you for creating a new dish.");
                        dialog.setPositiveButton("Ok",LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(NewFoodPreviewActivity.this, CheffFavFoodsActivity.class);
                                // With CLEAR_TOP, if the list screen is already in the back stack,
                                // the activities above it are removed and it is brought forward
                                // rather than stacked again.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                // Cleanup runs only after a confirmed create, so a failed request
                                // keeps the draft for another try. The "updateDish" flag is set to
                                // "yes" here.
                                dbHelper.deleteAllCart();
                                editor.putString("newfoodjson", null).commit();
                                editor.putString("updateDish", "yes").commit();
                                finish();

                            }
                        }));
                        dialog.show();

                    } else {
                        // Shows the raw server status code as the toast text.
                        Toast.makeText(NewFoodPreviewActivity.this, result.getStatusCode(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(NewFoodPreviewActivity.this, "Could not create the dish. Please try again.", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Update path for a dish that already has an id. Responses other than "200", a null body and
     * failures dismiss the busy dialog and show a toast.
     */
    private void createExistingDish() {
        // Unlike createNewDish, this path does not copy encodedImage into the bean; whatever
        // encode string the draft already held is sent.
        final BusyDialog busyDialog = new BusyDialog(NewFoodPreviewActivity.this, true, false);
        busyDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Utils.getJson(foodBean);
        String access_token_vendor = preferences.getString("access_token_vendor", null);


        apiInterface.addChefFavouriteFood(foodBean, access_token_vendor).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                busyDialog.dismis();
                Result result = response.body();

                // The null check short-circuits first, so a null body lands in the toast branch
                // instead of throwing.
                if (result != null && result.getStatusCode().equals("200")) {

                    LovelyStandardDialog dialog = new LovelyStandardDialog(NewFoodPreviewActivity.this);
                    dialog.setButtonsColorRes(R.color.colorPrimaryDark);
                    dialog.setTopColorRes(R.color.colorPrimary);
                    dialog.setIcon(R.drawable.emoticon_neutral);
                    // Not cancelable, so the cleanup below runs only through the Ok button.
                    dialog.setCancelable(false);
                    dialog.setTitle("Edit");
                    dialog.setMessage("Thank you for updating the dish.");
                    dialog.setPositiveButton("Ok", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(NewFoodPreviewActivity.this, CheffFavFoodsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dbHelper.deleteAllCart();
                            // The flag and draft are cleared in the same order of effect as in
                            // createNewDish, only after the server reports "200".
                            editor.putString("updateDish", "yes").commit();
                            editor.putString("newfoodjson", null).commit();
                            finish();
                        }
                    }));
                    dialog.show();

                } else {
                    Toast.makeText(NewFoodPreviewActivity.this, "Could not update the dish. Please try again.", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                busyDialog.dismis();
                Toast.makeText(NewFoodPreviewActivity.this, "Could not update the dish. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but finishing is not immediate, so the
        // cleanup below still runs. Cancel and the Up button also route here, so every exit other
        // than a successful submit clears the draft.
        super.onBackPressed();
        dbHelper.deleteAllCart();
        editor.putString("newfoodjson", null).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_food_preview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mobile Preview");

        foodPrice = findViewById(R.id.chef_item_price);
        foodLeft = findViewById(R.id.chef_item_left);
        chefName = findViewById(R.id.chef_name);
        chefImage = findViewById(R.id.chef_image);
        plus = findViewById(R.id.single_view_plus);
        minus = findViewById(R.id.single_view_minus);
        itemCount = findViewById(R.id.single_view_counter);
        spiceLevel = findViewById(R.id.chef_spice_level_rating);
        chefRating = findViewById(R.id.chefs_rating);
        LinearLayout plusMinusLayout = findViewById(R.id.plus_minus_layout);
        foodImage = findViewById(R.id.food_detail_image);
        foodDetailName = findViewById(R.id.food_detail_name);
        servesFor = findViewById(R.id.serves_for);
        foodDescreption = findViewById(R.id.food_indi_descreption);
        portionSizes = findViewById(R.id.portion_sizes);
        LinearLayout portionSizeLayout = findViewById(R.id.portion_size_layout);
        foodType = findViewById(R.id.food_item_type);
        spiceLayout = findViewById(R.id.spice_layout);

        cancel = findViewById(R.id.preview_cancel);
        submit = findViewById(R.id.preview_submit);
        plusMinusAdd = findViewById(R.id.plus_minus_add);
        LinearLayout plusMinusSubLayout = findViewById(R.id.plus_minus_sub_layout);

        // The same private preference file holds the draft, the category, the token and the user's
        // name and picture.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Null when no draft was saved; the bean built from it is used without a null check
        // further down.
        String foodJson = preferences.getString("newfoodjson", null);
        dbHelper = new DBHelper(this);


        // DBHelper image bytes are shown here first; a draft encode string found below replaces
        // them.
        byte[] image = dbHelper.getImage();

        if (image != null) {
            Bitmap bitmap = Utils.getImage(image);
            // Base64.DEFAULT inserts line breaks every 76 characters, and this text is what
            // createNewDish uploads.
            encodedImage = android.util.Base64.encodeToString(image, android.util.Base64.DEFAULT);
            foodImage.setImageBitmap(bitmap);
        } else {
            // No disk or memory cache, so a changed picture at the same address is fetched again;
            // the placeholder shows while loading or when the address is null.
            Glide.with(getApplicationContext())
                    .load(preferences.getString("foodImgUrl", null))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.no_image))
                    .into(foodImage);
        }

        foodBean = Utils.getObject(foodJson, FoodBean.class);
        foodCategoryBean = Utils.getObject(preferences.getString("cat", null), FoodCategoryBean.class);

        // The constant is on the left, so a null spice status keeps the layout visible. Only
        // "NOSPICE", in any letter case, hides it.
        if ("NOSPICE".equalsIgnoreCase(foodCategoryBean.getSpiceStatus())) {
            spiceLayout.setVisibility(View.GONE);
        } else {
            spiceLayout.setVisibility(View.VISIBLE);
        }


        chefName.setText(preferences.getString("userName", ""));

        Glide.with(getApplicationContext())
                .load(preferences.getString("userImage", null))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.account))
                .into(chefImage);

        // Price is shown as stored, prefixed with a rupee sign, for example "₹ 120".
        foodPrice.setText("₹ " + foodBean.getFoodPrice());
        chefRating.setRating(foodBean.getRating());

        // With servesFor 2 this builds "(Serve size <B><font color=#000>2</font></B>)", which
        // renders as "(Serve size 2)" with the 2 in bold black.
        String breadToSpannable = "(Serve size" + " <B><font color=#000>" + foodBean.getServesFor()+"</font></B>)";

        servesFor.setText(Html.fromHtml(breadToSpannable));
        foodDescreption.setText(foodBean.getIngredients());
        foodDetailName.setText(foodBean.getFoodName());
        portionSizes.setText(foodBean.getPortionSize());

        // A non-empty draft string wins over both the DBHelper image and the address. Its Base64
        // text is decoded to bytes and then to a bitmap for display.
        if (foodBean.getEncodeString() != null && !"".equalsIgnoreCase(foodBean.getEncodeString())) {
            foodImage.setImageBitmap(foodBean.getBitmap());
            byte[] decodedString = Base64.decode(foodBean.getEncodeString(), Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            foodImage.setImageBitmap(bmp);
        } else if (image == null) {
            Glide.with(getApplicationContext())
                    .load(preferences.getString("foodImgUrl", null))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.no_image))
                    .into(foodImage);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null food id marks a dish that already exists on the server, so the update
                // endpoint is used; otherwise the create endpoint is used.
                if (foodBean.getFoodId() != null) {
                    createExistingDish();
                } else {
                    createNewDish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up button is handled like back so the draft is cleared too; the super result is
        // still returned afterwards.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
