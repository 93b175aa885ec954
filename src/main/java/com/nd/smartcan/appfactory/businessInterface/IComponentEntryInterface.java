package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * 按语言环境提供组件配置项
 */
public interface IComponentEntryInterface {

    /**
     * @param env 语言环境，如 "zh-CN"
     * @return 该语言环境下的组件配置项
     */
    List<ComponentEntry> getComponentEntryList(String env);
}
