/*
 * Loads the configured error page into the NewsWebView's Cordova view. NewsWebView posts this task
 * through runOnUiThread, so the load runs on the UI thread.
 */
package com.nd.social.component.news.views;

import com.nd.sdp.imapp.fix.Hack;

class LoadErrorUrlTask implements Runnable {
    final NewsWebView owner;
    final String url;

    LoadErrorUrlTask(NewsWebView webView, String errorUrl) {
        super();
        this.owner = webView;
        this.url = errorUrl;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // openExternal is false and clearHistory is true, so the error page opens inside the web
        // view and its back history is cleared.
        this.owner.cordovaWebView.showWebPage(this.url, false, true, null);
    }
}
