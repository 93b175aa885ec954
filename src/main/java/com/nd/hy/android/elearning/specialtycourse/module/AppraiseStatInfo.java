/*
 * Jackson fills the three fields from the JSON keys in the annotations and skips any other keys.
 * The nested converter lets a database model keep a whole AppraiseStatInfo in one String column,
 * with both directions handled by ConvertUtils.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;

/**
 * The evaluations of a specialty plan: how many there are and their average star rating.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppraiseStatInfo implements Serializable {

    @JsonProperty("target_id")
    private String targetId;
    /**
     * Number of evaluations; a missing key leaves it at 0.
     */
    @JsonProperty("total")
    private int total;
    /**
     * Average of the stars; a missing key leaves it at 0.
     */
    @JsonProperty("avg_star")
    private float avgStar;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(float avgStar) {
        this.avgStar = avgStar;
    }


    /**
     * Stores AppraiseStatInfo as JSON text in its column.
     */
    public static class AppraiseStatInfoConverter extends TypeConverter<String, AppraiseStatInfo> {

        @Override
        public String getDBValue(AppraiseStatInfo model) {
            // Writing and reading both go through ConvertUtils, so getModelValue can read back
            // only what getDBValue wrote.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public AppraiseStatInfo getModelValue(String data) {
            return ConvertUtils.getModelValue(data, AppraiseStatInfo.class);
        }
    }
}
