/*
 * One row of a flower ranking read from JSON: the rank number, the user's uid and the flower
 * amount. The uid is a long, while rank and amount are ints.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 鲜花排行的一项
 */
public class FlowerRank implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("rank_id")
    private int rankId;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("amount")
    private int amount;

    public FlowerRank() {
    }

    public int getRankId() {
        return rankId;
    }

    public long getUid() {
        return uid;
    }

    public int getAmount() {
        return amount;
    }
}
