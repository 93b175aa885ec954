/*
 * Rx combine function that joins a group's display name and its level label into one
 * SpannableStringBuilder, name first, keeping the spans of both.
 */
package com.nd.module_im.group.adapter;

import android.text.SpannableStringBuilder;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class NameSpanCombiner implements Func2<CharSequence, CharSequence, CharSequence> {

    NameSpanCombiner() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence charSequence, CharSequence charSequence2) {
        return combine(charSequence, charSequence2);
    }

    public CharSequence combine(CharSequence nameSpan, CharSequence levelIcon) {
        SpannableStringBuilder ssrb = new SpannableStringBuilder();
        // Appending a Spanned value to a SpannableStringBuilder copies its spans, so styling in
        // either part survives.
        ssrb.append(nameSpan);
        ssrb.append(levelIcon);
        return ssrb;
    }
}
