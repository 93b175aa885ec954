/*
 * Supplies configuration maps and lists by creating generated creator classes whose names are
 * derived from the config path, and assembles component entries from the announce and service
 * configs. getMapByPath and getListByPath map a path to a class name, instantiate that class
 * reflectively and pass its result through configured. When the app.backend or app.im system
 * property is set, configured rewrites http(s) URLs and the message server host and port in place.
 * createComponentEntryMap reads service properties first, then builds entries for declared native
 * components, then adds service-only components, all under one language.
 */
package com.nd.smartcan.appfactory.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 由生成的配置类（com.nd.smartcan.appfactory.generate.G_*）提供应用配置的配置工厂。
 * 配置路径按以下规则对应到类名：去掉开头的 "/" 与结尾的 ".json"，去掉 "-"，"/" 换成 "_"，前面加 "G_"，
 * 如 "/zh-CN/pages/pages.json" 对应 G_zhCN_pages_pages，"app/announce.json" 对应 G_app_announce。
 * <p>
 * 应用在调用 ClassDelegate.onCreate 之前设置：
 * AppFactory.instance().setJsonFactory(factory)，并以 factory.createComponentEntryMap() 作为组件配置项。
 */
public class GeneratedJsonFactory implements IJsonFactory {

    private static final String TAG = "GeneratedJsonFactory";
    private static final String GENERATE_PACKAGE = "com.nd.smartcan.appfactory.generate.G_";
    private static final String PATH_ANNOUNCE = "/app/announce.json";
    private static final String PATH_SERVICE = "/app/service.json";
    private static final String KEY_NATIVE = "native";
    private static final String KEY_ANDROID = "android";
    private static final String KEY_COMPONENT = "component";
    private static final String KEY_PROPERTIES = "properties";
    private static final String KEY_NAME = "name";
    private static final String KEY_NAMESPACE = "namespace";
    /**
     * 组件配置项所属的语言环境；其它语言环境回退到它（见 ConfigUtils.getComponentEntries）
     */
    private static final String DEFAULT_LANGUAGE = "zh-CN";
    /**
     * 设置：后端地址的替换前缀（如本机的 http://127.0.0.1:8642/）。设置后组件属性中的 http(s) 地址
     * https://host/path 变为 前缀 + host/path
     */
    private static final String SETTING_BACKEND = "app.backend";
    /**
     * 设置：消息服务器的 主机:端口（如本机的 127.0.0.1:22200），替换组件属性 IM_LBS_HOST 与 IM_LBS_HOST_PORT
     */
    private static final String SETTING_IM = "app.im";

    /**
     * @return 配置路径对应的生成类名
     */
    static String getClassName(String path) {
        // Null or empty gives null. E.g. "/zh-CN/pages/pages.json" loses its leading slash, then
        // ".json", becoming "zh-CN/pages/pages"; removing "-" and replacing "/" then gives
        // "zhCN_pages_pages".
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String name = path.trim();
        // Every leading slash is stripped, so "//app/x.json" and "app/x.json" map to the same
        // class.
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        if (name.endsWith(".json")) {
            name = name.substring(0, name.length() - ".json".length());
        }
        name = name.replace("-", "").replace("/", "_");
        return GENERATE_PACKAGE + name;
    }

    private static Object newCreator(String path) {
        String className = getClassName(path);
        if (className == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-arg constructor. A missing class is treated as an
            // absent config and returns null silently; other failures are logged.
            return Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            Logger.w(TAG, "create " + className + " error " + e.getMessage());
            return null;
        }
    }

    @Override
    public Map<String, Object> getMapByPath(String path) {
        Object creator = newCreator(path);
        // A class that exists but does not implement the matching creator interface also yields
        // null.
        return creator instanceof IJsonMapCreator ? configured(((IJsonMapCreator) creator).createMap()) : null;
    }

    @Override
    public List<Object> getListByPath(String path) {
        Object creator = newCreator(path);
        return creator instanceof IJsonListCreator ? configured(((IJsonListCreator) creator).createList()) : null;
    }

    /**
     * 生成组件配置项：组件声明（announce.json 的 native 组）中每个组件的入口类，属性取自 service.json；
     * service.json 中有但没有声明入口类的组件（如轻应用）也生成配置项，其入口类为 null，不会被实例化。
     *
     * @return 语言环境到组件配置项列表的映射
     */
    public HashMap<String, List<ComponentEntry>> createComponentEntryMap() {
        // Service properties are gathered first so each native entry can take its own properties
        // by combined id.
        Map<String, Map<String, Object>> properties = getServiceProperties();
        // Keeps announce order, then service order; a later put with the same id replaces the
        // earlier entry in its original position.
        LinkedHashMap<String, ComponentEntry> entries = new LinkedHashMap<String, ComponentEntry>();

        Map<String, Object> announce = getMapByPath(PATH_ANNOUNCE);
        Object natives = announce != null ? announce.get(KEY_NATIVE) : null;
        if (natives instanceof List) {
            for (Object item : (List<?>) natives) {
                if (!(item instanceof Map)) {
                    continue;
                }
                Map<String, Object> map = (Map<String, Object>) item;
                String[] id = getComponentId(map);
                if (id == null) {
                    continue;
                }
                Object entryClass = map.get(KEY_ANDROID);
                // The same getComId call keys the service properties, so both sides match.
                String comId = ProtocolUtils.getComId(id[0], id[1]);
                // The entry class is kept only when "android" holds a string; properties are
                // copied so each entry owns its own map.
                entries.put(comId, new ComponentEntry(id[0], id[1],
                        entryClass instanceof String ? (String) entryClass : null, null, copy(properties.get(comId))));
            }
        }
        for (Map.Entry<String, Map<String, Object>> service : properties.entrySet()) {
            // Components already declared in announce are skipped, so only service-only ones are
            // added here, with no entry class.
            if (entries.containsKey(service.getKey())) {
                continue;
            }
            String comId = service.getKey();
            // The id is split at its last dot into namespace and name, e.g. "com.nd.social.im"
            // gives "com.nd.social" and "im"; ids with no dot or only a leading dot are skipped.
            int dot = comId.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            entries.put(comId, new ComponentEntry(comId.substring(0, dot), comId.substring(dot + 1), null, null,
                    copy(service.getValue())));
        }

        HashMap<String, List<ComponentEntry>> result = new HashMap<String, List<ComponentEntry>>();
        // Every entry goes under the default language only.
        result.put(DEFAULT_LANGUAGE, new ArrayList<ComponentEntry>(entries.values()));
        return result;
    }

    /**
     * Combined id to properties map in service list order; a later duplicate id overwrites the
     * earlier one, and an absent service config gives an empty map.
     */
    private Map<String, Map<String, Object>> getServiceProperties() {
        Map<String, Map<String, Object>> result = new LinkedHashMap<String, Map<String, Object>>();
        List<Object> services = getListByPath(PATH_SERVICE);
        if (services == null) {
            return result;
        }
        for (Object item : services) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<String, Object> map = (Map<String, Object>) item;
            String[] id = getComponentId(map);
            if (id == null) {
                continue;
            }
            Object props = map.get(KEY_PROPERTIES);
            // A missing or non-map properties value becomes an empty map; the creator's own map is
            // stored, not a copy.
            result.put(ProtocolUtils.getComId(id[0], id[1]),
                    props instanceof Map ? (Map<String, Object>) props : new HashMap<String, Object>());
        }
        return result;
    }

    /**
     * @return {namespace, name}，没有时为 null
     */
    private static String[] getComponentId(Map<String, Object> item) {
        Object component = item.get(KEY_COMPONENT);
        if (!(component instanceof Map)) {
            return null;
        }
        Object namespace = ((Map<?, ?>) component).get(KEY_NAMESPACE);
        Object name = ((Map<?, ?>) component).get(KEY_NAME);
        if (!(namespace instanceof String) || !(name instanceof String)
                || TextUtils.isEmpty((String) namespace) || TextUtils.isEmpty((String) name)) {
            return null;
        }
        return new String[]{((String) namespace).trim(), ((String) name).trim()};
    }

    private static Map<String, Object> copy(Map<String, Object> map) {
        return map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
    }

    /**
     * 设置了 SETTING_BACKEND 时，把配置中的 http(s) 地址指向它；设置了 SETTING_IM 时，把消息服务器地址指向它
     */
    private static void pointAtBackend(Object config, String backend, String im) {
        // Walks maps and lists recursively and edits values in place through Map.Entry.setValue,
        // so the config must be mutable. The IM keys are matched by exact name at any depth.
        if (config instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) config).entrySet()) {
                if (im != null && "IM_LBS_HOST".equals(entry.getKey())) {
                    entry.setValue(im.substring(0, im.lastIndexOf(':')));
                } else if (im != null && "IM_LBS_HOST_PORT".equals(entry.getKey())) {
                    entry.setValue(im.substring(im.lastIndexOf(':') + 1));
                } else if (entry.getValue() instanceof String) {
                    if (backend != null) {
                        entry.setValue(((String) entry.getValue()).replaceFirst("^https?://", backend));
                    }
                } else {
                    // Values that are neither strings nor matched IM keys are walked recursively;
                    // only maps and lists are entered, and other types are left alone.
                    pointAtBackend(entry.getValue(), backend, im);
                }
            }
        } else if (config instanceof List) {
            for (Object item : (List<Object>) config) {
                pointAtBackend(item, backend, im);
            }
        }
    }

    private static <T> T configured(T config) {
        // Read from JVM system properties on every call, so a change applies to the next config
        // loaded.
        String backend = System.getProperty(SETTING_BACKEND);
        String im = System.getProperty(SETTING_IM);
        if (!TextUtils.isEmpty(backend) || !TextUtils.isEmpty(im)) {
            pointAtBackend(config, TextUtils.isEmpty(backend) ? null : backend,
                    TextUtils.isEmpty(im) || im.indexOf(':') < 0 ? null : im);
        }
        return config;
    }
}
