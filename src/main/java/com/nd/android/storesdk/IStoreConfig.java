/*
 * Contract through which a host component supplies the store address that ConfigManager reads.
 */
package com.nd.android.storesdk;

public interface IStoreConfig {
    /**
     * 访问Store的地址
     *
     * @return 持有该接口的组件需要返回商店的Url
     */
    String getStoreUrl();

}
