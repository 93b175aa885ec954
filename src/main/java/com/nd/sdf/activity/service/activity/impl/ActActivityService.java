/*
 * Serves activity requests by forwarding each remote call to the HTTP DAO from ActDaoFactory, and
 * keeps a local cache of activity lists in the active_info table through ActActivityOrmDao. Each
 * cached row is tagged with a user id and a type, "all" or "my", so one table holds both lists for
 * many users. The six public cache methods only fix the type and pass to three private helpers,
 * which save, read and clear one user's rows of one type.
 */
package com.nd.sdf.activity.service.activity.impl;

import com.nd.sdf.activity.command.ActDetailCommand;
import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.db.activity.ActActivityOrmDao;
import com.nd.sdf.activity.dao.http.activities.IActActivityHttpDao;
import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activity.service.activity.IActActivityService;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.ArrayList;
import java.util.List;

public class ActActivityService implements IActActivityService {

	public ActActivityService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// ---------------活动基本接口-----------------
	private IActActivityHttpDao getActActivityHttpDao() {
		// Looks the DAO up on every call instead of holding it in a field, so the service keeps no
		// state of its own.
		return ActDaoFactory.getInstance().getActActivityHttpDao();
	}

	@Override
	public <T> T getActivities(Class<T> cls, ActParamGetActs args,
			String actScopeId, String scopeType) throws ResourceException {

		return getActActivityHttpDao().getActivities(cls, args, actScopeId,
				scopeType);

	}

	@Override
	public <T> T getActivities(Class<T> cls, ActParamGetActs args)
			throws ResourceException {
		// Passes "0" as both the scope id and the scope type.
		return getActActivityHttpDao().getActivities(cls, args, "0", "0");
	}

	@Override
	public <T> T getHotActivities(Class<T> cls, ActParamGetActs args,
			String actScopeId, String scopeType) throws ResourceException {
		return getActActivityHttpDao().getHotActivities(cls, args, actScopeId,
				scopeType);

	}

	@Override
	public <T> T getMyActivities(Class<T> cls, String uid, String limit,
			String offset, String filter, String actScopeId, String scopeType)
			throws ResourceException {
		return getActActivityHttpDao().getMyActivities(cls, uid, limit, offset,
				filter, actScopeId, scopeType);
	}

	@Override
	public <T> T getSearchActivities(Class<T> cls, ActParamGetActs args,
			String actScopeId, String scopeType) throws ResourceException {
		return getActActivityHttpDao().getSearchActivities(cls, args,
				actScopeId, scopeType);
	}

	@Override
	public <T> T getActDetail(String actId, Class<T> cls)
			throws ResourceException {
		return getActActivityHttpDao().getActDetail(actId, cls);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void getActDetailAsync(String actId, Class<T> clazz, IDataRetrieveListener listener) {
		final ActDetailCommand<T> cmd = new ActDetailCommand<T>(actId);
		// The listener handed to post is the only way the fetched detail comes back; this method
		// returns nothing.
		cmd.post(listener, null, false);
	}

	@Override
	public <T> T addNewActivity(Class<T> cls, String name, String desc,
			String require_approve, String beginDate, String endDate)
			throws ResourceException {
		return getActActivityHttpDao().addNewActivity(cls, name, desc,
				require_approve, beginDate, endDate);
	}

	@Override
	public ActivityModule addNewActivity(String scopeId, String scopeType,
			ActivityModule params) throws ResourceException {
		return getActActivityHttpDao().addNewActivity(scopeId, scopeType, params);
	}

	@Override
	public <T> T modifyActivity(Class<T> cls, String actId, String name,
			String desc, String beginDate, String endDate)
			throws ResourceException {
		return getActActivityHttpDao().modifyActivity(cls, actId, name, desc,
				beginDate, endDate);
	}

	@Override
	public boolean deleteActivity(String id) throws ResourceException {
		return getActActivityHttpDao().deleteActivity(id);
	}

	@Override
	public <T> T getActivityUsers(Class<T> cls, String id, String offset,
			String limit, String order) throws ResourceException {
		return getActActivityHttpDao().getActivityUsers(cls, id, offset, limit,
				order);
	}

	@Override
	public <T> T doActivitySings(Class<T> cls, ActParamActivitySings args)
			throws ResourceException {
		return getActActivityHttpDao().doActivitySings(cls, args);
	}

	@Override
	public ActResultGetActs getCacheActivities(String userId) {
		// The string "all" is what separates these rows from the "my" list in the shared table.
		// Save, read and clear must use the same string, or entries will not be found.
		return getCacheActivityByType(userId, "all");
	}

	@Override
	public void saveActivities(ActResultGetActs args, String userId) {
		saveActivitiesByType(args, userId, "all");
	}

	@Override
	public void clearCurrentUserCacheActivities(String userId) {
		clearCacheByType(userId, "all");
	}

	@Override
	public ActResultGetActs getCacheMyActivities(String userId) {
		return getCacheActivityByType(userId, "my");
	}

	@Override
	public void saveMyActivities(ActResultGetActs args, String userId) {
		saveActivitiesByType(args, userId, "my");
	}

	@Override
	public void clearCurrentUserCacheMyActivities(String userId) {
		clearCacheByType(userId, "my");
	}

	/**
	 * A null args, or a null or empty list, leaves the cache untouched. Each item is stamped with
	 * the user id and type before the insert, so getCacheActivityByType can find it later.
	 */
	private void saveActivitiesByType(ActResultGetActs args, String userId,
			String type) {
		if (args != null) {
			List<ActivityModule> mList = args.getList();
			if (mList == null || mList.isEmpty()) {
				return;
			}
			for (ActivityModule info : mList) {
				// The try sits inside the loop, so a failed insert is printed and skipped while
				// the remaining activities are still saved; failures never reach the caller.
				try {
					// String.valueOf turns a null userId into the text "null", which matches how
					// the read path builds its filter.
					info.setUid(String.valueOf(userId));
					info.setActivityType(type);
					ActActivityOrmDao.dao.insert(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private ActResultGetActs getCacheActivityByType(String userId, String type) {
		// If the query throws, the result falls back to an empty list with count 0 instead of
		// propagating the exception.
		ActResultGetActs result = new ActResultGetActs();
		try {
			// quotes are doubled so the user id can't break out of the SQL literal
			String safeUserId = String.valueOf(userId).replace("'", "''");
			// For userId o'b and type my, this builds: select * from active_info where uid =
			// 'o''b' and activity_type = 'my'. The type value is not escaped, and it only ever
			// comes from the "all" and "my" constants in this class.
			String sql = "select * from active_info"
					+ " where uid = '" + safeUserId + "' and "
					+ "activity_type" + " = '" + type + "'";
			List<ActivityModule> actList = ActActivityOrmDao.dao.query(sql);
			result.setList(actList);
			result.setCount(20);
		} catch (Exception e) {
			result.setList(new ArrayList<ActivityModule>());
			result.setCount(0);
		}
		return result;
	}

	private void clearCacheByType(String userId, String type) {
		// Removing this user's rows of the given type is left to ActActivityOrmDao.
		ActActivityOrmDao
				.clearCurrentUserData(userId,
						type);
	}


}
