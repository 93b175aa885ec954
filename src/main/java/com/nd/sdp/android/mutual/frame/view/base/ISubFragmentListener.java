/*
 * Declares a single callback, onResumeFg, that takes no arguments and returns nothing.
 */
package com.nd.sdp.android.mutual.frame.view.base;

public interface ISubFragmentListener {
    void onResumeFg();
}
