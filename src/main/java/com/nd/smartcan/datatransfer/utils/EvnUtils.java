/*
 * Static checks of the running environment. Each answers false rather than throwing when something
 * is missing.
 */
package com.nd.smartcan.datatransfer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 运行环境检查：外部存储是否可写、网络是否可用
 */
public final class EvnUtils {

    private EvnUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isSdCanWrite() {
        // True only for the mounted, writable state. A read-only mount reports a different state,
        // so it returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Gives false when there is no active network, or when one exists but is not yet
        // connected.
        return info != null && info.isConnected();
    }
}
