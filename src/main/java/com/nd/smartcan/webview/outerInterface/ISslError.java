package com.nd.smartcan.webview.outerInterface;

/**
 * An SSL error met while loading a page, as the web view implementation in use reports it.
 */
public interface ISslError {
}
