package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A picture attached to an answer: its id in the content service (none until it is uploaded) and its address
 * (a local file before the upload).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerAttachment implements Serializable {

    /**
     * Null until the picture is uploaded; a picture with no id still has to be uploaded.
     */
    @JsonProperty("attachment_id")
    private String attachmentId;

    @JsonProperty("attachment_url")
    private String attachmentUrl;

    public UserAnswerAttachment() {
    }

    /**
     * For a picture that is not yet uploaded: only the local address, with no id.
     */
    public UserAnswerAttachment(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public UserAnswerAttachment(String attachmentId, String attachmentUrl) {
        this.attachmentId = attachmentId;
        this.attachmentUrl = attachmentUrl;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    /**
     * Set after the upload. The address may then be changed with setAttachmentUrl.
     */
    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
