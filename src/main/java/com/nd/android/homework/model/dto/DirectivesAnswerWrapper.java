/*
 * Holds one student's answer to a sentence-pattern question. It keeps the answer twice: as the raw
 * user_answer JSON string, and as a parsed StudentDirectiveAnswer list that is not bound from
 * JSON. It also carries the user, question, template and status fields.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 句式答案封装类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectivesAnswerWrapper implements Serializable {
    private static final long serialVersionUID = 12587157891L;
    @JsonProperty("flow_status")
    public int flowStatus;

    @JsonProperty("correct_mode")
    public int correctMode;

    @JsonProperty("sub_card_detail_id")
    public String subCardDetailId;

    @JsonProperty("correct_type")
    public int correctType;

    @JsonProperty("question_type_name")
    public String questionTypeName;

    @JsonProperty("status")
    public int status;

    @JsonProperty("completion_state")
    public int completionState;

    /**
     * Keeps user_answer as an unparsed string. The structured form goes into userAnswer below.
     */
    @JsonProperty("user_answer")
    public String userAnswerJson;

    /**
     * Has no JSON key mapping of its own. Nothing in this class turns userAnswerJson into this
     * list, so it stays null until other code sets it.
     */
    public List<StudentDirectiveAnswer> userAnswer;

    @JsonProperty("user_name")
    public String userName;

    @JsonProperty("question_title")
    public String questionTitle;

    @JsonProperty("order_num")
    public String orderNum;

    /**
     * A long, so ids above the int range still fit.
     */
    @JsonProperty("user_id")
    public long userId;

    @JsonProperty("sub_template_detail_id")
    public String subTemplateDetailId;

    @JsonProperty("question_type_code")
    public String questionTypeCode;

    @JsonProperty("stu_homework_id")
    public String stuHomeworkId;

    /**
     * Not annotated, so it is bound only if the JSON uses this exact field name. Otherwise other
     * code fills it.
     */
    public String answerDesStr;

    public DirectivesAnswerWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
