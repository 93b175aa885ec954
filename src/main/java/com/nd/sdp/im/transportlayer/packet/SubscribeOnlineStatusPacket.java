/*
 * Sends a request that subscribes to conversation members' online status, addressed to the current
 * user's CR URI. getBytes wraps an empty SubscribeConvOnlineStatusRequest in a RequestMsg that
 * carries a fixed method id and this packet's sequence. It puts that message in a Body targeting
 * the current URI and encodes it. Replies are only logged, and timeouts trigger nothing.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.nd.sdp.im.protobuf.rpc.ChatRoom;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.UriBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 订阅会话成员在线状态
 */
public class SubscribeOnlineStatusPacket extends BaseSendPacket {

    /**
     * Uses the default BaseSendPacket settings, with a seq generated automatically and normal
     * priority.
     */
    public SubscribeOnlineStatusPacket() {
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(Packet packet) {
        // A null reply is ignored; otherwise the reply is only logged, and no notification
        // callback is made.
        if (packet != null) {
            logResponse(packet);
        }
    }

    /**
     * Nothing happens on timeout, unlike the message packets, which report a failure.
     */
    @Override
    public void onTimeout() {

    }

    @Override
    public byte[] getBytes() {
        logPacketSeq();
        ChatRoom.SubscribeConvOnlineStatusRequest rq = ChatRoom.SubscribeConvOnlineStatusRequest
                .newBuilder().build();

        byte[] result = null;

        com.nd.sdp.im.protobuf.rpc.Package.RequestMsg rmsg_Third = com.nd.sdp.im.protobuf.rpc.Package.RequestMsg
                .newBuilder()
                .setMethodId(0x7102)
                .setSeq(getPacketSeq())
                .setData(rq.toByteString())
                .build();

        String uId = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();
        // Without a current URI there is no target, so null is returned and the request message
        // already built is discarded.
        if (TextUtils.isEmpty(uId)) {
            return result;
        }

        // The current URI is turned into a user CR URI, which becomes the single target of the
        // Body.
        com.nd.sdp.im.protobuf.rpc.Package.Uri uri = UriBuilder.userCrUri(uId);
        com.nd.sdp.im.protobuf.rpc.Package.Body bd = com.nd.sdp.im.protobuf.rpc.Package.Body.newBuilder()
                .addTargets(uri)
                .addMsgs(rmsg_Third.toByteString())
                .build();
        result = MessageUtils.encodeData(bd.toByteArray());

        return result;
    }
}
