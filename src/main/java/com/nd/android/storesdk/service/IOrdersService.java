package com.nd.android.storesdk.service;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.dao.OrderListDao;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The order service.
 **/
public interface IOrdersService {

    /**
     * Submit the orders post.
     * @param postBeanList : the order post bean list(goodsId, quantity, skuId).
     * @param addressId : the receipt address id
     * @param payChannel : the payment channel.
     * @param goodsAmount : the amount of the goods.
     * @param shipFee : the shipping fee
     * @param allAmount : total amount of money needed to pay.
     * @param ip : the client ip address.
     * @param placeOrderNote : the additional note about the submit order.
     * @param removeCart : whether to remove the ordered goods from the shopping cart.
     * @param shopId : the shop id.
     * @return the order Id and status returned.
     */
    OrderPostResult createOrderPost(List<OrderPostBean> postBeanList,
                                    String addressId, String payChannel, double goodsAmount, double shipFee, double allAmount,
                                    String ip, String placeOrderNote, boolean removeCart, String shopId) throws DaoException;

    /**
     * Submit the orders post.
     * @param orderPostParam : OrderPost param include payChannel, postBeanList, addressID, userRegionStrict
     * @return the order Id and status returned.
     * @throws DaoException
     */
    OrderPostResult createOrderPost(OrderPostParam orderPostParam) throws DaoException;
    
    /**
     * Submit the orders post with currency.
     * 
     * @param orderPostParam : OrderPost param include payChannel, postBeanList, addressID, userRegionStrict, CurrencyType
     * @return the order Id and status returned.
     * @throws DaoException
     */
    OrderPostResult createVirtualCurrencyOrderPost(OrderPostParam orderPostParam) throws DaoException;

    /**
     * Submit the orders post with virtual currency.
     * @param postBeanList : the order post bean list(goodsId, quantity, skuId).
     * @param addressId : the receipt address id
     * @param ip : the client ip address.
     * @param placeOrderNote : the additional note about the submit order.
     * @param shopId : the shop id.
     * @return the order Id and status returned.
     */
    OrderPostResult createVirtualCurrencyOrderPost(List<OrderPostBean> postBeanList, 
                                                   String addressId, String ip, String placeOrderNote, String shopId) throws DaoException;

    /**
     * Get the orders list by filter.
     * @param offset offset of the list
     * @param limit limit of the list
     * @param filter : filter string.
     * @return the orders summary list returned and total count.
     * @throws DaoException
     */
    OrderSummaryList getOrdersList(long offset, int limit, String filter) throws DaoException;

    /**
     * get order list Dao object.
     * @param offset : offset of the list
     * @param limit : limit of the list
     * @param filter : filter string.
     * @param cacheKey : extra cache key.
     * @return the object of order list.
     */
    OrderListDao getOrderListDao(long offset, int limit, String filter, String cacheKey);

    /**
     * Get the detail infomation of the current order.
     * @param orderId the current order ID
     * @return the detail of the current order.
     * @throws DaoException
     */
    OrderDetail getOrderDetail(String orderId) throws DaoException;

    /**
     * Cancel current order.
     * @param orderId : current order ID
     * @return the state of the current order.
     * @throws DaoException
     */
    OrderSummary cancelOrder(String orderId) throws DaoException;

    /**
     * Get current order status.
     * @param orderId : current order ID
     * @return current order status.
     * @throws DaoException
     */
    int searchOrderStatus(String orderId) throws DaoException;

    /**
     * Get traces of the current order with selftake.
     * @param orderId : current order ID
     * @return the traces of the current order.
     * @throws DaoException
     */
    OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException;

    /**
     * comment the order's content.
     * @param orderId : current order ID
     * @param goodsId : the goods ID of the current order.
     * @param content : the comment content.
     * @param isAnonymous : whether the comment is anonymous or not.
     * @param level : the comment level.
     * @return the feedback interaction state.
     * @throws DaoException
     */
    CmtIrtInterAction commentGoods(String orderId, String goodsId, String content, boolean isAnonymous, int level) throws DaoException;
    /**
     * Get the information of the current orders.
     * @param orders the current order IDs
     * @return the detail of the current orders.
     * @throws DaoException
     */
    OrderDetailList getOrdersDetailList(List<String> orders) throws DaoException;

}
