/*
 * Jackson fills the fields of this class directly, since getter and setter detection are off, and
 * it skips JSON properties it does not know.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The infos of one user in the server's reply.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUserInfo {

    @JsonProperty("user_id")
    private long mUserId;
    @JsonProperty("infos")
    private List<SMInfo> mSMInfos = new ArrayList<>();

    public long getUserId() {
        return mUserId;
    }

    public List<SMInfo> getSMInfos() {
        // An explicit "infos": null yields a new empty list, so callers can loop without a null
        // check; adding to that list does not change this object.
        return mSMInfos == null ? new ArrayList<SMInfo>() : mSMInfos;
    }
}
