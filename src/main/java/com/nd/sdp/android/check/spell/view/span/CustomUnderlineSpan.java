/*
 * Plain UnderlineSpan that implements the SpellSpan marker; it adds no state or drawing of its
 * own.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.text.style.UnderlineSpan;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义下划线，用于区分是否为拼写检查自动设置
 */
public class CustomUnderlineSpan extends UnderlineSpan implements SpellSpan{
    public CustomUnderlineSpan() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
