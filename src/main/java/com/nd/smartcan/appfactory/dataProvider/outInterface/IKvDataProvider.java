/*
 * Declares a key-value data provider. It has string reads with typed variants, writes of one entry
 * or a whole map, and observers registered per key.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

/**
 * key-value 数据提供者
 */
public interface IKvDataProvider {

    String getProviderName();//提供者的名称

    List<String> getProviderFilter();//提供者的过滤条件

    String getString(String key);

    /**
     * The typed getters declare NumberFormatException, so callers must handle values that are not
     * numeric.
     */
    Integer getInt(String key) throws NumberFormatException;

    Long getLong(String key) throws NumberFormatException;

    Float getFloat(String key) throws NumberFormatException;

    void upDate(String key, String value);

    void upDate(Map<String, String> map);

    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(String key, IKvDataObserver observer);

    /**
     * 从所有 key 上移除该观察者
     */
    void removeObserver(IKvDataObserver observer);
}
