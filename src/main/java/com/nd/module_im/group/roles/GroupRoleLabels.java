/*
 * Builds the colored role labels shown next to a group member's name as one styled CharSequence.
 * buildMemberLabel looks up the member's role in the given list with findRoleById and picks a
 * background color by role id. It may then append a second guest tag. Each tag comes from
 * createRoleTag, which pairs the text with a RoleLabelSpan, and the result is null whenever an
 * argument is null or nothing was appended.
 */
package com.nd.module_im.group.roles;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.widget.RoleLabelSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Label 的创建
 */

public class GroupRoleLabels {

    public GroupRoleLabels() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when any argument is null, when the member's role id is not in roles, or when
     * no tag ends up in the builder.
     */
    public static CharSequence buildMemberLabel(Context context, GroupMember member, boolean isProhibit, List<RoleInfo> roles) {
        if (context == null || member == null || roles == null) {
            return null;
        }

        RoleInfo role = findRoleById(roles, member.getRoleId());
        if (role == null || role.getId() == roles.size()) {
            // 找不到角色，或角色编号等于角色总数时，不显示标签
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Ids 1 to 5 each have their own background color, and every id of 6 or more shares the
        // sixth. An id of 0 or below matches no branch, so no role tag is added, though a guest
        // tag still may be.
        if (role.getId() == 1) {
            builder.append(createRoleTag(context,
                    R.color.im_chat_group_role_color_first,
                    R.color.im_chat_group_member_name_fg,
                    role.getName()));
        } else if (role.getId() == 2) {
            builder.append(createRoleTag(context,
                    R.color.im_chat_group_role_color_second,
                    R.color.im_chat_group_member_name_fg,
                    role.getName()));
        } else if (role.getId() == 3) {
            builder.append(createRoleTag(context,
                    R.color.im_chat_group_role_color_third,
                    R.color.im_chat_group_member_name_fg,
                    role.getName()));
        } else if (role.getId() == 4) {
            builder.append(createRoleTag(context,
                    R.color.im_chat_group_role_color_fourth,
                    R.color.im_chat_group_member_name_fg,
                    role.getName()));
        } else if (role.getId() == 5) {
            builder.append(createRoleTag(context,
                    R.color.im_chat_group_role_color_fifth,
                    R.color.im_chat_group_member_name_fg,
                    role.getName()));
        } else if (role.getId() >= 6) {
            builder.append(createRoleTag(context,
                    R.color.im_chat_group_role_color_sixth,
                    R.color.im_chat_group_member_name_fg,
                    role.getName()));
        }

        // The guest tag is only reached after a role was found, so a member whose role is missing
        // gets no label at all, even when isProhibit holds.
        if (isProhibit && (member.getAddType() == 1 || member.getAddType() == 2)) {
            // 成员为群访客
            if (member.getRoleId() == 1 || member.getRoleId() == 2) {
                // 角色 1、2 的标签后再多加一个空格
                builder.append(" ");
            }

            String guestLabel = context.getString(R.string.im_chat_group_guest);
            builder.append(createRoleTag(context,
                    R.color.im_chat_group_member_name_bg_guest,
                    R.color.im_chat_group_member_name_fg,
                    guestLabel));
        }

        // An empty builder becomes null, as with role id 0 and isProhibit false, so callers test
        // for null rather than for an empty string.
        if (builder.length() == 0) {
            builder = null;
        }

        return builder;
    }

    /**
     * Returns the label followed by one space, with the span covering the label only; the space
     * stays unstyled to separate consecutive tags. For "Admin" the text is "Admin " of length 6
     * and the span runs from 0 to 5.
     */
    private static SpannableStringBuilder createRoleTag(Context context,
                                                        @ColorRes int bgColorRes,
                                                        @ColorRes int fgColorRes,
                                                        String label) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 名前
        builder.append(label);
        builder.append(" ");
        // 设置label背景并添加
        RoleLabelSpan drawable = new RoleLabelSpan(context.getResources().getColor(bgColorRes), context.getResources()
                .getColor(fgColorRes));
        drawable.setRadius(DisplayUtil.dip2px(context, 3.0F));
        drawable.setPadding(DisplayUtil.dip2px(context, 2.0F));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the next tag, out of this
        // span.
        builder.setSpan(drawable, 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Linear search that returns the first role whose id equals roleId, or null when none does or
     * the list is empty.
     */
    private static RoleInfo findRoleById(List<RoleInfo> defaultRoles, int roleId) {
        RoleInfo target = null;
        for (RoleInfo role : defaultRoles) {
            if (role.getId() == roleId) {
                target = role;
                break;
            }
        }

        return target;
    }
}
