/*
 * Serializable bean describing one exam candidate: the user, their organization and node, a
 * registration number and a custom id. Jackson reads and writes it through the snake_case keys
 * given on each field. The three ids are primitive longs, so when their key is absent they stay 0
 * rather than null. Each string stays null when its key is absent.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so Jackson creates an empty instance and then
 * fills it through the setters or the annotated fields.
 */
public class ExamCandidateCreate implements Serializable {

    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("reg_no")
    private String regNo;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("org_name")
    private String orgName;
    @JsonProperty("org_user_code")
    private String orgUserCode;
    @JsonProperty("node_id")
    private long nodeId;
    @JsonProperty("node_name")
    private String nodeName;

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.orgUserCode = orgUserCode;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getCustomId() {
        return customId;
    }

    public long getUserId() {
        return userId;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getUserName() {
        return userName;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgUserCode() {
        return orgUserCode;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }
}
