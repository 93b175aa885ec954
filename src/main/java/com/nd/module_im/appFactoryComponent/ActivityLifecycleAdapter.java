package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity lifecycle callbacks that do nothing; watchers override the events they need.
 */
public class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    public ActivityLifecycleAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each callback does nothing, so a subclass may override any of them without calling super.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
