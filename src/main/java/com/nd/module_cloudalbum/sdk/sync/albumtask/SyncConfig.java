package com.nd.module_cloudalbum.sdk.sync.albumtask;

/**
 * @brief : 同步策略
 */
public interface SyncConfig {
    /**
     * @return 是否支援自动同步
     */
    boolean isEnabled();

    /**
     * @param enabled true:自动同步，false:手动同步
     */
    void setEnabled(boolean enabled);

    /**
     *
     * @return 同步间隔
     */
    float getSyncInterval();

    /**
     *
     * @return 同步地址
     */
    String getServerUrl();

    /**
     *
     * @return 联盟帐号
     */
    String getAccount();

    /**
     *
     * @return 联盟帐号对应的token
     */
    String getToken();

    /**
     * Begins syncing under this configuration.
     */
    void start();
}
