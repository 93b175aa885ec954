/*
 * Checks whether a method stores a container argument in a field of the tested object as the same
 * instance rather than a copy. It first scans the generic parameter types for a container, then
 * builds random arguments and records each container argument with its parameter name. Next it
 * invokes the method on t and compares every field's value by reference against the recorded
 * arguments. Each match is printed and counted, and the count is returned; a method with no
 * parameters or no container parameter yields 0.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：本测试适用于那些有输入容器参数的方法
 *       测试方法的容器参数是否直接赋给了成员变量
 */

public class DirectAssignTester implements IDefensiveTester{
    public DirectAssignTester() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int test(Object t, Class pClass, Method method, ArrayList<Method> testedMethods, List<Field> allFields, String methodCall) {
        String[] allParameterName = Tools.getAllParameterName(method, method.getDeclaringClass());
        int length = allParameterName.length;
        // A method without parameters cannot receive a container, so it is scored 0 before any
        // value is built or invoked.
        if (length == 0) return 0;
        boolean hasContainer = false;
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        //查看是否有容器类参数
        for (int i = 0; i < genericParameterTypes.length; i++) {
            Type value = genericParameterTypes[i];
            // For a type such as List<String> the raw List is checked; a plain Class such as
            // ArrayList is checked directly; a type variable like T never counts as a container.
            if (value instanceof ParameterizedType) {
                Type paraClass = ((ParameterizedType) value).getRawType();
                if (ClassTools.isContainer((Class) paraClass)) {
                    hasContainer = true;
                    break;
                }
            } else if (value instanceof Class) {
                if (ClassTools.isContainer((Class<?>) value)) {
                    hasContainer = true;
                    break;
                }
            } else if (value instanceof TypeVariable) {

            }
        }
        // The array is sized by the parameter-name count, which is assumed to match
        // genericParameterTypes.length because initInputValue indexes both arrays with the same i.
        Object[] params = new Object[length];
        List<Map<Object, String>> inputValues = new ArrayList<>();
        if (hasContainer) {
            initInputValue(allParameterName, params, genericParameterTypes, inputValues);
        }else{
            return 0;
        }
        int count = 0;
        if (inputValues.isEmpty()) return 0;
        // Exceptions from the call are swallowed, because a field may already have been assigned
        // before the method threw, so the fields are still inspected.
        try {
            method.invoke(t, params);
        } catch (Exception e) {

        }
        //遍历所有成员变量，对每个变量遍历所有输入参数，如果有输入参数与之相等，则可知方法直接把输入参数赋给了该成员变量
        for (Field field : allFields) {
            Object fieldValue = null;
            try {
                field.setAccessible(true);
                fieldValue = field.get(t);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            for (Map<Object, String> map : inputValues) {
                for (Object value : map.keySet()) {
                    // Identity, not equals, is used: a method that copies the list into its field
                    // passes, while one doing this.list = arg matches and adds 1.
                    if (value == fieldValue) {
                        System.out.println(String.format("    %s方法直接把输入参数%s设置给成员变量%s", methodCall, map.get(value), field.getName()));
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * For each parameter, creates a random value of its raw class and stores it in params at the
     * same index. Each container argument is also recorded in a one-entry map from value to
     * parameter name, so a match can be reported by name. Type variables get a plain new Object(),
     * and any other Type kind leaves the slot null.
     */
    private void initInputValue(String[] allParameterName, Object[] params, Type[] genericParameterTypes, List<Map<Object, String>> inputValues) {
        for (int i = 0; i < genericParameterTypes.length; i++) {
            Type value = genericParameterTypes[i];
            if (value instanceof ParameterizedType) {
                Type paraClass = ((ParameterizedType) value).getRawType();
                params[i] = ClassTools.getRandomValueIgnoreError((Class) paraClass);
                if (ClassTools.isContainer((Class<?>) paraClass)) {
                    Map<Object, String> map = new HashMap<>();
                    map.put(params[i], allParameterName[i]);
                    inputValues.add(map);
                }
            } else if (value instanceof Class) {
                params[i] = ClassTools.getRandomValueIgnoreError((Class<?>) value);
                if (ClassTools.isContainer((Class<?>) value)) {
                    Map<Object, String> map = new HashMap<>();
                    map.put(params[i], allParameterName[i]);
                    inputValues.add(map);
                }
            } else if (value instanceof TypeVariable) {
                params[i] = new Object();
            }
        }
    }
}
