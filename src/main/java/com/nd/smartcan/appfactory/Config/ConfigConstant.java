/*
 * Holds the module name and the JSON key strings, such as component, name, namespace and
 * page_name, that the configuration code reads from parsed entries; the private constructor
 * prevents instances.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 配置文件的常量类
 */

public final class ConfigConstant {
    /**
     * 应用工厂 moudle名字
     */
    public static final String APF_MOUDLE_NAME = "appfactory";
    /**
     * 组件字段 component
     */
    public static final String COMPONENT = "component";
    /**
     * 组件属性 properties
     */
    public static final String KEY_PROPERTIES = "properties";
    /**
     * 名字 name
     */
    public static final String NAME = "name";
    /**
     * 名称空间
     */
    public static final String NAMESPACE = "namespace";
    /**
     * 入口页针对组件二级页面的页面名
     */
    public static final String PAGE_NAME = "page_name";

    private ConfigConstant() {
        // Boolean.FALSE unboxes to false, so the println never runs; the branch only makes the
        // class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
