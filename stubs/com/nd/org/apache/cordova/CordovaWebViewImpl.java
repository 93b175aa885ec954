// Stand-in for Apache Cordova (repackaged as com.nd.org.apache.cordova), not the original library.
package com.nd.org.apache.cordova;

import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web container over an engine: keeps the plugins by service name (made when first called,
 * or at start for onload plugins), runs script calls on them and answers the page's callbacks.
 */
public class CordovaWebViewImpl implements CordovaWebView {

    private final CordovaWebViewEngine engine;
    private CordovaInterface cordova;
    private CordovaPreferences preferences = new CordovaPreferences();
    private final Map<String, PluginEntry> entries = new HashMap<>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    private final PluginManager pluginManager = new PluginManager(this);
    private boolean initialized;

    /** The engine of the container: the system web view. */
    public static CordovaWebViewEngine createEngine(android.content.Context context, CordovaPreferences preferences) {
        // Always the system web view engine in this stub; Cordova instead reads the "webview"
        // preference for an engine class name and makes that class by reflection, falling back to
        // the system engine.
        return new com.nd.org.apache.cordova.engine.SystemWebViewEngine(context, preferences);
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        // No check for a second call in this stub; Cordova's init throws IllegalStateException
        // when the web view is already initialized.
        initialized = true;
        this.cordova = cordova;
        if (preferences != null) {
            this.preferences = preferences;
        }
        if (pluginEntries != null) {
            for (PluginEntry entry : pluginEntries) {
                entries.put(entry.service, entry);
            }
        }
        engine.init(this, cordova);
        for (PluginEntry entry : entries.values()) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    /** The plugin of service, made on first use; null when there is none. */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            PluginEntry entry = entries.get(service);
            if (entry == null) {
                return null;
            }
            try {
                plugin = entry.plugin != null ? entry.plugin : (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (Exception e) {
                LOG.e("CordovaWebViewImpl", "plugin " + entry.pluginClass + " cannot be made", e);
                return null;
            }
            plugin.privateInitialize(service, cordova, this, preferences);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url, false);
    }

    @Override
    public boolean canGoBack() {
        return engine.canGoBack();
    }

    @Override
    public boolean backHistory() {
        return engine.goBack();
    }

    @Override
    public void clearHistory() {
        engine.clearHistory();
    }

    @Override
    public void exec(String service, String action, String callbackId, String arguments) {
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, arguments == null ? "[]" : arguments, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (Exception e) {
            LOG.e("CordovaWebViewImpl", "plugin " + service + "." + action + " failed", e);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        // The result goes straight into a script that is posted to the view and evaluated; Cordova
        // instead puts it in its native-to-JS message queue.
        final String script = "window.cordova && cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + (result.getStatus() == PluginResult.Status.OK.ordinal() || result.getStatus() == PluginResult.Status.NO_RESULT.ordinal())
                + "," + result.getStatus() + ",[" + result.getMessage() + "]," + result.getKeepCallback() + ");";
        View view = engine.getView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    engine.evaluateJavascript(script);
                }
            });
        }
    }

    @Override
    public CordovaPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void handleDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        engine.destroy();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params) {
        if (openExternal && cordova != null) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            cordova.getActivity().startActivity(intent);
            return;
        }
        engine.loadUrl(url, clearHistory);
    }
}
