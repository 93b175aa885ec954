/*
 * Shows one web page from EXTRA_LINK_URL in a WebStormWebView built in code, and closes at once
 * when the extra is missing or empty. The page title becomes the activity title, back steps
 * through page history before leaving, and onDestroy destroys the web view.
 */
package com.nd.sdp.android.webstorm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.sdp.android.webstorm.widget.WebStormWebView;

/**
 * Shows an ordinary web page (extra EXTRA_LINK_URL) with the page's title; back goes back in the
 * page history first.
 */
public class NormalWebviewActivity extends Activity {

    public static final String EXTRA_LINK_URL = "EXTRA_LINK_URL";

    private WebStormWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_LINK_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView = new WebStormWebView(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped so the previous title stays.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // mWebView stays null when onCreate returned early for a missing URL, hence the check here
        // and in onBackPressed.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
