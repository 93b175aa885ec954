package com.nd.sdp.android.unclemock.builder;

import com.nd.sdp.android.unclemock.mock.UncleMockException;

import org.junit.runner.RunWith;
import org.powermock.core.classloader.annotations.PrepareForTest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the test builders: empty checks and the test class that runs UncleTest with the
 * classes it prepares for PowerMock (@PrepareForTest).
 */
public final class MockUtils {
    private MockUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The test class on the current call stack: the first class annotated @PrepareForTest or
     * @RunWith; throws UncleMockException when there is none.
     */
    public static Class getTestOriginClass() {
        // Classes are resolved without being initialised. The context loader is used when there is
        // one, otherwise this class's loader.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The stack is walked from the innermost frame outward, so the nearest class with either
        // annotation wins. Frames whose class cannot be loaded are skipped.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            Class<?> cls;
            try {
                cls = Class.forName(element.getClassName(), false,
                        loader != null ? loader : MockUtils.class.getClassLoader());
            } catch (Throwable e) {
                continue;
            }
            if (cls.isAnnotationPresent(PrepareForTest.class) || cls.isAnnotationPresent(RunWith.class)) {
                return cls;
            }
        }
        throw new UncleMockException("UncleTest must be called from a test class (annotated @RunWith)");
    }

    /** The classes the test class lists in @PrepareForTest (by class and by name). */
    public static List<Class> getPreparedClass() {
        List<Class> list = new ArrayList<>();
        Class<?> origin;
        try {
            origin = getTestOriginClass();
        } catch (UncleMockException e) {
            // Outside a test class this returns an empty list instead of throwing, so checkPrepare
            // then reports the class as missing.
            return list;
        }
        PrepareForTest prepare = origin.getAnnotation(PrepareForTest.class);
        if (prepare == null) {
            return list;
        }
        for (Class<?> c : prepare.value()) {
            list.add(c);
        }
        for (String name : prepare.fullyQualifiedNames()) {
            try {
                // Names are loaded with the test class's loader, without initialising them.
                list.add(Class.forName(name, false, origin.getClassLoader()));
            } catch (ClassNotFoundException e) {
                // a name pattern (for example "com.foo.*") names no single class
            }
        }
        return list;
    }

    /** Throws UncleMockException asking to add clazz to @PrepareForTest when it isn't there. */
    public static void checkPrepare(Class clazz) {
        // A null class passes. The check compares exact classes, so listing a superclass does not
        // satisfy it.
        if (clazz == null || getPreparedClass().contains(clazz)) {
            return;
        }
        // The message names the test class and the exact @PrepareForTest line to add. This generic
        // name is used when no test class is found.
        String from = "测试";
        try {
            from = getTestOriginClass().getSimpleName();
        } catch (UncleMockException e) {
            // keep the generic name
        }
        throw new UncleMockException("\n\n请在" + from + "类声明处添加以下注解\n@PrepareForTest({"
                + clazz.getSimpleName() + ".class})\n如果已有PrepareForTest注解，请在注解体里添加"
                + clazz.getSimpleName() + ".class");
    }
}
