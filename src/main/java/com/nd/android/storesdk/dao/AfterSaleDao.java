/*
 * Submits after-sale requests through the REST framework against URL_AFTER_SALE.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.aftersale.AfterSaleRequsetInfo;
import com.nd.android.storesdk.bean.aftersale.StoreAfterSaleInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import static com.nd.android.storesdk.common.RequireUrl.URL_AFTER_SALE;

public class AfterSaleDao extends RestDao<AfterSaleRequsetInfo> {

    public AfterSaleDao() {
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return URL_AFTER_SALE;
    }

    /**
     * 申请售后
     * 
     * @param afterSaleRequsetInfo
     *            售后信息
     * @return 返回售后申请结果
     * 
     * @throws DaoException
     *             异常
     */
    public StoreAfterSaleInfo afterSales(AfterSaleRequsetInfo afterSaleRequsetInfo)
        throws DaoException {

        // Posts the request object as the body to the after-sale collection URL with no extra
        // path. The reply is mapped to StoreAfterSaleInfo, a different type from the
        // AfterSaleRequsetInfo that goes in.
        return post(afterSaleRequsetInfo, null, StoreAfterSaleInfo.class);

    }

}
