/*
 * Shows one QTI question for preview in a WebView loaded from a bundled HTML player, with the
 * question index in the query string. Construction inflates the preview layout. Each getQuizView
 * looks up the WebView, turns off its scroll bars, injects the preview JS bridge objects and
 * settings, then loads the page, in that order. destoryQuizView tears the WebView down, and
 * showAnalyseResult does nothing here.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgePreviewService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyPreviewService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 描述: Qti类型题目预览播放适配器
 */
public class QtiPreviewQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "QtiPreviewQuizPlayerAdapter";
    /**
     * %1$S formats the first argument in upper case. For an int index that is just its digits, so
     * index 3 gives index.html?i=3.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html?i=%1$S";
    /**
     * Set by each getQuizView and cleared by destoryQuizView. It is null before the first view
     * request.
     */
    private CustomWebView mWebView;

    /**
     * Package-private, so code outside this package builds the adapter through its factory.
     */
    QtiPreviewQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {

        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_qti_preview_player);
    }

    @Override
    public View getQuizView(int questionIndex) {
        ExpLog.d("QtiPreviewQuizPlayerAdapter#getQuizView()", "position=" + questionIndex);
        // Injection must come before loading, because objects added with addJavascriptInterface
        // only become visible to the page on its next load.
        initView(questionIndex);
        loadQuiz(questionIndex);
        return getView();
    }

    @Override
    public void showAnalyseResult() {
        //do nothing
    }

    @Override
    public void destoryQuizView() {
        // Makes repeat calls harmless once the WebView has been released.
        if (mWebView == null) {
            return;
        }

        // Detaches the WebView before destroying it, so its parent no longer holds a destroyed
        // view.
        ViewParent webViewParent = mWebView.getParent();
        if (webViewParent != null && webViewParent instanceof ViewGroup) {
            ((ViewGroup) webViewParent).removeView(mWebView);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    private void loadQuiz(int questionIndex) {
        String quizPlayerUrl = String.format(QTI_PLAYER_URL, questionIndex);
        ExpLog.d(TAG, "position=" + questionIndex + "; quizPlayerUrl=" + quizPlayerUrl);
        mWebView.loadUrl(quizPlayerUrl);
    }

    /**
     * 初始化WebView
     */
    private void initView(int questionIndex) {
        mWebView = findView(R.id.webview);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollEnabled(true);
        initWebViewConfig(mWebView, questionIndex);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView webView, int questionIndex) {
        //注入JsDataBridgeApi调用
        webView.addJavascriptInterface(new JsDataBridgePreviewService(getProblemContext(), getExpCoreConfig()), "JsDataBridgeApi");
        //注入JsNotifyApi调用
        webView.addJavascriptInterface(new JsNotifyPreviewService(getProblemContext()), "JsNotifyApi");

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // 启用数据库存储
        webSetting.setDatabaseEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
