/*
 * Zip combiner for OfficialAccountChatPresenter.openMenuUrl: it joins the display name and the
 * avatar bitmap into one Pair, name first, which ShortcutSubscriber unpacks by position.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class ShortcutPairFunc implements Func2 {
    final OfficialAccountChatPresenter presenter;

    ShortcutPairFunc(OfficialAccountChatPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o, Object o2) {
        return pair((CharSequence) o, (Bitmap) o2);
    }

    public Pair<CharSequence, Bitmap> pair(CharSequence charSequence, Bitmap bitmap) {
        return Pair.create(charSequence, bitmap);
    }
}
