/*
 * Base Cordova activity that ties a screen's lifecycle to news analytics and login events.
 * onCreate reads whether category timing is wanted and registers for login callbacks. onResume and
 * onPause start and stop that timing along with a page session named after the class. onDestroy
 * unregisters and tears the WebView down, and a login makes the loaded page run its update hook.
 */
package com.nd.social.component.news.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.c.NewsAnalytics;
import com.nd.social.nnv.library.base.CordovaNewBaseActivity;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 有统计分析界面 统一继承类
 */
public abstract class AnalysisCordovaBaseActivity extends CordovaNewBaseActivity
        implements ISocialLoginListener {
    public static final String IS_NEED_ANALYSIS = "is_need_analysis";

    public AnalysisCordovaBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("NEWS", getClass().getSimpleName() + " onCreate");
        // Read before super.onCreate so the flag is already set during base-class setup; it is
        // false when the intent lacks the extra.
        isNeedAnalysis = getIntent().getBooleanExtra(IS_NEED_ANALYSIS, false);
        SocialLoginListenerUtils.getInstance().register("news_action_login", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isNeedAnalysis) {
            startAnalysis();
        }

        // The page key drops the last eight characters, so NewsDetailActivity reports page
        // social_news_NewsDetail; a class name shorter than eight characters makes substring
        // throw.
        NewsAnalytics.beginPage(this, getClass().getSimpleName().substring(0,
                getClass().getSimpleName().length() - "Activity".length()));
    }

    @Override
    protected void onPause() {
        if (isNeedAnalysis) {
            endAnalysis();
        }

        NewsAnalytics.endPage(this, getClass().getSimpleName().substring(0,
                getClass().getSimpleName().length() - "Activity".length()));
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Logger.d("NEWS", getClass().getSimpleName() + " onDestroy");
        // Detaching the client before super.onDestroy keeps page callbacks from reaching this
        // activity while it is torn down.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
        }
        super.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("news_action_login", this);
        if (mWebView != null) {
            destroyWebView(mWebView);
        }
    }

    /**
     * The view is removed from its parent before destroy, since WebView.destroy expects a view
     * that is no longer attached.
     */
    private void destroyWebView(WebView webView) {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 有统计的Activity需要
     */
    protected void startAnalysis() {
        NewsAnalytics.getInstance(this).markCurrentCategory(true);
    }

    /**
     * 有统计的Activity需要
     */
    protected void endAnalysis() {
        NewsAnalytics.getInstance(this).markCurrentCategory(false);
    }

    /**
     * @param title 设置标题
     */
    @Override
    protected void setTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * 登录回调，通知网页刷新
     */
    @Override
    public void onLogin() {
        // Runs window.onWebviewWillUpdate in the loaded page; skipped when there is no appView.
        if (appView != null) {
            appView.loadUrl("javascript:window.onWebviewWillUpdate();");
        }
    }

    @Override
    public void onLoginCancel() {

    }
}
