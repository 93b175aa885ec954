/*
 * Persists update-check state in one SharedPreferences file: the last checked version code with
 * its check time, an auto-check control time and a forced-update time. Each setter opens the file,
 * writes through an editor and commits. Each getter returns -1 when its key was never written.
 * Version code and check time are written and removed as a pair, and getCheckInfo reports a
 * never-saved or cleared pair as a CheckInfo whose isObjectValid is false.
 */
package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.rj.common.incrementalupdates.serverinterface.VerifyObject;

// 持久化存储

public class Storage {
    public final static long INVALID_TIME = -1;
    public final static String PREFS_NAME = "UpgradePrefsFile";
    public final static String VERSION_CODE = "version_code";
    public final static String CHECK_TIME = "check_time";
    public final static String AUTO_CHECK_CTRL = "auto_check_ctrl";
    public final static String FORCE_UPDATE_TIME = "force_update_time";

    public static final class CheckInfo implements VerifyObject {
        public int mVersionCode;
        public long mCheckTime;

        @Override
        public boolean isObjectValid() {
            // Both fields must be non-negative, so the -1 defaults from getCheckInfo mark an
            // unsaved or cleared record as invalid.
            return mVersionCode >= 0 && mCheckTime >= 0;
        }
    }

    public static void saveCheckInfo(Context ctx, CheckInfo info) {
        // Null or invalid info is dropped without writing; for example version code 5 with check
        // time -1 leaves the stored pair unchanged, keeping the two keys consistent.
        if (info == null || !info.isObjectValid()) {
            return;
        }

        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(VERSION_CODE, info.mVersionCode);
        editor.putLong(CHECK_TIME, info.mCheckTime);
        // commit writes synchronously, so the values are on disk before this method returns.
        editor.commit();
    }

    public static void clearCheckInfo(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(VERSION_CODE);
        editor.remove(CHECK_TIME);
        editor.commit();
    }

    public static CheckInfo getCheckInfo(Context ctx) {
        CheckInfo info = new CheckInfo();
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        // Missing keys yield -1, which isObjectValid treats as invalid.
        info.mVersionCode = settings.getInt(VERSION_CODE, -1);
        info.mCheckTime = settings.getLong(CHECK_TIME, -1);

        return info;
    }

    public static void saveAutoCheckCtrl(Context ctx, long time) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(AUTO_CHECK_CTRL, time);
        editor.commit();
    }

    public static long getAutoCheckCtrl(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        return settings.getLong(AUTO_CHECK_CTRL, -1);
    }

    public static void setForceUpdateTime(Context ctx, long time) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(FORCE_UPDATE_TIME, time);
        editor.commit();
    }

    public static long getForceUpdateTime(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, 0);
        return settings.getLong(FORCE_UPDATE_TIME, -1);
    }
}
