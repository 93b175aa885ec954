package com.nd.sdp.enterprise_android.datepicker.jzxiang.adapters;

import android.content.Context;

import com.nd.sdp.enterprise_android.datepicker.jzxiang.config.PickerConfig;

/**
 * Supplies a wheel with the texts of its items.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of the item at index. */
    protected abstract CharSequence getItemText(int index);

    /** How many items the wheel has. */
    public abstract int getItemsCount();

    /** How the wheel draws the items; a default look unless overridden. */
    public PickerConfig getConfig() {
        // Returns a new config on every call. WheelView reads it only in setViewAdapter, so a
        // changed config shows only after the adapter is set again.
        return new PickerConfig();
    }

    /** The text of the item at index, or null when there is no such item. */
    public final CharSequence getItem(int index) {
        // Guards the index, so getItemText only ever sees 0..count-1.
        return index >= 0 && index < getItemsCount() ? getItemText(index) : null;
    }
}
