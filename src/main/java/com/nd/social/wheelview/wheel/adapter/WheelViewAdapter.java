package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel: how many, and the view of each.
 */
public interface WheelViewAdapter {

    /**
     * With 0 items the wheel ignores selection and shows only empty rows.
     */
    int getItemsCount();

    /**
     * The view of the item at index; cachedView is an earlier view that may be reused.
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * The view shown where the wheel runs past its items; null for nothing.
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * The wheel registers here to rebuild on data changes and unregisters when its adapter is
     * replaced.
     */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
