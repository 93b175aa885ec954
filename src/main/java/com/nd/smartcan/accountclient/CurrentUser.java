/*
 * Holds the logged-in user's session state: the user id, passport id, login time, last fetched
 * User, MacToken, third-party login data and associated user ids. It also wraps the user-center
 * calls that act on that user. Reads go through the DAO from UCDaoFactory or through
 * ClientResource REST requests with templated URLs. Writes go through UCManager's proxy, and
 * profile updates then drop the cached user and reload it with needReflash true. ResourceException
 * and DaoException are rethrown as AccountException with the same status and extra info, and REST
 * failures are reported with the request trace id before being rethrown.
 */
package com.nd.smartcan.accountclient;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.RoleList;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供操作当前用户的方法
 */
public final class CurrentUser implements Serializable {

    /** 序列化 */
    private static final long serialVersionUID = 6379254310501056778L;

    private static final String QUOTATION = "\"";

    private static final String SLASH_DIR = "/";

    /** 日志TAG */
    private static final String TAG = "CurrentUser";

    // 当前用户ID
    protected long mUserId;

    // passport帐号id
    private long mPassportId;

    // 当前用户登录时间.
    private long mLoginTime;

    /**
     * The last User obtained by getUserInfo or getUser, or set through setUserInfo.
     */
    private User mUser;

    private MacToken mMacToken;

    // 当前使用的第三方免密登录参数
    private IThirdLoginParam mTLParam;

    // 当前使用的第三方登录信息
    private IThirdPlatformLoginInfo mTPLoginInfo;

    // 当前用户可关联用户ID列表
    private List<Long> mAssociateUsers = new ArrayList<Long>();


    public long getPassportId() {
        return mPassportId;
    }

    public void setPassportId(long passportId) {
        this.mPassportId = passportId;
    }

    /**
     * Binds this session to one user id. Every request below that needs an id uses it.
     */
    public CurrentUser(long userId) {
        super();
        mUserId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前用户ID
     * @return 返回用户ID
     */
    public long getUserId() {
        return mUserId;
    }

    /**
     * 设置缓存的第三方登录信息
     * @param param 第三方免密登录参数
     */
    public void setTPLoginParam(IThirdLoginParam param) {
        this.mTLParam = param;
    }

    /**
     * 获取已登录使用的第三方免密登录参数
     * @return 已登录使用的第三方免密登录参数, 未登录或登录为非第三方登录则返回null
     */
    public IThirdLoginParam getThirdLoginParam() {
        return mTLParam;
    }

    /**
     * 设置当前使用的第三方平台登录信息
     * @param info 登录信息回调
     */
    public void setTPLoginInfo(IThirdPlatformLoginInfo info) {
        mTPLoginInfo = info;
    }

    /**
     * 获取当前使用的第三方平台登录信息
     * @return 第三方平台登录信息
     */
    public IThirdPlatformLoginInfo getTPLoginInfo() {
        return mTPLoginInfo;
    }

    /** 公有构造函数 */
    public CurrentUser() {
        super();
    }

    /**
     * 获取当前用户整个对象
     * @return 返回当前用户
     * @throws AccountException 获取用户信息失败时抛出
     */
    public User getUserInfo() throws AccountException {
        // 从缓存读取
        return getUserInfo(false);
    }

    /**
     * 获取当前用户的UcUser对象
     *
     * @param needReflash 是否需要刷新
     * @return 用户信息，用户ID为0时返回null
     */
    public User getUserInfo(boolean needReflash) throws AccountException {
        // An empty realm string stands for the user's data without a realm.
        return getUserInfo("", needReflash);
    }

    /**
     * 获取当前用户某Realm下的UcUser对象
     *
     * @param realm 获取的Realm
     * @param needReflash 是否需要刷新
     * @return 用户信息，用户ID为0时返回null
     * @throws AccountException 获取用户信息失败时抛出
     */
    public User getUserInfo(String realm, boolean needReflash)
            throws AccountException {

        // Id 0 means no user, so nothing is requested.
        if (mUserId == 0) {
            return null;
        }

        try {
            // The fetched user is stored in mUser, so getUser returns it later without a new
            // lookup.
            mUser = UCDaoFactory.getInstance().newUserDao(false).get(mUserId, realm, needReflash);
            return mUser;

        } catch (DaoException e) {
            throw toAccountException(e);
        }
    }

    /**
     * 获取用户信息
     */
    @Deprecated
    public User getUser() {

        // Falls back in this order: the stored field, then the user cache, then a new User holding
        // only the id. The method therefore never returns null.
        if (mUser == null) {

            // 从缓存获取用户信息
            mUser = User.getUserInfoFromCache(mUserId);
        }

        if (mUser == null) {
            mUser = new User(mUserId);
        }

        return mUser;
    }

    /**
     * 设置用户信息
     */
    @Deprecated
    public void setUserInfo(User user) {
        mUser = user;
    }

    /**
     * 获取当前登录用户的登录时间.
     *
     * @return 返回当前登录用户的登录时间.
     */
    public long getLoginTime() {
        return mLoginTime;
    }

    /**
     * 当前登录用户的登录时间.
     *
     * @param loginTime 登录时间.
     */
    public void setLoginTime(long loginTime) {
        this.mLoginTime = loginTime;
    }

    /**
     * 获取token刷新时的时间点
     *
     * @return 返回该时间点，没有token时返回时间0.
     */
    public Date getRefreshTokenTime() {
        // With no token the epoch, Date(0), is returned instead of null.
        if(mMacToken == null) {
            return new Date(0l);
        }
        return mMacToken.getCurrentTime();
    }

    /**
     * 获取访问token
     *
     * @return 返回当前登录用户的访问Token.
     */
    public MacToken getMacToken() {
        return mMacToken;
    }

    /**
     * 设置accesstoken
     *
     * @param mMacToken 访问token
     */
    public void setMacToken(MacToken mMacToken) {
        this.mMacToken = mMacToken;
    }

    /**
     * 获取当前用户的角色权限
     *
     * @param realm 应用标识
     * @return 返回当前用户的角色列表
     * @throws ResourceException
     */
    public List<Role> getRoles(String realm) throws ResourceException {

        if (mUserId == 0) {
            return new ArrayList<Role>();

        } else {

            // The user_id and realm placeholders are filled by bindArgument below.
            String url = "${UCBaseUrl}users/${user_id}/roles?realm=${realm}";
            ClientResource cr = new ClientResource(url);

            cr.bindArgument("user_id", mUserId);
            cr.bindArgument("realm", realm);

            try {
                RoleList roleList = cr.get(RoleList.class);
                List<Role> roles = null;

                // A null body gives an empty list rather than null.
                if (roleList == null) {
                    roles = new ArrayList<Role>();
                } else {
                    roles = roleList.getItems();
                }
                return roles;
            } catch (ResourceException e) {
                // The failure is reported with the request's trace id, then rethrown unchanged to
                // the caller.
                UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
                throw e;
            }
        }
    }

    /**
     * 修改当前帐号的手机号码
     *
     * @param mobileNumber
     *            新手机号码
     * @param veriCode
     *            手机短信验证码
     * @throws AccountException
     *             修改失败时抛出
     */
    public void updateMobile(String mobileNumber, String veriCode, String countryCode) throws IllegalArgumentException, AccountException {
    	// Delegates with an empty password, and the two-argument overload below passes a null
    	// country code into this one.
    	updateMobile( mobileNumber, veriCode, countryCode, "" );
    }

    /**
     * 修改当前帐号的手机号码
     *
     * @param mobileNumber
     *            新手机号码
     * @param veriCode
     *            手机短信验证码
     * @param password 用户密码
     * @throws AccountException 修改失败时抛出
     */
    public void updateMobile(String mobileNumber, String veriCode, String countryCode, String password) throws IllegalArgumentException, AccountException {
        UCManager.getInstance().getUCManagerProxy().updateMobile(mUserId, mobileNumber, veriCode, countryCode, password);
    }

    /**
     * 修改当前帐号的手机号码
     *
     * @param mobileNumber 新手机号码
     * @param veriCode 手机短信验证码
     * @throws AccountException 修改失败时抛出
     */
    public void updateMobile(String mobileNumber, String veriCode) throws IllegalArgumentException, AccountException{
        updateMobile( mobileNumber, veriCode, null);
    }


    /**
     * 获取当前登录用户的手机号码
     *
     * @return 返回当前登录用户的手机号码.
     * @throws ResourceException
     */
    @Deprecated
    public String getMobile() throws ResourceException {
        String realName = "";
        // The id is concatenated straight into the path here instead of being bound as a
        // placeholder.
        String url = "${UCBaseUrl}users/" + mUserId + "/mobile";
        ClientResource cr = new ClientResource(url);

        try {
            String mobilelInfo = cr.get();
            // An empty body, {"mobile":null} or unparsable JSON all give "". JSON errors are only
            // logged, not thrown.
            if (!TextUtils.isEmpty(mobilelInfo)) {
                try {
                    JSONObject obj = new JSONObject(mobilelInfo);
                    if (obj.isNull("mobile")) {
                        realName = "";
                    } else {
                        realName = obj.getString("mobile");
                    }
                } catch (JSONException e) {
                    Logger.w(TAG, e.getMessage());
                }
            }
            return realName;
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            throw e;
        }
    }

    /**
     * 修改当前帐号的密码
     *
     * @param oldPassword 原始密码
     * @param newPassword 新密码
     * @return 是否修改成功
     * @throws AccountException 修改失败时抛出
     */
    public boolean updatePassword(String oldPassword, String newPassword)
            throws IllegalArgumentException, AccountException {
        try {
            // The LoginResult returned by the password change is converted into current-user
            // state. Any ResourceException becomes an AccountException.
            LoginResult loginResult = UCManager.getInstance().getUCManagerProxy().updatePassword(mUserId, oldPassword, newPassword);
            UCManager.getInstance().convertLoginResultToCurUser(loginResult, null, null);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw toAccountException(e);
        }
        // Success is the only way to return, so the result is always true and failures arrive as
        // exceptions.
        return true;
    }

    /**
     * 更新帐号的用户名
     *
     * @param userName
     *            用户名
     * @throws AccountException
     *             更新失败时抛出
     * @throws IllegalArgumentException
     *             用户名为空时抛出
     */
    public void updateUserName(String userName)
            throws IllegalArgumentException, AccountException {

        // Rejects an empty name before any request is made.
        if (TextUtils.isEmpty(userName)) {
            throw new IllegalArgumentException();
        }

        Map<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("user_name", userName);
        this.updateUserInfo(userMap);

        // Re-fetches with needReflash true, so mUser and the cache hold the new name. If
        // serialising the map fails, updateUserInfo returns null without throwing, and this
        // re-fetch still runs.
        getUserInfo(true);
    }

    /**
     * 更新帐号的昵称
     *
     * @param userNickName
     *            昵称
     * @throws AccountException
     *             更新失败时抛出
     * @throws IllegalArgumentException
     *             昵称为空时抛出
     */
    public void updateUserNickName(String userNickName)
            throws AccountException {

        if (TextUtils.isEmpty(userNickName)) {
            throw new IllegalArgumentException();
        }

        Map<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("nick_name", userNickName);

        updateUserInfo(userMap);

        getUserInfo(true);
    }

    /**
     * 更新用户扩展信息
     * param realm 实际上就是应用标识
     * exinfoKeyArgs 扩展信息的key-value
     * @param realm
     * @param exinfoKeyArgs key1~keyN 参数格式为Map<String, String>
     * @throws AccountException 更新失败时抛出
     * @return 更新完成返回true
     */
    public boolean updateUserExInfo(String realm, Map<String, String> exinfoKeyArgs)
            throws AccountException {

        // Never changes, so the method returns true or throws.
        boolean result = true;

        // Only a null map is rejected. An empty map still sends "{}".
        if (exinfoKeyArgs == null) {
            throw new IllegalArgumentException();
        }

        Set<String> keys = exinfoKeyArgs.keySet();
        Map<String, String> realmExinfoMap = new HashMap<String, String>();
        Map<String, String> orgExinfoMap = new HashMap<String, String>();

        // Keys starting with "org." go to the org map with that prefix removed. All other keys go
        // to the realm map, but only when realm is non-empty, otherwise they are dropped. For
        // example, {"org.org_id":"5","nick":"x"} with realm "app" gives a realm map of {nick:x}
        // and an org map of {org_id:5}.
        for (String key : keys) {
            if (key.startsWith("org.")) {
                orgExinfoMap.put(key.replaceFirst("org.", ""), exinfoKeyArgs.get(key));
            } else {
                if (!TextUtils.isEmpty(realm)) {
                    realmExinfoMap.put(key, exinfoKeyArgs.get(key));
                }
            }
        }
        StringBuilder realmStr = new StringBuilder();
        if (realmExinfoMap.size() > 0) {
            Set<String> realmExinfoKeys = realmExinfoMap.keySet();
            for (String key : realmExinfoKeys) {
                // Each realm key is prefixed with the realm and both sides are quoted by
                // JSONObject.quote. Values go through String.valueOf, so a null value becomes the
                // string "null". The example above yields
                // {"realm_exinfo":{"app.nick":"x"},"org_exinfo":{"org_id":"5"}}.
                realmStr.append(JSONObject.quote(realm + "." + key)).append(":")
                        .append(JSONObject.quote(String.valueOf(realmExinfoMap.get(key)))).append(",");
            }
            // 删除最后一个<“,”>
            realmStr.deleteCharAt(realmStr.length() - 1);
        }
        StringBuilder orgStr = new StringBuilder();
        if (orgExinfoMap.size() > 0) {
            Set<String> orgExinfoKeys = orgExinfoMap.keySet();
            for (String key : orgExinfoKeys) {
                orgStr.append(JSONObject.quote(key)).append(":")
                        .append(JSONObject.quote(String.valueOf(orgExinfoMap.get(key)))).append(",");
            }
            orgStr.deleteCharAt(orgStr.length() - 1);
        }
        StringBuilder requeStr = new StringBuilder();
        requeStr.append("{");
        // A comma separates the two parts only when both are present. With neither
        // present it is "{}".
        if (realmExinfoMap.size() > 0) {
            requeStr.append("\"realm_exinfo\":{").append(realmStr)
                    .append("}").append(orgExinfoMap.size() > 0 ? "," : "");
        }
        if (orgExinfoMap.size() > 0) {
            requeStr.append("\"org_exinfo\":{").append(orgStr).append("}");
        }
        requeStr.append("}");
        // Sends the hand-built JSON, then reloads the user for that realm so the cached extra info
        // is current.
        updateUserInfo(requeStr.toString());
        getUserInfo(realm, true);
        return result;
    }


    /**
     * 修改部分用户信息。
     * @param json 要修改的用户信息
     * @return 修改后的用户信息
     * @throws AccountException
     */
    private User updateUserInfo(String json) throws AccountException {

        User user = null;
        try {
            // After a successful update, the user's cache entry is removed, so the next cached
            // read goes back to the server.
            user = UCManager.getInstance().getUCManagerProxy().updateUserInfo(mUserId, json);
            UCUserCacheManager.getInstance().removeUserInfoWithUid(mUserId);
        } catch (ResourceException e) {
            Logger.w(TAG, "updateUserInfo:" + e.getMessage());
            throw toAccountException(e);
        }
        return user;
    }

    private User updateUserInfo(Map<String, Object> userInfoMap)
            throws AccountException {
        try {
            // Serialises the map with the shared Jackson mapper. On failure the error is logged
            // and null is returned without sending any request.
            String userString = Json2Std.getObectMapper().writeValueAsString(userInfoMap);
            return updateUserInfo(userString);
        } catch (JsonProcessingException e) {
            Logger.e(TAG, "updateUserInfo:" + e.getMessage());
        }

        return null;
    }

    /**
     * 修改当前用户realm属性
     *
     * @param kvMap 属性键值对
     * @return 是否保存成功
     * @throws AccountException 调用服务端接口失败时抛出
     */
    public boolean updateRealmExInfo(Map<String, String> kvMap) throws AccountException {
        // A null or empty map returns false without any request.
        if (kvMap == null || kvMap.isEmpty()) {
            return false;
        }

        Map<String, Object> userMap = new HashMap<String, Object>();
        // The map is sent as a nested realm_exinfo object, keys unchanged.
        userMap.put("realm_exinfo", kvMap);
        this.updateUserInfo(userMap);

        List<String> realmList = new ArrayList<String>();
        int index;
        String realm;
        Set<String> realmKey = kvMap.keySet();
        for (String key : realmKey) {
            // The realm is everything before the last dot. For example, "app.sub.color" gives
            // "app.sub". Keys with no dot, or with the dot at index 0 such as ".x", are skipped.
            index = key.lastIndexOf(".");

            if (index >= 1) {
                realm = key.substring(0, index);

                //更新缓存
                if (!realmList.contains(realm)) {
                    realmList.add(realm);
                }
            }
        }

        for (String str : realmList) {
            getUserInfo(str, true);
        }

        return true;
    }

    /**
     * Both converters keep the status and extra error info of the original exception.
     */
    private static AccountException toAccountException(ResourceException e) {
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    private static AccountException toAccountException(DaoException e) {
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }
    /**
     * 设置用户的当前所在节点
     * @param orgID 要设置的节点ID
     */
    public User setCurrentNode(long orgID) throws DaoException, AccountException {
        // Refreshes the user first so the source node comes from current data.
        User user = getUserInfo(true);
        if (user != null) {
            long userID = user.getUid();
            // A missing org_id in the user's org extra info gives 0 as the source node.
            long sourceOrgID = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0);
            return UCDaoFactory.getInstance().newUserDao().setCurrentNode(userID, sourceOrgID, orgID);
        } else {
            return null;
        }
    }

    /**
     * Returns the field itself, so callers that add ids to this list change what setDefaultUser
     * accepts.
     */
    public List<Long> getAssociateUsers() {
        return mAssociateUsers;
    }

    public void bindEmail(String email) throws ResourceException {
        String url = "${UCBaseUrl}users/${user_id}/email";
        ClientResource clientResource = new ClientResource(url);
        // The email is sent as a form field in a PUT to the user's email resource.
        clientResource.addField("email", email);
        clientResource.bindArgument("user_id", mUserId);

        try {
            clientResource.put();

        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }
    }

    public void unbindEmail() throws ResourceException {
        String url = "${UCBaseUrl}users/${user_id}/email";
        ClientResource clientResource = new ClientResource(url);
        clientResource.bindArgument("user_id", mUserId);

        try {
            // Sends a DELETE to the user's email resource.
            clientResource.delete();

        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }
    }

    public void unbindThirdUser(String aSourcePlat) throws ResourceException {
        String url = "${UCBaseUrl}users/${user_id}/source_plats/${source_plat}";
        ClientResource clientResource = new ClientResource(url);
        clientResource.bindArgument("user_id", mUserId);
        clientResource.bindArgument("source_plat", aSourcePlat);

        try {
            // The platform name fills the source_plat placeholder of the DELETE path.
            clientResource.delete();

        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }
    }

    public String getThirdUsers() throws ResourceException {
        String url = "${UCBaseUrl}users/${user_id}/third_users";
        ClientResource clientResource = new ClientResource(url);
        clientResource.bindArgument("user_id", mUserId);
        String json;
        try {
            // The JSON body is returned as a raw string, without parsing.
            json = clientResource.get();

        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }

        return json;
    }

    /**
     * 设置默认用户
     *
     * @param aUserId 用户ID,必须属于关联用户列表
     * @throws ResourceException
     */
    public void setDefaultUser(final long aUserId) throws ResourceException {
        // The long is boxed for contains, so only ids already in mAssociateUsers pass.
        if (!mAssociateUsers.contains(aUserId)) {
            throw new IllegalArgumentException("用户ID必须属于关联用户");
        }
        //更新用户信息为默认账号
        UCManager.getInstance().getUCManagerProxy().updateUserInfo(aUserId, "{\"default_account\":1}");
    }

}
