/*
 * Reports the start of a search to SearchStatistics with the provider's source code.
 * SearchRequestFunc attaches this through doOnSubscribe, so it runs once per subscription to that
 * provider's search.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.utils.SearchStatistics;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchStartAction implements Action0 {

    final SearchRequestFunc parent;
    final ISearchProvider provider;

    SearchStartAction(SearchRequestFunc parent, ISearchProvider provider) {
        this.parent = parent;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        SearchStatistics.onSearchStart(provider.getSearchSourceCode());
    }
}
