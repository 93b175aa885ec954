/*
 * Source of packets for WriteTask. takePacket may wait and can be interrupted, and each written
 * packet is reported back through markSent or markFailed.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.transport.packet.OutgoingPacket;

public interface OutputQueue {

    public void markSent(OutgoingPacket packet);

    public OutgoingPacket takePacket() throws InterruptedException;

    public void markFailed(OutgoingPacket packet);

}
