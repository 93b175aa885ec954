/*
 * Shared receive path for person and group messages; subclasses only supply the conversation
 * lookup. onReceiveMessage queues database actions under the message's local id in
 * DbActionExecutor: an inbox item, the message itself and a picture key. It runs them together,
 * and only notifies MessageDispatcher if they all succeed. A message already stored, matched by
 * the AbandonConditionBuilder query or by a PC send sequence, is acked and its queued actions are
 * cleared instead. The read flag is set before the save action is created, so the stored copy
 * carries it.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.SaveInboxItemAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessageAction;
import nd.sdp.android.im.core.im.dbAction.impl.SaveMessagePictureKeyAction;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息接收器，改变一条消息的状态，并且将消息写入数据库和内存
 */
public abstract class AbstractMessageReceiver implements IMessageReceiver {

    public AbstractMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceiveMessage(SDPMessageImpl message) {
        if (message == null) {
            return;
        }

        // 丢弃无conversationId、无EntityGroup、以及非法SDPCoreMessage消息
        IConversation conversation = getConversation(message);
        if (conversation == null) {
            return;
        }

        markSelfMessageRead(message, conversation);

        String localMsgID = message.getLocalMsgID();

        // The inbox action is queued before the duplicate check. An abandoned message's clear call
        // therefore removes it too, and ackAndAddToInbox takes over that role.
        saveInboxItem(message, localMsgID);

        if (checkAndSaveMessage(message, (ConversationImpl) conversation, localMsgID)) return;
        savePictureKey(message, localMsgID);

        ((ConversationImpl) conversation).onMessageReceived(message);

        // db action都执行成功才执行Message Dispatcher
        if (DbActionExecutor.INSTANCE.executeAction(localMsgID)) {
            // The ack is sent even when the queued actions fail; only the dispatcher notification
            // depends on their success.
            MessageDispatcher.instance.onMessageReceived(message);
        }
        IMAckPoster.INSTANCE.ackMessage(message);

    }

    /**
     * 保存图片消息incale_key的 action
     */
    private void savePictureKey(SDPMessageImpl message, String localMsgID) {
        if (message.isSavePictureKey()) {
            SaveMessagePictureKeyAction action = new SaveMessagePictureKeyAction(message);
            DbActionExecutor.INSTANCE.addAction(localMsgID, action);
        }
    }

    /**
     * 数据库存储message action
     *
     * @return ture为丢弃message 不存
     */
    private boolean checkAndSaveMessage(SDPMessageImpl message, ConversationImpl conversation, String localMsgID) {
        if (message.isSaveDb()) {
            boolean shouldAbandonLocalMessage = MessageDbOperator.isAbandon(AbandonConditionBuilder.getAbandonString(message));

            if (shouldAbandonLocalMessage) {
                Logger.w("abandon message", "[message msgId =" + message.getMsgId() + ",replaceId = " + message.getReplaceId() + ",time =" + message.getTime() + "]");
                IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + this.getClass().getSimpleName());

                DbActionExecutor.INSTANCE.clear(localMsgID);
                return true;
            }

            // 平台类型3：PC端
            if (message.isFromSelf() && message.getPlatformType() == 3 && message.getMsgSeq() > 0) {
                SDPMessageImpl localCache = MessageDbOperator.getMessageByMsgSeq(message.getConversationId(), message.getMsgSeq());

                if (localCache != null) {
                    MessageStatus status = localCache.getStatus();
                    // Only a local copy still sending or failed is moved to success. It takes the
                    // server's time and msgId, and the conversation is marked read through the
                    // core operator. A copy in any other state is left as is.
                    if (status == MessageStatus.SEND_SENDING || status == MessageStatus.SEND_FAIL) {
                        localCache.setTime(message.getTime());
                        localCache.setMsgId(message.getMsgId());

                        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SUCCESS, localCache, conversation);

                        _IMManager.instance.getCoreOperator().markReadConvMessage(message);
                    }

                    IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + this.getClass().getSimpleName());

                    DbActionExecutor.INSTANCE.clear(localMsgID);

                    return true;
                }
            }

            SaveMessageAction action = new SaveMessageAction(message);
            DbActionExecutor.INSTANCE.addAction(localMsgID, action);

        }
        return false;
    }

    /**
     * inboxItem
     */
    private void saveInboxItem(SDPMessageImpl message, String localMsgID) {
        // Only positive inbox ids are recorded. The stored time keeps the upper 32 bits of the
        // message time; for example, a time of 0x0000000100000005 gives 1.
        if (message.getInboxMsgId() > 0) {
            InboxItem inboxItem = new InboxItem();
            inboxItem.setMsgTime(message.getTime() >> 32);
            inboxItem.setInboxId(message.getInboxMsgId());
            inboxItem.setTag("normal message");
            SaveInboxItemAction action = new SaveInboxItemAction(inboxItem);
            DbActionExecutor.INSTANCE.addAction(localMsgID, action);
        }
    }

    /**
     * Mark self message read for sync.
     */
    private void markSelfMessageRead(SDPMessageImpl message, IConversation conversation) {
        // Self messages stay unread only when they are not from PC (platform type 3)
        // and the chatter is "281474976720003".
        if (message.isFromSelf()) {
            boolean shouldUnread = (message.getPlatformType() != 3
                    && "281474976720003".equals(conversation.getChatterURI()));

            if (!shouldUnread) {
                message.setRead(true);
            }
        }
    }

    /**
     * 验证消息合法性，获取正确的会话ID
     * @param message 待验证的消息
     * @return conversation 如果message的是合法的，获取其唯一的一个会话对象，否则返回null
     */
    protected abstract IConversation getConversation(SDPMessageImpl message);
}
