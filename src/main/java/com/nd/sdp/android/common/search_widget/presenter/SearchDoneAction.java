/*
 * Reports a finished search to SearchStatistics with the provider's source code and the keyword
 * from the parent request's condition.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.utils.SearchStatistics;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SearchDoneAction implements Action0 {

    final SearchRequestFunc parent;
    final ISearchProvider provider;

    SearchDoneAction(SearchRequestFunc parent, ISearchProvider provider) {
        this.parent = parent;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // SearchRequestFunc attaches this through doOnCompleted, so a search that ends in an error
        // is not reported here.
        SearchStatistics.onSearchComplete(provider.getSearchSourceCode(), parent.condition.getKeyword());
    }
}
