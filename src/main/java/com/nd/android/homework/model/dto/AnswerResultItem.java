/*
 * Holds one student's answer result for a question, bound by Jackson from snake_case JSON keys:
 * the ids, the user and standard answers, the marking result, the status and the time spent.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * There is no ignoreUnknown here, so whether extra JSON keys fail depends on the mapper's
 * configuration. Missing numeric or boolean keys leave a field at 0 or false.
 */
public class AnswerResultItem implements Serializable {
    private static final long serialVersionUID = 1258715755L;

    /**
     * 作答结果ID
     */
    @JsonProperty("stu_homework_detail_id")
    public String stuHomeworkDetailId;

    /**
     * 题目ID
     */
    @JsonProperty("question_id")
    public String questionId;

    /**
     * 答案种类
     */
    @JsonProperty("answer_model_type")
    public int answerModelType;

    /**
     * 作答阶段
     */
    @JsonProperty("module_state")
    public String moduleState;

    /**
     * 用户答案
     */
    @JsonProperty("user_answer")
    public String userAnswer;

    /**
     * 用户状态
     */
    @JsonProperty("status")
    public int status;

    /**
     * 正确答案
     */
    @JsonProperty("standard_answer")
    public String standardAnswer;

    /**
     * 批改结果
     */
    @JsonProperty("question_result")
    public String questionResult;

    /**
     * 答题用时
     */
    @JsonProperty("user_sec")
    public int userSecond;

    /**
     * Stays 0 when the key is absent, so 0 cannot be told apart from a missing value.
     */
    @JsonProperty("completion_state")
    public int completionState;

    /**
     * Bound from unable_mark. It defaults to false when the server omits the key.
     */
    @JsonProperty("unable_mark")
    public boolean unableMark;

    public AnswerResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
