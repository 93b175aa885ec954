/*
 * Menu action that removes a member from the room. It is labelled from a string resource and, once
 * the base class checks pass, hands the member to the presenter's kickMember.
 */
package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 踢出房间.
 *
 */
public class KickOutAction extends BaseMemberMenuAction {

    /**
     * 将成员踢出房间.
     *
     * @param room
     *            房间
     */
    public KickOutAction(@NonNull MemberManagePresenter room) {
        super(room);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.chatroom_room_chat_out_of_room);
    }

    @Override
    void execute(Context context, IChatRoomMember member) {
        // Reached only through perform, after the null and network checks in the base class.
        room.kickMember(member);
    }
}
