/*
 * Builds the JSON error string sent back to JavaScript when a REST call throws a DaoException.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求失败时给 js 的错误信息
 */
public final class RestDaoUtils {

    private RestDaoUtils() {
    }

    /**
     * 错误信息 json：result 为 false，message 为错误描述，服务端返回了错误体时带上其 code、message、request_id，
     * 给出 traceId 时带上 trace_id
     */
    public static String returnError(DaoException e, String traceId) {
        JSONObject error = new JSONObject();
        try {
            error.put("result", false);
            // String.valueOf turns a null exception message into the text "null", so message is
            // always present.
            error.put("message", e != null ? String.valueOf(e.getMessage()) : "unknown error");
            ExtraErrorInfo extra = e != null ? e.getExtraErrorInfo() : null;
            if (extra != null) {
                error.put("code", extra.getCode());
                // The server's own message goes under server_message, so it does not overwrite the
                // top-level message above.
                error.put("server_message", extra.getMessage());
                error.put("request_id", extra.getID());
            }
            if (traceId != null) {
                error.put("trace_id", traceId);
            }
        } catch (JSONException ignored) {
            // 只放入字符串与布尔值，不会出错
        }
        return error.toString();
    }
}
