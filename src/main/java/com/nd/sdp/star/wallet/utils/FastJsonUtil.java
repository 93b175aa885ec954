package com.nd.sdp.star.wallet.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 对象转 JSON 字符串，字段名取各实体上 @JsonProperty 标注的名字。
 */
public final class FastJsonUtil {

    /**
     * All calls share one mapper, which is safe to share once configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private FastJsonUtil() {
    }

    /** The JSON text of the object; null when it cannot be written. */
    public static String obj2json(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
