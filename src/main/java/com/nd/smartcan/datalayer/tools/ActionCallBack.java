package com.nd.smartcan.datalayer.tools;

import android.os.Message;

import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;

import java.util.Map;

/**
 * An action that calls an {@link ICallbackable}: the parameters go in the result message's obj,
 * the given context message is passed along unchanged.
 */
public class ActionCallBack implements IActionInterface {
    private final ICallbackable mCallback;
    private final Message mContext;

    public ActionCallBack(ICallbackable callback, Message context) {
        mCallback = callback;
        mContext = context;
    }

    @Override
    public Object doAction() {
        // With no parameters, the result message's obj is null.
        return doAction(null);
    }

    @Override
    public Object doAction(Map<String, Object> params) {
        // Without a callback the action does nothing and returns null; for a worker that quits
        // when finished, null means not done.
        if (mCallback == null) {
            return null;
        }
        // A fresh message per call, so the parameters of one call never reach another.
        Message result = new Message();
        result.obj = params;
        return mCallback.handleCallBack(mContext, result);
    }
}
