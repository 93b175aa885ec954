/*
 * An Rx OnSubscribe that saves the effect mode given at construction under the same preference key
 * that EffectModeLoader reads. It then completes without emitting anything.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;

import rx.Observable;
import rx.Subscriber;

class EffectModeSaver implements Observable.OnSubscribe {

    final ChatBottomView chatBottomView;
    final int effectMode;

    EffectModeSaver(ChatBottomView view, int mode) {
        this.chatBottomView = view;
        this.effectMode = mode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        this.saveEffectMode((Subscriber)subscriber);
    }

    public void saveEffectMode(Subscriber<? super Void> subscriber) {
        IMSharedPreferenceUtils.saveInt("SHANLIAO_DEFAULT_EFFECT_MODE", this.effectMode);
        // No onNext is sent, so a subscriber only ever sees completion and its onNext never runs.
        subscriber.onCompleted();
    }
}
