/*
 * Contract for a class that builds json-object content as a string-keyed map.
 */
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * 生成 json 对象内容的配置类
 */
public interface IJsonMapCreator {

    Map<String, Object> createMap();
}
