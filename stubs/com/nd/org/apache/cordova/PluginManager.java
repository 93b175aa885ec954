// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

/**
 * The plugins of one web view, found by service name.
 */
public class PluginManager {

    private final CordovaWebViewImpl webView;

    public PluginManager(CordovaWebViewImpl webView) {
        this.webView = webView;
    }

    /** The plugin of service, made on first use; null when there is none. */
    public CordovaPlugin getPlugin(String service) {
        return webView.getPlugin(service);
    }
}
