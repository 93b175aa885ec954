/*
 * Chooses, per provider, which change stream of the view's result adapter drives the search:
 * submitChanges for network searches and queryChanges otherwise.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SearchSourceFunc implements Func1<ISearchProvider, Observable> {

    final SearchMorePresenter presenter;

    SearchSourceFunc(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable call(ISearchProvider iSearchProvider) {
        return loadSource(iSearchProvider);
    }

    public Observable loadSource(ISearchProvider iSearchProvider) {
        // NET on either side wins, so a LOCAL presenter with a NET provider still uses
        // submitChanges; the result adapter must be non-null here.
        return SearchMode.NET == presenter.searchMode || SearchMode.NET == iSearchProvider.getSearchMode() ?
                presenter.view.getResultAdapter().submitChanges() : presenter.view.getResultAdapter().queryChanges();
    }
}
