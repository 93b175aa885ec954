/*
 * Walks up from the object's runtime class, stopping before Object, and returns the first declared
 * field with the given name, of any visibility. It returns null when no class declares it. A null
 * object throws NullPointerException.
 */
package com.nd.module_cloudalbum.ui.util;

import java.lang.reflect.Field;

public class ReflectUtil {

    /**
     * 循环向上转型, 获取对象的 DeclaredField
     * 
     * @param object 子类对象
     * @param fieldName 父类中的属性名
     * @return 父类中的属性对象
     */

    public static Field getDeclaredField(Object object, String fieldName) {
        Field field = null;
        Class<?> clazz = object.getClass();
        // Object类是所有类的父类，所以用Object.class。
        // 作用实际上是判断除Object类外所有类实例化对象的所属类以及属性

        while (clazz != Object.class)   // 深入判断对象所属类
        {
            try {
                field = clazz.getDeclaredField(fieldName);
                return field;
            }
            catch (NoSuchFieldException e) {
                // 继续查找父类
            }
            // A NoSuchFieldException just moves the search to the superclass.
            clazz = clazz.getSuperclass();
        }
        return null;
    }

}
