/*
 * Observer contract for Activity lifecycle stages: it reports a name, and each stage has one
 * callback that receives the Context concerned.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * Activity 生命周期观察者
 */
public interface IActivityLifeCycle {

    String getName();

    void onCreated(Context context);

    void onStarted(Context context);

    void onResumed(Context context);

    void onPaused(Context context);

    void onStopped(Context context);

    void onDestroyed(Context context);
}
