package com.nd.android.aftersalesdk.common;

import java.util.Map;

/**
 * 售后接口地址的参数拼接，与商城 SDK 的规则相同。
 */
public final class ToolUtils {

    private ToolUtils() {
    }

    /** The url with the parameters appended as a URL-encoded query. */
    public static String getUrlFormat(String url, Map<String, String> params) {
        // The shop SDK's rule builds these addresses too, so a change there changes them here.
        return com.nd.android.storesdk.common.ToolUtils.getUrlFormat(url, params);
    }
}
