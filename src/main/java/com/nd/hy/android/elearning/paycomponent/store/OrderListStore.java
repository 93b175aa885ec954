/*
 * Fetches the user's order pages from the service API and saves page 0 in the local database,
 * stamped with the current user's id. bindOrderList then reads that row back for the same user, so
 * the list can show before the network answers. get() makes a new store each time, and no state is
 * held between calls.
 */
package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.db.ElePayDatabase;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * The user's paid orders: the first page is kept in the cache and shown first.
 */
public class OrderListStore extends BasePayStore {

    public static OrderListStore get() {
        return new OrderListStore();
    }

    public Observable<OrderListVo> getOrderList(final int page, int size) {
        return getClientApi().getOrderList(page, size).doOnNext(new Action1<OrderListVo>() {
            @Override
            public void call(OrderListVo orderList) {
                // Later pages are never saved, so the stored row only ever holds a first page.
                if (orderList != null && page == 0) {
                    orderList.setUserId(UCManagerUtil.getUserId());
                    DbflowBrite.save(orderList);
                }
            }
        });
    }

    public Observable<OrderListVo> bindOrderList() {
        return DbflowBrite.Query.from(ElePayDatabase.NAME, "OrderListVo", OrderListVo.class)
                .sql("SELECT * FROM `OrderListVo` WHERE `user_id` = ?", UCManagerUtil.getUserId())
                .querySingle();
    }
}
