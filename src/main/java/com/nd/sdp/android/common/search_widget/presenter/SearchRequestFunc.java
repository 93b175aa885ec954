/*
 * Runs a search for a fixed condition against whichever provider it is given. It wraps the
 * provider's observable so SearchStatistics records a start on subscription and a completion on
 * normal end.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SearchRequestFunc implements Func1<ISearchProvider, Observable> {

    final SearchMorePresenter presenter;
    final ISearchCondition condition;

    SearchRequestFunc(SearchMorePresenter presenter, ISearchCondition condition) {
        this.presenter = presenter;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable call(ISearchProvider iSearchProvider) {
        return search(iSearchProvider);
    }

    public Observable search(final ISearchProvider provider) {
        // Each subscription records its own start; a search ending in an error records a start
        // with no completion.
        return provider.getSearchObservable(condition)
                .doOnSubscribe(new SearchStartAction(this, provider))
                .doOnCompleted(new SearchDoneAction(this, provider));
    }
}
