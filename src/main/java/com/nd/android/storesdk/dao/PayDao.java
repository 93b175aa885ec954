/*
 * Submits payment for an existing order to the pay resource, either through a chosen pay channel
 * or with virtual currency. Both methods build the same JSON body of pay_source and ip, post it to
 * a path built from the order id, and map the reply to OrderPostResult. Errors from the post
 * surface as DaoException.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PayDao extends RestDao<OrderPostResult> {

	public PayDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}pay";
	}

	/**
	 * 选择支付渠道时，向服务端提交的post
	 * @param orderId 订单id
	 * @param payChannel 支持的支付方式类型
	 */
	public OrderPostResult payOrderPost(String orderId, String payChannel, String IP) throws DaoException {
		Map<String, Object> postParams = new HashMap<>();
		postParams.put("pay_channel", payChannel);
		postParams.put("pay_source", 2);//移动端

		//判断ip有效以及是否填写，如果没有，这设置为 127.0.0.1
		if(TextUtils.isEmpty(IP) || !ToolUtils.isValidIP(IP)){
			postParams.put("ip", "127.0.0.1");
		}else{
			postParams.put("ip", IP);
		}
		String postData = "";
		try {
			postData = JsonUtils.map2jsonStr(postParams);
		} catch (IOException e) {
			e.printStackTrace();
		}
		StringBuilder api = new StringBuilder(getResourceUri());
		// The order id is appended as is, so an id of 42 posts to ${baseURL}pay/42.
		api.append("/").append(orderId);
		return post(api.toString(), postData, null, OrderPostResult.class);
	}

	/**
	 * 使用虚拟币支付
	 * @param orderId 订单id
	 */
	public OrderPostResult payOrderPostVirtualCurrency(String orderId, String IP) throws DaoException {
		Map<String, Object> postParams = new HashMap<>();
		postParams.put("pay_source", 2);//移动端

		//判断ip有效以及是否填写，如果没有，这设置为 127.0.0.1
		if(TextUtils.isEmpty(IP) || !ToolUtils.isValidIP(IP)){
			postParams.put("ip", "127.0.0.1");
		}else{
			postParams.put("ip", IP);
		}
		String postData = "";
		try {
			postData = JsonUtils.map2jsonStr(postParams);
		} catch (IOException e) {
			e.printStackTrace();
		}
		StringBuilder api = new StringBuilder(getResourceUri());
		// Same body as payOrderPost without pay_channel, posted to
		// ${baseURL}pay/<orderId>/virtual_currency.
		api.append("/").append(orderId).append("/virtual_currency");
		return post(api.toString(), postData, null, OrderPostResult.class);
	}
}
