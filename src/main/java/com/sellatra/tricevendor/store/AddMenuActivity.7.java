package com.sellatra.tricevendor.store;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.LocalServerImagesBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.WeekBean;
import com.sellatra.tricevendor.multiimages.activities.AlbumSelectActivity;
import com.sellatra.tricevendor.utils.EditImageSwipeActivity;
import com.sellatra.tricevendor.utils.ImageSwipeActivity;
import com.sellatra.tricevendor.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddMenuActivity extends AppCompatActivity {

    private ServiceDetailsBean serviceDetailsBean;
    private String singleOrMulti;

    SharedPreferences.Editor editor;

    private ImageView stepOneImg;
    private ImageView stepTwoImg;

    private Dialog dishTypeDialog;
    private LinearLayout tot_subscription_layout;
    private LinearLayout stepOneLayout;
    private LinearLayout stepTwoLayout;
    private TextView select_cat_txt;
    private TextView select_sub_cat_txt;
    private TextView weekDay;
    private AutoCompleteTextView dishName;
    private EditText dayses_edTxt;
    private RadioGroup subscriptionRgroup;
    private WeekBean weekBean;

    private List<String> cutsList;
    private BottomSheetDialog dialog;
    private int weekId;
    private String storeCatId,storeSubCatId,catSubType;

    private int size;
    private List<String> catIds = new ArrayList<>();

    public void onPickImage()
    {

        // Opens the crop screen with guidelines shown. The result is delivered back to this
        // activity.
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    public void onPickImages()
    {

        // Single-image pick: ADLIMIT is "Yes" and the limit is fixed at 1.
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        singleOrMulti = "Single";
        // commit() writes the preference synchronously, so the value is stored before the picker
        // starts.
        editor.putString("ADLIMIT","Yes").commit();
        int limit = 1;
        intent.putExtra("limit", limit);
        startActivityForResult(intent, 2000);

    }


    public void onPickMoreImages()
    {

        // Both pickers use request code 2000, so singleOrMulti is the only shown field that
        // records which one was launched.
        singleOrMulti = "Multi";

        Intent intent = new Intent(this, AlbumSelectActivity.class);
        int limit;
        // ADLIMIT is "No" only when the service allows multiple images. Otherwise the picker
        // behaves as a single pick with limit 1.
        if ("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages())) {
            editor.putString("ADLIMIT","No").commit();
            // The picker limit is four minus size. For example, size 1 gives a limit of 3, so size
            // plus the new picks stays at four at most.
            limit = 4 - size;
        } else {
            editor.putString("ADLIMIT","Yes").commit();
            limit = 1;
        }

        intent.putExtra("limit", limit);
        startActivityForResult(intent, 2000);
    }

    public void stepOneShowHideMethod()
    {
        // Collapses the first step if it is shown, otherwise expands it. The chevron points right
        // when collapsed and down when expanded.
        if(stepOneLayout.getVisibility() == View.VISIBLE)
        {
            stepOneLayout.setVisibility(View.GONE);
            stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_right));
        }
        else
        {
            stepOneLayout.setVisibility(View.VISIBLE);
            stepOneImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_down));
        }


    }


    public void stepTwoShowHideMethod()
    {
        // Same toggle as step one, applied to the second step's layout and icon.
        if(stepTwoLayout.getVisibility() == View.VISIBLE)
        {
            stepTwoLayout.setVisibility(View.GONE);

            stepTwoImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_right));
        }
        else
        {
            stepTwoLayout.setVisibility(View.VISIBLE);
            stepTwoImg.setImageDrawable(getResources().getDrawable(R.drawable.chevron_down));
        }

    }

    /**
     * Row views for one selectable cut: its label, the tappable background, and the tick shown
     * when it is selected.
     */
    public class cutHolder extends RecyclerView.ViewHolder{

        TextView hourName;
        RelativeLayout hourLayout;
        ImageView selectedImage;
        public cutHolder(View view)
        {
            super(view);
            hourName = view.findViewById(R.id.hour_name);
            hourLayout = view.findViewById(R.id.hour_layout);
            selectedImage = view.findViewById(R.id.selected_img);
        }
    }

    /**
     * Multi-select list of cuts. A row counts as selected exactly when its id is in cutsList.
     */
    public class CutsAdapter extends RecyclerView.Adapter<cutHolder>
    {
        List<GenericBean> beans;
        LayoutInflater inflater;
        public CutsAdapter(Context context,List<GenericBean> beans)
        {
            this.beans = beans;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return beans.size();
        }

        @Override
        public void onBindViewHolder(final cutHolder holder, final int position)
        {
            final GenericBean bean = beans.get(position);
            holder.hourName.setText(bean.getValue());


            // Selection state comes only from cutsList, so recycled rows are restyled on every
            // bind.
            if(cutsList != null && cutsList.contains(bean.getId()))
            {

                holder.selectedImage.setVisibility(View.VISIBLE);
                holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                holder.hourName.setTextColor(getResources().getColor(R.color.white));
            }
            else
            {
                holder.selectedImage.setVisibility(View.GONE);
                holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_rectangular_hint));
                holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
            }


            holder.hourName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GenericBean bean = beans.get(position);

                    // A null or empty cutsList falls to the else branch, which starts a fresh list
                    // holding only this id.
                    if(cutsList != null && cutsList.size() > 0) {

                        if (cutsList.contains(bean.getId())) {
                            // This removes by value, taking out the first matching id string.
                            cutsList.remove(bean.getId());

                            holder.selectedImage.setVisibility(View.GONE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_shape_hint_full));
                            holder.hourName.setTextColor(getResources().getColor(R.color.white));
                            // notifyDataSetChanged rebinds every row, and onBindViewHolder then
                            // restyles each row from cutsList. The styling set just above is
                            // replaced on that rebind.
                            notifyDataSetChanged();

                        } else {
                            cutsList.add(bean.getId());


                            holder.selectedImage.setVisibility(View.VISIBLE);
                            holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                            holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
                            notifyDataSetChanged();
                        }

                    }
                    else
                    {
                        cutsList = new ArrayList<>();
                        cutsList.add(bean.getId());


                        holder.selectedImage.setVisibility(View.VISIBLE);
                        holder.hourLayout.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                        holder.hourName.setTextColor(getResources().getColor(R.color.deepgrey));
                        notifyDataSetChanged();
                    }



                }
            });


        }

        @Override
        public cutHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.hou_slot_item,parent,false);
            return new cutHolder(view);
        }
    }

    public class WeekHolder extends RecyclerView.ViewHolder{

        TextView cutoffName;

        public WeekHolder(View view)
        {
            super(view);
            cutoffName = view.findViewById(R.id.cutoff_name);
        }
    }

    /**
     * Bottom-sheet list of week days. Tapping a day closes the sheet and records its id.
     */
    public class WeekDayAdapter extends RecyclerView.Adapter<WeekHolder>
    {
        List<WeekBean> weekBeans;
        LayoutInflater inflater;
        public WeekDayAdapter(Context context,List<WeekBean> weekBeans)
        {
            this.weekBeans = weekBeans;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return weekBeans.size();
        }

        @Override
        public void onBindViewHolder(WeekHolder holder, final int position)
        {
            // weekBean is reassigned on every bind, so between clicks it holds the last row bound,
            // not the chosen week. Only a click sets weekId.
            weekBean = weekBeans.get(position);
            holder.cutoffName.setText(weekBean.getWeekName());

            holder.cutoffName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weekBean = weekBeans.get(position);
                    dialog.dismiss();
                    weekDay.setText(weekBean.getWeekName());
                    weekId = weekBean.getWeekId();
                    // Changing the week clears the days field, so a value typed for the previous
                    // week is not kept.
                    dayses_edTxt.setText("");
                }
            });
        }

        @Override
        public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.cutoff_item,parent,false);
            return new WeekHolder(view);
        }
    }

    public class PostImagesHolder extends RecyclerView.ViewHolder{

        ImageView image,deleteImage;
        public PostImagesHolder(View view)
        {
            super(view);
            image = view.findViewById(R.id.post_add_item_image);
            deleteImage = view.findViewById(R.id.delete_im);
        }
    }

    /**
     * Shows image paths that are already saved. Tapping one opens the edit swipe screen.
     */
    public class EditImagesAdapter extends RecyclerView.Adapter<PostImagesHolder>
    {

        List<String> imagePaths;
        LayoutInflater inflater;
        public EditImagesAdapter(Context context,List<String> images)
        {
            this.imagePaths = images;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return imagePaths.size();
        }

        @Override
        public void onBindViewHolder(PostImagesHolder holder, final int position)
        {

            String imagePath = imagePaths.get(position);

            Glide.with(AddMenuActivity.this).load(imagePath).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String images = imagePaths.get(position);

                    Result result = new Result();
                    // Same hand-off as for posted images: the full path list goes as JSON and
                    // "pos" selects the starting image.
                    result.setEditImageList(imagePaths);

                    Intent intent = new Intent(AddMenuActivity.this, EditImageSwipeActivity.class);
                    intent.putExtra("pos",position);
                    intent.putExtra("title",dishName.getText().toString());
                    intent.putExtra("json",Utils.getJson(result));
                    startActivity(intent);
                }
            });
        }

        @Override
        public PostImagesHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.post_images_list_layout,parent,false);
            return new PostImagesHolder(view);
        }
    }

    /**
     * Shows a mix of local files and server images, with delete allowed on local ones.
     */
    public class PostImagesAdapter extends RecyclerView.Adapter<PostImagesHolder>
    {

        List<LocalServerImagesBean> images;
        LayoutInflater inflater;
        public PostImagesAdapter(Context context,List<LocalServerImagesBean> images)
        {
            this.images = images;

            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getItemCount()
        {
            return images.size();
        }

        @Override
        public void onBindViewHolder(PostImagesHolder holder, final int position)
        {

            LocalServerImagesBean localServerImagesBean = images.get(position);

            // The delete icon is made visible only for local images, and only when the service
            // allows multiple images. Server images load from their path string, local ones from a
            // File.
            if(localServerImagesBean.isLocal())
            {
                if("Yes".equalsIgnoreCase(serviceDetailsBean.getMultiImages()))
                {
                    holder.deleteImage.setVisibility(View.VISIBLE);
                }

                File file = new File(localServerImagesBean.getPath());
                Glide.with(AddMenuActivity.this).load(file).into(holder.image);
            }
            else {

                Glide.with(AddMenuActivity.this).load(localServerImagesBean.getPath()).into(holder.image);

            }

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddMenuActivity.this);
                    builder.setMessage("Are you sure you \nwant to delete this image")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // This removes from the list passed to the constructor, so the
                                    // activity's own list shrinks as well.
                                    images.remove(position);
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder.show();


                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LocalServerImagesBean localServerImagesBean = images.get(position);

                    Result result = new Result();
                    // The whole list is serialised to JSON along with the tapped position, so the
                    // swipe screen can open at that image.
                    result.setImageList(images);

                    Intent intent = new Intent(AddMenuActivity.this, ImageSwipeActivity.class);
                    intent.putExtra("pos",position);
                    intent.putExtra("title",dishName.getText().toString());
                    intent.putExtra("json",Utils.getJson(result));
                    startActivity(intent);
                }
            });
        }

        @Override
        public PostImagesHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.post_images_list_layout,parent,false);
            return new PostImagesHolder(view);
        }
    }

    public class CategoryHolder extends RecyclerView.ViewHolder{

        CheckBox checkBox;
        public CategoryHolder(@NonNull View view)
        {
            super(view);
            checkBox = view.findViewById(R.id.type_of_cat);
        }
    }

    /**
     * Checkbox list of categories. catIds holds the checked ids.
     */
    public class CatAdapter extends RecyclerView.Adapter<CategoryHolder>{

        List<GenericBean> categories;
        LayoutInflater inflater;

        public CatAdapter(List<GenericBean> beans)
        {
            this.categories = beans;
            this.inflater = LayoutInflater.from(AddMenuActivity.this);
        }
        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final CategoryHolder holder, final int position) {

            final GenericBean bean = categories.get(position);
            holder.checkBox.setText(bean.getValue());

            // Ids are compared ignoring case. The checkbox is set here before this bind attaches
            // its listener.
            if(catIds != null && catIds.size() > 0) {
                for (String catId : catIds) {
                    if (catId.equalsIgnoreCase(bean.getId())) {
                        holder. checkBox.setChecked(true);
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked)
                    {
                        // Checking adds the row's id and unchecking removes the first equal id.
                        // catIds is the activity-wide selection list.
                        catIds.add(categories.get(position).getId());
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                    else
                    {
                        catIds.remove(categories.get(position).getId());
                        holder.checkBox.setBackground(getResources().getDrawable(R.drawable.foody_date_item_un_selected));
                        holder.checkBox.setTextColor(getResources().getColor(R.color.hint));
                    }
                }
            });

        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryHolder(inflater.inflate(R.layout.delivery_checked_item,parent,false));
        }
    }

    public class DishTypeHolder extends RecyclerView.ViewHolder{

        TextView dishTypeItem;
        LinearLayout dishTypeLayout;

        public DishTypeHolder(View view)
        {
            super(view);
            dishTypeItem = view.findViewById(R.id.dish_type_item);
            dishTypeLayout = view.findViewById(R.id.dish_type_item_layout);
        }
    }

    /**
     * Searchable category list. Picking an item sets the category and reloads its subcategories.
     */
    public class CatTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable
    {
        List<GenericBean> allItems;
        LayoutInflater inflater;
        private List<GenericBean> subFilteredList;
        public CatTypeAdapter(Context context,List<GenericBean> allItems)
        {
            this.allItems = allItems;
            this.subFilteredList = allItems;

            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();

                    if (charString.isEmpty()) {
                        subFilteredList = allItems;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        // Each non-empty query narrows the current subFilteredList rather than
                        // allItems, so typing more letters keeps narrowing. Only an empty query
                        // brings back the full list.
                        for (GenericBean row : subFilteredList) {

                            // name match condition
                            if (row.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(row);
                            }
                        }

                        subFilteredList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = subFilteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    subFilteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount()
        {
            // A null list reports zero rows instead of throwing.
            if(subFilteredList != null) {
                return subFilteredList.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, final int position)
        {
            final GenericBean bean = subFilteredList.get(position);

            holder.dishTypeItem.setText(bean.getValue());

            holder.dishTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GenericBean genericBean = subFilteredList.get(position);
                    select_cat_txt.setText(genericBean.getValue());
                    select_cat_txt.setTextColor(getResources().getColor(R.color.black));
                    // The chosen category id is kept both in storeCatId and in preferences under
                    // "cId". It is then passed to getStoreSubCategoryList.
                    storeCatId = genericBean.getId();
                    editor.putString("cId",genericBean.getId()).commit();

                    catSubType = genericBean.getType();

                    getStoreSubCategoryList(storeCatId);

                    // The subscription section shows only for categories whose type is "Yes".
                    // Otherwise it is hidden and the group is forced to "no", so a choice made for
                    // an earlier category does not carry over.
                    if("Yes".equalsIgnoreCase(catSubType))
                    {
                        tot_subscription_layout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tot_subscription_layout.setVisibility(View.GONE);
                        subscriptionRgroup.check(R.id.subscription_no);
                    }




                    // dishTypeDialog is shared by the category and subcategory pickers, and each
                    // selection closes it.
                    dishTypeDialog.cancel();

                }
            });


        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new DishTypeHolder(inflater.inflate(R.layout.dish_type_item,parent,false));
        }
    }

    /**
     * Searchable subcategory list that shares the category picker's dialog.
     */
    public class CatSubTypeAdapter extends RecyclerView.Adapter<DishTypeHolder> implements Filterable
    {
        List<GenericBean> allItems;
        LayoutInflater inflater;
        private List<GenericBean> subFilteredList;
        public CatSubTypeAdapter(Context context,List<GenericBean> allItems)
        {
            this.allItems = allItems;
            this.subFilteredList = allItems;

            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();

                    if (charString.isEmpty()) {
                        subFilteredList = allItems;
                    } else {
                        List<GenericBean> filteredList = new ArrayList<>();
                        // Same narrowing as the category filter: each query is matched against the
                        // previous result, and an empty query restores allItems.
                        for (GenericBean row : subFilteredList) {

                            // name match condition
                            if (row.getValue().toLowerCase().contains(charString)) {
                                filteredList.add(row);
                            }
                        }

                        subFilteredList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = subFilteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    subFilteredList = (ArrayList<GenericBean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount()
        {
            if(subFilteredList != null) {
                return subFilteredList.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(DishTypeHolder holder, final int position)
        {
            final GenericBean bean = subFilteredList.get(position);

            holder.dishTypeItem.setText(bean.getValue());

            holder.dishTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GenericBean genericBean = subFilteredList.get(position);
                    // Choosing a subcategory sets only storeSubCatId and its label. Category-level
                    // state is left as it is.
                    storeSubCatId = genericBean.getId();
                    select_sub_cat_txt.setText(genericBean.getValue());
                    select_sub_cat_txt.setTextColor(getResources().getColor(R.color.black));
                    dishTypeDialog.cancel();

                }
            });


        }

        @Override
        public DishTypeHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new DishTypeHolder(inflater.inflate(R.layout.dish_type_item,parent,false));
        }
    }

}
