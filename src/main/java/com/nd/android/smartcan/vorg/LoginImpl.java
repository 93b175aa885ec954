/*
 * Logs a user in to a virtual organization by posting the given credential field to that
 * organization's tokens endpoint and converting the reply into a LoginResult. The organization id
 * comes from VORGManager. If that lookup fails, the DaoException is rethrown as a
 * ResourceException with the same status and extra error info. A failed login request is reported
 * with its trace id and rethrown unchanged.
 */
package com.nd.android.smartcan.vorg;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.Login;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class LoginImpl implements Login {
	
	private final static String TAG = "LoginImpl";

	public LoginImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public LoginResult login(String param, LoginOptions options) throws ResourceException {
	    long vorgId;
			try {
				vorgId = VORGManager.getInstance().getVOrganizationId();
			} catch (DaoException e) {
				ResourceException resourceException = new ResourceException(e.getStatus());
				resourceException.setExtraErrorInfo(e.getExtraErrorInfo());
				throw resourceException;
			}

		// The ${UCVORGBaseUrl} placeholder only resolves after VORGManager.setEnv or setBaseUrl
		// has bound that argument.
		ClientResource cr = new ClientResource("${UCVORGBaseUrl}virtual_organizations/" + vorgId + "/tokens");
		cr.addField(param);
		
		// 设置登录参数
		LoginOptions options2 = options;
		if (null != options2) {
			int ct = options2.getConnectionTimeout();
			int rt = options2.getReadTimeout();
			int ra = options2.getRetryAttempts();
			int rd = options2.getRetryDelays();
			
			// Timeouts and delays of zero or less leave the ClientResource defaults in place.
			// Retry attempts are applied from zero upward, so only a negative count is ignored.
			if (ct > 0) {
				cr.setConnectionTimeout(ct);
			}
			
			if (rt > 0) {
				cr.setReadTimeout(rt);
			}
			
			if (ra > -1) {
				cr.setRetryAttempts(ra);
			}
			
			if (rd > 0) {
				cr.setRetryDelay(rd);
			}
		}
		
		
		
		try {
			LoginResult loginResult = (LoginResult) cr.post(new LoginResult.LoginResultConverter());
			return loginResult;
		} catch (ResourceException e) {
			/**
			 * 获取跟踪的traceId， 上报
			 */
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			throw e;
		} 
	
	}

}
