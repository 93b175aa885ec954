/*
 * Builds a member-menu action list through chained add calls. Each call appends one action to a
 * shared list only when the current role and target role qualify for it. The roles are compared
 * through their numeric getValue() ranks. The caller fixes the menu order by the order of its
 * calls, then reads the list with getActions.
 */
package com.nd.android.im.chatroom_ui.view.member.menu;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.android.im.chatroom_ui.view.member.menu.action.GrantAdminAction;
import com.nd.android.im.chatroom_ui.view.member.menu.action.KickOutAction;
import com.nd.android.im.chatroom_ui.view.member.menu.action.KickOutAndBlockAction;
import com.nd.android.im.chatroom_ui.view.member.menu.action.RevokeAdminAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单项组装类.
 */
class MemberMenuItems {

    /** 房间 */
    private MemberManagePresenter chatRoom;
    /** 当前用户角色 */
    private ChatRoomMemberRole role;
    /** 目标角色 */
    private ChatRoomMemberRole targetRole;
    /**
     * Actions appear in the order the add methods are called; a skipped call adds nothing.
     */
    private List<MemberMenuAction> actions = new ArrayList<>();

    /**
     * 菜单项组装类.
     *
     * @param chatRoom
     *            房间
     * @param role
     *            当前角色
     * @param targetRole
     *            目标角色
     */
    MemberMenuItems(@NonNull MemberManagePresenter chatRoom, @NonNull ChatRoomMemberRole role, @NonNull ChatRoomMemberRole targetRole) {
        this.chatRoom = chatRoom;
        this.role = role;
        this.targetRole = targetRole;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加设置管理员按钮.
     *
     * @return 菜单项组装类
     */
    MemberMenuItems addGrantAdmin() {
        // Requires the current role to rank at least as high as owner and the target to rank below
        // admin, so an existing admin is never offered a grant.
        if (role.getValue() >= ChatRoomMemberRole.OWNER.getValue() && targetRole.getValue() < ChatRoomMemberRole.ADMIN.getValue()) {
            actions.add(new GrantAdminAction(chatRoom));
        }
        return this;
    }

    /**
     * 添加取消管理员按钮.
     *
     * @return 菜单项组装类
     */
    MemberMenuItems addRevokeAdmin() {
        // Applies only to a target who is exactly an admin, and only for owner-level users.
        if (role.getValue() >= ChatRoomMemberRole.OWNER.getValue() && targetRole == ChatRoomMemberRole.ADMIN) {
            actions.add(new RevokeAdminAction(chatRoom));
        }
        return this;
    }

    /**
     * 添加``踢出房间'''按钮.
     *
     * @return 菜单项组装类
     */
    MemberMenuItems addKickOut() {
        // A strict comparison: roles of equal rank, for example two admins, get no kick option.
        if (role.getValue() > targetRole.getValue()) {
            actions.add(new KickOutAction(chatRoom));
        }
        return this;
    }

    /**
     * 添加``踢出并拉近黑名单'按钮.
     *
     * @return 菜单项组装类
     */
    MemberMenuItems addKickOutAndBlock() {
        // Same strict rule as the plain kick, so both kick entries appear or neither does.
        if (role.getValue() > targetRole.getValue()) {
            actions.add(new KickOutAndBlockAction(chatRoom));
        }
        return this;
    }

    /**
     * 获取菜单项.
     *
     * @return 菜单项
     */
    public List<MemberMenuAction> getActions() {
        // Returns the builder's own list, not a copy.
        return actions;
    }
}
