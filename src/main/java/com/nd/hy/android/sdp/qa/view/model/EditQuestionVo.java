/*
 * Carries a question id and its new content under the JSON keys question_id and content, ignoring
 * unknown keys. Both fields stay null until they are set or found in the JSON.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * EditQuestionVo of the question-and-answer service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditQuestionVo implements Serializable {
    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("content")
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
