/*
 * Models one collected error record with a type, message, time and app version, and converts it to
 * and from JSON using the same keys. populate fills an existing instance in place and toJson
 * writes it back out. equals and hashCode cover all four fields, so two records with the same
 * values compare equal and hash alike.
 */
package com.nd.cloudatlas.data;

import android.util.Log;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * error
 */
public class ErrorInfo implements JsonModel {

    private int type;
    private String msg;
    private long time;
    private String appVer;

    @Override
    public Object parseJson(JSONObject json) {
        // Delegates to populate. A null json gives null; otherwise this same instance is returned,
        // now filled.
        return populate(json);
    }

    public ErrorInfo() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public static String nonNullString(String s) {
        // Returns null for null, so despite its name the result can still be null.
        return s == null ? null : s;
    }

    public static String stackTraceOf(Throwable e) {
        // Null input yields null instead of an empty trace.
        return e != null ? Log.getStackTraceString(e) : null;
    }

    /**
     * A missing "type" becomes 0, and a missing "time" becomes 0 too.
     */
    public ErrorInfo populate(JSONObject json) {
        if (json != null) {
            type = json.optInt("type");
            // optString with a null fallback keeps a missing msg as null rather than turning it
            // into an empty string.
            msg = json.optString("msg", null);
            time = json.optLong("time");
            // The JSON key is "app_ver", not "appVer". It must match toJson.
            appVer = json.optString("app_ver", null);
            return this;
        }
        // Null input leaves every field unchanged.
        return null;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // putOpt skips null values, so a null msg or appVer is left out rather than written.
            json.putOpt("type", type);
            json.putOpt("msg", msg);
            json.putOpt("time", time);
            json.putOpt("app_ver", appVer);
            return json;
        } catch (JSONException e) {
            // After logging, the method falls through to return null, so callers of toJson must
            // handle null.
            CloudLog.exception("Encode error failed", e);
        }
        return null;
    }

    /**
     * 错误类型、时间、应用版本和错误消息都相同时返回true
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ErrorInfo errorInfo2 = (ErrorInfo) o;

        // All four fields take part, matching hashCode.
        return type == errorInfo2.type
                && time == errorInfo2.time
                && !(appVer != null ? !appVer.equals(errorInfo2.appVer) : errorInfo2.appVer != null)
                && !(msg != null ? !msg.equals(errorInfo2.msg) : errorInfo2.msg != null);
    }

    @Override
    public int hashCode() {
        // Fields are combined in the fixed order type, msg, time, appVer, each step multiplying
        // the running value by 31.
        int result = type;
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "Error{" +
                "type=" + type +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                ", appVer='" + appVer + '\'' +
                '}';
    }

}
