/*
 * Builds query strings for request URLs: getUrlFormat appends the output of getParamString to a
 * base URL, and getParamString runs each map value through getURLParam for encoding.
 */
package com.nd.social.sblssdk.common;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;

public class ToolUtils {

    public ToolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getParamString(Map<String, String> paramsMap){
        StringBuilder url = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = paramsMap.entrySet().iterator();
        // Puts an ampersand before every pair except the first, so a two-entry map gives two pairs
        // joined by one ampersand, in the order the map's iterator returns them.
        boolean bFirst = true;
        while (iter.hasNext()) {
            if (!bFirst) {
                url.append("&");
            }else{
                bFirst = false;
            }
            Map.Entry<String, String> entry = iter.next();
            String value = getURLParam(entry.getValue());
            url.append("$").append(entry.getKey()).append("=").append(value);
        }
        return url.toString();
    }

    public static String getUrlFormat(String url,Map<String, String> paramsMap){
        // A null or empty map returns the URL unchanged.
        if(paramsMap == null || paramsMap.isEmpty()){
            return url;
        }else {
            StringBuilder sb = new StringBuilder(url);
            // Adds a question mark only when the URL has none.
            if (!url.contains("?")) {
                sb.append("?");
            }
            sb.append(getParamString(paramsMap));
            return sb.toString();
        }
    }

    public static String getURLParam(String str) {
        String result = "";
        try {
            result = Uri.encode(str, "utf-8");
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
