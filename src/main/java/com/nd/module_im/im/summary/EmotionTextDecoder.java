/*
 * Converts emotion codes in a description to their text form with EmotionManager.decodeToText, as
 * the last step of getDescription. The input goes through toString, so any spans are dropped, and
 * the context is captured at construction.
 */
package com.nd.module_im.im.summary;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class EmotionTextDecoder implements Func1<CharSequence, CharSequence> {
    final AbstractMessageTextProvider owner;
    final Context context;

    EmotionTextDecoder(AbstractMessageTextProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence originText) {
        return decodeEmotionText(originText);
    }

    public CharSequence decodeEmotionText(CharSequence originText) {
        return EmotionManager.getInstance().decodeToText(context, originText.toString());
    }
}
