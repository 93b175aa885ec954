/*
 * Shows one QTI question in a WebView loaded from a bundled HTML player, with the question index
 * in the query string. Construction inflates the player layout. Each getQuizView looks up the
 * WebView, injects the answering JS bridge objects and settings, then loads the page. After that,
 * showAnalyseResult runs a script in the loaded page, and destoryQuizView detaches and destroys
 * the WebView.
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
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsDataBridgeService;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyService;
import com.nd.ele.android.exp.core.player.widget.CustomWebView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 描述: Qti类型题目播放适配器
 */
class QtiQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    public static final String TAG = "QtiQuizPlayerAdapter";
    /**
     * This is the same bundled page as the preview adapter. Index 5 formats to index.html?i=5.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html?i=%1$S";
    private CustomWebView mWebView;

    QtiQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {

        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_qti_player);
    }

    @Override
    public View getQuizView(int questionIndex) {
        // initView must come first, since JS objects injected after a load only reach the page on
        // the next load.
        initView(questionIndex);
        loadQuiz(questionIndex);
        return getView();
    }

    @Override
    public void showAnalyseResult() {
        // Calls QtiPlayerApi.showAnalyseResult in the page. It needs getQuizView to have run and
        // destoryQuizView not yet, because invokeJsCode uses mWebView directly.
        String jsCode = "QtiPlayerApi.showAnalyseResult()";
        invokeJsCode(jsCode);
    }

    @Override
    public void destoryQuizView() {
        if (mWebView == null) {
            return;
        }

        ViewParent webViewParent = mWebView.getParent();
        if (webViewParent != null && webViewParent instanceof ViewGroup) {
            ((ViewGroup) webViewParent).removeView(mWebView);
        }
        mWebView.removeAllViews();
        // Clearing the field afterwards makes later calls stop at the null check.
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
        initWebViewConfig(mWebView, questionIndex);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView webView, int questionIndex) {
        //注入JsDataBridgeApi调用
        webView.addJavascriptInterface(new JsDataBridgeService(getProblemContext(), getExpCoreConfig()), "JsDataBridgeApi");
        //注入JsNotifyApi调用
        webView.addJavascriptInterface(new JsNotifyService(getProblemContext(), getExpCoreConfig()), "JsNotifyApi");

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // 启用数据库存储
        webSetting.setDatabaseEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Loading a javascript: URL runs the code in the current page. For example, showAnalyseResult
     * produces "javascript: QtiPlayerApi.showAnalyseResult()".
     */
    private void invokeJsCode(String jsCode) {
        String url = "javascript: %1$s";
        mWebView.loadUrl(String.format(url, jsCode));
    }
}
