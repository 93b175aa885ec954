// Stand-in for the AMap (Gaode) map and location SDK, not the original library.
package com.amap.api.services.core;

/**
 * Settings of the search services (the language of their answers).
 */
public final class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private String language = "zh-CN";

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
