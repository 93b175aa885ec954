/*
 * Forwards the order id to a DeliveryDao created in the constructor and returns the DAO's string
 * result; any DaoException reaches the caller unchanged.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.dao.DeliveryDao;
import com.nd.android.storesdk.service.IDeliveryService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class DeliveryService implements IDeliveryService {
    private DeliveryDao mDeliveryDao;

    public DeliveryService() {
        mDeliveryDao = new DeliveryDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String receiveGoods(String orderId) throws DaoException {
        return mDeliveryDao.receiveGoods(orderId);
    }
}
