/*
 * Keeps an estimate of server time that does not follow changes to the device clock.
 * putCurrentServerTime stores a server timestamp in the "native_info" preferences together with
 * the elapsedRealtime at which it was taken. getCurrentServerTime adds the uptime that has passed
 * since then. Both methods are synchronized on the class, so reads and writes of the pair do not
 * interleave.
 */
package com.nd.android.homework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.nd.android.homework.model.dto.ServerTime;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServerTimeUtils {


    public static final String SP_KEY_ELAPSEDREALTIME = "SP_KEY_ELAPSEDREALTIME";//记录服务器时间时的开机时长
    public static final String SP_KEY_SERVERTIME = "SP_KEY_SERVERTIME";//服务器当前时间

    public static synchronized long getCurrentServerTime(Context context) {
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context, "native_info");
        long serverTimeStamp = preferencesUtil.getLong(SP_KEY_SERVERTIME, 0);
        long elapsedTimeStamp = preferencesUtil.getLong(SP_KEY_ELAPSEDREALTIME, 0);
        long now = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example: a stored server time of 1000000 and stored uptime of 50000, with a current
        // uptime of 80000, gives 1030000. If nothing has been stored yet, the device clock is
        // returned.
        if (serverTimeStamp > 0 && elapsedTimeStamp > 0 && elapsedRealtime >= elapsedTimeStamp) {
            // elapsedRealtime restarts at reboot; while it is below the stored value, device time
            // is used until the time is stored again.
            now = serverTimeStamp + (elapsedRealtime - elapsedTimeStamp);
        }
        return now;
    }

    public static synchronized void putCurrentServerTime(Context context, ServerTime serverTime) {
        if (serverTime != null) {
            SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context, "native_info");
            // Same pattern as DateUtils.TIME_STAMP, with a numeric zone offset; a new instance is
            // made on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date now = null;
            try {
                now = sdf.parse(serverTime.serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long serverTimeStamp;
            if (now != null) {
                serverTimeStamp = now.getTime();
            } else {
                // Falls back to the device clock but still stores the given elapsedRealtime, which
                // must be the uptime at which serverTime was received.
                serverTimeStamp = System.currentTimeMillis();
            }
            preferencesUtil.putLong(SP_KEY_SERVERTIME, serverTimeStamp);
            preferencesUtil.putLong(SP_KEY_ELAPSEDREALTIME, serverTime.elapsedRealtime);
        }

    }


    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception, including the null returned when there is no active network, yields
            // false.
            flag = connectivityManager.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            flag = false;
        }
        return flag;

    }


    public static String getTodayString(Context context) {
        long serverTime = getCurrentServerTime(context);
        // Formats the server-adjusted instant in the default time zone, so the day follows the
        // device's zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(new Date(serverTime));
    }
}
