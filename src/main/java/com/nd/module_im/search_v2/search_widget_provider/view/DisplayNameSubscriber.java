/*
 * Writes the display name resolved from the contact cache into the item's name view. It clears the
 * view's nameSubscription once the name stream completes or fails, so the view no longer holds a
 * finished subscription.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 绑定展示名字
 */
class DisplayNameSubscriber extends Subscriber {
    final SearchMessageItemView view;

    DisplayNameSubscriber(SearchMessageItemView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        setDisplayName((CharSequence) o);
    }

    @Override
    public void onCompleted() {
        view.nameSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        view.nameSubscription = null;
    }

    public void setDisplayName(CharSequence displayName) {
        view.nameView.setText(displayName);
    }
}
