/*
 * A flower recipient, holding the user's uid and nickname, readable from JSON and settable by
 * code. Unknown JSON keys are ignored, so extra server fields don't fail parsing. It has only the
 * implicit no-argument constructor, which Jackson uses to build it.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 送花对象：用户 id 与昵称
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("nick_name")
    private String nickName;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
