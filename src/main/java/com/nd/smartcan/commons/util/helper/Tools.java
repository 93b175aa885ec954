/*
 * Stateless Android helpers for density conversion, network state, reading a file as text,
 * launching the package installer, device identifiers and the local IPv4 address.
 * getUniqueIdentification builds on getPhoneIMEIorESN and falls back to an id stored under
 * PREF_NAME and KEY_DEVICE_ID in shared preferences; the other methods stand alone.
 */
package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 常用工具方法
 */
public final class Tools {
    private static final String TAG = "Tools";
    /**
     * These are the preference file and key that hold the generated fallback id; changing either
     * makes existing installs generate a new id.
     */
    private static final String PREF_NAME = "smartcan_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private Tools() {
    }

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds halves up for positive values: 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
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
        // Only an active network that reports connected counts; a network that is still connecting
        // gives false.
        return info != null && info.isConnected();
    }

    /**
     * The whole file as UTF-8 text; null when it cannot be read.
     */
    public static String getFileString(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file accumulates in memory before decoding, so the UTF-8 decode never
            // splits a multi-byte character across chunk boundaries.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.w(TAG, "getFileString " + path + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Opens the system installer for the apk file.
     */
    public static void installApk(String path, Context context) {
        if (path == null || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // This flag is needed because the context may not be an Activity; starting an activity
        // from another kind of context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The device's Android id, or "" when there is none.
     */
    public static String getPhoneIMEIorESN(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * An id for this installation: the Android id when there is one, otherwise a random id made
     * once and kept in the app's preferences.
     */
    public static String getUniqueIdentification(Context context) {
        String id = getPhoneIMEIorESN(context);
        // A null context already produced "" above, so the method returns here instead of reaching
        // getSharedPreferences.
        if (id.length() > 0 || context == null) {
            return id;
        }
        android.content.SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // The fallback is a random UUID without dashes, 32 hex characters. apply() writes it
            // asynchronously, and later calls read it back from the preferences, so the id stays
            // fixed until app data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * The first non-loopback IPv4 address of this device, or "" when there is none.
     */
    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nis.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // A 4-byte raw address means IPv4, since IPv6 has 16. Interfaces and addresses
                    // are tried in the order the system lists them, so the first match wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.w(TAG, "getHostIp " + e.getMessage());
        }
        return "";
    }
}
