/*
 * Runnable posted by NewsWebViewClient 500 ms after a page with no preset news title finishes
 * loading; it copies the WebView's current title into the activity's title view.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class DelayedTitleRefresh implements Runnable {
    final NewsWebViewClient client;

    DelayedTitleRefresh(NewsWebViewClient client) {
        this.client = client;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Without isDefTheme the run does nothing, so the placeholder title set at page start
        // stays.
        if (client.activity.isDefTheme) {
            Logger.d(NewsActivity.TAG, "mWebView.getTitle(): " + client.webView.getTitle());
            client.activity.titleView.setText(client.webView.getTitle());
        }
    }
}
