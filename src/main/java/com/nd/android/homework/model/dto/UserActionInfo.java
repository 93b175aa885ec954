/*
 * Holds one user action record from JSON: the user, the action type, the target id, the latest
 * action id, and the target content kept as a raw string.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActionInfo implements Serializable {
    private static final long serialVersionUID = 2154202022561l;
    @JsonProperty("user_id")
    public String userId;
    @JsonProperty("action_type")
    public String actionType;
    @JsonProperty("target_id")
    public String targetId;
    @JsonProperty("latest_action_id")
    public String latestActionId;
    @JsonProperty("target_content")
    public String userActionTargetContentStr;
    /**
     * Typed form of the target content; it has no JSON name, and nothing in this class parses the
     * string into it, so it stays null unless the caller assigns it.
     */
    public UserActionTargetContent userActionTargetContent;

    public UserActionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
