/*
 * Menu action that takes admin rights away from a member. It is labelled from a string resource
 * and, once the base class checks pass, hands the member to the presenter's removeAdmin.
 */
package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 取消管理员.
 */
public class RevokeAdminAction extends BaseMemberMenuAction {

    /**
     * 取消管理员.
     *
     * @param room
     *            聊天室
     */
    public RevokeAdminAction(@NonNull MemberManagePresenter room) {
        super(room);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_revoke_administration);
    }

    @Override
    void execute(Context context, IChatRoomMember member) {
        // Reached only through perform, after the null and network checks in the base class.
        room.removeAdmin(member);
    }
}
