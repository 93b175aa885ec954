/*
 * Wraps the single tip string returned for a user's exam reward, filled by Jackson from the "tip"
 * key.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserRewardInfo implements Serializable {
    @JsonProperty(value = "tip")
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
