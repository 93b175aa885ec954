package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on an answer, as the service lists it and answers a new one: who wrote it, to whom it replies,
 * and its likes. The index is the position of the commented answer in the page that opened the editor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplyReturnVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("answer_to_id")
    private String answerToId;

    @JsonProperty("content")
    private String content;

    @JsonProperty("create_time")
    private Date createTime;

    /**
     * The author of the comment. replyToUserInfo below is the user the comment answers.
     */
    @JsonProperty("display_user")
    private UcUserInfo replyUserInfo;

    @JsonProperty("reply_to_display_user")
    private UcUserInfo replyToUserInfo;

    @JsonProperty("is_current_user_like")
    private boolean currentUserLike;

    /**
     * This starts at 0, so a body without like_count reads as 0. An explicit JSON null is handled
     * by the getter.
     */
    @JsonProperty("like_count")
    private Integer likeCount = 0;

    @JsonProperty("index")
    private int index;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public UcUserInfo getReplyUserInfo() {
        return replyUserInfo;
    }

    public UcUserInfo getReplyToUserInfo() {
        return replyToUserInfo;
    }

    public boolean isCurrentUserLike() {
        return currentUserLike;
    }

    public void setCurrentUserLike(boolean currentUserLike) {
        this.currentUserLike = currentUserLike;
    }

    public Integer getLikeCount() {
        // The result is never null, so callers can unbox it directly.
        return likeCount == null ? 0 : likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public int getIndex() {
        return index;
    }
}
