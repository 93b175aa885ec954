package com.nd.hy.android.ele.exam.media.view.base;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a text around the matches of a pattern, optionally keeping each match as an element of its own, so
 * that text and matches alternate in their order in the text.
 */
public final class SplitUtil {

    private SplitUtil() {
    }

    /**
     * @param input          the text
     * @param regex          the pattern of the separators
     * @param keepDelimiters true to keep each match as its own element
     * @return the pieces in text order; empty pieces are left out
     */
    public static String[] split(String input, String regex, boolean keepDelimiters) {
        List<String> parts = new ArrayList<>();
        // A null text gives an empty array, never null.
        if (input == null) {
            return new String[0];
        }
        // The pattern is compiled on every call; an invalid regex throws PatternSyntaxException.
        Matcher m = Pattern.compile(regex).matcher(input);
        int last = 0;
        while (m.find()) {
            // Text before this match, if any, so two adjacent matches or a match at offset 0 add
            // no empty piece.
            if (m.start() > last) {
                parts.add(input.substring(last, m.start()));
            }
            // Zero-length matches are never kept, e.g. split("a,b", ",", true) gives [a, ",", b]
            // and with false gives [a, b].
            if (keepDelimiters && m.end() > m.start()) {
                parts.add(m.group());
            }
            last = m.end();
        }
        // The text after the last match, if any; "a," adds nothing here.
        if (last < input.length()) {
            parts.add(input.substring(last));
        }
        return parts.toArray(new String[parts.size()]);
    }
}
