/*
 * Hosts one quiz page in a WebView, chosen by the restored position. It binds both JS bridges to
 * the shared ProblemContext and picks either the bundled QTI player URL or a remote
 * interactive-player URL. That URL is loaded when the presenter finds the quiz ready, or when a
 * prepare-ready event arrives for this position. Loading ends on whichever comes first, the
 * WebView's page-finished callback or the page's own load-finished event; this clears the
 * indicator and posts a page-finished event. When visible on a non-pad device, it requests
 * landscape for interactive quizzes and portrait otherwise.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsDataBridgeService;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsNotifyService;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomWebView;
import com.nd.ele.android.measure.problem.qti.vp.widget.LoadingAndTipView;
import com.nd.ele.android.measure.problem.utils.TokenUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 题干公用封装
 */
public abstract class BaseBodyFragment extends BasePbmFragment implements BodyContract.View {

    /**
     * The position fills the query value, so position 3 gives "...index.html?i=3". The uppercase
     * %S conversion leaves digits unchanged.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/measure/problem/qti-player/index.html?i=%1$S";

    // IC_PLAYER相对路径
    private static final String IC_PLAYER_RESOURCE_PART =
            "/%1$s/exam/%2$s/icplayer/index?inject=answerFlow&question_id=%3$s&session_id=%4$s&_lang_=zh_CN";

    /**
     * afterCreate, showQuiz and the URL builder read these restored values directly, so they must
     * be set before the view is created.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("PROBLEM_POSITION")
    protected int mPosition;

    protected CustomWebView mWebView;
    protected LoadingAndTipView mViewLoadingAndTip;

    protected BaseBodyPresenter mPresenter;

    /**
     * JS是否加载完成
     */
    protected boolean mIsJsLoadingFinished;

    /**
     * 是否显示给用户
     */
    protected boolean mIsVisibleToUser;

    /**
     * 是否是互动题
     */
    protected boolean mIsICPlayer;

    public BaseBodyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("position: " + mPosition);

        // afterCreate applies the orientation again if the fragment is already visible, because a
        // visibility hint that came earlier saw mIsICPlayer still false.
        mIsICPlayer = QtiPaperManager.isIcPlayerQuiz(mPosition);

        initView();

        if (mIsVisibleToUser) {
            setScreen(mIsICPlayer);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        // 当不是Pad时的场景处理模式；Pad不需理会旋转状况
        if (mIsVisibleToUser) {
            setScreen(mIsICPlayer);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the presenter's subscriptions are cleared; the presenter itself is kept.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public final void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // 加载状态时拦截 mViewLoadingAndTip 的点击事件
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.hyee_ic_error, message);
    }

    @Override
    public void showQuiz() {
        String quizPlayerUrl;
        // The quiz kind is looked up again from QtiPaperManager here rather than read from
        // mIsICPlayer.
        if (QtiPaperManager.isIcPlayerQuiz(mPosition)) {
            quizPlayerUrl = generateICPlayerUrl(mPosition);
        } else {
            quizPlayerUrl = String.format(QTI_PLAYER_URL, mPosition);
        }

        Ln.d("position: %1$s; quizPlayerUrl: %2$s;", mPosition, quizPlayerUrl);
        mWebView.loadUrl(quizPlayerUrl);
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int preparePosition) {
        Ln.d("onPrepareQuizReady mPosition: %1$s; preparePosition: %2$s", mPosition, preparePosition);
        // Only the fragment for the prepared position acts on the event. It clears the sticky copy
        // before loading so the event is not delivered again.
        if (preparePosition == mPosition) {
            EventBus.clearStickyEvents("ele.measure.problem.ON_PREPARE_QUIZ_READY");
            showQuiz();
        }
    }

    /**
     * 横竖屏处理
     *
     * @param isICPlayer 是IC_Player, 则是横屏处理, false, 为竖屏
     */
    private void setScreen(boolean isICPlayer) {
        // The detached case is skipped because there is no activity to ask. An orientation is
        // requested only when it differs from the current request.
        if (isAdded()) {
            if (!mIsPad) {
                if (isICPlayer) {
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        }
    }

    private String generateICPlayerUrl(int position) {
        String url = null;
        ExamPlatform examPlatform = ExamPlatform.getInstance();
        if (examPlatform == null) {
            Ln.e("examPlatform is null");
        } else {
            String projectCode = QtiCacheManager.getInstance().getProjectCode();
            String examId = mMeasureProblemConfig.getExamId();
            String sessionId = mMeasureProblemConfig.getSessionId();
            String quizId = QtiPaperManager.getQuizIdByIndex(position);

            // The arguments follow the template's order. Project "p", exam "e", quiz "q" and
            // session "s" give
            // "/p/exam/e/icplayer/index?inject=answerFlow&question_id=q&session_id=s&_lang_=zh_CN".
            String strResourcePart = String.format(IC_PLAYER_RESOURCE_PART, projectCode, examId, quizId, sessionId);

            String webFrontBaseUrl = examPlatform.getWebFrontBaseUrl();
            String webAuth = TokenUtil.getWebAuth(webFrontBaseUrl);

            // The web auth string from TokenUtil is appended after '&' as another query part. If
            // ExamPlatform is missing, url stays null.
            url = webFrontBaseUrl + strResourcePart + "&" + webAuth;
        }
        return url;
    }

    protected void initView() {
        mWebView = (CustomWebView) findView(R.id.webview);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        initWebViewConfig(mWebView);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView webView) {
        // These names are the global objects that page script calls, and both bridges share
        // mProblemContext.
        webView.addJavascriptInterface(new JsDataBridgeService(mProblemContext), "JsDataBridgeApi");
        webView.addJavascriptInterface(new JsNotifyService(mProblemContext), "JsNotifyApi");

        WebSettings webSettings = webView.getSettings();
        //允许Js执行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Ln.d("BaseBodyFragment onPageFinished position: " + mPosition);
                super.onPageFinished(view, url);
                // The callback can arrive after the fragment is detached; in that case it logs and
                // returns instead of posting events for a view that is gone.
                if (!BaseBodyFragment.this.isAdded()) {
                    Ln.e("BaseBodyFragment onPageFinished fragment isAdd() is false. position: " + mPosition);
                    return;
                }
                // A finished page load also counts as a load-finished signal for this position.
                onJsLoadQuizFinished(mPosition);
            }

        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Ln.d("onDetach position: " + mPosition);
    }

    @ReceiveEvents(name = "ele.measure.problem.JS_LOAD_QUIZ_FINISHED")
    protected void onJsLoadQuizFinished(int position) {
        // The flag makes this run once per fragment instance, even though both the WebView
        // callback and the bus event call it.
        if (position == mPosition && !mIsJsLoadingFinished) {
            Ln.d("BaseBodyFragment onJsLoadQuizFinished position: " + mPosition);
            mIsJsLoadingFinished = true;
            setLoadingIndicator(false);

            EventBus.postEvent("ele.measure.problem.ON_WEBVIEW_PAGE_FINISHED");
        }
    }

    /**
     * Runs a script in the current page through a javascript: URL. For example, "foo()" is loaded
     * as "javascript: foo()".
     */
    protected void invokeJsCode(String codeSnippet) {
        String loadUrl = "javascript: %1$s";
        mWebView.loadUrl(String.format(loadUrl, codeSnippet));
    }
}
