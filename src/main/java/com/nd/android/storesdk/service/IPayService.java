package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Pays existing orders, either through a pay channel or with virtual currency.
 */
public interface IPayService {
    /**
     * 支付接口
     * @param orderId 订单号
     * @param payChannel 支付channel
     * @param ip 本机ip
     * @return
     * @throws DaoException
     */
    OrderPostResult payOrderPost(String orderId, String payChannel, String ip) throws DaoException;
    
    /**
     * virtual currency 支付接口
     * @param orderId 订单号
     * @param ip 本机ip
     * @return
     * @throws DaoException
     */
    OrderPostResult payOrderPostVirtualCurrency(String orderId, String ip) throws DaoException;
}
