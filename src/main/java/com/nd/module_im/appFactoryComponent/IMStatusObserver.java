/*
 * Bridges IM SDK connection events to the component: each connection status is mapped to a numeric
 * state and passed to the component's static notifier, and a forced offline triggers the
 * component's offline notification. Message send, receive, delete and recall callbacks are
 * accepted and ignored.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

class IMStatusObserver implements IIMObserver {
    final IMComponent component;

    IMStatusObserver(IMComponent component) {
        this.component = component;
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {
        // Codes passed on: 0 disconnected, 1 connecting, 2 connected; any other status is only
        // logged by its raw value and not passed on.
        switch(imConnectionStatus) {
            case CONNECTING:
                IMComponent.notifyImConnectState(component.getContext(), 1);
                break;
            case DISCONNECT:
                IMComponent.notifyImConnectState(component.getContext(), 0);
                break;
            case CONNECT:
                IMComponent.notifyImConnectState(component.getContext(), 2);
                break;
            default:
                Logger.d("onIMConnectionStatusChanged", "status " + imConnectionStatus.getValue());
                break;
        }
    }

    @Override
    public void onForceOffLine() {
        component.notifyOffline(component.getContext());
    }

    @Override
    public void onMessageSend(ISDPMessage iSDPMessage) {

    }

    @Override
    public void onMessageReceived(ISDPMessage iSDPMessage) {

    }

    @Override
    public void onMessageDeleted(ISDPMessage iSDPMessage, String s) {

    }

    @Override
    public void onMessageRecalled(ISDPMessage iSDPMessage) {

    }
}
