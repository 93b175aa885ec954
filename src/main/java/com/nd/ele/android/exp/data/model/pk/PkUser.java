/*
 * Maps one user's standing in a PK from JSON: the display user, points, win, lose and draw counts,
 * two rates, remaining answer times and a nested rank. Every field is read-only after parsing, and
 * each getter returns the stored value as is.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * PK用户: a user's PK points, counts, rates and remaining answer times.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUser implements Serializable {
    /**
     * There are two separate string keys: id for this entry and pk_id for the PK.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("pk_id")
    private String pkId;
    @JsonProperty("user")
    private UcUserDisplay ucUserDisplay;
    @JsonProperty("pk_point")
    private int pkPoint;
    @JsonProperty("win_times")
    private int winTimes;
    @JsonProperty("lose_times")
    private int loseTimes;
    @JsonProperty("draw_times")
    private int drawTimes;
    /**
     * Both rates are doubles taken as sent; their scale is set by the server and is not checked
     * here.
     */
    @JsonProperty("win_rate")
    private double winRate;
    @JsonProperty("precision_rate")
    private double precisionRate;
    /**
     * Reads as 0 when the key is missing, the same as a user with no answers left.
     */
    @JsonProperty("remaining_answer_times")
    private int remainingAnswerTimes;
    @JsonProperty("user_rank")
    private PkUserRank userRank;

    public PkUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public String getPkId() {
        return pkId;
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

    public int getPkPoint() {
        return pkPoint;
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

    public double getWinRate() {
        return winRate;
    }

    public double getPrecisionRate() {
        return precisionRate;
    }

    public int getRemainingAnswerTimes() {
        return remainingAnswerTimes;
    }

    public PkUserRank getUserRank() {
        return userRank;
    }

}
