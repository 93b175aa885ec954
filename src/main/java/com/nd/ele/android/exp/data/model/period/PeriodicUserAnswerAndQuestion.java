/*
 * Binds one question id to the question and to the user's answer for it, either parsed from JSON
 * or assembled through the setters. It is Serializable for Java serialization. The id is stored
 * apart from the question, and nothing keeps the two in step.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PeriodicUserAnswerAndQuestion implements Serializable {
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("question")
    private Question question;
    @JsonProperty("user_question_answer")
    private UserAnswerInfo userQuestionAnswer;

    public PeriodicUserAnswerAndQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only the id; the question held in the other field is neither updated nor checked
     * against it.
     */
    public void setQuestionId(String id) {
        questionId = id;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * Stores the reference as given; null is accepted and is later returned by
     * getUserQuestionAnswer.
     */
    public void setUserQuestionAnswer(UserAnswerInfo answer) {
        userQuestionAnswer = answer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Question getQuestion() {
        return question;
    }

    public UserAnswerInfo getUserQuestionAnswer() {
        return userQuestionAnswer;
    }

}
