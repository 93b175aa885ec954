/*
 * Produces a device identifier and its MD5 form for the user center. getUniqueIdentification
 * prefers the system ANDROID_ID and otherwise falls back to a random UUID kept in private
 * SharedPreferences. getUcDeviceId hashes whichever value it is given.
 */
package com.nd.smartcan.accountclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 设备标识
 */
public final class DeviceInfoUtil {
    private static final String TAG = "DeviceInfoUtil";
    private static final String PREF_NAME = "uc_device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设备唯一标识：优先取 ANDROID_ID，取不到时生成一个UUID并保存，之后一直使用它
     */
    public static synchronized String getUniqueIdentification(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The stored UUID is only read when ANDROID_ID is empty, so a device that later reports an
        // ANDROID_ID switches to that value.
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so the next call in this process already sees the id.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * 提交给用户中心的设备ID：设备唯一标识的MD5(32位小写十六进制)
     */
    public static String getUcDeviceId(String uniqueIdentification) {
        if (TextUtils.isEmpty(uniqueIdentification)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uniqueIdentification.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, and masking with 0xF undoes sign
                // extension: byte 0xA3 (-93) gives (b>>4)&0xF = 10 -> 'a' and b&0xF = 3 -> '3'; 16
                // digest bytes give 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Logger.w(TAG, "getUcDeviceId:" + e.getMessage());
            // On failure the raw identifier is returned unhashed, so the result is not always 32
            // hex characters.
            return uniqueIdentification;
        }
    }
}
