package com.nd.android.react.wrapper.core.ndbridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import org.json.JSONException;

/**
 * The bridge between React's JavaScript and the app's native modules.
 */
public interface IBridge {

    /**
     * Makes a module callable from JavaScript under each name of a comma separated list.
     */
    void injectToJs(String className, IJsModule jsModule);

    /**
     * Hands a value to every native call, to be read through the native context.
     */
    void injectContextObject(String paramEntity, Object paramObject);

    /**
     * Calls a module method; the result goes to the callbacks (error first, then success).
     */
    void invokeMethod(ReactApplicationContext reactContext, String className, String method,
                      String jsonParam, Callback... callbacks);

    /**
     * Calls a module method; the result settles the JavaScript promise with this id.
     */
    void invokeWithPromise(ReactApplicationContext reactContext, int callbackId, String className,
                           String method, String jsonParam);

    void triggerEvent(String eventCode, String jsonParam);

    /**
     * A listener is named by its event code together with a JavaScript function name.
     */
    void registerListener(String eventCode, String jsFuncName);

    /**
     * Takes the same event code and function name pair as registerListener.
     */
    void unRegisterListener(String eventCode, String jsFuncName);

    void printLog(String content);

    /**
     * @return the injected modules and their methods, as JSON text
     */
    String getInjectedProperties() throws JSONException;

    /**
     * @return the injected classes and their methods, as JSON text
     */
    String getInjectedClassProperties() throws JSONException;

    /**
     * Lets JavaScript make instances of the class under each name of a comma separated list.
     */
    void injectClassToJs(String className, Class<? extends IJsNewInstance> clazz) throws JSONException;

    /**
     * Makes an instance of an injected class and injects it under instanceId.
     */
    Object newInstance(String instanceId, String clsName, String json);

    /**
     * Takes back a name given by injectToJs or newInstance.
     */
    void removeInjectObject(String className);
}
