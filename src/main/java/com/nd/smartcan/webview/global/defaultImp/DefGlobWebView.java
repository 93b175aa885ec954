/*
 * Wraps the platform android.webkit.WebView behind the IGlobWebView interface so callers work with
 * project callback types rather than WebView, WebChromeClient and WebViewClient directly. The
 * constructor creates the WebView, and most methods delegate to it. The client setters install
 * anonymous adapters that forward platform events to IGlobWebChromeClientCB or
 * IGlobWebViewClientCB, passing this wrapper instead of the raw WebView. Events are also
 * translated into project types, such as prompt results, console messages, SSL handlers and
 * intercepted responses. After destroy() the view reference is null, and most methods then only
 * log a warning and return a fallback value.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IDispatchTouchEventCB;
import com.nd.smartcan.webview.outerInterface.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebChromeClientCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebChromeClientFullScreenCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.nd.smartcan.webview.outerInterface.IGlobWebSettings;
import com.nd.smartcan.webview.outerInterface.IGlobWebView;
import com.nd.smartcan.webview.outerInterface.IGlobWebViewClientCB;

public class DefGlobWebView implements IGlobWebView {
    static final String TAG = DefGlobWebView.class.getSimpleName();

    /**
     * The wrapped platform view, created once in the constructor and set to null by destroy(); the
     * null checks elsewhere use it as the "destroyed" flag.
     */
    WebView mView;
    /**
     * Optional touch hook; while it is null, touch dispatch returns the platform result unchanged.
     */
    IDispatchTouchEventCB mDispatchEventCB;

    public DefGlobWebView(Context ctx) {
        Logger.i(TAG, "目前使用的是原生的WebView，DefGlobWebView created");
        mView = new WebView(ctx) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                boolean ret;
                ret = super.dispatchTouchEvent(ev);
                if (mDispatchEventCB != null) {
                    ret = mDispatchEventCB.dispatchTouchEvent(ev, ret);
                }
                return ret;
            }
        };
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDispatchTouchEventCB(IDispatchTouchEventCB cb) {
        mDispatchEventCB = cb;
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    @Override
    public int getProgress() {
        return mView.getProgress();
    }

    @Override
    public void onPause() {
        if (mView != null) {
            mView.onPause();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行onPause");
        }
    }

    @Override
    public void onResume() {
        if (mView != null) {
            mView.onResume();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行onResume");
        }
    }

    @Override
    public void stopLoading() {
        if (mView != null) {
            mView.stopLoading();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行stopLoading");
        }
    }

    @Override
    public void destroy() {
        mView.destroy();
        mView = null;
    }

    @Override
    public void goBack() {
        if (mView != null) {
            mView.goBack();
        } else {
            Logger.w(TAG, "mView已经被销毁，不能执行goBack");
        }
    }

    @Override
    public String getUrl() {
        if (mView != null) {
            return mView.getUrl();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行getUrl");
        }
        return null;
    }

    @Override
    public boolean canGoBack() {
        if (mView != null) {
            return mView.canGoBack();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行canGoBack");
        }
        return false;
    }


    @Override
    public boolean requestFocus() {
        if (mView != null) {
            return mView.requestFocus();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行requestFocus");
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行setVisibility");
        }
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        Logger.d(TAG, "addJavascriptInterface");
        if (mView != null) {
            mView.addJavascriptInterface(object, name);
        } else {
            Logger.w(TAG, "webview 为null，不能执行addJavascriptInterface");
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (mView != null) {
            mView.removeJavascriptInterface(name);
        } else {
            Logger.w(TAG, "webview 为null，不能执行removeJavaScriptInterface");
        }
    }

    @Override
    public void loadUrl(String url) {
        if (mView != null) {
            mView.loadUrl(url);
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行loadUrl :" + url);
        }
    }

    @Override
    public void reload() {
        if (mView != null) {
            mView.reload();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行reload");
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (mView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mView.evaluateJavascript(script, resultCallback);
            }
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行evaluateJavascript");
        }
    }

    @Override
    public void runJavascript(String script, ValueCallback<String> resultCallback) {
        if (mView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(script, resultCallback);
            } else {
                loadUrl("javascript:" + script);
            }
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行runJavascript");
        }
    }

    @Override
    public View getWebView() {
        return mView;
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        if (mView != null) {
            mView.setInitialScale(scaleInPercent);
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行setInitialScale");
        }
    }

    @Override
    public void setWebChromeClient(final IGlobWebChromeClientCB cb) {
        Logger.d(TAG, "setWebChromeClient");
        mView.setWebChromeClient(new WebChromeClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                cb.onProgressChanged(DefGlobWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                cb.onReceivedTitle(DefGlobWebView.this, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                cb.onReceivedIcon(DefGlobWebView.this, icon);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                boolean isHandled = super.onJsAlert(view, url, message, result);
                return isHandled;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The platform JsPromptResult is wrapped so cb can confirm or cancel the prompt.
                // cb's return value tells the WebView whether the prompt was handled, in which
                // case no default dialog is needed.
                boolean isHandled = cb.onJsPrompt(DefGlobWebView.this, url, message, defaultValue, new DefGlobJsPromptResult(result));
                return isHandled;
            }

            /***
             * 警告：只有当 IGlobWebChromeClientCB cb 是 IGlobWebChromeClientFullScreenCB 的对象时，
             * onShowCustomView 和 onHideCustomView 才会被转发给 cb
             */
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Callers that implement only IGlobWebChromeClientCB never see full-screen
                // requests; for them these calls do nothing.
                if ((cb != null) && (cb instanceof  IGlobWebChromeClientFullScreenCB)) {
                    ((IGlobWebChromeClientFullScreenCB) cb).onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if ((cb != null) && (cb instanceof  IGlobWebChromeClientFullScreenCB)) {
                    ((IGlobWebChromeClientFullScreenCB) cb).onHideCustomView();
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The message is copied into a CommonConsoleMessage with level, text, source and
                // line number, and cb's return value decides whether the message counts as
                // handled.
                return cb.onConsoleMessage(new CommonConsoleMessage(consoleMessage.messageLevel(),
                        consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber()));
            }
        });

    }

    @Override
    public void setWebViewClient(final IGlobWebViewClientCB cb) {
        Logger.d(TAG, "setWebViewClient");
        mView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, "shouldOverrideUrlLoading url=" + url);
                boolean ret = cb.shouldOverrideUrlLoading(DefGlobWebView.this, url);
                if (ret) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Logger.d(TAG, "shouldOverrideUrlLoading request url=" + request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.i(TAG, "================ === onPageStarted url=" + url);
                super.onPageStarted(view, url, favicon);
                cb.onPageStarted(DefGlobWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.i(TAG, "================ === onPageFinished url=" + url);
                super.onPageFinished(view, url);
                cb.onPageFinished(DefGlobWebView.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.v(TAG, "shouldInterceptRequest url=" + url);
                // A non-null wrapper from cb supplies the response served to the page; its inner
                // object must be a WebResourceResponse or the cast fails. If cb returns null, the
                // base class result is used, which lets the WebView load the resource normally.
                IGlobWebResourceResponse resourceResponse = cb.shouldInterceptRequest(DefGlobWebView.this, url);
                if (resourceResponse != null) {
                    return (WebResourceResponse) resourceResponse.getWebResourceResponse();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.v(TAG, "shouldInterceptRequest request=" + request);
                IGlobWebResourceResponse resourceResponse = cb.shouldInterceptRequest(DefGlobWebView.this, request.getUrl().toString());
                if (resourceResponse != null) {
                    return (WebResourceResponse) resourceResponse.getWebResourceResponse();
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                cb.onReceivedError(DefGlobWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                cb.doUpdateVisitedHistory(DefGlobWebView.this, url, isReload);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.w(TAG, "onReceivedSslError ====");
                if (error != null) {
                    Logger.e(TAG, "Ssl Error: " + error.toString());
                }
                DefSslErrorHandler handler1 = new DefSslErrorHandler(handler);
                DefSslError error1 = new DefSslError(error);
                cb.onReceivedSslError(DefGlobWebView.this, handler1, error1);
            }
        });
    }

    @Override
    public void setDownloadListener(final IGlobDownloadListenerCB cb) {
        if (mView != null) {
            mView.setDownloadListener(new DownloadListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    cb.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行setDownloadListener");
        }
    }

    @Override
    public IGlobWebSettings getSettings() {
        WebSettings setting = mView.getSettings();
        return new DefGlobWebSettings(setting);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean vEnable) {
        if (mView != null) {
            mView.setVerticalScrollBarEnabled(vEnable);
        }
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        if (mView != null) {
            return mView.isVerticalScrollBarEnabled();
        }
        return true;
    }

    @Override
    public int getScrollY() {
        if (mView != null) {
            return mView.getScrollY();
        }
        return 0;
    }
}
