/*
 * Shows each Album as a grid cell with its cover image and name, using the item list, inflater and
 * itemSize from CustomGenericAdapter. getView builds a cell once and keeps its two views in a
 * ViewHolder stored as the view's tag. When a cell is reused, getView only rebinds those views.
 */
package com.sellatra.tricevendor.multiimages.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.multiimages.models.Album;

import java.util.ArrayList;

public class CustomAlbumSelectAdapter extends CustomGenericAdapter<Album> {

    private static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

    public CustomAlbumSelectAdapter(Context context, ArrayList<Album> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_album_select, null);

            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_view_album_image);
            holder.textView = convertView.findViewById(R.id.text_view_album_name);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Both sides are set on every bind, recycled cells included, so a new itemSize from
        // setLayoutParams reaches cells on screen once they rebind; without that call the size is
        // 0.
        holder.imageView.getLayoutParams().width = itemSize;
        holder.imageView.getLayoutParams().height = itemSize;

        holder.textView.setText(items.get(position).name);

        // Glide loads the cover asynchronously into the reused ImageView and drops any load
        // started for the cell's previous position.
        Glide.with(context).load(items.get(position).cover).into(holder.imageView);


        return convertView;
    }

}
