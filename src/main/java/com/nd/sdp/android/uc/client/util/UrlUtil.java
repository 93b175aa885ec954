/*
 * Extracts the part of a URI that follows a given API path.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.imapp.fix.Hack;

public class UrlUtil {
    public UrlUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取ResourceId，如果api为空或uri中不含api，返回空字符串
     *
     * @param api 原始接口
     * @param uri 实际接口
     * @return 资源id
     */
    public static String getResourceId(String api, String uri) {
        if (api == null || api.length() < 0) {
            return "";
        }
        int index = uri.indexOf(api);
        return index == -1 ? "" : uri.substring(index + api.length());
    }
}
