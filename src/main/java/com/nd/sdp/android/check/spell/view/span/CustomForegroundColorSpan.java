/*
 * A ForegroundColorSpan that also carries the SpellSpan marker type; the int constructor sets the
 * color and the Parcel one restores it from a parcel.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义前景色，用于区分是否为拼写检查自动设置
 */
public class CustomForegroundColorSpan extends ForegroundColorSpan implements SpellSpan {

    public CustomForegroundColorSpan(int color) {
        super(color);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomForegroundColorSpan(Parcel src) {
        super(src);
    }
}
