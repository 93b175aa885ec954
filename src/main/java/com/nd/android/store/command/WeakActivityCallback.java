/*
 * Command callback that keeps only a weak reference to an activity. It forwards success or failure
 * to the subclass hooks only while that activity is still reachable and not finishing, so results
 * that arrive after the screen closes are dropped.
 */
package com.nd.android.store.command;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import java.lang.ref.WeakReference;

/**
 * 持有Activity弱引用的Callback，以防Activity被回收
 */
public abstract class WeakActivityCallback<T> implements CommandCallback<T> {

    private final WeakReference<Activity> activityRef;

    public WeakActivityCallback(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(T result) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            handleSuccess(result);
        }
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void onFail(Exception t) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            handleFailure(t);
        }
    }

    public abstract void handleFailure(Exception t);

    /**
     * Optional hook whose default ignores the result, unlike handleFailure, which every subclass
     * must implement.
     */
    public void handleSuccess(T result) {
    }
}
