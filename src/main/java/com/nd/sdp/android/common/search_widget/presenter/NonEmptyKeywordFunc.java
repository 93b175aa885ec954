/*
 * Predicate for Rx filters that passes a keyword only when it is non-null and non-empty.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyKeywordFunc implements Func1<String, Boolean> {

    final SearchMorePresenter presenter;

    NonEmptyKeywordFunc(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(String keyword) {
        return isKeywordValid(keyword);
    }

    public Boolean isKeywordValid(String keyword) {
        // TextUtils.isEmpty treats null as empty; whitespace-only text such as " " still passes.
        return !TextUtils.isEmpty(keyword);
    }
}
