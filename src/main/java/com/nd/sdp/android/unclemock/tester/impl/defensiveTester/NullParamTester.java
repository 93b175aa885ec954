/*
 * Checks whether a method dereferences its parameters without null checks. Every parameter whose
 * type ClassTools.nullable accepts is passed null, and the rest get random values. The method is
 * invoked once, and 1 is returned if a NullPointerException results, either wrapped by invoke or
 * thrown directly. The nulled parameter names, joined with commas, go into the printed message.
 */
package com.nd.sdp.android.unclemock.tester.impl.defensiveTester;

import com.nd.sdp.android.unclemock.tester.interfaces.IDefensiveTester;
import com.nd.sdp.android.unclemock.tools.ClassTools;
import com.nd.sdp.android.unclemock.tools.Tools;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：该测试只能测试方法中参数的非空性。
 */

public class NullParamTester implements IDefensiveTester{
    public NullParamTester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int test(Object t, Class pClass, Method method, ArrayList<Method> testedMethods, List<Field> allFields, String methodCall) {
        String[] allParameterName = Tools.getAllParameterName(method, method.getDeclaringClass());
        Class<?>[] parameterTypes = method.getParameterTypes();
        int length = allParameterName.length;
        if (length == 0) return 0;
        Object[] params = new Object[length];
        StringBuilder notNullParam = new StringBuilder();
        //生成参数
        for (int i = 0; i < length; i++) {
            Class<?> value = parameterTypes[i];
            if (ClassTools.nullable(value)) {
                params[i] = null;
                notNullParam.append(allParameterName[i]).append(",");
            }else{
                params[i] = ClassTools.getRandomValue(value);
            }
        }
        // If no parameter could be set to null there is nothing to test, so the score is 0.
        if (notNullParam.length() <= 0) return 0;
        // Drops the trailing comma, e.g. "a,b," becomes "a,b".
        notNullParam.delete(notNullParam.length() - 1, notNullParam.length());
        try {
            // 测试预期：运行过程中是否抛出出了NullPointException
            method.invoke(t, params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }catch(InvocationTargetException e){
            // An NPE thrown inside the method arrives wrapped; any other exception thrown by the
            // method gives 0.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof NullPointerException) {
                System.out.println(String.format("    %s未对参数%s进行判空", methodCall, notNullParam));
                return 1;
            }
        }catch(NullPointerException e){
            System.out.println(String.format("    %s未对参数%s进行判空", methodCall, notNullParam));
            return 1;
        }
        return 0;
    }

}
