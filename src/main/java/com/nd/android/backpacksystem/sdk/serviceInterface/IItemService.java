package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for reading a user's items and giving items to other users.
 */
public interface IItemService {
	/**
	 * 获取道具列表（排除已过期）
	 * 
	 * @param pItemTypeId
	 *            道具组id
	 * @param pPage
	 *            页码,0为第一页
	 * @param pPerPage
	 *            每页数据条数
	 * @return List<Item>
	 */
	List<Item> getItemList(int pItemTypeId, int pPage, int pPerPage)
			throws DaoException;

	/**
	 * 获取道具列表
	 * 
	 * @param pItemTypeId
	 *            道具组id
	 * @param pHasExpired
	 *            是否包含过期道具
	 * @param pPage
	 *            页码
	 * @param pPerPage
	 *            每页条数
	 */
	List<Item> getItemList(int pItemTypeId, boolean pHasExpired, int pPage,
			int pPerPage) throws DaoException;

	/**
	 * 
	 * @param pItemId
	 *            道具id
	 * @return Item
	 * @throws DaoException
	 */
	Item getItem(int pItemId) throws DaoException;

	/**
	 * Returns a count for a single item id, not a list.
	 */
	int getItemCountById(int pItemId) throws DaoException;

	/**
	 * 
	 * @param pItemId
	 *            道具id
	 * @param pTargetId
	 *            目标用户id
	 * @param pQty
	 *            数量
	 * @param pTextMessage
	 *            文字消息
	 * @param pVoiceMessage
	 *            语音消息
	 * @return Item
	 */
	Item giveItem(int pItemId, long pTargetId, int pQty, String pTextMessage,
			String pVoiceMessage, HashMap<String, Object> pReqDataMap)
			throws DaoException;
}
