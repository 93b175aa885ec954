package com.nd.smartcan.appfactory.businessInterface;

import java.util.List;
import java.util.Map;

/**
 * 配置（json）工厂：按配置文件路径给出配置内容，如 "/app/app.json"
 */
public interface IJsonFactory {

    /**
     * @return 路径对应的 json 对象，没有时为 null
     */
    Map<String, Object> getMapByPath(String path);

    /**
     * @return 路径对应的 json 数组，没有时为 null
     */
    List<Object> getListByPath(String path);
}
