/*
 * Feeds a fixed string array to a wheel, one row per element, styled by a PickerConfig built on
 * first use.
 */
package com.nd.sdp.enterprise_android.datepicker;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.adapters.AbstractWheelTextAdapter;
import com.nd.sdp.enterprise_android.datepicker.jzxiang.config.PickerConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单的适配器, 不需要style等复杂设置
 */
public class SimpleWheelTextAdapter extends AbstractWheelTextAdapter {

    private final String[] mStrings;

    private PickerConfig mPickerConfig;

    public SimpleWheelTextAdapter(Context pContext, String[] pStrings) {
        super(pContext);
        mStrings = pStrings;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected CharSequence getItemText(int index) {
        // Does no bounds check, so index must lie between 0 and the array length minus one.
        return mStrings[index];
    }

    @Override
    public int getItemsCount() {
        return mStrings.length;
    }

    @Override
    public PickerConfig getConfig() {
        // Built on the first call and reused afterwards, so every row of this adapter shares one
        // config object with the color14 theme color and text size 18.
        if (mPickerConfig == null) {
            mPickerConfig = new PickerConfig();
            //todo ,get color from attr
            mPickerConfig.mThemeColor = ContextCompat.getColor(context, R.color.color14);
            mPickerConfig.mWheelTVSize = 18;
        }
        return mPickerConfig;
    }
}
