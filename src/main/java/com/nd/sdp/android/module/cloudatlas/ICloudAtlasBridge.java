package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.ENV_TYPE;

import java.util.Map;

/**
 * Abstraction over the CloudAtlas SDK used by CloudAtlasComponent, allowing a replacement
 * implementation.
 */
public interface ICloudAtlasBridge {

    //////////////////////////////////////////////////////
    //CloudAtlas 通用接口
    //用户初始化
    void init(final Context context, final String appkey,final boolean isDebugMode);

    //注册用户生命周期管理
    boolean registerLifecycleHelper();

    //记录页面统计(Activity OnResume 使用)
    void onResume(Activity activity);

    //记录页面统计(Activity OnPause 使用)
    void onPause(Activity activity);

    //记录账号登录
    void onProfileSignIn(String uid);

    //记录带账号提供方的登陆
    void onProfileSignIn(String provider,String ucid);

    //记录账号退出
    void onProfileSignOff();

    //记录页面统计(客户的页面统计使用)
    void onPageStart(String pageName);

    //结束页面统计(客户的页面统计使用)
    void onPageEnd(String pageName);

    //配置服务器IP
    void setIp(String ipAddr);

    //////////////////////////////////////////////////////
    //CloudAtlas 事件统计接口
    //记录普通事件(不带参数)
    void onEvent(String eventId);

    //记录普通事件(带一个参数)
    void onEvent(String eventId, String label);

    //记录普通事件(带多个参数)
    void onEvent(String event_id, Map<String, String> attributes);

    //记录计数事件(带多个参数)
    void onEvent(String eventId, Map<String, String> labelMap, int delta);

    //////////////////////////////////////////////////////
    //CloudAtlas 异常信息上报
    /**
     * Add the extension CrashHandler
     */
    void addExceptionHandler();

    /**
     * Explicit reporting of an error message
     */
    void reportError(String error);

    /**
     * Explicit reporting of an exception
     */
    void reportError(Throwable e);

    //自定义CloudAtlas的错误回调
    void setErrorCallback(CloudAtlasErrorCallback cloudAtlasErrorCallback);

    //设置打印Log
    void setLogEnabled(boolean enabled);

    //自动打点开启
    void openActivityDurationTrack(boolean enabled) ;

    //切换环境
    void switchEnv(ENV_TYPE env_type);
}
