/*
 * Cordova interface for NewsWebView. It passes each Cordova message to the owning view's
 * handleMessage and returns that method's result, which is null for every id.
 */
package com.nd.social.component.news.views;

import android.app.Activity;

import com.nd.org.apache.cordova.CordovaInterfaceImpl;
import com.nd.sdp.imapp.fix.Hack;

class NewsCordovaInterface extends CordovaInterfaceImpl {
    final NewsWebView owner;

    NewsCordovaInterface(NewsWebView webView, Activity activity) {
        super(activity);
        this.owner = webView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override  // com.nd.org.apache.cordova.CordovaInterfaceImpl
    public Object onMessage(String id, Object data) {
        // Only the ids onReceivedError and exit cause any action in handleMessage; all other ids
        // are ignored.
        return this.owner.handleMessage(id, data);
    }
}
