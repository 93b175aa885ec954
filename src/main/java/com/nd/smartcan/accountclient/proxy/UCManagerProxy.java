/*
 * Declares the user-center account operations: switching the current user's token, registering,
 * updating the profile and password, resetting the password, sending SMS codes and changing the
 * mobile number. It also declares the password encryption applied to request fields. Some methods
 * surface ResourceException directly, while others wrap failures in AccountException.
 */
package com.nd.smartcan.accountclient.proxy;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

public interface UCManagerProxy{
	public LoginResult setCurrentUser(long uid) throws ResourceException;

	public String registerUserByMobile(Map<String, Object> fieldMap)
			throws IllegalArgumentException,  AccountException;

	public User registerUser(Map<String, Object> params)
			throws IllegalArgumentException, AccountException;

	public User updateUserInfo(long uid, String json) throws ResourceException;

	public LoginResult updatePassword(long uid,String oldPwd, String newPwd)
			throws IllegalArgumentException, ResourceException;

	public boolean resetPassword(String mobile, String password,String smsCode,String orgName)
			throws IllegalArgumentException,  AccountException;

	/**
	 * sessionId, identifyCode and tid are extra fields that the implementation sends only when
	 * non-empty.
	 */
	public boolean sendSMSCodeToUser(String mobile,String orgName, SMSOpType opType,String countryCode,
			String sessionId,String identifyCode,String tid)
			throws AccountException;
	
	public String encrypt(String src);
	
	public void updateMobile(long id, String mobile, String smsCode,String countryCode,String pwd)
			throws IllegalArgumentException,  AccountException;
}
