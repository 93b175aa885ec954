/*
 * Holds a performance list parsed from JSON as the "items" array and its "total_count". Jackson
 * writes the annotated fields directly, since getter and setter detection is disabled.
 */
package com.nd.sdp.performance.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PerformanceEntityList {
    @JsonProperty("items")
    private List<PerformanceEntity> mPerformanceEntityList;

    /**
     * The Java name differs from the JSON key. Renaming this field or its accessors leaves the
     * "total_count" mapping intact, because Jackson reads only the annotation.
     */
    @JsonProperty("total_count")
    private int totalNum;

    public PerformanceEntityList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<PerformanceEntity> getPerformanceEntityList() {
        return mPerformanceEntityList;
    }

    public void setPerformanceEntityList(List<PerformanceEntity> performanceEntityList) {
        this.mPerformanceEntityList = performanceEntityList;
    }
}
