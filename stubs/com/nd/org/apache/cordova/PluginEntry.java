// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

/**
 * A plugin of the web container: the service name scripts call and the plugin class.
 */
public final class PluginEntry {

    public final String service;
    public final String pluginClass;
    public final boolean onload;
    public final CordovaPlugin plugin;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
        this.plugin = null;
    }

    public PluginEntry(String service, CordovaPlugin plugin) {
        this.service = service;
        this.pluginClass = plugin.getClass().getName();
        this.onload = false;
        this.plugin = plugin;
    }
}
