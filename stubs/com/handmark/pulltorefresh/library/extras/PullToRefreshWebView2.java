// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), not the original library.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a WebView: pulled from the top when the page is at its top, from the end
 * when it is scrolled to its bottom.
 */
public class PullToRefreshWebView2 extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView2(Context context) {
        super(context);
    }

    public PullToRefreshWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPull() {
        return isReadyForPullStart();
    }

    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() <= 0;
    }

    protected boolean isReadyForPullEnd() {
        WebView webView = getRefreshableView();
        float contentHeight = webView.getContentHeight() * webView.getScale();
        return contentHeight - (webView.getScrollY() + webView.getHeight()) <= 0;
    }
}
