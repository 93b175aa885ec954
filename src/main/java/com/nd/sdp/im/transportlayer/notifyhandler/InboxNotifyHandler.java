/*
 * Handles a single inbox message arrival. A packet is processed only when its URI yields a
 * non-empty conversation id. Its payload is then parsed as one arrived-message notify, converted,
 * and passed to onOneMessageArrived.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

public class InboxNotifyHandler extends BaseNotifyHandler {
    private static final String TAG = InboxNotifyHandler.class.getSimpleName();

    public InboxNotifyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Packet packet) {
        if (packet != null) {
            logNotification(packet);
            try {
                String convId = MessageUtils.getConversationId(packet.getUri());
                // The conversation id only gates processing here; it is passed to neither the
                // converter nor the sink.
                if (!TextUtils.isEmpty(convId)) {
                    Sync.InboxMsgArrivedNotify inboxMsgArrivedNotify = Sync.InboxMsgArrivedNotify.parseFrom(packet.getPayload());
                    SDPArriveMessage arriveMessage = ArriveMessageConverter.toArriveMessage(inboxMsgArrivedNotify);
                    // A null conversion result means nothing is reported, and a parse failure is
                    // printed and likewise reports nothing.
                    if (arriveMessage != null) {
                        notification.onOneMessageArrived(arriveMessage);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
