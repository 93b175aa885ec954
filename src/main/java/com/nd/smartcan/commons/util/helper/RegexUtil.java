package com.nd.smartcan.commons.util.helper;

import java.util.regex.Pattern;

/**
 * 正则判断
 */
public final class RegexUtil {
    /**
     * Needs at least one digit and nothing after ")", so "name()" and "name(2) " do not match.
     */
    private static final Pattern END_WITH_COUNT = Pattern.compile(".*\\(\\d+\\)$");

    private RegexUtil() {
    }

    /**
     * Whether the text ends with a count in brackets, e.g. "name(2)".
     */
    public static boolean isEndWithCount(String text) {
        return text != null && END_WITH_COUNT.matcher(text).matches();
    }
}
