/*
 * Request body for joining or starting a location share, serialized by Jackson; fields left null
 * are left out of the JSON.
 */
package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.bean.LocationPoint;

import java.util.List;

/**
 * 加入（发起）位置共享的请求体
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JoinShareRequest {

    @JsonProperty("slbs_id")
    private String slbsId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("platform")
    private String platform;

    /**
     * Leaving it null drops the users key from the body.
     */
    @JsonProperty("users")
    private List<String> users;

    /**
     * The caller's current position; it is serialized as a nested object with lat and lng.
     */
    @JsonProperty("point")
    private LocationPoint point;

    public String getSlbsId() {
        return slbsId;
    }

    public void setSlbsId(String slbsId) {
        this.slbsId = slbsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public LocationPoint getPoint() {
        return point;
    }

    public void setPoint(LocationPoint point) {
        this.point = point;
    }
}
