package com.nd.android.im.chatroom_ui.view.member.menu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * 房间成员长按菜单动作.
 *
 */
public interface MemberMenuAction {

    /**
     * 动作标签.
     *
     * @param context
     *            context
     * @return 标签
     */
    String getLabel(@NonNull Context context);

    /**
     * 执行动作.
     *
     * @param context
     *            context
     * @param member
     *            成员
     */
    void perform(Context context, IChatRoomMember member);
}
