/*
 * Stateless static helpers for the account SDK: a salted MD5 digest for passwords, process and
 * application name lookups that fall back to the package name, SQL LIKE escaping, an
 * index-to-HTTP-method mapping, and the Base64 device header that LoginImpl attaches as uc-coll.
 * The helpers that use a Context either take one or read it from AppContextUtils. Each of them
 * handles a null context with a fixed fallback instead of throwing.
 */
package com.nd.smartcan.accountclient;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐户SDK工具方法
 */
public final class UCUtil {
    private static final String TAG = "UCUtil";

    /**
     * 密码摘要前附加的盐，保证密码不以明文或单纯MD5的形式离开设备
     */
    private static final String PASSWORD_SALT = "smartcan.accountclient.password";

    /**
     * Index order matters: methodToString maps 0 to GET, 1 to POST, and so on up to 7 for PATCH.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private UCUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对密码加盐后做MD5，返回32位小写十六进制串
     *
     * @param src 原始密码
     * @return 摘要，src为null时返回null
     */
    public static String encryptMD5WithSalt(String src) {
        if (src == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The salt is appended after the password, and the whole string is encoded as UTF-8
            // before digesting.
            byte[] digest = md.digest((src + PASSWORD_SALT).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Shifting and then masking with 0xF removes sign extension. A byte of -1 gives 15
                // for both nibbles, so it prints as ff. forDigit yields lowercase, giving 32 hex
                // characters for the 16-byte digest.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Logger.w(TAG, "encryptMD5WithSalt:" + e.getMessage());
            return src;
        }
    }

    /**
     * 当前进程名，取不到时为应用包名
     */
    public static String getProcessName() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return "";
        }
        // The process is found by matching this pid against the running-process list. If the
        // system service or the list is missing, or no entry matches, the package name is
        // returned.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * 是否运行在应用主进程(进程名与包名相同)
     */
    public static boolean isMainProcess() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            // Without a context there is nothing to compare, so the result defaults to true.
            return true;
        }
        return TextUtils.equals(getProcessName(), context.getPackageName());
    }

    /**
     * 转义SQL LIKE语句中的特殊字符，配合 ESCAPE '/' 使用
     */
    public static String sqliteEscape(String keyWord) {
        if (keyWord == null) {
            return null;
        }
        // Slashes are doubled first so that the slashes added by later replacements are not
        // doubled again; for example, 50%_a becomes 50/%/_a.
        String result = keyWord.replace("/", "//");
        // Single quotes are doubled the SQL way rather than escaped with a slash.
        result = result.replace("'", "''");
        result = result.replace("[", "/[");
        result = result.replace("]", "/]");
        result = result.replace("%", "/%");
        result = result.replace("&", "/&");
        result = result.replace("_", "/_");
        result = result.replace("(", "/(");
        result = result.replace(")", "/)");
        return result;
    }

    /**
     * 请求方法值转方法名，如 0 为 GET、1 为 POST
     */
    public static String methodToString(int method) {
        // Out-of-range values, such as -1 or 8, fall back to GET.
        if (method >= 0 && method < METHODS.length) {
            return METHODS[method];
        }
        return "GET";
    }

    /**
     * 应用名称，取不到时为包名
     */
    public static String getApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            // An empty label falls back to the package name, just as a missing package does.
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "getApplicationName:" + e.getMessage());
        }
        return context.getPackageName();
    }

    /**
     * 请求头 uc-coll 的值：应用与设备信息的JSON，经Base64编码
     */
    public static String getUcColl(Context context) {
        JSONObject jo = new JSONObject();
        try {
            // Without a context, only the os, os_version and device keys are written; a failed
            // package lookup drops only app_version.
            if (context != null) {
                jo.put("app_id", context.getPackageName());
                try {
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    jo.put("app_version", pi.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.w(TAG, "getUcColl:" + e.getMessage());
                }
            }
            jo.put("os", "android");
            jo.put("os_version", Build.VERSION.RELEASE);
            jo.put("device", Build.MODEL);
        } catch (JSONException e) {
            Logger.w(TAG, "getUcColl:" + e.getMessage());
        }
        // NO_WRAP keeps the Base64 text on one line so it fits in a single header value; the JSON
        // bytes use the platform default charset.
        return Base64.encodeToString(jo.toString().getBytes(), Base64.NO_WRAP);
    }
}
