package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.language.Json2Std;

import java.util.Map;

/**
 * The error body of an SDP REST service:
 * {"code":"...","message":"...","host_id":"...","request_id":"...","server_time":"...", ...}.
 */
public class ExtraErrorInfo {
    private final String mCode;
    private final String mMessage;
    private final String mHostId;
    private final String mRequestId;
    private final String mServerTime;
    /** Every field of the body, for the ones without a getter of their own. */
    private final Map<String, Object> mExInfo;
    private String mJson;

    public ExtraErrorInfo(String code, String message, String hostId, String requestId,
                          String serverTime, Map<String, Object> exInfo) {
        mCode = code;
        mMessage = message;
        mHostId = hostId;
        mRequestId = requestId;
        mServerTime = serverTime;
        mExInfo = exInfo;
    }

    /**
     * Parses an error body; null when the text is not a JSON object.
     */
    public static ExtraErrorInfo toObject(String json) {
        // Null or blank text gives null at once, without a parse attempt.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        Json2Std std = new Json2Std(json);
        // A body that parses to an array or a plain value is not an error body. The caller gets
        // null, not a half-filled object.
        if (!std.isMap()) {
            return null;
        }
        Map<String, Object> map = std.getResultMap();
        // Each named field is read as text, so a numeric code 404 becomes "404". The whole map is
        // also kept, so getExInfo sees every field, named ones included.
        ExtraErrorInfo info = new ExtraErrorInfo(text(map, "code"), text(map, "message"),
                text(map, "host_id"), text(map, "request_id"), text(map, "server_time"), map);
        // Only bodies parsed here keep their text. An object built with the public constructor
        // returns null from getJson.
        info.mJson = json;
        return info;
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /** host_id */
    public String getHost() {
        return mHostId;
    }

    /** request_id */
    public String getID() {
        return mRequestId;
    }

    public String getServerTime() {
        return mServerTime;
    }

    /**
     * Any field of the error body, e.g. "force_update"; null when absent.
     */
    public Object getExInfo(String key) {
        // exInfo may be null when built through the constructor.
        return mExInfo == null ? null : mExInfo.get(key);
    }

    /**
     * The body as the server sent it, or null when this was not parsed from a body.
     */
    public String getJson() {
        return mJson;
    }

    @Override
    public String toString() {
        return "ExtraErrorInfo{code=" + mCode + ", message=" + mMessage + ", request_id=" + mRequestId + "}";
    }
}
