/*
 * Retrofit maps getOrderList to a GET of the signed-in user's orders, with page and size as query
 * parameters (page 2 and size 10 give ?page=2&size=10), and answers with an Observable of
 * OrderListVo.
 */
package com.nd.hy.android.elearning.paycomponent.request;

import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The pay service: the signed-in user's paid orders.
 */
public interface ClientApi {

    String PAGE = "page";
    String SIZE = "size";

    @GET("/v1/users/me/orders")
    Observable<OrderListVo> getOrderList(@Query(PAGE) int page, @Query(SIZE) int size);
}
