/*
 * Callbacks a transport connection exposes for sending packets, reporting its session id and stop
 * state, and receiving login, session-loss and shutdown events.
 */
package com.nd.sdp.im.transportlayer.callback;

import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;

public interface ConnectionCallback {

    public boolean sendPacket(BaseSendPacket packet);

    public long getSessionId();

    public boolean isNormalShutDown();

    public void onLoginSuccess();

    public void onLoginFailed();

    public void onSessionLost();

    public void onShutDown();
}
