// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the original library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of a chart and how their values are written.
 */
public abstract class ChartData<T> {
    protected final List<T> mDataSets;
    private IValueFormatter mValueFormatter = new DefaultValueFormatter(1);
    private float mValueTextSize = 10f;
    private Integer mValueTextColor;
    private boolean mHighlightEnabled = true;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        if (formatter != null) {
            mValueFormatter = formatter;
        }
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** A colour for all value texts; without one each data set's own colour is used. */
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor(int dataSetColor) {
        return mValueTextColor == null ? dataSetColor : mValueTextColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    /** Called after the entries of a data set were changed; the ranges are worked out when drawn. */
    public void notifyDataChanged() {
    }
}
