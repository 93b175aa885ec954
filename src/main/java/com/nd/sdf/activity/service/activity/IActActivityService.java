/*
 * Declares the activity operations callers use: list queries (all, hot, mine and search), a detail
 * lookup in blocking and listener-based forms, creating, editing and deleting an activity, listing
 * its users, and sign-ins. It also declares a per-user local cache, kept separately for the full
 * list and the "my" list. The remote operations declare ResourceException, while the cache
 * operations declare none.
 */
package com.nd.sdf.activity.service.activity;

import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

public interface IActActivityService {


	// --------------- 获取活动列表相关------------


	public <T> T getActivities(final Class<T> cls, final ActParamGetActs args,
			final String actScopeId, final String scopeType)
			throws ResourceException;

	/**
	 * Runs the same list query as the four-argument form, but without a caller-supplied scope id
	 * or scope type.
	 */
	public <T> T getActivities(final Class<T> cls, final ActParamGetActs args)
			throws ResourceException;

	public <T> T getHotActivities(final Class<T> cls,
			final ActParamGetActs args, String actScopeId, String scopeType)
			throws ResourceException;

	public <T> T getMyActivities(final Class<T> cls, final String uid,
			final String limit, final String offset, final String filter,
			final String actScopeId, final String scopeType)
			throws ResourceException;

	public <T> T getSearchActivities(final Class<T> cls,
			final ActParamGetActs args, final String actScopeId,
			final String scopeType) throws ResourceException;

	// ------------获取活动详情相关-----------

	public <T> T getActDetail(final String actId, final Class<T> cls)
			throws ResourceException;

	/**
	 * Returns nothing, so the detail reaches the caller only through the listener.
	 */
	public <T> void getActDetailAsync(final String actId, final Class<T> clazz, final IDataRetrieveListener listener);

	public <T> T addNewActivity(Class<T> cls, final String name,
			final String desc, final String require_approve,
			final String beginDate, final String endDate) throws ResourceException;

	/**
	 * Unlike the generic overload, this takes a scope id and scope type and returns an
	 * ActivityModule rather than a caller-chosen type.
	 */
	public ActivityModule addNewActivity(String scopeId, String scopeType, ActivityModule params) throws ResourceException;

	public <T> T modifyActivity(Class<T> cls, final String actId,
			final String name, final String desc, final String beginDate,
			final String endDate) throws ResourceException;

	public boolean deleteActivity(final String id) throws ResourceException;

	public <T> T getActivityUsers(final Class<T> cls, final String id,
			final String offset, final String limit, final String order)
			throws ResourceException;

	public <T> T doActivitySings(Class<T> cls, ActParamActivitySings args)
			throws ResourceException;

	/**
	 * These three read, save and clear a per-user cached copy of the full activity list; the three
	 * after them do the same for the "my" list.
	 */
	public ActResultGetActs getCacheActivities(String userId);

	public void saveActivities(ActResultGetActs args, String userId);

	public void clearCurrentUserCacheActivities(String userId);

	public ActResultGetActs getCacheMyActivities(String userId);

	public void saveMyActivities(ActResultGetActs args, String userId);

	public void clearCurrentUserCacheMyActivities(String userId);
}
