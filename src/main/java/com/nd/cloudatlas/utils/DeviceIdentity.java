/*
 * Gives this install a persistent device ID and tracks whether the device description changed
 * since it was last saved. init must run first. It moves any ID left in the older "cloud_atlas"
 * file to "cloud_atlas_const", or else loads or generates one there. It then builds a fresh
 * DeviceInfo and compares it with the stored copy. The static fields keep the result for readers,
 * and saveDeviceInfo stores the current info and clears the changed flag.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentity {
    private static String deviceId;
    /**
     * Starts empty; init either fills it from the stored JSON or replaces it with freshly
     * collected data.
     */
    private static DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Set by init when stored info is missing, unreadable or different; cleared only by
     * saveDeviceInfo.
     */
    private static boolean deviceInfoChanged = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }
    public static boolean isDeviceInfoChanged() { return deviceInfoChanged; }
    public static DeviceInfo getDeviceInfo() { return deviceInfo; }

    /** 为以前的device_id迁移到cloud_atlas_const文件中
     * @return 是否发生过迁移 */
    private static boolean migrateDeviceId(Context context) {
        SharedPreferences oldPrefs = context.getSharedPreferences("cloud_atlas", Context.MODE_PRIVATE);
        deviceId = oldPrefs.getString("device_id", null);
        // deviceId is set here even when false is returned (then it is null). After a move the ID
        // lives outside "cloud_atlas", the file that LocalConfigStore.clearAll empties.
        if(deviceId != null) {
            //移除旧文件中的内容
            oldPrefs.edit()
                    .remove("device_id")
                    .commit();

            SharedPreferences newPrefs = context.getSharedPreferences("cloud_atlas_const", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = newPrefs.edit()
                    .putString("device_id", deviceId);
            editor.commit();

            return true;
        }
        return false;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("cloud_atlas_const",Context.MODE_PRIVATE);
        //如果是从老版本中迁移过来的device_id就直接保存即可
        if(!migrateDeviceId(context)) {
            deviceId = prefs.getString("device_id", null);
            if(deviceId == null) {
                // A generated ID contains a random UUID, so it is stored at once; generating again
                // would give a different ID.
                deviceId = generateDeviceId(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("device_id", deviceId);
                editor.commit();
            }
        }
        DeviceInfo tmpDevInfo = collectDeviceInfo(context);
        String sDevInfo = prefs.getString("device_info", null);
        if(sDevInfo != null) {
            //从上次保存的地方读取设备信息
            try {
                // populate fills the static deviceInfo from the saved JSON. The extra channel test
                // flags a change when the saved copy had no channel but one is now configured,
                // whatever equals returns.
                deviceInfo.populate(new JSONObject(sDevInfo));
                //如果设备信息有变化，标记为已变化
                if(!deviceInfo.equals(tmpDevInfo)
                        || (deviceInfo.getChannelId() == null && tmpDevInfo.getChannelId() != null)) {
                    deviceInfo = tmpDevInfo;
                    deviceInfoChanged = true;
                }
            } catch (JSONException e) {
                CloudLog.exception("Find invalid deviceInfo data", e);
                deviceInfo = tmpDevInfo;
                deviceInfoChanged = true;
            }
        } else {
            deviceInfo = tmpDevInfo;
            deviceInfoChanged = true;
        }
    }

    /** 将最新设备信息保存到设置文件中 */
    public static void saveDeviceInfo(Context context) {
        // Stored under "device_info", where init reads it back and compares it on the next start.
        if(deviceInfo != null) {
            SharedPreferences prefs = context.getSharedPreferences("cloud_atlas_const",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_info", deviceInfo.toJson().toString());
            editor.commit();
        }
        deviceInfoChanged = false;
    }

    private static String generateDeviceId(Context context) {
        String m_szDevIDShort = buildDeviceFingerprint();
        String m_szAndroidID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        // Result is the uppercase MD5 hex of fingerprint digits, ANDROID_ID and build serial, then
        // a dash and a random UUID: 32 + 1 + 36 = 69 characters.
        String m_szLongID = m_szDevIDShort + m_szAndroidID + Build.SERIAL;
        // compute md5
        return md5(m_szLongID) + "-" + UUID.randomUUID().toString();
    }

    // compute md5
    private static String md5(String str) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(str.getBytes(), 0, str.length());
            byte p_md5Data[] = m.digest();
            // create a hex string
            StringBuilder m_szUniqueID = new StringBuilder();
            for (int i = 0; i < p_md5Data.length; i++) {
                // Masking turns a negative byte such as -1 into 255 ("ff"), and values up to 0xF
                // get a leading zero, so 0x0A gives "0a".
                int b = (0xFF & p_md5Data[i]);
                // if it is a single digit, make sure it have 0 in front (proper padding)
                if (b <= 0xF) {
                    m_szUniqueID.append("0");
                }
                // add number to string
                m_szUniqueID.append(Integer.toHexString(b));
            }
            // hex string to uppercase
            return m_szUniqueID.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the unhashed input is returned and becomes the ID prefix.
        return str;
    }

    // "35" followed by the length (mod 10) of each build field
    private static String buildDeviceFingerprint() {
        // Always 15 characters: the two-character prefix plus 13 digits; a BRAND of "google" adds
        // 6, a 12-character value adds 2.
        StringBuilder m_szDevIDShort = new StringBuilder("35");
        appendField(m_szDevIDShort, Build.BOARD);
        appendField(m_szDevIDShort, Build.BRAND);
        appendField(m_szDevIDShort, Build.CPU_ABI);
        appendField(m_szDevIDShort, Build.DEVICE);
        appendField(m_szDevIDShort, Build.DISPLAY);
        appendField(m_szDevIDShort, Build.HOST);
        appendField(m_szDevIDShort, Build.ID);
        appendField(m_szDevIDShort, Build.MANUFACTURER);
        appendField(m_szDevIDShort, Build.MODEL);
        appendField(m_szDevIDShort, Build.PRODUCT);
        appendField(m_szDevIDShort, Build.TAGS);
        appendField(m_szDevIDShort, Build.TYPE);
        appendField(m_szDevIDShort, Build.USER);
        return m_szDevIDShort.toString();
    }

    private static void appendField(StringBuilder sb, String value) {
        if (value != null) {
            // A null field adds "0", the same digit as a field whose length is a multiple of ten.
            sb.append(value.length() % 10);
        } else {
            sb.append("0");
        }
    }

    /* Collect device info from this sys. */
    private static DeviceInfo collectDeviceInfo(Context context) {
        DeviceInfo data = new DeviceInfo();
        // ana_initstep MODEL
        data.setModel(Build.MODEL);

        // ana_initstep size
        int width, height;
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSize exists only from HONEYCOMB_MR2 on, so earlier levels use the older width and
        // height calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            width = windowManager.getDefaultDisplay().getWidth();
            height = windowManager.getDefaultDisplay().getHeight();
        } else {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        }
        data.setScreenHeight(height);
        data.setScreenWidth(width);
        data.setSystemVersion(Build.VERSION.RELEASE);
        // Collection time, later sent as the device record's create_time.
        data.setValidSince(System.currentTimeMillis());
        data.setBrand(Build.BRAND); //品牌
        data.setManufacturer(Build.MANUFACTURER); //设备制造商
        data.setChannelId(AppInfo.getChannelId(context));

        return data;
    }
}
