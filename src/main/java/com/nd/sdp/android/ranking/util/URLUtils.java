/*
 * String helpers for request URLs. getCompleteUrl fills '#' placeholders in order with the given
 * values, and appendCmpParam adds a CMP parameter string after '?' or '&'. main prints three
 * sample fills to the console.
 */
package com.nd.sdp.android.ranking.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtils {
    public URLUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Deprecated
    public static String getCompleteUrl(String url, Object... params) {
        // With null or no params, the URL comes back unchanged.
        if (params != null && params.length > 0) {
            Pattern pattern = Pattern.compile("#");
            Matcher matcher = pattern.matcher(url);

            StringBuilder sb = new StringBuilder();
            int start = 0;
            for (Object param : params) {
                if (matcher.find()) {
                    // matcher.end() - 1 is the index of the '#', so the text before it is copied
                    // and then the param. Params beyond the number of '#' are dropped.
                    sb.append(url, start, matcher.end() - 1);
                    sb.append(param);
                    start = matcher.end();
                }
            }

            sb.append(url, start, url.length());
            url = sb.toString();
        }

        return url;
    }

    /**
     * 在链接上拼接cmp传递过来的参数
     * @param strOriginalUrl 原始链接
     * @param bGenerateParam true，需要连接标记并拼接参数，false，直接拼接参数
     * @param strCmpParam cmp传递过来的参数
     * @return 拼接好的url链接
     */
    public static String appendCmpParam(String strOriginalUrl,boolean bGenerateParam,String strCmpParam){
        // 拼接cmp传递过来的参数
        if (!TextUtils.isEmpty(strCmpParam)) {
            StringBuffer sb = new StringBuffer(strOriginalUrl);
            // The caller picks the separator, since the URL is not checked for an existing '?'.
            // ("/list", true, "a=1") gives "/list?a=1", and a null or empty strCmpParam returns
            // the URL unchanged.
            if(bGenerateParam) {
                sb.append("?").append(strCmpParam);
            }else{
                sb.append("&").append(strCmpParam);
            }
            strOriginalUrl = sb.toString();
        }
        return strOriginalUrl;
    }

    public static void main(String[] args) {
        System.out.println(URLUtils.getCompleteUrl("http://ees/#", "abc", "def"));

        System.out.println(URLUtils.getCompleteUrl("http://ees/#/#", "abc", "def"));

        System.out.println(URLUtils.getCompleteUrl("http://ees/#/#/#", "abc", "def"));
    }
}
