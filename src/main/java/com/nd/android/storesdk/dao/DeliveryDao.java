/*
 * Confirms receipt of delivered goods through the deliveries REST resource.
 */
package com.nd.android.storesdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import static com.nd.android.storesdk.common.RequireUrl.DELIVERY_URL;

/**
 * 物流dao层
 *
 */
public class DeliveryDao extends RestDao<String> {
    public DeliveryDao() {
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return DELIVERY_URL;
    }

    /**
     * 确认收货
     * @param orderId 订单id
     * @return 返回结果
     *
     * @throws DaoException
     *         异常
     */
    public String receiveGoods(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId).append("/receive");

        // Posts with no body to DELIVERY_URL/{orderId}/receive and returns the raw response as a
        // String; for example, order "A1" posts to "${baseURL}deliveries/A1/receive".
        return post(url.toString(), null, null, String.class);
    }

}
