/*
 * Holds the current user as the gateway returns it for getCurrentUserInfo: a numeric id, a display
 * name and a nested organization object, all read by Jackson with unknown keys ignored. Accessors
 * only read and write the fields.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The current user as the gateway shows it: uc id, nick name and organization details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserDisplayFacade implements Serializable {

    /**
     * A long; 0 when user_id is missing.
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("nick_name")
    private String nickName;

    /**
     * A nested object bound to org_exinfo; it is null when the key is absent, so check it before
     * reading through it.
     */
    @JsonProperty("org_exinfo")
    private UcOrgExInfo orgExinfo;

    public UcUserDisplayFacade() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public UcOrgExInfo getOrgExinfo() {
        return orgExinfo;
    }

    public void setOrgExinfo(UcOrgExInfo orgExinfo) {
        this.orgExinfo = orgExinfo;
    }

}
