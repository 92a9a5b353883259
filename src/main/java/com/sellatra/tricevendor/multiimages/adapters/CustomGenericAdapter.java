/*
 * Base for the grid adapters: it holds the item list, the Context and a LayoutInflater made from
 * it, plus a square cell size that subclasses read in getView.
 */
package com.sellatra.tricevendor.multiimages.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CustomGenericAdapter<T>  extends BaseAdapter {

    protected Context context;
    protected ArrayList<T> items;
    protected LayoutInflater inflater;

    protected int itemSize;


    public CustomGenericAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }


    /**
     * After this, getCount, getItem and getView would fail on the null fields, so it belongs only
     * at teardown.
     */
    public void releaseResources() {
        items = null;
        context = null;
    }

    public void setLayoutParams(int itemSize) {
        this.itemSize = itemSize;
    }

}
