/*
 * Implements the order operations by delegating every call except getOrderListDao to one OrderDao
 * made in the constructor, returning its result and letting DaoException propagate. Order creation
 * comes in two forms, an explicit argument list and an OrderPostParam bundle, and each form exists
 * for both regular and virtual-currency orders. getOrderListDao instead builds a new OrderListDao
 * from the paging values, filter and cache key. No state besides the DAO is kept.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.dao.OrderDao;
import com.nd.android.storesdk.dao.OrderListDao;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.service.IOrdersService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class OrdersService implements IOrdersService {

    /**
     * Shared by all the delegating methods and assigned once in the constructor.
     */
    private OrderDao mOrderDao;

    public OrdersService() {
        mOrderDao = new OrderDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter names differ from the interface (calculatedAmount for allAmount, orderRemarks
     * for placeOrderNote), but the values are forwarded purely by position, so the argument order
     * here must keep matching OrderDao's createOrderPost.
     */
    @Override
    public OrderPostResult createOrderPost(List<OrderPostBean> postBeanList, 
            String addressId, String payChannel, double goodsAmount, 
            double shipFee, double calculatedAmount,
            String ip, String orderRemarks, boolean removeCart, 
            String shopId) throws DaoException {
        return mOrderDao.createOrderPost(postBeanList, addressId, 
                    payChannel, goodsAmount, shipFee, calculatedAmount, 
                    ip, orderRemarks, removeCart, shopId);
    }


    @Override
    public OrderPostResult createOrderPost(OrderPostParam orderPostParam) throws DaoException {
        return mOrderDao.createOrderPost(orderPostParam);
    }

    @Override
    public OrderPostResult createVirtualCurrencyOrderPost(OrderPostParam orderPostParam) throws DaoException {
        return mOrderDao.createVirtualCurrencyOrderPost(orderPostParam);
    }
    
    /**
     * This virtual-currency form takes no pay channel or amounts; the remaining five values go to
     * the DAO in the same order they arrive.
     */
    @Override
    public OrderPostResult createVirtualCurrencyOrderPost(List<OrderPostBean> postBeanList, 
            String addressId, String ip, String orderRemarks, 
            String shopId) throws DaoException {
        return mOrderDao.createVirtualCurrencyOrderPost(postBeanList, 
                addressId, ip, orderRemarks, shopId);
    }


    /**
     * Builds a fresh OrderListDao on each call, without mOrderDao, so separate calls never share
     * list state through this service.
     */
    @Override
    public OrderListDao getOrderListDao(long offset, int limit, String filter, String cacheKey) {
        return new OrderListDao(offset, limit, filter, cacheKey);
    }

    @Override
    public OrderSummaryList getOrdersList(long offset, int limit, String filter) throws DaoException {

        return mOrderDao.getOrdersList(offset, limit, filter);
    }

    @Override
    public OrderDetail getOrderDetail(String orderId) throws DaoException {
        return mOrderDao.getOrderDetail(orderId);
    }

    @Override
    public OrderSummary cancelOrder(String orderId) throws DaoException {

        return mOrderDao.cancelOrder(orderId);
    }

    /**
     * Returns the DAO's status as a plain int; this layer gives the value no meaning of its own.
     */
    @Override
    public int searchOrderStatus(String orderId) throws DaoException {
        return mOrderDao.searchOrderStatus(orderId);
    }

    @Override
    public OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException {
        return mOrderDao.traceSelfTakeOrder(orderId);
    }

    @Override
    public CmtIrtInterAction commentGoods(String orderId, String goodsId, String content, boolean isAnonymous, int level) throws DaoException {
        return mOrderDao.commentGoods(orderId, goodsId, content, isAnonymous, level);
    }

    @Override
    public OrderDetailList getOrdersDetailList(List<String> orders) throws DaoException {
        return mOrderDao.getOrdersDetailList(orders);
    }
}
