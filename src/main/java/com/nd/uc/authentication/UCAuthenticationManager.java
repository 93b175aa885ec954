/*
 * Keeps the logged-in user and its MAC token for the user-centre API, persisted through
 * CurrentUserDao and loaded back when the singleton is created. Login requests run on the network
 * executor and store their result through convertLoginResultToCurUser. installSecurityDelegate
 * then signs outgoing requests with getAuthorization and reacts to user-centre error codes by
 * refreshing the token, re-syncing the clock or dropping the login. The signing clock is the
 * token's server time plus the time elapsed since login, so login, refresh and time sync each
 * reset both values. mCurrentUser is the state shared by login, logout, refresh and signing.
 */
package com.nd.uc.authentication;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.IFinalBeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.authentication.dao.CurrentUserDao;
import com.nd.uc.authentication.dao.CurrentUserDaoLocalImpl;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.model.UcSession;
import com.nd.uc.authentication.utils.UCUtil;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证SDK(用户中心 v1.0 接口，地址参数 ${UCBaseUrlV10})：登录、登出、token刷新与请求的MAC签名。
 */
public final class UCAuthenticationManager {
    private static final String TAG = "UCAuthenticationManager";

    /** 地址参数名 */
    public static final String BASE_URL_KEY = "UCBaseUrlV10";

    /**
     * The 62 characters that randomCode picks from uniformly for the nonce suffix.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static volatile UCAuthenticationManager sInstance;

    private final CurrentUserDao mCurrentUserDao = new CurrentUserDaoLocalImpl();

    /**
     * Held by the thread that is refreshing the token, so refreshes that run at the same time
     * collapse into one request.
     */
    private final ReentrantLock mTokenLock = new ReentrantLock();

    /**
     * Null when logged out; replaced by convertLoginResultToCurUser and cleared by
     * clearLoginState.
     */
    private CurrentUser mCurrentUser;

    private OnInvalidTokenListener mOnInvalidTokenListener;

    /**
     * Guarded by the synchronized installSecurityDelegate, so the two handlers are registered at
     * most once per process.
     */
    private boolean mSecurityDelegateInstalled = false;

    private UCAuthenticationManager() {
        // Restores a saved login, so isLogin can be true before any login call in this process.
        mCurrentUser = mCurrentUserDao.get();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UCAuthenticationManager getInstance() {
        if (sInstance == null) {
            synchronized (UCAuthenticationManager.class) {
                if (sInstance == null) {
                    sInstance = new UCAuthenticationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置用户中心 v1.0 接口地址，如 https://host/v1.0/
     */
    public void setBaseUrl(String baseUrl) {
        // Every request URL in this class starts with ${UCBaseUrlV10} followed directly by a path
        // such as "session", so the bound URL needs its trailing slash.
        GlobalHttpConfig.bindArgument(BASE_URL_KEY, baseUrl);
    }

    /**
     * 让所有请求带上当前用户的MAC签名，并在token过期、时间戳错误时自动刷新后重试
     */
    public synchronized void installSecurityDelegate() {
        if (mSecurityDelegateInstalled) {
            return;
        }
        mSecurityDelegateInstalled = true;
        SecurityDelegate.getInstance().setFinalBeforeSendHandler(new IFinalBeforeSendHandler() {
            @Override
            public void handle(IExtendedRequestDelegate r) throws ResourceException {
                // Signs with the host, URI, method name and headers of the request being sent;
                // when no user or MAC key is present, the request goes out without the header.
                String authorization = getAuthorization(r.getHost(), r.getURI(),
                        methodToString(r.getMethod()), r.getHeaders());
                if (authorization != null) {
                    r.setRequestHead("Authorization", authorization);
                }
            }
        });
        SecurityDelegate.getInstance().addErrorHandler(new ErrorHandler() {
            @Override
            public int handle(IRequestDelegate r, ResourceException e) {
                ExtraErrorInfo info = e.getExtraErrorInfo();
                // Errors with no extra info, or errors while logged out, are left unhandled.
                if (info == null || mCurrentUser == null) {
                    return 0;
                }
                String code = info.getCode();
                try {
                    if ("UC/AUTH_TOKEN_EXPIRED".equals(code)) {
                        refreshToken();
                        // 1 is returned only after a refresh or time sync that did not throw; a
                        // ResourceException from either falls to the catch and gives 0.
                        return 1;
                    }
                    if ("UC/AUTH_INVALID_TIMESTAMP".equals(code)) {
                        updateServerTime();
                        return 1;
                    }
                } catch (ResourceException ex) {
                    Logger.w(TAG, "ErrorHandler.handle:" + ex.getMessage());
                    return 0;
                }
                if ("UC/AUTH_INVALID_TOKEN".equals(code)) {
                    // An invalid token drops the login and tells the listener, but the handler
                    // still returns 0.
                    doInvalidToken();
                }
                return 0;
            }
        });
    }

    /**
     * 当前登录用户，未登录为null
     */
    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    public boolean isLogin() {
        // A restored user without a token counts as logged out.
        return mCurrentUser != null && mCurrentUser.getMacToken() != null;
    }

    /**
     * 获取会话：POST session {session_type, device_id}
     */
    public UcSession getSession(int sessionType, String deviceId) throws ResourceException {
        ClientResource cr = new ClientResource("${" + BASE_URL_KEY + "}session");
        cr.setUseBeforeSend(false);
        cr.addField("session_type", String.valueOf(sessionType));
        cr.addField("device_id", deviceId);
        return cr.post(UcSession.class);
    }

    /**
     * 会话对应的图形验证码地址
     */
    public String getIdentifyCodeUri(String sessionId) {
        ClientResource cr = new ClientResource("${" + BASE_URL_KEY + "}sessions/${session_id}/identify_code");
        cr.bindArgument("session_id", sessionId);
        // Only builds the URI with session_id filled in; no request is sent.
        return cr.getURI();
    }

    /**
     * 帐号密码登录：POST tokens，登录名与密码在session_key非空时经DES加密
     *
     * @param body     JSON格式的登录请求体
     * @param callback 结果回调
     */
    public void login(final String body, final LoginCallback callback) {
        // login does no encryption itself; the body goes to postLogin exactly as given.
        postLogin("${" + BASE_URL_KEY + "}tokens", body, callback);
    }

    /**
     * 第三方平台登录：POST third_tokens
     */
    public void loginThirdPlatform(String openId, String appId, String sourcePlat, String accessToken,
                                   String extraInfo, LoginCallback callback) {
        JSONObject body;
        try {
            // extraInfo, when given, is the starting object, and the six fixed fields overwrite
            // any keys of the same name in it.
            body = TextUtils.isEmpty(extraInfo) ? new JSONObject() : new JSONObject(extraInfo);
            body.put("open_id", openId);
            body.put("app_id", appId);
            body.put("source_plat", sourcePlat);
            body.put("third_access_token", accessToken);
            body.put("device_type", "android");
            body.put("device_desc", android.os.Build.MODEL);
        } catch (JSONException e) {
            Logger.w(TAG, "loginThirdPlatform:" + e.getMessage());
            // Invalid extraInfo JSON, or a failed put, leaves an empty object, so the request body
            // is then "{}".
            body = new JSONObject();
        }
        postLogin("${" + BASE_URL_KEY + "}third_tokens", body.toString(), callback);
    }

    private void postLogin(final String url, final String body, final LoginCallback callback) {
        // doInBackground returns either the saved CurrentUser or a ResourceException as a plain
        // Object, and onPostExecute, on the main thread, picks the callback method by its type.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                ClientResource cr = new ClientResource(url);
                cr.setUseBeforeSend(false);
                cr.addField(body);
                try {
                    LoginResult result = cr.post(new LoginResult.LoginResultConverter());
                    if (result == null) {
                        // A null parse result is reported as a connector error instead of a
                        // success without a user.
                        return new ResourceException(com.nd.smartcan.core.restful.Status.CONNECTOR_ERROR_UNKNOWN);
                    }
                    // The user is saved before the callback runs, so getCurrentUser already
                    // returns it inside onSuccess.
                    convertLoginResultToCurUser(result);
                    return mCurrentUser;
                } catch (ResourceException e) {
                    Logger.w(TAG, "login:" + e.getMessage());
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (callback == null) {
                    return;
                }
                if (result instanceof CurrentUser) {
                    callback.onSuccess((CurrentUser) result);
                } else if (result instanceof ResourceException) {
                    callback.onFailed((ResourceException) result);
                } else {
                    callback.onFailed(new ResourceException(com.nd.smartcan.core.restful.Status.CONNECTOR_ERROR_UNKNOWN));
                }
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    /**
     * 把登录结果保存为当前用户
     */
    public void convertLoginResultToCurUser(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }
        // Reuses the current user object, so fields the login result does not carry survive a
        // token refresh.
        CurrentUser user = mCurrentUser;
        if (user == null) {
            user = new CurrentUser();
        }
        if (!TextUtils.isEmpty(loginResult.getUid())) {
            try {
                // A uid that is not a number is logged, and the previous user id is kept.
                user.setUserId(Long.parseLong(loginResult.getUid()));
            } catch (NumberFormatException e) {
                Logger.w(TAG, "convertLoginResultToCurUser:" + e.getMessage());
            }
        }
        MacToken macToken = new MacToken();
        macToken.setAccessToken(loginResult.getAccessToken());
        macToken.setRefreshToken(loginResult.getRefreshToken());
        macToken.setExpireAt(loginResult.getExpireAt());
        macToken.setMacKey(loginResult.getMacKey());
        macToken.setMacAlgorithm(loginResult.getMacAlgorithm());
        // This server time, paired with the elapsed-realtime stamp set next, is the base that
        // getAuthorization counts from; without a server time the device clock is used.
        macToken.setCurrentTime(loginResult.getServerTime() == null ? new Date() : loginResult.getServerTime());
        user.setMacToken(macToken);
        user.setLoginTime(SystemClock.elapsedRealtime());
        mCurrentUser = user;
        // Persisted so that the next process start restores this login.
        mCurrentUserDao.save(user);
    }

    /**
     * 登出：立即清除登录状态，并异步通知服务端删除token(DELETE tokens/{access_token})
     */
    public void logout() {
        // Captured first because clearLoginState sets the field to null.
        final CurrentUser user = mCurrentUser;
        // Local state is cleared before the network call, so logout takes effect even when the
        // DELETE fails; that failure is only logged.
        clearLoginState();
        if (user == null || user.getMacToken() == null) {
            return;
        }
        final String accessToken = user.getMacToken().getAccessToken();
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ClientResource cr = new ClientResource("${" + BASE_URL_KEY + "}tokens/${access_token}");
                cr.setUseBeforeSend(false);
                cr.bindArgument("access_token", accessToken);
                try {
                    cr.delete();
                } catch (ResourceException e) {
                    Logger.w(TAG, "logout:" + e.getMessage());
                }
            }
        });
    }

    private void clearLoginState() {
        CurrentUser user = mCurrentUser;
        mCurrentUser = null;
        if (user != null) {
            // Removes the saved copy by user id.
            mCurrentUserDao.delete(user.getUserId());
        }
    }

    /**
     * 用refresh token换新token：POST tokens/{refresh_token}/actions/refresh
     */
    public void refreshToken() throws ResourceException {
        CurrentUser user = mCurrentUser;
        if (user == null || user.getMacToken() == null || TextUtils.isEmpty(user.getMacToken().getRefreshToken())) {
            return;
        }
        // Another refresh is in progress: this thread waits for it by taking and releasing the
        // lock, then returns without sending a second request.
        if (!mTokenLock.tryLock()) {
            // 其他线程正在刷新，等它完成
            mTokenLock.lock();
            mTokenLock.unlock();
            return;
        }
        try {
            ClientResource cr = new ClientResource("${" + BASE_URL_KEY + "}tokens/${refresh_token}/actions/refresh");
            cr.setUseBeforeSend(false);
            cr.bindArgument("refresh_token", user.getMacToken().getRefreshToken());
            // A failing request throws out of the method once finally has released the lock,
            // leaving the stored token unchanged; a null result also changes nothing.
            LoginResult result = cr.post(new LoginResult.LoginResultConverter());
            convertLoginResultToCurUser(result);
        } finally {
            mTokenLock.unlock();
        }
    }

    /**
     * 校准服务器时间：GET server/time {"server_time":...}
     */
    public void updateServerTime() throws ResourceException {
        CurrentUser user = mCurrentUser;
        if (user == null || user.getMacToken() == null) {
            return;
        }
        ClientResource cr = new ClientResource("${" + BASE_URL_KEY + "}server/time");
        cr.setUseBeforeSend(false);
        // Request failures propagate as ResourceException; a bad body or time format is only
        // logged and leaves the token as it was.
        String json = cr.get();
        try {
            String time = new JSONObject(json).optString("server_time");
            if (!TextUtils.isEmpty(time)) {
                user.getMacToken().setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(time));
                // Resetting the login time along with the new server time restarts the elapsed
                // count that getAuthorization adds.
                user.setLoginTime(SystemClock.elapsedRealtime());
                mCurrentUserDao.save(user);
            }
        } catch (JSONException | java.text.ParseException e) {
            Logger.w(TAG, "updateServerTime:" + e.getMessage());
        }
    }

    /**
     * 计算请求的Authorization头：MAC id="access_token",nonce="时间:随机串",mac="签名"。
     * 签名为 HMAC-SHA256(mac_key, nonce\nmethod\nuri\nhost\n) 的Base64。未登录返回null。
     */
    public String getAuthorization(String host, String uri, String method, List<Header> headers) {
        CurrentUser user = mCurrentUser;
        if (user == null || user.getMacToken() == null || TextUtils.isEmpty(user.getMacToken().getMacKey())) {
            return null;
        }
        MacToken token = user.getMacToken();
        long serverTime = token.getCurrentTime() == null ? System.currentTimeMillis() : token.getCurrentTime().getTime();
        // For example, a token time of 1000000 ms and 30000 ms elapsed since login give now =
        // 1030000, so the nonce is 1030000 followed by a colon and eight random characters.
        long now = serverTime + (SystemClock.elapsedRealtime() - user.getLoginTime());
        String nonce = now + ":" + randomCode(8);
        // Every part, the host too, is followed by a newline, so the signed text ends with one.
        String content = nonce + "\n" + method + "\n" + uri + "\n" + host + "\n";
        String mac = hmacSha256(content, token.getMacKey());
        return "MAC id=\"" + token.getAccessToken() + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";
    }

    public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
        // Only one listener is kept; a new registration replaces the old one.
        mOnInvalidTokenListener = listener;
    }

    private void doInvalidToken() {
        // The login is cleared before the listener runs, so isLogin is already false inside it.
        clearLoginState();
        OnInvalidTokenListener listener = mOnInvalidTokenListener;
        if (listener != null) {
            try {
                // Listener exceptions are logged so that they do not escape the error handler.
                listener.onInvalidToken();
            } catch (Exception e) {
                Logger.e(TAG, "onInvalidToken:" + e.getMessage());
            }
        }
    }

    private static String methodToString(int method) {
        // Fully qualified because the imported UCUtil is a different class with the same simple
        // name.
        return com.nd.smartcan.accountclient.UCUtil.methodToString(method);
    }

    private static String hmacSha256(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.w(TAG, "hmacSha256:" + e.getMessage());
            // On any exception the signature becomes an empty string and the failure is logged.
            return "";
        }
    }

    private static String randomCode(int count) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 密码摘要，提交给服务端的密码均经过此处理
     */
    public static String encryptPassword(String password) {
        // Uses the imported utils UCUtil, not the accountclient one that methodToString calls.
        return UCUtil.encryptMD5WithSalt(password);
    }
}
