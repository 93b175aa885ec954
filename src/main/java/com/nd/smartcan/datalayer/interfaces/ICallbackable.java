package com.nd.smartcan.datalayer.interfaces;

import android.os.Message;

/**
 * Code called back with the caller's context message and a result message whose obj holds the
 * action's parameters.
 */
public interface ICallbackable {
    Object handleCallBack(Message callContext, Message callResult);
}
