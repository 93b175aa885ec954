package com.nd.smartcan.webview.webinterface;

/**
 * The screen or view that holds a web view; handed to the JS bridge so that native modules can
 * reach it.
 */
public interface IWebViewContainer {
}
