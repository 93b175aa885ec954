/*
 * Describes one sentence-pattern question along with the student answers to it: the title, the
 * type, the standard answer, the choices, the template ids and names, and the corrected and total
 * counts.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 句式题目封装类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectivesQuestionWrapper implements Serializable {
    private static final long serialVersionUID = 124888455L;

    /**
     * Not annotated, so Jackson binds it only under the key answers. Each entry is a
     * DirectivesAnswerWrapper for one student.
     */
    public List<DirectivesAnswerWrapper> answers;

    /**
     * A String even though it holds an order number, so sorting on it compares text: "10" sorts
     * before "2".
     */
    @JsonProperty("order_num")
    public String orderNum;

    @JsonProperty("question_title")
    public String questionTitle;

    @JsonProperty("question_type_code")
    public String questionTypeCode;

    @JsonProperty("standard_answer")
    public String standardAnswer;

    @JsonProperty("question_choice")
    public String questionChoice;

    @JsonProperty("total_num")
    public int totalNum;

    @JsonProperty("sub_template_detail_id")
    public String subTemplateDetailId;

    /**
     * Read apart from totalNum; neither value is checked against the other or against the size of
     * answers.
     */
    @JsonProperty("corrected_num")
    public int correctedNum;

    @JsonProperty("question_type_name")
    public String questionTypeName;

    @JsonProperty("sub_template_id")
    public String subTemplateId;

    @JsonProperty("sub_template_name")
    public String subTemplateName;

    public DirectivesQuestionWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
