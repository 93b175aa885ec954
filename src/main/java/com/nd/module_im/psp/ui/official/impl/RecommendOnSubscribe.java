/*
 * Performs the blocking recommended-account request for one page when the recommend Observable is
 * subscribed, on the IO thread chosen by PspSearchPresenterImpl. A null result or a null item list
 * becomes an error without a message. A ResourceException becomes an error carrying a readable
 * message, falling back to the generic search-error string when none can be derived. Other
 * exception types are not caught here.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

import rx.Observable;
import rx.Subscriber;

class RecommendOnSubscribe implements Observable.OnSubscribe<ResultGetRecommendPspList> {
    final PspSearchPresenterImpl presenter;
    final int page;
    final int pageSize;

    RecommendOnSubscribe(PspSearchPresenterImpl presenter, final int index, final int num) {
        this.presenter = presenter;
        this.page = index;
        this.pageSize = num;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultGetRecommendPspList> subscriber) {
        performRecommend(subscriber);
    }

    public void performRecommend(Subscriber<? super ResultGetRecommendPspList> subscriber) {
        try {
            ResultGetRecommendPspList list = MyOfficialAccounts.INSTANCE.getRecommendPspList(page, pageSize);
            // A non-null but empty item list still counts as success and is emitted.
            if (list == null || list.getItems() == null) {
                subscriber.onError(new Throwable());
            } else {
                subscriber.onNext(list);
            }

        } catch (ResourceException resourceException) {
            // Uses presenter.view from the IO thread, so the view must still be set when the
            // request fails.
            String errMsg = ExceptionUtils.getDisplayMessage(presenter.view.getContext(), resourceException);
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = presenter.view.getContext().getString(R.string.im_psp_search_error);
            }
            subscriber.onError(new Throwable(errMsg));
            Logger.e(presenter.getClass(), "startSearch exception");
        } finally {
            // Also runs after onError; the safe subscriber wrapper ignores it once an error has
            // been delivered.
            subscriber.onCompleted();
        }
    }
}
