package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where the pictures of an exam session's answers are uploaded: the content service session and folder. The
 * exam id is not sent by the service; the client keeps it with the session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadInfo implements Serializable {

    /**
     * Both the session and the path come from the service and have no setters.
     */
    @JsonProperty("session")
    private String session;

    @JsonProperty("path")
    private String path;

    /**
     * The service does not send this, so it is null after reading. The client sets it with
     * setExamId to keep the session tied to its exam.
     */
    @JsonProperty("exam_id")
    private String examId;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
