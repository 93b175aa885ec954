/*
 * Extends the shared JavaScript bridge with two vote entry points that take the names of a success
 * and a failure function on the page. As written, both call back the page's failure function with
 * no arguments by loading a javascript: URL on the inherited view.
 */
package com.nd.android.voteui.module;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 投票详情网页调用的本地接口：在通用接口之上加取投票信息、选项信息；
 * 结果以 javascript:success(json) / failure() 回调网页
 */
public class JsHttpRequest extends com.nd.social.nnv.library.jscall.JsHttpRequest {

    public JsHttpRequest(WebView view) {
        super(view);
    }

    /** 取投票信息；由详情页的展示端实现 */
    @JavascriptInterface
    public void getVoteInfo(String successName, String failName) {
        view.loadUrl("javascript:" + failName + "();");
    }

    /** 取投票选项信息；由详情页的展示端实现 */
    @JavascriptInterface
    public void getVoteItemInfo(String successName, String failName) {
        view.loadUrl("javascript:" + failName + "();");
    }
}
