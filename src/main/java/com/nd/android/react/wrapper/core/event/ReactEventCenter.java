package com.nd.android.react.wrapper.core.event;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The events that one React instance listens to; a triggered event it registered is sent to its
 * JavaScript as a device event with the event's JSON parameters.
 */
public class ReactEventCenter {

    private final ReactApplicationContext mReactContext;
    /**
     * A copy-on-write set lets registration and triggering run on different threads without
     * locking. A name is kept once however often it is registered.
     */
    private final Set<String> mEvents = new CopyOnWriteArraySet<>();

    public ReactEventCenter(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    public void registerEvent(String eventName) {
        if (eventName != null) {
            mEvents.add(eventName);
        }
    }

    public void unregisterEvent(String eventName) {
        // Removing a name that was never registered does nothing.
        mEvents.remove(eventName);
    }

    public void triggerEvent(String eventCode, String eventParamJson) {
        // Events nobody registered, and a null code, are dropped without notice.
        if (eventCode != null && mEvents.contains(eventCode)) {
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventCode, eventParamJson);
        }
    }
}
