/*
 * Holds an enrollment record exchanged as JSON through Jackson: create_time kept as a raw string,
 * an integer user_enroll_type code and free opinion text.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EnrollInfo implements Serializable {
    /**
     * The time stays a String, so no date parsing or format checking happens here.
     */
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("user_enroll_type")
    private int userEnrollType;
    @JsonProperty("opinion")
    private String opinion;

    public EnrollInfo() {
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
        return this.createTime;
    }

    public int getUserEnrollType() {
        return this.userEnrollType;
    }

    public String getOpinion() {
        return this.opinion;
    }
}
