/*
 * Menu action labelled for kicking a member out and adding them to the blacklist. Once the base
 * class checks pass, it makes a single presenter call, addToBlacklist.
 */
package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 踢出房间并拉入黑名单.
 */
public class KickOutAndBlockAction extends BaseMemberMenuAction {

    /**
     * 踢出房间并拉入黑名单.
     *
     * @param room
     *            房间
     */
    public KickOutAndBlockAction(@NonNull MemberManagePresenter room) {
        super(room);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.chatroom_room_chat_out_and_add_black);
    }

    @Override
    void execute(Context context, IChatRoomMember member) {
        // Only the blacklist call is made here; there is no separate kickMember call in this
        // action.
        room.addToBlacklist(member);
    }
}
