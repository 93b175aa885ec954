/*
 * Declares the gift-bag operations: opening a bag by id with extra request data, which yields the
 * items received, and listing the visible item details a bag contains.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.GiftDetail;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public interface IGiftBagService {
	/**
	 * 打开礼包
	 * @return 一个List<Item>
	 */
	List<Item> openGiftBag(int gift_id,HashMap<String,Object> reqData)throws DaoException;

	/**
	 * 获取礼包中可见物品详情列表
	 * @return List<GiftDetail>
	 */
	List<GiftDetail> getItemsInGiftBag(int pGiftId)throws DaoException;
}
