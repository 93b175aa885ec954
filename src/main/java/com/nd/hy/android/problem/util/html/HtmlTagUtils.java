/*
 * Normalises HTML text in three regex passes, applied in a fixed order: source line breaks are
 * removed, then empty breaks or paragraphs at the end, then breaks at the start.
 */
package com.nd.hy.android.problem.util.html;

import java.util.regex.Pattern;

/**
 * HTML 文本处理
 */
public final class HtmlTagUtils {

    private static final Pattern LINE_FEED = Pattern.compile("\\r\\n|\\r|\\n");
    /**
     * Matches a run at the very end made of br tags (with or without a closing slash) and empty p
     * pairs, with surrounding whitespace, in any letter case.
     */
    private static final Pattern TRAILING_BREAKS = Pattern.compile("(\\s*<br\\s*/?>\\s*|\\s*<p>\\s*</p>\\s*)+$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Only br runs are stripped at the start; an empty paragraph at the start is kept.
     */
    private static final Pattern LEADING_BREAKS = Pattern.compile("^(\\s*<br\\s*/?>\\s*)+", Pattern.CASE_INSENSITIVE);

    private HtmlTagUtils() {
    }

    /**
     * 去掉源码中的换行符（HTML 中换行符不表示换行），以及首尾多余的 &lt;br&gt; 与空段落。
     */
    public static String cleanHtmlLineFeed(String html) {
        if (html == null) {
            return null;
        }
        // Line feeds are removed first so that breaks on separate source lines become one run the
        // end patterns can match. For example, <p>a</p>, newline, <br/>, CRLF, <p> </p> becomes
        // <p>a</p>.
        String result = LINE_FEED.matcher(html).replaceAll("");
        result = TRAILING_BREAKS.matcher(result).replaceAll("");
        result = LEADING_BREAKS.matcher(result).replaceAll("");
        return result;
    }
}
