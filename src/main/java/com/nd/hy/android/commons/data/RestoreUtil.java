/*
 * Copies fields marked with @Restore between an object and a Bundle. Both directions walk the
 * host's class and every superclass up to, but not including, Object, and they use the same key
 * from keyOf. So a value written by saveState is read back into the same field by loadState.
 * Failures to read or write a field surface as IllegalStateException.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 读写带 {@link Restore} 注解的字段：键为注解值，未给出时为字段名。
 */
public final class RestoreUtil {

    private RestoreUtil() {
    }

    /**
     * A null bundle or null host makes this a no-op.
     */
    public static void loadState(Bundle bundle, Object host) {
        if (bundle == null || host == null) {
            return;
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = keyOf(restore, field);
                // Absent keys leave the field's current value in place.
                if (!bundle.containsKey(key)) {
                    continue;
                }
                Object value = bundle.get(key);
                // Field.set would reject null for a primitive field, so such a field keeps its
                // value.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // A Bundle value whose type does not fit the field throws
                    // IllegalArgumentException here, which is rethrown as IllegalStateException.
                    field.set(host, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("can not restore field " + field.getName(), e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void saveState(Bundle bundle, Object host) {
        if (bundle == null || host == null) {
            return;
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                String key = keyOf(restore, field);
                Object value;
                try {
                    field.setAccessible(true);
                    // Primitive fields come back boxed, so an int field takes the Integer branch
                    // and is written with putInt.
                    value = field.get(host);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("can not save field " + field.getName(), e);
                }
                if (value == null) {
                    // A null field removes the key, so a later loadState does not restore an older
                    // value.
                    bundle.remove(key);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Bundle) {
                    bundle.putBundle(key, (Bundle) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof ArrayList && isParcelableList((ArrayList<?>) value)) {
                    bundle.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                } else {
                    throw new IllegalStateException("field " + field.getName() + " can not be saved in a Bundle");
                }
            }
        }
    }

    /**
     * Returns false for an empty list or when any element is not Parcelable. A null element fails
     * the instanceof test.
     */
    private static boolean isParcelableList(ArrayList<?> list) {
        if (list.isEmpty()) {
            return false;
        }
        for (Object o : list) {
            if (!(o instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    private static String keyOf(Restore restore, Field field) {
        String key = restore.value();
        // The USE_DEFAULT_NAME sentinel means that no explicit key was given, so the field name is
        // used.
        return Restore.USE_DEFAULT_NAME.equals(key) ? field.getName() : key;
    }
}
