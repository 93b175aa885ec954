/*
 * Records one login (when it happened, its type, the user, the service provider and the session it
 * belonged to) and converts it to and from JSON. CollectedData appends these to its login history
 * and selects them by session id through getSessionId, the only getter here. The other fields are
 * set through setters or populate and read back only by toJson, equals and toString.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录历史记录
 */
public final class LoginHistory implements JsonModel {

    private long time;

    private int type;

    private String userId;

    /** 服务提供商 */
    private String provider;

    /** 当时的session id */
    private String sessionId;

    public LoginHistory() {
        time = 0;
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parseJson(JSONObject json) {
        return populate(json);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Replaces every field: missing keys give 0 for time and type and null for the strings. The
     * session id is read from session_id, the key toJson writes. Returns this, or null when json
     * is null.
     */
    public LoginHistory populate(JSONObject json) {
        if (json != null) {
            time = json.optLong("time");
            type = json.optInt("type");
            userId = json.optString("userId", null);
            provider = json.optString("provider", null);
            sessionId = json.optString("session_id", null);
            return this;
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // Null strings are omitted by putOpt; time and type are always present.
            json.putOpt("time", time);
            json.putOpt("type", type);
            json.putOpt("userId", userId);
            json.putOpt("provider", provider);
            json.putOpt("session_id", sessionId);
            return json;
        } catch (JSONException e) {
            // On failure the error is logged and null returned, so putList drops this record.
            CloudLog.exception("Encode user info failed", e);
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LoginHistory that = (LoginHistory) o;

        // Compares all five fields; merge in CollectedData appends logins without checking
        // equality, so adding the same login twice leaves two equal entries.
        return time == that.time
                && type == that.type
                && !(userId != null ? !userId.equals(that.userId) : that.userId != null)
                && !(provider != null ? !provider.equals(that.provider) : that.provider != null)
                && !(sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null);
    }

    @Override
    public int hashCode() {
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + type;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoginHis{" +
                "time=" + time +
                ", type=" + type +
                ", userId='" + userId + '\'' +
                ", provider='" + provider + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }

}
