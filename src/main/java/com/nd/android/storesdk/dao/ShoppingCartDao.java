/*
 * Works on the current user's shopping cart through the carts resource. It reads the cart list,
 * changes a line's quantity with PATCH, deletes several entries in one DELETE, and adds goods with
 * a POST of a JSON body.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartDao extends RestDao<CartInfo> {

	public ShoppingCartDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}carts";
	}

	/**
	 * 获取购物车列表
	 */
	public CartList getMyCartList() throws DaoException{
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/my");
		return get(api.toString(), null, CartList.class);
	}
	
	/**
	 * 修改商品数量
	 * @param qty 数量
	 */
	public CartInfo modifyCartQuantity(String goodsId, int qty) throws DaoException{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("quantity", qty);
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/").append(goodsId);
		// The quantity is handed to patch as a map rather than as pre-built JSON, unlike
		// addCartGoods.
		return patch(api.toString(), params, null, CartInfo.class);
	}
	
	/**
	 * 删除购物车中的商品
	 * @param list 商品id列表
	 */
	public CartList removeCartGoods(List<String> list) throws DaoException{
		StringBuilder api = new StringBuilder(getResourceUri());
		api.append("/");
		// Ids are joined with commas into one path segment, and the final character is then cut,
		// so [a, b] becomes ${baseURL}carts/a,b. With an empty list the cut removes the slash
		// itself.
		for(String cartId : list){
			api.append(cartId).append(",");
		}
		api.delete(api.length() - 1, api.length());
		return delete(api.toString(), null, CartList.class);
	}

	/**
	 * 将商品添加到购物车
	 */
	public CartInfo addCartGoods(String goodsId, int qty) throws DaoException {
		Map<String, Object> params = new HashMap<>();
		params.put("goods_id", goodsId);
		params.put("quantity", qty);
		String postData = "";
		try {
			postData = JsonUtils.map2jsonStr(params);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Posted to the bare resource path, with goods_id and quantity in the body.
		return post(getResourceUri(), postData, null, CartInfo.class);
	}
}
