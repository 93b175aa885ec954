package com.nd.android.react.wrapper;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.android.react.wrapper.core.shell.NdCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

import java.util.Map;

/**
 * What one call from React's JavaScript to a native module gets: the screen, the context values
 * and the way back. With two callbacks the first takes the error and the second the result; a
 * single callback of a promise takes both. A React callback answers once, so only the first
 * success or fail goes back; notify needs a promise callback, which can be called more than once.
 */
public class NativeContext implements INativeContext {

    private static final String TAG = "NativeContext";

    private final Context mContext;
    private final ISystemProxy mSystemProxy;
    private final Map<String, Object> mContextObjects;
    private final Callback[] mCallbacks;
    /**
     * Guarded by answer()'s lock; once set, every later success or fail is dropped.
     */
    private boolean mAnswered;

    public NativeContext(Context context, ISystemProxy systemProxy, Map<String, Object> contextObjects,
                         Callback... callbacks) {
        mContext = context;
        mSystemProxy = systemProxy;
        mContextObjects = contextObjects;
        // An explicit null array becomes empty, so answer() logs instead of throwing.
        mCallbacks = callbacks == null ? new Callback[0] : callbacks;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public IActivityProxy getActivity() {
        return mSystemProxy;
    }

    @Override
    public Object getValue(String key) {
        return mContextObjects == null ? null : mContextObjects.get(key);
    }

    @Override
    public void success(String result) {
        answer(true, result);
    }

    @Override
    public void success(JSONObject result) {
        answer(true, result == null ? null : result.toString());
    }

    @Override
    public void fail(String error) {
        answer(false, error);
    }

    @Override
    public void fail(JSONObject error) {
        answer(false, error == null ? null : error.toString());
    }

    @Override
    public void notify(String message) {
        // Only a single NdCallback can take more than one message; with any other callbacks
        // progress is only logged.
        if (mCallbacks.length == 1 && mCallbacks[0] instanceof NdCallback) {
            ((NdCallback) mCallbacks[0]).notify(message);
        } else {
            Log.w(TAG, "a callback answers once; progress dropped: " + message);
        }
    }

    @Override
    public void notify(JSONObject message) {
        notify(message == null ? null : message.toString());
    }

    @Override
    public void callListener(String message) {
        notify(message);
    }

    /**
     * Synchronized so that two threads answering at once still deliver exactly one answer.
     */
    private synchronized void answer(boolean success, String value) {
        if (mAnswered) {
            Log.w(TAG, "already answered; dropped " + (success ? "success: " : "fail: ") + value);
            return;
        }
        mAnswered = true;
        // A lone promise callback is checked first: it must be resolved or rejected, not invoked.
        if (mCallbacks.length == 1 && mCallbacks[0] instanceof NdCallback) {
            NdCallback callback = (NdCallback) mCallbacks[0];
            if (success) {
                callback.resolve(value);
            } else {
                callback.reject(value);
            }
        } else if (mCallbacks.length >= 2) {
            // Index 0 takes the error and index 1 the result; callbacks past the second are never
            // called.
            mCallbacks[success ? 1 : 0].invoke(value);
        } else if (mCallbacks.length == 1) {
            // One plain callback gets (error, result) with the other null, e.g. success "ok"
            // invokes (null, "ok").
            mCallbacks[0].invoke(success ? null : value, success ? value : null);
        } else {
            Log.i(TAG, "no callback; " + (success ? "result: " : "error: ") + value);
        }
    }
}
