/*
 * Opens the management menu for a long-pressed member on the manager screen. It first closes any
 * progress dialog, then stores the menu in the screen's shared dialog field.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.view.member.menu.MemberMenuHelper;
import com.nd.sdp.imapp.fix.Hack;

class MemberLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatroomMemberListActivity_Manager manager;

    MemberLongClickListener(ChatroomMemberListActivity_Manager manager) {
        this.manager = manager;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        IChatRoomMember item = manager.adapter.getMemberAt(position);

        // When no member is found at the position, no menu opens, but the press is still consumed
        // by returning true.
        if (item != null) {
            manager.callback.hideLoading();
            // The menu gets the management presenter, the role the cached room reports and the
            // pressed member.
            manager.dialog = MemberMenuHelper.showMenu(manager, manager.presenter3, manager.chatRoom.getRole(), item);
        }
        return true;
    }
}
