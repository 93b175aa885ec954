/*
 * Reads settings of the elearning-configs component through AppFactory. A lazily created singleton
 * caches that component's config bean to answer whether multi-project mode is on. Static helpers
 * look up a server host in a service bean, falling back to the common component, and
 * getServerPlatform exposes that lookup as an IPlatform.
 */
package com.nd.hy.android.frame.utils;

import com.nd.hy.android.frame.protocol.IPlatform;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class EleConfigPropertyUtils {
    // ConfigProperty组件ID
    public static final String CONFIG_COMPONENT_ID = "com.nd.sdp.component.elearning-configs";

    // 是否为多项目模式的KEY
    public static final String IS_MUTUAL_PROJECT_PROPERTY_KEY = "is_mutil_project";

    private static EleConfigPropertyUtils mInstance;

    private IConfigBean mConfigProperty;

    /**
     * Creates the instance on the first call only; later calls reuse it, even if its config bean
     * was null.
     */
    public static EleConfigPropertyUtils getInstatce() {
        if (null == mInstance) {
            mInstance = new EleConfigPropertyUtils();
        }

        return mInstance;
    }

    public EleConfigPropertyUtils(){
        // If the component is not registered, mConfigProperty stays null and IsMutilProjectMode
        // reports false.
        ComponentBase base = AppFactory.instance().getComponent(CONFIG_COMPONENT_ID);
        if (null != base) {
            mConfigProperty = base.getComponentConfigBean();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否是多项目模式
     * @return
     */
    public boolean IsMutilProjectMode() {
        // 返回的默认值
        boolean resultValue = false;

        // 如果ConfigProperty为空重新建一次
        if (null == mConfigProperty) {
            // The retried lookup replaces the shared singleton, so later getInstatce() callers get
            // it; the check below still reads this object's own field.
            mInstance = new EleConfigPropertyUtils();
        }

        if (null != mConfigProperty) {
            // A missing key also yields false.
            resultValue = mConfigProperty.getPropertyBool(IS_MUTUAL_PROJECT_PROPERTY_KEY, false);
        }

        return resultValue;
    }

    // ////////////////////////////////////////////一下是服务器配置部分//////////////////////////////////////////////
    public static final String SERVICE_CONFIG_KEY = "eappkey";

    public static final String SERVICE_CONFIG_HOST = "host";

    public IPlatform getServerPlatform() {
        return new IPlatform() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl() {
                // The host is resolved on every getBaseUrl call, not when the IPlatform is
                // created, so a host configured later is still picked up.
                return getServerHost(SERVICE_CONFIG_KEY, SERVICE_CONFIG_HOST);
            }
        };
    }

    /**
     * 获取服务器Url
     *
     * @param key key
     * @param operation operation
     *
     * @return 服务器Url
     */
    public static String getServerHost(String key, String operation) {
        return getServerHost(CONFIG_COMPONENT_ID, key, operation);
    }

    /**
     * 获取服务器Url
     *
     * @param componentId componentId,组件ID
     * @param key key
     * @param operation operation
     *
     * @return 服务器Url
     */
    public static String getServerHost(String componentId, String key, String operation) {
        String result = "";
        //1. 首先从指定的componentId获取.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = configManager.getServiceBean(componentId);
        // Builds the property name; for example, key "eappkey" and operation "host" give
        // "eappkey_host".
        key = key + "_" + operation;
        if (configBean != null) {
            result = configBean.getProperty(key, "");
        }
        //2. 如果指定的componentId没有获取到Host,则从eleaning-configs中获取
        if (result.isEmpty()) {
            IConfigBean commonConfigBean = configManager.getServiceBean(CONFIG_COMPONENT_ID);
            // When the component has no bean the result stays "", as it also does when
            // componentId is CONFIG_COMPONENT_ID and that bean is missing.
            if (commonConfigBean != null) {
                result = commonConfigBean.getProperty(key, "");
            }
        }
        return result;
    }

}
