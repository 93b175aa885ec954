/*
 * Serves as both the feedback payload and the reply type. Jackson binds success, dentry_id, msg_id
 * and msg to these fields and ignores other keys.
 */
package com.elnerel.nd.social.settingui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackInfo {
    /**
     * Stays false when the key is absent.
     */
    @JsonProperty("success")
    public boolean success;
    @JsonProperty("dentry_id")
    public String dentryId;
    @JsonProperty("msg_id")
    public String msgId;
    @JsonProperty("msg")
    public String message;

    public FeedbackInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
