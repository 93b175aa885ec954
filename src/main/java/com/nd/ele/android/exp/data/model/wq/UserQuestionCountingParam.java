/*
 * The request body for counting a user's questions grouped by tags and types. One constructor
 * takes all five values, and Jackson writes each under its key. User-level and question-level tags
 * go in two separate lists of the same TagCountingParam type, beside a list of tag-type names and
 * a list of integer question types.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用户问题题数聚合数据model
 */
public class UserQuestionCountingParam {

    @JsonProperty("user_id")
    private long userId;

    /**
     * The Java name is plural, but the JSON key user_question_tag_type is singular, because the
     * key comes from the annotation.
     */
    @JsonProperty("user_question_tag_type")
    private List<String> userQuestionTagTypes;

    /**
     * Question types as Integer values; a null element would be written as JSON null.
     */
    @JsonProperty("question_types")
    private List<Integer> questionTypes;

    @JsonProperty("user_question_tags")
    private List<TagCountingParam> userQuestionTags;

    @JsonProperty("question_tags")
    private List<TagCountingParam> questionTags;

    /**
     * Keeps the given list references without copying them, so later changes the caller makes to
     * those lists show up in what is sent.
     */
    public UserQuestionCountingParam(long userId, List<String> userQuestionTagTypes,
                                     List<Integer> questionTypes,
                                     List<TagCountingParam> userQuestionTags,
                                     List<TagCountingParam> questionTags) {
        this.userId = userId;
        this.userQuestionTagTypes = userQuestionTagTypes;
        this.questionTypes = questionTypes;
        this.userQuestionTags = userQuestionTags;
        this.questionTags = questionTags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<String> getUserQuestionTagTypes() {
        return userQuestionTagTypes;
    }

    public void setUserQuestionTagTypes(List<String> userQuestionTagTypes) {
        this.userQuestionTagTypes = userQuestionTagTypes;
    }

    public List<Integer> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<Integer> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public List<TagCountingParam> getUserQuestionTags() {
        return userQuestionTags;
    }

    public void setUserQuestionTags(List<TagCountingParam> userQuestionTags) {
        this.userQuestionTags = userQuestionTags;
    }

    /**
     * Returns the stored list itself, not a copy; the other list getters behave the same way.
     */
    public List<TagCountingParam> getQuestionTags() {
        return questionTags;
    }

    public void setQuestionTags(List<TagCountingParam> questionTags) {
        this.questionTags = questionTags;
    }
}
