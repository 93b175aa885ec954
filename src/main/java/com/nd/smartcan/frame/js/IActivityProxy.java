package com.nd.smartcan.frame.js;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * The activity that hosts a JavaScript page, as native methods see it.
 */
public interface IActivityProxy {
    Context getContext();

    void finish();

    /**
     * Starts an activity; its result goes to the callback set with
     * {@link #setActivityResultCallback}.
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * Set the callback before starting an activity whose result is needed.
     */
    void setActivityResultCallback(ActivityResultCallback callback);

    /** Adds menu items to the host's title bar; false when the host has no menu. */
    boolean registerMenu(Map<String, String> params);

    /**
     * id names an item that was added with registerMenu.
     */
    boolean unRegisterMenu(String id);
}
