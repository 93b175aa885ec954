/*
 * Source for a click Observable: each subscription sets a new ViewClickListener on the view.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

final class ViewClickOnSubscribe implements Observable.OnSubscribe<View> {
    final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final Subscriber<? super View> subscribe) {
        attachClickListener(subscribe);
    }

    public void attachClickListener(final Subscriber<? super View> subscribe) {
        // A View holds one click listener, so this replaces any set earlier, and only the latest
        // subscriber receives clicks.
        view.setOnClickListener(new ViewClickListener(this, subscribe));
    }
}
