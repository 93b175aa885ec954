package com.nd.smartcan.webview.webinterface;

/**
 * Implemented by an activity that shows a web view and can give it the whole screen, for a page's
 * full screen video.
 */
public interface IWebviewBusinessInterface {

    /**
     * Called when a page asks for full screen video; exitFullScreen undoes it.
     */
    void enterFullScreen();

    void exitFullScreen();
}
