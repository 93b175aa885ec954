/*
 * The request body for creating a wrong-question redo session. It has the same shape as the
 * similar-question body but lacks question_type. All values go through one four-argument
 * constructor, and Jackson writes them under snake_case keys.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创生类型（错题重做）实体类
 */
public class UserExamSessionForWrongRedoParam {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("title")
    private String title;

    /**
     * One TagParam object, not a list. A null value is kept and written as JSON null.
     */
    @JsonProperty("question_tags")
    private TagParam questionTags;

    @JsonProperty("count")
    private long count;

    /**
     * Stores each argument as given. Because there is no no-argument constructor, Jackson's
     * default setup can write this type but cannot build it from JSON.
     */
    public UserExamSessionForWrongRedoParam(long userId, String title, TagParam questionTags, long count) {
        this.userId = userId;
        this.title = title;
        this.questionTags = questionTags;
        this.count = count;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TagParam getQuestionTags() {
        return questionTags;
    }

    public void setQuestionTags(TagParam questionTags) {
        this.questionTags = questionTags;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
