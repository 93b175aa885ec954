/*
 * Wraps a platform SslError so callbacks get an engine-neutral object; toString gives the error's
 * text, or "null" when no error was wrapped.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.net.http.SslError;

import com.nd.smartcan.webview.outerInterface.ISslError;

/**
 * ISslError over the platform's SslError.
 */
public class DefSslError implements ISslError {

    private final SslError mError;

    public DefSslError(SslError error) {
        mError = error;
    }

    @Override
    public String toString() {
        return String.valueOf(mError);
    }
}
