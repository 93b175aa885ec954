/*
 * Rx filter predicate that passes a search-history model only when the presenter's state type is
 * 1. The model itself is not inspected, so every item in a stream gets the same answer.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ModeMatchFilter implements Func1 {

    final DefaultFragmentPresenter presenter;

    ModeMatchFilter(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return isModeMatched((SearchHistory) o);
    }

    public Boolean isModeMatched(SearchHistory historyModel) {
        return 1 == presenter.state.getType();
    }
}
