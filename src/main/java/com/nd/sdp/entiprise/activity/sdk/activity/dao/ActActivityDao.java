/*
 * Builds REST URLs for activity search, listing, the current user's activities, hot activities and
 * deletion, and sends them through RestDao with ActivityModuleList as the response type. Each URL
 * is the configured base URL from getResourceUri, then a fixed path, then the query string that
 * ActParamUtils.mapToString makes from the caller's map. One instance is shared through
 * getInstance.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.dao;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 获取活动列表
 *
 */
public class ActActivityDao extends RestDao<Object> {
	private static ActActivityDao instance = null;
	//搜索活动
	private final static String SEARCH_ACTIVITIES = "activities/search";
	//获取活动
	private final static String GET_ACTIVITIES = "activities";
	//获取我的活动
	private final static String MY_ACTIVITIES = "users/";
	
	//获取热门活动
	private final static String HOT_ACTIVITIES = "activities/hot";
	
	private final static String DEL_ACTIVITY = "activities/";

	
	/**
	 * 私有构造方法
	 */
	private ActActivityDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取实例
	 */
	public static ActActivityDao getInstance() {
		
		synchronized (ActActivityDao.class) {
			if (instance == null) {
				instance = new ActActivityDao();
				
			}
		}
		
		return instance;
	}
	
	/**
	 * 根据关键字搜索活动
	 * 
	 */
	public ActivityModuleList searchActivities(Map<String, String> params) throws DaoException {
		
		return this.get(getResourceUri() + SEARCH_ACTIVITIES
				+ ActParamUtils.mapToString(params), null, ActivityModuleList.class);
	}
	
	/**
	 * 获取 活动咨询列表
	 *
	 */
	public ActivityModuleList getActivities(Map<String, String> params) throws DaoException {
		
		return this.get(getResourceUri() + GET_ACTIVITIES
				+ ActParamUtils.mapToString(params), null, ActivityModuleList.class);
	}
	
	/**
	 * 获取 我的活动列表
	 * 
	 *
	 */
	public ActivityModuleList getMyActivities(Map<String, String> params) throws DaoException {
		// The uid entry becomes a path segment, e.g. uid 42 gives "users/42/activities" followed
		// by the query string.
		StringBuilder param = new StringBuilder();
		param.append(params.get("uid"));
		param.append("/").append("activities");
		// 把请求参数修改为后端接收参数
		param.append(ActParamUtils.mapToString(params));
		// The uid is removed only after the query string has been built, so this request's URL is
		// unaffected; the removal changes the caller's map.
		params.remove("uid");
		return this.get(getResourceUri() + MY_ACTIVITIES
				+ param, null, ActivityModuleList.class);
	}
	
	/**
	 * 
	 * 获取 热门活动列表
	 *
	 */
	public ActivityModuleList getHotActivities(Map<String, String> params) throws DaoException {
		
		return this.get(getResourceUri() + HOT_ACTIVITIES
				+ ActParamUtils.mapToString(params), null, ActivityModuleList.class);
	}
	
	/**
	 * 
	 * 删除活动
	 * @param activityId 活动ID
	 */
	public void deleteActivity(String activityId) throws DaoException {
		// The activity id is appended to "activities/" as a path segment, with Object as the
		// expected response type.
		this.delete(getResourceUri() + DEL_ACTIVITY + activityId, null, Object.class);
	}
	
	@Override
    protected String getResourceUri() {
        // Returns only the base URL; each method appends its own path.
        return ActSdkCfg.getInstance().getBaseUrl();
    }
}
