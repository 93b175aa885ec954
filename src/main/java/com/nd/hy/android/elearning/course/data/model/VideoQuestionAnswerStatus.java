/*
 * Pairs a question id with its answer status code, mapped by Jackson from question_id and
 * question_answer_status; the same status field also appears on VideoQuestion.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VideoQuestionAnswerStatus {
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }
}
