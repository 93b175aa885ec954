/*
 * Request body for uploading the device's position, serialized by Jackson without null fields.
 */
package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.bean.LocationPoint;

/**
 * 上报本机位置的请求体；fetch 为 true 时同时取回其他成员的位置
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadLocationRequest {

    @JsonProperty("slbs_id")
    private String slbsId;

    /**
     * As a primitive it is never null, so fetch is always sent, false by default.
     */
    @JsonProperty("fetch")
    private boolean fetch;

    /**
     * Left out of the body when null.
     */
    @JsonProperty("point")
    private LocationPoint point;

    @JsonProperty("platform")
    private String platform;

    public String getSlbsId() {
        return slbsId;
    }

    public void setSlbsId(String slbsId) {
        this.slbsId = slbsId;
    }

    public boolean isFetch() {
        return fetch;
    }

    public void setFetch(boolean fetch) {
        this.fetch = fetch;
    }

    public LocationPoint getPoint() {
        return point;
    }

    public void setPoint(LocationPoint point) {
        this.point = point;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
