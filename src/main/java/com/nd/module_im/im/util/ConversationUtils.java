/*
 * Static helpers over the IM SDK's conversation cache. They filter out invalid conversations and
 * recognise sub official-account conversations by id. They also look conversations up and mark
 * them read. Others read and write per-conversation extension objects fetched by class through
 * getExtraInfo: at-mentions, draft, end time and top time. For top time, 0 means not pinned, and
 * switchTopTime builds on getTopTime and setTopTime.
 */
package com.nd.module_im.im.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class ConversationUtils {

    /**
     * Private constructor; the class is only used through its static methods.
     */
    private ConversationUtils() {

    }

    public static boolean isNoDisturb(String conversationId) {
        return NoDisturbManager.INSTANCE.isNoDisturb(conversationId);
    }

    /**
     * Filters the SDK's full list through isValidConversation, logging the counts and elapsed
     * milliseconds.
     */
    public static List<IConversation> getAllConversations() {
        long startTime = System.currentTimeMillis();

        List<IConversation> validList = new ArrayList<>();
        List<IConversation> allConversations = _IMManager.instance.getAllConversations();
        for (IConversation conversation : allConversations) {
            if (isValidConversation(conversation)) {
                validList.add(conversation);
            }
        }

        long usedTime = System.currentTimeMillis() - startTime;
        Logger.d("chatDebug", "filer conversations:" + allConversations.size() + ",used:" + usedTime + ",valid:" + validList.size());
        return validList;
    }

    /**
     * Linear scan matching each account's conversation id; an empty account list gives false.
     */
    public static boolean isSubPsp(List<OfficialAccountDetail> subPspList, String conversationId) {
        boolean isSubPsp = false;
        for (OfficialAccountDetail detail : subPspList) {
            if (detail.getConv_id().equals(conversationId)) {
                isSubPsp = true;
                break;
            }
        }

        return isSubPsp;
    }

    /**
     * Applies the sub-account match to the valid conversations only; unlike the presenter, it does
     * not check last message time.
     */
    public static List<IConversation> getAllSubPspRecentConversation() {
        List<OfficialAccountDetail> subPspList = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        List<IConversation> list = new ArrayList<IConversation>();
        List<IConversation> iConversationList = ConversationUtils.getAllConversations();

        for (IConversation conversation : iConversationList) {
            if (ConversationUtils.isSubPsp(subPspList, conversation.getConversationId())) {
                list.add(conversation);
            }
        }

        return list;
    }

    /**
     * An empty id returns null without scanning; entries that are null or have an empty id are
     * skipped.
     */
    public static IConversation getConversationFromCache(String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {
            List<IConversation> allConversations = _IMManager.instance.getAllConversations();
            for (IConversation conversation : allConversations) {
                if (conversation != null && !TextUtils.isEmpty(conversation.getConversationId())) {
                    if (conversationId.equals(conversation.getConversationId())) {
                        return conversation;
                    }
                }
            }
        }

        return null;
    }

    public static boolean isGroupConversation(IConversation currentRecentConv) {

        // A null conversation is not a group; otherwise the entity group type value must equal
        // GROUP's.
        return currentRecentConv != null && EntityGroupType.GROUP.getValue() == currentRecentConv.getEntityGroupTypeValue();
    }

    public static boolean isGroupConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }

        return isGroupConversation(_IMManager.instance.getConversation(conversationId));
    }

    /**
     * 会话有效性验证
     * 标准:
     * 1. 非null
     * 2. 具有最后一条消息 或 草稿
     * 3. ChatterEntity非null
     * 4. 若是文件助手，当前版本下文件助手须可见
     *
     * @return: true, 有效会话
     */
    public static boolean isValidConversation(IConversation conversation) {
        if (conversation == null) {
            Logger.w("chat", "invalid Conversation： null conversation");
            return false;
        }

        // A conversation with only a draft and no latest message still counts as valid.
        if (conversation.getLatestMessage() == null && TextUtils.isEmpty(getDraft(conversation))) {
            Logger.w("chat", "invalid Conversation： null latest message" + ":" + conversation.getChatterURI() + "," + conversation.getConversationId());
            return false;
        }

        MessageEntity messageEntity = conversation.getChatterEntity();
        if (messageEntity == null) {
            Logger.w("chat", "invalid Conversation： null MessageEntity" + ":" + conversation.getChatterURI() + "," + conversation.getConversationId());
            return false;
        }
        //如果为文件助手检查权限
        if (messageEntity == MessageEntity.FILE_ASSISTANT) {
            // A file assistant conversation is valid only while the chat list allows it to be
            // visible.
            return CompPage_ChatList.isFileAideVisible();
        }
        return true;
    }

    /**
     * Ids with no cached conversation are ignored.
     */
    public static void setAllMessageRead(String conversationId) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            conversation.setAllMessagesRead();
        }
    }

    /**
     * 获取会话列表下，全部为已读
     */
    public static void setAllConversationRead() {
        // The task is subscribed on the io scheduler and no observeOn is applied; the outcome goes
        // to the three callback classes.
        Observable.create(new ReadAllConversationsTask())
                .subscribeOn(Schedulers.io())
                .subscribe(new ReadAllOnNext(),
                        new ReadAllOnError(), new ReadAllOnCompleted());
    }

    public static List<IConversation> getAllAgentConversations() {
        List<IConversation> allAgentConversation = _IMManager.instance.getAllAgentConversation();
        return allAgentConversation;
    }

    /**
     * 是否是At的会话
     *
     * @param conversationId: 会话id
     * @return: true , 是at消息
     */
    public static boolean isConversationWithAtExtInfo(String conversationId) {
        // False when the conversation or its at-extension is missing; true only when the
        // at-message list is non-empty.
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return false;
        }

        IConversationExt_At atExtInfo = conversation.getExtraInfo(IConversationExt_At.class);
        if (atExtInfo == null) {
            return false;
        }
        return !atExtInfo.getAtMsgList().isEmpty();
    }

    /**
     * Null when the conversation or its draft extension is missing.
     */
    public static String getDraft(IConversation conversation) {
        if (conversation == null) {
            return null;
        }

        IConversationExt_Draft extraInfo = conversation.getExtraInfo(IConversationExt_Draft.class);
        return extraInfo == null ? null : extraInfo.getDraft();
    }

    /**
     * 获取PSP的会话的消息的置顶时间
     */
    public static long getPspMessageTopTime(@Nullable IConversation conversation) {
        // 0 when there is no conversation or no end-time extension.
        if (conversation == null) {
            return 0;
        }
        IConversationExt_EndTime extraInfo = conversation.getExtraInfo(IConversationExt_EndTime.class);
        return extraInfo != null ? extraInfo.getEndTime() : 0;
    }

    /**
     * 获取会话置顶时间
     *
     * @return 0=未置顶, n>0表示置顶的时间
     */

    public static long getTopTime(@Nullable IConversation conversation) {
        // 0, meaning not pinned, when the conversation or its top-time extension is missing.
        if (conversation == null) {
            return 0;
        }
        IConversationExt_Up extraInfo = conversation.getExtraInfo(IConversationExt_Up.class);
        return extraInfo != null ? extraInfo.getUpTime() : 0;
    }

    /**
     * 设置或取消会话置顶。
     */
    public static void switchTopTime(IConversation conversation, boolean isTop) {
        // Acts only when the state actually changes: pinning a conversation whose top time is
        // already, say, 1700 leaves it at 1700 and fires no event.
        if (isTop) {
            if (getTopTime(conversation) == 0) {
                EventAspect.triggerEvent("IM_home_news", "置顶");
                // The current time in milliseconds is the pin time, so a later pin gets a larger
                // value.
                setTopTime(System.currentTimeMillis(), conversation);
            }
        } else {
            if (getTopTime(conversation) > 0) {
                EventAspect.triggerEvent("IM_home_news", "取消置顶");
                setTopTime(0L, conversation);
            }
        }
    }

    /**
     * 设置置顶时间。
     *
     * @param time         0=取消置顶, n>0 表示置顶时间
     */
    public static void setTopTime(long time, IConversation conversation) {
        // Without a top-time extension nothing is written or saved.
        IConversationExt_Up extraInfo = conversation.getExtraInfo(IConversationExt_Up.class);
        if (extraInfo != null) {
            extraInfo.setUpTime(time);
            conversation.saveOrUpdateExtraInfo(extraInfo);
        }
    }

}
