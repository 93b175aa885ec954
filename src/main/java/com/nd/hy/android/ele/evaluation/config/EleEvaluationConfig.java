/*
 * Process-wide evaluation settings: the service host URL, the current custom id and type, and
 * whether the user may evaluate. init sets up the component and data-layer managers and resolves
 * the host once per instance; later init calls are ignored. The host comes from the component's
 * configured server host first, then a service property, then a fixed per-environment address.
 * Getters return whatever was last set, and the IConfig stays null until initConfig is called.
 */
package com.nd.hy.android.ele.evaluation.config;

import com.nd.hy.android.ele.evaluation.service.utils.AppComponentManager;
import com.nd.hy.android.ele.evaluation.service.utils.DataLayerManager;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleEvaluationConfig {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static EleEvaluationConfig instance = null;
    @Deprecated
    private EleEvaluationPlatform platform;

    private boolean isInit = false;

    private IConfig iConfig;

    /**
     * Defaults to true until setCanUserEvaluate changes it.
     */
    private boolean canUserEvaluate = true;

    public EleEvaluationConfig() {
        platform = EleEvaluationPlatform.DEV;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 互斥单例对象
     */
    public static EleEvaluationConfig getInstance() {
        if (instance == null) {
            synchronized (EleEvaluationConfig.class) {
                if (instance == null) {
                    instance = new EleEvaluationConfig();
                }
            }
        }
        return instance;
    }

    public void initConfig(IConfig iConfig) {
        this.iConfig = iConfig;
    }

    public IConfig getConfig() {
        return this.iConfig;
    }

    /**
     * 已废弃：请使用setHost
     *
     * @param envType 环境类型
     */
    @Deprecated
    public void setPlatform(ProtocolConstant.ENV_TYPE envType) {
        // A configured host wins. Only when it is empty is the environment mapped to a platform,
        // and only then is the platform field updated.
        String host = EleConfigPropertyUtils.getServerHost("com.nd.sdp.component.elearning-appraise", "eevaluation", "host");
        if (!host.isEmpty()) {
            setHostUrl(host);
        } else {
            switch (envType) {
                case TEST:
                    platform = EleEvaluationPlatform.TEST;
                    break;
                case DEV:
                    platform = EleEvaluationPlatform.DEV;
                    break;
                case PRE_FORMAL:
                    platform = EleEvaluationPlatform.PRE_FORMAL;
                    break;
                case FORMAL:
                    platform = EleEvaluationPlatform.FORMAL;
                    break;
                default:
                    platform = EleEvaluationPlatform.DEV;
                    break;
            }
            String url = platform.getBaseUrl();
            setHostUrl(url);
        }
    }

    /**
     * Tries three sources in turn, moving on only while the result is empty: the configured server
     * host, then the service bean's ele_appraise_host property, then the fixed URL for the
     * environment.
     */
    public void setHost(ProtocolConstant.ENV_TYPE envType, String componentId) {
        String url = EleConfigPropertyUtils.getServerHost(componentId, "eevaluation", "host");
        if (url.isEmpty()) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            url = configManager.getServiceBean(componentId).getProperty("ele_appraise_host", "");
        }
        if (url.isEmpty()) {
            url = getUrlFromPlatform(envType);
        }
        setHostUrl(url);
    }

    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE envType) {
        String url = "";
        // Any environment other than the four listed falls back to the DEV address.
        switch (envType) {
            case TEST:
                url = EleEvaluationPlatform.TEST.getBaseUrl();
                break;
            case DEV:
                url = EleEvaluationPlatform.DEV.getBaseUrl();
                break;
            case PRE_FORMAL:
                url = EleEvaluationPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                url = EleEvaluationPlatform.FORMAL.getBaseUrl();
                break;
            default:
                url = EleEvaluationPlatform.DEV.getBaseUrl();
                break;
        }
        return url;
    }

    @Deprecated
    public EleEvaluationPlatform getPlatform() {
        return platform;
    }

    public boolean canUserEvaluate() {
        return canUserEvaluate;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        this.canUserEvaluate = canUserEvaluate;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate, int resId) {
        this.canUserEvaluate = canUserEvaluate;
    }

    private String hostUrl;

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String urlString) {
        hostUrl = urlString;
    }

    public void init(ProtocolConstant.ENV_TYPE envType) {
        // The first call wins. After it, both init overloads return at once, so a different
        // environment or component id is ignored.
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();
            this.setPlatform(envType);
            isInit = true;
        }
    }

    /**
     * Same as the other overload, except the host comes from setHost, which also checks the
     * component's service properties.
     */
    public void init(ProtocolConstant.ENV_TYPE envType, String componentId) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();
            this.setHost(envType, componentId);
            isInit = true;
        }
    }
}
