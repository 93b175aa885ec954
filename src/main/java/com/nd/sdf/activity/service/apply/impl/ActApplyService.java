/*
 * Implements the sign-up service: every method apart from approveApplies hands its arguments
 * unchanged to the apply HTTP DAO from ActDaoFactory. The DAO is fetched anew on each call, so the
 * service holds no state and calls need no particular order.
 */
package com.nd.sdf.activity.service.apply.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.apply.IActApplyHttpDao;
import com.nd.sdf.activity.service.apply.IActApplyService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class ActApplyService implements IActApplyService {

	public ActApplyService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Looks the DAO up per call rather than keeping it in a field.
	 */
	private IActApplyHttpDao getActApplyHttpDao() {
		return ActDaoFactory.getInstance().getActApplyHttpDao();
	}

	@Override
	public <T> T approveApplies(Class<T> cls, String applyids, int status)
			throws DaoException {
		return null;
	}

	@Override
	public <T> T getApplies(Class<T> cls, String uid, String activityID,
			int offset, int limit) throws DaoException {
		// offset and limit pass through as ints, with no range check at this layer.
		return  getActApplyHttpDao().getApplies(cls, uid, activityID, offset, limit);
	}

	@Override
	public <T> T applyAct(Class<T> className, final String actID, long uid,
			Map<String, String> modelParams) throws ResourceException {
		// uid arrives as a long and is passed on as is; how it is sent is left to the DAO.
		return  getActApplyHttpDao().applyAct(className, actID, uid, modelParams);
	}

	@Override
	public <T> T cancelAct(Class<T> className, String actId, long uid)
			throws ResourceException {
		return  getActApplyHttpDao().cancelAct(className, actId, uid);
	}

	@Override
	public <T> T editApplyInfo(Class<T> className, String actId, long uid,
			Map<String, String> modelParams) throws ResourceException {
		return  getActApplyHttpDao().editApplyInfo(className, actId, uid, modelParams);
	}

	@Override
	public <T> T doDropOutActivity(Class<T> className, final String actId, final long uid)
			throws DaoException {
		return  getActApplyHttpDao().doDropOutActivity(className, actId, uid);
	}

}
