package com.nd.smartcan.commons.util.language;

import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具。失败时记日志并返回 null，不抛出异常。
 */
public final class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    private ReflectHelper() {
    }

    /**
     * Loads a class by name; null when it cannot be found.
     */
    public static Class<?> getClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, "class not found: " + className);
        } catch (LinkageError e) {
            Logger.w(TAG, "class can not be loaded: " + className + " " + e.getMessage());
        }
        return null;
    }

    /**
     * Creates an instance through the no-argument constructor; null on failure.
     */
    public static Object getClassInstance(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            Logger.w(TAG, "can not create " + cls.getName() + ": " + e);
        } catch (LinkageError e) {
            Logger.w(TAG, "can not create " + cls.getName() + ": " + e);
        }
        return null;
    }

    /**
     * Finds a method with exactly these parameter types, declared in the class or any of its
     * superclasses, whatever its visibility; null when there is none.
     */
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (name == null) {
            return null;
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (SecurityException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Invokes the method; null when it throws or cannot be called.
     */
    public static Object invoke(Method method, Object receiver, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Logger.w(TAG, "invoke " + method.getName() + " failed: " + cause);
        }
        return null;
    }

    /**
     * The type argument at the index of the class's generic superclass, or Object.class when it
     * cannot be worked out.
     */
    public static Class<?> getSuperClassGenericType(Class<?> clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index < 0 || index >= params.length || !(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class<?>) params[index];
    }
}
