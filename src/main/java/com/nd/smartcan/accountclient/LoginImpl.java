/*
 * Sends a login body to the token endpoint and turns the reply into a LoginResult. login builds a
 * ClientResource from getUrl, adds the body, the uc-coll header and any positive options, then
 * posts it through LoginResultConverter. Subclasses change only the endpoint, by overriding
 * getUrl.
 */
package com.nd.smartcan.accountclient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 默认登录实现：POST ${UCBaseUrl}tokens
 */
class LoginImpl implements Login {

    LoginImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 登录接口地址，子类可替换 */
    protected String getUrl() {
        return "${UCBaseUrl}tokens";
    }

    @Override
    public LoginResult login(String param, LoginOptions options) throws ResourceException {
        ClientResource cr = new ClientResource(getUrl());
        cr.addField(param);
        cr.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));
        applyOptions(cr, options);
        try {
            return (LoginResult) cr.post(new LoginResult.LoginResultConverter());
        } catch (ResourceException e) {
            // The failure is reported with the request's trace id and then rethrown, so callers
            // still receive the same ResourceException.
            UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            throw e;
        }
    }

    /**
     * 0 或负值表示使用默认设置
     */
    static void applyOptions(ClientResource cr, LoginOptions options) {
        if (options == null) {
            return;
        }
        // Each setting is copied only when it is positive; for example, a connection timeout of 0
        // or -1 keeps the resource's own default.
        if (options.getConnectionTimeout() > 0) {
            cr.setConnectionTimeout(options.getConnectionTimeout());
        }
        if (options.getReadTimeout() > 0) {
            cr.setReadTimeout(options.getReadTimeout());
        }
        if (options.getRetryAttempts() > 0) {
            cr.setRetryAttempts(options.getRetryAttempts());
        }
        if (options.getRetryDelays() > 0) {
            cr.setRetryDelay(options.getRetryDelays());
        }
    }
}
