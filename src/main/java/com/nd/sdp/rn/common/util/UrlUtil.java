package com.nd.sdp.rn.common.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * url参数工具类
 *
 */
public class UrlUtil {

    public UrlUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*
	 * 根据host获取资源id, 即 url 中 host 之后的部分
	 * @param host 域名
	 * @param uri url
	 */
    public static String getResourceId(String host, String uri) {
        String resourceId = "";
        // A null host yields an empty id; an empty host matches at index 0, so the whole uri is
        // returned.
        if (host != null && host.length() >= 0) {
            int startIndex = uri.indexOf(host);
            resourceId = startIndex == -1
                    ? "" : uri.substring(startIndex + host.length());
        }
        return resourceId;
    }
}
