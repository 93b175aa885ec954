/*
 * Forwards each call unchanged to the wrapped JsPromptResult, so engine-neutral chrome callbacks
 * can answer a platform prompt; the wrapped result must not be null, since nothing here checks it.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.webkit.JsPromptResult;

import com.nd.smartcan.webview.outerInterface.IGlobJsPromptResult;

/**
 * IGlobJsPromptResult over the platform's JsPromptResult.
 */
public class DefGlobJsPromptResult implements IGlobJsPromptResult {

    private final JsPromptResult mResult;

    public DefGlobJsPromptResult(JsPromptResult result) {
        mResult = result;
    }

    @Override
    public void confirm() {
        mResult.confirm();
    }

    @Override
    public void confirm(String result) {
        mResult.confirm(result);
    }

    @Override
    public void cancel() {
        mResult.cancel();
    }
}
