/*
 * Rx OnSubscribe that, on subscription, submits one after-sale request through the activity's
 * mIAfterSaleService, emits the single StoreAfterSaleInfo it returns, and then completes.
 */
package com.nd.android.store.view.activity;

import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class AfterSaleOnSubscribe implements Observable.OnSubscribe{
    final ChangingOrRefundingActivity activity;
    final AfterSaleRequsetInfo info;

    AfterSaleOnSubscribe(ChangingOrRefundingActivity activity, AfterSaleRequsetInfo info) {
        this.activity = activity;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw argument is cast to Subscriber, so any other object passed in fails with a
        // ClassCastException.
        fetchAfterSales((Subscriber)o);
    }

    public void fetchAfterSales(Subscriber<? super StoreAfterSaleInfo> subscriber) {
        try {
            subscriber.onNext(activity.mIAfterSaleService.afterSales(info));
            subscriber.onCompleted();
        } catch (DaoException e) {
            subscriber.onError(e);
        }
    }
}
