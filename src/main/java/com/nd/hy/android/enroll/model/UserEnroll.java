/*
 * Jackson bean for an enrollment record: the ids of the enrollment, unit, user and project, a
 * status code, a comment, three timestamps and the nested form answers. Unknown keys are ignored.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A user's enrollment in a learning unit. status: 0-3 waiting (for audit, payment...), 4 accepted; others as the server sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnroll implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("unit_id")
    private String unitId;
    /**
     * Numeric ids are held as longs, and an absent key leaves 0.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("project_id")
    private long projectId;
    /**
     * Stays 0 when the key is missing, which is the same value as a real status 0, a waiting
     * state.
     */
    @JsonProperty("status")
    private int status;
    @JsonProperty("comment")
    private String comment;
    /**
     * All times are kept as the strings the server sends; nothing in this class parses them.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("audit_time")
    private String auditTime;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * The nested object is parsed into a UserEnrollForm; the field is null when the key is absent.
     */
    @JsonProperty("user_enroll_form")
    private UserEnrollForm userEnrollForm;

    public UserEnroll() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public UserEnrollForm getUserEnrollForm() {
        return userEnrollForm;
    }

    public void setUserEnrollForm(UserEnrollForm userEnrollForm) {
        this.userEnrollForm = userEnrollForm;
    }

}
