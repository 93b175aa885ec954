/*
 * Abstract Cordova activity that loads a URL and title from its launching intent and exposes
 * native bridges to the page. onCreate reads the flags and runs initComponent, so appView exists.
 * It then wraps the WebView client, installs the JsHttpRequest, JsSaveSp, ndplatform and
 * AnlysisTools bridges, registers on the EventBus, and finally calls loadData. Subclasses supply
 * setTitle, and when no title extra is given, the page's own title is shown after it loads. The
 * activity stays in StackManager and on the EventBus from onCreate until onDestroy.
 */
package com.nd.social.nnv.library.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.nd.android.sdp.cordova.lib.NDPlatform;
import com.nd.org.apache.cordova.CordovaActivity;
import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.social.nnv.library.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.event.IEventListener;
import com.nd.social.nnv.library.jscall.AnlysisTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.Utils;

import de.greenrobot.event.EventBus;

import utils.StackManager;

/**
 * cordova 基类
 */
public abstract class CordovaNewBaseActivity extends CordovaActivity implements IEventListener<IEvent> {

    public static final String TAG = CordovaNewBaseActivity.class.getSimpleName();

    /**
     * 网页地址
     */
    public static final String PARAM_URL = "url";
    /**
     * 标题
     */
    public static final String PARAM_TITLE = "title";
    /**
     * 标题颜色
     */
    public static final String TITLE_COLOR = "title_color";
    /**
     * 是否是顶部第一级页面
     */
    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
    /**
     * 是否隐藏返回按钮
     */
    public static final String IS_BACK_GONE = "is_back_gone";
    /**
     *  the bundle extra key for nd params
     */
    public static final String PARAM_ND_PARAMS = "params";

    protected boolean isNeedAnalysis;
    protected boolean isBackGone;
    protected boolean mIsFirstGradePage;

    private String title;
    public WebView mWebView;
    private JsHttpRequest mJsHttpRequest;

    public CordovaNewBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StackManager.putFragmentActivity(this);

        // The back button is hidden unless the intent passes false. The first-grade flag is set
        // only when the string extra equals the key text is_first_grade_page.
        isBackGone = getIntent().getBooleanExtra(IS_BACK_GONE, true);
        mIsFirstGradePage = IS_FIRST_GRADE_PAGE.equals(getIntent().getStringExtra(IS_FIRST_GRADE_PAGE));

        initComponent();

        if (appView != null) {
            Logger.d(TAG, "init js");
            initWebView();

            mJsHttpRequest = new JsHttpRequest(mWebView);
            // Clears any listener on the new request object. Subclasses can call this later with
            // their own listener; calls made before this point do nothing because mJsHttpRequest
            // is still null.
            addJsHttpRequestListener(null);
            mWebView.addJavascriptInterface(mJsHttpRequest, "JsHttpRequest");
            mWebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
            // The intent must carry extras; a missing params entry passes null to NDPlatform.
            String params = getIntent().getExtras().getString(PARAM_ND_PARAMS);
            mWebView.addJavascriptInterface(new NDPlatform(params), "ndplatform");
            // add analysis interface in the javascript
            mWebView.addJavascriptInterface(AnlysisTools.getInstance(this), "AnlysisTools");
        }

        // register the event
        EventBus.getDefault().register(this);

        loadData(getIntent());
    }
    /**
     * Keeps Cordova's client handling and also forwards page start and finish to this activity.
     * Each link navigation is decided by DisplayUtil.openLink, whose result tells the WebView
     * whether it overrides the load.
     */
    protected void initWebView(){
        SystemWebViewEngine engine = (SystemWebViewEngine) appView.getEngine();
        mWebView = (WebView) engine.getView();
        mWebView.setWebViewClient(new SystemWebViewClient(engine){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                CordovaNewBaseActivity.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CordovaNewBaseActivity.this.onPageFinished(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return DisplayUtil.openLink(CordovaNewBaseActivity.this, url);
            }
        });

    }

    public void onPageStarted(String url) {
        // The opening placeholder string is shown only when no title extra was supplied.
        if(TextUtils.isEmpty(title)) {
            setTitle(getString(R.string.cordova_opengning));
        }
    }

    public void onPageFinished(String url) {
        Logger.d(TAG, "onPageFinished, url: " + url + ", address: " + hashCode());
        if(TextUtils.isEmpty(title)) {
            if (appView != null) {
                // Waits 500 ms before reading the page title and checks appView again when the
                // task runs. A supplied title extra is never replaced.
                mWebView.postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        if (appView != null) {
                            setTitle(mWebView.getTitle());
                        }
                    }
                }, 500);
            }

        }
    }

    /**
     * 初始化组件
     */
    protected void initComponent() {
        super.init();
    }

    /**
     * 设置 title
     */
    protected abstract void setTitle(String title);

    /**
     * 是否创建view
     * @return 创建
     */
    protected boolean isCreateViews() {
        // Defaults to false, so Cordova's createViews is skipped and subclasses build their own
        // layout; return true to keep it.
        return false;
    }

    @Override
    protected void createViews() {
        if (isCreateViews()) {
            super.createViews();
        }
    }

    protected void loadData(Intent it) {
        // A null intent is ignored. Otherwise the title is set when non-empty, and the url extra
        // is passed through Utils.replaceUrlByLanguage and loaded only if the result is non-empty.
        if (it != null) {
            title = it.getExtras().getString(PARAM_TITLE);
            if(!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            String url = it.getExtras().getString(PARAM_URL);
            Logger.d(TAG, "Url: " + url);
            Logger.d(TAG, "language: " + ClientResourceUtils.getAppMafAcceptLanguage());
            url = Utils.replaceUrlByLanguage(url);
            Logger.d(TAG, "after replace Url: " + url);
            if(TextUtils.isEmpty(url)) {
                Logger.d("test", "Url Is Null!!!");
            } else {
                loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        StackManager.pullFragmentActivity(this);
        // unregister the event
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty default; subclasses override it to react to posted IEvent objects.
     */
    @Override
    public void onEvent(IEvent event) {

    }

    @Deprecated
    protected void setTitleBg(View view, String color, int drawableId) {
        // A non-empty, parseable color such as #3366FF is used. An empty color, or one
        // Color.parseColor rejects, falls back to drawableId.
        if (view != null) {
            try {
                if (!TextUtils.isEmpty(color)) {
                    view.setBackgroundColor(Color.parseColor(color));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setBackgroundResource(drawableId);
        }
    }

    protected void setBackBtnStatus(View leftBtn){
        // With the default isBackGone of true, the button is INVISIBLE and still takes up its
        // space. Otherwise it is shown, and a click finishes the activity.
        if (isBackGone) {
            leftBtn.setVisibility(View.INVISIBLE);
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    protected void addJsHttpRequestListener(JsHttpRequest.OnJsHttpRequestListener listener){
        if(mJsHttpRequest != null) {
            mJsHttpRequest.setOnJsHttpRequestListener(listener);
        }
    }

}
