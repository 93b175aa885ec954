/*
 * Sends CloudAtlas analytics events, each with a map holding the user id, the stored server time
 * to the minute, and the device model with its Android release. mainPageStatics sends the fixed
 * event "hkc_index", and itemEventStatics sends "hkc_" followed by the item code. Both build the
 * same three-entry map, whose keys come from string resources, and send it through onEvent.
 */
package com.nd.android.homework.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.nd.android.homework.R;
import com.nd.cloudatlas.CloudAtlas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 云图统计专用
 */
public class CloudAltasUtils {
    private static String TAG = "CloudAltasUtils";

    /**
     * 打开首页
     */
    public static void mainPageStatics(Context context, long userId) {
        Map<String, String> info = new HashMap<>();
        // Concatenating with an empty string turns a userId of 42 into "42".
        info.put(context.getResources().getString(R.string.hkc_cloud_user_id_tag), userId + "");
        info.put(context.getResources().getString(R.string.hkc_cloud_time_tag),
                getTimeStrInMin(ServerTimeUtils.getCurrentServerTime(context)));
        info.put(context.getResources().getString(R.string.hkc_cloud_system_model_tag), getSystemAndModelString());
        onEvent("hkc_index", info);
    }

    /**
     * 点击item统计
     */
    public static void itemEventStatics(Context context, long userId, String itemCode) {
        Log.d(TAG, "item-code:" + itemCode);
        // An itemCode of "abc" gives the event id "hkc_abc"; a null code gives "hkc_null".
        onEvent("hkc_"+itemCode, getEventIfo(context, userId));
    }

    /**
     * 云图统计包装
     */
    private static void onEvent(String eventId, Map<String, String> info) {

        CloudAtlas.onEvent(eventId, info);
    }

    /**
     * 获取系统版本和 手机型号
     */
    private static String getSystemAndModelString() {
        // With Build.MODEL "X1" and release "9" this gives "Device:X1&Android-Version:9".
        String modelAndSystem = "Device:" + Build.MODEL + "&Android-Version:" + Build.VERSION.RELEASE;
        Log.d(TAG, modelAndSystem);
        return modelAndSystem;
    }

    /**
     * 格式化
     *
     * @return yyyy-MM-dd-HH:mm 格式的日期
     */
    private static String getTimeStrInMin(long currentTime) {
        // A new formatter is made on each call, using the default locale and time zone; HH gives
        // 24-hour hours, so a value is formatted like 2020-01-05-14:07.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
        Date date = new Date(currentTime);
        return simpleDateFormat.format(date);
    }

    /**
     * Builds the same three entries as mainPageStatics, so the item events and the home-page event
     * carry matching fields.
     */
    private static Map<String, String> getEventIfo(Context context, long userId) {
        Map<String, String> info = new HashMap<>();
        info.put(context.getResources().getString(R.string.hkc_cloud_user_id_tag), userId + "");
        info.put(context.getResources().getString(R.string.hkc_cloud_time_tag),
                getTimeStrInMin(ServerTimeUtils.getCurrentServerTime(context)));
        info.put(context.getResources().getString(R.string.hkc_cloud_system_model_tag), getSystemAndModelString());
        return info;
    }
}
