/*
 * Singleton event bus keyed by string. getActionObservable creates one PublishSubject per key the
 * first time it is asked for, and notifyObservers pushes a map of action data to it. A key
 * notified before anyone requested it is dropped.
 */
package com.nd.android.sdp.im_plugin_sdk;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 触发者事件的管理
 */
public enum TriggerEventObserverManager {
    INSTANCE;
    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    private Map<String, PublishSubject<Map<String, Object>>> mActionsMap = new HashMap<>();

    /**
     * Repeated calls with the same key share one subject, and asObservable hides onNext from
     * subscribers.
     */
    public Observable<Map<String, Object>> getActionObservable(String key) {
        PublishSubject<Map<String, Object>> subject = mActionsMap.get(key);
        if (subject == null) {
            subject = PublishSubject.create();
            mActionsMap.put(key, subject);
        }
        return subject.asObservable();
    }

    public void notifyObservers(String key, Map<String, Object> action) {
        PublishSubject<Map<String, Object>> subject = mActionsMap.get(key);
        // 没有人订阅过该key时不做处理
        if (subject != null) {
            // A PublishSubject delivers only to current subscribers and buffers nothing for later
            // ones.
            subject.onNext(action);
        }
    }
}
