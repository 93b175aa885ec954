/*
 * Defines the endpoint strings used by the DAO classes. Each is the literal placeholder
 * "${baseURL}" from ConstDefine.UrlResourceConst followed directly by a resource name, with no
 * separator. For example, ORDER_URL is "${baseURL}orders" and BASE_URL is the bare placeholder.
 * DAOs append further segments such as "/default", "/{id}" or a query string at request time.
 * AddressDao.getDistrictList appends "areas" to BASE_URL by hand, which gives the same text as
 * AREAS_URL.
 */
package com.nd.android.storesdk.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务资源名称
 */
public class RequireUrl {

    /**
     * 商品服务
     */
    public static final String GOODS_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "goods";

    /**
     * 地址服务
     */
    public static final String ADDRESS_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "address";

    /**
     * 地区
     */
    public static final String AREAS_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "areas";

    /**
     * 购物车服务
     */
    public static final String SHOPPING_CART_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "carts";

    /**
     * 商品分类服务
     */
    public static final String CATEGORY_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "categories";

    /**
     * 联系人
     */
    public static final String CONTACT_TAG = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "contacts";

    /**
     * 物流
     */
    public static final String DELIVERY_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "deliveries";

    /**
     * 商品信息
     */
    public static final String GOODS_TAG = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "tags";

    /**
     * 订单服务
     */
    public static final String ORDER_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "orders";

    /**
     * 支付服务
     */
    public static final String PAY_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "pay";

    /**
     * 售后服务
     */
    public static final String URL_AFTER_SALE = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "after_sales";

    /**
     * 自提点服务
     */
    public static final String URL_SELF_TAKE =ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "selftakes";

    /**
     * 基本URL定义
     */
    public static final String BASE_URL =ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;

    /**
     * The class only holds constants, and constructing it has no effect because the Boolean.FALSE
     * branch cannot run.
     */
    public RequireUrl() {
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
