/*
 * Holds a Jackson-mapped list of TrainInfoItem entries under the JSON key items. The separate JSON
 * key total is kept in totalCount, which need not equal the list's size.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class TrainInfoList implements Serializable {
    @JsonProperty(value = "items")
    private List<TrainInfoItem> items;
    /**
     * If total is absent from the JSON, totalCount stays 0.
     */
    @JsonProperty(value = "total")
    private int totalCount;

    public TrainInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<TrainInfoItem> getItems() {
        return items;
    }

    public void setItems(List<TrainInfoItem> items) {
        this.items = items;
    }
}
