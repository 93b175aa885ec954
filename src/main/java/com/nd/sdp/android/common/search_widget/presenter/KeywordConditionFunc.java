/*
 * Maps each keyword emitted in a presenter's stream to a fresh KeywordCondition, bound to that
 * presenter and to the mode fixed here. The condition reads its other values from the presenter
 * when queried.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

// return ISearchCondition
class KeywordConditionFunc implements Func1<String, ISearchCondition> {

    final SearchMorePresenter presenter;
    final SearchMode mode;

    KeywordConditionFunc(SearchMorePresenter presenter, SearchMode mode) {
        this.presenter = presenter;
        this.mode = mode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISearchCondition call(String keyword) {
        return createCondition(keyword);
    }

    public ISearchCondition createCondition(final String keyword) {
        // A new condition is made for every keyword; nothing is cached.
        return new KeywordCondition(this, keyword);
    }
}
