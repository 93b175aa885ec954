/*
 * Acts as the flatMap step for getDescription. It sends a pair's text to
 * MultiLanguageItemPresenter.getReplaceObservable for the bound message and maps each replaced
 * pair through ReplaceFlagMapper with the original flag. The message is fixed at construction, so
 * each instance serves one message.
 */
package com.nd.module_im.im.summary;

import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class ReplaceMessageTextLoader implements Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>> {
    final AbstractMessageTextProvider owner;
    final ISDPMessage message;

    ReplaceMessageTextLoader(AbstractMessageTextProvider owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> pair) {
        return replaceText(pair);
    }

    public Observable<Pair<Boolean, CharSequence>> replaceText(Pair<Boolean, CharSequence> pair) {
        // The flag is read before the call because the replacement yields its own pair, and that
        // pair's flag would otherwise replace it.
        boolean recalled = pair.first;
        return MultiLanguageItemPresenter.getReplaceObservable(message, pair.second)
                .map(new ReplaceFlagMapper(this, recalled));
    }
}
