/*
 * Reads and writes JSON through one lazily created, shared Jackson ObjectMapper. Any failure is
 * printed and turned into a null result.
 */
package com.nd.hy.android.error.log.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * json工具
 */
public class JsonUtils {
    static ObjectMapper objectMapper;

    public JsonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T readValue(String json, Class<T> clas) {
        // The mapper is created on first use by either method and reused by both afterwards.
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
        }
        T object = null;
        try {
            // Any parse or mapping failure leaves object null, and null is what the caller
            // receives.
            object = objectMapper.readValue(json, clas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String toJson(Object o) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
        }
        String json = null;
        try {
            json = objectMapper.writeValueAsString(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
