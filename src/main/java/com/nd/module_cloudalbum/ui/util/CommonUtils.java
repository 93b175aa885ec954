/*
 * Album-list helpers that pass cover URLs and text setting straight to TimeFormatUtil, with the
 * cover size taken from its URL_FORMAT constant.
 */
package com.nd.module_cloudalbum.ui.util;

import android.widget.TextView;

/**
 * 相册列表通用方法：封面地址与文本
 */
public final class CommonUtils {

    /** 相册封面尺寸 */
    public static final int COVER_SIZE = TimeFormatUtil.URL_FORMAT;

    private CommonUtils() {
    }

    public static String getImageUrl(String src, int size) {
        return TimeFormatUtil.getSizedUrl(src, size);
    }

    public static void setText(TextView view, CharSequence text) {
        TimeFormatUtil.setText(view, text);
    }
}
