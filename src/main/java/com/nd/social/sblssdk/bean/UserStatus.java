/*
 * Describes one member of a location share: the user id, the share id it belongs to, the last
 * LocationPoint, a creation time and an enabled flag. It is the element type of
 * ShareLocationInfo.items and the return type of SLBSDao.exitShareLocation.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class UserStatus implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("user_id")
    private String userId;
    /**
     * Uses the same key as the slbs_id field that SLBSDao puts in its requests.
     */
    @JsonProperty("slbs_id")
    private String slbsId;
    @JsonProperty("point")
    private LocationPoint point;
    /**
     * Stored as a java.util.Date, so the getter hands out this same mutable object, and changes
     * made through it show up here.
     */
    @JsonProperty("create_time")
    private Date createTime;
    @JsonProperty("enabled")
    private boolean enabled;

    public UserStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSlbsId() {
        return slbsId;
    }

    public void setSlbsId(String slbsId) {
        this.slbsId = slbsId;
    }

    public LocationPoint getPoint() {
        return point;
    }

    public void setPoint(LocationPoint point) {
        this.point = point;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
