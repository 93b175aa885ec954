/*
 * Holds a user's progress in a specialty as read from JSON by Jackson under the snake_case keys on
 * each field. It is Serializable. Scores are doubles, so fractional credit survives, and achieve
 * is kept as a raw string.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Description :用户专业的进度
 */

public class UserSpecialtyPlanProgressVo implements Serializable {
    /**
     * 用户所获课程学分
     */
    @JsonProperty("user_score")
    private double userScore;

    /**
     * 通过课程最少学分
     */
    @JsonProperty("pass_score")
    private double passScore;

    /**
     * 知识点颗粒达成度
     */
    @JsonProperty("achieve")
    private String achieve;

    /**
     * 用户的头像
     */
    @JsonProperty("user_photo")
    private String userPhoto;

    /**
     * The condition is always false, so nothing prints; fields start at 0.0 or null.
     */
    public UserSpecialtyPlanProgressVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    public double getPassScore() {
        return passScore;
    }

    /**
     * Stored as given; no format is checked or parsed here.
     */
    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public String getAchieve() {
        return achieve;
    }

    /**
     * The photo value is stored without any check.
     */
    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPhoto() {
        return userPhoto;
    }
}
