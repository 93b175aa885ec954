package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

/**
 * Parses a JSON text into standard Java objects: an object becomes a Map, an array a List.
 */
public class Json2Std {
    private static final ObjectMapper sMapper = new ObjectMapper();

    static {
        // Set once in the static block, before any use. JsonUtils shares this mapper, so changes
        // made through getObectMapper affect every caller.
        sMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Object mResult;
    private boolean mValid;

    public Json2Std(String json) {
        if (json == null) {
            return;
        }
        try {
            mResult = sMapper.readValue(json, Object.class);
            // The JSON literal null counts as invalid; a scalar such as 1 is valid but is neither
            // a map nor an array.
            mValid = mResult != null;
        } catch (Exception e) {
            mResult = null;
            mValid = false;
        }
    }

    /**
     * The shared mapper; it ignores unknown properties.
     */
    public static ObjectMapper getObectMapper() {
        return sMapper;
    }

    public boolean isValidJson() {
        return mValid;
    }

    public boolean isMap() {
        return mResult instanceof Map;
    }

    public boolean isArray() {
        return mResult instanceof List;
    }

    /**
     * The parsed object, or null when the text was not a JSON object.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getResultMap() {
        // This is the parsed map itself, not a copy.
        return isMap() ? (Map<String, Object>) mResult : null;
    }

    /**
     * The parsed array, or null when the text was not a JSON array.
     */
    @SuppressWarnings("unchecked")
    public List<Object> getResultArray() {
        return isArray() ? (List<Object>) mResult : null;
    }
}
