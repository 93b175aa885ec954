/*
 * Reads per-course background-play flags kept in the "background_courseids" preferences, keyed by
 * course id.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * 后台播放工具
 */
public class BackgroundPlayUtil {

    public BackgroundPlayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SharedPreferencesUtil getBackgroundUtil(Context context) {
        return new SharedPreferencesUtil(context, "background_courseids");
    }

    public static boolean isBackgroundPlay(Context context, String courseId) {
        // 是否支持后台播放
        boolean isBackgroundPlay = false;
        SharedPreferencesUtil  util = getBackgroundUtil(context);
        boolean contains = util.contains(courseId);
        // A course id with no stored entry gives false, so only a stored true turns background
        // play on.
        if(contains) {
            isBackgroundPlay =  util.getBoolean(courseId);
        }
        return isBackgroundPlay;
    }

}
