/*
 * Jackson bean for one studied span, written and read through the short keys ps, pe, ts and te;
 * keys it does not declare are skipped instead of failing the read.
 */
package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * One studied span of a resource: positions (video second or document page) and the wall-clock seconds it was studied between.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyProgress implements Serializable {

    /**
     * All four values are ints that stay 0 when their key is missing or null, so an absent span
     * reads as 0 to 0 rather than as an error.
     */
    @JsonProperty("ps")
    private int startPosition;
    @JsonProperty("pe")
    private int endPosition;
    @JsonProperty("ts")
    private int startTime;
    @JsonProperty("te")
    private int endTime;

    public StudyProgress() {
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

}
