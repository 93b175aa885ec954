/*
 * Keeps a process-wide map from names to methods. registerAnnotatedClass scans a target's class
 * and its superclasses for ExportMethod methods and records each under its exported names. call
 * invokes the newest entry for a name by reflection, and unregisterAnnotatedClass removes every
 * entry of a target. The static map is guarded by locking on itself, but invocation runs outside
 * the lock, and targets stay strongly referenced until they are unregistered.
 */
package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bridge.inner.ExportMethodAnn;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 方法桥：一个对象用 {@link ExportMethod} 导出方法，其他模块按名称调用，双方无需互相引用。
 * 同名方法以最后注册者为准。
 */
public final class MethodBridge {

    /**
     * Each name maps to its entries in registration order; find takes the last, so a newer
     * registration hides an older one until it is unregistered, and then the older one is called
     * again.
     */
    private static final Map<String, List<Entry>> sMethods = new HashMap<>();

    private MethodBridge() {
    }

    public static void registerAnnotatedClass(Object target) {
        if (target == null) {
            return;
        }
        // The walk stops at Object or at the first android.* class, so an Activity subclass is
        // scanned but android.app.Activity and its parents are not.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(ExportMethod.class)) {
                    continue;
                }
                ExportMethodAnn ann = new ExportMethodAnn(method.getAnnotation(ExportMethod.class));
                // An annotation with no names exports the method under its Java method name.
                String[] names = ann.names.length == 0 ? new String[]{method.getName()} : ann.names;
                // Lets private exported methods be invoked.
                method.setAccessible(true);
                synchronized (sMethods) {
                    for (String name : names) {
                        List<Entry> list = sMethods.get(name);
                        if (list == null) {
                            list = new ArrayList<>();
                            sMethods.put(name, list);
                        }
                        // Registering the same target twice adds duplicate entries, and a single
                        // unregister removes them all.
                        list.add(new Entry(target, method));
                    }
                }
            }
        }
    }

    public static void unregisterAnnotatedClass(Object target) {
        synchronized (sMethods) {
            Iterator<Map.Entry<String, List<Entry>>> it = sMethods.entrySet().iterator();
            while (it.hasNext()) {
                List<Entry> list = it.next().getValue();
                for (Iterator<Entry> e = list.iterator(); e.hasNext(); ) {
                    // Entries are matched by identity, not equals, so only the exact registered
                    // object is removed.
                    if (e.next().target == target) {
                        e.remove();
                    }
                }
                // A name left with no entries is dropped from the map entirely.
                if (list.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Calls the exported method with the name; its exceptions are rethrown unchecked.
     *
     * @throws IllegalStateException when no method of that name is registered
     */
    public static Object call(String name, Object... args) {
        Entry entry = find(name);
        if (entry == null) {
            throw new IllegalStateException("no exported method: " + name);
        }
        try {
            // A null args array, as from call(name, (Object[]) null), is passed on as a single
            // null argument.
            return entry.method.invoke(entry.target, args == null ? new Object[]{null} : args);
        } catch (InvocationTargetException e) {
            // Runtime exceptions and errors thrown by the method are rethrown as they are, and
            // checked ones are wrapped in RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like {@link #call}, but gives back the default value when the method is missing or fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T callSafe(String name, T defaultValue, Object... args) {
        try {
            // A name that is not registered gives the default with no exception thrown.
            if (find(name) == null) {
                return defaultValue;
            }
            Object result = call(name, args);
            // A null result also gives the default; the cast is unchecked, so a result of the
            // wrong type fails only where the caller uses it as T.
            return result == null ? defaultValue : (T) result;
        } catch (Exception e) {
            // Any Exception from the call gives the default, including checked ones wrapped by
            // call, while an Error still propagates.
            return defaultValue;
        }
    }

    private static Entry find(String name) {
        synchronized (sMethods) {
            List<Entry> list = sMethods.get(name);
            // The most recently registered entry wins.
            return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    /**
     * Pairs a registered object with one of its exported methods, so invoke has the receiver it
     * needs.
     */
    private static final class Entry {
        final Object target;
        final Method method;

        Entry(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }
}
