/*
 * Chainable builder that wraps text in a SpannableString and adds foreground colour, background
 * colour and absolute size spans over given ranges. Each method returns this, so calls can be
 * chained before getSpan hands back the styled text.
 */
package com.nd.hy.android.commons.view.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于添加span的帮助类，声明一个前景色，背景色的span
 */
public class SpanHelper {


    private Spannable span;

    public SpanHelper(CharSequence text) {
        span = new SpannableString(text);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SpanHelper foregroundColor(int color, int start, int end) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Ranges follow Spannable.setSpan: start is inclusive and end exclusive, with 0 <= start
        // <= end <= length, otherwise setSpan throws.
        this.span.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanHelper backgroundColor(int color, int start, int end) {
        BackgroundColorSpan span = new BackgroundColorSpan(color);
        this.span.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanHelper absoluteSize(int size, int start, int end) {
        // The true flag makes size count in dip, so 14 means 14dp, not 14 pixels.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        this.span.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return this;
    }

    public Spanned getSpan() {
        // Returns the same object this helper keeps styling, so later calls also change a Spanned
        // returned earlier.
        return span;
    }
}
