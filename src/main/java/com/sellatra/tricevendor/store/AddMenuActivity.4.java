package com.sellatra.tricevendor.store;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.QtyPriceBean;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.multiimages.models.Image;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu item form in two steps. Step 1 collects and validates the item fields, and step 2 is shown
 * once those pass.
 */
public class AddMenuActivity extends AppCompatActivity {

    private CardView step1Card;
    private CardView step2Card;

    private String createStatusTitle;
    private String createDesc;
    private String regionId;
    private String storeId;
    private String userId;
    private String menuDetailsId;
    private String storeMenuId;
    private String mApproveStatus;
    private String mApproveOnEdit;
    private String storeFrontId;

    private ServiceDetailsBean serviceDetailsBean;
    private GenericBean storeMenu;
    private QtyPriceBean qtyPriceBean;
    private Long qtyPriceId;
    private MenuDetailsBean mDetatilsBean;
    private BottomSheetDialog dialog;

    private RadioGroup subscriptionRgroup;
    private LinearLayout subscription_layout, tot_subscription_layout;
    private LinearLayout description_layout, spice_layout, magazine_layout, sub_price_gst_layout, price_gst_layout, price_layout;
    private TextView sub_price_label;
    private LinearLayout veg_nv_layout;
    private LinearLayout minQtyPriceLayout;
    private LinearLayout servesLayout;
    private LinearLayout cutsLayout;
    private LinearLayout with_out_subscription_layout;
    private LinearLayout min_order_qty_layout;
    private LinearLayout eggLess_layout;
    private LinearLayout AvailStockLayout;
    private LinearLayout quantity_layout;
    private AutoCompleteTextView dishName;
    private EditText dayses_edTxt;
    private EditText dishDescription;
    private EditText dishServesSize;
    private EditText dishPackingQuntity;
    private EditText availableStockEdtTxt;
    private EditText subDeliveryTime;
    private Spinner qtySpinner;
    private RatingBar spiceRating;
    private TextView weekDay;
    private TextView label_txt;
    private CardView add_store_images;
    private Button next_btn;
    private LinearLayout prev_sub_layout;

    private TextView select_sub_cat_txt;
    private TextView select_cat_txt;
    private String subscriptionStr = null, storeCatId, storeSubCatId, qtyStr = null;
    private String availStockTxt, dishQty;
    private String magzineSubTypeStr, magzineDays, encodedString = null, dishCatStr = null, eggStatusStr = null, catId;
    private String serviceId, catSubType;
    private ArrayList<Image> singleImages;
    private List<String> catIds = new ArrayList();
    private List<String> qtyTypeList;
    private List<GenericBean> storeSubCatList;
    private List<WeekBean> weekList;
    private List<String> cutsList;
    private String gstSelctedStr, gstNumber;

    /**
     * Reads step 1 into mDetatilsBean for "edit" or any other value (add). It returns early with a
     * message on the first failed check.
     */
    private void saveUpdateStoreMenu(String addOrEdit){
        String msg = "No Internet Connection";
        Toast toast = null;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // getCheckedRadioButtonId returns -1 when no button is checked. In that case the stored
        // catSubType is sent instead of a value read from the group.
        int selectedId = subscriptionRgroup.getCheckedRadioButtonId();
        if (selectedId != -1)
        {
            RadioButton options = (RadioButton) findViewById(selectedId);
            String selectedText = options.getText().toString();
            // Maps the radio label to the value sent: "Yes" and "No" are sent as they are, "Only
            // Subscription" becomes "Only", and any other label becomes "No".
            if(selectedText.equals("Yes"))
            {
                subscriptionStr = "Yes";
            }
            else if(selectedText.equals("No"))
            {
                subscriptionStr= "No";
            }else if(selectedText.equals("Only Subscription"))
            {
                subscriptionStr= "Only";
            }else{
                subscriptionStr= "No";
            }
        }else{
            subscriptionStr = catSubType;
        }
        String title = dishName.getText().toString();
        String description = dishDescription.getText().toString();
        String servesSize = dishServesSize.getText().toString();
        availStockTxt = availableStockEdtTxt.getText().toString();
        // Rounds the float rating to a whole level: 2.5 becomes 3 and 0.4 becomes 0. A 0 fails the
        // spice check when spice is required.
        int spicyRating = Math.round(spiceRating.getRating());
        magzineDays = dayses_edTxt.getText().toString();
        String deliveryTime = subDeliveryTime.getText().toString();

        // Offline, none of the fields are checked. Only the "No Internet Connection" toast is
        // shown and the form stays on step 1.
        if (Utils.isNetworkAvailable(AddMenuActivity.this)){

            if (addOrEdit.equals("edit")){

                createStatusTitle = "Edit ";
                createDesc = title + " Updated Successfully";

                // Checks run in a fixed order, and the first one that fails shows its message and
                // returns. Only in edit mode must a category be chosen, and a sub category is
                // needed only when the sub category list is non-empty.
                if ("Select Category".equalsIgnoreCase(select_cat_txt.getText().toString())) {
                    msg = "Please select category";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                }
                else if (storeSubCatList != null && storeSubCatList.size() > 0 && "".equalsIgnoreCase(select_sub_cat_txt.getText().toString())) {
                    Toast.makeText(AddMenuActivity.this, "Please select sub category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equalsIgnoreCase(title)) {
                    Toast.makeText(AddMenuActivity.this, "Please Enter Product name", Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus()) && spicyRating == 0.0) {
                    Toast.makeText(AddMenuActivity.this, "Please select Spice rating", Toast.LENGTH_LONG).show();
                    return;
                }  else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus()) && "Veg/Non Veg".equalsIgnoreCase(dishCatStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Veg/non veg category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) &&  "Select subscription type".equalsIgnoreCase(magzineSubTypeStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Subscription Delivery type", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && "Weekly".equalsIgnoreCase(magzineSubTypeStr) && "SELECT".equalsIgnoreCase(weekDay.getText().toString())) {
                    msg = "Please select Delivery Week";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && ("Monthly".equalsIgnoreCase(magzineSubTypeStr) || "Fortnightly".equalsIgnoreCase(magzineSubTypeStr))
                        && (magzineDays.isEmpty() || magzineDays.length() == 0 || magzineDays.equals("") || magzineDays == null || Integer.parseInt(magzineDays) == 0 || Integer.parseInt(magzineDays) > 31)) {
                    msg = "Please Enter Delivery days";
                    Toast.makeText(AddMenuActivity.this, "Please Enter Delivery Days", Toast.LENGTH_LONG).show();
                    dayses_edTxt.requestFocus();
                    dayses_edTxt.setError(msg);
                    return;
                }  else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus()) && description.equals("")) {
                    msg = "Please write dish description";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus()) && "Choose egg/egg less".equalsIgnoreCase(eggStatusStr)) {
                    msg = "Please select egg status";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if (singleImages.size() > 0) {
                    mDetatilsBean = new MenuDetailsBean();
                    mDetatilsBean.setTitle(title);
                    // storeId and userId must hold numeric text, because Long.parseLong converts
                    // them to longs here.
                    mDetatilsBean.setStoreId(Long.parseLong(storeId));
                    mDetatilsBean.setDescription(description);
                    mDetatilsBean.setEncodeString(encodedString);
                    mDetatilsBean.setSpicyLevel(spicyRating);
                    mDetatilsBean.setRegionId(regionId);
                    mDetatilsBean.setVeg(catId);
                    mDetatilsBean.setCategoryId(storeCatId);
                    mDetatilsBean.setSubCategoryId(storeSubCatId);
                    mDetatilsBean.setServiceId(serviceId);
                    mDetatilsBean.setSubscription(subscriptionStr);
                    mDetatilsBean.setChefId(Long.parseLong(userId));
                    mDetatilsBean.setDeliveryTime(deliveryTime);
                    mDetatilsBean.setStoreMenuId(storeMenuId);
                    mDetatilsBean.setStoreFrontId(storeFrontId);
                    // Empty delivery id and cut lists are left off the bean, so those fields stay
                    // unset.
                    if (catIds != null && catIds.size() > 0) {
                        mDetatilsBean.setDeliveryIds(catIds);
                    }
                    if (cutsList != null && cutsList.size() != 0) {
                        mDetatilsBean.setCutsOptions(cutsList.toArray(new String[cutsList.size()]));
                    }
                    // Only edit mode carries the existing menu details id and the approval fields.
                    // Add mode leaves them unset.
                    mDetatilsBean.setMenuDetailsId(menuDetailsId);
                    mDetatilsBean.setApproveOnEdit(mApproveOnEdit);
                    mDetatilsBean.setApproveStatus(mApproveStatus);
                    // qtyPriceBean is used without a null check, so it must already exist in edit
                    // mode. The id is set only when one is known.
                    if (qtyPriceId != null) {
                        qtyPriceBean.setQtyPriceId(qtyPriceId);
                    }
                    qtyPriceBean.setQtyValue(dishQty);
                    qtyPriceBean.setAvailableQty(availStockTxt);
                } else {
                    // No image chosen: highlight the image card and blink it
                    add_store_images.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    label_txt.setTextColor(getResources().getColor(R.color.white));
                    // Focuses the card through its parent so that a scrolling parent can bring the
                    // card into view.
                    add_store_images.getParent().requestChildFocus(add_store_images, add_store_images);
                    // Fades from 0 to 1 over 50 ms after a 20 ms offset and runs 6 times (1 plus 5
                    // repeats), about 320 ms in all. The highlight colour set above is not reset
                    // here.
                    final Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(50);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the card fades back
                    animation.setRepeatCount(5);
                    add_store_images.startAnimation(animation);
                    return;
                }
            } else {
                createStatusTitle = "New ";
                createDesc = title + " added to the menu successfully";

                // Add mode skips the category check. It asks for a sub category only when
                // storeSubCatList has entries.
                if (storeSubCatList.size() > 0 && "".equalsIgnoreCase(select_sub_cat_txt.getText().toString())) {
                    Toast.makeText(AddMenuActivity.this, "Please select sub category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equalsIgnoreCase(title)) {
                    Toast.makeText(AddMenuActivity.this, "Please Enter Product name", Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus()) && spicyRating == 0.0) {
                    Toast.makeText(AddMenuActivity.this, "Please select Spice rating", Toast.LENGTH_LONG).show();
                    return;
                }  else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus()) && "Veg/Non Veg".equalsIgnoreCase(dishCatStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Veg/non veg category", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && "Select subscription type".equalsIgnoreCase(magzineSubTypeStr)) {
                    Toast.makeText(AddMenuActivity.this, "Please select Subscription Delivery type", Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && "Weekly".equalsIgnoreCase(magzineSubTypeStr) && "SELECT".equalsIgnoreCase(weekDay.getText().toString())) {
                    msg = "Please select Delivery Week";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId()) && ("Monthly".equalsIgnoreCase(magzineSubTypeStr) || "Fortnightly".equalsIgnoreCase(magzineSubTypeStr))
                        && (magzineDays.isEmpty() || magzineDays.length() == 0 || magzineDays.equals("") || magzineDays == null || Integer.parseInt(magzineDays) == 0 || Integer.parseInt(magzineDays) > 31)) {
                    msg = "Please Enter Delivery days";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    dayses_edTxt.requestFocus();
                    dayses_edTxt.setError(msg);
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus()) && description.equals("")) {
                    msg = "Please write dish description";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if ("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus()) && "Choose egg/egg less".equalsIgnoreCase(eggStatusStr)) {
                    msg = "Please select egg status";
                    Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG).show();
                    return;
                } else if (singleImages.size() > 0) {
                    mDetatilsBean = new MenuDetailsBean();
                    mDetatilsBean.setTitle(title);
                    mDetatilsBean.setStoreId(Long.parseLong(storeId));
                    mDetatilsBean.setDescription(description);
                    mDetatilsBean.setEncodeString(encodedString);
                    mDetatilsBean.setSpicyLevel(spicyRating);
                    mDetatilsBean.setRegionId(regionId);
                    mDetatilsBean.setVeg(catId);
                    mDetatilsBean.setCategoryId(storeCatId);
                    mDetatilsBean.setSubCategoryId(storeSubCatId);
                    mDetatilsBean.setServiceId(serviceId);
                    mDetatilsBean.setSubscription(subscriptionStr);
                    mDetatilsBean.setChefId(Long.parseLong(userId));
                    mDetatilsBean.setDeliveryTime(deliveryTime);
                    mDetatilsBean.setStoreMenuId(storeMenuId);
                    mDetatilsBean.setStoreFrontId(storeFrontId);
                    // The GST number is sent only when adding, and only when GST was chosen as
                    // "Yes" and a number was entered.
                    if("Yes".equalsIgnoreCase(gstSelctedStr) && !"".equalsIgnoreCase(gstNumber)){
                        mDetatilsBean.setGstNumber(gstNumber);
                    }
                    if (cutsList != null && cutsList.size() != 0) {
                        mDetatilsBean.setCutsOptions(cutsList.toArray(new String[cutsList.size()]));
                    }
                    if (catIds != null && catIds.size() > 0) {
                        mDetatilsBean.setDeliveryIds(catIds);
                    }
                } else {
                    // No image chosen: highlight the image card and blink it
                    add_store_images.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    label_txt.setTextColor(getResources().getColor(R.color.white));
                    add_store_images.getParent().requestChildFocus(add_store_images, add_store_images);
                    final Animation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(50);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the card fades back
                    animation.setRepeatCount(5);
                    add_store_images.startAnimation(animation);
                    return;
                }
            }

            // Validation passed, so the view moves from step 1 to step 2. Each animation starts
            // before its visibility change so that the change is animated.
            step1Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.left_out));
            step1Card.setVisibility(View.GONE);

            step2Card.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.right_in));
            step2Card.setVisibility(View.VISIBLE);
            next_btn.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.left_out));
            next_btn.setVisibility(View.GONE);
            prev_sub_layout.startAnimation(AnimationUtils.loadAnimation(AddMenuActivity.this, R.anim.right_in));
            prev_sub_layout.setVisibility(View.VISIBLE);
            return;
        }else {
            toast = Toast.makeText(AddMenuActivity.this, msg, Toast.LENGTH_LONG);
        }
        // The method only reaches this line on the offline path, because every online branch
        // returns first. toast is assigned only in that path.
        toast.show();
    }

    /**
     * Shows or hides form sections from the service flags. A flag shows its section only when it
     * is "Yes", ignoring case; a null or other value hides it.
     */
    private void setDataLayoutForm(){
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getDescriptionStatus())){
            description_layout.setVisibility(View.VISIBLE);
        }else {
            description_layout.setVisibility(View.GONE);
        }

        if("Yes".equalsIgnoreCase(serviceDetailsBean.getSpricyStatus())){
            spice_layout.setVisibility(View.VISIBLE);
        }else {
            spice_layout.setVisibility(View.GONE);
        }
        // There is no else branch, so for other services these layouts keep whatever visibility
        // they already had.
        if("111".equalsIgnoreCase(serviceId)){
            with_out_subscription_layout.setVisibility(View.GONE);
            subscription_layout.setVisibility(View.VISIBLE);
            sub_price_gst_layout.setVisibility(View.VISIBLE);
            price_gst_layout.setVisibility(View.GONE);
            price_layout.setVisibility(View.GONE);
            sub_price_label.setText("Subscription Price");
        }
        if("Yes".equalsIgnoreCase(storeMenu.getType())){
            tot_subscription_layout.setVisibility(View.VISIBLE);
        }else {
            tot_subscription_layout.setVisibility(View.GONE);
        }
        // The magazine section and its delivery checks apply only to service "111" when the sub id
        // is not "33". This matches the checks in saveUpdateStoreMenu.
        if("111".equalsIgnoreCase(serviceId) && !"33".equalsIgnoreCase(storeMenu.getSubId())){
            magazine_layout.setVisibility(View.VISIBLE);
        }else {
            magazine_layout.setVisibility(View.GONE);
        }
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getVegNonvegStatus())){
            veg_nv_layout.setVisibility(View.VISIBLE);
        }else {
            veg_nv_layout.setVisibility(View.GONE);
        }
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getServefor())){
            servesLayout.setVisibility(View.VISIBLE);
        }else {
            servesLayout.setVisibility(View.GONE);
        }
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getCutsOption())){
            cutsLayout.setVisibility(View.VISIBLE);
            getCutOptionsList();
        }else {
            cutsLayout.setVisibility(View.GONE);
        }
        // The minimum order section is hidden when the chosen quantity is "kg" or the "Qty"
        // placeholder, even if the flag is "Yes".
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getMinimumQty()) && !"kg".equalsIgnoreCase(qtyStr) && !"Qty".equalsIgnoreCase(qtyStr)){
            min_order_qty_layout.setVisibility(View.VISIBLE);
        }else {
            min_order_qty_layout.setVisibility(View.GONE);
        }
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getEgglessStatus())){
            eggLess_layout.setVisibility(View.VISIBLE);
        }else {
            eggLess_layout.setVisibility(View.GONE);
        }
        // Available stock is shown only for services that take a single quantity.
        if("Yes".equalsIgnoreCase(serviceDetailsBean.getAvailableStock())
                && "No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())){
            AvailStockLayout.setVisibility(View.VISIBLE);
        }else {
            AvailStockLayout.setVisibility(View.GONE);
        }
        // Quantity selection applies only to services without multiple quantities. Otherwise the
        // min price and quantity sections are hidden.
        if ("No".equalsIgnoreCase(serviceDetailsBean.getMultipleQuantity())){
            quantity_layout.setVisibility(View.VISIBLE);
            qtyTypeList = new ArrayList<>();
            // Service "111" gets a single fixed type: "paper" when the sub id is "33", and
            // "magazine" otherwise.
            if("111".equalsIgnoreCase(serviceId)){
                if("33".equalsIgnoreCase(storeMenu.getSubId())){
                    qtyTypeList.add("paper");
                }else {
                    qtyTypeList.add("magazine");
                }
            }else {
                List<String> qtyTypes = new ArrayList<>();
                // This copy is used only to count the service's quantity types.
                for (String data : serviceDetailsBean.getQtyTypes()) {
                    qtyTypes.add(data);
                }
                // With more than one type, a "Qty" placeholder is put first and the spinner stays
                // usable. For example, ["kg","g"] becomes ["Qty","kg","g"]. The return skips the
                // locking below.
                if (qtyTypes.size() > 1) {
                    qtyTypeList.add("Qty");
                    for (String data : serviceDetailsBean.getQtyTypes()) {
                        qtyTypeList.add(data);
                    }
                    qtySpinner.setEnabled(true);
                    qtySpinner.setClickable(true);
                    return;
                }
                // With one type, or none, the list holds just those types. For example, ["kg"]
                // becomes ["kg"], and the spinner is then locked.
                for (String data : serviceDetailsBean.getQtyTypes()) {
                    qtyTypeList.add(data);
                }
            }
            // A single quantity type: lock the spinner and the packing quantity
            qtySpinner.setEnabled(false);
            qtySpinner.setClickable(false);
            qtySpinner.setBackground(null);
            // With a single type the packing quantity is fixed at "1" and cannot be edited.
            dishPackingQuntity.setText("1");
            dishPackingQuntity.setEnabled(false);
            dishPackingQuntity.setClickable(false);
            dishPackingQuntity.setFocusable(false);
        }else {
            minQtyPriceLayout.setVisibility(View.GONE);
            quantity_layout.setVisibility(View.GONE);
        }
    }

    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        // Each call builds a new dialog over weekList and stores it in the field, replacing the
        // earlier reference.
        dialog = new BottomSheetDialog(this);
        RecyclerView cutoffRecycler = view.findViewById(R.id.cutoff_recycler);
        TextView sheetTitleTxt = view.findViewById(R.id.title_bottom_sheet);
        sheetTitleTxt.setText("SELECT WEEKDAY");
        AddMenuActivity.WeekDayAdapter adapter = new AddMenuActivity.WeekDayAdapter(this, weekList);
        cutoffRecycler.setAdapter(adapter);
        cutoffRecycler.setHasFixedSize(true);
        cutoffRecycler.setLayoutManager(new LinearLayoutManager(this));
        dialog.setContentView(view);
        dialog.show();
    }
}
