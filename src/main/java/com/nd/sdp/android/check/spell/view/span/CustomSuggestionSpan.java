/*
 * SuggestionSpan subtype that also implements the SpellSpan marker. Each of its four constructors
 * passes its arguments unchanged to the matching SuggestionSpan constructor: by Context, by
 * Locale, by both with a notification target class, or from a Parcel when a span is restored.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.content.Context;
import android.os.Parcel;
import android.text.style.SuggestionSpan;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 自定义拼写检查信息，用于区分是否为拼写检查自动设置
 */
public class CustomSuggestionSpan extends SuggestionSpan implements SpellSpan {
    public CustomSuggestionSpan(Context context, String[] suggestions, int flags) {
        super(context, suggestions, flags);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomSuggestionSpan(Locale locale, String[] suggestions, int flags) {
        super(locale, suggestions, flags);
    }

    public CustomSuggestionSpan(Context context, Locale locale, String[] suggestions, int flags, Class<?> notificationTargetClass) {
        super(context, locale, suggestions, flags, notificationTargetClass);
    }

    public CustomSuggestionSpan(Parcel src) {
        super(src);
    }
}
