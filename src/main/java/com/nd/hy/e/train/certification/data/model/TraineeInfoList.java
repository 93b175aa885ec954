/*
 * Wraps a list response: total comes from the key total and the entries from items, each parsed as
 * a TraineeInfoItem. The two are filled separately, so total need not equal the list size, and a
 * missing items key leaves the list null.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * <p/>
 * <p/>
 * -  培训学员列表
 *
 */

public class TraineeInfoList implements Serializable{

    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("items")
    private List<TraineeInfoItem> mTrainees;

    public TraineeInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public List<TraineeInfoItem> getTrainees() {
        return mTrainees;
    }

    public void setTrainees(List<TraineeInfoItem> trainees) {
        mTrainees = trainees;
    }
}
