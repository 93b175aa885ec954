package com.nd.sdp.android.webstorm;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Calls the formula-editor functions of the page in the WebView: a key pressed on the formula
 * keyboard, a key of the system keyboard, and clearing the whole formula.
 */
public class JsLoadApi {

    private final WebView mWebView;

    public JsLoadApi(WebView webView) {
        mWebView = webView;
    }

    /**
     * A formula keyboard key: cmd is the kind of key, value what it enters, designNote its note.
     */
    public void clickHandler(String cmd, String value, String designNote) {
        // Each argument becomes a quoted JS string. For example, ("a", "b", null) loads
        // javascript:clickHandler("a","b","").
        call("clickHandler", cmd, value, designNote);
    }

    /**
     * A key of the system keyboard passed to the formula editor.
     */
    public void sysClickHandler(String cmd, String value, String designNote) {
        call("sysClickHandler", cmd, value, designNote);
    }

    public void clearLatexAll() {
        load("javascript:clearLatexAll()");
    }

    private void call(String function, String... args) {
        StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
        // A null argument is sent as an empty string, so the JS function always gets all three
        // arguments.
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            // JSONObject.quote makes a JS string literal, so quotes and backslashes stay inside it.
            js.append(JSONObject.quote(args[i] == null ? "" : args[i]));
        }
        js.append(')');
        load(js.toString());
    }

    private void load(final String url) {
        // Without a WebView every call is dropped silently.
        if (mWebView == null) {
            return;
        }
        // loadUrl runs on the view's UI thread through post, so these methods may be called from
        // any thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }
}
