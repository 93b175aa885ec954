package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.module.OrderForCreateVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderResultVo;
import com.nd.hy.android.elearning.paycomponent.module.PayOrder;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * The pay gateway: makes an order for a learning unit and tells the order's latest state.
 */
public interface GatewayClientApi {

    /**
     * The body is written to JSON by the adapter's Jackson converter.
     */
    @POST("/v1/orders")
    Observable<OrderResultVo> createOrder(@Body OrderForCreateVo order);

    /**
     * orderId fills the path segment; pass the id from OrderResultVo.getOrderId.
     */
    @GET("/v1/orders/{order_id}")
    Observable<PayOrder> getOrderLatestStatus(@Path("order_id") String orderId);
}
