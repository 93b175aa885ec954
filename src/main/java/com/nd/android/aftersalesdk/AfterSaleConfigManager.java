package com.nd.android.aftersalesdk;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * 售后 SDK 的配置。地址在每次用到时向配置取（组件初始化完成后才知道），并作为请求地址里的
 * ${afterSale_baseURL} 绑定。
 */
public enum AfterSaleConfigManager {
    INSTANCE;

    static final String BASE_URL_KEY = "afterSale_baseURL";

    private IAfterSaleConfig config;

    public void setConfig(IAfterSaleConfig config) {
        this.config = config;
        bindBaseUrl();
    }

    public IAfterSaleConfig getConfig() {
        return config;
    }

    /** Binds the current address of the service for the DAOs; called before each request. */
    public void bindBaseUrl() {
        // With no config or no address, nothing is bound and the earlier binding stays.
        String url = config == null ? null : config.getUrl();
        if (url != null) {
            // Adds a missing trailing '/' so that paths written after the placeholder join up,
            // e.g. "…/v1" becomes "…/v1/".
            GlobalHttpConfig.bindArgument(BASE_URL_KEY, url.endsWith("/") ? url : url + "/");
        }
    }
}
