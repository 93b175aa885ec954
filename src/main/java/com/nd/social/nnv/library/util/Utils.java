/*
 * Supplies the app's Accept-Language value and writes it into URLs as the language query
 * parameter, either appending it or replacing an existing value.
 */
package com.nd.social.nnv.library.util;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResourceUtils;

public class Utils {

    private Utils() {
    }

    public static String getLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    public static String addLanguage(final String strre) {
        String str = strre;
        if (!TextUtils.isEmpty(str)) {
            // Without "language=", the pair is appended after "&" or "?" depending on whether a
            // query exists, so "a?b=1" becomes "a?b=1&language=<lang>".
            if (!str.contains("language=")){
                if (str.contains("?")){
                    str += "&language=" + getLanguage();
                } else {
                    str += "?language=" + getLanguage();
                }
            } else {
                // Only the first "language=" is rewritten, up to the next "&": "a?language=en&x=1"
                // becomes "a?language=<lang>&x=1". With no "&", everything after "=" is replaced.
                String tmp = str.substring(0, str.indexOf("language="));
                String tmp1 = str.substring(str.indexOf("language="), str.length());
                if (tmp1.indexOf("&") != -1) {
                    String tmp2 = tmp1.substring(tmp1.indexOf("&"), tmp1.length());
                    str = tmp + "language=" + getLanguage() + tmp2;
                } else if (tmp1.contains("=")) {
                    String tmp2 = tmp1.substring(0, tmp1.indexOf("=") + 1);
                    str = tmp + tmp2 + getLanguage();
                }
            }
        }
        return str;
    }

    public static String replaceUrlByLanguage(final String strre) {
        String str = strre;
        // Same replacement as addLanguage, but a URL without "language=" comes back unchanged
        // instead of being extended.
        if (!TextUtils.isEmpty(str) && str.contains("language=")) {
            String key = "language=";
            int keyIndex = str.indexOf(key);
            String tmp = str.substring(0, keyIndex);
            String tmp1 = str.substring(keyIndex, str.length());
            if (tmp1.indexOf("&") != -1) {
                String tmp2 = tmp1.substring(tmp1.indexOf("&"), tmp1.length());
                str = tmp + key + getLanguage() + tmp2;
            } else if (tmp1.contains("=")) {
                String tmp2 = tmp1.substring(0, tmp1.indexOf("=") + 1);
                str = tmp + tmp2 + getLanguage();
            }
        }
        return str;
    }

}
