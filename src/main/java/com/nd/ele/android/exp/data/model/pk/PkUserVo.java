/*
 * Maps four match counts of a user from JSON, and is nested inside PkRandomUser under the pk_user
 * key; unknown keys are skipped.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A user's PK counts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUserVo implements Serializable {
    /**
     * The same four keys appear in PkUserInfo; this type holds only the counts, with no user id or
     * points.
     */
    @JsonProperty("pk_times")
    private int pkTimes;
    @JsonProperty("win_times")
    private int winTimes;
    @JsonProperty("lose_times")
    private int loseTimes;
    @JsonProperty("draw_times")
    private int drawTimes;

    public PkUserVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
