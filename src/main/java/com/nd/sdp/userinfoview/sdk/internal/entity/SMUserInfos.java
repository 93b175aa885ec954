/*
 * Jackson fills the list field directly, since getter and setter detection are off, and it skips
 * unknown properties of the reply.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply to a user info query: one entry per user.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUserInfos {

    @JsonProperty("items")
    private List<SMUserInfo> mSMUserInfos = new ArrayList<>();

    public List<SMUserInfo> getSMUserInfos() {
        // An explicit "items": null yields a new empty list, so callers can loop without a null
        // check; items added to it are not kept.
        return mSMUserInfos == null ? new ArrayList<SMUserInfo>() : mSMUserInfos;
    }
}
