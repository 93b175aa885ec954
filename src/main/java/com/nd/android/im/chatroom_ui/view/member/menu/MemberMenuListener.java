/*
 * Handles a tap in the member menu dialog by running the action at the tapped position against the
 * captured member with the captured context. The positions line up with the actions because labels
 * were built from the same list in the same order.
 */
package com.nd.android.im.chatroom_ui.view.member.menu;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 成员长按菜单点击监听器
 *
 */
final class MemberMenuListener implements MaterialDialog.ListCallback {

    /** 展示的菜单 */
    final List actions;
    /** 需管理的成员 */
    final IChatRoomMember member;
    /** 上下文 */
    final Context context;

    /**
     * 构造方法.
     *
     * @param actions
     *            展示的菜单
     * @param member
     *            操作的成员
     * @param context
     *            上下文
     */
    MemberMenuListener(List actions, IChatRoomMember member, Context context) {
        this.actions = actions;
        this.member = member;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // position is the tapped row index; it matches the action index only because the label
        // array was built from this list in order.
        MemberMenuAction action = (MemberMenuAction) actions.get(position);
        member.getId();
        // The action itself checks the network and for null arguments before doing anything.
        action.perform(context, member);
    }
}
