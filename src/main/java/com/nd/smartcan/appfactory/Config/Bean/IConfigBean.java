package com.nd.smartcan.appfactory.Config.Bean;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置bean接口
 * 配置bean的所有属性均由该接口完成获取和设置
 *
 */
public interface IConfigBean {

    /**
     * 获取配置id
     * @return 配置id
     */
    String getConfigId();

    /**
     * 设置属性数据
     * 格式如:"{"account": [{"status": "3333"}]}" account为节点名称
     * @param strKey key值称
     * @param strValue value值称
     */
    void setProperty(String strKey, String strValue);

    /**
     * 根据key获取value
     * @param strKey 属性key值
     * @param strDefaultValue 当找不到key值的时候返回默认值
     * @return  属性值, 返回String格式, 如需转换格式请自行转换
     */
    String getProperty(String strKey, String strDefaultValue);

    /**
     * 根据组名称和key获取value
     * @param strGroupName 组名称
     * @param strKey key值
     * @return  对应的value值, 返回String, 如需转换格式请自行转换
     */
    String getGroupProperty(String strGroupName, String strKey);

    /**
     * 根据key获取value
     * @param strKey 属性key值
     * @param bDefaultValue 当找不到key值的时候返回默认值
     * @return  属性值, 返回bool格式.
     */
    boolean getPropertyBool(String strKey, boolean bDefaultValue);

    /**
     * 根据key获取value
     * @param strKey 属性key值
     * @param nDefaultValue 当找不到key值的时候返回默认值
     * @return  属性值, 返回int格式.
     */
    int getPropertyInt(String strKey, int nDefaultValue);

    /**
     * 根据节点名称和key值获取value 例:{"account": [{"status": "3333"}]} 根据account节点的序号和key值获取value
     * @param strGroupName 组名称
     * @param nIndex 节点序号
     * @param strKey 需要获取的数值的key
     * @return 值
     */
    String getProperty(String strGroupName, int nIndex, String strKey);

    /**
     * 把配置中的map 数据提取出来
     * @param strGroupName 组名称
     * @param nIndex 节点序号
     * @param strKey  属性key值
     * @return map数据, 不是map时返回null
     */
    Map<String,Object> getPropertyMap(String strGroupName, int nIndex, String strKey);

    /**
     * 获取节点中配置项的数量
     * @param strGroupName 组名称
     * @return 某个组节点下的属性数量, if(groupName account) 属性数量：=1
     */
    int getGroupItemCount(String strGroupName);

    /**
     * 遍历所有的一级子key和vlas组成map
     * @return 返回所有的一级子节点值 (注意是一级子节点)
     */
    @Deprecated
    HashMap<String, String> getAllSingleProperty();

    /**
     * 遍历所有的一级子key和vlas组成map
     * @return 返回所有的一级子节点值 (注意是一级子节点)
     */
    @Deprecated
    Map<String,Object> getAllSinglePropertyWithObject();

    /**
     * 获取drawable IID
     * @return  资源ID
     */
    int getDrawableId(Context context, String strId);

    /**
     * 获取配置项的pageUri
     * @param strPropertyKey 属性key值
     * @param defaultValue 找不到时返回的默认值
     * @return PageUri
     */
    PageUri getPropertyPageUri(String strPropertyKey, PageUri defaultValue);

    /**
     * 返回JsonString
     * @return 配置数据的json字符串
     */
    String toJsString();
}
