/*
 * Turns a conversation-message delivered notification into receipt summaries. The conversation id
 * comes from the packet URI, and if it is empty nothing is parsed or reported. Otherwise the
 * protobuf payload is parsed, and each summary's message id and unread count are copied into the
 * AIDL ReceiptSummary type before a single onConvMsgDelivered call.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class DeliveredNotifyHandler extends BaseNotifyHandler {
    public DeliveredNotifyHandler() {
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
                    // A malformed payload throws here and is only printed by the catch below, so
                    // the sink hears nothing.
                    Dispatch.ConvMsgDeliveredNotify deliveredNotify = Dispatch.ConvMsgDeliveredNotify.parseFrom(packet.getPayload());
                    int summaryCount = deliveredNotify.getSummaryCount();
                    List<ReceiptSummary> summaryList = new ArrayList<ReceiptSummary>();
                    for (int i = 0; i < summaryCount; i++) {
                        Persistence.ReceiptSummary receiptSummary = deliveredNotify.getSummary(i);
                        // Summaries map one to one, so a payload with zero summaries still reports
                        // an empty list.
                        summaryList.add(new ReceiptSummary(receiptSummary.getConvMsgId(), receiptSummary.getUnreadNum()));
                    }
                    notification.onConvMsgDelivered(convId, summaryList);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
