package com.nd.smartcan.frame.js;

import android.content.Context;

import org.json.JSONObject;

/**
 * What a native method called from JavaScript gets: the context it runs in, the activity that
 * hosts the page, the page's context values, and the way to answer. success or fail answers the
 * call once; notify and callListener send progress and may be called repeatedly.
 */
public interface INativeContext {
    Context getContext();

    IActivityProxy getActivity();

    /** A value the page put into its context, or null. */
    Object getValue(String key);

    /**
     * Ends the call. Anything meant to arrive before the final answer goes through notify or
     * callListener.
     */
    void success(String result);

    void success(JSONObject result);

    /**
     * The JSONObject form can carry what JsSdkError.getStdErrMsg builds.
     */
    void fail(String error);

    void fail(JSONObject error);

    void notify(String message);

    void notify(JSONObject message);

    void callListener(String message);
}
