/*
 * Static helpers that read and write a field by name through reflection, searching the object's
 * class and then its superclasses. The lookup makes the field accessible, so private fields work
 * too. A missing field or an access failure gives null or false instead of an exception.
 */
package com.nd.android.skin.util;

import java.lang.reflect.Field;

/**
 * 反射工具：读写对象（包括父类中声明的）字段
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * 在对象的类及其父类中查找字段，找到后设为可访问
     *
     * @return 字段，找不到时为 null
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        // With a null object or name there is nothing to search.
        if (object == null || fieldName == null) {
            return null;
        }
        // The search climbs up to Object, and the first declaration found wins, so a subclass
        // field hides a superclass field of the same name.
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        return null;
    }

    /**
     * 设置对象字段的值
     *
     * @return 是否设置成功
     */
    public static boolean setFieldValue(Object object, String fieldName, Object value) {
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            return false;
        }
        try {
            // A value of the wrong type throws IllegalArgumentException, which is not caught here.
            field.set(object, value);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /**
     * @return 对象字段的值，读取不到时为 null
     */
    public static Object getFieldValue(Object object, String fieldName) {
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            return null;
        }
        try {
            // A null result can mean either that the field holds null or that it could not be
            // read.
            return field.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
