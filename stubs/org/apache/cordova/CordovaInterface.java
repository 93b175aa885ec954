// Stand-in for Apache Cordova 3 (org.apache.cordova), not the original library.
package org.apache.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

/**
 * What plugins get from the hosting activity.
 */
public interface CordovaInterface {

    Activity getActivity();

    /** Called when a message is sent to the plugins; the activity may answer it. */
    Object onMessage(String id, Object data);

    /** Threads for plugin work off the UI thread. */
    ExecutorService getThreadPool();
}
