/*
 * Turns an HTML string into styled text, using the legacy parse mode on Android N and later and
 * the one-argument call before it.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Shows evaluation texts that may hold simple HTML markup.
 */
public class FromHtmlUtil {

    private FromHtmlUtil() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Null becomes empty text, which gives an empty result instead of a failure.
        String text = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
