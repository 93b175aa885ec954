/*
 * Holds one Jackson ObjectMapper for the whole process. It is created on first use and set to
 * ignore JSON properties that the target class does not declare. constructParametricType builds
 * generic types on that same mapper's type factory.
 */
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 共享的 Jackson ObjectMapper：未知字段忽略。
 */
public final class ObjectMapperUtils {

    /**
     * volatile lets other threads see the fully configured mapper once the double-checked lock has
     * published it.
     */
    private static volatile ObjectMapper sMapper;

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        if (sMapper == null) {
            synchronized (ObjectMapperUtils.class) {
                if (sMapper == null) {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // The mapper is configured before it is assigned, so no thread can get an
                    // instance that still fails on unknown properties.
                    sMapper = mapper;
                }
            }
        }
        return sMapper;
    }

    /**
     * Example: (Map.class, String.class, Integer.class) gives the JavaType for Map<String,
     * Integer>, which can then be passed to readValue.
     */
    public static JavaType constructParametricType(Class<?> parametrized, Class<?>... parameterClasses) {
        return getMapperInstance().getTypeFactory().constructParametricType(parametrized, parameterClasses);
    }
}
