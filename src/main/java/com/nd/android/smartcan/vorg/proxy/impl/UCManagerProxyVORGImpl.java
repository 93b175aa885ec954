/*
 * Redirects account operations to virtual-organization endpoints: password reset, SMS codes,
 * mobile registration and mobile change go under the current organization id from VORGManager.
 * Switching the current user still posts to the base tokens endpoint but names the organization.
 * Each request method builds a ClientResource, adds form fields, sends it, and on
 * ResourceException reports the request's trace id. setCurrentUser then rethrows the
 * ResourceException unchanged, while the others turn ResourceException and DaoException into
 * AccountException carrying the status and extra error info.
 */
package com.nd.android.smartcan.vorg.proxy.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.proxy.impl.UCManagerProxyImpl;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;

/**
 * 虚拟机构代理
 * 
 */
@SuppressWarnings("PMD")
public class UCManagerProxyVORGImpl extends UCManagerProxyImpl {

    private static final String TAG = "UCManagerProxyImpl";//$NON-NLS-1$

    public UCManagerProxyVORGImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean resetPassword(String mobile, String password, String smsCode, String orgName) throws IllegalArgumentException, AccountException {
        // All three are required; only orgName may be null or empty.
        if(mobile == null || password == null || smsCode == null) {
            throw new IllegalArgumentException();
        }
        String traceId = "";
        try {
            // 1.构造请求
            String url = "${UCVORGBaseUrl}virtual_organizations/"+ VORGManager.getInstance().getVOrganizationId() +"/users/password/actions/reset";
            // The organization id is concatenated into the URL rather than bound, so it is read
            // from VORGManager when the request is built.
            ClientResource cr = new ClientResource(url);
            traceId = cr.getTraceId();
            
            //如果orgName不为空,增加org_name参数
            cr.addField("mobile", mobile);//$NON-NLS-1$
            cr.addField("mobile_code", smsCode);//$NON-NLS-1$
            // The new password is sent through UCUtil.encryptMD5WithSalt rather than as typed.
            cr.addField("new_password", UCUtil.encryptMD5WithSalt(password));//$NON-NLS-1$

            if(!TextUtils.isEmpty(orgName)) {
                cr.addField("org_name", orgName);
            }
            // 2.执行
            cr.put();
            // Success is signalled by returning true; every failure throws instead of returning
            // false.
            return true;
        } catch (ResourceException e) {	
            // A ResourceException is reported with the trace id captured once the resource was
            // created; a DaoException is only logged, and both map to AccountException.
            UcExceptionReporterHelper.reportException(traceId, e);
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
    }

	@Override
    public boolean sendSMSCodeToUser(String mobile, String orgName, SMSOpType type, String countryCode, 
            String sessionId, String identifyCode, String tId)
	        throws AccountException {

		// 1.判断参数
		if(mobile == null) {
			// These checks throw IllegalArgumentException outside the try, so they are not turned
			// into AccountException.
			throw new IllegalArgumentException("mobile can not be null");
		}
		if(type == null) {
			throw new IllegalArgumentException("type can not be null");
		}
		String traceId = "";
        try {
            // 1.构造请求
            String url = "${UCVORGBaseUrl}virtual_organizations/"+VORGManager.getInstance().getVOrganizationId() +"/smses";
            
            ClientResource cr = new ClientResource(url);
            cr.addField("mobile", mobile);
            
            // Each optional field is added only when non-empty, so absent values are left out of
            // the body entirely.
            if(!TextUtils.isEmpty(orgName)) {
            	cr.addField("org_name", orgName);
            }
            if(!TextUtils.isEmpty(countryCode)) {
            	cr.addField("country_code", countryCode);
            }
            // The operation type is sent as its numeric id in string form.
            cr.addField("op_type", String.valueOf(type.id));
            if(!TextUtils.isEmpty(sessionId)) {
            	cr.addField("session_id", sessionId);//智能验证用户信息
            }
            if(!TextUtils.isEmpty(identifyCode)) {
            	cr.addField("identify_code", identifyCode);//智能验证用户信息
            }
            if(!TextUtils.isEmpty(tId)) {
            	cr.addField("tid", tId);//智能验证信息
            }
            traceId = cr.getTraceId();
            // 2.POST成功。发送成功
            cr.post();

            // 3.返回
            return true;
        } catch (ResourceException e) {	
            UcExceptionReporterHelper.reportException(traceId, e);
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
            
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
	}

	@Override
	public LoginResult setCurrentUser(long uid) throws ResourceException {
		Logger.d(TAG, "切换当前用户, uid=" + uid + ",虚拟组织=" + VORGManager.getInstance().getVORGName());//$NON-NLS-1$//$NON-NLS-2$
		// Uses the base token URL, not a virtual-organization one; the organization is named only
		// by org_name, which is omitted when the VORG name is empty.
		String url = "${UCBaseUrl}users/${user_id}/tokens";
		ClientResource cr = new ClientResource(url);
		if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
			cr.addField("org_name", VORGManager.getInstance().getVORGName());
		}
		cr.bindArgument("user_id", String.valueOf(uid));//$NON-NLS-1$
		try {
			LoginResult loginResult = cr.post(LoginResult.class);//$NON-NLS-1$
			return loginResult;
		} catch (ResourceException e) {
			// The ResourceException is rethrown unchanged after reporting.
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			throw e;
		}

	}

	@Override
    public String registerUserByMobile(Map<String, Object> regMap) throws IllegalArgumentException, AccountException {
        // 1.构造json
        String body;
        try {
            // A map that cannot be turned into JSON is treated as a bad argument, not an account
            // failure.
            body = JsonUtils.map2jsonStr(regMap);
        } catch (IOException e) {
            Logger.w(TAG, "registerUser:"+e.getMessage()); //$NON-NLS-1$
            throw new IllegalArgumentException(e);
        }
        String traceId = "";
        try {
            // 2.构建请求
            String url = "${UCVORGBaseUrl}virtual_organizations/"+ VORGManager.getInstance().getVOrganizationId()+"/users?auto_login=true";
            // auto_login=true is fixed in the query; the JSON body is added as one raw field, and
            // post returns the response text to the caller.
            ClientResource cr = new ClientResource(url);
            traceId = cr.getTraceId();
            cr.addField(body);

            // 3.执行
            return cr.post();
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(traceId, e);
            Logger.w(TAG, ""+e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } catch (DaoException e) {
            Logger.w(TAG, ""+e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }
	}

    @Override
    public void updateMobile(long uid, String phone, String code, String countryCode, String password)
            throws IllegalArgumentException, AccountException {
        // phone and code are required; countryCode and password are optional and added only when
        // non-empty, the password through the inherited encrypt.
        if (phone == null || code == null) {
            throw new IllegalArgumentException();
        }
        String traceId = "";

        try {
            // The URL comes from getVOrgBaseUrl, whose DaoException is handled below like a failed
            // request.
            String url = getVOrgBaseUrl() + "users/" + uid + "/mobile";
            ClientResource cr = new ClientResource(url);
            cr.addField("new_mobile", phone);
            cr.addField("mobile_code", code);
            if(!TextUtils.isEmpty(countryCode)) {
                cr.addField("country_code", countryCode);
            }
            if (!TextUtils.isEmpty(password)) {
                cr.addField("password", encrypt(password));
            }
            traceId = cr.getTraceId();
            cr.put();

        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(traceId, e);
            Logger.w(TAG, "updateMobile:" + e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } catch (DaoException e) {
            Logger.w(TAG, "updateMobile:" + e.getMessage());
            throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
        }

    }

    /**
     * Returns the virtual-organization prefix ending in a slash, so callers append a relative path
     * such as users/42/mobile.
     */
    @NonNull
    private String getVOrgBaseUrl() throws DaoException {
        return "${UCVORGBaseUrl}virtual_organizations/" + VORGManager.getInstance().getVOrganizationId() + "/";
    }
}
