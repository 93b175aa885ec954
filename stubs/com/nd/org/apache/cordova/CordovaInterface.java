// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * What plugins get from the hosting activity.
 */
public interface CordovaInterface {

    /** Starts an activity whose result goes to command.onActivityResult. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);

    Activity getActivity();

    /** Called when a message is sent to the plugins; the activity may answer it. */
    Object onMessage(String id, Object data);

    /** Threads for plugin work off the UI thread. */
    ExecutorService getThreadPool();
}
