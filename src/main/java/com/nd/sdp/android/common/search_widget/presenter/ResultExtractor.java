/*
 * Rx map function that unwraps a SearchHistory into its items list. The list is returned as is, so
 * it may be null or empty; a filter such as NonEmptyFilter can screen those out afterwards.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ResultExtractor implements Func1 {

    final DefaultFragmentPresenter presenter;

    ResultExtractor(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return extractResults((SearchHistory) o);
    }

    public List<HistoryItem> extractResults(SearchHistory model) {
        return model.items;
    }
}
