/*
 * Handles a batch of inbox-arrived messages. It parses the payload, converts each entry to an
 * SDPArriveMessage, and reports the converted list with the batch's max inbox id and remaining
 * count in one onBatchMessageArrived call. Unlike the single-message handler, it takes no
 * conversation id from the URI.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class InboxBatchNotifyHandler extends BaseNotifyHandler {
    private static final String TAG = InboxBatchNotifyHandler.class.getSimpleName();

    public InboxBatchNotifyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Packet packet) {
        if (packet != null) {
            logNotification(packet);
            try {
                Sync.InboxMsgArrivedNotifyBatch inboxMsgArrivedNotifyBatch = Sync.InboxMsgArrivedNotifyBatch.parseFrom(packet.getPayload());
                int msgCount = inboxMsgArrivedNotifyBatch.getMsgCount();
                long maxInboxId = inboxMsgArrivedNotifyBatch.getMaxInboxId();
                ArrayList<SDPArriveMessage> arriveMessages = new ArrayList<SDPArriveMessage>();
                for (int i = 0; i < msgCount; i++) {
                    // Entries the converter returns null for are dropped, so the list may be
                    // shorter than msgCount, while the max inbox id is still reported unchanged.
                    SDPArriveMessage arriveMessage = ArriveMessageConverter.toArriveMessage(inboxMsgArrivedNotifyBatch.getMsg(i));
                    if (arriveMessage != null) {
                        arriveMessages.add(arriveMessage);
                    }
                }
                
                // remain is read only when the field is present; otherwise 0 is passed to the
                // sink.
                int remain = inboxMsgArrivedNotifyBatch.hasRemain() ? inboxMsgArrivedNotifyBatch.getRemain() : 0;
                notification.onBatchMessageArrived(arriveMessages, maxInboxId, remain);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
