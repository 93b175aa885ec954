// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

import android.view.View;

import java.util.List;

/**
 * The web container: a page with plugins that its scripts can call.
 */
public interface CordovaWebView {

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    View getView();

    CordovaWebViewEngine getEngine();

    void loadUrl(String url);

    boolean canGoBack();

    boolean backHistory();

    void clearHistory();

    /** Calls a plugin action for the page's script (service, action, callback id, JSON arguments). */
    void exec(String service, String action, String callbackId, String arguments);

    /** Delivers a plugin result to the page's callback. */
    void sendPluginResult(PluginResult result, String callbackId);

    CordovaPreferences getPreferences();

    void handleDestroy();

    /** True once init has run. */
    boolean isInitialized();

    /** The plugins of this web view. */
    PluginManager getPluginManager();

    /** Opens url here (openExternal false) or in another app; clearHistory drops the back stack. */
    void showWebPage(String url, boolean openExternal, boolean clearHistory, java.util.Map<String, Object> params);
}
