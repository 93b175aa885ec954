/*
 * Request body for a user action on a target, sending the target's id and content as target_id and
 * target_content. Both are null until set, and unknown keys are ignored on read.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActionCommitRequest implements Serializable {

    private static final long serialVersionUID = 1258715751L;

    @JsonProperty("target_id")
    public String targetId;

    @JsonProperty("target_content")
    public String targetContent;

    public UserActionCommitRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
