/*
 * ForegroundColorSpan carrying the SpellSpan marker, built like CustomForegroundColorSpan: from a
 * color int or restored from a Parcel.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义前景色，用于区分是否为拼写检查自动设置
 */
public class TagSpan extends ForegroundColorSpan implements SpellSpan{
    public TagSpan(int color) {
        super(color);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TagSpan(Parcel src) {
        super(src);
    }
}
