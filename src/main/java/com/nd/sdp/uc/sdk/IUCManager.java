package com.nd.sdp.uc.sdk;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

/**
 * UC组件对帐户SDK的调用。默认由帐户SDK(com.nd.smartcan.accountclient)实现，
 * 组件配置 open_new_version_sdk 为true时由认证SDK(com.nd.uc.authentication)实现。
 */
public interface IUCManager {

    /** 从UC组件的服务配置设置接口地址 */
    void setBaseUrl();

    /**
     * Each SDK decides this its own way: the account SDK checks for a current user, and the auth
     * SDK asks its manager.
     */
    boolean isLogin();

    /** 当前用户ID，未登录为0 */
    long getCurrentUserId();

    /** 当前用户，未登录为null */
    CurrentUser getCurrentUser();

    /** 获取会话，sessionType 见 UCManager.SESSIONTYPE_* */
    UcSession getSession(int sessionType) throws ResourceException;

    /** 会话对应的图形验证码地址 */
    String getIdentifyCodeUri(String sessionId);

    /**
     * 帐号密码登录
     *
     * @param account      登录名
     * @param password     密码(明文，由SDK加密)
     * @param orgName      组织名，可为空
     * @param session      会话
     * @param identifyCode 图形验证码，正常会话可为空
     * @param callback     结果回调
     */
    void login(String account, String password, String orgName, UcSession session,
               String identifyCode, LoginCallback callback);

    /** 第三方平台登录 */
    void loginThirdPlatform(String openId, String appId, String sourcePlat, String accessToken,
                            String extraInfo, LoginCallback callback);

    /** 登出并清除登录状态 */
    void logout();

    /**
     * 发送短信验证码
     *
     * @param opType 0:注册 1:重置密码 2:修改手机号 3:短信登录
     */
    void sendSMSCodeToUser(String mobile, int opType, String countryCode) throws ResourceException;

    /**
     * 手机号注册并登录
     *
     * @param extra 其他注册参数，如 org_name、node_id
     */
    void registerUserByMobile(String mobile, String password, String mobileCode, String countryCode,
                              Map<String, Object> extra) throws ResourceException;
}
