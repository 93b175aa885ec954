/*
 * Receives the fetched goods detail, stores it on the ChangeFragment and redraws the fragment;
 * completion and error events are ignored.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class GoodsDetailSubscriber extends Subscriber {
    final ChangeFragment fragment;


    GoodsDetailSubscriber(ChangeFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        this.applyGoodsDetail((GoodsDetailInfo) o);
    }

    public void applyGoodsDetail(GoodsDetailInfo goodsDetailInfo) {
        // Assigned before refreshViewWithData, so the fragment already holds the new detail when
        // it redraws.
        this.fragment.mGoodsDetailInfo = goodsDetailInfo;
        this.fragment.refreshViewWithData();
    }
}
