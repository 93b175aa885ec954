/*
 * Describes one component as read from configuration: its namespace, name, entry class name,
 * properties, event handlers and provider declarations. Every constructor funnels into one
 * initializer that renames the main component's namespace and stores the fields. While building,
 * each provider declaration is registered with the AppFactory singleton under the component id
 * derived from namespace and name, so constructing an entry has global side effects.
 * getRealComponentId applies the matching main-component rename to an already joined id.
 */
package com.nd.smartcan.appfactory.component;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组件实体类
 */
public final  class ComponentEntry {

    /**
     * Fields are public and mutable; createComponentEntry sets them, and later direct writes skip
     * the provider registration done there.
     */
    public String mNamespace;// 命名空间
    public String mName;// 具体的名称
    public int mType;
    public String mEntryClass;// 指向组件的启动类
    public Map<String, Object> mPropertyMap;// 组件属性
    public List<HandlerEventInfo> mHandlerEventInfo;//监听事件列表
    
    public List<ProviderInfo> mProviderInfoList;//在组件中所有注册provider信息
    
    /**
     * Reset to 0 by the initializer; only setCreateTime gives it another value.
     */
    public long createTime;//创建对象的时间戳

    @Deprecated
    public ComponentEntry(String componetName, String componetid, String componetClass, String mHref,
                          String mPropertyStr,List<HandlerEventInfo> mHandlerEventInfo,HashMap<String, String> mPropertyMap) {

        // Copies the String-valued map into an Object-valued one for the shared initializer; a
        // null input gives an empty map rather than null.
        Map<String, Object> propertyMap = new HashMap<String, Object>();

        if(mPropertyMap != null){
            propertyMap = new HashMap<String, Object>();
            Set<String> keySet = mPropertyMap.keySet();

            for(String key : keySet){
                propertyMap.put(key, mPropertyMap.get(key));
            }
        }

        // componetName fills the namespace slot and componetid the name slot.
        createComponentEntry(componetName,componetid,componetClass,mHandlerEventInfo,propertyMap);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化该对象的属性
     * @param namespace
     * @param name
     * @param entryClass
     * @param eventInfos
     * @param ps
     */
    public ComponentEntry(String namespace, String name,
        String entryClass, List<HandlerEventInfo> eventInfos,
        Map<String, Object> ps) {
        super();
        createComponentEntry(namespace, name, entryClass, eventInfos, ps);
    }

    /**
     * 初始化该对象的属性
     * @param namespace
     * @param name
     * @param entryClass
     * @param eventInfos
     * @param providerInfos
     * @param ps
     */
    public ComponentEntry(String namespace, String name,
        String entryClass, List<HandlerEventInfo> eventInfos, List<ProviderInfo> providerInfos,
        Map<String, Object> ps) {
        super();
        createComponentEntry(namespace, name, entryClass, eventInfos, providerInfos, ps);
    }

    /**
     * 设置组件属性
     * @param namespace 命名空间
     * @param name 组件名称
     * @param entryClass 入口类
     * @param eventInfos 监听接口列表
     * @param ps 属性数组
     */
    private void createComponentEntry(String namespace, String name,
        String entryClass, List<HandlerEventInfo> eventInfos,
        Map<String, Object> ps){
        // Passes no provider list, so no providers are registered for entries built this way.
        createComponentEntry(namespace, name, entryClass, eventInfos, null, ps);
    }

    /**
     * 设置组件属性
     * @param namespace 命名空间
     * @param name 组件名称
     * @param entryClass 入口类
     * @param eventInfos 监听接口列表
     * @param providerInfos provider信息列表
     * @param ps 属性数组
     */
    private void createComponentEntry(String namespace, String name,
        String entryClass, List<HandlerEventInfo> eventInfos, List<ProviderInfo> providerInfos,
        Map<String, Object> ps){
        
        // Namespace "com.nd.smartcan.appfactory" with name "main_component" becomes namespace
        // "com.nd.smartcan.appfactory.demo", the same rename getRealComponentId does on a full id.
        if ("com.nd.smartcan.appfactory".equals(namespace) && "main_component".equals(name)) {// 对main组件代码id做特殊处理
            namespace += ".demo";
            Logger.i(TAG, "对main组件代码id做特殊处理，加上demo=" + namespace);
        }
        
        mNamespace = namespace;
        mName = name;
        mEntryClass = entryClass;
        mHandlerEventInfo = eventInfos;
        mProviderInfoList = providerInfos;
        // Must run after mNamespace and mName are set, because the registration key is computed
        // from them.
        initProviderInfo();
        mPropertyMap = ps;
        createTime = 0;
    }
    
    /**
     * 将组件中provider信息保存到自己的map里
     */
    private void initProviderInfo() {
        if (mProviderInfoList != null && mProviderInfoList.size() > 0) {
            for (ProviderInfo pInfo : mProviderInfoList) {
                // The id depends only on namespace and name, so it is the same for every provider
                // in the list.
                String componentId = ProtocolUtils.getComId(mNamespace, mName);
                if (TextUtils.isEmpty(componentId)) {
                    Logger.w(TAG, "initProviderInfo : componentId 为空.");
                } else {
                    String providerName = pInfo.getProviderName();
                    if (TextUtils.isEmpty(providerName)) {
                        Logger.w(TAG, "initProviderInfo : providerName 为空.");
                    } else {
                        // The provider name is registered even when its filter list is empty; only
                        // the filter mapping is skipped then.
                        AppFactory.instance().addProviderNameMap(providerName, componentId);
                        List<String> filterList = pInfo.getFilterList();
                        if (filterList == null || filterList.size() == 0) {
                            Logger.w(TAG, "initProviderInfo : filterList 为空.");
                        } else {
                            AppFactory.instance().addProviderFilterMap(filterList, componentId);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取正式的组件id
     * @param componentId
     * @return
     */
    public static  String getRealComponentId(String componentId){
        // Compares after trimming but returns other ids untrimmed; e.g. "
        // com.nd.smartcan.appfactory.main_component " maps to the demo id, while " x " comes back
        // as " x ".
        if(!TextUtils.isEmpty(componentId) && "com.nd.smartcan.appfactory.main_component".equals(componentId.trim())){
            return "com.nd.smartcan.appfactory.demo.main_component";
        }else{
            return componentId;
        }
    }

    private static final String TAG = "ComponentEntry";

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
