/*
 * Holds overall correct-rate totals next to a per-subject list of HomeworkCorrectRate entries read
 * from items.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class HomeworkCorrectRateSum implements Serializable {
    private static final long serialVersionUID = 4578215454L;

    /**
     * 正确数量
     */
    @JsonProperty("correct_num")
    public int correctNum;

    /**
     * 正确率
     */
    @JsonProperty("correct_rate")
    public float correctRate;

    /**
     * 总量
     */
    @JsonProperty("total")
    public int total;

    /**
     * Each entry is one subject. The totals above come from the server and are not summed from
     * this list.
     */
    @JsonProperty("items")
    public List<HomeworkCorrectRate> homeworkCorrectRateList;

    public HomeworkCorrectRateSum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
