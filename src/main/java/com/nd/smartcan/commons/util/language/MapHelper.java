/*
 * Typed reads from loosely typed maps such as parsed JSON, plus an in-place pass that turns Long
 * values into strings. Every getter goes through getObjectByKey, so a null map, null key or
 * missing key all fall back to the default or null. Type mismatches also give the default rather
 * than throwing. The Long conversion walks nested maps and lists recursively through two mutually
 * calling methods.
 */
package com.nd.smartcan.commons.util.language;

import java.util.List;
import java.util.Map;

/**
 * 从 Map 中按类型取值的工具。值是数字或数字字符串都可以取为 int/long。
 */
public final class MapHelper {

    private MapHelper() {
    }

    public static Object getObjectByKey(Map<String, ?> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        return map.get(key);
    }

    public static String getStringValueByKey(Map<String, ?> map, String key, String defaultValue) {
        Object value = getObjectByKey(map, key);
        // Any non-null value is turned into text with toString, so a number 5 yields "5" rather
        // than the default.
        return value == null ? defaultValue : value.toString();
    }

    public static int getIntValueByKey(Map<String, ?> map, String key, int defaultValue) {
        Object value = getObjectByKey(map, key);
        if (value instanceof Number) {
            // intValue truncates and narrows: 3.9 gives 3, and 4294967297L gives 1.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            // String values go to StringUtils.parseStringToInt along with the same default.
            return StringUtils.parseStringToInt((String) value, defaultValue);
        }
        return defaultValue;
    }

    public static long getLongValueByKey(Map<String, ?> map, String key, long defaultValue) {
        Object value = getObjectByKey(map, key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            return StringUtils.parseStringToLong((String) value, defaultValue);
        }
        return defaultValue;
    }

    /**
     * The list under the key, or null when the value is missing or not a list.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> getListByKey(Map<String, ?> map, String key) {
        Object value = getObjectByKey(map, key);
        return value instanceof List ? (List<Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapByKey(Map<String, ?> map, String key) {
        Object value = getObjectByKey(map, key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /**
     * This is an unchecked cast with no copy or element check; a wrong key or value type only
     * fails later, where an element is used.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> cast(Map<?, ?> map) {
        return (Map<K, V>) map;
    }

    /**
     * Replaces every Long value (also in nested maps and lists) with its decimal text, so that
     * large ids survive a trip through JavaScript numbers.
     */
    @SuppressWarnings("unchecked")
    public static void mapValueLongToString(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                // Replacing an entry's value during iteration is allowed because the map's
                // structure is unchanged. Only Long is converted, so Integer and Double values
                // stay numbers. For example, {"a":[1L,{"b":2L}]} becomes {"a":["1",{"b":"2"}]}.
                entry.setValue(value.toString());
            } else if (value instanceof Map) {
                mapValueLongToString((Map<String, Object>) value);
            } else if (value instanceof List) {
                listValueLongToString((List<Object>) value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void listMapValueLongToString(List<Map<String, Object>> list) {
        // The double cast through List<?> reuses the generic list walker; each element map is
        // converted in place.
        listValueLongToString((List<Object>) (List<?>) list);
    }

    @SuppressWarnings("unchecked")
    private static void listValueLongToString(List<Object> list) {
        if (list == null) {
            return;
        }
        // The index loop with set keeps the size unchanged, so elements can be replaced while
        // walking.
        for (int i = 0; i < list.size(); i++) {
            Object value = list.get(i);
            if (value instanceof Long) {
                list.set(i, value.toString());
            } else if (value instanceof Map) {
                mapValueLongToString((Map<String, Object>) value);
            } else if (value instanceof List) {
                listValueLongToString((List<Object>) value);
            }
        }
    }
}
