// Stand-in for Apache Cordova 3 (org.apache.cordova), not the original library.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The script's callback of one plugin call; the first non-keep-callback result finishes it and is
 * handed to the page as cordova.callbackFromNative(id, ok, status, [message], keep).
 */
public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult result) {
        synchronized (this) {
            if (finished) {
                LOG.w("CallbackContext", "Attempted to send a second callback for ID: " + callbackId);
                return;
            }
            finished = !result.getKeepCallback();
        }
        // The result goes straight into a javascript: URL on the view, and a null view drops it
        // while the context still finishes; Cordova instead hands the result to the web view's
        // bridge.
        if (webView != null) {
            boolean ok = result.getStatus() == PluginResult.Status.OK.ordinal()
                    || result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
            webView.sendJavascript("cordova.callbackFromNative('" + callbackId + "'," + ok + ","
                    + result.getStatus() + ",[" + result.getMessage() + "]," + result.getKeepCallback() + ");");
        }
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
