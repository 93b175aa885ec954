/*
 * Asks the server to burn one conversation message after it has been read, and keeps the request
 * in the packet cache until the server answers. One constructor wraps a live message and refreshes
 * the cached entity, and the other rebuilds the packet from a cached entity. onResult removes the
 * cache entry on success or when the server reports the burn as forbidden, then notifies in either
 * case.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.net.HttpURLConnection;

public class BurnAfterReadPacket extends PersistentMessagePacket {
    private static final String TAG = BurnAfterReadPacket.class.getSimpleName();

    public BurnAfterReadPacket(IMessage message) {
        super(message);
        refreshEntity();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BurnAfterReadPacket(CachedPacket entity) {
        super(entity);
    }

    @Override
    public byte[] getBytes() {
        logPacketSeq();

        String convId = message.getConversationId();
        long msgTime = message.getTime();
        long msgId = message.getMsgId();

        byte[] result = null;
        // A non-empty conversation id and a positive message time are required, else getBytes
        // returns null; the message id is sent without a check.
        if (!TextUtils.isEmpty(convId) && msgTime > 0) {
            Package.Uri uri = UriBuilder.conversationDispUri(convId);

            Dispatch.BurnAfterReadRequest request = Dispatch.BurnAfterReadRequest.newBuilder()
                    .setMsgTime(msgTime)
                    .setConvMsgId(msgId).build();

            Package.RequestMsg reqMsg = Package.RequestMsg.newBuilder()
                    .setMethodId(28727)
                    .setSeq(getPacketSeq())
                    .setData(request.toByteString())
                    .build();

            Package.Body reqBody = Package.Body.newBuilder()
                    .addTargets(uri)
                    .addMsgs(reqMsg.toByteString()).build();

            result = MessageUtils.encodeData(reqBody.toByteArray());
        }
        return result;
    }

    @Override
    public void onResult(Packet packet) {
        // Responses without a URI are ignored entirely, which leaves the cache entry in place.
        if (packet != null && packet.getUri() != null) {
            int code = packet.getTimeout();
            String errorMessage = packet.getRequestId();

            //返回200的情况或者已经被焚毁的情况都从cache中删除
            handleBurnResult(code, errorMessage);

            logResponse(packet);
            errorMessage = packet.getRequestId();
            notification.onBurnResponse((BaseSdpMessage)message, packet.getTimeout(), errorMessage);
        }
    }

    private void handleBurnResult(int code, String errorMessage) {
        // The text match is case-insensitive; any other status or text leaves the entity cached.
        if (code == HttpURLConnection.HTTP_OK || "IMCORE/DISP_BURN_MSG_FORBIDDEN".equalsIgnoreCase(errorMessage)) {
            cache.deletePacket(entity);
        }
    }

    @Override
    public void onTimeout() {
        // Casts to BaseSdpMessage, so the message must be that type or a ClassCastException is
        // thrown; the same holds in onResult.
        notification.onBurnFailed((BaseSdpMessage)message);
    }

    @Override
    public int count() {
        return 0;
    }
}
