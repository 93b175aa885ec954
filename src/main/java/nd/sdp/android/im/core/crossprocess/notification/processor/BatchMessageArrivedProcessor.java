/*
 * Handles one batch of offline messages that the transport layer delivered in a Bundle. Each
 * message is converted with OFFLINE origin and passed to IMSDKMessageUtils.onMessageReceived,
 * after MessageCompleteManager is told that completion is pending. On the last batch, when the
 * remaining count is 0, the batch's max inbox id becomes the completion start point, and read
 * cursors are requested for every conversation that has unread messages, 150 conversation ids per
 * request. A missing message list instead asks for partner read cursors and records a trace.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseArriveMsgNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.imCore.messageComplete.TraceDbOperator;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

public class BatchMessageArrivedProcessor extends BaseArriveMsgNotificationProcessor {

    public BatchMessageArrivedProcessor(Context context, int code) {
        super(context, code);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle data) {
        if (data != null) {
            ArrayList<SDPArriveMessage> messages = data.getParcelableArrayList("MSGES");
            // Missing entries default to 0, so a bundle with no "REMAIN_MSG_NUM" is treated as the
            // final batch.
            long maxInboxId = data.getLong("MAX_INBOX_ID", 0);
            int remainMsgNum = data.getInt("REMAIN_MSG_NUM");

            processOfflineMessages(messages, maxInboxId, remainMsgNum);
        }
    }

    private void processOfflineMessages(ArrayList<SDPArriveMessage> sdpArriveMessages, long maxInboxId, int remainMsgNum) {
        // On a null list, the start inbox id is not updated and no conversation read cursors are
        // fetched; the method returns early.
        if(null == sdpArriveMessages) {
            //离线消息为空时拉取已读游标
            IMSDKInstanceHolder.INSTANCE.getConversationManager().getPartnerReadCursorBatch();
            TraceDbOperator.saveTrace("offline message null");
            return;
        }

        // Completion is marked pending before any message is delivered. The manager instance may
        // be null, in which case this step is skipped.
        if (null != MessageCompleteManager.INSTANCE) {
            MessageCompleteManager.INSTANCE.pendingComplete();
        }

        int msglen = sdpArriveMessages.size();
        for(int i=0;i<msglen;i++){
            SDPArriveMessage sdpArriveMessage =sdpArriveMessages.get(i);
            IMSDKMessageUtils.onMessageReceived(castMessage(sdpArriveMessage, MessageOrigin.OFFLINE));
        }

        // Zero remaining messages marks the last batch. Only then is the start inbox id advanced
        // and the unread conversations' read cursors fetched.
        if (remainMsgNum == 0) {
            if (null != MessageCompleteManager.INSTANCE) {
                MessageCompleteManager.INSTANCE.setStartInboxId(maxInboxId);
            }
            //获取所有带有未读消息的会话
            List<String> convWithUnreadMessage = ConversationDbOperator.getAllConversationWithUnreadMessage();
            if(null != convWithUnreadMessage && !convWithUnreadMessage.isEmpty()) {
                fetchReadCursors(convWithUnreadMessage);
            }
        }
    }

    /**
     * 分批拉取会话读游标
     */
    private void fetchReadCursors(List<String> needFetchList) {
        ArrayList<String> fetchSubConvIdList = new ArrayList<String>();

        // Sends batches of at most 150 and recurses on the rest. For example, 320 ids become
        // requests of 150, 150 and 20, while exactly 150 ids make a single request. Each batch is
        // copied into a fresh ArrayList because subList is only a view of the caller's list.
        if(needFetchList.size() > 150) {
            fetchSubConvIdList.addAll(needFetchList.subList(0, 150));
            _IMManager.instance.getCoreOperator().getConvReadCursorBatch(fetchSubConvIdList);
            fetchReadCursors(needFetchList.subList(150, needFetchList.size()));
        } else {
            fetchSubConvIdList.addAll(needFetchList);
            _IMManager.instance.getCoreOperator().getConvReadCursorBatch(fetchSubConvIdList);
        }
    }

    @Override
    public boolean isSingleThread() {
        return true;
    }
}
