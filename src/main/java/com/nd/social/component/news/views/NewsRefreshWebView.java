/*
 * Pull-to-refresh container whose refreshable view is the WebView of a NewsWebView, with pulling
 * allowed at both the top and the bottom. Pull readiness comes from the WebView's scroll position
 * compared with its scaled content height. A "webView" JavaScript bridge lets the page set the
 * refresh time and switch touch interception on the attached pager and tab views. Those views must
 * be attached through the setters before page scripts call isChildSliding, or nothing is switched.
 * apply ends the refresh once a non-null result arrives.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.IEventApplyer;
import com.nd.social.news.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class NewsRefreshWebView extends PullToRefreshWebView2 implements IEventApplyer{
	public NewsRefreshWebView(Context context) {
		super(context);
		initPullRefresh(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewsRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPullRefresh(context);
	}

	private void initPullRefresh(Context context) {
		setOnPullEventListener(new PullRefreshEventListener(this));
		// BOTH enables pulling from either end. getLoadingLayoutProxy(start, end) picks which
		// end's labels each following call sets.
		setMode(PullToRefreshBase.Mode.BOTH);
		getLoadingLayoutProxy(true, false).setPullLabel(context.getResources().getText(R.string.news_pull_laebel));
		getLoadingLayoutProxy(true, false).setReleaseLabel(context.getResources().getText(R.string.news_pull_release_laebel));
		// Passing (true, true) gives both ends the same refreshing label.
		getLoadingLayoutProxy(true, true).setRefreshingLabel(context.getResources().getText(R.string.news_pull_loadding_label));
		getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getText(R.string.news_pull_from_bottom_laebel));
		getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getText(R.string.news_pull_release_laebel));
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		NewsWebView engine = createWebEngine(context, attrs);
		return engine.getWebView();
	}
	
	protected NewsWebView createWebEngine(Context context, AttributeSet attrs) {
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
		if (activity == null) {
			return null;
		}
		NewsWebView engine = new NewsWebView(activity, attrs);
		engine.getWebView().setId(R.id.webview);	
		// Page scripts reach this callback object under the name "webView".
		engine.getWebView().addJavascriptInterface(new WebViewCallback(), "webView");
		return engine;
	}
	
	@Override
	protected boolean isReadyForPullStart() {
		// A pull from the top is accepted only when the page is scrolled to its top.
		int scrollY = getRefreshableView().getScrollY();
		return scrollY <= 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		WebView webView = this.getRefreshableView();		
		if (Build.VERSION.SDK_INT >= 19) {
			// The content height is multiplied by the scale to get on-screen pixels. Example:
			// content height 1000 at scale 2.0 is 2000; with a view height of 800 and scrollY
			// 1195, 2000 − 1995 = 5, which is within the 10-pixel slack, so the bottom pull is
			// ready.
			float contentHeight = webView.getContentHeight() * webView.getScale();
			int webViewHeight = webView.getHeight();			
			if (contentHeight - (webView.getScrollY() + webViewHeight) <= 10) {
				return true;
			}else {
				return false;
			}
		}else{
			// below API 19 the content height is counted one line short
			float contentHeight = (webView.getContentHeight()-1) * webView.getScale();
			int webViewHeight = webView.getHeight();			
			// There is no slack on this path: the bottom counts only once the shortened height is
			// fully scrolled into view.
			if (contentHeight - (webView.getScrollY() + webViewHeight) <= 0) {
				return true;
			}else {
				return false;
			}
		}
	}
	
	public class WebViewCallback {
		final NewsRefreshWebView owner = NewsRefreshWebView.this;
		public WebViewCallback() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@JavascriptInterface
		public void setRefreshTime(String date) {
			// JavaScript bridge calls arrive off the UI thread, so the label update is posted to
			// this view's thread.
			NewsRefreshWebView.this.post(new SetLastUpdatedTask(this, date));
		}
		//JS回调附加函数
		@JavascriptInterface
		public void isChildSliding(boolean canSliding) {
			// The same flag goes to every attached container; any container that was never set is
			// skipped.
			if (pagerView != null) {
				pagerView.setCanSliding(canSliding);
			}
			
			if (categoryTabView != null) {
				categoryTabView.setCanSliding(canSliding);
			}
			
			if (categoryMulLevelTabView != null) {
				categoryMulLevelTabView.setCanSliding(canSliding);
			}
		}

	}

	/**
	 * Only apply clears this flag in the code shown here.
	 */
	final AtomicBoolean refreshing = new AtomicBoolean(false);
	@Override
	public void apply(Object result) {
		// A null result leaves the refresh indicator running.
		if (result != null) {
			onRefreshComplete();
			refreshing.set(false);
		}
	}
	
	private NewsPagerView pagerView;
	public void setPagerView(NewsPagerView pagerView) {
		this.pagerView = pagerView;
	}
	
	private NewsCategoryTabView categoryTabView;
	public void setCategoryTabView(NewsCategoryTabView categoryTabView) {
		this.categoryTabView = categoryTabView;
	}
	
	private NewsMulLevelCategoryTabView categoryMulLevelTabView;
	public void setNewsMulLevelCategoryTabView(NewsMulLevelCategoryTabView mulLevelTabView) {
		this.categoryMulLevelTabView = mulLevelTabView;
	}
	
}
