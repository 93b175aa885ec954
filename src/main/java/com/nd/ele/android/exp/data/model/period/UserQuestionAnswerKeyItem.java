/*
 * Groups, for one question, the question itself, the user's answer and the mark given, each read
 * from its own JSON key. Any of the three is null when its key is absent, so callers check each
 * before use; nothing here links them by id.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

public class UserQuestionAnswerKeyItem {
    @JsonProperty("user_question_answer")
    private UserAnswerInfo userQuestionAnswer;
    @JsonProperty("question")
    private Question question;
    @JsonProperty("user_question_mark")
    private UserQuestionMark userQuestionMark;

    public UserQuestionAnswerKeyItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserAnswerInfo getUserQuestionAnswer() {
        return userQuestionAnswer;
    }

    public Question getQuestion() {
        return question;
    }

    public UserQuestionMark getUserQuestionMark() {
        return userQuestionMark;
    }
}
