/*
 * Pull-to-refresh web page that builds its WebView through the inherited createWebEngine. It then
 * disables caching, installs a PullRefreshWebViewClient bound to the Cordova system engine and
 * adds two JavaScript bridges. loadState starts at LOAD_START. destroyView shuts down the Cordova
 * engine and the WebView when a page is recycled.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;

public class NewsPullRefreshView extends NewsRefreshWebView  {	
	LoadState loadState;
	boolean loadFinished;
	boolean normal;
	
	public NewsPullRefreshView(Context context) {
		super(context);
		initState();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewsPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	private void initState() {
		loadState = LoadState.LOAD_START;
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
		// If the context can't be resolved to an Activity, no web view is created and null is
		// returned.
		if (activity == null) {
			return null;
		}

		NewsWebView engine = createWebEngine(activity, attrs);
		// Cache mode 2 is WebSettings.LOAD_NO_CACHE, so content is always fetched from the network
		// rather than from the cache.
		engine.getWebView().getSettings().setCacheMode(2);
		// The cast requires the Cordova engine to be a SystemWebViewEngine.
		engine.getWebView().setWebViewClient(new PullRefreshWebViewClient(this, (SystemWebViewEngine) engine.getCordovaWebView().getEngine()));
		engine.getWebView().addJavascriptInterface(new JsHttpRequest(engine.getWebView()), "JsHttpRequest");
		engine.getWebView().addJavascriptInterface(new JsSaveSp(context), "JsSaveSp");
		return engine.getWebView();
	}

	public LoadState getLoadState() {
		return loadState;
	}

	/**
	 * Called from NewsPagerView.recycle. It acts only when the WebView carries a tag, and it runs
	 * the Cordova destroy handler only when that tag is a NewsWebView.
	 */
	public void destroyView() {
		final WebView webView = this.getRefreshableView();
		if (webView.getTag() == null) {
			return;
		}

        if (webView.getTag() instanceof NewsWebView) {
            ((NewsWebView) webView.getTag()).getCordovaWebView().handleDestroy();
        }
		webView.destroy();
	}

	public enum LoadState {
		LOAD_START, LOAD_FINISH, LOADING;

		LoadState() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public boolean isLoadFinished() {
		return loadFinished;
	}

	public void setNormal(boolean normal) {
		this.normal = normal;
	}
}
