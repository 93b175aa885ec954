/*
 * Hands each emitted result batch to the presenter's handleResult, together with the provider that
 * is current at that moment.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SectionResultAction implements Action1 {

    final SearchMorePresenter presenter;

    SectionResultAction(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object loadedItems) {
        // Each emission must be a List; anything else throws ClassCastException here.
        showResults(((List) loadedItems));
    }

    public void showResults(List loadedItems) {
        presenter.handleResult(loadedItems, presenter.provider);
    }
}
