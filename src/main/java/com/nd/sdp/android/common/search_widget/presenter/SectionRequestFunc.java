/*
 * Maps a section condition to the presenter's queryProvider call against presenter.provider. The
 * provider is read when call runs, so one swapped in later is the one queried.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SectionRequestFunc implements Func1<ISearchCondition, Observable> {

    final SearchMorePresenter presenter;

    SectionRequestFunc(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable call(ISearchCondition iSearchCondition) {
        return presenter.queryProvider(presenter.provider, iSearchCondition);
    }
}
