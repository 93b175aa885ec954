/*
 * Starts payment for an existing order by passing the order id, plus the channel and client ip for
 * ordinary payments, to a PayDao created in the constructor. The virtual-currency path sends only
 * the order id and ip. Results and any DaoException come straight from the DAO.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.PayDao;
import com.nd.android.storesdk.service.IPayService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class PayService implements IPayService {

    private PayDao mPayDao;
    
    public PayService() {
        mPayDao = new PayDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrderPostResult payOrderPost(String orderId, String payChannel, String ip) throws DaoException {
        return mPayDao.payOrderPost(orderId, payChannel, ip);
    }
    
    @Override
    public OrderPostResult payOrderPostVirtualCurrency(String orderId, String ip) throws DaoException{
        return mPayDao.payOrderPostVirtualCurrency(orderId, ip);
    }
}
