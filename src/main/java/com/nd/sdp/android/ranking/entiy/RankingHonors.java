/*
 * Jackson holder for one honour mark's description. Unknown keys are skipped, and a missing desc
 * stays null.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 头像框上的一个荣誉标记
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankingHonors {
    @JsonProperty("desc")
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
