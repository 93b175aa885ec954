/*
 * Shows a long-press management menu for a room member. The actions offered depend on the current
 * user's role compared with the target member's role. Actions are built through MemberMenuItems,
 * their labels are collected in the same order, and a MaterialDialog list is shown whose
 * MemberMenuListener maps a tapped position back to its action. Returns the shown dialog, or null
 * when inputs are missing or no action applies.
 */
package com.nd.android.im.chatroom_ui.view.member.menu;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.presenter.member.MemberManagePresenter;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

/**
 * 房间成员长按菜单Helper
 *
 */
public class MemberMenuHelper {

    /**
     * 显示长按菜单.
     *
     * @param context
     *            上下文
     * @param chatRoom
     *            房间
     * @param currentUserRole
     *            当前用户角色
     * @param member
     *            目标成员
     * @return 菜单
     */
    public static MaterialDialog showMenu(Context context, MemberManagePresenter chatRoom,
                                          ChatRoomMemberRole currentUserRole, IChatRoomMember member) {
        // A missing argument or a member without a role only logs a warning; no menu is shown.
        if (context == null || currentUserRole == null || chatRoom == null || member == null || member.getRole() == null) {
            Logger.w("ChatroomMemberLongClickMenuHelper", "params is invalid");
            return null;
        }
        // When neither owner nor admin is the current role, buildActions gives null instead of a
        // list.
        List<MemberMenuAction> actions = buildActions(chatRoom, currentUserRole, member.getRole());
        // No dialog is shown when nothing applies, for example when an admin long-presses another
        // admin.
        if (ArrayUtils.isEmpty(actions)) {
            return null;
        }
        // The soft keyboard is hidden first so it does not cover the dialog.
        ActivityUtil.hideSoftInput(context);

        /* 构造标签数组  */
        CharSequence[] labels = buildLabels(context, actions);
        return (new MaterialDialog.Builder(context))
                .items(labels)
                .itemsCallback(new MemberMenuListener(actions, member, context))
                .negativeText(R.string.im_chat_cancel).show();
    }

    /**
     * 构造标签数组.
     *
     * @param context
     *            上下文
     * @param actions
     *            菜单所有项
     * @return 标签数组
     */
    private static CharSequence[] buildLabels(Context context, List<? extends MemberMenuAction> actions) {
        // Each label is resolved from the context, one per action, keeping the index order.
        int length = actions.size();
        String[] labels = new String[length];
        for (int i = 0; i < length; ++i) {
            labels[i] = actions.get(i).getLabel(context);
        }
        return labels;
    }

    /**
     * 构造菜单项.
     *
     * @param chatRoom
     *            房间
     * @param currentUserRole
     *            当前角色
     * @param targetRole
     *            目标角色
     * @return 菜单项
     */
    private static List<MemberMenuAction> buildActions(MemberManagePresenter chatRoom, ChatRoomMemberRole currentUserRole,
                                                       ChatRoomMemberRole targetRole) {
        // Only owners and admins get a menu; any other role yields null.
        return ChatRoomMemberRole.OWNER == currentUserRole ? buildOwnerActions(chatRoom, currentUserRole, targetRole) :
                (ChatRoomMemberRole.ADMIN == currentUserRole ? buildAdminActions(chatRoom, currentUserRole, targetRole) : null);
    }

    /**
     * 构造房主菜单集
     *
     * @param chatRoom
     *            房间
     * @param currentUserRole
     *            当前角色
     * @param targetRole
     *            目标角色
     * @return 菜单项
     */
    private static List<MemberMenuAction> buildOwnerActions(MemberManagePresenter chatRoom, ChatRoomMemberRole currentUserRole,
                                                            ChatRoomMemberRole targetRole) {
        MemberMenuItems items = new MemberMenuItems(chatRoom, currentUserRole, targetRole);
        // The owner menu order is grant, revoke, kick, then kick and block. Each add step drops
        // itself when the roles do not qualify, so an owner on an admin gets revoke, kick, and
        // kick and block.
        return items.addGrantAdmin().addRevokeAdmin().addKickOut().addKickOutAndBlock().getActions();
    }

    /**
     * 构造管理员菜单
     *
     * @param chatRoom
     *            房间
     * @param currentUserRole
     *            当前角色
     * @param targetRole
     *            目标角色
     * @return 菜单项
     */
    private static List<MemberMenuAction> buildAdminActions(MemberManagePresenter chatRoom, ChatRoomMemberRole currentUserRole,
                                                            ChatRoomMemberRole targetRole) {
        MemberMenuItems items = new MemberMenuItems(chatRoom, currentUserRole, targetRole);
        // Admins never get the admin-granting options; they only get the kick actions, and only
        // against members they outrank.
        return items.addKickOut().addKickOutAndBlock().getActions();
    }
}
