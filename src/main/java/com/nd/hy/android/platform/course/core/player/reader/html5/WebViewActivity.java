/*
 * Shows an HTML5 document in a WebView, either straight from its URI when online or, otherwise,
 * after DecompressThreadManager unpacks the file at that URI and reports the output directory back
 * through this activity's DecompressListener methods, which then load index.html from that
 * directory.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseActivity;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.imapp.fix.Hack;

public class WebViewActivity
        extends BaseCourseActivity
        implements DecompressListener {

    public final static String BUNDLE_KEY_DOCUMENT = "document";
    public final static String BUNDLE_KEY_ONLINE = "online";
    /**
     * Filled from the extras that start writes under the same keys.
     */
    @Restore(BUNDLE_KEY_DOCUMENT)
    Document  mDocument;
    @Restore(BUNDLE_KEY_ONLINE)
    boolean   online;
    WebView mWebView;

    public WebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The two-argument form always opens in offline mode, going through decompression.
     */
    public static void start(Context context, Document document) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_DOCUMENT, document);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, Document document, boolean online) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_DOCUMENT, document);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, online);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_webview;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        mWebView = (WebView) findViewById(R.id.wv_content);

        if (online) {
            WebViewDelegate.target(mWebView).defaultSettings().go(mDocument.getDocUri());
        } else {
            // Joins the existing task if the same URI is already being unpacked.
            DecompressThreadManager.getInstance().addTask(mDocument.getDocUri(), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces whatever page is showing with a tiny inline document while the activity is torn
        // down.
        mWebView.loadData("<a></a>", "text/html", "utf-8");
    }

    @Override
    public void onComplete(String destPath) {
        mDocument.setDocUri("file://" + destPath + "index.html");
        WebViewDelegate.target(mWebView).defaultSettings().go(mDocument.getDocUri());
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
