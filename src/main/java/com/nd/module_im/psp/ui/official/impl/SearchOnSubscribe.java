/*
 * Performs the blocking keyword search for one SearchRequest when the search Observable is
 * subscribed, on the IO thread. A null result or a null item list becomes an error without a
 * message. A ResourceException becomes an error carrying a readable message, falling back to the
 * generic search-error string when none can be derived. Other exception types are not caught here.
 * Exactly one onNext or onError is delivered per run, followed by onCompleted.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;

import rx.Observable;
import rx.Subscriber;

class SearchOnSubscribe implements Observable.OnSubscribe<ResultGetPspInfoList> {
    final PspSearchPresenterImpl presenter;
    final PspSearchPresenterImpl.SearchRequest request;

    SearchOnSubscribe(PspSearchPresenterImpl presenter, PspSearchPresenterImpl.SearchRequest request) {
        this.presenter = presenter;
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultGetPspInfoList> subscriber) {
        performSearch(subscriber);
    }

    public void performSearch(Subscriber<? super ResultGetPspInfoList> subscriber) {
        try {
            // All three query parameters come from the request captured at construction, not from
            // the presenter's current state.
            ResultGetPspInfoList list = MyOfficialAccounts.INSTANCE.searchPublicSrvByKeyword(request.keyword, request.page, request.pageSize);
            // A non-null but empty item list is emitted as a normal result.
            if (list == null || list.getItems() == null) {
                subscriber.onError(new Throwable());
            } else {
                subscriber.onNext(list);
            }

        } catch (ResourceException resourceException) {
            // Reads presenter.view from the IO thread, so the view must still be set when the
            // request fails.
            String errMsg = ExceptionUtils.getDisplayMessage(presenter.view.getContext(), resourceException);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = presenter.view.getContext().getString(R.string.im_psp_search_error);
            }
            subscriber.onError(new Throwable(errMsg));
            Logger.e(presenter.getClass(), "startSearch exception");
        } finally {
            // Ignored by the safe subscriber wrapper when onError has already been delivered.
            subscriber.onCompleted();
        }
    }
}
