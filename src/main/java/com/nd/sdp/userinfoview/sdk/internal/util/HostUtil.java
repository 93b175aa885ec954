package com.nd.sdp.userinfoview.sdk.internal.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The server address of a component, from its "host" service property.
 */
public final class HostUtil {

    private static final HostUtil INSTANCE = new HostUtil();

    private HostUtil() {
    }

    /**
     * A single shared instance that keeps no state between calls.
     */
    public static HostUtil instance() {
        return INSTANCE;
    }

    /** The "host" property configured for the component, or "" when none is. */
    public String getHost(String componentId) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // A missing config manager, service bean or property value each gives "" instead of null,
        // so callers only need to check for empty.
        if (configManager == null) {
            return "";
        }
        IConfigBean bean = configManager.getServiceBean(componentId);
        if (bean == null) {
            return "";
        }
        String host = bean.getProperty("host", "");
        return host == null ? "" : host;
    }
}
