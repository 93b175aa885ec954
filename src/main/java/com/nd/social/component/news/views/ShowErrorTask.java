/*
 * Handles a page error for NewsWebView on the UI thread. When showError is set, it hides the
 * Cordova view and shows an alert with the error description and the failing URL.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ShowErrorTask implements Runnable {
    final NewsWebView owner;
    final boolean showError;
    final String description;
    final String url;

    ShowErrorTask(NewsWebView webView, boolean show, String errorDescription, String failingUrl) {
        super();
        this.owner = webView;
        this.showError = show;
        this.description = errorDescription;
        this.url = failingUrl;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if(this.showError) {
            this.owner.cordovaWebView.getView().setVisibility(View.GONE);
            // showError is passed as finishOnClose, and it is true in this branch, so pressing OK
            // finishes the activity. For example, description Timeout with url page.html gives the
            // message Timeout (page.html).
            this.owner.showErrorDialog("Application Error", this.description + " (" + this.url + ")", "OK", this.showError);
        }
    }
}
