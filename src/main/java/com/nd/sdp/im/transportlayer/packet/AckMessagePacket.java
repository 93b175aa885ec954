/*
 * Acknowledges one message taken from the user's inbox. The ack is identified by the message's
 * inbox message id and sent to the acknowledging user's sync URI. The constructor checks the uid
 * and inbox id. getBytes wraps an AckInboxMsgRequest in a RequestMsg and then a Body before
 * encoding. onResult and onTimeout only log, so no success or failure callback goes out from this
 * packet.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.net.HttpURLConnection;

public class AckMessagePacket extends MessagePacket{
    private static final String TAG = AckMessagePacket.class.getSimpleName();
    /**
     * Id of the acknowledging user; the constructor rejects zero or negative values, so it stays
     * positive.
     */
    private long uid = 0;

    public AckMessagePacket(long uid, IMessage message) {
        super(message, Priority.MIDDLE, 60, 1);

        if(uid <= 0) {
            throw new IllegalArgumentException("Uid argument illegal.");
        }

        if(message.getInboxMsgId() <= 0) {
            throw new IllegalArgumentException("Message inbox msg id illegal.");
        }

        this.uid = uid;
        // isRetryable() reports false for acks, and enabled is cleared as in the other request
        // packets here.
        this.retryable = false;
        this.enabled = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] getBytes() {
        logPacketSeq();
        String ackUid = String.valueOf(uid);
        long msgInboxId = message.getInboxMsgId();

        byte[] result = null;

        // The uid was checked positive, so ackUid is never empty; the inbox id is read from the
        // message again here, and a non-positive value makes getBytes return null.
        if(!TextUtils.isEmpty(ackUid) && msgInboxId > 0) {
            Sync.AckInboxMsgRequest ackMsg = Sync.AckInboxMsgRequest.newBuilder()
                    .setInboxMsgId(msgInboxId)
                    .build();

            Package.RequestMsg reqMsg = Package.RequestMsg.newBuilder()
                    .setMethodId(20501)
                    .setSeq(getPacketSeq())
                    .setData(ackMsg.toByteString())
                    .build();

            Package.Body reqBody = Package.Body.newBuilder()
                    .addTargets(UriBuilder.userSyncUri(ackUid))
                    .addMsgs(reqMsg.toByteString())
                    .build();

            result = MessageUtils.encodeData(reqBody.toByteArray());
        }
        return result;
    }

    @Override
    protected void logPacketSeq() {
        TransportLogUtils.UploadLogW(TAG, "Packet Seq:" + getPacketSeq() + " inboxid:" + message.getInboxMsgId());
    }

    @Override
    public void onResult(Packet packet) {
        if(packet == null) {
            return;
        }

        logResponse(packet);
        // The status code is read through getTimeout(); anything other than 200 is only logged,
        // with no retry or callback.
        int code = packet.getTimeout();
        switch (code) {
            case HttpURLConnection.HTTP_OK:
                break;
            default:
                TransportLogUtils.UploadLogW(TAG, "ack message return failed");
                break;
        }
    }

    @Override
    public void onTimeout() {
        TransportLogUtils.UploadLogW(TAG, "AckMessagePacket Failed, seq:" + getPacketSeq() + " ConvId:" + message.getConversationId());
    }
}
