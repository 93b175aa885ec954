/*
 * Per-subject classwork tallies for the scores page: right, wrong and unknown question counts, a
 * total and a completion rate, all ints read as sent.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 成绩页 -作业情况统计
 */
public class StudyClassworkStatistics implements Serializable {

    private static final long serialVersionUID = 569974292L;

    @JsonProperty("subject_id")
    public String subjectCode;

    @JsonProperty("subject_name")
    public String subjectName;

    @JsonProperty("right_count")
    public int rightCount;//正确题目数量

    @JsonProperty("wrong_count")
    public int wrongCount;//错误题目数量

    @JsonProperty("unknown_count")
    public int unknownCount;//不会做题目数量

    @JsonProperty("all_count")
    public int allCount;//总题目数量

    /**
     * Received already computed; nothing here derives it from the counts, and as an int it holds
     * no fraction.
     */
    @JsonProperty("rate")
    public int rate; //完成率

    public StudyClassworkStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
