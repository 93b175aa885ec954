/*
 * Carries a user's answer to one embedded video question: the time spent and one SubAnswersEntity
 * per sub-item, mapped by Jackson from question_id, cost_seconds and sub_answers.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionAnswer {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("cost_seconds")
    private int costSeconds;
    @JsonProperty("sub_answers")
    private List<SubAnswersEntity> subAnswers;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public List<SubAnswersEntity> getSubAnswers() {
        return subAnswers == null ? null : new ArrayList<>(subAnswers);
    }

    /**
     * Unlike the VideoQuestion setters, this one copies the incoming list, so the caller's later
     * edits don't reach it; null is ignored and the previous list stays.
     */
    public void setSubAnswers(List<SubAnswersEntity> subAnswers) {
        if (subAnswers != null)
            this.subAnswers = new ArrayList<>(subAnswers);
    }

    public static class SubAnswersEntity {
        private String answer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
