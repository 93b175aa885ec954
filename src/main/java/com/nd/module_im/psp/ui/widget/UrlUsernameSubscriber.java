/*
 * Receives the asynchronous display-name lookup started by PspMenuItemView.openMenuUrl, replaces
 * each "#username#" in the stored URL with that name, and opens the web view. Completion or error
 * clears the item's subscription field, so a later detach has nothing to cancel.
 */
package com.nd.module_im.psp.ui.widget;

import android.text.TextUtils;

import com.nd.module_im.common.utils.WebViewManager;

import rx.Subscriber;

class UrlUsernameSubscriber extends Subscriber{
    final PspMenuItemView menuItem;
    final String username;
    final String url;

    UrlUsernameSubscriber(PspMenuItemView menuItem,String username,String url){
        this.menuItem = menuItem;
        this.username = username;
        this.url = url;
    }

    @Override
    public void onNext(Object o) {
        // Each emitted value opens a page; the cast expects a CharSequence.
        openUsernameUrl((CharSequence) o);
    }

    @Override
    public void onCompleted() {
        menuItem.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        // A failed lookup opens no page.
        menuItem.subscription = null;
    }

    /**
     * 打开带username的Url
     * @param usernameDisplayName
     */
    public void openUsernameUrl(CharSequence usernameDisplayName) {
        final String username = UrlUsernameSubscriber.this.username;
        // An empty or null name falls back to the uid passed in as username: "x?n=#username#" with
        // no name becomes "x?n=" followed by the uid.
        String userDisplayName = !TextUtils.isEmpty(usernameDisplayName) ? usernameDisplayName.toString() : username;
        final String url = UrlUsernameSubscriber.this.url.replace("#username#", userDisplayName);
        WebViewManager.openUrl(menuItem.context, url, null);
    }
}
