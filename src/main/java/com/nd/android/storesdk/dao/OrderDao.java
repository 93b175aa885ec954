/*
 * Handles order operations over REST under ORDER_URL: creating normal and virtual-currency orders,
 * listing and reading orders, cancelling as buyer or seller, checking pay state, tracing
 * self-pickup logistics, commenting on goods, and fetching details for several orders at once.
 * Each create operation has two overloads. One posts a ready OrderPostParam; the other builds a
 * map of fixed and caller values and serializes it to a JSON string with JsonUtils before posting.
 * Every method builds its URL from getResourceUri() plus path segments, and the inherited RestDao
 * call maps the response into the named result class.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderDetailList;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.bean.order.OrderStatus;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.android.storesdk.dao.bean.QueryOrderPostBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.nd.android.storesdk.common.RequireUrl.ORDER_URL;

public class OrderDao extends RestDao<OrderPostResult> {
    public OrderDao() {
        // 引用 Hack 类以支持热修复
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ORDER_URL;
    }

    /**
     * 创建普通商品订单
     * @param orderPostBean
     *            订单中每个商品的信息
     * @param addressId
     *            地址id
     * @param payChannel
     *            支付通道
     * @param goodsAmont
     *            商品总金额
     * @param shippingFee
     *            运费
     * @param realAmont
     *            整个订单的金额
     * @param ip
     *            ip地址
     * @param extraInfo
     *            备注
     * @param formCart
     *            是否来自购物车
     * @param shopId
     *            商品归属的店铺id
     * @return 订单上传结果
     * @throws DaoException
     *             异常
     */
    public OrderPostResult createOrderPost(List<OrderPostBean> orderPostBean, String addressId,
        String payChannel, double goodsAmont, double shippingFee, double realAmont, String ip,
        String extraInfo,boolean formCart,String shopId) throws DaoException {
        // Builds the order body as a map whose keys are the JSON field names.
        Map<String, Object> parmeterHolder = new HashMap<String, Object>();
        parmeterHolder.put("items", orderPostBean);
        parmeterHolder.put("address_id", addressId);
        // delivery_type 1 and pay_source 2 are fixed here; only the caller's arguments vary
        // between orders.
        parmeterHolder.put("delivery_type", 1);
        parmeterHolder.put("pay_channel", payChannel);
        parmeterHolder.put("pay_source", 2);
        parmeterHolder.put("goods_amount", goodsAmont);
        parmeterHolder.put("shipfee", shippingFee);
        parmeterHolder.put("amount", realAmont);
        // from_cart is present, as 1, only for orders from the cart; other orders leave the key
        // out rather than sending 0.
        if (formCart) {
            parmeterHolder.put("from_cart", 1);
        }
        if (!TextUtils.isEmpty(ip) && ToolUtils.isValidIP(ip)) {
            parmeterHolder.put("ip", ip);
        } else {
            parmeterHolder.put("ip", "127.0.0.1");
        }
        parmeterHolder.put("remark", extraInfo);
        parmeterHolder.put("shop_id", shopId);// 商城店铺id

        String fields = "";
        try {
        	// If serialization throws IOException, the trace is printed and fields stays "", so
        	// the POST still goes out with an empty string body.
        	fields = JsonUtils.map2jsonStr(parmeterHolder);
        } catch (IOException e) {
            e.printStackTrace();
        } 
        
        // Posts the JSON string to ORDER_URL itself and maps the reply to OrderPostResult.
        return post(getResourceUri(), fields, null,OrderPostResult.class);
    }

    /**
     * 根据orderPostParam创建普通商品订单
     * @param orderPostParam
     *            订单信息详情
     * @return 订单上传结果
     * @throws DaoException
     *             异常
     */
    public OrderPostResult createOrderPost(OrderPostParam orderPostParam) throws DaoException {
        // Posts the OrderPostParam object as given, with no fixed fields or ip check added here.
        return post(getResourceUri(), orderPostParam, null, OrderPostResult.class);
    }

    /**
     * 根据orderPostParam创建虚拟币商品订单
     * @param orderPostParam
     *            订单信息详情
     * @return 订单上传结果
     * @throws DaoException
     *             异常
     */
    public OrderPostResult createVirtualCurrencyOrderPost(OrderPostParam orderPostParam) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Works like the previous overload but posts to ORDER_URL/virtual_currency.
        url.append("/virtual_currency");
        return post(url.toString(), orderPostParam, null, OrderPostResult.class);
    }
    
    /**
     * 创建虚拟币商品订单
     * 
     * @param orderPostBean
     *            订单中每个商品的信息
     * @param address_id
     *            地址id
     * @param ip_address
     *            ip地址
     * @param remark
     *            备注
     * @param shopId
     *            商品归属的店铺id
     * @return 订单上传结果
     * @throws DaoException
     *             异常
     */
    public OrderPostResult createVirtualCurrencyOrderPost(List<OrderPostBean> orderPostBean,
    		String address_id, String ip_address, String remark, String shopId)
            throws DaoException {
    	// Unlike createOrderPost, this body has no pay_channel, goods_amount, shipfee, amount or
    	// from_cart keys. It carries items, address_id, the fixed delivery_type 1 and pay_source
    	// 2, ip, remark and shop_id.
    	Map<String, Object> parmeterHolder = new HashMap<String, Object>();
        parmeterHolder.put("items", orderPostBean);
        parmeterHolder.put("address_id", address_id);
        parmeterHolder.put("delivery_type", 1);

        parmeterHolder.put("pay_source", 2);

        if (!TextUtils.isEmpty(ip_address) && ToolUtils.isValidIP(ip_address)) {
        	parmeterHolder.put("ip", ip_address);
        } else {
        	parmeterHolder.put("ip", "127.0.0.1");
        }
        parmeterHolder.put("remark", remark);
        parmeterHolder.put("shop_id", shopId);// 商城店铺id
        
        String fields = "";
        try {
			// An IOException leaves fields as "" and the post below still runs.
			fields = JsonUtils.map2jsonStr(parmeterHolder);
		} catch (IOException e) {

			e.printStackTrace();
		}
        
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/virtual_currency");
        
        // Posts to ORDER_URL/virtual_currency, the same endpoint as the OrderPostParam overload.
        return post(url.toString(), fields, null, OrderPostResult.class);
    }

    /**
     * 获取订单列表
     * 
     * @param offset
     *            起始位置
     * @param limit
     *            一次查询条数
     * @param filter
     *            筛选参数
     * @return 返回所有订单列表
     * @throws DaoException
     *             异常
     */
    public OrderSummaryList getOrdersList(long offset, int limit, String filter) throws DaoException {
        Map<String, String> map = new HashMap<String, String>();

        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("count", "true");
        // filter is added only when non-empty, while count=true, offset and limit are sent on
        // every call.
        if (!TextUtils.isEmpty(filter)) {
            map.put("filter", filter);
        }
        StringBuilder url = new StringBuilder(getResourceUri());
        // The /my path lists only the caller's own orders; for example, offset 0 with limit 20
        // yields "${baseURL}orders/my?" followed by the query string from
        // ToolUtils.getParamString.
        url.append("/my?").append(ToolUtils.getParamString(map));
        return get(url.toString(), null, OrderSummaryList.class);
    }

    /**
     * 获取订单详情
     * 
     * @param orderId
     *            待查询的订单id
     * @return 返回订单详情
     * @throws DaoException
     *             异常
     */
    public OrderDetail getOrderDetail(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId);
        return get(url.toString(), null, OrderDetail.class);
    }

    /**
     * 取消订单
     * 
     * @param orderId
     *            待取消的订单id
     * @return 返回订单汇总
     * @throws DaoException
     *             异常
     */
    public OrderSummary cancelOrder(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId);
        // Buyer cancellation is an HTTP DELETE on ORDER_URL/{orderId} that returns the resulting
        // OrderSummary.
        return delete(url.toString(), null, OrderSummary.class);

    }
    
    /**
     * 商家取消订单
     * 
     * @param orderId
     *            待取消的订单id
     * @return 返回订单汇总
     * @throws DaoException
     *             异常
     */
    public OrderSummary sellerCancelOrder(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Seller cancellation differs only by the extra "seller" segment:
        // ORDER_URL/seller/{orderId}.
        url.append("/").append("seller")
        .append("/").append(orderId);
        return delete(url.toString(), null, OrderSummary.class);

    }

    /**
     * 查询订单状态
     * 
     * @param orderId
     *            订单id
     * @return 返回订单支付状态
     * @throws DaoException
     *             异常
     */
    public int searchOrderStatus(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId).append("/pay_state");
        // Only the pay state is kept from the OrderStatus response, and it is returned as an int.
        OrderStatus orderStatus = get(url.toString(), null, OrderStatus.class);
        return orderStatus.getPayState();
    }
    
    
    /**
     * 查询自提点物流
     * 
     * @param orderId
     *            订单id
     * @return 返回订单流程列表
     * @throws DaoException
     *             异常
     */
    public OrderFlowList traceSelfTakeOrder(String orderId) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // The id follows a /trace/ segment, so order "A1" is traced at
        // "${baseURL}orders/trace/A1".
        url.append("/trace/").append(orderId);

        return  get(url.toString(), null, OrderFlowList.class);
        
    }
    
    /**
     * 商品评论
     * 
     * @param orderId
     *            商品所属的订单
     * @param goodsId
     *            商品id
     * @param content
     *            评论内容
     * @param anonymous
     *            是否匿名评论
     * @param level
     *            评价等级
     * @return 整个评论的参数
     * @throws DaoException
     *             异常
     */
    public CmtIrtInterAction commentGoods(String orderId, String goodsId, String content,
        boolean anonymous, int level) throws DaoException {
    	Map<String, Object> parmeterHolder = new HashMap<String, Object>();
        parmeterHolder.put("goods_id", goodsId);
        parmeterHolder.put("content", content);
        // anonymous is sent under the key "anonym" as the integer 1 or 0, not as a JSON boolean.
        if (anonymous) {
            parmeterHolder.put("anonym", 1);
        } else {
            parmeterHolder.put("anonym", 0);
        }

        parmeterHolder.put("level", level);
        
        String fields = "";
        try {
			fields = JsonUtils.map2jsonStr(parmeterHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/").append(orderId).append("/comment");
        // orderId goes only in the path, not in the body; the comment is posted to
        // ORDER_URL/{orderId}/comment and the reply is mapped to CmtIrtInterAction.
        return post(url.toString(), fields, null, CmtIrtInterAction.class);
    }
    
    /**
     * 获取订单详情列表   
     * 
     * @param orders
     *            待查询的订单id列表
     * @return 返回订单详情列表
     * @throws DaoException
     *             异常
     */
    public OrderDetailList getOrdersDetailList(List<String> orders)
        throws DaoException {
        QueryOrderPostBean queryOrderPostBean = new QueryOrderPostBean();
        // The id list is wrapped in a QueryOrderPostBean rather than sent as a bare JSON array.
        queryOrderPostBean.setItems(orders);

        String fields = "";
        try {
			// Serializes the bean with obj2json rather than map2jsonStr; on IOException an empty
			// string is posted.
			fields = JsonUtils.obj2json(queryOrderPostBean);
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/info");
        // The lookup is a POST to ORDER_URL/info with the ids in the body, and the reply is mapped
        // to an OrderDetailList.
        return post(url.toString(), fields, null, OrderDetailList.class);
    }

}
