/*
 * Deprecated Cordova activity that tracks itself in StackManager and exposes the JsHttpRequest and
 * JsSaveSp bridges to the Cordova WebView. initComponent runs CordovaActivity.init(), which sets
 * up appView. onCreate then takes the underlying WebView from the engine and installs the bridges.
 */
package com.nd.social.nnv.library.base;

import android.os.Bundle;
import android.webkit.WebView;

import com.nd.org.apache.cordova.CordovaActivity;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;

import utils.StackManager;

/**
 * Cordova基类 添加 JsCall 操作
 */
@Deprecated
public class CordovaBaseActivity extends CordovaActivity {

    protected WebView mWebView;

    public CordovaBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StackManager.putFragmentActivity(this);

        initComponent();

        if (appView != null) {
            // The cast requires a SystemWebViewEngine. When appView is null, mWebView stays null
            // and no bridges are added.
            SystemWebViewEngine engine = (SystemWebViewEngine) appView.getEngine();
            mWebView = (WebView) engine.getView();
            mWebView.addJavascriptInterface(new JsHttpRequest(mWebView), "JsHttpRequest");
            mWebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
        }
    }

    protected void initComponent(){
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        StackManager.pullFragmentActivity(this);
    }

}
