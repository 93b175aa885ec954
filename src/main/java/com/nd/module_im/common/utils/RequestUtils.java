/*
 * Extracts parts of a URL with android.net.Uri, logging and swallowing parse errors.
 */
package com.nd.module_im.common.utils;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 请求工具类
 *
 */
public class RequestUtils {
    public RequestUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getHostPath(@NonNull String url) {
        String result = null;
        try {
            Uri uri = Uri.parse(url);
            result = uri.getHost() + uri.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Map<String, String> getUriParams(@NonNull String url) {
        Map<String, String> params = new HashMap<>();
        try {
            Uri uri = Uri.parse(url);
            // Opaque URIs such as mailto:x make getQueryParameterNames throw, which yields an
            // empty map; for a repeated key only its first value is kept.
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null) {
                for (String key : keys) {
                    params.put(key, uri.getQueryParameter(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
