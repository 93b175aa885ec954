/*
 * Reads app-level settings from the manifest's application meta-data and from package info.
 * initAppKey and loadAppVersion resolve values and cache them in static fields, so getAppKey and
 * getAppVersion return null until those have run. getChannelId recomputes on each call and caches
 * nothing. readMetaData hands back only trimmed, non-blank values and logs and returns null
 * otherwise; normalizeChannelId then rejects channel names that carry no identity.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.nd.cloudatlas.log.CloudLog;

import java.util.regex.Pattern;

public final class AppInfo {

    //应用Key
    private static String appKey;

    //应用版本
    private static String appVersion;

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * 获取AppKey
     *
     * @param context     上下文
     * @param preInitAppKey  预设App Key
     * @return AppKey
     */
    public static String initAppKey(Context context, String preInitAppKey) {
        // Manifest meta-data wins and the preset is only a fallback: with no meta-data, a preset
        // of "abc " is kept unchanged, while a blank preset leaves appKey null.
        appKey = readMetaData(context, "CLOUD_ATLAS_APP_KEY");
        if (appKey == null || "".equals(appKey) || appKey.isEmpty() || appKey.trim().length() == 0) {
            if (preInitAppKey == null || "".equals(preInitAppKey) || preInitAppKey.isEmpty() || preInitAppKey.trim().length() == 0) {
                appKey = null;
            } else {
                appKey = preInitAppKey;
            }
        }
        return appKey;
    }

    public static String getChannelId(Context context) {
        return normalizeChannelId(readMetaData(context, "CLOUD_ATLAS_CHANNEL_ID"));
    }

    private static String normalizeChannelId(String channelId) {
        if (channelId == null) {
            return null;
        }
        // Control characters are stripped before trimming, so a tab inside a name is removed. A
        // value made only of digits and whitespace, such as "12 34" or a value left empty, yields
        // null.
        channelId = channelId.replaceAll("\\p{Cc}", "").trim();
        //只有数字和空白
        if (isNumeric(channelId)) {
            return null;
        }
        // Lowercasing first lets "App Store" and "UNKNOWN" both be rejected.
        channelId = channelId.toLowerCase();
        if (channelId.equals("app store")) {
            return null;
        }
        if (channelId.equals("unknown")) {
            return null;
        }
        //截取长度，最大200
        if (channelId.length() > 200) {
            channelId = channelId.substring(0, 200);
        }
        return channelId.trim();
    }

    /**
     * 判断是否只由数字和空白组成
     */
    private static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9\\s]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 获取metadata
     *
     * @param context  上下文
     * @param metaData metadata
     * @return metadata
     */
    private static String readMetaData(Context context, String metaData) {
        PackageManager pckMngr = context.getPackageManager();
        try {
            ApplicationInfo info = pckMngr.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Absent or whitespace-only meta-data falls through to a warning and null.
            if (info != null && info.metaData != null) {
                String value = info.metaData.getString(metaData);
                if (value != null && !value.trim().isEmpty()) {
                    return value.trim();
                }
            }
            CloudLog.warn("Could not resolve " + metaData);
        } catch (NameNotFoundException e) {
            CloudLog.exception("Could not find " + metaData, e);
        }
        return null;
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return 应用版本号
     */
    public static String loadAppVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // On lookup failure the cached appVersion keeps its earlier value and null is
            // returned.
            appVersion = pi.versionName;
            return appVersion;
        } catch (NameNotFoundException e) {
            CloudLog.exception("Could not resolve app version", e);
        }
        return null;
    }

}
