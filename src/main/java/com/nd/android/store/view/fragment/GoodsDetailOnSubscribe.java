/*
 * Fetches goods detail for the first goods item in the ChangeFragment's order and emits it to the
 * RxJava subscriber, or reports a DaoException through onError.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class GoodsDetailOnSubscribe implements Observable.OnSubscribe {
    final ChangeFragment fragment;

    GoodsDetailOnSubscribe(ChangeFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        this.fetchGoodsDetail((Subscriber<? super GoodsDetailInfo>) o);
    }

    public void fetchGoodsDetail(Subscriber<? super GoodsDetailInfo> subscriber) {
        try {
            // Needs a loaded mOrderDetail with at least one goods entry. get(0) on an empty list
            // throws IndexOutOfBoundsException, which the DaoException catch does not handle.
            GoodsDetailInfo goodsDetailInfo = ServiceFactory.INSTANCE.getGoodsService().getGoodsDetail(((OrderGoodsInfo) this
                    .fragment.mOrderDetail.getGoodsList().get(0)).getGoodsId());
            subscriber.onNext(goodsDetailInfo);
        } catch (DaoException e) {
            subscriber.onError(e);
            e.printStackTrace();
        }

    }
}
