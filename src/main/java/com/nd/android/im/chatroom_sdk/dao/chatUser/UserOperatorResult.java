/*
 * Reads the outcome of a member operation, the room id plus the ids that failed, and answers for
 * each id whether it succeeded.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

/**
 * 成员操作结果
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserOperatorResult {

    @JsonProperty("gid")
    String mRoomId;

    @JsonProperty("un_succ")
    private List<String> mUnSuccessList;

    public UserOperatorResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isSuccess(String id){
        // A null id counts as successful; otherwise the result is true when the failure list is
        // empty or lacks the id. For example, with un_succ [u2], u1 gives true and u2 gives false.
        boolean result = true;
        if (id != null){
            result = ArrayUtils.isEmpty(mUnSuccessList) || !mUnSuccessList.contains(id);
        }
        return result;
    }

}
