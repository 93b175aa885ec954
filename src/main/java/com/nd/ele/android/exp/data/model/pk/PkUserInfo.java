/*
 * Maps the current user's PK totals from JSON: a numeric user id, the points, and the total, win,
 * lose and draw counts.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 当前用户的PK信息.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUserInfo implements Serializable {
    /**
     * user_id is a long here, unlike the string ids of PkInfo and PkUser.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("pk_point")
    private int pkPoint;
    /**
     * pk_times is stored separately; nothing here checks that it equals the sum of the win, lose
     * and draw counts.
     */
    @JsonProperty("pk_times")
    private int pkTimes;
    @JsonProperty("win_times")
    private int winTimes;
    @JsonProperty("lose_times")
    private int loseTimes;
    @JsonProperty("draw_times")
    private int drawTimes;

    public PkUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public int getPkPoint() {
        return pkPoint;
    }

    public int getPkTimes() {
        return pkTimes;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public int getLoseTimes() {
        return loseTimes;
    }

    public int getDrawTimes() {
        return drawTimes;
    }

}
