/*
 * Receiver to which WeakHandler forwards each delivered Message while still reachable.
 */
package com.nd.texteffect.base;

import android.os.Message;

public interface MessageHandler {

    void handlerMessager(Message msg);
}
