/*
 * Holds star-rating statistics for one target, mapped from JSON by Jackson: a total count, an
 * average star value and one counter for each star level from 1 to 5. Deserialization or callers
 * fill it through the setters, and it is read back through the getters. Nothing here checks that
 * the five counters add up to the total or that the average matches them.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 某一项评价星级统计信息
 */

public class AppraiseStatInfo implements Serializable {

    /**
     * 目标id
     */
    @JsonProperty("target_id")
    private String targetId;

    /**
     * 评议总数
     */
    @JsonProperty("total")
    private int total;

    /**
     * 评价星级平均数
     */
    @JsonProperty("avg_star")
    private float avgStar;

    /**
     * 星级1计数
     */
    @JsonProperty("star1_count")
    private int star1Count;

    /**
     * 星级2计数
     */
    @JsonProperty("star2_count")
    private int star2Count;

    /**
     * 星级3计数
     */
    @JsonProperty("star3_count")
    private int star3Count;

    /**
     * 星级4计数
     */
    @JsonProperty("star4_count")
    private int star4Count;

    /**
     * 星级5计数
     */
    @JsonProperty("star5_count")
    private int star5Count;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the annotated
     * fields. The counters start at 0, the average at 0.0 and the target id at null.
     */
    public AppraiseStatInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setAvgStar(float avgStar) {
        this.avgStar = avgStar;
    }

    public void setStar1Count(int star1Count) {
        this.star1Count = star1Count;
    }

    public void setStar2Count(int star2Count) {
        this.star2Count = star2Count;
    }

    public void setStar3Count(int star3Count) {
        this.star3Count = star3Count;
    }

    public void setStar4Count(int star4Count) {
        this.star4Count = star4Count;
    }

    public void setStar5Count(int star5Count) {
        this.star5Count = star5Count;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored average exactly as it was set; it is not computed from the five counters.
     * With counts 1,0,0,0,1 it returns whatever the source sent, which is not necessarily 3.0.
     */
    public float getAvgStar() {
        return avgStar;
    }

    public int getStar1Count() {
        return star1Count;
    }

    public int getStar2Count() {
        return star2Count;
    }

    public int getStar3Count() {
        return star3Count;
    }

    public int getStar4Count() {
        return star4Count;
    }

    public int getStar5Count() {
        return star5Count;
    }

}
