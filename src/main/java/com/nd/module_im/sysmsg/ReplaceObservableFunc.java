/*
 * Used with flatMap in getContent's fallback path. For each pair, it passes the presenter's
 * message and the pair's text to MultiLanguageItemPresenter.getReplaceObservable and returns that
 * stream, whose pairs are merged into the result.
 */
package com.nd.module_im.sysmsg;

import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;

import rx.Observable;
import rx.functions.Func1;

class ReplaceObservableFunc implements Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>> {
    final AbstractSysMsgPresenter presenter;

    ReplaceObservableFunc(AbstractSysMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<Pair<Boolean,CharSequence>> call(Pair<Boolean, CharSequence> pair) {
        return MultiLanguageItemPresenter.getReplaceObservable(this.presenter.message, pair.second);
    }
}
