package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * key-value 数据变化观察者
 */
public interface IKvDataObserver {

    /**
     * @param provider 数据提供者
     * @param key      变化的 key
     * @param value    新的值
     */
    void onChange(KvDataProviderBase provider, String key, String value);
}
