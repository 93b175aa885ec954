/*
 * A main-thread Handler that forwards each message's what code, and the message itself, to a
 * listener it holds only weakly. A pending message therefore does not keep the listener reachable,
 * and once the listener is collected, messages are dropped.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，把消息交给弱引用的监听者
 */
public class StarHandler extends Handler {

    public interface HandleListener {
        void handleMessage(int msgId, Message msg);
    }

    private final WeakReference<HandleListener> mListener;

    public StarHandler(HandleListener listener) {
        // Bound to the main looper whichever thread constructs it.
        super(Looper.getMainLooper());
        mListener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        HandleListener listener = mListener.get();
        if (listener != null) {
            listener.handleMessage(msg.what, msg);
        }
    }
}
