/*
 * Request body for creating a question, written by Jackson under snake_case keys such as
 * "user_id", "target_id" and "attach_pictures". The two constructors fill separate groups of
 * fields. One sets the text (title, content, questionId); the other sets the target, custom,
 * context and biz fields. Everything else, including userID and the pictures, comes only through
 * setters. questionId is the one field with no JsonProperty name.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CreateQuestionVo implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    /**
     * userID is a primitive long, so it stays 0 until setUserID is called.
     */
    @JsonProperty("user_id")
    private long userID;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("biz_url")
    private String bizUrl;
    @JsonProperty("biz_param")
    private String bizParam;
    @JsonProperty("biz_view")
    private String bizView;
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> attachImageUrls;
    /**
     * Unlike every other field here, this one has no JsonProperty annotation, so it has no
     * snake_case key.
     */
    private String questionId;


    /**
     * Fills only title, content and questionId. Target, custom, context, biz and picture fields
     * stay null and userID stays 0, so callers must add those through setters when a request needs
     * them.
     */
    public CreateQuestionVo(String title, String content, String questionId) {
        this.title = title;
        this.content = content;
        this.questionId = questionId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fills the target, custom, context and biz fields but leaves title, content, questionId and
     * attachImageUrls null. Pair it with setTitle and setContent to build a complete question.
     */
    public CreateQuestionVo(String targetId, String targetName, String customId, String customType, String contextId,
                            String bizUrl, String bizParam, String bizView) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.customId = customId;
        this.customType = customType;
        this.contextId = contextId;
        this.bizUrl = bizUrl;
        this.bizParam = bizParam;
        this.bizView = bizView;
    }

    /**
     * Leaves every field at its default: null for references and 0 for userID.
     */
    public CreateQuestionVo() {
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContextId() {
        return contextId;
    }

    public String getTitle() {

        return title;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public long getUserID() {
        return userID;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getContent() {
        return content;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }

    public List<AttachImageUrl> getAttachImageUrls() {
        return attachImageUrls;
    }

    /**
     * Stores the caller's list reference as given, with no copy, so later changes the caller makes
     * to that list show up in this request.
     */
    public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
        this.attachImageUrls = attachImageUrls;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
