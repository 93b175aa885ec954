/*
 * Gathers one JSON response about a wrong question into a single object: the WrongQuestion record,
 * its source, the question content, the user's answer and mark, the user's tags and a note, each
 * read from the key in its @JsonProperty. The class does no work of its own, since each accessor
 * only returns or replaces a reference. Any part missing from the JSON stays null, so callers must
 * check before they use it.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class WrongQuestionContent {

    @JsonProperty("wrong_question")
    private WrongQuestion wrongQuestion;

    @JsonProperty("source")
    private Source source;

    @JsonProperty("question_content")
    private QuestionContent questionContent;

    @JsonProperty("user_question_answer")
    private UserAnswerInfo userAnswerInfo;

    @JsonProperty("user_question_mark")
    private UserQuestionMark userQuestionMark;

    /**
     * Stays null, not an empty list, when the JSON has no user_tags key, and the setter keeps the
     * caller's list reference as it is.
     */
    @JsonProperty("user_tags")
    private List<UserTag> userTags;

    @JsonProperty("note")
    private Note note;

    /**
     * Jackson builds the object through this constructor and then fills the fields. Boolean.FALSE
     * unboxes to false, so the print never runs.
     */
    public WrongQuestionContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WrongQuestion getWrongQuestion() {
        return wrongQuestion;
    }

    public void setWrongQuestion(WrongQuestion wrongQuestion) {
        this.wrongQuestion = wrongQuestion;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public QuestionContent getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(QuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    public UserAnswerInfo getUserAnswerInfo() {
        return userAnswerInfo;
    }

    public void setUserAnswerInfo(UserAnswerInfo userAnswerInfo) {
        this.userAnswerInfo = userAnswerInfo;
    }

    public UserQuestionMark getUserQuestionMark() {
        return userQuestionMark;
    }

    public void setUserQuestionMark(UserQuestionMark userQuestionMark) {
        this.userQuestionMark = userQuestionMark;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTag> userTags) {
        this.userTags = userTags;
    }

    public Note getNote() {
        return note;
    }

    public void setNote(Note note) {
        this.note = note;
    }
}
