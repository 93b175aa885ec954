package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Contract for listing item types, either all of them or those in one item group.
 */
public interface IItemTypeService {


	/**
	 * @param updated_at_ts
	 *            时间戳，以此时间戳为基准，之后更新的道具组
	 * @param page
	 *            页码
	 * @param per_page
	 *            每页条数
	 * @return List<ItemType>
	 * @throws DaoException 
	 */
	List<ItemType> getItemTypeList(long updated_at_ts, int page, int per_page) throws DaoException;

	/**
	 * 获取指定道具组列表（包括没有道具的）
	 * 
	 * @param itemGroupId
	 *            道具组group id
	 * @param page
	 *            页码
	 * @param per_page
	 *            每页条数
	 * @return List<ItemType>
	 * @throws DaoException
	 */
	List<ItemType> getItemTypeListByItemGroup(final int itemGroupId, final int page,
			final int per_page) throws DaoException;

	/**
	 * Returns a single ItemType for the group, not a list.
	 */
	ItemType getItemTypeByItemGroup(int itemGroupId, int page, int per_page) throws DaoException;
}
