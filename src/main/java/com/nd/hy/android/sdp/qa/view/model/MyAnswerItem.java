/*
 * One answer entry read by Jackson. It holds the answer's ids, author, title, content and creation
 * time, the parent question under "question_vo", and the like state. Every field has a plain
 * getter and setter. Nothing is computed here, so the values are exactly what the JSON or the
 * setters supplied.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class MyAnswerItem implements Serializable {
    /**
     * The answer's own id, read from "id". questionId below is a separate field holding the
     * question it belongs to.
     */
    @JsonProperty("id")
    private String myAnswerId;
    /**
     * A bare numeric user id. displayUser is a separate UcUserInfo object from another key, and
     * nothing here keeps the two in step.
     */
    @JsonProperty("create_user")
    private long createUserId;
    @JsonProperty("display_user")
    private UcUserInfo displayUser;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    /**
     * Jackson's default Date handling accepts epoch milliseconds or a standard date string; any
     * other format depends on the ObjectMapper in use.
     */
    @JsonProperty("create_time")
    private Date createTime;
    /**
     * Reuses QuestionList.QuestionItem, so the nested question parses with the same keys as an
     * entry in a question list.
     */
    @JsonProperty("question_vo")
    private QuestionList.QuestionItem questionDetail;
    /**
     * Primitive boolean, so it is false when the key is missing. The accessor and setter names
     * keep the JSON key's underscores.
     */
    @JsonProperty("is_current_user_like")
    private boolean is_current_user_like;
    /**
     * Primitive int that defaults to 0. setLike_count writes it directly, so a caller who updates
     * a like must keep it consistent with is_current_user_like.
     */
    @JsonProperty("like_count")
    private int like_count;

    public MyAnswerItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMyAnswerId(String myAnswerId) {
        this.myAnswerId = myAnswerId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setDisplayUser(UcUserInfo displayUser) {
        this.displayUser = displayUser;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setQuestionDetail(QuestionList.QuestionItem questionDetail) {
        this.questionDetail = questionDetail;
    }

    public String getMyAnswerId() {
        return myAnswerId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public UcUserInfo getDisplayUser() {
        return displayUser;
    }

    public String getQuestionId() {
        return questionId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public QuestionList.QuestionItem getQuestionDetail() {
        return questionDetail;
    }

    public boolean is_current_user_like() {
        return is_current_user_like;
    }

    public void setIs_current_user_like(boolean is_current_user_like) {
        this.is_current_user_like = is_current_user_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
}
