/*
 * Drops the Boolean half of a pair and passes the CharSequence half on.
 */
package com.nd.module_im.im.viewmodel;

import android.support.v4.util.Pair;

import rx.functions.Func1;

class PairSecondMapper implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final RecentConversation viewModel;

    PairSecondMapper(RecentConversation viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return pair.second;
    }
}
