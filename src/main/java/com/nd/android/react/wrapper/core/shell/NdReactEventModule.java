/*
 * Connects a JavaScript event API, exposed as EventCenterBridge, to the app's event system. Each
 * module instance creates its own ReactEventCenter and adds it to the ReactEventCenterManager
 * singleton in the constructor. It removes that center again when the host is destroyed. register
 * and unregister act only on this module's center, while trigger sends an event both into the
 * React event centers and to the manager's foreign dispatcher.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.event.ReactEventCenter;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.Protocol.CommonUtils;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.event.IComponentContext;

import java.util.Map;

public class NdReactEventModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * JavaScript-side interface that native code can use to call into JavaScript with a callback
     * id and a string argument; NdReactPackage registers it in createJSModules.
     */
    public static interface EventFeedback extends JavaScriptModule {
        void invokeCallback(String id, String arg);
    }

    private ReactEventCenter mReactEventCenter;
    private IBridge mBridge;

    public NdReactEventModule(ReactApplicationContext reactContext, IBridge bridge) {
        super(reactContext);

        // Registering as a lifecycle listener is what lets onHostDestroy detach this module's
        // event center from the manager.
        reactContext.addLifecycleEventListener(this);

        mBridge = bridge;
        mReactEventCenter = new ReactEventCenter(reactContext);
        // The manager is process-wide, and onHostDestroy is the only place this center is removed
        // from it again.
        ReactEventCenterManager.getInstance().add(mReactEventCenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "EventCenterBridge";
    }

    /**
     * 注册事件
     */
    @ReactMethod
    public void register(String eventName) {
        mReactEventCenter.registerEvent(eventName);
    }

    /**
     * 注销事件
     */
    @ReactMethod
    public void unregister(String eventName) {
        mReactEventCenter.unregisterEvent(eventName);
    }

    @ReactMethod
    public void trigger(final String eventName, String args) {
        // The cast requires the constructor's bridge to be a DefJsBridge; any other IBridge
        // implementation makes trigger throw ClassCastException.
        IComponentContext componentContext = ((DefJsBridge) mBridge).getComponentContext();
        String eventPrt = CommonUtils.getEventProtocol(eventName);
        // The event is triggered inside the React event centers only when CommonUtils judges its
        // protocol as one to send to React. It is triggered under the name
        // CommonUtils.getEventName extracts from the full name.
        if (CommonUtils.isEventSendReact(eventPrt)) {
            String usEventName = CommonUtils.getEventName(eventName);
            ReactEventCenterManager.getInstance().triggerEventInner(usEventName, args);
        }

        // Regardless of that check, args is parsed from JSON into a map and the event goes to the
        // foreign dispatcher under its full original name, so a React-bound event is dispatched on
        // both paths.
        Json2Std json2Std = new Json2Std(args);
        Map<String, Object> var = (Map<String, Object>) json2Std.getResultMap();
        ReactEventCenterManager.getInstance().getForeignEventDispatcher().triggerEvent(componentContext, eventName, var, ReactEventCenterManager.getInstance());
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Pairs with the add in the constructor; resume and pause need no work.
        ReactEventCenterManager.getInstance().remove(mReactEventCenter);
    }
}
