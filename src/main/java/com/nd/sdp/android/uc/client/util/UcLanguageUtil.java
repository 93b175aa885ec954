/*
 * Maps a language tag to a Locale, falling back to the device default.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public class UcLanguageUtil {

    public UcLanguageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Locale getLocal(String languageStr) {
        Locale locale;
        // Matching is exact and case-sensitive, so "zh-TW" or "en-US" get the default. The
        // argument must not be null, since switching on a null String throws NullPointerException.
        switch (languageStr) {
            case "zh-CN":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "th":
                locale = new Locale("th");
                break;
            case "id":
                // Java's Locale uses "in" as the legacy code for Indonesian.
                locale = new Locale("in");
                break;
            default:
                locale = Locale.getDefault();
                break;
        }
        return locale;
    }
}
