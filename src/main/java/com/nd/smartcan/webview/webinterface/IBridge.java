package com.nd.smartcan.webview.webinterface;

/**
 * The native side of the JS bridge: what a page asks for through prompt() messages.
 */
public interface IBridge {

    /**
     * @return the description of the native module, as JSON text
     */
    String require(String module);

    /**
     * Calls a module method and returns its result at once.
     */
    String invokeMethod(String module, String method, String args);

    /**
     * Calls a module method; the result goes to the page's callback later.
     */
    void invokeMethodAsync(String module, String method, String args, String callback);

    /**
     * callback is the page's name for the function to call when eventName fires.
     */
    void registerListener(String eventName, String callback);

    /**
     * Removes only the listener registered with the same eventName and callback.
     */
    void unRegisterListener(String eventName, String callback);

    void triggerEvent(String eventCode, String param);

    /**
     * Sends to the native side only; nothing comes back to the page.
     */
    void sendMessageToNative(String eventName, String param);

    /**
     * Makes a new instance of a native module; returns its description.
     */
    String newInstance(String params);

    void deleteInstance(String entryName);

    /**
     * The page reports that the bridge script runs.
     */
    void onInjectSuccess();
}
