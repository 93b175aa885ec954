package com.nd.smartcan.frame.js;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The standard errors of the JS SDK. An error goes to JavaScript as
 * {"module":..., "code":..., "message":..., "time":"yyyy-MM-dd HH:mm:ss"}.
 */
public final class JsSdkError {
    private static final String TAG = "JsSdkError";
    private static final JsSdkError INSTANCE = new JsSdkError();

    /** Index i holds error number -(i+1). */
    private static final String[][] ERRORS = {
            {"UNKNOWN_ERROR", "未知错误"},
            {"NOT_SUPPORTED", "不支持的操作"},
            {"INVALID_ARGUMENT", "参数为空或格式错误"},
            {"INVALID_PARAMETER_VALUE", "参数值不合法"},
            {"NOT_FOUND", "找不到请求的对象"},
            {"NETWORK_ERROR", "网络错误"},
            {"PERMISSION_DENIED", "没有权限"},
            {"OPERATION_FAILED", "操作失败"},
    };

    private JsSdkError() {
    }

    public static JsSdkError getInstance() {
        return INSTANCE;
    }

    /**
     * Same as {@link #getInstance()}; the messages do not depend on the context.
     */
    public static JsSdkError getInstance(Context context) {
        return INSTANCE;
    }

    /** The code text of error number n (-1, -2, ...); unknown numbers give UNKNOWN_ERROR. */
    public String getCode(int n) {
        return entry(n)[0];
    }

    public String getMessage(int n) {
        return entry(n)[1];
    }

    private static String[] entry(int n) {
        // Error numbers are negative: -1 gives index 0, and -3 gives index 2 (INVALID_ARGUMENT).
        // Zero, positive and too-small numbers fall back to UNKNOWN_ERROR. Integer.MIN_VALUE wraps
        // to Integer.MAX_VALUE and falls back too.
        int index = -n - 1;
        return index >= 0 && index < ERRORS.length ? ERRORS[index] : ERRORS[0];
    }

    public static JSONObject getStdErrMsg(int n, String module) {
        return getStdErrMsg(INSTANCE.getCode(n), INSTANCE.getMessage(n), module);
    }

    public static JSONObject getStdErrMsg(String code, String message, String module) {
        JSONObject json = new JSONObject();
        try {
            json.put("module", module);
            json.put("code", code);
            json.put("message", message);
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
            // time uses the device's default time zone.
            json.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        } catch (JSONException e) {
            // The keys are fixed and the values are strings, so this is not expected. The partly
            // filled object is still returned.
            Logger.w(TAG, "getStdErrMsg: " + e.getMessage());
        }
        return json;
    }
}
