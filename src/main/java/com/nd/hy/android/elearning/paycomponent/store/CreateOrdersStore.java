package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.hy.android.elearning.paycomponent.module.OrderForCreateVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderResultVo;

import rx.Observable;

/**
 * Makes an order for a learning unit at the pay gateway.
 */
public class CreateOrdersStore extends BasePayStore {

    /**
     * A new store on every call; it keeps no state between calls.
     */
    public static CreateOrdersStore get() {
        return new CreateOrdersStore();
    }

    /**
     * Nothing is sent until the returned Observable is subscribed.
     */
    public Observable<OrderResultVo> createOrderStore(OrderForCreateVo order) {
        return getGatewayClientApi().createOrder(order);
    }
}
