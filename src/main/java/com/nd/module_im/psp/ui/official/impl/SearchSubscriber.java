/*
 * Delivers the result of one search to the view on the main thread, along with the request's
 * keyword and refresh flag, so the view can match each result to its query. On error it toasts the
 * error message and reports a null list for the same keyword and refresh flag.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;

import rx.Subscriber;

class SearchSubscriber extends Subscriber<ResultGetPspInfoList> {
    final PspSearchPresenterImpl presenter;
    final PspSearchPresenterImpl.SearchRequest request;

    SearchSubscriber(PspSearchPresenterImpl presenter, PspSearchPresenterImpl.SearchRequest request) {
        this.presenter = presenter;
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(ResultGetPspInfoList list) {
        deliverResult(list);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The message is null when SearchOnSubscribe got a null result; only ResourceException
        // failures carry text.
        ToastUtils.display(presenter.view.getContext(), e.getMessage());
        presenter.view.onSearchResult(request.keyword, null, request.refresh);
    }

    public void deliverResult(ResultGetPspInfoList list) {
        presenter.view.onSearchResult(request.keyword, list, request.refresh);
    }
}
