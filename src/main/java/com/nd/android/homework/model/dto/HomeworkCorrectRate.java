/*
 * Holds one subject's homework statistics: correct and wrong counts, a total, a correct rate and
 * an on-time rate. It is the per-subject entry inside HomeworkCorrectRateSum.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class HomeworkCorrectRate implements Serializable {
    private static final long serialVersionUID = 123545487L;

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
     * 错误数量
     */
    @JsonProperty("error_num")
    public int errorNum;

    /**
     * 按时率
     */
    @JsonProperty("intime_rate")
    public float intimeRate;

    /**
     * 学科编码
     */
    @JsonProperty("subject_code")
    public String subjectCode;

    /**
     * 学科名称
     */
    @JsonProperty("subject_name")
    public String subjectName;

    /**
     * 总数量
     */
    @JsonProperty("total")
    public int total;

    public HomeworkCorrectRate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
