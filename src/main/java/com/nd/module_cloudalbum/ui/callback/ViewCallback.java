/*
 * Root view-side contract extended by each callback interface in these files; onRefresh is its
 * single method.
 */
package com.nd.module_cloudalbum.ui.callback;

public interface ViewCallback {
    /**
     * Inherited by every view interface, so even one that declares nothing else must implement
     * this.
     */
    void onRefresh();
}
