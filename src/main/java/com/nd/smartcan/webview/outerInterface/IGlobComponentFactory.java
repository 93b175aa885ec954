package com.nd.smartcan.webview.outerInterface;

import android.content.Context;
import android.webkit.WebIconDatabase;

import java.io.InputStream;

/**
 * Makes the parts of one web view engine.
 */
public interface IGlobComponentFactory {

    /**
     * Makes a web view of this factory's engine; context is kept by the view it returns.
     */
    IGlobWebView createWebView(Context context);

    /**
     * @return the database that keeps the pages' icons
     */
    WebIconDatabase createWebIconDatabase();

    /**
     * Wraps data as the response served in place of the network for one resource.
     */
    IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data);
}
