/*
 * Declares the HTTP operations for activity applications: apply, cancel, edit, list, approve and
 * quit. Each is generic in the result type and returns the response converted to the given Class.
 * The first three throw ResourceException, the rest DaoException.
 */
package com.nd.sdf.activity.dao.http.apply;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public  interface IActApplyHttpDao {
	 <T> T applyAct(Class<T> className, String actId, long uid,  Map<String,String> modelParams) throws ResourceException;
	 <T> T cancelAct(Class<T> className, String actId, long uid) throws ResourceException;
	 <T> T editApplyInfo(Class<T> className, String actId, long uid, Map<String,String> modelParams) throws ResourceException;

	<T> T getApplies(Class<T> className, String uid, String activityId, int offset, int limit) throws DaoException;

	<T> T approveApplies(Class<T> className, String applyId, int status) throws DaoException;

	<T> T doDropOutActivity(Class<T> className, String activityId,long uid) throws DaoException;



}
