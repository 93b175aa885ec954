/*
 * Common base for member menu actions. perform ignores calls with a null context or member, shows
 * a toast when there is no network, and otherwise hands off to the subclass's execute, which calls
 * the matching presenter method.
 */
package com.nd.android.im.chatroom_ui.view.member.menu.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.android.im.chatroom_ui.view.member.menu.MemberMenuAction;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import com.nd.android.im.chatroom_ui.R;

/**
 * 成员长按菜单基类
 */
abstract class BaseMemberMenuAction implements MemberMenuAction {

    /** 聊聊室 */
    MemberManagePresenter room;

    /**
     * 构造方法.
     *
     * @param room
     *            聊天室
     */
    BaseMemberMenuAction(@NonNull MemberManagePresenter room) {
        this.room = room;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void perform(Context context, IChatRoomMember member) {
        // Null inputs are ignored silently, with no toast and no call.
        if (context == null || member == null) {
            return;
        }
        // The network is checked here, so subclasses' execute is only reached while online.
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.chatroom_network_invalid);
        } else {
            execute(context, member);
        }
    }

    /**
     * 执行
     *
     * @param context
     *            context
     * @param member
     *            成员
     */
    abstract void execute(Context context, IChatRoomMember member);
}
