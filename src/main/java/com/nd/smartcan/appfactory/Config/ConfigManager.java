/*
 * Parses the app's JSON configuration into in-memory maps and hands out IConfigBean views of them
 * by page id, component id, widget id, plugin id or H5 host. Each init method parses its section
 * only while the matching field is still null: it checks, takes a lock on ConfigManager.class and
 * checks again; the reset methods re-parse under the same lock without checking. Because the lock
 * is the class object, every instance of ConfigManager shares it. Most lookups keyed by a
 * component id first call LazyInitUtils.initComponent with it, and most lookups return null until
 * their section has been parsed, so callers run the matching init first. The service init also
 * resolves each H5 component's host from components.json against the parsed service config and
 * writes the local hosts to the announce table.
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 解析配置文件
 */
public final class ConfigManager implements IConfigManager {

    /**
     * Keys that parseWidgetConfig uses to split each widget entry into its properties map and its
     * event map.
     */
    static final String KEY_PROPERTIES = "properties";
    static final String KEY_EVENT = "event";
    private static final String TAG = "ConfigManager";
    /**
     * 默认的路径为 pages/pages.json
     */
    private String CONFIG_ASSETS_PATH = "/pages/pages.json";
    /**
     * Set to a new object by parsePageConfig and back to null by onDestory.
     */
    private Object haveInitial = null;
    /**
     * 所有相关配置缓存,基本组件ID和页面名字为主键
     */
    private Map<String, Object> mAllConfig = null;
    /**
     * 所有组件信息
     */
    private volatile Map<String, ComponentEntry> componentEntryMap = null;

    /**
     * 全局配置组件属性信息
     */
    private volatile Map<String, Map<String, Object>> mWidgetMap = null;

    /**
     * 全局配置事件信息
     */
    private volatile Map<String, Map<String, Object>> mWidgetEvents = null;
    /**
     * 解析出来的所以属性值
     */
    private Map<String, Object> mPageAttributes = null;
    /**
     * 上下文
     */
    private Context context = null;

    /**
     * 保存 ComponentId 和 h5Host 的键值对<br>
     * 只保留了ComponentId 的第一段 h5应用组件标识，如 37df4797,3e70b653 移除后缀 .h5
     */
    private Map<String, String> mOnlineHostMap = new HashMap<String, String>();

    /**
     * 保存 ComponentId 和 h5 本该地适配 <br>
     * 只保留了ComponentId 的第一段 h5应用组件标识，如 37df4797,3e70b653 移除后缀 .h5
     */
    private Map<String, String> mLocalHostMap = new HashMap<String, String>();

    /**
     * 所有链接服务插件配置项缓存,其主键是插件Id
     */
    private Map<String, Map<String, Object>> mServiceMap = null;

    /**
     * 获取插件相关配置 其主键是插件Id
     */
    private Map<String, Map<String, Object>> mDataSourceMap = null;
    /**
     * h5 根路径
     */
    private String rootPath = null;

    /**
     * Only stores the path and context; nothing is parsed here, and each section is parsed later
     * by its own init method.
     */
    public ConfigManager(Context context, String path) {
        if (null == context || TextUtils.isEmpty(path)) {
            new IllegalArgumentException("ConfigManager 检查发现 参数 context or path 是空");
        }
        this.CONFIG_ASSETS_PATH = path;
        this.context = context;
        // Boolean.FALSE unboxes to false, so the println never runs; the branch only keeps a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Returns the field itself, so changes made through it are seen by every lookup; it is null
     * before initPageConfig and after onDestory.
     */
    public Map<String, Object> getPagesMap() {
        return mAllConfig;
    }

    /**
     * Returns the component map keyed by the id that ProtocolUtils.getComId builds from namespace
     * and name; null until initComponentConfig has run.
     */
    public Map<String, ComponentEntry> getBuildMap() {
        return componentEntryMap;
    }

    public Map<String, Map<String, Object>> getWidgetMap() {

        return mWidgetMap;
    }

    /**
     * Clears and nulls the component, page and page attribute maps, so the next
     * initComponentConfig, initPageConfig or initPageAttributes parses again. The widget, service,
     * host and data source maps are left as they are, so their init methods do not re-parse.
     */
    public void onDestory() {
        if (null != componentEntryMap) {
            componentEntryMap.clear();
        }
        componentEntryMap = null;

        if (null != mAllConfig) {
            mAllConfig.clear();
        }
        if (null != mPageAttributes) {
            mPageAttributes.clear();
        }
        mPageAttributes = null;

        mAllConfig = null;
        haveInitial = null;
        CONFIG_ASSETS_PATH = null;
    }

    /**
     * 初始化组件配置
     */
    public void initComponentConfig(List<ComponentEntry> componentEntries) {
        if (componentEntries == null) {
            new IllegalArgumentException("ConfigManager 检查发现 参数 componentEntries 是null");
        }

        if (componentEntryMap == null) {
            synchronized (ConfigManager.class) {
                if (componentEntryMap == null) {
                    // Only the first call, while componentEntryMap is null, builds the map; later
                    // calls keep it, and resetComponentConfig is the way to rebuild it from a new
                    // list.
                    parseComponentConfig(componentEntries);
                }
            }
        }

    }

    public void resetComponentConfig(List<ComponentEntry> componentEntries) {
        if (componentEntries == null) {
            new IllegalArgumentException("ConfigManager 检查发现 参数 componentEntries 是null");
        }
        synchronized (ConfigManager.class) {
            // Rebuilds unconditionally; the old map stays visible to readers until the new one is
            // assigned.
            parseComponentConfig(componentEntries);
        }
    }

    private void parseComponentConfig(List<ComponentEntry> componentEntries) {
        // Builds into a local map and publishes it with one write to the volatile field, so
        // readers see either the old map or the complete new one. Null entries are skipped, and
        // when two entries give the same id the later one wins.
        Map<String, ComponentEntry> entryMap = new HashMap<String, ComponentEntry>();
        for (ComponentEntry entry : componentEntries) {
            if (entry != null) {
                entryMap.put(ProtocolUtils.getComId(entry.mNamespace, entry.mName), entry);
            }
        }
        componentEntryMap = entryMap;
    }

    /**
     * 初始化页面配置
     */
    public void initPageConfig() {
        if (mAllConfig == null) {
            synchronized (ConfigManager.class) {
                if (mAllConfig == null) {
                    parsePageConfig();
                }
            }
        }
    }

    /**
     * 初始化页面属性配置
     */
    public void initPageAttributes() {
        if (mPageAttributes == null) {
            synchronized (ConfigManager.class) {
                if (mPageAttributes == null) {
                    parsePageAttributes();
                }
            }
        }
    }

    public void initServiceComponentConfig() {
        // mOnlineHostMap is created with the instance and is never set to null, so in practice the
        // parse runs whenever mServiceMap is null, including after an earlier parse that returned
        // null.
        if (mOnlineHostMap == null || mServiceMap == null) {
            synchronized (ConfigManager.class) {
                if (mOnlineHostMap == null || mServiceMap == null) {
                    initServiceComponentConfig(context);
                }
            }
        }
    }

    /**
     * 初始化全局配置的组件属性
     */
    public void initWidgetConfig() {
        if (mWidgetMap == null) {
            synchronized (ConfigManager.class) {
                if (mWidgetMap == null) {
                    parseWidgetConfig();
                }
            }
        }
    }

    /**
     * 解析全局配置的组件属性
     */
    private void parseWidgetConfig() {
        // The widget presets are read for the current local environment value, so switching
        // environments requires resetting the widget maps.
        String currentEnv = ProtocolUtils.getLocalConfig();
        Map<String, Map<String, Object>> widgetMap = new HashMap<String, Map<String, Object>>();
        Map<String, Map<String, Object>> widgetEvents = new HashMap<String, Map<String, Object>>();
        Map<String, Map<String, Object>> map = Json2JavaUtil.presetWidgeToMap(AppFactory.instance().getJsonFactory(), currentEnv);
        if (map != null) {
            Set<String> keySet = map.keySet();
            // Each key may land in one map, both or neither. For example, an entry with a
            // properties map and an event list instead of a map goes only into widgetMap, and
            // getWidgetEvents then wraps null for it.
            for (String key : keySet) {
                Map<String, Object> cell = map.get(key);
                if (cell != null) {
                    Object prop = cell.get(KEY_PROPERTIES);
                    Object events = cell.get(KEY_EVENT);
                    if (prop != null && prop instanceof Map) {
                        widgetMap.put(key, (Map<String, Object>) prop);
                    }
                    if (events != null && events instanceof Map) {
                        widgetEvents.put(key, (Map<String, Object>) events);
                    }
                }
            }
        }
        // mWidgetEvents is written before mWidgetMap. Both fields are volatile, so once
        // initWidgetConfig sees mWidgetMap non-null, the events are already in place.
        mWidgetEvents = widgetEvents;
        mWidgetMap = widgetMap;
    }

    /**
     * 重置页面配置
     */
    public void resetPageConfig() {
        // Re-parses even when the page map is already loaded, replacing it for all later lookups.
        synchronized (ConfigManager.class) {
            parsePageConfig();
        }
    }

    /**
     * 重置页面属性配置
     */
    public void resetPageAttributes() {
        // Re-parses the attributes unconditionally under the shared class lock.
        synchronized (ConfigManager.class) {
            parsePageAttributes();
        }
    }

    /**
     * 解析页面配置项 全量解析
     */
    private void parsePageConfig() {
        long begin = System.currentTimeMillis();
        String currentEnv = ProtocolUtils.getLocalConfig();
        // The result is assigned straight to the field; when the parser returns null, mAllConfig
        // stays null and the next initPageConfig parses again.
        mAllConfig = Json2JavaUtil.presetPagesToMap(AppFactory.instance().getJsonFactory(), currentEnv);
        haveInitial = new Object();
        int i = 0;
        if (mAllConfig != null) {
            i = mAllConfig.size();
        }
        // The count is 0 when the parser returned null; the log gives the parse time in
        // milliseconds.
        Logger.w(TAG, "解析配置文件耗时[" + (System.currentTimeMillis() - begin) + "]ms 一共 " + i + " 配置项");
    }

    /**
     * 解析页面attributes配置项
     */
    private void parsePageAttributes() {
        // A null result leaves mPageAttributes null, so initPageAttributes retries on its next
        // call.
        mPageAttributes = Json2JavaUtil.presetPageAttrToMap(AppFactory.instance().getJsonFactory());
    }

    /**
     * 页面配置项 map中的properties
     * <p>e.g:  "67997724":{
     * "properties": {
     * "ic_bottomwindow": "window_demo",
     * "ds_studentService": "datasource_student",
     * "s_reg_chooseClRegService": "service_student",
     * "ic_historylist": "...",
     * "ic_attchlist_title": "...",
     * "title_bar": "title_bar"
     * },
     * "event":{
     * "btn_stu_register":['releaseRegStu'],
     * "btn_new_class":['releaseRegClass'] }
     * }</p>
     *
     * @param configId 组件Id+ 页面名称
     */
    @Override
    public IConfigBean getPageConfigBean(@NonNull String configId) {


        // A bean is built only when the entry is a Map holding a Map under properties. For
        // configId 67997724 in the example above, the bean wraps the properties map alone, and the
        // event section is not included. A missing or non-Map entry returns null without a log
        // line.
        synchronized (ConfigManager.class) {
            ConfigBean bean = null;
            if (TextUtils.isEmpty(configId)) {
                Logger.w(TAG, "解析配置文件 configId 是null");
            } else if (mAllConfig == null) {
                Logger.w(TAG, "解析配置文件 发现初始化json文件----mAllConfig 是null");
            } else {

                Object configBeanOb = mAllConfig.get(configId);
                if (configBeanOb != null && configBeanOb instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> setData = (Map<String, Object>) configBeanOb;
                    Object data = setData.get(KEY_PROPERTIES);
                    if (data != null && data instanceof Map) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> propertyData = (Map<String, Object>) data;
                        bean = new ConfigBean(configId, propertyData);
                    } else {
                        Logger.w("ConfigBean", "configId is " + configId + " properties"
                                + "is null or 不是一个Map");

                    }
                }

                return bean;
            }
        }
        // Reached only when configId is empty or the page map has not been parsed.
        return null;
    }

    @Override
    public IConfigBean getPageAttributesBean(String componentId, String pageName) {

        // Looks the value up on two levels: component id, then page name. For componentId X and
        // pageName main, the bean wraps the map found under mPageAttributes[X][main], with id
        // "X:main".
        synchronized (ConfigManager.class) {
            ConfigBean bean = null;
            if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(pageName)) {
                Logger.w(TAG, "解析配置文件 componentId = null 或 pageName = null");
            } else if (mPageAttributes == null) {
                Logger.w(TAG, "解析配置文件 发现初始化json文件----mPageAttributes 是null");
            } else {
                // 懒加载，通过id初始化组件
                LazyInitUtils.initComponent(componentId);
                // The lazy component init runs before the lookup, so it happens even when the
                // component has no attributes.
                Object configBeanOb = mPageAttributes.get(componentId);
                if (configBeanOb != null && configBeanOb instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> setData = (Map<String, Object>) configBeanOb;
                    Object data = setData.get(pageName);
                    if (data != null && data instanceof Map) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> propertyData = (Map<String, Object>) data;
                        bean = new ConfigBean(componentId + ":" + pageName, propertyData);
                    } else {
                        Logger.w("ConfigBean", "PageAttributesBean is " + componentId + ":" + pageName + " properties"
                                + "is null or 不是一个Map");

                    }
                }
            }
            return bean;
        }
    }

    @Override
    public List<String> getAllPageIds() {

        synchronized (ConfigManager.class) {
            // Returns a new list holding every page config key, so changing the list does not
            // change the config; it is null only while the page map is not parsed.
            List<String> returnValueList = null;
            if (mAllConfig == null) {
                Logger.w(TAG, "getAllPageIds 解析配置文件 发现初始化json文件----mAllConfig 是null");
            } else {
                Set<String> keys = mAllConfig.keySet();
                if (keys != null) {
                    returnValueList = new ArrayList<String>();
                    for (String key : keys) {
                        returnValueList.add(key);
                    }
                }
            }

            return returnValueList;
        }
    }


    @Override
    public List<String> getPageIds(String componentId, String pageName) {
        synchronized (ConfigManager.class) {
            // The result is null when the page map is not parsed or an argument is empty;
            // otherwise it is a list that may be empty. A key is added when its entry's page_name
            // equals pageName and ProtocolUtils.getComId, given the entry's component namespace
            // and name, returns componentId. For example, an entry with page_name detail and
            // component {namespace A, name B} matches when getComId(A, B) equals componentId.
            List<String> returnValueList = null;
            if (mAllConfig == null) {
                Logger.w(TAG, "getPageIds 解析配置文件 发现初始化json文件----mAllConfig 是null");
            } else if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(pageName)) {
                Logger.w(TAG, "getPageIds 解析配置文件 参数是 null");
            } else {
                // 懒加载，通过id初始化组件
                LazyInitUtils.initComponent(componentId);
                // Scans every entry, so the cost grows with the size of the whole page config.
                Set<String> keys = mAllConfig.keySet();
                if (keys != null) {

                    returnValueList = new ArrayList<String>();
                    for (String key : keys) {
                        Object configBeanOb = mAllConfig.get(key);
                        if (configBeanOb != null && configBeanOb instanceof Map) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> allData = (Map<String, Object>) configBeanOb;
                            Object data = allData.get(ConfigConstant.PAGE_NAME);
                            if (data != null && data instanceof String) {
                                String pageNameValue = data.toString();
                                //找到页面名字
                                if (pageNameValue.equals(pageName)) {
                                    Object comMap = allData.get(ConfigConstant.COMPONENT);
                                    if (comMap != null && comMap instanceof Map) {
                                        @SuppressWarnings("unchecked")
                                        Map<String, Object> comMapValue = (Map<String, Object>) comMap;
                                        Object nameOb = comMapValue.get(ConfigConstant.NAME);
                                        Object nameSpace = comMapValue.get(ConfigConstant.NAMESPACE);
                                        if (nameOb != null && nameSpace != null) {
                                            String comIdValue = ProtocolUtils.getComId(nameSpace.toString(), nameOb.toString());
                                            //组件Id相同记录key值
                                            if (componentId.equals(comIdValue)) {
                                                returnValueList.add(key);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            return returnValueList;
        }
    }

    @Override
    public String getEnvironment(String key) {
        // Delegates to AppFactory with null as the default, so an unknown key gives null.
        return AppFactory.instance().getEnvironment(key, null);
    }

    @Deprecated
    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        ProtocolConstant.ENV_TYPE type = ProtocolConstant.ENV_TYPE.UNKNOWN;
        String value = getEnvironment("env");
        int env = 0;
        // A null or non-numeric env value throws NumberFormatException, which is logged, and env
        // stays 0. For example, "2" gives getEnvByKey(2), while a missing value gives
        // getEnvByKey(0).
        try {
            env = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            Logger.w("ConfigBean", "value change int error" + e.getMessage());
        }

        return ProtocolUtils.getEnvByKey(env);

    }

    /**
     * 页面配置项 map中的properties
     * <p>e.g:  "i.yxt.9f52f*":{
     * "namespace": "com.api.generic",
     * "type": "other",
     * "version-code": "10470",
     * "path": "com.api.generic",
     * "version": "1.4.7-beta-201611211408",
     * "update-time": "20161121141857",
     * "name": "9f52f*",
     * "uri": "com.api.generic.1.4.7-beta-201611211408.apk"
     * }
     */
    @Override
    public IConfigBean getComponentConfigBean(String key) {

        ConfigBean bean = null;
        // The key must be non-blank and the component map must be built. The key is first turned
        // into a real component id by ComponentEntry.getRealComponentId, and that id is used both
        // for the lazy init and for the lookup. The result is null when no entry matches. No lock
        // is taken here; the method reads the volatile map directly.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key.trim()) && componentEntryMap != null) {
            // 懒加载，通过id初始化组件
            String realComId = ComponentEntry.getRealComponentId(key);
            LazyInitUtils.initComponent(realComId);
            ComponentEntry entry = componentEntryMap.get(realComId);
            if (entry != null) {
                bean = new ConfigBean(realComId, entry.mPropertyMap);
            }

        }
        return bean;

    }

    public ComponentEntry getComponentEntryByKey(String key) {
        // Expects initComponentConfig to have run, since componentEntryMap is used without a null
        // check. The key is matched as given, without getRealComponentId.
        return componentEntryMap.containsKey(key) ? componentEntryMap.get(key) : null;

    }

    public void initServiceComponentConfig(Context context) {

        if (context == null) {
            new IllegalArgumentException("initServiceConfig 检查发现 参数 context 是null");
        }

        // The same file is parsed twice, once with the online-h5 selector and once with the
        // local-h5 selector, giving one id-to-bean map for each.
        String path = "app_factory/app/components.json";
        Map<String, AnnounceJsonBean> hostMap = JsonFileUtils.parserNewComponent(context, path, "online-h5");
        Map<String, AnnounceJsonBean> localHostMapTemp = JsonFileUtils.parserNewComponent(context, path, "local-h5");

        // The service map must be parsed before setMapData, because placeholder hosts are resolved
        // against each component's service properties.
        mServiceMap = Json2JavaUtil.presetServiceToMap(AppFactory.instance().getJsonFactory());


        setMapData(mServiceMap, hostMap, mOnlineHostMap);

        // Local hosts must be resolved before initAnnounceDb, which reads them back from
        // mLocalHostMap.
        setMapData(mServiceMap, localHostMapTemp, mLocalHostMap);

        initAnnounceDb(localHostMapTemp);
    }

    private void initAnnounceDb(Map<String, AnnounceJsonBean> localHostMap) {
        // Nothing is written when there are no local-h5 components. Otherwise each bean's host is
        // replaced with the value resolved into mLocalHostMap, which is null for an id whose host
        // could not be resolved, and all beans are saved in one InsertOrUpdate call.
        if (localHostMap != null && localHostMap.size() > 0) {
            Set<String> ids = localHostMap.keySet();
            List<AnnounceJsonBean> list = new ArrayList<AnnounceJsonBean>();
            for (String id : ids) {
                String realHost = mLocalHostMap.get(id);
                AnnounceJsonBean tempBean = localHostMap.get(id);
                if (tempBean != null) {
                    tempBean.setHost(realHost);
                    list.add(tempBean);
                }

            }
            AnnounceJsonBeanOrmDao.InsertOrUpdate(list);
        }
    }

    private void setMapData(Map<String, Map<String, Object>> mServiceMap, Map<String, AnnounceJsonBean> hostMap, Map<String, String> mOnlineHostMap) {
        // The parameters shadow the fields of the same names, so results go into the third
        // argument. When no service map was parsed, hosts that need a lookup are skipped, and only
        // literal hosts are stored.
        boolean haveMatch = mServiceMap != null ? true : false;

        if (hostMap != null) {
            Set<String> comIds = hostMap.keySet();
            if (comIds != null) {
                String agentHost = null;
                for (String id : comIds) {
                    AnnounceJsonBean jsonBean = hostMap.get(id);
                    if (jsonBean != null) {
                        agentHost = jsonBean.getHost();
                    }

                    // extractString decides how the host is resolved. If it returns the host
                    // unchanged, the host is stored as written. Otherwise the returned string is
                    // used as a key into this component's own service properties.
                    if (agentHost != null) {
                        //匹配 ${platform_host} ${host}
                        String newHost = JsonFileUtils.extractString(agentHost);
                        //${host} 直接取hostMap
                        if (agentHost.equals(newHost)) {
                            mOnlineHostMap.put(id, "" + agentHost);
                        } else {
                            //serviceMap 中找到host

                            if (haveMatch) {
                                Map<String, Object> temp = mServiceMap.get(id);
                                if (temp != null) {
                                    // The value is converted with + "" and trimmed, so a key
                                    // missing from the properties is stored as the text "null".
                                    mOnlineHostMap.put(id, (temp.get(newHost) + "").trim());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {

        ConfigBean bean = null;
        // A null bean means a blank id or a service map that was not parsed. For an unknown id, a
        // bean is still built, wrapping null.
        if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(componentId.trim())) {
            return bean;
        } else {
            // 懒加载，通过id初始化组件
            LazyInitUtils.initComponent(componentId);
        }
        if (mServiceMap != null) {
            bean = new ConfigBean(componentId, mServiceMap.get(componentId));
        }

        return bean;
    }

    @Override
    public IConfigBean getWidgetBean(String widgetId) {

        ConfigBean bean = null;
        // As with services, a known-empty widget id yields null, while an unknown id yields a bean
        // over null properties.
        if (!ProtocolUtils.isEmpty(widgetId) && mWidgetMap != null) {
            bean = new ConfigBean(widgetId, mWidgetMap.get(widgetId));
        }
        return bean;
    }

    @Override
    public IConfigBean getWidgetEvents(String widgetId) {
        ConfigBean bean = null;
        // Events come from the map filled alongside mWidgetMap, so initWidgetConfig must run
        // first.
        if (!ProtocolUtils.isEmpty(widgetId) && mWidgetEvents != null) {
            bean = new ConfigBean(widgetId, mWidgetEvents.get(widgetId));
        }
        return bean;
    }

    @Override
    public String getHostById(String componentId) {
        String value = null;
        if (TextUtils.isEmpty(componentId)) {
            return value;
        } else if (TextUtils.isEmpty(componentId.trim())) {
            return value;
        } else {
            // 懒加载，通过id初始化组件
            LazyInitUtils.initComponent(componentId);
        }
        // The online host wins. A missing or blank online value falls back to the local host; for
        // example, an online value of "  " with a local value of L returns L.
        if (mOnlineHostMap != null) {
            value = mOnlineHostMap.get(componentId);
        }
        if (value == null || value.trim().length() == 0) {
            if (mLocalHostMap != null) {
                value = mLocalHostMap.get(componentId);
            } else {
                value = null;
            }

        }
        return value;
    }

    @Override
    public String getComIdByHost(String host) {

        String tempId = null;

        if (TextUtils.isEmpty(host)) {
            return tempId;
        } else if (TextUtils.isEmpty(host.trim())) {
            return tempId;
        }
        // Matches by prefix: the id is returned when the URL starts with that id's stored host,
        // checking online hosts before local hosts. These are HashMaps, so when several stored
        // hosts are prefixes of the same URL, which id is returned is not defined.
        if (mOnlineHostMap != null) {
            Set<String> keys = mOnlineHostMap.keySet();
            if (keys != null) {
                for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                    tempId = iterator.next();
                    String value = mOnlineHostMap.get(tempId);
                    if (value != null && host.startsWith(value)) {
                        return tempId;

                    }

                }
            }
        }
        if (mLocalHostMap != null) {
            Set<String> keys = mLocalHostMap.keySet();
            if (keys != null) {
                for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                    tempId = iterator.next();
                    String value = mLocalHostMap.get(tempId);
                    if (value != null && host.startsWith(value)) {
                        return tempId;
                    }

                }
            }
        }

        // A URL under the WebView file storage path is resolved by WebViewUtils; a null result
        // lets the later rules run.
        if (host.contains(WebViewConst.FILE_STORAGE_RELATIVE_PATH)) {
            tempId = WebViewUtils.getComponentIdByUrl(host);
            if (tempId != null) {
                return tempId;
            }
        }

        String tempId1 = host.replaceFirst(StringUtils.escape(rootPath), "");
        if (tempId1 != null && !host.equals(tempId1)) {
            String[] data = tempId1.split(StringUtils.escape(File.separator));
            if (data != null && data.length > 0) {
                String real = data[0];
                if (mLocalHostMap.containsKey(real)) {
                    return real;
                }

            }
        }

        // Strips the bundled H5 asset prefix and takes the first path segment as the id. For
        // example, a URL ending in h5_app/abc/index.html gives abc/index.html, then abc, which is
        // returned only if abc is a local-h5 component.
        tempId1 = host.replaceFirst(StringUtils.escape("file:///android_asset/app_factory/h5_app/"), "");
        if (tempId1 != null && !host.equals(tempId1)) {
            String[] data = tempId1.split(StringUtils.escape(File.separator));
            if (data != null && data.length > 0) {
                String real = data[0];
                if (mLocalHostMap.containsKey(real)) {
                    return real;
                } else {
                    // The first segment is not a local-h5 component, so the URL falls through to
                    // null.
                    Logger.w(TAG, "本地的id 在配置文件announce.json 中是不存在的" + real);
                }

            }
        }

        // No rule matched this host.
        return null;
    }

    @Override
    public IConfigBean getDataSourceBean(String pluginId) {
        ConfigBean bean = null;
        // A blank plugin id returns null with a log line; an unknown id returns a bean over null
        // once the data source map is parsed.
        if (ProtocolUtils.isEmpty(pluginId)) {
            Logger.w(TAG, "pluginId is null");
        } else if (mDataSourceMap != null) {
            bean = new ConfigBean(pluginId, mDataSourceMap.get(pluginId));
        }
        return bean;
    }

    public void initDataSourceConfig() {
        // Parses the data source presets once; a null parse result leaves the field null, so the
        // next call parses again.
        if (mDataSourceMap == null) {
            synchronized (ConfigManager.class) {
                if (mDataSourceMap == null) {
                    parseDataSourceConfig();
                }
            }
        }
    }

    /**
     * 解析数据源配置
     */
    private void parseDataSourceConfig() {

        mDataSourceMap = Json2JavaUtil.presetDatasourceToMap(AppFactory.instance().getJsonFactory());

    }
}
