/*
 * Lazily creates one instance per class through its no-argument constructor and caches it for the
 * life of the process. Lookup and creation are synchronized, so each class is constructed at most
 * once.
 */
package com.nd.sdp.star.starmodule.util;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 每个类一个实例，用无参构造（可为 private）创建
 */
public final class ContextInstanceFactory {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private ContextInstanceFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> cls) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor();
                // Lifts the access check so that private constructors work too.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception ex) {
                // A missing or throwing constructor becomes an IllegalStateException carrying the
                // cause. Nothing is cached in that case, so a later call tries again.
                throw new IllegalStateException("cannot create " + cls.getName(), ex);
            }
            INSTANCES.put(cls, instance);
        }
        return (T) instance;
    }
}
