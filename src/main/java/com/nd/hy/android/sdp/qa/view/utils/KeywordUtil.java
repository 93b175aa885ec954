package com.nd.hy.android.sdp.qa.view.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours keywords inside a text, e.g. the searched words in a question title or the "@name" of a reply.
 */
public final class KeywordUtil {

    private KeywordUtil() {
    }

    /**
     * Colours every occurrence of the keyword (case-insensitive, taken literally) in the text.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        // A null text becomes an empty text instead of failing.
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        // Pattern.quote makes characters such as '.' or '+' in the keyword match only themselves.
        // The spans go on s, which is the text being searched.
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive) of the text; a range outside the text
     * is cut to it.
     */
    public static SpannableString matcherKeyTitle(int color, String text, int start, int end) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        int from = Math.max(0, start);
        // The range is clipped to the text. For example, -2..50 on 10 characters colours 0..10,
        // and an empty or reversed range colours nothing.
        int to = Math.min(s.length(), end);
        if (from < to) {
            s.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
