/*
 * Wraps a factory-created web view behind the IWebView interface, forwarding navigation and
 * lifecycle calls to it and routing its page, chrome and download events to one optional
 * IWebClient. The constructor creates the view, initializes the bridge and registers it as a
 * JavaScript interface, then initWebSetting configures settings, user agent and callbacks. Page
 * scripts reach native code through the registered interface objects and through prompt messages
 * whose JSON "type" selects a bridge call. Callbacks write shared state that later callbacks and
 * the public query methods read: the error flag, the per-URL title map, the injection flag, the
 * list of injected URLs and the HTML touch flag.
 */
package com.nd.smartcan.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.datacollection.DataCollectionHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IDispatchTouchEventCB;
import com.nd.smartcan.webview.outerInterface.IGlobBridge;
import com.nd.smartcan.webview.outerInterface.IGlobComponentFactory;
import com.nd.smartcan.webview.outerInterface.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.outerInterface.IGlobJsPromptResult;
import com.nd.smartcan.webview.outerInterface.IGlobWebChromeClientFullScreenCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.nd.smartcan.webview.outerInterface.IGlobWebSettings;
import com.nd.smartcan.webview.outerInterface.IGlobWebView;
import com.nd.smartcan.webview.outerInterface.IGlobWebViewClientCB;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.IJsAccessControl;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebConfigManager;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.utils.consoleMessage.ConsoleMsgEventSave;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;
import com.nd.smartcan.webview.webinterface.IWebviewBusinessInterface;
import com.nd.smartcan.webview.webinterface.WebviewJsInject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局的GlobalWebViewFrame
 */
public final class GlobalWebViewFrame implements IWebView, IDispatchTouchEventCB {
    private static final String TAG = "GlobalWebViewFrame";
    //注意：此字段请勿随意修改，此字段作为接口名注入到webview内
    public static final String ANDROID_INTERFACE_NAME = "AndroidInterface";
    /**
     * A second name under which the same bridge object is exposed to page scripts, on API 17 and
     * above only.
     */
    private static final String VIDEO_CONTROLLER = "local_obj";
    private IGlobBridge mDefJsBridge;
    private IWebConfigManager mWebConfigManager;
    private IGlobComponentFactory mComponentFactory;
    private IGlobWebSettings mWebSettings;
    /**
     * Receiver of all forwarded events. It may be null before setWebClient and after destroy, so
     * every callback checks it before use.
     */
    private IWebView.IWebClient mWebClient;
    /**
     * URL from the last onPageFinished, recorded even when the load reported an error; getUrl
     * instead asks the view for its live URL.
     */
    private String mCachedUrl;
    /**
     * Last title passed to the client; onProgressChanged compares against it so the same title is
     * not reported twice in a row.
     */
    private String mCurrentTitle;
    private AbsActivity mActivity;
    /**
     * Set by onReceivedError. While set, onLoadStared and onLoadSuccess are not forwarded and
     * titles are not cached. Only a non-empty title in onReceivedTitle clears it.
     */
    private boolean isError = false;
    /**
     * Set by handleTouchEventFromHtml; dispatchTouchEvent reads it on ACTION_DOWN and clears it on
     * ACTION_UP, so one request covers one gesture.
     */
    private boolean mHandleTouchFromHtml;
    /**
     * One-shot flag. It is armed on every page start and cleared after the script injection in
     * onPageFinished, so a start followed by several finishes injects once.
     */
    private boolean canJsInject = false;
    private boolean mHasBridgeInjected = false;
    /**
     * Page URLs that requested the bridge script. This class never removes entries, and the same
     * URL can be added more than once; lookups use equals.
     */
    private List<String> mBridgeInjectedUrlList = new ArrayList<String>();
    /**
     * Page URL to the last title received for it without an error; onProgressChanged uses it to
     * re-report a page's title when loading reaches 100.
     */
    private Map<String, String> mDataMap = new HashMap<String, String>();
    /**
     * Timestamp pattern for console log lines: month-day, then hour:minute:second.millis.
     */
    public static SimpleDateFormat Log_DATE = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    /**
     * The wrapped view; nearly every public method delegates to it.
     */
    IGlobWebView mGodWebView;


    public GlobalWebViewFrame(IWebViewContainer container, AbsActivity activity,
                              IJsAccessControl jsAccessControl, IWebConfigManager webConfigManager,
                              IGlobComponentFactory globComponentFactory, IGlobBridge bridge) {
        mComponentFactory = globComponentFactory;
        // The view must exist first, because the touch callback, the interface registration and
        // initWebSetting all act on it.
        mGodWebView = mComponentFactory.createWebView(activity.getContext());
        mGodWebView.setDispatchTouchEventCB(this);
        mActivity = activity;
        mWebConfigManager = webConfigManager;
        mDefJsBridge = bridge;
        // The bridge is initialized before it is registered, so scripts never see an uninitialized
        // interface object.
        mDefJsBridge.init(container, activity, jsAccessControl);
        if (Build.VERSION.SDK_INT >= 17) {
            mGodWebView.addJavascriptInterface(mDefJsBridge, ANDROID_INTERFACE_NAME);
        } else {
            // Below API 17 the bridge is not registered as an interface object. Instead, three
            // interface names that platform versions may expose by default are removed, and prompt
            // messages remain the only channel.
            mGodWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mGodWebView.removeJavascriptInterface("accessibility");
            mGodWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Registers the console-message saver under "webview_consoleMsg", the same key that
        // onConsoleMessage passes to DataCollection.startMethodTracing. It must be in place before
        // the first console message arrives.
        DataCollectionHandler.addEventSave("webview_consoleMsg", ConsoleMsgEventSave.instance(mActivity.getContext().getApplicationContext()));
        // Runs after mActivity, mWebConfigManager and mDefJsBridge are assigned, since the user
        // agent, storage paths and callbacks read them.
        initWebSetting();
        if (Build.VERSION.SDK_INT >= 17) {
            mGodWebView.addJavascriptInterface(mDefJsBridge, VIDEO_CONTROLLER);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IGlobComponentFactory getComponentFactory() {
        return mComponentFactory;
    }

    @Override
    public void loadUrl(String url) {
        mGodWebView.loadUrl(url);
    }

    @Override
    public void reload() {
        mGodWebView.reload();
    }

    @Override
    public void goBack() {
        mGodWebView.goBack();
    }

    @Override
    public void setVisibility(int visibility) {
        mGodWebView.setVisibility(visibility);
    }

    @Override
    public void evaluateJavascript(String script) {
        // A null callback means the script runs and its result is discarded.
        evaluateJavascript(script, null);
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> resultCallback) {
        mGodWebView.runJavascript(script, resultCallback);
    }

    @Override
    public void onPause() {
        mGodWebView.onPause();
        // Tracing is stopped here as well as in destroy, so console logging in the background is
        // not left open.
        DataCollection.stopAllMethodTracing();
    }

    @Override
    public void onResume() {
        mGodWebView.onResume();
    }

    @Override
    public boolean requestFocus() {
        return mGodWebView.requestFocus();
    }

    @Override
    public void stopLoading() {
        mGodWebView.stopLoading();
    }

    @Override
    public void setWebClient(IWebClient view) {
        mWebClient = view;
    }

    @Override
    public void destroy() {
        // The order matters. Loading stops, then the client is detached so that late callbacks
        // fall into their null checks, then tracing stops, and only then is the view destroyed.
        // Nothing here recreates the view, so the instance can't be used again afterwards.
        stopLoading();
        setWebClient(null);
        DataCollection.stopAllMethodTracing();
        mGodWebView.destroy();
    }

    @Override
    public View getView() {
        return mGodWebView.getWebView();
    }

    @Override
    public String getCachedUrl() {
        return mCachedUrl;
    }

    @Override
    public String getUrl() {
        return mGodWebView.getUrl();
    }

    @Override
    public boolean canGoBack() {
        return mGodWebView.canGoBack();
    }


    @Override
    public IBridge getJsBridge() {
        return mDefJsBridge;
    }

    @Override
    public void setWebViewSetting(final boolean isVisible) {
        Logger.i(TAG, "------setWebViewSetting--: " + isVisible);

        // The change is posted to the activity's handler and applied later, so getWebViewSetting
        // called right after this may still return the old value.
        mActivity.getHandler().post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mGodWebView.setVerticalScrollBarEnabled(isVisible);
            }
        });
    }

    @Override
    public boolean getWebViewSetting() {
        boolean isShow = mGodWebView.isVerticalScrollBarEnabled();
        Logger.i(TAG, "------getWebViewSetting--: " + isShow);
        return isShow;
    }

    @Override
    public void cacheOpen(boolean isOpen) {
        Logger.i(TAG, "----cache Open----- : " + isOpen);
        // Three outcomes. When the cache is allowed and Wi-Fi is connected, the mode is -1
        // (LOAD_DEFAULT, following cache-control). When the cache is allowed without Wi-Fi, cached
        // copies are used first. When the cache is disallowed, the cache is bypassed. Example:
        // cacheOpen(true) on mobile data alone takes the second branch, because judgeNetWorkStatus
        // only checks Wi-Fi.
        if (isOpen) {
            if (judgeNetWorkStatus(mActivity)) {
                Logger.i(TAG, "检测到"
                        + Build.BRAND.trim()
                        + "机器，且有网络，默认开启WebView的缓存LOAD_DEFAULT！");
                mWebSettings.setCacheMode(-1);
            } else {
                Logger.i(TAG, "检测到"
                        + Build.BRAND.trim()
                        + "机器，无网络，默认开启WebView的缓存LOAD_CACHE_ELSE_NETWORK！");
                mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else {
            Logger.i(TAG, "检测到"
                    + Build.BRAND.trim()
                    + "机器，配置文件不允许其开启缓存，WebView的缓存设置为LOAD_NO_CACHE！");
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    @Override
    public boolean hasInjectBridge() {
        // Asks the bridge itself, unlike the URL overload below, which checks this class's own
        // list.
        return mDefJsBridge.hasInjectBridge();
    }

    @Override
    public int getProgress() {
        return mGodWebView.getProgress();
    }

    @Override
    public boolean hasInjectBridge(String url) {
        // True if the URL was recorded by addHasInjectBridge or by the runnable that
        // shouldInterceptRequest posts when it serves the bridge script.
        return mBridgeInjectedUrlList.contains(url);
    }

    @Override
    public void addHasInjectBridge(String url) {
        // A null URL is ignored rather than stored.
        if (url != null) {
            mBridgeInjectedUrlList.add(url);
        }
    }

    @Override
    public void setHasInjectBridge(boolean hasInjectBridge) {
        mHasBridgeInjected = hasInjectBridge;
    }

    @Override
    public void handleTouchEventFromHtml() {
        Log.i(TAG, " handleTouchEventFromHtml ==== ");
        // Stays set until the next ACTION_UP reaches dispatchTouchEvent.
        mHandleTouchFromHtml = true;
    }

    @Override
    public boolean isHandleTouchEventFromHtml() {
        return mHandleTouchFromHtml;
    }

    @Override
    public int getScrollY() {
        return mGodWebView.getScrollY();
    }

    /**
     * 初始化WebSetting
     */
    private void initWebSetting() {
        Logger.i(TAG, "WebViewWrapper initWebSetting start");
        // Fetched only once; the user agent update and every setting below depend on it.
        if (mWebSettings == null) {
            mWebSettings = mGodWebView.getSettings();
        }
        /** 更新 UA -----begin*/
        updateUAString();
        /** 更新 UA -----end*/

        mGodWebView.setInitialScale(0);
        mGodWebView.setWebContentsDebuggingEnabled(true);
        mGodWebView.setVerticalScrollBarEnabled(true);
        // Opens or creates the app-private "database" directory (mode 0 is MODE_PRIVATE). The same
        // path serves as both the app cache path and the database path.
        String appCachePath = mActivity.getContext().getDir("database", 0).getPath(); // 设置缓存路径
        mWebSettings.setSavePassword(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            mWebSettings.setAllowFileAccessFromFileURLs(true);
            mWebSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        mWebSettings.setAppCachePath(appCachePath);
        // Only the path is set; the app cache itself stays off, while database and DOM storage are
        // enabled below.
        mWebSettings.setAppCacheEnabled(false);
        /* 开启 database storage API 功能 */
        mWebSettings.setDatabasePath(appCachePath);
        mWebSettings.setDatabaseEnabled(true);
        /* 开启 DOM storage API 功能 */
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");// 设置默认编码格式为UTF-8
        /* 根据 cache-control 获取数据 */
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Favicons are stored in a separate private "htmlicon" directory.
        mComponentFactory.createWebIconDatabase().open(mActivity.getContext().getDir("htmlicon", 0).getPath()); // 打开数据库保存图标
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, compatibility mode lets an HTTPS page load some HTTP
            // subresources instead of blocking all of them.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mGodWebView.setWebChromeClient(new IGlobWebChromeClientFullScreenCB() {
            View myVideoView;
            View myWebview;
            WebChromeClient.CustomViewCallback customViewCallback;
            // Re-read from the context on every show and hide. Custom views are handled only when
            // the hosting context implements IWebviewBusinessInterface.
            IWebviewBusinessInterface businessInterface = null;
            // Captured when the client is created. It is the view that onHideCustomView puts back
            // into the parent.
            View webview = mGodWebView.getWebView();

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressChanged(IGlobWebView view, int progress) {
                // Every progress value goes to the client, which receives it through isDoLoading.
                if (mWebClient != null) {
                    mWebClient.isDoLoading(progress);
                }
                // At 100 the cached title for the current URL is re-sent if it differs from the
                // last one reported. Example: page A is cached as "Home", then page B reports
                // "Detail", then going back to A reaches 100. The map gives "Home", which is not
                // "Detail", so "Home" is reported and becomes mCurrentTitle.
                if (progress == 100) {
                    String temp = mDataMap.get(view.getUrl());
                    if (!TextUtils.isEmpty(temp) && !temp.equals(mCurrentTitle)) {
                        mCurrentTitle = temp;
                        if (mWebClient != null) {
                            mWebClient.onReceivedTitle(temp);
                        }
                    }
                }
            }


            @Override
            public boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue, IGlobJsPromptResult result) {
                // Prompts carry bridge calls as JSON, and "type" selects the branch. This method
                // always returns true, so a prompt never reaches the default handling. A missing
                // required key throws JSONException and is answered with an empty confirm. The
                // default branch only logs.
                Log.i(TAG, "js prompt: " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    String type = json.getString("type");
                    switch (type) {
                        case "require": {
                            String module = json.getString("entry");
                            // Synchronous: the bridge's return value for the module becomes the
                            // prompt's answer.
                            result.confirm(mDefJsBridge.require(module));
                            break;
                        }
                        case "exec": {
                            String module = json.getString("entry");
                            String method = json.getString("method");
                            // "args" is optional and stays null when absent. getString coerces a
                            // non-string value, so a JSON object argument arrives as its JSON
                            // text.
                            String arg = null;
                            if (json.has("args")) {
                                arg = json.getString("args");
                            }
                            // isNull is true both when "callback" is absent and when it is JSON
                            // null. Example:
                            // {"type":"exec","entry":"m","method":"f","callback":"cb"} runs
                            // asynchronously with an empty confirm, and the same message without
                            // "callback" returns invokeMethod's result directly.
                            if (!json.isNull("callback")) {
                                String callback = json.getString("callback");
                                mDefJsBridge.invokeMethodAsync(module, method, arg, callback);
                                result.confirm();
                            } else {
                                result.confirm(mDefJsBridge.invokeMethod(module, method, arg));
                            }
                            break;
                        }
                        case "register_event":
                            String registerevent = json.getString("eventName");
                            String registercallback = json.getString("callback");
                            mDefJsBridge.registerListener(registerevent, registercallback);
                            result.confirm();
                            break;
                        case "unregister_event":
                            String eventname = json.getString("eventName");
                            String callback = json.getString("callback");
                            mDefJsBridge.unRegisterListener(eventname, callback);
                            result.confirm();
                            break;
                        case "log":
                            String logMessage = json.getString("message");
                            Log.i(TAG, "webview print log : " + logMessage);
                            result.confirm();
                            break;
                        case "trigger_event":
                            String first = json.getString("code");
                            String second = json.getString("param");
                            mDefJsBridge.triggerEvent(first, second);
                            result.confirm();
                            break;
                        case "injectSuccess":
                            mDefJsBridge.onInjectSuccess();
                            result.confirm();
                            break;
                        case "sendMessageToNative":
                            String eventName = json.getString("eventName");
                            // The second argument is read from the "callback" key, not from a
                            // "param" key.
                            String param = json.getString("callback");
                            mDefJsBridge.sendMessageToNative(eventName, param);
                            result.confirm();
                            break;
                        case "newInstance": {
                            Logger.d(TAG, "onJsPrompt newInstance");
                            String params = json.getString("params");
                            // Like require, the bridge's return value is passed back to the page
                            // as the answer.
                            result.confirm(mDefJsBridge.newInstance(params));
                            break;
                        }
                        case "deleteInstance":
                            Logger.d(TAG, "onJsPrompt deleteInstance");
                            String entryName = json.getString("entryName");
                            mDefJsBridge.deleteInstance(entryName);
                            result.confirm();
                            break;
                        default:
                            Log.i(TAG, "js prompt: can't find type in json");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The prompt is confirmed even when parsing fails, so the script's prompt call
                    // still returns.
                    result.confirm();
                }

                return true;
            }



            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                Logger.i(TAG, "=========== global frame onShowCustomView ============" + getUrl());
                if (mActivity.getContext() instanceof IWebviewBusinessInterface) {
                    businessInterface = (IWebviewBusinessInterface) mActivity.getContext();
                }
                // Nothing happens, and the callback is not stored, unless the context implements
                // the business interface and the web view is attached to a parent. In that case
                // the later onHideCustomView has no callback to notify.
                if (businessInterface == null || webview == null || webview.getParent() == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) webview.getParent();
                // Swaps the web view out of its parent for the fullscreen view. addView without an
                // index appends the custom view at the end of the parent's children.
                parent.removeView(webview);
                parent.addView(view);
                businessInterface.enterFullScreen();
                myVideoView = view;
                myWebview = webview;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                Logger.i(TAG, "=========== global frame onHideCustomView ============" + getUrl());
                if (mActivity.getContext() instanceof IWebviewBusinessInterface) {
                    businessInterface = (IWebviewBusinessInterface) mActivity.getContext();
                }
                if (businessInterface == null) {
                    return;
                }
                // The callback is notified and cleared before the view check, so the page learns
                // the view is hidden even if the video view was already detached.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (myVideoView == null || myVideoView.getParent() == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) myVideoView.getParent();
                parent.removeView(myVideoView);
                // Puts back the captured web view in place of the video view, then leaves
                // fullscreen through the business interface.
                parent.addView(webview);
                businessInterface.exitFullScreen();
            }

            @Override
            public void onReceivedTitle(IGlobWebView view, String title) {
                String url = view.getUrl();
                // Empty titles are ignored entirely and do not clear isError either.
                if (!TextUtils.isEmpty(title)) {
                    // A title that arrives after an error is still forwarded, but it is not cached
                    // for its URL, and it ends the error state. The next load's start and finish
                    // events then reach the client again.
                    if (!isError) {
                        mCurrentTitle = title;
                        mDataMap.put(url, title);
                    }
                    isError = false;
                    if (mWebClient != null) {
                        mWebClient.onReceivedTitle(title);
                    }
                }

            }

            @Override
            public void onReceivedIcon(IGlobWebView view, Bitmap icon) {
                if (mWebClient != null) {
                    mWebClient.onReceivedFavicon(icon);
                }
            }

            @Override
            public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
                // Without a client, nothing is logged or recorded and false is returned.
                boolean result = false;
                if (mWebClient != null) {
                    String logMessage = DateUtil.getDateStringFromMillisecond(System.currentTimeMillis(), Log_DATE)
                            + " /"
                            + consoleMessage.sourceId()
                            + "  "
                            + consoleMessage.messageLevel().toString()
                            + " /"
                            + consoleMessage.lineNumber()
                            + ": "
                            + consoleMessage.message();
                    Logger.i(TAG, logMessage);
                    // The formatted line goes to the saver registered in the constructor under the
                    // same "webview_consoleMsg" key.
                    DataCollection.startMethodTracing(mActivity.getContext().getApplicationContext(), "webview_consoleMsg", "saveConsoleMsg", logMessage);
                    result = mWebClient.onConsoleMessage(consoleMessage);
                }
                return result;
            }

        });

        mGodWebView.setWebViewClient(new IGlobWebViewClientCB() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(IGlobWebView view, String url) {
                // The client decides; false, or having no client, lets the view load the URL
                // itself.
                if (mWebClient != null) {
                    boolean result = mWebClient.shouldOverrideUrlLoading(url);
                    if (result) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(IGlobWebView view, String url, Bitmap favicon) {
                Logger.i(TAG, "on page start : " + url);
                // Arms the one-shot injection and resets the bridge before the new page's scripts
                // run, so no state from the previous page remains.
                canJsInject = true;
                mDefJsBridge.resetBridge();
                // Suppressed after a load error until a non-empty title clears isError.
                if (mWebClient != null && !isError) {
                    mWebClient.onLoadStared(url);
                }
            }

            @Override
            public void onPageFinished(IGlobWebView view, String url) {
                Logger.i(TAG, "on page finished : " + url);
                // The script comes from WebviewJsInject for this URL with argument 1. It runs only
                // once per page start, because canJsInject is cleared right after.
                String JsCode = WebviewJsInject.getJsCode(url, 1);
                if (view != null && JsCode != null && canJsInject) {
                    Logger.i(TAG, "onPageFinished: evaluateJavascript ====" + JsCode);
                    view.runJavascript(JsCode, null);
                    /** 注入js之后, 清除canJsInject */
                    canJsInject = false;
                }
                Logger.i(TAG, "on page finished : " + url);
                // Recorded before the error check, so a page that failed still becomes the cached
                // URL.
                mCachedUrl = url;
                if (mWebClient != null && !isError) {
                    mWebClient.onLoadSuccess();
                }
            }

            @Override
            public IGlobWebResourceResponse shouldInterceptRequest(final IGlobWebView view, String url) {
                Logger.v(TAG, "shouldInterceptRequest url=" + url);
                if (mWebClient != null) {
                    IHttpRequestInterceptionBean bean = mWebClient.shouldInterceptRequest(view.getWebView(), url);
                    // The client is asked first. If it intercepts with a stream, that stream is
                    // served with a MIME type guessed from the URL. If it intercepts without a
                    // stream, the request falls through to the bridge check below.
                    if (bean != null && bean.isInterception()) {

                        if (bean.getInterceptionInputStream() != null) {
                            String mimeType = WebViewUtil.getMimeType(url);
                            return mComponentFactory.createWebResourceResponse(mimeType, "UTF-8", bean.getInterceptionInputStream());
                        } else {
                            Logger.i(TAG, "拦截了http请求，但是没有内容，内容是null ");
                        }
                    }
                }
                // Requests that WebViewUtil recognizes as the bridge script are answered from the
                // bundled asset. Every other request that reaches this point is reported to the
                // client through onLoadResource and then loaded normally.
                if (WebViewUtil.filterBridgeUrl(url)) {
                    try {
                        Logger.i(TAG, "***** shouldInterceptRequest url : " + url);
                        InputStream stream = mActivity.getContext().getAssets().open("mafwebview/NativeInterface.js");
                        // view.getUrl() is read inside the posted runnable, so it runs on the
                        // handler's thread rather than the thread calling this method. The page
                        // URL, not the script URL, is recorded as injected.
                        mActivity.getHandler().post(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                String desUrl = view.getUrl();
                                Logger.i(TAG, "shouldInterceptRequest url: " + desUrl);
                                mBridgeInjectedUrlList.add(desUrl);
                            }
                        });
                        return mComponentFactory.createWebResourceResponse("test/javascript", "UTF-8", stream);
                    } catch (IOException e) {
                        // If the asset can't be opened, the injected flag is cleared and null is
                        // returned, so the view loads the request itself.
                        mHasBridgeInjected = false;
                        e.printStackTrace();
                    }
                } else if (mWebClient != null) {
                    mWebClient.onLoadResource(url);
                }
                return null;
            }

            @Override
            public void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl) {
                // Set before the client hears of the failure, so callbacks the client triggers
                // already see the error state.
                isError = true;
                if (mWebClient != null) {
                    mWebClient.onLoadFail(failingUrl, errorCode);
                }
            }

            @Override
            public void onReceivedSslError(IGlobWebView view, ISslErrorHandler handler, ISslError error) {
                if (mWebClient != null) {
                    // The handler goes to the client unchanged and the decision is the client's;
                    // this class never calls proceed or cancel itself.
                    mWebClient.onReceivedSslError(view.getUrl(), handler, error);
                }
            }

            @Override
            public void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload) {
                if (mWebClient != null) {
                    mWebClient.doUpdateVisitedHistory(url, isReload);
                }
            }
        });
        mGodWebView.setDownloadListener(new IGlobDownloadListenerCB() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (mWebClient != null) {
                    // Downloads are forwarded unchanged; without a client, nothing handles them.
                    mWebClient.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
        Logger.i(TAG, "WebViewWrapper initWebSetting end");
    }

    private void updateUAString() {
        // Must run after mWebSettings is assigned, and it appends to the platform's default agent
        // instead of replacing it.
        String defaultUa = mWebSettings.getUserAgentString();
        Log.i(TAG, "default ua : " + defaultUa);
        StringBuilder mUABuilder = new StringBuilder();
        mUABuilder.append(defaultUa).append("; SmartCanWebView/1.2.3 ");
        // Without a config manager, only the SmartCanWebView token is added, and the agent ends
        // with a trailing space.
        if (mWebConfigManager != null) {

            // Null values from the config manager become empty strings, and a null net state
            // becomes NONE. Example: default "X", language "en", package "p", app "App" and a null
            // net state give "X; SmartCanWebView/1.2.3 NetType/" followed by NONE's value, then "
            // Language/en PackageName/p AppName/App".
            String appName =
                    mWebConfigManager.getAppName() == null ? "" : mWebConfigManager.getAppName();
            String packageName =
                    mWebConfigManager.getPackageName() == null ? "" : mWebConfigManager.getPackageName();
            String language =
                    mWebConfigManager.getLanguage() == null ? "" : mWebConfigManager.getLanguage();
            IWebConfigManager.NET_TYPE netType = mWebConfigManager.getNetState() == null ? IWebConfigManager.NET_TYPE.NONE : mWebConfigManager.getNetState();
            mUABuilder.append("NetType/").append(netType.getValue())
                    .append(" ")
                    .append("Language/").append(language)
                    .append(" ")
                    .append("PackageName/").append(packageName)
                    .append(" ")
                    .append("AppName/").append(appName);
        }
        mWebSettings.setUserAgentString(mUABuilder.toString());
    }

    /**
     * 按下时若html要求处理触摸事件则消费该事件，抬起时清除该标记
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, boolean isSuperReturn) {
        // Starts from the view's own result. On ACTION_DOWN the result is forced to true when HTML
        // asked for the touch. ACTION_UP clears the request. Other actions, including a cancelled
        // gesture, leave the flag as it is.
        boolean ret = isSuperReturn;
        Log.i(TAG, " webview dispatchTouchEvent " + ev.getAction());

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mHandleTouchFromHtml || isSuperReturn) {
                    ret = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandleTouchFromHtml = false;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 判断当前网络状态
     *
     * @return 已连接wifi时返回true
     */
    private boolean judgeNetWorkStatus(AbsActivity activity) {

        boolean isConnected = false;

        Context context = activity.getContext();
        // Returns true only when Wi-Fi is enabled and the connection has a network id other than
        // -1, the value for not being associated with a network. Mobile data therefore counts as
        // no network here.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            if (wifiinfo.getNetworkId() != -1) {
                isConnected = true;
            }
        }
        return isConnected;
    }


}
