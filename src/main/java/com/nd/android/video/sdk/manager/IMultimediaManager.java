package com.nd.android.video.sdk.manager;

import android.content.Context;

import com.nd.android.video.sdk.event.IMultimediaEvent;

import org.json.JSONObject;

/**
 * Entry point to the multimedia SDK: initialise, log in, then obtain the conference and call
 * managers.
 */
public interface IMultimediaManager {

    /** 用于初始化第三方多媒体SDK
     * @param context 上下文
     * @param initListener 初始化回调结果
     * */
    public void initSDK(Context context, IInitListener initListener);

    /**
     * Counterpart of initSDK.
     */
    public void uninitSDK();

    /** 登录调用
     * @param userId 用户id
     * @param token 密码
     * @return 是否成功
     * */
    public boolean login(String userId,String token);

    /** 重新登录 */
    public boolean reLogin();
    /** 登出调用 */
    public void loginout();

 	/** 是否已登录
     * **/

    public boolean isLogin();


    /**
     * Receives login state events for this manager.
     */
    void setLoginListener(IMultimediaEvent iMultimediaEvent);

    /**
     * Conference manager tied to this SDK instance.
     */
    IConfManager getmConfManager();

    /** 设置此用户的id
     * @param username 用户名
     * **/
    public void setUserId(String username);

    public String getUserId();

    /**
     * One-to-one call manager tied to this SDK instance.
     */
    public ITelCallManager getmTelCallManager();

    /** 获取Context*/
    Context getContext();
    /** 设置appKey和地址 */
    public void setAppKeyAndServerAddress(String appKey, String impUrlInfo);


    /** 获取上述sdk需要显示的用户信息 */
    public JSONObject getSdkInfo();
    /** 设置log日志的输出路径 */
    public void setLogAndProfDir(String logAndProfDir);

}
