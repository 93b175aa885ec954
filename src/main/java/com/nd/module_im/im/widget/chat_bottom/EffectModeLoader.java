/*
 * An Rx OnSubscribe that runs when subscribed. It reads the saved default effect mode from IM
 * shared preferences and sets both effectType and displayEffectType on the chat bottom view. It
 * then emits a single null and completes.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;

import rx.Observable;
import rx.Subscriber;

class EffectModeLoader implements Observable.OnSubscribe {

    final ChatBottomView chatBottomView;

    EffectModeLoader(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        this.loadEffectMode((Subscriber)subscriber);
    }

    public void loadEffectMode(Subscriber<? super Void> subscriber) {
        int mode = IMSharedPreferenceUtils.getInt("SHANLIAO_DEFAULT_EFFECT_MODE", -1);
        // -1 is the default returned when the key is absent, so a mode that was never saved falls
        // back to NORMAL's value.
        if (mode == -1) {
            mode = EffectType.NORMAL.getValue();
        }

        this.chatBottomView.effectType = EffectType.getType(mode);
        // displayEffectType comes from the view's getDisplayEffect, not from the saved preference.
        this.chatBottomView.displayEffectType = EffectType.getType(this.chatBottomView.getDisplayEffect());
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
