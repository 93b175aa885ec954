/*
 * Formats doubles as display strings with fixed decimal patterns, falling back to zero text on
 * failure, and reads a word count from ContentUtils.
 */
package com.nd.android.store.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import utils.ContentUtils;

public class NumberFormatUtils {
    public static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        String str = "0.00";
        try {
            // new BigDecimal(double) keeps the exact binary value and the format rounds half-even,
            // so 2.675 (stored as 2.67499…) prints "2.67". NaN or infinity throws and yields
            // "0.00".
            BigDecimal bd = new BigDecimal(price);
            str = df.format(bd);
        } catch (Exception e) {
            str = "0.00";
        }
        return str;
    }

    public static String formatInteger(double value) {
        DecimalFormat df = new DecimalFormat("0");
        String str = "0";
        try {
            BigDecimal bd = new BigDecimal(value);
            str = df.format(bd);
        } catch (Exception e) {
            str = "0";
        }
        return str;
    }

    public static float getWordCount(String wrappedText) {
        float word = ContentUtils.getWordCount(wrappedText, false, 140)[0];
        return word;
    }
}
