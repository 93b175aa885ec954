/*
 * Request body for editing a reply. Jackson writes the reply id under "id", plus "question_id" and
 * "content". index has no JSON name and is read back only through getIndex. questionId can be set
 * but has no getter in this class.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EditReplyVo implements Serializable{
    @JsonProperty("id")
    private String replyId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("content")
    private String content;
  /**
   * Primitive int with a default of 0 until setIndex is called.
   */
  private int index;

    public EditReplyVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }

    public String getReplyId() {
        return replyId;
    }
}
