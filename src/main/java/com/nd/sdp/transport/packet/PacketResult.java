/*
 * A decoded packet classed as a response or a notification; PacketDispatcher routes by these two
 * flags.
 */
package com.nd.sdp.transport.packet;

public interface PacketResult {

    public boolean isResponse();

    public boolean isNotification();

}
