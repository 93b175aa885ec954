/*
 * Receives download-event broadcasts and forwards each event's extras to a callback on the Android
 * main thread. Events are grouped by task id. The first event for a task creates a PublishSubject
 * and subscribes to it, and later events for that task are pushed into the same subject. A pause,
 * completion, error or deletion event completes the subject and ends its subscription, which
 * removes the entry so the next event for that task starts a new stream. unregisterDownloadEvent
 * does nothing unless registerDownloadEvent succeeded.
 */
package com.nd.sdp.ele.android.download.core.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 *
 * 下载事件BroadcastReceiver。用于注册/接受下载事件
 */

public class DownloadEventReceiver extends BroadcastReceiver {

    private static final long DEFAULT_PROCESS_INTERVAL = 1000;

    /**
     * Holds one live subject per task id. Entries are added in onReceive and removed when a
     * subject's subscription ends.
     */
    Map<Long, PublishSubject<Bundle>> mEventPublisher;

    OnDownloadEventCallback mOnDownloadEventCallback;

    long mInterval;

    /**
     * Set only when the provider reports a successful registration. Unregistering is skipped while
     * this is false, and the flag is cleared only on a successful unregister.
     */
    boolean hasRegister;

    /**
     *
     * @param callback     下载事件的回调
     */
    public DownloadEventReceiver(OnDownloadEventCallback callback) {
        this(callback, DEFAULT_PROCESS_INTERVAL);
    }

    /**
     *
     * @param callback      下载事件的回调
     * @param interval      下载事件回调的时间间隔
     */
    public DownloadEventReceiver(OnDownloadEventCallback callback, long interval) {
        mOnDownloadEventCallback = callback;
        mEventPublisher = new HashMap<>();
        mInterval = interval;
    }

    public void registerDownloadEvent(Context context){
        ServiceType serviceType = DownloadManager.getInstance().getServiceType();
        if (DownloadServiceProvider.registerDownloadEventReceiver(serviceType, context, this)) {
            hasRegister = true;
        }
    }

    public void unregisterDownloadEvent(Context context){
        if (hasRegister) {
            ServiceType serviceType = DownloadManager.getInstance().getServiceType();
            if (DownloadServiceProvider.unregisterDownloadEventReceiver(serviceType, context, this)) {
                hasRegister = false;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents that EventDispatcher recognises as download events are handled; all other
        // broadcasts are ignored.
        if (EventDispatcher.isDownloadEvent(context, intent)) {
            final Bundle data = intent.getExtras();
            final long taskId = EventDispatcher.getTaskId(data);
            if (!mEventPublisher.containsKey(taskId)) {
                mEventPublisher.put(taskId, PublishSubject.<Bundle>create());
                // onBackpressureLatest keeps only the newest waiting Bundle when more events
                // arrive than the main-thread stage has requested, so intermediate progress events
                // can be skipped while the latest one is still delivered.
                mEventPublisher.get(taskId).onBackpressureLatest()
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Runs when the subscription ends, for example after the terminal
                                // event reaches the subscriber. Removing the entry here means a
                                // task resumed after a pause gets a fresh subject.
                                PublishSubject<Bundle> subscribe = mEventPublisher.remove(taskId);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bundle>() {
                            @Override
                            public void call(Bundle bundle) {
                                mOnDownloadEventCallback.onDownloadEvent(bundle);
                            }
                        });
            }
            // The event is emitted before the terminal check, so the pause, completion, error or
            // deletion event itself still reaches the callback before the stream completes.
            mEventPublisher.get(taskId).onNext(data);
            if (EventDispatcher.isPause(data) ||
                    EventDispatcher.isCompleted(data) ||
                    EventDispatcher.isError(data) ||
                    EventDispatcher.isDeleted(data)) {
                mEventPublisher.get(taskId).onCompleted();
            }
        }
    }
}
