/*
 * Resolves the portal service address. A value set with setBaseUrl wins; otherwise the PORTAL_URL
 * property of the component's service settings is read from AppFactory on each call.
 */
package com.nd.sdp.android.common.search_widget.sdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * Address of the search portal service: the PORTAL_URL property of the aggregation search
 * component's service settings.
 */
public final class SdkConfig {

    private static final String COMPONENT_ID = "com.nd.sdp.component.aggregationsearchcomponent";
    private static final String KEY_PORTAL_URL = "PORTAL_URL";

    private static String sBaseUrl;

    private SdkConfig() {
    }

    /**
     * Overrides the configured address.
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        // Once an override is set, the configuration is no longer consulted.
        if (sBaseUrl != null) {
            return sBaseUrl;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // A missing config manager, service bean or property gives an empty string, never null.
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(COMPONENT_ID);
        return bean == null ? "" : bean.getProperty(KEY_PORTAL_URL, "");
    }
}
