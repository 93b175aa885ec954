/*
 * Holds the logged-in user's id, login time and MAC token, and offers account operations that act
 * on that id. Getters and setters keep the in-memory state. getUserInfo reads the profile through
 * UserCacheDao, while the update, bind and unbind methods send REST calls through ClientResource
 * with mUserId in the URL. The id must be set before the network methods are called: getUserInfo
 * returns null for id 0, and the other methods put whatever id is stored into the path.
 * updatePassword passes the server's login result back to UCAuthenticationManager, and
 * bindThirdPlatform is the only asynchronous call, reporting through a LoginCallback.
 */
package com.nd.uc.authentication;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.authentication.dao.UserCacheDao;
import com.nd.uc.authentication.model.LoginResult;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.model.User;
import com.nd.uc.authentication.utils.UCUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前用户信息（已登录）
 */
public final class CurrentUser implements Serializable {

    private static final String TAG = "CurrentUser";
    /**序列化版本号*/
    static final long serialVersionUID = 6379254310501056778L;
    /**当前用户Id*/
    private long mUserId;
    /**当前用户登录时间*/
    private long mLoginTime;
    /**mac_token信息*/
    private MacToken mMacToken;

    public CurrentUser(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前用户Id
     * @return 当前用户Id
     */
    public long getUserId() {
        return mUserId;
    }

    /**
     * 设置当前用户Id
     * @param userId 当前用户Id
     */
    public void setUserId(long userId) {
        mUserId = userId;
    }

    /**
     * 获取当前用户信息
     * @param force 是否强制刷新
     * @return 返回当前用户对象信息(User)，未设置用户Id时返回null
     * @throws ResourceException 获取失败
     */
    public User getUserInfo(boolean force) throws ResourceException {
        // An id of 0 means no user is set, so no cache lookup is made and null is returned.
        if (mUserId == 0) {
            return null;
        }
        User user = null;
        try {
            // force is passed straight to the cache DAO; the update methods below call this with
            // true after a change so the cached profile is re-read.
            user = new UserCacheDao().get(mUserId, force);
        } catch (DaoException e) {
            // DAO failures are rethrown as ResourceException with the same status and extra error
            // info, so callers handle one exception type.
            ResourceException resEx = new ResourceException(e.getStatus());
            resEx.setExtraErrorInfo(e.getExtraErrorInfo());
            throw resEx;
        }
        return user;
    }

    /**
     * 获取当前用户登录时间
     * @return 当前用户登录时间（毫秒数）
     */
    public long getLoginTime(){
        return mLoginTime;
    }

    /**
     * 设置当前用户登录时间
     * @param loginTime 当前用户登录时间（毫秒数）
     */
    public void setLoginTime(long loginTime){
        mLoginTime = loginTime;
    }

    /**
     * 获取refresh_token更新时间
     * @return 当前用户refresh_token更新时间
     */
    public Date getRefreshTokenTime(){
        // Without a token this returns the epoch (new Date(0)) instead of null, so callers can
        // compare times without a null check.
        return mMacToken == null ? new Date(0) : mMacToken.getCurrentTime();
    }

    /**
     * 获取当前用户Mac Token信息
     * @return MAC Token信息
     */
    public MacToken getMacToken(){
        return mMacToken;
    }

    public void setMacToken(MacToken macToken) {
        mMacToken = macToken;
    }

    /**
     * 更新用户手机号
     *
     * @param newMobile 手机号
     * @param mobileCode 短信验证码
     * @param countryCode 国际代码
     * @param password 密码
     * @throws ResourceException 错误原因
     */
    public void updateMobile(String newMobile, String mobileCode,
                                    String countryCode, String password) throws ResourceException {
        if ((null == newMobile) || (null == mobileCode)) {
            throw new IllegalArgumentException();
        }

        // Here the id is concatenated directly into the path, unlike the other methods, which bind
        // it through the ${user_id} placeholder.
        String url = "${UCBaseUrlV10}users/" + mUserId + "/mobile";

        ClientResource cr = new ClientResource(url);
        cr.addField("new_mobile", newMobile);
        cr.addField("mobile_code", mobileCode);
        // Country code and password are optional: a null or empty value leaves that field out of
        // the request body.
        if (!TextUtils.isEmpty(countryCode)) {
            cr.addField("country_code", countryCode);
        }
        if (!TextUtils.isEmpty(password)) {
            // The password is sent as the salted MD5 hash from UCUtil, not as plain text.
            cr.addField("password", UCUtil.encryptMD5WithSalt(password));
        }
        cr.put();
    }

    /**
     * 更新用户密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @throws ResourceException 错误原因
     */
    public void updatePassword(String oldPassword, String newPassword) throws ResourceException {
        // Both passwords are checked before any request is built; an empty value of either throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(oldPassword)) {
            throw new IllegalArgumentException("\u65e7\u5bc6\u7801\u4e0d\u53ef\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(newPassword)) {
            throw new IllegalArgumentException("\u65b0\u5bc6\u7801\u4e0d\u53ef\u4e3a\u7a7a");
        }

        String url = "${UCBaseUrlV10}users/${user_id}/password/actions/modify";

        ClientResource cr = new ClientResource(url);
        cr.bindArgument("user_id", mUserId);
        cr.addField("old_password", UCUtil.encryptMD5WithSalt(oldPassword));
        cr.addField("new_password", UCUtil.encryptMD5WithSalt(newPassword));

        // The PUT response is parsed into a LoginResult with its converter and handed to
        // UCAuthenticationManager to be converted into current-user state.
        LoginResult loginResult = cr.put(new LoginResult.LoginResultConverter());
        UCAuthenticationManager.getInstance().convertLoginResultToCurUser(loginResult);
    }

    /**
     * 更新用户名
     *
     * @param userName 用户名
     * @throws ResourceException
     */
    public void updateUserName(String userName) throws ResourceException {

        if (TextUtils.isEmpty(userName)) {
            throw new IllegalArgumentException("\u7528\u6237\u540d\u4e0d\u53ef\u4e3a\u7a7a");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", userName);

        // The User returned by the PATCH is ignored; the forced getUserInfo call that follows
        // re-reads the profile instead. If JSON serialization fails, updateUserInfo only logs and
        // returns null, so the caller gets no exception.
        updateUserInfo(map);

        //刷新一下当前用户的信息
        getUserInfo(true);
    }


    /**
     * 更新用户昵称
     * @param userNickName   变更后的昵称
     * @throws ResourceException
     */
    public void updateUserNickName(@NonNull String userNickName) throws ResourceException {

        if (TextUtils.isEmpty(userNickName)) {
            throw new IllegalArgumentException("\u7528\u6237\u6635\u79f0\u4e0d\u53ef\u4e3a\u7a7a");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("nick_name", userNickName);

        // Same flow as updateUserName: PATCH only the nick_name field, then force a profile
        // refresh.
        updateUserInfo(map);

        // 刷新当前用户信息
        getUserInfo(true);
    }

    /**
     * Sends the JSON text as the PATCH body to the user resource and parses the response as a
     * User, so only the fields present in the body are sent.
     */
    private User updateUserInfo(String json) throws ResourceException {
        String url = "${UCBaseUrlV10}users/${user_id}";
        ClientResource cr = new ClientResource(url);
        cr.bindArgument("user_id", mUserId);

        cr.addField(json);
        return cr.patch(User.class);
    }

    /**
     * Serializes the map with the shared Jackson mapper; for example, a map of user_name to abc
     * becomes {"user_name":"abc"}. A serialization error is logged and null is returned instead of
     * throwing.
     */
    private User updateUserInfo(Map<String,Object> map) throws ResourceException {
        User user = null;
        try {
            String request = Json2Std.getObectMapper().writeValueAsString(map);
            user = updateUserInfo(request);
        } catch (JsonProcessingException e) {
            Logger.e(TAG, "updateUserInfo:" + e.getMessage());
        }
        return user;
    }

    /**
     * 绑定邮箱
     *
     * @param email 待绑定的邮箱
     * @throws ResourceException 错误原因
     */
    public void bindEmail(@NonNull String email) throws ResourceException {
        if (TextUtils.isEmpty(email)) {
            throw new IllegalArgumentException("\u90ae\u7bb1\u4e0d\u53ef\u4e3a\u7a7a");
        }

        // The address is sent as the email field in a PUT to the user's email resource.
        ClientResource clientResource = new ClientResource("${UCBaseUrlV10}users/${user_id}/email");
        clientResource.addField("email", email);
        clientResource.bindArgument("user_id", mUserId);

        clientResource.put();
    }

    /**
     * 解绑邮箱
     *
     * @throws ResourceException 错误原因
     */
    public void unbindEmail() throws ResourceException{
        ClientResource clientResource = new ClientResource("${UCBaseUrlV10}users/${user_id}/email");
        clientResource.bindArgument("user_id", mUserId);

        // A DELETE on the same email resource removes the binding; no fields are added to the
        // request.
        clientResource.delete();
    }

    /**
     * 第三方绑定用户删除掉
     */
    public void unbindThirdUser(@NonNull String sourcePlat) throws ResourceException {

        if (TextUtils.isEmpty(sourcePlat)) {
            throw new IllegalArgumentException("\u7b2c\u4e09\u65b9\u5e73\u53f0\u4e0d\u53ef\u4e3a\u7a7a");
        }
        // Both the user id and the platform name are bound into the path, which is why an empty
        // platform is rejected above.
        ClientResource clientResource = new ClientResource("${UCBaseUrlV10}users/${user_id}/source_plats/${source_plat}");
        clientResource.bindArgument("user_id", mUserId);
        clientResource.bindArgument("source_plat", sourcePlat);

        clientResource.delete();
    }

    /**
     * 获取该用户在第三方平台绑定的帐号
     */
    public String getThirdUsers() throws ResourceException {
        ClientResource clientResource = new ClientResource("${UCBaseUrlV10}users/${user_id}/third_users");
        clientResource.bindArgument("user_id", mUserId);
        // Returns the raw response body as a string; parsing it is left to the caller.
        return clientResource.get();
    }

    /**
     * 当前账户绑定一个第三方平台帐号
     */
    public void bindThirdPlatform(final String extraInfo, final String openId, final String appId,
                                  final String sourcePlat, final String accessToken,
                                  final LoginCallback callback) {

        // The JSON body is built by hand, so each value first goes through escapeJson. A null
        // argument is formatted as the text null inside the quotes.
        final StringBuilder body = new StringBuilder();
        body.append(String.format("{\"open_id\":\"%s\",\"app_id\":\"%s\",\"source_plat\":\"%s\",\"third_access_token\":\"%s\"",
                escapeJson(openId), escapeJson(appId), escapeJson(sourcePlat), escapeJson(accessToken)));
        // extraInfo 是一个JSON对象，去掉首尾的大括号后拼接进请求体
        String extraFields = TextUtils.isEmpty(extraInfo) ? "" : extraInfo.substring(1, extraInfo.length() - 1);
        // For example, {"k":1} leaves "k":1, which is appended after a comma. An empty extraInfo,
        // or one such as {} that leaves only whitespace, adds nothing, so the body stays a single
        // object.
        if (!TextUtils.isEmpty(extraFields.trim())) {
            body.append(",");
            body.append(extraFields);
        }
        body.append("}");

        // The request runs on the shared network executor rather than on the caller's thread; body
        // is fully built before the task is created.
        new AsyncTask<Void, Void, Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected Object doInBackground(Void... params) {
                Object result;
                // The result is either the response from post or the caught ResourceException,
                // typed as Object so onPostExecute can tell them apart.
                try {
                    ClientResource clientResource = new ClientResource("${UCBaseUrlV10}users/${user_id}/third_users");
                    clientResource.bindArgument("user_id", mUserId);
                    clientResource.addField(body.toString());
                    result = clientResource.post();
                } catch (ResourceException ex) {
                    Logger.w(TAG, ex.getMessage());
                    result = ex;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object resultObj) {

                // onPostExecute runs on the main thread. A null result is reported as a failure
                // with CONNECTOR_ERROR_UNKNOWN.
                if (resultObj == null) {
                    if (callback != null) {
                        callback.onFailed(new ResourceException(com.nd.smartcan.core.restful.Status.CONNECTOR_ERROR_UNKNOWN));
                    }
                    return;
                }

                // A string response counts as success, and the callback receives this CurrentUser.
                if (resultObj instanceof String) {
                    if (callback != null) {
                        callback.onSuccess(CurrentUser.this);
                    }
                    return;
                }

                // Any other result type triggers no callback, and every branch allows a null
                // callback.
                if (resultObj instanceof ResourceException) {
                    if (callback != null) {
                        callback.onFailed((ResourceException) resultObj);
                    }
                }
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    /**
     * 转义JSON字符串值中的反斜杠和双引号，null 原样返回
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of
        // each quote is not doubled again: a"b becomes a\"b, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
