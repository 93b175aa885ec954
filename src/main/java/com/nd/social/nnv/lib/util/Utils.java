/*
 * Sets a language query parameter on URLs to the app's accept-language value, read from
 * ClientResourceUtils on every call; addLanguage replaces an existing value or appends a new
 * parameter, and returns null for a null url.
 */
package com.nd.social.nnv.lib.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * some utils
 */
public class Utils {

    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getLanguage(){
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    /**
     * 增加language字段
     *
     * @param url url
     * @return String
     */
    public static String addLanguage(final String url) {
        String result = null;
        boolean isHave = false;
        if (null == url) {
            result = null;
        } else if (url.contains("language=")) { // 判断url中是否已有language字段
            // Splits at the first "language="; for "a?language=en&b=1", tmp is "a?", tmp1 is
            // "language=en&b=1", tmp2 is "&b=1", giving "a?language=<lang>&b=1".
            String tmp = url.substring(0, url.indexOf("language="));
            String tmp1 = url.substring(url.indexOf("language="), url.length());
            // 已有该字段，判断是否在最后
            if (tmp1.indexOf("&") != -1) {
                // 不在最后
                String tmp2 = tmp1.substring(tmp1.indexOf("&"), tmp1.length());
                result = tmp + "language=" + getLanguage() + tmp2;
            } else {
                // 在最后
                if (tmp1.contains("=")) {
                    // tmp1 always starts with "language=", so "a?language=en" becomes
                    // "a?language=<lang>".
                    String tmp2 = tmp1.substring(0, tmp1.indexOf("=") + 1);
                    result = tmp + tmp2 + getLanguage();
                }
            }
            isHave = true;
        } else {
            isHave = false;
        }
        // 不包含language字段，需要增加
        if (url != null && !isHave) {
            // "a?x=1" becomes "a?x=1&language=<lang>"; "a" becomes "a?language=<lang>".
            if (url.contains("?")) {
                result = url + "&" + "language=" + getLanguage();
            } else {
                result = url + "?" + "language=" + getLanguage();
            }
        }
        return result;
    }

}
