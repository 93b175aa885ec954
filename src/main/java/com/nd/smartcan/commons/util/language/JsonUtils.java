package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.core.JsonProcessingException;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON 与 Java 对象之间的转换，基于 Jackson。
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Every method shares Json2Std's mapper, so json2pojo also ignores unknown properties.
     */
    private static ObjectMapper mapper() {
        return Json2Std.getObectMapper();
    }

    public static String obj2json(Object obj) throws IOException {
        return mapper().writeValueAsString(obj);
    }

    public static String map2jsonStr(Map<?, ?> map) throws IOException {
        return mapper().writeValueAsString(map);
    }

    public static String list2jsonStr(List<?> list) throws IOException {
        return mapper().writeValueAsString(list);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return mapper().readValue(json, clazz);
    }

    public static Map<String, Object> json2map(String json) throws IOException {
        // The anonymous TypeReference keeps the generic type, so Jackson builds a Map of standard
        // objects.
        return mapper().readValue(json, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * A JSON array as a list (an ArrayList) of standard objects; raw so that callers may treat
     * it as a list of the element type they expect.
     */
    @SuppressWarnings("rawtypes")
    public static List json2list(String json) throws IOException {
        // Elements are standard objects such as Map, List, String, Integer, Double, Boolean or
        // null.
        return mapper().readValue(json, ArrayList.class);
    }

    /**
     * Converts a map into an org.json object by serialising it; null for a null map.
     */
    public static JSONObject map2jsonObj(Map<?, ?> map) throws JsonProcessingException, JSONException {
        if (map == null) {
            return null;
        }
        // Goes through JSON text, so only what Jackson can serialise survives; a failure there or
        // in JSONObject parsing throws.
        return new JSONObject(mapper().writeValueAsString(map));
    }
}
