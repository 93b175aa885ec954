/*
 * Static helpers for the group screens. Some build CharSequences in which a department group's
 * name is prefixed with an image span. Others use the group store of _IMManager.instance to look
 * up groups and members, detect burn-after-reading groups and conversations, and wrap the local
 * department-group query in an Observable. The rest map a join policy to localized text, match a
 * request-not-found error and derive a pinyin sort name. Member lookups try the local database
 * first and turn to a second source only on a miss.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.VerticalCenterImageSpan;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public final class GroupUtils {

    public GroupUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     *
     * 获取群名称, 该方法用户在聊天列表上显示的时候，对组织形式的群进行了特殊展示。
     *
     * 用于在聊天列表显示，对组织群多加了提示，届时应该和显示的群名称配合使用。
     *
     * @param group
     *            群对象
     * @return 群的名称, 包括组织图标。
     */
    public static CharSequence getGroupDisplayName(Group group) {
        // A null group gives null. Otherwise the group's own name is passed through
        // prefixDepartmentIcon.
        if (group == null) {
            return null;
        }
        CharSequence groupName = group.getGroupName();
        return prefixDepartmentIcon(groupName, group);
    }

    /**
     * 部门群在名称前加上组织图标，其它群原样返回名称。
     */
    public static CharSequence prefixDepartmentIcon(CharSequence groupName,
                                                    Group group) {
        if (group == null) {
            return null;
        }

        // A non-null icon marks a department group. The name is then copied into a new builder
        // with the icon in front, so "Sales" becomes the icon, a space, then "Sales". Other groups
        // get the same groupName object back.
        CharSequence dep = createDepartmentIcon(group);
        if (dep != null) {
            SpannableStringBuilder result = new SpannableStringBuilder(
                    groupName);
            result.insert(0, dep);
            return result;
        }
        else {
            return groupName;
        }
    }
    /**
     * 构造群组织图标
     */
    public static CharSequence createDepartmentIcon(Group group) {
        // Only a group whose tag value equals the DEPARTMENT tag's value gets an icon. Null groups
        // and any other tag give null.
        if (group == null || group.getTag() != GroupTag.DEPARTMENT.getValue()) {
            return null;
        }
        // The span is built from the application context, so callers need not pass a context.
        VerticalCenterImageSpan orgIcon = new VerticalCenterImageSpan(AppFactory
                .instance()
                .getApplicationContext(), R.drawable.chat_icon_department_group);

        // The image span covers only the '#' at index 0, so the icon is drawn in its place. The
        // trailing space separates the icon from the name.
        SpannableStringBuilder ssb = new SpannableStringBuilder("# ");
        ssb.setSpan(orgIcon, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * 通过groupId获取部门群的组织图标，不是部门群时返回空串
     *
     * @param gId
     *            群id
     */
    public static CharSequence getGroupNameByGid(String gId) {
        // Only the icon prefix is returned, never the group name. gId must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        CharSequence dep = createDepartmentIcon(_IMManager.instance
                .getMyGroups().getLocalGroupByGid(Long.parseLong(gId)));
        if (null == dep) {
            return "";
        }
        return dep;
    }

    /**
     * 获取入群策略的文本信息
     *
     * @param policy
     *            入群策略标签
     * @param context
     *            上下文
     */
    public static String getJoinPolicyText(GroupJoinRequestPolicy policy,
                                           Context context) {
        String policyString = "";
        // policy must be non-null, because switching on a null enum throws NullPointerException.
        switch (policy) {
            case MANUAL_GRANT:
                policyString = context.getString(R.string.im_chat_administrator_grant);
                break;
            case AUTOMATIC_GRANT:
                policyString = context
                        .getString(R.string.im_chat_agree_to_join);
                break;
            case AUTOMATIC_REJECT:
                policyString = context.getString(R.string.im_chat_reject_request);
                break;
            default:
                policyString = "";
                break;
        }
        return policyString;
    }

    /**
     * 是否是请求不存在
     *
     * @param throwable
     */
    public static boolean isRequestNotFound(Throwable throwable, Context context) {
        // The check is exact text equality. It compares the error message, with an empty default,
        // against the IMG_REQUEST_NOT_FOUND string localized through the given context.
        return ErrorMessages.messageOrDefault(throwable, "").equals(
                context.getString(R.string.IMG_REQUEST_NOT_FOUND));
    }

    /**
     * 分页获取组成员，默认从0开始取limit个（最多100个）
     *
     * @param groupId
     *            群id
     * @param limit
     *            每页数量
     */
    public static List<GroupMember> getGroupMembers(long groupId, long limit)
            throws Exception {
        long pageSize = limit;
        // Only the upper bound is enforced. A limit of 250 becomes 100, while zero or a negative
        // limit is passed through unchanged.
        if (limit > 100) {
            pageSize = 100;
        }
        Group mGroup = _IMManager.instance.getMyGroups().getGroup(groupId);
        List<GroupMember> mbs = null;
        // An unknown group returns null. Only a null or empty page from the database triggers
        // getMembersByPage, and that call's exceptions propagate to the caller.
        if (null != mGroup) {
            mbs = mGroup.getMembersFromDb(0, (int) pageSize);
            if (null == mbs || mbs.size() <= 0) {
                mbs = mGroup.getMembersByPage(0, (int) pageSize);
            }
        }
        return mbs;
    }

    /**
     * <p>
     * 查找群成员，先查本地，找不到再获取
     * </p>
     *
     * @param groupId
     *            群 ID
     * @param uid
     *            成员 ID
     */
    public static GroupMember findGroupMember(long groupId, String uid) {
        GroupMember member = null;

        // An empty uid skips both lookups and returns null. The fetch runs only when no local
        // member is found, and its result may still be null.
        if (!TextUtils.isEmpty(uid)) {
            member = findLocalMember(groupId, uid);
            if (member == null) {
                member = fetchGroupMember(groupId, uid);
            }
        }

        return member;
    }

    /**
     * <p>
     * 查找群成员
     * </p>
     * <p>
     * <strong>注意：</strong> 该方法只是从本地数据库查找成员
     * </p>
     *
     * @param groupId
     *            群id
     * @param uid
     *            成员 id
     * @return 群成员若成员存在，则群成员对象；若不存在，则为 {@code null}
     */
    public static GroupMember findLocalMember(long groupId, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        // A Group is constructed from the id alone, not taken from the group list, and is then
        // queried for the member by uid.
        return new Group(groupId).getGroupMemberByUid(uid);
    }

    /**
     * <p>
     * 获取群成员
     * </p>
     * <p>
     * <strong>注意：</strong> 成员可能不存在
     * </p>
     *
     * @param groupId
     *            群id
     * @param uid
     *            成员 id
     */
    public static GroupMember fetchGroupMember(long groupId, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        // An empty uid returns null without calling GroupMember.reflashGroupMember.
        return GroupMember.reflashGroupMember(groupId, uid);
    }

    /**
     * <p>
     * 设置群成员的排序名称（简单拼音排序）
     * </p>
     * <p>
     * <strong>注意：</strong> 该方法会修改成员的排序名称
     * </p>
     *
     * @param member
     *            群成员
     * @param name
     *            成员名称
     */
    public static void setSimplePinyinName(GroupMember member, String name) {
        // Only the first character decides the result. A name starting with a Chinese character is
        // stored as toneless pinyin with no separator, so "张三" becomes "zhangsan". "Tom", "Tom张"
        // or an empty name is stored unchanged. member must be non-null.
        if (TextUtils.isEmpty(name) || !ChineseHelper.isChinese(name.charAt(0))) {
            member.setNameSimpleSequencer(name);
        }
        else {
            member.setNameSimpleSequencer(PinyinHelper.convertToPinyinString(name,
                    "", PinyinFormat.WITHOUT_TONE));
        }
    }

    public static int indexOfMemberByUri(List<GroupMember> members, String uri) {
        // A linear scan that returns the first index whose member URI equals uri, or -1 when none
        // does. Every member URI must be non-null, because equals is called on it.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUri().equals(uri)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否为阅后即焚群
     *
     *
     * @return 如果是, 返回true, 消息策略为Burn的时候 为阅后即焚群
     */
    public static boolean isBurnGroup(long groupId) {
        // Only the locally cached group is consulted. A group not found there counts as not
        // burn-after-reading.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(
                groupId);
        if (group != null
                && group.getMsgPolicy() == GroupMsgPolicy.Burn) {
            return true;
        }
        return false;
    }


    /**
     * 检测群列表中是否包含指定的群
     * @param gid       目标群条件
     * @param groupList 检测群列表
     */

    public static boolean containsGroup(long gid, List<Group> groupList) {
        // A list that ParamUtils reports as empty returns false. Groups match on gid alone.
        if (!ParamUtils.isListEmpty(groupList)) {
            for (Group group : groupList) {
                // 找到群
                if (gid == group.getGid()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取全部的部门群.
     *
     * @return 从本地数据库读取部门群列表的 Observable
     */

    public static Observable<List<Group>> getDepartmentGroups() {
        // Nothing is queried until something subscribes, and every subscription reads the database
        // again.
        return Observable.create(new DepartmentGroupsOnSubscribe());
    }

    /**
     * 指定消息所在的会话是否为阅后即焚群会话
     *
     * @return 如果是群会话且该群消息策略为Burn, 返回true
     */
    public static boolean isBurnConversation(ISDPMessage message) {
        final IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // Non-group conversations return false. For a group conversation, the chatter URI is
        // parsed as the group id, so it must be numeric or parseLong throws.
        if (!ConversationUtils.isGroupConversation(conversation)) {
            return false;
        }
        if (GroupUtils.isBurnGroup(Long.parseLong(conversation.getChatterURI()))) {
            return true;
        }
        return false;
    }
}
