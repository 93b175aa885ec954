/*
 * Keeps the module-wide share gateway host url in a lazily created singleton. The current
 * init(ComponentBase) sets up the client api and then resolves the url. A configured einteract
 * host is used as is; otherwise the app's environment selects an EleCollectionPlatform whose url
 * is copied in. The deprecated init takes the environment directly and also loads emoticon data.
 * Until an init runs, getHostUrl returns the formal gateway default and getPlatform returns null.
 */
package com.nd.ele.collection.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.ele.collection.service.init.ClientApiManager;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 收藏模块配置选项
 */
public class EleCollectionConfig {
    private static EleCollectionConfig eleCollectionConfig;

    @Deprecated
    private EleCollectionPlatform platform;
    private String mHostUrl = "http://share-gateway.edu.example";

    public EleCollectionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ;

    public static EleCollectionConfig getInstance() {
        if (eleCollectionConfig == null) {
            synchronized (EleCollectionConfig.class) {
                if (eleCollectionConfig == null) {
                    eleCollectionConfig = new EleCollectionConfig();
                }
            }
        }
        return eleCollectionConfig;
    }

    /**
     * Overwrites the platform and the host url together. For example, PRE_FORMAL sets the beta
     * gateway, and unlisted values map to FORMAL.
     */
    private void setPlatform(ProtocolConstant.ENV_TYPE envType) {
        switch (envType) {
            case TEST:
                platform = EleCollectionPlatform.TEST;
                break;
            case DEV:
                platform = EleCollectionPlatform.DEV;
                break;
            case PRE_FORMAL:
                platform = EleCollectionPlatform.PRE_FORMAL;
                break;
            case FORMAL:
                platform = EleCollectionPlatform.FORMAL;
                break;
            default:
                platform = EleCollectionPlatform.FORMAL;
                break;
        }

        mHostUrl = platform.getBaseUrl();
    }

    public EleCollectionPlatform getPlatform() {
        return platform;
    }

    /**
     * 外部初始化Application时调用
     *
     * @param context 上下文
     * @param envType 环境 {@link ProtocolConstant.ENV_TYPE}
     */
    @Deprecated
    public void init(Context context, ProtocolConstant.ENV_TYPE envType) {
        ClientApiManager.init();
        EmotionManager.getInstance().initData(context);

        setPlatform(envType);
    }


    /**
     * 外部初始化Application时调用
     *
     * @param mComponent 组件
     */
    public void init(ComponentBase mComponent) {

        // ClientApiManager.init runs before the url is resolved, in the same order as the
        // deprecated path.
        ClientApiManager.init();
        initHostUrl(mComponent.getId());
    }


    /**
     * 外部初始化Application时调用
     *
     * @param componentId 上下文-componentId
     */

    public void initHostUrl(String componentId) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(componentId, "einteract", "host");
        // When a host is configured, platform is left untouched, so getPlatform can still return
        // null after init.
        if(TextUtils.isEmpty(baseUrl)){
            // Here the environment is read from the AppFactory config manager, not from the
            // component.
            ProtocolConstant.ENV_TYPE envType = AppFactory.instance().getConfigManager().getEnvironment();
            setPlatform(envType);
        } else {
            mHostUrl = baseUrl;
        }

    }

    /**
     * Reflects whichever init or initHostUrl call ran last.
     */
    public String getHostUrl() {
        return mHostUrl;
    }
}
