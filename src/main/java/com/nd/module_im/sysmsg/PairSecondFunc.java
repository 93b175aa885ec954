/*
 * Maps a flag-and-text pair from the recall-notice stream to its text and drops the Boolean; the
 * stored presenter is not read.
 */
package com.nd.module_im.sysmsg;

import android.support.v4.util.Pair;

import rx.functions.Func1;

class PairSecondFunc implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractSysMsgPresenter presenter;

    PairSecondFunc(AbstractSysMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return pair.second;
    }
}
