/*
 * Abstract Cordova activity that takes its page settings from Intent extras, exposes bridges to
 * the page and keeps the title bar in step with page loading. onCreate reads the back-button and
 * first-grade flags and runs initComponent. When appView exists, it makes this the web view client
 * callback and adds the JsHttpRequest, JsSaveSp, ndplatform and AnlysisTools bridges. It then
 * registers on EventBus and calls loadData. Subclasses supply setTitle and may override
 * isCreateViews, loadData or onEvent.
 */
package com.nd.social.nnv.lib.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.nd.android.sdp.cordova.library.NDPlatform;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.lib.R;
import com.nd.social.nnv.lib.event.IEvent;
import com.nd.social.nnv.lib.event.IEventListener;
import com.nd.social.nnv.lib.jscall.AnlysisTools;
import com.nd.social.nnv.lib.jscall.JsHttpRequest;
import com.nd.social.nnv.lib.jscall.JsSaveSp;
import com.nd.social.nnv.lib.util.DisplayUtil;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewClient;

import utils.StackManager;

@SuppressWarnings("deprecation")
public abstract class CordovaNewBaseActivity extends CordovaActivity implements IEventListener<IEvent> , CordovaWebViewClient.CordovaWebViewClientCallback{
	/**
	 * Title from the PARAM_TITLE extra; while it is empty, the page callbacks fill the title bar
	 * from the page instead.
	 */
	private String title;
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_ND_PARAMS = "params";
	public static final String PARAM_URL = "url";
	public static final String IS_BACK_GONE = "is_back_gone";
	public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
	public static final String TITLE_COLOR = "title_color";
	protected boolean isBackGone;
	protected boolean mIsFirstGradePage;
	protected boolean isNeedAnalysis;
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
		// Defaults to true, so the back button stays hidden unless the extra is passed as false.
		isBackGone = getIntent().getBooleanExtra(IS_BACK_GONE, true);
		// True only when the extra holds the exact string 'is_first_grade_page'; a boolean extra
		// is not read here.
		mIsFirstGradePage = "is_first_grade_page".equals(getIntent().getStringExtra(IS_FIRST_GRADE_PAGE));
		initComponent();
		if(appView != null){
			appView.getViewClent().setWebViewClientCallback(this);//设置回调接口
			mJsHttpRequest = new JsHttpRequest(appView);
			// Starts with no listener; subclasses can call addJsHttpRequestListener later to set
			// one.
			addJsHttpRequestListener(null);
			appView.addJavascriptInterface(mJsHttpRequest, "JsHttpRequest");
			appView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
			// Assumes the Intent carries extras; a missing params key passes null to NDPlatform.
			String params = getIntent().getExtras().getString(PARAM_ND_PARAMS);
			appView.addJavascriptInterface(new NDPlatform(params), "ndplatform");
			appView.addJavascriptInterface(AnlysisTools.getInstance(this), "AnlysisTools");
		}
		// Registration happens after the bridges are added and is undone in onDestroy; onEvent
		// here ignores every event.
		EventBus.getDefault().register(this);
		loadData(getIntent());
	}


	protected void initComponent() {
		super.init();
	}
	/**
	 * 是否创建Cordova 界面元素
	 */
	protected boolean isCreateViews(){
		// Returning false makes createViews skip Cordova's own layout, so the subclass must supply
		// its views.
		return false;
	}

	@Override
	protected void createViews() {
		if(isCreateViews()){
			super.createViews();
		}
	}

	protected void loadData(Intent it){
		if(it != null){
			// Example: the title 'News' is set at once and keeps the page callbacks from changing
			// it; an empty title leaves those callbacks in charge.
			title = it.getExtras().getString(PARAM_TITLE);
			if (!TextUtils.isEmpty(title))
				setTitle(title);
			String url = it.getExtras().getString(PARAM_URL);
			// With no URL, only a debug line is logged and nothing is loaded.
			if(TextUtils.isEmpty(url)){
				Logger.d("test", "Url Is Null!!!");
			}else{
				loadUrl(url);
			}
		}
	}

	protected abstract void setTitle(String title);

	@Override
	public void onDestroy() {
		super.onDestroy();
		StackManager.pullFragmentActivity(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onEvent(final IEvent event) {
	}

	@Override
	public void onPageStarted(String url) {
		// Shows a loading placeholder from resources while no explicit title exists.
		if (TextUtils.isEmpty(title))
			CordovaNewBaseActivity.this.setTitle(getString(R.string.cordova_opengning));
	}

	@Override
	public void onPageFinished(String url) {
		// Waits 500 ms before reading the page title and copying it to the title bar; this is
		// skipped when an explicit title was given or appView is null.
		if (TextUtils.isEmpty(title) && appView != null)
			appView.postDelayed(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					CordovaNewBaseActivity.this.setTitle(appView.getTitle());
				}
			}, 500);
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Link handling goes to DisplayUtil.openLink, and its result decides whether the web view
		// skips loading the URL itself.
		return DisplayUtil.openLink(this, url);
	}

	@Override
	public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {

	}

	/**
	 * 设置标题背景色
	 *
	 * @param titleColor 如果不为空、则通过此字符串解析成自定义色
	 *                   反之使用默认主题色
	 */
	@Deprecated
	protected void setTitleBg(View titleBar, String titleColor, int defDrawableId) {
		if (titleBar != null)
			try {
				// A color string such as '#FF0000' is parsed; an empty string uses defDrawableId,
				// and an unparseable one throws and falls back to defDrawableId.
				if (!TextUtils.isEmpty(titleColor))
					titleBar.setBackgroundColor(Color.parseColor(titleColor));
				else
					titleBar.setBackgroundResource(defDrawableId);
			}
			catch (Exception e) {
				e.printStackTrace();
				titleBar.setBackgroundResource(defDrawableId);
			}
	}

	/**
	 * 和{@link #isBackGone}有关 ， 初始化默认显示的返回按钮
	 * */
	protected void setBackBtnStatus(View btnBack) {
		// A hidden back button uses INVISIBLE, so it still takes its space in the layout; a
		// visible one closes the activity on click.
		if (isBackGone)
			btnBack.setVisibility(View.INVISIBLE);
		else {
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	protected void addJsHttpRequestListener(JsHttpRequest.OnJsHttpRequestListener listener){
		// Does nothing until onCreate has built the request bridge, or at all when appView was
		// null.
		if(mJsHttpRequest != null){
			mJsHttpRequest.setOnJsHttpRequestListener(listener);
		}
	}
}
