/*
 * Serializable Jackson bean for a user's per-realm data: the user id plus an open map of extra
 * fields. Keys and value types come from the JSON as they are, so nested objects arrive as maps
 * and arrays as lists.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户在某应用(realm)下的扩展信息，来自 GET users/{user_id}?realm={realm}
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UserRealm implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("user_id")
    private long mUid;

    /**
     * Starts as an empty HashMap, but setRealmExInfo can replace it with null, and the getter
     * returns the stored map itself, null included, so changes through it alter this object.
     */
    @JsonProperty("realm_exinfo")
    private Map<String, Object> mRealmExInfo = new HashMap<String, Object>();

    public UserRealm() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getUid() {
        return mUid;
    }

    @JsonIgnore
    public void setUid(long uid) {
        mUid = uid;
    }

    @JsonIgnore
    public Map<String, Object> getRealmExInfo() {
        return mRealmExInfo;
    }

    @JsonIgnore
    public void setRealmExInfo(Map<String, Object> realmExInfo) {
        mRealmExInfo = realmExInfo;
    }
}
