/*
 * Shows each Image as a square grid cell and marks selected images with a dimming view over the
 * picture and a check drawable as the cell's foreground. It shares the list, inflater and size
 * from CustomGenericAdapter. Views are cached in a ViewHolder tagged on each cell, so a recycled
 * cell is only rebound.
 */
package com.sellatra.tricevendor.multiimages.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.multiimages.models.Image;

import java.util.ArrayList;

public class CustomImageSelectAdapter extends CustomGenericAdapter<Image> {

    private static class ViewHolder {
        public ImageView imageView;
        public View view;
    }

    public CustomImageSelectAdapter(Context context, ArrayList<Image> items) {
        super(context, items);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        Drawable drawable = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_image_select, null);

            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_view_image_select);
            holder.view = convertView.findViewById(R.id.view_alpha);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The picture and the overlay view get the same itemSize, so the overlay covers the
        // picture exactly.
        holder.imageView.getLayoutParams().width = itemSize;
        holder.imageView.getLayoutParams().height = itemSize;
        holder.view.getLayoutParams().width = itemSize;
        holder.view.getLayoutParams().height = itemSize;

        // Both branches set the alpha because a recycled cell may still carry the previous item's
        // state: selected cells dim at 0.5, and other cells keep the overlay fully transparent.
        if (items.get(position).isSelected) {
            holder.view.setAlpha(0.5f);
            drawable = context.getResources().getDrawable(R.drawable.check);
        } else {
            holder.view.setAlpha(0.0f);
        }

        // drawable stays null for unselected items, which clears a check mark left over from the
        // cell's previous item.
        convertView.setForeground(drawable);

        Glide.with(context).load(items.get(position).path).into(holder.imageView);

        return convertView;
    }

}
