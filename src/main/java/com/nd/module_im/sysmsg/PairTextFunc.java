/*
 * Final step of the fallback path in getContent, which keeps the text of each replaced pair and
 * drops its Boolean flag.
 */
package com.nd.module_im.sysmsg;

import android.support.v4.util.Pair;

import rx.functions.Func1;

class PairTextFunc implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractSysMsgPresenter presenter;

    PairTextFunc(AbstractSysMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return pair.second;
    }
}
