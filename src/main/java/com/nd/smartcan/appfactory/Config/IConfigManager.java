package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.List;

/**
 * 配置管理者接口
 * 1. 根据配置id获取配置数据bean
 *
 */
public interface IConfigManager {

    /**
     * 获取环境
     * @return 参考 ENV_TYPE
     */
    @Deprecated
    ProtocolConstant.ENV_TYPE getEnvironment();

    /**
     * Returns the environment value stored under the given key, as a string.
     */
    String getEnvironment(String key);

    /**
     * 根据服务名称获取域名
     * @param serviceName 服务名称
     * @return 服务域名
     */
    String getHostById(String serviceName);

    /**
     * 根据域名获取对应的组件ID
     * @param strHost 域名
     * @return 组件ID
     */
    String getComIdByHost(String strHost);

    /**
     * 获取页面配置数据
     * @param pageId 销售页ID
     * @return IConfigBean
     */
    IConfigBean getPageConfigBean(String pageId);

    /**
     * 获取页面属性配置数据（销售页三级配置）
     * @param pageId 销售页ID
     * @param pageTitle 销售页Title
     * @return IConfigBean
     */
    IConfigBean getPageAttributesBean(String pageId,String pageTitle);

    /**
     * 获取组件配置数据
     * @param componentId 组件ID
     * @return IConfigBean
     */
    IConfigBean getComponentConfigBean(String componentId);

    /**
     *
     * 获取切面配置数据
     * @param widgetId 切面id
     * @return IConfigBean
     */
    IConfigBean getWidgetBean(String widgetId);

    /**
     * 获取切面事件
     * @param widgetId 切面id
     * @return IConfigBean
     */
    IConfigBean getWidgetEvents(String widgetId);

    /**
     * 获取服务配置数据
     * @param serviceId 服务ID
     * @return IConfigBean
     */
    IConfigBean getServiceBean(String serviceId);



    /**
     * 根据组件获取页面id
     * @param compId 组件id
     * @param type 页面类型 Page 是独立容器打开的页面 NormalPage 代表常规页面（只能在tabpage或者独立容器中）
     * @return 页面id列表
     */
    List<String> getPageIds(String compId,String type);

    /**
     * Returns the ids of every page in the configuration, with no filtering by component or by
     * page type.
     */
    List<String> getAllPageIds();

    /**
     * 获取数据源配置数据
     * @param resId 资源ID
     * @return IConfigBean
     */
    IConfigBean getDataSourceBean(String resId);
}
