package com.elnerel.nd.social.settingui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content service session that the log server hands out for one log upload: the session, the
 * folder and file name to upload to, and the id of the log message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {

    /**
     * Only Jackson fills these fields, and there are no setters. A key missing from the JSON
     * leaves its field null.
     */
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;
    @JsonProperty("file_name")
    private String fileName;
    @JsonProperty("msg_id")
    private String msgId;

    /**
     * Jackson builds the object through this constructor.
     */
    public CsSession() {
    }

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMsgId() {
        return msgId;
    }
}
