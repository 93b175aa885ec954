/*
 * The request body for creating a user exam session of similar questions. All five values are set
 * in one constructor, and Jackson writes them under their snake_case keys. Only this five-argument
 * constructor exists, so Jackson's default setup can write this type but cannot create it from
 * JSON.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创生类型（相似题型）实体类
 */
public class UserExamSessionForSimilarParam {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("title")
    private String title;

    /**
     * An Integer rather than an int, so it can be null; Jackson then writes question_type as JSON
     * null.
     */
    @JsonProperty("question_type")
    private Integer questionType;

    /**
     * A single TagParam here, not a list as in QuestionQueryParam.
     */
    @JsonProperty("question_tags")
    private TagParam questionTags;

    /**
     * A long read straight from the caller, with no lower or upper bound checked here.
     */
    @JsonProperty("count")
    private long count;

    /**
     * Stores every argument as given, without null or range checks.
     */
    public UserExamSessionForSimilarParam(long userId, String title, Integer questionType, TagParam questionTags, long count) {
        this.userId = userId;
        this.title = title;
        this.questionType = questionType;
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

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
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
