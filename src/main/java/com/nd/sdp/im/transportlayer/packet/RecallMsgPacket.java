/*
 * Asks the server to recall a sent message in its conversation. getBytes identifies the message
 * only by its time, inside the conversation's dispatch URI, and returns null if either value is
 * missing. onResult reports the reply's request id through onRecallResponse, and a timeout calls
 * onRecallFailed. Both callbacks cast the held message to BaseSdpMessage.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  发送撤销消息 
 */
public class RecallMsgPacket extends MessagePacket {

    public RecallMsgPacket(IMessage message) {
        super(message, Priority.MIDDLE, 60, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] getBytes() {
        // The sequence is logged before validation, so a call that returns null still logs it.
        logPacketSeq();
        String convId = message.getConversationId();
        long time = message.getTime();
        // An empty conversation id or a time of 0 or less (for example 0) yields null instead of a
        // frame.
        if (TextUtils.isEmpty(convId) || time <= 0) {
            return null;
        }
        

        Uri uri = UriBuilder.conversationDispUri(convId);
        Dispatch.RecallMsgRequest req = Dispatch.RecallMsgRequest.newBuilder().setMsgTime(time).build();
        RequestMsg msg = RequestMsg.newBuilder().setMethodId(28726).setSeq(getPacketSeq())
                .setData(req.toByteString()).build();
        Body body = Body.newBuilder().addTargets(uri).addMsgs(msg.toByteString()).build();
        return MessageUtils.encodeData(body.toByteArray());
    }

    @Override
    public void onResult(Packet packet) {
        // A reply without a URI is ignored entirely; there is no status check, and the reply's
        // request id is passed on as the message id.
        if (packet != null && packet.getUri() != null) {
            logResponse(packet);
            String messageId = packet.getRequestId();
            // The held message must be a BaseSdpMessage, or this cast throws ClassCastException.
            notification.onRecallResponse((BaseSdpMessage) message, messageId);
        }
    }

    @Override
    public void onTimeout() {
        // The same cast applies here, so a timeout on a message of another IMessage type also
        // throws.
        notification.onRecallFailed((BaseSdpMessage) message);
    }
}
