/*
 * Implements each account operation by building one ClientResource against a URL under the
 * ${UCBaseUrl} placeholder, adding fields and then sending a PUT, POST or PATCH. Passwords go
 * through encrypt, which delegates to UCUtil.encryptMD5WithSalt, before they are sent. When a
 * request fails with a ResourceException, its trace id is reported through
 * UcExceptionReporterHelper first. The exception is then either rethrown as is or wrapped into an
 * AccountException carrying its status and extra error info. registerUser builds on
 * registerUserByMobile by parsing the JSON it returns into a User.
 */
package com.nd.smartcan.accountclient.proxy.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.Map;

public class UCManagerProxyImpl implements UCManagerProxy{
	private static final String TAG="UCManagerProxyImpl";

	public UCManagerProxyImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void updateMobile(long id, String mobile, String smsCode,
			String countryCode,String pwd)
			throws IllegalArgumentException, AccountException {
		// mobile and smsCode are required; an empty countryCode or pwd is simply left out of the
		// request.
		if (mobile == null || smsCode == null) {
			throw new IllegalArgumentException();
		}
		// The id is joined straight into the path, so id 42 gives users/42/mobile, rather than
		// being filled in through bindArgument.
		final String url = "${UCBaseUrl}users/"+id+"/mobile";
		ClientResource cr=new ClientResource(url);
		cr.addField("new_mobile", mobile);
		cr.addField("mobile_code", smsCode);
		if (!TextUtils.isEmpty(countryCode)){
			cr.addField("country_code", countryCode);
		}
		if (!TextUtils.isEmpty(pwd)){
			// The password is optional here, but when given it is sent only in encrypted form.
			cr.addField("password", encrypt(pwd));
		}
		try {
			cr.put();
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			Logger.w(TAG, "updateMobile:"+e.getMessage());
			throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
		}
	}

	@Override
	public String encrypt(String orgPwd) {
		return UCUtil.encryptMD5WithSalt(orgPwd);
	}

	@Override
	public boolean resetPassword(String mobile, String password,
			String smsCode, String orgName) throws IllegalArgumentException,
			AccountException {
		// orgName is optional and is sent only when non-empty.
		if (mobile == null || password == null || smsCode == null) {
			throw new IllegalArgumentException();
		}
		final String url = "${UCBaseUrl}users/password/actions/reset";
		ClientResource cr=new ClientResource(url);
		try {
			cr.addField("mobile", mobile);
			cr.addField("mobile_code", smsCode);
			cr.addField("new_password", encrypt(password));
			if (!TextUtils.isEmpty(orgName)){
				cr.addField("org_name", orgName);
			}
			cr.put();
			// Reached only when the PUT succeeds; every failure throws, so false is never
			// returned.
			return true;
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			Logger.w(TAG, e.getMessage());
			throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
		}
	}
	/**
	 * 发送短信验证码，不带会话、验证码和tid参数
	 */
	public boolean sendSMSCodeToUser(String mobile,String orgName, SMSOpType opType,
			String countryCode) throws AccountException {
		// Empty strings make the full overload skip session_id, identify_code and tid through its
		// TextUtils.isEmpty checks.
		return sendSMSCodeToUser(mobile, orgName, opType, countryCode, "", "", "");
	}
	@Override
	public boolean sendSMSCodeToUser(String mobile, String orgName,
			SMSOpType opType, String countryCode, String sessionId,
			String identifyCode, String tId) throws AccountException {
		// IllegalArgumentException is unchecked, so these checks throw it even though the
		// signature declares only AccountException.
		if (mobile == null) {
			throw new IllegalArgumentException("mobile can not be null");
		}
		if (opType == null) {
			throw new IllegalArgumentException("type can not be null");
		}
		final String url = "${UCBaseUrl}smses";
		ClientResource cr=new ClientResource(url);
		try {
			cr.addField("mobile", mobile);
			if (!TextUtils.isEmpty(orgName)){
				cr.addField("org_name", orgName);
			}
			if (!TextUtils.isEmpty(countryCode)){
				cr.addField("country_code", countryCode);
			}
			// op_type is sent as the enum's numeric id converted to a string, so an id of 1 is
			// sent as "1".
			cr.addField("op_type", String.valueOf(opType.id));
			if (!TextUtils.isEmpty(sessionId)){
				cr.addField("session_id", sessionId);
			}
			if (!TextUtils.isEmpty(identifyCode)){
				cr.addField("identify_code", identifyCode);
			}
			if (!TextUtils.isEmpty(tId)){
				cr.addField("tid", tId);
			}
			
			cr.post();
			return true;
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			Logger.w(TAG, e.getMessage());
			throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
		}
	}
	
	@Override
	public LoginResult setCurrentUser(long uid) throws ResourceException {
		// ${user_id} is filled by bindArgument below, and the org name comes from the current
		// UCManager.
		final String url = "${UCBaseUrl}users/${user_id}/tokens";
		ClientResource cr=new ClientResource(url);
		cr.addField("org_name", UCManager.getInstance().getOrgName());
		cr.bindArgument("user_id", String.valueOf(uid));
		try {
			// The response body is mapped to LoginResult; on failure the ResourceException is
			// rethrown unchanged after it is reported.
			return cr.post(LoginResult.class);
		} catch (ResourceException e) {
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			throw e;
		}
	}

	/**
		 * 注册用户，返回注册后的用户信息
		 *
		 * @param fieldMap 注册参数
		 * @return 注册后的用户
		 */
		@Override
		public User registerUser(Map<String, Object> fieldMap)
				throws IllegalArgumentException, AccountException {
			// Request and serialization failures are already turned into AccountException or
			// IllegalArgumentException inside registerUserByMobile.
			String json = registerUserByMobile(fieldMap);
			try {
				// A parse failure here is wrapped without a trace-id report, since this step sends
				// no request.
				return ClientResourceUtils.stringToObj(json, User.class);
			} catch (ResourceException e) {
				Logger.w(TAG, "registerUser:"+e.getMessage());
				throw new AccountException(e.getStatus(),
						e.getExtraErrorInfo());
			}
		}
		
		@Override
		public String registerUserByMobile(Map<String, Object> fieldMap)
				throws IllegalArgumentException, AccountException {
			String json;
			try {
				// If the map cannot be serialized, the IOException becomes an
				// IllegalArgumentException carrying it as its cause.
				json = JsonUtils.map2jsonStr(fieldMap);
			} catch (IOException e) {
				Logger.w(TAG,"registerUser:"+ e.getMessage());
				throw new IllegalArgumentException(e);
			}
			final String url="${UCBaseUrl}users?auto_login=true";
			ClientResource cr=new ClientResource(url);
			try {
				// The whole serialized map is sent as the body rather than as separate named
				// fields.
				cr.addField(json);
				cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
				// Returns the raw response body, which registerUser then parses into a User.
				return cr.post();
			} catch (ResourceException e) {
				UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
				Logger.w(TAG, ""+e.getMessage());
				throw new AccountException(e.getStatus(),e.getExtraErrorInfo());
			}
		}

		@Override
		public LoginResult updatePassword(long uid, String oldPwd,
				String newPwd) throws IllegalArgumentException, ResourceException {
			if (oldPwd == null || newPwd == null) {
				throw new IllegalArgumentException();
			}
			final String url = "${UCBaseUrl}users/${user_id}/password/actions/modify";
			ClientResource cr=new ClientResource(url);
			// Here the uid is bound as a long, while setCurrentUser converts it to a String first.
			cr.bindArgument("user_id", uid);
			cr.addField("old_password", encrypt(oldPwd));
			cr.addField("new_password", encrypt(newPwd));
			try {
				// The response goes through LoginResult's own converter, and the result needs a
				// cast because put returns a general type.
				return (LoginResult) cr.put(new LoginResult.LoginResultConverter());
			} catch (ResourceException e) {
				UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
				throw e;
			}
		}

		@Override
		public User updateUserInfo(long uid, String updateJson)
				throws ResourceException {
			final String url = "${UCBaseUrl}users/${user_id}";
			ClientResource cr=new ClientResource(url);
			cr.bindArgument("user_id", uid);
			// The caller's JSON is sent unchanged as the PATCH body, so only the fields it
			// contains are meant to change.
			cr.addField(updateJson);
			try {
				return cr.patch(User.class);
			} catch (ResourceException e) {
				UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
				throw e;
			}
		}

}
