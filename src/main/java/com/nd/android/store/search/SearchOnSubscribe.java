/*
 * Runs the goods search when the Observable is subscribed, calling the goods service synchronously
 * on the subscribing thread. On success it emits the item list once and then completes; a
 * DaoException goes to onError instead.
 */
package com.nd.android.store.search;

import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SearchOnSubscribe implements Observable.OnSubscribe<List<GoodsSummaryInfo>> {

    final NetSearchProvider provider;

    final ISearchCondition condition;

    SearchOnSubscribe(NetSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<GoodsSummaryInfo>> subscriber) {
        runSearch(subscriber);
    }

    public void runSearch(Subscriber<? super List<GoodsSummaryInfo>> subscriber) {
        try {
            // Offset and count come from the search condition for paging, and results are ordered
            // by "show_volume desc". Only DaoException is caught here, so any other exception
            // propagates out of call to the subscriber machinery.
            subscriber.onNext(ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListBySearch(0L, condition.getOffset(),
                condition.getCount(), condition.getKeyword(), "show_volume desc").getItems());
        } catch (DaoException e) {
            subscriber.onError(e);
            e.printStackTrace();
            return;
        }

        // Reached only when the search succeeded, so onCompleted never follows onError.
        subscriber.onCompleted();
    }
}
