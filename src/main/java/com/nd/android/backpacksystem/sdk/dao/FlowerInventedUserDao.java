package com.nd.android.backpacksystem.sdk.dao;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机器人Dao
 */
public class FlowerInventedUserDao extends RestDao<User> {

	private String baseUrl;

	/**
	 * 获取资源地址
	 */
	@Override
	protected String getResourceUri() {
		// Every request passes a full URL, so no base resource is used.
		return null;
	}

	/**
	 * 获取机器人人数
	 * @param url 
	 * @return int 机器人数目
	 * @throws DaoException 
	 */
	public int getUserAmount(String url, long orgId, long uerId) throws DaoException {
		// url must end with "/" since the relative path is appended without a separator.
		url = getUrl(url, "virtual_organizations/${v_org_id}/visual_nodes/users/amount?user_id=${user_id}");
		Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("v_org_id", orgId);
		map.put("user_id", uerId);
		UserAmount ua = get(url, map, UserAmount.class);
		// A null response counts as 0 users.
		return null != ua ? (int) ua.getUserAmount() : 0;
	}
	
	/**
	 * 获取机器人列表
	 * @return List<User> 机器人列表
	 * @throws DaoException
	 */
	public List<User> getUsers(int offset, int limit) throws DaoException {
		// Page comes from limit as the page size; offset 180 with limit 90 gives page 2.
		int page = limit > 0 ? offset / limit : 0;
		// Throws NullPointerException when no user is logged in.
		return UCManager.getInstance().getCurrentUser().getUser().getOrganization().searchUsers("",limit, page);
	}
	
	private String getUrl(String url, String paramUrl) {
		baseUrl = url;
		return baseUrl + paramUrl;
	}
}
