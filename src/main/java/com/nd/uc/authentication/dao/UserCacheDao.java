/*
 * Sets up the framework's cached user DAO with templated list and detail API definitions keyed by
 * user_id, each using DEFAULT_EXPIRE as its expiry. get(id, nocache) fills the user_id argument
 * and fetches through the detail data layer.
 */
package com.nd.uc.authentication.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.authentication.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据访问层
 * <p> 
 */
public final class UserCacheDao extends CacheDao<User> {
	
	public static final String USER_ID = "user_id";
	
	/**
	 * 默认过期时间
	 */
	public static final int DEFAULT_EXPIRE = 86400;
	
	private static final String TAG = "UserCacheDao";

	public UserCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public UserCacheDao(String objId) {
		super(objId);
	}
	
	/**
	 * 获取默认定义
	 */
	@Override
	protected DataSourceDefine getDefaultListDefine() {
		return super.getDefaultListDefine()
				.withApi("${UCBaseUrlV10}users?$key=${key}&$offset=${__start}&$limit=${__count}")
				.withKeyField(USER_ID).withSortField(USER_ID).withExpire(DEFAULT_EXPIRE);
	}
	
	/**
	 * 获取资源地址
	 * @return
	 */
	@Override
	protected String getResourceUri() {
		return null;
	}

	/**
	 * 获取默认定义
	 */
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine()
				.withApi("${UCBaseUrlV10}users/${user_id}?realm=${realm}").withKeyField(USER_ID)
				.withExpire(DEFAULT_EXPIRE);
	}
	
	/**
	 * 重载get方法
	 * @param id
	 * @param nocache
	 * @return
	 * @throws DaoException 
	 */
	public User get(long id, boolean nocache) throws DaoException {
		Map<String, Object> arguments = new HashMap<String, Object>();
		// This key must match the ${user_id} placeholder in the detail API template.
		arguments.put(USER_ID, id);
		// nocache is passed through unchanged to the inherited CacheDao get, together with the
		// detail data layer.
		User result = get(getDefaultDetailDataLayer(), arguments, nocache);

		return result;
	}
}
