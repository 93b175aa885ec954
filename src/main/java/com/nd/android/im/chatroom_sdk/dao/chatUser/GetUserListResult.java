/*
 * Maps a member-list response into ChatRoomUser items plus a count. Both getters build fresh
 * lists, so callers never hold the parsed list itself. getMemberList gives each user a role:
 * either one role passed for all users, or each user's own.
 */
package com.nd.android.im.chatroom_sdk.dao.chatUser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表接口返回结果
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class GetUserListResult {

    /**
     * Starts empty, but Jackson sets it to null when the JSON holds items: null, which is why both
     * getters check for null.
     */
    @JsonProperty("items")
    private List<ChatRoomUser> mUserList = new ArrayList<>();

    @JsonProperty("count")
    public int count;

    public GetUserListResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChatRoomMember> getMemberList(ChatRoomMemberRole role) {
        List<ChatRoomMember> memberList = new ArrayList<>();
        if (mUserList != null){
            for (ChatRoomUser user : mUserList){
                ChatRoomMember member;
                // A null role makes each user's own role string go through
                // ChatRoomMemberRole.getRole; a non-null role is applied to every user alike.
                if (role == null) {
                    member = new ChatRoomMember(user, ChatRoomMemberRole.getRole(user.getRole()));
                } else {
                    member = new ChatRoomMember(user, role);
                }
                memberList.add(member);
            }
        }
        return memberList;
    }

    /**
     * Returns a copy, so adding to or removing from it leaves the parsed list untouched.
     */
    public List<ChatRoomUser> getUserList(){
        List<ChatRoomUser> userList = new ArrayList<>();
        if (mUserList != null){
            userList.addAll(mUserList);
        }
        return userList;
    }

}
