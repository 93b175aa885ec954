package com.nd.sdp.enterprise_android.datepicker.jzxiang.config;

import android.graphics.Color;

/**
 * How a wheel draws its items: the colour of the selected item and the text size in sp.
 */
public class PickerConfig {

    /** Colour of the selected item; the others are drawn in a lighter grey. */
    public int mThemeColor = 0xFFE60012;

    /** Text size of the items, in sp. */
    public int mWheelTVSize = 12;

    /** Colour of the items that are not selected. */
    public int mWheelTVNormalColor = Color.GRAY;
}
