package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Contract for paging through the current user's log of items received.
 */
public interface IItemLogService {
	/**
	 * 获取我的道具获得纪录
	 * @param itemTypeIds 道具组数组
	 * @param page 页码
	 * @param perPage 每页条数
	 * @return List<ItemLog>
	 * @throws DaoException
	 */
	List<ItemLog> getMyItemAddLogList(String[] itemTypeIds, int page, int perPage) throws DaoException;
}
