/*
 * Tracks whether the app has a started activity by registering activity lifecycle callbacks on the
 * Application between init and release. The callbacks move a running count, and isForeground reads
 * it. The count is only meaningful after init; release unregisters the callbacks and resets the
 * count to zero.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.module_im.appFactoryComponent.ActivityLifecycleAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tells whether the app is in the foreground, counting its started activities, for the IM
 * component between init and release.
 */
public enum LifecycleHelper {
    INSTANCE;

    private Application application;
    private int startedActivities;
    private final Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old value, so only the 0 to 1 step logs the
            // foreground change.
            if (startedActivities++ == 0) {
                Log.d("LifecycleHelper", "app to foreground");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going negative, e.g. when an activity started before
            // init is stopped.
            if (startedActivities > 0 && --startedActivities == 0) {
                Log.d("LifecycleHelper", "app to background");
            }
        }
    };

    LifecycleHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void init(Context context) {
        // Repeated init calls, a null context or an application context that is not an Application
        // leave the state as it is, so the callbacks are never registered twice.
        if (application != null || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public synchronized void release() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
        // The reset runs even when init never succeeded.
        startedActivities = 0;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }
}
