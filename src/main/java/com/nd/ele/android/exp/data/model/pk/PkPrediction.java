/*
 * Carries three point values, one for each outcome of a match, read from JSON; the class only
 * stores them and does no arithmetic, so any sign or total comes from the server.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * PK积分预测: the points a user wins, loses or draws against a rival.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkPrediction implements Serializable {
    /**
     * Each of the three ints reads as 0 if its key is missing.
     */
    @JsonProperty("win_pk_point")
    private int winPkPoint;
    @JsonProperty("lose_pk_point")
    private int losePkPoint;
    @JsonProperty("drawn_pk_point")
    private int drawnPkPoint;

    public PkPrediction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getWinPkPoint() {
        return winPkPoint;
    }

    public int getLosePkPoint() {
        return losePkPoint;
    }

    public int getDrawnPkPoint() {
        return drawnPkPoint;
    }

}
