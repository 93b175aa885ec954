/*
 * Models one collection session with an id, start and end times, user, app version and IP, and
 * maps it to and from JSON under snake-case keys. populate fills this instance from a JSON object
 * and toJson writes the same keys back, so a null string field stays null across a round trip.
 * equals and hashCode take all six fields into account.
 */
package com.nd.cloudatlas.data;

import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.ErrorReporter;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话
 */
public class Session implements JsonModel {

    private String id;

    private long start;

    private long end;

    private String userId;

    private String appVer;

    private String ip;

    @Override
    public Object parseJson(JSONObject json) {
        // Delegates to populate, which returns this instance, or null when json is null.
        return populate(json);
    }

    public Session() {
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

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * start and end become 0 when missing. An id read as null makes CollectedData.merge drop this
     * session.
     */
    public Session populate(JSONObject json) {
        if (json != null) {
            // A missing id stays null rather than becoming an empty string.
            id = json.optString("id", null);
            start = json.optLong("start");
            end = json.optLong("end");
            // The keys are snake case here ("user_id", "app_ver"), unlike EventRecord's "userId".
            userId = json.optString("user_id", null);
            appVer = json.optString("app_ver", null);
            ip = json.optString("ip", null);
            return this;
        }
        // Null input leaves all fields unchanged.
        return null;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // putOpt leaves out null strings, so a session without an id, user, version or ip
            // produces no key for it, and populate reads that back as null.
            json.putOpt("id", id);
            json.putOpt("start", start);
            json.putOpt("end", end);
            json.putOpt("user_id", userId);
            json.putOpt("app_ver", appVer);
            json.putOpt("ip", ip);
            return json;
        } catch (JSONException e) {
            CloudLog.exception("Encode session failed", e);
            // Among the models, only session encoding reports an error code in addition to
            // logging.
            ErrorReporter.reportError(18);
        }

        // Reached only after an encoding failure has been logged and reported.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        Session session2 = (Session) o;

        // end takes part in equality, so two copies of one session with different ends are
        // unequal. merge matches sessions by id and start instead.
        return start == session2.start
                && end == session2.end
                && !(id != null ? !id.equals(session2.id) : session2.id != null)
                && !(userId != null ? !userId.equals(session2.userId) : session2.userId != null)
                && !(ip != null ? !ip.equals(session2.ip) : session2.ip != null)
                && !(appVer != null ? !appVer.equals(session2.appVer) : session2.appVer != null);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal sessions get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        // Each long is folded to an int by XOR-ing its upper and lower 32 bits.
        result = 31 * result + (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appVer != null ? appVer.hashCode() : 0);
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Session{" +
                "id='" + id + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", userId='" + userId + '\'' +
                ", appVer='" + appVer + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }

}
