/*
 * Web view client for the goods image detail page that keeps every followed link inside the same
 * web view and stops loading when the SSL certificate reports an error.
 */
package com.nd.android.store.view.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;

class ImgDetailWebViewClient extends WebViewClient {
    final GoodsImgDetailFragment fragment;

    ImgDetailWebViewClient(GoodsImgDetailFragment goodsimgdetailfragment) {
        super();
        fragment = goodsimgdetailfragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Loading the URL here and returning true keeps navigation in this web view instead of
        // handing it to another app.
        webview.loadUrl(s);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Refuse pages whose certificate cannot be verified
        sslerrorhandler.cancel();
    }
}
