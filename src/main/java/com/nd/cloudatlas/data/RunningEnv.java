/*
 * Describes the running environment (app version, user id, session id and an IP address), with a
 * JSON form keyed version_name, user_id and session_id. The IP address has no JSON key, so it does
 * not survive toJson followed by populate; it is reached only through its accessors and toString.
 * No equals or hashCode is defined, so two instances are equal only when they are the same object.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用运行环境
 */
public class RunningEnv implements JsonModel {

    private String appVer;
    private String userId;
    private String sessionId;
    private String ip;

    public RunningEnv() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parseJson(JSONObject json) {
        return populate(json);
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Replaces the three JSON-backed fields and leaves ip as it was; missing keys give null.
     * Returns this, or null when json is null.
     */
    public RunningEnv populate(JSONObject json) {
        if (json != null) {
            appVer = json.optString("version_name", null);
            userId = json.optString("user_id", null);
            sessionId = json.optString("session_id", null);
            return this;
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        try {
            // putOpt leaves null fields out, and populate reads them back as null.
            JSONObject json = new JSONObject();
            json.putOpt("version_name", appVer);
            json.putOpt("user_id", userId);
            json.putOpt("session_id", sessionId);
            return json;
        } catch (JSONException e) {
            CloudLog.exception("Encode running env failed", e);
        }

        return null;
    }

    @Override
    public String toString() {
        return "RunningEnv{" +
                "appVer='" + appVer + '\'' +
                ", userId='" + userId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }

}
