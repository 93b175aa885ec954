/*
 * Sets the last-updated label on the header of the NewsRefreshWebView that a WebViewCallback
 * belongs to.
 */
package com.nd.social.component.news.views;

import com.nd.sdp.imapp.fix.Hack;

class SetLastUpdatedTask implements Runnable {
    final NewsRefreshWebView.WebViewCallback callback;
    final String text;

    SetLastUpdatedTask(NewsRefreshWebView.WebViewCallback webViewCallback, String label) {
        super();
        this.callback = webViewCallback;
        this.text = label;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // The arguments true, false select only the start loading layout, so the label shows on a
        // pull down and not on a pull up.
        this.callback.owner.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(this.text);
    }
}
