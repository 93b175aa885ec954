/*
 * Protocol adapter plugged into each session: it turns raw header bytes into SdpPacketHeader
 * objects, decodes bodies into Packet objects by operation code, supplies heartbeat and ack
 * packets, and routes decoded packets to MessageUtils.dispatchPackage. Delivery runs on the
 * calling thread while the manager reports not connected, and on a three-thread pool otherwise.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.heartbeat.HeartBeatAckPacket;
import com.nd.sdp.im.transportlayer.heartbeat.HeartBeatRequestPacket;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.packet.OutgoingPacket;
import com.nd.sdp.transport.packet.PacketHeader;
import com.nd.sdp.transport.packet.PacketResult;
import com.nd.sdp.transport.session.Session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdpPacketProcessor implements com.nd.sdp.transport.packet.PacketProcessor {

    public static String TAG = "SDPPacketProcessor";

    /**
     * With three workers, packets handed over while connected may be dispatched concurrently and
     * finish out of order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    private ITransportLayerManager manager = null;

    public SdpPacketProcessor(ITransportLayerManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PacketResult decodePacket(PacketHeader header, byte[] body) {
        // The cast needs a header produced by parseHeader below; any other PacketHeader type
        // throws ClassCastException.
        int operationHeader = ((SdpPacketHeader) header).getOperation();
        Packet packet = null;
        // 操作 4 和 3 不解析包体
        if (operationHeader == 4 || operationHeader == 3) {
            // The bare packet carries only the kind and sequence id 0; the body is never read on
            // this path.
            packet = new Packet();
            packet.setKind(operationHeader);
            packet.setSeqId(0);
            packet.setCallback(header);

        } else {
            // Every other operation is decoded from the whole body, so a null body would throw
            // here.
            packet = MessageUtils.parsePacket((byte) operationHeader, body, body.length);
            packet.setCallback(header);
        }

        return packet;
    }

    @Override
    public PacketHeader parseHeader(byte[] data, int len) {
        return new SdpPacketHeader(data, len);
    }

    @Override
    public OutgoingPacket createHeartbeat() {
        return new HeartBeatRequestPacket();
    }

    @Override
    public OutgoingPacket createAckPacket() {
        return new HeartBeatAckPacket();
    }

    @Override
    public void deliverPacket(Session session, PacketResult packet) {

        Packet oldPacket = (Packet) packet;
        // Stamps the packet with the session's getLastActiveTime value, the same value
        // TransportConnection uses as its session id, and makes the session the packet's listener.
        oldPacket.setTimestamp(session.getLastActiveTime());
        oldPacket.setListener(session);

        if (!manager.isConnected()) {
            MessageUtils.dispatchPackage(oldPacket);
        } else {
            executor.execute(new SendTask(this, oldPacket));
        }

    }

}
