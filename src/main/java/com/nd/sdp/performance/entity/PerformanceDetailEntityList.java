/*
 * Wraps one batch of performance detail records read from JSON: the "items" array plus the
 * "total_count" value. Jackson fills both private fields directly through @JsonProperty, because
 * getter and setter detection is turned off.
 */
package com.nd.sdp.performance.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 表现列表对象封装
 *
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PerformanceDetailEntityList {
    @JsonProperty("items")
    private List<PerformanceDetailEntity> mPerformanceDetailEntityList;
    /**
     * Kept apart from the items list, so it need not equal that list's size; if the key is missing
     * from the JSON it stays 0.
     */
    @JsonProperty("total_count")
    private int totalCount;

    public PerformanceDetailEntityList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PerformanceDetailEntity> getPerformanceDetailEntityList() {
        return mPerformanceDetailEntityList;
    }

    public void setPerformanceDetailEntityList(List<PerformanceDetailEntity> performanceDetailEntityList) {
        this.mPerformanceDetailEntityList = performanceDetailEntityList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
