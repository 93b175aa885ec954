/*
 * Request body for posting a reply. The caller sets the question id, content and pictures through
 * setters, and Jackson writes them under the annotated keys.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CreateReplyVo implements Serializable {
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("content")
    private String content;
    /**
     * projectId has no setter or constructor argument here, so a newly built instance keeps it at
     * 0.
     */
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> mAttachImageUrls;

    public CreateReplyVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Keeps the caller's list reference itself rather than a copy.
     */
    public void setmAttachImageUrls(List<AttachImageUrl> mAttachImageUrls) {
        this.mAttachImageUrls = mAttachImageUrls;
    }

}
