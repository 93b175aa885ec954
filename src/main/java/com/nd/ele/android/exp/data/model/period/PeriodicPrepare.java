/*
 * Carries a paper and its question list, read from JSON or built in code through the setters. It
 * is also Serializable, but Java serialization succeeds only if the Paper and every Question in
 * the list are serializable too.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PeriodicPrepare implements Serializable {
    @JsonProperty("paper")
    private Paper paper;
    @JsonProperty("question")
    private List<Question> question;

    public PeriodicPrepare() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getQuestion.
     */
    public void setQuestion(List<Question> question) {
        this.question = question;
    }

    public Paper getPaper() {
        return paper;
    }

    public List<Question> getQuestion() {
        return question;
    }
}
