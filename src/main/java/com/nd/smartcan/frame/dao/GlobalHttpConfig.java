package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.GlobalOptions;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Arguments shared by every REST call, such as service base URLs. A bound argument replaces
 * ${key} in the URI of every ClientResource.
 */
public final class GlobalHttpConfig {
    private static final String URL_PREFIX = "http_arg.";
    /**
     * Mirrors what is bound in ClientResource so getArgument can read it back; a concurrent map
     * allows binding from any thread.
     */
    private static final Map<String, Object> sArguments = new ConcurrentHashMap<String, Object>();

    private GlobalHttpConfig() {
    }

    /**
     * Binds the arguments of assets/maf.properties whose keys start with "http_arg." (the rest of
     * the key is the argument name).
     */
    public static void loadGlobalConfig() {
        Properties properties = GlobalOptions.readConfig(AppContextUtils.getContext());
        for (String name : properties.stringPropertyNames()) {
            // The length check skips a bare "http_arg." key, which would bind an empty name; e.g.
            // http_arg.base binds base.
            if (name.startsWith(URL_PREFIX) && name.length() > URL_PREFIX.length()) {
                bindArgument(name.substring(URL_PREFIX.length()), properties.getProperty(name));
            }
        }
    }

    /**
     * Binds the value under the key for every request; null values are ignored.
     */
    public static void bindArgument(String key, Object value) {
        // A null value is ignored rather than unbinding; unBindArgument removes a key.
        if (key == null || value == null) {
            return;
        }
        sArguments.put(key, value);
        ClientResource.bindGlobalArgument(key, value);
    }

    public static void unBindArgument(String key) {
        if (key == null) {
            return;
        }
        sArguments.remove(key);
        ClientResource.delbindGlobalArgument(key);
    }

    /**
     * The bound value, or null.
     */
    public static Object getArgument(String key) {
        return key == null ? null : sArguments.get(key);
    }
}
