package com.nd.android.sdp.cordova.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 普通网页：在容器外打开页面中的链接
 */
public class WebActivity extends AppCompatActivity {

    public static final String PARAM_URL = "url";

    private WebView mWebView;

    /**
     * Outside an activity a new task is required, or startActivity throws.
     */
    public static void startUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(PARAM_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title follows the page once it has loaded.
                setTitle(view.getTitle());
            }
        });
        setContentView(mWebView);
        String url = getIntent().getStringExtra(PARAM_URL);
        // Without a url the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when the history is
        // empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
