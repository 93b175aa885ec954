/*
 * Rx filter predicate that lets a history-item list through only when it is neither null nor
 * empty, so steps after it never receive an empty list.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1 {

    final DefaultFragmentPresenter presenter;

    NonEmptyFilter(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // Unchecked cast; a non-list emission fails here with ClassCastException.
        return hasResults((List<HistoryItem>) o);
    }

    public Boolean hasResults(List<HistoryItem> list) {
        return list != null && !list.isEmpty();
    }
}
