/*
 * Acts as the flatMap step on getShortText's non-recall path. It replaces the content through
 * MultiLanguageItemPresenter for the bound message and returns that observable unchanged. Unlike
 * the other two loaders it drops the incoming flag and keeps only the replacement's own flag,
 * which getShortText then drops as well.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class ReplaceOnlyLoader implements Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>> {
    final AbstractMessageTextProvider owner;
    final ISDPMessage message;

    ReplaceOnlyLoader(AbstractMessageTextProvider owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> pair) {
        return replaceTextOnly(pair);
    }

    public Observable<Pair<Boolean, CharSequence>> replaceTextOnly(Pair<Boolean, CharSequence> pair) {
        return MultiLanguageItemPresenter.getReplaceObservable(message, pair.second);
    }
}
