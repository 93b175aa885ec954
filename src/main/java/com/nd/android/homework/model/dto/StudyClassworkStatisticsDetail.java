/*
 * Same tallies as StudyClassworkStatistics, split by day through date_day, with a beat_rate added;
 * the other field names and keys match that class.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 成绩页 -作业情况统计
 */
public class StudyClassworkStatisticsDetail implements Serializable {

    private static final long serialVersionUID = 569974292L;


    @JsonProperty("date_day")
    public String dateDay;//按天Id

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

    @JsonProperty("rate")
    public int rate;//完成率

    /**
     * Like rate, a whole number stored as sent, not computed from the counts here.
     */
    @JsonProperty("beat_rate")
    public int beatRate;//战胜率

    public StudyClassworkStatisticsDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
