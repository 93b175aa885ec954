/*
 * Binder stub for the core-layer interface that answers cross-process calls by delegating to
 * CoreService's transport manager and message operator. Its methods read those service fields
 * directly, so they rely on onCreate having already set them.
 */
package com.nd.sdp.core;

import android.os.RemoteException;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ICoreLayerOperator;
import com.nd.sdp.imapp.fix.Hack;

class CoreServiceBinder extends ICoreLayerOperator.Stub {
    final CoreService service;

    CoreServiceBinder(CoreService service) {
        this.service = service;
        // 热修复需要的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getConnectionStatus() throws RemoteException {
        // The connection enum crosses the process boundary as its int value from getValue.
        return service.mLayerManager.getConnectionStatus().getValue();
    }

    @Override
    public boolean isMessageSending(BaseSdpMessage msg) throws RemoteException {
        return service.mMessageOperator.hasPendingMessage(msg);
    }

    @Override
    public int getMessageSendStatus(String id) throws RemoteException {
        // The send status for an id is whatever the message operator's conversation-state lookup
        // returns for that same id string.
        return service.mMessageOperator.getConversationState(id);
    }

    @Override
    public void deleteSendingMessage(BaseSdpMessage msg) {
        service.mMessageOperator.cancelMessage(msg);
    }
}
