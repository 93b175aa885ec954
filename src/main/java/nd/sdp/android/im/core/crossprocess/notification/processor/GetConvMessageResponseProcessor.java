/*
 * Turns a cross-process notification carrying one conversation's fetched messages into a
 * history-query result for subscribers. procNotification reads the conversation id and the
 * parcelable message list from the bundle and hands both to onGetConvMessageResponse. That method
 * decodes each entry, drops the ones that are not to be shown, and keeps one message per replace
 * id. It then publishes the kept list, together with the smallest and largest conversation message
 * ids returned, through GetHistoryMessagePublishSubject.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.IConvMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.core.im.sysMsg.ISysMsgProcessor;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 拉会话离线消息响应处理者
 */
public class GetConvMessageResponseProcessor extends BaseNotificationProcessor {

    public GetConvMessageResponseProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        // A null bundle publishes nothing at all.
        if (intent == null) {
            return;
        }
        String convID = intent.getString("CONV_ID");
        ArrayList<SDPConvMessage> msgs = intent.getParcelableArrayList("MSGES");
        onGetConvMessageResponse(convID, msgs);
    }

    public void onGetConvMessageResponse(String conversationId, ArrayList<SDPConvMessage> msgs) {

        // A conversation unknown to the conversation manager is logged and dropped without
        // publishing, unlike the empty-list case below.
        ConversationImpl conversation = (ConversationImpl)IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        if(conversation == null){
            Logger.e("chatLog", "onGetConvMessageResponse can't find conversation:" + conversationId);
            return;
        }
        
        // A null or empty list still publishes a result with null messages and the conversation
        // id, so subscribers learn the fetch ended; maxMsgId and minMsgId are not set on it.
        if (msgs == null || msgs.isEmpty()) {
            Logger.e("chatLog", "onGetConvMessageResponse success but no data response:" + conversationId);
            IConversation.QueryHistoryResult queryHistoryResult = new IConversation.QueryHistoryResult();
            queryHistoryResult.messages = null;
            queryHistoryResult.conversationId = conversationId;
            GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(queryHistoryResult);
            return;
        }

        ArrayList<ISDPMessage> messages = new ArrayList<>();
        int entityGroupType = conversation.getEntityGroupTypeValue();
        // These start values let the first id replace both bounds: ids 5, 9, 7 end with min 5 and
        // max 9.
        long max = -1;
        long min = Long.MAX_VALUE;
        for (IConvMessage msg : msgs) {
            long msgId = msg.getConvMsgID();
            long time = msg.getMsgTime();
            String sendUid = msg.getSendUid();// 消息发送者的UID
            String content = msg.getContent();// 消息内容
            // The range is widened before any filtering, so recalled or skipped messages still
            // count and the range covers everything the server returned, not only the messages
            // kept.
            max = Math.max(max, msgId);
            min = Math.min(min, msgId);
            if (msg.isRecall()) {
                continue;
            }

            // Entries that cannot be turned into a message come back null and are skipped.
            SDPMessageImpl sdpMessageImpl = MessageDecoder.parseChatContent(content, sendUid, msgId, time, 0,
                    conversationId, false, entityGroupType);
            if (sdpMessageImpl == null) {
                continue;
            }
            if (sdpMessageImpl.isBurn()){
                //阅后即焚消息不需要显示
                continue;
            }
            if (!sdpMessageImpl.isNeedShowInConversation()) {
                continue;
            }

            // TelMessageImpl, SyncMessageImpl and ModuleEventMessageImpl instances are never added
            // to the history list.
            if (sdpMessageImpl instanceof TelMessageImpl || sdpMessageImpl instanceof SyncMessageImpl) {
                continue;
            }
            if (sdpMessageImpl instanceof ModuleEventMessageImpl) {
                continue;
            }
            // A system message is kept only when the factory supplies a processor for it and that
            // processor's needStore returns true.
            if (sdpMessageImpl instanceof SystemMessageImpl) {
                SystemMessageImpl sysMsg = (SystemMessageImpl) sdpMessageImpl;
                ISysMsgProcessor sysMsgProcessor = SysMsgProcessorFactory.getInstance().generateProcessor(mContext, sysMsg);
                if (sysMsgProcessor == null) {
                    // 无确认收功能的系统消息处理器
                    continue;
                }

                if (!sysMsgProcessor.needStore()) {
                    //系统消息且processor则过滤掉
                    continue;
                }
            }
            // Every message that passes the filters is flagged with setIsSearch(true) before
            // deduplication.
            sdpMessageImpl.setIsSearch(true);
            //去重
            ISDPMessage duplicated = findMessageByReplaceId(sdpMessageImpl.getReplaceId(), messages);
            // On a shared replace id the higher message id wins. With replace id r, ids 10 then 12
            // remove 10 and add 12, while 12 then 10 skips 10. On equal ids the later one is
            // skipped. Because the loser is removed whenever a message is added, the list holds at
            // most one message per non-empty replace id.
            if (duplicated != null) {
                if (sdpMessageImpl.getMsgId() > duplicated.getMsgId()) {
                    messages.remove(duplicated);
                } else {
                    continue;
                }
            }

            sdpMessageImpl.setStatus(MessageStatus.RECEIVED);//通知订阅者离线消息的消息状态为：已收到未读
            messages.add(sdpMessageImpl);
        }

        // If every entry was filtered out, messages is an empty list rather than null, and max and
        // min still hold the range returned by the server.
        IConversation.QueryHistoryResult queryHistoryResult = new IConversation.QueryHistoryResult();
        queryHistoryResult.maxMsgId = max;
        queryHistoryResult.minMsgId = min;
        queryHistoryResult.messages = messages;
        queryHistoryResult.conversationId = conversationId;
        GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(queryHistoryResult);
    }

    /**
     * 根据ReplaceId查找已解密的ChatMessage
     * @param replaceId ReplaceId
     * @param messages 已解密的ChatMessage列表
     * @return 找到的消息，未找到时返回null
     */
    private ISDPMessage findMessageByReplaceId(String replaceId, ArrayList<ISDPMessage> messages) {
        // An empty replace id never matches, so such messages are never deduplicated.
        if (messages == null || messages.isEmpty()
                || TextUtils.isEmpty(replaceId)) {
            return null;
        }

        // Linear scan returning the first message whose replace id equals the given one.
        for (ISDPMessage msg : messages) {
            if (replaceId.equals(msg.getReplaceId())) {
                return msg;
            }
        }
        return null;

    }

    @Override
    public boolean isSingleThread() {
        return true;
    }
}
