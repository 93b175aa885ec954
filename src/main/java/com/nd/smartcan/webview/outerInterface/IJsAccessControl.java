package com.nd.smartcan.webview.outerInterface;

/**
 * Access rules of the JS bridge: which pages may call which native modules. Handed to the bridge
 * when it is set up.
 */
public interface IJsAccessControl {
}
