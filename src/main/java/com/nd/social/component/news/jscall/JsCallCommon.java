/*
 * A single shared object exposes three methods to WebView JavaScript. One clears the stored audit
 * state after the news list reloads, one returns the stored audit time, and one opens a page URL
 * through AppFactory. All three read and write through the application context captured when the
 * object is first created, so contexts passed to later getInstance calls are ignored.
 */
package com.nd.social.component.news.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.component.news.c.UrlUtils;

/**
 * 供js调用
 *
 */

public final class JsCallCommon {

	public static final String JS_COMMON_SERVICE = "JsCommonService";
	public static final String JS_CALL_USER_ICON = "jscallusericon";
    public static final String JS_COMMNET_SERVICE = "CommentService";

    private final Context mContext;

    private static JsCallCommon instance;

    public static JsCallCommon getInstance(Context context) {
        // Locking on the class means that if two threads call this at the same time while it is
        // still unset, only one instance is built.
        synchronized (JsCallCommon.class) {
            if (instance == null) {
                instance = new JsCallCommon(context);
            }
            return instance;
        }
    }

	private JsCallCommon(Context context) {
		// Only the application context is kept, so the static instance does not hold on to the
		// caller's Activity.
		this.mContext = context.getApplicationContext();
        // Boolean.FALSE unboxes to false, so this print never runs; it only adds a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    /**
     * 新闻列表重新加载成功后调用
     *
     */
    @JavascriptInterface
    public void newsListReloadDataSuccess(String json) {
        // Resets the audit state to off with a value of 0 each time the page reports a successful
        // reload.
        UrlUtils.setAuditState(mContext, false, 0);
    }

    /**
     * 获取审核时间
     *
     */
    @JavascriptInterface
    public long getAuditsTime() {
        return UrlUtils.getAuditsTime(mContext);
    }

    /**
     * 跳转到新的二级页面
     *
     */
    @JavascriptInterface
    public void goPage(String url) {
        AppFactory.instance().goPage(mContext, url);
    }

}
