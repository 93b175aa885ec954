package com.nd.hy.android.elearning.paycomponent.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.hy.android.elearning.paycomponent.request.ClientApi;

import rx.Observable;

/**
 * The pay service of the mock platform, used when no server is configured: it holds no orders, so
 * the request ends with an error that the page shows as a failed load.
 */
public class MockClientApi implements ClientApi {

    private final Context mContext;

    public MockClientApi(Context context) {
        mContext = context;
    }

    @Override
    public Observable<OrderListVo> getOrderList(int page, int size) {
        // page and size are ignored. Because this is an error, OrderListStore's doOnNext never
        // runs and nothing is cached.
        return Observable.error(new IllegalStateException("The mock platform has no orders"));
    }
}
