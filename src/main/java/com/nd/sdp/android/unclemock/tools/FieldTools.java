/*
 * Looks up fields reflectively, climbing the superclass chain when a class does not declare the
 * name. getField and tryGetField walk the same way and differ only on a miss: getField throws an
 * UncleTestError and tryGetField returns null. getAllFields gathers declared fields from a class
 * and its ancestors, subclass first. mockEnum swaps one public field for a mock made by UncleMock.
 */
package com.nd.sdp.android.unclemock.tools;

import com.nd.sdp.android.unclemock.builder.MockUtils;
import com.nd.sdp.android.unclemock.mock.UncleMock;
import com.nd.sdp.android.unclemock.tester.UncleTest;
import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FieldTools {
    public FieldTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Declared fields of any visibility are tried first, and the walk ends with an error at the
     * first class whose superclass is Object.
     */
    public static Field getField(Object object, String name) {
        Class clazz = ClassTools.getClassFrom(object);
        Field field;
        try {
            field = clazz.getDeclaredField(name);
        } catch (NoSuchFieldException ex) {
            Class superClass = clazz.getSuperclass();
            if (superClass == Object.class) {
                throw new UncleTestError(clazz.getSimpleName() + "类里没有名为" + name + "的成员变量");
            }
            field = getField(superClass, name);
        }
        return field;
    }

    public static Field tryGetField(Object object, String name) {
        Class clazz = ClassTools.getClassFrom(object);
        Field field;
        try {
            field = clazz.getDeclaredField(name);
        } catch (NoSuchFieldException ex) {
            clazz = clazz.getSuperclass();
            field = clazz == Object.class ? null : tryGetField(clazz, name);
        }
        return field;
    }

    /**
     * 获取字段上的泛型参数类型，非泛型字段返回null
     */
    public static Class[] getActualParamType(Field field) {
        Class[] classes = null;
        Type genericType = field.getGenericType();
        if (ParameterizedType.class.isAssignableFrom(genericType.getClass())) {
            ParameterizedType pt = (ParameterizedType) genericType;
            // 得到泛型类型
            Type[] actualTypeArguments = pt.getActualTypeArguments();
            classes = new Class[actualTypeArguments.length];
            for (int i = 0; i < actualTypeArguments.length; i++) {
                // Each type argument is cast to Class, so it must be a plain class: a field typed
                // Map<String, Integer> yields {String.class, Integer.class}, and a
                // non-parameterized field keeps the null set above.
                classes[i] = (Class)actualTypeArguments[i];
            }
        }
        return classes;
    }

    /**
     * Public fields, inherited ones included, qualify when they are typed as the class itself and
     * named fieldWillBeMocked, as enum constants are; if none matches, the method throws.
     */
    public static Object mockEnum(Class clazz, String fieldWillBeMocked) {
        Field[] fields = clazz.getFields();
        for (Field field : fields) {
            Class fieldClass = field.getType();
            if (fieldClass == clazz && field.getName().equals(fieldWillBeMocked)) {
                Object o = UncleMock.mock(clazz);
                field.setAccessible(true);
                UncleMock.setValue(clazz, field.getName(), o);
                return o;
            }
        }
        throw new UncleTestError("无法识别的枚举类型：%s.%s", clazz.getSimpleName(), fieldWillBeMocked);
    }

    public static List<Field> getAllFields(Class clazz, int... modifier) {
        boolean filter = modifier.length > 0;
        List<Field> fieldList = new ArrayList<>();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            String measurePackage = UncleTest.getPackageName();
            // A field counts only when its declaring class name starts with UncleTest's package
            // name, unless MockUtils.isEmpty reports that name as empty.
            if (MockUtils.isEmpty(measurePackage) || field.getDeclaringClass().getName().startsWith(measurePackage)) {
                if (filter) {
                    // Only modifier[0] is used, and it is tested as a bit mask: Modifier.STATIC |
                    // Modifier.FINAL keeps fields that are static or final.
                    if ((field.getModifiers() & modifier[0]) != 0) {
                        fieldList.add(field);
                    }
                } else {
                    fieldList.add(field);
                }
            }
        }

        // The recursion ends when getSuperclass gives null.
        clazz = clazz.getSuperclass();
        if (clazz != null) {
            fieldList.addAll(getAllFields(clazz, modifier));
        }
        return fieldList;
    }
}
