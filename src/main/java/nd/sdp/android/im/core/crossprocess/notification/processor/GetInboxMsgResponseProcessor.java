/*
 * Handles a batch of fetched inbox messages. Each entry is decoded by castMessage with origin
 * COMPLETE, and each decoded message is passed to IMSDKMessageUtils.onMessageReceived. At the end,
 * MessageCompleteManager is asked to continue completion from the smallest inbox message id in the
 * batch and that message's time.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.sdp.core.aidl.IArriveMessage;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.crossprocess.notification.BaseArriveMsgNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 拉收件箱消息结果通知处理者
 */
public class GetInboxMsgResponseProcessor extends BaseArriveMsgNotificationProcessor {


    public GetInboxMsgResponseProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        if (intent == null) {
            return;
        }

        ArrayList<SDPArriveMessage> sdpMessages = intent.getParcelableArrayList("MSGES");
        onGetInboxMsgResponse(sdpMessages);

    }

    public void onGetInboxMsgResponse(ArrayList<SDPArriveMessage> sdpMessages){
        long inboxMsgId = Long.MAX_VALUE;
        long lastMessageTime = 0;
        // A null list continues with Long.MAX_VALUE and 0, the same values an empty list leaves
        // after the loop.
        if (sdpMessages == null) {
            MessageCompleteManager.INSTANCE.continueCompleteMessages(Long.MAX_VALUE, 0L);
            return;
        }

        int count = sdpMessages.size();
        Log.d("messageComplete", "onGetInboxMsgResponse:" + count);
        for(int i = 0; i < count; i++){
            IArriveMessage arriveMessage = sdpMessages.get(i);
            long newId = arriveMessage.getInboxMsgId();
            long time = arriveMessage.getTime();
            // Keeps the smallest inbox id and the time of that message: ids 30, 12, 20 give id 12
            // and message 12's time. The comparison is strict, so on a tie the first message's
            // time is kept.
            if(inboxMsgId > newId){
                inboxMsgId = newId;
                lastMessageTime = time;
            }
            // The minimum is tracked before decoding, so entries that fail to decode still move
            // the continue point.
            SDPMessageImpl sdpMessageImpl = castMessage(arriveMessage, MessageOrigin.COMPLETE);
            if(sdpMessageImpl == null){
                continue;
            }
            IMSDKMessageUtils.onMessageReceived(sdpMessageImpl);
        }
        MessageCompleteManager.INSTANCE.continueCompleteMessages(inboxMsgId, lastMessageTime);
    }
}
