/*
 * Delivers recommendation results to the search view on the main thread, tagged with the refresh
 * flag given to loadRecommend. On error it toasts the error's message and reports a null list to
 * the view.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

import rx.Subscriber;

class RecommendSubscriber extends Subscriber<ResultGetRecommendPspList> {
    final PspSearchPresenterImpl presenter;
    final boolean refresh;

    RecommendSubscriber(PspSearchPresenterImpl presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(ResultGetRecommendPspList list) {
        deliverRecommend(list);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The message may be null, which happens when RecommendOnSubscribe got a null result.
        ToastUtils.display(presenter.view.getContext(), e.getMessage());
        // The refresh flag is false here regardless of what the request asked for.
        presenter.view.onRecommendResult(null, false);
    }

    public void deliverRecommend(ResultGetRecommendPspList list) {
        presenter.view.onRecommendResult(list, this.refresh);
    }
}
