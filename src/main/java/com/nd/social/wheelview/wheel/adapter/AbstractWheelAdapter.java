package com.nd.social.wheelview.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel adapters: keeps the wheel's observers, and the display settings the wheel
 * hands down (text colours and size, item height and layout, the current index).
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    /**
     * Each observer is kept once; notifications run over a copy, so an observer may unregister
     * while being notified.
     */
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    /**
     * ARGB colours; the text colour is for every item except the current one.
     */
    protected int textColor = 0xFF585858;
    protected int selectedTextColor = 0xFF000000;
    /**
     * The setters below do not notify the observers; call notifyDataChangedEvent so built views
     * pick up new values.
     */
    protected int textSize = 18;
    protected int itemHeight;
    protected int itemResourceId;
    protected int currentIndex;

    /**
     * Null makes the wheel put in its own blank spacer.
     */
    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** Tells the wheels that the items changed. */
    public void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }

    /** Tells the wheels that the items are no longer valid. */
    public void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onInvalidated();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /** In pixels; 0 lets the item view decide. */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /** A layout for the item views; 0 for a plain text view. */
    public void setItemResource(int itemResId) {
        this.itemResourceId = itemResId;
    }

    /** The index the wheel shows in its middle, drawn in the selected colour. */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
