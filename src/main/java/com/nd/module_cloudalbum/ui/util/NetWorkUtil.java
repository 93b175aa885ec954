/*
 * Reports whether any network connection is up by delegating the check to TimeFormatUtil.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

/**
 * 网络状态
 */
public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return TimeFormatUtil.isNetworkAvailable(context);
    }
}
