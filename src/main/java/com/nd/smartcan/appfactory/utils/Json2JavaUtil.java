/*
 * Reads the app's JSON configuration files through an IJsonFactory and reshapes them into maps
 * keyed by component id, plugin id, widget key or route key. Each preset method fetches one file
 * by path, skips entries of the wrong shape and returns what it could collect, and several of them
 * log how long the read took. The two getMapStringProp helpers pull nested or flat fields as
 * strings with an empty-string default, while queryString and queryInteger read single typed
 * values from a map already loaded. Language-specific page files fall back to the zh-CN copy when
 * the requested one is absent.
 */
package com.nd.smartcan.appfactory.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 将Json文件转换为相应的java bean
 */
public class Json2JavaUtil {

    private static final String TAG = "Json2JavaUtil";

    public Json2JavaUtil() {
    }

    /**
     * Matches the folder name that the widget and page lookups fall back to.
     */
    public final static String DEFAULT_LANG_ENV = "zh-CN";

    /**
     * Field names read from the JSON entries; component holds a nested object whose name and
     * namespace together form the component id.
     */
    final static String KEY_COMPONENT = "component";
    final static String KEY_VERSION = "version";
    final static String KEY_HOST = "host";
    final static String KEY_PLUGIN_ID = "plugin_id";
    final static String KEY_PROPERTIES = "properties";
    final static String KEY_NAME = "name";
    final static String KEY_NAMESPACE = "namespace";
    final static String KEY_TYPE = "type";

    /**
     * announce.json预转换为对相应对bean
     *
     * @param factory 描述
     * @param appName app的名称
     */
    public static Map<String, AnnounceJsonBean> presetAnnounceToBeanMap(IJsonFactory factory, String appName) {
        // Keyed by component id, so a later entry with the same namespace and name replaces the
        // earlier one.
        Map<String, AnnounceJsonBean> mListMap = new HashMap<String, AnnounceJsonBean>();
        long b = System.currentTimeMillis();
        // Any exception while walking the list is caught below, so the caller gets whatever was
        // collected up to that point rather than an error.
        try {
            if (factory != null) {
                Map<String, Object> map = factory.getMapByPath("app/announce.json");
                if (map != null) {
                    // The announce file is an object whose top-level keys are app names; only the
                    // list under appName is read, and any other value type yields an empty map.
                    Object list = map.get(appName);
                    if (list instanceof List) {
                        List tempList = (List) list;
                        if (tempList != null) {
                            Iterator iterator = tempList.iterator();
                            while (iterator.hasNext()) {
                                Object object = iterator.next();
                                if (object instanceof Map) {
                                    Map<String, Object> component = (Map<String, Object>) object;
                                    // Missing fields come back as empty strings rather than null,
                                    // which is why trim on the host value can always be called.
                                    String key = getMapStringProp(component, KEY_COMPONENT, KEY_NAME);
                                    String namespace = getMapStringProp(component, KEY_COMPONENT, KEY_NAMESPACE);
                                    String host = getMapStringProp(component, KEY_HOST).trim();
                                    String version = getMapStringProp(component, KEY_VERSION);
                                    String id = ProtocolUtils.getComId(namespace, key);

                                    mListMap.put(id, new AnnounceJsonBean(appName, namespace, key, host, version));
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Logger.e("Json2JavaUtil", "Something wrong @presetAnnounceToBeanMap." + e.getMessage());
        }
        long e = System.currentTimeMillis();
        Logger.i("Json2JavaUtil", "Make-announce.json costs " + (e - b) + " ms");

        return mListMap;
    }

    /**
     * Builds component beans from app/components.json keyed by component id, with later duplicates
     * replacing earlier ones; an exception ends the walk and returns what was gathered, and no
     * timing is logged here.
     */
    public static Map<String, ComponentJsonBean> presetComponentToBeanMap(IJsonFactory factory) {
        Map<String, ComponentJsonBean> beanList = new HashMap<String, ComponentJsonBean>();
        try {
            if (factory != null) {
                List<Object> list = factory.getListByPath("app/components.json");
                if (list != null) {
                    Iterator<Object> it = list.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (next instanceof Map) {
                            Map<String, Object> tempMap = (Map<String, Object>) next;
                            if (tempMap != null) {
                                String name = getMapStringProp(tempMap, KEY_COMPONENT, KEY_NAME);
                                String namespace = getMapStringProp(tempMap, KEY_COMPONENT, KEY_NAMESPACE);

                                // Entries without a type list are dropped entirely, even when
                                // their component name and namespace are present.
                                if (tempMap.get(KEY_TYPE) instanceof List) {
                                    List<String> types = (List<String>) tempMap.get(KEY_TYPE);
                                    if (types != null) {
                                        Iterator<String> iterator = types.iterator();
                                        Map<String, Map> extendMaps = new HashMap<>();

                                        // For each listed type the entry's field of that name is
                                        // copied when it is an object, e.g.
                                        // {"type":["page"],"page":{"x":1}} yields extendMaps
                                        // {"page":{"x":1}}; a listed type with no such field stays
                                        // in types but is absent from extendMaps.
                                        while (iterator.hasNext()) {
                                            String type = iterator.next();
                                            Object info = tempMap.get(type);
                                            if (info instanceof Map) {
                                                extendMaps.put(type, (Map<String, Object>) info);
                                            }
                                        }

                                        ComponentJsonBean itemJsonBean = new ComponentJsonBean(namespace, name, types, extendMaps);
                                        String id = ProtocolUtils.getComId(namespace, name);
                                        beanList.put(id, itemJsonBean);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Json2JavaUtil", "Something wrong @presetComponentToBeanMap." + e.getMessage());
        }

        return beanList;
    }

    /**
     * Reads map[key1][key2] as a string, returning "" when the map, the inner object or the value
     * is missing or key1 is not an object. Example: {"component":{"name":"x"}} with component and
     * name gives "x"; with component and version it gives "".
     */
    static String getMapStringProp(Map<String, Object> map, String key1, String key2) {
        String propString = "";
        if (map != null) {
            Object object = map.get(key1);
            if (object instanceof Map) {
                Map<String, Object> middle = (Map<String, Object>) object;
                if (middle != null && middle.get(key2) != null) {
                    propString = middle.get(key2).toString();
                }
            }
        }
        return propString;
    }

    /**
     * Flat variant: returns map[key1].toString(), or "" when the map or the value is null, so a
     * number comes back as its text form.
     */
    static String getMapStringProp(Map<String, Object> map, String key1) {
        String propString = "";
        if (map != null) {
            Object object = map.get(key1);
            if (object != null) {
                propString = object.toString();
            }
        }
        return propString;
    }

    /**
     * service.json预转换为相应bean
     *
     * @param factory
     */
    public static Map<String, Map<String, Object>> presetServiceToMap(IJsonFactory factory) {
        // Collects service.json entries into a map from namespace.name to properties; an entry
        // with namespace "a.b" and name "c" is stored under "a.b.c". Entries lacking a component,
        // namespace or name are skipped, and a missing properties field stores null.
        long b = System.currentTimeMillis();
        Map<String, Map<String, Object>> comList = new HashMap<String, Map<String, Object>>();
        try {
            if (factory != null) {
                List<Object> anotherList = factory.getListByPath("/app/service.json");
                if (anotherList != null) {
                    for (Object val : anotherList) {
                        if (val instanceof Map) {
                            // A component or properties value that is not an object fails at the
                            // assignment below; this inner catch logs it and moves to the next
                            // entry instead of ending the whole walk.
                            try {
                                Map<String, Map<String, Object>> middle = (Map<String, Map<String, Object>>) val;

                                Map<String, Object> component = middle.get("component");
                                if (component != null && component.get("namespace") != null && component.get("name") != null) {
                                    String namespace = component.get("namespace").toString();
                                    String name = component.get("name").toString();
                                    String key = new StringBuilder(namespace).append(".").append(name).toString();
                                    Map<String, Object> properties = middle.get("properties");
                                    comList.put(key, properties);
                                }
                            } catch (ClassCastException e) {
                                Logger.e("Json2JavaUtil", e.getMessage());
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Json2JavaUtil", "Something wrong @presetServiceToMap." + e.getMessage());
        }

        long e = System.currentTimeMillis();
        Logger.i("Json2JavaUtil", "Make-services.json costs " + (e - b) + " ms");


        return comList;
    }


    /**
     * widgets.json预转换为相应bean
     *
     * @param factory
     * @param langEnv
     */
    public static Map<String, Map<String, Object>> presetWidgeToMap(IJsonFactory factory, String langEnv) {
        // Copies each top-level object of the widgets file into the result under its key and drops
        // non-object values. The file is looked up in the requested language folder, e.g. "en"
        // gives "/en/pages/widgets.json", then in zh-CN if that returns null; there is no catch
        // here, so a factory exception reaches the caller.
        long b = System.currentTimeMillis();
        Map<String, Map<String, Object>> map = new HashMap<>();
        if (factory != null) {
            Map<String, Object> tmpMap = factory.getMapByPath("/" + langEnv + "/pages/widgets.json");
            if (tmpMap == null) {
                tmpMap = factory.getMapByPath("/zh-CN/pages/widgets.json");
            }

            if (tmpMap != null) {
                Set<String> set = tmpMap.keySet();
                Iterator<String> iterator = set.iterator();
                for (; iterator.hasNext(); ) {
                    String key = iterator.next();
                    Object object = tmpMap.get(key);
                    if (object instanceof Map) {//强转
                        Map<String, Object> mapProtocol = (Map<String, Object>) object;
                        map.put(key, mapProtocol);
                    }
                }
            }
        }
        long e = System.currentTimeMillis();
        Logger.i("Json2JavaUtil", "Make-widgets.json costs " + (e - b) + " ms");

        return map;
    }

    /**
     * pages.json预转换为相应bean
     *
     * @param factory
     * @param langEnv
     */
    public static Map<String, Object> presetPagesToMap(IJsonFactory factory, String langEnv) {

        // Returns the pages file as the factory gives it, using the same language-then-zh-CN
        // lookup as the widgets reader; the result is null when the factory is null or neither
        // file resolves.
        Map<String, Object> tmpMap = null;
        long b = System.currentTimeMillis();
        if (factory != null) {
            tmpMap = factory.getMapByPath("/" + langEnv + "/pages/pages.json");

            if (tmpMap == null) {
                tmpMap = factory.getMapByPath("/zh-CN/pages/pages.json");
            }

        }
        long e = System.currentTimeMillis();
        Logger.i("Json2JavaUtil", "Make-pages.json costs " + (e - b) + " ms");
        return tmpMap;
    }

    /**
     * routes.json预转换为相应bean
     *
     * @param factory
     */
    public static Map<String, String> presetRouteToRouteBean(IJsonFactory factory) {
        // Flattens routes.json into key to string by calling toString on each value, so a nested
        // value becomes whatever its own toString produces; a missing factory or file gives an
        // empty map.
        Map<String, String> result = new HashMap<String, String>();
        long b = System.currentTimeMillis();
        if (factory != null) {
            Map<String, Object> routMap = factory.getMapByPath("/app/routes.json");
            if (routMap != null) {
                Set<String> set = routMap.keySet();
                Iterator<String> iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object object = routMap.get(key);
                    result.put(key, object.toString());
                }
            }
        }

        long e = System.currentTimeMillis();
        Logger.i("Json2JavaUtil", "Make-routes.json costs " + (e - b) + " ms");

        return result;
    }

    /**
     * 读取app.json配置
     *
     * @param factory
     */
    public static Map<String, Object> getConfigJson(IJsonFactory factory) {
        // The empty map is returned only when the factory is null; otherwise the factory's map is
        // returned as is, which may itself be null.
        Map<String, Object> info = new HashMap<String, Object>();
        if (factory != null) {
            long b = System.currentTimeMillis();

            info = factory.getMapByPath("/app/app.json");
            long e = System.currentTimeMillis();
            Logger.i("Json2JavaUtil", "Make-config.json costs " + (e - b) + " ms");
        }
        return info;
    }

    /**
     * datasources.json预转换为相应bean
     *
     * @param factory
     */
    public static Map<String, Map<String, Object>> presetDatasourceToMap(IJsonFactory factory) {
        // Left null until the first entry with a plugin_id is found, so a missing file or one
        // without such entries returns null rather than an empty map.
        Map<String, Map<String, Object>> info = null;
        try {
            if (factory != null) {
                List<Object> list = factory.getListByPath("/app/datasources.json");
                if (list != null) {
                    Iterator<Object> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object object = iterator.next();
                        if (object instanceof Map) {//强转
                            Map<String, Object> itemMap = (Map<String, Object>) object;
                            if (itemMap != null && itemMap.get(KEY_PLUGIN_ID) != null) {
                                // A plugin_id that is not a string, or properties that are not an
                                // object, throw a ClassCastException that the outer handler
                                // catches, ending the walk with the entries already stored; a
                                // repeated plugin_id replaces the earlier properties.
                                String keyWant = (String) itemMap.get(KEY_PLUGIN_ID);
                                if (info == null) {
                                    info = new HashMap<String, Map<String, Object>>();
                                }
                                info.put(keyWant, (Map<String, Object>) itemMap.get(KEY_PROPERTIES));
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Logger.e("Json2JavaUtil", "Something wrong @presetDatasourceToMap." + e.getMessage());
        }
        return info;
    }


    /**
     * page_attributes.json预转换为相应bean
     *
     * @param factory
     */
    public static Map<String, Object> presetPageAttrToMap(IJsonFactory factory) {
        // Returns page_attributes.json exactly as the factory loads it, or null when there is no
        // factory.
        Map<String, Object> info = null;
        if (factory != null) {
            info = factory.getMapByPath("/app/page_attributes.json");
        }
        return info;
    }

    /**
     * 根据key找到value，返回String
     *
     * @param map
     * @param key
     */
    public static String queryString(Map<String, Object> map, String key) {
        // Returns null for a null map or a null or blank key such as "  ". A map value is
        // serialised to JSON text with a new Jackson ObjectMapper, so {"a":1} comes back as the
        // string {"a":1}; other values use toString, and a serialisation failure is logged and
        // yields null.
        String ret = null;
        if (map == null || key == null || key.trim().length() == 0) {
            return null;
        }
        Object object = map.get(key);
        if (object != null) {
            if (object instanceof Map) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    ret = mapper.writeValueAsString(object);
                } catch (JsonProcessingException e) {
                    Logger.e("Json2JavaUtil", e.getMessage());
                }
            } else {
                ret = object.toString();
            }
        }
        return ret;
    }

    /**
     * 根据key找到value，返回Integer
     *
     * @param map
     * @param key
     */
    public static Integer queryInteger(Map<String, Object> map, String key) {
        // Accepts only Integer or String values: 7 gives 7, "7" gives 7, "7x" logs the parse error
        // and gives null, and any other type such as a Long or Double gives null without a log.
        Integer ret = null;
        if (map == null || key == null || key.trim().length() == 0) {
            return null;
        }
        Object object = map.get(key);
        if (object != null) {
            //注意这里可能是String或Integer
            if (object instanceof Integer) {
                ret = (Integer) object;
            } else if (object instanceof String) {
                try {
                    ret = Integer.valueOf((String) object);
                } catch (NumberFormatException e) {
                    Logger.e("Json2JavaUtil", e.getMessage());
                }
            }
        }
        return ret;
    }


}
