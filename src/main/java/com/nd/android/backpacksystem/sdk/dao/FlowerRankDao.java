/*
 * Reads pages of flower rankings from the receive and send log endpoints, ordered by received
 * amount, received time or sent amount. The resource URI is only the environment base URL, so each
 * method appends its own path. Each method builds the same query of item type, offset and limit
 * from ${} placeholders, pairs it with a three-entry params map and maps the reply to
 * FlowerRankList.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.FlowerRank;
import com.nd.android.backpacksystem.sdk.bean.FlowerRankList;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlowerRankDao extends LoggableRestDao<FlowerRank> {
    @Override
    protected String getResourceUri() {
        return BackpackSdkConfig.getEnvironmentUrl();
    }
    
    /**
     * 获取排行榜列表, 按收花数量排序
     * @param itemTypeId
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public FlowerRankList getReceiveAmountRankList(int itemTypeId, int offset, int limit) throws DaoException {
    	// For itemTypeId 2, offset 20 and limit 10 the query reads
    	// item_type_id=2&$offset=20&$limit=10. The "$" before offset and limit is literal text;
    	// only ${...} marks a placeholder.
    	String url = getResourceUri()+"/c/receiveflowerlog/amount_rank?item_type_id=${itemTypeId}&$offset=${offset}&$limit=${limit}";
    	// Map keys must match the placeholder names exactly, including the camel-case itemTypeId.
    	Map<String, Object> params = new ConcurrentHashMap<String, Object>(3);
    	params.put("itemTypeId", itemTypeId);
    	params.put("offset", offset);
    	params.put("limit", limit);
        return get(url, params, FlowerRankList.class);
    }
    
    /**
     * 获取排行榜列表, 按收花时间排序
     * @param itemTypeId
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public FlowerRankList getReceiveTimeRankList(int itemTypeId, int offset, int limit) throws DaoException {
	// Same query and params as the amount ranking; only the path segment time_rank changes the
	// ordering.
	String url = getResourceUri()+"/c/receiveflowerlog/time_rank?item_type_id=${itemTypeId}&$offset=${offset}&$limit=${limit}";
	Map<String, Object> params = new ConcurrentHashMap<String, Object>(3);
	params.put("itemTypeId", itemTypeId);
	params.put("offset", offset);
	params.put("limit", limit);
        return get(url, params, FlowerRankList.class);
    }

    /**
     * 获取排行榜列表, 按送花数量排序
     * @param itemTypeId
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public FlowerRankList getSendAmountRankList(int itemTypeId, int offset, int limit) throws DaoException {
	// Reads the sendflowerlog endpoint instead of receiveflowerlog, so it ranks senders by the
	// amount they sent.
	String url = getResourceUri()+"/c/sendflowerlog/amount_rank?item_type_id=${itemTypeId}&$offset=${offset}&$limit=${limit}";
	Map<String, Object> params = new ConcurrentHashMap<String, Object>(3);
	params.put("itemTypeId", itemTypeId);
	params.put("offset", offset);
	params.put("limit", limit);
        return get(url, params, FlowerRankList.class);
    }
}
