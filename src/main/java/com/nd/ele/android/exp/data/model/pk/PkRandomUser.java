/*
 * Groups four nested JSON objects describing one matched rival: the display user under user, the
 * point prediction under pk_prediction, the counts under pk_user and the rank under user_rank.
 * Jackson builds each nested object with its own class, and a missing key leaves that getter
 * returning null.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 随机匹配的对手: the user, the predicted points against them, their PK counts and rank.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkRandomUser implements Serializable {
    @JsonProperty("user")
    private UcUserDisplay ucUserDisplay;
    @JsonProperty("pk_prediction")
    private PkPrediction pkPrediction;
    @JsonProperty("pk_user")
    private PkUserVo pkUserVo;
    @JsonProperty("user_rank")
    private PkUserRank userRank;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public PkRandomUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

    public PkPrediction getPkPrediction() {
        return pkPrediction;
    }

    public PkUserVo getPkUserVo() {
        return pkUserVo;
    }

    public PkUserRank getUserRank() {
        return userRank;
    }

}
