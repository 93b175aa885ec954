/*
 * Contract for reacting to one server notification packet.
 */
package com.nd.sdp.im.transportlayer.notifyhandler;

import com.nd.sdp.im.transportlayer.protocol.Packet;

public interface NotifyHandler {
    
    void handle(Packet packet);

}
