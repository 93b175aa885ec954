/*
 * Reports that the conversation partner has read up to a cursor. The conversation id comes from
 * the packet URI and gates processing. It is combined with the parsed payload's cursor and time
 * into a ConvReadCursor, which is passed to onPartnerReadCursor.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

public class PartnerReadNotifyHandler extends BaseNotifyHandler{
    public PartnerReadNotifyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Packet packet) {
        if (packet != null) {
            logNotification(packet); // 打log
            try {
                String convId = MessageUtils.getConversationId(packet.getUri());
                if (!TextUtils.isEmpty(convId)) {
                    Dispatch.PartnerReadCursorNotify notify = Dispatch.PartnerReadCursorNotify.parseFrom(packet.getPayload());
                    // The cursor is built in one call from the conversation id, the notify's
                    // cursor and its time; an empty id never reaches this point.
                    ConvReadCursor cursor = new ConvReadCursor(convId,notify.getCursor(),notify.getTime());
                    notification.onPartnerReadCursor(cursor);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }
}
