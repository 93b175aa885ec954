/*
 * Reads and writes simple values in a SharedPreferences file chosen by the current user URI. Each
 * call looks up the file again, so after the URI changes, values saved under the old URI are no
 * longer seen. An empty or null key is ignored on save and returns the default on read.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 基于SharedPreferences的存数据工具类<br>
 */
public class IMSharedPreferenceUtils {
    public static final String CONFIG_NAME = "im_sdk_config_";

    /**
     * The guarded print never runs because Boolean.FALSE unboxes to false.
     */
    public IMSharedPreferenceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存字符串数据
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {

            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            getPreferences().edit().putString(key, value).commit();
        }
    }

    /**
     * 保存long型数据
     */
    public static void saveLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {

            getPreferences().edit().putLong(key, value).commit();
        }
    }

    /**
     * 保存int类型数据
     */
    public static void saveInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            getPreferences().edit().putInt(key, value).commit();
        }
    }

    /**
     * 根据key获取Preference文件中存储的字符串数据
     *
     * @return String 对应key的字符串数据
     */
    public static String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            // A missing key and an empty key both yield "", so callers cannot tell them apart.
            return "";
        }

        return getPreferences().getString(key, "");
    }

    /**
     * 根据key获取Preference文件中存储的long类型数据
     *
     * @return long 对应key的long数据
     */
    public static long getLong(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        // A missing key gives 0 here; use the two-argument overload to choose another default.
        return getPreferences().getLong(key, 0);
    }

    /**
     * 根据key获取Preference文件中存储的long类型数据
     *
     * @param defaultVal 默认值
     * @return long 对应key的long数据
     */
    public static long getLong(String key, long defaultVal) {
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }

        return getPreferences().getLong(key, defaultVal);
    }

    /**
     * 根据key获取Preference文件中存储的int类型数据
     *
     * @param defaultVal 默认值
     * @return int 对应key的int数据
     */
    public static int getInt(String key, int defaultVal) {
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        }

        return getPreferences().getInt(key, defaultVal);
    }

    /**
     * 获取Preferences
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getPreferences() {
        String iMid = IMSDKGlobalVariable.getCurrentUri();
        // For example, URI "u1" selects the file "im_sdk_config_u1", and a null URI concatenates
        // to "im_sdk_config_null".
        return IMSDKGlobalVariable.getContext().getSharedPreferences(CONFIG_NAME + iMid, Context.MODE_PRIVATE);
    }
}
