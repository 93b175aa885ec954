/*
 * Hosts an H5 page in a WebStormWebView under a title bar. onCreate inflates the layout, turns on
 * JavaScript, DOM storage and file access, and wires a chrome client that copies page titles into
 * the title view. It then creates and initialises the WebStormBridge before loading the subclass's
 * URL. loadFunc and loadFuncWithoutParams push JavaScript into the page through javascript: URLs.
 * Back first walks the page history through back(), and the first in-page back reveals the close
 * button, which finishes the whole activity.
 */
package com.nd.sdp.android.webstorm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.sdp.android.webstorm.widget.WebStormWebView;

/**
 * H5 页面的容器：标题栏（返回、标题、功能按钮、关闭）与 WebStormWebView，页面与原生的交互由
 * WebStormBridge 提供。子类给出要打开的地址。
 */
public abstract class WebStormActivity extends AppCompatActivity {

    protected WebStormWebView mWebStormWebView;
    /** 关闭整个容器（页面内已后退过时显示） */
    protected ImageButton mCloseButton;
    protected WebStormBridge mWebStormBridge;

    /**
     * 要打开的页面地址；空串时不加载
     */
    public abstract String getWebViewLoadUrl();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webstorm_activity_web_container);
        mWebStormWebView = (WebStormWebView) findViewById(R.id.wv_webstorm);
        mCloseButton = (ImageButton) findViewById(R.id.ibtn_close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView titleView = (TextView) findViewById(R.id.tv_title);
        WebSettings settings = mWebStormWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        mWebStormWebView.setWebViewClient(new WebViewClient());
        mWebStormWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and titles beginning with http or file, such as an address reported
                // in place of a title, are ignored, so the previous text stays.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.startsWith("file")) {
                    titleView.setText(title);
                }
            }
        });
        // The bridge is set up before the first loadUrl, so whatever init attaches to the web view
        // is already there when the page starts loading.
        mWebStormBridge = WebStormBridge.getInstance(this, mWebStormWebView);
        mWebStormBridge.init();
        String url = getWebViewLoadUrl();
        if (!TextUtils.isEmpty(url)) {
            mWebStormWebView.loadUrl(url);
        }
    }

    /**
     * 调用页面里的 JS：js 是一段完整的表达式，如 fn(arg)
     */
    public void loadFunc(String js) {
        if (mWebStormWebView != null && !TextUtils.isEmpty(js)) {
            // For example loadFunc("onBack(1)") loads the URL javascript:onBack(1), which
            // evaluates the expression in the current page.
            mWebStormWebView.loadUrl("javascript:" + js);
        }
    }

    /**
     * 调用页面里不带参数的 JS 函数，func 为函数名
     */
    public void loadFuncWithoutParams(String func) {
        // For example func "refresh" becomes loadFunc("refresh()").
        loadFunc(func + "()");
    }

    /**
     * 页面能后退时后退一页并返回 false；不能后退（应关闭容器）时返回 true
     */
    public boolean back() {
        if (mWebStormWebView != null && mWebStormWebView.canGoBack()) {
            mWebStormWebView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // true means there is no page history left, so the activity closes normally; otherwise one
        // page was popped and the close button is shown so the user can leave in one tap.
        if (back()) {
            super.onBackPressed();
        } else if (mCloseButton.getVisibility() != View.VISIBLE) {
            mCloseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view here releases its page and scripts together with the container.
        if (mWebStormWebView != null) {
            mWebStormWebView.destroy();
        }
        super.onDestroy();
    }
}
