/*
 * Bundles what is needed to resume answering a periodic exam: the Paper and a list of
 * answer-and-question pairs. Unlike the other models it has setters, so it can be assembled in
 * code as well as read by Jackson. Java serialization of it succeeds only if Paper and
 * PeriodicUserAnswerAndQuestion are serializable too.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 周期赛继续答题.
 */
public class PeriodicContinuePrepare implements Serializable{
    @JsonProperty("paper")
    private Paper paper;
    @JsonProperty("user_question_answer_and_questions")
    private List<PeriodicUserAnswerAndQuestion> userQuestionAnswerAndQuestions;

    public PeriodicContinuePrepare() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list are visible through
     * getUserQuestionAnswerAndQuestions.
     */
    public void setUserQuestionAnswerAndQuestions(List<PeriodicUserAnswerAndQuestion> userQuestionAnswerAndQuestions) {
        this.userQuestionAnswerAndQuestions = userQuestionAnswerAndQuestions;
    }

    public Paper getPaper() {
        return paper;
    }

    public List<PeriodicUserAnswerAndQuestion> getUserQuestionAnswerAndQuestions() {
        return userQuestionAnswerAndQuestions;
    }
}
