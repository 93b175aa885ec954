/*
 * Implements the UC component's account operations on the account SDK singleton, UCManager. Each
 * method gets UCManager.getInstance() and forwards the call, adapting types in both directions.
 * SDK users become anonymous CurrentUser wrappers, SessionResult becomes UcSession, and the
 * component's LoginCallback is wrapped in the SDK's own callback. Every AccountException is turned
 * into a ResourceException that carries the SDK's status and extra error info. Sessions and SMS
 * codes use the organisation name held by UCManager, while login takes the organisation from its
 * caller.
 */
package com.nd.sdp.uc.sdk;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

/**
 * 以帐户SDK({@link UCManager})实现UC组件的帐户操作
 */
class AccountUCManagerImpl implements IUCManager {
    private static final String TAG = "AccountUCManagerImpl";
    /**
     * Id of the service bean in the app configuration that holds the UC URLs; AuthUCManagerImpl
     * reads the same id.
     */
    private static final String COMPONENT_ID = "com.nd.sdp.uc_component";

    @Override
    public void setBaseUrl() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        // Without a service bean for the component, no URL is changed and the SDK keeps the base
        // URLs it already has.
        if (configBean == null) {
            return;
        }
        UCManager ucManager = UCManager.getInstance();
        // Each property defaults to "" and is applied only when non-empty, so an absent key leaves
        // that SDK URL untouched. The four URLs are set independently of one another.
        String ucBaseUrl = configBean.getProperty("UCBaseUrl", "");
        Logger.d(TAG, "UCBaseUrl=" + ucBaseUrl);
        if (!TextUtils.isEmpty(ucBaseUrl)) {
            ucManager.setBaseUrl(ucBaseUrl);
        }
        String csSessionUrl = configBean.getProperty("CSSessionUrl", "");
        if (!TextUtils.isEmpty(csSessionUrl)) {
            ucManager.setCSSessionUrl(csSessionUrl);
        }
        String csBaseUrl = configBean.getProperty("CSBaseUrl", "");
        if (!TextUtils.isEmpty(csBaseUrl)) {
            ucManager.setCSBaseUrl(csBaseUrl);
        }
        String captchaBaseUrl = configBean.getProperty("CaptchaBaseUrl", "");
        if (!TextUtils.isEmpty(captchaBaseUrl)) {
            ucManager.setCaptchaBaseUrl(captchaBaseUrl);
        }
    }

    @Override
    public boolean isLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    @Override
    public long getCurrentUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    @Override
    public CurrentUser getCurrentUser() {
        // Returns null when not logged in, as the interface requires. Otherwise the wrapper
        // captures this SDK user object, and every later call on the wrapper acts on that same
        // object.
        final com.nd.smartcan.accountclient.CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        return new CurrentUser() {
            @Override
            public long getUserId() {
                return user.getUserId();
            }

            @Override
            public void updatePassword(String oldPassword, String newPassword) throws ResourceException {
                try {
                    user.updatePassword(oldPassword, newPassword);
                } catch (AccountException e) {
                    throw toResourceException(e);
                }
            }
        };
    }

    @Override
    public UcSession getSession(int sessionType) throws ResourceException {
        // The session is requested for the organisation UCManager currently holds. A null result
        // is passed on as null rather than thrown.
        SessionResult result = UCManager.getInstance().getSession(sessionType, UCManager.getInstance().getOrgName());
        if (result == null) {
            return null;
        }
        return new UcSession(result.getSessionId(), result.getSessionKey(), result.isNormal());
    }

    @Override
    public String getIdentifyCodeUri(String sessionId) {
        return UCManager.getInstance().getIdentifyCodeUri(sessionId);
    }

    @Override
    public void login(String account, String password, String orgName, UcSession session,
                      String identifyCode, LoginCallback callback) {
        // A null session is allowed and sends both the id and the key as null; the third argument
        // to the SDK login is always null here.
        String sessionId = session == null ? null : session.getSessionId();
        String sessionKey = session == null ? null : session.getSessionKey();
        UCManager.getInstance().login(account, password, null, orgName, sessionId, sessionKey,
                identifyCode, wrap(callback));
    }

    @Override
    public void loginThirdPlatform(String openId, String appId, String sourcePlat, String accessToken,
                                   String extraInfo, LoginCallback callback) {
        // The SDK takes extraInfo as its first argument, so the argument order differs from this
        // interface's signature.
        UCManager.getInstance().loginThirdPlatformToUc(extraInfo, openId, appId, sourcePlat, accessToken,
                wrap(callback));
    }

    @Override
    public void logout() {
        UCManager.getInstance().logoutForce();
    }

    @Override
    public void sendSMSCodeToUser(String mobile, int opType, String countryCode) throws ResourceException {
        try {
            // The integer opType is converted to the SDK's SMSOpType, and the organisation comes
            // from UCManager rather than from the caller.
            UCManager.getInstance().sendSMSCodeToUser(mobile, UCManager.getInstance().getOrgName(),
                    SMSOpType.forValue(opType), countryCode);
        } catch (AccountException e) {
            throw toResourceException(e);
        }
    }

    @Override
    public void registerUserByMobile(String mobile, String password, String mobileCode, String countryCode,
                                     Map<String, Object> extra) throws ResourceException {
        // Only null fails this check; empty strings pass through to the SDK.
        if (mobile == null || password == null || mobileCode == null) {
            throw new IllegalArgumentException();
        }
        // Extra parameters are copied first so that the fixed keys below overwrite any clash. For
        // example, an extra "mobile" entry is replaced by the real number.
        Map<String, Object> params = new HashMap<String, Object>();
        if (extra != null) {
            params.putAll(extra);
        }
        UCManager ucManager = UCManager.getInstance();
        params.put("mobile", mobile);
        // The caller passes the password as plain text; the SDK proxy encrypts it before it goes
        // into the map.
        params.put("password", ucManager.getUCManagerProxy().encrypt(password));
        params.put("mobile_code", mobileCode);
        // country_code is sent only when non-empty; both null and "" leave it out.
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }
        try {
            ucManager.registerUserByMobile(params);
        } catch (AccountException e) {
            throw toResourceException(e);
        }
    }

    private static ResourceException toResourceException(AccountException e) {
        // Keeps the SDK's status and extra error info, so callers see the same failure detail
        // through ResourceException.
        return new ResourceException(e.getStatus(), e.getExtraErrorInfo());
    }

    /**
     * Adapts the component callback to the SDK's callback and drops the user object on success. A
     * null callback turns all three outcomes into no-ops.
     */
    private static com.nd.smartcan.accountclient.LoginCallback wrap(final LoginCallback callback) {
        return new com.nd.smartcan.accountclient.LoginCallback() {
            @Override
            public void onSuccess(com.nd.smartcan.accountclient.CurrentUser user) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(AccountException e) {
                if (callback != null) {
                    callback.onFailed(toResourceException(e));
                }
            }

            @Override
            public void onCanceled() {
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        };
    }
}
