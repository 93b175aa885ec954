/*
 * Holds the three values that each handler here passes to its constructor: the event name, the
 * method name and the isSyn flag. They are set once, and the getters return them unchanged. Each
 * subclass supplies onRecieveEvent itself.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;

public abstract class ReceiveEvent_Base implements ReceiveEventHandler {
    private boolean mIsSyn;
    private String mEventName;
    private String mMethodName;

    public ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
        mEventName = eventName;
        mMethodName = methodName;
        mIsSyn = isSyn;
    }

    @Override
    public String getEventName() {
        return mEventName;
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public boolean isSyn() {
        return mIsSyn;
    }
}
