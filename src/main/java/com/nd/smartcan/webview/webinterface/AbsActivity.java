package com.nd.smartcan.webview.webinterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.frame.js.ActivityResultCallback;

import java.util.Map;

/**
 * What the web view and its JS bridge need of the screen that shows them.
 */
public abstract class AbsActivity {

    /**
     * Receives the results of the activities started through startActivityForResult.
     */
    protected ActivityResultCallback mCallback;

    /**
     * Bound to the main looper whichever thread builds the object, so posted work may touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AbsActivity() {
    }

    public abstract void finish();

    public abstract void openHardwareAccelerate();

    public abstract Context getContext();

    /**
     * Results come back through the callback set with setActivityResultCallback.
     */
    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * Adds a menu item that a page asked for.
     *
     * @return true when the screen added it
     */
    public abstract boolean registerMenu(Map<String, String> params);

    public abstract boolean unRegisterMenu(String id);

    public abstract void setActivityResultCallback(ActivityResultCallback callback);

    public abstract ActivityResultCallback getActivityResultCallback();

    /**
     * @return a handler of the main thread, for work that must touch the views
     */
    public Handler getHandler() {
        // The same handler on every call, so posted work can be removed through it.
        return mHandler;
    }
}
