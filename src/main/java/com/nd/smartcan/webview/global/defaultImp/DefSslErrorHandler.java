/*
 * Forwards proceed and cancel to the wrapped platform handler; a null handler is accepted, and
 * then both calls do nothing, so callers need not check before deciding.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.webkit.SslErrorHandler;

import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;

/**
 * ISslErrorHandler over the platform's SslErrorHandler.
 */
public class DefSslErrorHandler implements ISslErrorHandler {

    private final SslErrorHandler mHandler;

    public DefSslErrorHandler(SslErrorHandler handler) {
        mHandler = handler;
    }

    @Override
    public void proceed() {
        if (mHandler != null) {
            mHandler.proceed();
        }
    }

    @Override
    public void cancel() {
        if (mHandler != null) {
            mHandler.cancel();
        }
    }
}
