/*
 * Consumes each debounced SearchRequest and starts the actual search through the presenter. It
 * adds the returned subscription to the presenter's CompositeSubscription, so release() cancels
 * searches still in flight. Earlier searches are not cancelled when a new one starts.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchResultAction implements Action1<PspSearchPresenterImpl.SearchRequest> {
    final PspSearchPresenterImpl presenter;

    SearchResultAction(PspSearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(PspSearchPresenterImpl.SearchRequest request) {
        handleRequest(request);
    }

    public void handleRequest(PspSearchPresenterImpl.SearchRequest request) {
        presenter.subscriptions.add(presenter.startSearch(request));
    }
}
