/*
 * Turns activity resume and pause callbacks into asynchronous framework analytics events whose
 * operate_name is onactivityresume or onactivitypause, which CloudAtlasComponent then reports to
 * the SDK. It is installed by CloudAtlasComponent.onInit, and its other lifecycle callbacks do
 * nothing.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class LifeCycleHelper implements Application.ActivityLifecycleCallbacks
{
    private static final String TAG = "CloudAtlasComponent";
    /**
     * An activity whose canonical class name equals this is never reported.
     */
    private static final String MAIN_CONTAINER = "com.nd.component.MainContainerActivity";

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {

    }

    @Override
    public void onActivityStarted(Activity activity)
    {

    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        // getCanonicalName is null for anonymous and local classes, and such activities are still
        // reported because equals with null is false.
        if (activity != null && !MAIN_CONTAINER.equals(activity.getClass().getCanonicalName()))
        {
            Logger.d(TAG, "onResume");
            MapScriptable table = new MapScriptable();
            table.put("operate_name", "onactivityresume");
            // The event and operation names must match the component's DATA_ANALYTICS_EVENT and
            // ON_ACTIVITY_RESUME constants; the table carries no operate_param.
            AppFactory.instance().triggerEventAsync(activity, "appfactory_data_analytics_event", table);
        }
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        if (activity != null && !MAIN_CONTAINER.equals(activity.getClass().getCanonicalName()))
        {
            Logger.d(TAG, "onPause");
            MapScriptable table = new MapScriptable();
            table.put("operate_name", "onactivitypause");
            AppFactory.instance().triggerEventAsync(activity, "appfactory_data_analytics_event", table);
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }
}
