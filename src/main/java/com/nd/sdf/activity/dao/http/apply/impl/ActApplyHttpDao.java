/*
 * Implements the activity-application calls as REST requests. Each method builds a URL from the
 * configured base URL, attaches the shared contact header via addContactHeader, sends one request
 * through ClientResource and returns the response converted to className. approveApplies,
 * getApplies and doDropOutActivity wrap every failure as DaoException code 1000, while applyAct,
 * cancelAct and editApplyInfo let ResourceException reach the caller unchanged. No state is kept
 * between calls, since each request gets its own ClientResource.
 */
package com.nd.sdf.activity.dao.http.apply.impl;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.apply.IActApplyHttpDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ActApplyHttpDao extends ActBaseHttpDao implements IActApplyHttpDao {

	public ActApplyHttpDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public <T> T approveApplies(Class<T> className, String applyId,int status) throws DaoException {
		// Paths are appended straight after the base URL with no separator, so the base URL has to
		// end in a slash; for applyId "42" the path becomes applications/42/approve.
		StringBuffer sb = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sb.append(String.format("applications/%s/approve", applyId));
		ClientResource cr = new ClientResource(sb.toString());
		addContactHeader(cr);
		Map<String, Object> map = new HashMap<String, Object>();
		// The status is posted as the only body field and is passed through as given, with no
		// range check here.
		map.put("status",status);
		T result;
		try {
			result = cr.post(map, className);
		} catch (ResourceException e) {
			// A ResourceException becomes DaoException 1000 whose message carries the HTTP status
			// code and description. Any other exception is printed and rewrapped with its own
			// message, so callers only ever see DaoException.
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		sb.setLength(0);
		return result;
	}

	@Override
	public <T> T getApplies(Class<T> className, String uid, String activity_id, int offset, int limit) throws DaoException {
		StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// Query values are appended without URL encoding; uid "7", activity "a1", offset 0 and
		// limit 20 give applications?uid=7&activity_id=a1&$limit=20&$offset=0.
		sbUri.append("applications").append("?")
				.append("uid").append("=").append(uid)
				.append("&")
				.append("activity_id").append("=").append(activity_id)
				.append("&")
				.append("$limit").append("=").append(limit)
				.append("&")
				.append("$offset").append("=").append(offset);
		ClientResource cr = new ClientResource(sbUri.toString());
		addContactHeader(cr);
		T acts = null;
		try {
			acts = cr.get(className);
		} catch (ResourceException e) {
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		sbUri.setLength(0);
		return acts;
	}

	@Override
	public <T> T doDropOutActivity(Class<T> className, String activity_id,
								   long uid) throws DaoException {
		StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		// For activity "a1" and uid 7 the DELETE goes to applications/activity/a1/user/7/quit.
		sbUri.append("applications").append("/")
				.append("activity").append("/")
				.append(activity_id).append("/")
				.append("user").append("/")
				.append(uid).append("/")
				.append("quit");
		ClientResource cr = new ClientResource(sbUri.toString());
		addContactHeader(cr);
		T result;
		try {
			result = cr.delete(className);
		} catch (ResourceException e) {
			String log = String.format("Encounter an error, code=%d, reason=%s", e.getStatus().getCode(), e.getStatus().getDescription());
			throw new DaoException(1000, log);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(1000, e.getMessage());
		}
		sbUri.setLength(0);
		return result;
	}

	@Override
	public <T> T applyAct(Class<T> className, String actId, long uid, Map<String,String> modelParams) throws ResourceException {
		StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sbUri.append("applications");
		ClientResource cr = new ClientResource(sbUri.toString());
		addContactHeader(cr);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("activity_id", actId);
		// A uid of zero or below is left out of the body, as is a null modelParams map, so those
		// fields are simply absent from the request.
		if(uid > 0) {
			map.put("uid", String.valueOf(uid));
		}
		if(modelParams != null) {
			map.put("model_fields", modelParams);
		}
		T acts;
		// There is no try block here, so a ResourceException from the POST propagates as is,
		// matching the interface's throws clause.
		acts = cr.post(map, className);
		return acts;
	}

	@Override
	public <T> T cancelAct(Class<T> className, String actId, long uid) throws ResourceException {
		// Uses the same path as doDropOutActivity without the trailing quit segment, sent as a
		// DELETE.
		ClientResource cr = new ClientResource(ActSdkCfg.getInstance().getBaseUrl() + "applications/activity/" + actId + "/user/" + uid);
		addContactHeader(cr);
		T result;
		result = cr.delete(className);
		return result;
	}

	@Override
	public <T> T editApplyInfo(Class<T> className, String actId, long uid, Map<String,String> modelParams) throws ResourceException {
		StringBuffer sbUri = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
		sbUri.append("applications");
		ClientResource cr = new ClientResource(sbUri.toString());
		addContactHeader(cr);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("activity_id", actId);
		if(uid > 0) {
			map.put("uid", String.valueOf(uid));
		}
		if(modelParams != null) {
			map.put("model_fields", modelParams);
		}
		T acts;
		// Builds the same body as applyAct on the same applications URL, but sends it with PUT
		// instead of POST.
		acts = cr.put(map, className);
		return acts;
	}
}
