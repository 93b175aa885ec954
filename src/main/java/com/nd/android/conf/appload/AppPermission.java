package com.nd.android.conf.appload;

import android.content.Context;

import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Whether the audio/video module is open to the signed-in user: the app's configuration must
 * hold the video conference component. The answer is kept until a forced reload.
 */
public class AppPermission {

    private static final String TAG = "AppPermission";

    /** The component id under which the app's configuration names the video conference module. */
    public static final String VIDEO_COMPONENT_ID = "com.nd.social.videoconference";

    /**
     * Volatile, because the value is written on an io thread and read by later subscriptions on
     * others. Null means not loaded yet.
     */
    private volatile Boolean mModuleEnabled;

    /**
     * Emits once whether the module is enabled, then completes; the configuration is read again
     * when forceReload is set or nothing is cached yet.
     */
    public Observable<Boolean> getModuleConfigObservable(final Context context, final boolean forceReload) {
        // Observable.create defers the work: each subscription does its own lookup on the io
        // scheduler.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Read once, so a concurrent reload cannot change the value between the check
                    // and onNext.
                    Boolean enabled = mModuleEnabled;
                    // Two subscriptions racing on an empty cache may both look up; each writes the
                    // same answer.
                    if (forceReload || enabled == null) {
                        ComponentBase component = AppFactory.instance().getComponent(VIDEO_COMPONENT_ID);
                        enabled = component != null;
                        mModuleEnabled = enabled;
                        DebugUtils.logd(TAG, "module config loaded, enabled=" + enabled);
                    }
                    subscriber.onNext(enabled);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // When the lookup throws, nothing is cached and the next subscription tries
                    // again.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
