/*
 * Provides one process-wide IMultimediaManager. It is built lazily as an AgoraMultimediaManager on
 * the first getInstance call and cached in a static field. setSdkType clears that field, so the
 * next getInstance builds a fresh instance. Each interface method here forwards unchanged to the
 * cached instance.
 */
package com.nd.android.video.launch;

import android.content.Context;

import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.sdk.event.IMultimediaEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.IMultimediaManager;
import com.nd.android.video.sdk.manager.ITelCallManager;

import org.json.JSONObject;

/**
 * 多媒体唯一入口的实现类
 *
 */
public class MultimediaManager implements IMultimediaManager {

    /**
     * Holds the real implementation rather than a MultimediaManager; getInstance returns this
     * object directly.
     */
    private static IMultimediaManager instance;

    private MultimediaManager() {

    }

    public static IMultimediaManager getInstance() {
        // Checked again inside the lock so that two threads that both pass the first check still
        // build only one instance.
        if (null == instance) {
            synchronized (MultimediaManager.class) {
                if (null == instance) {
                    //默认创建接口的实现，其他SDK的实现
                    instance = new AgoraMultimediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * The type argument is not read; the only effect is that the next getInstance creates a new
     * AgoraMultimediaManager.
     */
    public static void setSdkType(int type) {
        //外部调用接口设置SDK类型
        instance = null;
    }

    @Override
    public void initSDK(Context context, IInitListener sdkListener) {
        // Forwards to the static instance, so getInstance must have run since the last setSdkType,
        // or this call throws a NullPointerException.
        instance.initSDK(context, sdkListener);
    }

    @Override
    public void uninitSDK() {
        instance.uninitSDK();
    }

    @Override
    public void setLogAndProfDir(String logDir) {
        instance.setLogAndProfDir(logDir);
    }

    @Override
    public boolean login(String key, String uid) {
        return instance.login(key, uid);
    }

    @Override
    public boolean reLogin() {
        return instance.reLogin();
    }

    @Override
    public boolean isLogin() {
        return instance.isLogin();
    }

    @Override
    public void loginout() {
        instance.loginout();
    }

    @Override
    public Context getContext() {
        return instance.getContext();
    }

    @Override
    public ITelCallManager getmTelCallManager() {
        return instance.getmTelCallManager();
    }

    @Override
    public IConfManager getmConfManager() {
        return instance.getmConfManager();
    }

    @Override
    public String getUserId() {
        return instance.getUserId();
    }

    @Override
    public void setUserId(String userId) {
        instance.setUserId(userId);
    }

    @Override
    public void setLoginListener(IMultimediaEvent loginListener) {
        instance.setLoginListener(loginListener);
    }

    @Override
    public void setAppKeyAndServerAddress(String appKey, String serverAddress) {
        instance.setAppKeyAndServerAddress(appKey, serverAddress);
    }

    @Override
    public JSONObject getSdkInfo() {
        return instance.getSdkInfo();
    }
}
