/*
 * Patterns and predicates that classify tokens cut from favorite text. tokenPattern joins the
 * mention, component, web address and number patterns so a scanner can find any of them in one
 * pass; each is* method tests a whole token against one pattern.
 */
package com.nd.module_collections.ui.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收藏文本里可点击片段的类型：链接、@ 提及、号码与组件地址（cmp://）
 */
final class HandWriteType {

    static final Pattern urlPattern = Pattern.compile(
            "(?:(?:https?|ftp)://|www\\.)[\\w\\-]+(?:\\.[\\w\\-]+)*(?::\\d+)?(?:[/?#][^\\s<>\"]*)?",
            Pattern.CASE_INSENSITIVE);
    static final Pattern atPattern = Pattern.compile("<at[^>]*?>@[^<]*?</at>");
    static final Pattern componentPattern = Pattern.compile("cmp://[^\\s<>\"]+");
    /**
     * A number needs at least seven characters: a digit, five or more digits or hyphens, then a
     * final digit, so 123-4567 matches.
     */
    static final Pattern numberPattern = Pattern.compile("\\+?\\d[\\d\\-]{5,}\\d");
    static final Pattern phonePattern = Pattern.compile("^(?:\\+?86)?1[3-9]\\d{9}$");
    static final Pattern tokenPattern = Pattern.compile(atPattern.pattern() + "|" + componentPattern.pattern()
            + "|" + urlPattern.pattern() + "|" + numberPattern.pattern(), Pattern.CASE_INSENSITIVE);

    private static final Pattern AT_NAME = Pattern.compile("<at[^>]*?>(@[^<]*?)</at>");

    private HandWriteType() {
    }

    static boolean isUrl(String token) {
        return !TextUtils.isEmpty(token) && urlPattern.matcher(token).matches();
    }

    static boolean isAtMention(String token) {
        return !TextUtils.isEmpty(token) && atPattern.matcher(token).matches();
    }

    static boolean isComponent(String token) {
        return !TextUtils.isEmpty(token) && componentPattern.matcher(token).matches();
    }

    static boolean isNumber(String token) {
        return !TextUtils.isEmpty(token) && numberPattern.matcher(token).matches();
    }

    static boolean isPhone(String token) {
        // Hyphens are removed first, so 139-1234-5678 is tested as 13912345678 against the
        // optional 86 prefix and eleven-digit rule.
        return !TextUtils.isEmpty(token) && phonePattern.matcher(token.replace("-", "")).matches();
    }

    /**
     * @return @ 提及的显示名（含 @），不是 @ 提及时返回 null
     */
    static String getAtName(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        Matcher matcher = AT_NAME.matcher(token);
        return matcher.matches() ? matcher.group(1) : null;
    }

    /**
     * 补全协议后返回可打开的地址
     */
    static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String decoded = Uri.decode(url);
        return decoded.regionMatches(true, 0, "www.", 0, 4) ? "http://" + decoded : decoded;
    }
}
