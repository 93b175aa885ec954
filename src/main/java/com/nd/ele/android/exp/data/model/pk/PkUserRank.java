/*
 * Maps a rank and a point value from JSON; both are ints that read as 0 when their key is absent.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A user's PK rank and points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkUserRank implements Serializable {
    /**
     * Its base, whether first place is 0 or 1, comes from the server and is not adjusted here.
     */
    @JsonProperty("rank")
    private int rank;
    @JsonProperty("pk_point")
    private int pkPoint;

    public PkUserRank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRank() {
        return rank;
    }

    public int getPkPoint() {
        return pkPoint;
    }

}
