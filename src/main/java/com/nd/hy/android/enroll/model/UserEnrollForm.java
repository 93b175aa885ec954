/*
 * Jackson bean for the answers stored for one enrollment, linked to it by user_enroll_id, unit_id
 * and user_id. Unknown keys are ignored, and missing string keys stay null while user_id stays 0.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

/**
 * The answers a user gave on a unit's enroll form, keyed by form item code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollForm implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("user_enroll_id")
    private String userEnrollId;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("user_id")
    private long userId;
    /**
     * Values are untyped, so each answer's Java type is whatever Jackson made of the JSON (string,
     * number, list or map), and the reader must cast it according to the item's input type.
     */
    @JsonProperty("settings")
    private Map<String,Object> settings;
    /**
     * Both timestamps stay as the strings the server sends.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;

    public UserEnrollForm() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserEnrollId() {
        return userEnrollId;
    }

    public void setUserEnrollId(String userEnrollId) {
        this.userEnrollId = userEnrollId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Map<String,Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String,Object> settings) {
        this.settings = settings;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
