/*
 * Holds one recorded event (an id, a value string, a time, the user id and the app version) and
 * converts it to and from JSON for the event list in CollectedData. populate reads the same keys
 * that toJson writes, with the app version stored under app_ver.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event数据记录
 */
public class EventRecord implements JsonModel {

    private String id;
    private String value;
    private long time;
    private String userId;
    private String appVer;

    @Override
    public Object parseJson(JSONObject json) {
        // Delegates to populate, which returns this, or null for null input.
        return populate(json);
    }

    public EventRecord() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    /**
     * Replaces all five fields: absent strings become null and an absent time 0. Returns null and
     * leaves the fields alone when json is null.
     */
    public EventRecord populate(JSONObject json) {
        if (json != null) {
            id = json.optString("id", null);
            value = json.optString("value", null);
            time = json.optLong("time");
            userId = json.optString("userId", null);
            appVer = json.optString("app_ver", null);
            return this;
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // Null strings are left out by putOpt, while time is always written.
            json.putOpt("id", id);
            json.putOpt("value", value);
            json.putOpt("time", time);
            json.putOpt("userId", userId);
            json.putOpt("app_ver", appVer);
            return json;
        } catch (JSONException e) {
            // A failure yields null, and putList then leaves this event out of the encoded list.
            CloudLog.exception("Encode event failed", e);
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

        EventRecord event = (EventRecord) o;

        // All five fields take part, so two events differ even when only appVer or userId differs.
        return time == event.time
                && !(id != null ? !id.equals(event.id) : event.id != null)
                && !(value != null ? !value.equals(event.value) : event.value != null)
                && !(appVer != null ? !appVer.equals(event.appVer) : event.appVer != null)
                && !(userId != null ? !userId.equals(event.userId) : event.userId != null);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; the long time is folded by xoring its two 32-bit halves.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id='" + id + '\'' +
                ", valueMapStr='" + value + '\'' +
                ", time=" + time +
                ", userId='" + userId + '\'' +
                ", appVer='" + appVer + '\'' +
                '}';
    }

}
