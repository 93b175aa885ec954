/*
 * Jackson-mapped holder for organization details: organization and node ids and names, an
 * organization user code, and three forms of the real name, each bound to a snake_case JSON key.
 * It only stores values and has no logic beyond its getters and setters.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UcOrgExInfo {


    /**
     * orgId and nodeId are primitive longs, so a missing JSON value leaves them at 0 rather than
     * null.
     */
    @JsonProperty("org_id")
    private long orgId;

    @JsonProperty("org_name")
    private String orgName;

    @JsonProperty("node_id")
    private long nodeId;

    @JsonProperty("node_name")
    private String nodeName;

    /**
     * The three name fields (real_name_short, real_name, real_name_full) are independent; none is
     * derived from another here.
     */
    @JsonProperty("real_name_short")
    private String realNameShort;

    @JsonProperty("org_user_code")
    private String orgUserCode;

    @JsonProperty("real_name")
    private String realName;

    @JsonProperty("real_name_full")
    private String realNameFull;

    public UcOrgExInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getOrgUserCode() {
        return orgUserCode;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.orgUserCode = orgUserCode;
    }

    public String getRealNameFull() {
        return realNameFull;
    }

    public void setRealNameFull(String realNameFull) {
        this.realNameFull = realNameFull;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getRealNameShort() {
        return realNameShort;
    }

    public void setRealNameShort(String realNameShort) {
        this.realNameShort = realNameShort;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }
}
