/*
 * Maps a paper together with a list of items, each pairing a question with the user's answer and
 * mark. Only getters exist; the list is null if user_question_answer_keys is absent and keeps the
 * JSON order.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class UserExamSessionAnswerKey {
    @JsonProperty("paper")
    private Paper paper;
    @JsonProperty("user_question_answer_keys")
    private List<UserQuestionAnswerKeyItem> userQuestionAnswerKeys;

    public UserExamSessionAnswerKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionAnswerKeyItem> getUserQuestionAnswerKeys() {
        return userQuestionAnswerKeys;
    }
}
