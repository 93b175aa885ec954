/*
 * Holds one component entry: namespace, name, its type list and a per-type map of extension
 * settings. The fields are final, but the list and maps are stored and returned as given. Their
 * contents can therefore still change through other references.
 */
package com.nd.smartcan.appfactory.Config.dao;

import java.util.List;
import java.util.Map;

/**
 * 组件配置（components.json）中的一项：命名空间、名称、类型列表，以及每种类型的扩展配置
 */
public class ComponentJsonBean {

    private final String namespace;
    private final String name;
    private final List<String> types;
    private final Map<String, Map> extendMaps;

    public ComponentJsonBean(String namespace, String name, List<String> types, Map<String, Map> extendMaps) {
        this.namespace = namespace;
        this.name = name;
        this.types = types;
        this.extendMaps = extendMaps;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }

    public Map<String, Map> getExtendMaps() {
        return extendMaps;
    }
}
