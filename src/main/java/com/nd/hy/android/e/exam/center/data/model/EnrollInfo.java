/*
 * Holds one user's enrollment record as Jackson binds it from JSON, with create_time,
 * user_enroll_type and opinion mapped onto fields by their annotations. It is Serializable because
 * ExamDetail, which is itself Serializable, holds one of these under user_enroll.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EnrollInfo implements Serializable {

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("user_enroll_type")
    private int userEnrollType;

    @JsonProperty("opinion")
    private String opinion;

    /**
     * Jackson creates the instance through this no-argument constructor and then fills the fields.
     */
    public EnrollInfo() {
        // never runs; keeps a reference to Hack for the hotfix framework
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUserEnrollType(int userEnrollType) {
        this.userEnrollType = userEnrollType;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUserEnrollType() {
        return userEnrollType;
    }

    public String getOpinion() {
        return opinion;
    }
}
