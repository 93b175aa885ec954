/*
 * Enum singleton that lazily builds one shared ITransportOperation from the IM manager's context.
 * clear drops it, together with the chat-room manager factory state, so the next request builds a
 * fresh one.
 */
package com.nd.android.im.chatroom_sdk;

import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation.TransportOperation;
import com.nd.android.im.chatroom_sdk.interfaces.ITransportOperation;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

public enum SdkInstanceHolder {
    INSTANCE;

    private ITransportOperation mTransportOperation;

    SdkInstanceHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ITransportOperation getTransportOperation() {
        // Created on first use, so the IM manager must already hold a context by then.
        if (mTransportOperation == null) {
            mTransportOperation = new TransportOperation(_IMManager.instance.getContext());
        }

        return mTransportOperation;
    }

    public void clear() {
        mTransportOperation = null;
        ChatRoomManagerFactory.INSTANCE.clear();
    }
}
