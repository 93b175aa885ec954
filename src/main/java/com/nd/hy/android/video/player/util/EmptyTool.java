/*
 * Normalizes strings so that null or empty input comes back as an empty string.
 */
package com.nd.hy.android.video.player.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Function  空值处理
 *
 */
public class EmptyTool {
    public EmptyTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String checkString(String value) {
        // TextUtils.isEmpty treats null and zero length alike, so null never passes through.
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
