/*
 * Wraps a WebView from the act_common_webview layout with an error panel and a retry button, and
 * reports load progress and the load result to an optional IActWebViewCallback. Callers load
 * content through loadUrl or loadHTML, which reset the mIsError and mIsLoading flags. The chrome
 * client forwards progress, while the view client sets mIsError on network or SSL errors and shows
 * the content when a page finishes without error. The callback's isFinishLoading answer decides
 * whether this view itself swaps between the WebView and the error panel. Only the two-argument
 * constructor inflates the layout and wires the clients; the host forwards onPause, onResume and
 * onDestroy, and after onDestroy the view references are null.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.common.commonInterface.pullrefresh.IActPullToLoadDataCallback;
import com.nd.sdf.activityui.ui.uiInterface.IActWebViewCallback;
import com.nd.sdp.android.common.res.StyleUtils;

import java.net.URISyntaxException;

/**
 * 带加载进度回调的WebView
 */
public class ActCommonWebView extends ActBaseViewContainer {
	/**
	 * Only this value and the https literal count as web schemes in shouldOverrideUrlLoading;
	 * every other scheme is dispatched as an Intent.
	 */
	private static final String URL_SCHEME = "http";
	private Activity mActivity;
	private WebView mWbContent;
    private RelativeLayout mRlVisitException;//链接错误时的提示
    private Button mBtnRetry;
	private WebSettings mWebSettings;
	private IActWebViewCallback mIActWebViewCallback;
	private IActPullToLoadDataCallback mIActPullToLoadDataCallback;
	/**
	 * Last progress value from the chrome client, kept so onResume can send it to the callback
	 * again while a load is still running.
	 */
	private int mCurProgress = 0;
	/**
	 * Lets the first onResume, which follows construction, skip sending progress again.
	 */
	private boolean mIsFirst = true;
	/**
	 * Set by loadUrl, loadHTML and retry, and cleared in onPageFinished.
	 */
	private boolean mIsLoading = false;
	/**
	 * Set by loadFail; it stops onPageFinished from calling loadSuccess and makes doBackPressed
	 * finish the activity, until the next load resets it.
	 */
	private boolean mIsError = false;
	
	// 此构造方法不加载布局，也不初始化WebView
	public ActCommonWebView(Context context) {
		// Because mWbContent stays null here, every method that touches the WebView needs the
		// two-argument constructor.
		super(context, null);
	}
	
	public ActCommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// If this yields null, initWebSetting applies no settings, and loadFail, loadSuccess and
		// the click handlers return without acting.
		mActivity = StyleUtils.contextThemeWrapperToActivity(context);

		setContentView(R.layout.act_common_webview);

		// initView must run first, because initWebSetting and initEvent dereference the views it
		// looks up.
		initView();
		initWebSetting();
		initEvent();
	}
	
	public void onPause() {
		mWbContent.onPause();
	}
	
	public void onResume() {
		if (mIsFirst) {
			mIsFirst = false;
		} else {
			// Sends the stored progress again only for a load still in progress without error, so
			// the host's progress display comes back after resume.
			if (mIsLoading && !mIsError) {
				changeLoadProgress();
			}
		}
		
		mWbContent.onResume();
		mWbContent.requestFocus();
	}

	private void initView() {
		mWbContent = (WebView)findViewById(R.id.wb_content);
        mRlVisitException = (RelativeLayout)findViewById(R.id.rl_visitException);
        mBtnRetry = (Button)findViewById(R.id.btn_retry);
	}
	
	private void initWebSetting() {
		if (mWebSettings == null) {
			mWebSettings = mWbContent.getSettings();
		}
		
		if (mActivity != null) {
			/*
			 * HTML5 缓存设置
			 */
			String cacheDir = mActivity.getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();
			
			mWebSettings.setUseWideViewPort(true); 
			//设置此属性，可任意比例缩放 
			mWebSettings.setLoadWithOverviewMode(true); 
			
			/*
			 * 缩放设置
			 * 是否支持使用屏幕控制缩放比例
			 */
			mWebSettings.setSupportZoom(false);
	
			/*
			 * 内建缩放装置,用于指定WebView是否应该使用其内置的缩放机制。
			 * 如果值设置为true，WebView将使用下面的WebSettings.setSupportZoom()方法所介绍的方式。
			 * 如果值设置为false，WebView将不使用内置缩放机制，而只能使用焦点缩放机制。这是默认设置。
			 */
			mWebSettings.setBuiltInZoomControls(false);
			
			/* 
			 * 启用或禁用WebView页面支持缩放(前提是：setSupportZoom(true))
			 */
			mWebSettings.setDisplayZoomControls(false);

			/*
			 * 启用JavaScript
			 */
			mWebSettings.setJavaScriptEnabled(true);

			// Lets page scripts call window.open without a user gesture.
			mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			
			/*
			 * 此处开始是进行缓存的实现设置
			 */
			//设置应用缓存的路径
			mWebSettings.setAppCachePath(cacheDir);
			//设置缓存打开，默认false
			mWebSettings.setAppCacheEnabled(false);
			
			//设置html页面localStorage存储是否保存，默认是false
			mWebSettings.setDatabasePath(cacheDir);
			mWebSettings.setDatabaseEnabled(true);
			mWebSettings.setDomStorageEnabled(false);

			//置网页编码，不一定对，以后再说
			mWebSettings.setDefaultTextEncodingName("UTF-8");
			
			/**
			 * 有网的话用默认模式，无网的话优先使用缓存
			 */
            if (EntNetworkUtil.isNetworkAvaiable(mActivity)) {
                mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
		}
	}
	
	private void initEvent() {
		mWbContent.setWebViewClient(new MyWebViewClient());
		mWbContent.setWebChromeClient(new MyWebChromeClient());

		mWbContent.setDownloadListener(new MyDownloadListener());

        // One listener serves the retry button; its onClick checks the view id.
        mBtnRetry.setOnClickListener(mOnClick);
	}
	
	private void doFinish() {
	    // Skips finish when there is no activity or it is already finishing, so repeated back
	    // presses do nothing extra.
	    if(mActivity != null && !mActivity.isFinishing()){
	        mActivity.finish();	        
	    }
	}
	
	private void changeLoadProgress(){
		if (mIActWebViewCallback != null) {
			mIActWebViewCallback.isDoLoading(mCurProgress);
		}
	}

	public void loadFail() {
        if(mActivity != null && !mActivity. isFinishing()){
            // The flag is set before the callback is asked, so even when the callback returns
            // false and keeps the WebView visible, onPageFinished will not report success for this
            // load.
            mIsError = true;
            // No callback, or a callback returning true, lets this view hide the WebView and show
            // the error panel; false leaves the display to the callback.
            if (mIActWebViewCallback == null || mIActWebViewCallback.isFinishLoading(false)){

                if(mWbContent != null){
                    mWbContent.setVisibility(View.GONE);
                }

                if(mRlVisitException != null){
                    mRlVisitException.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void loadSuccess() {
        if(mActivity != null && ! mActivity.isFinishing()){

            // Same rule as loadFail: the panels swap only when there is no callback or it returns
            // true.
            if (mIActWebViewCallback == null || mIActWebViewCallback.isFinishLoading(true)){

                if(mWbContent != null){
                    mWbContent.setVisibility(View.VISIBLE);
                }

                if(mRlVisitException != null){
                    mRlVisitException.setVisibility(View.GONE);
                }
            }

        }
    }
    /**
	 * 向页面注入供JS代码调用的Java对象
	 * 
	 * @param object 注入的Java对象(不能为null)
	 * @param interfaceName JS代码中访问该对象所用的接口名
	 * @throws IllegalAccessException object为null或interfaceName为空时抛出
	 */
	public void addJavascriptInterface(Object object, String interfaceName) throws IllegalAccessException {
		// IllegalAccessException is a checked exception, so callers must catch or declare it even
		// for valid arguments.
		if (object == null || TextUtils.isEmpty(interfaceName)) {
			throw new IllegalAccessException("JavascriptInterface object or interfaceName is invalid !");
		}
		
		mWbContent.addJavascriptInterface(object, interfaceName);
	}
	
	public void doBackPressed(String jsDoBackInterface) {
		// On an error page or with no script given, back finishes the activity; otherwise the
		// string is loaded as a URL, so a value such as "javascript:goBack()" runs the page's own
		// back handling.
		if (mIsError || TextUtils.isEmpty(jsDoBackInterface)) {
			doFinish();
			return;
		}
		
		mWbContent.loadUrl(jsDoBackInterface);
	}
	
	public void setWebViewCallback(IActWebViewCallback iActWebViewCallback) {
		mIActWebViewCallback = iActWebViewCallback;
	}


    public void loadUrl(String url) {
        mIsError = false;
        mIsLoading = true;
        mWbContent.loadUrl(url);
    }

    public void loadHTML(String html) {
        mIsError = false;
        mIsLoading = true;
        // A null base URL and null history URL load the markup without an origin; the flags are
        // reset exactly as in loadUrl.
        mWbContent.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
    }

    public void setPullRefreshMode(PullToRefreshBase.Mode pullRefreshMode){

    }

    public void setOnPullEventListener(PullToRefreshBase.OnPullEventListener<WebView> pullEventListener){

    }

    public void setPullToLoadDataCallback(IActPullToLoadDataCallback iActPullToLoadDataCallback) {
        this.mIActPullToLoadDataCallback = iActPullToLoadDataCallback;
    }

    public void refreshComplete(){

    }

    public void onDestroy() {
        // Stops any load in progress before the references are dropped, so the clients' callbacks
        // after this point find the fields null.
        mWbContent.stopLoading();
        mWbContent = null;
        mIActWebViewCallback = null;
        mActivity = null;
        mRlVisitException = null;
        mBtnRetry = null;

        mWebSettings = null;
        mIActWebViewCallback = null;
        this.mIActPullToLoadDataCallback = null;
    }

    private View.OnClickListener mOnClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (mActivity == null || mActivity. isFinishing()){
                return;
            }
            if (R.id.btn_retry == v.getId()) {
                // Retry needs a current URL; reload reuses it, and the error panel stays up until
                // onPageFinished calls loadSuccess.
                if(mWbContent != null && !TextUtils.isEmpty(mWbContent.getUrl()))
                {
                    mIsError = false;
                    mIsLoading = true;
                    mWbContent.reload();
                }
            }
        }
    };
	
	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mCurProgress = newProgress;
			// Each progress step goes straight to the callback, with no filtering of repeated or
			// decreasing values.
			changeLoadProgress();
		}
	}
	
	private class MyWebViewClient extends WebViewClient {

		/**
		 * 点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// 如果是http或https协议开头的使用默认打开方式
			boolean bret = true;
			Intent intent = null;
			
			try {
				// URI_INTENT_SCHEME parsing also accepts intent: URIs; a malformed URL falls back
				// to the default handling, which lets the WebView load it.
				intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			if (intent == null) {
				bret = super.shouldOverrideUrlLoading(view, url);
			} else {
				// getScheme() can be null for a URL with no scheme; such a link is then handed
				// to other apps like any non-web scheme.
				String scheme = intent.getScheme();
				if (URL_SCHEME.equals(scheme) || "https".equals(scheme)) {
					// The default WebViewClient returns false, so http and https links load inside
					// this WebView instead of opening a browser.
					bret = super.shouldOverrideUrlLoading(view, url);
				} else {
					// Adding CATEGORY_BROWSABLE and clearing the component and selector means the
					// intent resolves only to activities that accept browsable links, not to a
					// component named in the URI.
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					// When no app handles the scheme the link is ignored; a null mActivity still
					// fails.
					try {
						mActivity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			
			// True for non-web schemes, so the WebView does not also try to load them.
			return bret;
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any error this callback reports switches to the error panel through loadFail.
			loadFail();
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling aborts the load over the failed certificate, and then the error panel is
			// shown.
			handler.cancel();
            loadFail();


		}
		
		@Override    
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

            // The loading flag is cleared on every finish; success is reported only when no error
            // arrived during this load.
            mIsLoading = false;
            if(!mIsError){
                loadSuccess();
            }

		}
	}
	
	private class MyDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,String contentDisposition, 
				String mimetype,long contentLength) {
            // Downloads are handed to whatever app views the URL; when no activity is left the
            // intent is dropped, and a missing handler is only logged.
            Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (mActivity == null) {
				return;
			}
			try {
				mActivity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

	}
}
