/*
 * Builds the heartbeat acknowledgement as a high-priority send packet whose body is an empty frame
 * of type 4. It ignores results and timeouts and never reports itself ready.
 */
package com.nd.sdp.im.transportlayer.heartbeat;

import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.imapp.fix.Hack;

public class HeartBeatAckPacket extends BaseSendPacket
{


    public static final String TAG = HeartBeatAckPacket.class.getSimpleName();

    public HeartBeatAckPacket()
    {
        // Uses priority HIGH and the same 10 and 1 arguments as HeartBeatRequestPacket, then
        // stamps the creation time right away.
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
        PacketWriter packetWriter = new PacketWriter();
        // Type 4 distinguishes this frame from the request's type 3, and the frame carries no
        // payload.
        packetWriter.encodeEmptyFrame(4);
        return packetWriter.getBuffer();
    }

    @Override
    public void onResult(Packet resp)
    {

    };

    @Override
    public void onTimeout()
    {

    }

    @Override
    public boolean isReady()
    {
        return false;
    }
}
