/*
 * Describes one question for marking: its ids, its type code and name, its title, and the
 * corrected and total counts. Jackson can set the private annotated fields directly; the class has
 * no accessors.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 题目封装
 */
public class BasicQuestionWrapper {
    // 已批改数量
    @JsonProperty("corrected_num")
    private int correctedNum;
    // 题目ID
    @JsonProperty("question_id")
    private String questionId;
    // 作业详情ID
    @JsonProperty("homework_detail_id")
    private String homeworkDetailId;
    // 题目类型代码
    @JsonProperty("question_type_code")
    private String questionTypeCode;
    // 题目名称
    private String title;
    // 题目类型名称
    @JsonProperty("question_type_name")
    private String questionTypeName;
    // 总数量
    @JsonProperty("total_num")
    private int totalNum;

    /**
     * Private and not annotated, so Jackson's default field detection does not bind it. The title
     * field has the same limit.
     */
    private List<BasicAnswerWrapper> answers;

    public BasicQuestionWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
