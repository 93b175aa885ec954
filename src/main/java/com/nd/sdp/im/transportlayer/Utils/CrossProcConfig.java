/*
 * Stores transport settings in a private SharedPreferences file named crossproc_config, shared
 * through the getInstance singleton. Every getter reads the file afresh and every setter commits
 * synchronously, so the object caches no values. The access token and MAC key are AES-encrypted
 * with a key derived by MD5 from the user id, and are decrypted with a key derived from the
 * USER_ID stored at read time. The other settings are stored as plain values.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CrossProcConfig implements ConfigStore {
    /**
     * Writes address and port in one commit; the SERVER_PORT key is also written by setServerPort
     * and read by getServerPort and getCrossProcPort.
     */
    public void saveServer(String IP, int port) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("SERVER_ADDR", IP);
        editor.putInt("SERVER_PORT", port);
        editor.commit();
    }

    public String getServerAddr() {
        return getPreferences().getString("SERVER_ADDR", "");
    }

    public int getServerPort() {
        return getPreferences().getInt("SERVER_PORT", 0);
    }

    @Override
    public void saveDeviceInfo(String appVersion, String deviceName, String netType) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("DEVICE_NAME", deviceName);
        editor.putString("APP_VERSION", appVersion);
        editor.putString("NETWORK_TYPE", netType);
        editor.commit();

    }

    @Override
    public void saveUserInfo(long userID, String token, long loginTime,
                             long currentTime, String macKey) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong("USER_ID", userID);
        // A user id of zero or less means no logged-in user, so the token, times and MAC key are
        // blanked in the same commit as the id.
        if (userID <= 0) {
            editor.putString("ACCESS_TOKEN", "");
            editor.putLong("USER_LOGIN_TIME", 0);
            editor.putLong("USER_CURRENT_TIME", 0);
            editor.putString("USER_MAC_KEY", "");
            editor.commit();
        } else {
            // The id goes into this same commit, so getAccessToken and getUserMacKey later derive
            // this same key from the stored USER_ID.
            String key = deriveKey(userID);

            // encryptString gives an empty string for a null or empty token and on any encryption
            // failure.
            editor.putString("ACCESS_TOKEN", AesCrypto.encryptString(token, key));
            editor.putLong("USER_LOGIN_TIME", loginTime);
            editor.putLong("USER_CURRENT_TIME", currentTime);
            editor.putString("USER_MAC_KEY", AesCrypto.encryptString(macKey, key));

            editor.commit();
        }

    }

    private String md5(String msg) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] data = md.digest(msg.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (byte b : data) {
                // Masking gives the unsigned value 0..255, and values below 0x10 get a leading
                // zero so each byte takes two digits: 0x0a becomes "0a", not "a", and the result
                // is 32 hex characters.
                int val = b & 0xff;
                if (val < 0x10) hexString.append(0);
                hexString.append(Integer.toHexString(val));
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    private String deriveKey(long userID) {
        // The key is the MD5 hex of the decimal id, so 42 gives md5("42"); its 32 characters need
        // no padding in buildKey and give AES a 256-bit key.
        return md5(userID + "");
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("crossproc_config", Context.MODE_PRIVATE);
    }

    public CrossProcConfig(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        // The application context is kept so the singleton does not hold on to the caller's own
        // context.
        this.context = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getUserLoginTime() {
        return getPreferences().getLong("USER_LOGIN_TIME", 0);
    }

    @Override
    public long getUserCurrentTime() {
        return getPreferences().getLong("USER_CURRENT_TIME", 0);
    }

    @Override
    public String getUserMacKey() {
        String encrypted = getPreferences().getString("USER_MAC_KEY", "");
        if (!TextUtils.isEmpty(encrypted)) {
            // Uses the USER_ID stored now; if decryption fails, decryptString returns an empty
            // string.
            String key = deriveKey(getUserId());
            encrypted = AesCrypto.decryptString(encrypted, key);
        }

        return encrypted;
    }

    @Override
    public String getDeviceName() {
        return getPreferences().getString("DEVICE_NAME", "android");
    }

    @Override
    public String getAppVersion() {
        return getPreferences().getString("APP_VERSION", "1.0");
    }

    @Override
    public String getNetworkType() {
        return getPreferences().getString("NETWORK_TYPE", "wifi");
    }

    public void setNormalShutdown(boolean isNormal) {
        TransportLogUtils.TestE("CoreService", "saveNormalShutdown:" + isNormal);
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("IS_NORMAL_SHUTDOWN", isNormal);
        editor.commit();
    }

    public boolean isNormalShutdown() {
        return getPreferences().getBoolean("IS_NORMAL_SHUTDOWN", false);
    }

    @Override
    public long getUserId() {
        return getPreferences().getLong("USER_ID", 0);
    }

    @Override
    public String getAccessToken() {
        String encrypted = getPreferences().getString("ACCESS_TOKEN", "");
        if (!TextUtils.isEmpty(encrypted)) {
            String key = deriveKey(getUserId());
            encrypted = AesCrypto.decryptString(encrypted, key);
        }
        return encrypted;
    }

    private Context context = null;

    /**
     * Set once by getInstance and never replaced.
     */
    private static CrossProcConfig instance = null;

    @Override
    public boolean isEncrypt() {
        // Defaults to true when the flag was never written.
        return getPreferences().getBoolean("IS_ENCRYPT", true);
    }

    @Override
    public void setEncrypt(boolean isEencrypt) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("IS_ENCRYPT", isEencrypt);
        editor.commit();
    }

    public String getVerifyServerIp() {
        return getPreferences().getString("VERIFY_SERVER_IP", "");
    }

    public void setVerifyServerIp(String verifyServerIp) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("VERIFY_SERVER_IP", verifyServerIp);
        editor.commit();
    }

    public int getCrossProcPort() {
        return getPreferences().getInt("SERVER_PORT", 0);
    }

    public void setServerPort(int port) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt("SERVER_PORT", port);
        editor.commit();
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized CrossProcConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CrossProcConfig(context);
        }
        return instance;
    }
}
