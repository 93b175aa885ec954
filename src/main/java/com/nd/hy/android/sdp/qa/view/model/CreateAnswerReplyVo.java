package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request body of a new comment on an answer. The index (the answer's position in the page that opened the
 * editor) travels with it and comes back in the answer, so the page can find the row to refresh.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateAnswerReplyVo implements Serializable {

    @JsonProperty("answer_to_id")
    private String answerToId;

    @JsonProperty("content")
    private String content;

    /**
     * The index is sent with the comment and comes back in ReplyReturnVo. It stays 0 when a
     * constructor without an index is used.
     */
    @JsonProperty("index")
    private int index;

    /**
     * Jackson needs this empty constructor to read the body.
     */
    public CreateAnswerReplyVo() {
    }

    public CreateAnswerReplyVo(String answerToId) {
        this.answerToId = answerToId;
    }

    public CreateAnswerReplyVo(String answerToId, int index) {
        this.answerToId = answerToId;
        this.index = index;
    }

    public String getAnswerToId() {
        return answerToId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }
}
