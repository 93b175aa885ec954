/*
 * Tests whether a string consists only of the ASCII digits 0 to 9.
 */
package com.nd.android.u.tast.lottery.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 封装常用的数字操作
 *
 */
public final class NumberUtil {

    public static boolean isDigits(String str) {
        // Null and "" return false; whitespace is not trimmed, so " 1" fails the pattern instead.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() requires the whole string to fit the pattern, so "12a" fails while "007"
        // passes.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
