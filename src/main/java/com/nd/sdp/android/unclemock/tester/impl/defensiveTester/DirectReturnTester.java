/*
 * Checks whether a method returns one of the object's own fields as the same instance instead of a
 * copy. Methods are skipped when the object has no fields, when they return void, when they are an
 * enum's values(), or when the resolved return type is not a container. Otherwise every non-final
 * field is given a fresh non-mock random value, and each value is recorded with its field name.
 * The method is then invoked with random arguments, and 1 is returned on the first field whose
 * value is identical to the result; any call failure prints a message and returns 0.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.UncleTestError;
import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.MethodTools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：本测试只适用于会返回容器类对象的方法；
 *       测试方法的返回值是否直接返回了成员变量
 */

public class DirectReturnTester implements IDefensiveTester {
    public DirectReturnTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int test(Object t, Class spiedClass, Method method, ArrayList<Method> testedMethods, List<Field> allFields, String methodCall) {
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        Object[] params = new Object[genericParameterTypes.length];
        // With no fields there is nothing the method could hand back, so the test is skipped.
        if (allFields.size() == 0) return 0;
        if (MethodTools.isVoidMethod(method)) return 0;
        if (spiedClass.isEnum() && method.getName().equals("values")) return 0;
        Class<?> returnType = method.getReturnType();
        //非静态方法按实际对象解析泛型返回类型
        if (!Modifier.isStatic(method.getModifiers())) {
            Type genericReturnType = method.getGenericReturnType();
            try {
                returnType = ClassTools.getActualTypeClass(t.getClass(), genericReturnType);
            } catch (UncleTestError e) {}
        }
        if (!ClassTools.isContainer(returnType)) return 0;
        //生成参数
        for (int i = 0; i < genericParameterTypes.length; i++) {
            Type value = genericParameterTypes[i];
            params[i] = ClassTools.getRandomValue(value);
        }
        if(spiedClass.getSimpleName().equals("PspInitPublisher")){
            System.out.println();
        }
        //把成员变量都置为测试值
        Map<Object, String> fields = new HashMap<>();
        for (Field field : allFields) {
            // Final fields are not overwritten, so they take no part in the comparison.
            if (Modifier.isFinal(field.getModifiers())) continue;
            Class<?> fieldType = field.getType();
            Type genericType = field.getGenericType();
            // For a field typed by a type variable, the loop climbs from the runtime class past
            // superclasses whose generic superclass is a plain Class until it finds a
            // parameterized one, giving up at Object. With class A extends Base<List<String>>, A's
            // superclass is already parameterized, so T is resolved against A as List.
            if (genericType instanceof TypeVariable) {
                Class<?> currentClass = t.getClass();
                Type genericSuperclass = currentClass.getGenericSuperclass();
                while (genericSuperclass instanceof Class) {
                    currentClass = currentClass.getSuperclass();
                    if (currentClass == Object.class) {
                        genericSuperclass = null;
                        break;
                    }
                    genericSuperclass = currentClass.getGenericSuperclass();
                }
                if (genericSuperclass != null) {
                    fieldType = ClassTools.getActualTypeClass(currentClass, genericType);
                }
            }
            Object value = ClassTools.getRandomNotMockValue(fieldType);
            try {
                field.setAccessible(true);
                field.set(t, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The map is keyed by the value through equals/hashCode, so fields holding equal
            // values collapse to one entry keeping the last field name.
            fields.put(value, field.getName());
        }
        try {
            Object result = method.invoke(t, params);
            for (Object fieldValue : fields.keySet()) {
                // Identity comparison, and the return on the first hit, means a method scores at
                // most 1.
                if (fieldValue == result) {
                    System.out.println(String.format("    %s方法直接把成员变量%s返回给调用方", methodCall, fields.get(fieldValue)));
                    return 1;
                }
            }
        } catch (Exception e) {
            System.out.println(String.format("    %s方法调用异常",methodCall));
            return 0;
        }
        return 0;
    }

}
