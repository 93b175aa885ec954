/*
 * Implements the same UC account operations on the authentication SDK, UCAuthenticationManager,
 * which serves the user centre v1.0 interface. Most methods forward straight to its singleton.
 * Login, SMS sending and registration build their request bodies here. Login DES-encrypts both the
 * login name and the SDK-encrypted password with the session key. SMS sending and registration
 * post to paths under the SDK's base-URL placeholder, whose value setBaseUrl takes from the
 * component configuration. Registration then hands the parsed login result back to the SDK as the
 * current user.
 */
package com.nd.sdp.uc.sdk;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.utils.DesUtil;
import com.nd.smartcan.accountclient.utils.DeviceInfoUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.model.LoginResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以认证SDK({@link UCAuthenticationManager}，用户中心 v1.0 接口)实现UC组件的帐户操作
 */
class AuthUCManagerImpl implements IUCManager {
    private static final String TAG = "AuthUCManagerImpl";
    private static final String COMPONENT_ID = "com.nd.sdp.uc_component";

    /**
     * The security delegate is installed in the constructor, so it happens when UCManagerFactory
     * creates this implementation.
     */
    AuthUCManagerImpl() {
        UCAuthenticationManager.getInstance().installSecurityDelegate();
    }

    private static UCAuthenticationManager manager() {
        return UCAuthenticationManager.getInstance();
    }

    @Override
    public void setBaseUrl() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        if (configBean == null) {
            return;
        }
        // Only the new-version key is read; an empty or absent value keeps the SDK's current base
        // URL.
        String url = configBean.getProperty("UCNewVersionBaseUrl", "");
        Logger.d(TAG, "UCNewVersionBaseUrl=" + url);
        if (!TextUtils.isEmpty(url)) {
            manager().setBaseUrl(url);
        }
    }

    @Override
    public boolean isLogin() {
        return manager().isLogin();
    }

    @Override
    public long getCurrentUserId() {
        com.nd.uc.authentication.CurrentUser user = manager().getCurrentUser();
        // Returns 0 when nobody is logged in, as the interface specifies.
        return user == null ? 0 : user.getUserId();
    }

    @Override
    public CurrentUser getCurrentUser() {
        final com.nd.uc.authentication.CurrentUser user = manager().getCurrentUser();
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
                // The call is passed through directly: the SDK method declares no checked
                // exception other than ResourceException, so no conversion is needed.
                user.updatePassword(oldPassword, newPassword);
            }
        };
    }

    @Override
    public UcSession getSession(int sessionType) throws ResourceException {
        // The device id is derived from the device's unique identification using the account SDK's
        // helper, and is sent with the session request.
        String deviceId = DeviceInfoUtil.getUcDeviceId(
                DeviceInfoUtil.getUniqueIdentification(AppContextUtils.getContext()));
        com.nd.uc.authentication.model.UcSession session = manager().getSession(sessionType, deviceId);
        if (session == null) {
            return null;
        }
        return new UcSession(session.getSessionId(), session.getSessionKey(), session.isNormal());
    }

    @Override
    public String getIdentifyCodeUri(String sessionId) {
        return manager().getIdentifyCodeUri(sessionId);
    }

    @Override
    public void login(String account, String password, String orgName, UcSession session,
                      String identifyCode, LoginCallback callback) {
        // The session key serves as the DES key for both the login name and the password. The
        // password is first encrypted by the SDK and then DES-encrypted again.
        String sessionKey = session == null ? null : session.getSessionKey();
        JSONObject body = new JSONObject();
        try {
            body.put("login_name", DesUtil.encryptNoException(sessionKey, account));
            body.put("password", DesUtil.encryptNoException(sessionKey,
                    UCAuthenticationManager.encryptPassword(password)));
            // org_name, session_id and identify_code are added only when non-empty, so they are
            // never sent as empty strings.
            if (!TextUtils.isEmpty(orgName)) {
                body.put("org_name", orgName);
            }
            if (session != null && !TextUtils.isEmpty(session.getSessionId())) {
                body.put("session_id", session.getSessionId());
            }
            if (!TextUtils.isEmpty(identifyCode)) {
                body.put("identify_code", identifyCode);
            }
            body.put("device_type", "android");
            body.put("device_desc", android.os.Build.MODEL);
        } catch (JSONException e) {
            Logger.w(TAG, "login:" + e.getMessage());
        }
        manager().login(body.toString(), wrap(callback));
    }

    @Override
    public void loginThirdPlatform(String openId, String appId, String sourcePlat, String accessToken,
                                   String extraInfo, LoginCallback callback) {
        manager().loginThirdPlatform(openId, appId, sourcePlat, accessToken, extraInfo, wrap(callback));
    }

    @Override
    public void logout() {
        manager().logout();
    }

    @Override
    public void sendSMSCodeToUser(String mobile, int opType, String countryCode) throws ResourceException {
        // Only mobile is checked. opType is sent as its decimal string, and country_code only when
        // non-empty.
        if (mobile == null) {
            throw new IllegalArgumentException("mobile can not be null");
        }
        ClientResource cr = new ClientResource("${" + UCAuthenticationManager.BASE_URL_KEY + "}smses");
        cr.setUseBeforeSend(false);
        cr.addField("mobile", mobile);
        cr.addField("op_type", String.valueOf(opType));
        if (!TextUtils.isEmpty(countryCode)) {
            cr.addField("country_code", countryCode);
        }
        cr.post();
    }

    @Override
    public void registerUserByMobile(String mobile, String password, String mobileCode, String countryCode,
                                     Map<String, Object> extra) throws ResourceException {
        if (mobile == null || password == null || mobileCode == null) {
            throw new IllegalArgumentException();
        }
        JSONObject body = new JSONObject();
        try {
            if (extra != null) {
                // Extra values that are maps become nested JSON objects; all other values are
                // stored as given. The fixed fields below are put afterwards and override extras
                // with the same name.
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    Object value = entry.getValue();
                    body.put(entry.getKey(), value instanceof Map ? new JSONObject((Map) value) : value);
                }
            }
            body.put("mobile", mobile);
            // Unlike login, the registration password is only SDK-encrypted and not DES-wrapped.
            body.put("password", UCAuthenticationManager.encryptPassword(password));
            body.put("mobile_code", mobileCode);
            if (!TextUtils.isEmpty(countryCode)) {
                body.put("country_code", countryCode);
            }
        } catch (JSONException e) {
            // A JSON failure while building the body is rethrown as IllegalArgumentException,
            // whereas login only logs it.
            throw new IllegalArgumentException(e);
        }
        // The whole JSON body is added as a single field, and the reply is parsed into a
        // LoginResult.
        ClientResource cr = new ClientResource("${" + UCAuthenticationManager.BASE_URL_KEY + "}users?auto_login=true");
        cr.setUseBeforeSend(false);
        cr.addField(body.toString());
        LoginResult result = cr.post(new LoginResult.LoginResultConverter());
        // A null result becomes a ResourceException with an unknown connector status, so a failed
        // parse is not reported as success.
        if (result == null) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN);
        }
        // The parsed login result is handed to the SDK to become the current user.
        manager().convertLoginResultToCurUser(result);
    }

    /**
     * The auth SDK callback has no cancel case, so onCanceled is never called through this
     * wrapper. Failures pass through unchanged.
     */
    private static com.nd.uc.authentication.LoginCallback wrap(final LoginCallback callback) {
        return new com.nd.uc.authentication.LoginCallback() {
            @Override
            public void onSuccess(com.nd.uc.authentication.CurrentUser user) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(ResourceException e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        };
    }
}
