/*
 * Declares a single call that takes an order id and returns a string, or throws DaoException.
 */
package com.nd.android.storesdk.service;

import com.nd.smartcan.frame.exception.DaoException;

public interface IDeliveryService {
    String receiveGoods(String orderId) throws DaoException;
}
