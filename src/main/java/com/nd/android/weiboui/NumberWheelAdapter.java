/*
 * Text wheel adapter over the consecutive integers minValue..maxValue, optionally shown through a
 * format string. When cyclic is true, index 0 holds maxValue and values descend; otherwise they
 * ascend from minValue. getValue and getIndex convert between wheel positions and values.
 * Subclasses override getItemId to turn a value into a timestamp.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private boolean cyclic = false;
    /**
     * Always holds the ascending values minValue..maxValue, regardless of cyclic; getIndex
     * searches it.
     */
    List<Integer> values;

    public NumberWheelAdapter(Context context) {
        this(context, 0, 9);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format, false);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumberWheelAdapter(Context context, int minValue, int maxValue, String format,
                              boolean cyclic) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.cyclic = cyclic;
        values = new ArrayList<Integer>();
        for (int i = minValue; i <= maxValue; i++) {
            values.add(Integer.valueOf(i));
        }
    }

    /**
     * Base adapters give every item id 0; subclasses supply real ids.
     */
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * Returns null for an index outside the range. With format "%02d", the value 5 is shown as
     * "05".
     */
    @Override
    public CharSequence getItemText(int index) {
        int value = getValue(index);
        String itemText = null;
        if (index >= 0 && index < getItemsCount()) {
            int val = value;
            if (format != null) {
                itemText = String.format(format, val);
            } else {
                itemText = Integer.toString(val);
            }
        }
        return itemText;
    }

    /**
     * With min 2000 and max 2010, index 0 gives 2010 when cyclic and 2000 when not. Any index
     * outside 0..count-1 gives 0.
     */
    public int getValue(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return cyclic ? maxValue - index : minValue + index;
        } else {
            return 0;
        }
    }

    /**
     * In the cyclic case the ascending list position is mirrored. For 2010 in 2000..2010, indexOf
     * is 10, so the result is 11-10-1=0. In the non-cyclic case a value outside the range gives
     * -1.
     */
    public int getIndex(int value) {
        return cyclic ? getItemsCount() - values.indexOf(value) - 1 : values.indexOf(value);
    }
}
