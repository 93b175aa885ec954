/*
 * Tracks the app's live activities through Application lifecycle callbacks, registered at most
 * once per process. Each created activity is pushed on top of the stack and each destroyed one is
 * removed. Until init gets a context whose application context is an Application, nothing is
 * registered and the stack stays empty.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.appFactoryComponent.ActivityLifecycleAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Stack;

/**
 * The app's open activities, oldest first, kept from the activity lifecycle.
 */
public enum ActivityStackManager {
    INSTANCE;

    private final Stack<Activity> activityStack = new Stack<>();
    private boolean registered;

    ActivityStackManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void init(Context context) {
        if (registered || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing first keeps one activity instance from being listed twice if creation
                // is reported for it again.
                activityStack.remove(activity);
                activityStack.push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
    }

    /**
     * Returns the live stack itself, so later lifecycle changes show through in what the caller
     * holds.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }
}
