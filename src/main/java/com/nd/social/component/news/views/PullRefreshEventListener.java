/*
 * Starts a pull-to-refresh in the page shown by a NewsRefreshWebView by calling the page's
 * startPullDownToRefresh JavaScript function.
 */
package com.nd.social.component.news.views;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

class PullRefreshEventListener implements PullToRefreshBase.OnPullEventListener<WebView> {
    final NewsRefreshWebView view;

    PullRefreshEventListener(NewsRefreshWebView refreshWebView) {
        super();
        this.view = refreshWebView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // com.handmark.pulltorefresh.library.PullToRefreshBase$OnPullEventListener
    public void onPullEvent(PullToRefreshBase<WebView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only pulls from the start trigger the script. compareAndSet on the shared refreshing
        // flag lets one pull through until the flag is set back to false, so repeated pull events
        // during a refresh do not call the script again.
        if(direction == PullToRefreshBase.Mode.PULL_FROM_START && (this.view.refreshing.compareAndSet(false, true))) {
            this.view.getRefreshableView().loadUrl("javascript:startPullDownToRefresh();");
        }
    }
}
