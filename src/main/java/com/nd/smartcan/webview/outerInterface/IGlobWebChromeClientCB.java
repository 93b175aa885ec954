package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

/**
 * Browser-side events of a web view: progress, title, icon, prompts and console output.
 */
public interface IGlobWebChromeClientCB {

    /**
     * progress runs from 0 to 100, as in the platform WebChromeClient; 100 means the page has
     * loaded.
     */
    void onProgressChanged(IGlobWebView view, int progress);

    void onReceivedTitle(IGlobWebView view, String title);

    void onReceivedIcon(IGlobWebView view, Bitmap icon);

    /**
     * @return true when the prompt was answered through result
     */
    boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue,
                       IGlobJsPromptResult result);

    /**
     * @return true when the message was consumed
     */
    boolean onConsoleMessage(CommonConsoleMessage consoleMessage);
}
