/*
 * Handler that forwards messages to a MessageHandler held only through a weak reference, so
 * pending messages do not keep the receiver alive. Once the receiver has been collected or
 * remove() has been called, incoming messages are silently dropped.
 */
package com.nd.texteffect.base;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * Handler引起的内存泄漏解决
 * 
 */
public class WeakHandler extends Handler {

    private WeakReference<MessageHandler> mWr;

    public WeakHandler(MessageHandler handler) {
        mWr = new WeakReference<MessageHandler>(handler);
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void remove() {
        if (null != mWr)
            mWr.clear();
        mWr = null;
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler handler = null != mWr ? mWr.get() : null;

        if (null != handler) {
            handler.handlerMessager(msg);
        }
    }

}
