/*
 * Menu action that makes a member an admin. It is labelled from a string resource and, once the
 * base class checks pass, hands the member to the presenter's addAdmin.
 */
package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 设置为管理员操作.
 *
 */
public class GrantAdminAction extends BaseMemberMenuAction {

    /**
     * 设置管理员操作.
     *
     * @param chatRoom
     *            聊天室
     */
    public GrantAdminAction(@NonNull MemberManagePresenter chatRoom) {
        super(chatRoom);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_grant_administration);
    }

    @Override
    void execute(Context context, IChatRoomMember member) {
        // Runs only after BaseMemberMenuAction.perform has checked for null arguments and network
        // access.
        room.addAdmin(member);
    }
}
