/*
 * One FAQ entry read from JSON by Jackson: question_name and question_answer fill the two fields,
 * and any other keys are skipped. The getters and setters only read and write them, and a missing
 * key leaves its field null.
 */
package com.nd.sdp.ele.act.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One question of the course introduction FAQ, with its answer (both may hold HTML).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseIntroQaItem {

    @JsonProperty("question_name")
    private String questionName;

    @JsonProperty("question_answer")
    private String questionAnswer;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }
}
