package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.Locale;

public class TextSpanUtil {

    /**
     * build text with RelativeSizeSpan.
     * 
     * @param context the context the string resides in
     * @param strRes an identifier for the string to retrieve.
     * @param valueNumber the value for the argument. For example int value 3
     * @param sizeProportion the size proportion of origin text.
     * @return the spannable string.
     */
    public static SpannableStringBuilder buildRelativeSizeText(Context context, int strRes, int valueNumber, float sizeProportion) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = conf.locale;
        // Formatted with the resource locale so its digits match what getString put in the text.
        String valueStr = String.format(locale, "%d", valueNumber);
        String textLike = context.getString(strRes, valueNumber);
        SpannableStringBuilder style = new SpannableStringBuilder(textLike);

        int start = textLike.indexOf(valueStr);
        int end = start + valueStr.length();
        if (start >= 0 && end <= textLike.length()) {
            style.setSpan(new RelativeSizeSpan(sizeProportion), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return style;
    }
}
