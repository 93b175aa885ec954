/*
 * Holds the star-review state for one source: its id, a review id, the total review count and
 * whether it has already been reviewed. The fields map from the JSON keys source_id, fav_id, count
 * and is_fav.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 星评信息
 */

public class SourceInfo implements Serializable {
    /**
     * 目标id
     */
    @JsonProperty("source_id")
    private String sourceId;

    /**
     * 评议id
     */
    @JsonProperty("fav_id")
    private int favId;

    /**
     * 评议总数
     */
    @JsonProperty("count")
    private int count;

    /**
     * 是否已评议
     */
    @JsonProperty("is_fav")
    private boolean isfav;

    /**
     * Jackson needs this no-argument constructor; the count starts at 0 and the reviewed flag at
     * false.
     */
    public SourceInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setFavId(int favId) {
        this.favId = favId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getFavId() {
        return favId;
    }

    public int getCount() {
        return count;
    }

    public boolean isfav() {
        return isfav;
    }
}
