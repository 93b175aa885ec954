/*
 * Base activity that adds itself to StackManager on create and removes itself on destroy. If a
 * subclass has set mWebView in initComponent, it exposes the JsHttpRequest, JsSaveSp and
 * AnlysisTools bridges to the page under those names. It also installs a client that copies page
 * console output to the Cordova log, and sets UTF-8 as the default text encoding.
 */
package com.nd.social.nnv.lib.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.jscall.AnlysisTools;
import com.nd.social.nnv.lib.jscall.JsHttpRequest;
import com.nd.social.nnv.lib.jscall.JsSaveSp;

import org.apache.cordova.LOG;

import utils.StackManager;

public class BaseActivity extends Activity{

    protected WebView mWebView;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.putFragmentActivity(this);
        // Subclasses must assign mWebView here, before the check below; if it stays null, no
        // bridge, client or encoding is set up.
        initComponent();
        if(mWebView != null){
            mWebView.addJavascriptInterface(new JsHttpRequest(mWebView), "JsHttpRequest");
            mWebView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
            mWebView.setWebChromeClient(new ChromeClient());
            mWebView.addJavascriptInterface(AnlysisTools.getInstance(this), "AnlysisTools");
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        }
    }

    /**
     * Hook for subclasses to build their views and assign mWebView; the default does nothing.
     */
    protected void initComponent() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        StackManager.pullFragmentActivity(this);
    }


    class ChromeClient extends WebChromeClient{
        ChromeClient() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
            // Logs the source, line and text of each console message, skipping messages with null
            // text; the superclass result is returned either way.
            if (consoleMessage.message() != null)
                LOG.d(BaseActivity.class.getSimpleName(), "%s: Line %d : %s", new Object[]{consoleMessage.sourceId() , Integer.valueOf(consoleMessage.lineNumber()), consoleMessage.message()});
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
