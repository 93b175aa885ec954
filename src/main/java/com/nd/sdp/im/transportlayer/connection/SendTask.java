/*
 * Runnable that dispatches one decoded Packet through MessageUtils.dispatchPackage on a pool
 * thread of SdpPacketProcessor, which submits it only while its manager reports connected.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

class SendTask implements Runnable {

    final SdpPacketProcessor processor;
    final Packet packet;

    SendTask(SdpPacketProcessor processor, Packet packet) {
        this.processor = processor;
        this.packet = packet;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        MessageUtils.dispatchPackage(packet);
    }
}
