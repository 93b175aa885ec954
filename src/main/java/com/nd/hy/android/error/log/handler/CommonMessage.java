/*
 * Builds the shared parts of an error report: device details cached in an ActiveAndroid table, app
 * details from PackageManager, and the user identity stamped onto an ErrorMessage.
 * getDeviceMessage needs an Activity, because it reads display metrics through the activity's
 * window manager. getAppMessage can return null, so callers must check its result.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取公共消息（AppMessage,DeviceMessage,ErrorMessage)
 *
 */
public class CommonMessage {

    public CommonMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the first stored DeviceMessage row if one exists; only when the table is empty does
     * it build a new one and save it, so later calls return the saved values rather than fresh
     * ones.
     */
    public DeviceMessage getDeviceMessage(Activity context) {
        DeviceMessage deviceMessage = new Select().from(DeviceMessage.class).executeSingle();
        if (deviceMessage == null) {
            deviceMessage = new DeviceMessage();
            deviceMessage.platform = "3002";
            deviceMessage.deviceName = android.os.Build.MODEL;
            deviceMessage.version = Build.VERSION.RELEASE;
            // Joins the two ABI strings with a comma, for example "armeabi-v7a,armeabi".
            deviceMessage.supported = Build.CPU_ABI + "," + Build.CPU_ABI2;

            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Height comes first, so a portrait screen 1080 pixels wide and 1920 tall is stored as
            // "1920x1080".
            deviceMessage.resolution = dm.heightPixels + "x" + dm.widthPixels;

            deviceMessage.save();
        }

        return deviceMessage;
    }

    /**
     * Fills the message from the app's own package; if the package lookup throws
     * NameNotFoundException, the error is printed and null is returned.
     */
    public AppMessage getAppMessage(Context context, String clientId) {
        AppMessage appMessage = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            appMessage = new AppMessage();
            appMessage.appName = (String) pm.getApplicationLabel(ai);
            appMessage.version = pi.versionName;
            appMessage.versionCode = "" + pi.versionCode;
            appMessage.packageName = pi.packageName;
            appMessage.clientId = clientId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appMessage;
    }

    /**
     * A null userId or userName is stored as an empty string, so the message never carries null in
     * these fields; a null errorMessage is ignored.
     */
    public void addUserInfo(ErrorMessage errorMessage, String userId, String userName) {
        if (errorMessage != null) {
            if (userId != null) {
                errorMessage.userId = userId;
            } else {
                errorMessage.userId = "";
            }

            if (userName != null) {
                errorMessage.username = userName;
            } else {
                errorMessage.username = "";
            }
        }
    }
}
