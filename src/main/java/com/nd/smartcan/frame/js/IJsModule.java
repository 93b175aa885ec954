package com.nd.smartcan.frame.js;

/**
 * A native object exposed to JavaScript under its entry name; its @JsMethod methods can be
 * called from pages.
 */
public interface IJsModule {
    String getEntryName();
}
