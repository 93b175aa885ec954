/*
 * Shows a Cordova web view under a toolbar, opened by the startUrl helpers, which pack the URL,
 * optional JSON headers, title and params into intent extras. setData reads those extras on create
 * and on each new intent. It loads the page, sets the title and exposes an NDPlatform object to
 * scripts as "ndplatform". The custom WebViewClient shows the progress item while a page loads and
 * falls back to the page's own title. It clears history once after each new intent's first page,
 * and opens every link the user follows in a separate WebActivity. It also turns the up button on
 * or off to match the back history.
 */
package com.nd.android.sdp.cordova.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.nd.org.apache.cordova.CordovaActivity;
import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexWebAcitivity extends CordovaActivity {

    public static final String PARAM_URL = "url";
    public static final String PARAM_HEADERS = "headers";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_ND_PARAMS = "params";
    /**
     * Title passed in the intent; when it is empty, the toolbar shows a loading text and then the
     * title of the loaded page.
     */
    private String mTitle;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why each use checks for null first.
     */
    private MenuItem mProgressMenu;
    private WebView mWebView;
    /**
     * True from setData until the next page finishes loading. It makes the new URL the root of the
     * back history and keeps the up button hidden in the meantime.
     */
    private boolean mCleanHistory;

    public IndexWebAcitivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before setData, because it is what sets up appView and, through
        // createViews, mWebView.
        super.init();
        setData(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setData(intent);
    }

    private void setData(Intent pIntent) {
        // getExtras() is not null when the activity is started through startUrl, because that
        // always puts extras. A missing extra reads as null, which TextUtils.isEmpty treats as
        // empty.
        mTitle = pIntent.getExtras().getString(PARAM_TITLE);
        String url = pIntent.getExtras().getString(PARAM_URL);
        String headers = pIntent.getExtras().getString(PARAM_HEADERS);
        // Without headers, Cordova's loadUrl is used. With headers, the web view loads the page
        // itself with the header map, so {"X-Lang":"en"} sends the header X-Lang: en. Malformed
        // JSON falls back to loading with no headers.
        if (TextUtils.isEmpty(headers)) {
            loadUrl(url);
        } else {
            try {
                mWebView.loadUrl(url, toMap(new JSONObject(headers)));
            } catch (JSONException e) {
                loadUrl(url);
            }
        }
        if (!TextUtils.isEmpty(mTitle)) {
            getSupportActionBar().setTitle(mTitle);
        }

        mCleanHistory = true;
        // Params is null when the caller gave none, and it is passed to NDPlatform as it is.
        String params = pIntent.getExtras().getString(PARAM_ND_PARAMS);
        mWebView.addJavascriptInterface(new NDPlatform(params), "ndplatform");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow steps back in the web history instead of closing the activity.
        appView.backHistory();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu item with no title whose action view is a progress bar; the page callbacks show
        // and hide it.
        mProgressMenu = menu.add(Menu.NONE, Menu.FIRST, 100, "");
        mProgressMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mProgressMenu.setActionView(R.layout.cordova_common_progressbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void createViews() {
        super.createViews();
        initWebView();


        RelativeLayout container = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        container.setBackgroundResource(android.R.color.white);

        View titleView = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
        Toolbar toolbar = (Toolbar) titleView.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // The up button starts hidden; doUpdateVisitedHistory turns it on once there is back
        // history.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view fills the space under the toolbar, which is pinned to the top.
        webLp.addRule(RelativeLayout.BELOW, titleView.getId());

        container.addView(titleView, titleLp);
        container.addView(mWebView, webLp);

        setContentView(container);
    }

    private void initWebView() {
        // The cast expects the Cordova engine to be the system WebView engine.
        SystemWebViewEngine engine = (SystemWebViewEngine) appView.getEngine();
        mWebView = (WebView) engine.getView();
        mWebView.setWebViewClient(new SystemWebViewClient(engine) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageFinished(WebView pView, String pUrl) {
                super.onPageFinished(pView, pUrl);
                if (TextUtils.isEmpty(mTitle)) {
                    getSupportActionBar().setTitle(mWebView.getTitle());
                }
                if (mProgressMenu != null) {
                    mProgressMenu.setVisible(false);
                }
                // History is cleared only once per new intent, so pressing back cannot return to a
                // page from an earlier intent.
                if (mCleanHistory) {
                    appView.clearHistory();
                    mCleanHistory = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mProgressMenu != null)
                    mProgressMenu.setVisible(true);
                if (TextUtils.isEmpty(mTitle)) {
                    // A placeholder title shows while the page loads, until onPageFinished
                    // replaces it with the page title.
                    getSupportActionBar().setTitle(R.string.cordova_opengning);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView pView, String pUrl) {
                // Every link the user follows opens in a new WebActivity, and returning true keeps
                // this view on its current page. Calls to loadUrl from code do not pass through
                // here.
                WebActivity.startUrl(IndexWebAcitivity.this, pUrl);
                return true;
            }

            //点击到历史页面的时候
            @Override
            public void doUpdateVisitedHistory(WebView pView, String pUrl, boolean pIsReload) {
                // The up button is shown only for a navigation that is not a reload, when there is
                // back history and the first-load history clear has already run.
                if (!pIsReload && mWebView.canGoBack() && !mCleanHistory && getSupportActionBar() != null)
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The up button is hidden again when there is no history, or while the first load
                // of a new intent is still pending.
                if (!appView.canGoBack() || mCleanHistory) {
                    if (getSupportActionBar() != null)
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            }
        });
    }

    /**
     * Each shorter overload fills in null for the title, headers and params and passes on to the
     * full six-argument form.
     */
    public static void startUrl(Context pContext, String url) {
        startUrl(pContext, url, null, null, true);
    }

    public static void startUrl(Context pContext, String url, String headersJsonStr) {
        startUrl(pContext, url, null, headersJsonStr, true);
    }

    public static void startUrl(Context pContext, String url, String pTitle, String headersJsonStr) {
        startUrl(pContext, url, pTitle, headersJsonStr, true);
    }

    public static void startUrl(Context pContext, String url, String pTitle, String headersJsonStr, boolean pNeedBackBtn) {
        startUrl(pContext, url, pTitle, headersJsonStr, null, pNeedBackBtn);
    }

    /**
     * Null arguments are stored as null extras, and setData treats them as empty.
     */
    public static void startUrl(Context pContext, String url, String pTitle, String headersJsonStr, String pNdParams, boolean pNeedBackBtn) {
        Intent intent = new Intent(pContext, IndexWebAcitivity.class);
        intent.putExtra(IndexWebAcitivity.PARAM_URL, url);
        intent.putExtra(IndexWebAcitivity.PARAM_HEADERS, headersJsonStr);
        intent.putExtra(IndexWebAcitivity.PARAM_TITLE, pTitle);
        intent.putExtra(IndexWebAcitivity.PARAM_ND_PARAMS, pNdParams);
        pContext.startActivity(intent);
    }

    /**
     * Turns every top-level value into a string with optString, so {"a":1,"b":true} becomes a→"1"
     * and b→"true". An empty object gives an empty map.
     */
    public static Map<String, String> toMap(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            String value = object.optString(key);
            map.put(key, value);
        }

        return map;
    }
}
