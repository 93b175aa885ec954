/*
 * Body for saving homework progress. It has the same user_sec, submit_role and result_items fields
 * as AnswerResultRequest, plus a finish_question_type string.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.dto.AnswerResultItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 保存作业结果
 */
public class AnswerSaveRequest implements Serializable {

    private static final long serialVersionUID = 1258715755L;

    /**
     * 用户花费的秒数
     */
    @JsonProperty("user_sec")
    public int userSecond;

    /**
     * 客户端类型
     */
    @JsonProperty("submit_role")
    public int submitRole;


    @JsonProperty("result_items")
    public List<AnswerResultItem> answerResultItems;

    /**
     * Unlike the int fields, finish_question_type is a String, so it is written as null unless a
     * caller sets it.
     */
    @JsonProperty("finish_question_type")
    public String finishQuestionType;

    public AnswerSaveRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
