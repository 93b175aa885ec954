/*
 * Reports that messages in a conversation were read. Once the URI gives a non-empty conversation
 * id, the payload's message id becomes the lastReadMsgId of a single ConvReadCursor. That cursor
 * is wrapped in a one-element list for onMessageRead.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class ReadNotifyHandler extends BaseNotifyHandler {
    public ReadNotifyHandler() {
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
                if (!TextUtils.isEmpty(convId)) {
                    Dispatch.ConvMsgReadNotify convMsgReadNotify = Dispatch.ConvMsgReadNotify.parseFrom(packet.getPayload());
                    long convMsgId = convMsgReadNotify.getConvMsgId();
                    // Only conversationId and lastReadMsgId are set on the no-argument cursor;
                    // every other field keeps whatever the constructor leaves.
                    ConvReadCursor convReadCursor = new ConvReadCursor();
                    convReadCursor.conversationId = convId;
                    convReadCursor.lastReadMsgId = convMsgId;
                    // The sink takes a list, so even this single cursor is wrapped; a malformed
                    // payload stops before this point and nothing is reported.
                    ArrayList<ConvReadCursor> convReadCursorList = new ArrayList<ConvReadCursor>();
                    convReadCursorList.add(convReadCursor);
                    notification.onMessageRead(convReadCursorList);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
