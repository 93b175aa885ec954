/*
 * Process-wide singleton holding the server host and a pending jump payload. init installs the
 * dependency component first and then resolves the host for a component id. If that lookup yields
 * null or empty, a fixed fallback address is used.
 */
package com.nd.sdp.ele.act.config;

import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.ele.act.constant.BundleKeys;
import com.nd.sdp.ele.act.service.init.ClientApiManager;

/**
 * 配置信息
 */

public class EleActConfig {

    private String hostUrl;
    private String jumpData;

    private static EleActConfig sInstance = null;


    /**
     * Checks again inside the class lock, so a thread that waited on the lock reuses the instance
     * another thread just created.
     */
    public static EleActConfig getInstance() {
        if (sInstance == null) {
            synchronized (EleActConfig.class) {
                if (sInstance == null) {
                    sInstance = new EleActConfig();
                }
            }
        }
        return sInstance;

    }


    public void setPlatform(String componentId) {

        hostUrl = EleConfigPropertyUtils.getServerHost(componentId,BundleKeys.CHANNEL_NAME, "host");

        // TextUtils.isEmpty treats both null and "" as empty, so either result falls back.
        if (TextUtils.isEmpty(hostUrl)) {
            hostUrl = "http://recommend-gateway.example";
        }
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public String getJumpData() {
        return jumpData;
    }

    /**
     * The component must be set before ServiceManager.INSTANCE is first touched, because its
     * constructor injects from DataComponent.Instance.
     */
    public void init(String componentId){
        ClientApiManager.init();
        setPlatform(componentId);
    }
}
