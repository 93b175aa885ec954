package nd.sdp.android.im.core.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Reflection helpers: making objects by class name or like another object, and setting fields.
 */
public final class IMReflectUtils {
    private static final String TAG = "IMReflectUtils";

    private IMReflectUtils() {
    }

    /** A new object of the named class made with its no-argument constructor; null when that fails. */
    public static Object createInstanceByName(String className) {
        try {
            Class<?> cls = Class.forName(className);
            return newInstance(cls);
        } catch (Throwable e) {
            Log.w(TAG, "can't create " + className + ": " + e);
            return null;
        }
    }

    /** A new object of the source's class made with its no-argument constructor; null when that fails. */
    @SuppressWarnings("unchecked")
    public static <T> T createNoArgumentInstance(T source) {
        if (source == null) {
            return null;
        }
        try {
            // This uses the runtime class, so a subclass instance gives a new object of that
            // subclass.
            return (T) newInstance(source.getClass());
        } catch (Throwable e) {
            Log.w(TAG, "can't create " + source.getClass().getName() + ": " + e);
            return null;
        }
    }

    /**
     * A new object of the source's class: through the no-argument constructor when there is one,
     * else through the first constructor, given default values (null, 0, false).
     */
    public static Object createByConstructor(Object source) {
        if (source == null) {
            return null;
        }
        Class<?> cls = source.getClass();
        try {
            return newInstance(cls);
        } catch (Throwable ignored) {
            // no usable no-argument constructor
        }
        // getDeclaredConstructors returns constructors in no particular order, so which one
        // succeeds can vary. The first one that does not throw is used.
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Object parameters get null and primitives get zero or false. A constructor that
                // rejects these throws, and the next one is tried.
                args[i] = defaultValue(types[i]);
            }
            try {
                c.setAccessible(true);
                return c.newInstance(args);
            } catch (Throwable e) {
                Log.w(TAG, "constructor of " + cls.getName() + " failed: " + e);
            }
        }
        return null;
    }

    /** Sets the named field (declared in the object's class or a super class); false when it can't. */
    public static boolean setValue(Object target, String fieldName, Object value) {
        if (target == null || fieldName == null) {
            return false;
        }
        // Walks up to Object. A field declared in a subclass shadows one of the same name in a
        // super class, and the subclass field is the one set.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                // Needed for private fields.
                f.setAccessible(true);
                f.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (Throwable e) {
                // A field that is found but cannot be set, for example because the value has the
                // wrong type, ends the search with false. Super classes are not tried.
                Log.w(TAG, "can't set " + fieldName + ": " + e);
                return false;
            }
        }
        return false;
    }

    private static Object newInstance(Class<?> cls) throws Exception {
        // Uses the declared constructor rather than the public one, so a private no-argument
        // constructor also works.
        Constructor<?> c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        }
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == double.class) {
            return 0d;
        }
        if (t == byte.class) {
            return (byte) 0;
        }
        if (t == short.class) {
            return (short) 0;
        }
        // Only int is left for a parameter type here, boxed as Integer 0.
        return 0;
    }
}
