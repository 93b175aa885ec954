/*
 * Builds the heartbeat request as a high-priority send packet whose body is an empty frame of type
 * 3, the counterpart of the acknowledgement's type 4. The creation time is stamped in the
 * constructor, and results and timeouts are ignored.
 */
package com.nd.sdp.im.transportlayer.heartbeat;

import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.imapp.fix.Hack;

public class HeartBeatRequestPacket extends BaseSendPacket
{
    public static final String TAG = HeartBeatRequestPacket.class.getSimpleName();

    public HeartBeatRequestPacket()
    {
        super(Priority.HIGH, 10, 1);
        this.setTimestamp(System.currentTimeMillis());
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public byte[] getBytes()
    {
        // Logs the sequence number every time the bytes are generated, so each getBytes call
        // produces its own log line.
        TransportLogUtils.UploadLogW(TAG, "Generate HeartBeat Req Packet. Seq:" + this.getPacketSeq());
        PacketWriter packetWriter = new PacketWriter();
        // The request has no payload; only frame type 3 identifies it.
        packetWriter.encodeEmptyFrame(3);
        return packetWriter.getBuffer();
    }

    @Override
    public void onResult(Packet resp)
    {

    }

    @Override
    public void onTimeout()
    {

    }


}
