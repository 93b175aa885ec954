package com.nd.module_im.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

/**
 * Finds web addresses and phone numbers in chat texts.
 */
public final class UrlUtils {

    /** a web address, with or without its scheme */
    public static final Pattern WEB_URL = Pattern.compile(
            "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)*(:\\d+)?(/[\\w\\-./?%&=~#+:;,!@$*'()]*)?",
            Pattern.CASE_INSENSITIVE);
    /** a phone number: a mobile number or a landline with its area code */
    public static final Pattern PHONE_URL = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|\\d{7,8})(?!\\d)");
    /** either of them */
    public static final Pattern ALL_PATTERN_URL = Pattern.compile(WEB_URL.pattern() + "|" + PHONE_URL.pattern(),
            Pattern.CASE_INSENSITIVE);

    /**
     * Same landline and short forms as PHONE_URL, minus the mobile form. The digit lookarounds are
     * left out because matches() already anchors both ends.
     */
    private static final Pattern TEL_PHONE = Pattern.compile("0\\d{2,3}-?\\d{7,8}|\\d{7,8}");

    private UrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isUrl(String text) {
        // matches() needs the whole text to be one address. Use the pattern with find() for
        // addresses inside longer text.
        return !TextUtils.isEmpty(text) && WEB_URL.matcher(text).matches();
    }

    public static boolean isPhone(String text) {
        return !TextUtils.isEmpty(text) && PHONE_URL.matcher(text).matches();
    }

    /** a landline number (not a mobile one) */
    public static boolean isTelPhone(String text) {
        return !TextUtils.isEmpty(text) && TEL_PHONE.matcher(text).matches();
    }

    /** the address with a scheme, "http://" when it has none */
    public static String makeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("ftp://")) {
            return url;
        }
        return "http://" + url;
    }

    /** the address without the query parameter of that name */
    public static String removeUrlParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // Without that parameter, the input string comes back untouched rather than rebuilt.
        if (uri.getQueryParameter(name) == null) {
            return url;
        }
        // The remaining parameters are re-added in order with all their repeated values.
        // appendQueryParameter encodes them again, so their spelling can differ from the input.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                continue;
            }
            for (String value : uri.getQueryParameters(key)) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }
}
