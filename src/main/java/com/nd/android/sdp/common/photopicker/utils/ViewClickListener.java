/*
 * Click listener that forwards each click to one RxJava subscriber; ViewClickOnSubscribe installs
 * it when that subscriber subscribes.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ViewClickListener implements View.OnClickListener {
    final ViewClickOnSubscribe viewClickOnSubscribe;
    final Subscriber subscriber;

    ViewClickListener(ViewClickOnSubscribe viewClickOnSubscribe, Subscriber subscriber) {
        this.viewClickOnSubscribe = viewClickOnSubscribe;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The emitted item is the clicked view itself.
        subscriber.onNext(view);
    }
}
