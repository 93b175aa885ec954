/*
 * Holds the body for member add, remove or change requests: a type number and a list of ids, which
 * Jackson writes as type and items.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员增删改接口需要的参数
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserOperatorRequest {

    @JsonProperty("type")
    private int mType = 0;

    @JsonProperty("items")
    private List<String> mIds = new ArrayList<>();

    public UserOperatorRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends rather than replaces, so calling it with [a] then [b] sends [a, b]; a null list is
     * ignored.
     */
    public void setIds(List<String> ids) {
        if (ids != null){
            this.mIds.addAll(ids);
        }
    }

    public void setType(int type) {
        this.mType = type;
    }
}
